/*
 * Jackson 1 target for a reply: three top-level properties, with the body mapped into the nested
 * RetVal. RetVal has its own ignore setting, so unknown body keys pass as well.
 */
package com.selrivia.practiceapp.adurobeans;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import com.selrivia.practiceapp.beans.LicenseInfoBean;

/**
 * Reply to login, register and the course sign-up notice. retCode is SUCCESS,
 * LOGIN_FAILED, FAILURE, FAILED or EXISTS; retVal holds the session token, the user
 * and the packages (with their categories and courses) the user holds.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AduroLoginResp {

	/**
	 * A plain string, so any code the server sends parses without error.
	 */
	private String retCode;
	private String retStat;
	/**
	 * Null when the reply has no retVal key or when the key holds JSON null.
	 */
	private RetVal retVal;

	public String getRetCode() {
		return retCode;
	}
	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}
	public String getRetStat() {
		return retStat;
	}
	public void setRetStat(String retStat) {
		this.retStat = retStat;
	}
	public RetVal getRetVal() {
		return retVal;
	}
	public void setRetVal(RetVal retVal) {
		this.retVal = retVal;
	}

	/**
	 * Body of a login reply; the token refresh reply (AudroTokenResp) carries the same keys.
	 * msg is the text shown when the server refuses.
	 */
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class RetVal {
		/**
		 * The session token; this bean never checks it for null or format.
		 */
		private String token;
		/**
		 * The snake-case field names match the JSON keys through setter names such as
		 * setProfile_pic, which Jackson maps to the property profile_pic.
		 */
		private String profile_pic;
		private String name;
		private String user_id;
		private String refer_code;
		private String msg;
		/**
		 * Jackson builds each element as a LicenseInfoBean from the list's declared type.
		 */
		private List<LicenseInfoBean> packageInfo;

		public String getToken() {
			return token;
		}
		public void setToken(String token) {
			this.token = token;
		}
		public String getProfile_pic() {
			return profile_pic;
		}
		public void setProfile_pic(String profile_pic) {
			this.profile_pic = profile_pic;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getUser_id() {
			return user_id;
		}
		public void setUser_id(String user_id) {
			this.user_id = user_id;
		}
		public String getRefer_code() {
			return refer_code;
		}
		public void setRefer_code(String refer_code) {
			this.refer_code = refer_code;
		}
		public String getMsg() {
			return msg;
		}
		public void setMsg(String msg) {
			this.msg = msg;
		}
		public List<LicenseInfoBean> getPackageInfo() {
			return packageInfo;
		}
		public void setPackageInfo(List<LicenseInfoBean> packageInfo) {
			this.packageInfo = packageInfo;
		}
	}
}
