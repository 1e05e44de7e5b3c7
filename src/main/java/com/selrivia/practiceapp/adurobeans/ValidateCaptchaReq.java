/*
 * Adds a ValidateCaptchaParam with the app version, device id and platform to the Audro base; it
 * carries the same three device fields as GetCaptchaReq.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Sends the captcha text the user typed.
 */
public class ValidateCaptchaReq extends Audro {

	private ValidateCaptchaParam param;
	private String appVersion;
	/**
	 * Same field name as in GetCaptchaReq, so both captcha requests write the key deviceId.
	 */
	private String deviceId;
	private String platform;

	public ValidateCaptchaParam getParam() {
		return param;
	}
	public void setParam(ValidateCaptchaParam param) {
		this.param = param;
	}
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
