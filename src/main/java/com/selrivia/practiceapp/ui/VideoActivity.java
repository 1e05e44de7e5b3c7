/*
 * Plays a list of conversation videos in order, starting from a stored index and seek position.
 * Each file is decrypted to a temporary path before playback, and that temporary file is encrypted
 * again on pause or before the next item plays. Position state travels through IntentHelper under
 * "intentdata". setVideoScreenData reads the list, index and seek time, and back presses and
 * onSaveInstanceState write the current index and playback position. When a video completes, the
 * index advances and the next one plays; running past the end makes getVideoPath fail and leave
 * the screen. A resume that follows onRestart leaves through the state machine instead of
 * replaying.
 */
package com.selrivia.practiceapp.ui;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.multilang.EnglishProperties;
import com.selrivia.practiceapp.multilang.Propertykey;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.toi.R;

import java.io.File;
import java.util.ArrayList;

public class VideoActivity extends BaseUI {

	/**
	 * Stored as true in the saved-state bundle; this class writes it but never reads it.
	 */
	private final String KEY = "LANDSCAPE";
	private String TAG = "VideoActivity";

	/**
	 * The list of items, the index of the one now playing and, below, the restored position in
	 * milliseconds; setVideoScreenData fills all three.
	 */
	private ArrayList<ConversationData> mConvDataList = null;
	private ConversationData mConvDataObj = null;
	private int mConvDataCount = 0;
	View.OnClickListener mClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.back_btn:
				ActivityState mAState = new ActivityState();
				// Back saves the current index and position but not the list.
				mAState.mConvDataCount = mConvDataCount;
				mAState.seekTime = videoview.getCurrentPosition();
				IntentHelper.addObjectForKey("intentdata", mAState);
				setClickAtGoogleAnalyticDashBoard("VideoActivity", "back_btn",
						"Back");
				mStateMachine.nextState(VideoActivity.this,
						13, true, 24);

