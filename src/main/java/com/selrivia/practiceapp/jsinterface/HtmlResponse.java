/*
 * Two-field bean parsed from page JSON. ignoreUnknown makes extra keys be skipped, a missing type
 * reads as 0 and a missing uid as null.
 */
package com.selrivia.practiceapp.jsinterface;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Read from the pages: the catalogue type of the item chosen (6 concept, 7 activity,
 * 8 practice, 10 vocabulary, 11 MCQ, ...) and its id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HtmlResponse {

	private int type;
	private String uid;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
