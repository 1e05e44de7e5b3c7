/*
 * Bundles a login name, a password, and the platform, device id, app version and location text
 * into one payload, all as plain strings.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Credentials and device details of a login or token refresh request.
 */
public class TokenParam {

	/**
	 * Named login rather than email, so any identifier the caller holds goes here unchanged.
	 */
	private String login;
	private String password;
	private String platform;
	private String deviceId;
	private String appVersion;
	/**
	 * Location is free text; no format such as coordinates is enforced here.
	 */
	private String location;

	public String getLogin() {
		return login;
	}
	public void setLogin(String login) {
		this.login = login;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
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
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
}
