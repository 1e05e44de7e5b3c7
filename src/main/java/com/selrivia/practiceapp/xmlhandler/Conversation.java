/*
 * Holds one conversation; the getter returns the list itself, not a copy, so callers fill and read
 * the same list.
 */
package com.selrivia.practiceapp.xmlhandler;

import java.util.ArrayList;

/**
 * A parsed conversation element: its idealTime attribute and the units it holds. The unit list
 * exists from construction, as the parser adds to it directly.
 */
public class Conversation {

	/**
	 * 0 until setIdealTime is called.
	 */
	private int idealTime;
	private ArrayList<ConversationUnit> mConvUnitList = new ArrayList<ConversationUnit>();

	public int getIdealTime() {
		return idealTime;
	}

	public void setIdealTime(int idealTime) {
		this.idealTime = idealTime;
	}

	public ArrayList<ConversationUnit> getmConvUnitList() {
		return mConvUnitList;
	}
}
