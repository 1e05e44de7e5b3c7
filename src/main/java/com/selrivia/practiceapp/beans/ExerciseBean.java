/*
 * Holds one exercise's IDs, category, text fields and a completion flag, with no logic; strings
 * start null, catType 0 and isComp false.
 */
package com.selrivia.practiceapp.beans;

/**
 * Exercise row of ExerciseTable keyed by exEdgeID; catType 6 is a concept and 8 a practice.
 */
public class ExerciseBean extends BaseBean {

    private String exEdgeID;
    private String scnEdgeID;
    /**
     * catType is a plain int, so values other than 6 and 8 are accepted, and a new bean's 0 is
     * neither of them.
     */
    private int catType;
    private String name;
    private String data;
    private String desc;
    /**
     * The accessors are isComp() and setComp(), so bean-style tools see the property as comp.
     */
    private boolean isComp;

    public String getExEdgeID() {
        return exEdgeID;
    }

    public void setExEdgeID(String exEdgeID) {
        this.exEdgeID = exEdgeID;
    }

    public String getScnEdgeID() {
        return scnEdgeID;
    }

    public void setScnEdgeID(String scnEdgeID) {
        this.scnEdgeID = scnEdgeID;
    }

    public int getCatType() {
        return catType;
    }

    public void setCatType(int catType) {
        this.catType = catType;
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

    public boolean isComp() {
        return isComp;
    }

    public void setComp(boolean comp) {
        isComp = comp;
    }
}
