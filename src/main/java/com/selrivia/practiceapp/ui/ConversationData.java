/*
 * A plain mutable holder for one conversation step. Every field starts null, and the setters store
 * values as given with no checks, so callers can fill it in one field at a time.
 */
package com.selrivia.practiceapp.ui;

/**
 * One step of a conversation as the player screens walk it: a question or an answer (tag
 * "Question"/"Answer"), its text id, media path, conversation unit and the learner's recording.
 */
public class ConversationData {
	private String textID;
	private String videoPath;
	private String convUnitID;
	private String tag;
	/**
	 * This is the path of the learner's recording for the step, which stays null until a setter
	 * stores one.
	 */
	private String recPath;

	public String getTextID() {
		return textID;
	}

	public void setTextID(String textID) {
		this.textID = textID;
	}

	public String getVideoPath() {
		return videoPath;
	}

	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}

	public String getConvUnitID() {
		return convUnitID;
	}

	public void setConvUnitID(String convUnitID) {
		this.convUnitID = convUnitID;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getRecPath() {
		return recPath;
	}

	public void setRecPath(String recPath) {
		this.recPath = recPath;
	}
}
