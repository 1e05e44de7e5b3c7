package com.selrivia.practiceapp.appengine;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import com.selrivia.practiceapp.adurobeans.AduroLoginResp;
import com.selrivia.practiceapp.adurobeans.RegistrationReq;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.beans.AnswerBean;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.ConversationBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.QuestionBean;
import com.selrivia.practiceapp.beans.TextSegmentBean;
import com.selrivia.practiceapp.beans.UserInfoBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.network.Connectivity;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.network.NetworkResponse;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.ui.BaseUI;
import com.selrivia.practiceapp.xmlhandler.Conversation;
import com.selrivia.practiceapp.xmlhandler.ConversationUnit;
import com.selrivia.practiceapp.xmlhandler.RenderClick;
import com.selrivia.practiceapp.xmlhandler.RenderText;
import com.selrivia.practiceapp.xmlhandler.RenderUnitData;
import com.selrivia.practiceapp.xmlhandler.TextSegment;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

public class AppEngine {
	// Agent engine object...
	public static AppEngine mAppEngine = null;

	public static Network mNetwork = null;

	// Handler obj...
	public Handler mAppEngHandler = null;

	public String loginId = "";
	public String password = "";

	// Context object..
	private 	Context mContext = null;

	/**Internal Thread which used for background operations..*/
	public class LoopThread extends Thread {

		/**
		 * This method is  used for preregistration.
		 * @param mRegReq 
		 */

