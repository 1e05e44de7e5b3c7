package com.selrivia.practiceapp.appengine;

import android.os.Handler;
import android.os.Message;
import com.selrivia.practiceapp.adurobeans.AudroChapterContentDldResp;
import com.selrivia.practiceapp.adurobeans.AudroChapterDldReq;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldReq;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldResp;
import com.selrivia.practiceapp.adurobeans.ChapterContentResponse;
import com.selrivia.practiceapp.adurobeans.CourseValidateParam;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.network.NetworkResponse;
import com.selrivia.practiceapp.ui.BaseUI;
import java.io.IOException;
import java.util.ArrayList;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the engine state; the background thread reads the shared engine and network through the
 * static fields and reports success to the engine handler.
 */
public class AppEngine {
	
	public static AppEngine mAppEngine					= null;
	public static Network 	mNetwork					= null;
	public Handler 		mAppEngHandler				= null;
	
	/*
	 * Background thread of the engine: parses the stored practice data into XML
	 * and runs the course validation and chapter content requests.
	 */
	public class LoopThread extends Thread
    {

		private String quoteValue(Object value) {
			// Wraps the value in double quotes and doubles any embedded quote, so a"b becomes
			// "a""b". A null value becomes the quoted text "null" through String.valueOf.
			return "\"" + String.valueOf(value).replace("\"", "\"\"") + "\"";
		}

