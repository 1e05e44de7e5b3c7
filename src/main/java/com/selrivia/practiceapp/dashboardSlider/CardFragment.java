/*
 * Builds the cards of the dashboard slider. Each fragment reads its position argument, finds the
 * matching DashBoardScnArray entry in the static mSliderContent list, and shows its name,
 * description, lock or start button, a five-star score and a New or Update badge. Tapping start
 * passes that entry to StateMachine.mCurActivity.startScn. The context, engine and logger are
 * static and are set by getInstance, so every card shares them. getSliderContent flattens catalog
 * rows into such entries. Assessments are scored straight away, and other rows expand into one
 * entry per scenario, each scored through its exercise and practice. A score is the percentage of
 * answers whose answer id is "1".
 */
package com.selrivia.practiceapp.dashboardSlider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.jsinterface.DashBoardReq;
import com.selrivia.practiceapp.jsinterface.DashBoardScnArray;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.ui.DashBoardActivity;
import com.selrivia.practiceapp.appconstant.CatLogType;
import com.selrivia.toi.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardFragment extends Fragment{

	private CardView cardView;

	protected Resources mResources=null;

	/**
	 * Static fields are shared by every card, and each getInstance call overwrites them.
	 */
	private static LLogger mElogger=null;

	private static CardFragment mCardFragment=null;

	protected static Context mContext=null;

	/**
	 * Cards index this list by their position, both when building the view and again when clicked.
	 * If it is null or too short when a view is built, that card keeps the layout's defaults.
	 */
	public static ArrayList<DashBoardScnArray> mSliderContent=null;

	private static AppEngine mAppEngine;
	/**
	 * Each call creates a new fragment and replaces the cached mCardFragment, so getFagment
	 * returns the card made by the most recent call.
	 */
	public static Fragment getInstance(int position,Context context){
		mElogger=LLogger.getInstance();
		mAppEngine=AppEngine.mAppEngine;
		mContext=context;
		CardFragment _mCardFragment=new CardFragment();
		Bundle args=new Bundle();
		args.putInt("position", position);
		_mCardFragment.setArguments(args);
		mCardFragment=_mCardFragment;
		return mCardFragment;

	}

	/**
	 * The position is applied only when no fragment is cached yet. A later call with a different
	 * position gets the existing fragment with its original position.
	 */
	public static CardFragment getFagment(int position){
		Bundle args=new Bundle();
		args.putInt("position", position);
		if(mCardFragment==null){
			mCardFragment=new CardFragment();
			mCardFragment.setArguments(args);
		}
		return mCardFragment;

	}

	/**
	 * Logs nothing until getInstance has set the logger.
	 */
	public void logDebug(String msg) {
		if (mElogger != null) {
			mElogger.debug("APPNAME" + "_"
					+ AppConfig.COURSE_NAME + "_"
					+ AppConfig.COURSE_CODE + " : " + msg);
		}
	}

	@SuppressLint("DefaultLocale")
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


		View view = inflater.inflate(R.layout.item_dashbord_slider, container, false);
		mResources=getResources();
		TextView mStar1View=(TextView)view.findViewById(R.id.star1);
		TextView mStar2View=(TextView)view.findViewById(R.id.star2);
		TextView mStar3View=(TextView)view.findViewById(R.id.star3);
		TextView mStar4View=(TextView)view.findViewById(R.id.star4);
		TextView mStar5View=(TextView)view.findViewById(R.id.star5);
		TextView mLockView=(TextView)view.findViewById(R.id.lock_view);
		TextView mLockedView=(TextView)view.findViewById(R.id.locked_view);
		TextView mChapterNameView=(TextView)view.findViewById(R.id.chapterName_view);
		TextView mChapterDescView=(TextView)view.findViewById(R.id.chapterDesc_view);
		LinearLayout mStartView=(LinearLayout)view.findViewById(R.id.startView);
		TextView mStartTextView=(TextView)view.findViewById(R.id.start_text_view);
		FrameLayout mCardLayout=(FrameLayout)view.findViewById(R.id.cardLayout);
		LinearLayout mUpdateLayout=(LinearLayout)view.findViewById(R.id.updateView);
		TextView mUpdateTextView=(TextView)view.findViewById(R.id.update_text_view);


		/**
		 * Fall back to the current activity when no context was handed in
		 */
		if(mContext==null){
			mContext=StateMachine.mCurActivity;
		}
		// The fallback above ensures a context for asset loading. The icon font lets the star and
		// lock TextViews render glyphs from their string text.
		Typeface font=Typeface.createFromAsset(mContext.getAssets(), "fonts/fontawesome-webfont.ttf");

		mStar1View.setTypeface(font);
		mStar2View.setTypeface(font);
		mStar3View.setTypeface(font);
		mStar4View.setTypeface(font);
		mStar5View.setTypeface(font);
		mLockView.setTypeface(font);
		mLockedView.setTypeface(font);


		cardView = (CardView) view.findViewById(R.id.cardView);
		//setMaxCardElevation
		cardView.setMaxCardElevation(cardView.getCardElevation() * DashBoardActivity.MAX_ELEVATION_FACTOR);

		// Assumes the start button's background is a GradientDrawable, whose fill is recoloured
		// below for the locked or start state.
		GradientDrawable drawable=(GradientDrawable)mStartView.getBackground();
		mChapterNameView.setTextColor(Color.parseColor(AppConfig.WIDGET_TEXT_COLOR));
		mChapterDescView.setTextColor(Color.parseColor("#919191"));
        mCardLayout.setBackgroundColor(Color.parseColor(AppConfig.WIDGET_BACKGROUND_COLOR));
		// Both factories always set this argument, so getArguments is not null for fragments they
		// create.
		int position = this.getArguments().getInt("position");
		if(mSliderContent!=null && position<mSliderContent.size()){
			DashBoardScnArray mDashBoardScnArray=mSliderContent.get(position);
			if(mDashBoardScnArray!=null){

				mChapterNameView.setText(mDashBoardScnArray.getName());
				mChapterDescView.setText(mDashBoardScnArray.getDesc());

				// Locked cards show the lock icon and "LOCKED" on a disabled-colour button and
				// hide the badge text. Unlocked cards show "START" in the configured button
				// colours.
				if(mDashBoardScnArray.isShowBuyOption()){
					mLockedView.setText(R.string.icon_lock);
					mLockedView.setVisibility(View.VISIBLE);
					mStartTextView.setText(" LOCKED");
					mUpdateTextView.setVisibility(View.GONE);
					mLockView.setVisibility(View.GONE);
					drawable.setColor(Color.parseColor(AppConfig.WIDGET_BUTTON_DISBALED_BACKGROUND_COLOR));
				}else{
					mStartTextView.setTypeface(font);
					mLockedView.setVisibility(View.GONE);
					mUpdateTextView.setVisibility(View.VISIBLE);
					mStartTextView.setTextColor(Color.parseColor(AppConfig.WIDGET_BUTTON_TEXT_COLOR));
					mStartTextView.setText("START");
					mLockView.setVisibility(View.GONE);
					drawable.setColor(Color.parseColor(AppConfig.WIDGET_BUTTON_BACKGROUND_COLOR));
				}
				// The score lights stars at 20, 40, 60 and 80 and above, and the fifth only at
				// exactly 100. For example, 75 lights three stars, 99.9 lights four, and 100
				// lights all five.
				if(mDashBoardScnArray.getIrData()>=20.0f){
					mStar1View.setTextColor(Color.parseColor(AppConfig.STAR_COLOR));
				}
				if(mDashBoardScnArray.getIrData()>=40.0f){
					mStar2View.setTextColor(Color.parseColor(AppConfig.STAR_COLOR));
				}
				if(mDashBoardScnArray.getIrData()>=60.0f){
					mStar3View.setTextColor(Color.parseColor(AppConfig.STAR_COLOR));
				}
				if(mDashBoardScnArray.getIrData()>=80.0f){
					mStar4View.setTextColor(Color.parseColor(AppConfig.STAR_COLOR));
				}
				if(mDashBoardScnArray.getIrData()==100.0f){
					mStar5View.setTextColor(Color.parseColor(AppConfig.STAR_COLOR));
				}

				// The tag carries the position to the click listener. Cards without content never
				// get a tag, so their clicks do nothing.
				mStartView.setTag(position);

				/**
				 * Action "1" shows New, "2" shows Update, anything else hides the badge
				 */
				if(mDashBoardScnArray.getAction().equals("1")){
					mUpdateTextView.setText("New");
				}else if(mDashBoardScnArray.getAction().equals("2")){
					mUpdateTextView.setText("Update");
				}else{
					mUpdateLayout.setVisibility(View.GONE);
				}
			}
		}


		// The list is read at click time, so any change to mSliderContent after the view was built
		// changes which entry starts.
		mStartView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(view.getTag()!=null){
					StateMachine.mCurActivity.startScn(mSliderContent.get((Integer)view.getTag()));

				}
			}
		});
		return view;
	}


	/**
	 * Fetches the catalog rows for AppConfig.COURSE_EDGEID through getInfoList with id 4 and
	 * builds entries in query order. Each entry's index in the result is the card position that
	 * shows it.
	 */
	private static ArrayList<DashBoardScnArray> getSliderContent(){

		String whereClause="catEdgeID = "+"\""+AppConfig.COURSE_EDGEID+"\"";
		ArrayList<BaseBean> mCCList=mAppEngine.getInfoList(4,whereClause);

		ArrayList<DashBoardScnArray> mDScnArray=new ArrayList<DashBoardScnArray>();
		DashBoardReq mDSBoardreq=null;
		int mScnCount=0;
		if(mCCList!=null && mCCList.size()>0){
			int ccSize=mCCList.size();
			mDSBoardreq=new DashBoardReq();
			mDSBoardreq.setScnArray(mDScnArray);
			for(int i=0;i<ccSize;i++){
				// The cast assumes every row from this query is a CatLogContentBean.
				CatLogContentBean mCCBean=(CatLogContentBean)mCCList.get(i);
				if(mCCBean!=null){

					/**
					 * For Assesment CatType=3
					 */
					if(mCCBean.getCatType()==CatLogType.ASSISMENT_XML){
						DashBoardScnArray mDSArray=new DashBoardScnArray();

						mDSArray.setUid(mCCBean.getCatContEdgeID());
						mDSArray.setName(mCCBean.getName());
						mDSArray.setType(mCCBean.getCatType());
						mDSArray.setAction(mCCBean.getAction());
						// An assessment is scored only if its file exists under SDCARD_ROOTPATH,
						// and otherwise gets 0. Assessment entries get no description or module
						// id.
						String assismentXmlPath=AppConfig.SDCARD_ROOTPATH+mCCBean.getData();
						File mFile=new File(assismentXmlPath);
						if(mFile.exists()){
							mDSArray.setIrData(getScnScore(mCCBean.getCatContEdgeID()));
						}else{
							mDSArray.setIrData(0.0f);
						}
						mDScnArray.add(mDSArray);
					}
					/**
					 * For the scenarios of every other CatType
					 */
					else{

						// Every other catalog row is replaced by its scenarios, found through
						// getInfoList with id 7. Each scenario becomes its own card, tagged with
						// the catalog row's id as module id.
						String scnwhereClause="catContEdgeID = "+"\""+mCCBean.getCatContEdgeID()+"\"";
						ArrayList<BaseBean> mSList=mAppEngine.getInfoList(7,scnwhereClause);
						if(mSList!=null && mSList.size()>0){
							int mSize=mSList.size();

							for(int j=0;j<mSize;j++){

								ScenarioBean mSBean=(ScenarioBean)mSList.get(j);
								if(mSBean!=null){
									mScnCount++;
									DashBoardScnArray mDSArray=new DashBoardScnArray();
									mDSArray.setModuleId(mCCBean.getCatContEdgeID());
									mDSArray.setUid(mSBean.getScnEdgeID());
									mDSArray.setName(mSBean.getName());
									mDSArray.setDesc(mSBean.getDesc());
									mDSArray.setIrData(getScnIR(mSBean.getScnEdgeID()));
									mDSArray.setAction(mSBean.getAction());

									mDScnArray.add(mDSArray);
									// A scenario with a zip url, or any scenario when buying is off, is unlocked
									if((mSBean.getZipurl() != null && !mSBean.getZipurl().equals(""))
											|| !ReleaseConstant.SHOW_BUY_OPTION) {
										mDSArray.setShowBuyOption(false);
									} else {
										mDSArray.setShowBuyOption(true);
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
	 * Counts rows for this edge id through getInfoList with id 23, and the rows among them whose
	 * ansUid is "1". For example, 3 of 4 gives (float)3*100/4 = 75.0. The float cast comes before
	 * the division so the result is not truncated to an integer.
	 */
	private static float getScnScore(String pracEdgeId) {
		float score = 0;

		try {
			if (pracEdgeId != null && pracEdgeId != "") {
				String whereClause = "edgeId=" + "\"" + pracEdgeId + "\"";
				ArrayList<BaseBean> compTestList = mAppEngine.getInfoList(
						23, whereClause);
				if (compTestList != null && compTestList.size() > 0) {
					whereClause = "edgeId="
							+ "\"" + pracEdgeId + "\"" + " and "
							+ "ansUid="
							+ "\"" + "1" + "\"";
					ArrayList<BaseBean> positiveTestList = mAppEngine.getInfoList(
							23, whereClause);
					int positiveCount = positiveTestList.size();
					int totalCount = compTestList.size();
					score = (float) positiveCount * 100 / totalCount;
				} else {
					// When the query finds no rows, the score falls back to tracking JSON saved in
					// the "MyPreferences" shared preferences under "quesSynchData". This needs
					// mContext to be set.
					SharedPreferences mSPreferences = mContext
							.getSharedPreferences("MyPreferences",
									Context.MODE_PRIVATE);
					String mcqData = mSPreferences
							.getString("quesSynchData", "");
					if (mcqData != null && mcqData != "") {
						JSONArray trackingData = new JSONArray(mcqData);
						int positiveCount = 0;
						int totalCount = 0;
						for (int i = 0; i < trackingData.length(); i++) {
							JSONObject mcqObject = (JSONObject) trackingData
									.get(i);
							// Only records whose package_code matches
							// ReleaseConstant.Static_Licence_Key and whose test_uniqid equals this
							// edge id are counted. The totalCount check keeps a run with no
							// matches at 0.
							if (mcqObject.get("package_code").equals(
									ReleaseConstant.Static_Licence_Key)) {
								String testId = mcqObject
										.getString("test_uniqid");
								if (testId.equals(pracEdgeId)) {
									totalCount++;
									if (mcqObject.getString("ans_uniqid")
											.equals("1")) {
										positiveCount++;
									}
								}
							}
						}
						if (totalCount != 0) {
							score = (float) positiveCount * 100 / totalCount;
						}
					}

				}

			}
		} catch (Exception e) {
			score = 0;
		}

		return score;
	}

	/**
	 * Follows scenario to exercise (getInfoList id 8), then exercise to practice (id 10), and uses
	 * only the first result at each step. The practice's score becomes the card's star value, and
	 * any missing link leaves 0.
	 */
	private static float getScnIR(String scnEdgeID) {
		float retVal=0.0f;
		if(scnEdgeID!=null && scnEdgeID.length()>0){
			String whereClause="scnEdgeID="+"\""+scnEdgeID+"\" and "+"catType="+"\""+"8"+"\"";
			ArrayList<BaseBean> mSExcerList=mAppEngine.getInfoList(8,whereClause);
			if(mSExcerList!=null && mSExcerList.size()>0){
				ExerciseBean mExerciseBean=(ExerciseBean)mSExcerList.get(0);
				if(mExerciseBean!=null){
					whereClause="exEdgeID="+"\""+mExerciseBean.getExEdgeID()+"\" and "+"catType="+"\""+"11"+"\"";
					ArrayList<BaseBean> mSPracList=mAppEngine.getInfoList(10,whereClause);
					if(mSPracList!=null && mSPracList.size()>0){
						PracticeBean mPracticeBean=(PracticeBean)mSPracList.get(0);
						String pracEdgeId=mPracticeBean.getPracEdgeID();
						retVal=getScnScore(pracEdgeId);
					}
				}
			}
		}
		return retVal;
	}

	/**
	 * Returns null until onCreateView has run for this fragment.
	 */
	public CardView getCardView() {
		return cardView;
	}
}
