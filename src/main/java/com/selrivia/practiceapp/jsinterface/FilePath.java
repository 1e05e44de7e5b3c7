/*
 * Single-field bean read from page JSON; ignoreUnknown drops extra keys, and a missing key leaves
 * filePath null.
 */
package com.selrivia.practiceapp.jsinterface;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Read from the pages: the path of a decrypted content copy the page has finished with.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FilePath {

	private String filePath;

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
