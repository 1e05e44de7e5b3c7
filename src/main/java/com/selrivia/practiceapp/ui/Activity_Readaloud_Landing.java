/*
 * Landing screen for a read-aloud scenario that offers recording and reviewing. The scenario id
 * and module folder come from an ActivityState stored under "intentdata" in IntentHelper. On each
 * resume the screen looks up the scenario's tracking row to color the record and review icons.
 * OpenRecordView starts Activity_Read_Record in "record" or "review" mode, and review is allowed
 * only when read.mp4 exists in the module folder.
 */
package com.selrivia.practiceapp.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.ReadalotTrackBean;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.toi.R;

import java.io.File;
import java.util.ArrayList;

public class Activity_Readaloud_Landing extends BaseUI {
	TextView mRecordIcon = null;
	TextView mReviewIcon = null;
	ActivityState mAState = null;
	private String mScnId = null;
	private String mPath = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			mContext = this;
			// The layout is inflated into the base container; if that throws, setup stops and the
			// scenario id and path stay null.
			mView = mInflater.inflate(R.layout.activity_read_landing, null);
			base_ll.addView(mView);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		mAState = (ActivityState) IntentHelper.getObjectForKey("intentdata");
		// Without the stored state the id and path stay null, and the query in onResume then
		// compares against the text null.
		if (mAState == null) {
			logError("Inside setInstructionData() : mAState is null.");
		} else {
			mScnId = mAState.scenarioID;
			mPath = mAState.modulePath;
			mElogger = LLogger.getInstance();
			header_tv = (TextView) findViewById(R.id.header_tv);
			header_tv.setText("Read Aloud");
			findViewById(R.id.home_btn).setVisibility(View.INVISIBLE);
			new File(mPath + File.separator + "read.mp4");
			findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mRecordIcon = (TextView) findViewById(R.id.record_icon);
		mReviewIcon = (TextView) findViewById(R.id.review_icon);
		Typeface font = Typeface.createFromAsset(mContext.getAssets(), "fonts/fontawesome-webfont.ttf");
		mRecordIcon.setTypeface(font);
		mReviewIcon.setTypeface(font);
		// The scenario id is wrapped in double quotes to form the WHERE clause for the tracking
		// lookup.
		String whereClause = "scnEdgeID = \"" + mScnId + "\"";
		ArrayList<BaseBean> mReadList = mAppEngine.getInfoList(29, whereClause);
		if (mReadList != null && mReadList.size() > 0) {
			ReadalotTrackBean mBean = (ReadalotTrackBean) mReadList.get(0);
			// A positive recorded time highlights the record icon, and an isReview value of 1
			// highlights the review icon. Without any row, both icons get the neutral color.
			if (mBean.getTime() > 0) {
				mRecordIcon.setTextColor(Color.parseColor("#ff0000"));
			}
			if (mBean.getIsReview() == 1) {
				mReviewIcon.setTextColor(Color.parseColor("#ff0000"));
			} else {
				mReviewIcon.setTextColor(Color.parseColor("#919191"));
			}
		} else {
			mRecordIcon.setTextColor(Color.parseColor("#919191"));
			mReviewIcon.setTextColor(Color.parseColor("#919191"));
		}
	}

	public void OpenRecordView(View v) {
		new ActivityState();
		final Intent mIntent = new Intent(this, Activity_Read_Record.class);
		mIntent.putExtra("scnId", mScnId);
		mIntent.putExtra("mPath", mPath);
		// Only record_view opens record mode; any other view opens review mode.
		if (v.getId() == R.id.record_view) {
			mIntent.putExtra("screenName", "record");
			startActivity(mIntent);
		} else {
			mIntent.putExtra("screenName", "review");
			File mFile = new File(mPath + File.separator + "read.mp4");
			// Review needs a recorded read.mp4 in the module folder; otherwise an alert explains
			// that a recording must come first.
			if (mFile.exists()) {
				startActivity(mIntent);
			} else {
				// Dialog
				AlertDialog.Builder altDialog = new AlertDialog.Builder(this);
				altDialog.setTitle("Alert");
				altDialog.setMessage("You need to record your own video before reviewing.");
				altDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				// The alert cannot be dismissed by tapping outside it; only OK closes it.
				altDialog.setCancelable(false);
				altDialog.show();
			}
		}
	}
}
