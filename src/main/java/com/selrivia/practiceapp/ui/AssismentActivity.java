/*
 * Runs an assessment screen that reads an ActivityState stored in IntentHelper under "intentdata",
 * keeps its assessment and module IDs, and loads the bundled MCQ page into the inherited web view.
 * The page reports back through the overridden callbacks, which receive its score, its progress
 * state and file paths. A submitted score replaces any earlier TestTable rows for that edge ID,
 * adds a TrackingTable row holding the score, and closes the screen. Leaving by the header back
 * button or the device back key adds a tracking row with score 0 instead. userAssesmentTrack
 * relies on startTime from onCreate and does nothing while either ID is null.
 */
package com.selrivia.practiceapp.ui;

import android.content.Intent;
import android.os.Bundle;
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
import com.selrivia.practiceapp.beans.TestTableBean;
import com.selrivia.practiceapp.beans.TrackingBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.jsinterface.FilePath;
import com.selrivia.practiceapp.jsinterface.ProgressBarState;
import com.selrivia.practiceapp.jsinterface.TestParam;
import com.selrivia.practiceapp.jsinterface.TestScore;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.multilang.EnglishProperties;
import com.selrivia.practiceapp.multilang.Propertykey;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.toi.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class AssismentActivity extends BaseUI 
{
	/**
	 * Tag passed to the shared LLogger in onCreate.
	 */
	public String TAG = "AssismentActivity";
	
	/**
	 * State handed over by the launching screen. It supplies the IDs and the header text.
	 */
	private ActivityState 	mAState = null;
	
	/**
	 * Copied from mAState only when both IDs are present. Until then userAssesmentTrack returns
	 * without writing.
	 */
	private String assesmentID = null;
	private String moduleID = null;
	
	/**
	 * Back writes a zero-score tracking row, clears the web view cache and closes the screen.
	 * Share is handled by the base class.
	 */
	View.OnClickListener mClickListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{
			switch (v.getId()) {
			case R.id.back_btn:
				userAssesmentTrack(0.0f); // default value is 0 ie assessment not done.
				web_view.clearCache(true);
				finish();
				setClickAtGoogleAnalyticDashBoard("AssismentActivity", "back_btn", "Back");
				break;
			case R.id.share_btn:
				shareUrlSocialSide();
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		try {
			// If inflation fails, onCreate returns here, so the logger, engines and widgets are
			// not set up.
			mView = mInflater.inflate(R.layout.assisment_activity, null);
			base_ll.addView(mView);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		
		mElogger = LLogger.getInstance();
		mElogger.setTag(TAG);
		 
		logDebug("Inside onCreate()");
		mAppEngine = AppEngine.getInstance();
		mStateMachine = StateMachine.getInstance();
		// Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		
		// Widgets have to be looked up first, because setListner and setAssesmentData use
		// back_btn, share_btn, home_btn and header_tv.
		getWidgetId();
		setListner();
		
		// When the state or an ID is missing, the activity stays open, but startTime is not
		// assigned here and the screen name is not reported.
		boolean isAllDataSet = setAssesmentData();
		if(isAllDataSet == false)
		{
			logError("Inside onCreate() : Error in setAssesmentData() ");
			return;
		}
		else
		{
			// Start of the timed session. userAssesmentTrack pairs it with a fresh endTime.
			startTime = new Date().getTime();
			setScnNameAtGoogleAnalyticDashBoard("AssismentActivity");
			logDebug("Exit onCreate()");
		}
	}
	
	private void getWidgetId()
	{
		logDebug("Inside getWidgetId()");
		
		header_tv = (TextView)findViewById(R.id.header_tv);
		back_btn= (ImageButton)findViewById(R.id.back_btn);
		share_btn = (ImageButton)findViewById(R.id.share_btn);
		home_btn = (ImageButton)findViewById(R.id.home_btn);
        
		web_view = (WebView) findViewById(R.id.web_view);
	
		logDebug("Exit getWidgetId()");
	}
	
	/**
	 * The header falls back in this order: the screen name from the state, then the localized
	 * ASSESSMENT property, then the English default. An empty string at any step counts as absent.
	 */
	private void setAssessmentText()
	{
		if(mAState != null && (mAState.scnName !=  null && mAState.scnName.length() > 0))
			header_tv.setText(mAState.scnName);
		else
		{
			if(AppConfig.mProperties != null && AppConfig.mProperties.getProperty(Propertykey.ASSESSMENT)!= null && AppConfig.mProperties.getProperty(Propertykey.ASSESSMENT).length() > 0)
				header_tv.setText(AppConfig.mProperties.getProperty(Propertykey.ASSESSMENT));
			else
				header_tv.setText(EnglishProperties.ASSESSMENT);
		}
	}
	
	private void setListner()
	{
		logDebug("Inside setListner()");
		back_btn.setOnClickListener(mClickListener);
		share_btn.setOnClickListener(mClickListener);
		logDebug("Exit setListner()");
	}
	
	/**
	 * Returns true only when the state and both IDs exist. In that case it stores the IDs, sets
	 * the inherited edgeID, publishes the ID in the static AppConstant.MCQDASHBOARD_MCQEDGEID and
	 * loads the local MCQ index page through setJSInterface.
	 */
	private boolean setAssesmentData()
	{
		logDebug("Inside setAssesmentData()");
		boolean isSet = false;
		// INVISIBLE keeps the button's layout space, unlike GONE.
		home_btn.setVisibility(View.INVISIBLE);
	
		mAState = (ActivityState)IntentHelper.getObjectForKey("intentdata");
		
		// Runs before the null check, so the header is filled even when the state is missing.
		setAssessmentText();
		if(mAState != null && mAState.assesmentID != null && mAState.moduleID != null)
		{
			assesmentID = mAState.assesmentID;
			moduleID = mAState.moduleID;
			edgeID = mAState.assesmentID;
			mScreenName = "AssismentActivity";
			
			AppConstant.MCQDASHBOARD_MCQEDGEID = mAState.assesmentID;
			setJSInterface("file:///android_asset/Interviewprep/src/MCQ/index.html");
			isSet = true;
			logDebug("Exit setAssesmentData()");
		}
		else
			logError("Inside setAssesmentData() : mAState  is null.");
		return isSet;
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
        // Set current screen name.
		mFirebaseAnalytics.setCurrentScreen(this, "Assessment", null /* class override */);
        
        // A missing course structure sets isRestartApp, so dismissing the alert sends the user to
        // DashBoardActivity. Otherwise the flag is cleared on every resume.
        if(isCourseStructureAvailable() == false)
		{
			isRestartApp = true;
			if(AppConfig.mProperties != null && AppConfig.mProperties.getProperty(Propertykey.REMOVE_COURSE_DIR)!= null && AppConfig.mProperties.getProperty(Propertykey.REMOVE_COURSE_DIR).length() > 0)
			{
				createCustomAlert(AppConfig.COURSE_NAME,AppConfig.mProperties.getProperty(Propertykey.REMOVE_COURSE_DIR));
			}
			else
			{
				createCustomAlert(AppConfig.COURSE_NAME,EnglishProperties.REMOVE_COURSE_DIR);
			}
		}
        else 
        	isRestartApp = false;
	}
	
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		web_view.clearCache(true);
		logDebug("Inside onBackPressed()");
		setClickAtGoogleAnalyticDashBoard("AssismentActivity", "onBackPressed()", "Device onBackPressed");
		// A score of 0 is recorded the same way as the header back button does.
		userAssesmentTrack(0.0f);
		finish();
		logDebug("Exit onBackPressed()");
	}
	
	@Override
	public void onStart() 
	{
		super.onStart();
		try{
			GoogleAnalytics.getInstance(this).reportActivityStart(this);
			}
			catch(Exception e)
			{
				logError("Inside onStart() Exception : "+ e );
			}
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		try{
			GoogleAnalytics.getInstance(this).reportActivityStop(this);
		}catch (Exception e) {
			logError("Inside onStop() Exception : "+ e);
		}
	}
	
	@Override
	protected void onPause() 
	{
		super.onPause();
		logDebug("Inside onPause()");
		// Asks the page to stop any media it is playing.
		if( web_view != null)
			web_view.loadUrl("javascript:CloseAudioVideo()");
		logDebug("Exit onPause()");
	}
	
	/*
	 * This method receive test data from web view and insert into database.
	 */
	@Override
	public void handleAssesmentScore(TestScore mAssScoreResp) 
	{
		// Each non-null TestParam becomes a TestTableBean. Every bean carries the same edge ID,
		// overall score, licence key and course code, plus that answer's own test, question and
		// answer IDs and time. For example, 10 params with one null give 9 rows, all with the same
		// score.
		logDebug("Inside handleAssesmentScore() ");
		
		if(mAssScoreResp == null)
		{
			logError("Inside handleAssesmentScore() : mAssScoreResp is null.");
			userAssesmentTrack(0.0f); // Here user not finish assessment so calculated value of assessment false.
			finish();
			return;
		}
		logDebug("Inside handleAssesmentScore() edgeId " + mAssScoreResp.getEdgeId() +"score : " + mAssScoreResp.getScore());
		
		// This local variable hides the inherited edgeID field, so the rows are keyed by the ID
		// the page sent.
		String edgeID = mAssScoreResp.getEdgeId();
		int score = mAssScoreResp.getScore();
		ArrayList<TestParam> mTList = mAssScoreResp.getParam();
		
		if(mTList == null || mTList.size() < 0)
		{
			logError("Inside handleAssesmentScore() : mTList is null.");
			userAssesmentTrack(0.0f); // Here user not finish assessment so calculated value of assessment false.
			finish();
			return;
		}
		
		ArrayList<BaseBean> mTTList = new ArrayList<BaseBean>();
		TestTableBean mTTBean = null;
		TestParam mTParam = null;
		int size = mTList.size();
		for(int i = 0; i < size; i++)
		{
			mTParam = mTList.get(i);
			// Null entries are skipped instead of failing the whole submission.
			if(mTParam != null)
			{
				mTTBean = new TestTableBean();
				mTTBean.setEdgeId(edgeID); // insert into db
				mTTBean.setTestUid(mTParam.getTest_uniqid());// insert into db
				mTTBean.setQueUid(mTParam.getQues_uniqid());// insert into db
				mTTBean.setAnsUid(mTParam.getAns_uniqid());// insert into db
				mTTBean.setPackage_code(ReleaseConstant.Static_Licence_Key);// insert into db
				mTTBean.setCourse_code(AppConfig.COURSE_CODE);
				mTTBean.setScore(score);// insert into db
				mTTBean.setDateMS(mTParam.getDate_ms());// insert into db
				mTTList.add(mTTBean);
			}
		}
		
		// edgeId comes from the web view, so quotes are escaped before building the clause.
		String safeEdgeID = edgeID != null ? edgeID.replace("\"", "\"\"") : null;
		String whereclause = "edgeId = \""+ safeEdgeID + "\" AND package_code = \"" + ReleaseConstant.Static_Licence_Key + "\"";
        // The delete runs before the insert, so a retake replaces the stored answers for this edge
        // ID and licence key instead of adding to them.
        mAppEngine.deleteRow(DeviceTableType.TestTable, whereclause, null);
		
		// A count of zero or less is only logged. Tracking and finish still run.
		int inst = mAppEngine.inserIntoDb(DeviceTableType.TestTable, mTTList);
		if(inst <= 0)
		{
			logError("Inside handleAssesmentScore() : TestTable data not inserted.");
		}
		
        // The int score widens to float for the tracking row.
        userAssesmentTrack(mAssScoreResp.getScore());
		setClickAtGoogleAnalyticDashBoard("AssismentActivity", "handleAssesmentScore()", "Submit");
		finish();
		logDebug("Exit handleAssesmentScore()");	
	}

	/**
	 * This method  track the user data, when he click on submit button or on back button.
	 * @param score : total score of assessment.
	 */
	private void userAssesmentTrack(float score)
	{
		// Each call inserts one TrackingTable row with trackType 3 and complete set to true
		// whatever the score. The exit path and the submit path differ only in score and end time.
		logDebug("Inside userAssesmentTrack()");
		if( assesmentID == null || moduleID == null)
		{
			logError( "Inside userAssesmentTrack() : assesmentID is null.");
			return;
		}
		
		logDebug("Inside userAssesmentTrack() : assesmentID : " + assesmentID);
		// endTime is taken on each call while startTime comes from onCreate, so the span covers
		// the whole visit.
		endTime = new Date().getTime();
		
	    // Store the usage data in db.
		ArrayList<BaseBean> mTrackList = new ArrayList<BaseBean>();
		TrackingBean mTrackObj = new TrackingBean();
		mTrackObj.setModuleID(moduleID);
		mTrackObj.setEdgeID(assesmentID);
		mTrackObj.setCourseCD(AppConfig.COURSE_CODE);
		mTrackObj.setTrackType(3);
		mTrackObj.setComplete(true);
		
		DateBean startDBean = new DateBean(startTime);
		mTrackObj.setStartTime(startDBean);
		
		DateBean endDBean = new DateBean(endTime);
		mTrackObj.setEndTime(endDBean);
		
		mTrackObj.setUsageScore(score);
		mTrackObj.setPackage_code(ReleaseConstant.Static_Licence_Key);
		
		mTrackList.add(mTrackObj);
		
		int inst = mAppEngine.inserIntoDb(DeviceTableType.TrackingTable, mTrackList);
		if(inst <= 0)
		{
			logError("Inside userAssesmentTrack() : TrackingTable data not inserted.");
		}
		logDebug("Exit userAssesmentTrack()");
	}
	
	@Override
	public void handleProgessBarResp(ProgressBarState mPState) 
	{
		logDebug("Inside handleProgessBarResp()");
		if(mPState == null)
			logError("Inside handleProgessBarResp() : mPState is null.");
		else
		{
			// Status 0 shows the page's message in an alert. Any other status is only logged.
			if(mPState.getStatus() == 0)
				createCustomAlert(AppConfig.COURSE_NAME, mPState.getMsg());
			else
				logDebug("Exit handleProgessBarResp()");
		}
	}
	
	@Override
	protected void handleCustomAlert(AlertDialog dialog)
	{
	  if (dialog != null) {
		    dialog.dismiss();
	    }
	  // The flags clear the current task, so DashBoardActivity starts as a new task with EXIT set
	  // to true.
	  if(isRestartApp)
		{
			Intent mIntent = new Intent(this, DashBoardActivity.class);
			mIntent.putExtra("EXIT", true);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(mIntent);
		}
	}
	
	@Override
	public void fileRemoveFromSdCard(FilePath mfPath) 
	{
		logDebug("Inside fileRemoveFromSdCard()");
		// Deletion only happens when ReleaseConstant.APP_CONTENT_ENC is true. Otherwise the call
		// logs and returns.
		if(mfPath == null || mfPath.getFilePath() == null || ReleaseConstant.APP_CONTENT_ENC == false)
		{
			logError("Inside fileRemoveFromSdCard() : mfPath is null.");
			return;
		}
		logDebug("Inside fileRemoveFromSdCard() : " +  mfPath.getFilePath());
		File mFile = new File(mfPath.getFilePath());
		if(mFile.exists() == false)
		{
			logError("Inside fileRemoveFromSdCard() : file not exists.");
			return;
		}
		// A failed delete is only logged, and the method then exits normally.
		boolean isDel  = mFile.delete();
		if(isDel == false)
			logError("Inside fileRemoveFromSdCard() :  file not deleted. : " );
		logDebug("Exit fileRemoveFromSdCard().");
	}

}
