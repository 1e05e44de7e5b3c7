/*
 * Defines integer codes that identify UI events, one per screen or feature, as plain compile-time
 * constants with no behaviour or state.
 */
package com.selrivia.practiceapp.appconstant;

public class UIEventTypes {

    /**
     * MINEVENTTYPE and MAXEVENTTYPE sit one below and one above the assigned codes. Every value
     * from 0 through 41 is used exactly once, so any code strictly between the two bounds is an
     * assigned one.
     */
    public static final int MAXEVENTTYPE = 42;
    public static final int MINEVENTTYPE = -1;
    public static final int LOGIN = 0;
    public static final int HONOR = 1;
    public static final int DASHBOARD = 2;
    public static final int MODULE = 3;
    public static final int LIQVIDACTIVITY = 4;
    public static final int INSTRUCTION = 5;
    public static final int SETTINGS = 6;
    public static final int GAME = 7;
    public static final int PROGRAM = 8;
    public static final int HOME = 9;
    public static final int CATOG = 10;
    public static final int ASSITPRACTICE = 12;
    /**
     * Declaration order does not follow numeric order: SCENARIO (11) is listed after ASSITPRACTICE
     * (12). Check by value, not position, before adding or renumbering a code.
     */
    public static final int SCENARIO = 11;
    public static final int VIDEOVIEW = 13;
    public static final int CAMERA = 14;
    public static final int ASSISTEDPRACTICE = 15;
    public static final int VOCABULARY = 16;
    public static final int VOCABPRACTICE = 17;
    public static final int ASSISMENT = 18;
    public static final int CONVPRACTICE = 19;
    public static final int PRACTICERESULT = 20;
    public static final int VIEWCONVERSATION = 21;
    public static final int UPDATESCORE = 22;
    public static final int MCQ = 23;
    public static final int VIDEO = 24;
    public static final int REGISTRATION = 25;
    public static final int MCQ_DASHBOARD = 26;
    public static final int MCQ_CATALOG = 27;
    public static final int MCQ_PRACTICE = 28;
    public static final int Language = 29;
    public static final int PROFILE = 30;
    public static final int ANALYTIC = 31;
    public static final int COURSECODE = 32;
    public static final int WEBINAR = 33;
    public static final int HOMELANDING = 34;
    public static final int ABOUTUS = 35;
    public static final int FEEDBACK = 36;
    public static final int OTP = 38;
    public static final int RP_LANDING = 39;
    public static final int RESET_PASSWORD = 40;
    public static final int READ_RP_LANDING = 41;

    /**
     * CHAPTER_BUY takes 37, the gap between FEEDBACK (36) and OTP (38), so no value below
     * MAXEVENTTYPE is left free; a further code at 42 would equal MAXEVENTTYPE.
     */
    public static final int CHAPTER_BUY = 37;
}
