/*
 * Turns course and chapter JSON into bean objects collected in static lists that other code reads
 * after parsing. The constructor's type argument decides which lists are reset: 1 replaces the
 * course, catalog and scenario lists and the preference bean, and 9 replaces the exercise and
 * practice lists. parseCourse therefore expects an instance made with 1 and parseChapter one made
 * with 9; otherwise their adds fail on null lists unless an earlier instance left those lists
 * allocated. Every bean made by one instance gets the same write-time stamp, taken at
 * construction. Both parse methods return false when parsing stops early, and any beans already
 * added stay in the lists.
 */
package com.selrivia.practiceapp.utility;

import android.database.DatabaseUtils;

import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.CoursePrefBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.appconstant.CatLogType;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONHandler 
{
	public static ArrayList<BaseBean> mCourseList=null;			//List of Bean which contains info about the course
	public static ArrayList<BaseBean> mCatLogList=null;			//List of Bean which contains info about the modules and assessments
	public static ArrayList<BaseBean> mScnList=null;			//List of Bean which contains info about the chapters
	public static ArrayList<BaseBean> mExList=null;				//List of Bean which contains info about the exercise
	public static ArrayList<BaseBean> mPracList=null;			//List of Bean which contains info about the practices
	public static CoursePrefBean mCPrefBean=null;						//Bean object which contains the course preferences
	
	private String TAG = "JSON HANDLER";
	/**
	 * Never reassigned in this class, so every catalog bean gets an empty package code.
	 */
	private String packageCode = "";
	/**
	 * Per instance: the first assessment or module that parseCourse meets is unlocked and every
	 * later one is locked, so a second parseCourse call on the same instance locks all of its
	 * components.
	 */
	private boolean preAssesment = true;
	
	private DateBean writeTime = null;									//Bean object which contains the date and time info
	
	/**
	 * Any type value other than 1 or 9 leaves all static lists as they were; only the write-time
	 * stamp is made.
	 */
	public JSONHandler(int JSONType)
	{
		//Course JSON
		if(JSONType == 1)
		{
			mCourseList = new ArrayList<BaseBean>();	
			mCatLogList = new ArrayList<BaseBean>();
			mScnList = new ArrayList<BaseBean>();
			mCPrefBean = new CoursePrefBean();
		}
		//Chapter JSON
		else if (JSONType == 9)
		{
			mExList = new ArrayList<BaseBean>();
			mPracList = new ArrayList<BaseBean>();
		}
		
		//Populating the DateBean object
		writeTime = new DateBean();
		// One DateBean object, holding milliseconds since the epoch at construction, is passed to
		// every bean this instance creates.
		writeTime.setLongDate( new Date().getTime() );	
	}	
	
	//Method which assign variable to the bean object
	public boolean parseCourse(JSONObject courseJson)
	{
		boolean retVal = false;
		
		try
		{	
			if(courseJson != null)
			{	
				String imgPath			 = "";
				
				CourseBean mCBean 		= new CourseBean();
				
				//Retriving bean record basing on cEdgeID from Course table
				String whereClause 		= "cEdgeID = "+DatabaseUtils.sqlEscapeString(courseJson.getString("edgeId"));
				// Type 2 query for an existing course row with the same edge id; when one is
				// found, its stored image path is kept instead of the one in the JSON.
				ArrayList<BaseBean> mCList= AppEngine.mAppEngine.getInfoList(2,whereClause);
				
				CourseBean bean = null;
				if(mCList != null)
				{
					// Only the first returned row is used.
					bean = (CourseBean)mCList.get(0);
				}
				
				if(bean != null)
				{
					imgPath = bean.getImgPath();
				}
				else
				{
					imgPath = courseJson.getString("imgPath");
				}
				
				//populating Course Bean
				mCBean.setcEdgeID				(courseJson.getString("edgeId"));
				mCBean.setName					(courseJson.getString("name"));
				mCBean.setData					("");
				mCBean.setImgPath				(imgPath);
				mCBean.setDesc					(courseJson.getString("description"));
				mCBean.setCurrentVersion		(courseJson.getInt("version"));
				mCBean.setStatus				(courseJson.getString("status"));
				mCBean.setWriteTime				(this.writeTime);	
				
				// The course is added before its catalog is parsed, so a JSONException later on
				// leaves it in the list while the method returns false.
				mCourseList.add(mCBean);
				
				//Populating Course Preference bean
				mCPrefBean = new CoursePrefBean();
				
				// A fresh preference bean replaces the one made by the constructor, and its
				// package code comes from the release constant rather than from the JSON.
				mCPrefBean.setcEdgeId			(courseJson.getString("edgeId"));
				mCPrefBean.setDuration			(courseJson.getLong("duration"));
				mCPrefBean.setPackage_code		(ReleaseConstant.Static_Licence_Key);
				
				// Scenarios are only added further down, so this reads the first scenario left by
				// an earlier parse into the same static list; for the first course after a type-1
				// construction the list is empty and no scenario id is set.
				if(mScnList !=null)
				{
					if(mScnList.size()>0)
					{	
						ScenarioBean mScnBean	= (ScenarioBean) mScnList.get(0);
						mCPrefBean.setScnEdgeId	(mScnBean.getScnEdgeID());
					}
				}
				
				
				//Retriving Catlog JSON from coursejson
				JSONObject catlogObject = (JSONObject)courseJson.get("catlog");
				
				//Retriving Catlog Components JSON from catlogJson  
				JSONArray catlogComponents = (JSONArray) catlogObject.get("catComponent");
				
				// Components are handled in array order, which decides which one is unlocked;
				// types other than assessment and module are ignored.
				for (int i=0; i < catlogComponents.length(); i++)
				{
					//Retriving Catlog Component from catlogComponents
					JSONObject catlogComopnent = (JSONObject) catlogComponents.get(i);
					
					//Retriving component type from catlogComponent
					String componentType =  catlogComopnent.getString("componentType"); 
					
					// Assessments carry a zip url and have no scenarios; the type match ignores
					// case.
					if(componentType.equalsIgnoreCase("assessment"))
					{
						CatLogContentBean mCatLogBean = new CatLogContentBean();

						mCatLogBean.setCatEdgeID		(courseJson.getString("edgeId"));
						mCatLogBean.setCatContEdgeID	(catlogComopnent.getString("edgeId"));
						mCatLogBean.setCatType			(CatLogType.ASSISMENT_XML);
						mCatLogBean.setName				(catlogComopnent.getString("name"));
						mCatLogBean.setData				(catlogComopnent.getString("data"));
						mCatLogBean.setZipurl			(catlogComopnent.getString("zipurl"));
						mCatLogBean.setPackageCode		(packageCode);

						// Example: components [assessment, module, module] on a fresh instance get
						// lock values false, true, true.
						if (preAssesment) 
						{
							mCatLogBean.setLock				(false);
							preAssesment=false;
						}
						else
						{
							mCatLogBean.setLock				(true);							
						}
							
						mCatLogBean.setWriteTime		(writeTime);	
						
						mCatLogList.add(mCatLogBean);
					}
					else if(componentType.equalsIgnoreCase("module"))
					{
						CatLogContentBean mCatLogBean = new CatLogContentBean();
						
						mCatLogBean.setCatEdgeID		(courseJson.getString("edgeId"));
						mCatLogBean.setCatContEdgeID	(catlogComopnent.getString("edgeId"));
						mCatLogBean.setCatType			(CatLogType.MODULE);
						mCatLogBean.setName				(catlogComopnent.getString("name"));
						mCatLogBean.setData				(catlogComopnent.getString("data"));
						mCatLogBean.setPackageCode		(packageCode);

						if (preAssesment) 
						{
							mCatLogBean.setLock				(false);
							preAssesment=false;
						}
						else
						{
							mCatLogBean.setLock				(true);							
						}
							
						mCatLogBean.setWriteTime		(writeTime);	
						
						mCatLogList.add(mCatLogBean);						
						
						//Retriving Scenario JSON from module within catlog from courseJson	
						JSONArray chaptersArray = (JSONArray)catlogComopnent.get("scenario");
						
						   // Each chapter under a module becomes a ScenarioBean, linked to its
						   // module through the module's edge id.
						   for(int j=0; j<chaptersArray.length(); j++)
						   {
								JSONObject chapter = (JSONObject) chaptersArray.get(j);

								ScenarioBean mScnBean = new ScenarioBean();
								
								mScnBean.setScnEdgeID			(chapter.getString("edgeId"));
								mScnBean.setCatContEdgeID		(catlogComopnent.getString("edgeId"));
								mScnBean.setName				(chapter.getString("name"));
								mScnBean.setData				(chapter.getString("data"));
								mScnBean.setIsLock				(chapter.getString("isLock"));
								mScnBean.setZipurl				(chapter.getString("zipurl"));
								mScnBean.setZipsize				(chapter.getString("zipsize"));
								mScnBean.setDesc				(chapter.getString("description"));	
								
								//Retriving records for the passed chapter edgeId with component type 5
								String where = "chapter_edge_id = "+DatabaseUtils.sqlEscapeString(chapter.getString("edgeId"))+" and component_type=\"5\"";
								
								// Type 30 query on the chapter id with component_type 5; a
								// non-null result marks the scenario as having that component, and
								// otherwise setComp is not called and the bean keeps its initial
								// value.
								ArrayList<BaseBean> mCompList = AppEngine.mAppEngine.getInfoList(30,
																								 	 where );
								//If records were found then the Component exists
								if(mCompList != null)
								{
									mScnBean.setComp(true);
								}
								
								mScnBean.setWriteTime(this.writeTime);	
								mScnList.add(mScnBean);
			                   
						   }
						   
					   }
					}
				
			
				// Reached only when every required key was present; a missing key anywhere jumps
				// to the catch and returns false.
				retVal = true;	
			}		
		}catch (JSONException e) 
		{						
			retVal = false;
		} //Catch any exceptions
		
		return retVal;
		
	}
	
	//Method which assign variable to the bean object
	public boolean parseChapter(JSONObject chapter)
	{	
		boolean retVal = false;
		
		try
		{	
			if(chapter != null) 
			{					
				
				// A missing component key throws here and ends the parse with false, unlike the
				// optional keys read below.
				JSONObject chapComponent = (JSONObject)chapter.get("component");
				JSONObject chapConcept 	 = null;
				JSONObject chapPractice  = null;
				JSONObject scenarioPractice = null;
				JSONObject mcqPractice = null;
				JSONObject vocabPractice=null;


				if(chapComponent != null)
				{
					try
					{ 
						// Each sub-object is optional: a missing key is swallowed, which leaves
						// the variable null so that its bean is skipped.
						chapConcept = (JSONObject)chapComponent.get("concept"); 
					}
					catch(JSONException ex){}
					
					try
					{ 
						// If practice is missing, none of its three kinds are read.
						chapPractice = (JSONObject)chapComponent.get("practice");
						
						try{scenarioPractice = (JSONObject)chapPractice.get("scenario_practice");}
						catch(JSONException ex){}
						
						try{mcqPractice = (JSONObject)chapPractice.get("mcq_practice");}
						catch(JSONException ex){}
						
						try {
							vocabPractice = (JSONObject) chapPractice.get("vocab_practice");
						}
						catch (JSONException ex){}
					}
					catch(JSONException ex){}
					
				
					if(chapConcept != null)
					{
						ExerciseBean mExBean = new ExerciseBean();

						mExBean.setExEdgeID			(chapConcept.getString("edgeId"));
						mExBean.setScnEdgeID		(chapter.getString("edgeId"));
						mExBean.setCatType			(CatLogType.CONCEPT_XML);
						mExBean.setName				(chapConcept.getString("name"));
						mExBean.setData				(chapConcept.getString("data"));
						mExBean.setWriteTime		(this.writeTime);
						
						mExList.add(mExBean);
					}					
					
					if(chapPractice != null)
					{
						// The practice object itself becomes an exercise entry with a fixed name,
						// alongside the per-kind beans added to the practice list.
						ExerciseBean mExBean = new ExerciseBean();

						mExBean.setExEdgeID			(chapPractice.getString("edgeId"));
						mExBean.setScnEdgeID		(chapter.getString("edgeId"));
						mExBean.setCatType			(CatLogType.PRACTICE);
						mExBean.setName				("Practice");
						mExBean.setWriteTime		(this.writeTime);
						
						mExList.add(mExBean);
					}
					
					
					if(scenarioPractice != null)
					{
						PracticeBean mPBean = new PracticeBean();

						// Practice beans take the practice object's edge id as their scenario id,
						// not the chapter's, which ties them to the practice exercise above.
						mPBean.setScnEdgeID			(chapPractice.getString("edgeId"));
						mPBean.setPracEdgeID		(scenarioPractice.getString("edgeId"));
						mPBean.setCatType			(8);
						mPBean.setName				(scenarioPractice.getString("name"));
						mPBean.setData				(scenarioPractice.getString("data"));
						mPBean.setData2				(scenarioPractice.getString("data2"));
						mPBean.setWriteTime			(this.writeTime);				
						
						
						// Watch, enact and review are required once scenario_practice exists; a
						// missing one ends the parse after the concept and practice exercises have
						// already been added.
						JSONObject watchObjet = (JSONObject)scenarioPractice.get("watch");
						JSONObject enactObjet = (JSONObject)scenarioPractice.get("enact");
						JSONObject reviewObjet= (JSONObject)scenarioPractice.get("review");
						
						mPBean.setWatchEdgeID(watchObjet.getString("edgeId"));
						mPBean.setEnactEdgeID(enactObjet.getString("edgeId"));
						mPBean.setReviewEdgeID(reviewObjet.getString("edgeId"));

						mPracList.add(mPBean);
					}
					if(mcqPractice!=null)
					{

						PracticeBean mMcqBean= new PracticeBean();

						mMcqBean.setScnEdgeID(chapPractice.getString("edgeId"));
						mMcqBean.setPracEdgeID(mcqPractice.getString("edgeId"));
						mMcqBean.setCatType(CatLogType.MCQ_PRACTICE_XML);
						mMcqBean.setName(mcqPractice.getString("name"));
						mMcqBean.setData(mcqPractice.getString("data"));
						mMcqBean.setDesc("");

						mMcqBean.setWriteTime(this.writeTime);
						mPracList.add(mMcqBean);

					}
					if (vocabPractice!=null)
					{
						PracticeBean mVPBean= new PracticeBean();
						mVPBean.setScnEdgeID(chapPractice.getString("edgeId"));
						mVPBean.setPracEdgeID(vocabPractice.getString("edgeId"));
						mVPBean.setCatType(CatLogType.VOCAB_PRACTICE_XML);
						mVPBean.setName(vocabPractice.getString("name"));
						mVPBean.setData(vocabPractice.getString("data"));
						mVPBean.setDesc("");

						mVPBean.setWriteTime(this.writeTime);
						mPracList.add(mVPBean);
					}
				}
				
				retVal = true;
			}			
		}catch (Exception e) 
		{						
			// Any exception, including a failed cast, gives false; entries added before the
			// failure stay in the static lists.
			retVal = false;
		} //Catch any exceptions
		
		return retVal;
		
	}

}
