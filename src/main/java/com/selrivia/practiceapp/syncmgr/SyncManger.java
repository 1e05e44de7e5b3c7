/*
 * Pushes learner data stored on the device to a server about once a minute, and writes the
 * server's replies back into the local database and shared preferences. init starts a Timer whose
 * task runs syncWithServer. Each run checks the network, asks for the latest app version and
 * refreshes the login token. It then sends a fixed sequence of decrees, each built from local
 * tables by one of the get...Req methods. sendDecreeToServer serialises each request, posts it to
 * the service endpoint and either acts on the JSON reply itself or passes a typed response to
 * handleAudroResp. Instance fields carry state between these steps: token, pendingTrackTime from
 * getTrackReq to the track reply, and fileLoc with isPicUploadFlag from the upload-location reply
 * to the file upload.
 */
package com.selrivia.practiceapp.syncmgr;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.util.Log;

import com.selrivia.practiceapp.adurobeans.Audro;
import com.selrivia.practiceapp.adurobeans.Audro.AudroDecree;
import com.selrivia.practiceapp.adurobeans.AudroAppVersionReq;
import com.selrivia.practiceapp.adurobeans.AudroBuyReq;
import com.selrivia.practiceapp.adurobeans.AudroCheckVersionReq;
import com.selrivia.practiceapp.adurobeans.AudroCheckVersionResp;
import com.selrivia.practiceapp.adurobeans.AudroOrderCopyReq;
import com.selrivia.practiceapp.adurobeans.AudroResp;
import com.selrivia.practiceapp.adurobeans.AudroTokenReq;
import com.selrivia.practiceapp.adurobeans.AudroTokenResp;
import com.selrivia.practiceapp.adurobeans.CertificateReq;
import com.selrivia.practiceapp.adurobeans.ComponentProgressReq;
import com.selrivia.practiceapp.adurobeans.FileLocationReq;
import com.selrivia.practiceapp.adurobeans.FileLocationResp;
import com.selrivia.practiceapp.adurobeans.FileType;
import com.selrivia.practiceapp.adurobeans.IRAvg;
import com.selrivia.practiceapp.adurobeans.IRPull;
import com.selrivia.practiceapp.adurobeans.IRPullReq;
import com.selrivia.practiceapp.adurobeans.IRPullResp;
import com.selrivia.practiceapp.adurobeans.OrderCopyReqParam;
import com.selrivia.practiceapp.adurobeans.ProgressBean;
import com.selrivia.practiceapp.adurobeans.PushAns;
import com.selrivia.practiceapp.adurobeans.PushAnsReq;
import com.selrivia.practiceapp.adurobeans.PushAnsResp;
import com.selrivia.practiceapp.adurobeans.PushAnsRespObj;
import com.selrivia.practiceapp.adurobeans.RatingObj;
import com.selrivia.practiceapp.adurobeans.RatingParamObj;
import com.selrivia.practiceapp.adurobeans.RatingReq;
import com.selrivia.practiceapp.adurobeans.ReadAloud;
import com.selrivia.practiceapp.adurobeans.ReadAloudReq;
import com.selrivia.practiceapp.adurobeans.ReadAloudTrek;
import com.selrivia.practiceapp.adurobeans.ReadAloudTrekReq;
import com.selrivia.practiceapp.beans.LicenseInfoBean;
import com.selrivia.practiceapp.adurobeans.TokenParam;
import com.selrivia.practiceapp.adurobeans.Track;
import com.selrivia.practiceapp.adurobeans.TrackReq;
import com.selrivia.practiceapp.adurobeans.TrackResp;
import com.selrivia.practiceapp.adurobeans.TrackingRetValueObj;
import com.selrivia.practiceapp.adurobeans.VersionCheckCourseReqParam;
import com.selrivia.practiceapp.adurobeans.VersionCourseAudro;
import com.selrivia.practiceapp.adurobeans.progress;
import com.selrivia.practiceapp.adurobeans.readAlouds;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.EngineResponse;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.CompProgBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.ProductInfoBean;
import com.selrivia.practiceapp.beans.PullIRBean;
import com.selrivia.practiceapp.beans.PurchaseBean;
import com.selrivia.practiceapp.beans.RatingBean;
import com.selrivia.practiceapp.beans.ReadAloudTreckBean;
import com.selrivia.practiceapp.beans.ReadalotTrackBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.beans.TestTableBean;
import com.selrivia.practiceapp.beans.TrackSyncTimeBean;
import com.selrivia.practiceapp.beans.TrackingBean;
import com.selrivia.practiceapp.beans.TrackingResponseObj;
import com.selrivia.practiceapp.beans.UserInfoBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.network.MultiPartUtility;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.network.NetworkResponse;
import com.selrivia.practiceapp.network.ServerResponseCode;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Process-wide singleton. The instance, the Context, the engine and the listener are static, so
 * every caller of getInstance shares them.
 */
public class SyncManger {

	public static final String TAG = "SYNCMGR";
	/**
	 * Replaced on every getInstance call. All SharedPreferences reads and writes in the sync run
	 * go through it, so getInstance must have supplied a Context before the timer's first run.
	 */
	private static Context mContext = null;
	private static SyncManger mSyncManager = null;
	private static AppEngine mAppEngine = null;
	/**
	 * Static, so setCustomObjectListener writes the one shared slot and getInstance resets it to
	 * null on every call.
	 */
	private static SynchCompleteListener listener = null;
	/**
	 * The first timer run starts with no wait.
	 */
	private final long delay = 0;
	/**
	 * Selectors for getFileLocationReq. PROFILE_PIC asks for a single file-type entry of 0, and
	 * LOG_FILE asks for one entry of 1 per zip path.
	 */
	private final int PROFILE_PIC = 0, LOG_FILE = 1;
	/**
	 * Created once by triggerTimer and kept afterwards, so a second call neither replaces nor
	 * duplicates the schedule.
	 */
	private Timer timer = null;
	/**
	 * Period between sync runs: 1000 × 60 = 60 000 ms, one minute.
	 */
	private long interval = 1000 * 60;// in millisec
	/**
	 * Set by the first successful init so that later calls return early without starting another
	 * timer.
	 */
	private boolean initFlag = false;
	private LLogger mELogger = null;
	private Network mNetwork = null;
	/**
	 * Built again at the start of each sync run, after the version check. sendDecreeToServer uses
	 * it both to serialise requests and to map replies onto response classes.
	 */
	private ObjectMapper mapper = null;
	/**
	 * Local file paths for non-picture uploads, paired by index with the server names in fileLoc.
	 */
	private ArrayList<String> mZipList = null;
	/**
	 * Snapshot of AppEngine.token taken at each run and replaced after a successful token refresh.
	 * Every request built afterwards carries this value.
	 */
	private String token = null;
	/**
	 * Server-side file names from the last successful uploadloc reply. The uploadloc branch reads
	 * them right after handleAudroResp fills them and then clears them.
	 */
	private String[] fileLoc = null;
	/**
	 * True only while the profile picture is being uploaded. It makes the uploadloc branch use
	 * fileLoc[0] with the user picture path, and it stops fileUpload from deleting the local file.
	 */
	private boolean isPicUploadFlag = false;
	/**
	 * Time captured by getTrackReq. It is written as the new sync time only when the track reply
	 * reports success, and is then reset to 0.
	 */
	private long pendingTrackTime = 0;

	private SyncManger() {
	}

	/**
	 * Creates the instance lazily on first use. Each call also replaces the Context and engine
	 * references and clears the listener, so a caller that wants onCourseUpdate must call
	 * setCustomObjectListener after getInstance.
	 */
	public static SyncManger getInstance(Context context) {

		if (mSyncManager == null) {
			mSyncManager = new SyncManger();
		}
		listener = null;
		mContext = context;
		mAppEngine = AppEngine.mAppEngine;
		return mSyncManager;
	}

	/**
	 * The listener set here is called from the Timer's background thread, not the UI thread,
	 * whenever course status or course update data has been stored.
	 */
	public void setCustomObjectListener(SynchCompleteListener listener) {
		this.listener = listener;
	}

	/**
	 * Adds the configured course name and code to the front of each message. Calling this before
	 * init has obtained the logger fails, because mELogger is still null.
	 */
	public void logDebug(String msg) {
		mELogger.debug("APPNAME_" + AppConfig.COURSE_NAME + "_" + AppConfig.COURSE_CODE + " : " + msg);
	}

	/**
	 * Same prefix as logDebug, but written at error level.
	 */
	public void logError(String msg) {
		mELogger.error("APPNAME_" + AppConfig.COURSE_NAME + "_" + AppConfig.COURSE_CODE + " : " + msg);
	}

	/**
	 * Returns true at once if the module is already initialised. It returns false only when no
	 * logger instance is available. Otherwise it copies the engine and network references, which
	 * syncWithServer needs, before starting the timer.
	 */
	public boolean init() {
		if (initFlag) {
			// if already initialised
			logDebug("Inside init() : SyncManager module is already initialized.");
			return initFlag;
		}
		mELogger = LLogger.getInstance();
		if (mELogger == null) {
			System.out.println("Inside init() : SyncManager  : Memory allocation is failed to ELogger.");
			return false;
		}

		logDebug("Inside SyncManager init()");
		mAppEngine = AppEngine.mAppEngine;
		mNetwork = AppEngine.mNetwork;
		initFlag = true;
		// Starts the periodic sync. Because the delay is 0, the first run may begin on the timer
		// thread before this method returns.
		triggerTimer();
		mELogger.setTag(TAG);
		logDebug("Exit init()");
		return initFlag;
	}

