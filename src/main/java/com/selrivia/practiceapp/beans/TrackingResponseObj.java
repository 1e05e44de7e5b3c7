/*
 * Receives one tracked edge's server totals through Jackson; the keys edge_id, course_code,
 * package_code and duration_ms map onto the setters of the same names, and unknown keys are
 * skipped.
 */
package com.selrivia.practiceapp.beans;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Server total of one tracked edge, an element of the track reply's retVal.tracking.
 * duration_ms arrives as a number and becomes a DateBean.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrackingResponseObj {

    private String edge_id;
    private String course_code;
    private String package_code;
    /**
     * A missing key leaves this null rather than a DateBean of 0, so callers reading getLongDate
     * must check for null first.
     */
    private DateBean duration_ms;

    public String getEdge_id() {
        return edge_id;
    }

    public void setEdge_id(String edge_id) {
        this.edge_id = edge_id;
    }

    public String getCourse_code() {
        return course_code;
    }

    public void setCourse_code(String course_code) {
        this.course_code = course_code;
    }

    public String getPackage_code() {
        return package_code;
    }

    public void setPackage_code(String package_code) {
        this.package_code = package_code;
    }

    public DateBean getDuration_ms() {
        return duration_ms;
    }

    public void setDuration_ms(DateBean duration_ms) {
        this.duration_ms = duration_ms;
    }
}
