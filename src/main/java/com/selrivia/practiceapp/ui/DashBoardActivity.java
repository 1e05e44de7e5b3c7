/*
 * Drives the course home screen and the on-demand download of a card's content. startScn resolves
 * a card to its table row and opens it at once if its folder exists. Otherwise it remembers the
 * card in mDldScnObj and mDldData and shows the download progress prompt. downloadNowScnZip then
 * starts either a direct zip download for an assessment or a chapter content request.
 * handleMessage moves that chain forward on engine events 48, 8 and 6. Every failure or finish
 * clears mDldScnObj, which makes late events be ignored. Only one download is tracked at a time,
 * since a second startScn replaces the remembered card.
 */
package com.selrivia.practiceapp.ui;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selrivia.practiceapp.adurobeans.AudroChapterContentDldResp;
import com.selrivia.practiceapp.adurobeans.AudroChapterDldReq;
import com.selrivia.practiceapp.adurobeans.ChapterParam;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.appconstant.CatLogType;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.dashboardSlider.DashboardCardFragmentPagerAdapter;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.jsinterface.DashBoardScnArray;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.multilang.EnglishProperties;
import com.selrivia.practiceapp.multilang.Propertykey;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.JSONHandler;
import com.selrivia.practiceapp.utility.ZipUitilty;
import com.selrivia.practiceapp.vocabslider.ShadowTransformer;
import com.selrivia.toi.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home of the current course (AppConfig.COURSE_EDGEID): a card slider of its chapters and
 * assessments. A card's start opens the chapter (state 12) or the assessment (state 18). Content
 * that is not on the device yet is first downloaded from its zip url (engine event 8) and
 * extracted into SDCARD_ROOTPATH; a chapter's exercise and practice rows come before its zip
 * (chapter content request, UI event 48) and it is parsed after (engine event 6). Started with the
 * extra EXIT the screen only closes itself, which ends the app once the other screens restart it
 * with a cleared task.
 */
public class DashBoardActivity extends BaseUI {

	private String TAG = "DASHBOARD_ACTIVITY";

	/**
	 * A card's max elevation is its elevation times this: 15 on tablets, 5 on phones, set in
	 * onCreate before the cards are built.
	 */
	public static int MAX_ELEVATION_FACTOR = 5;

	//card whose content is being downloaded, with its content path and zip file
	private DashBoardScnArray mDldScnObj = null;
	/**
	 * The card's relative content path, taken from its data column, which is checked under
	 * SDCARD_ROOTPATH after extraction and used as modulePath.
	 */
	private String mDldData = null;
	/**
	 * Set in downloadNowScnZip. Events 48 and 8 read it, so they depend on that call having run
	 * first.
	 */
	private String mZipPath = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Calling finish() inside onCreate makes the system skip onStart and onResume, so the
		// fields left unset here are never used.
		if (getIntent().getBooleanExtra("EXIT", false)) {
			finish();
			return;
		}
		mContext = this;
		mElogger = LLogger.getInstance();
		mElogger.setTag(TAG);
		logDebug("Inside onCreate()");

		mAppEngine = AppEngine.getInstance();
		mStateMachine = StateMachine.getInstance();
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		mView = mInflater.inflate(R.layout.dashboard_activity, base_ll, false);
		base_ll.addView(mView);

		header_tv.setText(AppConfig.COURSE_NAME);
		home_btn.setVisibility(View.INVISIBLE);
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

