/*
 * Holds a ScnEdgeID, a course code and two ints, isReview and Time, all passed through accessors
 * with no checks.
 */
package com.selrivia.practiceapp.beans;

public class ReadalotTrackBean extends BaseBean  {

    private String ScnEdgeID,CourseCode;

    /**
     * isReview is an int rather than a boolean, so it can carry any number; both ints start at 0.
     */
    private int isReview, Time;

    public String getCourseCode() {
        return CourseCode;
    }

    public void setCourseCode(String courseCode) {
        CourseCode = courseCode;
    }


    public int getIsReview() {
        return isReview;
    }

    public void setIsReview(int isReview) {
        this.isReview = isReview;
    }

    public int getTime() {
        return Time;
    }

    public void setTime(int time) {
        this.Time = time;
    }

    public String getScnEdgeID() {
        return ScnEdgeID;
    }

    public void setScnEdgeID(String scnEdgeID) {
        this.ScnEdgeID = scnEdgeID;
    }
}
