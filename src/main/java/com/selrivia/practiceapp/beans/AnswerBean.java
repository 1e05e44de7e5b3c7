/*
 * Holds one answer text record as plain mutable fields with getters and setters and no logic;
 * strings start null and isComplete false until a caller sets them, and writeTime comes from
 * BaseBean.
 */
package com.selrivia.practiceapp.beans;

/**
 * Answer text of a conversation unit, one row of AnswerTable (textID "ATID-...").
 */
public class AnswerBean extends BaseBean {

    private String textID;
    private String convUnitID;
    private String tag;
    /**
     * playPath is kept apart from the two recording paths below; each is null until set, and
     * nothing here checks that a path exists.
     */
    private String playPath;
    private String recVideoPath;
    private String recAudioPath;
    /**
     * The accessors are isComplete() and setComplete(), so bean-style tools see the property as
     * complete, not isComplete; it reads false until set.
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

    public String getPlayPath() {
        return playPath;
    }

    public void setPlayPath(String playPath) {
        this.playPath = playPath;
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
