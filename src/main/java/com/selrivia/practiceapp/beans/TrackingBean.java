/*
 * Collects one usage record's IDs, type, score, completion flag and two optional DateBean times,
 * with no logic. Strings and both times start null, trackType 0, usageScore 0.0 and isComplete
 * false, so a record built without setters is all defaults. Nothing here checks that endTime
 * follows startTime or works out a duration from them.
 */
package com.selrivia.practiceapp.beans;

/**
 * One usage tracking record, row of TrackingTable (no primary key). courseCD goes to the
 * courseCode column; start and end times are left out of the row while null.
 */
public class TrackingBean extends BaseBean {

    private String moduleID;
    private String scenarioID;
    private String edgeID;
    private String courseCD;
    private String package_code;
    /**
     * trackType is a bare int; which values are valid is not set here.
     */
    private int trackType;
    /**
     * usageScore is a float with no range enforced here.
     */
    private float usageScore;
    /**
     * The accessors isComplete() and setComplete() name the property complete.
     */
    private boolean isComplete;
    /**
     * Null until set; the getter returns the stored DateBean, so changing it afterward changes
     * this record.
     */
    private DateBean startTime;
    private DateBean endTime;

    public String getModuleID() {
        return moduleID;
    }

    public void setModuleID(String moduleID) {
        this.moduleID = moduleID;
    }

    public String getScenarioID() {
        return scenarioID;
    }

    public void setScenarioID(String scenarioID) {
        this.scenarioID = scenarioID;
    }

    public String getEdgeID() {
        return edgeID;
    }

    public void setEdgeID(String edgeID) {
        this.edgeID = edgeID;
    }

    public String getCourseCD() {
        return courseCD;
    }

    public void setCourseCD(String courseCD) {
        this.courseCD = courseCD;
    }

    public String getPackage_code() {
        return package_code;
    }

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
    }

    public int getTrackType() {
        return trackType;
    }

    public void setTrackType(int trackType) {
        this.trackType = trackType;
    }

    public float getUsageScore() {
        return usageScore;
    }

    public void setUsageScore(float usageScore) {
        this.usageScore = usageScore;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    public DateBean getStartTime() {
        return startTime;
    }

    public void setStartTime(DateBean startTime) {
        this.startTime = startTime;
    }

    public DateBean getEndTime() {
        return endTime;
    }

    public void setEndTime(DateBean endTime) {
        this.endTime = endTime;
    }
}