		private void Preregistration(RegistrationReq mRegReq) {
			logDebug("Inside registration()");

			EngineResponse engResp = new EngineResponse();

			if (mRegReq == null) {
				logError("Inside registration() : mRegReq obj is null.");
				// Each failure still notifies what 59 with arg2 -1, so the UI always gets one
				// reply per call.
				engResp.respCode = -10001;
				BaseUI.notifyUI(59, -1,
						engResp);
				return;
			}

			if (mNetwork == null) {
				logError("Inside registration() : mNetwork obj is null.");
				engResp.respCode = -10001;
				BaseUI.notifyUI(59, -1,
						engResp);
				return;
			}

			if (!mNetwork.isNetworkAvailable()) {
				logError("Inside registration() : Network is not Available.");
				engResp.respCode = -10007;
				BaseUI.notifyUI(59, -1,
						engResp);
				return;
			}

			ObjectMapper mapper = new ObjectMapper();

			try {

				String reqStr = mapper.writeValueAsString(mRegReq);
				logDebug("Inside registration() : reqStr :" + reqStr);

				NetworkResponse netResp = mNetwork.sendServerReq(
						"service.php", reqStr);

				// Only the raw response string is passed on; respCode is left at its default and
				// the body is not parsed.
				engResp.mObject = netResp.respStr;

				BaseUI.notifyUI(59, -1,
						engResp);
				
				System.out.println("sdsdsds");


			} catch (JsonGenerationException e) {
				logError("Inside registration() : JsonGenerationException : "
						+ e);
				// Serialization and IO errors all report -10024 here, while registration() reports
				// IO errors as -10025.
				engResp.respCode = -10024;
				BaseUI.notifyUI(59, -1,
						engResp);
			} catch (JsonMappingException e) {
				logError("Inside registration() : JsonMappingException : " + e);
				engResp.respCode = -10024;
				BaseUI.notifyUI(59, -1,
						engResp);
			} catch (IOException e) {
				logError("Inside registration() : IOException : " + e);
				engResp.respCode = -10024;
				BaseUI.notifyUI(59, -1,
						engResp);
			}

			logDebug("Exit registration()");
		}
		/**
		 * This method is  used for registration.
		 * @param mRegReq 
		 */
		private void registration(RegistrationReq mRegReq) {
			logDebug("Inside registration()");

			EngineResponse engResp = new EngineResponse();

			// mRegReq is dereferenced here before the null check below, so a null request throws
			// instead of reaching the -10001 notification.
			loginId = mRegReq.getParam().getUser_sso_id();

			password = mRegReq.getParam().getPassword();

			if (mRegReq == null) {
				logError("Inside registration() : mRegReq obj is null.");
				engResp.respCode = -10001;
				BaseUI.notifyUI(20, -1,
						engResp);
				return;
			}

			if (mNetwork == null) {
				logError("Inside registration() : mNetwork obj is null.");
				engResp.respCode = -10001;
				BaseUI.notifyUI(20, -1,
						engResp);
				return;
			}

			if (!mNetwork.isNetworkAvailable()) {
				logError("Inside registration() : Network is not Available.");
				engResp.respCode = -10007;
				BaseUI.notifyUI(20, -1,
						engResp);
				return;
			}
			
			

			ObjectMapper mapper = new ObjectMapper();
			AduroLoginResp mAResp;
			try {

				String reqStr = mapper.writeValueAsString(mRegReq);
				logDebug("Inside registration() : reqStr :" + reqStr);

				NetworkResponse netResp = mNetwork.sendServerReq(

				"service.php", reqStr);

				engResp.respCode = netResp.netRespCode;
				engResp.resStr = netResp.respStr;

				if (engResp.resStr == null) {
					engResp.respCode = -10023;
					BaseUI.notifyUI(20, -1,
							engResp);
					logError("Inside registration() : resStr is null");
					return;
				}

				logDebug("Inside registration() : resStr :"
						+ engResp.resStr);

				mAResp = mapper.readValue(engResp.resStr,
						AduroLoginResp.class);

				if (mAResp == null) {
					engResp.respCode = -10023;
					BaseUI.notifyUI(20, -1,
							engResp);
					logError("Inside registration() : mLoginResp is null");
					return;
				}

				if (mAResp.getRetVal() == null) {
					engResp.respCode = -10023;
					BaseUI.notifyUI(20, -1,
							engResp);
					logError("Inside registration() : mLoginResp.getRetVal() is null");
					return;
				}

				// getRetCode() is not null-checked; only getRetVal() is, so a response with a
				// value but no code throws here.
				if (mAResp.getRetCode().equalsIgnoreCase("SUCCESS")
						&& mAResp.getRetVal() != null) {

					// On SUCCESS the UI is not notified directly; the parsed response goes to
					// mAppEngHandler with what 1, and obj replaces the "Login Resp" string.
					Message msg = mAppEngHandler.obtainMessage(1,
							"Login Resp");

					msg.obj = mAResp;
					mAppEngHandler.sendMessage(msg);
					
					

				} else if (mAResp.getRetCode().equalsIgnoreCase("LOGIN_FAILED")) {
					logError("Inside networkAuthenticate() : LOGIN_FAILED");
					engResp.respCode = -10027;
					BaseUI.notifyUI(20, -1,
							engResp);
					return;

				} else if (mAResp.getRetCode().equalsIgnoreCase("FAILURE")) {
					logError("Inside networkAuthenticate() : LOGIN_FAILED DUE TO UNIQUE CODE INVALID");
					engResp.respCode = -10000;

					// FAILURE and EXISTS share code -10000 and pass the server message in mObject,
					// so the UI must read mObject to tell them apart.
					engResp.mObject = mAResp.getRetVal().getMsg();
					BaseUI.notifyUI(20, -1,
							engResp);
					return;

				} else if (mAResp.getRetCode().equalsIgnoreCase("EXISTS")) {
					logError("Inside networkAuthenticate() : LOGIN_FAILED DUE TO UNIQUE CODE INVALID");
					engResp.respCode = -10000;

					engResp.mObject = mAResp.getRetVal().getMsg();
					BaseUI.notifyUI(20, -1,
							engResp);
					return;

				} else {
					engResp.respCode = -10023;
					BaseUI.notifyUI(20, -1,
							engResp);
					return;
				}

			} catch (JsonGenerationException e) {
				logError("Inside registration() : JsonGenerationException : "
						+ e);
				engResp.respCode = -10024;
				BaseUI.notifyUI(20, -1,
						engResp);
			} catch (JsonMappingException e) {
				logError("Inside registration() : JsonMappingException : " + e);
				engResp.respCode = -10024;
				BaseUI.notifyUI(20, -1,
						engResp);
			} catch (IOException e) {
				logError("Inside registration() : IOException : " + e);
				engResp.respCode = -10025;
				BaseUI.notifyUI(20, -1,
						engResp);
			}

			logDebug("Exit registration()");
		}

