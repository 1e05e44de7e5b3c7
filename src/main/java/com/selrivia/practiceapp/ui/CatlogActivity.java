/*
 * Shows the course catalogue page in a WebView and turns taps on it into screen changes.
 * handleHtmlResp looks the tapped item up in the device tables, stores an ActivityState under
 * "intentdata" in IntentHelper, and asks the StateMachine for the next state. The Reset header
 * button builds a map of the chapters whose content folder exists with getDownloadedChapters and
 * shows it as a list in a dialog. The dialog's adapter calls back into deleteChapter, which builds
 * the same map again for the "All" case. The page is set up again on every resume, and the WebView
 * is destroyed together with the screen.
 */
package com.selrivia.practiceapp.ui;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selrivia.practiceapp.adapter.RecyclerViewResetChapterAdapter;
import com.selrivia.practiceapp.appconstant.CatLogType;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.jsinterface.HtmlResponse;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.toi.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

/**
 * Module catalogue of the current course (catlog/CAP.html, initialise(10)): its assessments and
 * the chapters of its modules. A chapter opens ScenarioActivity, an assessment AssismentActivity.
 * The header's Reset lists the chapters whose content is on the device, to delete it
 * (RecyclerViewResetChapterAdapter calls deleteChapter).
 */
public class CatlogActivity extends BaseUI {

	/**
	 * Given to the logger in onCreate so that this screen's log lines carry it.
	 */
	private String TAG = "CATLOG_ACTIVITY";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These inherited fields are used by every later method, so they are all set before any
		// listener can fire.
		mContext = this;
		mElogger = LLogger.getInstance();
		mElogger.setTag(TAG);
		logDebug("Inside onCreate()");

		mAppEngine = AppEngine.getInstance();
		mStateMachine = StateMachine.getInstance();
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		// Passing attachToRoot false makes inflate return the screen's own root, which addView
		// then places in the base container.
		mView = mInflater.inflate(R.layout.catlog_activity, base_ll, false);
		base_ll.addView(mView);
		web_view = (WebView) findViewById(R.id.web_view);