		// Set before the adapter is attached, so every card takes it from its first layout.
		if (isTablet(mContext)) {
			MAX_ELEVATION_FACTOR = 15;
		} else {
			MAX_ELEVATION_FACTOR = 5;
		}
		ViewPager viewPager = (ViewPager) findViewById(R.id.dashboard_pager);
		// The adapter receives 2 dp converted to pixels, and this activity, which handles the
		// cards' start.
		DashboardCardFragmentPagerAdapter pagerAdapter = new DashboardCardFragmentPagerAdapter(getSupportFragmentManager(),
				VocabSliderActivity.dpToPixels(2, this), this);
		ShadowTransformer fragmentCardShadowTransformer = new ShadowTransformer(viewPager, pagerAdapter);
		// The transformer reads both the pager and the adapter so it can shade and scale the cards
		// while they slide.
		fragmentCardShadowTransformer.enableScaling(true);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setPageTransformer(false, fragmentCardShadowTransformer);
		// Up to three cards on each side of the current one stay built, so swiping between nearby
		// cards does not recreate their fragments.
		viewPager.setOffscreenPageLimit(3);
		logDebug("Exit onCreate()");
	}

	@Override
	protected void onResume() {
		super.onResume();
		mFirebaseAnalytics.setCurrentScreen(this, "Dashboard", null);
	}

	@Override
	public void onBackPressed() {
		// Back leads to state 32, with 3 as this screen's state in every transition.
		mStateMachine.nextState(this, 32, true, 3);
	}

	public void openCatlog(View v) {
		// Opens the catalogue (state 10). Passing true here matches how the catalogue's own back
		// returns.
		mStateMachine.nextState(this, 10, true, 3);
	}

	public void openProfile(View v) {
		// Opens the profile as state 30.
		mStateMachine.nextState(this, 30, true, 3);
	}

	/**
	 * Start of a card (CardFragment). A locked chapter stays closed. Content already on the device
	 * opens at once; otherwise the download dialog asks first (downloadNowScnZip).
	 */
	@Override
	public void startScn(DashBoardScnArray mDBScnAObj) {
		logDebug("Inside startScn()");
		if (mDBScnAObj == null || mDBScnAObj.getUid() == null) {
			logError("Inside startScn() : mDBScnAObj is null.");
			return;
		}
		// A locked chapter is opened by scanning its QR code from the paper (CourseCodeActivity).
		if (mDBScnAObj.isShowBuyOption()) {
			showToastMsg("Scan the QR from the paper to unlock a chapter.");
			return;
		}

		String data = null;
		String zipUrl = null;
		// zipSize stays 0 for assessments and for chapters whose size does not parse.
		int zipSize = 0;
		// An assessment is looked up in the catalogue content table by its uid, and a chapter in
		// the scenario table.
		if (mDBScnAObj.getType() == CatLogType.ASSISMENT_XML) {
			ArrayList<BaseBean> mCCList = mAppEngine.queryTable(DeviceTableType.CatLogContentTable, null,
					"catContEdgeID = ?", new String[]{mDBScnAObj.getUid()}, null, null, null);
			if (mCCList != null && mCCList.size() > 0) {
				CatLogContentBean mCCBean = (CatLogContentBean) mCCList.get(0);
				data = mCCBean.getData();
				zipUrl = mCCBean.getZipurl();
			}
		} else {
			ArrayList<BaseBean> mSList = mAppEngine.queryTable(DeviceTableType.ScenarioTable_UPdate, null,
					"scnEdgeID = ?", new String[]{mDBScnAObj.getUid()}, null, null, null);
			if (mSList != null && mSList.size() > 0) {
				ScenarioBean mSBean = (ScenarioBean) mSList.get(0);
				data = mSBean.getData();
				zipUrl = mSBean.getZipurl();
				try {
					// For example, "2048" gives 2048. A null or non-numeric value such as "2 MB"
					// throws NumberFormatException and leaves 0.
					zipSize = Integer.parseInt(mSBean.getZipsize());
				} catch (NumberFormatException e) {
					zipSize = 0;
				}
			}
		}
		// No matching row means there is nothing to open or download.
		if (data == null) {
			logError("Inside startScn() : no content row for " + mDBScnAObj.getUid());
			return;
		}

		// Whether the content folder exists decides between opening at once and downloading.
		if (isModuleStructureAvailable(AppConfig.SDCARD_ROOTPATH + data)) {
			openContent(mDBScnAObj, data);
		} else {
			// The card is remembered for downloadNowScnZip and for the event handlers. Starting
			// another card before the download ends replaces it.
			mDldScnObj = mDBScnAObj;
			mDldData = data;
			// Network.downloadServerFile fetches this url as it is.
			AppConfig.AUDRO_SCN_ZIP_URL = zipUrl;
			// zipSize is only the bar's first maximum; event 35 replaces it with the size the
			// download reports.
			showIncrProgressBar(EnglishProperties.DLOAD_MODULE_MSG, zipSize);
		}
		logDebug("Exit startScn()");
	}

	/**
	 * Hands the card over: a chapter as ActivityState{moduleID, scenarioID, modulePath} to
	 * ScenarioActivity, an assessment as ActivityState{assesmentID, moduleID, scnName} to
	 * AssismentActivity. This screen stays below, so their back returns here.
	 */
	private void openContent(DashBoardScnArray mDBScnAObj, String data) {
		ActivityState mAState = new ActivityState();
		// The card's type alone decides which screen opens and which fields the state carries.
		if (mDBScnAObj.getType() == CatLogType.ASSISMENT_XML) {
			mAState.assesmentID = mDBScnAObj.getUid();
			mAState.moduleID = mDBScnAObj.getUid();
			mAState.scnName = mDBScnAObj.getName();
			IntentHelper.addObjectForKey("intentdata", mAState);
			mStateMachine.nextState(this, 18, false, 3);
		} else {
			// The module id comes from the card itself, not from a table lookup.
			mAState.moduleID = mDBScnAObj.getModuleId();
			mAState.scenarioID = mDBScnAObj.getUid();
			mAState.modulePath = AppConfig.SDCARD_ROOTPATH + data;
			IntentHelper.addObjectForKey("intentdata", mAState);
			mStateMachine.nextState(this, 11, false, 3);
		}
	}

	/**
	 * "Yes" of the download dialog: the zip goes to APP_ROOT_DIR/<uid>.zip, as zip type 3 for an
	 * assessment and 2 for a chapter.
	 */
	@Override
	protected void downloadNowScnZip() {
		if (mDldScnObj == null) {
			logError("Inside downloadNowScnZip() : mDldScnObj is null.");
			return;
		}
		// For a uid "c42", the zip becomes APP_ROOT_DIR/c42.zip. The same path is reused when the
		// chapter zip is fetched after event 48.
		mZipPath = AppConfig.APP_ROOT_DIR + File.separator + mDldScnObj.getUid() + ".zip";
		createDirectoryForFile(mZipPath);
		if (mDldScnObj.getType() == CatLogType.ASSISMENT_XML) {
			// An assessment needs no content rows, so its zip is requested at once, and event 8
			// handles what comes after.
			mAppEngine.downloadFileReq(mZipPath, AppConstant.ASSISMENT_TYPE_ZIP, 0);
		} else {
			// A chapter's exercise and practice rows come first (event 48), then its zip.
			ChapterParam mChapterParam = new ChapterParam();
			mChapterParam.setCourse_code(AppConfig.COURSE_CODE);
			mChapterParam.setChapter_edge_id(mDldScnObj.getUid());
			AudroChapterDldReq mChapterDldReq = new AudroChapterDldReq();
			mChapterDldReq.setParam(mChapterParam);
			mChapterDldReq.setDecree("chapterContent");
			// The request carries the engine's static session token.
			mChapterDldReq.setToken(AppEngine.token);
			mAppEngine.chapterContentDld(mChapterDldReq);
		}
	}

	@Override
	protected void downloadLater() {
		// Clearing the card makes events 48, 8 and 6 ignore any reply for it. mDldData and
		// mZipPath keep their old values until the next download.
		mDldScnObj = null;
	}

	@Override
	public void handleMessage(Message msg) {
		// The base class handles the message first; the cases below only add this screen's steps.
		super.handleMessage(msg);
		switch (msg.what) {
			case 35: { // download progress: arg1 KB read, arg2 size of the zip in KB
				if (mPdialog != null) {
					// The maximum is reset only when the reported size changes. Progress then
					// grows by arg1 on each message: with arg2 2048 and three messages of 512, the
					// bar stands at 1536 of 2048.
					if (mPdialog.getMax() != msg.arg2) {
						mPdialog.setMax(msg.arg2);
					}
					mPdialog.incrementProgressBy(msg.arg1);
				}
			}
			break;
			case 48: { // chapter content: its rows go into the tables, then its zip is fetched
				// With no remembered card, for example after downloadLater, the reply is dropped.
				if (mDldScnObj == null) {
					break;
				}
				// Any response that checkResponse rejects ends the download: the progress bar is
				// closed and the card is forgotten.
				if (!checkResponse(48, 11, msg.arg1)) {
					logError("Inside handleMessage() : CHAPTER_CONTENT failed.");
					dismissIncrProgressBar();
					mDldScnObj = null;
					break;
				}
				try {
					// The chapter's rows arrive as a JSON string inside the response, and it is
					// parsed again here.
					String chapComponent = ((AudroChapterContentDldResp) msg.obj).getRetVal().getChapComponent();
					// The && means the rows are saved only after parsing succeeds. The break keeps
					// the download alive, while both kinds of failure fall through to the cleanup
					// below.
					if (new JSONHandler(9).parseChapter(new JSONObject(chapComponent)) && mAppEngine.saveChapterDatafromJSON()) {
						mAppEngine.downloadFileReq(mZipPath, AppConstant.SCN_TYPE_ZIP, 0);
						break;
					}
				} catch (JSONException e) {
					logError("Inside handleMessage() : chapComponent is not JSON : " + e);
				}
				// Reached when parsing or saving returned false, or when the string was not JSON.
				dismissIncrProgressBar();
				mDldScnObj = null;
			}
			break;
			case 8: { // zip downloaded: arg2 is 11 for a chapter, 49 for an assessment
				logDebug("Inside handleMessage() : FILE_DOWNLOAD");
				if (mDldScnObj == null) {
					break;
				}
				if (!checkResponse(8, 11, msg.arg1)) {
					logError("Inside handleMessage() : FILE_DOWNLOAD failed.");
					dismissIncrProgressBar();
					mDldScnObj = null;
					break;
				}
				// The zip entries carry the content paths, which are relative to SDCARD_ROOTPATH.
				boolean isExtract = new ZipUitilty().getZipExtract(AppConfig.SDCARD_ROOTPATH, mZipPath);
				// The zip is deleted whether extraction worked or not, so a failed download leaves
				// no zip behind.
				new File(mZipPath).delete();
				// Both checks must pass. A zip that extracts cleanly but lacks this card's folder
				// still counts as a failure.
				if (!isExtract || !isModuleStructureAvailable(AppConfig.SDCARD_ROOTPATH + mDldData)) {
					logError("Inside handleMessage() : zip not extracted.");
					dismissIncrProgressBar();
					mDldScnObj = null;
					// The localised message is used only when it is loaded and not empty;
					// otherwise the English text is shown.
					if ((AppConfig.mProperties != null) && (AppConfig.mProperties.getProperty(Propertykey.DLOAD_MODULE_EMSG) != null)
							&& (AppConfig.mProperties.getProperty(Propertykey.DLOAD_MODULE_EMSG).length() > 0)) {
						createCustomAlert(AppConfig.COURSE_NAME, AppConfig.mProperties.getProperty(Propertykey.DLOAD_MODULE_EMSG));
					} else {
						createCustomAlert(AppConfig.COURSE_NAME, EnglishProperties.DLOAD_MODULE_EMSG);
					}
					break;
				}
				// An assessment needs no parsing, so it opens right away. A chapter stays
				// remembered until event 6 arrives.
				if (msg.arg2 == 49) {
					dismissIncrProgressBar();
					openContent(mDldScnObj, mDldData);
					mDldScnObj = null;
				} else {
					// The chapter's XML goes into the tables before it opens.
					mAppEngine.addEvFrPracParse(mDldScnObj.getUid());
				}
			}
			break;
			case 6: { // chapter parsed
				logDebug("Inside handleMessage() : PARSE");
				if (mDldScnObj == null) {
					break;
				}
				// The bar is closed before the result is checked, so it ends on both outcomes.
				dismissIncrProgressBar();
				if (!checkResponse(6, 11, msg.arg1)) {
					logError("Inside handleMessage() : PARSE failed.");
					mDldScnObj = null;
					break;
				}
				// Only a successful parse opens the chapter, with the data remembered when the
				// download began.
				openContent(mDldScnObj, mDldData);
				mDldScnObj = null;
			}
			break;
			default:
				break;
		}
	}
}
