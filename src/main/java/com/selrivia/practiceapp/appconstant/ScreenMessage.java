/*
 * Fixed user-facing message texts. Names ending in EMSG hold error texts and names ending in MSG
 * hold wait notices. Many end with two newlines, so any text appended after them starts a new
 * paragraph, while the short "Please try again." texts do not.
 */
package com.selrivia.practiceapp.appconstant;

public class ScreenMessage 
{
	public static final String SERVER_URL_EMSG = "Server url is invalid.\n\n";
	public static final String REMOVE_COURSE_DIR = "The app could not find the course directory. In case you have accidentally deleted it, restart the app to set it up again.";
	public static final String NW_EMSG = "Please check your network connection.\n\n";
	public static final String DLOAD_COURSE_MSG = "Downloading the course catalog from the server. Please wait \n\n";
	public static final String DLOAD_COURSE_EMSG = "Unable to download course catalog from the server. Please check your network connection and try later.\n\n";	
	public static final String DLOAD_ASSISMENT_EMSG = "Unable to download assisment from the server. Please try later.\n\n";	
	public static final String DLOAD_MODULE_MSG = "Downloading the module catalog from the server. Please wait \n\n";
	public static final String DLOAD_MODULE_EMSG = "Unable to download module catalog from the server. Please check your network connection and try later.\n\n";
	/**
	 * Five constants share this exact text: this one, VOCABWORD_ZIP_EXTRACT_EMSG,
	 * MODULE_ZIP_EXTRACT_EMSG, PARSE_MODULE_XML_EMSG and PARSE_COURSE_XML_EMSG. The message alone
	 * cannot tell the user which step failed.
	 */
	public static final String COURSE_ZIP_EXTRACT_EMSG ="Please try again.";
	public static final String VOCABWORD_ZIP_EXTRACT_EMSG ="Please try again.";
	public static final String DLOAD_VOCABULARY_MSG = "Downloading the vocabulary practice words from the server. Please wait \n\n";
	public static final String DLOAD_VOCABULARY_EMSG = "Unable to download vocabulary words from the server. Please check your network connection and try later.\n\n";
	public static final String MODULE_ZIP_EXTRACT_EMSG ="Please try again.";
	/**
	 * This text is identical to PARSE_MODULE_MSG, so both show the same wait notice.
	 */
	public static final String PARSE_VOCABULARY_MSG = "Please wait \n\n";
	public static final String LOCK_MODULE_EMSG = "This module is as yet locked for you. Please complete the previous module(s) first.\n\n";
	public static final String PARSE_MODULE_MSG = "Please wait \n\n";
	public static final String REMOVE_MODULE_DIR = "The app could not find the module directory. It seems you have accidentally deleted it. Press OK to go the Course Catalog to download the Module content again.";
	public static final String PARSE_MODULE_XML_EMSG = "Please try again.";
	public static final String PARSE_COURSE_XML_EMSG = "Please try again.";
	/**
	 * This error still lets the user keep practising, but tells them the attempts will not be
	 * scored.
	 */
	public static final String ASR_EMSG = "Problem connecting with the speech server. Please check your network connection. You may continue to practice but will not be scored.\n\n";
	public static final String AUDROSR_EMSG = "Please check your internet connection or try again later.\n\n";
	/**
	 * DIFF_USER says each installation serves one user, and that a different user must uninstall
	 * and reinstall the app.
	 */
	public static final String DIFF_USER = "This is a personalized app, and hence each installation can be used by single user only. To use this app on this device with your user name, first unistall and then resintall.\n\n";
	public static final String APP_NOT_INITILIAZE="Application initialization failed.\n\n";
	
	
}
