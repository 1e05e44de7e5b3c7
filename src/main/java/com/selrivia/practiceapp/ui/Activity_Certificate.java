/*
 * Shows a stored JSON object as plain text lines inside the shared BaseUI frame. It hides the home
 * and share buttons and finishes on back.
 */
package com.selrivia.practiceapp.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.toi.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The user's certificate details, as the sync keeps them (pref CertificateDetail: the retVal
 * object of the certificate decree), one "name: value" line per field. Opened from the menu of
 * CourseCodeActivity.
 */
public class Activity_Certificate extends BaseUI {

	private String TAG = "CERTIFICATE_ACTIVITY";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mElogger = LLogger.getInstance();
		mElogger.setTag(TAG);
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		// With attachToRoot false and an explicit addView, the view is added to base_ll exactly
		// once.
		mView = mInflater.inflate(R.layout.activity_certificate, base_ll, false);
		base_ll.addView(mView);

		header_tv.setText("Certificate");
		home_btn.setVisibility(View.INVISIBLE);
		share_btn.setVisibility(View.INVISIBLE);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		mFirebaseAnalytics.setCurrentScreen(this, "Certificate", null);
		// The details are read again on every resume, so values stored while the screen was in the
		// background appear on return.
		setCertificateDetail();
	}

	private void setCertificateDetail() {
		SharedPreferences mSPreferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);
		String detail = mSPreferences.getString("CertificateDetail", "");
		StringBuilder mText = new StringBuilder();
		if (detail.length() > 0) {
			try {
				JSONObject mDetailObj = new JSONObject(detail);
				// JSONObject does not guarantee key order, so the lines may come out in any order.
				// Nested objects and arrays print as their JSON text.
				Iterator<String> keys = mDetailObj.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					mText.append(key).append(": ").append(mDetailObj.get(key).toString()).append("\n");
				}
			} catch (JSONException e) {
				logError("Inside setCertificateDetail() : JSONException : " + e);
			}
		}
		// Covers an empty pref, an empty object "{}" and a parse failure alike.
		if (mText.length() == 0) {
			mText.append("No certificate details yet.");
		}
		((TextView) findViewById(R.id.certificate_tv)).setText(mText.toString());
	}
}
