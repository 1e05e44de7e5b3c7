/*
 * Stores one conversation unit's IDs and two integer settings with no logic; the ints start at 0
 * and the strings at null until set.
 */
package com.selrivia.practiceapp.beans;

/**
 * Conversation unit row of ConversationTable; convUnitID has the form "CVUD-...".
 */
public class ConversationBean extends BaseBean {

    private String convUnitID;
    /**
     * Nothing here checks that pracEdgeID refers to an existing row.
     */
    private String pracEdgeID;
    /**
     * idealTime has no unit stated in this class; it reads 0 until set.
     */
    private int idealTime;
    private int catType;

    public String getConvUnitID() {
        return convUnitID;
    }

    public void setConvUnitID(String convUnitID) {
        this.convUnitID = convUnitID;
    }

    public String getPracEdgeID() {
        return pracEdgeID;
    }

    public void setPracEdgeID(String pracEdgeID) {
        this.pracEdgeID = pracEdgeID;
    }

    public int getIdealTime() {
        return idealTime;
    }

    public void setIdealTime(int idealTime) {
        this.idealTime = idealTime;
    }

    public int getCatType() {
        return catType;
    }

    public void setCatType(int catType) {
        this.catType = catType;
    }
}
