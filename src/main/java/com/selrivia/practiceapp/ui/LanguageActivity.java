/*
 * Shows one button for each AppConfig.LanguageType constant, labelled with the constant's name. A
 * tap turns the label back into the constant, saves it as the language preference, constructs an
 * AppConfig for it with ReleaseConstant.COURSE_CODE, and advances the state machine. onStart and
 * onStop report the activity to Google Analytics.
 */
package com.selrivia.practiceapp.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.toi.R;

public class LanguageActivity extends BaseUI 
{
	private String TAG = "LanguageActivity";
	private LinearLayout parent_ll = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.language_activity);
		
		mElogger = LLogger.getInstance();
		mStateMachine = StateMachine.getInstance();
		mElogger.setTag(TAG);
		
		getWidgedID();
		setLanguageSelData();
	}
	
	private void getWidgedID() 
	{
		parent_ll = (LinearLayout) findViewById(R.id.parent_ll);
	}
	
	private void setLanguageSelData() 
	{
		logDebug("Inside setLanguageSelData()");
		// Clears earlier buttons, so calling this again does not duplicate them.
		parent_ll.removeAllViews();
		parent_ll.removeAllViewsInLayout();
		setScnNameAtGoogleAnalyticDashBoard("LanguageActivity");
		
		AppConfig.LanguageType[] lanArray = AppConfig.LanguageType.values();
		if(lanArray == null)
		{
			logError("Inside setLanguageSelData() : lanArray is null.");
			return;
		}
		int size = lanArray.length;
		for(int i = 0; i < size; i++)
		{
			 Button mButton = new Button(mContext);
			 // Each button fills the width and takes its height from the 40dp dimension resource.
			 LinearLayout.LayoutParams mLParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)mResources.getDimension(R.dimen.dim_40dp));
			 mButton.setLayoutParams(mLParams);
			 mButton.setBackground(mResources.getDrawable(R.drawable.lang_sel_shape));
			 // The 30 is a raw pixel margin and is applied to every button except the first.
			 if(i != 0)
				 mLParams.setMargins(0, 30, 0, 0);
			 mButton.setOnClickListener(new View.OnClickListener() 
			 	{
				 @Override
				 public void onClick(View v) 
				 {
					 Button mButton = (Button)v;
					 // The label is exactly the enum name set below, so valueOf maps it back. Any
					 // other text would make valueOf throw IllegalArgumentException.
					 String text = (String) mButton.getText();
					 
				     AppConfig.LanguageType mLanType =	AppConfig.LanguageType.valueOf(text);
				     AppUtility mAUtility = new AppUtility(mContext, mElogger);
				     mAUtility.saveLanguagePreference(mLanType);
				     new AppConfig(mContext, mLanType, ReleaseConstant.COURSE_CODE);
				     
				     // Reported under the "InstructionActivity" screen name with the chosen
				     // language as the label.
				     setClickAtGoogleAnalyticDashBoard("InstructionActivity", "setLanguageSelData()", text);
						
					 // move on to the sign-up screen
					 mStateMachine.nextState(LanguageActivity.this, 25, true, 29);
				  }
			  });
			  mButton.setText(lanArray[i].name());
			  parent_ll.addView(mButton);
		  }
		logDebug("Exit setLanguageSelData()");
	}
	
	@Override
		public void onStart() 
		{
			super.onStart();
				try{
				GoogleAnalytics.getInstance(this).reportActivityStart(this);
				}
				catch(Exception e)
				{
					logError("Inside onStart() Exception : "+ e );
				}
		}
		
		@Override
		protected void onStop() 
		{
			super.onStop();
			try{
				GoogleAnalytics.getInstance(this).reportActivityStop(this);
			}catch (Exception e) {
				logError("Inside onStop() Exception : "+ e);
			}
		}
}
