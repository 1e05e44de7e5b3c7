/*
 * Adds only the Registration payload to the Audro base; app version and device travel inside that
 * payload.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Pre-registration and registration request; the user's details travel in a
 * Registration param.
 */
public class RegistrationReq extends Audro {

	private Registration param;

	public Registration getParam() {
		return param;
	}
	public void setParam(Registration param) {
		this.param = param;
	}
}
