/*
 * Adds the app version and platform to the Audro base beside a free-form param object.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Request without param values, used for the certificate and getuserdetails decrees.
 * The param must be something Jackson can write, e.g. an empty map for {}.
 */
public class CertificateReq extends Audro {

	/**
	 * Typed Object, so nothing here checks its shape; the caller decides what is written under
	 * param.
	 */
	private Object param;
	private String appVersion;
	private String platform;

	public Object getParam() {
		return param;
	}
	public void setParam(Object param) {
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
