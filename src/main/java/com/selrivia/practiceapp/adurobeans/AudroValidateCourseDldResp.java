/*
 * Holds the reply envelope of the course check: a return code and status as text, and the
 * CourseValidateParam body whose status decides the download.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Reply to the course code check, filled from the JSON by hand.
 */
public class AudroValidateCourseDldResp {

	private String retCode;
	private String retStat;
	/**
	 * Stays null until setRetVal is called.
	 */
	private CourseValidateParam retVal;

	public String getRetCode() {
		return retCode;
	}
	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}
	public String getRetStat() {
		return retStat;
	}
	public void setRetStat(String retStat) {
		this.retStat = retStat;
	}
	public CourseValidateParam getRetVal() {
		return retVal;
	}
	public void setRetVal(CourseValidateParam retVal) {
		this.retVal = retVal;
	}
}
