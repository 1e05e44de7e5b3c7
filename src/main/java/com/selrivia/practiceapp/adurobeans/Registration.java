/*
 * Gathers the sign-up form as fourteen text fields with no checks of its own, so values such as
 * the email, mobile or pincode go out exactly as set and any field never set stays null.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * A new user's details, as sent with preRegister and register. user_sso_id is
 * empty until the sign-in service has verified the user.
 */
public class Registration {

	private String first_name;
	private String last_name;
	private String email_id;
	private String password;
	/**
	 * Kept as a String, so leading zeros and a plus sign survive.
	 */
	private String mobile;
	/**
	 * Also a String, so a code like 0123 keeps its leading zero.
	 */
	private String pincode;
	/**
	 * Version, platform and device sit inside the param here, whereas most request classes carry
	 * them beside it.
	 */
	private String appVersion;
	private String platform;
	private String deviceId;
	/**
	 * Empty and null are different values here; the class does not turn one into the other.
	 */
	private String user_sso_id;
	private String refer_by;
	/**
	 * City, state and country are three separate free-text fields, with no link enforced between
	 * them.
	 */
	private String city;
	private String state;
	private String country;

	public String getFirst_name() {
		return first_name;
	}
	public void setFirst_name(String first_name) {
		this.first_name = first_name;
	}
	public String getLast_name() {
		return last_name;
	}
	public void setLast_name(String last_name) {
		this.last_name = last_name;
	}
	public String getEmail_id() {
		return email_id;
	}
	public void setEmail_id(String email_id) {
		this.email_id = email_id;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getPincode() {
		return pincode;
	}
	public void setPincode(String pincode) {
		this.pincode = pincode;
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
	public String getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public String getUser_sso_id() {
		return user_sso_id;
	}
	public void setUser_sso_id(String user_sso_id) {
		this.user_sso_id = user_sso_id;
	}
	public String getRefer_by() {
		return refer_by;
	}
	public void setRefer_by(String refer_by) {
		this.refer_by = refer_by;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
}
