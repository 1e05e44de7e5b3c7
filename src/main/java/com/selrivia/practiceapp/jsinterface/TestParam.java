/*
 * One answer record read from page JSON with extra keys skipped. The three ids are kept as
 * strings, and their underscore names must match the page's keys.
 */
package com.selrivia.practiceapp.jsinterface;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One answered question of a TestScore: the test, question and answer ids and the answer
 * time as sent by the page.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TestParam {

	private String test_uniqid;
	private String ques_uniqid;
	private String ans_uniqid;
	/**
	 * date_ms is an int, so it holds values up to 2147483647, about 24.8 days in milliseconds.
	 */
	private int date_ms;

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

	public int getDate_ms() {
		return date_ms;
	}

	public void setDate_ms(int date_ms) {
		this.date_ms = date_ms;
	}
}
