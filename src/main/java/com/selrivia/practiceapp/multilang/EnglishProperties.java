/*
 * Holds the English text for the app's screens as public static String fields, grouped under
 * banner comments: registration, MCQ practice, home, general messages, activity booking, login,
 * progress, practice, vocabulary, the onboarding tutorial and form validation. The class has no
 * methods and no logic, and other code reads the fields directly. The fields before the
 * general-messages group are final; the rest are plain static fields, so any code can reassign
 * them and every later read sees the new value. Several values are %s format patterns whose slots
 * are filled in argument order.
 */
package com.selrivia.practiceapp.multilang;

/**
 * No constructor is declared, so Java supplies a public no-argument one. Every member is static,
 * so callers use the class name and never need an instance.
 */
public class EnglishProperties {

/**
 * A final String initialised with a literal is a compile-time constant, so javac copies its value
 * into each class that reads it. Editing one of these means recompiling those readers too, unlike
 * the non-final fields further down.
 */
public static final String REG_MSG= "Please fill the information to continue";
public static final String REG_FNAME= "First Name";
public static final String REG_LNAME= "Last Name";
public static final String REG_EMAILID= "Email ID";
public static final String REG_PASS= "Password";
public static final String REG_MNO= "Mobile No";
public static final String REG_AGREE= "I agree to the terms of services";
public static final String REG_SIGN_UP= "Already Signed Up";
/**
 * Holds the same text as LP_SIGNUP. They are separate fields, so changing one leaves the other as
 * it is.
 */
public static final String REGISTARTION="Sign Up";

// ##########################-----MCQ Strating Page------------###################################
public static final String  MCQ_LP_APPNAME= "Learn English ";
public static final String  MCQ_CATALOG= "Mcq CataLog";
public static final String  MCQ_PRACTICE= "Mcq Practice";
public static final String  MCQ_HOME= "Home";
public static final String  LP_FACEBOOK= "Login with Facebook";
/**
 * The text has no trailing colon or space, so an answer joined straight after it runs on ("Right
 * answer isB") unless the caller adds a separator.
 */
public static final String MCQ_RIGHT_ANS_HAI="Right answer is";
public static final String MCQ_RIGHT_ANS="";
public static final String MCQ_WRONG_ANS="";

// ##################################### MDB Home #################################################"
public static final String MDB_SETTINGS="Setting";
public static final String MDB_REFRESH="Refresh";
public static final String MDB_SOUND_SETTING="Sound Setting";
public static final String MDB_MY_LESSION="My Lesson";
/**
 * "Home" also appears in MCQ_HOME, DB_DASH_BOARD and H_HOME. Each screen reads its own field, so
 * renaming one tab changes only that screen.
 */
public static final String MDB_HOME="Home";

// Other property

public static final String AUTO_CONTENT_MSG="Your app has been updated";



/**
 * From here on the fields are not final. Their values are read at each use instead of being copied
 * into callers, and any code may reassign them.
 */
public static String APP_NOT_INITILIAZE="Application initialization failed.";

public static String NW_MSG="Please check your network connection";

/**
 * The text matches NW_MSG except for the trailing period, so editing one does not change the
 * other.
 */
public static String NW_EMSG="Please check your network connection.";

public static String AUDROSR_EMSG="Please check your internet connection or try again later.";

public static String ASR_EMSG="Problem connecting with the speech server. Please check your network connection. You may continue to practice but will not be scored";

public static String DLOAD_COURSE_MSG="Downloading the course catalog from the server. Please wait";
public static String COURSE_FILE_NA="Invalid course code";
public static String COURSE_ALREADY_PRESENT="Content is already added.";
public static String DLOAD_COURSE_EMSG="Unable to download course catalog from the server. Please check your network connection and try later.";
/**
 * A space comes before the question mark, so the text renders as "download ?".
 */
public static String DLOAD_MODULE_MSG="Do you want to download ?";
public static String DLOAD_MODULE_PROGRESS_MSG="Downloading.....";
public static String DLOAD_MODULE_EMSG="Unable to download module content from the server. Please check your network connection and try later.";
public static String DLOAD_VOCABULARY_MSG="Downloading the vocabulary practice words from the server. Please wait";

public static String DLOAD_VOCABULARY_EMSG="Unable to download vocabulary words from the server. Please check your network connection and try later.";
public static String DLOAD_LATER="Maybe later";
/**
 * The text matches YES. The two fields stay independent, so the download dialog's button can be
 * relabelled without touching the general Yes label.
 */
public static String DLOAD_NOW="Yes";
public static String SERVER_URL_EMSG="Server url is invalid";
public static String SPEECH_SERVER_MSG="Connecting to speech recognition server";
public static String TRY_AGAIN="Please try again.";
public static String PLEASE_WAIT="Please wait.";
public static String LOADING="Loading...";


public static String YES="Yes";

public static String NO="No";

public static String BACK="Back";

public static String NEXT="Next";

public static String BUY="Buy";

public static String ACTIVE="Activate";

public static String CANCEL="Cancel";
public static String SUBMIT="Submit";
//ACTIVITY



public static String CONFIRM="Confirm ";//CONFIRM BOOKING
public static String JOIN="Join";// JOIN
public static String PLAY="Play";
public static String DROPOUT="Dropout";

public static String BOOKING_DETAIL="Booking Detail";
public static String BOOKED_ALERT="Booked Alert";
public static String BUY_CLASS="Buy Classes";
public static String EXIT= "Do you want to close the Application?";


/**
 * These hold digit text, not numbers. Arithmetic needs Integer.parseInt first, and TEN is two
 * characters wide where the others are one.
 */
public static String ONE="1";
public static String TWO="2";
public static String THREE="3";
public static String FOUR="4";
public static String FIVE="5";
public static String SIX="6";
public static String SEVEN="7";
public static String EIGHT="8";
public static String NINE="9";
public static String TEN="10";


public static String COURSE_NAME="";
/**
 * The capitalised BUY and CANCEL are typed into this text. Changing the BUY or CANCEL label fields
 * ("Buy", "Cancel") does not update this message.
 */
public static String ACTIVITY_BUY_MSG="Please click BUY to proceed to Payment Options or click CANCEL to go back";
public static String ACTIVITY_CANCEL_BOOKING="CANCEL BOOKING";
/**
 * Takes three %s arguments in order. For example, String.format(ACTIVITY_CANCEL_REG_MSG, a, b, c)
 * puts a after "expert", b after "on" and c after "scheduled for". Fewer than three arguments
 * throw MissingFormatArgumentException, and extra ones are ignored.
 */
public static String ACTIVITY_CANCEL_REG_MSG="Click CANCEL BOOKING to cancel your registered slot for the live webinar with our expert %s on %s scheduled for %s. Click BACK to go back";
/**
 * Takes two %s arguments: the first fills the slot after "for" and the second the slot after "at".
 */
public static String ACTIVITY_CANCEL_SHD_MSG="Please cancel booking of already scheduled session for %s at %s to schedule a new one.";


public static String ACTIVITY_ERROR_MSG="Server not responding";
public static String ACTIVITY_FETCH_MSG="Fetching data from server. Please wait.";
/**
 * Uses the same three slots in the same order as ACTIVITY_CANCEL_REG_MSG, so one argument list
 * formats both the booking and the cancel text.
 */
public static String ACTIVITY_REG_MSG="Your are registering for a live webinar session with our expert %s on %s scheduled for %s. Click CONFIRM to book your slot or CANCEL to go back";

public static String  ACTIVITY_NO_AVAIL_ROOM= "No room available.";
public static String  ACTIVITY_REC_VIDEOS= "Recorded Videos";
public static String  ACTIVITY_LIVE_WEBINAR= "Live Webinar";
public static String  ACTIVITY_NOT_FOUND_CLASSLIST="Class list not found.";
public static String  ACTIVITY_NOT_FOUND_CLASS="No class found.";
/**
 * Contains inline <i> tags. A plain text view shows them literally; they become italics only where
 * the text is rendered as HTML.
 */
public static String  ACTIVITY_NOT_FOUND_CLASS_EMSG="The ACTIVITY sessions are Instructor led Virtual classroom based or contact class based sessions that focus on learner activities like role plays, mock interviews, group discussions, query resolution etc. For further details, please drop a mail to the email Id : <i>support@company.example</i>";



//********************LOGIN*******************************************************************************

public static String LP_APPNAME="ESP";
public static String LP_LOGIN= "Sign In";
public static String LP_UNAME= "User Name";
public static String LP_PWD= "Password";
public static String LP_LOSTPWD= "Lost your Password";
/**
 * Going by value, LP_LOGIN holds "Sign In" and LP_SIGNIN holds "Login". Pick the field by the text
 * it holds, not by its name.
 */
public static String LP_SIGNIN="Login";
public static String LP_UNAME_MSG="Please enter the User Name";
public static String LP_PWD_MSG="Please enter the Password";
public static String LP_INVALID_PWD="Invalid password. Please try again with a valid password. Use the Forgot Password option in case you have forgotten your password.";
public static String LP_INVALID_UN="Invalid User Name. Please try again with a valid user name";
/**
 * A single long sentence with no line breaks, so wrapping depends entirely on the view that shows
 * it.
 */
public static String LP_DIFF_USR_MSG="This is a personalised App and hence each installation can be used by a single user only. To use this app on this device with your user name, first install and then re-install";
public static String LP_OK="OK";
public static String LP_SIGNUP="Sign Up";

public static String HONOR_SIGN="Signing the";
public static String HONOR_CODE="Honor Code";
public static String HONOR_SKIP="Skip";
public static String HONOR_IAGREE="I Agree";

public static String DB_AVG="Average";
public static String DB_CURR_SESSION="Current Session";


public static String DB_DASH_BOARD="Home";

public static String DB_PRO_COMP="Progress";
public static String DB_YOUR= "Time (min.)/Chapter";

public static String ES_SKIP="Skip";

public static String H_COURSE="Chapter";
public static String H_HOME="Home";
public static String H_PRO_OVER="Overview";
public static String H_PROFILE="My Progress";


public static String MDB_START="Start";

public static String PO_JOB_IP="Job Interview Preperation";
/**
 * One %s slot. String.format(YOUGOT, 12) gives "You got 12 points", and because %s accepts any
 * object, an int or a String both work.
 */
public static String YOUGOT="You got %s points";



public static String COMPLETE="Completed";
public static String CONGRATS="Congratulations !";
/**
 * The value is "Current Chapter" whatever the field name suggests. Screens read it for that text.
 */
public static String GETMOREPOINTS="Current Chapter";

public static String ASSESSMENT="Assessments";
public static String ASSESSMENT_TEST="Assessments Result";

/**
 * Each of these four labels ends in a colon with no trailing space, so appending a count directly
 * gives "Total number of questions:10" unless the caller adds a space.
 */
public static String A_TOTEL_NUMBER_OF_QUESTION="Total number of questions:";
public static String A_NUMBER_OF_QUESTION_ATTEMPTED="Number of questions attempted:";
public static String A_NUMBER_OF_CORRECT_ANSWER="Number of correct answers:";
public static String A_NUMBER_OF_INCORRECT_ANSWER="Number of incorrect answers:";

public static String PRACTICE_MCQ="MCQ Practice";
public static String PRACTICE_TEST="Practice Result";

public static String P_THATS_CORRECT="That's correct";
public static String P_THATS_INCORRECT="That's incorrect";

public static String REMOVE_COURSE_DIR="The app could not find the course directory. In case you have accidentally deleted it, restart the app to set it up again.";
/**
 * Tells the user to press OK, but the text itself names no button field. If LP_OK's label changes,
 * this wording must be changed to match.
 */
public static String REMOVE_MODULE_DIR="The app could not find the topic directory. It seems you have accidentally deleted it. Press OK to go the Course Catalog to download the topic content again.";

public static String SCN="Scenario";
public static String SCN_PRAC="Scenario Practice";
public static String SCN_PRAC_CONCEPT="CONCEPT";
public static String SCN_PRAC_ACTIVITY="ACTIVITY";
public static String SCN_PRAC_PRACTICE="PRACTICE";

public static String SCORE="Score";

public static String INSTRUCTION_ENACT="Record";
public static String INSTRUCTION_MSG_FR_VR="Watch the video and then record your own using the given prompts.";
/**
 * Holds the same "Review" text as VOCAB_REVIEW, just as INSTRUCTION_ENACT and VOCAB_RECORD both
 * hold "Record". They are independent fields.
 */
public static String INSTRUCTION_REVIEW="Review";
public static String INSTRUCTION_REVIEW_MSG="Please complete the record";
public static String INSTRUCTION_STEP="Steps";
public static String INSTRUCTION_WATCH="Watch";
public static String LOCK_MODULE_EMSG="This topic is as yet locked for you. Please complete the previous topic(s) first.";
public static String POP_MSG_FR_CLOSE_VIDEO="Are you sure you want to exit?";

public static String POP_MSG_FR_CLOSE_REC_VIDEO="Are you sure you want to close without recording?";

public static String PRACTICE_YOUR_TURN="Your turn";

public static String VOCAB_PRAC="Vocabulary Practice";
public static String VOCAB_COMPARE= "Compare";
public static String VOCAB_EXPERT= "Expert";
/**
 * Same text as AUDIO_GRAPH. The two are separate fields.
 */
public static String VOCAB_GRAPH="Audio Graph";
public static String VOCAB_MEANING="Meaning";
public static String VOCAB_MSG="Let us practice the pronunciation of these words.";
public static String VOCAB_PART_SPEECH="Parts of speech";
public static String VOCAB_RECORD="Record";

public static String VOCAB_REVIEW="Review";

public static String VOCABULARY="Vocabulary";

public static String VV_HIDE_TRANS="Hide Transcript";
public static String VV_SHOW_TRANS="Show Full Transcript";
public static String VV_TRANS="Transcript";
public static String SETTING="Select Audio or Video mode";
public static String SET_CAMERA_SETTING="Front camera not avilable. Please select the Audio practice from settings.";

public static String CAMERA_NOT_AVAIL="Fail to get Camera.";
public static String DATA_NOT_FOUND="Data not found.";
public static String REC="Please Record first.";

public static String STOP_REC="Please stop recording";
public static String OBJECTIVE="Objective";
public static String OBSERVE="Observe";
public static String ANALYZE="Analyze";
public static String SUMMARY="Summary";

public static String CORRECT_OPTION="Choose the correct option";
public static String AUDIO_GRAPH="Audio Graph";
public static String EXPERT_VOICE_NA="Expert voice is not available";
public static String LOGIN_FAILED="Invaild user name or password.";
public static String LOGIN_FAILED_INVALID_UNIQUE_CODE="You need to register again.";

public static String NOT_PURCHASE="It seems you haven't bought our App. Please purchase to access the App.";
/**
 * The escaped quotes show as literal double quotes around Buy and Activate. Those words are typed
 * here, not taken from the BUY or ACTIVE fields.
 */
public static String PURCHASE_MSG="Click \"Buy\" to purchase the full version or click \"Activate\" if already purchased.";
public static String DOWNLOAD_VOCAB_AGAIN="The content on your device is incomplete \"Ok\" to complete downloading.";
/**
 * The value ends with a trailing space, so text concatenated after it already has its separator.
 */
public static String BETA_V_MSG="The pronunciation scoring feature is currently in beta. ";
/**
 * The \n splits the text into two lines when a view honours newlines.
 */
public static String SHARE_SOCIAL_MSG="Interview Edge\nLet's Crack Those Interviews !";

public static String SI_TITLE_WEL="Welcome to";
public static String SI_TITLE_ORG="Organisation";
public static String SI_TITLE_LEARN="Learn Offline";
public static String SI_TITLE_CONCEPT="Concept";
public static String SI_TITLE_ACTIVITY="Activity";
public static String SI_TITLE_PRACTICE="Practice";
public static String SI_TITLE_READY="Ready to go";

/**
 * Starts with a space and dash rather than a word, and contains \n plus runs of double spaces that
 * show as-is in views that keep whitespace.
 */
public static String SI_MSG_WEL=" - a new way to learn.\nWe have a made a small  tutorial on how to use this app   it will just take 2 minutes of your time";
public static String SI_MSG_ORG="This app has been organised into multiple sessions- with each session having multimedia content and practices to enhanced and solidify your concepts. ";
public static String SI_MSG_LEARN="For your ease, every thing you learn can be done without an internet connection. But for that, the app will need to download content only once for each session. Once downloaded, the content stays on your phone !";
public static String SI_MSG_CONCEPT="Each session in this course has a concept. Concept is a short video explaining the core topic being taught";
public static String SI_MSG_ACTIVITY="Activity is a live webinar that you can take right from your phone (internet required) to discuss the topic that you are learning with experts and your fellow students.";
public static String SI_MSG_PRACTICE="There are various kinds of practice methods to enforce the topic you learnt. As they say   practice makes a person perfect !";
public static String SI_MSG_READY="You are ready to go now ! For details on the each topic of this short tutorial you can check the Program Overview from your Home Page";


/**
 * The validation messages below only describe rules. This class performs no checks, so changing a
 * limit in the validating code needs a matching text change here.
 */
public static String REG_FNAME_EMPTY="First name can not be empty.";
public static String REG_LNAME_EMPTY="Last name can not be empty.";
public static String REG_EMAILID_EMPTY="Email ID can not be empty.";
public static String REG_EMAILID_EMSG="Email ID is not valid.";
public static String REG_PASS_EMPTY="Password  can not be empty.";
/**
 * States a minimum of 6 characters, paired with the 15-character maximum in REG_PASS_EMSG_15. Both
 * numbers exist only as text.
 */
public static String REG_PASS_EMSG_6="Password can not be less than 6 character.";
public static String REG_PASS_EMSG_15="Password can not be greater than 15 character.";
public static String REG_MNO_EMPTY ="Mobile Number can not be empty.";
/**
 * States a minimum of 10 characters, paired with the 20-character maximum in the next field. Those
 * limits, too, live only in the wording.
 */
public static String REG_MNO_EMSG ="Mobile Number can not be less than 10 character.";
public static String REG_MNO_MAX_LIMIT_EMSG ="Mobile Number can not be greater than 20 character.";
public static String REG_UNIQUECODE_EMPTY="Please enter unique code.";
public static String REG_AGREE_EMSG="Please select the terms of service.";

/**
 * Shown when internal storage runs short. The text itself does nothing to free space.
 */
public static String SD_SIZE_NOT_AVAILABLE="Insufficient internal memory. Please remove the data from your internal sd card.";
public static String IR="Points";
public static String BADGE="Badge";
public static String COURSECOM="Time Spent";

/**
 * The last field. New strings can be added after it with the same public static String pattern and
 * are read by name from other code.
 */
public static String SELECT_OR_CAPTURE_IMG_MSG="Please select your pic from gallery or capture your pic from camera.";



}
