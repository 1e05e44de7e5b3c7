/*
 * Builds JSON strings for course screens (dashboard, profile, module catalog, chapter, assessment
 * and MCQ launches, vocabulary lists and instructions). It queries AppEngine lists, checks content
 * files under AppConfig.SDCARD_ROOTPATH and reads shared preferences, then serializes request
 * beans with Jackson's ObjectMapper. The public builders share private helpers. The isComp*
 * methods turn tracking and component rows into 0 or 1 and build on each other from practice to
 * scenario to module. The getScn*, duration and percentage helpers turn tracking rows into scores
 * and minutes. Missing data and serialization errors are logged and reported as an empty string or
 * null.
 */
package com.selrivia.practiceapp.jsinterface;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;

import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.AnswerBean;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.ConversationBean;
import com.selrivia.practiceapp.beans.CourseListPref;
import com.selrivia.practiceapp.beans.CoursePrefBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.GameBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.QuestionBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.beans.TrackingBean;
import com.selrivia.practiceapp.beans.UserInfoBean;
import com.selrivia.practiceapp.beans.VocabWordBean;
import com.selrivia.practiceapp.beans.VocabularyBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.multilang.EnglishProperties;
import com.selrivia.practiceapp.multilang.Propertykey;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.practiceapp.utility.FileEncDec;
import com.selrivia.practiceapp.appconstant.CatLogType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps no state beyond the three references set in the constructor. The public getters rebuild
 * their result from the database and files on each call and cache nothing between calls.
 */
public class ConvertBeanToJson {

	/**
	 * Used to read the MyPreferences shared preferences and to build AppUtility, which supplies
	 * the course preference list for the profile helpers.
	 */
	private Context mContext = null;
	private LLogger mElogger = null;
	/**
	 * Read from the static AppEngine.mAppEngine once, at construction, and every query in the
	 * class goes through it. The engine must therefore exist before this object is created, and a
	 * later replacement of that static is not seen here.
	 */
	private AppEngine mAppEngine = null;

	public ConvertBeanToJson(Context context) {
		mContext = context;
		mElogger = LLogger.getInstance();
		mAppEngine = AppEngine.mAppEngine;
	}

	/**
	 * Prefixes each message with "APPNAME_", the course name and the course code from AppConfig;
	 * logError uses the same prefix at error level.
	 */
	public void logDebug(String msg) {
		mElogger.debug("APPNAME_" + AppConfig.COURSE_NAME + "_"
				+ AppConfig.COURSE_CODE + " : " + msg);
	}

	public void logError(String msg) {
		mElogger.error("APPNAME_" + AppConfig.COURSE_NAME + "_"
				+ AppConfig.COURSE_CODE + " : " + msg);
	}

