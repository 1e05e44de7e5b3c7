package com.selrivia.practiceapp.appengine;

import android.content.Context;

import com.selrivia.practiceapp.database.Database;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.syncmgr.SyncManger;

/**
 * Process-wide holder that hands out the app's module singletons; init must succeed before
 * getModuleObj returns anything.
 */
public class AppModuleMgr {

    private static AppModuleMgr mModuleMgr = null;
    public LLogger mElogger = null;
    private String TAG = "APPMODULEMGR";
    private boolean initFlag = false;
    private Context mContext = null;

    /**
     * Method Name:AppModuleMgr
     * Description:Constructor will create object of AppModuleMgr
     */
    private AppModuleMgr() {

    }

    /**
     * Method Name: getInstance
     * Description: To create single instance of AppModuleMgr
     */
    public static AppModuleMgr getInstance() {
        // Lazy creation has no locking, so two threads calling this at the same time could each
        // build an instance; call it from one thread.
        if (mModuleMgr == null) {
            mModuleMgr = new AppModuleMgr();
        }
        return mModuleMgr;
    }//getInstance

    /**
     * Method Name: init
     * Description: To initialize AppModuleMgr instance
     */
    public boolean init(Context mContext) {
        // Initializing ELogger
        if (initFlag) {
            logDebug("Inside init() : AppModuleMgr is already initialized.");
        } else {
            // On a second call this branch is skipped, so the logger and context from the first
            // successful init stay in use.
            mElogger = LLogger.getInstance();
            if (mElogger == null) {
                System.out.println("Inside init() : AppModuleMgr : Memory allocation is failed to ELogger.");
            } else {
                // set the tag to the logger
                mElogger.setTag(TAG);
                // A null context leaves initFlag false, so later getModuleObj calls log an error
                // and return null until init is retried with a real context.
                if (mContext == null) {
                    logError("Inside init() : AppModuleMgr : Context is null.");
                } else {
                    this.mContext = mContext;
                    initFlag = true;
                    logDebug("Exit init()");
                }
            }
        }
        return initFlag;
    }//init

    /**
     * Method Name: logInfo
     * Description: To get the log information
     */
    public void logInfo(String msg) {
        // All three log helpers dereference mElogger, so calling any of them before init has set
        // the logger throws NullPointerException.
        mElogger.info("APPNAME_" + AppConfig.COURSE_NAME + "_" + AppConfig.COURSE_CODE + " : " + msg);
    }//logInfo

    /**
     * Method Name:logDebug
     * Description:To get the log information
     */
    public void logDebug(String msg) {
        mElogger.debug("APPNAME_" + AppConfig.COURSE_NAME + "_" + AppConfig.COURSE_CODE + " : " + msg);
    }

    /**
     * Method Name: logError
     * Description: To get the log information
     */
    public void logError(String msg) {
        mElogger.error("APPNAME_" + AppConfig.COURSE_NAME + "_" + AppConfig.COURSE_CODE + " : " + msg);
    }//logError

    /**
     * Method Name: getModuleObj
     * Description: To get the module object for the given module type
     */
    public Object getModuleObj(int moduleType, Context mContex) {
        logDebug("Inside getModuleObj()");
        // checking whether AppModuleMgr is initialized or not
        if (initFlag) {
            // The range 0 to 5 is wider than the cases handled, so 4 and 5 pass this check and
            // reach the default branch, returning null.
            if (moduleType > 5 || moduleType < 0) {
                logError("Inside getModuleObj() : invalid module type");
            } else {
                logDebug("Exit getModuleObj()");
                return createModuleObj(moduleType, mContex);
            }
        } else {
            logError("Inside getModuleObj() :AppModuleMgr have not initialized");
        }
        return null;
    }

    /**
     * Method Name: createModuleObj
     * Description: To create and initialize the module object for the given module type
     */
    private Object createModuleObj(int moduleType, Context mContex) {
        logDebug("Inside createModuleObj()");
        // Cases 0 to 2 initialise their module with the context stored by init, not the argument;
        // only case 3 uses the argument.
        switch (moduleType) {
            // state machine module
            case 0:
                StateMachine mStateMachine = StateMachine.getInstance();
                // A module whose init returns false is not handed out; the caller gets null and
                // must check for it.
                if (!mStateMachine.init(mContext)) {
                    logError("Inside createModuleObj(): StateMachine module have not initialized");
                    return null;
                }
                return mStateMachine;

            // database module
            case 1:
                Database mDatabase = Database.getInstance();
                if (!mDatabase.init(mContext)) {
                    logError("Inside createModuleObj(): Database module is not initialized");
                    return null;
                }
                return mDatabase;

            // network module
            case 2:
                Network network=Network.getInstance();
                if(!network.init(mContext)){
                    logError("Inside createModuleObj(): Network module not initialized");
                    return null;
                }
                return network;

            // sync manager module
            case 3:
                // The sync manager is returned without any init check, so this case never returns
                // null.
                return SyncManger.getInstance(mContex);

            default:
                logError("Inside createModuleObj(): Uncknown module type.");
                return null;

        }
    }
}
