/*
 * Assigns an integer id to each screen and turns an id into a fully qualified activity class name.
 * getActivity switches on the id to pick a dot-prefixed simple class name and prefixes it with
 * AppConfig.UIPACKAGE, so the package is set in one place and the ids stay free of it. Nothing is
 * stored or changed between calls, so the method can be called at any time and in any order.
 */
package com.selrivia.practiceapp.appconstant;

import com.selrivia.practiceapp.relaseconstant.AppConfig;

/**
 * These ids are numbered independently of UIEventTypes: some names match but the values differ.
 * For example, HOME is 9 there while HOME_ACTIVITY is 11 here, and ABOUTUS is 35 there while
 * ABOUTUS_ACTIVITY is 34, so an event code passed to getActivity selects a different screen.
 */
public class UITypes {
    /**
     * MINUITYPE and MAXUITYPE bound the assigned ids from outside. Unlike UIEventTypes, this range
     * has gaps (8, 9, 31 and 36 are unassigned), so a value strictly between the bounds is not
     * necessarily a declared id.
     */
    public static final int MINUITYPE = -1;
    public static final int SPLASH_ACTIVITY = 0;
    public static final int LOGIN_ACTIVITY = 1;
    public static final int HONOR_ACTIVITY = 2;
    public static final int DASHBOARD_ACTIVITY = 3;
    public static final int MODULE_ACTIVITY = 4;
    public static final int SELRIVIA_ACTIVITY = 5;
    public static final int INSTRUCTION_ACTIVITY = 6;
    public static final int SETTINGS_ACTIVITY = 7;
    public static final int CATLOG_ACTIVITY = 10;
    public static final int HOME_ACTIVITY = 11;
    public static final int SCENARIO_ACTIVITY = 12;
    public static final int VIDEOVIEW_ACTIVITY = 13;
    public static final int CAMERA_ACTIVITY = 14;
    public static final int ASSISTEDPRACTICE_ACTIVITY = 15;
    public static final int VOCABULARY_ACTIVITY = 16;
    public static final int VOCAB_PRACTICE_ACTIVITY = 17;
    public static final int ASSIMENT_ACTIVITY = 18;
    public static final int CONV_PRACTICE_ACTIVITY = 19;
    public static final int PRACTICE_RESULT_ACTIVITY = 20;
    public static final int VIEW_CONVERSATION_ACTIVITY = 21;
    public static final int UPDATE_SCORE_ACTIVITY = 22;
    public static final int MCQ_ACTIVITY = 23;
    public static final int VIDEO_ACTIVITY = 24;
    public static final int REGISTRATION_ACTIVITY = 25;
    public static final int MCQ_DASHBOARD_ACTIVITY = 26;
    public static final int MCQ_CATALOG_ACTIVITY = 27;
    public static final int MCQ_PRACTICE_ACTIVITY = 28;
    public static final int LANGUAGE_ACTIVITY = 29;
    public static final int PROFILE_ACTIVITY = 30;
    public static final int COURSE_CODE_ACTIVITY = 32;
    public static final int WEBINAR_ACTIVITY = 33;
    public static final int ABOUTUS_ACTIVITY=34;
    public static final int FEEDBACK_ACTIVITY=35;
    public static final int OTP_ACTIVITY=37;
    public static final int RP_LAND_ACTIVITY =38;
    public static final int MYPROFILR_ACTIVITY =41;
    public static final int MAXUITYPE=42;


    /**
     * READ_ACTIVITY_LAND (40) and RP_ACTIVITY (39) are declared after MAXUITYPE but still lie
     * below it, and getActivity has a case for each.
     */
    public static final int READ_ACTIVITY_LAND=40;
    public static final int RP_ACTIVITY=39;