	// Quotes a value as an SQL string literal for use in a where clause.
	private static String sqlValue(String value) {
		// String.valueOf turns a null argument into the text null, which becomes the quoted
		// literal 'null' rather than SQL NULL. sqlEscapeString wraps the text in single quotes and
		// doubles any single quote inside it, so O'Hara becomes 'O''Hara'.
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	// Function to convert to Json String.
	public String getDashBoardJsonString() {
		// Walks the catalog rows of the current course in the order returned and emits one
		// dashboard entry per assessment row and one per scenario under every other row. It then
		// copies the theme colours from AppConfig and serializes the result. Returns an empty
		// string when no catalog rows are found or when serialization fails.
		logDebug("Inside getDashBoardJsonString()");
		String dashBoardStr = "";
		String whereClause = "catEdgeID = \"" + AppConfig.COURSE_EDGEID
				+ "\"";
		// Rows fetched with id 4 are cast to CatLogContentBean below, so this clause selects the
		// catalog rows of the course named by AppConfig.COURSE_EDGEID.
		ArrayList<BaseBean> mCCList = mAppEngine.getInfoList(4, whereClause);
		if (mCCList != null && mCCList.size() > 0) {
			int ccSize = mCCList.size();
			DashBoardReq mDSBoardreq = new DashBoardReq();
			ArrayList<DashBoardScnArray> mDScnArray = new ArrayList<DashBoardScnArray>();
			// The list is attached before it is filled. Entries added in the loop are visible
			// through this reference, and the list is set again after the loop.
			mDSBoardreq.setScnArray(mDScnArray);
			for (int i = 0; i < ccSize; i++) {
				CatLogContentBean mCCBean = (CatLogContentBean) mCCList
						.get(i);

				if (mCCBean == null) {
					continue;
				} else {
					// Assessment
					if (mCCBean.getCatType() == CatLogType.ASSISMENT_XML) {

						DashBoardScnArray mDSArray = new DashBoardScnArray();
						mDSArray.setUid(mCCBean.getCatContEdgeID());
						mDSArray.setName(mCCBean.getName());
						mDSArray.setType(mCCBean.getCatType());
						mDSArray.setAction(mCCBean.getAction());
						// An assessment gives one entry with the catalog row's own uid, type and
						// action. Its irData is the percentage from getScnScore, looked up by the
						// catalog id, but only when the assessment XML exists under
						// SDCARD_ROOTPATH; otherwise irData is 0.
						String assismentXmlPath = AppConfig.SDCARD_ROOTPATH
								+ mCCBean.getData();
						File mFile = new File(assismentXmlPath);
						if (mFile.exists()) {
							mDSArray.setIrData(getScnScore(mCCBean
									.getCatContEdgeID()));
						} else {
							mDSArray.setIrData(0);
						}
						mDScnArray.add(mDSArray);
						continue;
					} else {

						// Any non-assessment catalog row is treated as a module. Its scenarios are
						// fetched by catContEdgeID, and each non-null scenario becomes an entry
						// whose moduleId points back to this row. A module with no scenarios adds
						// nothing.
						whereClause = "catContEdgeID = \""
								+ mCCBean.getCatContEdgeID() + "\"";
						ArrayList<BaseBean> mSList = mAppEngine
								.getInfoList(7, whereClause);
						if (mSList != null && mSList.size() > 0) {
							int mSize = mSList.size();
							for (int j = 0; j < mSize; j++) {
								ScenarioBean mSBean = (ScenarioBean) mSList
										.get(j);

								if (mSBean != null) {
									DashBoardScnArray mDSArray = new DashBoardScnArray();
									mDSArray.setModuleId(mCCBean
											.getCatContEdgeID());
									mDSArray.setUid(mSBean.getScnEdgeID());
									mDSArray.setName(mSBean.getName());
									mDSArray.setDesc(mSBean.getDesc());
									// irData here is the percentage score of the scenario's first
									// MCQ practice, as computed by getScnIR.
									mDSArray.setIrData(getScnIR(mSBean
											.getScnEdgeID()));
									mDSArray.setAction(mSBean.getAction());
									// The entry is added before showBuyOption is set. The list
									// holds this same object, so the flag set just below still
									// reaches the output.
									mDScnArray.add(mDSArray);

									// The buy option shows only when the scenario's zip URL is
									// null or empty and the release flag SHOW_BUY_OPTION is on. A
									// scenario with a URL never shows it.
									if ((mSBean.getZipurl() == null || mSBean
											.getZipurl().equals(""))
											&& ReleaseConstant.SHOW_BUY_OPTION) {

										mDSArray.setShowBuyOption(true);
									} else {

										mDSArray.setShowBuyOption(false);
									}

								}
							}

						} else {
							continue;
						}
					}
				}

			}
			mDSBoardreq.setScnArray(mDScnArray);
			mDSBoardreq.setSTAR_COLOR(AppConfig.STAR_COLOR);
			mDSBoardreq
					.setWIDGET_BACK_COLOR(AppConfig.WIDGET_BACKGROUND_COLOR);
			mDSBoardreq
					.setWIDGET_BUTTON_BACK_COLOR(AppConfig.WIDGET_BUTTON_BACKGROUND_COLOR);
			mDSBoardreq
					.setWIDGET_BUTTON_TEXT_COLOR(AppConfig.WIDGET_BUTTON_TEXT_COLOR);
			mDSBoardreq.setWIDGET_TEXT_COLOR(AppConfig.WIDGET_TEXT_COLOR);

			mDSBoardreq
					.setBOTTOM_ICON_BACK_COLOR(AppConfig.DASHBOARD_BOTTOM_ICON_BACKGROUND_COLOR);
			mDSBoardreq
					.setBOTTOM_ICON_COLOR(AppConfig.DASHBOARD_BOTTOM_ICON);
			mDSBoardreq
					.setBOTTOM_TEXT_COLOR(AppConfig.BACKGROUND_IMAGE_TEXT_COLOR);

			// Jackson's default bean mapping chooses the JSON key names from the DashBoardReq
			// properties. If any of the three caught exceptions occurs, dashBoardStr stays the
			// empty string.
			ObjectMapper mapper = new ObjectMapper();
			try {
				dashBoardStr = mapper.writeValueAsString(mDSBoardreq);
			} catch (JsonGenerationException e) {
				logError("Inside getDashBoardJsonString() : JsonGenerationException : "
						+ e);
			} catch (JsonMappingException e) {
				logError("Inside getDashBoardJsonString() : JsonMappingException : "
						+ e);
			} catch (IOException e) {
				logError("Inside getDashBoardJsonString() IOException : "
						+ e);
			}
		}
		logDebug("Exit getDashBoardJsonString()");
		return dashBoardStr;
	}

	// Function to convert to Json String.
	public String getProfileJsonString() {
		// Builds the profile summary. It holds a per-topic minutes series labelled A1, A2… for
		// assessments and C1, C2… for scenarios, plus total minutes and the percentage of planned
		// course duration. It also holds a summed MCQ mark, the current chapter and a badge number
		// chosen from the chapter completion percentage. Returns an empty string only when
		// serialization fails.
		logDebug("Inside getProfileJsonString()");
		String profileStr = "";
		int assCount = 0;
		int modCount = 0;
		float yourIRScore = 0;
		float sumScnDuration = 0f;
		float[] avgIR = { 0 };
		// topicList and irList grow in step, because every branch that adds a label also adds
		// exactly one value. As a result yourIR[i] is always the value for array[i].
		ArrayList<String> topicList = new ArrayList<String>();
		ArrayList<Float> irList = new ArrayList<Float>();
		int courseSize = 0;

		String whereClause = "catEdgeID = \"" + AppConfig.COURSE_EDGEID
				+ "\"";
		ArrayList<BaseBean> mCCList = mAppEngine.getInfoList(4, whereClause);
		if (mCCList != null && mCCList.size() > 0) {
			int ccSize = mCCList.size();

			for (int i = 0; i < ccSize; i++) {
				CatLogContentBean mCCBean = (CatLogContentBean) mCCList
						.get(i);
				if (mCCBean == null) {
					continue;
				} else {

					// Assessment
					if (mCCBean.getCatType() == CatLogType.ASSISMENT_XML) {

						// Assessment and scenario counters are separate. A course with an
						// assessment, a module of two scenarios, then another assessment yields
						// labels A1, C1, C2, A2 in catalog order.
						assCount++;
						courseSize++;
						String assName = "A" + assCount;

						String xmlPath = AppConfig.SDCARD_ROOTPATH
								+ mCCBean.getData();
						File mFile = new File(xmlPath);

						// An assessment whose XML file is missing still gets a label and a 0
						// value, which keeps the two lists aligned.
						if (mFile.exists()) {

							// This first checks that tracking rows exist for the assessment under
							// this licence key. The minutes then come from getAssessmentDuration,
							// given the first row's edgeID, which the clause makes match the
							// catalog id, and it queries and sums the rows again.
							whereClause = "edgeID = \""
									+ mCCBean.getCatContEdgeID()
									+ "\" AND package_code = \""
									+ ReleaseConstant.Static_Licence_Key
									+ "\"";
							ArrayList<BaseBean> mTList = mAppEngine
									.queryTable(
											DeviceTableType.TrackingTable,
											null, whereClause, null, null,
											null, null);

							if (mTList != null && mTList.size() > 0) {
								float temp = (float) getAssessmentDuration(((TrackingBean) mTList
										.get(0)).getEdgeID());
								// The total minutes combine assessments and scenarios, and this
								// total drives the percentage of planned duration below.
								sumScnDuration = sumScnDuration
										+ temp;
								irList.add(temp);
							} else {
								irList.add(0f);
							}
						}
						// No file was there
						else {
							irList.add(0f);
						}
						topicList.add(assName);
						continue;
					} else {

						whereClause = "catContEdgeID = \""
								+ mCCBean.getCatContEdgeID() + "\"";
						ArrayList<BaseBean> mSList = mAppEngine
								.getInfoList(7, whereClause);
						if (mSList != null && mSList.size() > 0) {
							int mSize = mSList.size();
							for (int j = 0; j < mSize; j++) {
								ScenarioBean mSBean = (ScenarioBean) mSList
										.get(j);
								courseSize++;

								if (mSBean != null) {
									modCount++;
									String modName = "C" + modCount;
									topicList.add(modName);
									whereClause = "scnEdgeID = \""
											+ mSBean.getScnEdgeID() + "\"";
									ArrayList<BaseBean> mEList = mAppEngine
											.getInfoList(8, whereClause);
									// Only a null exercise list records 0 minutes. A non-null
									// list, even an empty one, still gets the scenario's duration
									// and mark.
									if (mEList != null) {
										float temp = getScnDuration(mSBean
												.getScnEdgeID());
										sumScnDuration = sumScnDuration
												+ temp;
										irList.add(temp);
										// Each scenario's mark is cut to an int before it is
										// added, so marks of 7.5 and 6.8 sum to 13 rather than
										// 14.3.
										yourIRScore += (int) getScnIRProfile(mSBean
												.getScnEdgeID());

									} else {
										irList.add(0f);
									}

								}
							}
						} else {
							continue;
						}
					}
				}
			}
		}

		// Falls back to a one-element zero array when no topics were found, so yourIR is never
		// null when serialized.
		float[] yourIR = { 0 };
		if (irList != null && irList.size() > 0) {
			int size = irList.size();
			yourIR = new float[size];
			for (int i = 0; i < size; i++) {
				yourIR[i] = irList.get(i);
			}
		}

		// toArray with a presized array fills and returns that same array, keeping the labels in
		// the order they were added.
		String[] array = new String[topicList.size()];
		array = topicList.toArray(array);
		logDebug("Inside getProfileJsonString() yourIRScore : " + yourIRScore);
		ObjectMapper mapper = new ObjectMapper();
		ProfileReq mProfileReq = new ProfileReq();
		mProfileReq.setYourIR(yourIR);
		mProfileReq.setAvgIR(avgIR);
		mProfileReq.setArray(array);
		mProfileReq
				.setFotterBackgroundColor(AppConfig.FOOTER_BACKGROUND_COLOR);
		mProfileReq.setFotterTextColor(AppConfig.FOOTER_TEXT_ICON_COLOR);
		mProfileReq.setIrData((int) yourIRScore);

		mProfileReq.setTotalDuration(sumScnDuration);
		// The same truncated percentage of planned course minutes fills both percentage and
		// irPercData. For example, 45 tracked minutes against a planned 60 gives 75.
		float courseCompDur = getCourseCompDuration(sumScnDuration);
		mProfileReq.setPercentage((int) courseCompDur);
		mProfileReq.setIrPercData((int) courseCompDur);

		// coinPercentage counts completed chapters rather than minutes, and it is used only to
		// pick the badge below.
		float coinPercentage = getCourseCompPercentage(AppConfig.COURSE_EDGEID);
		ScenarioBean mSBean = getCurrentChapterName();
		// A missing chapter, or one whose name was blanked because its file is absent, shows as
		// "Not Available" and leaves currentUId unset.
		if (mSBean != null && mSBean.getName() != null
				&& mSBean.getName().length() > 0) {
			mProfileReq.setCurrentChapter(mSBean.getName());
			mProfileReq.setCurrentUId(mSBean.getScnEdgeID());
		} else {

			mProfileReq.setCurrentChapter("Not Available");
		}
		// The badge thresholds are checked from the top. Above 70 gives 2, above 20 gives 3, and 0
		// to 20 gives 4, so 50 gives badge 3 and exactly 70 also gives 3. The percentage is a
		// ratio of non-negative counts, so one of the three branches always matches.
		if (coinPercentage > 70) {
			mProfileReq.setBadgeNo(2);

		} else if (coinPercentage > 20) {
			mProfileReq.setBadgeNo(3);

		} else if (coinPercentage >= 0) {
			mProfileReq.setBadgeNo(4);

		}

		try {
			profileStr = mapper.writeValueAsString(mProfileReq);
		} catch (JsonGenerationException e) {
			logError("Inside getProfileJsonString() : JsonGenerationException : "
					+ e);
		} catch (JsonMappingException e) {
			logError("Inside getProfileJsonString() : JsonMappingException : "
					+ e);
		} catch (IOException e) {
			logError("Inside getProfileJsonString() IOException : " + e);
		}
		logDebug("Exit getProfileJsonString()");
		return profileStr;
	}

	// Function to give the percentage of course completed.
	public float getCourseCompPercentage(String cEdgeId) {
		// Counts chapters of the given course: one per assessment row and one per non-null
		// scenario of every other catalog row. It returns completed over total times 100, judged
		// by each bean's isComp flag rather than by tracking rows. Three complete out of eight
		// gives 37.5, and a null or empty id or a course without chapters gives 0.
		float visitedChapter = 0, totalChapter = 0;
		float percentage = 0;
		String s = ReleaseConstant.Static_Licence_Key;

		if (cEdgeId == null || cEdgeId.length() <= 0) {
			logError("Inside getCourseCompDuration() : cEdgeId is null.");
			return 0;
		}

		String whereClause = "catEdgeID = " + sqlValue(cEdgeId);
		ArrayList<BaseBean> mCCList = mAppEngine.getInfoList(4, whereClause);
		if (mCCList != null && mCCList.size() > 0) {
			int ccSize = mCCList.size();
			for (int i = 0; i < ccSize; i++) {
				CatLogContentBean mCCBean = (CatLogContentBean) mCCList
						.get(i);

				if (mCCBean == null) {
					continue;
				} else {
					// Assessment
					if (mCCBean.getCatType() == CatLogType.ASSISMENT_XML) {
						totalChapter++;
						if (mCCBean.isComp())
							visitedChapter++;
						continue;
					} else {
						whereClause = "catContEdgeID = \""
								+ mCCBean.getCatContEdgeID() + "\"";
						ArrayList<BaseBean> mSList = mAppEngine
								.getInfoList(7, whereClause);
						if (mSList != null && mSList.size() > 0) {
							int mSize = mSList.size();
							for (int j = 0; j < mSize; j++) {
								ScenarioBean mSBean = (ScenarioBean) mSList
										.get(j);

								if (mSBean != null) {
									totalChapter++;
									if (mSBean.isComp()) {
										visitedChapter++;
									}
								}
							}

						} else {
							continue;
						}
					}
				}
			}

			// Guards the division, so catalog rows with no countable chapters give 0 instead of
			// NaN.
			if (totalChapter > 0)
				percentage = visitedChapter / totalChapter * 100;
		}

		return percentage;
	}

	// Function to give the percentage of the course duration completed.
	private float getCourseCompDuration(float sumScnDuration) {
		// Converts total tracked minutes into a percentage of the current course's planned
		// duration. The duration comes from the first course preference whose cEdgeId matches
		// AppConfig.COURSE_EDGEID, ignoring case. The result is capped at 100, and with no
		// matching preference it stays 0.
		String cEdgeId = AppConfig.COURSE_EDGEID;
		// Returning at zero minutes skips reading the course preferences when nothing has been
		// tracked.
		if (sumScnDuration == 0)
			return 0;
		float retVal = 0;
		AppUtility mAUtility = new AppUtility(mContext, mElogger);
		CourseListPref mCListPrefObj = mAUtility.getCourseListPrefObj();
		if (mCListPrefObj == null || mCListPrefObj.getmCPList() == null
				|| mCListPrefObj.getmCPList().size() <= 0) {
			logError("Inside getCourseCompDuration() : mCListPrefObj is null.");
			return 0;
		}
		ArrayList<CoursePrefBean> mCLPList = mCListPrefObj.getmCPList();
		int size = mCLPList.size();
		for (int i = 0; i < size; i++) {
			CoursePrefBean mCPrefBean = mCLPList.get(i);
			// Unlike getCurrentChapterName, this match ignores package_code, so the first
			// preference for the course is used whatever its licence key.
			if (mCPrefBean.getcEdgeId() != null
					&& mCPrefBean.getcEdgeId().equalsIgnoreCase(cEdgeId)) {
				// A stored duration of 0 falls back to ReleaseConstant.COURSE_DURATION. For
				// example, 30 minutes against a fallback of 120 gives 25.
				if (mCPrefBean.getDuration() == 0) {
					retVal = (sumScnDuration / ReleaseConstant.COURSE_DURATION) * 100;
				} else {
					retVal = (sumScnDuration / mCPrefBean.getDuration()) * 100;
				}
				break;
			}
		}
		if (retVal > 100)
			retVal = 100;
		return retVal;
	}

	// Function to give the current chapter or scenario name.
	private ScenarioBean getCurrentChapterName() {
		// Returns the scenario recorded in the first course preference that matches both the
		// current course id and the static licence key, ignoring case. The search stops at that
		// preference even if its scenario lookup finds nothing; null is returned in that case.
		String courseEdgeId = AppConfig.COURSE_EDGEID;
		ScenarioBean mSBean = null;

		if (courseEdgeId == null) {
			logError("Inside getCurrentChapterName() : scnID is null.");
			return mSBean;
		}

		AppUtility mAUtility = new AppUtility(mContext, mElogger);
		CourseListPref mCLPrefOBj = mAUtility.getCourseListPrefObj();

		if (mCLPrefOBj == null || mCLPrefOBj.getmCPList() == null
				|| mCLPrefOBj.getmCPList().size() <= 0) {
			logError("Inside getCurrentChapterName() : mCLPrefOBj is null.");
			return mSBean;
		}
		ArrayList<CoursePrefBean> mCPList = mCLPrefOBj.getmCPList();
		int size = mCPList.size();
		for (int i = 0; i < size; i++) {
			CoursePrefBean mCPBean = mCPList.get(i);
			if (mCPBean == null) {
				continue;
			} else {
				String couserEdgeID = mCPBean.getcEdgeId();
				String package_code = mCPBean.getPackage_code();
				if (couserEdgeID == null
						|| !couserEdgeID
								.equalsIgnoreCase(AppConfig.COURSE_EDGEID)
						|| package_code == null
						|| !package_code
								.equalsIgnoreCase(ReleaseConstant.Static_Licence_Key)) {
					continue;
				}
				String whereClause = "scnEdgeID = \"" + mCPBean.getScnEdgeId()
						+ "\"";
				ArrayList<BaseBean> mSList = mAppEngine.getInfoList(7,
						whereClause);
				if (mSList != null && mSList.size() > 0) {
					mSBean = (ScenarioBean) mSList.get(0);
					String scnPath = AppConfig.SDCARD_ROOTPATH
							+ mSBean.getData();

					// When the scenario's content file is missing under SDCARD_ROOTPATH, the
					// bean's name and id are blanked in place instead of returning null. The
					// profile then shows "Not Available".
					File mFile = new File(scnPath);
					if (!mFile.exists()) {
						mSBean.setName("");
						mSBean.setScnEdgeID("");
					}

				}
				return mSBean;
			}
		}

		return mSBean;
	}

	// Return username of currently logged.
	private String getUserName() {
		// Reads the first row of the list fetched with id 0, cast to UserInfoBean. Returns an
		// empty string when there are no rows or that row is null.
		String retVal = "";
		ArrayList<BaseBean> mUList = mAppEngine.getInfoList(0, null);
		if (mUList != null && mUList.size() > 0) {
			UserInfoBean mUBean = (UserInfoBean) mUList.get(0);
			if (mUBean != null)
				retVal = mUBean.getUserName();
		}

		return retVal;
	}

	/**
	 * Scales the scenario's percentage score to marks: with MAX_MCQ_MARKS of 10 and a score of 75
	 * it returns 7.5. A null or empty id returns 0 without any query.
	 */
	private float getScnIRProfile(String scnEdgeID) {
		if (scnEdgeID == null || scnEdgeID.length() <= 0)
			return 0;

		float score = getScnIR(scnEdgeID);

		return (AppConfig.MAX_MCQ_MARKS * score) / 100;
	}

	private float getScnIR(String scnEdgeID) {
		// Only the first exercise of catType 8 under the scenario is used, and within it only the
		// first practice of catType 11. Later exercises or practices do not affect the score, and
		// a missing row at either step leaves it at 0.
		float avgScore = 0;
		if (scnEdgeID == null || scnEdgeID.length() <= 0)
			return 0;

		// Score of the first MCQ practice of the scenario
		String whereClause = "scnEdgeID=\"" + scnEdgeID
				+ "\" and catType=\"8\"";
		ArrayList<BaseBean> mSExcerList = mAppEngine.getInfoList(8,
				whereClause);
		if (mSExcerList != null && mSExcerList.size() > 0) {
			ExerciseBean mExerciseBean = (ExerciseBean) mSExcerList.get(0);
			if (mExerciseBean != null) {
				whereClause = "exEdgeID=\"" + mExerciseBean.getExEdgeID()
						+ "\" and catType=\"11\"";
				ArrayList<BaseBean> mSPracList = mAppEngine.getInfoList(10,
						whereClause);

				if (mSPracList != null && mSPracList.size() > 0) {
					PracticeBean mPracticeBean = (PracticeBean) mSPracList
							.get(0);
					String pracEdgeId = mPracticeBean.getPracEdgeID();
					avgScore = getScnScore(pracEdgeId);
				}
			}

		}

		return avgScore;
	}

	private float getScnScore(String pracEdgeId) {
		// Returns the percentage of answers with ansUid 1 among the rows fetched with id 23 for
		// this id. When there are none, it counts matching entries in the JSON array stored under
		// quesSynchData in MyPreferences instead. Any exception thrown inside, from the query
		// results or from JSON parsing, gives 0.
		float score = 0;
		try {
			if (pracEdgeId == null || pracEdgeId == "")
				return 0;

			String whereClause = "edgeId=\"" + pracEdgeId + "\"";

			ArrayList<BaseBean> compTestList = mAppEngine.getInfoList(23,
					whereClause);
			if (compTestList != null && compTestList.size() > 0) {

				whereClause = "edgeId=\"" + pracEdgeId + "\" and ansUid=\"1\"";

				ArrayList<BaseBean> positiveTestList = mAppEngine.getInfoList(
						23, whereClause);

				// Multiplying by 100 before the float division keeps the fraction: 3 positive
				// answers out of 4 gives 300 / 4 = 75.0.
				score = (float) (positiveTestList.size() * 100)
						/ (compTestList.size());
			} else {
				// Fall back to the locally stored question sync data
				SharedPreferences mSPreferences = mContext
						.getSharedPreferences("MyPreferences",
								Context.MODE_PRIVATE);
				String mcqData = mSPreferences.getString("quesSynchData", "");

				if (mcqData != null && mcqData != "") {
					JSONArray trackingData = new JSONArray(mcqData);

					int totalCount = 0, positiveCount = 0;
					// A stored entry counts only when its package_code equals the static licence
					// key and its test_uniqid equals the requested id. An ans_uniqid of "1" marks
					// it positive, so 2 positives among 5 matching entries gives 40.
					for (int i = 0; i < trackingData.length(); i++) {
						JSONObject mcqObject = (JSONObject) trackingData.get(i);
						// JSONObject.get throws when package_code is absent, and the outer catch
						// then turns the whole score into 0.
						if (mcqObject.get("package_code").equals(
								ReleaseConstant.Static_Licence_Key)) {
							String testId = mcqObject.getString("test_uniqid");
							if (testId.equals(pracEdgeId)) {
								totalCount++;
								if (mcqObject.getString("ans_uniqid")
										.equals("1"))
									positiveCount++;

							}
						}
					}
					// A store with no matching entries leaves the score at 0 instead of dividing
					// by zero.
					if (totalCount != 0)
						score = (float) (positiveCount * 100) / (totalCount);

				}
			}
		} catch (Exception e) {
			score = 0;
		}
		return score;
	}


	private float getScnDuration(String scnEdgeID) {
		// Sums end minus start over every tracking row for the scenario and licence key, and a row
		// whose start is 0 counts its end value as the duration. Milliseconds are then turned into
		// whole minutes, rounding up: rows of 60000 and 30000 give 90000, that is 1.5, that is 2.
		double retVal = 0;

		if (scnEdgeID == null || scnEdgeID.length() <= 0)
			return 0f;

		String whereClause = "edgeID = \"" + scnEdgeID
				+ "\" AND package_code = \""
				+ ReleaseConstant.Static_Licence_Key + "\"";
		ArrayList<BaseBean> mTList = mAppEngine.queryTable(
				DeviceTableType.TrackingTable, null, whereClause, null, null,
				null, null);

		if (mTList != null && mTList.size() > 0) {
			int size = mTList.size();
			for (int i = 0; i < size; i++) {
				TrackingBean mTBean = (TrackingBean) mTList.get(i);
				if (mTBean != null) {
					long startDate = mTBean.getStartTime().getLongDate();
					long endDate = mTBean.getEndTime().getLongDate();
					long duration = 0;
					if (startDate == 0) {
						duration = endDate;
					} else {
						duration = endDate - startDate;
					}
					retVal = retVal + duration;
				}
			}
			// Milliseconds to minutes
			retVal = retVal / (60 * 1000);
			// Rounding up means any tracked time, even one second (1000 ms, about 0.017 minutes),
			// counts as a full minute.
			retVal = Math.ceil(retVal);
		}
		return (float) retVal;
	}

	private double getAssessmentDuration(String assessEdgeID) {
		// Uses the same summation as getScnDuration but returns a double. It converts to minutes
		// even when no rows are found, where 0 / 60000 rounds to 0.
		double retVal = 0;
		if (assessEdgeID == null || assessEdgeID.length() <= 0)
			return retVal;

		String whereClause = "edgeID = \"" + assessEdgeID
				+ "\" AND package_code = \""
				+ ReleaseConstant.Static_Licence_Key + "\"";
		ArrayList<BaseBean> mTList = mAppEngine.queryTable(
				DeviceTableType.TrackingTable, null, whereClause, null, null,
				null, null);

		if (mTList != null && mTList.size() > 0) {
			int size = mTList.size();
			for (int i = 0; i < size; i++) {
				TrackingBean mTBean = (TrackingBean) mTList.get(i);
				if (mTBean != null) {
					long startDate = mTBean.getStartTime().getLongDate();
					long endDate = mTBean.getEndTime().getLongDate();
					long duration = 0;
					if (startDate == 0) {
						duration = endDate;
					} else {
						duration = endDate - startDate;
					}
					retVal = retVal + duration;
				}
			}
		}
		// Milliseconds to minutes
		retVal = retVal / (60 * 1000);
		retVal = Math.ceil(retVal);
		return retVal;
	}

	public String getMCatLogJsonStr() {
		// Produces the module catalog with one entry per non-null catalog row of the current
		// course. isLock is fixed at 0, and isComp comes from isCompAssesment for assessments or
		// isCompModule for modules, which also carry a nested scenario list. Returns an empty
		// string when the course has no catalog rows.
		logDebug("Inside getMCatLogJsonStr()");
		String catLogStr = "";
		String whereClause = "catEdgeID = \"" + AppConfig.COURSE_EDGEID
				+ "\"";
		ArrayList<BaseBean> mList = mAppEngine.getInfoList(4, whereClause);
		if (mList != null && mList.size() > 0) {
			int mSize = mList.size();
			ArrayList<ModuleArray> mArrayList = new ArrayList<ModuleArray>();
			ModuleCatLogReq mCLogObj = new ModuleCatLogReq();
			for (int i = 0; i < mSize; i++) {
				CatLogContentBean mBean = (CatLogContentBean) mList.get(i);
				if (mBean != null) {
					ModuleArray mArray = new ModuleArray();
					// Assessment
					if (mBean.getCatType() == CatLogType.ASSISMENT_XML) {
						mArray.setUid(mBean.getCatContEdgeID());
						mArray.setName(mBean.getName());
						mArray.setType(mBean.getCatType());
						mArray.setIsLock(0);
						mArray.setIsComp(isCompAssesment(mBean
								.getCatContEdgeID()));
						mArray.setAction(mBean.getAction());

					} else {
						mArray.setUid(mBean.getCatContEdgeID());
						mArray.setName(mBean.getName());
						mArray.setType(mBean.getCatType());
						mArray.setIsLock(0);
						mArray.setIsComp(isCompModule(mBean.getCatContEdgeID()));
						ArrayList<ScnArray> mScnArrays = getScnArray(mBean
								.getCatContEdgeID());
						// scnArray is set only when the list is non-empty, so a module without
						// scenarios leaves the property unset rather than holding an empty list.
						if (mScnArrays != null && mScnArrays.size() > 0)
							mArray.setScnArray(mScnArrays);

					}
					mArrayList.add(mArray);
				}
			}


			ObjectMapper mapper = new ObjectMapper();
			mCLogObj.setCourse(mArrayList);
			try {
				mCLogObj.setWidget_Background(AppConfig.WIDGET_BACKGROUND_COLOR);
				mCLogObj.setWidget_TextColor(AppConfig.WIDGET_TEXT_COLOR);
				catLogStr = mapper.writeValueAsString(mCLogObj);
			} catch (JsonGenerationException e) {
				logError("Inside getMCatLogJsonStr() : JsonGenerationException : "
						+ e);
			} catch (JsonMappingException e) {
				logError("Inside getMCatLogJsonStr() : JsonMappingException : "
						+ e);
			} catch (IOException e) {
				logError("Inside getMCatLogJsonStr() IOException : "
						+ e);
			}
			logDebug("Exit getMCatLogJsonStr()");
		} else {
			logError("Inside getMCatLogJsonStr() : mList is null.");
		}

		return catLogStr;
	}

	/**
	 * Returns 1 when a row fetched with id 17 matches the assessment id with isComplete 1 under
	 * the static licence key. Otherwise it returns 0, including for a null id.
	 */
	private int isCompAssesment(String assesmentID) {
		int retVal = 0;
		// Check for assesment
		if (assesmentID == null) {
			logError("Inside isCompAssesment() : assesmentID is null.");
			return retVal;
		}

		String whereClause = "edgeID = \"" + assesmentID
				+ "\" and isComplete = \"1\" AND package_code = \""
				+ ReleaseConstant.Static_Licence_Key + "\"";
		ArrayList<BaseBean> mASList = mAppEngine.getInfoList(17, whereClause);
		if (mASList != null && mASList.size() > 0)
			retVal = 1;
		return retVal;
	}

	/**
	 * A module counts as complete (1) only when it has scenario rows, every non-null scenario
	 * passes isCompScn and every non-null game passes isCompGame. The first failure returns 0 at
	 * once. A module whose scenarios pass and that has no games stays complete, because a missing
	 * game list is only logged.
	 */
	public int isCompModule(String moduleID) {
		int retVal = 0;
		// Check for Scenarios
		if (moduleID == null) {
			logError("Inside isCompModule() : moduleID is null.");
			return retVal;
		}
		String whereClause = "catContEdgeID = " + sqlValue(moduleID);
		ArrayList<BaseBean> scnList = mAppEngine.getInfoList(7, whereClause);
		if (scnList != null && scnList.size() > 0) {
			int size = scnList.size();
			for (int i = 0; i < size; i++) {
				ScenarioBean mSBean = (ScenarioBean) scnList.get(i);
				if (mSBean != null) {

					// If any of scenario is not completed , module is not
					// completed
					if (!(isCompScn(mSBean.getScnEdgeID()) == 1)) {
						return 0;
					}
					retVal = 1;
				}
			}

			// Check for Game
			whereClause = "catContEdgeID = " + sqlValue(moduleID);
			ArrayList<BaseBean> mGList = mAppEngine.getInfoList(6, whereClause);
			if (mGList != null && mGList.size() > 0) {
				int gameCount = mGList.size();

				for (int i = 0; i < gameCount; i++) {
					GameBean mGBean = (GameBean) mGList.get(i);
					if (mGBean != null) {
						int isComp = isCompGame(mGBean.getGameEdgeID());
						if (!(isComp == 1)) {
							return 0;
						}
						retVal = 1;
					}
				}
			} else {
				logError("Inside isCompModule() : mGList is null.");
			}
		} else {
			logError("Inside isCompModule() : scnList is null.");
		}

		return retVal;
	}

	private int isCompScn(String scnID) {
		// Checks every exercise of the scenario by its catType: 6 through isCompConcept, 7 through
		// isCompActivity, and 8 through its practices fetched with catType 8 or 10. Other types
		// are skipped. The first incomplete item returns 0, and 1 needs at least one checked item
		// to pass, so a scenario with no exercises returns 0.
		int retVal = 0;

		if (scnID == null) {
			logError("Inside isCompScn() : scnID is null.");
			return retVal;
		}

		String whereClause = "scnEdgeID =" + sqlValue(scnID);

		ArrayList<BaseBean> mEXList = mAppEngine.getInfoList(8, whereClause);
		if (mEXList != null && mEXList.size() > 0) {
			int exSize = mEXList.size();
			for (int j = 0; j < exSize; j++) {
				ExerciseBean mExBean = (ExerciseBean) mEXList.get(j);
				if (mExBean == null) {
					continue;
				} else {
					switch (mExBean.getCatType()) {
					// Concept
					case 6:

						int isComp = isCompConcept(mExBean.getExEdgeID());
						if (isComp == 1) {
							retVal = 1;
						} else {
							return 0;
						}

						break;
					// Activity
					case 7:
						isComp = isCompActivity(mExBean.getExEdgeID());
						if (isComp == 1) {
							retVal = 1;
						} else {
							return 0;
						}

						break;

					// Exercise
					case 8:
						whereClause = "exEdgeID =\"" + mExBean.getExEdgeID()
								+ "\"  and catType in(8,10) ";
						ArrayList<BaseBean> mPList = mAppEngine.getInfoList(10,
								whereClause);
						if (mPList != null && mPList.size() > 0) {
							int pSize = mPList.size();
							for (int k = 0; k < pSize; k++) {
								PracticeBean mPBean = (PracticeBean) mPList
										.get(k);
								if (mPBean == null) {
									continue;
								} else {
									switch (mPBean.getCatType()) {
									case 8:
										// A scenario practice passes when isCompScnPractice finds
										// tracking rows for its watch, enact and review ids.
										isComp = isCompScnPractice(mPBean);
										if (isComp == 1) {
											retVal = 1;
										} else {
											return 0;
										}
										break;

									// Vocabulary practice: every word must be completed
									case 10:
										// Complete only when the practice has word rows and as
										// many of them carry isComp 1 as exist in total. 5 words
										// with 5 completed passes, 5 with 4 returns 0, and no
										// completed words at all returns 0.
										whereClause = "edgeID ="
												+ "\""
												+ mPBean.getPracEdgeID()
												+ "\"";
										ArrayList<BaseBean> mVFList = mAppEngine
												.getInfoList(13, whereClause);
										whereClause = "edgeID ="
												+ "\""
												+ mPBean.getPracEdgeID()
												+ "\""
												+ " and isComp = \"1\"";
										ArrayList<BaseBean> mVCList = mAppEngine
												.getInfoList(13, whereClause);
										if (mVFList != null
												&& mVFList.size() > 0
												&& mVCList != null
												&& mVCList.size() > 0) {
											if (mVFList.size() == mVCList
													.size()) {
												retVal = 1;
											} else {
												return 0;
											}
										} else {
											return 0;
										}
										break;

									case 11:
										// An MCQ practice passes when isCompMcqPractice finds any
										// tracking row for it under the licence key.
										isComp = isCompMcqPractice(mPBean
												.getPracEdgeID());
										if (isComp == 1) {
											retVal = 1;
										} else {
											return 0;
										}
										break;

									default:
										break;
									}
								}
							}
						}
						break;

					default:
						break;
					}
				}
			}
		}

		return retVal;
	}

	public String getPOverViewJsonStr(String path) {
		// Wraps the given path in a ProgramReq and serializes it. A null path returns null without
		// serializing.
		logDebug("Inside getPOverViewJsonStr()");
		String jsonStr = null;
		if (path == null) {
			logError("Inside getPOverViewJsonStr() : path is null.");
			return jsonStr;
		}

		ProgramReq mPOView = new ProgramReq();
		mPOView.setPath(path);
		ObjectMapper mapper = new ObjectMapper();
		try {
			jsonStr = mapper.writeValueAsString(mPOView);
		} catch (JsonGenerationException e) {
			logError("Inside getPOverViewJsonStr() : JsonGenerationException : "
					+ e);
		} catch (JsonMappingException e) {
			logError("Inside getPOverViewJsonStr() : JsonMappingException : "
					+ e);
		} catch (IOException e) {
			logError("Inside getPOverViewJsonStr() IOException : "
					+ e);
		}
		logDebug("Exit getPOverViewJsonStr()");
		return jsonStr;
	}

	public String getAssesmentJsonStr(String catLogEdgeID) {
		// Builds the launch request for an assessment. It needs a user row, then a catalog row
		// with this catContEdgeID, isComp "0" and catType "3", then that row's file under
		// SDCARD_ROOTPATH. Each missing step logs and returns null, so an assessment already
		// marked complete in the catalog returns null.
		logDebug("Inside getAssesmentJsonStr()");
		String jsonStr = null;
		if (catLogEdgeID == null) {
			logError("Inside getAssesmentJsonStr() : catLogEdgeID is null.");
			return jsonStr;
		}
		ArrayList<BaseBean> mLogin = mAppEngine.getInfoList(0, null);
		if (mLogin == null || mLogin.size() <= 0) {
			logError("Inside getAssesmentJsonStr() : mLogin is null.");
			return jsonStr;
		} else {
			UserInfoBean mUIBean = (UserInfoBean) mLogin.get(0);
			if (mUIBean == null) {
				logError("Inside getAssesmentJsonStr() : mUIBean is null.");
				return jsonStr;
			} else {

				String whereClause = "catContEdgeID = " + sqlValue(catLogEdgeID)
						+ " and isComp = \"0\" and catType = \"3\"";
				ArrayList<BaseBean> mAList = mAppEngine.getInfoList(4,
						whereClause);
				if (mAList.size() <= 0) {
					logError("Inside getAssesmentJsonStr() : catLogEdgeID is null.");
					return jsonStr;
				} else {
					CatLogContentBean mCatContBean = (CatLogContentBean) mAList
							.get(0);
					if (mCatContBean == null) {
						logError("Inside getAssesmentJsonStr() : catLogEdgeID is null.");
						return jsonStr;
					} else {
						AssesmentReq mAssReq = new AssesmentReq();
						// The DPI label comes from the state machine's current activity only when
						// one is set; otherwise dpi stays unset.
						if (StateMachine.mCurActivity != null) {
							mAssReq.setDpi(StateMachine.mCurActivity
									.getDPILabel());
						}

						// The login id, the password and the session token from AppEngine are
						// placed inside the JSON along with the content path.
						mAssReq.setUserName(mUIBean.getLoginid());
						mAssReq.setPassword(mUIBean.getPassword());
						mAssReq.setToken(AppEngine.token);
						mAssReq.setEdgeId(mCatContBean.getCatContEdgeID());
						File file = new File(AppConfig.SDCARD_ROOTPATH
								+ mCatContBean.getData());
						if (file != null && file.exists()) {
							String inputFile = file.getAbsolutePath();
							String outPutFile = null;
							// Decrypt the content into a temporary file
							if (ReleaseConstant.APP_CONTENT_ENC) {
								// With content encryption on, the file is decrypted beside the
								// original under the name temp_ plus its name, so data/a.xml
								// becomes data/temp_a.xml, and that path is passed on. A
								// decryption IOException returns null.
								outPutFile = file.getParent()
										+ File.separator + "temp_"
										+ file.getName();
								try {
									FileEncDec mFDec = new FileEncDec(
											inputFile, outPutFile);
									mFDec.decrypt();
								} catch (IOException e) {
									logError("Inside getAssesmentJsonStr() : catLogEdgeID is null.");
									return jsonStr;
								}
								mAssReq.setPath(outPutFile);
							} else {
								mAssReq.setPath(inputFile);
							}

							ObjectMapper mapper = new ObjectMapper();
							try {
								jsonStr = mapper.writeValueAsString(mAssReq);
							} catch (JsonGenerationException e) {
								logError("Inside getAssesmentJsonStr() : JsonGenerationException : "
										+ e);
							} catch (JsonMappingException e) {
								logError("Inside getAssesmentJsonStr() : JsonMappingException : "
										+ e);
							} catch (IOException e) {
								logError("Inside getAssesmentJsonStr() IOException : "
										+ e);
							}
							logDebug("Exit getAssesmentJsonStr()");
						} else {
							logError("Inside getAssesmentJsonStr() : "
									+ file.getAbsolutePath() + " not found.");
							jsonStr = null;
						}
					}
				}
			}
		}
		return jsonStr;
	}

	// Function will give number in different language.
	private String getConvNoInDiffLang(int no) {
		// Maps 1 to 10 to the word from the active language properties, falling back to the
		// English constant when the properties or the key are missing. Any other number, such as 0
		// or 11, yields an empty string.
		String retVal = "";
		switch (no) {
		case 1:
			if (AppConfig.mProperties != null
					&& AppConfig.mProperties.getProperty(Propertykey.ONE) != null) {
				retVal = AppConfig.mProperties.getProperty(Propertykey.ONE);
			} else {
				retVal = EnglishProperties.ONE;
			}
			break;
		case 2:
			if (AppConfig.mProperties != null
					&& AppConfig.mProperties.getProperty(Propertykey.TWO) != null) {
				retVal = AppConfig.mProperties.getProperty(Propertykey.TWO);
			} else {
				retVal = EnglishProperties.TWO;
			}
			break;
		case 3:
			if (AppConfig.mProperties != null
					&& AppConfig.mProperties.getProperty(Propertykey.THREE) != null) {
				retVal = AppConfig.mProperties.getProperty(Propertykey.THREE);
			} else {
				retVal = EnglishProperties.THREE;
			}
			break;
		case 4:
			if (AppConfig.mProperties != null
					&& AppConfig.mProperties.getProperty(Propertykey.FOUR) != null) {
				retVal = AppConfig.mProperties.getProperty(Propertykey.FOUR);
			} else {
				retVal = EnglishProperties.FOUR;
			}
			break;
		case 5:
			if (AppConfig.mProperties != null
					&& AppConfig.mProperties.getProperty(Propertykey.FIVE) != null) {
				retVal = AppConfig.mProperties.getProperty(Propertykey.FIVE);
			} else {
				retVal = EnglishProperties.FIVE;
			}
			break;
		case 6:
			if (AppConfig.mProperties != null
					&& AppConfig.mProperties.getProperty(Propertykey.SIX) != null) {
				retVal = AppConfig.mProperties.getProperty(Propertykey.SIX);
			} else {
				retVal = EnglishProperties.SIX;
			}
			break;
		case 7:
			if (AppConfig.mProperties != null
					&& AppConfig.mProperties.getProperty(Propertykey.SEVEN) != null) {
				retVal = AppConfig.mProperties.getProperty(Propertykey.SEVEN);
			} else {
				retVal = EnglishProperties.SEVEN;
			}
			break;
		case 8:
			if (AppConfig.mProperties != null
					&& AppConfig.mProperties.getProperty(Propertykey.EIGHT) != null) {
				retVal = AppConfig.mProperties.getProperty(Propertykey.EIGHT);
			} else {
				retVal = EnglishProperties.EIGHT;
			}
			break;
		case 9:
			if (AppConfig.mProperties != null
					&& AppConfig.mProperties.getProperty(Propertykey.NINE) != null) {
				retVal = AppConfig.mProperties.getProperty(Propertykey.NINE);
			} else {
				retVal = EnglishProperties.NINE;
			}
			break;
		case 10:
			if (AppConfig.mProperties != null
					&& AppConfig.mProperties.getProperty(Propertykey.TEN) != null) {
				retVal = AppConfig.mProperties.getProperty(Propertykey.TEN);
			} else {
				retVal = EnglishProperties.TEN;
			}
			break;

		default:
			break;
		}

		return retVal;

	}

	private ArrayList<ScnArray> getScnArray(String catContEdgeID) {
		// Lists a module's scenarios, each typed 5 with completion from isCompScn, followed by its
		// games, typed 12 with the fixed description "Game" and completion from isCompGame.
		// Returns null when the module has no scenarios, so games alone are never listed.
		ArrayList<ScnArray> scnArray = null;

		String whereClause = "catContEdgeID = \"" + catContEdgeID + "\"";
		ArrayList<BaseBean> scnList = mAppEngine.getInfoList(7, whereClause);
		if (scnList != null && scnList.size() > 0) {
			scnArray = new ArrayList<ScnArray>();
			int size = scnList.size();
			for (int i = 0; i < size; i++) {
				ScnArray mScnArray = new ScnArray();
				ScenarioBean mSBeanObj = (ScenarioBean) scnList.get(i);
				mScnArray.setUid(mSBeanObj.getScnEdgeID());
				mScnArray.setName(mSBeanObj.getName());
				// A missing or empty description falls back to the scenario name.
				if (mSBeanObj.getDesc() == null
						|| mSBeanObj.getDesc().length() <= 0) {
					mScnArray.setDesc(mSBeanObj.getName());
				} else {
					mScnArray.setDesc(mSBeanObj.getDesc());
				}
				mScnArray.setType(5);
				mScnArray.setIsComp(isCompScn(mSBeanObj.getScnEdgeID()));
				mScnArray.setAction(mSBeanObj.getAction());
				// Only an isLock value equal to "1" shows the buy option.
				if (mSBeanObj.getIsLock().equals("1")) {
					mScnArray.setShowBuyOption(true);
				} else {
					mScnArray.setShowBuyOption(false);
				}

				scnArray.add(mScnArray);
			}

			// Adding Game as a scenario
			whereClause = "catContEdgeID = \"" + catContEdgeID + "\"";
			ArrayList<BaseBean> gameList = mAppEngine.getInfoList(6,
					whereClause);
			if (gameList != null && gameList.size() > 0) {
				int gSize = gameList.size();
				for (int i = 0; i < gSize; i++) {
					ScnArray mScnArray = new ScnArray();
					GameBean mGBeanObj = (GameBean) gameList.get(i);
					mScnArray.setUid(mGBeanObj.getGameEdgeID());
					mScnArray.setName(mGBeanObj.getName());
					mScnArray.setDesc("Game");
					mScnArray.setType(12);
					mScnArray.setIsComp(isCompGame(mGBeanObj.getGameEdgeID()));

					scnArray.add(mScnArray);

				}
			} else {
				logError("Inside getConceptArray() : gameList is null.");
			}
		} else {
			logError("Inside getConceptArray() : scnList is null.");
		}
		return scnArray;
	}

	private int isCompGame(String gameEdgeId) {
		// Applies the same test as isCompAssesment, but passes the id through sqlValue.
		int retVal = 0;
		if (gameEdgeId == null) {
			logError("Inside isCompGame() : scnID is null.");
			return retVal;
		}
		String whereClause = "edgeID = " + sqlValue(gameEdgeId)
				+ " and isComplete = \"1\" AND package_code = \""
				+ ReleaseConstant.Static_Licence_Key + "\"";
		ArrayList<BaseBean> mMList = mAppEngine.getInfoList(17, whereClause);
		if (mMList != null && mMList.size() > 0)
			retVal = 1;

		return retVal;
	}

	// Get json string for all the vocabulary words of a module's games

	public String getGameWordJsonStr(String moduleID) {
		logDebug("Inside getGameWordJsonStr()");
		// Collects vocabulary words for the module by walking scenario, then exercise of catType
		// 8, then practice of catType 10, then rows fetched with id 12 by pracEdgeID. Null words
		// are skipped, and duplicates are kept in walk order. Scenarios without words still give
		// JSON with an empty word list, while no scenarios returns null.
		String jsonStr = null;
		String whereClause = "catContEdgeID = " + sqlValue(moduleID);

		ArrayList<BaseBean> scnList = mAppEngine.getInfoList(7, whereClause);
		if (scnList != null && scnList.size() > 0) {
			int size = scnList.size();
			ArrayList<String> mVWList = new ArrayList<String>();
			for (int i = 0; i < size; i++) {
				ScenarioBean mSBean = (ScenarioBean) scnList.get(i);
				if (mSBean != null) {
					whereClause = "scnEdgeID =\"" + mSBean.getScnEdgeID()
							+ "\"  and catType in(8) ";
					ArrayList<BaseBean> mEXList = mAppEngine.getInfoList(8,
							whereClause);
					if (mEXList != null && mEXList.size() > 0) {
						int exSize = mEXList.size();
						for (int j = 0; j < exSize; j++) {
							ExerciseBean mExBean = (ExerciseBean) mEXList
									.get(j);
							if (mExBean != null) {
								whereClause = "exEdgeID =\""
										+ mExBean.getExEdgeID()
										+ "\"  and catType in(10) ";
								ArrayList<BaseBean> mPList = mAppEngine
										.getInfoList(10, whereClause);
								if (mPList != null && mPList.size() > 0) {
									int pSize = mPList.size();
									for (int k = 0; k < pSize; k++) {
										PracticeBean mPBean = (PracticeBean) mPList
												.get(k);
										if (mPBean != null) {
											whereClause = "pracEdgeID =\""
													+ mPBean.getPracEdgeID()
													+ "\" ";
											ArrayList<BaseBean> mVList = mAppEngine
													.getInfoList(12,
															whereClause);
											if (mVList != null
													&& mVList.size() > 0) {
												int vSize = mVList.size();
												for (int l = 0; l < vSize; l++) {
													VocabularyBean mVBean = (VocabularyBean) mVList
															.get(l);
													if (mVBean != null
															&& mVBean.getWord() != null) {
														mVWList.add(mVBean
																.getWord());
													}
												}
											}

										}
									}

								}

							}
						}
					}
				}
			}
			GameWordArrayReq mGWAReq = new GameWordArrayReq();
			ObjectMapper mapper = new ObjectMapper();
			mGWAReq.setGameArray(mVWList);
			try {
				jsonStr = mapper.writeValueAsString(mGWAReq);
			} catch (JsonGenerationException e) {
				logError("Inside getGameWordJsonStr() : JsonGenerationException : "
						+ e);
			} catch (JsonMappingException e) {
				logError("Inside getGameWordJsonStr() : JsonMappingException : "
						+ e);
			} catch (IOException e) {
				logError("Inside getGameWordJsonStr() IOException : "
						+ e);
			}
			logDebug("Inside getGameWordJsonStr()");
		} else {
			logError("Inside getGameWordJsonStr() : scnList is null.");
		}
		return jsonStr;
	}

	public String getScnJsonStr(String moduleEdgeID, String scnID) {
		// Builds one chapter screen with a concept group of capType "6" and a practice group of
		// capType "8". Each group appears only when getContentArray returns a list for it. Both
		// ids must be non-null, and a missing module or scenario row returns an empty string.
		String scnJsonStr = "";
		if (moduleEdgeID == null || scnID == null) {
			logError("Inside getScnJsonStr() : moduleEdgeID is null.");
			return scnJsonStr;
		}
		ScnCatLogReq mSCLogReq = new ScnCatLogReq();
		String whereClause = "catContEdgeID =" + sqlValue(moduleEdgeID);
		ArrayList<BaseBean> mList = mAppEngine.getInfoList(4, whereClause);
		if (mList != null && mList.size() > 0) {
			String moduleName = ((CatLogContentBean) mList.get(0)).getName();
			mSCLogReq.setUid(moduleEdgeID);

			ArrayList<CAPArray> capArrayList = new ArrayList<CAPArray>();
			// To get scnname
			whereClause = "scnEdgeID =" + sqlValue(scnID);
			ArrayList<BaseBean> scnList = mAppEngine.getInfoList(7,
					whereClause);
			if (scnList != null && scnList.size() > 0) {
				// A blank scenario name becomes "NA" in the title, but the raw name is still
				// passed to getContentArray.
				String scnName = ((ScenarioBean) scnList.get(0)).getName();
				if (scnName != null && scnName.length() > 0) {
					mSCLogReq.setName(scnName);
				} else {
					mSCLogReq.setName("NA");
				}

				ArrayList<ContentArray> conContArr = getContentArray(scnID,
						scnName, 6);
				if (conContArr != null) {
					CAPArray conCapAObj = new CAPArray();
					if (AppConfig.mProperties != null
							&& AppConfig.mProperties
									.getProperty(Propertykey.SCN_PRAC_CONCEPT) != null) {
						conCapAObj
								.setName(AppConfig.mProperties
										.getProperty(Propertykey.SCN_PRAC_CONCEPT));
					} else {
						conCapAObj
								.setName(EnglishProperties.SCN_PRAC_CONCEPT);
					}
					conCapAObj.setUid(scnID);
					conCapAObj.setCapType("6");
					conCapAObj.setContentArray(conContArr);

					capArrayList.add(conCapAObj);
				}
				ArrayList<ContentArray> pracContArr = getContentArray(scnID,
						"Practice", 8);

				// Adding the read aloud activity as a component in chapter
				if (pracContArr != null) {
					// A Read Aloud item with uid scnID plus _rl and type 22 is added to the
					// practice group only. It counts as complete when the component lookup for
					// that uid returns a non-null list, or when rows fetched with id 29 show Time
					// above 30000 with isReview 1.
					ContentArray mCArray = new ContentArray();
					mCArray.setUid(scnID + "_rl");
					mCArray.setName("Read Aloud");
					mCArray.setDesc("");
					String wheresClause = "scnEdgeID = " + sqlValue(scnID)
							+ " and Time>30000 and isReview=1";
					ArrayList<BaseBean> mReadList = mAppEngine.getInfoList(29,
							wheresClause);
					whereClause = "component_edge_id = "
							+ sqlValue(scnID + "_rl");
					ArrayList<BaseBean> mCompList = mAppEngine
							.getInfoList(30, whereClause);
					if (mCompList != null
							|| (mReadList != null && mReadList.size() > 0))
						mCArray.setIsComp(1);
					else
						mCArray.setIsComp(0);

					mCArray.setType(22);
					pracContArr.add(mCArray);

					CAPArray pracCapAObj = new CAPArray();
					if (AppConfig.mProperties != null
							&& AppConfig.mProperties
									.getProperty(Propertykey.SCN_PRAC_PRACTICE) != null) {
						pracCapAObj
								.setName(AppConfig.mProperties
										.getProperty(Propertykey.SCN_PRAC_PRACTICE));
					} else {
						pracCapAObj
								.setName(EnglishProperties.SCN_PRAC_PRACTICE);
					}
					pracCapAObj.setUid(scnID);
					pracCapAObj.setCapType("8");
					pracCapAObj.setContentArray(pracContArr);
					capArrayList.add(pracCapAObj);
				}

				mSCLogReq.setCapArray(capArrayList);

				mSCLogReq
						.setBackground_color_text_color(AppConfig.BACKGROUND_COLOR_TEXT_COLOR);
				mSCLogReq
						.setComponent_icon_enable_bg_color(AppConfig.COMPONENT_ICON_ENABLE_BG_COLOR);
				mSCLogReq
						.setConcept_enable_icon_color(AppConfig.CONCEPT_ICON_COLOR);
				mSCLogReq.setQuiz_enable_icon_color(AppConfig.QUIZ_ICON_COLOR);

				mSCLogReq
						.setRolePlay_enable_icon_color(AppConfig.ROLEPLAY_ICON_COLOR);
				mSCLogReq
						.setVocab_enable_icon_color(AppConfig.VOCAB_ICON_COLOR);
				mSCLogReq.setRead_enable_icon_color(AppConfig.READ_ICON_COLOR);
				mSCLogReq
						.setDisable_icon_bg_Color(AppConfig.CHAPTER_COMPONENT_ICON_DISABLE_BG_COLOR);
				mSCLogReq
						.setDisable_icon_color(AppConfig.CHAPTER_COMPONENT_ICON_DISABLE_COLOR);

				SharedPreferences sp = mContext.getSharedPreferences(
						"MyPreferences", Context.MODE_PRIVATE);
				// The chapter background is read from MyPreferences under the course code plus
				// _BG, so a code of EN01 reads EN01_BG. A missing value becomes an empty string.
				String background = sp.getString(AppConfig.COURSE_CODE + "_BG",
						null);
				if (background != null)
					mSCLogReq.setChapter_background(background);
				else
					mSCLogReq.setChapter_background("");


				ObjectMapper mapper = new ObjectMapper();
				try {
					scnJsonStr = mapper.writeValueAsString(mSCLogReq);
				} catch (JsonGenerationException e) {
					logError("Inside getScnJsonStr() : JsonGenerationException : "
							+ e);
				} catch (JsonMappingException e) {
					logError("Inside getScnJsonStr() : JsonMappingException : "
							+ e);
				} catch (IOException e) {
					logError("Inside getScnJsonStr() IOException : "
							+ e);
				}
				logDebug("Exit getScnJsonStr()");
			} else {
				logError("Inside getScnJsonStr() : scnList is null.");
			}
		} else {
			logError("Inside getScnJsonStr() : mList is null.");
		}

		return scnJsonStr;
	}

	private ArrayList<ContentArray> getContentArray(String scnID, String sName,
			int catType) {
		// Turns a scenario's exercises of one catType into content items. For 8, each exercise's
		// practices of catType 8, 10 or 11 become items. For 7, the exercises themselves become
		// items, with completion from isCompActivity. For 6, they are complete when a component
		// row exists or the bean is flagged. Returns null when no exercise matches, and also when
		// any practice exercise has no practices, dropping items already collected.
		ArrayList<ContentArray> contArray = new ArrayList<ContentArray>();
		if (scnID == null || scnID.length() < 0) {
			logError("Inside getContentArray() : scnID is null.");
			return null;
		}
		String whereClause = "scnEdgeID =" + sqlValue(scnID) + "  and catType in("
				+ catType + ") ";
		ArrayList<BaseBean> mEXList = mAppEngine.getInfoList(8, whereClause);
		if (mEXList != null && mEXList.size() > 0) {
			int size = mEXList.size();

			for (int i = 0; i < size; i++) {
				ExerciseBean mEBean = (ExerciseBean) mEXList.get(i);
				if (mEBean != null) {
					// Practice Catalog(excerise parent)
					if (8 == catType) {

						whereClause = "exEdgeID =\"" + mEBean.getExEdgeID()
								+ "\"  and catType in(" + catType
								+ ",10,11) ";
						ArrayList<BaseBean> mPList = mAppEngine.getInfoList(10,
								whereClause);
						if (mPList == null || mPList.size() <= 0) {
							logError("Inside getContentArray() : mPList is null.");
							return null;
						}
						int pSize = mPList.size();
						for (int j = 0; j < pSize; j++) {
							PracticeBean mPBean = (PracticeBean) mPList
									.get(j);
							whereClause = "component_edge_id = "
									+ "\""
									+ mPBean.getPracEdgeID() + "\"";
							ArrayList<BaseBean> mCompList = mAppEngine
									.getInfoList(30, whereClause);

							if (mPBean != null) {
								if (mPBean.getCatType() == 8) {
									ContentArray mCArray = new ContentArray();
									mCArray.setUid(mPBean.getPracEdgeID());
									mCArray.setName(mPBean.getName());
									mCArray.setDesc("");
									// isComp is 0 only when the component lookup returns null and
									// the bean's own flag is false, so either source alone marks
									// the item complete.
									mCArray.setIsComp(mCompList == null
											&& !mPBean.isComp() ? 0 : 1);
									mCArray.setType(mPBean.getCatType());
									contArray.add(mCArray);

								} else if (mPBean.getCatType() == 10) {
									ContentArray mCArray = new ContentArray();
									mCArray.setUid(mPBean.getPracEdgeID());
									mCArray.setName(mPBean.getName());
									mCArray.setDesc("");
									mCArray.setIsComp(mCompList == null
											&& !mPBean.isComp() ? 0 : 1);
									mCArray.setType(mPBean.getCatType());
									contArray.add(mCArray);

								} else if (mPBean.getCatType() == 11) {
									ContentArray mCArray = new ContentArray();
									mCArray.setUid(mPBean.getPracEdgeID());
									mCArray.setName(mPBean.getName());
									mCArray.setDesc("");
									mCArray.setIsComp(mCompList == null
											&& !mPBean.isComp() ? 0 : 1);
									mCArray.setType(mPBean.getCatType());
									contArray.add(mCArray);

								}
							}
						}

					}

					// Activity Catalog
					else if (7 == catType) {
						ContentArray mCArray = new ContentArray();
						mCArray.setUid(mEBean.getExEdgeID());
						mCArray.setName(mEBean.getName());
						if (mEBean.getDesc() == null) {
							mCArray.setDesc("");
						} else {
							mCArray.setDesc(mEBean.getDesc());
						}
						mCArray.setIsComp(isCompActivity(mEBean.getExEdgeID()));
						mCArray.setType(mEBean.getCatType());
						contArray.add(mCArray);
					}
					// Concepts

					else if (6 == catType) {

						whereClause = "component_edge_id = "
								+ "\""
								+ mEBean.getExEdgeID() + "\"";
						ArrayList<BaseBean> mCompList = mAppEngine.getInfoList(
								30, whereClause);

						ContentArray mCArray = new ContentArray();
						mCArray.setUid(mEBean.getExEdgeID());
						mCArray.setName(mEBean.getName());
						if (mEBean.getDesc() == null) {
							mCArray.setDesc("");
						} else {
							mCArray.setDesc(mEBean.getDesc());
						}

						if (mCompList == null && !mEBean.isComp()) {
							mCArray.setIsComp(0);
						} else {
							mCArray.setIsComp(1);
						}
						mCArray.setType(mEBean.getCatType());
						contArray.add(mCArray);
					}

				}
			}
		} else {
			logError("Inside getContentArray() : mEXList is null.");
			contArray = null;
		}
		return contArray;
	}

	private int isCompConcept(String edgeID) {
		// Unlike isCompActivity, any tracking row for the id and licence key counts here, with no
		// trackType or isComplete filter.
		int retVal = 0;
		if (edgeID == null) {
			logError("Inside isCompConcept() : edgeID is null.");
			return retVal;
		}

		String whereClause = "edgeID = \"" + edgeID
				+ "\" AND package_code = \""
				+ ReleaseConstant.Static_Licence_Key + "\"";

		ArrayList<BaseBean> mCTList = mAppEngine.getInfoList(17, whereClause);

		if (mCTList != null && mCTList.size() > 0) {
			retVal = 1;
		}
		return retVal;
	}

	private int isCompActivity(String edgeID) {
		// Requires a tracking row with trackType 7 and isComplete 1 under the static licence key.
		int retVal = 0;
		if (edgeID == null) {
			logError("Inside isCompActivity() : edgeID is null.");
			return retVal;
		}
		String whereClause = "edgeID = \""
				+ edgeID
				+ "\" and trackType = \"7\" and isComplete = \"1\" AND package_code = \""
				+ ReleaseConstant.Static_Licence_Key
				+ "\"";
		ArrayList<BaseBean> mATList = mAppEngine.getInfoList(17, whereClause);
		if (mATList != null && mATList.size() > 0) {
			retVal = 1;
		}

		return retVal;
	}

	// A scenario practice is complete when watch, enact and review are all tracked
	private int isCompScnPractice(PracticeBean mPBean) {
		// The three lookups run in the order watch, enact, review and stop at the first that finds
		// no rows. None of them filters on isComplete, so any tracking row for each id is enough.
		int retVal = 0;
		if (mPBean == null) {
			logError("Inside isCompScnPractice() : mPBean is null.");
			return retVal;
		}

		String whereClause = "edgeID = \"" + mPBean.getWatchEdgeID()
				+ "\" AND package_code = \""
				+ ReleaseConstant.Static_Licence_Key
				+ "\"";
		ArrayList<BaseBean> mWTList = mAppEngine.getInfoList(17, whereClause);

		if (mWTList == null || mWTList.size() <= 0) {
			return retVal;
		}

		whereClause = "edgeID = \"" + mPBean.getEnactEdgeID()
				+ "\" AND package_code = \""
				+ ReleaseConstant.Static_Licence_Key
				+ "\"";
		ArrayList<BaseBean> mESTList = mAppEngine.getInfoList(17, whereClause);
		if (mESTList == null || mESTList.size() <= 0) {
			return retVal;
		}

		whereClause = "edgeID = \"" + mPBean.getReviewEdgeID()
				+ "\" AND package_code = \""
				+ ReleaseConstant.Static_Licence_Key
				+ "\"";
		ArrayList<BaseBean> mRTList = mAppEngine.getInfoList(17, whereClause);
		if (mRTList == null || mRTList.size() <= 0) {
			return retVal;
		}

		return 1;
	}

	private int isCompVocabPractice(String pracEdgeID) {
		// Follows the same rule as the vocabulary branch of isCompScn: the total word rows and the
		// rows with isComp 1 must both be non-empty and equal in number.
		int retVal = 0;
		if (pracEdgeID == null) {
			logError("Inside isCompVocabPractice() : pracEdgeID is null.");
			return retVal;
		}
		// Check in vocabulary component table
		String whereClause = "edgeID =" + "\"" + pracEdgeID + "\"";
		ArrayList<BaseBean> mVFList = mAppEngine.getInfoList(13, whereClause);
		whereClause = "edgeID =" + "\"" + pracEdgeID + "\""
				+ " and isComp = \"1\"";
		ArrayList<BaseBean> mVCList = mAppEngine.getInfoList(13, whereClause);
		if (mVFList != null && mVFList.size() > 0 && mVCList != null
				&& mVCList.size() > 0) {
			if (mVFList.size() == mVCList.size())
				retVal = 1;
			else
				retVal = 0;
		} else
			retVal = 0;
		return retVal;
	}

	private int isCompMcqPractice(String pracEdgeID) {
		// Check in tracking component table
		int retVal = 0;
		if (pracEdgeID == null) {
			logError("Inside isCompVocabPractice() : pracEdgeID is null.");
			return retVal;
		}
		String whereClause = "edgeID = \"" + pracEdgeID
				+ "\" AND package_code = \""
				+ ReleaseConstant.Static_Licence_Key
				+ "\"";
		ArrayList<BaseBean> mMTList = mAppEngine.getInfoList(17, whereClause);
		if (mMTList != null && mMTList.size() > 0) {
			retVal = 1;
		}

		return retVal;
	}

	public String getVPracWordJsonStr(String exerciseID) {
		// Lists the word rows of the practice, fetched with id 13 by edgeID, as uid, word and
		// status. Words not flagged complete get status -1, and the rest get a band from
		// getVocabPracStatus. Returns null for a null id, for no rows, or on a serialization
		// failure.
		logDebug("Inside getVPracWordJsonStr()");
		String retJsonStr = null;

		if (exerciseID == null) {
			logError("Inside getVPracWordJsonStr() : exerciseID is null.");
			return retJsonStr;
		}

		String whereClause = "edgeID = " + sqlValue(exerciseID);
		ArrayList<BaseBean> mVList = mAppEngine.getInfoList(13, whereClause);

		if (mVList != null && mVList.size() > 0) {
			VocabWordListReq mVWListReq = new VocabWordListReq();
			ArrayList<VocabPracticeWord> vocabArray = new ArrayList<VocabPracticeWord>();
			int size = mVList.size();
			for (int i = 0; i < size; i++) {
				VocabWordBean mVocabObj = (VocabWordBean) mVList.get(i);
				if (mVocabObj != null) {
					VocabPracticeWord mVPWord = new VocabPracticeWord();
					mVPWord.setWordName(mVocabObj.getWord());
					mVPWord.setUid(mVocabObj.getVocabWordID());
					if (mVocabObj.isComp()) {
						mVPWord.setStatus(getVocabPracStatus(mVocabObj));
					} else {
						// Not attempted
						mVPWord.setStatus(-1);
					}
					vocabArray.add(mVPWord);
				}
			}
			mVWListReq.setVocabArray(vocabArray);
			ObjectMapper mapper = new ObjectMapper();
			try {
				retJsonStr = mapper.writeValueAsString(mVWListReq);
			} catch (JsonGenerationException e) {
				logError("Inside getVPracWordJsonStr() : JsonGenerationException : "
						+ e);
			} catch (JsonMappingException e) {
				logError("Inside getVPracWordJsonStr() : JsonMappingException : "
						+ e);
			} catch (IOException e) {
				logError("Inside getVPracWordJsonStr() IOException : "
						+ e);
			}
			logDebug("Exit getVPracWordJsonStr()");
		} else {
			logError("Inside getVPracWordJsonStr() : mVList is null.");
		}
		return retJsonStr;
	}

	private int getVocabPracStatus(VocabWordBean mVocabObj) {
		// Re-reads the word by vocabWordID and returns 3 when it has no recorded audio path or a
		// score of 0. Otherwise the score picks a band: 1 to 50 gives 0, 51 to 60 gives 1, and
		// above 60 gives 2. A missing row returns -1.
		logDebug("Inside getVocabPracStatus()");
		int retVal = -1;
		if (mVocabObj == null) {
			logError("Inside getVocabPracStatus() : mVocabObj is null.");
			return retVal;
		}

		String whereClause = "vocabWordID  = \""
				+ mVocabObj.getVocabWordID() + "\"";
		ArrayList<BaseBean> mVWordList = mAppEngine.getInfoList(13,
				whereClause);

		if (mVWordList != null && mVWordList.size() > 0) {
			VocabWordBean mVWordObj = (VocabWordBean) mVWordList.get(0);
			if (mVWordObj == null) {
				logError("Inside getVocabPracStatus() : mVWordObj is null.");
				return retVal;
			} else {
				// Attempted
				retVal = 3;
				// Without a recording the word stays as merely attempted
				if (mVWordObj.getRecWordAudioPath() == null)
					logError("Inside getVocabPracStatus() : getRecWordAudioPath()  is null.");
				else {

					// The sign is dropped before banding, so a stored -55 is treated as 55 and
					// returns 1.
					int score = mVWordObj.getPscore();
					if (score < 0) {
						score = -score;
					}
					if (score == 0)
						retVal = 3;
					else if (score > 0 && score <= 50) {
						retVal = 0;
					} else if (score > 50 && score <= 60) {
						retVal = 1;
					} else
						retVal = 2;

					logDebug("Inside getVocabPracStatus()");
				}
			}
		} else {
			logError("Inside getVocabPracStatus() : mVWordList is null.");
		}

		return retVal;
	}

	public String getMcqJsonStr(String pracEdgeID) {
		// Builds the launch request for an MCQ practice in the same way as getAssesmentJsonStr,
		// adding MAX_MCQ_MARKS and an empty name. It needs the practice row with catType "11" and
		// its data file, and each missing piece logs and returns null.
		logDebug("Inside getMcqJsonStr()");
		String jsonStr = null;
		if (pracEdgeID == null) {
			logError("Inside getMcqJsonStr() : pracEdgeID is null.");
			return jsonStr;
		}
		ArrayList<BaseBean> mLogin = mAppEngine.getInfoList(0, null);
		if (mLogin == null || mLogin.size() <= 0) {
			logError("Inside getMcqJsonStr() : mLogin is null.");
			return jsonStr;
		}
		UserInfoBean mUIBean = (UserInfoBean) mLogin.get(0);
		if (mUIBean == null) {
			logError("Inside getMcqJsonStr() : mUIBean is null.");
			return jsonStr;
		} else {
			String whereClause = "pracEdgeID = " + sqlValue(pracEdgeID)
					+ " and catType = \"11\"";
			ArrayList<BaseBean> mPList = mAppEngine.getInfoList(10,
					whereClause);
			if (mPList == null || mPList.size() <= 0) {
				logError("Inside getMcqJsonStr() : mPList is null.");
				return jsonStr;
			} else {
				PracticeBean mPBean = (PracticeBean) mPList.get(0);
				if (mPBean == null) {
					logError("Inside getMcqJsonStr() : mPBean is null.");
					return jsonStr;
				} else {
					AssesmentReq mAssReq = new AssesmentReq();
					if (StateMachine.mCurActivity != null)
						mAssReq.setDpi(StateMachine.mCurActivity
								.getDPILabel());
					mAssReq.setUserName(mUIBean.getLoginid());
					mAssReq.setPassword(mUIBean.getPassword());
					mAssReq.setToken(AppEngine.token);
					mAssReq.setMax_mcq_marks(AppConfig.MAX_MCQ_MARKS);
					mAssReq.setName("");
					mAssReq.setEdgeId(pracEdgeID);

					String inputFile;
					File file = new File(AppConfig.SDCARD_ROOTPATH
							+ mPBean.getData());
					if (!file.exists()) {
						logError("Inside getMcqJsonStr() : "
								+ file.getAbsolutePath() + " not found.");
						return jsonStr;
					} else {
						inputFile = file.getAbsolutePath();

						String outPutFile = null;
						// Decrypt the content into a temporary file
						if (ReleaseConstant.APP_CONTENT_ENC) {
							// Decryption writes temp_ plus the file name into the same folder, and
							// the request points at that copy. An IOException returns null.
							outPutFile = file.getParent() + File.separator
									+ "temp_" + file.getName();
							try {
								FileEncDec mFDec = new FileEncDec(inputFile,
										outPutFile);
								mFDec.decrypt();
							} catch (IOException e) {
								logError("Inside getMcqJsonStr() : IOException : "
										+ e);
								return jsonStr;
							}
							mAssReq.setPath(outPutFile);
						} else {
							mAssReq.setPath(inputFile);
						}
					}

					ObjectMapper mapper = new ObjectMapper();
					try {
						jsonStr = mapper.writeValueAsString(mAssReq);
					} catch (JsonGenerationException e) {
						logError("Inside getMcqJsonStr() : JsonGenerationException : "
								+ e);
					} catch (JsonMappingException e) {
						logError("Inside getMcqJsonStr() : JsonMappingException : "
								+ e);
					} catch (IOException e) {
						logError("Inside getMcqJsonStr() IOException : "
								+ e);
					}
					logDebug("Exit getMcqJsonStr()");
				}
			}
		}
		return jsonStr;
	}

	public String getInsructionJsonStr(String pracEdgeID) {
		// Reports three steps for a practice, with uids "13", "14" and "15" and localized names.
		// Watch is complete when a tracking row for the watch id has trackType 13 and isComplete
		// 1. Enact is complete when isRecordComplete holds, and review only when both
		// isRecordComplete and isReviewComplete hold.
		String jsonStr = null;
		if (pracEdgeID == null) {
			logError("Inside getInsructionJsonStr() : pracEdgeID is null.");
			return jsonStr;
		}

		String whereClause = "pracEdgeID = " + sqlValue(pracEdgeID);
		ArrayList<BaseBean> mPList = mAppEngine.getInfoList(10, whereClause);
		if (mPList == null || mPList.size() <= 0) {
			logError("Inside getInsructionJsonStr() : pracEdgeID is null.");
			return jsonStr;
		}

		PracticeBean mPBean = (PracticeBean) mPList.get(0);
		if (mPBean == null) {
			logError("Inside getInsructionJsonStr() : pracEdgeID is null.");
			return jsonStr;
		}
		ObjectMapper mapper = new ObjectMapper();
		InstructionReq mInstReq = new InstructionReq();
		ArrayList<Instruction> mInstList = new ArrayList<Instruction>();
		whereClause = "edgeID = \""
				+ mPBean.getWatchEdgeID()
				+ "\" and trackType = \"13\" and isComplete = \"1\" AND package_code = \""
				+ ReleaseConstant.Static_Licence_Key + "\"";

		ArrayList<BaseBean> mWTList = mAppEngine.getInfoList(17, whereClause);
		Instruction watchInst = new Instruction();
		watchInst.setUid("13");
		if (AppConfig.mProperties != null
				&& AppConfig.mProperties
						.getProperty(Propertykey.INSTRUCTION_WATCH) != null) {
			watchInst.setName(AppConfig.mProperties
					.getProperty(Propertykey.INSTRUCTION_WATCH));
		} else {
			watchInst.setName(EnglishProperties.INSTRUCTION_WATCH);
		}
		if (mWTList != null && mWTList.size() > 0)
			watchInst.setIsComplete(1);
		else
			watchInst.setIsComplete(0);
		mInstList.add(watchInst);

		Instruction enactScnInst = new Instruction();
		enactScnInst.setUid("14");

		isRecordComplete(pracEdgeID);
		if (AppConfig.mProperties != null
				&& AppConfig.mProperties
						.getProperty(Propertykey.INSTRUCTION_ENACT) != null) {
			enactScnInst.setName(AppConfig.mProperties
					.getProperty(Propertykey.INSTRUCTION_ENACT));
		} else {
			enactScnInst.setName(EnglishProperties.INSTRUCTION_ENACT);
		}
		enactScnInst
				.setIsComplete(isRecordComplete(pracEdgeID) ? 1 : 0);
		mInstList.add(enactScnInst);

		Instruction reviewInst = new Instruction();
		reviewInst.setUid("15");
		if (AppConfig.mProperties != null
				&& AppConfig.mProperties
						.getProperty(Propertykey.INSTRUCTION_REVIEW) != null) {
			reviewInst.setName(AppConfig.mProperties
					.getProperty(Propertykey.INSTRUCTION_REVIEW));
		} else {
			reviewInst.setName(EnglishProperties.INSTRUCTION_REVIEW);
		}
		reviewInst
				.setIsComplete((isRecordComplete(pracEdgeID) && isReviewComplete(pracEdgeID)) ? 1
						: 0);
		mInstList.add(reviewInst);

		mInstReq.setInstruction(mInstList);

		try {
			jsonStr = mapper.writeValueAsString(mInstReq);
		} catch (JsonGenerationException e) {
			logError("Inside getInsructionJsonStr() : JsonGenerationException : "
					+ e);
		} catch (JsonMappingException e) {
			logError("Inside getInsructionJsonStr() : JsonMappingException : "
					+ e);
		} catch (IOException e) {
			logError("Inside getInsructionJsonStr() IOException : "
					+ e);
		}
		logDebug("Exit getInsructionJsonStr()");

		return jsonStr;
	}

	// Recording is complete when no answer of the practice lacks both audio and video
	private boolean isRecordComplete(String mPrecEdgeId) {
		// Only conversation units of catType 8 for the practice are checked, and when none are
		// found the result is true. The first unit with an answer row whose recAudioPath and
		// recVideoPath are both null makes the result false.
		String whereClause = "pracEdgeID = " + sqlValue(mPrecEdgeId)
				+ " and catType= 8";
		ArrayList<BaseBean> mbaseBeanList = mAppEngine.getInfoList(11,
				whereClause);
		boolean isRecordingComplete = true;
		if (mbaseBeanList != null && mbaseBeanList.size() > 0) {
			for (int i = 0; i < mbaseBeanList.size(); i++) {
				ConversationBean mCon = (ConversationBean) mbaseBeanList
						.get(i);
				whereClause = "convUnitID = \"" + mCon.getConvUnitID()
						+ "\" and recAudioPath IS NULL and recVideoPath IS NULL";
				ArrayList<BaseBean> mAList = mAppEngine.getInfoList(15,
						whereClause);
				if (mAList != null && mAList.size() > 0) {
					isRecordingComplete = false;
					break;
				}
			}
		}
		return isRecordingComplete;
	}

	private boolean isReviewComplete(String mPrecEdgeId) {
		// Every answer row and question row under every conversation unit of catType 8 must report
		// isComplete. The first incomplete row ends both loops with false, and a practice with no
		// units returns true.
		String whereClause = "pracEdgeID = " + sqlValue(mPrecEdgeId)
				+ " and catType= 8";
		ArrayList<BaseBean> mbaseBeanList = mAppEngine.getInfoList(11,
				whereClause);
		boolean isReviewComplete = true;
		if (mbaseBeanList != null && mbaseBeanList.size() > 0) {
			for (int i = 0; i < mbaseBeanList.size(); i++) {
				ConversationBean mCon = (ConversationBean) mbaseBeanList
						.get(i);
				whereClause = "convUnitID = \"" + mCon.getConvUnitID() + "\"";
				ArrayList<BaseBean> mAList = mAppEngine.getInfoList(15,
						whereClause);
				if (mAList != null && mAList.size() > 0) {
					for (int k = 0; k < mAList.size(); k++) {
						AnswerBean mTemp = (AnswerBean) mAList.get(k);
						if (!mTemp.isComplete()) {
							isReviewComplete = false;
							break;
						}
					}
				}

				whereClause = "convUnitID = \"" + mCon.getConvUnitID() + "\"";
				ArrayList<BaseBean> mQList = mAppEngine.getInfoList(14,
						whereClause);
				if (mQList != null && mQList.size() > 0) {
					for (int k = 0; k < mQList.size(); k++) {
						QuestionBean mTemp = (QuestionBean) mQList.get(k);
						if (!mTemp.isComplete()) {
							isReviewComplete = false;
							break;
						}
					}
				}
				if (isReviewComplete == false) {
					break;
				}
			}
		}
		return isReviewComplete;
	}


	public String getMcqDashBoardJsonStr() {
		// Lists every MCQ practice (catType 11) under exercises of catType 8 across all scenarios.
		// Each is named with the localized practice label plus a number word and scored by
		// getTestScore. Returns null when there are no scenarios or no MCQ practice at all.
		logDebug("Inside getMcqDashBoardJsonStr()");
		String jsonStr = null;
		ArrayList<BaseBean> mScnList = mAppEngine.getInfoList(7, null);
		if (mScnList == null || mScnList.size() <= 0) {
			logError("Inside getMcqDashBoardJsonStr() : mScnList is null.");
			return jsonStr;
		}
		int pracCount = 0;
		String practice;
		int size = mScnList.size();
		ArrayList<McqDashBoardArray> mMDBArray = new ArrayList<McqDashBoardArray>();
		for (int i = 0; i < size; i++) {
			ScenarioBean mSBean = (ScenarioBean) mScnList.get(i);
			if (mSBean == null) {
				continue;
			}
			// pracCount advances for every non-null scenario, even one without MCQs, so the number
			// is the scenario's position. An MCQ in the third scenario gets the word for three
			// even if the first two had none, two MCQs in one scenario share a label, and past ten
			// the word is empty.
			pracCount++;
			String whereClause = "scnEdgeID =\"" + mSBean.getScnEdgeID()
					+ "\"  and catType in(8) ";
			ArrayList<BaseBean> mEXList = mAppEngine.getInfoList(8,
					whereClause);
			if (mEXList == null || mEXList.size() <= 0) {
				continue;
			}

			int exSize = mEXList.size();
			for (int j = 0; j < exSize; j++) {
				ExerciseBean mEBean = (ExerciseBean) mEXList.get(j);
				if (mEBean == null) {
					continue;
				} else {

					whereClause = "exEdgeID =\"" + mEBean.getExEdgeID()
							+ "\"  and catType in(11) ";
					ArrayList<BaseBean> mPList = mAppEngine.getInfoList(10,
							whereClause);
					if (mPList == null || mPList.size() <= 0) {
						continue;
					}

					int pSize = mPList.size();
					for (int k = 0; k < pSize; k++) {
						PracticeBean mPBean = (PracticeBean) mPList.get(k);
						if (mPBean == null) {
							continue;
						} else if (mPBean.getCatType() == 11) {
							McqDashBoardArray mDBAObj = new McqDashBoardArray();
							if (AppConfig.mProperties != null
									&& AppConfig.mProperties
											.getProperty(Propertykey.SCN_PRAC_PRACTICE) != null) {
								practice = AppConfig.mProperties
										.getProperty(Propertykey.SCN_PRAC_PRACTICE);
							} else {
								practice = EnglishProperties.SCN_PRAC_PRACTICE;
							}

							mDBAObj.setName(practice + " "
									+ getConvNoInDiffLang(pracCount));
							mDBAObj.setPracticeName(mPBean.getName());
							mDBAObj.setDesc(mPBean.getDesc());
							mDBAObj.setScnEdgeID(mSBean.getScnEdgeID());
							mDBAObj.setType(11);
							mDBAObj.setUid(mPBean.getPracEdgeID());
							mDBAObj.setScore(getTestScore(mPBean
									.getPracEdgeID()));

							mMDBArray.add(mDBAObj);
						}
					}
				}
			}
		}
		if (mMDBArray.size() <= 0) {
			logError("Inside getMcqDashBoardJsonStr() : mScnList is null.");
			return jsonStr;
		}
		McqDashBoardReq mDDReq = new McqDashBoardReq();
		mDDReq.setMcq(mMDBArray);
		ObjectMapper mapper = new ObjectMapper();
		try {
			jsonStr = mapper.writeValueAsString(mDDReq);
		} catch (JsonGenerationException e) {
			logError("Inside getMcqDashBoardJsonStr() : JsonGenerationException : "
					+ e);
		} catch (JsonMappingException e) {
			logError("Inside getMcqDashBoardJsonStr() : JsonMappingException : "
					+ e);
		} catch (IOException e) {
			logError("Inside getMcqDashBoardJsonStr() IOException : "
					+ e);
		}
		logDebug("Exit getMcqDashBoardJsonStr()");
		return jsonStr;
	}

	private float getTestScore(String mcqEdgeID) 
	{
		// Takes usageScore from the first row fetched with id 18 whose trackType is 11 and cuts it
		// to a whole number, so 82.6 becomes 82.0. No row gives 0.
		float score = 0;// mcq performance
		String whereClause = "edgeID = \"" + mcqEdgeID
				+ "\" and trackType = \"11\"";
		ArrayList<BaseBean> mMaxMcqEdgeList = mAppEngine.getInfoList(18,
				whereClause);
		if (mMaxMcqEdgeList != null && mMaxMcqEdgeList.size() > 0) {
			TrackingBean mTBean = (TrackingBean) mMaxMcqEdgeList.get(0);
			if (mTBean != null) {
				score = (int) mTBean.getUsageScore();
			}
		}
		return score;
	}

	public String getMcqCatalogJsonStr() {
		// Serializes an empty Java string, which Jackson writes as a quoted empty JSON string,
		// that is, two quote characters.
		logDebug("Inside getMcqCatalogJsonStr()");
		String jsonStr = null;
		ObjectMapper mapper = new ObjectMapper();
		try {
			jsonStr = mapper.writeValueAsString("");
		} catch (JsonGenerationException e) {
			logError("Inside getMcqCatalogJsonStr() : JsonGenerationException : "
					+ e);
		} catch (JsonMappingException e) {
			logError("Inside getMcqCatalogJsonStr() : JsonMappingException : "
					+ e);
		} catch (IOException e) {
			logError("Inside getMcqCatalogJsonStr() IOException : "
					+ e);
		}
		logDebug("Exit getMcqCatalogJsonStr()");
		return jsonStr;
	}

	public String getMcqPracticeJsonStr(String edgeID) {
		// Gives the same output as getMcqCatalogJsonStr for any non-null id, without using the id.
		// A null id returns null.
		logDebug("Inside getMcqCatalogJsonStr()");
		String jsonStr = null;
		if (edgeID == null) {
			logError("Inside getMcqJsonStr() : edgeID is null.");
			return jsonStr;

		}

		ObjectMapper mapper = new ObjectMapper();
		try {
			jsonStr = mapper.writeValueAsString("");
		} catch (JsonGenerationException e) {
			logError("Inside getMcqJsonStr() : JsonGenerationException : "
					+ e);
		} catch (JsonMappingException e) {
			logError("Inside getMcqJsonStr() : JsonMappingException : "
					+ e);
		} catch (IOException e) {
			logError("Inside getMcqJsonStr() IOException : " + e);
		}
		logDebug("Exit getMcqCatalogJsonStr()");
		return jsonStr;
	}



}
