/*
 * Shows one chapter's home page in a WebView and records the user's progress when they leave it.
 * The module ID, chapter ID and module path arrive as an ActivityState stored in IntentHelper
 * under "intentdata". They are also kept in the saved instance state so that a recreated activity
 * can restore them. Taps inside the HTML page reach handleHtmlResp, which stores a new
 * ActivityState under the same key and asks StateMachine to move to the next screen. Leaving by
 * back, home or the system back key runs one fixed sequence: save the last chapter, recompute the
 * chapter score, write a tracking row that finishes the screen or asks for a rating, then update
 * completion rows. onResume checks that the course and module folders exist and, if either is
 * missing, shows an alert whose dismissal is handled in handleCustomAlert.
 */
package com.selrivia.practiceapp.ui;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.CompProgBean;
import com.selrivia.practiceapp.beans.CourseListPref;
import com.selrivia.practiceapp.beans.CoursePrefBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.RatingBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.beans.ScnScoreBean;
import com.selrivia.practiceapp.beans.TrackingBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.jsinterface.ConvertBeanToJson;
import com.selrivia.practiceapp.jsinterface.HtmlResponse;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.multilang.EnglishProperties;
import com.selrivia.practiceapp.multilang.Propertykey;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.toi.R;

import java.util.ArrayList;
import java.util.Date;

@SuppressWarnings({ "deprecation"})
public class ScenarioActivity extends BaseUI {
	
	// Tag handed to LLogger in onCreate, so the log lines from this screen are labelled with it.
	private String TAG = "SCENARIO_ACTIVITY";
	// Filled by setScenarioData from IntentHelper. handleHtmlResp declares a local variable of the
	// same name and never touches this field.
	private ActivityState mAState = null;
	private RelativeLayout parent_layout=null;
	// Value chosen in the rating dialog: 3 for happy, 2 for normal, 1 for need. It stays 0 if no
	// icon is tapped, and the yes button stores whatever value it holds.
	private int Rating=0;
	// These three icon fields are assigned each time createRatingDialog inflates the dialog.
	// GiveRating reads their tags, so it depends on the dialog having been built first.
	private ImageView mNormalIcon = null;
	private ImageView mHappyIcon = null;
	private ImageView mBadIcon = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		 // Restores the IDs written in onSaveInstanceState and copies moduleID and scnID into
		 // StateMachine.mCurActivity. setScenarioData later overwrites them if a complete
		 // ActivityState is still held in IntentHelper.
		 if(savedInstanceState !=null && savedInstanceState.getString("moduleId") !=null){
			 moduleID = savedInstanceState.getString("moduleId");
			 StateMachine.mCurActivity.moduleID= moduleID;	 
			 
		 } 
		 if(savedInstanceState !=null && savedInstanceState.getString("scnID") !=null){
			 scnID = savedInstanceState.getString("scnID");
			 StateMachine.mCurActivity.scnID= scnID;  
		 }
		 if(savedInstanceState !=null && savedInstanceState.getString("modulePath") !=null){
			 modulePath= savedInstanceState.getString("modulePath");
		 }
		 // The course folder path lives in a static AppConfig field. It is set again here from the
		 // bundle so that folder checks in onResume work after the activity is recreated.
		 if(savedInstanceState !=null && savedInstanceState.getString("course_path") !=null){
			 AppConfig.PRAC_APP_COURSE_DIR_PATH = savedInstanceState.getString("course_path");
		 }
		 

