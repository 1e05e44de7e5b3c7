/*
 * Describes one progress entry: a component and its chapter by edge id, the course and package
 * codes, and an int component type. The progress class groups these entries in a list.
 */
package com.selrivia.practiceapp.adurobeans;

public class ProgressBean {
	private String 	component_edge_id;
	private String 	chapter_edge_id;
	private String 	course_code;
	private String 	package_code;
	/**
	 * This is a primitive int, so an unset type reads as 0 rather than null, unlike the four
	 * String fields above.
	 */
	private int 	component_type;
	public String getPackage_code() {
		return package_code;
	}
	public void setPackage_code(String package_code) {
		this.package_code = package_code;
	}
	public String getCourse_code() {
		return course_code;
	}
	public void setCourse_code(String course_code) {
		this.course_code = course_code;
	}
	public String getComponent_edge_id() {
		return component_edge_id;
	}
	public void setComponent_edge_id(String component_edge_id) {
		this.component_edge_id = component_edge_id;
	}
	public String getChapter_edge_id() {
		return chapter_edge_id;
	}
	public void setChapter_edge_id(String chapter_edge_id) {
		this.chapter_edge_id = chapter_edge_id;
	}
	public int getComponent_type() {
		return component_type;
	}
	public void setComponent_type(int component_type) {
		this.component_type = component_type;
	}
}
