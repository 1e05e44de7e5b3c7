/*
 * Gathers fixed release settings as static finals next to a few static fields that other classes
 * assign at run time. Finals initialised with constant expressions, such as the strings, booleans
 * and codes here, are inlined into the classes that read them. Changing one therefore takes effect
 * only in code compiled again. The mutable fields start with placeholder values and hold whatever
 * was assigned last.
 */
package com.selrivia.practiceapp.relaseconstant;

import javax.crypto.Cipher;

/**
 * Settings of this release, and the few values the app learns at run time (device id, licence
 * key, launch request code).
 */
public class ReleaseConstant {

	public static final String APPNAME = "Practice App";
	/**
	 * The same string as APPNAME, so a change to one shows in both.
	 */
	public static final String LP_APPNAME = APPNAME;
	//must match the manifest versionName; the server compares it as a float
	public static final String APP_VERSION = "1.0";
	/**
	 * PLATFORM and APP_VERSION go into every backend login request built by
	 * Activity_LoginMain.Login.
	 */
	public static final String PLATFORM = "android";
	//fixed course of the release; none, the courses come from the licence
	public static final String COURSE_CODE = null;
	public static final String BUY_URL = "https://portal.example/buy";

	//Settings.Secure.ANDROID_ID, set by BaseUI
	public static String DEVICE_ID = null;
	//package code of the licence, set from the server's login response and the pref LicenseKey
	public static String Static_Licence_Key = "";
	//"requestcode" of the notification that opened the app, 0 otherwise
	public static int requestCode = 0;
	public static boolean FIXED_COURSE_FLAG = false;
	public static boolean IS_SKIP_ADD_COUSRSE = false;

	//content xml is stored encrypted line by line (utility.FileEncDec)
	public static final boolean APP_CONTENT_ENC = false;
	//true: mcq practice opens the MCQ_ACTIVITY state, false: the mcq practice screen
	public static final boolean MCQ_PRACTICE = false;
	//chapters without a zip url are locked and offered for sale
	public static final boolean SHOW_BUY_OPTION = true;
	//course duration in minutes when the course preference has none
	public static final float COURSE_DURATION = 60;

	//encrypts recordings (CameraActivity); built by SplashActivity.initiliseEncCipher()
	public static Cipher mEncCipher = null;

	//notification request codes and job ids
	public static final int APP_NOT_USED_1_NOTI_CODE = 101;
	/**
	 * AlarmReceiver uses such a code as both the notification id and the PendingIntent request
	 * code. Two uses sharing a value would replace each other's notification.
	 */
	public static final int APP_NOT_USED_2_NOTI_CODE = 102;
	public static final int QRSCAN_NOTIFICATION_CODE = 103;
	public static final int ORDER_TOI_NOTI_CODE = 104;
	public static final int READ_RECORD_NOTI_CODE = 105;
	public static final int NEW_THEME_START = 106;
	public static final int CHAPTER_NOT_FINISHED = 107;
	public static final int THEME_START_JOB_CODE = 108;

	/**
	 * This array must stay non-empty, because AlarmReceiver picks an entry with nextInt(length),
	 * which throws for a length of 0.
	 */
	public static final String[] APP_NOT_USED_MSG = {
			"We miss you! Come back and continue your English practice.",
			"A few minutes of practice a day makes a big difference. Open the app and continue.",
			"Your next chapter is waiting for you." };
	public static final String[] QRSCAN_MSG = {
			"Scan the QR code in today's paper to unlock a new chapter.",
			"A new chapter is ready. Scan today's QR code to get it." };
	public static final String[] TOI_ORDER_MSG = {
			"Order your copy of the paper to get the QR codes for new chapters.",
			"Don't miss the next chapters: order your copy of the paper." };
	public static final String[] TOI_ORDER_WITHOUT_SIGNUP_MSG = {
			"Sign up and order your copy of the paper to start learning.",
			"Sign up today and get new chapters with every copy of the paper." };
	public static final String[] TOI_RECORD_MSG = {
			"You have not recorded today. Read aloud and record to practise your pronunciation.",
			"Take two minutes to read and record today." };
}
