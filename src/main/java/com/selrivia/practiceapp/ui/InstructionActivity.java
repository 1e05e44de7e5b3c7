/*
 * Shows a practice's three role-play steps and starts the one tapped. onCreate reads the
 * ActivityState left under "intentdata", copies its ids into the inherited moduleID, scnID and
 * modulePath fields and into id, and then resolves exerciseID from the practice table. Each
 * onResume rebuilds the button labels from the instruction JSON, which also sets isRecordComplete
 * and so controls whether review can start. Every transition, forward or back, first writes a new
 * ActivityState under "intentdata", because the next screen reads its input from there.
 */
package com.selrivia.practiceapp.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.appconstant.CatLogType;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.jsinterface.ConvertBeanToJson;
import com.selrivia.practiceapp.jsinterface.Instruction;
import com.selrivia.practiceapp.jsinterface.InstructionReq;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.multilang.EnglishProperties;
import com.selrivia.practiceapp.multilang.Propertykey;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.toi.R;

import org.codehaus.jackson.map.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The steps of a chapter's role play (state 6, from ScenarioActivity with the practice id): watch,
 * enact (record) and review, each handed to VideoViewActivity as enactScn 13, 14 or 15. Review
 * waits until every answer is recorded. VideoViewActivity comes back here when a step ends.
 */
public class InstructionActivity extends BaseUI {

	private String TAG = "INSTRUCTION_ACTIVITY";
	private ActivityState mAState = null;
	/**
	 * The practice edge id. It stays null when the incoming state is incomplete, and then
	 * setInstructionData and startInstruction do nothing.
	 */
	private String id = null;
	private Button mWatchBtn = null;
	private Button mEnactBtn = null;
	private Button mReviewBtn = null;
	/**
	 * Stays false until the instruction JSON marks the enact step complete.
	 */
	private boolean isRecordComplete = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mElogger = LLogger.getInstance();
		mElogger.setTag(TAG);
		logDebug("Inside onCreate()");

		mAppEngine = AppEngine.getInstance();
		mStateMachine = StateMachine.getInstance();
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		mView = mInflater.inflate(R.layout.instruction_activity, base_ll, false);
		base_ll.addView(mView);
		mWatchBtn = (Button) findViewById(R.id.watch_btn);
		mEnactBtn = (Button) findViewById(R.id.enact_btn);
		mReviewBtn = (Button) findViewById(R.id.review_btn);
		TextView mInstructionTv = (TextView) findViewById(R.id.instruction_tv);

		home_btn.setVisibility(View.INVISIBLE);
		share_btn.setVisibility(View.INVISIBLE);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		header_tv.setText(AppConstant.EC_PRACNAME);
		// The English text is used when the properties are not loaded or lack the key.
		if (AppConfig.mProperties == null || AppConfig.mProperties.getProperty(Propertykey.INSTRUCTION_MSG_FR_VR) == null) {
			mInstructionTv.setText(EnglishProperties.INSTRUCTION_MSG_FR_VR);
		} else {
			mInstructionTv.setText(AppConfig.mProperties.getProperty(Propertykey.INSTRUCTION_MSG_FR_VR));
		}

		mAState = (ActivityState) IntentHelper.getObjectForKey("intentdata");
		// All four values are required. If any is missing, the screen stays up with default labels
		// and its buttons only log.
		if (mAState != null && mAState.moduleID != null && mAState.scenarioID != null
				&& mAState.id != null && mAState.modulePath != null) {
			moduleID = mAState.moduleID;
			scnID = mAState.scenarioID;
			id = mAState.id;
			modulePath = mAState.modulePath;
			// The practice row keeps its exercise's edge id in scnEdgeID (column exEdgeID).
			ArrayList<BaseBean> mPList = mAppEngine.queryTable(DeviceTableType.PracticeTable, null,
					"pracEdgeID = ?", new String[]{id}, null, null, null);
			if (mPList != null && mPList.size() > 0) {
				// exerciseID stays null when no practice row matches, which later blocks every
				// step.
				exerciseID = ((PracticeBean) mPList.get(0)).getScnEdgeID();
			} else {
				logError("Inside onCreate() : practice not found.");
			}
			logDebug("Exit onCreate()");
		} else {
			logError("Inside onCreate() : mAState is null.");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mFirebaseAnalytics.setCurrentScreen(this, "Role Play", null);
		setInstructionData();
	}

