/*
 * Wraps an UpdateDetailParam with the app version and platform on the Audro base for the profile
 * update call.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Profile update request (decree updateUserInfo).
 */
public class UpdateDetailReq extends Audro {

	/**
	 * Stays null until setParam is called; no default is built here.
	 */
	private UpdateDetailParam param;
	private String appVersion;
	private String platform;

	public UpdateDetailParam getParam() {
		return param;
	}
	public void setParam(UpdateDetailParam param) {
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
