/*
 * Ties one push token to a user id, a device id and a platform, all as text; a user with two
 * devices gives two instances.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Push token of one device of one user.
 */
public class FCMParam {

	private String platform;
	/**
	 * The token text itself; the other three fields identify whose it is.
	 */
	private String token_value;
	private String device_id;
	private String user_id;

	public String getPlatform() {
		return platform;
	}
	public void setPlatform(String platform) {
		this.platform = platform;
	}
	public String getToken_value() {
		return token_value;
	}
	public void setToken_value(String token_value) {
		this.token_value = token_value;
	}
	public String getDevice_id() {
		return device_id;
	}
	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
}
