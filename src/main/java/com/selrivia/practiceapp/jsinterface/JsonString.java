/*
 * One-field wrapper; the payload inside json is text that is already encoded, not a nested object.
 */
package com.selrivia.practiceapp.jsinterface;

/**
 * The envelope initialise() hands to the pages: json holds the URI-encoded payload.
 */
public class JsonString {

	private String json;

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}
}
