/*
 * Holds one course's text fields, version numbers and chapter counts as mutable fields with no
 * logic. Only action has an initial value; every other string is null and every int 0 until set.
 * Comparing currentVersion with updateVersion, or downloadChapterCount with totalChapter, is left
 * to callers.
 */
package com.selrivia.practiceapp.beans;

/**
 * Course row of CourseTable_UPdate keyed by cEdgeID. data holds the course code, and action
 * the update state as the text "0", "1" or "2".
 */
public class CourseBean extends BaseBean {

    private String cEdgeID;
    private String name;
    private String data;
    private String desc;
    private String imgPath;
    private String status;
    /**
     * Starts as the text "0" rather than null, so a new bean always has an update state; setAction
     * accepts any string, including null or values other than "0", "1" and "2".
     */
    private String action = "0";
    private int currentVersion;
    private int updateVersion;
    /**
     * isDemo is an int, not a boolean, so any value fits; it reads 0 until set.
     */
    private int isDemo;
    /**
     * Nothing here keeps downloadChapterCount between 0 and totalChapter.
     */
    private int totalChapter;
    private int downloadChapterCount;

    public String getcEdgeID() {
        return cEdgeID;
    }

    public void setcEdgeID(String cEdgeID) {
        this.cEdgeID = cEdgeID;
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

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(int currentVersion) {
        this.currentVersion = currentVersion;
    }

    public int getUpdateVersion() {
        return updateVersion;
    }

    public void setUpdateVersion(int updateVersion) {
        this.updateVersion = updateVersion;
    }

    public int getIsDemo() {
        return isDemo;
    }

    public void setIsDemo(int isDemo) {
        this.isDemo = isDemo;
    }

    public int getTotalChapter() {
        return totalChapter;
    }

    public void setTotalChapter(int totalChapter) {
        this.totalChapter = totalChapter;
    }

    public int getDownloadChapterCount() {
        return downloadChapterCount;
    }

    public void setDownloadChapterCount(int downloadChapterCount) {
        this.downloadChapterCount = downloadChapterCount;
    }
}
