/*
 * Carries just a course code as the payload of a download notice.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * The course code of a course download notice.
 */
public class DldNotiFyParam {

	private String course_code;

	public String getCourse_code() {
		return course_code;
	}
	public void setCourse_code(String course_code) {
		this.course_code = course_code;
	}
}