    /**
     * Builds a fully qualified class name by appending a dot-prefixed simple name to
     * AppConfig.UIPACKAGE. For example, CAMERA_ACTIVITY (14) yields UIPACKAGE + ".CameraActivity".
     * This method never returns null. Any id without a case goes to the default, including
     * negatives and unassigned values. SELRIVIA_ACTIVITY (5) and MCQ_ACTIVITY (23) have no case, so
     * they also resolve to ".HomeActivity".
     */
    public static String getActivity(int id){
        String act;
        // Case labels must be distinct compile-time constants, so two constants sharing a number
        // would stop this switch from compiling.
        switch(id){
            case SPLASH_ACTIVITY:
                act=".SplashActivity";
                break;
            case LOGIN_ACTIVITY:
                act=".Activity_LoginMain";
                break;
            case HONOR_ACTIVITY:
                act=".HonorActivity";
                break;
            case DASHBOARD_ACTIVITY:
                act=".DashBoardActivity";
                break;
            case MODULE_ACTIVITY:
                act=".ModuleActivity";
                break;
            case INSTRUCTION_ACTIVITY:
                act=".InstructionActivity";
                break;
            case SETTINGS_ACTIVITY:
                act=".SettingsActivity";
                break;
            case CATLOG_ACTIVITY:
                act=".CatlogActivity";
                break;
            // HOME_ACTIVITY and LOGIN_ACTIVITY resolve to the same class name, so ids 1 and 11
            // both produce UIPACKAGE + ".Activity_LoginMain". The default branch returns
            // ".HomeActivity" instead.
            case HOME_ACTIVITY:
                act=".Activity_LoginMain";
                break;
            case SCENARIO_ACTIVITY:
                act=".ScenarioActivity";
                break;
            case VIDEOVIEW_ACTIVITY:
                act=".VideoViewActivity";
                break;
            case CAMERA_ACTIVITY:
                act=".CameraActivity";
                break;
            case ASSISTEDPRACTICE_ACTIVITY:
                act=".AssitedPracticeActivity";
                break;
            case VOCABULARY_ACTIVITY:
                act=".VocabularyActivity";
                break;
            case VOCAB_PRACTICE_ACTIVITY:
                act=".VocabSliderActivity";
                break;
            case ASSIMENT_ACTIVITY:
                act=".AssismentActivity";
                break;
            case CONV_PRACTICE_ACTIVITY:
                act=".ConvPracticeActivity";
                break;
            case PRACTICE_RESULT_ACTIVITY:
                act=".PracticeResultActivity";
                break;
            case VIEW_CONVERSATION_ACTIVITY:
                act=".ViewConversationActivity";
                break;
            case UPDATE_SCORE_ACTIVITY:
                act=".UpdateScoreActivity";
                break;
            case VIDEO_ACTIVITY:
                act=".VideoActivity";
                break;
            // Several simple names here do not echo their constant; for example,
            // REGISTRATION_ACTIVITY (25) maps to ".Activity_SignUp". Look a screen's class up in
            // this table, not from the constant name.
            case REGISTRATION_ACTIVITY:
                act=".Activity_SignUp";
                break;
            case MCQ_DASHBOARD_ACTIVITY:
                act=".McqDashBoardActivity";
                break;
            case MCQ_CATALOG_ACTIVITY:
                act=".McqCatalogActivity";
                break;
            case MCQ_PRACTICE_ACTIVITY:
                act=".McqPracticeActivity";
                break;
            case LANGUAGE_ACTIVITY:
                act=".LanguageActivity";
                break;
            case PROFILE_ACTIVITY:
                act=".ProfileActivity";
                break;
            case COURSE_CODE_ACTIVITY:
                act=".CourseCodeActivity";
                break;
            case WEBINAR_ACTIVITY:
                act=".WebinarActivity";
                break;
                case ABOUTUS_ACTIVITY:
                act=".Activity_AboutUS";
                break;
                case FEEDBACK_ACTIVITY:
                act=".FeedBackActivity";
                break;
            case RP_LAND_ACTIVITY:
                act= ".Activity_ResetPassword_landing";
                break;
            case RP_ACTIVITY:
                act= ".Activity_ResetPassword";
                break;
                case OTP_ACTIVITY:
                act=".Activity_OTP";
                break;
            case READ_ACTIVITY_LAND:
                act= ".Activity_Readaloud_Landing";
                break;
                case MYPROFILR_ACTIVITY:
                act=".Activity_MyProfile";
                break;

            // The unassigned gaps 8, 9, 31 and 36 and both bounds (-1 and 42) also land here, so
            // an out-of-range id yields a HomeActivity name rather than an error.
            default:
                act=".HomeActivity";
        }
        // The prefix is read from AppConfig.UIPACKAGE each time the method runs. For example, with
        // a package of "a.b", id 3 returns "a.b.DashBoardActivity".
        return (AppConfig.UIPACKAGE + act);
    }


}
