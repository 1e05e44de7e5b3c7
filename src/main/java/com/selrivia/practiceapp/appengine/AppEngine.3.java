package com.selrivia.practiceapp.appengine;
import com.selrivia.practiceapp.adurobeans.AudroAddPAckageCodeReq;
import com.selrivia.practiceapp.adurobeans.AudroAddPackageResp;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.CoursePrefBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.beans.TrackSyncTimeBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.network.NetworkResponse;
import com.selrivia.practiceapp.ui.BaseUI;
import com.selrivia.practiceapp.utility.JSONHandler;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONException;
import org.json.JSONObject;

public class AppEngine {

	public static AppEngine mAppEngine = null;
	public static Network mNetwork = null;

	/**
	 * Renders a value as an SQL string literal, doubling embedded quotes.
	 */
	private static String quoteSqlLiteral(Object value) {
		// Doubling quotes keeps a value inside one literal; for example, O'Neil becomes 'O''Neil'.
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

	/**
	 * Filter the course download data(JSON format) for storing in data base
	 */
	public boolean saveCourseDatafromJSON() {
		logDebug("Inside saveCourseData() ");
		ArrayList<BaseBean> mCourseList = JSONHandler.mCourseList;
		ArrayList<BaseBean> mCatList = JSONHandler.mCatLogList;
		ArrayList<BaseBean> mSList = JSONHandler.mScnList;
		CoursePrefBean mCPrefBean = JSONHandler.mCPrefBean;

		// Preferences are saved before any branch, so they are stored even when the rest of the
		// save returns false.
		saveCoursePrefData(mCPrefBean);
		// The mode depends on whether the course table already has rows. If it does, each incoming
		// item is upserted by its edge ID. If it is empty, every list is bulk-inserted as a first
		// load.
		ArrayList<BaseBean> mCBList = getInfoList(2, null);
		if (mCBList != null && mCBList.size() > 0) {

			if (mCourseList == null) {
				return false;
			} else {

				int mCSize = mCourseList.size();
				for (int i = 0; i < mCSize; i++) {
					CourseBean mCBean = (CourseBean)mCourseList.get(i);
					if (mCBean != null) {
						// The same where clause picks the row both for the existence lookup and
						// for the update, so the update touches only the row that matched.
						String whereClause = "cEdgeID = " + quoteSqlLiteral(mCBean.getcEdgeID());
						ArrayList<BaseBean> mCIDBList = getInfoList(2, whereClause);
						if (mCIDBList != null && mCIDBList.size() > 0) {
							ArrayList<BaseBean> mCUBList = new ArrayList<BaseBean>();
							mCUBList.add(mCBean);
							boolean isUP = mAppEngine.updateRow(DeviceTableType.CourseTable_UPdate,
																mCUBList, whereClause, null);
							// In upsert mode a failed row is only logged. The loop goes on with
							// the next item and the method still returns true.
							if (!isUP) {
								logError("Inside saveCourseData() : course data not update at at conent update.");
							}
						} else {
							ArrayList<BaseBean> mCIBList = new ArrayList<BaseBean>();
							mCIBList.add(mCBean);
							int courseInst = mAppEngine.inserIntoDb(	DeviceTableType.CourseTable_UPdate,
																		mCIBList);
							if (courseInst <= 0) {
								logError("Inside saveCourseData() : course data not inserted .");
							}
						}
					}

				}

				int mCCSize = mCatList.size();
				for (int i = 0; i < mCCSize; i++) {
					CatLogContentBean mCCBean = (CatLogContentBean)mCatList.get(i);
					if (mCCBean != null) {
						String whereClause = "catContEdgeID = " + quoteSqlLiteral(mCCBean.getCatContEdgeID());
						ArrayList<BaseBean> mCCIDBList = getInfoList(4, whereClause);
						if (mCCIDBList != null && mCCIDBList.size() > 0) {
							ArrayList<BaseBean> mCCUBList = new ArrayList<BaseBean>();
							mCCUBList.add(mCCBean);
							boolean isUP = updateRow(DeviceTableType.CatLogContentTable,
																mCCUBList, whereClause, null);
							if (!isUP) {
								logError("Inside saveCourseData() : CatLogContentTable data not update at conent update.");
							}
						} else {
							ArrayList<BaseBean> mCCIBList = new ArrayList<BaseBean>();
							mCCIBList.add(mCCBean);
							int ccInst = inserIntoDb(DeviceTableType.CatLogContentTable,
																mCCIBList);
							if (ccInst <= 0) {
								logError("Inside saveCourseData() : CatLogContentTable data not inserted at conent update.");
							}
						}
					}

				}

				int mSSize = mSList.size();
				for (int i = 0; i < mSSize; i++) {
					ScenarioBean mSBean = (ScenarioBean)mSList.get(i);
					if (mSBean != null) {
						String whereClause = "scnEdgeID = " + quoteSqlLiteral(mSBean.getScnEdgeID());
						ArrayList<BaseBean> mSIDBList = getInfoList(7, whereClause);
						if (mSIDBList != null && mSIDBList.size() > 0) {
							ArrayList<BaseBean> mSUBList = new ArrayList<BaseBean>();
							mSUBList.add(mSBean);
							boolean isUP = updateRow(DeviceTableType.ScenarioTable_UPdate,
																mSUBList, whereClause, null);
							if (!isUP) {
								logError("Inside saveCourseData() : ScenarioTable data not update at conent update.");
							}
						} else {
							ArrayList<BaseBean> mSIBList = new ArrayList<BaseBean>();
							mSIBList.add(mSBean);
							int scnInst = inserIntoDb(	DeviceTableType.ScenarioTable_UPdate,
																	mSIBList);
							if (scnInst <= 0) {
								logError("Inside saveCourseData() : ScenarioTable data not inserted at conent update.");
							}
						}
					}

				}

			}

		} else {

			int courseInst = inserIntoDb(DeviceTableType.CourseTable_UPdate, mCourseList);
			// Unlike the later lists, zero course rows counts as failure here, even when the list
			// is empty.
			if (courseInst <= 0) {
				logError("Inside saveCourseData() : course data not inserted.");
				return false;
			} else {

				int catLogInst = inserIntoDb(DeviceTableType.CatLogContentTable,
														mCatList);
				// An empty list inserts zero rows, which is not a failure. Only a non-empty list
				// that inserted nothing triggers the rollback.
				if (catLogInst <= 0 && mCatList.size() > 0) {
					logError("Inside saveCourseData() : CatLogContentTable data not inserted.");
					// Rolls back the course rows just inserted, with no where clause, so the whole
					// table is cleared. Otherwise a half-finished first load would leave course
					// rows behind, and the next run would take the upsert branch over incomplete
					// data.
					deleteRow(DeviceTableType.CourseTable_UPdate, null, null);
					return false;
				}

				int scnInst = inserIntoDb(DeviceTableType.ScenarioTable_UPdate, mSList);
				if (scnInst <= 0 && mSList.size() > 0) {
					logError("Inside saveCourseData() : ScenarioTable data not inserted.");
					// Both earlier tables are cleared so that a failed first load leaves none of
					// its rows behind.
					deleteRow(DeviceTableType.CourseTable_UPdate, null, null);
					deleteRow(DeviceTableType.CatLogContentTable, null, null);
					return false;
				}

				// The sync time is written only after a successful first load, never in upsert
				// mode. If this insert fails, it is only logged and the save still returns true.
				TrackSyncTimeBean mTSBean = new TrackSyncTimeBean();
				DateBean mDBean = new DateBean();
				Date date = new Date();
				mDBean.setLongDate(date.getTime());
				mTSBean.setWriteTime(mDBean);

				ArrayList<BaseBean> mTSList = new ArrayList<BaseBean>();
				mTSList.add(mTSBean);
				int tSyncTimeInst = inserIntoDb(DeviceTableType.TrackSyncTime, mTSList);
				if (tSyncTimeInst <= 0) {
					logError("Inside saveCourseData() : TrackSyncTime not inserted.");
				}

			}

		}
		// The shared parsed lists are cleared only when the save reaches the end. Every early
		// false return leaves them set, so the same data can be saved again.
		JSONHandler.mCourseList = null;
		JSONHandler.mCatLogList = null;
		JSONHandler.mScnList = null;
		JSONHandler.mCPrefBean = null;

		logDebug("Exit saveCourseData() ");
		return true;
	}

	/**
	 * Filter the chapter download data(JSON format) for storing in data base
	 */
	public boolean saveChapterDatafromJSON() {
		logDebug("Inside saveCourseData() ");
		ArrayList<BaseBean> mExList = JSONHandler.mExList;
		ArrayList<BaseBean> mPList = JSONHandler.mPracList;

		// Chapter data follows the same rule: it is upserted when course rows already exist and
		// bulk-inserted otherwise.
		ArrayList<BaseBean> mCBList = getInfoList(2, null);
		if (mCBList != null && mCBList.size() > 0) {

			int mExSize = mExList.size();
			for (int i = 0; i < mExSize; i++) {
				ExerciseBean mEXBean = (ExerciseBean)mExList.get(i);
				if (mEXBean != null) {
					String whereClause = "exEdgeID = " + quoteSqlLiteral(mEXBean.getExEdgeID());
					ArrayList<BaseBean> mExIDBList = getInfoList(8, whereClause);
					if (mExIDBList != null && mExIDBList.size() > 0) {
						ArrayList<BaseBean> mExUBList = new ArrayList<BaseBean>();
						mExUBList.add(mEXBean);
						boolean isUP = updateRow(DeviceTableType.ExerciseTable,
															mExUBList, whereClause, null);
						if (!isUP) {
							logError("Inside saveCourseData() : ExerciseTable data not update at conent update.");
						}
					} else {
						ArrayList<BaseBean> mExIBList = new ArrayList<BaseBean>();
						mExIBList.add(mEXBean);
						int exInst = inserIntoDb(DeviceTableType.ExerciseTable, mExIBList);
						if (exInst <= 0) {
							logError("Inside saveCourseData() : ExerciseTable data not inserted at conent update.");
						}
					}
				}

			}

			// Practice data may be absent. A null or empty list skips this step without failing
			// the save.
			if (mPList != null && mPList.size() > 0) {
				int mPSize = mPList.size();
				for (int i = 0; i < mPSize; i++) {
					PracticeBean mPBean = (PracticeBean)mPList.get(i);
					if (mPBean != null) {
						String whereClause = "pracEdgeID = " + quoteSqlLiteral(mPBean.getPracEdgeID());
						ArrayList<BaseBean> mPIDBList = getInfoList(10, whereClause);
						if (mPIDBList != null && mPIDBList.size() > 0) {
							ArrayList<BaseBean> mPUBList = new ArrayList<BaseBean>();
							mPUBList.add(mPBean);
							boolean isUP = updateRow(DeviceTableType.PracticeTable,
																mPUBList, whereClause, null);
							if (!isUP) {
								logError("Inside saveCourseData() : PracticeTable data not update at conent update.");
							}
						} else {
							ArrayList<BaseBean> mPIBList = new ArrayList<BaseBean>();
							mPIBList.add(mPBean);
							int pInst = inserIntoDb(DeviceTableType.PracticeTable, mPIBList);
							if (pInst <= 0) {
								logError("Inside saveCourseData() : PracticeTable data not inserted at conent update.");
							}
						}
					}

				}
			}

		} else {

			int exInst = inserIntoDb(DeviceTableType.ExerciseTable, mExList);
			if (exInst <= 0 && mExList.size() > 0) {
				logError("Inside saveCourseData() : ExerciseTable data not inserted.");
				// The course, catalogue and scenario tables filled by saveCourseDatafromJSON are
				// cleared too, so a failed chapter load also undoes the course load.
				deleteRow(DeviceTableType.CourseTable_UPdate, null, null);
				deleteRow(DeviceTableType.CatLogContentTable, null, null);
				deleteRow(DeviceTableType.ScenarioTable_UPdate, null, null);
				return false;
			}

			// A null or empty practice list skips the insert, so only a real insert failure
			// triggers the rollback.
			if (mPList != null && mPList.size() > 0) {
				int pracInst = inserIntoDb(DeviceTableType.PracticeTable, mPList);
				if (pracInst <= 0) {
					deleteRow(DeviceTableType.CourseTable_UPdate, null, null);
					deleteRow(DeviceTableType.CatLogContentTable, null, null);
					deleteRow(DeviceTableType.ScenarioTable_UPdate, null, null);
					deleteRow(DeviceTableType.ExerciseTable, null, null);
					logError("Inside saveCourseData() : PracticeTable data not inserted");
					return false;
				}
			}
		}
		logDebug("Exit saveCourseData() ");
		return true;
	}

	private AudroAddPAckageCodeReq addPackageCodeReq = null;

	private void addPackageCodeReq(AudroAddPAckageCodeReq addPackageCodeReq) {
		logDebug("Inside networkAuthenticate()");
		EngineResponse engResp = new EngineResponse();
		NetworkResponse netResp;
		// This starts non-null, so the null check below can only fire if readValue itself returns
		// null.
		AudroAddPackageResp mValidateCourseResp = new AudroAddPackageResp();

		if (null == addPackageCodeReq) {
			logError("Inside networkAuthenticate() : loginReq obj is null.");
			engResp.respCode = -10001;
			BaseUI.notifyUI(51, -1, engResp);
			return;
		}

		// Both a missing network object and no connectivity are caught before the request is
		// built. They are reported with different codes.
		if (null == mNetwork) {
			logError("Inside networkvalidateCourseDownload() : mNetwork obj is null.");
			engResp.respCode = -10001;
			BaseUI.notifyUI(51, -1, engResp);
			return;
		} else if (!mNetwork.isNetworkAvailable()) {
			logError("Inside networkvalidateCourseDownload() : Network is not Available.");
			engResp.respCode = -10007;
			BaseUI.notifyUI(51, -1, engResp);
			return;
		}
		ObjectMapper mapper = new ObjectMapper();
		String reqStr;

		try {

			reqStr = mapper.writeValueAsString(addPackageCodeReq);
			logDebug("Inside networkAuthenticate() : reqStr :" + reqStr);
			netResp = mNetwork.sendServerReq("service.php", reqStr);
			engResp.respCode = netResp.netRespCode;
			engResp.resStr = netResp.respStr;

			// A null response body means no usable reply came back, so a parse is never attempted.
			if (null == engResp.resStr) {
				engResp.respCode = -10023;
				BaseUI.notifyUI(51, -1, engResp);
				logError("Inside networkAuthenticate() : resStr is null");
				return;
			}

			JSONObject responseOject = new JSONObject(netResp.respStr);

			// Server refusals carry a message for the user in retVal.msg
			if ((responseOject.get("retCode").equals("FAILURE"))) {
				engResp.respCode = -10035;
				engResp.mObject = responseOject.getJSONObject("retVal").get("msg");
				BaseUI.notifyUI(51, -1, engResp);
				return;
			} else if ((responseOject.get("retCode").equals("BLOCKED"))) {
				engResp.respCode = -10035;
				engResp.mObject = responseOject.getJSONObject("retVal").get("msg");
				BaseUI.notifyUI(51, -1, engResp);
				return;
			} else if ((responseOject.get("retCode").equals("EXISTS"))) {
				engResp.respCode = -10035;
				engResp.mObject = responseOject.getJSONObject("retVal").get("msg");
				BaseUI.notifyUI(51, -1, engResp);
				return;
			} else if ((responseOject.get("retCode").equals("EXPIRED"))) {
				engResp.respCode = -10035;
				engResp.mObject = responseOject.getJSONObject("retVal").get("msg");
				BaseUI.notifyUI(51, -1, engResp);
				return;
			} else if ((responseOject.get("retCode").equals("SUCCESS"))) {
				// Only SUCCESS is mapped into the response bean. Any other retCode falls through,
				// with the bean created above, to the checks below.
				mValidateCourseResp = mapper.readValue(	engResp.resStr,
														AudroAddPackageResp.class);
			}

			logDebug("Inside networkAuthenticate() : resStr :" + engResp.resStr);

			if (null == mValidateCourseResp) {
				engResp.respCode = -10023;
				engResp.mObject = mValidateCourseResp;
				BaseUI.notifyUI(51, -1, engResp);
				logError("Inside networkAuthenticate() : mLoginResp is null");
				return;
			}

			if (null == mValidateCourseResp.getRetCode()) {
				engResp.respCode = -10023;
				BaseUI.notifyUI(51, -1, engResp);
				logError("Inside networkAuthenticate() : mLoginResp.getRetVal() is null");
				return;

			}

			// A mapped response still counts as a failure unless its own retCode is SUCCESS,
			// ignoring case, and it carries a retVal.
			if (!mValidateCourseResp.getRetCode().equalsIgnoreCase("SUCCESS")
					|| null == mValidateCourseResp.getRetVal()) {
				engResp.respCode = -10023;
				BaseUI.notifyUI(51, -1, engResp);
				return;

			}

			// Every path through this method ends with exactly one notifyUI call on channel 51.
			// Success sends 100 together with the parsed response.
			engResp.respCode = 100;
			engResp.mObject = mValidateCourseResp;
			BaseUI.notifyUI(51, -1, engResp);
		} catch (JSONException e) {
			// A malformed or unexpected server reply, such as a missing retCode or retVal, lands
			// here, as do serialisation errors. All of them are reported with the same code.
			logError("Inside registration() : JsonGenerationException : " + e);
			engResp.respCode = -10024;
			BaseUI.notifyUI(51, -1, engResp);
		} catch (JsonGenerationException e) {
			logError("Inside registration() : JsonGenerationException : " + e);
			engResp.respCode = -10024;
			BaseUI.notifyUI(51, -1, engResp);
		} catch (JsonMappingException e) {
			logError("Inside registration() : JsonMappingException : " + e);
			engResp.respCode = -10024;
			BaseUI.notifyUI(51, -1, engResp);
		} catch (IOException e) {
			logError("Inside registration() : IOException : " + e);
			engResp.respCode = -10025;
			BaseUI.notifyUI(51, -1, engResp);
		}

		logDebug("Exit networkAuthenticate()");
	}
}
