/*
 * Records one span of time on an edge with its course and package codes; its length is end_date_ms
 * minus start_date_ms, e.g. 1000 to 61000 gives 60000 ms, one minute.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Time spent on one edge, from start_date_ms to end_date_ms (ms since the epoch).
 */
public class Track {

	private String edge_id;
	private String course_code;
	private String package_code;
	/**
	 * A primitive long, so an unset start or end is 0, the epoch itself, rather than null.
	 */
	private long start_date_ms;
	private long end_date_ms;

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
	public long getStart_date_ms() {
		return start_date_ms;
	}
	public void setStart_date_ms(long start_date_ms) {
		this.start_date_ms = start_date_ms;
	}
	public long getEnd_date_ms() {
		return end_date_ms;
	}
	public void setEnd_date_ms(long end_date_ms) {
		this.end_date_ms = end_date_ms;
	}
}
