/*
 * Keeps a unit's question and answer entries in two lists that exist from construction and are
 * handed out directly, so the parser appends to them in place.
 */
package com.selrivia.practiceapp.xmlhandler;

import java.util.ArrayList;

/**
 * A parsed unit element: the question and answer elements it holds, in document order.
 */
public class ConversationUnit {

	private ArrayList<RenderUnitData> mQuestion = new ArrayList<RenderUnitData>();
	private ArrayList<RenderUnitData> mAnswer = new ArrayList<RenderUnitData>();

	public ArrayList<RenderUnitData> getmQuestion() {
		return mQuestion;
	}

	public ArrayList<RenderUnitData> getmAnswer() {
		return mAnswer;
	}
}