		/**
		 * This method is  used for saving the user info in Db.
		 * @param loginId,Password,name
		 * @return true if the user info was inserted
		 */
		private boolean saveUserInfoFromAudro(String loginId, String Password,
				String name) {
			logDebug("Inside saveUserInfoFromAudro()");

			if (loginId == null || Password == null) {
				logError("Inside saveUserInfoFromAudro() : loginID is null.");
				return false;
			}

			UserInfoBean mUITable = new UserInfoBean();
			mUITable.setLoginid(loginId);
			// The password argument is only null-checked; an empty string is stored in its place.
			mUITable.setPassword("");
			mUITable.setCourseCode("");
			mUITable.setLoginType(1);
			mUITable.setUserName(name);
			mUITable.setScreenInst(true);

			DateBean mDBean = new DateBean();
			mDBean.setLongDate(new Date().getTime());
			mUITable.setWriteTime(mDBean);

			ArrayList<BaseBean> mList = new ArrayList<BaseBean>();
			mList.add(mUITable);

			// Rows are written through the shared mAppEngine instance, so this fails with a
			// NullPointerException if the engine has not been created.
			int inst = mAppEngine.inserIntoDb(DeviceTableType.UserInfoTable,
					mList);
			if (inst <= 0) {
				logError("Inside saveUserInfoFromAudro() : not insert in UserInfoTable.");
				return false;
			}

			logDebug("Exit saveUserInfoFromAudro()");
			return true;
		}

		/**
		 * This method is  used for downloading the file .
		 * @param fName,setZipPath,source
		 */

		private void dowloadFile(String fName, int setZipPath, int source) {
			logDebug("Inside dowloadFile()");

			EngineResponse engResp = new EngineResponse();

			engResp.source = source;

			// A null file name is reported as -10001, the same code as a missing network object.
			if (mNetwork == null || fName == null) {
				logError("Inside dowloadFile() : mNetwork obj is null.");
				engResp.respCode = -10001;
				BaseUI.notifyUI(8, -1,
						engResp);
				return;
			}

			if (!mNetwork.isNetworkAvailable()) {
				logError("Inside dowloadFile() : Network is not Available.");
				engResp.respCode = -10007;
				BaseUI.notifyUI(8, -1,
						engResp);
				return;
			}

			// setZipPath picks the arg2 the UI gets, 11 for 2 and 49 for 3; any other value
			// downloads nothing and sends no notification.
			if (setZipPath == 2) {

				// The Wi-Fi branch and the general network branch make the same call, but only the
				// second copies source back onto the returned response.
				if (Connectivity.isConnectedWifi(mContext)) {
					boolean isPContant = true;
					engResp = mNetwork.downloadServerFile(
							AppConfig.AUDRO_SCN_ZIP_URL, fName, isPContant);

				} else if (mNetwork.isNetworkAvailable()) {
					boolean isPContant = true;
					engResp = mNetwork.downloadServerFile(
							AppConfig.AUDRO_SCN_ZIP_URL, fName, isPContant);

					engResp.source = source;
				} else {
					logError("Inside dowloadFile() : Network is not Available.");
					engResp.respCode = -10007;
					BaseUI.notifyUI(8, 11,
							engResp);

					return;

				}
				BaseUI.notifyUI(8, 11,
						engResp);
			} else if (setZipPath == 3) {

				if (Connectivity.isConnectedWifi(mContext)) {
					boolean isPContant = true;
					engResp = mNetwork.downloadServerFile(
							AppConfig.AUDRO_SCN_ZIP_URL, fName, isPContant);

				} else if (mNetwork.isNetworkAvailable()) {
					boolean isPContant = true;
					engResp = mNetwork.downloadServerFile(
							AppConfig.AUDRO_SCN_ZIP_URL, fName, isPContant);

					engResp.source = source;
				} else {
					logError("Inside dowloadFile() : Network is not Available.");
					engResp.respCode = -10007;
					BaseUI.notifyUI(8, 49,
							engResp);

					return;

				}
				BaseUI.notifyUI(8, 49,
						engResp);
			}

			logDebug("Exit dowloadFile()");
		}

		
		/**
		 * This method is  used for insertation and saved file Audro scenario in Db.
		 * @param practiceEdgeID,path,catType
		 * @return false if the xml could not be parsed or holds no conversation
		 */


