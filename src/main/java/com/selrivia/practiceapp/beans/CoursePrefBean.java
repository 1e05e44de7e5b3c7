/*
 * Plain holder of three ID strings and a duration, with no logic; it does not extend BaseBean, so
 * it has no writeTime.
 */
package com.selrivia.practiceapp.beans;

/**
 * Last opened chapter (scnEdgeId) of a course under a package, kept in CourseListPref.
 */
public class CoursePrefBean {

    private String cEdgeId;
    private String scnEdgeId;
    /**
     * Nothing here enforces one entry per cEdgeId and package_code, so a list can hold duplicates.
     */
    private String package_code;
    /**
     * duration is a plain long with no unit stated here; it reads 0 until set.
     */
    private long duration;

    public String getcEdgeId() {
        return cEdgeId;
    }

    public void setcEdgeId(String cEdgeId) {
        this.cEdgeId = cEdgeId;
    }

    public String getScnEdgeId() {
        return scnEdgeId;
    }

    public void setScnEdgeId(String scnEdgeId) {
        this.scnEdgeId = scnEdgeId;
    }

    public String getPackage_code() {
        return package_code;
    }

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
