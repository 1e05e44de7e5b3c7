/*
 * Wraps a progress payload with the app version and platform on the Audro base for the component
 * progress call.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Component progress request (decree componentProgress); the param is null when no
 * progress is stored.
 */
public class ComponentProgressReq extends Audro {

	/**
	 * Its JSON key is param, taken from the getParam/setParam pair.
	 */
	private progress param;
	private String appVersion;
	private String platform;

	public progress getParam() {
		return param;
	}
	public void setParam(progress param) {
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