		private boolean saveConvXml(String practiceEdgeID, String path,
				int catType) {
			logDebug("Inside saveConvXml()");

			if (practiceEdgeID == null || path == null) {
				logError("Inside saveConvXml() : path is null.");
				return false;
			}

			// Parsing fills the shared AppConstant.mConversationList, which is read right after,
			// so this must run before that read and nothing else may parse in between.
			boolean isCParse = mAppEngine.parsingXML(AppConfig.SDCARD_ROOTPATH,
					path, catType);
			if (isCParse == false) {
				logDebug("Inside saveConvXml() : " + path + "not parse.");
				return false;
			}

			ArrayList<Conversation> mConvList = AppConstant.mConversationList;
			if (mConvList == null || mConvList.size() <= 0) {
				logError("Inside saveConvXml() : mConvList is null.");
				return false;
			}

			// Only the first conversation in the parsed list is stored; any later ones are
			// ignored.
			ArrayList<ConversationUnit> mConvUnitList = mConvList.get(0)
					.getmConvUnitList();
			if (mConvUnitList == null || mConvUnitList.size() <= 0) {
				logError("Inside saveConvXml() : mScenarioUnitList is null.");
				return false;
			}

			int size = mConvUnitList.size();
			logDebug("Inside saveConvXml() : size : " + size);

			ArrayList<BaseBean> mConvBeanList = new ArrayList<BaseBean>();
			ArrayList<BaseBean> mQBeanList = new ArrayList<BaseBean>();
			ArrayList<BaseBean> mABeanList = new ArrayList<BaseBean>();
			ArrayList<BaseBean> mTxtSegBeanList = new ArrayList<BaseBean>();

			for (int i = 0; i < size; i++) {

				ConversationBean mConvTblBean = new ConversationBean();

				// Each unit gets a fresh id, and every question and answer row of this unit
				// carries it, linking the tables.
				String convID = getConvID();
				logDebug("Inside saveConvXml() : convID : " + convID);

				mConvTblBean.setPracEdgeID(practiceEdgeID);

				mConvTblBean.setConvUnitID(convID);
				mConvTblBean.setIdealTime(mConvList.get(0).getIdealTime());
				mConvTblBean.setCatType(catType);

				DateBean mDateBean = new DateBean();
				mDateBean.setLongDate(new Date().getTime());
				mConvTblBean.setWriteTime(mDateBean);

				// Adding conversation data in to base list...
				mConvBeanList.add(mConvTblBean);

				QuestionBean mQTableBean = null;
				TextSegmentBean mTxtSegTableBean = null;
				AnswerBean mATableBean = null;

				TextSegment mTSBean = null;
				RenderClick mRClick = null;
				RenderText mRText = null;

				String videoPath = null;
				String playPath = null;
				String textID = null;
				String tag = null;
				// Saving question in to QuestionBean list.....
				ArrayList<RenderUnitData> mQList = mConvUnitList.get(i)
						.getmQuestion();
				if (mQList != null && mQList.size() > 0) {

					int mQListSize = mQList.size();
					for (int j = 0; j < mQListSize; j++) {

						mQTableBean = new QuestionBean();

						mRText = mQList.get(j).getmRenderText();
						videoPath = mQList.get(j).getVideo();

						// One text id per question; all its segments share it, so two segments
						// under one question give two segment rows with the same text id.
						textID = getQuesTxtID();

						tag = mQList.get(j).getTag();

						if (mRText != null) {

							ArrayList<TextSegment> mSList = mRText.getmSegList();

							if (mSList != null && mSList.size() > 0) {

								int mSSize = mSList.size();
								for (int k = 0; k < mSSize; k++) {
									mTSBean = mSList.get(k);
									if (mTSBean != null) {

										// Saving text segment in to
										// TextSegment
										// list..
										mTxtSegTableBean = new TextSegmentBean();
										mTxtSegTableBean
												.setTextSegID(getTxtSegID());
										mTxtSegTableBean.setTextID(textID);
										mTxtSegTableBean.setSimpleText(mTSBean
												.getSimpleStr());
										mRClick = mTSBean.getmRClick();
										if (mRClick != null) {
											mTxtSegTableBean
													.setClickItemId(mRClick
															.getVocabId());
											mTxtSegTableBean
													.setClickText(mRClick
															.getValue());
										}

										mTxtSegBeanList.add(mTxtSegTableBean);
									}
								} // End of for k..
							} // End of if mSList != null
						} // End of if mRText != null

						mQTableBean.setTextID(textID);
						mQTableBean.setConvUnitID(convID);
						mQTableBean.setVideoPath(videoPath);
						mQTableBean.setTag(tag);
						mQTableBean.setComplete(false);

						// Adding question data in to base list...
						mQBeanList.add(mQTableBean);

					} // End of for j...
				} // End of if mQList != null...

				// Saving Answerin to AnswerBean list.....
				ArrayList<RenderUnitData> mAList = mConvUnitList.get(i)
						.getmAnswer();
				if (mAList != null && mAList.size() > 0) {

					for (int j = 0; j < mAList.size(); j++) {

						mATableBean = new AnswerBean();

						mRText = mAList.get(j).getmRenderText();
						playPath = mAList.get(j).getVideo();
						tag = mAList.get(j).getTag();

						textID = getAnsTxtID();
						if (mRText != null) {

							ArrayList<TextSegment> mSList = mRText.getmSegList();

							if (mSList != null && mSList.size() > 0) {

								int mSSize = mSList.size();
								for (int k = 0; k < mSSize; k++) {
									mTSBean = mSList.get(k);
									if (mTSBean != null) {

										mTxtSegTableBean = new TextSegmentBean();
										mTxtSegTableBean
												.setTextSegID(getTxtSegID());
										mTxtSegTableBean.setTextID(textID);
										mTxtSegTableBean.setSimpleText(mTSBean
												.getSimpleStr());
										mRClick = mTSBean.getmRClick();
										if (mRClick != null) {
											mTxtSegTableBean
													.setClickItemId(mRClick
															.getVocabId());
											mTxtSegTableBean
													.setClickText(mRClick
															.getValue());
										}

										mTxtSegBeanList.add(mTxtSegTableBean);
									}
								} // End of for k..
							} // End of if mSList != null
						} // End of if mRText != null

						mATableBean.setTextID(textID);
						mATableBean.setConvUnitID(convID);
						mATableBean.setPlayPath(playPath);
						mATableBean.setTag(tag);
						mATableBean.setComplete(false);

						// Adding answer data in to base list....
						mABeanList.add(mATableBean);

					} // End of mAList size...
				} // End of if list is != null
			} // End of for i...

			// The conversation, question and answer inserts are not checked; only the text segment
			// count decides the log below.
			mAppEngine.inserIntoDb(DeviceTableType.ConversationTable,
					mConvBeanList);
			mAppEngine.inserIntoDb(DeviceTableType.QuestionTable, mQBeanList);
			mAppEngine.inserIntoDb(DeviceTableType.AnswerTable, mABeanList);
			int insert = mAppEngine.inserIntoDb(
					DeviceTableType.TextSegmentTable, mTxtSegBeanList);
			// A count of zero is expected when no unit has text segments, and the method still
			// returns true, so callers cannot tell a failed segment insert from success.
			if (insert <= 0) {
				logError("Inside saveConvXml() : not insert : " + insert);
				return true;
			}

			// The shared list is cleared only on this path; early returns leave the parsed data in
			// AppConstant.
			AppConstant.mConversationList = null;
			logDebug("Exit saveConvXml()");
			return true;
		}
	}
}
