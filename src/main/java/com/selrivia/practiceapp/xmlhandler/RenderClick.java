/*
 * Plain pair of strings set one at a time; either stays null when its setter is never called, so
 * readers must allow for null.
 */
package com.selrivia.practiceapp.xmlhandler;

/**
 * A parsed click element: the vocabulary id it points at and the clicked text.
 */
public class RenderClick {

	private String vocabId;
	private String value;

	public String getVocabId() {
		return vocabId;
	}

	public void setVocabId(String vocabId) {
		this.vocabId = vocabId;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
