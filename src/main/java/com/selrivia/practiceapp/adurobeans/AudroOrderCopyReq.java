/*
 * Request bean with a list of OrderCopyReqParam entries as param, plus app version and platform
 * strings. Nothing here checks the list for null or emptiness.
 */
package com.selrivia.practiceapp.adurobeans;

import java.util.List;

/**
 * Copy order request (decree ordercopy), one entry per ordered date.
 */
public class AudroOrderCopyReq extends Audro {

	private List<OrderCopyReqParam> param;
	private String appVersion;
	private String platform;

	public List<OrderCopyReqParam> getParam() {
		return param;
	}
	public void setParam(List<OrderCopyReqParam> param) {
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
