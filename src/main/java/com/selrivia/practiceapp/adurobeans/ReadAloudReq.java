/*
 * Wraps a readAlouds payload with the app version and platform on the Audro base for the
 * read-aloud time call.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Read-aloud time request (decree readAloud).
 */
public class ReadAloudReq extends Audro {

	/**
	 * The JSON key is param, from the accessor pair.
	 */
	private readAlouds param;
	private String appVersion;
	private String platform;

	public readAlouds getParam() {
		return param;
	}
	public void setParam(readAlouds param) {
		this.param = param;
	}
	public String getAppVersion() {
		return appVersion;
	}
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
	public String getPlatform() {
		return platform;
	}
	public void setPlatform(String platform) {
		this.platform = platform;
	}
}
