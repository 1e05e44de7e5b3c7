/*
 * Plain bean for one practice word. Nothing here sets status to -1 by default, so a new instance
 * reads 0 until setStatus(-1) is called.
 */
package com.selrivia.practiceapp.jsinterface;

/**
 * One word of a vocabulary practice; status is -1 until attempted, then its grade.
 */
public class VocabPracticeWord {

	private String uid;
	private String wordName;
	private int status;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getWordName() {
		return wordName;
	}

	public void setWordName(String wordName) {
		this.wordName = wordName;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
