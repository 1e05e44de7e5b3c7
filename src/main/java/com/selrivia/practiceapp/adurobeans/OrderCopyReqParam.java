/*
 * Holds one date as plain text; no format is checked here.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * One ordered date.
 */
public class OrderCopyReqParam {

	private String date;

	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
}
