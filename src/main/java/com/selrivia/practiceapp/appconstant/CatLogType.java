/*
 * Int codes for catalog item kinds. The values are not in declaration order and skip 2 and 17
 * through 21. PRACTICE_REVIEW is an alias of REVIEW, so both equal 15 and cannot be told apart at
 * runtime.
 */
package com.selrivia.practiceapp.appconstant;

public class CatLogType {
	
	public static final int COURSE_XML = 1;
	public static final int ASSISMENT_XML = 3;
	public static final int MODULE = 4;
	public static final int SCENARIO = 5;
	public static final int CONCEPT_XML = 6;
	public static final int ACTIVITY = 7;
	/**
	 * MCQ_PRACTICE_XML is 11 even though it is declared before 9 and 10; the value, not the order,
	 * identifies each kind.
	 */
	public static final int MCQ_PRACTICE_XML = 11;
	public static final int SCN_PRACTICE_XML = 9;
	public static final int VOCAB_PRACTICE_XML = 10;
	public static final int PRACTICE = 8;
	public static final int GAME = 12;
	public static final int WATCH_OBSERVE = 13;
	public static final int ENACT_SCN = 14;
	public static final int REVIEW = 15;
	/** The name VideoViewActivity uses for the review step. */
	public static final int PRACTICE_REVIEW = REVIEW;
	public static final int CANCEL = 16;
	public static final int READ_ROLEPLAY = 22;
}
