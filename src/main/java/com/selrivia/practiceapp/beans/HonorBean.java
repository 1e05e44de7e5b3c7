/*
 * Pairs an honorID with one done flag and no logic; isDone is false until setDone(true) is called.
 */
package com.selrivia.practiceapp.beans;

/**
 * Honor (badge) state, row of HonorTable keyed by honorID.
 */
public class HonorBean extends BaseBean {

    private String honorID;
    /**
     * The accessors isDone() and setDone() give the bean property name done.
     */
    private boolean isDone;

    public String getHonorID() {
        return honorID;
    }

    public void setHonorID(String honorID) {
        this.honorID = honorID;
    }

    public boolean isDone() {
        return isDone;
    }

    public void setDone(boolean done) {
        isDone = done;
    }
}
