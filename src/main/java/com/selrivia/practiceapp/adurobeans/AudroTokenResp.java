/*
 * Jackson 1 target that reuses AduroLoginResp.RetVal for its body, so every key that class maps,
 * such as token or packageInfo, parses here too. Unknown keys are skipped at both levels.
 */
package com.selrivia.practiceapp.adurobeans;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Reply to the token refresh: a new token, the profile picture name and the
 * packages with their current state, in the body a login reply has.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AudroTokenResp extends Audro {

	private String retCode;
	private String retStat;
	private AduroLoginResp.RetVal retVal;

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
	public AduroLoginResp.RetVal getRetVal() {
		return retVal;
	}
	public void setRetVal(AduroLoginResp.RetVal retVal) {
		this.retVal = retVal;
	}
}
