/*
 * Holds one test record: test, question and answer UIDs, an int score, an int dateMS, a course
 * code, a package code and an edge ID. All accessors plainly read or write their fields; the
 * Strings start null and the two ints start at 0.
 */
package com.selrivia.practiceapp.beans;

public class TestTableBean extends BaseBean {

    private String testUid,queUid,ansUid;
    private int score;
    private int dateMS;

    public String getCourse_code() {
        return course_code;
    }

    public void setCourse_code(String course_code) {
        this.course_code = course_code;
    }

    public String getPackage_code() {
        return package_code;
    }

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
    }

    /**
     * course_code and package_code use underscore names while the other fields use camel case, and
     * each accessor name follows its field as written.
     */
    private String course_code;
    private String package_code;
    private String edgeId;

    public String getEdgeId() {
        return edgeId;
    }

    public void setEdgeId(String edgeId) {
        this.edgeId = edgeId;
    }

    public String getTestUid() {
        return testUid;
    }

    public void setTestUid(String testUid) {
        this.testUid = testUid;
    }

    public String getQueUid() {
        return queUid;
    }

    public void setQueUid(String queUid) {
        this.queUid = queUid;
    }

    public String getAnsUid() {
        return ansUid;
    }

    public void setAnsUid(String ansUid) {
        this.ansUid = ansUid;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getDateMS() {
        return dateMS;
    }

    public void setDateMS(int dateMS) {
        this.dateMS = dateMS;
    }
}