				break;

			}
		}
	};

	private Button back_btn = null;
	/**
	 * Set in onRestart so the next onResume navigates away instead of starting playback again.
	 */
	private boolean isActivityRestart = false;
	/**
	 * Used once by playVideoView and then reset to 0, so every later video in the sequence starts
	 * from the beginning.
	 */
	private int seekTime = 0;

	/******************************** LIFE CYCLE METHODs ************************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			mView = mInflater.inflate(R.layout.video_activity, null);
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
		getWidgetId();
		setListner();

		setVideoScreenData();
		logDebug("Activity Life Cycle :  onCreate()");
		logDebug("Exit onCreate()");
	}

	private boolean setVideoScreenData() {
		logDebug("Inside setVideoScreenData()");
		boolean retVal = false;
		share_btn.setVisibility(View.GONE);
		home_btn.setVisibility(View.GONE);
		setVideoText();
		setScnNameAtGoogleAnalyticDashBoard("VideoActivity");
		// Incremented each time the screen is set up. It is reset to 0 on the restart path in
		// onResume and when getVideoPath fails.
		AppConstant.HOME_COUNTER++;
		ActivityState mAState = (ActivityState) IntentHelper
				.getObjectForKey("intentdata");
		// On this path the method returns false and the list stays null. onResume then gets a null
		// path from getVideoPath, and playVideoView only logs. onCreate ignores the return value.
		if (mAState == null || mAState.mConvDataList == null || mAState.mConvDataList.size() <= 0) {
			logError("Inside setVideoScreenData() : mAState is null.");
		} else {
			mConvDataList = mAState.mConvDataList;
			mConvDataCount = mAState.mConvDataCount;
			seekTime = mAState.seekTime;
			logDebug("Inside onSaveInstanceState() seekTime : "+seekTime);
			retVal = true;
			logDebug("Exit setVideoScreenData()");
		}
		return retVal;
	}

	/**
	 * Method: Set video title name.
	 */
	private void setVideoText() {
		// Header shows the APPNAME property when it is non-empty, otherwise the English course
		// name constant.
		if (AppConfig.mProperties != null
				&& AppConfig.mProperties.getProperty(Propertykey.APPNAME) != null &&
				AppConfig.mProperties.getProperty(Propertykey.APPNAME).length() > 0) {
			header_tv.setText(AppConfig.mProperties
					.getProperty(Propertykey.APPNAME));
		} else {
			header_tv.setText(EnglishProperties.COURSE_NAME);
		}

	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		logDebug("Activity Life Cycle :  onSaveInstanceState()");
		ActivityState mAState = new ActivityState();
		// The list, index and current position are stored under the key setVideoScreenData reads.
		// A recreated activity can then resume the same video at the same point.
		mAState.mConvDataList = mConvDataList;
		mAState.mConvDataCount = mConvDataCount;
		mAState.seekTime = videoview.getCurrentPosition();
		logDebug("Inside onSaveInstanceState() : "+mAState.seekTime);
		savedInstanceState.putBoolean(KEY, true);
		IntentHelper.addObjectForKey("intentdata", mAState);
	}

	/**
	 * Method: Get view widget id.
	 */
	private void getWidgetId() {
		logDebug("Inside getWidgetId()");
		header_tv = (TextView) findViewById(R.id.header_tv);
		back_btn = (Button) findViewById(R.id.back_btn);
		share_btn = (ImageButton) findViewById(R.id.share_btn);
		home_btn = (ImageButton) findViewById(R.id.home_btn);
		videoview = (CustomVideoView) findViewById(R.id.videoview);
		logDebug("Exit getWidgetId()");
	}

	/**
	 * Method: - Set listner.
	 */
	private void setListner() {
		logDebug("Inside setListner()");
		back_btn.setOnClickListener(mClickListener);
		// The completion listener is attached to videoview here, so getWidgetId must run first or
		// this call fails on null.
		setOnVideoCompletionListener();
		logDebug("Exit setListner()");
	}

	protected void onRestart() {
		super.onRestart();
		isActivityRestart = true;
		logDebug("Activity Life Cycle :  onRestart()");

	}

	/**
	 * Method: - Start google Analytic.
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
	 * Method: - Stop Google Analytic.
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

	@Override
	protected void onResume() {
		super.onResume();
		// Coming back after the activity was stopped resets the counter and leaves through the
		// state machine rather than replaying.
		if (isActivityRestart == true) {
			AppConstant.HOME_COUNTER = 0;
			mStateMachine.nextState(this,
					13, true, 24);
		} else {
			// On a first start, plays the item at mConvDataCount from the restored seek position.
			playVideoView(getVideoPath());
		}

		logDebug("Activity Life Cycle :  onResume()");
	}

	/**
	 * Method: - Overridden Back Pressed Method.
	 */
	public void onBackPressed() {
		logDebug("Activity Life Cycle :  onBackPressed()");
		ActivityState mAState = new ActivityState();
		mAState.mConvDataCount = mConvDataCount;
		// Same hand-off as the back button: save index and position, log, and move on.
		mAState.seekTime = videoview.getCurrentPosition();
		IntentHelper.addObjectForKey("intentdata", mAState);
		setClickAtGoogleAnalyticDashBoard("VideoActivity", "onBackPressed()",
				"Device BackPress");
		mStateMachine.nextState(this,
				13, true, 24);
	}

	/**
	 * Method: Overridden onPause() method.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// Encrypts the decrypted temporary copy again whenever the activity pauses.
		if (tempPath != null) {
			videoFileEncrypt(new File(tempPath));
		}
		if (videoview != null) {
			if (videoview.isPlaying()) {
				videoview.pause();
			}
		}

		logDebug("Activity Life Cycle :  onPause()");

	}

	/**
	 * Method: - Overridden onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		logDebug("Activity Life Cycle :  onDestroy()");
	}

	/******************************** help Method. ************************/

	/**
	 * Method: - Get the video path of the current conversation item.
	 * 
	 * @return: Return videoPath.
	 */
	protected String getVideoPath() {
		logDebug("Ionside getVideoPath()");
		String playPath = null;
		try {

			if (mConvDataList == null || mConvDataList.size() <= 0) {
				logError("Inside getVideoPath() : mConvDataList is null.");
				return null;
			} else {
				// When the index has passed the end, get throws and the catch below resets the
				// counter and navigates away. This is how the sequence ends: with 3 items,
				// finishing the third sets the index to 3 and get(3) throws.
				mConvDataObj = mConvDataList.get(mConvDataCount);
				playPath = mConvDataObj.getVideoPath();
				// The previous item's temporary decrypted copy is encrypted again before the next
				// path is returned.
				if (tempPath != null) {
					videoFileEncrypt(new File(tempPath));
				}
			}

		} catch (Exception e) {
			logError("Inside getVideoPath() Exception : " + e);
			AppConstant.HOME_COUNTER = 0;
			mStateMachine.nextState(this,
					13, true, 24);
		}

		logDebug("Exit getVideoPath()");
		return playPath;
	}

	/**
	 * Method: - Play Video View.
	 * 
	 * @param videoPath
	 *            : - Play this videoPath.
	 */
	protected void playVideoView(String videoPath) {
		logDebug("Inside playVideoView()");
		if (videoPath == null) {
			logError("Inside playVideoView() : videoPath is null.");
		} else {
			// Stored paths are relative to the storage root configured in AppConfig.
			videoPath = AppConfig.SDCARD_ROOTPATH + videoPath;
			logDebug("Inside playVideoView() : videoPath : " + videoPath);

			File mFile = new File(videoPath.trim());
			if (mFile.exists() == false) {
				logError("Inside playVideoView() : videoFilePath not exit. : "
						+ videoPath);
			} else {
				// Decryption yields the path of a playable copy. tempPath keeps it so onPause or
				// the next getVideoPath call can encrypt it again.
				String pathRename = videoFileDecrypt(mFile);
				tempPath = pathRename;
				logDebug("Inside playVideoView() : pathRename : " + pathRename);

				if (videoview == null || pathRename == null) {
					logError("Inside playVideoView() : videoview is null. ");
				} else {

					isPlayExpertVideo = true;
					videoview.setVideoPath(pathRename);
					videoview.requestFocus();
					logDebug("Inside playVideoView() : seekTime : "+seekTime);
					// Seek comes before start so playback begins at the restored point. Clearing
					// seekTime right after keeps later items from inheriting it.
					videoview.seekTo(seekTime);
					videoview.start();
					seekTime = 0;
					logDebug("Exit playVideoView()");
				}
			}
		}
	}

	/**
	 * Method :- Set Video playe Completion Listner.
	 */

	private void setOnVideoCompletionListener() {

		logDebug("Inside setOnVideoCompletionListener()");
		videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			public void onCompletion(MediaPlayer mp) {
				// Stops the finished video, advances the index and asks getVideoPath for the next
				// item; getVideoPath also handles running past the end of the list.
				videoview.stopPlayback();
				logDebug("Exit setOnVideoCompletionListener() videoview : onCompletion()");
				mConvDataCount++;
				playVideoView(getVideoPath());

			}
		});

		logDebug("Exit setOnVideoCompletionListener()");
	}

}
