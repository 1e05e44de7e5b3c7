/*
 * Builds the dashboard card slider: the constructor counts the course's catalog entries, adds one
 * placeholder CardFragment per card, then builds the card data list and stores it in
 * CardFragment's static mSliderContent. The count and the data list walk the same entries in the
 * same order, so pager position i is meant to line up with list index i. Data comes from
 * AppEngine.getInfoList queries built from quoted where-clauses. Scores are percentages, computed
 * from stored test rows or, when none exist, from JSON tracking data in SharedPreferences.
 */
package com.selrivia.practiceapp.dashboardSlider;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.CardView;
import android.view.ViewGroup;

import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.jsinterface.DashBoardReq;
import com.selrivia.practiceapp.jsinterface.DashBoardScnArray;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.appconstant.CatLogType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DashboardCardFragmentPagerAdapter extends FragmentStatePagerAdapter implements CardAdapter {
	   private float baseElevation;
	   private Context mContext;
	   private ArrayList<DashBoardScnArray> mSliderContent=null;
	   private AppEngine mAppEngine;
	  /**
	   * Placeholders added in the constructor; its size is the page count, and instantiateItem
	   * overwrites entries with the fragments the pager actually attaches.
	   */
	  private List<CardFragment> fragments = new ArrayList<CardFragment>();
	   public DashboardCardFragmentPagerAdapter(FragmentManager fm, float baseElevation,Context context) {
	      super(fm);
	      this.baseElevation = baseElevation;
	      this.mContext=context;
	      mAppEngine=AppEngine.getInstance();
	      // The edge id is wrapped in double quotes inside the clause; getSliderContent builds the
	      // same clause, so both passes see the same entry list.
	      String whereClause="catEdgeID = \""+AppConfig.COURSE_EDGEID+"\"";
	      ArrayList<BaseBean>mCCList=mAppEngine.getInfoList(4, whereClause);
	      // One card per assessment entry (catType 3) and per scenario of every other entry
	      int mTotalCount=0;
	      if((mCCList!=null)&&(mCCList.size()>0)){
	    	  int ccSize=mCCList.size();
	    	  for(int i=0;i<ccSize;i++){
	    		  CatLogContentBean mCCBean=(CatLogContentBean)mCCList.get(i);
	    		  if(mCCBean!=null){
	    			  if(mCCBean.getCatType()==CatLogType.ASSISMENT_XML){
	    				  mTotalCount++;
	    			  }
	    			  else{
	    				  whereClause="catContEdgeID = \""+mCCBean.getCatContEdgeID()+"\"";
	    				  ArrayList<BaseBean>mSList=mAppEngine.getInfoList(7, whereClause);
	    				  if((mSList != null)&&(mSList.size()>0)){
	    					  for(int j=0; j<mSList.size();j++){
	    						  mTotalCount++;
	    					  }
	    				  }
	    			  }
	    		  }
	    	  }
	      }
	      // These instances are only placeholders; getItem creates the real fragments.
	      for (int i = 0; i < mTotalCount; i++) {
	         addCardFragment(new CardFragment());
	      }
	      // Static field, so every CardFragment shares this one list, and a later adapter replaces
	      // it for all of them.
	      CardFragment.mSliderContent=getSliderContent();
	   }
	   @Override
	   public float getBaseElevation() {
	      return baseElevation;
	   }
	   @Override
	   public CardView getCardViewAt(int position) {
	      // Positions past the list yield null instead of throwing.
	      return fragments.size() > position ? fragments.get(position).getCardView() : null;
	   }
	   @Override
	   public int getCount() {
	      return fragments.size();
	   }
	   @Override
	   public Fragment getItem(int position) {
		  // Always builds a new instance from the position, not from the placeholders in
		  // fragments.
		  return CardFragment.getInstance(position,mContext);
	   }
	   @Override
	   public Object instantiateItem(ViewGroup container, int position) {
	      Object fragment = super.instantiateItem(container, position);
	      // set needs position < fragments.size(); getCount returns that size, so the pager never
	      // asks for a position outside it.
	      fragments.set(position,(CardFragment)fragment);
	      return fragment;
	   }
	   public void addCardFragment(CardFragment fragment) {
	      fragments.add(fragment);
	   }
	   @SuppressWarnings("deprecation")
	private ArrayList<DashBoardScnArray> getSliderContent(){
		 DashBoardReq mDSBoardreq;
		 String whereClause="catEdgeID = \""+AppConfig.COURSE_EDGEID+"\"";
		 ArrayList<BaseBean>mCCList=mAppEngine.getInfoList(4, whereClause);
		 ArrayList<DashBoardScnArray> mDScnArray=new ArrayList<DashBoardScnArray>();
		 if((mCCList!=null)&&(mCCList.size()>0)){
		    int ccSize=mCCList.size();
		    mDSBoardreq=new DashBoardReq();
			mDSBoardreq.setScnArray(mDScnArray);
			int jj=0;
		    for(int i=0;i<ccSize;i++){
		      CatLogContentBean mCCBean=(CatLogContentBean)mCCList.get(i);
		       if(mCCBean!=null){
		 		  if(mCCBean.getCatType()==CatLogType.ASSISMENT_XML){
					// Assessment cards get a score only when the file at SDCARD_ROOTPATH plus the
					// entry's data path exists; otherwise 0.
					String assismentXmlPath=AppConfig.SDCARD_ROOTPATH+mCCBean.getData();
					DashBoardScnArray mDSArray=new DashBoardScnArray();
					mDSArray.setUid(mCCBean.getCatContEdgeID());
					mDSArray.setName(mCCBean.getName());
					mDSArray.setType(mCCBean.getCatType());
					mDSArray.setAction(mCCBean.getAction());
					File mFile=new File(assismentXmlPath);
					if(mFile.exists()){
						mDSArray.setIrData(getScnScore(mCCBean.getCatContEdgeID()));
					}
					else
					 mDSArray.setIrData(0.00f);
		 		    mDScnArray.add(mDSArray);
		 		  }else{
		 			 whereClause="catContEdgeID = \""+mCCBean.getCatContEdgeID()+"\"";
		 	   		 ArrayList<BaseBean>mSList=mAppEngine.getInfoList(7, whereClause);
		 	   		 if((mSList != null)&&(mSList.size()>0)){
		 			    int mSize=mSList.size();
			 			for(int j=0; j<mSize;j++){
			 		     	ScenarioBean mSBean=(ScenarioBean)mSList.get(j);
			 		     	if(mSBean!=null){
			 		     		jj++;
			 		     		 DashBoardScnArray mDSArray=new DashBoardScnArray();
			 		     	     mDSArray.setModuleId(mCCBean.getCatContEdgeID());
			 		             mDSArray.setUid(mSBean.getScnEdgeID());
			 		             mDSArray.setName(mSBean.getName());
			 		             mDSArray.setDesc(mSBean.getDesc());
			 		             mDSArray.setIrData(getScnIR(mSBean.getScnEdgeID()));
			 		             mDSArray.setAction(mSBean.getAction());
			 	                 mDScnArray.add(mDSArray);
			 	                 
			 	                 // The flag is set after the add, but the list holds the same
			 	                 // object, so the stored card still carries it.
			 	                 if(mSBean.getIsLock().equals("1")){
			 		             mDSArray.setShowBuyOption(true);
			 	                 }else{
			 	                 mDSArray.setShowBuyOption(false);
			 	                 }
			 		     	   }
			 			   }
		 			}
		 		  }   
		        }
		      }
		    }
	     return mDScnArray;
	  }
	/**
	 * Returns the share of answers whose ansUid is "1", as a percent from 0 to 100, e.g. 3 of 4
	 * rows gives 75.0. Any exception, including JSON parsing errors, yields 0.
	 */
	private float getScnScore(String pracEdgeId) {
		float score=0.00f;
		try{
			if(pracEdgeId!=null&&pracEdgeId!=""){
				String whereClause = "edgeId=\"" + pracEdgeId + "\"";
				ArrayList<BaseBean> compTestList = mAppEngine.getInfoList(23, whereClause);
				if(compTestList!=null && compTestList.size()>0){
					// Second query narrows the same edgeId to answers marked "1".
					whereClause = "edgeId=\"" + pracEdgeId +  "\" and ansUid=\"1\"";
					ArrayList<BaseBean> positiveTestList = mAppEngine.getInfoList(23, whereClause);
					float count_pList=positiveTestList.size();
					float count_cTList=compTestList.size();
					// Float division; compTestList is non-empty here, so the divisor is never
					// zero.
					score=(count_pList*100)/count_cTList;
				}else{
					// Fallback when no stored test rows exist: counts matching entries in the JSON
					// saved under quesSynchData.
					SharedPreferences mSPreferences = mContext.getSharedPreferences("MyPreferences",
							Context.MODE_PRIVATE);
					String mcqData = mSPreferences.getString("quesSynchData", "");
					if(mcqData!="" && mcqData!=null){
						JSONArray trackingData = new JSONArray(mcqData);
						int totalCount=0;
						int positiveCount=0;
						for (int i = 0; i < trackingData.length(); i++) {
							JSONObject mcqObject = (JSONObject) trackingData.get(i);
							// Only entries for this package's licence key and this test id count
							// toward the score.
							if (mcqObject.get("package_code").equals(ReleaseConstant.Static_Licence_Key)) {
								String testId = mcqObject.getString("test_uniqid");
								if(testId.equals(pracEdgeId)){
									totalCount++;
									String ansUid = mcqObject.getString("ans_uniqid");
									if(ansUid.equals("1")){
										positiveCount++;
									}
								}
								
							}

						}
						// Guards against dividing by zero when no entry matched, keeping the score
						// at 0.
						if(totalCount!=0){
							score=(positiveCount*100.0f/totalCount); 
						}else{
							score=0.00f;
						}
					}
				}
			} 
		}catch(Exception e){
			score=0.00f;
		}
		return score;
	}
		/**
		 * Follows scenario to its first exercise, then to that exercise's first practice, and
		 * returns that practice's score; a missing link at any step leaves 0.
		 */
		private float getScnIR(String scnEdgeID){
			float retVal=0.00f;
		   if(scnEdgeID!=null && scnEdgeID.length()>0){
	    	  String whereClause="scnEdgeID=\""+scnEdgeID+"\" and catType=\"8\"";
	    	  ArrayList<BaseBean>mSExcerList=mAppEngine.getInfoList(8, whereClause);
	    	  if((mSExcerList!=null)&&(mSExcerList.size()>0)){
	    	  	ExerciseBean mExerciseBean=(ExerciseBean)mSExcerList.get(0);
	    	  	if(mExerciseBean!=null){
	    	  		whereClause="exEdgeID=\""+mExerciseBean.getExEdgeID()+"\" and catType=\"11\"";
	    	  		ArrayList<BaseBean>mSPracList=mAppEngine.getInfoList(10, whereClause);
	    	  		if((mSPracList!=null)&&(mSPracList.size()>0)){
	    	  		  PracticeBean mPracticeBean=(PracticeBean)mSPracList.get(0);
	    	  		  String pracEdgeId = mPracticeBean.getPracEdgeID();
	    	  		  retVal=getScnScore(pracEdgeId);
	    	  		}
	    	  	}
	    	   }
		   }
	      return retVal;
		}
	   }
