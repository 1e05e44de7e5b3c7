/*
 * Request bean that adds one FCMParam property, param, to the fields inherited from Audro.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Registers the device's push token with the server (decree user_device_token).
 */
public class AudroFCMRegReq extends Audro {

	private FCMParam param;

	public FCMParam getParam() {
		return param;
	}
	public void setParam(FCMParam param) {
		this.param = param;
	}
}
