/*
 * Wraps a list of ReadAloud entries under the field name readAlouds; the list starts null and is
 * stored by reference.
 */
package com.selrivia.practiceapp.adurobeans;

import java.util.ArrayList;

public class readAlouds {
	private ArrayList<ReadAloud> readAlouds;

	public ArrayList<ReadAloud> getReadAlouds() {
		return readAlouds;
	}

	public void setReadAlouds(ArrayList<ReadAloud> readAlouds) {
		this.readAlouds = readAlouds;
	}
}
