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

/**
 * Holds the shared modules and forwards UI requests to the engine handler as numbered messages.
 * The modules are static, so every caller sees the same Database, Network and SyncManger once
 * init() has filled them.
 */
public class AppEngine {

    public static AppEngine mAppEngine = null;
    public static Network mNetwork = null;
    public static SyncManger mSyncManger = null;
    public static Database mDatabase = null;
    public static String token = "";

    public AppModuleMgr mAppModuleMgr = null;

    private Context mContext = null;
    public StateMachine mStateMachine = null;
    private LLogger mElogger = null;
    public boolean initFlag = false;


    public Handler mUIHandler = null;
    public Handler mAppEngHandler = null;

    public String loginId = "";
    public String password = "";
    private String TAG = "APPENGINE";
    private AduroLoginReq loginReq = null;
    private AduroCourseDldNotiFyReq courseDldReq = null;
    private AudroValidateCourseDldReq courseValidateReq = null;
    private AudroAddPAckageCodeReq addPackageCodeReq = null;
    private AudroChapterDldReq chapterContentDldReq = null;


    private AppEngine() {

    }

    /**
     * The single instance is created lazily on the first call. Later calls return that same
     * object.
     */
    public static AppEngine getInstance() {
        if (mAppEngine == null) {
            mAppEngine = new AppEngine();
        }
        return mAppEngine;
    }

    //Logging method start from here
    public void logDebug(String log) {
        if (mElogger != null) {
            // Each line is prefixed with the app name and course. With COURSE_NAME "X" and
            // COURSE_CODE "Y", the prefix is "APPNAME_X_Y : ". Until initDB() or init() has set
            // the logger, both log methods drop the text silently.
            mElogger.debug("APPNAME_" + AppConfig.COURSE_NAME + "_" + AppConfig.COURSE_CODE + " : " + log);
        }
    }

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
        // This is a lighter start-up than init(). It fetches only the module manager and the
        // Database (module 1). No StateMachine, Network, SyncManger or handlers are set up here.
        mElogger = LLogger.getInstance();
        if (mElogger == null) {
            System.out.println("Inside init() : AppEngine : Memory allocation is failed to ELogger.");
        }

        mElogger.setTag(TAG);
        if (context == null) {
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
        if (mObjectDb != null) {
            mDatabase = (Database) mObjectDb;
        } else {
            logError("init() : Database not initialized.");
        }
        // This flag is also set here, so a later init() call returns true at once. In that case
        // none of the missing modules and neither handler gets created.
        initFlag = true;
    }

