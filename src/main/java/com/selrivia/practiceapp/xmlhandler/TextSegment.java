/*
 * Holds one segment's text and click, both set through the setters.
 */
package com.selrivia.practiceapp.xmlhandler;

/**
 * A parsed segment element: the display text from simple and the optional click.
 */
public class TextSegment {

	private String simpleStr;
	/**
	 * Stays null for a segment that is given no click.
	 */
	private RenderClick mRClick;

	public String getSimpleStr() {
		return simpleStr;
	}

	public void setSimpleStr(String simpleStr) {
		this.simpleStr = simpleStr;
	}

	public RenderClick getmRClick() {
		return mRClick;
	}

	public void setmRClick(RenderClick mRClick) {
		this.mRClick = mRClick;
	}
}
