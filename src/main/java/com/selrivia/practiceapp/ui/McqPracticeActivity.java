/*
 * Runs a multiple-choice practice inside a WebView that loads a bundled HTML page. It then stores
 * the score the page reports back and returns to the scenario screen through the state machine.
 * onCreate inflates the layout into base_ll, binds the widgets and reads the module, scenario and
 * path values from the ActivityState stored under "intentdata". It then loads the page through
 * setJSInterface. When the page calls handleAssesmentScore, the answers replace earlier rows in
 * the test table, the practice row is marked complete and a tracking row is written. Leaving by
 * back button or device back also writes a tracking row, with score 0. The tracking row spans from
 * startTime, taken at the end of onCreate, to the moment of leaving.
 */
package com.selrivia.practiceapp.ui;

import android.database.DatabaseUtils;
import android.os.Bundle;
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
import com.selrivia.practiceapp.beans.TestTableBean;
import com.selrivia.practiceapp.beans.TrackingBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.jsinterface.TestParam;
import com.selrivia.practiceapp.jsinterface.TestScore;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.toi.R;

import java.util.ArrayList;
import java.util.Date;

public class McqPracticeActivity extends BaseUI {
	/**
	 * Passed to the logger in onCreate so this screen's log lines carry this tag.
	 */
	private String TAG = "McqPracticeActivity";
	/**
	 * One listener serves both header buttons. Back navigates first and then records a tracking
	 * row; userMcqTrack still reads moduleID and scnID, which startAppActivity leaves unchanged.
	 */
	View.OnClickListener mClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_btn:
				startAppActivity();
				web_view.clearCache(true);
				setClickAtGoogleAnalyticDashBoard("McqPracticeActivity", "back_btn",
						"McqPracticeActivity");
				// The score is 0 here because the user left without the page reporting a result.
				userMcqTrack(AppConstant.MCQDASHBOARD_MCQEDGEID, 0);
				break;

			case R.id.share_btn:
				shareUrlSocialSide();
				break;

