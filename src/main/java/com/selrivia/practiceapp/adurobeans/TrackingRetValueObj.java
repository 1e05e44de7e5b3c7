/*
 * Holds the tracking reply body, a status string and a list of TrackingResponseObj totals, and
 * skips unknown JSON keys.
 */
package com.selrivia.practiceapp.adurobeans;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import com.selrivia.practiceapp.beans.TrackingResponseObj;

/**
 * Body of the tracking reply: status "success" and the server's time totals per edge.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrackingRetValueObj {

	private String status;
	/**
	 * Null, not empty, when the reply has no tracking key.
	 */
	private ArrayList<TrackingResponseObj> tracking;

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public ArrayList<TrackingResponseObj> getTracking() {
		return tracking;
	}
	public void setTracking(ArrayList<TrackingResponseObj> tracking) {
		this.tracking = tracking;
	}
}
