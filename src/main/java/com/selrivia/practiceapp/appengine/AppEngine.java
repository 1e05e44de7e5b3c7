/*
 * Central engine singleton that wires the module objects, queues server, download, parse and
 * delete requests onto one background looper thread, and reports outcomes to the UI through
 * BaseUI.notifyUI with an id and an EngineResponse. The request methods of the outer class only
 * post a Message with a fixed what code to mAppEngHandler. The LoopThread handler switches on that
 * code and calls the matching private worker. Some workers post a follow-up code back to the same
 * handler: login success goes to 1, validation success to 42 and chapter success to 48. Database
 * access goes through getInfoList, queryTable, inserIntoDb, updateRow and deleteRow, all gated on
 * initFlag and the static mDatabase. XML content is parsed by parsingXML into static lists in
 * AppConstant, which the save methods then read, while the session token, the module objects and
 * the captured loginId and password are shared across calls.
 */
package com.selrivia.practiceapp.appengine;

import android.content.Context;
import android.os.Handler;
import com.selrivia.practiceapp.adurobeans.AduroCourseDldNotiFyReq;
import com.selrivia.practiceapp.adurobeans.AduroLoginReq;
import com.selrivia.practiceapp.adurobeans.AudroAddPAckageCodeReq;
import com.selrivia.practiceapp.adurobeans.AudroChapterDldReq;
import com.selrivia.practiceapp.adurobeans.AudroCheckVersionReq;
import com.selrivia.practiceapp.adurobeans.AudroGetWordReqBean;
import com.selrivia.practiceapp.adurobeans.AudroPkgReq;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldReq;
import com.selrivia.practiceapp.adurobeans.ForgotPassReq;
import com.selrivia.practiceapp.adurobeans.RegistrationReq;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CourseListPref;
import com.selrivia.practiceapp.beans.CoursePrefBean;
import com.selrivia.practiceapp.database.Database;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.syncmgr.SyncManger;
import com.selrivia.practiceapp.utility.AppUtility;
import java.util.ArrayList;
import com.selrivia.practiceapp.adurobeans.AudroCheckVersionResp;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.network.NetworkResponse;
import com.selrivia.practiceapp.ui.BaseUI;
import com.selrivia.practiceapp.utility.FileEncDec;
import com.selrivia.practiceapp.xmlhandler.ParserXmlHandler;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import com.selrivia.practiceapp.adurobeans.AudroAddPackageResp;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.beans.TrackSyncTimeBean;
import com.selrivia.practiceapp.utility.JSONHandler;
import java.util.Date;
import org.json.JSONException;
import org.json.JSONObject;
import android.os.Message;
import com.selrivia.practiceapp.adurobeans.AudroFCMRegReq;
import com.selrivia.practiceapp.adurobeans.AudroQRScanReq;
import com.selrivia.practiceapp.adurobeans.FCMParam;
import com.selrivia.practiceapp.multilang.EnglishProperties;
import android.content.SharedPreferences;
import android.os.Looper;
import com.google.gson.Gson;
import com.selrivia.practiceapp.adurobeans.AduroLoginResp;
import com.selrivia.practiceapp.adurobeans.AudroChapterContentDldResp;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldResp;
import com.selrivia.practiceapp.adurobeans.CategoryBean;
import com.selrivia.practiceapp.adurobeans.CategoryCourseMapBean;
import com.selrivia.practiceapp.adurobeans.PackageCategoryMapBean;
import com.selrivia.practiceapp.beans.FixedCourseBean;
import com.selrivia.practiceapp.beans.LicenseInfoBean;
import com.selrivia.practiceapp.beans.PackageCourseMapBean;
import com.selrivia.practiceapp.beans.ProductInfoBean;
import java.util.HashMap;
import java.util.List;
import com.selrivia.practiceapp.adurobeans.ChapterContentResponse;
import com.selrivia.practiceapp.adurobeans.CourseValidateParam;
import com.selrivia.practiceapp.adurobeans.AudroResp;
import com.selrivia.practiceapp.beans.AnswerBean;
import com.selrivia.practiceapp.beans.ConversationBean;
import com.selrivia.practiceapp.beans.QuestionBean;
import com.selrivia.practiceapp.beans.TextSegmentBean;
import com.selrivia.practiceapp.beans.UserInfoBean;
import com.selrivia.practiceapp.network.Connectivity;
import com.selrivia.practiceapp.xmlhandler.Conversation;
import com.selrivia.practiceapp.xmlhandler.ConversationUnit;
import com.selrivia.practiceapp.xmlhandler.RenderClick;
import com.selrivia.practiceapp.xmlhandler.RenderText;
import com.selrivia.practiceapp.xmlhandler.RenderUnitData;
import com.selrivia.practiceapp.xmlhandler.TextSegment;
import com.selrivia.practiceapp.beans.VocabWordBean;
import com.selrivia.practiceapp.beans.WatchDataBean;
import com.selrivia.practiceapp.xmlhandler.VocabUnit;
import com.selrivia.practiceapp.xmlhandler.Vocabulary;

/**
 * Holds the engine singleton: the private constructor and getInstance keep one instance in
 * mAppEngine. init must have run before the database helpers or request methods do any work, since
 * they check initFlag, mDatabase or mAppEngHandler and only log an error otherwise.
 */
public class AppEngine {

    /**
     * The single engine instance, also read directly as mAppEngine by the inner LoopThread
     * methods; it stays null until the first getInstance call.
     */
    public static AppEngine mAppEngine = null;
    /**
     * Module objects fetched from AppModuleMgr in init (the database also in initDB). They are
     * static, so every caller shares them, and they stay null when their module fails to load; the
     * network workers report a null mNetwork as -10001.
     */
    public static Network mNetwork = null;
    public static SyncManger mSyncManger = null;
    public static Database mDatabase = null;
    /**
     * Session token shared by the request builders. The login response case (what 1) and
     * tokenUpdate both replace it, but only the login path also writes it to the preferences under
     * "Token".
     */
    public static String token = "";

    public AppModuleMgr mAppModuleMgr = null;

    private Context mContext = null;
    public StateMachine mStateMachine = null;
    private LLogger mElogger = null;
    /**
     * Set at the end of a complete init, or unconditionally by initDB. init returns early when it
     * is already true, and the database helpers refuse to run while it is false.
     */
    public boolean initFlag = false;


    /**
     * Created by createHandler on the thread that runs init; it forwards each message to
     * StateMachine.mCurActivity.
     */
    public Handler mUIHandler = null;
    /**
     * Assigned inside LoopThread.run, so it stays null until that thread has started. The posting
     * methods check it and drop the request with an error log while it is null.
     */
    public Handler mAppEngHandler = null;

    /**
     * Credentials of the latest login or registration request. They are captured before the
     * request is sent so that the login response case (what 1) can pass them to
     * saveUserInfoFromAudro.
     */
    public String loginId = "";
    public String password = "";
    private String TAG = "APPENGINE";
    /**
     * Most recent requests taken from the handler queue, kept in fields so the handler cases can
     * hand them to the workers; the add and get package code cases share addPackageCodeReq.
     */
    private AduroLoginReq loginReq = null;
    private AduroCourseDldNotiFyReq courseDldReq = null;
    private AudroValidateCourseDldReq courseValidateReq = null;
    private AudroAddPAckageCodeReq addPackageCodeReq = null;
    private AudroChapterDldReq chapterContentDldReq = null;


    /**
     * Private so that getInstance is the only way to create the engine.
     */
    private AppEngine() {

    }

    /**
     * Creates the engine on the first call and returns the same object afterwards. It does not
     * initialize anything, which init or initDB must do.
     */
    public static AppEngine getInstance() {
        if (mAppEngine == null) {
            mAppEngine = new AppEngine();
        }
        return mAppEngine;
    }

    //Logging method start from here
    public void logDebug(String log) {
        // Prefixes the message with the course name and code: course name N and code C turn "x"
        // into "APPNAME_N_C : x". Nothing is logged before init or initDB has set mElogger.
        if (mElogger != null) {
            mElogger.debug("APPNAME_" + AppConfig.COURSE_NAME + "_" + AppConfig.COURSE_CODE + " : " + log);
        }
    }

    /**
     * Uses the same prefix as logDebug, written at error level.
     */
    public void logError(String log) {
        if (mElogger != null) {
            mElogger.error("APPNAME_" + AppConfig.COURSE_NAME + "_" + AppConfig.COURSE_CODE + " : " + log);
        }
    }

    /**
     * This method is used to initialize the logger, the module manager and the Database.
     *
     */
    public void initDB(Context context) {
        // Lighter setup than init: only the logger, the module manager and the database are set
        // up, without the state machine, network, sync manager or either handler.
        mElogger = LLogger.getInstance();
        if (mElogger == null) {
            System.out.println("Inside init() : AppEngine : Memory allocation is failed to ELogger.");
        }

        mElogger.setTag(TAG);
        if (context == null) {
            // A null context is only logged here; the module manager and mContext still receive
            // it.
            logError("Inside init() : AppEngine : Context is null.");
        }
        mContext = context;
        mAppModuleMgr = AppModuleMgr.getInstance();
        if (!mAppModuleMgr.init(context)) {
            logError("Inside init() : Module manager not initialized.");
            mAppModuleMgr = null;
        }

        // Database initialization
        Object mObjectDb = mAppModuleMgr.getModuleObj(1, null);
        // Module id 1 yields the object that is cast to Database here, the same id init uses.
        if (mObjectDb != null) {
            mDatabase = (Database) mObjectDb;
        } else {
            logError("init() : Database not initialized.");
        }
        // initFlag becomes true even when the database failed to load. Because init returns at
        // once when this flag is set, calling initDB first means a later init creates no state
        // machine, network, sync manager or handlers.
        initFlag = true;
    }

    /**
     * This method is used to initialize AppEngine, StateMachine, Database, Network and SyncManger.
     *
     * @return initFlag - refers that AppEngine is initialized or not.
     */
    public boolean init(Context context) {

        // Repeated calls return true without loading any module again, so modules are set up once
        // per process.
        if (initFlag) {
            mElogger.info("Inside init() :  AppEngine is already initialized ");
            return initFlag;
        }

        // Each step below returns false at its first failure, leaving the modules already assigned
        // in place and initFlag false, so a later call starts again from the logger.
        mElogger = LLogger.getInstance();
        if (mElogger == null) {
            System.out.println("Inside init() : AppEngine : Memory allocation is failed to ELogger.");

            return initFlag;
        }

        mElogger.setTag(TAG);
        if (context == null) {
            logError("Inside init() : AppEngine : Context is null.");
            return initFlag;
        }
        mContext = context;
        mAppModuleMgr = AppModuleMgr.getInstance();
        if (!mAppModuleMgr.init(context)) {
            logError("Inside init() : Module manager not initialized.");
            mAppModuleMgr = null;
            return initFlag;
        }

        // StateMachine initialization
        Object mObjectSM = mAppModuleMgr.getModuleObj(0, null);
        // Ids 0 to 3 are fetched in this fixed order and cast to StateMachine, Database, Network
        // and SyncManger; only the sync manager receives the context.
        if (mObjectSM != null) {
            mStateMachine = (StateMachine) mObjectSM;
        } else {
            logError("Inside init() : StateMachine  not initialized.");
            return initFlag;
        }



        // Database initialization
        Object mObjectDb = mAppModuleMgr.getModuleObj(1, null);
        if (mObjectDb != null) {
            mDatabase = (Database) mObjectDb;
        } else {
            logError("init() : Database not initialized.");
            return initFlag;
        }


        // Network initialization
        Object mObjectNw = mAppModuleMgr.getModuleObj(2, null);
        if (mObjectNw != null) {
            mNetwork = (Network) mObjectNw;
        } else {
            logError("init() : Network not initialized.");
            return initFlag;
        }

        //SyncManger initialization
        Object mObjectSync = mAppModuleMgr.getModuleObj(3, context);
        if (mObjectSync != null) {
            mSyncManger = (SyncManger) mObjectSync;
        } else {
            logError("init() : SyncManger not initialized.");
            return initFlag;
        }


        //creating Handler
        createHandler();
        //initialize Msg Handler
        startLooper();
        // createHandler runs before startLooper so that mUIHandler exists before the worker thread
        // can report. initFlag turns true as soon as the thread is started, possibly before that
        // thread has created mAppEngHandler.
        initFlag = true;
        return initFlag;
    }

    /**
     * Seeds the static id counters in Database from the current row count of each table. A table
     * with 5 rows sets its counter to 4, and an empty or unreadable table sets it to -1. It must
     * run after init or initDB, since getInfoList returns null while the engine is not
     * initialized.
     */
    public void setTablePrimaryKey() {

        logDebug("Inside setTablePrimaryKey()");
        // Setting Primary in Conversation Table
        // Info list codes used here: 11 conversations, 14 question texts, 15 answer texts, 16 text
        // segments, 12 vocabulary.
        ArrayList<BaseBean> mConvList = mAppEngine.getInfoList(11, null);
        if (mConvList != null && mConvList.size() > 0) {
            Database.CONVERSATION_ID = mConvList.size() - 1;
        } else {
            Database.CONVERSATION_ID = -1;
        }

        logDebug("Inside setTablePrimaryKey() CONVERSATION_ID : " + Database.CONVERSATION_ID);

        // Setting Primary in Question Text Table
        ArrayList<BaseBean> mQList = mAppEngine.getInfoList(14, null);
        if (mQList != null && mQList.size() > 0) {
            Database.QUE_TXT_ID = mQList.size() - 1;
        } else {
            Database.QUE_TXT_ID = -1;
        }

        logDebug("Inside setTablePrimaryKey() QUE_TXT_ID : " + Database.QUE_TXT_ID);

        // Setting Primary in Answer Text Table
        ArrayList<BaseBean> mAList = mAppEngine.getInfoList(15, null);
        if (mAList != null && mAList.size() > 0) {
            Database.ANS_TXT_ID = mAList.size() - 1;
        } else {
            Database.ANS_TXT_ID = -1;
        }

        logDebug("Inside setTablePrimaryKey() ANS_TXT_ID : " + Database.ANS_TXT_ID);

        // Setting Primary in Text Segment Table
        ArrayList<BaseBean> mTList = mAppEngine.getInfoList(16, null);
        if (mTList != null && mTList.size() > 0) {
            Database.TXT_SEG_ID = mTList.size() - 1;
        } else {
            Database.TXT_SEG_ID = -1;
        }

        logDebug("Inside setTablePrimaryKey() TXT_SEG_ID : " + Database.TXT_SEG_ID);


        // Setting Primary in Vocabulary Table
        ArrayList<BaseBean> mVList = mAppEngine.getInfoList(12, null);
        if (mVList != null && mVList.size() > 0) {
            Database.VOCABULARY_ID = mVList.size() - 1;
        } else {
            Database.VOCABULARY_ID = -1;
        }

        logDebug("Inside setTablePrimaryKey() VOCABULARY_ID : " + Database.VOCABULARY_ID);

        logDebug("Exit setTablePrimaryKey()");
    }

    /**
     * This method creates a new conversation ID in the Database.
     *
     * @return the conversation ID.
     */
    public String getConvID() {
        // Each call asks the Database for a new conversation id. saveConvXml calls it once per
        // conversation unit and reuses the result for that unit's questions and answers.
        return mDatabase.createConvID();
    }

    /**
     * This method creates a new question text ID in the Database.
     *
     * @return the question text ID.
     */
    public String getQuesTxtID() {
        // saveConvXml draws one question text id per question and stamps it on every segment of
        // that question.
        return mDatabase.createQuestionID();
    }

    /**
     * This method creates a new answer text ID in the Database.
     *
     * @return the answer text ID.
     */
    public String getAnsTxtID() {
        // saveConvXml draws one answer text id per answer, and that answer's segments share it.
        return mDatabase.createAnswerID();
    }

    /**
     * This method creates a new text segment ID in the Database.
     *
     * @return the text segment ID.
     */
    public String getTxtSegID() {
        // A new id is drawn for every single text segment row.
        return mDatabase.createTextSegID();
    }

