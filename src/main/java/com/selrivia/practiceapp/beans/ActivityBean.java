/*
 * Holds a scnEdgeID link, name, data and description text and a completion flag beside the
 * actEdgeID key.
 */
package com.selrivia.practiceapp.beans;

/**
 * Activity row of ActiviyTable keyed by actEdgeID.
 */
public class ActivityBean extends BaseBean {

    private String actEdgeID;
    private String scnEdgeID;
    private String name;
    /**
     * Text, so any structured data stays unparsed in this bean.
     */
    private String data;
    private String desc;
    /**
     * A primitive boolean, so a new bean starts as not complete.
     */
    private boolean isComp;

    public String getActEdgeID() {
        return actEdgeID;
    }

    public void setActEdgeID(String actEdgeID) {
        this.actEdgeID = actEdgeID;
    }

    public String getScnEdgeID() {
        return scnEdgeID;
    }

    public void setScnEdgeID(String scnEdgeID) {
        this.scnEdgeID = scnEdgeID;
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

    /**
     * Accessors are isComp and setComp, so bean introspection names the property comp, not isComp.
     */
    public boolean isComp() {
        return isComp;
    }

    public void setComp(boolean comp) {
        isComp = comp;
    }
}