    /**
     * This method is used to initialize AppEngine, StateMachine, Database, Network and SyncManger.
     *
     * @return initFlag - refers that AppEngine is initialized or not.
     */
    public boolean init(Context context) {

        // A repeat call is a no-op and reports success without touching any module.
        if (initFlag) {
            mElogger.info("Inside init() :  AppEngine is already initialized ");
            return initFlag;
        }

        mElogger = LLogger.getInstance();
        if (mElogger == null) {
            System.out.println("Inside init() : AppEngine : Memory allocation is failed to ELogger.");

            // Every early return leaves initFlag false. This lets a caller retry init() after a
            // failure. Modules fetched before the failing step stay assigned.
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
        // The flag is set only once every step above has succeeded.
        initFlag = true;
        return initFlag;
    }

    /**
     * Seeds each table's static ID counter from that table's current row count. Ten existing rows
     * give 9, meaning the last used index. An empty or null list gives -1, so the first new ID can
     * start at 0.
     */
    public void setTablePrimaryKey() {

        logDebug("Inside setTablePrimaryKey()");
        // Setting Primary in Conversation Table
        ArrayList<BaseBean> mConvList = null;
        // Info list codes used here: 11 conversations, 14 question texts, 15 answer texts, 16 text
        // segments, 12 vocabulary.
        mConvList = mAppEngine.getInfoList(11, null);
        if (mConvList != null && mConvList.size() > 0) {
            Database.CONVERSATION_ID = mConvList.size() - 1;
        } else {
            Database.CONVERSATION_ID = -1;
        }

        logDebug("Inside setTablePrimaryKey() CONVERSATION_ID : " + Database.CONVERSATION_ID);

        // Setting Primary in Question Text Table
        ArrayList<BaseBean> mQList = null;
        mQList = mAppEngine.getInfoList(14, null);
        if (mQList != null && mQList.size() > 0) {
            Database.QUE_TXT_ID = mQList.size() - 1;
        } else {
            Database.QUE_TXT_ID = -1;
        }

        logDebug("Inside setTablePrimaryKey() QUE_TXT_ID : " + Database.QUE_TXT_ID);

        // Setting Primary in Answer Text Table
        ArrayList<BaseBean> mAList = null;
        mAList = mAppEngine.getInfoList(15, null);
        if (mAList != null && mAList.size() > 0) {
            Database.ANS_TXT_ID = mAList.size() - 1;
        } else {
            Database.ANS_TXT_ID = -1;
        }

        logDebug("Inside setTablePrimaryKey() ANS_TXT_ID : " + Database.ANS_TXT_ID);

        // Setting Primary in Text Segment Table
        ArrayList<BaseBean> mTList = null;
        mTList = mAppEngine.getInfoList(16, null);
        if (mTList != null && mTList.size() > 0) {
            Database.TXT_SEG_ID = mTList.size() - 1;
        } else {
            Database.TXT_SEG_ID = -1;
        }

        logDebug("Inside setTablePrimaryKey() TXT_SEG_ID : " + Database.TXT_SEG_ID);


        // Setting Primary in Vocabulary Table
        ArrayList<BaseBean> mVList = null;
        mVList = mAppEngine.getInfoList(12, null);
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
        return mDatabase.createConvID();
    }

    /**
     * This method creates a new question text ID in the Database.
     *
     * @return the question text ID.
     */
    public String getQuesTxtID() {
        return mDatabase.createQuestionID();
    }

    /**
     * This method creates a new answer text ID in the Database.
     *
     * @return the answer text ID.
     */
    public String getAnsTxtID() {
        return mDatabase.createAnswerID();
    }

    /**
     * This method creates a new text segment ID in the Database.
     *
     * @return the text segment ID.
     */
    public String getTxtSegID() {
        return mDatabase.createTextSegID();
    }

    /**
     * This method is used to create Handler
     *
     */
    private void createHandler() {

        // The no-argument Handler binds to the Looper of the thread that calls init(). UI messages
        // are therefore delivered on that thread.
        mUIHandler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {

                // A message that arrives while no activity is registered is dropped.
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
        logDebug("Inside startLooper()");
        // Loop thread starting From here
        LoopThread mUIThread = new LoopThread();
        mUIThread.start();
        logDebug("Exit startLooper()");
    }


    public void loginReq(AduroLoginReq loginReqObj) {
        logDebug("Inside loginReq()");
        android.os.Message msg = null;
        if (mAppEngHandler == null) {
            logError("Inside loginReq() : mAppEngHandler is null.");
        } else {
            // Message code 0 is a login request, and the request bean goes in obj. The string
            // passed to obtainMessage is replaced by the assignment on the next line.
            msg = mAppEngHandler.obtainMessage(0, "Login Request");
            msg.obj = loginReqObj;
            mAppEngHandler.sendMessage(msg);
            logDebug("Exit loginReq()");
        }
    }

    public void addEvFrSyncComp() {
        logDebug("Inside addEvFrSyncComp()");
        android.os.Message msg = null;
        if (mAppEngHandler == null) {
            logError("Inside addEvFrSyncComp() : mAppEngHandler is null.");
        } else {
            // Code 18 signals sync completion. It carries only a description string in obj.
            msg = mAppEngHandler.obtainMessage(18, "Sync Comp");
            mAppEngHandler.sendMessage(msg);
            logDebug("Exit addEvFrSyncComp()");
        }
    }

    public void addEvFrForgotPass(ForgotPassReq mFPReq) {
        logDebug("Inside addEvFrForgotPass()");
        android.os.Message msg = null;
        if (mAppEngHandler == null) {
            logError("Inside addEvFrForgotPass() : mAppEngHandler is null.");
        } else {
            // Code 19 is forgot password; the request bean replaces the string in obj.
            msg = mAppEngHandler.obtainMessage(19, "Forgot Password");
            msg.obj = mFPReq;
            mAppEngHandler.sendMessage(msg);
            logDebug("Exit addEvFrForgotPass()");
        }
    }

    public void addEvFrRegistration(RegistrationReq mRegReq) {
        logDebug("Inside addEvFrRegistration()");
        android.os.Message msg = null;
        if (mAppEngHandler == null) {
            logError("Inside addEvFrRegistration() : mAppEngHandler is null.");
        } else {
            // Code 20 is registration.
            msg = mAppEngHandler.obtainMessage(20, "Registration");
            msg.obj = mRegReq;
            mAppEngHandler.sendMessage(msg);
            logDebug("Exit addEvFrRegistration()");
        }
    }

    public void addEvFrPreRegistration(RegistrationReq mRegReq) {
        logDebug("Inside addEvFrRegistration()");
        android.os.Message msg = null;
        if (mAppEngHandler == null) {
            logError("Inside addEvFrRegistration() : mAppEngHandler is null.");
        } else {
            // Code 59 is pre-registration. It carries the same bean type as registration.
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
        logDebug("Inside addEvFrSyncStart()");
        android.os.Message msg = null;
        if (mAppEngHandler == null) {
            logError("Inside addEvFrSyncStart() : mAppEngHandler is null.");
        } else {
            // Code 17 signals sync start. It carries no request bean.
            msg = mAppEngHandler.obtainMessage(17, "Sync Start");
            mAppEngHandler.sendMessage(msg);
            logDebug("Exit addEvFrSyncStart()");
        }
    }

    public void addEventFrCouseDelete(String courseCode, int source) {
        logDebug("Inside addEventFrCouseDelete()");
        android.os.Message msg = null;
        if (mAppEngHandler == null) {
            logError("Inside addEventFrCouseDelete() : mAppEngHandler is null.");
        } else {
            // Code 39 deletes a course: obj holds the course code and arg1 holds the
            // caller-supplied source.
            msg = mAppEngHandler.obtainMessage(39, "Delete course code.");
            msg.obj = courseCode;
            msg.arg1 = source;
            mAppEngHandler.sendMessage(msg);
            logDebug("Exit addEventFrCouseDelete()");
        }
    }

    public void refreshToken(AduroLoginReq loginReqObj) {
        logDebug("Inside refreshToken()");
        android.os.Message msg = null;
        if (mAppEngHandler == null) {
            logError("Inside loginReq() : mAppEngHandler is null.");
        } else {
            // Code 3 refreshes the token using the login bean. It is kept apart from code 0 so the
            // handler can treat the two differently.
            msg = mAppEngHandler.obtainMessage(3, "LFresh Token Request");
            msg.obj = loginReqObj;
            mAppEngHandler.sendMessage(msg);
            logDebug("Exit refreshToken()");
        }
    }

    public void completeDownloadNotify(AduroCourseDldNotiFyReq mDldNotiFy) {

        logDebug("Inside completeDownloadNotify()");
        android.os.Message msg = null;
        if (mAppEngHandler == null) {
            logError("Inside completeDownloadNotify() : mAppEngHandler is null.");
        } else {
            // Code 40 reports a finished course download.
            msg = mAppEngHandler.obtainMessage(40, "Successfully Download Request");
            msg.obj = mDldNotiFy;
            mAppEngHandler.sendMessage(msg);
            logDebug("Exit completeDownloadNotify()");
        }
    }


    public void addEvFrPkgState(AudroPkgReq mAPReq) {
        logDebug("Inside addEvFrBuyPkg()");
        android.os.Message msg = null;
        if (mAppEngHandler == null) {
            logError("Inside addEvFrBuyPkg() : mAppEngHandler is null.");
        } else {
            // Code 22 carries a package state request.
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
            // Code 8 is a file download. obj holds the URL, arg1 the zip type and arg2 the source.
            // Both ints travel unchanged to the handler.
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
            // Code 41 checks whether a course may be downloaded.
            msg = mAppEngHandler.obtainMessage(41, "Check for Course availability");
            msg.obj = mValidateCourseDldReq;
            mAppEngHandler.sendMessage(msg);
            logDebug("Exit validateCourseDownload()");
        }
    }

    /**
     * This method add package code request to handler.
     */
    public void addPackageCode(AudroAddPAckageCodeReq mValidateCourseDldReq) {
        logDebug("Inside addPackageCode()");
        android.os.Message msg = null;
        if (mAppEngHandler == null) {
            logError("Inside addPackageCode() : mAppEngHandler is null.");
        } else {
            // Code 50 adds a package code.
            msg = mAppEngHandler.obtainMessage(50, "Add Package Code");
            msg.obj = mValidateCourseDldReq;
            mAppEngHandler.sendMessage(msg);
            logDebug("Exit addPackageCode()");
        }
    }
    public void getWordofDay(AudroGetWordReqBean mValidateCourseDldReq) {
        logDebug("Inside addPackageCode()");
        android.os.Message msg = null;
        if (mAppEngHandler == null) {
            logError("Inside addPackageCode() : mAppEngHandler is null.");
        } else {
            // Code 55 requests the word of the day.
            msg = mAppEngHandler.obtainMessage(55, "Get Word Req");
            msg.obj = mValidateCourseDldReq;
            mAppEngHandler.sendMessage(msg);
            logDebug("Exit addPackageCode()");
        }
    }

    public void getPackageCodeinfo(AudroAddPAckageCodeReq mValidateCourseDldReq) {
        logDebug("Inside addPackageCode()");
        android.os.Message msg = null;
        if (mAppEngHandler == null) {
            logError("Inside addPackageCode() : mAppEngHandler is null.");
        } else {
            // Code 53 fetches package code information. It reuses the bean type of code 50.
            msg = mAppEngHandler.obtainMessage(53, "get Package Code");
            msg.obj = mValidateCourseDldReq;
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
            // Code 43 checks a course for updates.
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
            // Code 47 downloads chapter content.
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

        // A null screen ID is logged and nothing is queued.
        if (scnID == null) {
            logError("Inside addEvFrPracParse() : moduleID is null.");
        } else {
            // Code 6 starts parsing for the given screen ID.
            android.os.Message msg = mAppEngHandler.obtainMessage(6, "Parsing data");
            msg.obj = scnID;
            mAppEngHandler.sendMessage(msg);
            logDebug("Exit addEvFrPracParse()");
        }
    }


    /**
     * Adds a course preference to the stored list, or reuses an existing entry. A bean that is
     * null or has an empty edge ID is only logged, and nothing is written.
     */
    public void saveCoursePrefData(CoursePrefBean curCPrefBean) {
        if (curCPrefBean != null && curCPrefBean.getcEdgeId() != null && curCPrefBean.getcEdgeId().length() > 0) {
            ArrayList<CoursePrefBean> mCLPList;
            CoursePrefBean mCPrefBean;
            String cEdgeId = curCPrefBean.getcEdgeId();
            AppUtility mAUtility = new AppUtility(mContext, mElogger);
            CourseListPref mCListPrefObj = mAUtility.getCourseListPrefObj();
            // A stored object with a missing or empty list is handled as no list at all. A fresh
            // list holding only this bean is built in the else branch.
            if (mCListPrefObj != null && mCListPrefObj.getmCPList() != null && mCListPrefObj.getmCPList().size() > 0) {
                boolean isFound = false;
                mCLPList = mCListPrefObj.getmCPList();
                int size = mCLPList.size();
                for (int i = 0; i < size; i++) {
                    mCPrefBean = mCLPList.get(i);
                    // A match needs both conditions: the edge ID equal ignoring case, and the
                    // package code equal ignoring case to the static licence key. An entry with
                    // the same edge ID but another package code counts as no match, so a second
                    // entry is appended.
                    if (mCPrefBean.getcEdgeId() != null && mCPrefBean.getcEdgeId().equalsIgnoreCase(cEdgeId) && (mCPrefBean.getPackage_code() != null && mCPrefBean.getPackage_code().equalsIgnoreCase(ReleaseConstant.Static_Licence_Key))) {
                        isFound = true;
                        // On a match, only the stored screen edge ID is copied into the caller's
                        // bean, which the caller sees. The stored list itself is left unchanged.
                        curCPrefBean.setScnEdgeId(mCPrefBean.getScnEdgeId());
                        break;
                    }
                }
                if (!isFound) {
                    // With no match, the bean is appended, so repeated calls for one course under
                    // different package codes build up separate entries.
                    mCLPList.add(curCPrefBean);
                    mCListPrefObj.setmCPList(mCLPList);
                }
            } else {
                mCLPList = new ArrayList<CoursePrefBean>();
                mCLPList.add(curCPrefBean);
                mCListPrefObj = new CourseListPref();

                mCListPrefObj.setmCPList(mCLPList);

            }
            // The preference object is written back on every valid call, even when a matching
            // entry left the list unchanged.
            mAUtility.saveCoursePref(mCListPrefObj);
        } else {
            logError("Inside saveCoursePrefData() : curCPrefBean is null.");
        }
    }
}