			default:
				break;
			}
		}
	};
	private ImageButton back_btn = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the screen name is already in place while the base class's
		// onCreate runs.
		mScreenName = "McqPracticeActivity";
		super.onCreate(savedInstanceState);

		try {
			// If inflation throws, onCreate returns early. The widgets then stay unbound, no
			// listeners are set and startTime stays unset.
			mView = mInflater.inflate(R.layout.mcq_practice_activity, null);
			base_ll.addView(mView);

		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		mElogger = LLogger.getInstance();
		mElogger.setTag(TAG);

		// Get the Analytics instance
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		logDebug("Inside onCreate()");
		mAppEngine = AppEngine.getInstance();
		mStateMachine = StateMachine.getInstance();
		// Get Mcq Practice screen widget id.
		getWidgetId();
		// Set on click listener.
		setListner();
		// Set Module Dash Borad Data
		setMDashBoardData();
		// Taken after setup. userMcqTrack pairs it with endTime to record how long the user stayed
		// on this screen.
		startTime = new Date().getTime();
		logDebug("Exit onCreate()");
	}

	@Override
    protected void onResume() {
        super.onResume();

        // Reports the screen to Firebase as "Quiz" on every resume, not only the first.
        mFirebaseAnalytics.setCurrentScreen(this, "Quiz", null);

	}

	/**
	 * Method: Set Module Dash Borad Data
	 * 
	 */
	private void setMDashBoardData() {
		// Both buttons are hidden, but share_btn still gets the click listener in setListner.
		home_btn.setVisibility(View.INVISIBLE);
		share_btn.setVisibility(View.INVISIBLE);

		ActivityState mAState = (ActivityState) IntentHelper
				.getObjectForKey("intentdata");
		// If any of these is missing, no page is loaded and the ids stay unset. Back navigation
		// still runs, but with those unset values.
		if (mAState == null || mAState.moduleID == null
				|| mAState.scenarioID == null) {
			logError("Inside setMDashBoardData() : mAState is null.");
		} else {
			moduleID = mAState.moduleID;
			scnID = mAState.scenarioID;
			modulePath = mAState.modulePath;
			// Set mcq practice navigation name.
			setMcqPracticeText();
			// Every module loads the same bundled page; setJSInterface loads it into the WebView.
			String webPath = "file:///android_asset/Interviewprep/src/MCQ/index.html";
			setJSInterface(webPath);
			// Set Screen Name At Google Analytics Report.
			setScnNameAtGoogleAnalyticDashBoard("McqPracticeActivity");
		}

	}

	/**
	 * Method: Set on click listener.
	 */
	private void setListner() {
		logDebug("Inside setListner()");
		back_btn.setOnClickListener(mClickListener);
		share_btn.setOnClickListener(mClickListener);
		logDebug("Exit setListner()");
	}

	/**
	 * Method: Get view widget id.
	 */
	private void getWidgetId() {
		logDebug("Inside getWidgetId()");
		// Works only because onCreate has already added the inflated layout to base_ll. Otherwise
		// these lookups return null, and setListner would fail on back_btn.
		back_btn = (ImageButton) findViewById(R.id.back_btn);
		share_btn = (ImageButton) findViewById(R.id.share_btn);
		home_btn = (ImageButton) findViewById(R.id.home_btn);
		header_tv = (TextView) findViewById(R.id.header_tv);
		web_view = (WebView) findViewById(R.id.web_view);
		logDebug("Exit getWidgetId()");
	}

	/**
	 * Method: - set onBackPressed.
	 */
	@Override
	public void onBackPressed() {
		// Mirrors the back button: navigate, clear the WebView cache, log the click, then track
		// with score 0.
		startAppActivity();
		web_view.clearCache(true);
		setClickAtGoogleAnalyticDashBoard("McqPracticeActivity", "onBackPressed()",
				"McqPracticeActivity");
		userMcqTrack(AppConstant.MCQDASHBOARD_MCQEDGEID, 0);
	}

	/**
	 * Method - onStart().
	 * 
	 */
	public void onStart() {
		super.onStart();
		try {
			GoogleAnalytics.getInstance(this).reportActivityStart(this);
		} catch (Exception e) {
			logError("Inside onStart() Exception : " + e);
		}
	}

	/**
	 * Method - onStop().
	 * 
	 */
	@Override
	protected void onStop() {
		super.onStop();
		try {
			GoogleAnalytics.getInstance(this).reportActivityStop(this);
		} catch (Exception e) {
			logError("Inside onStop() Exception : " + e);
		}
	}

	/**
	 * Method: - onDestroy().
	 * 
	 */
	protected void onDestroy() {
		super.onDestroy();
		web_view.destroy();
	}

	/**
	 * Method - Go back to the module scenario screen.
	 * 
	 */
	private void startAppActivity() {
		// A fresh state carries the same module, scenario and path back under "intentdata", the
		// key setMDashBoardData reads. The screen reached next then gets the context this one was
		// opened with.
		ActivityState mAState1 = new ActivityState();
		mAState1.moduleID = moduleID;
		mAState1.scenarioID = scnID;
		mAState1.modulePath = modulePath;
		IntentHelper.addObjectForKey("intentdata", mAState1);
		mStateMachine.nextState(this,
				11, true, 28);
	}

	protected void onPause() {
		super.onPause();
		logDebug("Inside onPause()");
		if (web_view != null) {
			// Calls the page's CloseAudioVideo function on every pause so any media in the page
			// stops.
			web_view.loadUrl("javascript:CloseAudioVideo()");
		}
		logDebug("Exit onPause()");
	}

	/**
	 * Header text priority: the non-empty practice name constant first, then the non-empty
	 * MCQ_PRACTICE property, then the literal fallback.
	 */
	private void setMcqPracticeText() {
		if (AppConstant.MCQDASHBOARD_PRACNAME != null && AppConstant.MCQDASHBOARD_PRACNAME.length() > 0) {
			header_tv.setText(AppConstant.MCQDASHBOARD_PRACNAME);
		} else if (AppConfig.mProperties != null
				&& AppConfig.mProperties.getProperty("MCQ_PRACTICE") != null
				&& AppConfig.mProperties.getProperty("MCQ_PRACTICE").length() > 0) {
			header_tv.setText(AppConfig.mProperties.getProperty("MCQ_PRACTICE"));
		} else {
			header_tv.setText("Mcq Practice");
		}
	}

	/**
	 * Method : - set Assessment Score Response Values.
	 */
	@Override
	public void handleAssesmentScore(TestScore mAssScoreResp) {
		logDebug("Inside handleAssesmentScore() ");
		// A null result skips every database write and moves to a different state than the normal
		// return.
		if (mAssScoreResp == null) {
			logError("Inside handleAssesmentScore() : mAssScoreResp is null.");
			mStateMachine.nextState(this, 26, true,
					28);
		} else {
			logDebug("Inside handleAssesmentScore() edgeId "
					+ mAssScoreResp.getEdgeId() + "score : "
					+ mAssScoreResp.getScore());
			String mcqedgeID = mAssScoreResp.getEdgeId();
			int score = mAssScoreResp.getScore();
			ArrayList<TestParam> mTList = mAssScoreResp.getParam();
			if (mTList == null || mTList.size() < 0) {
				logError("Inside handleAssesmentScore() : mTList is null.");
				mStateMachine.nextState(this, 26,
						true, 28);
			} else {
				// Builds one TestTableBean per non-null param; null entries are skipped. Every row
				// shares the response's edge id and score, plus the fixed package and course
				// codes. For example, 3 params with one null give 2 rows.
				ArrayList<BaseBean> mTTList = new ArrayList<BaseBean>();
				TestParam mTParam = null;
				TestTableBean mTTBean = null;
				for (int i = 0, size = mTList.size(); i < size; i++) {
					mTParam = mTList.get(i);
					if (mTParam != null) {
						mTTBean = new TestTableBean();
						mTTBean.setEdgeId(mcqedgeID);
						mTTBean.setTestUid(mTParam.getTest_uniqid());
						mTTBean.setQueUid(mTParam.getQues_uniqid());
						mTTBean.setAnsUid(mTParam.getAns_uniqid());
						mTTBean.setPackage_code(ReleaseConstant.Static_Licence_Key);
						mTTBean.setCourse_code(AppConfig.COURSE_CODE);
						mTTBean.setScore(score);
						mTTBean.setDateMS(mTParam.getDate_ms());
						mTTList.add(mTTBean);
					}
				}
				// Delete Data of Test Table.
				String whereclause = "edgeId = "
						+ DatabaseUtils.sqlEscapeString(String.valueOf(mcqedgeID)) + " AND "
						+ "package_code = "
						+ DatabaseUtils.sqlEscapeString(String.valueOf(ReleaseConstant.Static_Licence_Key));
				mAppEngine.deleteRow(DeviceTableType.TestTable, whereclause,
						null);

				// Insert Data into Test Table
				int inst = mAppEngine.inserIntoDb(DeviceTableType.TestTable,
						mTTList);
				// A failed insert is only logged; the practice row is still marked complete below.
				if (inst <= 0) {
					logError("Inside handleAssesmentScore() : TestTable data not inserted.");
				}

				// Set Practice Tabel.
				whereclause = "pracEdgeID = "
						+ DatabaseUtils.sqlEscapeString(String.valueOf(mcqedgeID)) + " and "
						+ "catType = \""
						+ 11
						+ "\"";
				ArrayList<BaseBean> mPList = mAppEngine.getInfoList(
						10, whereclause);
				PracticeBean mPBean = (PracticeBean) mPList.get(0);
				ArrayList<BaseBean> mScenUpList = new ArrayList<BaseBean>();
				mPBean.setComp(true);
				mScenUpList.add(mPBean);
				mAppEngine.updateRow(DeviceTableType.PracticeTable,
						mScenUpList, whereclause, null);

				// Set tracking table.
				userMcqTrack(AppConstant.MCQDASHBOARD_MCQEDGEID,
						mAssScoreResp.getScore());
				startAppActivity();
				logDebug("Exit handleAssesmentScore()");
			}
		}
	}

	/**
	 * Method : - Set tracking table.
	 */
	private void userMcqTrack(String mcqedgeID, int score) {
		logDebug("Inside userMcqTrack()");
		logDebug("Inside userMcqTrack() mcqedgeID : " + mcqedgeID);
		// endTime is "now". Together with startTime from onCreate, the row covers the whole visit.
		endTime = new Date().getTime();
		ArrayList<BaseBean> mTrackList = new ArrayList<BaseBean>();
		TrackingBean mTrackObj = new TrackingBean();
		mTrackObj.setModuleID(moduleID);
		mTrackObj.setScenarioID(scnID);
		mTrackObj.setEdgeID(mcqedgeID);
		mTrackObj.setCourseCD(AppConfig.COURSE_CODE);
		mTrackObj
				.setTrackType(11);
		// Marked complete on every call, including the back paths that pass score 0.
		mTrackObj.setComplete(true);
		DateBean startDBean = new DateBean(startTime);
		mTrackObj.setStartTime(startDBean);
		mTrackObj.setPackage_code(ReleaseConstant.Static_Licence_Key);
		DateBean endDBean = new DateBean(endTime);
		mTrackObj.setEndTime(endDBean);
		mTrackObj.setUsageScore(score);
		mTrackList.add(mTrackObj);
		int inst = mAppEngine.inserIntoDb(DeviceTableType.TrackingTable,
				mTrackList);
		if (inst <= 0) {
			logError("Inside userMcqTrack() : TrackingTable data not inserted.");
		}
		logDebug("Exit userMcqTrack()");
	}

}
