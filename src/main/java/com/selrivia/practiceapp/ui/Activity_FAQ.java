package com.selrivia.practiceapp.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.Toast;

import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.toi.R;

/**
 * Shows a bundled FAQ HTML page in a WebView, with JavaScript enabled.
 */
public class Activity_FAQ extends BaseUI {

	// Create Object of WebView
	public WebView mWebView = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_faq);

		ImageButton back_btn = (ImageButton) findViewById(R.id.back_btn);
		
		back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		
		
		// Get Instance of WebView
		mWebView = (WebView) findViewById(R.id.web_view);

		// Enable JavaScript
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		// Disable Zoom
		webSettings.setBuiltInZoomControls(false);

		// WebViewClient
		mWebView.setWebViewClient(new WebViewClient() {
			
			// Progress dialog
			ProgressDialog progressDialog = null;

			// Loads the link in this same WebView only when the network is not known to be down.
			// Returning true stops the WebView from also handling the original request.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				// Check network status
				Network mNetwork = AppEngine.mNetwork;
				if (mNetwork != null && !mNetwork.isNetworkAvailable()) {
					createCustomAlert(ReleaseConstant.APPNAME, "Please check your network connection or try again later.");
				} else {
					view.loadUrl(request.getUrl().toString());
				}
				return true;
			}

			@Override
			public void onLoadResource(WebView view, String url) {
				// The dialog is created only once, on the first resource load. Later pages reuse
				// it and only hide it. The WebView is disabled here and re-enabled when the page
				// finishes.
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(mContext);
					progressDialog.setMessage("Loading please wait...");
					progressDialog.show();
					mWebView.setEnabled(false);
				}
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error){
				Toast.makeText(mContext, "Please check your network connection or try again later.", Toast.LENGTH_LONG).show();
				finish();
			}

			
			// Older callback form of the error handler. It is kept so that versions using it
			// behave the same way.
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				Toast.makeText(mContext, "Please check your network connection or try again later.", Toast.LENGTH_LONG).show();
				finish();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if (progressDialog != null)
					progressDialog.hide();
				mWebView.setEnabled(true);
			}
		});

		// Load url in WebView
		mWebView.loadUrl("file:///android_asset/Interviewprep/src/faq/toi_faq.html");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Destroyed after super.onDestroy to free the WebView's resources. Nothing may use
		// mWebView after this point.
		mWebView.destroy();
	}
}
