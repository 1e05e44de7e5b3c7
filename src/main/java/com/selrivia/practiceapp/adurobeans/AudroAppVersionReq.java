/*
 * Request bean with an untyped param plus platform, device id and app version strings, all set and
 * read through plain accessors.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Asks for the latest app version (decree getAppUpdate); the param is null.
 */
public class AudroAppVersionReq extends Audro {

	/**
	 * Declared as Object so that any value, including null, can be set.
	 */
	private Object param;
	private String platform;
	private String deviceId;
	private String appVersion;

	public Object getParam() {
		return param;
	}
	public void setParam(Object param) {
		this.param = param;
	}
	public String getPlatform() {
		return platform;
	}
	public void setPlatform(String platform) {
		this.platform = platform;
	}
	public String getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public String getAppVersion() {
		return appVersion;
	}
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
}
