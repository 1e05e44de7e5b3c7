/*
 * Holds the app's mutable global settings as static fields that any class reads and writes
 * directly. Constructing an AppConfig fills the language Properties and the current course; the
 * instance itself carries nothing. The storage paths are chained: APP_ROOT_DIR and USER_PIC are
 * computed from SDCARD_ROOTPATH once at class load. Code that moves the root must therefore
 * rebuild the paths derived from it, as updateDIRPath does. hostUrl lets a system property
 * redirect any URL passed through it.
 */
package com.selrivia.practiceapp.relaseconstant;

import android.content.Context;
import android.os.Environment;

import com.selrivia.practiceapp.multilang.EnglishProperties;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Properties;

/**
 * Configuration of the running app: the language texts, the current course, the storage paths,
 * the theme colours and the URLs. All state is static; the constructor applies a language and a
 * course and the instance itself is not kept.
 */
public class AppConfig {

	public enum LanguageType {
		English
	}

	//language texts, keyed by multilang.Propertykey
	public static Properties mProperties = null;

	//current course
	public static String COURSE_NAME = ReleaseConstant.APPNAME;
	public static String COURSE_CODE = "";
	public static String COURSE_EDGEID = "";
	public static String PRAC_APP_COURSE_DIR_PATH = "";
	public static String REFERRAL_CODE = "";
	//text of the last QR scan; null until a scan happened
	public static String QR_RESULT = null;
	//chapter unlocked by the last QR download
	public static String DOWNLODABLE_CHAPTER_EDGE_ID = null;
	public static boolean isOpenQR = false;
	public static int MAX_MCQ_MARKS = 10;

	//storage: SDCARD_ROOTPATH ends with a separator, content paths are appended to it
	public static boolean isPackageNameInclude = false;
	/**
	 * This is evaluated once at class load, and the two paths below are built from it. They keep
	 * the old root unless updateDIRPath recomputes all three.
	 */
	public static String SDCARD_ROOTPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
	public static String APP_ROOT_DIR = SDCARD_ROOTPATH + "PracticeApp";
	public static String USER_PIC = APP_ROOT_DIR + File.separator + "user_pic.jpg";

	//content zip urls; set when a download is requested
	public static String AUDRO_SCN_ZIP_URL = "";
	public static String AUDRO_ZIP_URL = "";

	public static final String UIPACKAGE = "com.selrivia.practiceapp.ui";
	public static String SHARE_APP_URL = "https://play.google.com/store/apps/details?id=com.selrivia.toi";
	/**
	 * Concatenated at class load, so assigning SHARE_APP_URL later does not change this message.
	 */
	public static String SHARE_MSG = EnglishProperties.SHARE_SOCIAL_MSG + "\n" + SHARE_APP_URL;

	//sign-in service
	public static String TOI_SITE_ID = "practiceapp";
	public static String TOI_CHANNEL = "practiceapp";

	//theme colours
	public static String HEADER_BACKGROUND_COLOR = "#C62828";
	public static String HEADER_TEXT_ICON_COLOR = "#FFFFFF";
	public static String BACKGROUND_COLOR = "#FFFFFF";
	public static String BACKGROUND_COLOR_TEXT_COLOR = "#212121";
	public static String BACKGROUND_IMAGE_TEXT_COLOR = "#FFFFFF";
	public static String STAR_COLOR = "#F9A825";
	public static String WIDGET_BACKGROUND_COLOR = "#F2F2F2";
	public static String WIDGET_BUTTON_BACKGROUND_COLOR = "#C62828";
	public static String WIDGET_BUTTON_DISBALED_BACKGROUND_COLOR = "#E0E0E0";
	public static String WIDGET_BUTTON_TEXT_COLOR = "#FFFFFF";
	public static String WIDGET_TEXT_COLOR = "#212121";
	public static String DASHBOARD_BOTTOM_ICON = "#FFFFFF";
	public static String DASHBOARD_BOTTOM_ICON_BACKGROUND_COLOR = "#C62828";
	public static String FOOTER_BACKGROUND_COLOR = "#C62828";
	public static String FOOTER_TEXT_ICON_COLOR = "#FFFFFF";
	public static String COMPONENT_ICON_ENABLE_BG_COLOR = "#C62828";
	public static String CHAPTER_COMPONENT_ICON_DISABLE_BG_COLOR = "#E0E0E0";
	public static String CHAPTER_COMPONENT_ICON_DISABLE_COLOR = "#757575";
	public static String CONCEPT_ICON_COLOR = "#FFFFFF";
	public static String QUIZ_ICON_COLOR = "#FFFFFF";
	public static String ROLEPLAY_ICON_COLOR = "#FFFFFF";
	public static String VOCAB_ICON_COLOR = "#FFFFFF";
	public static String READ_ICON_COLOR = "#FFFFFF";

