/*
 * Reads the IR pull reply envelope: return code and status as text and an IRPull body, ignoring
 * any extra JSON keys.
 */
package com.selrivia.practiceapp.adurobeans;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Reply to the IR pull request.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IRPullResp extends Audro {

	private String retCode;
	private String retStat;
	/**
	 * Null if the reply carries no retVal object.
	 */
	private IRPull retVal;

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
	public IRPull getRetVal() {
		return retVal;
	}
	public void setRetVal(IRPull retVal) {
		this.retVal = retVal;
	}
}
