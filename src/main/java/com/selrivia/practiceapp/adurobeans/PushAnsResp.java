/*
 * Reads the answer upload reply envelope into a return code, a status text and a PushAnsRespObj
 * body; extra keys in the JSON are skipped.
 */
package com.selrivia.practiceapp.adurobeans;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Reply to the quiz answers request.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PushAnsResp extends Audro {

	private String retCode;
	private String retStat;
	/**
	 * Null when the reply has no retVal object.
	 */
	private PushAnsRespObj retVal;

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
	public PushAnsRespObj getRetVal() {
		return retVal;
	}
	public void setRetVal(PushAnsRespObj retVal) {
		this.retVal = retVal;
	}
}
