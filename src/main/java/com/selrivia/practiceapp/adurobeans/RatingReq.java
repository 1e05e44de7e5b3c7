/*
 * Wraps a RatingParamObj with the app version and platform on the Audro base for the rating call.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Ratings request (decree rating).
 */
public class RatingReq extends Audro {

	/**
	 * Stays null until setParam is called; nothing here gives it a default.
	 */
	private RatingParamObj param;
	private String appVersion;
	private String platform;

	public RatingParamObj getParam() {
		return param;
	}
	public void setParam(RatingParamObj param) {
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
