/*
 * Mutable holder for one practice entry: name, data, a second data string and description, an int
 * category type, a completion flag, and the pracEdgeID, scnEdgeID, watch, enact and review edge
 * IDs. Accessors only read and write fields, so nothing checks that the IDs are set or consistent
 * with each other.
 */
package com.selrivia.practiceapp.beans;

public class PracticeBean extends BaseBean {

    private String data2;

    public String getData2() {
        return data2;
    }

    public void setData2(String data2) {
        this.data2 = data2;
    }

    public boolean isComp() {
        return isComp;
    }

    public void setComp(boolean comp) {
        isComp = comp;
    }

    /**
     * isComp defaults to false; setComp assigns it without "this" because the parameter is named
     * comp, not isComp.
     */
    private boolean isComp;

    public String getPracEdgeID() {
        return pracEdgeID;
    }

    public void setPracEdgeID(String pracEdgeID) {
        this.pracEdgeID = pracEdgeID;
    }

    private String pracEdgeID;

    private String scnEdgeID;

    public String getScnEdgeID() {
        return scnEdgeID;
    }

    public void setScnEdgeID(String scnEdgeID) {
        this.scnEdgeID = scnEdgeID;
    }

    public String getWatchEdgeID() {
        return watchEdgeID;
    }

    public void setWatchEdgeID(String watchEdgeID) {
        this.watchEdgeID = watchEdgeID;
    }

    public String getEnactEdgeID() {
        return enactEdgeID;
    }

    public void setEnactEdgeID(String enactEdgeID) {
        this.enactEdgeID = enactEdgeID;
    }

    public String getReviewEdgeID() {
        return reviewEdgeID;
    }

    public void setReviewEdgeID(String reviewEdgeID) {
        this.reviewEdgeID = reviewEdgeID;
    }

    /**
     * Three edge IDs declared together; all start null until their setters run.
     */
    private String watchEdgeID,enactEdgeID,reviewEdgeID;

    public int getCatType() {
        return catType;
    }

    public void setCatType(int catType) {
        this.catType = catType;
    }

    /**
     * catType is a primitive int, so an unset bean reports 0.
     */
    private int catType;
    private String name;
    private String data;
    private String desc;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
