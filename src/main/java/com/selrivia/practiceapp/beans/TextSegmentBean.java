/*
 * Holds one text segment's IDs and two pieces of text, with no logic; all five fields are strings
 * that start null.
 */
package com.selrivia.practiceapp.beans;

/**
 * One segment of a question or answer text, row of TextSegmentTable (textSegID "TSID-...").
 */
public class TextSegmentBean extends BaseBean {

    private String textSegID;
    /**
     * textID links the segment to its text by ID only; nothing here stops several segments sharing
     * one textID.
     */
    private String textID;
    /**
     * clickItemId and clickText stay null until set, and nothing here requires them to be set
     * together.
     */
    private String clickItemId;
    private String simpleText;
    private String clickText;

    public String getTextSegID() {
        return textSegID;
    }

    public void setTextSegID(String textSegID) {
        this.textSegID = textSegID;
    }

    public String getTextID() {
        return textID;
    }

    public void setTextID(String textID) {
        this.textID = textID;
    }

    public String getClickItemId() {
        return clickItemId;
    }

    public void setClickItemId(String clickItemId) {
        this.clickItemId = clickItemId;
    }

    public String getSimpleText() {
        return simpleText;
    }

    public void setSimpleText(String simpleText) {
        this.simpleText = simpleText;
    }

    public String getClickText() {
        return clickText;
    }

    public void setClickText(String clickText) {
        this.clickText = clickText;
    }
}
