/*
 * Holds one chatbot question as a plain bean: the question text and its list of AnswerBean
 * options, each stored and read through its own accessor.
 */
package com.selrivia.practiceapp.chatboatSupportingFile;

import java.util.ArrayList;

/**
 * One chatbot question read from the chatbot's asset: its text and its answer options.
 */
public class Question {

	private String question;
	private ArrayList<AnswerBean> answers;

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public ArrayList<AnswerBean> getAnswers() {
		return answers;
	}

	public void setAnswers(ArrayList<AnswerBean> answers) {
		this.answers = answers;
	}
}
