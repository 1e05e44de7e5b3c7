/*
 * Holds the body of a course code check reply, with every field as text, so the status is compared
 * as a string, not a number.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Result of a course code check: status "1" allows the download and courseArr then
 * holds the course structure as JSON text; "0" refuses and "2" asks to buy, with msg
 * to show.
 */
public class CourseValidateParam {

	private String course_code;
	private String status;
	private String msg;
	/**
	 * Unparsed JSON text; with status "1" it still has to be parsed separately to get the course
	 * structure.
	 */
	private String courseArr;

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
	public String getCourseArr() {
		return courseArr;
	}
	public void setCourseArr(String courseArr) {
		this.courseArr = courseArr;
	}
}
