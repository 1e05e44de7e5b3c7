/*
 * Contiguous int ids for list kinds, running 0 to 31, with MINLISTTYPE (-1) and MAXLISTTYPE (32)
 * as exclusive bounds.
 */
package com.selrivia.practiceapp.appconstant;

public class ListTypes {
	
	/**
	 * A valid type t satisfies MINLISTTYPE < t < MAXLISTTYPE, so 31 passes and 32 fails. A new
	 * type needs the value 32 and MAXLISTTYPE raised to 33, or that test would reject it.
	 */
	public static final int MINLISTTYPE = -1;
	public static final int USER_INFO_LIST = 0;
	public static final int HONOR_LIST = 1;
	public static final int COURSE_LIST = 2;
	public static final int ASSESMENT_LIST = 3;
	public static final int CATLOG_LIST = 4;
	public static final int CATLOG_LIST_DESC = 5;
	public static final int GAME_LIST = 6;
	public static final int SCENARIO_LIST = 7;
	public static final int EXERCISE_LIST = 8;
	public static final int ACTIVITY_LIST = 9;
	public static final int PRATCTICE_LIST = 10;
	public static final int CONVERSATION_LIST = 11;
	public static final int VOCABULARY_LIST = 12;
	public static final int VOCAB_WORD_LIST = 13;
	public static final int QUESTION_LIST = 14;
	public static final int ANSWER_LIST = 15;
	public static final int TXT_SEG_LIST = 16;
	public static final int TRACK_LIST = 17;
	public static final int TRACK_LIST_DESC = 18;
	public static final int PULLIR_LIST = 19;
	public static final int TRACKSYNC_LIST = 20;
	public static final int PURCHASE_LIST = 21;
	public static final int SCREEN_INST_LIST = 22;
	public static final int TEST_LIST = 23;
	public static final int SCN_SCORE_LIST = 24;
	public static final int SCN_SCORE_LIST_DESC = 25;
	public static final int COURSE_LIST_DESC = 26;
	public static final int PACKAGE_INFO_LIST = 27;
	public static final int RATING_LIST = 28;
	public static final int READALOTTRACK_LIST = 29;
	public static final int COMPONENTPROG_LIST = 30;
	public static final int WATCH_LIST = 31;
	/**
	 * This is one past the last id, so counting from 0 it also equals the number of valid types:
	 * 32.
	 */
	public static final int MAXLISTTYPE = 32;

}
