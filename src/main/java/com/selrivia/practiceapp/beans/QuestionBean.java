/*
 * Holds one question text record as plain mutable fields with no logic, like the answer bean but
 * with videoPath where that has playPath; strings start null and isComplete false.
 */
package com.selrivia.practiceapp.beans;

/**
 * Question text of a conversation unit, one row of QuestionTable (textID "QTID-...").
 */
public class QuestionBean extends BaseBean {

    private String textID;
    /**
     * convUnitID links the question to its unit by ID only; nothing here checks the unit exists.
     */
    private String convUnitID;
    private String tag;
    /**
     * videoPath is separate from the two recording paths; each is null until set, and nothing here
     * checks that a path exists.
     */
    private String videoPath;
    private String recVideoPath;
    private String recAudioPath;
    /**
     * The accessors isComplete() and setComplete() make the bean property complete.
     */
    private boolean isComplete;

    public String getTextID() {
        return textID;
    }

    public void setTextID(String textID) {
        this.textID = textID;
    }

    public String getConvUnitID() {
        return convUnitID;
    }

    public void setConvUnitID(String convUnitID) {
        this.convUnitID = convUnitID;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getRecVideoPath() {
        return recVideoPath;
    }

    public void setRecVideoPath(String recVideoPath) {
        this.recVideoPath = recVideoPath;
    }

    public String getRecAudioPath() {
        return recAudioPath;
    }

    public void setRecAudioPath(String recAudioPath) {
        this.recAudioPath = recAudioPath;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }
}
