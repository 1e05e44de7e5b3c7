/*
 * Landing screen that reports itself to Firebase Analytics and either opens the chat screen for
 * the tapped entry or closes itself.
 */
package com.selrivia.practiceapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selrivia.toi.R;

public class Activity_ChatoatLanding extends BaseUI {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chatboat_landing);
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mFirebaseAnalytics.setCurrentScreen(this, "Chatboat home Screen", null);
	}
	
	public void openChatboat(View v) {
		Intent mIntent = new Intent(this, Activity_Chatboat.class);
		// The tapped view's tag, as text, becomes the chatboat_id extra that picks the chat's
		// asset file.
		mIntent.putExtra("chatboat_id",v.getTag().toString());
		startActivity(mIntent);
	}
	
	public void closeWindow(View v)
	{
		this.finish();
	}
}
