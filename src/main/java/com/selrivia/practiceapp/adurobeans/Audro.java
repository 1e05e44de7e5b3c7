/*
 * Base request bean that carries a session token and a decree name as plain strings;
 * AudroQRScanReq extends it with a QRScanParam payload.
 */
package com.selrivia.practiceapp.adurobeans;

public class Audro {
	/**
	 * The decree field is a plain String, not this enum, so nothing links a stored decree to these
	 * constants; renaming a constant changes its name() text.
	 */
	public enum AudroDecree {
		login, 
		token, 
		rlbltok, 
		valtok, 
		GetIRAverage, 
		coursever, 
		irpull, 
		irpush, 
		track, 
		getmoduleir, 
		gettracking, 
		pushanswer, 
		uploadloc, 
		enroll, 
		chkenroll, 
		lsclass, 
		bkclass, 
		cancelclass, 
		buyclass, 
		buypkg, 
		pkgstat, 
		Tracking, 
		frgtpass, 
		register, 
		rlblreg, 
		preRegister, 
		mkclassorder, 
		user_course_signup, 
		checkCourseUpdate, 
		checkCourseStatus, 
		ordercopy, 
		readAloud,
		componentProgress,
		getAppUpdate,
		trackReadAloud,
		rating,
		certificate,
		get_themes,
		updateUserInfo,
		getuserdetails,
		getCaptcha,
		validateCaptcha
	}

	private String token;
	private String decree;
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getDecree() {
		return decree;
	}
	public void setDecree(String decree) {
		this.decree = decree;
	}
}