	/**
	 * Applies the language (null means English) and, when courseCode is not null, makes it the
	 * current course with its folder APP_ROOT_DIR/courseCode/course.
	 */
	public AppConfig(Context context, LanguageType languageType, String courseCode) {
		// A null language is treated as English, so mProperties is always non-null after
		// construction.
		if (languageType == null) {
			languageType = LanguageType.English;
		}
		switch (languageType) {
		case English:
			mProperties = getEnglishProperties();
			break;
		}
		// A null courseCode leaves COURSE_CODE and the course path as they were. For example,
		// "ABC" gives APP_ROOT_DIR/ABC/course.
		if (courseCode != null) {
			COURSE_CODE = courseCode;
			PRAC_APP_COURSE_DIR_PATH = APP_ROOT_DIR + File.separator + courseCode + File.separator + "course";
		}
	}

	/**
	 * The texts of multilang.EnglishProperties, each under its field name. Fields without a value are
	 * left out, so readers fall back to EnglishProperties.
	 */
	private static Properties getEnglishProperties() {
		Properties mProp = new Properties();
		// getFields returns public fields only (inherited ones included), so texts in non-public
		// fields are not copied.
		for (Field mField : EnglishProperties.class.getFields()) {
			// Only static String fields are taken, which is also what lets get(null) below work
			// without an instance.
			if (Modifier.isStatic(mField.getModifiers()) && mField.getType() == String.class) {
				try {
					Object value = mField.get(null);
					// Properties is a Hashtable and rejects null values, hence the check.
					if (value != null) {
						mProp.setProperty(mField.getName(), (String) value);
					}
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		return mProp;
	}

	/**
	 * Puts the package name into the storage paths: SDCARD_ROOTPATH becomes
	 * external storage/packageName/ and the app folder PracticeApp lies under it.
	 */
	public static void updateDIRPath(String packageName) {
		// For example, package "com.x" gives <external storage>/com.x/ as root and <external
		// storage>/com.x/PracticeApp as the app folder.
		SDCARD_ROOTPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
				+ packageName + File.separator;
		// PRAC_APP_COURSE_DIR_PATH is not rebuilt here, so it reflects the new root only when a
		// course is set after this call.
		APP_ROOT_DIR = SDCARD_ROOTPATH + "PracticeApp";
		USER_PIC = APP_ROOT_DIR + File.separator + "user_pic.jpg";
		isPackageNameInclude = true;
	}

	/**
	 * Returns url unchanged unless the system property practiceapp.server is set (e.g.
	 * "http://127.0.0.1:8080"); then the scheme and host of url are replaced by it.
	 */
	public static String hostUrl(String url) {
		// System properties belong to the process, and with none set every URL passes through
		// unchanged.
		String server = System.getProperty("practiceapp.server");
		if (server == null || server.length() == 0 || url == null) {
			return url;
		}
		// A url without "://" is returned as it is.
		int hostStart = url.indexOf("://");
		if (hostStart < 0) {
			return url;
		}
		// Searching from just past "://" finds the first slash after the host, which is the start
		// of the path, or -1 when the url has no path.
		int pathStart = url.indexOf('/', hostStart + 3);
		// A trailing slash is dropped so the joined result has one slash, not two.
		if (server.endsWith("/")) {
			server = server.substring(0, server.length() - 1);
		}
		return server + (pathStart < 0 ? "" : url.substring(pathStart));
	}
}
