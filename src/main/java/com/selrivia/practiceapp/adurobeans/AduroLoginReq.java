/*
 * Request bean that adds one TokenParam property, param, to what it inherits from Audro.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Login request: the login and password travel in a TokenParam, the same param
 * the token refresh sends.
 */
public class AduroLoginReq extends Audro {

	private TokenParam param;

	public TokenParam getParam() {
		return param;
	}
	public void setParam(TokenParam param) {
		this.param = param;
	}
}