		/**
		 * Walks scenario, then exercise, then practice rows for one scenario ID and stores their
		 * XML. Every outcome is reported on UI channel 6: -10000 on the first failure, 100 only
		 * after the whole walk finishes.
		 */
		private void pracParseXml(String scnID) {
			 EngineResponse engPResp = new EngineResponse();
			
			 // A null ID is rejected before any lookup is built from it.
			 if (scnID == null){
				 
				 logDebug("Inside pracParseXml() : scnID is null.");
				 engPResp.respCode = -10000;
				 BaseUI.notifyUI(6,
	             		-1, engPResp);
				 
				 return;
			 }
			
			String whereClause = "scnEdgeID = " + quoteValue(scnID);
			ArrayList<BaseBean> mScnList = mAppEngine.getInfoList(7, whereClause);
			
			// An empty or null scenario list ends the parse with a failure instead of reporting
			// success with nothing stored.
			if(mScnList == null || mScnList.size() <= 0){
				logDebug("Inside pracParseXml() : mScnList is null.");
				engPResp.respCode = -10000;
				BaseUI.notifyUI(6,
	             		-1, engPResp);
				return;
			}else {
				int scnListSize = mScnList.size();
				logDebug("Inside  pracParseXml() scnListSize : " + scnListSize);

				for (int i = 0; i < scnListSize; i++) {
					ScenarioBean mSBean = (ScenarioBean) mScnList.get(i);
					if (mSBean != null) {
						whereClause = "scnEdgeID = " + quoteValue(mSBean.getScnEdgeID());
						ArrayList<BaseBean> mExList = mAppEngine.getInfoList(8, whereClause);
						// One scenario without exercises aborts the whole parse. Rows saved for
						// earlier scenarios stay stored, because nothing is rolled back.
						if(mExList == null || mExList.size() <= 0){
							logDebug("Inside pracParseXml() : mExList is null.");
							engPResp.respCode = -10000;
							BaseUI.notifyUI(6,
				             		-1, engPResp);
							return;
						}else {
							int exListSize = mExList.size();
							logDebug("Inside pracParseXml() exListSize : " + exListSize );
							
							for(int j=0; j<exListSize; j++ ){
								ExerciseBean mEXBean = (ExerciseBean) mExList.get(j);
								String exerciseID = mEXBean.getExEdgeID();
								if (mEXBean != null) {
									switch (mEXBean.getCatType()) {
									
									case 6:{
										
										logDebug("Inside pracParseXml() CONCEPT_XML : "+ mEXBean.getData() );
										whereClause = "pracEdgeID = " + quoteValue(mEXBean.getExEdgeID());
										ArrayList<BaseBean> mConvList =mAppEngine.getInfoList(11, whereClause);
										// Data is saved only when no row exists yet for this ID. A
										// repeated parse therefore skips items already stored and
										// does not write them twice.
										if(mConvList == null || mConvList.size() <= 0){// If mConvList has not data then save data.
											
											boolean isCValue = saveConvXml(mEXBean.getExEdgeID(), mEXBean.getData(), mEXBean.getCatType());
											
											if(isCValue == false){
												logDebug("Inside pracParseXml() : Error in  saveConvXml()");
												engPResp.respCode = -10000;
												BaseUI.notifyUI(6,
									             		-1, engPResp);
												return;
											}
										
										}
									}
										break;
									case 8 :{
										
								              whereClause = "exEdgeID = " + quoteValue(exerciseID);
								              ArrayList<BaseBean> mPList = mAppEngine.getInfoList(10,
								                   whereClause);
								              if(mPList == null || mPList.size() <= 0){
									          // This break leaves only the exercise switch, so an
									          // exercise with no practice rows is skipped and the
									          // loop moves on to the next exercise.
									          break;	
								              }else {
												int pListSize = mPList.size();
												logDebug("Inside pracParseXml() pListSize : "  + pListSize );

												for (int k = 0; k < pListSize; k++) {
													PracticeBean mPrBean = (PracticeBean) mPList.get(k);
													if (mPrBean != null) {
														switch (mPrBean.getCatType()) {
														case 8: {
															logDebug("Inside pracParseXml() PRACTICE : "+ mPrBean.getData());

															// Practice rows share the same store (list 11) and
															// the same save-only-if-absent rule as concept
															// exercises.
															whereClause = "pracEdgeID = " + quoteValue(mPrBean.getPracEdgeID());
															ArrayList<BaseBean> mPracList = getInfoList(11, whereClause);
															
															if(mPracList == null || mPracList.size() <= 0){
																boolean isPValue = saveConvXml(mPrBean.getPracEdgeID(), mPrBean.getData(), mPrBean.getCatType());
																// The watch data from getData2 is saved as type 13.
																// Its return value is not consulted; only the result
																// of saveConvXml decides whether the parse aborts.
																saveWatchXml(mPrBean.getPracEdgeID(), mPrBean.getData2(), 13);
																if(isPValue == false){
																	logDebug("Inside pracParseXml() PRACTICE : Error in  saveConvXml()");
																	engPResp.respCode = -10000;
																	BaseUI.notifyUI(6,
														             		-1, engPResp);
																	return;
																}
																
															} 
														}
															break;
														case 10: {
															logDebug("Inside pracParseXml() VOCAB_PRACTICE_XML : "+ mPrBean.getData());

															whereClause = "edgeID = " + quoteValue(mPrBean.getPracEdgeID());
															// Vocabulary rows are looked up by edgeID in list 13
															// rather than by pracEdgeID.
															ArrayList<BaseBean> mVList = getInfoList(13, whereClause);
															
															if(mVList == null || mVList.size() <= 0){// If mVList has not data then save data.
																
																boolean isVValue = saveVocabularyXml(mPrBean);
																
																if(isVValue == false){
																	logDebug("Inside pracParseXml() VOCAB_PRACTICE_XML : Error in  saveVocabularyXml()");
																	engPResp.respCode = -10000;
																	BaseUI.notifyUI(6,
														             		-1, engPResp);
																	return;
																}
															}
														}
															break;
														default:
															logDebug("Inside pracParseXml() practice Type not match.");

															break;
														}
													}
												}
								              }
							           }
										
										break;
									default:{
										logDebug("Inside pracParseXml() exType not match.");
									}
										break;
									}					
								}	
							}
						}
					}
				}
				// Reached only when no early return fired, that is, when every scenario and
				// exercise was processed.
				engPResp.respCode = 100;
				BaseUI.notifyUI(6,
	             		-1, engPResp);
			}
		}
		
		
		/**
		 * Sends a course validation request to service.php. Success goes to mAppEngHandler as
		 * message 42; each failure goes straight to the UI on channel 42 with its own code.
		 */
		private void networkValidateCourseDownload(AudroValidateCourseDldReq validateCourseDldReq) {
			 logDebug("Inside networkAuthenticate()");
	         EngineResponse engResp = new EngineResponse();
	         AudroValidateCourseDldResp mValidateCourseResp = new AudroValidateCourseDldResp();
	         // The checks run in a fixed order before any network use: missing request (-10001),
	         // missing network (-10001), then offline (-10007).
	         if (validateCourseDldReq == null) {
	            logError("Inside networkAuthenticate() : loginReq obj is null.");
	            engResp.respCode = -10001;
	            BaseUI.notifyUI(42,
	                  -1, engResp);
	            return;
	         }
	          
	         if (mNetwork == null) {
	            logError("Inside networkvalidateCourseDownload() : mNetwork obj is null.");
	            engResp.respCode = -10001;
	            BaseUI.notifyUI(42,
	                  -1, engResp);
	            return;
	            
	         }
	         if (mNetwork.isNetworkAvailable() == false) {
	            logError("Inside networkvalidateCourseDownload() : Network is not Available.");
	            engResp.respCode = -10007;
	            BaseUI.notifyUI(42,
	                  -1, engResp);
	            return;
	            
	         }
	         ObjectMapper mapper = new ObjectMapper();
	         try {
	            // Jackson serialises the request bean; failures from it land in the
	            // JsonMappingException or IOException handlers below.
	            String reqStr = mapper.writeValueAsString(validateCourseDldReq);
	            logDebug("Inside networkAuthenticate() : reqStr :" + reqStr);
	            NetworkResponse netResp = mNetwork.sendServerReq("service.php", reqStr);
	            // The network code is copied first and then replaced on every failure path, so
	            // only the success path keeps it.
	            engResp.respCode = netResp.netRespCode;
	            engResp.resStr = netResp.respStr;
	            if (engResp.resStr == null) {
	               engResp.respCode = -10023;
	               BaseUI.notifyUI(42,
	                     -1, engResp);
	               logError("Inside networkAuthenticate() : resStr is null");
	               return;
	            } 
	           
	            // getString and getJSONObject throw JSONException when a key is missing, which is
	            // reported as -10024.
	            JSONObject responseOject = new JSONObject(netResp.respStr);
	            mValidateCourseResp.setRetCode(responseOject
	                  .getString("retCode"));
	            mValidateCourseResp.setRetStat(responseOject
	                  .getString("retStat"));
	            CourseValidateParam courseParam = new CourseValidateParam();
	            JSONObject courseObject = responseOject
	                  .getJSONObject("retVal");
	            courseParam.setCourse_code(courseObject.getString("course_code"));
	            courseParam.setStatus(courseObject
		                  .getString("status"));
	            courseParam.setMsg(courseObject
		                  .getString("msg"));
	            // courseArr is read only when status is "1"; for any other status it is set to
	            // null, so a response without that key still parses.
	            if(courseObject.getString("status").equalsIgnoreCase("1"))
	            	courseParam.setCourseArr(courseObject
			                  .getString("courseArr"));
	            else {
	            	courseParam.setCourseArr(null);
				}
	            mValidateCourseResp.setRetVal(courseParam);
	            logDebug("Inside networkAuthenticate() : resStr :" + engResp.resStr);
	            if (mValidateCourseResp == null) {
	               engResp.respCode = -10023;
	               engResp.mObject = mValidateCourseResp;
	               BaseUI.notifyUI(0,
	                     -1, engResp);
	               logError("Inside networkAuthenticate() : mLoginResp is null");
	               return;
	            } 
	            else
	            if (mValidateCourseResp.getRetCode() == null) {
	               engResp.respCode = -10023;
	               BaseUI.notifyUI(42,
	                     -1, engResp);
	               logError("Inside networkAuthenticate() : mLoginResp.getRetVal() is null");
	               return;
	            }
	            else
	            if (mValidateCourseResp.getRetCode().equalsIgnoreCase("SUCCESS") && mValidateCourseResp.getRetVal() != null) {
	               Message msg = mAppEngHandler.obtainMessage(42, "Login Resp");
	               // The whole response bean travels as msg.obj; the string passed to
	               // obtainMessage is replaced by this assignment.
	               msg.obj = mValidateCourseResp;//Sending success response to the engine handler
	               mAppEngHandler.sendMessage(msg);
	            }
	            else {
				   engResp.respCode = -10023;
				   BaseUI.notifyUI(42,
	                     -1, engResp);
	            }
	         }
	         catch (JSONException e) {
	            logError("Inside networkAuthenticate() : JsonGenerationException : " + e);
	            engResp.respCode = -10024;
	            BaseUI.notifyUI(42,
	                  -1, engResp);
	         }
	         catch (JsonMappingException e) {
	            logError("Inside networkAuthenticate() : JsonMappingException : " + e);
	            engResp.respCode = -10024;
	            BaseUI.notifyUI(42,
	                  -1, engResp);
	         }
	         catch (IOException e) {
	            logError("Inside networkAuthenticate() : IOException : " + e);
	            engResp.respCode = -10025;
	            BaseUI.notifyUI(42,
	                  -1, engResp);
	         }
	         logDebug("Exit networkAuthenticate()");
	     }

		

