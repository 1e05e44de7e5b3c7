/*
 * Bean for one MCQ practice entry; ignoreUnknown lets the page send it back with extra keys
 * without breaking the read.
 */
package com.selrivia.practiceapp.jsinterface;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One MCQ practice on the MCQ dashboard. Written inside McqDashBoardReq and read back
 * when the page starts the practice.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class McqDashBoardArray {

	private String uid;
	private String name;
	private String practiceName;
	private String desc;
	/**
	 * The key is scnEdgeID, taken from the accessor names, so the page must use that exact
	 * spelling and case.
	 */
	private String scnEdgeID;
	/**
	 * type reads 0 when absent.
	 */
	private int type;
	/**
	 * score is a float, so fractional scores pass through; a missing score reads as 0.
	 */
	private float score;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPracticeName() {
		return practiceName;
	}

	public void setPracticeName(String practiceName) {
		this.practiceName = practiceName;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getScnEdgeID() {
		return scnEdgeID;
	}

	public void setScnEdgeID(String scnEdgeID) {
		this.scnEdgeID = scnEdgeID;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}
}
