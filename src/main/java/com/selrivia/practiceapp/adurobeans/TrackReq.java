/*
 * Wraps a list of Track spans with the app version, platform and location text on the Audro base
 * for the usage upload.
 */
package com.selrivia.practiceapp.adurobeans;

import java.util.ArrayList;

/**
 * Usage tracking request (decree track); the param is null when nothing is new.
 */
public class TrackReq extends Audro {

	private ArrayList<Track> param;
	private String appVersion;
	private String platform;
	/**
	 * Location sits beside param, not inside each Track, so one value covers every span in the
	 * list.
	 */
	private String location;

	public ArrayList<Track> getParam() {
		return param;
	}
	public void setParam(ArrayList<Track> param) {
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
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
}