		/**
		 * Downloads chapter content from service.php and follows the same flow as course
		 * validation, with message 48 on success.
		 */
		private void networkChapterContentDld(AudroChapterDldReq chapterDldReq) {
			 logDebug("Inside networkAuthenticate()");
	         EngineResponse engResp = new EngineResponse();
	         AudroChapterContentDldResp mChapterContentdldResp = new AudroChapterContentDldResp();
	         if (chapterDldReq == null) {
	            logError("Inside networkAuthenticate() : loginReq obj is null.");
	            engResp.respCode = -10001;
	            // A null request is reported on channel 47, while every other outcome of this
	            // method uses 48.
	            BaseUI.notifyUI(47,
	                  -1, engResp);
	            return;
	         }
	          
	         if (mNetwork == null) {
	            logError("Inside networkvalidateCourseDownload() : mNetwork obj is null.");
	            engResp.respCode = -10001;
	            BaseUI.notifyUI(48,
	                  -1, engResp);
	            return;
	            
	         }
	         if (mNetwork.isNetworkAvailable() == false) {
	            logError("Inside networkvalidateCourseDownload() : Network is not Available.");
	            engResp.respCode = -10007;
	            BaseUI.notifyUI(48,
	                  -1, engResp);
	            return;
	            
	         }
	         ObjectMapper mapper = new ObjectMapper();
	         try {
	            String reqStr = mapper.writeValueAsString(chapterDldReq);
	            logDebug("Inside networkAuthenticate() : reqStr :" + reqStr);
	            NetworkResponse netResp = mNetwork.sendServerReq("service.php", reqStr);
	            engResp.respCode = netResp.netRespCode;
	            engResp.resStr = netResp.respStr;
	            if (engResp.resStr == null) {
	               engResp.respCode = -10023;
	               BaseUI.notifyUI(48,
	                     -1, engResp);
	               logError("Inside networkAuthenticate() : resStr is null");
	               return;
	            } 
	           
	            JSONObject responseOject = new JSONObject(netResp.respStr);
	            mChapterContentdldResp.setRetCode(responseOject
	                  .getString("retCode"));
	            mChapterContentdldResp.setRetStat(responseOject
	                  .getString("retStat"));
	            // TOKEN_EXPIRED is checked before retVal is read. An expired-token reply that has
	            // no retVal then yields -10036 with the partial response, rather than a parse
	            // error.
	            if (responseOject.getString("retCode").equalsIgnoreCase("TOKEN_EXPIRED")) {
	                engResp.respCode = -10036;
	                engResp.mObject = mChapterContentdldResp;
	                BaseUI.notifyUI(48, -1, engResp);
	                logError("Inside networkAuthenticate() : mLoginResp is null");
	                return;
				}
	            ChapterContentResponse courseParam = new ChapterContentResponse();
	            JSONObject courseObject = responseOject
	                  .getJSONObject("retVal");
	            courseParam.setCourse_code(courseObject.getString("course_code"));
	            courseParam.setStatus(courseObject
		                  .getString("status"));
	            courseParam.setMsg(courseObject
		                  .getString("msg"));
	          
	            // chapComponent is required: a reply without it throws JSONException and is
	            // reported as -10024.
	            courseParam.setChapComponent(courseObject
			                  .getString("chapComponent"));
	            
	            mChapterContentdldResp.setRetVal(courseParam);
	            logDebug("Inside networkAuthenticate() : resStr :" + engResp.resStr);
	            if (mChapterContentdldResp == null) {
	               engResp.respCode = -10023;
	               engResp.mObject = mChapterContentdldResp;
	               BaseUI.notifyUI(48,
	                     -1, engResp);
	               logError("Inside networkAuthenticate() : mLoginResp is null");
	               return;
	            } 
	            else
	            if (mChapterContentdldResp.getRetCode() == null) {
	               engResp.respCode = -10023;
	               BaseUI.notifyUI(48,
	                     -1, engResp);
	               logError("Inside networkAuthenticate() : mLoginResp.getRetVal() is null");
	               return;
	            }
	            else
	            if (mChapterContentdldResp.getRetCode().equalsIgnoreCase("SUCCESS") && mChapterContentdldResp.getRetVal() != null) {
	               
	               Message msg = mAppEngHandler.obtainMessage(48, "Login Resp");
	               msg.obj = mChapterContentdldResp;//Sending success response to the engine handler
	               mAppEngHandler.sendMessage(msg);
	            }
	            else {
				   engResp.respCode = -10023;
				   BaseUI.notifyUI(48,
	                     -1, engResp);
	            }
	         }
	         catch (JSONException e) {
	            logError("Inside networkAuthenticate() : JsonGenerationException : " + e);
	            engResp.respCode = -10024;
	            BaseUI.notifyUI(48,
	                  -1, engResp);
	         }
	         catch (JsonMappingException e) {
	            logError("Inside networkAuthenticate() : JsonMappingException : " + e);
	            engResp.respCode = -10024;
	            BaseUI.notifyUI(48,
	                  -1, engResp);
	         }
	         catch (IOException e) {
	            logError("Inside networkAuthenticate() : IOException : " + e);
	            engResp.respCode = -10025;
	            BaseUI.notifyUI(48,
	                  -1, engResp);
	         }
	         logDebug("Exit networkAuthenticate()");
	     }
    }
}
