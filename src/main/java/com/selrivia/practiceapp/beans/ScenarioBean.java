/*
 * Mutable holder for one entry with a scnEdgeID and catContEdgeID, name, data, description, zip
 * URL and zip size, a lock string, a completion flag and an action string. Every accessor only
 * reads or writes its field.
 */
package com.selrivia.practiceapp.beans;

public class ScenarioBean extends BaseBean {

    /**
     * action defaults to "0" instead of null, the same as in CatLogContentBean.
     */
    private String action = "0";



    /**
     * Unlike the boolean in CatLogContentBean, isLock here is a String that starts null, so
     * callers compare text rather than test a flag.
     */
    private String isLock ;


    public String getIsLock() {
        return isLock;
    }

    public void setIsLock(String isLock) {
        this.isLock = isLock;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public boolean isComp() {
        return isComp;
    }

    public void setComp(boolean comp) {
        isComp = comp;
    }

    private boolean isComp;

    public String getScnEdgeID() {
        return scnEdgeID;
    }

    public void setScnEdgeID(String scnEdgeID) {
        this.scnEdgeID = scnEdgeID;
    }

    private String scnEdgeID;
    private String catContEdgeID;
    private String name;
    private String data;
    private String desc;

    private String zipurl;
    /**
     * zipsize is kept as a String, so any size arithmetic needs parsing first.
     */
    private String zipsize;

    public String getCatContEdgeID() {
        return catContEdgeID;
    }

    public void setCatContEdgeID(String catContEdgeID) {
        this.catContEdgeID = catContEdgeID;
    }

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

    public String getZipurl() {
        return zipurl;
    }

    public void setZipurl(String zipurl) {
        this.zipurl = zipurl;
    }

    public String getZipsize() {
        return zipsize;
    }

    public void setZipsize(String zipsize) {
        this.zipsize = zipsize;
    }
}
