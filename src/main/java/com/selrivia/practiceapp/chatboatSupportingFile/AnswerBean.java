/*
 * Holds one answer option's text and a correct flag, with no logic; correct is false until set, so
 * an unset option reads as wrong.
 */
package com.selrivia.practiceapp.chatboatSupportingFile;

/**
 * One answer option of a chatbot question, read from the chatbot's asset: its text and whether
 * it is the correct one.
 */
public class AnswerBean {

	private String answers;
	private boolean correct;

	public String getAnswers() {
		return answers;
	}

	public void setAnswers(String answers) {
		this.answers = answers;
	}

	public boolean isCorrect() {
		return correct;
	}

	public void setCorrect(boolean correct) {
		this.correct = correct;
	}
}
