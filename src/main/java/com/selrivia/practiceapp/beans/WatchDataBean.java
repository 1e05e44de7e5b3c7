/*
 * Holds a chapter edge ID, a transcript and a video path as Strings; every field starts null and
 * the accessors pass values through unchanged.
 */
package com.selrivia.practiceapp.beans;

public class WatchDataBean extends BaseBean {
  private String chapter_edge_id;

    public String getChapter_edge_id() {
        return chapter_edge_id;
    }

    public void setChapter_edge_id(String chapter_edge_id) {
        this.chapter_edge_id = chapter_edge_id;
    }

    public String getTranscript() {
        return transcript;
    }

    public void setTranscript(String transcript) {
        this.transcript = transcript;
    }

    public String getVideopath() {
        return videopath;
    }

    public void setVideopath(String videopath) {
        this.videopath = videopath;
    }

    private String transcript;
    private String videopath;
}
