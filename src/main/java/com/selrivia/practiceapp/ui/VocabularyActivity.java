/*
 * Shows the vocabulary list as an asset HTML page in a WebView and moves the learner between
 * vocabulary screens. onCreate copies the module, scenario and practice-edge IDs from the shared
 * "intentdata" ActivityState into inherited fields. When the page reports a chosen word,
 * handleHtmlResp stores the word id for the card slider and asks the StateMachine for the next
 * screen. Leaving by the back button or the device back key first runs userVocabTrack, which
 * records completion in the practice table and writes a tracking row. onResume checks that the
 * course and module folders exist; handleCustomAlert acts on the flags it sets.
 */
package com.selrivia.practiceapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.TrackingBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.jsinterface.HtmlResponse;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.multilang.EnglishProperties;
import com.selrivia.practiceapp.multilang.Propertykey;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.toi.R;

import java.util.ArrayList;
import java.util.Date;

public class VocabularyActivity extends BaseUI {

    private String TAG = "VOCABULARY_ACTIVITY";
    /**
     * Holds the practice edge id from the incoming state; it is used in the userVocabTrack queries
     * and passed to the slider as exerciseID.
     */
    private String pracEdgeID = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AppConfig's static path does not survive process recreation, so the value saved in
        // onSaveInstanceState is restored before anything reads it.
        if (savedInstanceState != null && savedInstanceState.getString("course_path") != null) {
            AppConfig.PRAC_APP_COURSE_DIR_PATH = savedInstanceState.getString("course_path");
        }

        try {
            // If inflation fails, onCreate returns before any widgets, listeners or IDs are set.
            mView = mInflater.inflate(R.layout.vocabulary_activity, null);
            base_ll.addView(mView);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        mElogger = LLogger.getInstance();
        mElogger.setTag(TAG);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        logDebug("Inside onCreate()");
        mAppEngine = AppEngine.getInstance();
        mStateMachine = StateMachine.getInstance();
        // Order matters: widgets must be found before listeners are attached, and setVocabData
        // uses home_btn and header_tv.
        getWidgetId();
        setListner();
        if (!setVocabData()) {
            logDebug("Inside onCreate(): Error in setVocabData()");
            return;
        }
        // startTime is set only after the IDs were read; userVocabTrack uses it as the tracking
        // start time.
        startTime = new Date().getTime();
        logDebug("Exit onCreate()");
    }

