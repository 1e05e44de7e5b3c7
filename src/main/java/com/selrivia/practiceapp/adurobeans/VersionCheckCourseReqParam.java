/*
 * Pairs a course code with the held version, both as text, so a version like 1.10 stays exactly as
 * written.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * A downloaded course and the version held of it.
 */
public class VersionCheckCourseReqParam {

	private String course_code;
	private String version;

	public String getCourse_code() {
		return course_code;
	}
	public void setCourse_code(String course_code) {
		this.course_code = course_code;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
}
