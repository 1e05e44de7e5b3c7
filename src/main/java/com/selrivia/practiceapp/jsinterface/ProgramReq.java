/*
 * Single-field bean; path is a plain string, stored and returned as given.
 */
package com.selrivia.practiceapp.jsinterface;

/**
 * Programme overview payload: the path of the page content.
 */
public class ProgramReq {

	private String path;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
