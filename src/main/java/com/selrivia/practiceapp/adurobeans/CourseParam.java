/*
 * Holds the payload of a course code check: the course code, the licence key it is checked under
 * and the app version, all as text.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * The course code to check, with the licence key it is asked under.
 */
public class CourseParam {

	/**
	 * Underscore names stay as they are because the JSON keys follow the accessor names.
	 */
	private String course_code;
	private String appVersion;
	private String licence_key;

	public String getCourse_code() {
		return course_code;
	}
	public void setCourse_code(String course_code) {
		this.course_code = course_code;
	}
	public String getAppVersion() {
		return appVersion;
	}
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
	public String getLicence_key() {
		return licence_key;
	}
	public void setLicence_key(String licence_key) {
		this.licence_key = licence_key;
	}
}
