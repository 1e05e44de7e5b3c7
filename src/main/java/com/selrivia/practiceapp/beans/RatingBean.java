/*
 * Holds a scnEdgeID and an int rating; Rating starts at 0 until set, and neither accessor checks
 * its range.
 */
package com.selrivia.practiceapp.beans;

public class RatingBean extends BaseBean{

    private String ScnEdgeID;
    private int Rating;

    public String getScnEdgeID() {
        return ScnEdgeID;
    }

    public void setScnEdgeID(String scnEdgeID) {
        this.ScnEdgeID = scnEdgeID;
    }

    public int getRating() {
        return Rating;
    }

    public void setRating(int rating) {
        this.Rating = rating;
    }
}
