/*
 * Wraps a list of ReadAloudTrek entries with the app version and platform on the Audro base for
 * read-aloud tracking.
 */
package com.selrivia.practiceapp.adurobeans;

import java.util.ArrayList;

/**
 * Read-aloud tracking request (decree trackReadAloud).
 */
public class ReadAloudTrekReq extends Audro {

	/**
	 * Several entries travel in one request; the list is written in its order.
	 */
	private ArrayList<ReadAloudTrek> param;
	private String appVersion;
	private String platform;

	public ArrayList<ReadAloudTrek> getParam() {
		return param;
	}
	public void setParam(ArrayList<ReadAloudTrek> param) {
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
