/*
 * Only a segment list; the getter returns the list itself, which is never null.
 */
package com.selrivia.practiceapp.xmlhandler;

import java.util.ArrayList;

/**
 * A parsed text element: its segments in document order.
 */
public class RenderText {

	private ArrayList<TextSegment> mSegList = new ArrayList<TextSegment>();

	public ArrayList<TextSegment> getmSegList() {
		return mSegList;
	}
}
