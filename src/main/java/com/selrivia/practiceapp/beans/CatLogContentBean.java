/*
 * Mutable holder for one content entry: two edge IDs, name, data and description, an int category
 * type, lock and completion flags, a package code, a zip URL, a float ir and an action string.
 * Every member is a plain getter or setter with no checks, so nulls and any values pass through
 * unchanged.
 */
package com.selrivia.practiceapp.beans;

public class CatLogContentBean extends BaseBean {

    /**
     * action starts as the string "0" rather than null, so getAction returns "0" until a setter
     * runs; setAction(null) still clears it.
     */
    private String action = "0";


    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getZipurl() {
        return zipurl;
    }

    public void setZipurl(String zipurl) {
        this.zipurl = zipurl;
    }

    /**
     * ir is a primitive float, so an unset bean reports 0.0 rather than null.
     */
    private float ir;

    private String zipurl;

    public float getIr() {
        return ir;
    }

    public void setIr(float ir) {
        this.ir = ir;

    }

    public String getCatEdgeID() {
        return catEdgeID;
    }

    public void setCatEdgeID(String catEdgeID) {
        this.catEdgeID = catEdgeID;
    }

    private String catEdgeID;
    private String catContEdgeID;
    private String name;
    private String data;
    private String desc;

    private int catType;

    /**
     * Both booleans default to false, and isLock/setLock follow the JavaBean form for a boolean
     * property named lock.
     */
    private boolean isLock;
    private boolean isComp;

    private String packageCode;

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

    public int getCatType() {
        return catType;
    }

    public void setCatType(int catType) {
        this.catType = catType;
    }


    public boolean isLock() {
        return isLock;
    }

    public void setLock(boolean isLock) {
        this.isLock = isLock;
    }

    public boolean isComp() {
        return isComp;
    }

    public void setComp(boolean isComp) {
        this.isComp = isComp;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }
}
