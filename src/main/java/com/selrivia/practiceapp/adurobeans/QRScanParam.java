/*
 * Carries a scanned QR text, the edge id it applies to and four device fields, all as text, in one
 * flat payload.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * A scanned QR text with the selected course's edge id and the device details.
 */
public class QRScanParam {

	/**
	 * The QR text is kept as read, with no checks here.
	 */
	private String qr_token;
	private String edge_id;
	/**
	 * Underscore and camel-case names are mixed here, and each JSON key follows its accessor name,
	 * so platform_version and appVersion go out spelled differently.
	 */
	private String platform_version;
	private String appVersion;
	private String platform;
	private String deviceId;

	public String getQr_token() {
		return qr_token;
	}
	public void setQr_token(String qr_token) {
		this.qr_token = qr_token;
	}
	public String getEdge_id() {
		return edge_id;
	}
	public void setEdge_id(String edge_id) {
		this.edge_id = edge_id;
	}
	public String getPlatform_version() {
		return platform_version;
	}
	public void setPlatform_version(String platform_version) {
		this.platform_version = platform_version;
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
}
