/*
 * Adds the app version, device id and platform to the Audro base; unlike ValidateCaptchaReq it
 * holds no typed payload.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Asks the server for a captcha text; there is no param.
 */
public class GetCaptchaReq extends Audro {

	private String appVersion;
	/**
	 * Named deviceId in camel case, unlike the underscore keys of the payload classes.
	 */
	private String deviceId;
	private String platform;

	public String getAppVersion() {
		return appVersion;
	}
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
	public String getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public String getPlatform() {
		return platform;
	}
	public void setPlatform(String platform) {
		this.platform = platform;
	}
}
