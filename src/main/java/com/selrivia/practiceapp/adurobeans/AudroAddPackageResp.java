package com.selrivia.practiceapp.adurobeans;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Reply to a package code request; only retCode and the presence of retVal are used.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AudroAddPackageResp {

	private String retCode;
	private String retStat;
	private Object retVal;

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
	public Object getRetVal() {
		return retVal;
	}
	public void setRetVal(Object retVal) {
		this.retVal = retVal;
	}
}
