/*
 * Carries a course code check request; its only addition to the Audro base is the CourseParam
 * payload.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Course code check before a download (decree courseCheck).
 */
public class AudroValidateCourseDldReq extends Audro {

	private CourseParam param;

	public CourseParam getParam() {
		return param;
	}
	public void setParam(CourseParam param) {
		this.param = param;
	}
}
