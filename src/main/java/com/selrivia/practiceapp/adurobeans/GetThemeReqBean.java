/*
 * Wraps a GetThemeParam with the app version and platform on the Audro base for the package and
 * course list call.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Asks for the user's packages and courses (decree get_themes).
 */
public class GetThemeReqBean extends Audro {

	/**
	 * No default value; it stays null until setParam is called.
	 */
	private GetThemeParam param;
	private String appVersion;
	private String platform;

	public GetThemeParam getParam() {
		return param;
	}
	public void setParam(GetThemeParam param) {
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