    /**
     * This method is used to create Handler
     *
     */
    private void createHandler() {

        // The no-argument Handler binds to the looper of the thread that calls init. Each message
        // is passed to the current activity, and dropped when StateMachine.mCurActivity is null.
        mUIHandler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {

                if (StateMachine.mCurActivity != null) {
                    StateMachine.mCurActivity.handleMessage(msg);
                }

            }
        };

    }

    /**
     * This method is used to start Looper
     *
     */
    private void startLooper() {
        // Starts LoopThread, whose run method creates mAppEngHandler. The handler exists only once
        // that thread has run, not when this method returns.
        logDebug("Inside startLooper()");
        // Loop thread starting From here
        LoopThread mUIThread = new LoopThread();
        mUIThread.start();
        logDebug("Exit startLooper()");
    }


    /**
     * Posts what 0 to the engine thread. obtainMessage first sets obj to the label text, and the
     * next line replaces it with the request. The handler copies login and password from its param
     * before calling networkAuthenticate.
     */
    public void loginReq(AduroLoginReq loginReqObj) {
        logDebug("Inside loginReq()");
        android.os.Message msg = null;
        if (mAppEngHandler == null) {
            logError("Inside loginReq() : mAppEngHandler is null.");
        } else {
            msg = mAppEngHandler.obtainMessage(0, "Login Request");
            msg.obj = loginReqObj;
            mAppEngHandler.sendMessage(msg);
            logDebug("Exit loginReq()");
        }
    }

    /**
     * Posts what 18, which the engine thread answers with UI id 18 and respCode 100 and no other
     * work.
     */
    public void addEvFrSyncComp() {
        logDebug("Inside addEvFrSyncComp()");
        android.os.Message msg = null;
        if (mAppEngHandler == null) {
            logError("Inside addEvFrSyncComp() : mAppEngHandler is null.");
        } else {
            msg = mAppEngHandler.obtainMessage(18, "Sync Comp");
            mAppEngHandler.sendMessage(msg);
            logDebug("Exit addEvFrSyncComp()");
        }
    }

    /**
     * Posts what 19; the engine thread passes the request to forgotPassword, which reports under
     * UI id 19.
     */
    public void addEvFrForgotPass(ForgotPassReq mFPReq) {
        logDebug("Inside addEvFrForgotPass()");
        android.os.Message msg = null;
        if (mAppEngHandler == null) {
            logError("Inside addEvFrForgotPass() : mAppEngHandler is null.");
        } else {
            msg = mAppEngHandler.obtainMessage(19, "Forgot Password");
            msg.obj = mFPReq;
            mAppEngHandler.sendMessage(msg);
            logDebug("Exit addEvFrForgotPass()");
        }
    }

    /**
     * Posts what 20. registration stores the user id and password into loginId and password, and
     * on success feeds the reply through the same what 1 path as a login.
     */
    public void addEvFrRegistration(RegistrationReq mRegReq) {
        logDebug("Inside addEvFrRegistration()");
        android.os.Message msg = null;
        if (mAppEngHandler == null) {
            logError("Inside addEvFrRegistration() : mAppEngHandler is null.");
        } else {
            msg = mAppEngHandler.obtainMessage(20, "Registration");
            msg.obj = mRegReq;
            mAppEngHandler.sendMessage(msg);
            logDebug("Exit addEvFrRegistration()");
        }
    }

    /**
     * Posts what 59 for Preregistration, which hands the raw reply text to the UI under id 59.
     */
    public void addEvFrPreRegistration(RegistrationReq mRegReq) {
        logDebug("Inside addEvFrRegistration()");
        android.os.Message msg = null;
        if (mAppEngHandler == null) {
            logError("Inside addEvFrRegistration() : mAppEngHandler is null.");
        } else {
            msg = mAppEngHandler.obtainMessage(59, "PreRegistration");
            msg.obj = mRegReq;
            mAppEngHandler.sendMessage(msg);
            logDebug("Exit addEvFrPreRegistration()");
        }
    }

    /**
     * This method post the Syncing Start event to handler.
     */
    public void addEvFrSyncStart() {
        // Posts what 17; the engine thread then calls mSyncManger.init(), so syncing starts on
        // that thread.
        logDebug("Inside addEvFrSyncStart()");
        android.os.Message msg = null;
        if (mAppEngHandler == null) {
            logError("Inside addEvFrSyncStart() : mAppEngHandler is null.");
        } else {
            msg = mAppEngHandler.obtainMessage(17, "Sync Start");
            mAppEngHandler.sendMessage(msg);
            logDebug("Exit addEvFrSyncStart()");
        }
    }

    /**
     * Posts what 39 with the course code in obj and source in arg1. deleteCourse treats source 0
     * as a full removal of rows and files; with any other source only the course's catalog rows
     * are removed.
     */
    public void addEventFrCouseDelete(String courseCode, int source) {
        logDebug("Inside addEventFrCouseDelete()");
        android.os.Message msg = null;
        if (mAppEngHandler == null) {
            logError("Inside addEventFrCouseDelete() : mAppEngHandler is null.");
        } else {
            msg = mAppEngHandler.obtainMessage(39, "Delete course code.");
            msg.obj = courseCode;
            msg.arg1 = source;
            mAppEngHandler.sendMessage(msg);
            logDebug("Exit addEventFrCouseDelete()");
        }
    }

    /**
     * Posts what 3. tokenUpdate sends the request and on success replaces only the in-memory
     * token.
     */
    public void refreshToken(AduroLoginReq loginReqObj) {
        logDebug("Inside refreshToken()");
        android.os.Message msg = null;
        if (mAppEngHandler == null) {
            logError("Inside loginReq() : mAppEngHandler is null.");
        } else {
            msg = mAppEngHandler.obtainMessage(3, "LFresh Token Request");
            msg.obj = loginReqObj;
            mAppEngHandler.sendMessage(msg);
            logDebug("Exit refreshToken()");
        }
    }

    /**
     * Posts what 40; networkCourseDldNotify reports the outcome under UI id 40.
     */
    public void completeDownloadNotify(AduroCourseDldNotiFyReq mDldNotiFy) {

        logDebug("Inside completeDownloadNotify()");
        android.os.Message msg = null;
        if (mAppEngHandler == null) {
            logError("Inside completeDownloadNotify() : mAppEngHandler is null.");
        } else {
            msg = mAppEngHandler.obtainMessage(40, "Successfully Download Request");
            msg.obj = mDldNotiFy;
            mAppEngHandler.sendMessage(msg);
            logDebug("Exit completeDownloadNotify()");
        }
    }


    /**
     * Posts what 22; buyPackageFrIPPApp reports any reply it can map as 100 under UI id 22.
     */
    public void addEvFrPkgState(AudroPkgReq mAPReq) {
        logDebug("Inside addEvFrBuyPkg()");
        android.os.Message msg = null;
        if (mAppEngHandler == null) {
            logError("Inside addEvFrBuyPkg() : mAppEngHandler is null.");
        } else {
            msg = mAppEngHandler.obtainMessage(22, "Pkg Stat");
            msg.obj = mAPReq;
            mAppEngHandler.sendMessage(msg);
            logDebug("Exit addEvFrBuyPkg()");
        }
    }





    /**
     * This method add download file event to main queue.
     *
     * @param fileURL file to be downloaded.
     */
    public void downloadFileReq(String fileURL, int downloadZipType, int source) {
        logDebug("Inside downloadFileReq()");
        android.os.Message msg = null;
        if (mAppEngHandler == null) {
            logError("Inside downloadFileReq() : mAppEngHandler obj is null.");
        } else {
            // The URL goes in obj, the zip type in arg1 and the caller's source in arg2.
            // dowloadFile reads them back in that order and copies source into every response.
            msg = mAppEngHandler.obtainMessage(8, "File Download Req");
            msg.obj = fileURL;
            msg.arg1 = downloadZipType;
            msg.arg2 = source;
            mAppEngHandler.sendMessage(msg);
            logDebug("Exit downloadFileReq()");
        }

    }

    /**
     * This method add to validate course for downloading.
     */
    public void validateCourseDownload(AudroValidateCourseDldReq mValidateCourseDldReq) {
        logDebug("Inside validateCourseDownload()");
        android.os.Message msg = null;
        if (mAppEngHandler == null) {
            logError("Inside validateCourseDownload() : mAppEngHandler is null.");
        } else {
            // Posts what 41. A successful server reply comes back as what 42, where the course
            // status is mapped to the UI code.
            msg = mAppEngHandler.obtainMessage(41, "Check for Course availability");
            msg.obj = mValidateCourseDldReq;
            mAppEngHandler.sendMessage(msg);
            logDebug("Exit validateCourseDownload()");
        }
    }

    /**
     * This method add package code request to handler.
     */
    public void addPackageCode(AudroAddPAckageCodeReq packageCodeReq) {
        logDebug("Inside addPackageCode()");
        android.os.Message msg = null;
        if (mAppEngHandler == null) {
            logError("Inside addPackageCode() : mAppEngHandler is null.");
        } else {
            // Posts what 50; addPackageCodeReq reports under UI id 51.
            msg = mAppEngHandler.obtainMessage(50, "Add Package Code");
            msg.obj = packageCodeReq;
            mAppEngHandler.sendMessage(msg);
            logDebug("Exit addPackageCode()");
        }
    }
    /**
     * Posts what 55. getWordofDayReq reports early failures under UI id 51 and the server's answer
     * under 56.
     */
    public void getWordofDay(AudroGetWordReqBean getWordReq) {
        logDebug("Inside addPackageCode()");
        android.os.Message msg = null;
        if (mAppEngHandler == null) {
            logError("Inside addPackageCode() : mAppEngHandler is null.");
        } else {
            msg = mAppEngHandler.obtainMessage(55, "Get Word Req");
            msg.obj = getWordReq;
            mAppEngHandler.sendMessage(msg);
            logDebug("Exit addPackageCode()");
        }
    }

    /**
     * Posts what 53 with the same request type as addPackageCode. The engine thread routes it to
     * getPackageCodeReq, which reports under UI id 52.
     */
    public void getPackageCodeinfo(AudroAddPAckageCodeReq packageCodeReq) {
        logDebug("Inside addPackageCode()");
        android.os.Message msg = null;
        if (mAppEngHandler == null) {
            logError("Inside addPackageCode() : mAppEngHandler is null.");
        } else {
            msg = mAppEngHandler.obtainMessage(53, "get Package Code");
            msg.obj = packageCodeReq;
            mAppEngHandler.sendMessage(msg);
            logDebug("Exit addPackageCode()");
        }
    }

    /**
     * This method add to check course for updates.
     */
    public void checkCourseUpdate(AudroCheckVersionReq mAudroCheckVersionReq) {
        logDebug("Inside validateCourseDownload()");
        android.os.Message msg = null;
        if (mAppEngHandler == null) {
            logError("Inside validateCourseDownload() : mAppEngHandler is null.");
        } else {
            // Posts what 43; checkUpdate_Course reports every outcome under UI id 45.
            msg = mAppEngHandler.obtainMessage(43, "Check for Course update");
            msg.obj = mAudroCheckVersionReq;
            mAppEngHandler.sendMessage(msg);
            logDebug("Exit validateCourseDownload()");
        }
    }

    /**
     * This method add chapter content download request to handler.
     */
    public void chapterContentDld(AudroChapterDldReq mChapterDldReq) {
        logDebug("Inside validateCourseDownload()");
        android.os.Message msg = null;
        if (mAppEngHandler == null) {
            logError("Inside validateCourseDownload() : mAppEngHandler is null.");
        } else {
            // Posts what 47; a successful reply comes back to the engine thread as what 48.
            msg = mAppEngHandler.obtainMessage(47, "Download chapter content");
            msg.obj = mChapterDldReq;
            mAppEngHandler.sendMessage(msg);
            logDebug("Exit validateCourseDownload()");
        }
    }

    /**
     * This method add parse data event to main queue.
     *
     * @param scnID refers current screen packet to be send to Engine Thread.
     */
    public void addEvFrPracParse(String scnID) {

        // Posts what 6 with the scenario edge id; pracParseXml answers under UI id 6 with 100 or
        // -10000.
        if (scnID == null) {
            logError("Inside addEvFrPracParse() : moduleID is null.");
        } else {
            android.os.Message msg = mAppEngHandler.obtainMessage(6, "Parsing data");
            msg.obj = scnID;
            mAppEngHandler.sendMessage(msg);
            logDebug("Exit addEvFrPracParse()");
        }
    }


    /**
     * Merges one course preference into the list kept by AppUtility. A stored entry matches when
     * its cEdgeId equals the new one ignoring case and its package code equals
     * ReleaseConstant.Static_Licence_Key. A match keeps the stored entry and copies its scnEdgeId
     * into the caller's bean; otherwise the bean is appended. The list is saved back in both
     * cases, and a first call with no stored list saves a list holding just this bean.
     */
    public void saveCoursePrefData(CoursePrefBean curCPrefBean) {
        if (curCPrefBean != null && curCPrefBean.getcEdgeId() != null && curCPrefBean.getcEdgeId().length() > 0) {
            ArrayList<CoursePrefBean> mCLPList;
            CoursePrefBean mCPrefBean;
            String cEdgeId = curCPrefBean.getcEdgeId();
            AppUtility mAUtility = new AppUtility(mContext, mElogger);
            CourseListPref mCListPrefObj = mAUtility.getCourseListPrefObj();
            if (mCListPrefObj != null && mCListPrefObj.getmCPList() != null && mCListPrefObj.getmCPList().size() > 0) {
                boolean isFound = false;
                mCLPList = mCListPrefObj.getmCPList();
                int size = mCLPList.size();
                for (int i = 0; i < size; i++) {
                    mCPrefBean = mCLPList.get(i);
                    // Example: a stored entry ("c1", key K, scene s9) and an incoming bean "C1",
                    // with Static_Licence_Key K, match. The incoming bean then takes scene s9 and
                    // nothing is appended; if the stored package code differed, the bean would be
                    // appended.
                    if (mCPrefBean.getcEdgeId() != null && mCPrefBean.getcEdgeId().equalsIgnoreCase(cEdgeId) && (mCPrefBean.getPackage_code() != null && mCPrefBean.getPackage_code().equalsIgnoreCase(ReleaseConstant.Static_Licence_Key))) {
                        isFound = true;
                        curCPrefBean.setScnEdgeId(mCPrefBean.getScnEdgeId());
                        break;
                    }
                }
                if (!isFound) {
                    mCLPList.add(curCPrefBean);
                    mCListPrefObj.setmCPList(mCLPList);
                }
            } else {
                mCLPList = new ArrayList<CoursePrefBean>();
                mCLPList.add(curCPrefBean);
                mCListPrefObj = new CourseListPref();

                mCListPrefObj.setmCPList(mCLPList);

            }
            mAUtility.saveCoursePref(mCListPrefObj);
        } else {
            logError("Inside saveCoursePrefData() : curCPrefBean is null.");
        }
    }


    /**
     * Parses one content XML file with SAX into the static lists in AppConstant, which callers
     * read afterwards. mXmlType picks the list that is reset and the handler mode: 5 scenarios, 6
     * and 8 conversations in mode 8, 13 conversations in mode 13, and 10 vocabulary. Returns false
     * for null arguments, a missing file or any exception. The file path is filePath and fileName
     * joined with no separator added.
     */
    public boolean parsingXML(String filePath, String fileName, int mXmlType)
    {
        logDebug("Inside parsingXML() ");

        if(filePath == null)
        {
            logError("Inside parsingXML() : filePath is null.");
            return false;
        }

        if(fileName == null)
        {
            logError("Inside parsingXML() : fileName is null.");
            return false;
        }

        try {
            // Get an SAXParserFactory
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // Namespace awareness is set before the parser is built, since factory settings apply
            // only to parsers created afterwards.
            spf.setNamespaceAware(true);

            // Get an SAXParser
            SAXParser sp = spf.newSAXParser();

            // Get an Xml Reader
            XMLReader xr = sp.getXMLReader();

            // Do not resolve external entities from the content files
            try {
                xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception e) {
                // A parser that rejects these features is only logged, and parsing still goes
                // ahead.
                logDebug("Inside parsingXML() : external entity features not supported : "+e);
            }

            InputStream inputStream =null;
            File file =null;

            switch (mXmlType)
            {
                case 5:
                    // The list is replaced before parsing, so a later reader never sees entries
                    // from an earlier file.
                    AppConstant.mScenarioList= new ArrayList<>();
                    ParserXmlHandler mParserXmlHandler=new ParserXmlHandler(5);
                    xr.setContentHandler(mParserXmlHandler);

                    file= new File(filePath+fileName);
                    if(file!= null && file.exists())
                    {
                        logDebug("Inside parsingXML() : SCENARIO_XML : file.getPath() : "+file.getPath());
                        // Scenario files are parsed as stored; only the conversation and
                        // vocabulary types below go through the decryption step.
                        inputStream	= new FileInputStream(file.getPath());
                        xr.parse(new InputSource(inputStream));
                    }
                    else
                    {
                        logError("Inside parsingXML : SCENARIO_XML : "+filePath+fileName+" not found.");
                        return false;
                    }
                    break;

                case 6:
                case 8:
                    AppConstant.mConversationList= new ArrayList<>();
                    // Types 6 and 8 share the mode-8 handler and the conversation list.
                    mParserXmlHandler=new ParserXmlHandler(8);
                    xr.setContentHandler(mParserXmlHandler);

                    file= new File(filePath+fileName);
                    if(!file.exists())
                    {
                        logError("Inside parsingXML() : CONCEPT_XML or PRACTICE : "+filePath+fileName+" not found.");
                        return false;
                    }

                    String inputFile = file.getAbsolutePath();
                    // When content encryption is on, the file is decrypted into a sibling named
                    // temp_ plus the file name, parsed from there and then removed; for example,
                    // /sd/x/a.xml gives /sd/x/temp_a.xml. A failed delete is logged, and the parse
                    // still counts as success.
                    if(ReleaseConstant.APP_CONTENT_ENC)
                    {
                        String outPutFile = file.getParent()+ File.separator+ "temp_" +file.getName();
                        FileEncDec mFDec = new FileEncDec(inputFile,outPutFile);
                        mFDec.decrypt();
                        logDebug("Inside parsingXML() : CONCEPT_XML or PRACTICE : inputFile : "+inputFile);
                        logDebug("Inside parsingXML() : CONCEPT_XML or PRACTICE : outPutFile : "+outPutFile);
                        inputStream	= new FileInputStream(outPutFile);
                        xr.parse(new InputSource(inputStream));
                        file = new File(outPutFile);
                        if(file.exists() && !file.delete())
                        {
                            logError("Inside parsingXML() : CONCEPT_XML or PRACTICE : outPutFile not deleted. : "+outPutFile);
                        }
                    }
                    else
                    {
                        inputStream	= new FileInputStream(inputFile);
                        xr.parse(new InputSource(inputStream));
                    }

                    break;

                case 10:
                    AppConstant.mVocabularyList= new ArrayList<>();
                    mParserXmlHandler=new ParserXmlHandler(10);
                    xr.setContentHandler(mParserXmlHandler);

                    file= new File(filePath+fileName);
                    if(!file.exists())
                    {
                        logError("Inside parsingXML : VOCABULARY_XML : "+filePath+fileName+" not found.");
                        return false;
                    }


                    inputFile = file.getAbsolutePath();
                    // Uses the same decrypt, parse and delete sequence as the conversation case,
                    // with the vocabulary handler.
                    if(ReleaseConstant.APP_CONTENT_ENC)
                    {
                        String outPutFile = file.getParent()+ File.separator+ "temp_" +file.getName();
                        FileEncDec mFDec = new FileEncDec(inputFile,outPutFile);
                        mFDec.decrypt();
                        logDebug("Inside parsingXML() : VOCABULARY_XML : inputFile : "+inputFile);
                        logDebug("Inside parsingXML() : VOCABULARY_XML : outPutFile : "+outPutFile);
                        inputStream	= new FileInputStream(outPutFile);
                        xr.parse(new InputSource(inputStream));
                        // The decrypted copy is removed after parsing. A failed delete is logged
                        // but still counts as success.
                        File mfile = new File(outPutFile);
                        if(mfile.exists())
                        {
                            boolean isDel = mfile.delete();
                            if(!isDel)
                            {
                                logError("Inside parsingXML() : VOCABULARY_XML : outPutFile not deleted. : "+outPutFile);
                            }
                        }
                    }
                    else
                    {
                        inputStream	= new FileInputStream(inputFile);
                        xr.parse(new InputSource(inputStream));
                    }

                    break;

                case 13:
                    // Mode 13 reuses the conversation list. saveWatchXml calls this with the
                    // practice's second data file after saveConvXml has consumed the list built
                    // from the first.
                    AppConstant.mConversationList= new ArrayList<>();
                    mParserXmlHandler=new ParserXmlHandler(13);
                    xr.setContentHandler(mParserXmlHandler);

                    file= new File(filePath+fileName);
                    if(!file.exists())
                    {
                        logError("Inside parsingXML() : CONCEPT_XML or PRACTICE : "+filePath+fileName+" not found.");
                        return false;
                    }

                    inputFile = file.getAbsolutePath();
                    if(ReleaseConstant.APP_CONTENT_ENC)
                    {
                        String outPutFile = file.getParent()+ File.separator+ "temp_" +file.getName();
                        FileEncDec mFDec = new FileEncDec(inputFile,outPutFile);
                        mFDec.decrypt();
                        logDebug("Inside parsingXML() : CONCEPT_XML or PRACTICE : inputFile : "+inputFile);
                        logDebug("Inside parsingXML() : CONCEPT_XML or PRACTICE : outPutFile : "+outPutFile);
                        inputStream	= new FileInputStream(outPutFile);
                        xr.parse(new InputSource(inputStream));
                        file = new File(outPutFile);
                        if(file.exists() && !file.delete())
                        {
                            logError("Inside parsingXML() : CONCEPT_XML or PRACTICE : outPutFile not deleted. : "+outPutFile);
                        }
                    }
                    else
                    {
                        inputStream	= new FileInputStream(inputFile);
                        xr.parse(new InputSource(inputStream));
                    }

                    break;

                default:
                    logError("Inside parsingXML() : mXmlType not found.");
                    break;
            }

        } catch (Exception e) {
            logError("Inside parsingXML() : Exception : "+e);
            return false;
        }

        logDebug("Exit parsingXML()");
        return true;
    }

    /**
     * Inserts the beans through Database.insertRows and returns its count, or -1 when the engine
     * is not initialized or has no database. Callers treat any value of 0 or below as failure.
     */
    public int inserIntoDb(DeviceTableType dbTableType, ArrayList<BaseBean> beanList){
        logDebug("Inside inserIntoDb()");
        int insertRows=-1;
        if(initFlag && mDatabase!=null)
        {
            logDebug("Exit inserIntoDb()");
            if(dbTableType.equals(DeviceTableType.CourseTable_UPdate))
                System.out.print("Course Insert");
            insertRows= mDatabase.insertRows(dbTableType, beanList);
        }
        else{
            logError("Inside inserIntoDb(): Either Engine or DataBase is not initialized");
        }
        return insertRows;
    }

    /**
     * Returns false without touching the database when the engine is not ready. whereClause and
     * whereArgs are passed unchanged to Database.updateRows.
     */
    public boolean updateRow(DeviceTableType deviceTableType, ArrayList<BaseBean> beanList, String whereClause, String[] whereArgs){
        logDebug("Inside updateRow()");
        boolean updateRows= false;
        if(initFlag && mDatabase!=null)
        {
            logDebug("Exit updateRow()");
            if(deviceTableType.equals(DeviceTableType.CourseTable_UPdate))
                System.out.print("Course Insert");
            updateRows= mDatabase.updateRows(deviceTableType,beanList,whereClause,whereArgs);
        }
        else{
            logError("Inside updateRow(): Either Engine or DataBase is not initialized");
        }
        return updateRows;
    }

    /**
     * The rollback paths in the save methods call this with a null whereClause, which is passed
     * unchanged to Database.deleteRows.
     */
    public boolean deleteRow(DeviceTableType deviceTableType, String whereClause, String[] whereArgs)
    {
        logDebug("Inside deleteRow()");
        boolean deleteRows= false;
        if(initFlag && mDatabase!=null)
        {
            logDebug("Exit deleteRow()");
            deleteRows= mDatabase.deleteRows(deviceTableType,whereClause,whereArgs);
        }
        else{
            logError("Inside deleteRow(): Either Engine or DataBase is not initialized");
        }
        return deleteRows;
    }

    /**
     * Maps a list code to a device table and returns its rows for the raw SQL selection. It
     * returns null for unknown codes, an uninitialized engine or any exception; codes 3 and 5 have
     * no case. Three pairs share a table and differ only in order: 17 and 18 are tracking, 24 and
     * 25 are scores, and 2 and 26 are courses.
     */
    public ArrayList<BaseBean> getInfoList(int listType, String selection){

        logDebug("Inside getInfoList()");
        ArrayList<BaseBean> dataList=null;

        if(!(listType > -1 || listType < 32))
            return dataList;
        try{
            // Each list type code maps to one device table query
            switch (listType){
                case 0:
                    dataList=queryTable(DeviceTableType.UserInfoTable, null, selection, null, null, null, null);
                    break;
                case 1:
                    dataList=queryTable(DeviceTableType.HonorTable, null, selection, null, null, null, null);
                    break;
                case 2:
                    dataList=queryTable(DeviceTableType.CourseTable_UPdate, null, selection, null, null, null, null);
                    break;
                case 4:
                    dataList=queryTable(DeviceTableType.CatLogContentTable, null, selection, null, null, null, null);
                    break;
                case 6:
                    dataList=queryTable(DeviceTableType.GameTable, null, selection, null, null, null, null);
                    break;
                case 7:
                    dataList=queryTable(DeviceTableType.ScenarioTable_UPdate, null, selection, null, null, null, null);
                    break;
                case 8:
                    dataList=queryTable(DeviceTableType.ExerciseTable, null, selection, null, null, null, null);
                    break;
                case 9:
                    dataList=queryTable(DeviceTableType.ActiviyTable, null, selection, null, null, null, null);
                    break;
                case 10:
                    dataList=queryTable(DeviceTableType.PracticeTable, null, selection, null, null, null, null);
                    break;
                case 11:
                    dataList=queryTable(DeviceTableType.ConversationTable, null, selection, null, null, null, null);
                    break;
                case 12:
                    dataList=queryTable(DeviceTableType.VocabularyTable, null, selection, null, null, null, null);
                    break;
                case 13:
                    dataList=queryTable(DeviceTableType.VocabWordTable, null, selection, null, null, null, null);
                    break;
                case 14:
                    dataList=queryTable(DeviceTableType.QuestionTable, null, selection, null, null, null, null);
                    break;
                case 15:
                    dataList=queryTable(DeviceTableType.AnswerTable, null, selection, null, null, null, null);
                    break;
                case 16:
                    dataList=queryTable(DeviceTableType.TextSegmentTable, null, selection, null, null, null, null);
                    break;
                case 17:
                    dataList=queryTable(DeviceTableType.TrackingTable, null, selection, null, null, null, null);
                    break;
                case 18:
                    // Same table as code 17, newest endTime first.
                    dataList=queryTable(DeviceTableType.TrackingTable, null, selection, null, null, null, "endTime desc");
                    break;
                case 19:
                    dataList=queryTable(DeviceTableType.PullIrTable, null, selection, null, null, null, null);
                    break;
                case 20:
                    dataList=queryTable(DeviceTableType.TrackSyncTime, null, selection, null, null, null, null);
                    break;
                case 21:
                    dataList=queryTable(DeviceTableType.PurchaseTable, null, selection, null, null, null, null);
                    break;
                case 22:
                    dataList=queryTable(DeviceTableType.ScreenInstTable, null, selection, null, null, null, null);
                    break;
                case 23:
                    dataList=queryTable(DeviceTableType.TestTable, null, selection, null, null, null, null);
                    break;
                case 24:
                    dataList=queryTable(DeviceTableType.ScnScoreTable, null, selection, null, null, null, null);
                    break;
                case 25:
                    // Same table as code 24, newest writeTime first.
                    dataList=queryTable(DeviceTableType.ScnScoreTable, null, selection, null, null, null, "writeTime desc");
                    break;

                case 26:
                    // Same table as code 2, newest writeTime first.
                    dataList=queryTable(DeviceTableType.CourseTable_UPdate, null, selection, null, null, null, "writeTime desc");
                    break;
                case 27:
                    dataList=queryTable(DeviceTableType.PackageInfo_Table, null, selection, null, null, null, null);
                    break;
                case 28:
                    dataList=queryTable(DeviceTableType.Rating_Table, null, selection, null, null, null, null);
                    break;
                case 29:
                    dataList=queryTable(DeviceTableType.ReadAlot_Track, null, selection, null, null, null, null);
                    break;
                case 30:
                    dataList=queryTable(DeviceTableType.Component_Progress, null, selection, null, null, null, null);
                    break;
                case 31:
                    dataList=queryTable(DeviceTableType.Watch_Data, null, selection, null, null, null, null);
                    break;
                default:
                    logError("getInfoList(): Get unknown list type");
                    break;
            }
        }
        catch(Exception e)
        {
            logError("getInfoList(): Exception "+e);
        }
        logDebug("Exit getInfoList()");
        return dataList;
    }

    /**
     * Forwards to Database.queryTable with every SQL clause unchanged. It returns null when the
     * engine is not ready or the query throws; the exception is only printed.
     */
    public ArrayList<BaseBean> queryTable(DeviceTableType tableType, String[] projection,
                                          String selection, String[] selectionArg, String groupBy, String having, String orderBy)
    {
        ArrayList<BaseBean> rows=null;
        try{
            if(initFlag && mDatabase!=null)
            {
                rows= mDatabase.queryTable(tableType,projection,selection,selectionArg,groupBy,having,orderBy);
            }
            else{
                mElogger.error("queryTable(): Either Engine or DataBase is not initialized");
            }
        }catch(Exception e){
            System.out.println("Error "+e.getMessage());
        }
        return rows;
    }

    /**
     * Reports download progress under UI id 35, with incr in respCode and the file size in
     * fileSize, so respCode here is not a status code.
     */
    public void incrementProgressBar(int incr, int fileSzie){

        EngineResponse engResp = new EngineResponse();
        engResp.respCode = incr;
        engResp.fileSize = fileSzie;
        BaseUI.notifyUI(35, engResp);
    }


    /**
     * Sends a version check request and reports under UI id 45 with arg -1. The codes are -10001
     * for a null request or missing network module, -10007 when offline, -10023 for an empty or
     * unusable reply, -10024 for Jackson mapping errors, -10025 for other I/O errors, and 100 with
     * the parsed response on success.
     */
    private void checkUpdate_Course(AudroCheckVersionReq checkVersionReq) 
	{
		
		logDebug("Inside networkAuthenticate()");
		NetworkResponse netResp= null;
		EngineResponse engResp=new EngineResponse();
		if(checkVersionReq==null){
			logError("Inside networkAuthenticate() : loginReq obj is null.");
			engResp.respCode = -10001;
			BaseUI.notifyUI(45, -1, engResp);
			return;
		}

        if(mNetwork==null)
        {
            logError("Inside networkvalidateCourseDownload() : mNetwork obj is null.");

            engResp.respCode = -10001;
            BaseUI.notifyUI(45, -1, engResp);
            return;
        }

        // The module check comes before the availability check, so a missing network module
        // reports -10001 even when offline.
        if(!mNetwork.isNetworkAvailable())
        {
            logError("Inside networkvalidateCourseDownload() : Network is not Available.");

            engResp.respCode = -10007;
            BaseUI.notifyUI(45, -1, engResp);
            return;
        }

		ObjectMapper mapper=new ObjectMapper();

		try {
             // The request object is serialized with Jackson and sent as the body to service.php.
             // The reply's network code is copied into respCode first and then replaced by
             // whichever outcome follows.
             String command= mapper.writeValueAsString(checkVersionReq);
            logDebug("Inside networkAuthenticate() : reqStr :"+command);
            netResp= mNetwork.sendServerReq("service.php", command);
            engResp.respCode= netResp.netRespCode;
            engResp.resStr= netResp.respStr;


            // A null respStr means no reply body; the network code copied above is replaced by
            // -10023.
            if(engResp.resStr==null){
                engResp.respCode = -10023;
                BaseUI.notifyUI(45, -1, engResp);
                logError("Inside networkAuthenticate() : resStr is null");
                return;
            }

            logDebug("Inside networkAuthenticate() : resStr :"+engResp.resStr);

            // Jackson maps the body onto AudroCheckVersionResp. A JsonParseException is an
            // IOException and so lands in the last catch as -10025, while mapping failures give
            // -10024.
            AudroCheckVersionResp mAudroCheckVersionResp = mapper.readValue(engResp.resStr, AudroCheckVersionResp.class);
            if(mAudroCheckVersionResp==null)
            {
                engResp.respCode = -10023;
                BaseUI.notifyUI(45, -1, engResp);
                logError("Inside networkAuthenticate() : mLoginResp is null");
                return;
            }

            if(mAudroCheckVersionResp.getRetCode()==null)
            {
                engResp.respCode = -10023;
                BaseUI.notifyUI(45, -1, engResp);
                logError("Inside networkAuthenticate() : mLoginResp.getRetVal() is null");
                return;
            }

            // Success needs both a SUCCESS retCode, compared ignoring case, and a non-null retVal.
            if(!mAudroCheckVersionResp.getRetCode().equalsIgnoreCase("SUCCESS") || mAudroCheckVersionResp.getRetVal()==null)
            {
                engResp.respCode = -10023;
                BaseUI.notifyUI(45, -1, engResp);
                return;
            }

            engResp.respCode = 100;
            engResp.mObject= mAudroCheckVersionResp;
            BaseUI.notifyUI(45, -1, engResp);

		} catch (JsonGenerationException e) {
			logError("Inside networkAuthenticate() : JsonGenerationException : "+e);
			engResp.respCode = -10024;
			BaseUI.notifyUI(45, -1, engResp);
		} 
		catch (JsonMappingException e)
		{
			logError("Inside networkAuthenticate() : JsonMappingException : "+e);
			engResp.respCode = -10024;
			BaseUI.notifyUI(45, -1, engResp);
		} 
		catch (IOException e) 
		{
			logError("Inside networkAuthenticate() : IOException : "+e);
			engResp.respCode = -10025;
			BaseUI.notifyUI(45, -1, engResp);
		}
		
		logDebug("Exit networkAuthenticate()");
		
	}


	/**
	 * Renders a value as an SQL string literal, doubling embedded quotes.
	 */
	private static String quoteSqlLiteral(Object value) {
		// Wraps the value in single quotes and doubles each quote inside, so O'Neil becomes
		// 'O''Neil'. A null value becomes the text 'null'.
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

	/**
	 * Filter the course download data(JSON format) for storing in data base
	 */
	public boolean saveCourseDatafromJSON() {
		// Stores the course, catalog and scenario lists that JSONHandler left in its static
		// fields. When the course table already has rows, each bean is updated if a row with its
		// edge id exists and inserted otherwise, with failures only logged. When the table is
		// empty, the three lists are bulk inserted, and a failed catalog or scenario insert
		// deletes what went in before and returns false.
		logDebug("Inside saveCourseData() ");
		ArrayList<BaseBean> mCourseList = JSONHandler.mCourseList;
		ArrayList<BaseBean> mCatList = JSONHandler.mCatLogList;
		ArrayList<BaseBean> mSList = JSONHandler.mScnList;
		CoursePrefBean mCPrefBean = JSONHandler.mCPrefBean;

		// The course preference is merged first, before any table is touched, so it is saved even
		// when this method later returns false.
		saveCoursePrefData(mCPrefBean);
		ArrayList<BaseBean> mCBList = getInfoList(2, null);
		// A non-empty course table selects the per-row update or insert path; an empty or
		// unreadable one selects the bulk insert path.
		if (mCBList != null && mCBList.size() > 0) {

			if (mCourseList == null) {
				return false;
			} else {

				int mCSize = mCourseList.size();
				for (int i = 0; i < mCSize; i++) {
					CourseBean mCBean = (CourseBean)mCourseList.get(i);
					if (mCBean != null) {
						// Each edge id is quoted with quoteSqlLiteral, and the same clause serves
						// both the existence query and the update.
						String whereClause = "cEdgeID = " + quoteSqlLiteral(mCBean.getcEdgeID());
						ArrayList<BaseBean> mCIDBList = getInfoList(2, whereClause);
						if (mCIDBList != null && mCIDBList.size() > 0) {
							ArrayList<BaseBean> mCUBList = new ArrayList<BaseBean>();
							mCUBList.add(mCBean);
							boolean isUP = mAppEngine.updateRow(DeviceTableType.CourseTable_UPdate,
																mCUBList, whereClause, null);
							if (!isUP) {
								logError("Inside saveCourseData() : course data not update at at conent update.");
							}
						} else {
							ArrayList<BaseBean> mCIBList = new ArrayList<BaseBean>();
							mCIBList.add(mCBean);
							int courseInst = mAppEngine.inserIntoDb(	DeviceTableType.CourseTable_UPdate,
																		mCIBList);
							if (courseInst <= 0) {
								logError("Inside saveCourseData() : course data not inserted .");
							}
						}
					}

				}

				int mCCSize = mCatList.size();
				for (int i = 0; i < mCCSize; i++) {
					CatLogContentBean mCCBean = (CatLogContentBean)mCatList.get(i);
					if (mCCBean != null) {
						String whereClause = "catContEdgeID = " + quoteSqlLiteral(mCCBean.getCatContEdgeID());
						ArrayList<BaseBean> mCCIDBList = getInfoList(4, whereClause);
						if (mCCIDBList != null && mCCIDBList.size() > 0) {
							ArrayList<BaseBean> mCCUBList = new ArrayList<BaseBean>();
							mCCUBList.add(mCCBean);
							boolean isUP = updateRow(DeviceTableType.CatLogContentTable,
																mCCUBList, whereClause, null);
							if (!isUP) {
								logError("Inside saveCourseData() : CatLogContentTable data not update at conent update.");
							}
						} else {
							ArrayList<BaseBean> mCCIBList = new ArrayList<BaseBean>();
							mCCIBList.add(mCCBean);
							int ccInst = inserIntoDb(DeviceTableType.CatLogContentTable,
																mCCIBList);
							if (ccInst <= 0) {
								logError("Inside saveCourseData() : CatLogContentTable data not inserted at conent update.");
							}
						}
					}

				}

				int mSSize = mSList.size();
				for (int i = 0; i < mSSize; i++) {
					ScenarioBean mSBean = (ScenarioBean)mSList.get(i);
					if (mSBean != null) {
						String whereClause = "scnEdgeID = " + quoteSqlLiteral(mSBean.getScnEdgeID());
						ArrayList<BaseBean> mSIDBList = getInfoList(7, whereClause);
						if (mSIDBList != null && mSIDBList.size() > 0) {
							ArrayList<BaseBean> mSUBList = new ArrayList<BaseBean>();
							mSUBList.add(mSBean);
							boolean isUP = updateRow(DeviceTableType.ScenarioTable_UPdate,
																mSUBList, whereClause, null);
							if (!isUP) {
								logError("Inside saveCourseData() : ScenarioTable data not update at conent update.");
							}
						} else {
							ArrayList<BaseBean> mSIBList = new ArrayList<BaseBean>();
							mSIBList.add(mSBean);
							int scnInst = inserIntoDb(	DeviceTableType.ScenarioTable_UPdate,
																	mSIBList);
							if (scnInst <= 0) {
								logError("Inside saveCourseData() : ScenarioTable data not inserted at conent update.");
							}
						}
					}

				}

			}

		} else {

			// First-time path: the course list must insert at least one row, otherwise nothing
			// else is written.
			int courseInst = inserIntoDb(DeviceTableType.CourseTable_UPdate, mCourseList);
			if (courseInst <= 0) {
				logError("Inside saveCourseData() : course data not inserted.");
				return false;
			} else {

				int catLogInst = inserIntoDb(DeviceTableType.CatLogContentTable,
														mCatList);
				// An empty catalog list counts as success even though its insert returns 0 or
				// less. Only a failed non-empty insert rolls back the course table.
				if (catLogInst <= 0 && mCatList.size() > 0) {
					logError("Inside saveCourseData() : CatLogContentTable data not inserted.");
					deleteRow(DeviceTableType.CourseTable_UPdate, null, null);
					return false;
				}

				int scnInst = inserIntoDb(DeviceTableType.ScenarioTable_UPdate, mSList);
				if (scnInst <= 0 && mSList.size() > 0) {
					logError("Inside saveCourseData() : ScenarioTable data not inserted.");
					deleteRow(DeviceTableType.CourseTable_UPdate, null, null);
					deleteRow(DeviceTableType.CatLogContentTable, null, null);
					return false;
				}

				// After a first full insert, one TrackSyncTime row records the current time; a
				// failure here is only logged.
				TrackSyncTimeBean mTSBean = new TrackSyncTimeBean();
				DateBean mDBean = new DateBean();
				Date date = new Date();
				mDBean.setLongDate(date.getTime());
				mTSBean.setWriteTime(mDBean);

				ArrayList<BaseBean> mTSList = new ArrayList<BaseBean>();
				mTSList.add(mTSBean);
				int tSyncTimeInst = inserIntoDb(DeviceTableType.TrackSyncTime, mTSList);
				if (tSyncTimeInst <= 0) {
					logError("Inside saveCourseData() : TrackSyncTime not inserted.");
				}

			}

		}
		// The static JSONHandler fields are cleared only on the success paths, so a call that
		// returned false leaves them set.
		JSONHandler.mCourseList = null;
		JSONHandler.mCatLogList = null;
		JSONHandler.mScnList = null;
		JSONHandler.mCPrefBean = null;

		logDebug("Exit saveCourseData() ");
		return true;
	}

	/**
	 * Filter the chapter download data(JSON format) for storing in data base
	 */
	public boolean saveChapterDatafromJSON() {
		// Stores the exercise and practice lists from JSONHandler's static fields. With courses
		// already stored, each bean is updated or inserted by its edge id and failures are only
		// logged. With an empty course table, the lists are bulk inserted. A failure then clears
		// the course, catalog and scenario tables, and also the exercise table for a practice
		// failure, before returning false.
		logDebug("Inside saveCourseData() ");
		ArrayList<BaseBean> mExList = JSONHandler.mExList;
		ArrayList<BaseBean> mPList = JSONHandler.mPracList;

		// The course table, not the exercise table, decides which path runs.
		ArrayList<BaseBean> mCBList = getInfoList(2, null);
		if (mCBList != null && mCBList.size() > 0) {

			int mExSize = mExList.size();
			for (int i = 0; i < mExSize; i++) {
				ExerciseBean mEXBean = (ExerciseBean)mExList.get(i);
				if (mEXBean != null) {
					String whereClause = "exEdgeID = " + quoteSqlLiteral(mEXBean.getExEdgeID());
					ArrayList<BaseBean> mExIDBList = getInfoList(8, whereClause);
					if (mExIDBList != null && mExIDBList.size() > 0) {
						ArrayList<BaseBean> mExUBList = new ArrayList<BaseBean>();
						mExUBList.add(mEXBean);
						boolean isUP = updateRow(DeviceTableType.ExerciseTable,
															mExUBList, whereClause, null);
						if (!isUP) {
							logError("Inside saveCourseData() : ExerciseTable data not update at conent update.");
						}
					} else {
						ArrayList<BaseBean> mExIBList = new ArrayList<BaseBean>();
						mExIBList.add(mEXBean);
						int exInst = inserIntoDb(DeviceTableType.ExerciseTable, mExIBList);
						if (exInst <= 0) {
							logError("Inside saveCourseData() : ExerciseTable data not inserted at conent update.");
						}
					}
				}

			}

			// Practices are optional: a null or empty list skips this loop.
			if (mPList != null && mPList.size() > 0) {
				int mPSize = mPList.size();
				for (int i = 0; i < mPSize; i++) {
					PracticeBean mPBean = (PracticeBean)mPList.get(i);
					if (mPBean != null) {
						String whereClause = "pracEdgeID = " + quoteSqlLiteral(mPBean.getPracEdgeID());
						ArrayList<BaseBean> mPIDBList = getInfoList(10, whereClause);
						if (mPIDBList != null && mPIDBList.size() > 0) {
							ArrayList<BaseBean> mPUBList = new ArrayList<BaseBean>();
							mPUBList.add(mPBean);
							boolean isUP = updateRow(DeviceTableType.PracticeTable,
																mPUBList, whereClause, null);
							if (!isUP) {
								logError("Inside saveCourseData() : PracticeTable data not update at conent update.");
							}
						} else {
							ArrayList<BaseBean> mPIBList = new ArrayList<BaseBean>();
							mPIBList.add(mPBean);
							int pInst = inserIntoDb(DeviceTableType.PracticeTable, mPIBList);
							if (pInst <= 0) {
								logError("Inside saveCourseData() : PracticeTable data not inserted at conent update.");
							}
						}
					}

				}
			}

		} else {

			// An empty exercise list is not a failure; only a failed non-empty insert rolls back.
			int exInst = inserIntoDb(DeviceTableType.ExerciseTable, mExList);
			if (exInst <= 0 && mExList.size() > 0) {
				logError("Inside saveCourseData() : ExerciseTable data not inserted.");
				deleteRow(DeviceTableType.CourseTable_UPdate, null, null);
				deleteRow(DeviceTableType.CatLogContentTable, null, null);
				deleteRow(DeviceTableType.ScenarioTable_UPdate, null, null);
				return false;
			}

			if (mPList != null && mPList.size() > 0) {
				int pracInst = inserIntoDb(DeviceTableType.PracticeTable, mPList);
				if (pracInst <= 0) {
					deleteRow(DeviceTableType.CourseTable_UPdate, null, null);
					deleteRow(DeviceTableType.CatLogContentTable, null, null);
					deleteRow(DeviceTableType.ScenarioTable_UPdate, null, null);
					deleteRow(DeviceTableType.ExerciseTable, null, null);
					logError("Inside saveCourseData() : PracticeTable data not inserted");
					return false;
				}
			}
		}
		logDebug("Exit saveCourseData() ");
		return true;
	}


	/**
	 * Sends an add package code request and reports under UI id 51. The reply is read twice. First
	 * it is read as a JSONObject to sort out the refusal codes FAILURE, BLOCKED, EXISTS and
	 * EXPIRED, each sent as -10035 with the server's retVal.msg. Then, for SUCCESS, it is mapped
	 * with Jackson into AudroAddPackageResp for the final checks.
	 */
	private void addPackageCodeReq(AudroAddPAckageCodeReq addPackageCodeReq) {
		logDebug("Inside networkAuthenticate()");
		EngineResponse engResp = new EngineResponse();
		NetworkResponse netResp;
		AudroAddPackageResp mAddPackageResp = new AudroAddPackageResp();

		if (null == addPackageCodeReq) {
			logError("Inside networkAuthenticate() : loginReq obj is null.");
			engResp.respCode = -10001;
			BaseUI.notifyUI(51, -1, engResp);
			return;
		}

		if (null == mNetwork) {
			logError("Inside networkvalidateCourseDownload() : mNetwork obj is null.");
			engResp.respCode = -10001;
			BaseUI.notifyUI(51, -1, engResp);
			return;
		} else if (!mNetwork.isNetworkAvailable()) {
			logError("Inside networkvalidateCourseDownload() : Network is not Available.");
			engResp.respCode = -10007;
			BaseUI.notifyUI(51, -1, engResp);
			return;
		}
		ObjectMapper mapper = new ObjectMapper();
		String reqStr;

		try {

			reqStr = mapper.writeValueAsString(addPackageCodeReq);
			logDebug("Inside networkAuthenticate() : reqStr :" + reqStr);
			netResp = mNetwork.sendServerReq("service.php", reqStr);
			engResp.respCode = netResp.netRespCode;
			engResp.resStr = netResp.respStr;

			if (null == engResp.resStr) {
				engResp.respCode = -10023;
				BaseUI.notifyUI(51, -1, engResp);
				logError("Inside networkAuthenticate() : resStr is null");
				return;
			}

			// JSONObject.get throws JSONException when retCode or retVal.msg is missing, which the
			// first catch turns into -10024.
			JSONObject responseOject = new JSONObject(netResp.respStr);

			// Server refusals carry a message for the user in retVal.msg
			if ((responseOject.get("retCode").equals("FAILURE"))) {
				engResp.respCode = -10035;
				engResp.mObject = responseOject.getJSONObject("retVal").get("msg");
				BaseUI.notifyUI(51, -1, engResp);
				return;
			} else if ((responseOject.get("retCode").equals("BLOCKED"))) {
				engResp.respCode = -10035;
				engResp.mObject = responseOject.getJSONObject("retVal").get("msg");
				BaseUI.notifyUI(51, -1, engResp);
				return;
			} else if ((responseOject.get("retCode").equals("EXISTS"))) {
				engResp.respCode = -10035;
				engResp.mObject = responseOject.getJSONObject("retVal").get("msg");
				BaseUI.notifyUI(51, -1, engResp);
				return;
			} else if ((responseOject.get("retCode").equals("EXPIRED"))) {
				engResp.respCode = -10035;
				engResp.mObject = responseOject.getJSONObject("retVal").get("msg");
				BaseUI.notifyUI(51, -1, engResp);
				return;
			} else if ((responseOject.get("retCode").equals("SUCCESS"))) {
				// Any retCode other than the five named ones skips this mapping, so the checks
				// below run on the instance created at the top of the method.
				mAddPackageResp = mapper.readValue(	engResp.resStr,
														AudroAddPackageResp.class);
			}

			logDebug("Inside networkAuthenticate() : resStr :" + engResp.resStr);

			if (null == mAddPackageResp) {
				engResp.respCode = -10023;
				engResp.mObject = mAddPackageResp;
				BaseUI.notifyUI(51, -1, engResp);
				logError("Inside networkAuthenticate() : mLoginResp is null");
				return;
			}

			if (null == mAddPackageResp.getRetCode()) {
				engResp.respCode = -10023;
				BaseUI.notifyUI(51, -1, engResp);
				logError("Inside networkAuthenticate() : mLoginResp.getRetVal() is null");
				return;

			}

			// Success again requires SUCCESS, ignoring case, and a non-null retVal, after which
			// the UI gets 100 and the mapped response.
			if (!mAddPackageResp.getRetCode().equalsIgnoreCase("SUCCESS")
					|| null == mAddPackageResp.getRetVal()) {
				engResp.respCode = -10023;
				BaseUI.notifyUI(51, -1, engResp);
				return;

			}

			engResp.respCode = 100;
			engResp.mObject = mAddPackageResp;
			BaseUI.notifyUI(51, -1, engResp);
		} catch (JSONException e) {
			logError("Inside registration() : JsonGenerationException : " + e);
			engResp.respCode = -10024;
			BaseUI.notifyUI(51, -1, engResp);
		} catch (JsonGenerationException e) {
			logError("Inside registration() : JsonGenerationException : " + e);
			engResp.respCode = -10024;
			BaseUI.notifyUI(51, -1, engResp);
		} catch (JsonMappingException e) {
			logError("Inside registration() : JsonMappingException : " + e);
			engResp.respCode = -10024;
			BaseUI.notifyUI(51, -1, engResp);
		} catch (IOException e) {
			logError("Inside registration() : IOException : " + e);
			engResp.respCode = -10025;
			BaseUI.notifyUI(51, -1, engResp);
		}

		logDebug("Exit networkAuthenticate()");
	}

	/**
	 * Follows the same request flow as addPackageCodeReq with UI id 52 instead of 51, written as
	 * an if-else chain. The prechecks do not return; they skip the request by ending the chain.
	 */
	private void getPackageCodeReq( AudroAddPAckageCodeReq packageCodeReq )
	{
		logDebug ( "Inside getPackageCodeReq()" );
		EngineResponse engResp  = new EngineResponse();

		AudroAddPackageResp mAddPackageResp = new AudroAddPackageResp();
		if ( packageCodeReq == null )
		{
			logError ("Inside getPackageCodeReq() : loginReq obj is null.");
			engResp.respCode = -10001;
			BaseUI.notifyUI ( 52 , -1 , engResp );
		}
		else if ( mNetwork == null )
		{
			logError ("Inside getPackageCodeReq() : mNetwork obj is null.");
			engResp.respCode = -10001;
			BaseUI.notifyUI ( 52 , -1 , engResp );
		}
		else if ( mNetwork.isNetworkAvailable () == false )
		{
			logError ("Inside getPackageCodeReq() : Network is not Available.");
			engResp.respCode = -10007;
			BaseUI.notifyUI ( 52 , -1 , engResp );
		}
		else
		{
			ObjectMapper mapper = new ObjectMapper ();

			try
			{
				String reqStr = mapper.writeValueAsString(packageCodeReq);
				logDebug ( "Inside getPackageCodeReq() : reqStr :" + reqStr );

				NetworkResponse netResp = mNetwork.sendServerReq ( "service.php" ,  reqStr);
				engResp.respCode = netResp.netRespCode;
				engResp.resStr = netResp.respStr;

				if ( engResp.resStr == null )
				{
					engResp.respCode = -10023;
					BaseUI.notifyUI ( 52 , -1 , engResp );
					logError ("Inside getPackageCodeReq() : resStr is null");
					return;
				}
				else
				{

					JSONObject responseOject = new JSONObject(netResp.respStr);

					// Every rejected code is reported with the server's message
					if( responseOject.get("retCode").equals("FAILURE"))
					{
						engResp.respCode = -10035;
						engResp.mObject = responseOject.getJSONObject("retVal").get("msg") ;
						BaseUI.notifyUI ( 52 , -1 , engResp );
						return;
					}
					else if( responseOject.get("retCode").equals("BLOCKED"))
					{
						engResp.respCode = -10035;
						engResp.mObject = responseOject.getJSONObject("retVal").get("msg") ;
						BaseUI.notifyUI ( 52 , -1 , engResp );
						return;
					}
					else if( responseOject.get("retCode").equals("EXISTS"))
					{
						engResp.respCode = -10035;
						engResp.mObject = responseOject.getJSONObject("retVal").get("msg") ;
						BaseUI.notifyUI ( 52 , -1 , engResp );
						return;
					}
					else if( responseOject.get("retCode").equals("EXPIRED"))
					{
						engResp.respCode = -10035;
						engResp.mObject = responseOject.getJSONObject("retVal").get("msg") ;
						BaseUI.notifyUI ( 52 , -1 , engResp );
						return;
					}
					else if( responseOject.get("retCode").equals("SUCCESS"))
					{
						// Only a SUCCESS reply is mapped with Jackson; other unnamed codes fall
						// through with the pre-made instance.
						mAddPackageResp = mapper.readValue(engResp.resStr, AudroAddPackageResp.class);
					}

					logDebug ( "Inside getPackageCodeReq() : resStr :" + engResp.resStr );

					if ( mAddPackageResp == null )
					{
						engResp.respCode = -10023;
						engResp.mObject = mAddPackageResp;
						BaseUI.notifyUI ( 52 , -1 , engResp );
						logError ("Inside getPackageCodeReq() : mLoginResp is null");
						return;
					}
					else if ( mAddPackageResp.getRetCode() == null )
					{
						engResp.respCode = -10023;
						BaseUI.notifyUI ( 52 , -1 , engResp );
						logError ("Inside getPackageCodeReq() : mLoginResp.getRetVal() is null");
						return;
					}
					else if ( !(mAddPackageResp.getRetCode().equalsIgnoreCase("SUCCESS")) || mAddPackageResp.getRetVal() == null )
					{
						engResp.respCode = -10023;
						BaseUI.notifyUI ( 52 , -1 , engResp );
						return;
					}
					else
					{
						engResp.respCode = 100;
						engResp.mObject = mAddPackageResp;
						BaseUI.notifyUI ( 52 , -1 , engResp );
					}
				}
			}

			catch (JSONException e )
			{
				logError ("Inside getPackageCodeReq() : JsonGenerationException : " + e);
				engResp.respCode = -10024;
				BaseUI.notifyUI ( 52 , -1 , engResp );
			}
			catch (JsonGenerationException e)
			{
				logError ( "Inside getPackageCodeReq() : JsonGenerationException : " + e );
				engResp.respCode = -10024;
				BaseUI.notifyUI ( 52 , -1 , engResp );
			}
			catch (JsonMappingException e)
			{
				logError ("Inside getPackageCodeReq() : JsonMappingException : " + e);
				engResp.respCode = -10024;
				BaseUI.notifyUI ( 52, -1 , engResp );
			}
			catch (IOException e)
			{
				logError ( "Inside getPackageCodeReq() : IOException : " + e );
				engResp.respCode = -10025;
				BaseUI.notifyUI ( 52 , -1 , engResp );
			}

			logDebug ( "Exit getPackageCodeReq()" );
		}
	}
	/**
	 * Posts what 54 with the token registration request; the handler passes it to
	 * registerFCMToken.
	 */
	public void registerFCMTokenReq(AudroFCMRegReq fcmRegReqObj)
	{
		logDebug ("Inside loginReq()");

		if ( mAppEngHandler == null )
		{
			logError ("Inside loginReq() : mAppEngHandler is null.");
		}
		else
		{
			Message msg = mAppEngHandler.obtainMessage( 54 , "Login FCM Request" );
			msg.obj = fcmRegReqObj;
			mAppEngHandler.sendMessage(msg);

			logDebug( "Exit loginReq()" );
		}
	}
	/**
	 * Sends the token registration and does not read the server's reply, so nothing reaches the UI
	 * on success. Prechecks report under UI id 54, while serialization and I/O errors report under
	 * UI id 0.
	 */
	private void registerFCMToken ( AudroFCMRegReq fcnRegReq )
	{
		logDebug ("Inside networkAuthenticate()");

		EngineResponse engResp = new EngineResponse();

		if ( fcnRegReq == null )
		{
			logError ("Inside registerFCMToken() : loginReq obj is null.");
			engResp.respCode = -10001;
			BaseUI.notifyUI ( 54 , -1 , engResp );
		}
		else if ( mNetwork == null )
		{
			logError ("Inside registerFCMToken() : mNetwork obj is null.");
			engResp.respCode = -10001;
			BaseUI.notifyUI ( 54 , -1 , engResp );
		}
		else if ( mNetwork.isNetworkAvailable () == false )
		{
			logError ("Inside registerFCMToken() : Network is not Available.");
			engResp.respCode = -10007;
			BaseUI.notifyUI ( 54 , -1 , engResp );
		}
		else
		{
			ObjectMapper mapper = new ObjectMapper ();

			try
			{
				String reqStr = mapper.writeValueAsString(fcnRegReq);
				logDebug ( "Inside registerFCMToken() : reqStr :" + reqStr );
				// The server's reply to the token registration is not used
				mNetwork.sendServerReq ( "service.php" ,  reqStr);
			}
			catch (JsonGenerationException e)
			{
				logError ( "Inside networkAuthenticate() : JsonGenerationException : " + e );
				engResp.respCode = -10024;
				BaseUI.notifyUI ( 0 , -1 , engResp );
			}
			catch (JsonMappingException e)
			{
				logError ("Inside networkAuthenticate() : JsonMappingException : " + e);
				engResp.respCode = -10024;
				BaseUI.notifyUI ( 0 , -1 , engResp );
			}
			catch (IOException e)
			{
				logError ( "Inside networkAuthenticate() : IOException : " + e );
				engResp.respCode = -10025;
				BaseUI.notifyUI ( 0 , -1 , engResp );
			}

			logDebug ( "Exit networkAuthenticate()" );
		}
	}
	/**
	 * Builds a token registration request for this device. The param carries the platform, the
	 * push token passed in, the device id and the user id. The request is queued with
	 * registerFCMTokenReq rather than sent here, so it runs after the current handler message
	 * finishes.
	 */
	private void registerTokenonServer(String token,String user_id )
	{

		FCMParam mfcmParam = new FCMParam();
		mfcmParam.setPlatform("android");
		mfcmParam.setToken_value(token);
		mfcmParam.setDevice_id( ReleaseConstant.DEVICE_ID );
		mfcmParam.setUser_id(user_id);
		AudroFCMRegReq fcmTokenReq = new AudroFCMRegReq();
		// AppEngine.token is written out in full because the parameter named token hides the
		// static field inside this method; the request carries the session token, not the push
		// token.
		fcmTokenReq.setToken(AppEngine.token);
		fcmTokenReq.setDecree("user_device_token");
		fcmTokenReq.setParam(mfcmParam);
		mAppEngine.registerFCMTokenReq(fcmTokenReq);
	}
	/**
	 * Sends a word of the day request. Prechecks and a null reply report under UI id 51, and
	 * parsed replies report under 56. FAILURE gives -10035 with retVal.msg, and SUCCESS gives 100
	 * with the whole JSONObject. Any other retCode is still sent, with respCode left at the
	 * network code.
	 */
	private void getWordofDayReq(AudroGetWordReqBean getWordReq)
	{
		logDebug ( "Inside networkAuthenticate()" );
		EngineResponse engResp  = new EngineResponse();

		if ( getWordReq == null )
		{
			logError ("Inside networkAuthenticate() : loginReq obj is null.");
			engResp.respCode = -10001;
			BaseUI.notifyUI ( 51 , -1 , engResp );
		}
		else if ( mNetwork == null )
		{
			logError ("Inside networkvalidateCourseDownload() : mNetwork obj is null.");
			engResp.respCode = -10001;
			BaseUI.notifyUI ( 51 , -1 , engResp );
		}
		else if ( mNetwork.isNetworkAvailable () == false )
		{
			logError ("Inside networkvalidateCourseDownload() : Network is not Available.");
			engResp.respCode = -10007;
			BaseUI.notifyUI ( 51 , -1 , engResp );
		}
		else
		{
			ObjectMapper mapper = new ObjectMapper ();

			try
			{
				String reqStr = mapper.writeValueAsString(getWordReq);
				logDebug ( "Inside networkAuthenticate() : reqStr :" + reqStr );

				NetworkResponse netResp = mNetwork.sendServerReq ( "service.php" ,  reqStr);
				engResp.respCode = netResp.netRespCode;
				engResp.resStr = netResp.respStr;

				// A null reply body is reported under 51, like the prechecks, not under 56.
				if ( engResp.resStr == null )
				{
					engResp.respCode = -10023;
					BaseUI.notifyUI ( 51 , -1 , engResp );
					logError ("Inside networkAuthenticate() : resStr is null");
					return;
				}
				else
				{
					JSONObject responseOject = new JSONObject(netResp.respStr );

					if( responseOject.get("retCode").equals("FAILURE"))
					{
						engResp.respCode = -10035;
						engResp.mObject = responseOject.getJSONObject("retVal").get("msg");
						BaseUI.notifyUI ( 56 , -1 , engResp );

						return;
					}
					else if( responseOject.get("retCode").equals("SUCCESS"))
					{
						engResp.respCode = 100;
						engResp.mObject = responseOject;
					}
					BaseUI.notifyUI ( 56 , -1 , engResp );
					logDebug ( "Inside networkAuthenticate() : resStr :" + engResp.resStr );
				}
			}
			catch (JSONException e )
			{
				logError ("Inside registration() : JsonGenerationException : " + e);
				engResp.respCode = -10024;
				BaseUI.notifyUI ( 56 , -1 , engResp );
			}
			catch (JsonGenerationException e)
			{
				logError ( "Inside registration() : JsonGenerationException : " + e );
				engResp.respCode = -10024;
				BaseUI.notifyUI ( 56 , -1 , engResp );
			}
			catch (JsonMappingException e)
			{
				logError ( "Inside registration() : JsonMappingException : " + e );
				engResp.respCode = -10024;
				BaseUI.notifyUI ( 56 , -1 , engResp );
			}
			catch (IOException e)
			{
				logError ( "Inside registration() : IOException : " + e );
				engResp.respCode = -10025;
				BaseUI.notifyUI ( 56 , -1 , engResp );
			}

			logDebug ( "Exit networkAuthenticate()" );
		}
	}
	/**
	 * Posts what 57 for checkQRonNetwork.
	 */
	public void QRScanReq(AudroQRScanReq mQRScanReqObj)
	{
		logDebug ("Inside QRScanReq()");

		if ( mAppEngHandler == null )
		{
			logError ("Inside QRScanReq() : mAppEngHandler is null.");
		}
		else
		{
			Message msg = mAppEngHandler.obtainMessage( 57 , "QRScan Request" );
			msg.obj = mQRScanReqObj;
			mAppEngHandler.sendMessage(msg);

			logDebug( "Exit QRScanReq()" );
		}
	}
	/**
	 * Sends a QR scan request and reports under UI id 58. Unlike the other workers, every failure
	 * path also puts a text for the user in mObject. That text is a fixed message for local
	 * failures, EnglishProperties.AUDROSR_EMSG for an empty reply, and the server's retVal.msg for
	 * any retCode other than SUCCESS.
	 */
	public void checkQRonNetwork(AudroQRScanReq mQRScanReq)
	{
		logDebug ( "Inside checkQRonNetwork()" );
		EngineResponse engResp  = new EngineResponse();

		if ( mQRScanReq == null )
		{
			logError ("Inside checkQRonNetwork() : loginReq obj is null.");
			engResp.respCode = -10001;
			engResp.mObject = "There is some problem. Please check your network connection or try again later";
			BaseUI.notifyUI ( 58 , -1 , engResp );
		}
		else if ( mNetwork == null )
		{
			logError ("Inside checkQRonNetwork() : mNetwork obj is null.");
			engResp.respCode = -10001;
			engResp.mObject = "There is some problem. Please check your network connection or try again later";
			BaseUI.notifyUI ( 58 , -1 , engResp );
		}
		else if ( mNetwork.isNetworkAvailable () == false )
		{
			logError ("Inside checkQRonNetwork() : Network is not Available.");
			engResp.respCode = -10007;
			engResp.mObject = "There is some problem. Please check your network connection or try again later";
			BaseUI.notifyUI ( 58 , -1 , engResp );
		}
		else
		{
			ObjectMapper mapper = new ObjectMapper ();

			try
			{
				String reqStr = mapper.writeValueAsString(mQRScanReq);
				logDebug ( "Inside checkQRonNetwork() : reqStr :" + reqStr );
				System.out.println("JSON_RESPONSE_QR="+reqStr);
				NetworkResponse netResp = mNetwork.sendServerReq ( "service.php" ,  reqStr);
				engResp.respCode = netResp.netRespCode;
				engResp.resStr = netResp.respStr;

				if ( engResp.resStr == null )
				{
					engResp.respCode = -10023;
					engResp.mObject = EnglishProperties.AUDROSR_EMSG;
					BaseUI.notifyUI ( 58 , -1 , engResp );
					logError ("Inside checkQRonNetwork() : resStr is null");
					return;
				}
				else
				{
					JSONObject responseOject = new JSONObject(netResp.respStr );

					if( !responseOject.get("retCode").equals("SUCCESS"))
					{
						engResp.respCode = -10035;
						engResp.mObject = responseOject.getJSONObject("retVal").get("msg");
						BaseUI.notifyUI ( 58 , -1 , engResp );

						return;
					}
					else if( responseOject.get("retCode").equals("SUCCESS"))
					{
						// On SUCCESS the UI gets 100 and the whole JSONObject, leaving field
						// extraction to the receiver.
						engResp.respCode = 100;
						engResp.mObject = responseOject;
					}
					BaseUI.notifyUI ( 58 , -1 , engResp );
					logDebug ( "Inside checkQRonNetwork() : resStr :" + engResp.resStr );
				}
			}
			catch (JSONException e )
			{
				logError ("Inside checkQRonNetwork() : JsonGenerationException : " + e);
				engResp.respCode = -10024;
				engResp.mObject = "There is some problem. Please check your network connection or try again later";
				BaseUI.notifyUI ( 58 , -1 , engResp );
			}
			catch (JsonGenerationException e)
			{
				logError ( "Inside checkQRonNetwork() : JsonGenerationException : " + e );
				engResp.respCode = -10024;
				engResp.mObject = "There is some problem. Please check your network connection or try again later";
				BaseUI.notifyUI ( 58 , -1 , engResp );
			}
			catch (JsonMappingException e)
			{
				logError ( "Inside checkQRonNetwork() : JsonMappingException : " + e );
				engResp.respCode = -10024;
				engResp.mObject = "There is some problem. Please check your network connection or try again later";
				BaseUI.notifyUI ( 58 , -1 , engResp );
			}
			catch (IOException e)
			{
				logError ( "Inside checkQRonNetwork() : IOException : " + e );
				engResp.respCode = -10025;
				engResp.mObject = "There is some problem. Please check your network connection or try again later";
				BaseUI.notifyUI ( 58 , -1 , engResp );
			}

			logDebug ( "Exit checkQRonNetwork()" );
		}
	}

    /*
     * Background thread of the engine: parses the stored practice data into XML
     * and runs the course validation and chapter content requests.
     */
    /**
     * Used to squeek out a handle to the handler lopper.
     *
     */

    public class LoopThread extends Thread {
        /**
         * run prepares a looper for this thread, creates mAppEngHandler bound to it and then
         * blocks in Looper.loop. Every queued request is therefore handled one at a time on this
         * thread, in the order posted.
         */
        @Override
        public void run() {
            logDebug("Inside Looper : run()");
            Looper.prepare();
            mAppEngHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Each case unpacks what its posting method packed into obj, arg1 and arg2.
                    // Codes 1, 42 and 48 are posted by the workers themselves after a successful
                    // reply, and codes with no case are ignored.
                    switch (msg.what) {
                        // file download request
                        case 8: {

                            logDebug("Inside  Looper : FILE_DOWNLOAD_REQ");
                            // obj holds the file URL, arg1 the zip type and arg2 the source, as
                            // packed by downloadFileReq.
                            String fName = (String) msg.obj;
                            int downloadZipType = msg.arg1;
                            int source = msg.arg2;
                            dowloadFile(fName, downloadZipType, source);
                        }
                        break;
                        // parse request
                        case 6: {
                            logDebug("Inside Looper : PARSE_REQ");
                            String scnID = (String) msg.obj;
                            pracParseXml(scnID);

                        }
                        break;

                        // synchronize request
                        case 17: {
                            // The sync manager's init is called on this engine thread, so later
                            // queued requests wait until it returns.
                            mSyncManger.init();
                        }
                        break;
                        // ====================With ADuro server Req ==================
                        // login request
                        case 0: {
                            // loginId and password are copied before the network call because the
                            // response case reads them to build the user row.
                            loginReq = (AduroLoginReq) msg.obj;
                            loginId = loginReq.getParam().getLogin();
                            password = loginReq.getParam().getPassword();
                            networkAuthenticate(loginReq);
                        }
                        break;
                        // token update request
                        case 3: {
                            AduroLoginReq login1Req = (AduroLoginReq) msg.obj;
                            tokenUpdate(login1Req);
                        }
                        break;
                        // login response
                        case 1: {
                            // Runs after networkAuthenticate or registration posts a successful
                            // AduroLoginResp. It stores the token, turns the packages in retVal
                            // into product, course, category and mapping rows, and writes them
                            // table by table. It then stores the user row and preferences and
                            // reports 100 with the response under UI id 1. A failed write reports
                            // -10000 and stops at that point, leaving earlier tables written.
                            EngineResponse engResp = new EngineResponse();
                            AduroLoginResp mLoginResp = (AduroLoginResp) msg.obj;
                            if(mLoginResp == null){
                                engResp.respCode = -10023;
                                BaseUI.notifyUI(1, -1, engResp);
                                // This return leaves handleMessage only, so the looper keeps
                                // serving later messages.
                                return;
                            }

                            // The token is kept both in the static field for later requests and in
                            // the MyPreferences file under "Token"; apply writes the preference
                            // asynchronously.
                            token = mLoginResp.getRetVal().getToken();
                            SharedPreferences mSP =  mContext.getSharedPreferences(
                                    "MyPreferences", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor =  mSP.edit();
                            editor.putString("Token",  mLoginResp.getRetVal().getToken()); // Storing string
                            editor.apply();

                            logDebug("Inside Looper LOGIN_RESP : token :" + token);

                            // timestamp is taken before the tables are written and is stored later
                            // as CurrentLoginTime.
                            long timestamp = new Date().getTime();
                            ArrayList<LicenseInfoBean>mPackageInfoList = (ArrayList<LicenseInfoBean>) mLoginResp.getRetVal().getPackageInfo() ;

                            if(mPackageInfoList == null){
                                engResp.respCode = -10023;
                                BaseUI.notifyUI(1, -1, engResp);
                                return;
                            }

                            DateBean mDBean = new DateBean();
                            mDBean.setLongDate(new Date().getTime());

                            ArrayList<BaseBean> mProductList = new ArrayList<BaseBean>();
                            ArrayList<BaseBean> mProductCourseList = new ArrayList<>();
                            ArrayList<BaseBean> mProductCategoryList = new ArrayList<>();
                            ArrayList<BaseBean> mCategoryCourseList = new ArrayList<>();


                            ArrayList<BaseBean> mCourseList = new ArrayList<BaseBean>();
                            ArrayList<BaseBean> mCategoryList = new ArrayList<BaseBean>();

                            HashMap<String, Integer> courseMap = new HashMap<>(); // Sequence number of each course, keyed by edge id
                            int startingSequence_unlisted = 13; // First sequence number given to non-demo courses

                            if(mPackageInfoList !=null){
                                for (int i = 0;i<mPackageInfoList.size();i++) {

                                    LicenseInfoBean mPakageInfo  = mPackageInfoList.get(i);
                                    // Only the first package's code becomes the static licence key
                                    // and is saved as LicenseKey; saveCoursePrefData matches
                                    // preferences against this key.
                                    if (i==0){

                                        // Store Package Key in Config for First Time

                                        ReleaseConstant.Static_Licence_Key = mPakageInfo.getPackage_code();

                                        SharedPreferences mSPreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor11 = mSPreferences.edit();
                                        editor11.putString("LicenseKey", mPakageInfo.getPackage_code());
                                        editor11.apply();

                                    }

                                    ProductInfoBean mProductInfo = new ProductInfoBean();
                                    PackageCourseMapBean mPackageCourseMapBean = new PackageCourseMapBean();
                                    mProductInfo.setDuration_in_days(mPakageInfo.getDuration_in_days());
                                    // Every product row is written with isBlock 1 and the shared
                                    // write time of this response.
                                    mProductInfo.setIsBlock(1);
                                    mProductInfo.setPackage_code(mPakageInfo.getPackage_code());
                                    mProductInfo.setProduct_name(mPakageInfo.getProduct());
                                    mProductInfo.setProduct_code(mPakageInfo.getProduct_code());
                                    mProductInfo.setDevice_status(mPakageInfo.getDevice_status());
                                    mProductInfo.setPlatform_status(mPakageInfo.getPlatform_status());
                                    mProductInfo.setType(mPakageInfo.getType());
                                    mProductInfo.setWriteTime(mDBean);


                                    // Courses of a package are grouped by category. Each category
                                    // yields at most one category row and each course at most one
                                    // course row. The mapping lists get one row per distinct
                                    // package-course, category-course or package-category pair.
                                    ArrayList<FixedCourseBean.CategoryArr> mCourses =(ArrayList<FixedCourseBean.CategoryArr>) mPakageInfo.getCourses()
                                            ;
                                    if(mCourses !=null) {

                                        for (int j = 0; j < mCourses.size(); j++) {

                                            CategoryBean mCategoryBean = new CategoryBean();
                                            FixedCourseBean.CategoryArr catArr = mCourses.get(j);

                                            PackageCategoryMapBean mPackageCategoryMapBean = new PackageCategoryMapBean();

// ================================== Insert into Category Table=========================


                                            boolean isExists = false;
                                            // This linear scan finds a category already added by
                                            // an earlier package or category entry, comparing ids
                                            // with equals.
                                            for (int a = 0; a<mCategoryList.size();a++) {
                                                CategoryBean tempBean = (CategoryBean) mCategoryList.get(a);
                                                if (tempBean.getCategoryID().equals(catArr.getCategoryID())){
                                                    isExists = true;
                                                    break;
                                                }
                                            }
                                            if (!isExists) {
                                                mCategoryBean.setCategoryID(catArr.getCategoryID());
                                                mCategoryBean.setCategoryName(catArr.getCategoryName());
                                                mCategoryList.add(mCategoryBean);

                                            }
                                            FixedCourseBean.CourseArr mCourseArr = catArr.getCourseArr();
                                            List<FixedCourseBean.CourseData >mFixCourseList = mCourseArr.getCourseData();

                                            // A null course list skips the course and mapping rows
                                            // for this category, but the category rows are still
                                            // built.
                                            if(mFixCourseList !=null){



                                                for (int l = 0; l < mFixCourseList.size(); l++) {
                                                    FixedCourseBean.CourseData mFixCourse = mFixCourseList.get(l);
                                                    CategoryCourseMapBean mCategoryCourseMapBean = new CategoryCourseMapBean();

                                                    boolean isUnique = true;

                                                    // A course already in mCourseList from another
                                                    // package or category is not added again; the scan
                                                    // runs to the end rather than stopping at the first
                                                    // match.
                                                    for (int k = 0; k < mCourseList.size(); k++) {
                                                        CourseBean mTempCourse = (CourseBean) mCourseList.get(k);
                                                        if (mTempCourse.getcEdgeID().equals(mFixCourse.getEdgeID())){
                                                            isUnique = false;
                                                        }
                                                    }

                                                    if (isUnique) {

                                                        /// Add to Course Table
                                                        CourseBean mCourse = new CourseBean();
                                                        // New course rows start at version 0 with action "0"
                                                        // and the shared write time. data holds the course
                                                        // id, which deleteCourse later looks up by.
                                                        mCourse.setAction("0");
                                                        mCourse.setcEdgeID(mFixCourse.getEdgeID());
                                                        mCourse.setCurrentVersion(0);
                                                        mCourse.setData(mFixCourse.getCourseID());
                                                        mCourse.setDesc(mFixCourse.getDesc());
                                                        mCourse.setName(mFixCourse.getName());
                                                        mCourse.setImgPath(mFixCourse.getImgPath());
                                                        mCourse.setStatus(mFixCourse.getStatus());
                                                        mCourse.setWriteTime(mDBean);
                                                        // isDemo, totalChapters and downloadedChapters must
                                                        // hold integer text; parseInt throws otherwise, and
                                                        // nothing in this handler catches it.
                                                        mCourse.setIsDemo(Integer.parseInt(mFixCourse.getIsDemo()));

                                                        mCourse.setTotalChapter(Integer.parseInt(mFixCourse.getTotalChapters()));
                                                        mCourse.setDownloadChapterCount(Integer.parseInt(mFixCourse.getDownloadedChapters()));

                                                        // thi filed is required to hold Home Page Bg
                                                        SharedPreferences sp = mContext.getSharedPreferences(
                                                                "MyPreferences", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor editor11 = sp.edit();
                                                        // The background image path is stored under the
                                                        // course id plus "_BG", so course id 7 gives key
                                                        // "7_BG".
                                                        editor11.putString(mFixCourse.getCourseID()+"_BG",mFixCourse.getImgPathBg());
                                                        editor11.commit();

                                                        // Demo courses get sequence 0, the others an increasing sequence

                                                        if (Integer.parseInt(mFixCourse.getIsDemo()) == 1)
                                                        {
                                                            courseMap.put(mCourse.getcEdgeID(),0);
                                                       }
                                                       else {

                                                            // Example: a non-demo, a demo and a non-demo course
                                                            // in that order get 13, 0 and 14. The counter
                                                            // advances only for non-demo courses, and only when
                                                            // a course is new.
                                                            courseMap.put(mCourse.getcEdgeID(), startingSequence_unlisted);

                                                            startingSequence_unlisted++;
                                                        }
                                // ======================= Selected Theme Id is hard coded to the second course here ===========================
                                                        if (l == 1)
                                                        {
                                                            // This runs only when the course at index 1 is new
                                                            // to mCourseList, and a later category with a new
                                                            // second course overwrites the value.
                                                            SharedPreferences mSPreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                                                            SharedPreferences.Editor editor111 = mSPreferences.edit();
                                                            editor111.putString("selectedTheme", mFixCourse.getEdgeID());
                                                            editor111.commit();
                                                        }

                                // ======================================================================
                                                        mCourseList.add(mCourse);
                                                    }

                                                    // Package-course pairs are deduplicated on both the
                                                    // package code and the course edge id.
                                                    boolean isExistes = false;
                                                    for (int a = 0; a<mProductCourseList.size();a++) {
                                                        PackageCourseMapBean tempBean = (PackageCourseMapBean) mProductCourseList.get(a);
                                                        if (tempBean.getPackage_code().equals(mPakageInfo.getPackage_code())
                                                                && tempBean.getcEdgeID().equals(mFixCourse.getEdgeID())
                                                                ){

                                                            isExistes = true;
                                                            break;
                                                        }
                                                    }
                                                    if (!isExistes) {
                                                        mPackageCourseMapBean.setPackage_code(mPakageInfo.getPackage_code());
                                                        mPackageCourseMapBean.setcEdgeID(mFixCourse.getEdgeID());

                                                        mProductCourseList.add(mPackageCourseMapBean);
                                                    }

                                                    // Category-course pairs are deduplicated on both the
                                                    // category id and the course edge id.
                                                    boolean isExistes1 = false;
                                                    for (int a = 0; a<mCategoryCourseList.size();a++) {
                                                        CategoryCourseMapBean tempBean = (CategoryCourseMapBean) mCategoryCourseList.get(a);
                                                        if (tempBean.getCategoryID().equals(catArr.getCategoryID())
                                                                && tempBean.getcEdgeID().equals(mFixCourse.getEdgeID())
                                                                ){
                                                            isExistes1 = true;
                                                            break;

                                                        }
                                                    }
                                                    if (!isExistes1) {

                                                        mCategoryCourseMapBean.setCategoryID(catArr.getCategoryID());
                                                        mCategoryCourseMapBean.setcEdgeID(mFixCourse.getEdgeID());
                                                        mCategoryCourseList.add(mCategoryCourseMapBean);
                                                    }
                                                }// for 2nd sub loop


                                            }
                                            // The whole course sequence map is serialized with
                                            // Gson and saved after every category. The stored
                                            // JSON, such as {"e1":0,"e2":13}, holds all courses
                                            // once the loops finish.
                                            SharedPreferences mSPreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                                            editor = mSPreferences.edit();
                                            Gson gson = new Gson();
                                            String json = gson.toJson(courseMap);
                                            editor.putString("sortedCourseList",json);
                                            editor.commit();

                                            // Package-category pairs are deduplicated on both the
                                            // category id and the package code.
                                            boolean isExistes = false;
                                            for (int a = 0; a<mProductCategoryList.size();a++) {
                                                PackageCategoryMapBean tempBean = (PackageCategoryMapBean) mProductCategoryList.get(a);
                                                if (tempBean.getCategoryID().equals(catArr.getCategoryID())
                                                        && tempBean.getPackage_code().equals(mPakageInfo.getPackage_code())
                                                        ){
                                                    isExistes = true;
                                                    break;
                                                }
                                            }
                                            if (!isExistes) {
                                                mPackageCategoryMapBean.setCategoryID(catArr.getCategoryID());
                                                mPackageCategoryMapBean.setPackage_code(mPakageInfo.getPackage_code());

                                                mProductCategoryList.add(mPackageCategoryMapBean);
                                            }

                                        }//Category for loop
                                    }


                                    // One product row is added per package, whether or not it
                                    // listed any courses.
                                    mProductList.add(mProductInfo);

                                } // for 1st loop
                            }


                            // ======================  Insert into Package Table =================================
                            int inst = mAppEngine.inserIntoDb(DeviceTableType.PackageInfo_Table ,mProductList);
                            // An empty product list passes; only a failed non-empty insert stops
                            // the login with -10000. The same rule applies to each insert below.
                            if (inst <=0 && mProductList.size()>0) {
                                logError("Inside saveUserInfoFromAudro() : not insert in PackageInfoTable.");
                                engResp.respCode = -10000;
                                BaseUI.notifyUI(1, -1, engResp);

                                return;
                            }


                            // ======================  Insert into Course Table =================================
                            mAppEngine.deleteRow(DeviceTableType.CourseTable_UPdate ,null,null);
                            // The course table is cleared before the new course rows go in, so it
                            // holds exactly the courses of this login; the other tables are only
                            // appended to.
                            inst = mAppEngine.inserIntoDb(DeviceTableType.CourseTable_UPdate ,mCourseList);
                            if (inst <=0 && mCourseList.size()>0) {
                                logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");
                                engResp.respCode = -10000;
                                BaseUI.notifyUI(1, -1, engResp);

                                return;
                            }


                            // ======================  Insert into Package Course  Map Table =================================
                            inst = mAppEngine.inserIntoDb(DeviceTableType.PackageCourseMapInfo_Table ,mProductCourseList);
                            if (inst <=0 && mProductCourseList.size()>0) {
                                logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");
                                engResp.respCode = -10000;
                                BaseUI.notifyUI(1, -1, engResp);

                                return;
                            }


                            // ======================  Insert into Category Table =================================
                            inst = mAppEngine.inserIntoDb(DeviceTableType.Category_Table ,mCategoryList);
                            if (inst <=0 && mCategoryList.size()>0) {
                                logError("Inside Category_Table() : not insert in Category_Table.");
                                engResp.respCode = -10000;
                                BaseUI.notifyUI(1, -1, engResp);

                                return;
                            }

                            // ======================  Insert into Category_Course Table =================================
                            inst = mAppEngine.inserIntoDb(DeviceTableType.Category_Course_Mapping_Table ,mCategoryCourseList);
                            if (inst <=0 && mCategoryCourseList.size()>0) {
                                logError("Inside Category_Table() : not insert in Category_Table.");
                                engResp.respCode = -10000;
                                BaseUI.notifyUI(1, -1, engResp);

                                return;
                            }


                            // ======================  Insert into Category_Package Table =================================
                            inst = mAppEngine.inserIntoDb(DeviceTableType.Category_Package_Mapping_Table ,mProductCategoryList);
                            if (inst <=0 && mProductCategoryList.size()>0) {
                                logError("Inside Category_Table() : not insert in Category_Table.");
                                engResp.respCode = -10000;
                                BaseUI.notifyUI(1, -1, engResp);

                                return;
                            }



                            // The user row uses the loginId and password captured when the request
                            // was queued, plus the name from the response.
                            if (saveUserInfoFromAudro(loginId,password,mLoginResp.getRetVal().getName()) == false)
                            {

                                logError("Inside Looper LOGIN_RESP : error in saveUserInfoFromAudro()");
                                engResp.respCode = -10000;
                                BaseUI.notifyUI(1, -1, engResp);

                                return;
                            }
                            // Login time, user id and referral code go to preferences in one
                            // apply. A missing referral code is stored and published as an empty
                            // string.
                            SharedPreferences sp = mContext.getSharedPreferences(
                                    "MyPreferences", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putLong("CurrentLoginTime",timestamp);
                            edit.putString("LoginId",mLoginResp.getRetVal().getUser_id());

                            if (mLoginResp.getRetVal().getRefer_code() == null)
                            {
                                edit.putString("ReferCode","");
                                AppConfig.REFERRAL_CODE = "";

                            }
                            else {
                                edit.putString("ReferCode", mLoginResp.getRetVal().getRefer_code());
                                AppConfig.REFERRAL_CODE = mLoginResp.getRetVal().getRefer_code();
                            }

                            edit.apply();

                            // ============= We have to on off this flag seperatly for multiple and predifned=====================
                            String app_mode = "Predefined";
                             if (app_mode.equalsIgnoreCase("Multiple"))
                             {
                                 ReleaseConstant.IS_SKIP_ADD_COUSRSE =false;

                                 SharedPreferences sp1 =  mContext.getSharedPreferences(
                                         "MyPreferences", Context.MODE_PRIVATE);
                                 edit =  sp1.edit();
                                 edit.putBoolean("SKIP_COURSE",false); // Storing boolean
                                 edit.putString("COURSE_CODE","");
                                 edit.apply(); // commit changes


                             }
                            else if (app_mode.equalsIgnoreCase("Predefined"))
                             {
                                 // Predefined mode turns the fixed-course flag on in
                                 // ReleaseConstant and in preferences, keeps skip-course off and
                                 // clears COURSE_CODE; commit writes synchronously.
                                 ReleaseConstant.IS_SKIP_ADD_COUSRSE = false;

                                 ReleaseConstant.FIXED_COURSE_FLAG = true;

                                 ObjectMapper mapper = new ObjectMapper();

                                 SharedPreferences sp1 =  mContext.getSharedPreferences(
                                         "MyPreferences", Context.MODE_PRIVATE);
                                 edit =  sp1.edit();
                                 edit.putBoolean("SKIP_COURSE",false); // Storing boolean
                                 edit.putBoolean("FIXED_COURSE",true); // Storing boolean
                                 edit.putString("COURSE_CODE","");
                                 edit.commit(); // commit changes

                             }


                            AppUtility mAppUtility = new AppUtility(mContext,mElogger);

                            // A stored push token, if any, is registered for this user by queueing
                            // what 54 behind the current message.
                            if (mAppUtility.getTokenFromPref() != null && mAppUtility.getTokenFromPref().length()>0 )
                            {
                                registerTokenonServer(mAppUtility.getTokenFromPref(),mLoginResp.getRetVal().getUser_id());
                            }

                            // The UI success notice comes last, after every table and preference
                            // has been written.
                            engResp.mObject = mLoginResp;
                            engResp.respCode = 100;
                            BaseUI.notifyUI(1, -1, engResp);
                        }
                        break;
                        // ============= Send Course Download Notification to  Audro  ===================
                        case 40 :
                        {
                            courseDldReq = (AduroCourseDldNotiFyReq) msg.obj;
                            networkCourseDldNotify(courseDldReq);

                        }
                        break;
                        // ============= Send Validate Course Required

                        case 41 :
                        {
                            // The validation request is kept in courseValidateReq and sent at
                            // once; its success comes back as what 42.
                            courseValidateReq = (AudroValidateCourseDldReq) msg.obj;
                            networkValidateCourseDownload(courseValidateReq);

                        }
                        break;
                        // ============= Get Response Regarding course Download Validate
                        case 42 : {

                            // Runs after networkValidateCourseDownload posts a successful reply.
                            // retVal.status "1" gives 100, "0" gives -10032 and "2" gives -10033,
                            // each with the response in mObject under UI id 42. Any other status
                            // sends nothing.
                            EngineResponse engResp = new EngineResponse();
                            AudroValidateCourseDldResp mValidateResp = (AudroValidateCourseDldResp) msg.obj;

                            if(mValidateResp == null){
                                engResp.respCode = -10023;
                                BaseUI.notifyUI(42, -1, engResp);
                                return;
                            }
                            // retVal is non-null here because the poster only sends replies that
                            // carry one.
                            String status = mValidateResp.getRetVal().getStatus();

                            logDebug("Inside Looper LOGIN_RESP : token :" + token);
                            engResp.mObject = msg.obj;
                            if (status.equals("1"))
                            {
                                logError("Inside Looper CAN_DOWNLOAD_COURSE_RESP : error in saveUserInfoFromAudro()");
                                engResp.respCode = 100;

                                BaseUI.notifyUI(42, -1, engResp);

                            }
                            else if (status.equals("0"))
                            {
                                logError("Inside Looper CAN_DOWNLOAD_COURSE_RESP : error in saveUserInfoFromAudro()");

                                engResp.respCode = -10032;

                                BaseUI.notifyUI(42, -1, engResp);

                            }
                            else if (status.equals("2")) {
                                logError("Inside Looper CAN_DOWNLOAD_COURSE_RESP : error in saveUserInfoFromAudro()");

                                engResp.respCode = -10033;

                                BaseUI.notifyUI(42, -1, engResp);

                            }
                        }
                        break;
                        // check course version update
                        case 43:
                        {
                            AudroCheckVersionReq versionCheckReq = (AudroCheckVersionReq) msg.obj;
                            checkUpdate_Course(versionCheckReq);
                        }
                        break;
                        // chapter content download request
                        case 47 :
                        {
                            chapterContentDldReq = (AudroChapterDldReq) msg.obj;
                            networkChapterContentDld(chapterContentDldReq);
                        }
                        break;
                        // chapter content download response
                        case 48 : {

                            // Runs after networkChapterContentDld posts a SUCCESS reply. Status
                            // "1" gives 100 and any other status gives -10000, both under UI id 48
                            // with the response attached.
                            EngineResponse engResp = new EngineResponse();
                            AudroChapterContentDldResp mChapterContentResp = (AudroChapterContentDldResp) msg.obj;

                            if(mChapterContentResp == null){
                                engResp.respCode = -10023;
                                BaseUI.notifyUI(48, -1, engResp);
                                return;
                            }
                            String status = mChapterContentResp.getRetVal().getStatus();

                            logDebug("Inside Looper LOGIN_RESP : token :" + token);
                            engResp.mObject = msg.obj;
                            if (status.equals("1"))
                            {
                                logError("Inside Looper DOWNLOAD_CHAPTER_CONTENT_RESP : error in saveUserInfoFromAudro()");
                                engResp.respCode = 100;

                                BaseUI.notifyUI(48, -1, engResp);

                            }
                            else
                            {
                                logError("Inside Looper DOWNLOAD_CHAPTER_CONTENT_RESP : error in saveUserInfoFromAudro()");
                                engResp.respCode = -10000;

                                BaseUI.notifyUI(48, -1, engResp);
                            }

                        }
                        break;
                        // delete the course directory
                        case 37:
                        {
                            // Removes the course folder under APP_ROOT_DIR named by obj, without
                            // touching the database.
                            String ccode = (String) msg.obj;
                            String path = AppConfig.APP_ROOT_DIR+File.separator+ccode;
                            AppUtility mAPUtility = new AppUtility(mContext,mElogger);
                            mAPUtility.deleteDirectory(new File(path));
                        }break;
                        // delete a course
                        case 39:
                        {

                            // obj is the course code and arg1 the source, as packed by
                            // addEventFrCouseDelete.
                            String ccode = (String) msg.obj;
                            int source = msg.arg1;
                            deleteCourse(ccode,source);
                        }
                        break;
                        // add package code request
                        case 50:
                        {
                            // The request is stored in the field it shares with case 53 before the
                            // worker runs.
                            addPackageCodeReq = (AudroAddPAckageCodeReq) msg.obj;
                            addPackageCodeReq(addPackageCodeReq);
                        }
                        break;

                        // word of the day request
                        case 55:
                        {
                            AudroGetWordReqBean getWordReqBean = (AudroGetWordReqBean) msg.obj;
                            getWordofDayReq(getWordReqBean);
                        }
                        break;
                        // FCM token registration request
                        case 54:
                        {
                            // This case is reached from callers of registerFCMTokenReq and from
                            // the login response through registerTokenonServer.
                            AudroFCMRegReq fcmRegReq = (AudroFCMRegReq) msg.obj;
                            registerFCMToken(fcmRegReq);
                        }
                        break;
                        // get package code request
                        case 53:
                        {
                            // Shares the addPackageCodeReq field with case 50 but calls
                            // getPackageCodeReq.
                            addPackageCodeReq = (AudroAddPAckageCodeReq) msg.obj;
                            getPackageCodeReq(addPackageCodeReq);
                        }
                        break;
                        // QR scan request
                        case 57:
                        {
                            AudroQRScanReq mQRScanReq = (AudroQRScanReq) msg.obj;
                            checkQRonNetwork(mQRScanReq);
                        }
                        break;
                        // buy package request
                        case 22 :
                        {
                            AudroPkgReq mAPReq = (AudroPkgReq) msg.obj;
                            buyPackageFrIPPApp(mAPReq);
                        }break;

                        // registration request
                        case 20 :
                        {
                            RegistrationReq mRegReq = (RegistrationReq) msg.obj;
                            registration(mRegReq);
                        }break;
                        // notify the UI with a success response
                        case 18:
                        {
                            // Sync completion needs no work here; the UI just gets 100 under id
                            // 18.
                            EngineResponse engSResp = new EngineResponse();
                            engSResp.respCode = 100;
                            BaseUI.notifyUI(18, -1, engSResp);
                        }break;
                        // pre-registration request
                        case 59 :
                        {
                            RegistrationReq mPreRegReq = (RegistrationReq) msg.obj;
                            Preregistration(mPreRegReq);
                        }break;
                        // forgot password request
                        case 19 :
                        {
                            ForgotPassReq mFPReq = (ForgotPassReq) msg.obj;
                            forgotPassword(mFPReq);
                        }break;

                        default:
                            break;
                    } // end of switch

                }
            };
            // Looper.loop blocks until the looper quits, so this thread serves the handler for as
            // long as it runs.
            Looper.loop();
        }

		/**
		 * Wraps the value in double quotes and doubles any double quote inside, so a"b becomes
		 * "a""b"; pracParseXml builds its where clauses with it.
		 */
		private String quoteValue(Object value) {
			return "\"" + String.valueOf(value).replace("\"", "\"\"") + "\"";
		}

		/**
		 * Makes sure the content under one scenario is in the database. For each scenario row with
		 * that edge id it walks the exercises. A concept exercise (catType 6) gets its
		 * conversation XML saved. A practice exercise (catType 8) has each practice saved as
		 * conversation plus watch data (practice catType 8) or as vocabulary words (practice
		 * catType 10). Content that already has rows is skipped, so repeated calls do not
		 * duplicate it. The UI gets 100 under id 6, or -10000 at the first missing list or failed
		 * save.
		 */
		private void pracParseXml(String scnID) {
			 EngineResponse engPResp = new EngineResponse();
			
			 if (scnID == null){
				 
				 logDebug("Inside pracParseXml() : scnID is null.");
				 engPResp.respCode = -10000;
				 BaseUI.notifyUI(6,
	             		-1, engPResp);
				 
				 return;
			 }
			
			String whereClause = "scnEdgeID = " + quoteValue(scnID);
			ArrayList<BaseBean> mScnList = mAppEngine.getInfoList(7, whereClause);
			
			if(mScnList == null || mScnList.size() <= 0){
				logDebug("Inside pracParseXml() : mScnList is null.");
				engPResp.respCode = -10000;
				BaseUI.notifyUI(6,
	             		-1, engPResp);
				return;
			}else {
				int scnListSize = mScnList.size();
				logDebug("Inside  pracParseXml() scnListSize : " + scnListSize);

				for (int i = 0; i < scnListSize; i++) {
					ScenarioBean mSBean = (ScenarioBean) mScnList.get(i);
					if (mSBean != null) {
						whereClause = "scnEdgeID = " + quoteValue(mSBean.getScnEdgeID());
						ArrayList<BaseBean> mExList = mAppEngine.getInfoList(8, whereClause);
						// A scenario without exercises aborts the whole parse with -10000, even if
						// earlier scenarios were already saved.
						if(mExList == null || mExList.size() <= 0){
							logDebug("Inside pracParseXml() : mExList is null.");
							engPResp.respCode = -10000;
							BaseUI.notifyUI(6,
				             		-1, engPResp);
							return;
						}else {
							int exListSize = mExList.size();
							logDebug("Inside pracParseXml() exListSize : " + exListSize );
							
							for(int j=0; j<exListSize; j++ ){
								ExerciseBean mEXBean = (ExerciseBean) mExList.get(j);
								String exerciseID = mEXBean.getExEdgeID();
								if (mEXBean != null) {
									switch (mEXBean.getCatType()) {
									
									case 6:{
										
										logDebug("Inside pracParseXml() CONCEPT_XML : "+ mEXBean.getData() );
										whereClause = "pracEdgeID = " + quoteValue(mEXBean.getExEdgeID());
										ArrayList<BaseBean> mConvList =mAppEngine.getInfoList(11, whereClause);
										// The conversation table is checked by a pracEdgeID equal
										// to the exercise's edge id, which is the id saveConvXml
										// stores for concept content.
										if(mConvList == null || mConvList.size() <= 0){// If mConvList has not data then save data.
											
											boolean isCValue = saveConvXml(mEXBean.getExEdgeID(), mEXBean.getData(), mEXBean.getCatType());
											
											if(isCValue == false){
												logDebug("Inside pracParseXml() : Error in  saveConvXml()");
												engPResp.respCode = -10000;
												BaseUI.notifyUI(6,
									             		-1, engPResp);
												return;
											}
										
										}
									}
										break;
									case 8 :{
										
								              // Practices are looked up by their parent exercise
								              // id; having no practices simply ends this exercise,
								              // without an error.
								              whereClause = "exEdgeID = " + quoteValue(exerciseID);
								              ArrayList<BaseBean> mPList = mAppEngine.getInfoList(10,
								                   whereClause);
								              if(mPList == null || mPList.size() <= 0){
									          break;	
								              }else {
												int pListSize = mPList.size();
												logDebug("Inside pracParseXml() pListSize : "  + pListSize );

												for (int k = 0; k < pListSize; k++) {
													PracticeBean mPrBean = (PracticeBean) mPList.get(k);
													if (mPrBean != null) {
														switch (mPrBean.getCatType()) {
														case 8: {
															logDebug("Inside pracParseXml() PRACTICE : "+ mPrBean.getData());

															whereClause = "pracEdgeID = " + quoteValue(mPrBean.getPracEdgeID());
															ArrayList<BaseBean> mPracList = getInfoList(11, whereClause);
															
															if(mPracList == null || mPracList.size() <= 0){
																// saveConvXml runs before saveWatchXml because both
																// read AppConstant.mConversationList. The first
																// parses data as type 8 and clears the list after
																// saving; the second parses data2 as type 13 into a
																// fresh list. Only the conversation result decides
																// failure, and the watch result is not checked.
																boolean isPValue = saveConvXml(mPrBean.getPracEdgeID(), mPrBean.getData(), mPrBean.getCatType());
																saveWatchXml(mPrBean.getPracEdgeID(), mPrBean.getData2(), 13);
																if(isPValue == false){
																	logDebug("Inside pracParseXml() PRACTICE : Error in  saveConvXml()");
																	engPResp.respCode = -10000;
																	BaseUI.notifyUI(6,
														             		-1, engPResp);
																	return;
																}
																
															} 
														}
															break;
														case 10: {
															logDebug("Inside pracParseXml() VOCAB_PRACTICE_XML : "+ mPrBean.getData());

															// Vocabulary words are keyed by edgeID, which
															// saveVocabularyXml fills from the practice edge id.
															whereClause = "edgeID = " + quoteValue(mPrBean.getPracEdgeID());
															ArrayList<BaseBean> mVList = getInfoList(13, whereClause);
															
															if(mVList == null || mVList.size() <= 0){// If mVList has not data then save data.
																
																boolean isVValue = saveVocabularyXml(mPrBean);
																
																if(isVValue == false){
																	logDebug("Inside pracParseXml() VOCAB_PRACTICE_XML : Error in  saveVocabularyXml()");
																	engPResp.respCode = -10000;
																	BaseUI.notifyUI(6,
														             		-1, engPResp);
																	return;
																}
															}
														}
															break;
														default:
															logDebug("Inside pracParseXml() practice Type not match.");

															break;
														}
													}
												}
								              }
							           }
										
										break;
									default:{
										logDebug("Inside pracParseXml() exType not match.");
									}
										break;
									}					
								}	
							}
						}
					}
				}
				// Reached only when no scenario, exercise or save failed.
				engPResp.respCode = 100;
				BaseUI.notifyUI(6,
	             		-1, engPResp);
			}
		}
		
		
		/**
		 * Asks the server whether a course may be downloaded. The reply is read field by field
		 * with org.json into an AudroValidateCourseDldResp. A SUCCESS reply with retVal is posted
		 * back to this handler as what 42, where the status is turned into the UI code; other
		 * outcomes are reported directly under UI id 42.
		 */
		private void networkValidateCourseDownload(AudroValidateCourseDldReq validateCourseDldReq) {
			 logDebug("Inside networkAuthenticate()");
	         EngineResponse engResp = new EngineResponse();
	         AudroValidateCourseDldResp mValidateCourseResp = new AudroValidateCourseDldResp();
	         if (validateCourseDldReq == null) {
	            logError("Inside networkAuthenticate() : loginReq obj is null.");
	            engResp.respCode = -10001;
	            BaseUI.notifyUI(42,
	                  -1, engResp);
	            return;
	         }
	          
	         if (mNetwork == null) {
	            logError("Inside networkvalidateCourseDownload() : mNetwork obj is null.");
	            engResp.respCode = -10001;
	            BaseUI.notifyUI(42,
	                  -1, engResp);
	            return;
	            
	         }
	         if (mNetwork.isNetworkAvailable() == false) {
	            logError("Inside networkvalidateCourseDownload() : Network is not Available.");
	            engResp.respCode = -10007;
	            BaseUI.notifyUI(42,
	                  -1, engResp);
	            return;
	            
	         }
	         ObjectMapper mapper = new ObjectMapper();
	         try {
	            String reqStr = mapper.writeValueAsString(validateCourseDldReq);
	            logDebug("Inside networkAuthenticate() : reqStr :" + reqStr);
	            NetworkResponse netResp = mNetwork.sendServerReq("service.php", reqStr);
	            engResp.respCode = netResp.netRespCode;
	            engResp.resStr = netResp.respStr;
	            if (engResp.resStr == null) {
	               engResp.respCode = -10023;
	               BaseUI.notifyUI(42,
	                     -1, engResp);
	               logError("Inside networkAuthenticate() : resStr is null");
	               return;
	            } 
	           
	            // getString and getJSONObject throw JSONException for any missing field, so
	            // retCode, retStat and retVal's course_code, status and msg are all required. The
	            // first catch reports a missing field as -10024.
	            JSONObject responseOject = new JSONObject(netResp.respStr);
	            mValidateCourseResp.setRetCode(responseOject
	                  .getString("retCode"));
	            mValidateCourseResp.setRetStat(responseOject
	                  .getString("retStat"));
	            CourseValidateParam courseParam = new CourseValidateParam();
	            JSONObject courseObject = responseOject
	                  .getJSONObject("retVal");
	            courseParam.setCourse_code(courseObject.getString("course_code"));
	            courseParam.setStatus(courseObject
		                  .getString("status"));
	            courseParam.setMsg(courseObject
		                  .getString("msg"));
	            // courseArr is read only when status is "1", so refusals may omit it; otherwise it
	            // is set to null.
	            if(courseObject.getString("status").equalsIgnoreCase("1"))
	            	courseParam.setCourseArr(courseObject
			                  .getString("courseArr"));
	            else {
	            	courseParam.setCourseArr(null);
				}
	            mValidateCourseResp.setRetVal(courseParam);
	            logDebug("Inside networkAuthenticate() : resStr :" + engResp.resStr);
	            if (mValidateCourseResp == null) {
	               engResp.respCode = -10023;
	               engResp.mObject = mValidateCourseResp;
	               BaseUI.notifyUI(0,
	                     -1, engResp);
	               logError("Inside networkAuthenticate() : mLoginResp is null");
	               return;
	            } 
	            else
	            if (mValidateCourseResp.getRetCode() == null) {
	               engResp.respCode = -10023;
	               BaseUI.notifyUI(42,
	                     -1, engResp);
	               logError("Inside networkAuthenticate() : mLoginResp.getRetVal() is null");
	               return;
	            }
	            else
	            if (mValidateCourseResp.getRetCode().equalsIgnoreCase("SUCCESS") && mValidateCourseResp.getRetVal() != null) {
	               // The reply is posted instead of notified so that case 42 decides the UI code
	               // from the status.
	               Message msg = mAppEngHandler.obtainMessage(42, "Login Resp");
	               msg.obj = mValidateCourseResp;//Sending success response to the engine handler
	               mAppEngHandler.sendMessage(msg);
	            }
	            else {
				   engResp.respCode = -10023;
				   BaseUI.notifyUI(42,
	                     -1, engResp);
	            }
	         }
	         catch (JSONException e) {
	            logError("Inside networkAuthenticate() : JsonGenerationException : " + e);
	            engResp.respCode = -10024;
	            BaseUI.notifyUI(42,
	                  -1, engResp);
	         }
	         catch (JsonMappingException e) {
	            logError("Inside networkAuthenticate() : JsonMappingException : " + e);
	            engResp.respCode = -10024;
	            BaseUI.notifyUI(42,
	                  -1, engResp);
	         }
	         catch (IOException e) {
	            logError("Inside networkAuthenticate() : IOException : " + e);
	            engResp.respCode = -10025;
	            BaseUI.notifyUI(42,
	                  -1, engResp);
	         }
	         logDebug("Exit networkAuthenticate()");
	     }

		

		/**
		 * Requests a chapter's content and reads the reply into an AudroChapterContentDldResp. A
		 * null request reports under UI id 47, and the remaining outcomes under 48. A SUCCESS
		 * reply with retVal is posted back to this handler as what 48.
		 */
		private void networkChapterContentDld(AudroChapterDldReq chapterDldReq) {
			 logDebug("Inside networkAuthenticate()");
	         EngineResponse engResp = new EngineResponse();
	         AudroChapterContentDldResp mChapterContentdldResp = new AudroChapterContentDldResp();
	         if (chapterDldReq == null) {
	            logError("Inside networkAuthenticate() : loginReq obj is null.");
	            engResp.respCode = -10001;
	            BaseUI.notifyUI(47,
	                  -1, engResp);
	            return;
	         }
	          
	         if (mNetwork == null) {
	            logError("Inside networkvalidateCourseDownload() : mNetwork obj is null.");
	            engResp.respCode = -10001;
	            BaseUI.notifyUI(48,
	                  -1, engResp);
	            return;
	            
	         }
	         if (mNetwork.isNetworkAvailable() == false) {
	            logError("Inside networkvalidateCourseDownload() : Network is not Available.");
	            engResp.respCode = -10007;
	            BaseUI.notifyUI(48,
	                  -1, engResp);
	            return;
	            
	         }
	         ObjectMapper mapper = new ObjectMapper();
	         try {
	            String reqStr = mapper.writeValueAsString(chapterDldReq);
	            logDebug("Inside networkAuthenticate() : reqStr :" + reqStr);
	            NetworkResponse netResp = mNetwork.sendServerReq("service.php", reqStr);
	            engResp.respCode = netResp.netRespCode;
	            engResp.resStr = netResp.respStr;
	            if (engResp.resStr == null) {
	               engResp.respCode = -10023;
	               BaseUI.notifyUI(48,
	                     -1, engResp);
	               logError("Inside networkAuthenticate() : resStr is null");
	               return;
	            } 
	           
	            JSONObject responseOject = new JSONObject(netResp.respStr);
	            mChapterContentdldResp.setRetCode(responseOject
	                  .getString("retCode"));
	            mChapterContentdldResp.setRetStat(responseOject
	                  .getString("retStat"));
	            // TOKEN_EXPIRED is checked before retVal is read, so such a reply yields -10036
	            // with retCode and retStat even when it carries no retVal fields.
	            if (responseOject.getString("retCode").equalsIgnoreCase("TOKEN_EXPIRED")) {
	                engResp.respCode = -10036;
	                engResp.mObject = mChapterContentdldResp;
	                BaseUI.notifyUI(48, -1, engResp);
	                logError("Inside networkAuthenticate() : mLoginResp is null");
	                return;
				}
	            ChapterContentResponse courseParam = new ChapterContentResponse();
	            JSONObject courseObject = responseOject
	                  .getJSONObject("retVal");
	            courseParam.setCourse_code(courseObject.getString("course_code"));
	            courseParam.setStatus(courseObject
		                  .getString("status"));
	            courseParam.setMsg(courseObject
		                  .getString("msg"));
	          
	            // chapComponent is required here, unlike courseArr in the validation reply.
	            courseParam.setChapComponent(courseObject
			                  .getString("chapComponent"));
	            
	            mChapterContentdldResp.setRetVal(courseParam);
	            logDebug("Inside networkAuthenticate() : resStr :" + engResp.resStr);
	            if (mChapterContentdldResp == null) {
	               engResp.respCode = -10023;
	               engResp.mObject = mChapterContentdldResp;
	               BaseUI.notifyUI(48,
	                     -1, engResp);
	               logError("Inside networkAuthenticate() : mLoginResp is null");
	               return;
	            } 
	            else
	            if (mChapterContentdldResp.getRetCode() == null) {
	               engResp.respCode = -10023;
	               BaseUI.notifyUI(48,
	                     -1, engResp);
	               logError("Inside networkAuthenticate() : mLoginResp.getRetVal() is null");
	               return;
	            }
	            else
	            if (mChapterContentdldResp.getRetCode().equalsIgnoreCase("SUCCESS") && mChapterContentdldResp.getRetVal() != null) {
	               
	               Message msg = mAppEngHandler.obtainMessage(48, "Login Resp");
	               msg.obj = mChapterContentdldResp;//Sending success response to the engine handler
	               mAppEngHandler.sendMessage(msg);
	            }
	            else {
				   engResp.respCode = -10023;
				   BaseUI.notifyUI(48,
	                     -1, engResp);
	            }
	         }
	         catch (JSONException e) {
	            logError("Inside networkAuthenticate() : JsonGenerationException : " + e);
	            engResp.respCode = -10024;
	            BaseUI.notifyUI(48,
	                  -1, engResp);
	         }
	         catch (JsonMappingException e) {
	            logError("Inside networkAuthenticate() : JsonMappingException : " + e);
	            engResp.respCode = -10024;
	            BaseUI.notifyUI(48,
	                  -1, engResp);
	         }
	         catch (IOException e) {
	            logError("Inside networkAuthenticate() : IOException : " + e);
	            engResp.respCode = -10025;
	            BaseUI.notifyUI(48,
	                  -1, engResp);
	         }
	         logDebug("Exit networkAuthenticate()");
	     }


		/**
		 * Sends the login request and sorts the reply by retCode, compared ignoring case. SUCCESS
		 * with retVal is posted back as what 1 for storage, LOGIN_FAILED reports -10027, FAILURE
		 * reports -10000 with retVal's message, and anything else reports -10023. Every failure
		 * goes to UI id 0.
		 */
		private void networkAuthenticate(AduroLoginReq loginReq) {
			logDebug("Inside networkAuthenticate()");
			EngineResponse engResp = new EngineResponse();
			
			if(loginReq == null){
				logError("Inside networkAuthenticate() : loginReq obj is null.");
				engResp.respCode = -10001;
				BaseUI.notifyUI(0, -1, engResp);
				return;
			}
			if (mNetwork == null) {
				logError("Inside networkAuthenticate() : mNetwork obj is null.");
				engResp.respCode = -10001;
				BaseUI.notifyUI(0, -1, engResp);
				return;
			}
			
			if (!mNetwork.isNetworkAvailable()) {
				logError("Inside networkAuthenticate() : Network is not Available.");
				engResp.respCode = -10007;
				BaseUI.notifyUI(0, -1, engResp);
				return;
			}

			AduroLoginResp mLoginResp = null;

			ObjectMapper mapper = new ObjectMapper();
			
			String reqStr;
			try {
				reqStr = mapper.writeValueAsString(loginReq);
				logDebug("Inside networkAuthenticate() : reqStr :"+reqStr);

				NetworkResponse netResp = mNetwork.sendServerReq("service.php", reqStr);

				engResp.respCode = netResp.netRespCode;
				engResp.resStr = netResp.respStr;
				logDebug("Login Resp: " + netResp.respStr);
				
				if(engResp.resStr == null){
					engResp.respCode = -10023;
					BaseUI.notifyUI(0, -1, engResp);
					logError("Inside networkAuthenticate() : resStr is null");
					return;
				}
				
				logDebug("Inside networkAuthenticate() : resStr :"+engResp.resStr);
				
				// Jackson maps the whole reply onto AduroLoginResp; a mapping failure lands in the
				// JsonMappingException catch as -10024.
				mLoginResp = mapper.readValue(engResp.resStr, AduroLoginResp.class);
				
				if(mLoginResp == null){
					engResp.respCode = -10023;
					BaseUI.notifyUI(0, -1, engResp);
					logError("Inside networkAuthenticate() : mLoginResp is null");
					return;
				}else if(mLoginResp.getRetCode() == null){
					engResp.respCode = -10023;
					BaseUI.notifyUI(0, -1, engResp);
					logError("Inside networkAuthenticate() : mLoginResp.getRetVal() is null");
					return;
				}
				else if(mLoginResp.getRetCode().equalsIgnoreCase("SUCCESS") && 
						mLoginResp.getRetVal()!=null){
					// The response is not reported here; case 1 stores it and then notifies the
					// UI, so the success notice only follows a complete save.
					Message msg = mAppEngHandler.obtainMessage(1, "Login Resp");
					msg.obj = mLoginResp;
					mAppEngHandler.sendMessage(msg);
				}
				else if(mLoginResp.getRetCode().equalsIgnoreCase("LOGIN_FAILED")){
					logError("Inside networkAuthenticate() : LOGIN_FAILED");
					engResp.respCode = -10027;	
					BaseUI.notifyUI(0, -1, engResp);	
					return;
				}else if(mLoginResp.getRetCode().equalsIgnoreCase("FAILURE")){					
					logError("Inside networkAuthenticate() : LOGIN_FAILED DUE TO UNIQUE CODE INVALID");
					engResp.respCode = -10000;
					engResp.mObject = mLoginResp.getRetVal().getMsg();
					BaseUI.notifyUI(0, -1, engResp);	
					return;
				}
				else{
					engResp.respCode = -10023;
					BaseUI.notifyUI(0, -1, engResp);
					return;
				}
				
			} catch (JsonGenerationException e) {
				logError("Inside networkAuthenticate() : JsonGenerationException : "+e);
				engResp.respCode = -10024;
				BaseUI.notifyUI(0, -1, engResp);
			} catch (JsonMappingException e) {
				logError("Inside networkAuthenticate() : JsonMappingException : "+e);
				engResp.respCode = 	-10024;
				BaseUI.notifyUI(0, -1, engResp);
			} catch (IOException e) {
				logError("Inside networkAuthenticate() : IOException : "+e);
				engResp.respCode = -10025;
				BaseUI.notifyUI(0, -1, engResp);
			}
			
			logDebug("Exit networkAuthenticate()");
		} // end of networkAuthenticate()
		
		
		/**
		 * Works like networkAuthenticate but parses the reply as AduroLoginResp and reports every
		 * outcome, success included, to the UI with id 40.
		 */
		private void networkCourseDldNotify(AduroCourseDldNotiFyReq courseDldReq) {
			// On success respCode keeps the network code copied from sendServerReq, since only
			// mObject is set. The refusal code checked here is FAILED, which maps to -10031.
			logDebug("Inside networkCourseDldNotify()");
				EngineResponse engResp = new EngineResponse();
				
				if(courseDldReq == null){
					logError("Inside networkCourseDldNotify() : courseDldReq obj is null.");
					engResp.respCode = -10001;
					BaseUI.notifyUI(40, -1, engResp);
					return;
				}
				if (mNetwork == null) {
					logError("Inside networkCourseDldNotify() : mNetwork obj is null.");
					engResp.respCode = -10001;
					BaseUI.notifyUI(40, -1, engResp);
					return;
				}
				
				if (!mNetwork.isNetworkAvailable()) {
					logError("Inside networkCourseDldNotify() : Network is not Available.");
					engResp.respCode = -10007;
					BaseUI.notifyUI(40, -1, engResp);
					return;
				}

				AduroLoginResp mLoginResp = null;

				ObjectMapper mapper = new ObjectMapper();
				
				String reqStr;
				try {
					reqStr = mapper.writeValueAsString(courseDldReq);
					logDebug("Inside networkCourseDldNotify() : reqStr :"+reqStr);

					NetworkResponse netResp = mNetwork.sendServerReq("service.php", reqStr);

					engResp.respCode = netResp.netRespCode;
					engResp.resStr = netResp.respStr;
					
					if(engResp.resStr == null){
						engResp.respCode = -10023;
						BaseUI.notifyUI(40, -1, engResp);
						logError("Inside networkCourseDldNotify() : resStr is null");
						return;
					}
					
					logDebug("Inside networkCourseDldNotify() : resStr :"+engResp.resStr);
					
					mLoginResp = mapper.readValue(engResp.resStr, AduroLoginResp.class);
					
					if(mLoginResp == null){
						engResp.respCode = -10023;
						BaseUI.notifyUI(40, -1, engResp);
						logError("Inside networkCourseDldNotify() : mLoginResp is null");
						return;
					}else if(mLoginResp.getRetCode() == null){
						engResp.respCode = -10023;
						BaseUI.notifyUI(40, -1, engResp);
						logError("Inside networkCourseDldNotify() : mLoginResp.getRetVal() is null");
						return;
					}else if(mLoginResp.getRetCode().equalsIgnoreCase("SUCCESS") && 
							mLoginResp.getRetVal()!=null){
						engResp.mObject = mLoginResp;
						BaseUI.notifyUI(40, -1, engResp);
					}
					else if(mLoginResp.getRetCode().equalsIgnoreCase("LOGIN_FAILED")){
						logError("Inside networkCourseDldNotify() : LOGIN_FAILED");
						engResp.respCode = -10027;	
						BaseUI.notifyUI(40, -1, engResp);	
						return;
					}else if(mLoginResp.getRetCode().equalsIgnoreCase("FAILED")){					
						logError("Inside networkCourseDldNotify() : LOGIN_FAILED DUE TO UNIQUE CODE INVALID");
						engResp.respCode = -10031;
						BaseUI.notifyUI(40, -1, engResp);	
						return;
					}
					else{
						engResp.respCode = -10023;
						BaseUI.notifyUI(40, -1, engResp);
						return;
					}
					
				} catch (JsonGenerationException e) {
					logError("Inside networkCourseDldNotify() : JsonGenerationException : "+e);
					engResp.respCode = -10024;
					BaseUI.notifyUI(40, -1, engResp);
				} catch (JsonMappingException e) {
					logError("Inside networkCourseDldNotify() : JsonMappingException : "+e);
					engResp.respCode = 	-10024;
					BaseUI.notifyUI(40, -1, engResp);
				} catch (IOException e) {
					logError("Inside networkCourseDldNotify() : IOException : "+e);
					engResp.respCode = -10025;
					BaseUI.notifyUI(40, -1, engResp);
				}

			
			logDebug("Exit networkCourseDldNotify()");
		} // end of networkCourseDldNotify()

		/**
		 * Sends a package purchase request and reports under UI id 22. Any reply Jackson can map
		 * into AudroResp is reported as 100 with the object, so its retCode is left for the
		 * receiver to read; only an empty or unmappable reply is an error.
		 */
		private void buyPackageFrIPPApp(AudroPkgReq mAPReq) {
			logDebug("Inside buyPackageFrIPPApp()");
			EngineResponse engResp = new EngineResponse();
			
			if (mAPReq == null) {
				logError("Inside buyPackageFrIPPApp() : mABReq obj is null.");
				engResp.respCode = -10001;
				BaseUI.notifyUI(22, -1, engResp);
				return;
			}
			
			if (mNetwork == null) {
				logError("Inside buyPackageFrIPPApp() : mNetwork obj is null.");
				engResp.respCode = -10001;
				BaseUI.notifyUI(22,-1, engResp);
				return;
			}
			
			if (!mNetwork.isNetworkAvailable()) {
				logError("Inside buyPackageFrIPPApp() : Network is not Available.");
				engResp.respCode = -10007;
				BaseUI.notifyUI(22, -1, engResp);
				return;
			}

			AudroResp mAResp = null;

			ObjectMapper mapper = new ObjectMapper();

			String reqStr;
			try {
				reqStr = mapper.writeValueAsString(mAPReq);
				logDebug("Inside buyPackageFrIPPApp() : reqStr :" + reqStr);

				NetworkResponse netResp = mNetwork.sendServerReq("service.php", reqStr);

				engResp.respCode = netResp.netRespCode;
				engResp.resStr = netResp.respStr;
				
				if(engResp.resStr == null){
					engResp.respCode = -10023;
					BaseUI.notifyUI(22, -1, engResp);
					logError("Inside buyPackageFrIPPApp() : resStr is null");
					return;
				}
				
				logDebug("Inside buyPackageFrIPPApp() : resStr :" + engResp.resStr);

				mAResp = mapper.readValue(engResp.resStr, AudroResp.class);
				if (mAResp == null) {
					engResp.respCode = -10023;
					BaseUI.notifyUI(22, -1, engResp);
					logError("Inside buyPackageFrIPPApp() : mLoginResp is null");
					return;
				}

				engResp.respCode = 100;
				engResp.mObject = mAResp;
				BaseUI.notifyUI(22, -1, engResp);
			}catch (JsonGenerationException e) {
				logError("Inside buyPackageFrIPPApp() : JsonGenerationException : "+e);
				engResp.respCode = -10024;
				BaseUI.notifyUI(22, -1, engResp);
			} catch (JsonMappingException e) {
				logError("Inside buyPackageFrIPPApp() : JsonMappingException : "+e);
				engResp.respCode = 	-10024;
				BaseUI.notifyUI(22, -1, engResp);
			} catch (IOException e) {
				logError("Inside buyPackageFrIPPApp() : IOException : "+e);
				engResp.respCode = -10025;
				BaseUI.notifyUI(22, -1, engResp);
			}		
			logDebug("Exit buyPackageFrIPPApp()");
		} // end of buyPackageFrIPPApp()
		

		/**
		 * Refreshes the session token with a login-style request, reporting under UI id 3. A reply
		 * without retVal gives -10023. A SUCCESS reply replaces AppEngine.token and reports 100
		 * with the response. Unlike the login path, the new token is not written to preferences.
		 */
		private void tokenUpdate(AduroLoginReq loginReq) {
			logDebug("Inside tokenUpdate()");
			EngineResponse engResp = new EngineResponse();
			
			if (loginReq == null) {
				logError("Inside tokenUpdate() : loginReq obj is null.");
				engResp.respCode = -10001;
				BaseUI.notifyUI(3,-1, engResp);
				return;
			}
			if (mNetwork == null) {
				logError("Inside tokenUpdate() : mNetwork obj is null.");
				engResp.respCode = -10001;
				BaseUI.notifyUI(3,-1, engResp);
				return;
			}


			if (!mNetwork.isNetworkAvailable()) {
				logError("Inside tokenUpdate() : Network is not Available.");
				engResp.respCode = -10007;
				BaseUI.notifyUI(3,-1, engResp);
				return;
			}

			AduroLoginResp mLoginResp = null;

			ObjectMapper mapper = new ObjectMapper();
			
			String reqStr;
			try {
				reqStr = mapper.writeValueAsString(loginReq);
				logDebug("Inside tokenUpdate() : reqStr :"+loginReq);

				NetworkResponse netResp = mNetwork.sendServerReq("service.php", reqStr);

				engResp.respCode = netResp.netRespCode;
				engResp.resStr = netResp.respStr;
				
				if(engResp.resStr == null){
					engResp.respCode = -10023;
					BaseUI.notifyUI(3, -1, engResp);
					logError("Inside tokenUpdate() : resStr is null");
					return;
				}
				
				logDebug("Inside tokenUpdate() : resStr :"+engResp.resStr);
				
				mLoginResp = mapper.readValue(engResp.resStr, AduroLoginResp.class);
				
				if(mLoginResp == null){
					engResp.respCode = -10023;
					BaseUI.notifyUI(3, -1, engResp);
					logError("Inside tokenUpdate() : mLoginResp is null");
					return;
				}else if(mLoginResp.getRetVal() == null){
					engResp.respCode = -10023;
					BaseUI.notifyUI(3, -1, engResp);
					logError("Inside tokenUpdate() : mLoginResp.getRetVal() is null");
					return;
				}else{
					if(mLoginResp != null && mLoginResp.getRetCode().equalsIgnoreCase("SUCCESS")
							&& mLoginResp.getRetVal()!= null){
						token = mLoginResp.getRetVal().getToken();
						logDebug("Inside tokenUpdate() : token updated");
						engResp.respCode = 100;
						engResp.mObject = mLoginResp;
						BaseUI.notifyUI(3, -1, engResp);
					}else{
						logError("Inside tokenUpdate() : mLoginRep is null.");
						engResp.respCode = -10023;
						BaseUI.notifyUI(3, -1, engResp);
						return;
					}
				}
			}catch (JsonGenerationException e) {
				logError("Inside tokenUpdate() : JsonGenerationException : "+e);
				engResp.respCode = -10024;
				BaseUI.notifyUI(3, -1, engResp);
			} catch (JsonMappingException e) {
				logError("Inside tokenUpdate() : JsonMappingException : "+e);
				engResp.respCode = 	-10024;
				BaseUI.notifyUI(3, -1, engResp);
			} catch (IOException e) {
				logError("Inside tokenUpdate() : IOException : "+e);
				engResp.respCode = -10025;
				BaseUI.notifyUI(3, -1, engResp);
			}
			
			logDebug("Exit tokenUpdate()");
		} // end of tokenUpdate()
		
		/**
		 * Sends a forgot-password request and reports under UI id 19. Any mapped reply with a
		 * retVal is reported as 100 with the AudroResp whatever its retCode, so the receiver tells
		 * success from refusal.
		 */
		private void forgotPassword(ForgotPassReq mFPReq) {
			logDebug("Inside forgotPassword()");
			EngineResponse engResp = new EngineResponse();
			
			if (mFPReq == null) {
				logError("Inside forgotPassword() : mFPReq obj is null.");
				engResp.respCode = -10001;
				BaseUI.notifyUI(19, -1, engResp);
				return;
			}

			if (mNetwork == null) {
				logError("Inside forgotPassword() : mNetwork obj is null.");
				engResp.respCode = -10001;
				BaseUI.notifyUI(19, -1, engResp);
				return;
			}
			
			if (!mNetwork.isNetworkAvailable()) {
				logError("Inside forgotPassword() : Network is not Available.");
				engResp.respCode = -10007;
				BaseUI.notifyUI(19, -1, engResp);
				return;
			}

			AudroResp mAResp = null;

			ObjectMapper mapper = new ObjectMapper();

			String reqStr;
			try {
				reqStr = mapper.writeValueAsString(mFPReq);
				logDebug("Inside forgotPassword() : reqStr :" + reqStr);

				NetworkResponse netResp = mNetwork.sendServerReq("service.php", reqStr);

				engResp.respCode = netResp.netRespCode;
				engResp.resStr = netResp.respStr;
				
				if(engResp.resStr == null){
					engResp.respCode = -10023;
					BaseUI.notifyUI(19, -1, engResp);
					logError("Inside forgotPassword() : resStr is null");
					return;
				}
				
				logDebug("Inside forgotPassword() : resStr :" + engResp.resStr);

				mAResp = mapper.readValue(engResp.resStr, AudroResp.class);
				if (mAResp == null) {
					engResp.respCode = -10023;
					BaseUI.notifyUI(19, -1, engResp);
					logError("Inside forgotPassword() : mLoginResp is null");
					return;
				}else if(mAResp.getRetVal() == null){
					engResp.respCode = -10023;
					BaseUI.notifyUI(19, -1, engResp);
					logError("Inside forgotPassword() : mLoginResp.getRetVal() is null");
					return;
				}else{
						engResp.respCode = 100;
						engResp.mObject = mAResp;
						BaseUI.notifyUI(19, -1, engResp);
				}
			}catch (JsonGenerationException e) {
				logError("Inside forgotPassword() : JsonGenerationException : "+e);
				engResp.respCode = -10024;
				BaseUI.notifyUI(19, -1, engResp);
			} catch (JsonMappingException e) {
				logError("Inside forgotPassword() : JsonMappingException : "+e);
				engResp.respCode = 	-10024;
				BaseUI.notifyUI(19, -1, engResp);
			} catch (IOException e) {
				logError("Inside forgotPassword() : IOException : "+e);
				engResp.respCode = -10025;
				BaseUI.notifyUI(19, -1, engResp);
			}		
			logDebug("Exit forgotPassword()");
		} // end of forgotPassword()

		/**
		 * This method is  used for preregistration.
		 * @param mRegReq 
		 */

		private void Preregistration(RegistrationReq mRegReq) {
			// Sends a pre-registration request and hands the raw reply text to the UI under id 59
			// without parsing it. Only local failures set a respCode, and an IOException here
			// gives -10024 rather than -10025.
			logDebug("Inside registration()");

			EngineResponse engResp = new EngineResponse();

			if (mRegReq == null) {
				logError("Inside registration() : mRegReq obj is null.");
				engResp.respCode = -10001;
				BaseUI.notifyUI(59, -1,
						engResp);
				return;
			}

			if (mNetwork == null) {
				logError("Inside registration() : mNetwork obj is null.");
				engResp.respCode = -10001;
				BaseUI.notifyUI(59, -1,
						engResp);
				return;
			}

			if (!mNetwork.isNetworkAvailable()) {
				logError("Inside registration() : Network is not Available.");
				engResp.respCode = -10007;
				BaseUI.notifyUI(59, -1,
						engResp);
				return;
			}

			ObjectMapper mapper = new ObjectMapper();

			try {

				String reqStr = mapper.writeValueAsString(mRegReq);
				logDebug("Inside registration() : reqStr :" + reqStr);

				NetworkResponse netResp = mNetwork.sendServerReq(
						"service.php", reqStr);

				// The reply string may be null; it is passed on as is.
				engResp.mObject = netResp.respStr;

				BaseUI.notifyUI(59, -1,
						engResp);
				
				System.out.println("sdsdsds");


			} catch (JsonGenerationException e) {
				logError("Inside registration() : JsonGenerationException : "
						+ e);
				engResp.respCode = -10024;
				BaseUI.notifyUI(59, -1,
						engResp);
			} catch (JsonMappingException e) {
				logError("Inside registration() : JsonMappingException : " + e);
				engResp.respCode = -10024;
				BaseUI.notifyUI(59, -1,
						engResp);
			} catch (IOException e) {
				logError("Inside registration() : IOException : " + e);
				engResp.respCode = -10024;
				BaseUI.notifyUI(59, -1,
						engResp);
			}

			logDebug("Exit registration()");
		}
		/**
		 * This method is  used for registration.
		 * @param mRegReq 
		 */
		private void registration(RegistrationReq mRegReq) {
			logDebug("Inside registration()");

			EngineResponse engResp = new EngineResponse();

			// loginId and password are taken from the request before it is sent, because a
			// successful registration is posted as what 1 and case 1 stores the user with these
			// values.
			loginId = mRegReq.getParam().getUser_sso_id();

			password = mRegReq.getParam().getPassword();

			if (mRegReq == null) {
				logError("Inside registration() : mRegReq obj is null.");
				engResp.respCode = -10001;
				BaseUI.notifyUI(20, -1,
						engResp);
				return;
			}

			if (mNetwork == null) {
				logError("Inside registration() : mNetwork obj is null.");
				engResp.respCode = -10001;
				BaseUI.notifyUI(20, -1,
						engResp);
				return;
			}

			if (!mNetwork.isNetworkAvailable()) {
				logError("Inside registration() : Network is not Available.");
				engResp.respCode = -10007;
				BaseUI.notifyUI(20, -1,
						engResp);
				return;
			}
			
			

			ObjectMapper mapper = new ObjectMapper();
			AduroLoginResp mAResp;
			try {

				String reqStr = mapper.writeValueAsString(mRegReq);
				logDebug("Inside registration() : reqStr :" + reqStr);

				NetworkResponse netResp = mNetwork.sendServerReq(

				"service.php", reqStr);

				engResp.respCode = netResp.netRespCode;
				engResp.resStr = netResp.respStr;

				if (engResp.resStr == null) {
					engResp.respCode = -10023;
					BaseUI.notifyUI(20, -1,
							engResp);
					logError("Inside registration() : resStr is null");
					return;
				}

				logDebug("Inside registration() : resStr :"
						+ engResp.resStr);

				mAResp = mapper.readValue(engResp.resStr,
						AduroLoginResp.class);

				if (mAResp == null) {
					engResp.respCode = -10023;
					BaseUI.notifyUI(20, -1,
							engResp);
					logError("Inside registration() : mLoginResp is null");
					return;
				}

				if (mAResp.getRetVal() == null) {
					engResp.respCode = -10023;
					BaseUI.notifyUI(20, -1,
							engResp);
					logError("Inside registration() : mLoginResp.getRetVal() is null");
					return;
				}

				if (mAResp.getRetCode().equalsIgnoreCase("SUCCESS")
						&& mAResp.getRetVal() != null) {

					// A successful registration reuses the login response case, which writes the
					// tables and notifies the UI under id 1, not 20.
					Message msg = mAppEngHandler.obtainMessage(1,
							"Login Resp");

					msg.obj = mAResp;
					mAppEngHandler.sendMessage(msg);
					
					

				} else if (mAResp.getRetCode().equalsIgnoreCase("LOGIN_FAILED")) {
					logError("Inside networkAuthenticate() : LOGIN_FAILED");
					engResp.respCode = -10027;
					BaseUI.notifyUI(20, -1,
							engResp);
					return;

				} else if (mAResp.getRetCode().equalsIgnoreCase("FAILURE")) {
					logError("Inside networkAuthenticate() : LOGIN_FAILED DUE TO UNIQUE CODE INVALID");
					engResp.respCode = -10000;

					engResp.mObject = mAResp.getRetVal().getMsg();
					BaseUI.notifyUI(20, -1,
							engResp);
					return;

				} else if (mAResp.getRetCode().equalsIgnoreCase("EXISTS")) {
					logError("Inside networkAuthenticate() : LOGIN_FAILED DUE TO UNIQUE CODE INVALID");
					engResp.respCode = -10000;

					engResp.mObject = mAResp.getRetVal().getMsg();
					BaseUI.notifyUI(20, -1,
							engResp);
					return;

				} else {
					engResp.respCode = -10023;
					BaseUI.notifyUI(20, -1,
							engResp);
					return;
				}

			} catch (JsonGenerationException e) {
				logError("Inside registration() : JsonGenerationException : "
						+ e);
				engResp.respCode = -10024;
				BaseUI.notifyUI(20, -1,
						engResp);
			} catch (JsonMappingException e) {
				logError("Inside registration() : JsonMappingException : " + e);
				engResp.respCode = -10024;
				BaseUI.notifyUI(20, -1,
						engResp);
			} catch (IOException e) {
				logError("Inside registration() : IOException : " + e);
				engResp.respCode = -10025;
				BaseUI.notifyUI(20, -1,
						engResp);
			}

			logDebug("Exit registration()");
		}

		/**
		 * This method is  used for saving the user info in Db.
		 * @param loginId,Password,name
		 * @return true if the user info was inserted
		 */
		private boolean saveUserInfoFromAudro(String loginId, String Password,
				String name) {
			// Writes one UserInfoTable row for the logged-in user, with login type 1 and the
			// screen instruction flag on. Returns false for a null login id or password, or when
			// the insert yields no row.
			logDebug("Inside saveUserInfoFromAudro()");

			if (loginId == null || Password == null) {
				logError("Inside saveUserInfoFromAudro() : loginID is null.");
				return false;
			}

			UserInfoBean mUITable = new UserInfoBean();
			mUITable.setLoginid(loginId);
			// The password argument is only checked for null; the stored row always gets an empty
			// password and course code.
			mUITable.setPassword("");
			mUITable.setCourseCode("");
			mUITable.setLoginType(1);
			mUITable.setUserName(name);
			mUITable.setScreenInst(true);

			DateBean mDBean = new DateBean();
			mDBean.setLongDate(new Date().getTime());
			mUITable.setWriteTime(mDBean);

			ArrayList<BaseBean> mList = new ArrayList<BaseBean>();
			mList.add(mUITable);

			int inst = mAppEngine.inserIntoDb(DeviceTableType.UserInfoTable,
					mList);
			if (inst <= 0) {
				logError("Inside saveUserInfoFromAudro() : not insert in UserInfoTable.");
				return false;
			}

			logDebug("Exit saveUserInfoFromAudro()");
			return true;
		}

		/**
		 * This method is  used for downloading the file .
		 * @param fName,downloadZipType,source
		 */

		private void dowloadFile(String fName, int downloadZipType, int source) {
			// Downloads one zip from AUDRO_SCN_ZIP_URL through Network.downloadServerFile and
			// reports under UI id 8. The source argument is carried in every response, including
			// the one returned by the download.
			logDebug("Inside dowloadFile()");

			EngineResponse engResp = new EngineResponse();

			engResp.source = source;

			// A missing network module and a null file name share the -10001 code and arg2 -1.
			if (mNetwork == null || fName == null) {
				logError("Inside dowloadFile() : mNetwork obj is null.");
				engResp.respCode = -10001;
				BaseUI.notifyUI(8, -1,
						engResp);
				return;
			}

			if (!mNetwork.isNetworkAvailable()) {
				logError("Inside dowloadFile() : Network is not Available.");
				engResp.respCode = -10007;
				BaseUI.notifyUI(8, -1,
						engResp);
				return;
			}

			// downloadZipType picks the arg2 the UI gets, 11 for 2 and 49 for 3; any other value
			// downloads nothing and sends no notification.
			if (downloadZipType == AppConstant.SCN_TYPE_ZIP) {

				// The Wi-Fi branch and the general network branch make the same call, and both
				// copy source back onto the returned response.
				if (Connectivity.isConnectedWifi(mContext)) {
					boolean isPContant = true;
					engResp = mNetwork.downloadServerFile(
							AppConfig.AUDRO_SCN_ZIP_URL, fName, isPContant);
					engResp.source = source;

				} else if (mNetwork.isNetworkAvailable()) {
					boolean isPContant = true;
					engResp = mNetwork.downloadServerFile(
							AppConfig.AUDRO_SCN_ZIP_URL, fName, isPContant);

					engResp.source = source;
				} else {
					logError("Inside dowloadFile() : Network is not Available.");
					engResp.respCode = -10007;
					BaseUI.notifyUI(8, 11,
							engResp);

					return;

				}
				BaseUI.notifyUI(8, 11,
						engResp);
			} else if (downloadZipType == AppConstant.ASSISMENT_TYPE_ZIP) {

				if (Connectivity.isConnectedWifi(mContext)) {
					boolean isPContant = true;
					engResp = mNetwork.downloadServerFile(
							AppConfig.AUDRO_SCN_ZIP_URL, fName, isPContant);
					engResp.source = source;

				} else if (mNetwork.isNetworkAvailable()) {
					boolean isPContant = true;
					engResp = mNetwork.downloadServerFile(
							AppConfig.AUDRO_SCN_ZIP_URL, fName, isPContant);

					engResp.source = source;
				} else {
					logError("Inside dowloadFile() : Network is not Available.");
					engResp.respCode = -10007;
					BaseUI.notifyUI(8, 49,
							engResp);

					return;

				}
				BaseUI.notifyUI(8, 49,
						engResp);
			}

			logDebug("Exit dowloadFile()");
		}

		
		/**
		 * This method is  used for insertation and saved file Audro scenario in Db.
		 * @param practiceEdgeID,path,catType
		 * @return false if the xml could not be parsed or holds no conversation
		 */


		private boolean saveConvXml(String practiceEdgeID, String path,
				int catType) {
			// Turns one conversation XML file into rows. Each conversation unit of the first
			// parsed Conversation becomes a ConversationTable row, and each of its questions and
			// answers becomes a row linked by the unit id. Each text segment becomes a row linked
			// by the question or answer text id. Returns false for null arguments, a parse failure
			// or no units.
			logDebug("Inside saveConvXml()");

			if (practiceEdgeID == null || path == null) {
				logError("Inside saveConvXml() : path is null.");
				return false;
			}

			// The path is relative to SDCARD_ROOTPATH, and catType picks the parser mode, so 6 and
			// 8 both fill mConversationList.
			boolean isCParse = mAppEngine.parsingXML(AppConfig.SDCARD_ROOTPATH,
					path, catType);
			if (isCParse == false) {
				logDebug("Inside saveConvXml() : " + path + "not parse.");
				return false;
			}

			ArrayList<Conversation> mConvList = AppConstant.mConversationList;
			if (mConvList == null || mConvList.size() <= 0) {
				logError("Inside saveConvXml() : mConvList is null.");
				return false;
			}

			// Only the first Conversation in the list is stored; any further ones are not read.
			ArrayList<ConversationUnit> mConvUnitList = mConvList.get(0)
					.getmConvUnitList();
			if (mConvUnitList == null || mConvUnitList.size() <= 0) {
				logError("Inside saveConvXml() : mScenarioUnitList is null.");
				return false;
			}

			int size = mConvUnitList.size();
			logDebug("Inside saveConvXml() : size : " + size);

			ArrayList<BaseBean> mConvBeanList = new ArrayList<BaseBean>();
			ArrayList<BaseBean> mQBeanList = new ArrayList<BaseBean>();
			ArrayList<BaseBean> mABeanList = new ArrayList<BaseBean>();
			ArrayList<BaseBean> mTxtSegBeanList = new ArrayList<BaseBean>();

			for (int i = 0; i < size; i++) {

				ConversationBean mConvTblBean = new ConversationBean();

				String convID = getConvID();
				logDebug("Inside saveConvXml() : convID : " + convID);

				mConvTblBean.setPracEdgeID(practiceEdgeID);

				mConvTblBean.setConvUnitID(convID);
				// Every unit row takes the idealTime of that first Conversation.
				mConvTblBean.setIdealTime(mConvList.get(0).getIdealTime());
				mConvTblBean.setCatType(catType);

				DateBean mDateBean = new DateBean();
				mDateBean.setLongDate(new Date().getTime());
				mConvTblBean.setWriteTime(mDateBean);

				// Adding conversation data in to base list...
				mConvBeanList.add(mConvTblBean);

				QuestionBean mQTableBean = null;
				TextSegmentBean mTxtSegTableBean = null;
				AnswerBean mATableBean = null;

				TextSegment mTSBean = null;
				RenderClick mRClick = null;
				RenderText mRText = null;

				String videoPath = null;
				String playPath = null;
				String textID = null;
				String tag = null;
				// Saving question in to QuestionBean list.....
				ArrayList<RenderUnitData> mQList = mConvUnitList.get(i)
						.getmQuestion();
				if (mQList != null && mQList.size() > 0) {

					int mQListSize = mQList.size();
					for (int j = 0; j < mQListSize; j++) {

						mQTableBean = new QuestionBean();

						mRText = mQList.get(j).getmRenderText();
						videoPath = mQList.get(j).getVideo();

						// Example: a question with three segments gets one text id T and three
						// segment rows, each with its own segment id and textID T. The question
						// row also carries T and the unit's convUnitID.
						textID = getQuesTxtID();

						tag = mQList.get(j).getTag();

						if (mRText != null) {

							ArrayList<TextSegment> mSList = mRText.getmSegList();

							if (mSList != null && mSList.size() > 0) {

								int mSSize = mSList.size();
								for (int k = 0; k < mSSize; k++) {
									mTSBean = mSList.get(k);
									if (mTSBean != null) {

										// Saving text segment in to
										// TextSegment
										// list..
										mTxtSegTableBean = new TextSegmentBean();
										mTxtSegTableBean
												.setTextSegID(getTxtSegID());
										mTxtSegTableBean.setTextID(textID);
										mTxtSegTableBean.setSimpleText(mTSBean
												.getSimpleStr());
										mRClick = mTSBean.getmRClick();
										// Clickable segments also carry the vocabulary id and text
										// of their click target; plain segments leave both unset.
										if (mRClick != null) {
											mTxtSegTableBean
													.setClickItemId(mRClick
															.getVocabId());
											mTxtSegTableBean
													.setClickText(mRClick
															.getValue());
										}

										mTxtSegBeanList.add(mTxtSegTableBean);
									}
								} // End of for k..
							} // End of if mSList != null
						} // End of if mRText != null

						mQTableBean.setTextID(textID);
						mQTableBean.setConvUnitID(convID);
						mQTableBean.setVideoPath(videoPath);
						mQTableBean.setTag(tag);
						mQTableBean.setComplete(false);

						// Adding question data in to base list...
						mQBeanList.add(mQTableBean);

					} // End of for j...
				} // End of if mQList != null...

				// Saving Answerin to AnswerBean list.....
				ArrayList<RenderUnitData> mAList = mConvUnitList.get(i)
						.getmAnswer();
				if (mAList != null && mAList.size() > 0) {

					for (int j = 0; j < mAList.size(); j++) {

						mATableBean = new AnswerBean();

						mRText = mAList.get(j).getmRenderText();
						playPath = mAList.get(j).getVideo();
						tag = mAList.get(j).getTag();

						// Answers mirror questions, storing the video path as playPath.
						textID = getAnsTxtID();
						if (mRText != null) {

							ArrayList<TextSegment> mSList = mRText.getmSegList();

							if (mSList != null && mSList.size() > 0) {

								int mSSize = mSList.size();
								for (int k = 0; k < mSSize; k++) {
									mTSBean = mSList.get(k);
									if (mTSBean != null) {

										mTxtSegTableBean = new TextSegmentBean();
										mTxtSegTableBean
												.setTextSegID(getTxtSegID());
										mTxtSegTableBean.setTextID(textID);
										mTxtSegTableBean.setSimpleText(mTSBean
												.getSimpleStr());
										mRClick = mTSBean.getmRClick();
										if (mRClick != null) {
											mTxtSegTableBean
													.setClickItemId(mRClick
															.getVocabId());
											mTxtSegTableBean
													.setClickText(mRClick
															.getValue());
										}

										mTxtSegBeanList.add(mTxtSegTableBean);
									}
								} // End of for k..
							} // End of if mSList != null
						} // End of if mRText != null

						mATableBean.setTextID(textID);
						mATableBean.setConvUnitID(convID);
						mATableBean.setPlayPath(playPath);
						mATableBean.setTag(tag);
						mATableBean.setComplete(false);

						// Adding answer data in to base list....
						mABeanList.add(mATableBean);

					} // End of mAList size...
				} // End of if list is != null
			} // End of for i...

			// Conversation, question and answer rows are inserted first; only the text segment
			// insert result is examined and logged.
			mAppEngine.inserIntoDb(DeviceTableType.ConversationTable,
					mConvBeanList);
			mAppEngine.inserIntoDb(DeviceTableType.QuestionTable, mQBeanList);
			mAppEngine.inserIntoDb(DeviceTableType.AnswerTable, mABeanList);
			int insert = mAppEngine.inserIntoDb(
					DeviceTableType.TextSegmentTable, mTxtSegBeanList);
			if (insert <= 0) {
				logError("Inside saveConvXml() : not insert : " + insert);
				return true;
			}

			// Clearing the shared list after saving keeps a later reader from storing the same
			// units again.
			AppConstant.mConversationList = null;
			logDebug("Exit saveConvXml()");
			return true;
		}

	

		/**
		 * Uses the same double-quote wrapping as quoteValue, so 12"x becomes "12""x". deleteCourse
		 * uses it for the lookups by course data and edge ids.
		 */
		private String sqlText(Object value){
			return "\"" + String.valueOf(value).replace("\"", "\"\"") + "\"";
		}

		/**
		 * Parses the practice's second data file (type 13 from pracParseXml) and stores one
		 * WatchDataBean per question of every unit. Each row holds the question video path and the
		 * practice edge id as chapter_edge_id. The insert result is only logged, and true is
		 * returned once the rows were built. False is returned for null arguments, a parse failure
		 * or no units.
		 */
		private boolean saveWatchXml(String practiceEdgeID,String path,int catType){
			logDebug("Inside saveConvXml()");
			boolean isCParse = false ;
			ArrayList<Conversation> mConvList = null ;
			ArrayList<ConversationUnit> mConvUnitList = null;
			ArrayList<RenderUnitData> mQList = null ;
			ArrayList<BaseBean> mWatchDataList = null;
			int size = -1 , mQListSize=-1,mSSize = -1;
			int insert = -1 ;
			boolean rslt = false ;
			
			if((practiceEdgeID!=null)&&(path!=null)){
				isCParse = AppEngine.mAppEngine.parsingXML(AppConfig.SDCARD_ROOTPATH,path,catType);
				if(!isCParse){
					logDebug("Inside saveConvXml() : "+path+"not parse.");
					return rslt;
				}
				mConvList  = AppConstant.mConversationList;
				if(mConvList!=null&&mConvList.size()>0){
					mConvUnitList = mConvList.get(0).getmConvUnitList();
					if(mConvUnitList!=null&&mConvUnitList.size()>0){
						//collect watch data from the conversation units
						size = mConvUnitList.size();
						logDebug("Inside saveConvXml() : size : "+size);
						TextSegment mTSBean = null;
						ArrayList<TextSegment> mSList = null ;
						String videoPath = null ;
						
						mWatchDataList = new ArrayList<BaseBean>();
						for(int i =0 ;i<size;i++){
							mQList = mConvUnitList.get(i).getmQuestion();
							if(mQList!=null&&mQList.size()>0){
								mQListSize = mQList.size();
							
								for(int j =0;j<mQListSize;j++){
									WatchDataBean mWatchDataBean = new WatchDataBean();
									RenderText mRText = mQList.get(j).getmRenderText();
									videoPath = mQList.get(j).getVideo();
									if(mRText!=null){
										mSList = mRText.getmSegList();
										if(mSList!=null&&mSList.size()>0){
											mSSize = mSList.size();
										
											for(int k =0 ;k<mSSize;k++){
												mTSBean = mSList.get(k) ;
												if(mTSBean!=null){
													// Each segment overwrites the transcript, so the
													// bean keeps the text of the last non-null segment;
													// segments "Hello" and "world" leave "world".
													mWatchDataBean.setTranscript(mTSBean.getSimpleStr());
												}
											}
											
										}
									}
									
									mWatchDataBean.setVideopath(videoPath);
									mWatchDataBean.setChapter_edge_id(practiceEdgeID);
									mWatchDataList.add(mWatchDataBean);
								}
							}
						}
						//Insert WatchData Database
						insert = mAppEngine.inserIntoDb(DeviceTableType.Watch_Data, mWatchDataList);
						if(insert<=0){
							logError("Inside saveConvXml() : not insert : "+insert);
						}
						rslt = true;
					}else{
						logError("Inside saveConvXml() : mScenarioUnitList is null.");
						return rslt;
					}
				}else{
					logError("Inside saveConvXml() : mConvList is null.");
					return rslt;
				}
				
			}else{
				logError("Inside saveConvXml() : path is null.");
				return 	rslt;
			}
			return rslt;
		}
		
		/**
		 * Parses the practice's vocabulary XML (type 10) and inserts one VocabWordTable row per
		 * word of the first Vocabulary, linked to the practice by edgeID. Returns false for a null
		 * practice, a parse failure, no words, or an insert returning less than 1.
		 */
		private boolean saveVocabularyXml(PracticeBean mPracticeBean){
			logDebug("Inside saveVocabularyXml()");
			boolean isVSParse = false ;
			boolean rslt = false ;
			ArrayList<Vocabulary> mVocabList = null ;
			ArrayList<VocabUnit> mVocabUList = null ;
			int size , i;
			ArrayList<BaseBean> mVWBeanList;
			long  rowId = -1 ;
			DateBean mDateBean = null;
			VocabWordBean mVWBean = null;
			VocabUnit mVWord = null ;
			if(mPracticeBean==null){
				logError("Inside saveVocabularyXml() : xmlName is null.");
				return rslt;
			}
			isVSParse = AppEngine.mAppEngine.parsingXML(AppConfig.SDCARD_ROOTPATH,mPracticeBean.getData(),10);
			if(!isVSParse){
				logDebug("Inside saveVocabularyXml() : "+mPracticeBean.getData()+" not parse.");
				return rslt;
			}
			mVocabList = AppConstant.mVocabularyList;
			if(mVocabList!=null&&mVocabList.size()>0){
				mVocabUList = mVocabList.get(0).getmVocabUnitList();
				if(mVocabUList!=null&&mVocabUList.size()>0){
					//store vocabulary database
					size = mVocabUList.size();
					logDebug("Inside saveVocabularyXml() : size : "+size);
					mVWBeanList = new ArrayList<BaseBean>();
					for( i =0; i<size;i++){
						mVWord = mVocabUList.get(i);
						if(mVWord!=null){
							mVWBean = new VocabWordBean();
							// Vocabulary ids are stored in lower case, so "V12" becomes "v12".
							mVWBean.setVocabWordID(mVWord.getVocabId().toLowerCase());
							mVWBean.setWord(mVWord.getWord());
							// The practice edge id must be integer text, since edgeID is filled by
							// parseInt.
							mVWBean.setEdgeID(Integer.parseInt(mPracticeBean.getPracEdgeID()));
							mVWBean.setMeaning(mVWord.getMeaning());
							mVWBean.setPronunciation(mVWord.getPronunciation());
							mVWBean.setPartOfSpeech(mVWord.getPartOfSpeech());
							mVWBean.setEtymologies(mVWord.getEtymologies());
							mVWBean.setUsage(mVWord.getUsage());
							mVWBean.setWordAudioPath(mVWord.getVocabAudioPath());
							mDateBean = new DateBean();
							mDateBean.setLongDate(new Date().getTime());
							mVWBean.setWriteTime(mDateBean);
							mVWBeanList.add(mVWBean);
						}
					}
					// This insert goes to mDatabase directly rather than through inserIntoDb, so
					// initFlag is not checked here.
					rowId = mDatabase.insertRows(DeviceTableType.VocabWordTable, mVWBeanList);
					if(rowId<1){
						logError("Inside saveVocabularyXml() : not insert : ");
						return rslt;
					}
					// The shared vocabulary list is cleared only after a successful insert.
					AppConstant.mVocabularyList = null ;
					logDebug("Exit saveVocabularyXml()");
					rslt = true ;
					return rslt;
				}else{
					logError("Inside saveVocabularyXml() : mVocabUList is null.");
					return rslt;
				}
			}else{
				logError("Inside saveVocabularyXml() : mVocabList is null.");
				return rslt;
			}
		}
		/**
		 * Deletes one course by its course code: the course row is found by its data column, then
		 * its catalog entries. With source 0, the scenarios below each entry are walked, and their
		 * exercises, practices, conversation text, vocabulary, activity, tracking and score rows
		 * are deleted along with the scenario, the course row and the course folder. With any
		 * other source only the catalog rows go. The result goes to UI id 39 with the source in
		 * mObject.
		 */
		private void deleteCourse(String ccode,int source){
			EngineResponse mEResp = new EngineResponse();
			mEResp.mObject = source ;
			try{
				if(ccode==null){
					logError("Inside deleteCourse() : ccode is null.");
					// A null code counts as success for source 1 and as -10001 otherwise.
					if(source == 1){
						mEResp.respCode = 100;
					}else{
						mEResp.respCode = -10001 ;
					}
					BaseUI.notifyUI(39, mEResp);
					return ;
				}
				String whereClause = null;
				ArrayList<BaseBean> mCList = null;
				CourseBean mCBean = null;
				ArrayList<BaseBean> mCCList = null;
				CatLogContentBean mCCBean;
				ArrayList<BaseBean> mSList;
				ScenarioBean mSBean = null;
				ArrayList<BaseBean> mExList = null ;
				ExerciseBean mExBean = null ;
				ArrayList<BaseBean> mPList = null;
				PracticeBean mPBean = null ;
				boolean assDel,isC;
				int ccSize,mSSize,exSize ,pSize;
				// The code is trimmed and matched against the data column, which the login
				// response fills with each course id; only the first matching course is deleted.
				whereClause = "data = "+sqlText(ccode.trim());
				mCList = AppEngine.this.getInfoList(2, whereClause);
				if(mCList!=null&&mCList.size()>0){
					mCBean = (CourseBean) mCList.get(0);
					whereClause = "catEdgeID = "+sqlText(mCBean.getcEdgeID());
					mCCList = AppEngine.mAppEngine.getInfoList(4, whereClause);
					/*************Assisment deletion code*****************/
					whereClause = "catEdgeID = ? AND catType = ?";
					// Catalog rows of type 3 for this course are removed first, with bound
					// arguments, independent of source.
					assDel =AppEngine.this.deleteRow(DeviceTableType.CatLogContentTable, whereClause, new String[]{String.valueOf(mCBean.getcEdgeID()), "3"});
					if(!assDel){
						logError("Inside deleteCourse() : ASSISMENT data not deleted from CatLogContentTable.");
					}
					if(mCCList==null){
						logError("Inside deleteCourse() : CATLOG_LIST is null.");
					}else{
						ccSize = mCCList.size();
						for(int i =0 ;i<ccSize;i++){
							mCCBean = (CatLogContentBean) mCCList.get(i);
							whereClause = "catContEdgeID = "+sqlText(mCCBean.getCatContEdgeID());
										mSList = AppEngine.mAppEngine.getInfoList(7, whereClause);
										if(mSList!=null&&mSList.size()>0){
											if((source == 0)){
												//only for deletion data base
												mSSize = mSList.size();
												for(int j =0;j<mSSize;j++){
													mSBean = (ScenarioBean) mSList.get(j);
													whereClause = "scnEdgeID = "+sqlText(mSBean.getScnEdgeID());
													mExList = AppEngine.mAppEngine.getInfoList(8, whereClause);
													if(mExList!=null&&mExList.size()>0){
														exSize = mExList.size();
														String newargs = null;
														String[] args = null;
														for(int k =0 ;k<exSize;k++){
															mExBean = (ExerciseBean) mExList.get(k);
															if(mExBean!=null){
																switch (mExBean.getCatType()) {
																	case 6:
																		args = new String[1];
																		args[0] =  mExBean.getExEdgeID();
																		newargs = mDatabase.getNewArguments(args);
																		// Text segments go first because their selection
																		// reaches ConversationTable and QuestionTable
																		// through subqueries; deleting those rows earlier
																		// would leave the segments unmatched. The IN list
																		// text comes from Database.getNewArguments for the
																		// one-element args array, which is also bound as the
																		// arguments.
																		whereClause = "textID in (select textID from QuestionTable where convUnitID in (select convUnitID from ConversationTable where pracEdgeID in ("+newargs+ ")))";
																		if(!deleteRow(DeviceTableType.TextSegmentTable, whereClause, args)){
																			logError("Inside deleteCourse() : TextSegmentTable data not deleted.");
																		}
																		whereClause = "convUnitID in (select convUnitID from ConversationTable where pracEdgeID in ("+newargs+"))";
																		if(!deleteRow(DeviceTableType.QuestionTable, whereClause, args)){
																			logError("Inside deleteCourse() : QuestionTable data not deleted.");
																		}
																		whereClause = "convUnitID in (select convUnitID from ConversationTable where pracEdgeID in ("+newargs+"))";
																		if(!deleteRow(DeviceTableType.AnswerTable, whereClause, args)){
																			logError("Inside deleteCourse() : AnswerTable data not deleted.");
																		}
																		whereClause = "pracEdgeID in ("+newargs+")";
																		if(!deleteRow(DeviceTableType.ConversationTable, whereClause, args)){
																			logError("Inside deleteCourse() : ConversationTable data not deleted.");
																		}
																		break;
																	// Activity rows are matched by a scnEdgeID equal to
																	// the exercise edge id.
																	case 7:
																		whereClause = "scnEdgeID = ?";
																		if(!deleteRow(DeviceTableType.ActiviyTable, whereClause, new String[]{String.valueOf(mExBean.getExEdgeID())})){
																			logError("Inside deleteCourse() : ActiviyTable data not deleted.");
																		}
																		break;
																	// A practice exercise deletes each practice's
																	// conversation rows (practice type 8) or vocabulary
																	// words (type 10) in the same order as above, then
																	// the practice row itself.
																	case 8:
																		whereClause = "exEdgeID = "+sqlText(mExBean.getExEdgeID());
																		mPList = AppEngine.mAppEngine.getInfoList(10, whereClause);
																		if(mPList!=null&&mPList.size()>0){
																			pSize = mPList.size();
																			for(int l =0;l<pSize;l++){
																				mPBean = (PracticeBean) mPList.get(l);
																				if(mPBean!=null){
																					switch (mPBean.getCatType()) {
																						case 8:
																							args = new String[1];
																							args[0] =  mPBean.getPracEdgeID();
																							newargs = mDatabase.getNewArguments(args);
																							whereClause = "textID in (select textID from QuestionTable where convUnitID in (select convUnitID from ConversationTable where pracEdgeID in ("+newargs+ ")))";
																							if(!deleteRow(DeviceTableType.TextSegmentTable, whereClause, args)){
																								logError("Inside deleteCourse() : TextSegmentTable data not deleted.");
																							}
																							whereClause = "convUnitID in (select convUnitID from ConversationTable where pracEdgeID in ("+newargs+"))";
																							if(!deleteRow(DeviceTableType.QuestionTable, whereClause, args)){
																								logError("Inside deleteCourse() : QuestionTable data not deleted.");
																							}
																							whereClause = "convUnitID in (select convUnitID from ConversationTable where pracEdgeID in ("+newargs+"))";
																							if(!deleteRow(DeviceTableType.AnswerTable, whereClause, args)){
																								logError("Inside deleteCourse() : AnswerTable data not deleted.");
																							}
																							whereClause = "pracEdgeID in ("+newargs+")";
																							if(!deleteRow(DeviceTableType.ConversationTable, whereClause, args)){
																								logError("Inside deleteCourse() : ConversationTable data not deleted.");
																							}
																							break;
																						case 10:
																							args = new String[1];
																							args[0] =  mPBean.getPracEdgeID();
																							newargs = mDatabase.getNewArguments(args);
																							whereClause = "edgeID in  ("+newargs+")";
																							if(!AppEngine.mAppEngine.deleteRow(DeviceTableType.VocabWordTable, whereClause, args)){
																								logError("Inside deleteCourse() : VocabularyTable data not deleted.");
																							}
																							break;
																					}
																				}
																				if((source == 0)){
																					//only for deletion data base
																					whereClause = "pracEdgeID = ?";
																					 if(!deleteRow(DeviceTableType.PracticeTable, whereClause,new String[]{String.valueOf(mPBean.getPracEdgeID())})){
																						 logError("Inside deleteCourse() : PracticeTable data not deleted.");
																					 }
																				}
																			}
																			
																		}else{
																			logError("Inside deleteCourse() : mPList is null.");
																		}
																		break;
																}
															}
															if((source == 0)){
																//only for deletion data base
																 whereClause = "exEdgeID = ?";
																 if(!deleteRow(DeviceTableType.ExerciseTable, whereClause, new String[]{String.valueOf(mExBean.getExEdgeID())})){
																	 logError("Inside deleteCourse() : ExerciseTable data not deleted.");
																 }
															}
														}
													}else{
														logError("Inside deleteCourse() : mExList is null.");
													}
													whereClause = "scnEdgeID = ?";
													// The scenario row is deleted after all its
													// exercises, and its tracking and score rows after
													// that.
													if(!deleteRow(DeviceTableType.ScenarioTable_UPdate, whereClause, new String[]{String.valueOf(mSBean.getScnEdgeID())})){
														logError("Inside deleteCourse() : ScenarioTable_UPdate data not deleted.");
													}
													if((source == 0)){
														 //only for deletion data base
														 //deletion process
														 whereClause = "scenarioID = ?";
														 if(!deleteRow(DeviceTableType.TrackingTable, whereClause, new String[]{String.valueOf(mSBean.getScnEdgeID())})){
															 logError("Inside deleteCourse() : TrackingTable data not deleted.");
														 }
														 whereClause = "scnEdgeID = ?";
														 if(!AppEngine.mAppEngine.deleteRow(DeviceTableType.ScnScoreTable, whereClause, new String[]{String.valueOf(mSBean.getScnEdgeID())})){
															 logError("Inside deleteCourse() : Chapter Course data not deleted.");
														 }
													}
													
												}
											}
										}else{
											logError("Inside deleteCourse() : mSList is null.");
										}
										// Each catalog row is deleted after its scenarios,
										// whatever the source.
										whereClause = "catContEdgeID = ?";
										if(!deleteRow(DeviceTableType.CatLogContentTable, whereClause, new String[]{String.valueOf(mCCBean.getCatContEdgeID())})){
											logError("Inside deleteCourse() : CatLogContentTable data not deleted.");
										}
							}
					}
					if((source == 0)){
						//only for deletion data base
						 whereClause = "cEdgeID = ?";
						 // The course row and its folder under APP_ROOT_DIR are removed last.
						 isC=AppEngine.this.deleteRow(DeviceTableType.CourseTable_UPdate, whereClause,  new String[]{String.valueOf(mCBean.getcEdgeID())});
						 if(!isC){
							 logError("Inside deleteCourse() : CourseTable_UPdate data not deleted.");
						 }
						//remove the course files from storage
						 String path = AppConfig.APP_ROOT_DIR+File.separator+ccode;
						 AppUtility mAPUtility = new AppUtility(mContext,mElogger);
						 mAPUtility.deleteDirectory(new File(path));
					}
					// Individual delete failures are only logged; the UI still gets 100.
					mEResp.respCode = 100;
					BaseUI.notifyUI(39, mEResp);
				}else{
					logError("Inside deleteCourse() : mCList is null.");
					// A course that is not stored counts as success for source 1 and as -10000
					// otherwise.
					if(source == 1){
						mEResp.respCode = 100;
					}else{
						mEResp.respCode = -10000;
					}
					BaseUI.notifyUI(39, mEResp);
				}
				}catch(Exception e){
					logError("Inside deleteCourse() Exception : "+e);
				
					// Any exception reports -10000 regardless of source, and rows deleted before
					// it stay deleted.
					mEResp.respCode = -10000;
					BaseUI.notifyUI(39, mEResp);
					
			}
		}
    } // end of LoopThread class
} //end of AppEngine class
