/*
 * Gathers app-wide values: log switches, the preferences file name, asset paths, and the tag names
 * used to read course, vocabulary and conversation content. The final fields are fixed strings and
 * ints. The non-final statics, such as PATH, cookieStr, the selected-item names, counters and the
 * three content lists, are shared state. Any class may overwrite them, so a reader sees whatever
 * was written last.
 */
package com.selrivia.practiceapp.appconstant;

import com.selrivia.practiceapp.xmlhandler.Conversation;
import com.selrivia.practiceapp.xmlhandler.Scenario;
import com.selrivia.practiceapp.xmlhandler.Vocabulary;

import java.util.ArrayList;

public class AppConstant 
{
	/**
	 * These are static final true, so an if on any of them is a compile-time constant and its body
	 * always runs.
	 */
	public static final boolean ERROR_LOG = true;
	public static final boolean DEBUG_LOG = true;
	public static final boolean INFO_LOG = true;
	
	/**
	 * This is the SharedPreferences file name; changing it leaves prefs saved under the old name
	 * unread.
	 */
	public static final String SHARED_PREFS_FILE_NAME = "com.selrivia.ip_eng.ui.MyPreferences";
	public static final String INTENT_DATA = "intentdata";
	/**
	 * PATH is non-final and starts empty, so it must be assigned before any path is built from it.
	 */
	public static String PATH = "";
	public static final String ASSET_PATH = "file:///android_asset/Interviewprep/src/";
	/**
	 * cookieStr is non-final and starts empty, so it holds no cookie until some code assigns it.
	 */
	public static String cookieStr = "";
	
	

	/* Schema Specific Constants*/
	public static final String UNIT="unit";
	/**
	 * These three values are uppercase, unlike UNIT and the lowercase CORSE_ tag names, and
	 * String.equals is case-sensitive.
	 */
	public static final String CONCEPT="CONCEPT";
	public static final String PRACTICE="PRACTICE";
	public static final String ACTIVITY="ACTIVITY";
	
	
	/**
	 * These selection fields are mutable: the strings start empty and MCQDASHBOARD_SETTING starts
	 * at 1 until other code overwrites them.
	 */
	public static String selectedVocabWord="";
	public static String MCQDASHBOARD_MCQEDGEID="";
	public static String MCQDASHBOARD_PRACNAME="";
	public static String VOCAB_PRACNAME="";
	public static String EC_PRACNAME="";
	public static int MCQDASHBOARD_SETTING=1;
	
	public static final String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

	
	public static final int ZERO = 0;
	public static final int INSERT_FAIL = -1;
	
    public static final String COURSE = "Course";
    public static final String COURSEZIP = "course.zip";
    
    /**
     * These are element and attribute names looked up in course content; each value is lowercase
     * and must match the markup exactly.
     */
    public static final String CORSE = "course";
    public static final String CORSE_VERSION = "version";
    public static final String CORSE_PKG_VERSION= "pkg_version";
    public static final String CORSE_CATLOG = "catlog";
    public static final String CORSE_MODULE = "module";
    public static final String CORSE_ASSESMENT = "assessment";
    public static final String CORSE_ACTIVITY = "activity";
    public static final String CORSE_SCENARIO = "scenario";
    public static final String CORSE_CONCEPT = "concept";
    public static final String CORSE_PRACTICE = "practice";
    public static final String CORSE_MCQ_PRACTICE = "mcq_practice";
    public static final String CORSE_SCN_PRACTICE = "scenario_practice";
    public static final String CORSE_VOCAB_PRACTICE = "vocab_practice";
    public static final String CORSE_SCN_PRACTICE_ENACT= "enact";
    public static final String CORSE_SCN_PRACTICE_WATCH = "watch";
    public static final String CORSE_SCN_PRACTICE_REVIEW = "review";
    public static final String CORSE_GAME = "game";
    public static final String CORSE_DURATION= "duration";
    
    /**
     * These are tag names for vocabulary entries; VOCAB_ETMOLOGY maps to the plural etymologies,
     * while the other values are singular.
     */
    public static final String VOCABULARY = "vocabulary";
    public static final String VOCAB_WORD = "word";
    public static final String VOCAB_MEANING = "meaning";
    public static final String VOCAB_USAGES = "usage";
    public static final String VOCAB_ETMOLOGY = "etymologies";
    public static final String VOCAB_PRONUNCIATION = "pronunciation";
    public static final String VOCAB_WORD_TYPE = "type";
    public static final String VOCAB_POS = "partOfSpeech";
    
    
    public static final String DESCRIPTION = "description";
    
 // vocabulary
    public static final String VOCAB_ID = "vocabId";
    public static final String VOACAB_AUDIO_PATH = "vocabAudioPath";
    
    public static final String MODULEZIP = "Module1.zip";
    
    public static final String NAME = "name";
    
    public static final String DATA = "data";
    public static final String PACKAGE = "package";
  
    // Constants for Converstion
    public static final String  CONVESATION = "conversation";
    public static final String  CONV_UNIT_QUESTION = "question";
    public static final String  CONV_UNIT_QA_TXT = "text";
    public static final String  CONV_UNIT_QA_PLAY = "play";
 // text
    public static final String  CONV_UNIT_QA_TXT_SIMPLE = "simple"; 
    public static final String  CONV_UNIT_QA_TXT_SEG = "segment";
    public static final String  CONV_UNIT_QA_TXT_CLICK = "click";
    public static final String  CONV_UNIT_QA_TXT_CLICK_VALUE = "value";
    /**
     * This holds vocabId, the same value as VOCAB_ID, so either constant matches the same
     * attribute.
     */
    public static final String  CONV_UNIT_QA_TXT_CLICK_VOCAB_ID = "vocabId";   
    
    public static final String  EDGE_ID = "edgeID";
    /**
     * CONVERSATION holds the same string as CONVESATION above, so the two compare equal.
     */
    public static final String  CONVERSATION = "conversation";
    
    public static final String  CONV_IDEAL_TIME = "idealTime";
    public static final String  CONV_UNIT_ANSWER = "answer";
    public static final String  CONV_UNIT_ANS_TAG = "tag";
    
    
    /**
     * The three lists start null, so a reader must check for null until some code fills them.
     */
    public static ArrayList<Scenario> mScenarioList = null;
	public static ArrayList<Conversation> mConversationList = null;
	public static ArrayList<Vocabulary> mVocabularyList = null;
	
	 
	/**
	 * The login source is coded 0 for FB_LOGIN and 1 for AS_LOGIN.
	 */
	public static final int FB_LOGIN = 0;
	public static final int AS_LOGIN = 1;
	
	/**
	 * HOME_COUNTER is non-final and starts at -1, below any zero-based index.
	 */
	public static int HOME_COUNTER = -1;
	
	public static String SELECTED_MEDIA_PATH = null;
	
	public static boolean IS_REC_VIDEO = false;
	
	/**
	 * The course description length is 140 and non-final, so other code can change it at runtime.
	 */
	public static int COURSE_DESC_LENGTH = 140;
	
	public static String RC4_KEY = "YOUR_RC4_KEY";
	
	public static boolean isCheckCourseUpdate = false;
	
	// Zip Type
	public static final int SCN_TYPE_ZIP = 2;
	/**
	 * ASSISMENT_TYPE_ZIP shares the value 3 with CatLogType.ASSISMENT_XML, but SCN_TYPE_ZIP (2)
	 * differs from CatLogType.SCENARIO (5), so zip types and catalog types are separate codes.
	 */
	public static final int ASSISMENT_TYPE_ZIP = 3;
	public static final String MEDIA_DIR = "media";

}