		// If inflating the layout fails, onCreate returns before the logger, engine, widgets or
		// listeners are set up.
		try {
			mView = mInflater.inflate(R.layout.scenario_activity, null);
			mContext = this;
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
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		// The order matters here. The widgets must be looked up before setUITheme tints them and
		// setListner attaches click handlers to them.
		getWidgetId();
		setUITheme();
		setListner();

		if(!setScenarioData()){
			logError("Inside onCreate() : error in setScenarioData()");
		}else{
			// startTime is set only when the scenario data was found. userScnTrack uses it as the
			// start of this visit's tracking row.
			startTime = new Date().getTime();
			
			logDebug("Exit onCreate()");
		}
	}	
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState){
		 super.onSaveInstanceState(savedInstanceState);
		 
		 savedInstanceState.putString("moduleId", moduleID);
		 savedInstanceState.putString("scnID", scnID);
		 savedInstanceState.putString("modulePath", modulePath);
		 savedInstanceState.putString("course_path", AppConfig.PRAC_APP_COURSE_DIR_PATH);
		
	  
	}
      @Override
      protected void onPause() {

          super.onPause();
      }
      // Finds the header buttons, title, WebView and root layout in scenario_activity. It must run
      // after the inflated view has been added to base_ll.
      private void getWidgetId(){
    	  logDebug("Inside getWidgetId()");
    	  back_btn=(ImageButton)findViewById(R.id.back_btn);
    	  share_btn=(ImageButton)findViewById(R.id.share_btn);
    	  home_btn=(ImageButton )findViewById(R.id.home_btn);
    	  header_tv=(TextView)findViewById(R.id.header_tv);
    	  web_view=(WebView)findViewById(R.id.web_view);
    	  parent_layout=(RelativeLayout )findViewById(R.id.parent_layout);
    	  logDebug("Exit getWidgetId()");
      }
      
      // Tints the header icons and text with HEADER_TEXT_ICON_COLOR. Color.parseColor throws
      // IllegalArgumentException for a malformed colour string. The status bar colour is set only
      // on API 21 (Lollipop) and above, where Window.setStatusBarColor exists.
      private void setUITheme(){ 
     	 home_btn.setColorFilter(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));
     	 share_btn.setColorFilter(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));
     	 back_btn.setColorFilter(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));
     	 header_tv.setTextColor(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));
     	 reset_view.setTextColor(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));
     	 if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
     		 Window window = getWindow();
     		 window.setStatusBarColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
     		 }	
      }
      
      private void setScnText() {
  		
  		// Uses the localized APPNAME property for the header title only when the properties exist
  		// and the value is non-empty. Otherwise the English default course name is shown.
  		if((AppConfig.mProperties !=null && AppConfig.mProperties.getProperty(Propertykey.APPNAME)!=null) && (AppConfig.mProperties.getProperty(Propertykey.APPNAME).length() >0))
  		{
  			header_tv.setText(AppConfig.mProperties.getProperty(Propertykey.APPNAME));
  		}
  		else
  		{	
  			header_tv.setText(EnglishProperties.COURSE_NAME);
  		}
  			
      }
      
      
      private void setListner(){
    	  logDebug("Inside setListner()");
    	  
    	  // Back and home share one handler.
    	  back_btn.setOnClickListener(mClickListener);
    	  home_btn.setOnClickListener(mClickListener);
    	  share_btn.setOnClickListener(mClickListener);

    	  logDebug("Exit setListner()");
      }
      
  	  View.OnClickListener mClickListener=new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			// Back and home run the same leave sequence as onBackPressed. First the chapter
    			// pointer is saved and the score recomputed. Next, userScnTrack writes the
    			// tracking row and either finishes the screen or opens the rating dialog. Finally
    			// completion is updated; finish only schedules closing, so setChapterCompletion
    			// still runs after it.
    			switch (v.getId()) {
    			case R.id.back_btn:
    				saveCurrentChapter();
    	  			setUserIR();
    	  			userScnTrack();
    	  			setChapterCompletion();
    				break;			
    			case R.id.home_btn:
    				saveCurrentChapter();
    	  			setUserIR();
    	  			userScnTrack();
    	  			setChapterCompletion();
    				break;
    				
    			case R.id.share_btn:
    				// Share runs only shareUrlSocialSide and does not record any progress.
    				shareUrlSocialSide();
    				break;
    				
    			default:
    				break;
    			}
    		}};

	// Returns true only when the ActivityState under "intentdata" has a non-null module ID,
	// scenario ID and module path. Otherwise the fields keep any values restored from the saved
	// state. The header text is set in either case.
	private boolean setScenarioData(){
		logDebug("Inside setScenarioData()");
		boolean retVal = false;
		setScnText();
		mAState = (ActivityState)IntentHelper.getObjectForKey("intentdata");
		if(mAState != null && mAState.moduleID!=null && mAState.scenarioID!=null && mAState.modulePath!=null){

			moduleID = mAState.moduleID;
			scnID = mAState.scenarioID;
			modulePath = mAState.modulePath;
			
			// Reports this screen name to analytics only when the data was found.
			setScnNameAtGoogleAnalyticDashBoard("ScenarioActivity");
			retVal = true;
			logDebug("Exit setScenarioData()");

		}else{
			logError("Inside setScenarioData() : mAState is null.");
		}

		return retVal;
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		logDebug("Inside onResume()");
		mFirebaseAnalytics.setCurrentScreen(this, "Chapter Home", null);
		setJSInterface("file:///android_asset/Interviewprep/src/catlog/CAP.html");
		if(!isCourseStructureAvailable()){
			isRestartApp=true;
			// Prefers the localized alert text when it exists and is non-empty, and otherwise
			// falls back to the English text. The module branch below follows the same rule.
			if((AppConfig.mProperties !=null && AppConfig.mProperties.getProperty(Propertykey.REMOVE_COURSE_DIR)!=null) && (AppConfig.mProperties.getProperty(Propertykey.REMOVE_COURSE_DIR).length() >0))
			{
			createCustomAlert(AppConfig.COURSE_NAME,AppConfig.mProperties.getProperty(Propertykey.REMOVE_COURSE_DIR));	
			}
			else
			{					
				createCustomAlert(AppConfig.COURSE_NAME,EnglishProperties.REMOVE_COURSE_DIR);
			}
		}else if(!isModuleStructureAvailable(modulePath)){
			isModuleDirNA=true;
			if((AppConfig.mProperties !=null && AppConfig.mProperties.getProperty(Propertykey.REMOVE_MODULE_DIR)!=null) && (AppConfig.mProperties.getProperty(Propertykey.REMOVE_MODULE_DIR).length() >0))
			{
			createCustomAlert(AppConfig.COURSE_NAME,AppConfig.mProperties.getProperty(Propertykey.REMOVE_MODULE_DIR));	
			}
			else
			{					
				createCustomAlert(AppConfig.COURSE_NAME,EnglishProperties.REMOVE_MODULE_DIR);
			}
		}else{
			// Both flags are cleared when both folders are present, so a later alert dismissal
			// does nothing stale.
			isRestartApp=false;
			isModuleDirNA=false;
		}
		
		logDebug("Exit onResume()");
	}		
	
	
	@Override
	public void onBackPressed() {
		saveCurrentChapter();
		
			setUserIR();
			userScnTrack();
			setChapterCompletion();
		
	}

	@Override
	public void onStart() {
		super.onStart();
		
		try {
			// Analytics start and stop calls are wrapped in try/catch, so a failure there is only
			// logged and never stops the lifecycle.
			GoogleAnalytics.getInstance(this).reportActivityStart(this);
		} catch (Exception e) {
			logError("Inside onStart() Exception : "+e);
		}
		
     	
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		try {
			GoogleAnalytics.getInstance(this).reportActivityStop(this);
		} catch (Exception e) {
			logError("Inside onStop() Exception : "+e);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the WebView after super.onDestroy. The view must not be used after this call.
		web_view.destroy();
	}
	
	
	// For each scenario row from list 7 matching scnID, averages the usageScore of the tracking
	// rows from list 18 with trackType 11 and stores the result through setScenarioScore. For
	// example, scores of 40, 60 and 80 give 180 / 3 = 60. scoreInPercenatge starts at 0 and is
	// never changed in this method, so the percentage passed on is always 0.
	private void setUserIR() {
		logDebug("Inside setUserIR()");
		
		String whereClause =  "scnEdgeID = \""+scnID+"\"";	
		ArrayList<BaseBean> mSList =mAppEngine.getInfoList(7,whereClause);
		System.out.println(scnID);
		if (mSList != null && mSList.size()>0) {
		int scnSize = mSList.size();
		for(int j=0;j<scnSize;j++){
			float scoreIR = 0.0f;
			// tsize is reset for each scenario row, so one scenario's tracking count never divides
			// another scenario's sum.
			int tsize=0;
			
			float scoreInPercenatge = 0.0f;
			
			ScenarioBean mSBean = (ScenarioBean)mSList.get(j);
			if(mSBean != null){
				whereClause =  "scenarioID = \""+mSBean.getScnEdgeID()+"\" and trackType = \"11\"";	
				ArrayList<BaseBean> mTList =mAppEngine.getInfoList(18,whereClause);
				if (mTList != null && mTList.size()>0) {
					tsize = mTList.size();
				for (int k = 0; k < tsize; k++) {
					TrackingBean mTBean = (TrackingBean)mTList.get(k);
					if (mTBean != null) {
						float tScore = mTBean.getUsageScore();
						scoreIR = scoreIR + tScore;
					}
				}
				}
			}

			logDebug("Inside setUserIR() scenario Ir : "+scoreInPercenatge);

			// The guard keeps the score at 0 when there are no tracking rows. Without it, the
			// float division 0 / 0 would store NaN.
			if(tsize != 0){
				scoreIR = scoreIR/tsize;
			}
			
			setScenarioScore(mSBean.getCatContEdgeID(),mSBean.getScnEdgeID(),scoreIR,scoreInPercenatge);
		}
	}
		
		logDebug("Exit setUserIR()");

	}

	
	
	// Updates or inserts the ScnScoreTable row keyed by scnEdgeID. The stored IR is the given
	// score. The stored percentage is scorePercenatge divided by the session count from
	// getSessionCount; for example, 90 over 3 sessions gives 30. With zero sessions the percentage
	// stays 0. The moduleID parameter shadows the field, and setUserIR passes the scenario's
	// catContEdgeID into it.
	private void setScenarioScore(String moduleID,String scnEdgeID,
			float score,float scorePercenatge) {

		//First find the score exist in the data base or not
		if(scnEdgeID == null){
			// A null ID is only logged, and the method goes on to query and write with it.
			logError("Inside setScenarioScore() : scnEdgeID is null.");
		}
		DateBean mDBean = new DateBean();
		mDBean.setLongDate(new Date().getTime());
		
		int sessionCount = getSessionCount(scnEdgeID);
		
		float scorePer = 0.0f;
		if(sessionCount != 0){
			scorePer = scorePercenatge/sessionCount;
		}else{
			logError("Inside setScenarioScore() : sessionCount is 0");
		}
		
		
		String whereClause = "scnEdgeID = \""+scnEdgeID+"\"";	
		ArrayList<BaseBean> mSScoreList =mAppEngine.getInfoList(24,whereClause);
		// When score rows already exist, only the first one is modified before it is passed to
		// updateRow with the same where clause.
		if(mSScoreList != null && mSScoreList.size()>0){
			//Now update this score 
			ScnScoreBean mSSBean = (ScnScoreBean)mSScoreList.get(0);
			mSSBean.setIr(score);
			mSSBean.setIrPercenatge(scorePer);
			mSSBean.setWriteTime(mDBean);
			
			ArrayList<BaseBean> mSSList = new ArrayList<BaseBean>(); 
			mSSList.add(mSSBean);
			boolean isUp = mAppEngine.updateRow(DeviceTableType.ScnScoreTable,mSSList,whereClause,null);
			if(!isUp){
				logError("Inside setScenarioScore() : ScnScoreTable data not updated.");
			}
			
		}else{
			//Now insert the score
			ArrayList<BaseBean> mSScoreList1 = new ArrayList<BaseBean>(); 
			ScnScoreBean mSSBean = new ScnScoreBean();
			mSSBean.setModuleID(moduleID);
			mSSBean.setScnEdgeId(scnEdgeID);
			mSSBean.setIr(score);
			mSSBean.setIrPercenatge(scorePer);
			mSSBean.setWriteTime(mDBean);
			mSScoreList1.add(mSSBean);
			
			// The new row carries the module and scenario IDs, which the update branch leaves as
			// they were.
			int inst = mAppEngine.inserIntoDb(DeviceTableType.ScnScoreTable,mSScoreList1);
			if(inst <= 0){
				logError("Inside setScenarioScore() : ScnScoreTable data not inserted.");
			}
		}
		
	}

	// Counts the sessions in a chapter. Each exercise row from list 8 with catType 6 or 7 counts
	// as one. Each exercise with catType 8 adds one for every practice row from list 10 with
	// catType 8, 10 or 11. For example, a type 6 exercise plus a type 8 exercise whose practices
	// have types 8, 10 and 9 gives 1 + 2 = 3.
	private int getSessionCount(String scnEdgeID) {

		int sessionCount = 0;
		String whereClause = "scnEdgeID = \""+scnEdgeID+"\"";	
		ArrayList<BaseBean> mExList =mAppEngine.getInfoList(8,whereClause);
		if(mExList != null && mExList.size()>0){

			int size = mExList.size();
			for(int i=0;i<size;i++){
				ExerciseBean mExBean = (ExerciseBean)mExList.get(i);
				
				switch (mExBean.getCatType()) {
				case 6:{
					sessionCount++;
				}break;
				
				case 7:{
					sessionCount++;
				}break;
				
				case 8:{
					
			//PracticeArray	
					whereClause = "exEdgeID = \""+mExBean.getExEdgeID()+"\"";	
					ArrayList<BaseBean> mPBList =mAppEngine.getInfoList(10,whereClause);
					if(mPBList != null && mPBList.size()>0){
						int mPSize =mPBList.size();
						for(int j=0;j<mPSize;j++){
							PracticeBean mPBean = (PracticeBean)mPBList.get(j);
							if(mPBean != null){
								switch (mPBean.getCatType()) {
								case 8:{
									sessionCount++;
								}break;
								
								case 10:{
									sessionCount++;
								}break;
								case 11:{ sessionCount++; }
								break;
								default:{
								}break;
								}
							}
						}
					}else{
						logError("Inside setScenarioScore() : mPBList is null.");
						// A type 8 exercise with no practice rows stops the count here. The method
						// returns what it has counted so far and skips the remaining exercises.
						return sessionCount;
					}
					
				}break;
				default:{
				}break;
				}
			}
			
		}else{
			logError("Inside setScenarioScore() : mExList is null.");
		}
		
		return sessionCount;
	
	}
	// Sums end minus start over every tracking row for this edgeID and licence package code, then
	// rounds up to whole minutes. A row whose start is 0 adds its whole end value. A null or empty
	// ID returns 0.
	private float getScnDuration(String scnEdgeID) {
		
		double retVal = 0;
		if(scnEdgeID == null || scnEdgeID.length() <=0){
		}else{

			String whereClause = "edgeID = \""+scnEdgeID+"\" AND package_code = \"" + ReleaseConstant.Static_Licence_Key + "\"";
			ArrayList<BaseBean> mTList = mAppEngine.queryTable(DeviceTableType.TrackingTable,null,whereClause,null,null,null,null);
			if(mTList != null && mTList.size() >0){

				int size = mTList.size();
				for(int i=0;i<size;i++){
					TrackingBean mTBean = (TrackingBean)mTList.get(i);
					long startDate = 0;
					long endDate = 0;
					if(mTBean != null){
						startDate = mTBean.getStartTime().getLongDate();
						endDate = mTBean.getEndTime().getLongDate();
						long duration = 0;
						if(startDate == 0){
							duration = endDate;
						}else{
							duration = endDate - startDate;
						}
						
						retVal = retVal + duration;					
					}
				}
				// Math.ceil turns any partial minute into a whole one. For example, rows of 90000
				// ms and 200000 ms sum to 290000, which is 4.83 minutes and becomes 5. Even a
				// single millisecond counts as one minute.
				retVal = (long) Math.ceil(retVal/60000);
				

			}
		}
		
		return (float) retVal;
	}
	
	// Writes one completed tracking row of type 5 for this visit, from startTime to now. It then
	// decides how the screen closes. It finishes at once if a rating row from list 28 exists for
	// scnID. Otherwise it opens the rating dialog when the total time in the chapter reaches 5
	// minutes, or finishes if it does not.
	private void userScnTrack() {
		logDebug("Inside userScnTrack()");
		if (moduleID != null && scnID != null) {

			endTime = new Date().getTime();
			ArrayList<BaseBean> mTrackList = new ArrayList<BaseBean>();
			TrackingBean mTrackObj = new TrackingBean();
			// moduleID and scenarioID are stored empty. The chapter is identified only by edgeID,
			// which getScnDuration queries on.
			mTrackObj.setModuleID("");
			mTrackObj.setScenarioID("");
			mTrackObj.setEdgeID(scnID);
			mTrackObj.setCourseCD(AppConfig.COURSE_CODE);
			mTrackObj.setTrackType(5);
			mTrackObj.setComplete(true);
			DateBean startDBean = new DateBean(startTime);
			mTrackObj.setStartTime(startDBean);
			DateBean endDBean = new DateBean(endTime);
			mTrackObj.setEndTime(endDBean);
			mTrackObj.setPackage_code(ReleaseConstant.Static_Licence_Key);
			mTrackObj.setUsageScore(0);
			mTrackList.add(mTrackObj);	

			// This per-visit minute count is only logged. The rating decision uses the total from
			// getScnDuration instead.
			long time = (endTime - startTime)/60000;
			logDebug("Inside userScnTrack() : time : "+time);
			
			int inst = mAppEngine.inserIntoDb(DeviceTableType.TrackingTable, mTrackList);
			if(inst <= 0){
				logError("Inside userScnTrack() : TrackingTable data not inserted.");
			}
			logDebug("Exit userScnTrack()");
			
			boolean IsRatingAvailable=false;
			String whereClause = "ScnEdgeID = \"" + scnID + "\"";
			ArrayList<BaseBean> mRatingList = mAppEngine.getInfoList(28,whereClause);
			if(mRatingList!=null && mRatingList.size()>=1){
				IsRatingAvailable=true;
			}
			if(IsRatingAvailable){
				finish(); 
			}
			else{
				// The row inserted above is already in TrackingTable, so this visit's time counts
				// toward the 5-minute total.
				long scnDuration=(long)getScnDuration(scnID);
				
				// ask for a rating only once the chapter was used for at least 5 minutes
				if(scnDuration>=5){
					createRatingDialog();
				}
				else{
					
					finish();
				}
			}
			
		}else{
			logError("Inside userScnTrack() : id is null.");
		}
	}
	

	// The chapter counts as complete only if every type 6 exercise and every practice of type 8,
	// 10 or 11 under a type 8 exercise is complete, and the read-later check passes. Each
	// completed part gets a Component_Progress row when the list 30 lookup returns null. A
	// non-null result, even an empty one, skips that insert. Type 7 exercises do not affect
	// completion. With no exercise rows nothing is written.
	private void setChapterCompletion() {
				
		boolean isChapterComplete = true;
		String whereClause = "scnEdgeID = \""+scnID+"\"";	
		ArrayList<BaseBean> mExList =mAppEngine.getInfoList(8,whereClause);
		if(mExList != null && mExList.size()>0){

			int size = mExList.size();
			for(int i=0;i<size;i++){
				ExerciseBean mExBean = (ExerciseBean)mExList.get(i);
				if(mExBean != null) {
					switch (mExBean.getCatType()) {
					case 6: {
						if(!mExBean.isComp()){
							isChapterComplete = false;
						}else{
							// The component progress row uses the exercise's own edge ID as its
							// component ID and 6 as its type.
							String mWhereClause = "component_edge_id = \"" + mExBean.getExEdgeID() + "\"";
							ArrayList<BaseBean> mCompProgList = mAppEngine.getInfoList(30, mWhereClause);
							if(mCompProgList == null){
								CompProgBean mProgbean = new CompProgBean();
								mProgbean.setComponent_type(6);
								mProgbean.setChapter_edge_id(scnID);
								mProgbean.setComponent_edge_id(mExBean.getExEdgeID());
								mProgbean.setCourseCode(AppConfig.COURSE_CODE);
								mProgbean.setPackage_code(ReleaseConstant.Static_Licence_Key);

								ArrayList<BaseBean> mList = new ArrayList<>();
								mList.add(mProgbean);


								mAppEngine.inserIntoDb(DeviceTableType.Component_Progress ,mList);
							}
						}
					}break;

					case 8:{
										//PracticeArray	
										whereClause = "exEdgeID = \""+mExBean.getExEdgeID()+"\"";	
										ArrayList<BaseBean> mPBList =mAppEngine.getInfoList(10,whereClause);
										if(mPBList != null && mPBList.size()>0){
											int mPSize =mPBList.size();
											for(int j=0;j<mPSize;j++){
												PracticeBean mPBean = (PracticeBean)mPBList.get(j);
												if(mPBean != null){
													// The practice types 8, 11 and 10 follow the same
													// pattern: an incomplete practice clears the flag,
													// and a complete one gets its own progress row of
													// matching type.
													switch (mPBean.getCatType()) {
													case 8:{
														if(!mPBean.isComp()){
															isChapterComplete = false;
														}
														else{
															String mWhereClause = "component_edge_id = \"" + mPBean.getPracEdgeID() + "\"";
															ArrayList<BaseBean> mCompProgList = mAppEngine.getInfoList(30, mWhereClause);
															if(mCompProgList == null){
																CompProgBean mProgbean = new CompProgBean();
																mProgbean.setComponent_type(8);
																mProgbean.setChapter_edge_id(scnID);
																mProgbean.setComponent_edge_id(mPBean.getPracEdgeID());
																mProgbean.setCourseCode(AppConfig.COURSE_CODE);
																mProgbean.setPackage_code(ReleaseConstant.Static_Licence_Key);
																ArrayList<BaseBean> mList = new ArrayList<>();
																mList.add(mProgbean);
																mAppEngine.inserIntoDb(DeviceTableType.Component_Progress ,mList);
															}
														}
													}break;

													case 11:{
														if(!mPBean.isComp()){
															isChapterComplete = false;
														}
														else{
															String mWhereClause = "component_edge_id = \"" + mPBean.getPracEdgeID() + "\"";
															ArrayList<BaseBean> mCompProgList = mAppEngine.getInfoList(30, mWhereClause);
															if(mCompProgList == null){
																CompProgBean mProgbean = new CompProgBean();
																mProgbean.setComponent_type(11);
																mProgbean.setChapter_edge_id(scnID);
																mProgbean.setComponent_edge_id(mPBean.getPracEdgeID());
																mProgbean.setCourseCode(AppConfig.COURSE_CODE);
																mProgbean.setPackage_code(ReleaseConstant.Static_Licence_Key);
																ArrayList<BaseBean> mList = new ArrayList<>();
																mList.add(mProgbean);
																mAppEngine.inserIntoDb(DeviceTableType.Component_Progress ,mList);
															}
														}
													}break;
													
													
													case 10:{
														if(!mPBean.isComp()){
															isChapterComplete = false;
														}else{
															String mWhereClause = "component_edge_id = \"" + mPBean.getPracEdgeID() + "\"";
															ArrayList<BaseBean> mCompProgList = mAppEngine.getInfoList(30, mWhereClause);
															if(mCompProgList == null){
																CompProgBean mProgbean = new CompProgBean();
																mProgbean.setComponent_type(10);
																mProgbean.setChapter_edge_id(scnID);
																mProgbean.setComponent_edge_id(mPBean.getPracEdgeID());
																mProgbean.setCourseCode(AppConfig.COURSE_CODE);
																mProgbean.setPackage_code(ReleaseConstant.Static_Licence_Key);
																ArrayList<BaseBean> mList = new ArrayList<>();
																mList.add(mProgbean);
																mAppEngine.inserIntoDb(DeviceTableType.Component_Progress ,mList);
															}

														}
													}break;
													default:{
													}break;
													}
													
												//Check For Read Latter Completion Status
													whereClause = "scnEdgeID = \""+scnID+"\" and Time>30000 and isReview=1";	
													ArrayList<BaseBean> mReadList =mAppEngine.getInfoList(29,whereClause);
													String mWhereClause =  "component_edge_id = \"" + scnID + "_rl\"";
													ArrayList<BaseBean> mCompProgList = mAppEngine.getInfoList(30, mWhereClause);
													
													if ((mReadList != null && mReadList.size() > 0)|| (mCompProgList != null)) {
														if (mCompProgList == null) {
															CompProgBean mProgbean = new CompProgBean();
															mProgbean.setComponent_type(22);
															mProgbean.setChapter_edge_id(scnID);
															mProgbean.setComponent_edge_id(scnID+"_rl");
															mProgbean.setCourseCode(AppConfig.COURSE_CODE);
															mProgbean.setPackage_code(ReleaseConstant.Static_Licence_Key);
															ArrayList<BaseBean> mList = new ArrayList<>();
															mList.add(mProgbean);
															mAppEngine.inserIntoDb(DeviceTableType.Component_Progress, mList);

															
														}

													} else {
														isChapterComplete = false;
													}
											}
										}
										
								 }else{
										// A type 8 exercise with no practice rows returns here. In
										// that case neither the scenario's comp flag nor the
										// chapter progress row is written.
										logError("Inside setScenarioScore() : mPBList is null.");
										return;
									}
					
					}break;
					default:{
					}break;
					}
				}
			}
			String wheresClause = "scnEdgeID = \""+scnID+"\"";
			ArrayList<BaseBean> mScnList = mAppEngine.getInfoList(7,wheresClause);
			if(mScnList != null && mScnList.size()>0 ){
				ScenarioBean mScnBean = (ScenarioBean)mScnList.get(0);
				// The comp flag is written only while it is still false. A chapter already stored
				// as complete is never set back to incomplete.
				if(!mScnBean.isComp()){
					mScnBean.setComp(isChapterComplete);
					
					ArrayList<BaseBean> mSSList = new ArrayList<BaseBean>(); 
					mSSList.add(mScnBean);
					mAppEngine.updateRow(DeviceTableType.ScenarioTable_UPdate,mSSList,wheresClause,null);
				}
			}

			if(isChapterComplete) {
				// The chapter-level progress row has type 5 and uses the chapter ID as both its
				// chapter and component ID.
				String mWhereClause = "chapter_edge_id = \"" + scnID + "\" and component_edge_id=\""+scnID+"\"";
				ArrayList<BaseBean> mCompProgList = mAppEngine.getInfoList(30, mWhereClause);
				if(mCompProgList == null){
					CompProgBean mProgbean = new CompProgBean();
					mProgbean.setComponent_type(5);
					mProgbean.setChapter_edge_id(scnID);
					mProgbean.setComponent_edge_id(scnID);
					mProgbean.setCourseCode(AppConfig.COURSE_CODE);
					mProgbean.setPackage_code(ReleaseConstant.Static_Licence_Key);

					ArrayList<BaseBean> mList = new ArrayList<>();
					mList.add(mProgbean);


					mAppEngine.inserIntoDb(DeviceTableType.Component_Progress ,mList);
				}
			}

			
		}
		
		
	}

	// Records scnID as the last chapter for the current course and licence package in the stored
	// course preference list. The first entry matching both values, compared without regard to
	// case, is updated; if none matches, a new entry is appended. Both paths save the list. When
	// the list is null or empty it is not extended here, and nothing is saved.
	private void saveCurrentChapter() {
		logDebug("Inside saveCurrentChapter()");
		
		
	if(AppConfig.COURSE_EDGEID !=null && scnID !=null){
		AppUtility mAUtility = new AppUtility(mContext, mElogger);
		CourseListPref mCLPrefOBj = mAUtility.getCourseListPrefObj();
		if(mCLPrefOBj != null && mCLPrefOBj.getmCPList()!=null && mCLPrefOBj.getmCPList().size()>0){
		
			ArrayList<CoursePrefBean> mCPList = mCLPrefOBj.getmCPList();
			int size = mCPList.size();
			boolean isExists = false;
		
			for(int i=0;i<size;i++){
				CoursePrefBean mCPBean = mCPList.get(i); 
				if(mCPBean != null){
					
				String couserEdgeID = mCPBean.getcEdgeId();
				String package_code = mCPBean.getPackage_code();
				
					if(couserEdgeID != null && couserEdgeID.equalsIgnoreCase(AppConfig.COURSE_EDGEID) && package_code != null && package_code.equalsIgnoreCase(ReleaseConstant.Static_Licence_Key)){
						isExists = true;
						mCPList.get(i).setScnEdgeId(scnID);
						mCPList.get(i).setPackage_code(ReleaseConstant.Static_Licence_Key);
						
	    				CourseListPref mCLPUBean = new CourseListPref();
	    				// The list being edited is mCLPrefOBj's own list. The change made on the
	    				// entry above is therefore already in the list wrapped here.
	    				mCLPUBean.setmCPList(mCLPrefOBj.getmCPList());
	    				
						mAUtility.saveCoursePref(mCLPUBean);
						logDebug("Inside saveCurrentChapter() : successfully updated");	
						break; 
					}
			
				}
			}

			
			if(!isExists){
				
				CoursePrefBean mNCPBean = new CoursePrefBean();
				mNCPBean.setPackage_code(ReleaseConstant.Static_Licence_Key);
				mNCPBean.setcEdgeId(AppConfig.COURSE_EDGEID);
				mNCPBean.setScnEdgeId(scnID);
				mCPList.add(mNCPBean);

				CourseListPref mCLPUBean = new CourseListPref();
				mCLPUBean.setmCPList(mCPList);
				mAUtility.saveCoursePref(mCLPUBean);

				
			}
			logDebug("Exit saveCurrentChapter()");
		}else{
			logError("Inside saveCurrentChapter() : mCLPrefOBj is null.");
		}

	}else{
		logError("Inside saveCurrentChapter() : scnID is null.");
	}
	
	}
	
	
	@Override
	public void handleHtmlResp(HtmlResponse mCLResp) {
		logDebug("Inside handleHtmlResp()");
		if(mCLResp == null){
			logError("Inside handleHtmlResp() : mCLResp is null.");
		}else{

			String id = mCLResp.getUid();
			if (id != null && moduleID!=null && scnID!=null && modulePath!=null) {
				ActivityState mAState = new ActivityState();
				mAState.moduleID=moduleID;
				mAState.scenarioID=scnID;
				logDebug("Inside handleHtmlResp() : "+mCLResp.getType()+" id : "+id);

				switch (mCLResp.getType()) {

					case 6:{

						mAState.exerciseID = id;
						mAState.id = id;
						mAState.enactScn=6;
						mAState.modulePath=modulePath;
						// The state is stored before nextState so that the next screen can read it
						// under the same key setScenarioData uses.
						IntentHelper.addObjectForKey("intentdata", mAState);
						setClickAtGoogleAnalyticDashBoard("ScenarioActivity", "handleHtmlResp()", "Cocept");
						mStateMachine.nextState(this, 13, false,12);

					}break;
					
					case 7:{

						mAState.exerciseID = id;
						mAState.modulePath=modulePath;
						IntentHelper.addObjectForKey("intentdata", mAState);
						setClickAtGoogleAnalyticDashBoard("ScenarioActivity", "handleHtmlResp()", "Activity");
						mStateMachine.nextState(this, 4, false,12);

					}break;
					
					case 8:{
						
							// setSelScenarioDirPath must succeed first, because it sets
							// AppConstant.SELECTED_MEDIA_PATH. When it fails, no navigation
							// happens.
							if(setSelScenarioDirPath(id,8) == null){
								logError("Inside handleHtmlResp() PRACTICE : error in setSelScenarioDirPath()");
								return;
							}
							mAState.id = id;
							mAState.modulePath=modulePath;
							
							// DatabaseUtils.sqlEscapeString quotes the tapped ID and escapes any
							// single quotes for the query.
							String whereClause = "pracEdgeID = "+DatabaseUtils.sqlEscapeString(id);
							ArrayList<BaseBean> mPList = mAppEngine.getInfoList(10,whereClause);
							if(mPList != null && mPList.size()>0){
								PracticeBean mPBean = (PracticeBean)mPList.get(0);
								if(mPBean != null){
									AppConstant.EC_PRACNAME = mPBean.getName();
									
								}else{
									AppConstant.EC_PRACNAME = "Role-Play";
								}
							}else{
								// When no practice row matches, this branch sets VOCAB_PRACNAME,
								// and EC_PRACNAME keeps whatever value it held before.
								AppConstant.VOCAB_PRACNAME = "Vocabulary";
							}
							
							IntentHelper.addObjectForKey("intentdata", mAState);
							setClickAtGoogleAnalyticDashBoard("ScenarioActivity", "handleHtmlResp()", "Scenario Practice");
							mStateMachine.nextState(this, 5, false,12);
							

					}break;
					
					case 10:{
						if(setSelScenarioDirPath(id,10) == null){
							logError("Inside handleHtmlResp() VOCAB_PRACTICE_XML : error in setSelScenarioDirPath()");
							return;
						}
						
						String whereClause = "pracEdgeID = "+DatabaseUtils.sqlEscapeString(id);
						ArrayList<BaseBean> mPList = mAppEngine.getInfoList(10,whereClause);
						if(mPList != null && mPList.size()>0){
							PracticeBean mPBean = (PracticeBean)mPList.get(0);
							if(mPBean != null){
								AppConstant.VOCAB_PRACNAME = mPBean.getName();
							}else{
								AppConstant.VOCAB_PRACNAME = "Vocabulary";
							}
						}else{
							AppConstant.VOCAB_PRACNAME = "Vocabulary";
						}
					
						mAState.id = id;
						mAState.modulePath=modulePath;
						IntentHelper.addObjectForKey("intentdata", mAState);
						setClickAtGoogleAnalyticDashBoard("ScenarioActivity", "handleHtmlResp()", "Vocabulary Practice");
						mStateMachine.nextState(this, 16, false,12);
					}break;

					case 11: {

						mAState.id = id;
						mAState.modulePath = modulePath;
						IntentHelper.addObjectForKey("intentdata", mAState);
						setClickAtGoogleAnalyticDashBoard("ScenarioActivity", "handleHtmlResp()", "Mcq Practice");
						// With the MCQ_PRACTICE release flag on, the state machine goes to state
						// 23. Otherwise the MCQ dashboard ID and name are stored in AppConstant,
						// and state 28 is entered only when the practice row exists and its data
						// is not empty.
						if (ReleaseConstant.MCQ_PRACTICE) {
							mStateMachine.nextState(this, 23, false, 12);
						}else{
							AppConstant.MCQDASHBOARD_MCQEDGEID = id;
							String whereClause = "pracEdgeID = " + DatabaseUtils.sqlEscapeString(id);
							ArrayList<BaseBean> mPList = mAppEngine.getInfoList(10, whereClause);
							PracticeBean mPBean = null;
							if (mPList != null && mPList.size() > 0) {
								mPBean = (PracticeBean) mPList.get(0);
								if (mPBean != null) {
									AppConstant.MCQDASHBOARD_PRACNAME = mPBean.getName();
								} else {
									AppConstant.MCQDASHBOARD_PRACNAME = "Mcq Practice";
								}
							} else {
								AppConstant.MCQDASHBOARD_PRACNAME = "Mcq Practice";
							}
							if(mPBean != null && !mPBean.getData().equals("")){
								mStateMachine.nextState(this, 28, false, 12);
							}
						}
					}break;
				case 22: {
					mAState.id = id;
					mAState.modulePath = modulePath;
					IntentHelper.addObjectForKey("intentdata", mAState);

					mStateMachine.nextState(this, 41, false, 12);


				}
				break;
					default:
						logDebug("Inside handleHtmlResp() : default");
						break;
				}

			

			logDebug("Exit handleHtmlResp()");

			}else{
				logError("Inside handleHtmlResp() : id is null.");
			}

		}
	}

	@Override
	protected void handleCustomAlert(AlertDialog dialog) {
		
		if(dialog != null){
			dialog.dismiss();
		}
		if (isRestartApp) {
			Intent rebootIntent = new Intent(ScenarioActivity.this,DashBoardActivity.class);
		
			rebootIntent.putExtra("EXIT", true);
			// NEW_TASK together with CLEAR_TASK removes the task's existing activities before
			// DashBoardActivity starts.
			rebootIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(rebootIntent);
			
		}else if(isModuleDirNA){
		
			unLockCatLogContent();
			mStateMachine.nextState(this,10,true,12);
		}	
		
	}



	// Finds the practice row by ID and catType and returns the folder part of its data path. The
	// same value is also stored in AppConstant.SELECTED_MEDIA_PATH. For example, "a/b/c.xml"
	// splits into three parts and the first two are joined as "a/b/". A value with no '/' gives ""
	// rather than null. The method returns null for a null ID, no matching row or null data.
	private String setSelScenarioDirPath(String id, int catType) {
		logDebug("Inside setSelScenarioDirPath() ");
		String path = null;
		if(id == null){
			logError("Inside setSelScenarioDirPath() : id is null.");
		}else{

			String whereClause = "pracEdgeID = "+DatabaseUtils.sqlEscapeString(id)+" and catType = \""+catType+"\"";
			ArrayList<BaseBean> mPList = mAppEngine.getInfoList(10,whereClause);
			if(mPList != null && mPList.size()>0){
				PracticeBean mPBean = (PracticeBean)mPList.get(0);
				if(mPBean != null && mPBean.getData() != null){
					String[] args = mPBean.getData().split("/");
					if(args != null && args.length>0){
						// directory part of the data path, without the file name
						int length = args.length-1;
						path = ""; 
						for(int i=0;i<length;i++){
							path = path+args[i]+"/"; 
						}
					

						logDebug("Inside setSelScenarioDirPath() path : "+path);
						AppConstant.SELECTED_MEDIA_PATH = path;
						logDebug("Exit setSelScenarioDirPath(). ");
					}else{
						logError("Inside setSelScenarioDirPath() : args is null.");
					}
				}else{
					logError("Inside setSelScenarioDirPath() : mPBean is null.");
				}
			}else{
				logError("Inside setSelScenarioDirPath() : mPList is null.");
			}

		}

		return path;
	}
	
	

	// When isCompModule returns non-zero for moduleID, the first catalogue content row with isLock
	// "1" is unlocked and its write time is set to now. One item is unlocked per call. The method
	// returns false on every path.
	private boolean unLockCatLogContent() {
		logDebug("Inside unLockCatLogContent()");
		if(moduleID == null){
			logError("Inside unLockCatLogContent() : moduleID is null.");
		}else{
			
			ConvertBeanToJson mCBeanToJson = new ConvertBeanToJson(mContext);
			int uprogess = mCBeanToJson.isCompModule(moduleID);
			if(uprogess == 0){
				logError("Inside unLockCatLogContent() : module not completed.");
			}else{
			
			String whereClause = "isLock = \"1\"";
			ArrayList<BaseBean> mCList = mAppEngine.getInfoList(4,whereClause);
			if(mCList != null && mCList.size()>0){
				
				CatLogContentBean mCCBean = (CatLogContentBean)mCList.get(0);
				if(mCCBean == null){
					logError("Inside unLockCatLogContent() : mCList is null.");
				}else{
					mCCBean.setLock(false);
					DateBean mDBean = new DateBean();
					mDBean.setLongDate(new Date().getTime());
					mCCBean.setWriteTime(mDBean);
					
					ArrayList<BaseBean> mCatList = new ArrayList<BaseBean>(); 
					mCatList.add(mCCBean);
					
					whereClause = "catContEdgeID = \""+mCCBean.getCatContEdgeID()+"\"";	
					boolean isUp = mAppEngine.updateRow(DeviceTableType.CatLogContentTable,mCatList,whereClause,null);
					if(!isUp){
						logError("Inside unLockCatLogContent() : CatLogContentTable data not updated.");
					}
					logDebug("Exit unLockCatLogContent()");
				}
			}else{
				logError("Inside unLockCatLogContent() : mCList is null.");
			}
			
		}
		}
		return false;
	}
	/**************************RATING*****************/

	protected AlertDialog createRatingDialog() {

		// Builds a centred, non-cancelable dialog from rating_view over a transparent window. Yes
		// inserts the selected Rating and no inserts 0. Either way a Rating_Table row now exists,
		// so userScnTrack finishes directly next time for this chapter. If building throws, the
		// method returns null, no dialog is shown and the screen stays open.
		AlertDialog dialog = null;
		try {

			LayoutInflater factory = LayoutInflater.from(ScenarioActivity.this);
			dialog =new  AlertDialog.Builder(this,R.style.AppCompatAlertDialogStyle).create();
			final View dialogView = factory.inflate(R.layout.rating_view, null);
			dialog.setView(dialogView);
			// setCancelable(false) means the dialog cannot be dismissed with the back key or an
			// outside tap. The yes and no buttons are its only ways to close.
			dialog.setCancelable(false);
			Window window = dialog.getWindow();
			WindowManager.LayoutParams wlp = window.getAttributes();
			wlp.gravity = Gravity.CENTER;
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			window.setAttributes(wlp);

			Button yes_btn = (Button)dialogView.findViewById(R.id.yes_btn);
			 mNormalIcon = (ImageView)dialogView.findViewById(R.id.normal_icon);
			 mHappyIcon = (ImageView)dialogView.findViewById(R.id.happy_icon);
			 mBadIcon = (ImageView)dialogView.findViewById(R.id.need_icon);
			
			yes_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					
					ArrayList<BaseBean> mRatingList = new ArrayList<BaseBean>();
					RatingBean mRatingObj = new RatingBean();
					
					mRatingObj.setScnEdgeID(scnID);
					mRatingObj.setRating(Rating);
					mRatingList.add(mRatingObj);
					
					int inst = mAppEngine.inserIntoDb(DeviceTableType.Rating_Table, mRatingList);
					
					showToastMsg("Thank you for sharing your feedback.");
					// finish runs before the insert result is checked. The result is only logged,
					// and the screen closes either way.
					finish();
					if(inst <= 0){
						logError("Inside userScnTrack() : TrackingTable data not inserted.");
					}
				}
			});

			Button no_btn = (Button)dialogView.findViewById(R.id.no_btn);
			no_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					ArrayList<BaseBean> mRatingList = new ArrayList<BaseBean>();
					RatingBean mRatingObj = new RatingBean();
					
					mRatingObj.setScnEdgeID(scnID);
					mRatingObj.setRating(0);
					
					mRatingList.add(mRatingObj);
					
					int inst = mAppEngine.inserIntoDb(DeviceTableType.Rating_Table, mRatingList);
					
					finish();
					if(inst <= 0){
						logError("Inside userScnTrack() : TrackingTable data not inserted.");
					}
				
				}
			});

			dialog.show();

		} catch (Exception e) {
			logError("Inside createCustomDialog() : Exception "+e);
			dialog = null;
		}

		return dialog;
	}
	
	// Has the public void (View) signature that Android needs for an onClick attribute declared in
	// layout XML. Choosing an icon highlights it, dims the other two and sets Rating. The tags "1"
	// and "0" mark the selected icon, so tapping it again changes nothing. For example, tapping
	// happy and then need sets Rating to 3 and then 1. Each icon's tag must start as "0" for its
	// first tap to register.
	public void GiveRating(View v){
		
		
		switch (v.getId()) {
		case R.id.happy_icon:
			
			if(mHappyIcon.getTag().toString().equals("0")){
				
				mHappyIcon.setBackgroundResource(R.drawable.happy);
				mNormalIcon.setBackgroundResource(R.drawable.normal_simple);
				mBadIcon.setBackgroundResource(R.drawable.bad_simple);
				mHappyIcon.setTag("1");
				mNormalIcon.setTag("0");
				mBadIcon.setTag("0");
				Rating=3;
				
			}
			break;
		case R.id.need_icon:
			if(mBadIcon.getTag().toString().equals("0")){
				mHappyIcon.setBackgroundResource(R.drawable.happy_simple);
				mNormalIcon.setBackgroundResource(R.drawable.normal_simple);
				mBadIcon.setBackgroundResource(R.drawable.bad);
				mHappyIcon.setTag("0");
				mNormalIcon.setTag("0");
				mBadIcon.setTag("1");
				Rating=1;
				
			}
			break;
		case R.id.normal_icon:
			
			if(mNormalIcon.getTag().equals("0")){
				mHappyIcon.setBackgroundResource(R.drawable.happy_simple);
				mNormalIcon.setBackgroundResource(R.drawable.normal);
				mBadIcon.setBackgroundResource(R.drawable.bad_simple);
				mHappyIcon.setTag("0");
				mNormalIcon.setTag("1");
				mBadIcon.setTag("0");
				Rating=2;
				
				
			}
			break;

		default:
			break;
		}
		
	}
	
	// Writes the same type 5 tracking row as userScnTrack, with the same start and end times. It
	// skips the rating lookup and the duration check, and it never closes the screen.
	private void SaveScnTrack() {
		logDebug("Inside userScnTrack()");
		if (moduleID != null && scnID != null) {

			endTime = new Date().getTime();
			ArrayList<BaseBean> mTrackList = new ArrayList<BaseBean>();
			TrackingBean mTrackObj = new TrackingBean();
			mTrackObj.setModuleID("");
			mTrackObj.setScenarioID("");
			mTrackObj.setEdgeID(scnID);
			mTrackObj.setCourseCD(AppConfig.COURSE_CODE);
			mTrackObj.setTrackType(5);
			mTrackObj.setComplete(true);
			DateBean startDBean = new DateBean(startTime);
			mTrackObj.setStartTime(startDBean);
			DateBean endDBean = new DateBean(endTime);
			mTrackObj.setEndTime(endDBean);
			mTrackObj.setPackage_code(ReleaseConstant.Static_Licence_Key);
			mTrackObj.setUsageScore(0);
			mTrackList.add(mTrackObj);	

			long time = (endTime - startTime)/60000;
			logDebug("Inside userScnTrack() : time : "+time);
			
			int inst = mAppEngine.inserIntoDb(DeviceTableType.TrackingTable, mTrackList);
			if(inst <= 0){
				logError("Inside userScnTrack() : TrackingTable data not inserted.");
			}
			logDebug("Exit userScnTrack()");
			
			
		}else{
			logError("Inside userScnTrack() : id is null.");
		}
	}

	
}
