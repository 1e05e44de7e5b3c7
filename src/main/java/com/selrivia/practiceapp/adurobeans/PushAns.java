/*
 * Records one submitted answer by its test, question and answer ids, together with the course
 * code, the package code and a date held as a String.
 */
package com.selrivia.practiceapp.adurobeans;

public class PushAns {

private String course_code;
	
	public String getCourse_code() {
	return course_code;
}
public void setCourse_code(String course_code) {
	this.course_code = course_code;
}
public String getPackage_code() {
	return package_code;
}
public void setPackage_code(String package_code) {
	this.package_code = package_code;
}
/**
 * date_ms is a String, not a long, so callers must format the value themselves; this class does no
 * parsing or range check.
 */
public String getDate_ms() {
	return date_ms;
}
public void setDate_ms(String date_ms) {
	this.date_ms = date_ms;
}
/**
 * These fields are declared below the accessors that use them, which Java allows because field
 * order in a class does not limit access from methods.
 */
private String package_code;
private String date_ms;
	
	private String test_uniqid;
	private String ques_uniqid;
	private String ans_uniqid;
	
	public String getTest_uniqid() {
		return test_uniqid;
	}
	public void setTest_uniqid(String test_uniqid) {
		this.test_uniqid = test_uniqid;
	}
	public String getQues_uniqid() {
		return ques_uniqid;
	}
	public void setQues_uniqid(String ques_uniqid) {
		this.ques_uniqid = ques_uniqid;
	}
	public String getAns_uniqid() {
		return ans_uniqid;
	}
	public void setAns_uniqid(String ans_uniqid) {
		this.ans_uniqid = ans_uniqid;
	}
}