	/**
	 * Names the three steps and marks the finished ones, from the instruction JSON of the practice.
	 */
	private void setInstructionData() {
		if (id == null) {
			return;
		}
		// Returns null when there is no instruction JSON for the practice, and then the labels
		// keep their layout text.
		String jsonStr = new ConvertBeanToJson(mContext).getInsructionJsonStr(id);
		if (jsonStr == null) {
			logError("Inside setInstructionData() : jsonStr is null.");
			return;
		}
		try {
			// Jackson binds the JSON to InstructionReq, and malformed JSON surfaces as
			// IOException.
			InstructionReq mInstReq = new ObjectMapper().readValue(jsonStr, InstructionReq.class);
			for (Instruction mInst : mInstReq.getInstruction()) {
				// For example, a step named "Enact" with isComplete 1 is labelled "Enact  (done)".
				String text = mInst.getName() + (mInst.getIsComplete() == 1 ? "  (done)" : "");
				// The step's uid is a string, so each int constant is turned into text before
				// comparing.
				if (mInst.getUid().equals(String.valueOf(CatLogType.WATCH_OBSERVE))) {
					mWatchBtn.setText(text);
				} else if (mInst.getUid().equals(String.valueOf(CatLogType.ENACT_SCN))) {
					mEnactBtn.setText(text);
					// Only the enact step sets the flag. Without an enact entry, the flag keeps
					// its value from the previous resume.
					isRecordComplete = mInst.getIsComplete() == 1;
				} else if (mInst.getUid().equals(String.valueOf(CatLogType.REVIEW))) {
					mReviewBtn.setText(text);
				}
			}
		} catch (IOException e) {
			logError("Inside setInstructionData() : IOException : " + e);
		}
	}

	/**
	 * Click handler of the three step buttons.
	 */
	public void selectInstruction(View v) {
		switch (v.getId()) {
			case R.id.watch_btn:
				startInstruction(CatLogType.WATCH_OBSERVE);
				break;
			case R.id.enact_btn:
				startInstruction(CatLogType.ENACT_SCN);
				break;
			case R.id.review_btn:
				// Review is refused until every answer is recorded, and a toast explains why.
				if (!isRecordComplete) {
					showToastMsg(EnglishProperties.INSTRUCTION_REVIEW_MSG);
				} else {
					startInstruction(CatLogType.REVIEW);
				}
				break;
			default:
				break;
		}
	}

	private void startInstruction(int enactScn) {
		// Both the practice id and its exercise id are needed for the state sent onward.
		if (id == null || exerciseID == null) {
			logError("Inside startInstruction() : id is null.");
			return;
		}
		ActivityState mNextState = new ActivityState();
		mNextState.moduleID = moduleID;
		mNextState.scenarioID = scnID;
		mNextState.id = id;
		mNextState.exerciseID = exerciseID;
		mNextState.modulePath = modulePath;
		mNextState.enactScn = enactScn;
		IntentHelper.addObjectForKey("intentdata", mNextState);
		// Moves to state 13 with 6 as this screen's state; enactScn tells the next screen which
		// step to run.
		mStateMachine.nextState(this, 13, true, 6);
	}

	/**
	 * Back to the chapter home with the chapter's state.
	 */
	@Override
	public void onBackPressed() {
		ActivityState mBackState = new ActivityState();
		mBackState.moduleID = moduleID;
		mBackState.scenarioID = scnID;
		mBackState.modulePath = modulePath;
		IntentHelper.addObjectForKey("intentdata", mBackState);
		// Only the chapter's ids and path are sent back to state 11, so the practice id is
		// dropped.
		mStateMachine.nextState(this, 11, true, 6);
	}
}
