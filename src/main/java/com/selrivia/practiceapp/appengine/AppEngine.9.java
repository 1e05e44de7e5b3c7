package com.selrivia.practiceapp.appengine;

import android.content.Context;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.beans.VocabWordBean;
import com.selrivia.practiceapp.beans.WatchDataBean;
import com.selrivia.practiceapp.database.Database;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.ui.BaseUI;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.practiceapp.xmlhandler.Conversation;
import com.selrivia.practiceapp.xmlhandler.ConversationUnit;
import com.selrivia.practiceapp.xmlhandler.RenderText;
import com.selrivia.practiceapp.xmlhandler.RenderUnitData;
import com.selrivia.practiceapp.xmlhandler.TextSegment;
import com.selrivia.practiceapp.xmlhandler.VocabUnit;
import com.selrivia.practiceapp.xmlhandler.Vocabulary;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class AppEngine {

	public static AppEngine mAppEngine = null;	
	public static Database mDatabase = null ;	
	private Context mContext =null;
	private LLogger mElogger = null ;
	
	public class LoopThread extends Thread {

		private String sqlText(Object value){
			// Builds an SQL string literal: every double quote inside the value is doubled and the
			// result is wrapped in double quotes, so "a"b" becomes """a""b""". A null value turns
			// into the literal text "null", not SQL NULL.
			return "\"" + String.valueOf(value).replace("\"", "\"\"") + "\"";
		}

		private boolean saveWatchXml(String practiceEdgeID,String path,int catType){
			logDebug("Inside saveConvXml()");
			boolean isCParse = false ;
			ArrayList<Conversation> mConvList = null ;
			ArrayList<ConversationUnit> mConvUnitList = null;
			ArrayList<RenderUnitData> mQList = null ;
			ArrayList<BaseBean> mWatchDataList = null;
			int size = -1 , mQListSize=-1,mSSize = -1;
			int insert = -1 ;
			boolean rslt = false ;
			
			if((practiceEdgeID!=null)&&(path!=null)){
				// On success the parser leaves its results in AppConstant.mConversationList, which
				// is read right after. Only the first conversation in that list is used.
				isCParse = AppEngine.mAppEngine.parsingXML(AppConfig.SDCARD_ROOTPATH,path,catType);
				if(!isCParse){
					logDebug("Inside saveConvXml() : "+path+"not parse.");
					return rslt;
				}
				mConvList  = AppConstant.mConversationList;
				if(mConvList!=null&&mConvList.size()>0){
					mConvUnitList = mConvList.get(0).getmConvUnitList();
					if(mConvUnitList!=null&&mConvUnitList.size()>0){
						//collect watch data from the conversation units
						size = mConvUnitList.size();
						logDebug("Inside saveConvXml() : size : "+size);
						TextSegment mTSBean = null;
						ArrayList<TextSegment> mSList = null ;
						String videoPath = null ;
						
						mWatchDataList = new ArrayList<BaseBean>();
						// One WatchDataBean is created per question across all conversation units.
						// A question with no render text still gets a row, with only its video
						// path and the edge id.
						for(int i =0 ;i<size;i++){
							mQList = mConvUnitList.get(i).getmQuestion();
							if(mQList!=null&&mQList.size()>0){
								mQListSize = mQList.size();
							
								for(int j =0;j<mQListSize;j++){
									WatchDataBean mWatchDataBean = new WatchDataBean();
									RenderText mRText = mQList.get(j).getmRenderText();
									videoPath = mQList.get(j).getVideo();
									if(mRText!=null){
										mSList = mRText.getmSegList();
										if(mSList!=null&&mSList.size()>0){
											mSSize = mSList.size();
										
											for(int k =0 ;k<mSSize;k++){
												mTSBean = mSList.get(k) ;
												if(mTSBean!=null){
													// Each segment overwrites the transcript set by the
													// previous one, so only the last non-null segment's
													// text is kept for this question.
													mWatchDataBean.setTranscript(mTSBean.getSimpleStr());
												}
											}
											
										}
									}
									
									mWatchDataBean.setVideopath(videoPath);
									mWatchDataBean.setChapter_edge_id(practiceEdgeID);
									mWatchDataList.add(mWatchDataBean);
								}
							}
						}
						//Insert WatchData Database
						insert = mAppEngine.inserIntoDb(DeviceTableType.Watch_Data, mWatchDataList);
						if(insert<=0){
							logError("Inside saveConvXml() : not insert : "+insert);
						}
						// The result is true even when the insert reports zero or fewer rows. The
						// insert failure is only logged.
						rslt = true;
					}else{
						logError("Inside saveConvXml() : mScenarioUnitList is null.");
						return rslt;
					}
				}else{
					logError("Inside saveConvXml() : mConvList is null.");
					return rslt;
				}
				
			}else{
				logError("Inside saveConvXml() : path is null.");
				return 	rslt;
			}
			return rslt;
		}
		
		private boolean saveVocabularyXml(PracticeBean mPracticeBean){
			logDebug("Inside saveVocabularyXml()");
			boolean isVSParse = false ;
			boolean rslt = false ;
			ArrayList<Vocabulary> mVocabList = null ;
			ArrayList<VocabUnit> mVocabUList = null ;
			int size , i;
			ArrayList<BaseBean> mVWBeanList;
			long  rowId = -1 ;
			DateBean mDateBean = null;
			VocabWordBean mVWBean = null;
			VocabUnit mVWord = null ;
			if(mPracticeBean==null){
				logError("Inside saveVocabularyXml() : xmlName is null.");
				return rslt;
			}
			// The value 10 selects the parser mode whose output is read from
			// AppConstant.mVocabularyList below.
			isVSParse = AppEngine.mAppEngine.parsingXML(AppConfig.SDCARD_ROOTPATH,mPracticeBean.getData(),10);
			if(!isVSParse){
				logDebug("Inside saveVocabularyXml() : "+mPracticeBean.getData()+" not parse.");
				return rslt;
			}
			mVocabList = AppConstant.mVocabularyList;
			if(mVocabList!=null&&mVocabList.size()>0){
				mVocabUList = mVocabList.get(0).getmVocabUnitList();
				if(mVocabUList!=null&&mVocabUList.size()>0){
					//store vocabulary database
					size = mVocabUList.size();
					logDebug("Inside saveVocabularyXml() : size : "+size);
					mVWBeanList = new ArrayList<BaseBean>();
					for( i =0; i<size;i++){
						mVWord = mVocabUList.get(i);
						if(mVWord!=null){
							mVWBean = new VocabWordBean();
							// getVocabId() must not be null, and the id is stored in lower case.
							// getPracEdgeID() must parse as an int, or a NumberFormatException is
							// thrown out of this method.
							mVWBean.setVocabWordID(mVWord.getVocabId().toLowerCase());
							mVWBean.setWord(mVWord.getWord());
							mVWBean.setEdgeID(Integer.parseInt(mPracticeBean.getPracEdgeID()));
							mVWBean.setMeaning(mVWord.getMeaning());
							mVWBean.setPronunciation(mVWord.getPronunciation());
							mVWBean.setPartOfSpeech(mVWord.getPartOfSpeech());
							mVWBean.setEtymologies(mVWord.getEtymologies());
							mVWBean.setUsage(mVWord.getUsage());
							mVWBean.setWordAudioPath(mVWord.getVocabAudioPath());
							mDateBean = new DateBean();
							// Every word in this batch is stamped with its own current time in
							// milliseconds.
							mDateBean.setLongDate(new Date().getTime());
							mVWBean.setWriteTime(mDateBean);
							mVWBeanList.add(mVWBean);
						}
					}
					rowId = mDatabase.insertRows(DeviceTableType.VocabWordTable, mVWBeanList);
					if(rowId<1){
						logError("Inside saveVocabularyXml() : not insert : ");
						return rslt;
					}
					// The shared parse result is cleared only after a successful insert. On any
					// failure path it stays set.
					AppConstant.mVocabularyList = null ;
					logDebug("Exit saveVocabularyXml()");
					rslt = true ;
					return rslt;
				}else{
					logError("Inside saveVocabularyXml() : mVocabUList is null.");
					return rslt;
				}
			}else{
				logError("Inside saveVocabularyXml() : mVocabList is null.");
				return rslt;
			}
		}
		/**
		 * source 0 deletes the course's database rows and its folder on storage. Any other value
		 * removes only the scenario-update and catalog rows and keeps the rest. The UI is notified
		 * with event 39 on every path, and mObject carries source back to it.
		 */
		private void deleteCourse(String ccode,int source){
			EngineResponse mEResp = new EngineResponse();
			mEResp.mObject = source ;
			try{
				if(ccode==null){
					logError("Inside deleteCourse() : ccode is null.");
					// A missing course code counts as success (100) for source 1, because that
					// path does not need the course to exist.
					if(source == 1){
						mEResp.respCode = 100;
					}else{
						mEResp.respCode = -10001 ;
					}
					BaseUI.notifyUI(39, mEResp);
					return ;
				}
				String whereClause = null;
				ArrayList<BaseBean> mCList = null;
				CourseBean mCBean = null;
				ArrayList<BaseBean> mCCList = null;
				CatLogContentBean mCCBean;
				ArrayList<BaseBean> mSList;
				ScenarioBean mSBean = null;
				ArrayList<BaseBean> mExList = null ;
				ExerciseBean mExBean = null ;
				ArrayList<BaseBean> mPList = null;
				PracticeBean mPBean = null ;
				boolean assDel,isC;
				int ccSize,mSSize,exSize ,pSize;
				// The course is looked up by its code stored in the data column. Only the first
				// match is used.
				whereClause = "data = "+sqlText(ccode.trim());
				mCList = AppEngine.this.getInfoList(2, whereClause);
				if(mCList!=null&&mCList.size()>0){
					mCBean = (CourseBean) mCList.get(0);
					whereClause = "catEdgeID = "+sqlText(mCBean.getcEdgeID());
					// The catalog list is read before the assessment rows are deleted, so it still
					// includes those rows. The loop below therefore also visits them.
					mCCList = AppEngine.mAppEngine.getInfoList(4, whereClause);
					/*************Assisment deletion code*****************/
					whereClause = "catEdgeID = ? AND catType = ?";
					// Catalog rows of catType 3 for this course are removed up front. This runs
					// for every source.
					assDel =AppEngine.this.deleteRow(DeviceTableType.CatLogContentTable, whereClause, new String[]{String.valueOf(mCBean.getcEdgeID()), "3"});
					if(!assDel){
						logError("Inside deleteCourse() : ASSISMENT data not deleted from CatLogContentTable.");
					}
					if(mCCList==null){
						logError("Inside deleteCourse() : CATLOG_LIST is null.");
					}else{
						ccSize = mCCList.size();
						for(int i =0 ;i<ccSize;i++){
							mCCBean = (CatLogContentBean) mCCList.get(i);
							whereClause = "catContEdgeID = "+sqlText(mCCBean.getCatContEdgeID());
										mSList = AppEngine.mAppEngine.getInfoList(7, whereClause);
										if(mSList!=null&&mSList.size()>0){
											// The walk down through scenarios, exercises and
											// practices happens only for source 0.
											if((source == 0)){
												//only for deletion data base
												mSSize = mSList.size();
												for(int j =0;j<mSSize;j++){
													mSBean = (ScenarioBean) mSList.get(j);
													whereClause = "scnEdgeID = "+sqlText(mSBean.getScnEdgeID());
													mExList = AppEngine.mAppEngine.getInfoList(8, whereClause);
													if(mExList!=null&&mExList.size()>0){
														exSize = mExList.size();
														String newargs = null;
														String[] args = null;
														for(int k =0 ;k<exSize;k++){
															mExBean = (ExerciseBean) mExList.get(k);
															if(mExBean!=null){
																// Exercise catTypes 6, 7 and 8 are handled below.
																// Other types fall through with no child rows
																// deleted, but the exercise row itself is still
																// removed.
																switch (mExBean.getCatType()) {
																	case 6:
																		args = new String[1];
																		args[0] =  mExBean.getExEdgeID();
																		newargs = mDatabase.getNewArguments(args);
																		// Child rows go before their parents: text segments
																		// are found through QuestionTable, questions and
																		// answers through ConversationTable, and the
																		// conversations themselves go last. Reversing this
																		// order would leave the subqueries with nothing to
																		// match, so orphan rows would remain.
																		whereClause = "textID in (select textID from QuestionTable where convUnitID in (select convUnitID from ConversationTable where pracEdgeID in ("+newargs+ ")))";
																		if(!deleteRow(DeviceTableType.TextSegmentTable, whereClause, args)){
																			logError("Inside deleteCourse() : TextSegmentTable data not deleted.");
																		}
																		whereClause = "convUnitID in (select convUnitID from ConversationTable where pracEdgeID in ("+newargs+"))";
																		if(!deleteRow(DeviceTableType.QuestionTable, whereClause, args)){
																			logError("Inside deleteCourse() : QuestionTable data not deleted.");
																		}
																		whereClause = "convUnitID in (select convUnitID from ConversationTable where pracEdgeID in ("+newargs+"))";
																		if(!deleteRow(DeviceTableType.AnswerTable, whereClause, args)){
																			logError("Inside deleteCourse() : AnswerTable data not deleted.");
																		}
																		whereClause = "pracEdgeID in ("+newargs+")";
																		if(!deleteRow(DeviceTableType.ConversationTable, whereClause, args)){
																			logError("Inside deleteCourse() : ConversationTable data not deleted.");
																		}
																		break;
																	case 7:
																		whereClause = "scnEdgeID = ?";
																		// Activity rows are keyed by scnEdgeID, but the
																		// exercise's edge id is passed as the value here.
																		if(!deleteRow(DeviceTableType.ActiviyTable, whereClause, new String[]{String.valueOf(mExBean.getExEdgeID())})){
																			logError("Inside deleteCourse() : ActiviyTable data not deleted.");
																		}
																		break;
																	case 8:
																		whereClause = "exEdgeID = "+sqlText(mExBean.getExEdgeID());
																		mPList = AppEngine.mAppEngine.getInfoList(10, whereClause);
																		if(mPList!=null&&mPList.size()>0){
																			pSize = mPList.size();
																			for(int l =0;l<pSize;l++){
																				mPBean = (PracticeBean) mPList.get(l);
																				if(mPBean!=null){
																					// Practice catType 8 holds conversation data and
																					// catType 10 holds vocabulary. Both are removed with
																					// the same child-first order as exercise type 6.
																					switch (mPBean.getCatType()) {
																						case 8:
																							args = new String[1];
																							args[0] =  mPBean.getPracEdgeID();
																							newargs = mDatabase.getNewArguments(args);
																							whereClause = "textID in (select textID from QuestionTable where convUnitID in (select convUnitID from ConversationTable where pracEdgeID in ("+newargs+ ")))";
																							if(!deleteRow(DeviceTableType.TextSegmentTable, whereClause, args)){
																								logError("Inside deleteCourse() : TextSegmentTable data not deleted.");
																							}
																							whereClause = "convUnitID in (select convUnitID from ConversationTable where pracEdgeID in ("+newargs+"))";
																							if(!deleteRow(DeviceTableType.QuestionTable, whereClause, args)){
																								logError("Inside deleteCourse() : QuestionTable data not deleted.");
																							}
																							whereClause = "convUnitID in (select convUnitID from ConversationTable where pracEdgeID in ("+newargs+"))";
																							if(!deleteRow(DeviceTableType.AnswerTable, whereClause, args)){
																								logError("Inside deleteCourse() : AnswerTable data not deleted.");
																							}
																							whereClause = "pracEdgeID in ("+newargs+")";
																							if(!deleteRow(DeviceTableType.ConversationTable, whereClause, args)){
																								logError("Inside deleteCourse() : ConversationTable data not deleted.");
																							}
																							break;
																						case 10:
																							args = new String[1];
																							args[0] =  mPBean.getPracEdgeID();
																							newargs = mDatabase.getNewArguments(args);
																							whereClause = "edgeID in  ("+newargs+")";
																							if(!AppEngine.mAppEngine.deleteRow(DeviceTableType.VocabWordTable, whereClause, args)){
																								logError("Inside deleteCourse() : VocabularyTable data not deleted.");
																							}
																							break;
																					}
																				}
																				// This check is always true here, because this block
																				// is only reached when source is 0.
																				if((source == 0)){
																					//only for deletion data base
																					whereClause = "pracEdgeID = ?";
																					 if(!deleteRow(DeviceTableType.PracticeTable, whereClause,new String[]{String.valueOf(mPBean.getPracEdgeID())})){
																						 logError("Inside deleteCourse() : PracticeTable data not deleted.");
																					 }
																				}
																			}
																			
																		}else{
																			logError("Inside deleteCourse() : mPList is null.");
																		}
																		break;
																}
															}
															if((source == 0)){
																//only for deletion data base
																 whereClause = "exEdgeID = ?";
																 if(!deleteRow(DeviceTableType.ExerciseTable, whereClause, new String[]{String.valueOf(mExBean.getExEdgeID())})){
																	 logError("Inside deleteCourse() : ExerciseTable data not deleted.");
																 }
															}
														}
													}else{
														logError("Inside deleteCourse() : mExList is null.");
													}
													// This call sits inside the source == 0 branch, so
													// the scenario-update row is removed only for source
													// 0.
													whereClause = "scnEdgeID = ?";
													if(!deleteRow(DeviceTableType.ScenarioTable_UPdate, whereClause, new String[]{String.valueOf(mSBean.getScnEdgeID())})){
														logError("Inside deleteCourse() : ScenarioTable_UPdate data not deleted.");
													}
													if((source == 0)){
														 //only for deletion data base
														 //deletion process
														 whereClause = "scenarioID = ?";
														 // Tracking rows store the scenario edge id in the
														 // scenarioID column.
														 if(!deleteRow(DeviceTableType.TrackingTable, whereClause, new String[]{String.valueOf(mSBean.getScnEdgeID())})){
															 logError("Inside deleteCourse() : TrackingTable data not deleted.");
														 }
														 whereClause = "scnEdgeID = ?";
														 if(!AppEngine.mAppEngine.deleteRow(DeviceTableType.ScnScoreTable, whereClause, new String[]{String.valueOf(mSBean.getScnEdgeID())})){
															 logError("Inside deleteCourse() : Chapter Course data not deleted.");
														 }
													}
													
												}
											}
										}else{
											logError("Inside deleteCourse() : mSList is null.");
										}
										// Each catalog content row is deleted after its scenarios
										// have been handled, and this runs for every source.
										whereClause = "catContEdgeID = ?";
										if(!deleteRow(DeviceTableType.CatLogContentTable, whereClause, new String[]{String.valueOf(mCCBean.getCatContEdgeID())})){
											logError("Inside deleteCourse() : CatLogContentTable data not deleted.");
										}
							}
					}
					if((source == 0)){
						//only for deletion data base
						 whereClause = "cEdgeID = ?";
						 isC=AppEngine.this.deleteRow(DeviceTableType.CourseTable_UPdate, whereClause,  new String[]{String.valueOf(mCBean.getcEdgeID())});
						 if(!isC){
							 logError("Inside deleteCourse() : CourseTable_UPdate data not deleted.");
						 }
						//remove the course files from storage
						 String path = AppConfig.APP_ROOT_DIR+File.separator+ccode;
						 AppUtility mAPUtility = new AppUtility(mContext,mElogger);
						 mAPUtility.deleteDirectory(new File(path));
					}
					// Success is reported even if some of the deletes above failed. Those failures
					// are only logged.
					mEResp.respCode = 100;
					BaseUI.notifyUI(39, mEResp);
				}else{
					logError("Inside deleteCourse() : mCList is null.");
					if(source == 1){
						mEResp.respCode = 100;
					}else{
						// A course code that matches no course is a success for source 1 and error
						// -10000 for any other source.
						mEResp.respCode = -10000;
					}
					BaseUI.notifyUI(39, mEResp);
				}
				}catch(Exception e){
					logError("Inside deleteCourse() Exception : "+e);
				
					// Any exception, including a bad cast of a list entry, is reported as -10000
					// whatever the source. Deletes that already ran are not undone.
					mEResp.respCode = -10000;
					BaseUI.notifyUI(39, mEResp);
					
			}
		}
}
}
