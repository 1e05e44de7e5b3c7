/*
 * Groups the items of one chapter component under a uid, name and type; ScnCatLogReq holds a list
 * of these.
 */
package com.selrivia.practiceapp.jsinterface;

import java.util.ArrayList;

/**
 * One component group of a chapter (capType "6" concept, "8" practice) and its items.
 */
public class CAPArray {

	private String uid;
	private String name;
	/**
	 * capType is a String, so it must be compared as text against "6" or "8", not as a number.
	 */
	private String capType;
	private ArrayList<ContentArray> contentArray;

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

	public String getCapType() {
		return capType;
	}

	public void setCapType(String capType) {
		this.capType = capType;
	}

	public ArrayList<ContentArray> getContentArray() {
		return contentArray;
	}

	public void setContentArray(ArrayList<ContentArray> contentArray) {
		this.contentArray = contentArray;
	}
}
