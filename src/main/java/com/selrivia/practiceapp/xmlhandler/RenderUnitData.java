/*
 * Plain holder set field by field; unlike the list holders, it creates nothing itself.
 */
package com.selrivia.practiceapp.xmlhandler;

/**
 * A parsed question or answer element: its text, the media path from play and the tag.
 */
public class RenderUnitData {

	/**
	 * Null until setmRenderText is called, so readers must check it before walking the segments.
	 */
	private RenderText mRenderText;
	private String video;
	private String tag;

	public RenderText getmRenderText() {
		return mRenderText;
	}

	public void setmRenderText(RenderText mRenderText) {
		this.mRenderText = mRenderText;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
