/*
 * Wraps a list of PushAns answers with the app version and platform on the Audro base for the
 * answer upload.
 */
package com.selrivia.practiceapp.adurobeans;

import java.util.ArrayList;

/**
 * Quiz answers request (decree pushanswer); the param is null when none are stored.
 */
public class PushAnsReq extends Audro {

	/**
	 * Typed as ArrayList, so a List of another kind has to be copied into one before setParam.
	 */
	private ArrayList<PushAns> param;
	private String appVersion;
	private String platform;

	public ArrayList<PushAns> getParam() {
		return param;
	}
	public void setParam(ArrayList<PushAns> param) {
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
