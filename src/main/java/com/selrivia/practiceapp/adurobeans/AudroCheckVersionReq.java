/*
 * Request bean that adds a list-valued param, typed List<VersionCheckCourseReqParam>, to the
 * fields it inherits from Audro.
 */
package com.selrivia.practiceapp.adurobeans;

import java.util.List;

/**
 * Course version check (decree version) with the downloaded courses and their
 * versions; sent with a null param for course_status.
 */
public class AudroCheckVersionReq extends Audro {

	private List<VersionCheckCourseReqParam> param;

	public List<VersionCheckCourseReqParam> getParam() {
		return param;
	}
	public void setParam(List<VersionCheckCourseReqParam> param) {
		this.param = param;
	}
}