	/**
	 * Uses java.util.Timer.schedule with a period, which is fixed-delay on a single background
	 * thread. A run that takes longer than a minute pushes the next one back, and runs never
	 * overlap.
	 */
	private void triggerTimer() {
		logDebug("Inside triggerTimer()");

		if (timer == null) {
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					logDebug("Inside triggerTimer() : timer started again");
					syncWithServer();
				}
			}, delay, interval);
		} else {
			logDebug("Inside triggerTimer() : timer already initialized");
		}

		logDebug("Inside triggerTimer()");
	}



	/**
	 * One sync pass. Every early return still calls addEvFrSyncComp so the engine hears that the
	 * pass ended. The order of the steps matters: the picture upload uses the old token, the token
	 * refresh comes next, and every later request picks up the refreshed token field.
	 */
	private void syncWithServer() {
		logDebug("Inside syncWithServer()");
		try {
			// mNetwork is only set by init, so a run before init stops here.
			if (mNetwork == null) {
				logError("Inside syncWithServer() : mNetwork obj is null.");
				mAppEngine.addEvFrSyncComp();
				return;
			}
			if (mNetwork.isNetworkAvailable() == false) {
				logError("Inside syncWithServer() : Network is not Available.");
				mAppEngine.addEvFrSyncComp();
				return;
			}

			// A failure in the version check is swallowed so that it cannot stop the rest of the
			// sync.
			try {
				getAppLatestVersion();

			} catch (Exception e) {

			}
			// A fresh mapper and a fresh token snapshot are taken on every run. The snapshot may
			// be replaced a few lines later by setTokenFrService.
			mapper = new ObjectMapper();
			token = AppEngine.token;

			// The picture upload is attempted only with an existing token and only when a user row
			// is flagged as having a new picture. The flag tells the uploadloc branch to upload
			// the picture file.
			if (token != null && token.length() > 0 && isPicUpload() == true) {
				isPicUploadFlag = true;
				sendDecreeToServer(AudroDecree.uploadloc, getFileLocationReq(PROFILE_PIC, null));
			}
			// On success, handleAudroResp overwrites the token field, AppEngine.token and the
			// stored preference. If there is no user row or no password, the token keeps its
			// earlier value.
			setTokenFrService();
			if (token == null || token.length() <= 0) {
				logError("Inside syncWithServer() : token is null.");
				mAppEngine.addEvFrSyncComp();
				return;
			}

			// Cleared before the other decrees so that no later uploadloc reply is treated as a
			// picture upload.
			isPicUploadFlag = false;
			sendDecreeToServer(AudroDecree.checkCourseStatus, getCheckCourseStatusReq());

			// Read-aloud tracking and ratings are sent only when their tables have rows, because
			// the builders return null otherwise.
			if (getReadAloudTresckReq() != null)
				sendDecreeToServer(AudroDecree.trackReadAloud, getReadAloudTresckReq());

			if (getRatingTreckReq() != null)
				sendDecreeToServer(AudroDecree.rating, getRatingTreckReq());

			// Track and push-answer requests are always sent, with a null param when nothing is
			// stored, so the server reply can still refresh local data.
			sendDecreeToServer(AudroDecree.track, getTrackReq());
			sendDecreeToServer(AudroDecree.pushanswer, getPushAnsReq());
			// getCheckUpdateReq returns null only when the course query itself returns null. An
			// empty course table still sends a request with an empty list.
			AudroCheckVersionReq mCheckUpdateReq = getCheckUpdateReq();
			if (mCheckUpdateReq != null)
				sendDecreeToServer(AudroDecree.checkCourseUpdate, mCheckUpdateReq);

			// Sent only while an "orders" preference exists. A successful reply removes that
			// preference.
			if (getOrderCopyReq() != null)
				sendDecreeToServer(AudroDecree.ordercopy, getOrderCopyReq());

			if (getReadAloudReq() != null)
				sendDecreeToServer(AudroDecree.readAloud, getReadAloudReq());

			// Component progress and certificate requests are always sent. Their replies rebuild
			// completion flags and the stored certificate detail.
			sendDecreeToServer(AudroDecree.componentProgress, getCompProgressReq());
			sendDecreeToServer(AudroDecree.certificate, getCertReq());

			mAppEngine.addEvFrSyncComp();

		} catch (Exception e) {
			logError("Inside syncWithServer() Exception : " + e);
		}
		logDebug("Exit syncWithServer()");

	}

	/**
	 * Reads the first user row and, when both login id and password are present, sends a
	 * refreshtoken decree. The request also carries the platform, device id, app version and the
	 * stored "City" preference, which is empty if unset. No user row or a missing password leaves
	 * the token unchanged.
	 */
	private void setTokenFrService() {

		UserInfoBean mUInfoBean = null;
		ArrayList<BaseBean> mUIList = mAppEngine.getInfoList(0, null);
		if (mUIList != null && mUIList.size() > 0)
			mUInfoBean = (UserInfoBean) mUIList.get(0);
		else {
			logError("Inside setTokenFrService() : mUIList is null.");
			return;
		}

		if (mUInfoBean != null && mUInfoBean.getLoginid() != null) {
			if (mUInfoBean.getPassword() == null) {
				logError("Inside setTokenFrService() : password is null.");
				return;
			} else {
				SharedPreferences mSPreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
				AudroTokenReq mTokenReq = new AudroTokenReq();
				TokenParam mTParam = new TokenParam();
				mTParam.setLogin(mUInfoBean.getLoginid());
				mTParam.setPassword(mUInfoBean.getPassword());
				mTParam.setPlatform(ReleaseConstant.PLATFORM);
				mTParam.setDeviceId(ReleaseConstant.DEVICE_ID);
				mTParam.setAppVersion(ReleaseConstant.APP_VERSION);
				mTParam.setLocation(mSPreferences.getString("City", ""));
				mTokenReq.setDecree("refreshtoken");
				mTokenReq.setParam(mTParam);
				sendDecreeToServer(AudroDecree.token, mTokenReq);
			}
		} else {
			logError("Inside setTokenFrService() : mUIBean is null.");
		}

	}

	/**
	 * Asks for the current published app version with no param. The getAppUpdate branch stores the
	 * "android" value from the reply in the "AppVersion" preference.
	 */
	private void getAppLatestVersion() {

		AudroAppVersionReq mAppVersionReq = new AudroAppVersionReq();
		mAppVersionReq.setPlatform(ReleaseConstant.PLATFORM);
		mAppVersionReq.setDeviceId(ReleaseConstant.DEVICE_ID);
		mAppVersionReq.setAppVersion(ReleaseConstant.APP_VERSION);
		mAppVersionReq.setDecree("getAppUpdate");
		mAppVersionReq.setParam(null);
		sendDecreeToServer(AudroDecree.getAppUpdate, mAppVersionReq);

	}

	/**
	 * Lists every course whose current version is above 0, with the version sent as text. For
	 * example, rows with versions 0 and 3 give one entry with version "3". A null query result
	 * gives null, and an empty result gives a request with an empty list.
	 */
	private AudroCheckVersionReq getCheckUpdateReq() {

		AudroCheckVersionReq req = null;
		ArrayList<BaseBean> mCList = mAppEngine.queryTable(DeviceTableType.CourseTable_UPdate, null, null, null, null, null, null);
		List<VersionCheckCourseReqParam> course_list = new ArrayList<VersionCheckCourseReqParam>();
		if (mCList != null) {
			for (int i = 0; i < mCList.size(); i++) {
				VersionCheckCourseReqParam course = new VersionCheckCourseReqParam();
				CourseBean cb = (CourseBean) mCList.get(i);
				if (cb.getCurrentVersion()>0) {
					course.setCourse_code(cb.getData());
					course.setVersion(cb.getCurrentVersion() + "");
					course_list.add(course);
				}
			}

			req = new AudroCheckVersionReq();
			req.setParam(course_list);
			req.setDecree("version");
			req.setToken(AppEngine.token);
		}
		return req;
	}

	/**
	 * Turns the comma-separated "orders" preference into one OrderCopyReqParam per value. For
	 * example, "d1,d2" gives two entries and "d1" gives one. String.split drops trailing empty
	 * pieces, so "d1," also gives one. Returns null when the preference is absent.
	 */
	private AudroOrderCopyReq getOrderCopyReq() {

		AudroOrderCopyReq mAudroCopyReq = null;
		String mOrdersPlaced = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getString("orders", null);
		List<OrderCopyReqParam> mOrderList = new ArrayList<OrderCopyReqParam>();
		if (mOrdersPlaced != null) {
			if (mOrdersPlaced.indexOf(",") < 0) {
				OrderCopyReqParam mOrder = new OrderCopyReqParam();
				mOrder.setDate(mOrdersPlaced);
				mOrderList.add(mOrder);
			} else {
				String[] mOrders = mOrdersPlaced.split(",");
				for (int i = 0; i < mOrders.length; i++) {
					OrderCopyReqParam mOrder = new OrderCopyReqParam();
					mOrder.setDate(mOrders[i]);
					mOrderList.add(mOrder);
				}
			}

			mAudroCopyReq = new AudroOrderCopyReq();
			mAudroCopyReq.setParam(mOrderList);
			mAudroCopyReq.setDecree("ordercopy");
			mAudroCopyReq.setToken(AppEngine.token);
			mAudroCopyReq.setAppVersion(ReleaseConstant.APP_VERSION);
			mAudroCopyReq.setPlatform(ReleaseConstant.PLATFORM);
		}

		return mAudroCopyReq;
	}

	/**
	 * Builds one ReadAloud entry per ReadalotTrackBean row, holding the chapter edge id, course
	 * code and time spent. Returns null when there are no rows, so syncWithServer skips the
	 * decree.
	 */
	private ReadAloudReq getReadAloudReq() {

		ReadAloudReq mReqObj = null;
		ArrayList<BaseBean> mReadList = mAppEngine.getInfoList(29, null);
		ArrayList<ReadAloud> mReadReq = new ArrayList<ReadAloud>();
		if (mReadList != null && mReadList.size() > 0) {
			for (int i = 0; i < mReadList.size(); i++) {
				ReadAloud mObj = new ReadAloud();
				ReadalotTrackBean mBean = (ReadalotTrackBean) mReadList.get(i);
				mObj.setChapter_edge_id(mBean.getScnEdgeID());
				mObj.setCourse_code(mBean.getCourseCode());
				mObj.setTimespent(mBean.getTime());
				mReadReq.add(mObj);
			}
			readAlouds mReadAloudObj = new readAlouds();
			mReadAloudObj.setReadAlouds(mReadReq);
			mReqObj = new ReadAloudReq();
			mReqObj.setParam(mReadAloudObj);
			mReqObj.setAppVersion(ReleaseConstant.APP_VERSION);
			mReqObj.setPlatform(ReleaseConstant.PLATFORM);
			mReqObj.setDecree(AudroDecree.readAloud.name());
			mReqObj.setToken(token);
		}
		return mReqObj;
	}

	/**
	 * Always returns a request. With no stored progress rows the param is null, and the server's
	 * componentProgress reply is still used to restore completion flags locally.
	 */
	private ComponentProgressReq getCompProgressReq() {

		ComponentProgressReq mReqObj = null;
		ArrayList<BaseBean> mCompProgList = mAppEngine.getInfoList(30, null);
		ArrayList<ProgressBean> mProgReq = new ArrayList<ProgressBean>();
		if (mCompProgList != null && mCompProgList.size() > 0) {
			for (int i = 0; i < mCompProgList.size(); i++) {
				CompProgBean mBean = (CompProgBean) mCompProgList.get(i);
				ProgressBean mPBean = new ProgressBean();
				mPBean.setChapter_edge_id(mBean.getChapter_edge_id());
				mPBean.setComponent_edge_id(mBean.getComponent_edge_id());
				mPBean.setComponent_type(mBean.getComponent_type());
				mPBean.setCourse_code(mBean.getCourseCode());
				mPBean.setPackage_code(mBean.getPackage_code());
				mProgReq.add(mPBean);
			}
			progress mCompProgObj = new progress();
			mCompProgObj.setProgress(mProgReq);
			mReqObj = new ComponentProgressReq();
			mReqObj.setParam(mCompProgObj);
			mReqObj.setAppVersion(ReleaseConstant.APP_VERSION);
			mReqObj.setPlatform(ReleaseConstant.PLATFORM);
			mReqObj.setDecree(AudroDecree.componentProgress.name());
			mReqObj.setToken(token);
		} else {
			mReqObj = new ComponentProgressReq();
			mReqObj.setParam(null);
			mReqObj.setAppVersion(ReleaseConstant.APP_VERSION);
			mReqObj.setPlatform(ReleaseConstant.PLATFORM);
			mReqObj.setDecree(AudroDecree.componentProgress.name());
			mReqObj.setToken(token);
		}
		return mReqObj;
	}

	/**
	 * Carries only the decree and token. The reply's retVal is stored whole in the "courseStatus"
	 * preference.
	 */
	private AudroCheckVersionReq getCheckCourseStatusReq() {
		AudroCheckVersionReq m_AudroCheckVersionReq = new AudroCheckVersionReq();
		m_AudroCheckVersionReq.setParam(null);
		m_AudroCheckVersionReq.setDecree("course_status");
		m_AudroCheckVersionReq.setToken(AppEngine.token);
		return m_AudroCheckVersionReq;
	}

	/**
	 * Sends tracking rows that ended at or after the last confirmed sync time, and records the
	 * time of this build in pendingTrackTime for the track reply to confirm. A null first
	 * TrackSyncTime row makes it return null before that time is set.
	 */
	private TrackReq getTrackReq() {

		logDebug("Inside getTrackReq()");

		TrackReq mTReq = null;
		long trackTime;
		long tCurTime;

		pendingTrackTime = 0;
		// Defaults to 0; it stays so only when no TrackSyncTime row exists yet, and
		// that value is stored as the first row.
		long prevTime = 0;
		ArrayList<BaseBean> mTSTList = mAppEngine.getInfoList(20, null);
		if (mTSTList != null && mTSTList.size() > 0) {
			// Only the first row is read; the track reply updates that row without a where clause.
			TrackSyncTimeBean mTSTBean = (TrackSyncTimeBean) mTSTList.get(0);
			if (mTSTBean == null) {
				logError("Inside getTrackReq(): mTSTBean is null.");
				return mTReq;
			}
			prevTime = mTSTBean.getWriteTime().getLongDate();
		} else {
			TrackSyncTimeBean mTSBean = new TrackSyncTimeBean();
			DateBean mDBean = new DateBean();
			mDBean.setLongDate(prevTime);
			mTSBean.setWriteTime(mDBean);
			ArrayList<BaseBean> mTSList = new ArrayList<BaseBean>();
			mTSList.add(mTSBean);
			// The first run stores the 0 sync time here so that the track reply has a row to
			// update.
			int inst = mAppEngine.inserIntoDb(DeviceTableType.TrackSyncTime, mTSList);
			if (inst <= 0) {
				logError("Inside getTrackReq() : TrackSyncTime not inserted.");
			}

		}

		trackTime = prevTime;

		// Captured before the tracking query. If the reply succeeds and this becomes the new sync
		// time, the next run sends only sessions with endTime at or after it. For example, a
		// confirmed sync at 5000 makes the next run use "endTime >= \"5000\"".
		tCurTime = new Date().getTime();

		logDebug("Inside getTrackReq() tCurTime : " + tCurTime);
		logDebug("Inside getTrackReq() trackTime : " + trackTime);
		logDebug("Inside getTrackReq() prevTime : " + prevTime);

		// Only sessions that ended at or after the last sync time are sent; the first run uses
		// 0 as the last sync time, so all stored rows are sent on that run.
		String whereClause = "endTime >= " + "\"" + prevTime + "\"";

		SharedPreferences mSPreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
		ArrayList<BaseBean> mTList = mAppEngine.getInfoList(17, whereClause);
		if (mTList != null && mTList.size() > 0) {
			int size = mTList.size();
			mTReq = new TrackReq();
			ArrayList<Track> mTrackList = new ArrayList<Track>();
			for (int i = 0; i < size; i++) {
				TrackingBean mTBean = (TrackingBean) mTList.get(i);
				if (mTBean != null) {
					Track mTrackObj = null;
					boolean isEdgeID = false;
					// The first non-empty id among edgeID, scenarioID and moduleID becomes the
					// track's edge_id. Rows where all three are empty are left out of the request.
					if (mTBean.getEdgeID().equalsIgnoreCase("") == false) {
						mTrackObj = new Track();
						mTrackObj.setEdge_id(mTBean.getEdgeID());
						isEdgeID = true;
					} else if (mTBean.getScenarioID().equalsIgnoreCase("") == false) {
						mTrackObj = new Track();
						mTrackObj.setEdge_id(mTBean.getScenarioID());
						isEdgeID = true;
					} else if (mTBean.getModuleID().equalsIgnoreCase("") == false) {
						mTrackObj = new Track();
						mTrackObj.setEdge_id(mTBean.getModuleID());
						isEdgeID = true;
					}
					if (isEdgeID) {
						// Every track is tagged with the static licence key as its package code,
						// whatever the row holds.
						mTrackObj.setPackage_code(ReleaseConstant.Static_Licence_Key);
						mTrackObj.setStart_date_ms(mTBean.getStartTime().getLongDate());

						mTrackObj.setEnd_date_ms(mTBean.getEndTime().getLongDate());

						mTrackObj.setCourse_code(mTBean.getCourseCD());
						mTrackList.add(mTrackObj);
					}
				}
			}

			mTReq.setToken(token);
			mTReq.setDecree(AudroDecree.track.name());
			mTReq.setParam(mTrackList);
			mTReq.setAppVersion(ReleaseConstant.APP_VERSION);
			mTReq.setPlatform(ReleaseConstant.PLATFORM);
			mTReq.setLocation(mSPreferences.getString("City", ""));

			logDebug("Exit getTrackReq()");

		} else {
			logError("Inside getTrackReq() : mTList is null.");
			mTReq = new TrackReq();
			mTReq.setToken(token);
			mTReq.setDecree(AudroDecree.track.name());
			mTReq.setAppVersion(ReleaseConstant.APP_VERSION);
			mTReq.setPlatform(ReleaseConstant.PLATFORM);
			mTReq.setLocation(mSPreferences.getString("City", ""));
			mTReq.setParam(null);
		}
		// The moment this request was built is kept and stored as the sync time only after
		// the server confirms the track request.
		pendingTrackTime = tCurTime;
		return mTReq;
	}

	/**
	 * One entry per Read_Treck row, holding the edge id and the tracking time in ms. Returns null
	 * when the table is empty. The trackReadAloud branch deletes all rows once the server reports
	 * success.
	 */
	private ReadAloudTrekReq getReadAloudTresckReq() {

		logDebug("Inside getReadAloudReq()");
		ReadAloudTrekReq mTReq = new ReadAloudTrekReq();
		ArrayList<BaseBean> mTTList = AppEngine.mDatabase.queryTable(DeviceTableType.Read_Treck, null, null, null, null, null, null);
		if (mTTList != null && mTTList.size() > 0) {
			ArrayList<ReadAloudTrek> mTrackList = new ArrayList<ReadAloudTrek>();
			for (int i = 0; i < mTTList.size(); i++) {
				ReadAloudTreckBean mTreckBean = (ReadAloudTreckBean) mTTList.get(i);
				ReadAloudTrek mTemp = new ReadAloudTrek();
				mTemp.setEdge_id(mTreckBean.getEdge_id());
				mTemp.setTime(mTreckBean.getTracking_time().getLongDate());
				mTrackList.add(mTemp);
			}

			mTReq.setToken(token);
			mTReq.setDecree(AudroDecree.trackReadAloud.name());
			mTReq.setParam(mTrackList);
			mTReq.setAppVersion(ReleaseConstant.APP_VERSION);
			mTReq.setPlatform(ReleaseConstant.PLATFORM);
		} else {
			mTReq = null;
		}
		return mTReq;
	}

	/**
	 * One entry per rating row, holding the scenario edge id and the rating. Returns null when the
	 * table is empty. The rating branch does not remove rows, so each run sends the whole table.
	 */
	private RatingReq getRatingTreckReq() {

		logDebug("Inside getReadAloudReq()");
		RatingReq mTReq = new RatingReq();
		ArrayList<BaseBean> mTTList = AppEngine.mDatabase.queryTable(DeviceTableType.Rating_Table, null, null, null, null, null, null);
		if (mTTList != null && mTTList.size() > 0) {
			ArrayList<RatingObj> mRatingList = new ArrayList<RatingObj>();
			for (int i = 0; i < mTTList.size(); i++) {
				RatingBean mRatingBean = (RatingBean) mTTList.get(i);
				RatingObj mTemp = new RatingObj();
				mTemp.setEdge_id(mRatingBean.getScnEdgeID());
				mTemp.setRating(mRatingBean.getRating());
				mRatingList.add(mTemp);
			}
			RatingParamObj mParam = new RatingParamObj();
			mParam.setRatings(mRatingList);
			mTReq.setToken(token);
			mTReq.setDecree(AudroDecree.rating.name());
			mTReq.setParam(mParam);
			mTReq.setAppVersion(ReleaseConstant.APP_VERSION);
			mTReq.setPlatform(ReleaseConstant.PLATFORM);
		} else {
			mTReq = null;
		}
		return mTReq;
	}

	/**
	 * An empty map is used as the param so it serialises as an empty JSON object rather than null.
	 */
	private CertificateReq getCertReq() {

		logDebug("Inside getReadAloudReq()");
		CertificateReq mTReq = new CertificateReq();
		Object mParam = new java.util.HashMap<String, Object>();
		mTReq.setToken(token);
		mTReq.setDecree(AudroDecree.certificate.name());
		mTReq.setParam(mParam);
		mTReq.setAppVersion(ReleaseConstant.APP_VERSION);
		mTReq.setPlatform(ReleaseConstant.PLATFORM);
		return mTReq;
	}

	/**
	 * Each test-answer row becomes a PushAns with the answer, question and test ids, the date in
	 * ms as text, and the package and course codes. Null rows are skipped. With no rows the param
	 * is null. A successful reply deletes the rows whose package code is the static licence key.
	 */
	private PushAnsReq getPushAnsReq() {

		logDebug("Inside getPushAnsReq()");

		PushAnsReq mPAReq = null;

		ArrayList<BaseBean> mTTList = AppEngine.mDatabase.queryTable(DeviceTableType.TestTable, null, null, null, null, null, null);
		if (mTTList != null && mTTList.size() > 0) {
			int size = mTTList.size();
			mPAReq = new PushAnsReq();
			ArrayList<PushAns> mPAList = new ArrayList<PushAns>();
			for (int i = 0; i < size; i++) {
				TestTableBean mTTBean = (TestTableBean) mTTList.get(i);
				if (mTTBean != null) {
					PushAns mpAnsBean = new PushAns();
					mpAnsBean.setAns_uniqid(mTTBean.getAnsUid());
					mpAnsBean.setDate_ms(mTTBean.getDateMS() + "");
					mpAnsBean.setQues_uniqid(mTTBean.getQueUid());
					mpAnsBean.setTest_uniqid(mTTBean.getEdgeId());
					mpAnsBean.setPackage_code(mTTBean.getPackage_code());
					mpAnsBean.setCourse_code(mTTBean.getCourse_code());
					mPAList.add(mpAnsBean);
				}
			}

			mPAReq.setParam(mPAList);
			mPAReq.setDecree(AudroDecree.pushanswer.name());
			mPAReq.setPlatform(ReleaseConstant.PLATFORM);
			mPAReq.setAppVersion(ReleaseConstant.APP_VERSION);
			mPAReq.setToken(token);
			logDebug("Exit getPushAnsReq()");
		} else {
			logError("Inside getPushAnsReq() : mTTList is null.");
			mPAReq = new PushAnsReq();
			mPAReq.setParam(null);
			mPAReq.setDecree(AudroDecree.pushanswer.name());
			mPAReq.setPlatform(ReleaseConstant.PLATFORM);
			mPAReq.setAppVersion(ReleaseConstant.APP_VERSION);
			mPAReq.setToken(token);

		}
		return mPAReq;
	}

	/**
	 * PROFILE_PIC always gives file_types [0]. LOG_FILE gives one 1 per path, so three zip paths
	 * give [1, 1, 1]. LOG_FILE with a null or empty list returns null, and so does any other
	 * fileType value.
	 */
	private FileLocationReq getFileLocationReq(int fileType, ArrayList<String> mZipList) {

		FileLocationReq mFLReq = null;
		int[] fileUploadArray = null;

		switch (fileType) {
		case PROFILE_PIC:

			mFLReq = new FileLocationReq();
			fileUploadArray = new int[] { 0 };
			mFLReq.setDecree(AudroDecree.uploadloc.toString());
			mFLReq.setToken(token);
			FileType mFType = new FileType();
			mFType.setFile_types(fileUploadArray);
			mFLReq.setParam(mFType);
			break;

		case LOG_FILE:

			if (mZipList != null && mZipList.size() > 0) {
				int size = mZipList.size();

				mFLReq = new FileLocationReq();
				mFLReq.setDecree(AudroDecree.uploadloc.toString());
				mFLReq.setToken(token);
				FileType mFType1 = new FileType();
				fileUploadArray = new int[size];
				for (int i = 0; i < size; i++) {
					fileUploadArray[i] = 1;
				}
				mFType1.setFile_types(fileUploadArray);
				mFLReq.setParam(mFType1);
			} else {
				logError("Inside getFileLocationReq() : mZipList is null.");
				return mFLReq;
			}
			break;
		}

		return mFLReq;
	}

	/**
	 * Sends one decree and handles its reply. Obj must be the request class that matches decType,
	 * because each branch casts it. Each branch posts the serialised request to "service.php" and
	 * returns early when there is no response body. Any exception is caught and logged here, so
	 * one failing decree does not stop the rest of syncWithServer's sequence.
	 */
	private void sendDecreeToServer(AudroDecree decType, Audro Obj) {

		logDebug("Inside sendDecreeToServer()");

		if (decType == null) {
			logError("Inside sendDecreeToServer() : decType is null.");
			return;
		}
		try {
			EngineResponse engResp = new EngineResponse();

			switch (decType) {
			case componentProgress:

				logDebug("Inside sendDecreeToServer() : token");
				ComponentProgressReq mReqObj = (ComponentProgressReq) Obj;

				String reqStr = mapper.writeValueAsString(mReqObj);

				NetworkResponse netResp = mNetwork.sendServerReq("service.php", reqStr);
				engResp.respCode = netResp.netRespCode;
				engResp.resStr = netResp.respStr;
				if (engResp.resStr == null) {
					logError("Inside sendDecreeToServer() : resStr is null for readAloud");
					return;
				}

				// Each item in the reply's retVal.componentProgress array is looked up by
				// component_edge_id. A new progress row is inserted when the lookup returns null.
				// The matching local record is then marked by component_type: "6" for exercise,
				// "10", "11" or "8" for practice, "22" for read-aloud, and "5" for scenario.
				JSONObject mRespObj = new JSONObject(engResp.resStr);
				if (mRespObj.getString("retCode").equalsIgnoreCase("success")) {
					try {
						JSONArray mResp = mRespObj.getJSONObject("retVal").getJSONArray("componentProgress");
						if (mResp != null && mResp.length() > 0) {

							for (int i = 0; i < mResp.length(); i++) {
								JSONObject mObject = mResp.getJSONObject(i);
								if (mObject != null) {
									CompProgBean mProgbean;
									// Server values are quoted with sqlLiteral before being put
									// into where clauses.
									String whereClause = "component_edge_id = " + sqlLiteral(mObject.getString("component_edge_id"));
									ArrayList<BaseBean> mCupList = mAppEngine.getInfoList(30, whereClause);
									if (mCupList == null) {
										mProgbean = new CompProgBean();
										mProgbean.setComponent_type(Integer.parseInt(mObject.getString("component_type")));
										mProgbean.setChapter_edge_id(mObject.getString("chapter_edge_id"));
										mProgbean.setComponent_edge_id(mObject.getString("component_edge_id"));
										mProgbean.setCourseCode(mObject.getString("course_code"));
										mProgbean.setPackage_code(mObject.getString("package_code"));
										ArrayList<BaseBean> mList = new ArrayList<BaseBean>();
										mList.add(mProgbean);
										mAppEngine.inserIntoDb(DeviceTableType.Component_Progress, mList);
									}

									if (mObject.getString("component_type").equalsIgnoreCase("6")) {
										whereClause = "exEdgeID = " + sqlLiteral(mObject.getString("component_edge_id"));
										ArrayList<BaseBean> mExList = mAppEngine.getInfoList(8, whereClause);
										if (mExList != null && mExList.size() > 0) {
											ExerciseBean mExBEan = (ExerciseBean) mExList.get(0);
											ArrayList<BaseBean> mEList = new ArrayList<BaseBean>();
											mExBEan.setComp(true);
											mEList.add(mExBEan);
											mAppEngine.updateRow(DeviceTableType.ExerciseTable, mEList, whereClause, null);
										}
									} else if (mObject.getString("component_type").equalsIgnoreCase("10") || mObject.getString("component_type").equalsIgnoreCase("11") || mObject.getString("component_type").equalsIgnoreCase("8")) {
										whereClause = "pracEdgeID = " + sqlLiteral(mObject.getString("component_edge_id"));
										ArrayList<BaseBean> mPracList = mAppEngine.getInfoList(10, whereClause);
										if (mPracList != null && mPracList.size() > 0) {
											PracticeBean mPracBean = (PracticeBean) mPracList.get(0);
											ArrayList<BaseBean> mEList = new ArrayList<BaseBean>();
											mPracBean.setComp(true);
											mEList.add(mPracBean);
											mAppEngine.updateRow(DeviceTableType.PracticeTable, mEList, whereClause, null);
										}
									} else if (mObject.getString("component_type").equalsIgnoreCase("22")) {
										// Read-aloud rows are keyed by the chapter edge id, not
										// the component edge id. A missing row is created rather
										// than skipped.
										whereClause = "scnEdgeID = " + sqlLiteral(mObject.getString("chapter_edge_id"));
										ArrayList<BaseBean> mReadList = mAppEngine.getInfoList(29, whereClause);
										if (mReadList != null && mReadList.size() > 0) {
											ReadalotTrackBean mReadBean = (ReadalotTrackBean) mReadList.get(0);
											ArrayList<BaseBean> mEList = new ArrayList<BaseBean>();
											// These fixed values are written both when updating an
											// existing row and when inserting a new one.
											mReadBean.setTime(30001);
											mReadBean.setIsReview(1);
											mEList.add(mReadBean);
											mAppEngine.updateRow(DeviceTableType.ReadAlot_Track, mEList, whereClause, null);
										} else {
											ReadalotTrackBean mReadBean = new ReadalotTrackBean();
											ArrayList<BaseBean> mEList = new ArrayList<BaseBean>();
											mReadBean.setTime(30001);
											mReadBean.setIsReview(1);
											mReadBean.setScnEdgeID(mObject.getString("chapter_edge_id"));
											mReadBean.setCourseCode(mObject.getString("course_code"));
											mEList.add(mReadBean);
											mAppEngine.inserIntoDb(DeviceTableType.ReadAlot_Track, mEList);
										}
									} else if (mObject.getString("component_type").equalsIgnoreCase("5")) {
										// Scenario completion is also looked up by chapter_edge_id
										// and written through the ScenarioTable_UPdate table type.
										whereClause = "scnEdgeID = " + sqlLiteral(mObject.getString("chapter_edge_id"));
										ArrayList<BaseBean> mScnList = mAppEngine.getInfoList(7, whereClause);
										if (mScnList != null && mScnList.size() > 0) {
											ScenarioBean mScnBean = (ScenarioBean) mScnList.get(0);
											ArrayList<BaseBean> mEList = new ArrayList<BaseBean>();
											mScnBean.setComp(true);
											mEList.add(mScnBean);
											mAppEngine.updateRow(DeviceTableType.ScenarioTable_UPdate, mEList, whereClause, null);
										}
									}

								}
							}
						}
					} catch (Exception e) {
						logError("Inside sendDecreeToServer() : success for readAloud" + e.getMessage());
					}

				} else {
					logError("Inside sendDecreeToServer() : failure for readAloud");
				}

				break;

			case readAloud:

				logDebug("Inside sendDecreeToServer() : token");
				ReadAloudReq mReadAloudReq = (ReadAloudReq) Obj;
				String reqStr1 = mapper.writeValueAsString(mReadAloudReq);

				NetworkResponse netResp1 = mNetwork.sendServerReq("service.php", reqStr1);
				engResp.respCode = netResp1.netRespCode;
				engResp.resStr = netResp1.respStr;
				if (engResp.resStr == null) {
					logError("Inside sendDecreeToServer() : resStr is null for readAloud");
					return;
				}

				JSONObject mRespObj1 = new JSONObject(engResp.resStr);
				// The readAloud reply is only logged; the local rows stay as they were.
				if (mRespObj1.getString("retCode").equalsIgnoreCase("success")) {
					logError("Inside sendDecreeToServer() : success for readAloud");

				} else {
					logError("Inside sendDecreeToServer() : failure for readAloud");
				}
				break;

			case getAppUpdate:
				AudroAppVersionReq mReq = (AudroAppVersionReq) Obj;
				String reqStr4 = mapper.writeValueAsString(mReq);
				NetworkResponse netResp4 = mNetwork.sendServerReq("service.php", reqStr4);
				engResp.respCode = netResp4.netRespCode;
				engResp.resStr = netResp4.respStr;
				if (engResp.resStr == null) {
					logError("Inside sendDecreeToServer() : resStr is null");
					return;
				}
				// There is no retCode check. The reply must hold a "data" array whose first object
				// has an "android" key, or a JSONException ends this branch through the outer
				// catch.
				JSONObject mObject = new JSONObject(engResp.resStr);
				if (mObject != null) {
					JSONArray mData = mObject.getJSONArray("data");
					if (mData != null) {
						JSONObject mVersionObj = mData.getJSONObject(0);
						String mAndroidVersion = mVersionObj.getString("android");
						if (mAndroidVersion != null) {
							SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
							Editor editor = sharedPreferences.edit();
							editor.putString("AppVersion", mAndroidVersion);
							editor.apply();
						}
					}
				}
				break;

			case ordercopy:

				logDebug("Inside sendDecreeToServer() : token");
				AudroOrderCopyReq mOrderCopyReq = (AudroOrderCopyReq) Obj;
				String reqStr2 = mapper.writeValueAsString(mOrderCopyReq);
				NetworkResponse netResp2 = mNetwork.sendServerReq("service.php", reqStr2);
				engResp.respCode = netResp2.netRespCode;
				engResp.resStr = netResp2.respStr;
				if (engResp.resStr == null) {
					logError("Inside sendDecreeToServer() : resStr is null");
					return;
				}
				JSONObject mRespObj2 = new JSONObject(engResp.resStr);
				// On success, "orders" is written as null. Android treats that as removing the
				// key, so getOrderCopyReq returns null on later runs.
				if (mRespObj2.getString("retCode").equalsIgnoreCase("success")) {
					Editor edit = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit();
					edit.putString("orders", null);
					edit.apply();
				}
				break;

			case certificate:

				logDebug("Inside sendDecreeToServer() : token");
				CertificateReq cert_req = (CertificateReq) Obj;
				String reqStr5 = mapper.writeValueAsString(cert_req);
				logDebug("Inside tokenUpdate() : reqStr :" + reqStr5);
				NetworkResponse netResp5 = mNetwork.sendServerReq("service.php", reqStr5);
				engResp.respCode = netResp5.netRespCode;
				engResp.resStr = netResp5.respStr;
				if (engResp.resStr == null) {
					logError("Inside sendDecreeToServer() : resStr is null");
					return;
				}
				// The retVal object is stored as the "CertificateDetail" preference whatever the
				// retCode. A reply without retVal throws and is logged by the outer catch.
				JSONObject mResponse = new JSONObject(engResp.resStr);
				JSONObject mResponse_Value = mResponse.getJSONObject("retVal");
				Editor mEditor = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit();
				mEditor.putString("CertificateDetail", mResponse_Value.toString());
				mEditor.apply();
				break;

			case rating:

				logDebug("Inside sendDecreeToServer() : rating");
				RatingReq mRatingReq = (RatingReq) Obj;
				String reqStr6 = mapper.writeValueAsString(mRatingReq);
				logDebug("Inside rating() : reqStr :" + reqStr6);
				// The rating reply body is received but not parsed.
				NetworkResponse netResp6 = mNetwork.sendServerReq("service.php", reqStr6);
				engResp.respCode = netResp6.netRespCode;
				engResp.resStr = netResp6.respStr;
				if (engResp.resStr == null) {
					logError("Inside sendDecreeToServer() : resStr is null");
					return;
				}
				break;

			case trackReadAloud:

				logDebug("Inside sendDecreeToServer() : trackReadAloud");
				ReadAloudTrekReq mReadAloudTrekReq = (ReadAloudTrekReq) Obj;
				String reqStr9 = mapper.writeValueAsString(mReadAloudTrekReq);
				logDebug("Inside trackReadAloud() : reqStr :" + reqStr9);
				NetworkResponse netResp9 = mNetwork.sendServerReq("service.php", reqStr9);
				engResp.respCode = netResp9.netRespCode;
				engResp.resStr = netResp9.respStr;
				if (engResp.resStr == null) {
					logError("Inside sendDecreeToServer() : resStr is null");
					return;
				}
				JSONObject mTRespObj = new JSONObject(engResp.resStr);
				// All Read_Treck rows are deleted, with no where clause, once the reply's retCode
				// is success.
				if (mTRespObj.getString("retCode").equalsIgnoreCase("success")) {
					AppEngine.mDatabase.deleteRows(DeviceTableType.Read_Treck, null, null);
				}
				break;

			case token:

				logDebug("Inside sendDecreeToServer() : token");
				AudroTokenReq loginReq = (AudroTokenReq) Obj;
				String reqStr11 = mapper.writeValueAsString(loginReq);
				// the request carries the password, so it is not written to the log
				logDebug("Inside tokenUpdate() : reqStr prepared");
				NetworkResponse netResp11 = mNetwork.sendServerReq("service.php", reqStr11);
				engResp.respCode = netResp11.netRespCode;
				engResp.resStr = netResp11.respStr;
				if (engResp.resStr == null) {
					logError("Inside sendDecreeToServer() : resStr is null");
					return;
				}
				// The reply is mapped to AudroTokenResp. handleAudroResp then stores the new token
				// and the package licence data.
				AudroTokenResp mTokenResp = mapper.readValue(engResp.resStr, AudroTokenResp.class);
				handleAudroResp(decType, mTokenResp);
				break;

			case irpull:

				logDebug("Inside sendDecreeToServer() : irpull");
				IRPullReq mIRPullReq = (IRPullReq) Obj;
				String reqStr7 = mapper.writeValueAsString(mIRPullReq);
				logDebug("Inside sendDecreeToServer() : reqStr :" + reqStr7);
				NetworkResponse netResp7 = mNetwork.sendServerReq("service.php", reqStr7);
				engResp.respCode = netResp7.netRespCode;
				engResp.resStr = netResp7.respStr;
				logDebug("Inside sendDecreeToServer() irpull : respStr :: " + engResp.resStr);
				if (engResp.resStr == null) {
					logError("Inside sendDecreeToServer() irpull : resStr is null");
					return;
				}

				// An irpull reply stores the average and maximum values per edge id through
				// handleAudroResp.
				IRPullResp mIRPullResp = mapper.readValue(engResp.resStr, IRPullResp.class);
				handleAudroResp(decType, mIRPullResp);
				break;

			case track:

				logDebug("Inside sendDecreeToServer() : track");
				TrackReq mTReq = (TrackReq) Obj;
				String reqStr3 = mapper.writeValueAsString(mTReq);
				logDebug("Inside sendDecreeToServer() track : reqStr :" + reqStr3);
				NetworkResponse netResp3 = mNetwork.sendServerReq("service.php", reqStr3);
				engResp.respCode = netResp3.netRespCode;
				engResp.resStr = netResp3.respStr;
				logDebug("Inside sendDecreeToServer() track : respStr :: " + engResp.resStr);
				if (engResp.resStr == null) {
					logError("Inside sendDecreeToServer() track : resStr is null");
					return;
				}

				// The track reply goes to handleAudroResp, which confirms the sync time and
				// replaces local tracking rows.
				TrackResp mTResp = mapper.readValue(engResp.resStr, TrackResp.class);
				handleAudroResp(decType, mTResp);
				break;

			case checkCourseStatus:

				logDebug("Inside sendDecreeToServer() : checkCourseStatus");
				AudroCheckVersionReq mCheckStatusReq = (AudroCheckVersionReq) Obj;
				String reqStr10 = mapper.writeValueAsString(mCheckStatusReq);
				NetworkResponse netResp10 = mNetwork.sendServerReq("service.php", reqStr10);
				// Only the body is read. retVal is stored as the "courseStatus" preference, and
				// the listener is told unless IS_SKIP_ADD_COUSRSE is set.
				engResp.resStr = netResp10.respStr;
				if (engResp.resStr != null) {
					JSONObject responseObject = new JSONObject(engResp.resStr);
					JSONObject courseStatusObject = responseObject.getJSONObject("retVal");
					SharedPreferences sharedPreferences1 = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
					Editor editor1 = sharedPreferences1.edit();
					editor1.putString("courseStatus", courseStatusObject.toString());
					editor1.apply();
					if (!ReleaseConstant.IS_SKIP_ADD_COUSRSE)
						listener.onCourseUpdate();
				}
				break;

			case checkCourseUpdate:

				logDebug("Inside sendDecreeToServer() : checkCourseUpdate");
				AudroCheckVersionReq mCheckVersionReq = (AudroCheckVersionReq) Obj;
				String reqStr15 = mapper.writeValueAsString(mCheckVersionReq);
				NetworkResponse netResp15 = mNetwork.sendServerReq("service.php", reqStr15);
				engResp.respCode = netResp15.netRespCode;
				engResp.resStr = netResp15.respStr;
				if (engResp.resStr == null) {
					logError("Inside sendDecreeToServer() checkCourseUpdate : resStr is null");
					return;
				}

				// The version-check reply goes to handleAudroResp, which merges chapter actions
				// into preferences and the course table.
				AudroCheckVersionResp mCheckVersionResp = mapper.readValue(engResp.resStr, AudroCheckVersionResp.class);
				handleAudroResp(decType, mCheckVersionResp);
				break;

			case pushanswer:

				logDebug("Inside sendDecreeToServer() : pushanswer");
				PushAnsReq mPAReq = (PushAnsReq) Obj;
				String reqStr12 = mapper.writeValueAsString(mPAReq);
				logDebug("Inside sendDecreeToServer() pushanswer : reqStr :" + reqStr12);
				NetworkResponse netResp12 = mNetwork.sendServerReq("service.php", reqStr12);
				engResp.respCode = netResp12.netRespCode;
				engResp.resStr = netResp12.respStr;
				if (engResp.resStr == null) {
					logError("Inside sendDecreeToServer() pushanswer : resStr is null");
					return;
				}

				// On success, handleAudroResp deletes the pushed answers and stores the returned
				// tracking.
				PushAnsResp mPAResp = mapper.readValue(engResp.resStr, PushAnsResp.class);
				handleAudroResp(decType, mPAResp);
				break;

			case buypkg:

				logDebug("Inside sendDecreeToServer() : buypkg");
				AudroBuyReq mABReq = (AudroBuyReq) Obj;
				String reqStr13 = mapper.writeValueAsString(mABReq);
				logDebug("Inside sendDecreeToServer() buypkg : reqStr :" + reqStr13);
				NetworkResponse netResp13 = mNetwork.sendServerReq("service.php", reqStr13);
				engResp.respCode = netResp13.netRespCode;
				engResp.resStr = netResp13.respStr;
				logDebug("Inside sendDecreeToServer() buypkg : respStr :: " + engResp.resStr);
				if (engResp.resStr == null) {
					logError("Inside sendDecreeToServer() buypkg : resStr is null");
					return;
				}

				// On success, handleAudroResp marks the first purchase row as sent.
				AudroResp mAResp = mapper.readValue(engResp.resStr, AudroResp.class);
				handleAudroResp(decType, mAResp);
				break;

			case uploadloc:

				logDebug("Inside sendDecreeToServer() : uploadloc");
				FileLocationReq mFLReq = (FileLocationReq) Obj;
				String reqStr14 = mapper.writeValueAsString(mFLReq);
				logDebug("Inside sendDecreeToServer() : file location req : " + reqStr14);
				NetworkResponse netResp14 = mNetwork.sendServerReq("service.php", reqStr14);
				engResp.respCode = netResp14.netRespCode;
				engResp.resStr = netResp14.respStr;

				if (engResp.resStr == null) {
					logError("Inside sendDecreeToServer() : file location respStr is null");
					return;
				}

				// handleAudroResp fills fileLoc only on a successful reply with at least one
				// location. If it has not, the else branch below logs and returns.
				FileLocationResp mFLResp = mapper.readValue(engResp.resStr, FileLocationResp.class);
				handleAudroResp(decType, mFLResp);

				if (fileLoc != null && fileLoc.length > 0) {

					String serverFileLocation = null;
					String filePath = null;
					int size = fileLoc.length;

					// A picture upload always uses fileLoc[0] with the user picture path.
					if (isPicUploadFlag) {
						serverFileLocation = fileLoc[0];
						filePath = AppConfig.USER_PIC;
						if (fileUpload(isPicUploadFlag, filePath, serverFileLocation) == false) {
							logError("Inside sendDecreeToServer()  : uploadloc : USER_PIC not uploaded to AudroServer.");
						}
					} else {
						try {
							if (mZipList != null && mZipList.size() > 0) {
								// Otherwise zip path i goes to server location i for each returned
								// location. With two locations, the first two entries of mZipList
								// are uploaded.
								for (int i = 0; i < size; i++) {
									filePath = mZipList.get(i);
									serverFileLocation = fileLoc[i];
									if (fileUpload(isPicUploadFlag, filePath, serverFileLocation) == false) {
										logError("Inside sendDecreeToServer()  : uploadloc : zip file not uploaded to AudroServer.");
									}
								}
							} else {
								logError("Inside sendDecreeToServer() : mZipList is null.");
								return;
							}
						} catch (Exception e) {
							logError("Inside sendDecreeToServer() zip logFile upload : Exception " + e);
						}
					}

					// Both are cleared after any upload attempt, so a later reply cannot reuse old
					// locations or the picture mode.
					isPicUploadFlag = false;
					fileLoc = null;
				} else {
					logError("Inside sendDecreeToServer() : uploadloc : fileLoc is null.");
					return;
				}
				break;

			default:
				logDebug("Inside sendDecreeToServer() : decree type not match.");
				break;
			}

		} catch (JsonGenerationException e) {
			logError("Inside sendDecreeToServer() : JsonGenerationException : " + e);
		} catch (JsonMappingException e) {
			logError("Inside sendDecreeToServer() : JsonMappingException : " + e);
		} catch (IOException e) {
			logError("Inside sendDecreeToServer() : IOException : " + e);
		} catch (Exception e) {
			logError("Inside sendDecreeToServer() : Exception : " + e);
		}

		logDebug("Exit sendDecreeToServer()");
	}

	/**
	 * Applies a typed server reply to local storage. A null decree or null reply is logged and
	 * ignored. The getAppUpdate, ordercopy, certificate and rating cases do nothing here, because
	 * sendDecreeToServer either handles them itself or does not route them here.
	 */
	private void handleAudroResp(AudroDecree decType, Audro Obj) {

		logDebug("Inside handleAudroResp()");

		if (decType == null || Obj == null) {
			logError("Inside handleAudroResp() : Obj is null " + decType);
			return;
		}

		switch (decType) {
		case getAppUpdate:
			break;

		case token:

			AudroTokenResp mLoginResp = (AudroTokenResp) Obj;

			// The profile picture download starts before the retCode check, whenever the reply
			// names a non-empty picture.
			if (mLoginResp.getRetVal() != null && mLoginResp.getRetVal().getProfile_pic() != null
					&& !mLoginResp.getRetVal().getProfile_pic().equals("")) {
				new DownloadImageTask().execute(AppConfig.hostUrl("https://portal.example/view/profile_pic/" + mLoginResp.getRetVal().getProfile_pic()));
			}

			if (mLoginResp != null && mLoginResp.getRetCode().equalsIgnoreCase("SUCCESS")) {

				if (mLoginResp.getRetVal() == null) {
					logError("Inside handleAudroResp() token : mLoginResp.getRetVal() is null.");
					return;
				}

				// The new token is stored in three places: this instance, the engine's static
				// field and the "Token" preference.
				token = mLoginResp.getRetVal().getToken();
				AppEngine.token = token;
				Editor editor = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit();
				editor.putString("Token", token);
				editor.apply();

				// Each licence package is upserted by package_code. An existing row gets duration,
				// block flag, device and platform status, and product code. A new row also gets
				// the package code and product name. is_block must be an integer string, or
				// Integer.parseInt throws.
				List<LicenseInfoBean> mPackageList = mLoginResp.getRetVal().getPackageInfo();
				for (int i = 0; i < mPackageList.size(); i++) {
					LicenseInfoBean mPackage = mPackageList.get(i);

					String whereClause = "package_code = " + sqlLiteral(mPackage.getPackage_code());
					ArrayList<BaseBean> mPList = mAppEngine.getInfoList(27, whereClause);
					if (mPList != null) {
						ArrayList<BaseBean> mBList = new ArrayList<BaseBean>();
						ProductInfoBean mPackageInfo = (ProductInfoBean) mPList.get(0);
						mPackageInfo.setDuration_in_days(mPackage.getDuration_in_days());
						mPackageInfo.setIsBlock(Integer.parseInt(mPackage.getIs_block()));
						mPackageInfo.setDevice_status(mPackage.getDevice_status());
						mPackageInfo.setPlatform_status(mPackage.getPlatform_status());
						mPackageInfo.setProduct_code(mPackage.getProduct_code());
						mBList.add(mPackageInfo);

						mAppEngine.updateRow(DeviceTableType.PackageInfo_Table, mBList, whereClause, null);
					} else {
						ArrayList<BaseBean> mBList = new ArrayList<BaseBean>();
						ProductInfoBean mPackageInfo = new ProductInfoBean();
						mPackageInfo.setDuration_in_days(mPackage.getDuration_in_days());
						mPackageInfo.setPackage_code(mPackage.getPackage_code());
						mPackageInfo.setProduct_name(mPackage.getProduct());
						mPackageInfo.setIsBlock(Integer.parseInt(mPackage.getIs_block()));
						mPackageInfo.setDevice_status(mPackage.getDevice_status());
						mPackageInfo.setProduct_code(mPackage.getProduct_code());
						mPackageInfo.setPlatform_status(mPackage.getPlatform_status());
						mBList.add(mPackageInfo);

						mAppEngine.inserIntoDb(DeviceTableType.PackageInfo_Table, mBList);
					}
				}
				logDebug("Inside handleAudroResp() token : token refreshed");
			} else {
				logError("Inside handleAudroResp() token : mLoginResp is null");
				return;
			}
			break;

		case checkCourseUpdate:
			AudroCheckVersionResp response = (AudroCheckVersionResp) Obj;
			// On success, the course list is serialised to JSON and its chapter actions are
			// recalculated from local data. It is then merged into the "courseUpdate" preferences
			// and its version and action are written to each course row. The listener is told
			// last. An exception partway through stops the remaining steps.
			if (response != null && response.getRetCode().equalsIgnoreCase("SUCCESS")) {
				if (response.getRetVal() == null) {
					logError("Inside handleAudroResp() checkCourseUpdate : mRLTResp.getRetVal() is null.");
					return;
				}
				List<VersionCourseAudro> course_list = response.getRetVal();
				if (course_list != null && course_list.size() > 0) {
					ObjectMapper mapper = new ObjectMapper();
					try {
						String reqStr = mapper.writeValueAsString(course_list);
						String courseUpdate = updateActionasPerChapterStatus(reqStr);
						update_SharedPref(courseUpdate);
						addUpdateActioninDb(course_list);
						if (!ReleaseConstant.IS_SKIP_ADD_COUSRSE)
							listener.onCourseUpdate();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				logError("Inside handleAudroResp() checkCourseUpdate : mRLTResp is null");
				return;
			}
			break;

		case uploadloc:

			logDebug("Inside handleAudroResp() : uploadloc");
			FileLocationResp mFLResp = (FileLocationResp) Obj;
			// A failed or empty reply leaves fileLoc as it was. The uploadloc branch then finds it
			// null and returns without uploading.
			if (mFLResp == null || mFLResp.getRetCode().equalsIgnoreCase("SUCCESS") == false) {
				logError("Inside handleAudroResp() uploadloc : mFLResp is null");
				return;
			} else {

				if (mFLResp.getRetVal() != null && mFLResp.getRetVal().getFile_locs() != null && mFLResp.getRetVal().getFile_locs().length > 0) {
					fileLoc = mFLResp.getRetVal().getFile_locs();
					logDebug("Inside handleAudroResp() : uploadloc fileLoc : " + fileLoc);
				} else {
					logError("Inside handleAudroResp() uploadloc : mFLResp.getRetVal() is null");
					return;
				}

			}
			break;

		case irpull:

			logDebug("Inside handleAudroResp() : irpull");
			IRPullResp mIrPullRespObj = (IRPullResp) Obj;
			if (mIrPullRespObj == null || mIrPullRespObj.getRetCode() == null || mIrPullRespObj.getRetCode().equalsIgnoreCase("SUCCESS") == false || mIrPullRespObj.getRetVal() == null) {
				logError("Inside handleAudroResp() irpull : mIrPullRespObj is null.");
				return;
			}
			IRPull mIRPullObj = mIrPullRespObj.getRetVal();
			// One maxir value from the reply is written to every row. Each average is upserted by
			// edgeID with the current time as its write time.
			float maxIR = mIRPullObj.getMaxir();
			ArrayList<IRAvg> mIrAvgList = mIRPullObj.getAvg_irs();
			if (mIrAvgList == null || mIrAvgList.size() <= 0) {
				logError("Inside handleAudroResp() irpull : mIrAvgList is null.");
				return;
			}

			int size = mIrAvgList.size();
			for (int i = 0; i < size; i++) {
				IRAvg mIrAvg = mIrAvgList.get(i);
				if (mIrAvg != null) {
					PullIRBean mPIRBean;
					String whereClause = "edgeID = " + sqlLiteral(mIrAvg.getEdge_id());
					ArrayList<BaseBean> mPullIRList = mAppEngine.getInfoList(19, whereClause);
					if (mPullIRList != null && mPullIRList.size() > 0) {
						ArrayList<BaseBean> mPullList = new ArrayList<BaseBean>();
						mPIRBean = (PullIRBean) mPullIRList.get(0);
						if (mPIRBean != null) {
							mPIRBean.setMaxIR(maxIR);
							mPIRBean.setAvgIR(mIrAvg.getAvgir());
							mPullList.add(mPIRBean);
							DateBean mDBean = new DateBean();
							mDBean.setLongDate(new Date().getTime());
							mPIRBean.setWriteTime(mDBean);

							whereClause = "edgeID = " + sqlLiteral(mIrAvg.getEdge_id());
							boolean isUp = mAppEngine.updateRow(DeviceTableType.PullIrTable, mPullList, whereClause, null);
							if (!isUp) {
								logError("Inside handleAudroResp() irpull : PullIrTable data not updated.");
							}
						}
					} else {
						mPIRBean = new PullIRBean();
						mPIRBean.setEdgeID(mIrAvg.getEdge_id());
						mPIRBean.setAvgIR(mIrAvg.getAvgir());
						mPIRBean.setMaxIR(maxIR);
						DateBean mDBean = new DateBean();
						mDBean.setLongDate(new Date().getTime());
						mPIRBean.setWriteTime(mDBean);

						ArrayList<BaseBean> mPList = new ArrayList<BaseBean>();
						mPList.add(mPIRBean);
						int inst = mAppEngine.inserIntoDb(DeviceTableType.PullIrTable, mPList);
						if (inst <= 0) {
							logError("Inside handleAudroResp() irpull : PullIrTable data not inserted.");
						}

					}

				}
			}

			break;

		case buypkg:

			logDebug("Inside handleAudroResp() : buypkg");
			AudroResp mAResp = (AudroResp) Obj;

			logDebug("Inside handleAudroResp() buypkg : retCode : " + mAResp.getRetCode());
			logDebug("Inside handleAudroResp() buypkg : retStat : " + mAResp.getRetStat());
			logDebug("Inside handleAudroResp() buypkg : retVal : " + mAResp.getRetVal());

			// Only the first purchase row is marked as sent. The update has no where clause.
			if (mAResp.getRetCode() != null && mAResp.getRetCode().equalsIgnoreCase("SUCCESS") == true) {
			    ArrayList<BaseBean> mPList = mAppEngine.getInfoList(21, null);
			    if (mPList != null && mPList.size() > 0)
			    {
                    PurchaseBean mPBean = (PurchaseBean) mPList.get(0);
                    if (mPBean != null) {
                        mPBean.setSendServer(true);
                        ArrayList<BaseBean> mPBList = new ArrayList<BaseBean>();
                        mPBList.add(mPBean);
                        boolean isUp = mAppEngine.updateRow(DeviceTableType.PurchaseTable, mPBList, null, null);
                        if (!isUp) {
                            logError("Inside  handleAudroResp() buypkg : PurchaseTable table data not updated.");
                        }
                    }
                }
                else
                {
                    logError("Inside  handleAudroResp() buypkg :  mPList is null .");
                    return;
                }
            }
			break;

		case ordercopy:
			break;

		case certificate:
			break;

		case rating:
			break;

		case track:
			logDebug("Inside handleAudroResp() : track");

			TrackResp mTResp = (TrackResp) Obj;
			TrackingRetValueObj retValue = mTResp.getRetVal();
			// Success is read from retVal.status, not retCode. The time captured by getTrackReq is
			// stored first, so the deletion below uses the newly confirmed sync time.
			if (retValue.getStatus().equalsIgnoreCase("success")) {
				if (pendingTrackTime > 0) {
					TrackSyncTimeBean mTSBean = new TrackSyncTimeBean();
					DateBean mDBean = new DateBean();
					mDBean.setLongDate(pendingTrackTime);
					mTSBean.setWriteTime(mDBean);
					ArrayList<BaseBean> mTSList = new ArrayList<BaseBean>();
					mTSList.add(mTSBean);

					boolean isUp = mAppEngine.updateRow(DeviceTableType.TrackSyncTime, mTSList, null, null);
					if (isUp) {
						logDebug("Inside handleAudroResp() track : trackTime updated " + pendingTrackTime);
					} else {
						logError("Inside handleAudroResp() track : TrackSyncTime not updated");
					}
					pendingTrackTime = 0;
				}
				ArrayList<BaseBean> mTSTList = mAppEngine.getInfoList(20, null);
				if (mTSTList != null && mTSTList.size() > 0) {
					TrackSyncTimeBean mTSTBean = (TrackSyncTimeBean) mTSTList.get(0);
					DateBean timeBean = mTSTBean.getWriteTime();
					long time = timeBean.getLongDate();
					// Tracking rows that ended before the confirmed sync time have been reported,
					// so they are deleted. Rows at or after it remain for the next run.
					String whereClause = "endTime < " + "\"" + time + "\"";
					AppEngine.mDatabase.deleteRows(DeviceTableType.TrackingTable, whereClause, null);

					ArrayList<TrackingResponseObj> tracking = retValue.getTracking();
					ArrayList<BaseBean> mTrackList = new ArrayList<BaseBean>();
					// Each returned tracking entry is inserted as a complete row with track type 5
					// and a start time of 0. Its end time comes from the entry's duration_ms.
					if (tracking.size() > 0) {
						for (int i = 0; i < tracking.size(); i++) {
							TrackingResponseObj trackingData = tracking.get(i);
							TrackingBean mTrackObj = new TrackingBean();
							mTrackObj.setModuleID("");
							mTrackObj.setScenarioID("");
							mTrackObj.setEdgeID(trackingData.getEdge_id());
							mTrackObj.setCourseCD(trackingData.getCourse_code());
							mTrackObj.setTrackType(5);
							mTrackObj.setComplete(true);
							DateBean startDBean = new DateBean(0L);
							mTrackObj.setStartTime(startDBean);
							mTrackObj.setEndTime(trackingData.getDuration_ms());
							mTrackObj.setPackage_code(trackingData.getPackage_code());
							mTrackObj.setUsageScore(0f);
							mTrackList.add(mTrackObj);
						}
						mAppEngine.inserIntoDb(DeviceTableType.TrackingTable, mTrackList);
					}
				} else {
					// With no sync-time row, the whole tracking table is cleared.
					AppEngine.mDatabase.deleteRows(DeviceTableType.TrackingTable, null, null);
				}
			}

			logDebug("Inside handleAudroResp() track : retCode : " + mTResp.getRetCode());
			logDebug("Inside handleAudroResp() track : retStat : " + mTResp.getRetStat());
			logDebug("Inside handleAudroResp() track : retVal : " + mTResp.getRetVal());

			break;

		case pushanswer:
			logDebug("Inside handleAudroResp() : pushanswer");
			PushAnsResp mPushAResp = (PushAnsResp) Obj;

			logDebug("Inside handleAudroResp() pushanswer : retCode : " + mPushAResp.getRetCode());
			logDebug("Inside handleAudroResp() pushanswer : retStat : " + mPushAResp.getRetStat());
			logDebug("Inside handleAudroResp() pushanswer : retVal : " + mPushAResp.getRetVal());
			// Both retCode and retVal status must be success. Then the answers with the static
			// licence key package code are deleted, and the returned tracking list is saved as the
			// "quesSynchData" preference with a synchronous commit.
			if (mPushAResp.getRetCode() != null && mPushAResp.getRetCode().equalsIgnoreCase("SUCCESS"))
			{
				PushAnsRespObj returnValue = mPushAResp.getRetVal();
				if(returnValue.getStatus()!=null && returnValue.getStatus().equalsIgnoreCase("SUCCESS"))
				{
					String whereclause="package_code = \""+ ReleaseConstant.Static_Licence_Key+ "\"";
					boolean isDel = AppEngine.mDatabase.deleteRows(DeviceTableType.TestTable, whereclause, null);
					ObjectMapper mapper;
					String quesSynchData;
					mapper = new ObjectMapper();
					returnValue.getTracking();
					try {
						quesSynchData = mapper.writeValueAsString(returnValue.getTracking());
						Editor edit = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit();
						edit.putString("quesSynchData",quesSynchData);
						edit.commit();
					} catch (IOException e) {
					}

					if (!isDel) {
						logError("Inside handleAudroResp() pushanswer : TestTable data not deletd.");
					}
				}
			}
			break;

		}

		logDebug("Exit handleAudroResp()");
	}

	/**
	 * A null bitmap, as returned by a failed download, is ignored. Otherwise the file at USER_PIC
	 * is replaced with a JPEG at quality 90.
	 */
	private void storeProfileImage(Bitmap bitmap) {
		if (bitmap != null) {
			try {
				File fimage = new File(AppConfig.USER_PIC);
				if (fimage.exists()) {
					fimage.delete();
				}
				FileOutputStream fos = new FileOutputStream(fimage);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
				fos.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * doInBackground runs off the calling thread and returns null on any failure. onPostExecute
	 * then passes the result to storeProfileImage, which ignores null.
	 */
	private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

		@Override
		protected Bitmap doInBackground(String... urls) {

			String urldisplay = urls[0];
			Bitmap profilePic = null;
			try {
				InputStream in = new URL(urldisplay).openStream();
				profilePic = BitmapFactory.decodeStream(in);
			} catch (Exception e) {
				Log.e("Error", String.valueOf(e.getMessage()));
				e.printStackTrace();
			}
			return profilePic;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			storeProfileImage(result);
		}
	}

	/**
	 * Replaces the file at USER_PIC with the bitmap passed through createBitmap with a zero-degree
	 * rotation matrix, saved as a JPEG at quality 90.
	 */
	private void savePrefImage( Bitmap bitmap) {

		try {
			File fimage = new File(AppConfig.USER_PIC);
			if (fimage.exists()) {
				fimage.delete();
			}

			Bitmap bmp;
			
			Matrix matrix = new Matrix();
			matrix.postRotate(0);			
			bmp = bitmap;
			
			bmp = Bitmap.createBitmap(bmp , 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
			
			FileOutputStream fos = new FileOutputStream(fimage);
			bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts one file as a multipart form with the fields token, file_name (the server location),
	 * format (the extension) and file_data. Returns true only on a SUCCESS response code. A null
	 * or empty path or location, a missing file, or an exception returns false.
	 */
	private boolean fileUpload(boolean isPicUploadFlag, String filePath, String severLocation) {
		logDebug("Inside fileUpload()");

		boolean retVal = false;

		if (filePath == null || filePath.length() <= 0 || severLocation == null || severLocation.length() <= 0) {
			logError("Inside fileUpload() : upload file : filePath or severLocation is null.");
			return retVal;
		}

		logDebug("Inside fileUpload() filePath : " + filePath +"severLocation : "+severLocation);

		File mFilePath = new File(filePath);
		String name = mFilePath.getName();
		String extension = "";
		// The extension is the text after the last dot. For example, "logs.zip" gives "zip", while
		// ".hidden" gives "" because the dot must come after position 0.
		if (name.lastIndexOf(".") > 0) {
			extension = name.substring(name.lastIndexOf('.') + 1, name.length());
		}
		try {

			if (mFilePath.exists() == false) {
				logError("Inside fileUpload() : upload file : " + filePath + " not exits");
				return retVal;
			}

			MultiPartUtility multipart = new MultiPartUtility(AppConfig.hostUrl("https://portal.example/live/upload.php"), "UTF-8");
			multipart.addFormField("token", token);
			multipart.addFormField("file_name", severLocation);
			multipart.addFormField("format", extension);
			multipart.addFilePart("file_data", mFilePath);
			
			NetworkResponse mNetResp = multipart.getResponse();
			if (mNetResp != null && mNetResp.netRespCode == ServerResponseCode.SUCCESS) {
				retVal = true;
				// A non-picture file is deleted after a successful upload. The picture file is
				// kept, and the user row's capture flag is cleared instead, so isPicUpload returns
				// false on the next run.
				if (isPicUploadFlag == false)
				{
					if (mFilePath.delete() == false) {
						logError("Inside fileUpload() : fileUpload : " + filePath + " not deletd.");
					}
				}
				
				if (isPicUploadFlag) {
					ArrayList<BaseBean> mUList = mAppEngine.queryTable(DeviceTableType.UserInfoTable, null, null, null, null, null, null);
					if (mUList != null && mUList.size() > 0) {
						UserInfoBean mUIBean = (UserInfoBean) mUList.get(0);
						if (mUIBean != null) {
							mUIBean.setImgCapture(false);
							ArrayList<BaseBean> mUIList = new ArrayList<BaseBean>();
							mUIList.add(mUIBean);
							boolean isUp = mAppEngine.updateRow(DeviceTableType.UserInfoTable, mUIList, null, null);
							if (!isUp) {
								logError("Inside fileUpload() : UserInfoTable data not updated.");
							}

						}
					}
				}
			} else {
				retVal = false;
				logError("Inside fileUpload() : fileUpload : resp : failure");
			}
		} catch (Exception e) {
			logError("Inside fileUpload() : uploadloc file : Exception " + e);
			retVal = false;
		}

		logDebug("Exit fileUpload()");
		return retVal;
	}

	/**
	 * True when at least one user row has isImgCapture "1"; false when the query returns null or
	 * no rows.
	 */
	private boolean isPicUpload() {

		logDebug("Inside isPicUpload()");

		boolean retVal = false;
		String whereClause = "isImgCapture = \"1\"";
		ArrayList<BaseBean> mUList = mAppEngine.queryTable(DeviceTableType.UserInfoTable, null, whereClause, null, null, null, null);
		if (mUList != null && mUList.size() > 0) {
			retVal = true;
			logDebug("Exit isPicUpload()");
		} else {
			logError("Inside capturing_btn : mUList is null.");
			return retVal;
		}
		return retVal;
	}

	/**
	 * True when at least one purchase row still has isSendServer "0".
	 */
	private boolean isBuyPkg() {

		logDebug("Inside isBuyPkg()");

		boolean retVal = false;
		String whereClause = "isSendServer = \"0\"";
		ArrayList<BaseBean> mPList = mAppEngine.queryTable(DeviceTableType.PurchaseTable, null, whereClause, null, null, null, null);
		if (mPList != null && mPList.size() > 0) {
			retVal = true;
			logDebug("Exit isBuyPkg()");
		} else {
			logError("Inside isBuyPkg() : mPList is null.");
			return retVal;
		}
		return retVal;
	}

	/**
	 * Reads the whole file in 1024-byte chunks. For example, a 2500-byte file is read as 1024,
	 * 1024 and 452 bytes. Returns null when the file is missing or a read fails.
	 */
	private byte[] getFileByteArray(String filePath) {

		FileInputStream mIStream;
		ByteArrayOutputStream mBAOutputStream;
		byte[] mbyte = new byte[1024];
		int bytesRead;
		byte[] bs = null;

		File mFile = new File(filePath);
		if (mFile != null && mFile.exists()) {
			try {
				mIStream = new FileInputStream(mFile);
				mBAOutputStream = new ByteArrayOutputStream();
				while (true) {
					try {
						bytesRead = mIStream.read(mbyte);
						if (bytesRead == -1) {
							break;
						}
						mBAOutputStream.write(mbyte, 0, bytesRead);
					} catch (IOException e) {
						logError("Inside getFileByteArray() : IOException : " + e);
						return bs;
					}

				}

			} catch (FileNotFoundException e) {
				logError("Inside getFileByteArray() : FileNotFoundException : " + e);
				return bs;
			}
			bs = mBAOutputStream.toByteArray();
		} else {
			logError("Inside getFileByteArray() getFileByteArray() : file not found.");

		}
		return bs;
	}

	/**
	 * Rewrites each chapter whose action is "2", using local data. If the scenario exists and has
	 * exercises, the action stays "2". If the scenario exists without exercises, it becomes "1"
	 * when the scenario's action is "1" and "0" otherwise. If there is no scenario, catalog
	 * content decides: file present gives "2", file missing gives "0", no catalog row gives "1".
	 * Other actions are left as they are. Null, empty or unparseable input returns "".
	 */
	private String updateActionasPerChapterStatus(String updates_course) {

		if (updates_course == null || updates_course.equals("")) {
			return "";
		}
		try {

			JSONArray course_list = new JSONArray(updates_course);
			for (int i = 0; i < course_list.length(); i++) {
				JSONObject course = (JSONObject) course_list.get(i);
				JSONArray chapters = course.getJSONArray("chapters");
				for (int j = 0; j < chapters.length(); j++) {
					JSONObject chapter = (JSONObject) chapters.get(j);
					String action = chapter.get("action").toString();
					if (action.equals("2")) {
						// The same edge id is used both for the scenario lookup and, below, for
						// the exercise lookup by scnEdgeID.
						String whereClause = "scnEdgeID = " + sqlLiteral(chapter.get("edgeId"));
						ArrayList<BaseBean> mScnList = mAppEngine.getInfoList(7, whereClause);
						if (mScnList != null) {
							if (mScnList.size() > 0) {
								whereClause = "scnEdgeID = " + sqlLiteral(chapter.get("edgeId"));
								ArrayList<BaseBean> mExList = mAppEngine.getInfoList(8, whereClause);
								if (mExList != null) {
									if (mExList.size() > 0) {
										chapter.put("action", "2");
									} else {
										ScenarioBean scnBean = (ScenarioBean) mScnList.get(0);
										if (scnBean != null && scnBean.getAction().equals("1")) {
											chapter.put("action", "1");
										} else {
											chapter.put("action", "0");
										}
									}
								} else {
									ScenarioBean scnBean = (ScenarioBean) mScnList.get(0);
									if (scnBean != null && scnBean.getAction().equals("1")) {
										chapter.put("action", "1");
									} else {
										chapter.put("action", "0");
									}
								}
							} else {
								whereClause = "catContEdgeID = " + sqlLiteral(chapter.get("edgeId"));
								ArrayList<BaseBean> mAssisList = mAppEngine.getInfoList(4, whereClause);
								if (mAssisList != null) {
									if (mAssisList.size() > 0) {
										CatLogContentBean catBean = (CatLogContentBean) mAssisList.get(0);
										// Whether catalog content counts as present depends on its
										// file existing under the storage root path.
										String xmlPath = AppConfig.SDCARD_ROOTPATH + catBean.getData();
										File file = new File(xmlPath);
										if (file.exists()) {
											chapter.put("action", "2");
										} else {
											chapter.put("action", "0");
										}
									} else {
										chapter.put("action", "1");
									}
								} else {
									chapter.put("action", "1");
								}
							}
						} else {
							whereClause = "catContEdgeID = " + sqlLiteral(chapter.get("edgeId"));
							ArrayList<BaseBean> mAssisList = mAppEngine.getInfoList(4, whereClause);
							if (mAssisList != null) {
								if (mAssisList.size() > 0) {
									CatLogContentBean catBean = (CatLogContentBean) mAssisList.get(0);
									String xmlPath = AppConfig.SDCARD_ROOTPATH + catBean.getData();
									File file = new File(xmlPath);
									if (file.exists()) {
										chapter.put("action", "2");
									} else {
										chapter.put("action", "0");
									}
								} else {
									chapter.put("action", "1");
								}
							} else {
								chapter.put("action", "1");
							}
						}
					}
				}
			}
			return course_list.toString();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return "";
	}

	/**
	 * Merges the new course list with the one stored under "updates" in "courseUpdate", matching
	 * by edgeId. Old chapters missing from a matching new course are appended to it. Old courses
	 * missing from the new list are appended with action "0". For example, old [A{c1,c2}] and new
	 * [A{c2}] give [A{c2,c1}], and old [B] with new [A] give [A, B(action 0)].
	 */
	private void update_SharedPref(String updateResp) {

		SharedPreferences mSPreferences = mContext.getSharedPreferences("courseUpdate", Context.MODE_PRIVATE);
		String pre_updates_course = mSPreferences.getString("updates", "");
		boolean isCourseExists = false;
		boolean isChapterExists = false;

		if (pre_updates_course != null && !pre_updates_course.equals("")) {
			try {

				JSONArray pre_course_list = new JSONArray(pre_updates_course);

				JSONArray new_course_list = new JSONArray(updateResp);

				for (int i = 0; i < pre_course_list.length(); i++) {
					// Course
					JSONObject pre_course = (JSONObject) pre_course_list.get(i);
					// New course list loop
					for (int k = 0; k < new_course_list.length(); k++) {
						// Course
						JSONObject temp_course = (JSONObject) new_course_list.get(k);

						if (temp_course.get("edgeId").equals(pre_course.get("edgeId"))) {

							isCourseExists = true;
							// chapters for pre
							JSONArray pre_chapters = pre_course.getJSONArray("chapters");
							for (int j = 0; j < pre_chapters.length(); j++) {

								JSONObject chapter = (JSONObject) pre_chapters.get(j);
								// chapters for temp
								JSONArray temp_chapters = temp_course.getJSONArray("chapters");

								for (int l = 0; l < temp_chapters.length(); l++) {
									// chapter for temp course
									JSONObject temp_chapter = (JSONObject) temp_chapters.get(l);
									if (chapter.get("edgeId").equals(temp_chapter.get("edgeId"))) {
										isChapterExists = true;
									}
								}
								// The chapter flag is reset after each old chapter so that the
								// next chapter is checked on its own.
								if (!isChapterExists) {
									temp_chapters.put(chapter);
								}

								isChapterExists = false;

							}
						}
					}

					// The course flag is reset after each old course for the same reason.
					if (!isCourseExists) {
						// Put Action = 0
						pre_course.put("action", "0");
						new_course_list.put(pre_course);
					}

					isCourseExists = false;
				}

				Editor edit = mSPreferences.edit();
				edit.putString("updates", new_course_list.toString());
				edit.commit();

			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
		} else {

			// With nothing stored yet, the new list is saved unchanged.
			Editor edit = mContext.getSharedPreferences("courseUpdate", Context.MODE_PRIVATE).edit();
			edit.putString("updates", updateResp);
			edit.commit();
		}
	}

	/**
	 * For each course in the reply, finds the local course row by cEdgeID and sets its update
	 * version (the reply's version parsed as an integer) and its action. Every edgeId is expected
	 * to have a local row, because the first result is read without a check.
	 */
	private void addUpdateActioninDb(List<VersionCourseAudro> course_list) {

		for (int i = 0; i < course_list.size(); i++) {

			VersionCourseAudro course = course_list.get(i);
			String action = course.getAction();
			String edgeId = course.getEdgeId();
			String whereClause = "cEdgeID = " + sqlLiteral(edgeId);
			ArrayList<BaseBean> mCList = mAppEngine.getInfoList(2, whereClause);
			CourseBean cb = (CourseBean) mCList.get(0);
			cb.setUpdateVersion(Integer.parseInt(course.getVersion()));
			cb.setAction(action);
			ArrayList<BaseBean> mCupList = new ArrayList<BaseBean>();
			mCupList.add(cb);
			mAppEngine.updateRow(DeviceTableType.CourseTable_UPdate, mCupList, whereClause, null);
			System.out.println("");
		}
	}

	/**
	 * Converts any value with String.valueOf, so null becomes the text "null". It then wraps the
	 * result in single quotes and doubles any embedded ones; for example, ab'c becomes 'ab''c'.
	 */
	private static String sqlLiteral(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Called on the sync timer thread after course status or course update data is stored, unless
	 * IS_SKIP_ADD_COUSRSE is set.
	 */
	public interface SynchCompleteListener {
		public void onCourseUpdate();
	}

}
