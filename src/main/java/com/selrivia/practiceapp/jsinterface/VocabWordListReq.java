/*
 * Single-field wrapper around the word list; the list is stored and returned as the same instance,
 * and it is null until set.
 */
package com.selrivia.practiceapp.jsinterface;

import java.util.ArrayList;

/**
 * Vocabulary practice payload: its words.
 */
public class VocabWordListReq {

	private ArrayList<VocabPracticeWord> vocabArray;

	public ArrayList<VocabPracticeWord> getVocabArray() {
		return vocabArray;
	}

	public void setVocabArray(ArrayList<VocabPracticeWord> vocabArray) {
		this.vocabArray = vocabArray;
	}
}
