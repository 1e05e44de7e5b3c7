/*
 * Holds the read-aloud time for one chapter of a course; readAlouds groups these entries in a
 * list.
 */
package com.selrivia.practiceapp.adurobeans;

public class ReadAloud {
	private String course_code;
	private String chapter_edge_id;
	/**
	 * This is a long with no bound check and no unit given here; it reads 0 when unset.
	 */
	private long timespent;

	
	public String getCourse_code() {
		return course_code;
	}
	public void setCourse_code(String course_code) {
		this.course_code = course_code;
	}
	public String getChapter_edge_id() {
		return chapter_edge_id;
	}
	public void setChapter_edge_id(String chapter_edge_id) {
		this.chapter_edge_id = chapter_edge_id;
	}
	public long getTimespent() {
		return timespent;
	}
	public void setTimespent(long timespent) {
		this.timespent = timespent;
	}
}
