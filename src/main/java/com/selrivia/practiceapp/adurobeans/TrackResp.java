/*
 * Reads the tracking reply envelope into a return code, a status text and a TrackingRetValueObj
 * body; unknown JSON keys are skipped.
 */
package com.selrivia.practiceapp.adurobeans;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Reply to the tracking request.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrackResp extends Audro {

	/**
	 * Both codes are text, so compare them as strings.
	 */
	private String retCode;
	private String retStat;
	/**
	 * Null when the reply carries no retVal object.
	 */
	private TrackingRetValueObj retVal;

	public String getRetCode() {
		return retCode;
	}
	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}
	public String getRetStat() {
		return retStat;
	}
	public void setRetStat(String retStat) {
		this.retStat = retStat;
	}
	public TrackingRetValueObj getRetVal() {
		return retVal;
	}
	public void setRetVal(TrackingRetValueObj retVal) {
		this.retVal = retVal;
	}
}
