/*
 * Request bean whose only own property is a DldNotiFyParam, set before sending and read back
 * through its getter.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Tells the server a course was signed up for after its download was allowed
 * (decree user_course_signup).
 */
public class AduroCourseDldNotiFyReq extends Audro {

	private DldNotiFyParam param;

	public DldNotiFyParam getParam() {
		return param;
	}
	public void setParam(DldNotiFyParam param) {
		this.param = param;
	}
}
