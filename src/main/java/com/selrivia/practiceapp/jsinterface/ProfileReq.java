/*
 * Plain bean for the profile page: arrays for the chart, plus scalar figures and footer colours.
 * Nothing in this class ties the arrays together or checks them.
 */
package com.selrivia.practiceapp.jsinterface;

/**
 * Profile payload: per-topic minutes (yourIR) with their labels (array), scores,
 * completion and the current chapter.
 */
public class ProfileReq {

	/**
	 * yourIR and array line up by index, with array labelling each yourIR value. Nothing here
	 * checks that their lengths match, so whoever fills them must keep the lengths equal.
	 */
	private float[] yourIR;
	/**
	 * avgIR is a separate series; nothing in this class links it to the other two arrays.
	 */
	private float[] avgIR;
	private String[] array;
	/**
	 * The footer colour fields keep the fotter spelling, and that spelling also fixes their JSON
	 * keys.
	 */
	private String fotterBackgroundColor;
	private String fotterTextColor;
	private String currentChapter;
	private String currentUId;
	/**
	 * irData, percentage, irPercData and badgeNo are ints, so only whole numbers can be stored.
	 */
	private int irData;
	private int percentage;
	private int irPercData;
	private int badgeNo;
	/**
	 * totalDuration is a float, unlike the int figures above.
	 */
	private float totalDuration;

	public float[] getYourIR() {
		return yourIR;
	}

	public void setYourIR(float[] yourIR) {
		this.yourIR = yourIR;
	}

	public float[] getAvgIR() {
		return avgIR;
	}

	public void setAvgIR(float[] avgIR) {
		this.avgIR = avgIR;
	}

	public String[] getArray() {
		return array;
	}

	public void setArray(String[] array) {
		this.array = array;
	}

	public String getFotterBackgroundColor() {
		return fotterBackgroundColor;
	}

	public void setFotterBackgroundColor(String fotterBackgroundColor) {
		this.fotterBackgroundColor = fotterBackgroundColor;
	}

	public String getFotterTextColor() {
		return fotterTextColor;
	}

	public void setFotterTextColor(String fotterTextColor) {
		this.fotterTextColor = fotterTextColor;
	}

	public String getCurrentChapter() {
		return currentChapter;
	}

	public void setCurrentChapter(String currentChapter) {
		this.currentChapter = currentChapter;
	}

	public String getCurrentUId() {
		return currentUId;
	}

	public void setCurrentUId(String currentUId) {
		this.currentUId = currentUId;
	}

	public int getIrData() {
		return irData;
	}

	public void setIrData(int irData) {
		this.irData = irData;
	}

	public int getPercentage() {
		return percentage;
	}

	public void setPercentage(int percentage) {
		this.percentage = percentage;
	}

	public int getIrPercData() {
		return irPercData;
	}

	public void setIrPercData(int irPercData) {
		this.irPercData = irPercData;
	}

	public int getBadgeNo() {
		return badgeNo;
	}

	public void setBadgeNo(int badgeNo) {
		this.badgeNo = badgeNo;
	}

	public float getTotalDuration() {
		return totalDuration;
	}

	public void setTotalDuration(float totalDuration) {
		this.totalDuration = totalDuration;
	}
}
