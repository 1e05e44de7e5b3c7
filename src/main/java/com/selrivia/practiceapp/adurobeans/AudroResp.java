/*
 * Reply bean whose retVal is typed Object, so Jackson fills it with whatever JSON shape arrives,
 * such as a map, list, string or number, without needing a body class.
 */
package com.selrivia.practiceapp.adurobeans;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Plain reply whose retVal is only checked for presence and logged.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AudroResp extends Audro {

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