		header_tv.setText(AppConfig.COURSE_NAME);
		home_btn.setVisibility(View.INVISIBLE);
		// Only this screen shows the Reset control, and it opens the deletion dialog.
		reset_view.setVisibility(View.VISIBLE);
		reset_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showResetChapterDialog();
			}
		});
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		share_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareUrlSocialSide();
			}
		});
		logDebug("Exit onCreate()");
	}

	@Override
	protected void onResume() {
		super.onResume();
		mFirebaseAnalytics.setCurrentScreen(this, "Catalog", null);
		// The page is loaded in onResume rather than onCreate, so it is rebuilt each time the
		// screen returns to the front.
		setJSInterface("file:///android_asset/Interviewprep/src/catlog/CAP.html");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is released only after the base teardown has run.
		if (web_view != null) {
			web_view.destroy();
		}
	}

	@Override
	public void onBackPressed() {
		// Back always goes through the state machine to state 2 instead of finishing. Every
		// transition here passes 10 as the current state, the same state the dashboard uses to
		// open this screen.
		mStateMachine.nextState(this, 2, true, 10);
	}

	/**
	 * A tap on the page: type 3 is an assessment, type 5 a chapter (uid its edge id). Called on the
	 * page's thread.
	 */
	@Override
	public void handleHtmlResp(HtmlResponse mCLResp) {
		logDebug("Inside handleHtmlResp()");
		// A tap without a uid cannot be matched to a row, so it is dropped.
		if (mCLResp == null || mCLResp.getUid() == null) {
			logError("Inside handleHtmlResp() : mCLResp is null.");
			return;
		}
		String uid = mCLResp.getUid();
		switch (mCLResp.getType()) {
			case CatLogType.ASSISMENT_XML: {
				// Only the first row matching the edge id is used, and any further matches are
				// ignored.
				ArrayList<BaseBean> mCCList = mAppEngine.queryTable(DeviceTableType.CatLogContentTable, null,
						"catContEdgeID = ?", new String[]{uid}, null, null, null);
				if (mCCList != null && mCCList.size() > 0) {
					CatLogContentBean mCCBean = (CatLogContentBean) mCCList.get(0);
					ActivityState mAState = new ActivityState();
					mAState.assesmentID = uid;
					// The assessment is addressed by its own catalogue content edge id in both
					// fields.
					mAState.moduleID = uid;
					mAState.scnName = mCCBean.getName();
					IntentHelper.addObjectForKey("intentdata", mAState);
					mStateMachine.nextState(this, 18, false, 10);
				} else {
					logError("Inside handleHtmlResp() : assessment not found.");
				}
			}
			break;
			case CatLogType.SCENARIO: {
				ArrayList<BaseBean> mSList = mAppEngine.queryTable(DeviceTableType.ScenarioTable_UPdate, null,
						"scnEdgeID = ?", new String[]{uid}, null, null, null);
				if (mSList != null && mSList.size() > 0) {
					ScenarioBean mSBean = (ScenarioBean) mSList.get(0);
					// A locked chapter is opened by scanning its QR code from the paper.
					if ("1".equals(mSBean.getIsLock())) {
						// The toast has to be posted to the UI thread because this method runs on
						// the page's thread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								showToastMsg("Scan the QR from the paper to unlock a chapter.");
							}
						});
						return;
					}
					ActivityState mAState = new ActivityState();
					// The parent module comes from the chapter row's catContEdgeID, not from the
					// page.
					mAState.moduleID = mSBean.getCatContEdgeID();
					mAState.scenarioID = uid;
					// The data column holds a path relative to SDCARD_ROOTPATH.
					mAState.modulePath = AppConfig.SDCARD_ROOTPATH + mSBean.getData();
					IntentHelper.addObjectForKey("intentdata", mAState);
					mStateMachine.nextState(this, 11, false, 10);
				} else {
					logError("Inside handleHtmlResp() : chapter not found.");
				}
			}
			break;
			default:
				logDebug("Inside handleHtmlResp() : default");
				break;
		}
		logDebug("Exit handleHtmlResp()");
	}

	/**
	 * The chapters of the current course whose content folder is on the device, keyed by edge id:
	 * {edgeId: {name, path}}.
	 */
	private JSONObject getDownloadedChapters() {
		// When no rows are found, the result is this empty object, which makes the dialog show a
		// toast instead.
		JSONObject chapterObject = new JSONObject();
		ArrayList<BaseBean> mCCList = mAppEngine.queryTable(DeviceTableType.CatLogContentTable, null,
				"catEdgeID = ?", new String[]{AppConfig.COURSE_EDGEID}, null, null, null);
		if (mCCList == null) {
			return chapterObject;
		}
		for (int i = 0; i < mCCList.size(); i++) {
			CatLogContentBean mCCBean = (CatLogContentBean) mCCList.get(i);
			// Assessments are skipped because only chapter modules have rows in the scenario
			// table.
			if (mCCBean.getCatType() == CatLogType.ASSISMENT_XML) {
				continue;
			}
			// One query runs per module, so the cost grows with the number of modules in the
			// course.
			ArrayList<BaseBean> mSList = mAppEngine.queryTable(DeviceTableType.ScenarioTable_UPdate, null,
					"catContEdgeID = ?", new String[]{mCCBean.getCatContEdgeID()}, null, null, null);
			if (mSList == null) {
				continue;
			}
			for (int j = 0; j < mSList.size(); j++) {
				ScenarioBean mSBean = (ScenarioBean) mSList.get(j);
				String path = AppConfig.SDCARD_ROOTPATH + mSBean.getData();
				// A chapter is listed only when its content folder passes the structure check, not
				// merely because it has a row.
				if (isModuleStructureAvailable(path)) {
					try {
						JSONObject chapter = new JSONObject();
						chapter.put("name", mSBean.getName());
						chapter.put("path", path);
						// Entries are keyed by chapter edge id, so two rows with the same id leave
						// only the later one. For example, two rows with id "c7" produce a single
						// entry holding the second row's name.
						chapterObject.put(mSBean.getScnEdgeID(), chapter);
					} catch (JSONException e) {
						logError("Inside getDownloadedChapters() : JSONException : " + e);
					}
				}
			}
		}
		return chapterObject;
	}

	private void showResetChapterDialog() {
		JSONObject chapterObject = getDownloadedChapters();
		// With nothing on the device, no dialog is built.
		if (chapterObject.length() == 0) {
			showToastMsg("No chapter content to delete.");
			return;
		}
		final AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle).create();
		// The share dialog's layout and its share_link_rv list are reused for the reset list.
		View dialogView = LayoutInflater.from(this).inflate(R.layout.share_dialog, null);
		alertDialog.setView(dialogView);
		alertDialog.setCancelable(true);
		RecyclerView rv = (RecyclerView) dialogView.findViewById(R.id.share_link_rv);
		rv.setHasFixedSize(true);
		rv.setLayoutManager(new LinearLayoutManager(this));
		// The adapter receives the dialog and this activity, so it can reach deleteChapter from a
		// row.
		rv.setAdapter(new RecyclerViewResetChapterAdapter(this, mElogger, alertDialog, chapterObject, this));
		alertDialog.show();
	}

	/**
	 * Deletes the content folder of one chapter ({path, edgeId, name}), or, for the name "All", of
	 * every chapter of the course on the device. The chapter is downloaded again on its next start
	 * from the dashboard.
	 */
	public void deleteChapter(JSONObject chapter) {
		logDebug("Inside deleteChapter()");
		AppUtility mAUtility = new AppUtility(mContext, mElogger);
		try {
			// The check is by name only, so any entry whose name is "All" takes the bulk branch. A
			// missing "name" or "path" raises JSONException.
			if (chapter.getString("name").equals("All")) {
				// The map is rebuilt here rather than taken from the dialog, so it reflects what
				// is on disk at the time of deletion.
				JSONObject chapterObject = getDownloadedChapters();
				JSONArray keys = chapterObject.names();
				// names() returns null for an empty object, which is why the loop tests keys
				// first.
				for (int i = 0; keys != null && i < keys.length(); i++) {
					JSONObject mChapter = chapterObject.getJSONObject(keys.getString(i));
					mAUtility.deleteDirectory(new File(mChapter.getString("path")));
				}
			} else {
				mAUtility.deleteDirectory(new File(chapter.getString("path")));
			}
			// This toast follows any path that raised no JSONException.
			showToastMsg("Chapter content deleted.");
		} catch (JSONException e) {
			logError("Inside deleteChapter() : JSONException : " + e);
		}
		logDebug("Exit deleteChapter()");
	}
}
