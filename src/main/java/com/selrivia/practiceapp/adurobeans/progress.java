/*
 * Wraps a list of ProgressBean entries under the field name progress; the list starts null and is
 * stored by reference.
 */
package com.selrivia.practiceapp.adurobeans;

import java.util.ArrayList;

public class progress {
	private ArrayList<ProgressBean> progress;

	public ArrayList<ProgressBean> getProgress() {
		return progress;
	}
	public void setProgress(ArrayList<ProgressBean> progress) {
		this.progress = progress;
	}
}
