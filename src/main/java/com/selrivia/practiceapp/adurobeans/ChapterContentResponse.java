/*
 * Holds the reply to a chapter content request, pairing the course code with a status, a message
 * and the chapter body kept as unparsed JSON text.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Chapter content of a course: status "1" means it was granted, chapComponent holds
 * the chapter as JSON text.
 */
public class ChapterContentResponse {

	private String course_code;
	private String status;
	private String msg;
	/**
	 * Kept as a string, so it has to be parsed separately before its fields can be read.
	 */
	private String chapComponent;

	public String getCourse_code() {
		return course_code;
	}
	public void setCourse_code(String course_code) {
		this.course_code = course_code;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getChapComponent() {
		return chapComponent;
	}
	public void setChapComponent(String chapComponent) {
		this.chapComponent = chapComponent;
	}
}
