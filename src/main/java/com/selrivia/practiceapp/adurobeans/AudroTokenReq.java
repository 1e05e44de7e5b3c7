/*
 * Request bean that adds one TokenParam property, param, the same type AduroLoginReq carries.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Token refresh request, sent by the sync with the stored login in a TokenParam.
 */
public class AudroTokenReq extends Audro {

	private TokenParam param;

	public TokenParam getParam() {
		return param;
	}
	public void setParam(TokenParam param) {
		this.param = param;
	}
}