    private void getWidgetId() {
        logDebug("Inside getWidgetId()");
        header_tv = findViewById(R.id.header_tv);
        back_btn = findViewById(R.id.back_btn);
        share_btn = findViewById(R.id.share_btn);
        home_btn = findViewById(R.id.home_btn);
        web_view = findViewById(R.id.web_view);
        logDebug("Exit getWidgetId()");
    }


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("course_path", AppConfig.PRAC_APP_COURSE_DIR_PATH);
    }

    private void setVocabularyText() {
        header_tv.setText(AppConstant.VOCAB_PRACNAME);
    }

    private void setListner() {
        logDebug("Inside setListner()");
        back_btn.setOnClickListener(mClickListener);
        home_btn.setOnClickListener(mClickListener);
        share_btn.setOnClickListener(mClickListener);
        logDebug("Exit setListner()");
    }


    /**
     * Returns false, leaving the IDs unset, when the state or any of its id, moduleID or
     * scenarioID is missing; modulePath is copied without a check.
     */
    private boolean setVocabData() {
        logDebug("Inside setVocabData()");
        boolean retVal = false;
        home_btn.setVisibility(View.INVISIBLE);
        setVocabularyText();
        setScnNameAtGoogleAnalyticDashBoard("VocabularyActivity");
        ActivityState mAState = (ActivityState) IntentHelper.getObjectForKey("intentdata");
        if ((mAState == null) || (mAState.id == null) || (mAState.moduleID == null) || (mAState.scenarioID == null)) {
            logError("Inside setVocabData() : mAState  is null.");
            return retVal;
        }
        moduleID = mAState.moduleID;
        scnID = mAState.scenarioID;
        pracEdgeID = mAState.id;
        // edgeID is the inherited copy of the same practice edge id.
        edgeID = pracEdgeID;
        modulePath = mAState.modulePath;
        retVal = true;
        logDebug("Exit setVocabData()");
        return retVal;
    }

    @Override
    protected void onResume() {
        logDebug("Inside onResume()");
        super.onResume();
        // The asset page is passed to setJSInterface on every resume, not only on first creation.
        setJSInterface("file:///android_asset/Interviewprep/src/vocabPractice/VocabPractice.html");
        mFirebaseAnalytics.setCurrentScreen(this, "Vocabulary List", null);
        // A missing course folder takes priority and sets isRestartApp; a missing module folder
        // sets isModuleDirNA instead. Each alert uses the localized property text when it is
        // non-empty, and the English default otherwise.
        if (!isCourseStructureAvailable()) {
            isRestartApp = true;
            if (AppConfig.mProperties != null && AppConfig.mProperties.getProperty(Propertykey.REMOVE_COURSE_DIR) != null &&
                    AppConfig.mProperties.getProperty(Propertykey.REMOVE_COURSE_DIR).length() > 0) {
                createCustomAlert(AppConfig.COURSE_NAME, AppConfig.mProperties.getProperty(Propertykey.REMOVE_COURSE_DIR));
            } else {
                createCustomAlert(AppConfig.COURSE_NAME, EnglishProperties.REMOVE_COURSE_DIR);
            }
        } else if (!isModuleStructureAvailable(modulePath)) {
            isModuleDirNA = true;
            if (AppConfig.mProperties != null && AppConfig.mProperties.getProperty(Propertykey.REMOVE_MODULE_DIR) != null &&
                    AppConfig.mProperties.getProperty(Propertykey.REMOVE_MODULE_DIR).length() > 0) {
                createCustomAlert(AppConfig.COURSE_NAME, AppConfig.mProperties.getProperty(Propertykey.REMOVE_MODULE_DIR));
            } else {
                createCustomAlert(AppConfig.COURSE_NAME, EnglishProperties.REMOVE_MODULE_DIR);
            }
        } else {
            isRestartApp = false;
            isModuleDirNA = false;
        }
        logDebug("Exit onResume()");
    }

    @Override
    public void onBackPressed() {
        logDebug("Inside onBackPressed()");
        // The state built here has no id, so the earlier screen receives only the module, scenario
        // and module path. Tracking runs before the state change.
        ActivityState mAState1 = new ActivityState();
        mAState1.moduleID = moduleID;
        mAState1.scenarioID = scnID;
        mAState1.modulePath = modulePath;
        IntentHelper.addObjectForKey("intentdata", mAState1);
        userVocabTrack();
        setClickAtGoogleAnalyticDashBoard("VocabularyActivity", "onBackPressed()",
                "Device BackPress");
        mStateMachine.nextState(this, 11, true, 16);
        logDebug("Exit onBackPressed()");

    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            GoogleAnalytics.getInstance(this).reportActivityStart(this);
        } catch (Exception e) {
            logError("Inside onStart() Exception : " + e);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            GoogleAnalytics.getInstance(this).reportActivityStop(this);
        } catch (Exception e) {
            logError("Inside onStop() Exception : " + e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        logDebug("Inside onPause()");
        logDebug("Exit onPause()");
    }


    /**
     * clickListener
     */

    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_btn:
                    ActivityState mAState1 = new ActivityState();
                    mAState1.moduleID = moduleID;
                    mAState1.scenarioID = scnID;
                    mAState1.modulePath = modulePath;
                    IntentHelper.addObjectForKey("intentdata", mAState1);
                    userVocabTrack();
                    setClickAtGoogleAnalyticDashBoard("VocabularyActivity", "back_btn",
                            "Back");
                    mStateMachine.nextState(VocabularyActivity.this, 11, true, 16);
                    break;
                case R.id.home_btn:
                    setClickAtGoogleAnalyticDashBoard("VocabularyActivity", "home_btn",
                            "Home");
                    mStateMachine.nextState(VocabularyActivity.this, 9, true, 16);
                    break;
                case R.id.share_btn:
                    shareUrlSocialSide();
                    break;
            }
        }
    };

    @Override
    public void handleHtmlResp(HtmlResponse mCLResp) {
        logDebug("Inside handleHtmlResp()");
        if (mCLResp == null) {
            logError("Inside handleHtmlResp() : mCLResp is null.");
            return;
        }
        String vocabWordId = mCLResp.getUid();
        logDebug("Inside vocabWordId : " + vocabWordId);
        ActivityState mAState = new ActivityState();
        mAState.id = vocabWordId;
        mAState.exerciseID = pracEdgeID;
        mAState.modulePath = modulePath;
        IntentHelper.addObjectForKey("intentdata", mAState);
        mStateMachine.nextState(this, 17,
                false, 16);
        logDebug("Exit handleHtmlResp()");
    }

    /**
     * Returns without updating or tracking if any ID is null. If table 13 still has a row for this
     * edge with isComp "0", the practice row (catType 10) is marked incomplete; otherwise it is
     * marked complete. In both cases a tracking row of type 10 is then inserted, flagged complete,
     * spanning startTime to now, with usage score 4.
     */
    private void userVocabTrack() {
        logDebug("Inside userVocabTrack()");
        if ((moduleID == null) || (scnID == null) || (pracEdgeID == null)) {
            logError("Inside userVocabTrack() : id is null.");
            return;
        }
        String whereClause = "edgeID =\"" + pracEdgeID + "\" and isComp = \"0\"";
        ArrayList<BaseBean> mVCList = mAppEngine.getInfoList(13, whereClause);
        if (mVCList != null && mVCList.size() > 0) {
            String whereclause = "pracEdgeID = \"" + pracEdgeID + "\" and catType = \"10\"";
            // Only the first matching practice row is updated, and it is written back with the
            // same where clause.
            PracticeBean mPBean = (PracticeBean) mAppEngine.getInfoList(10, whereclause).get(0);
            ArrayList<BaseBean> mScenUpList = new ArrayList<>();
            mPBean.setComp(false);
            mScenUpList.add(mPBean);
            mAppEngine.updateRow(DeviceTableType.PracticeTable, mScenUpList, whereclause, null);
        } else {
            String whereclause = "pracEdgeID = \"" + pracEdgeID + "\" and catType = \"10\"";
            PracticeBean mPBean = (PracticeBean) mAppEngine.getInfoList(10, whereclause).get(0);
            ArrayList<BaseBean> mScenUpList = new ArrayList<>();
            mPBean.setComp(true);
            mScenUpList.add(mPBean);
            mAppEngine.updateRow(DeviceTableType.PracticeTable, mScenUpList, whereclause, null);
        }
        logDebug("Inside userVocabTrack() : pracEdgeID : " + pracEdgeID);
        // endTime is taken at the moment of leaving, so the tracking row covers the whole time
        // since onCreate.
        endTime = new Date().getTime();
        ArrayList<BaseBean> mTrackList = new ArrayList<>();
        TrackingBean mTrackObj = new TrackingBean();
        mTrackObj.setModuleID(moduleID);
        mTrackObj.setScenarioID(scnID);
        mTrackObj.setEdgeID(pracEdgeID);
        mTrackObj.setCourseCD(AppConfig.COURSE_CODE);
        mTrackObj.setPackage_code(ReleaseConstant.Static_Licence_Key);
        mTrackObj.setTrackType(10);
        mTrackObj.setComplete(true);
        DateBean startDBean = new DateBean(startTime);
        mTrackObj.setStartTime(startDBean);
        DateBean endDBean = new DateBean(endTime);
        mTrackObj.setEndTime(endDBean);
        mTrackObj.setUsageScore(4);
        mTrackList.add(mTrackObj);
        // A result of zero or less means no row was inserted; this is logged, and navigation still
        // goes ahead.
        int inst = mAppEngine.inserIntoDb(DeviceTableType.TrackingTable, mTrackList);
        if (inst <= 0) {
            logError("Inside userVocabTrack() : TrackingTable data not inserted.");
        }
        logDebug("Exit userVocabTrack()");
    }


    /**
     * handle UI action
     */

    @Override
    public void handleMessage(Message msg) {
        // This screen does not act on any message code; it only logs msg.what.
        super.handleMessage(msg);
        logDebug("AppConstant.mConvList.size() msg.what : " + msg.what);
    }

    @Override
    protected void handleCustomAlert(AlertDialog mAlert) {
        if (mAlert != null) {
            mAlert.dismiss();
        }
        if (isRestartApp) {
            Intent mIntent1 = new Intent(VocabularyActivity.this, DashBoardActivity.class);
            mIntent1.putExtra("EXIT", true);
            mIntent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(mIntent1);
        } else if (isModuleDirNA) {
            mStateMachine.nextState(this, 10, true, 16);
        }
    }
}
