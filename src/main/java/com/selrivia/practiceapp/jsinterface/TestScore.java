/*
 * Read from page JSON with extra keys skipped; param holds one TestParam per answered question,
 * and a missing list stays null rather than empty.
 */
package com.selrivia.practiceapp.jsinterface;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Read from the assessment and MCQ pages: the id of the test, its score and one entry per
 * answered question.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TestScore {

	private String edgeId;
	/**
	 * score is a whole number; a missing score reads as 0.
	 */
	private int score;
	private ArrayList<TestParam> param;

	public String getEdgeId() {
		return edgeId;
	}

	public void setEdgeId(String edgeId) {
		this.edgeId = edgeId;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public ArrayList<TestParam> getParam() {
		return param;
	}

	public void setParam(ArrayList<TestParam> param) {
		this.param = param;
	}
}
