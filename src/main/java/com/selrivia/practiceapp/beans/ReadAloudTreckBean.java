/*
 * Holds edge, chapter and course edge IDs plus a tracking time as a DateBean; all four start null
 * and the accessors only read or write them.
 */
package com.selrivia.practiceapp.beans;

public class ReadAloudTreckBean extends BaseBean {
    private String  edge_id;
    private String  chapter_edge_id;
    private String course_edge_id;

    public DateBean getTracking_time() {
        return tracking_time;
    }

    /**
     * The setter stores the given DateBean reference itself, so later changes made through that
     * object also show up in this bean.
     */
    public void setTracking_time(DateBean tracking_time) {
        this.tracking_time = tracking_time;
    }

    private DateBean tracking_time;

    public String getEdge_id() {
        return edge_id;
    }

    public void setEdge_id(String edge_id) {
        this.edge_id = edge_id;
    }

    public String getChapter_edge_id() {
        return chapter_edge_id;
    }

    public void setChapter_edge_id(String chapter_edge_id) {
        this.chapter_edge_id = chapter_edge_id;
    }

    public String getCourse_edge_id() {
        return course_edge_id;
    }

    public void setCourse_edge_id(String course_edge_id) {
        this.course_edge_id = course_edge_id;
    }
}
