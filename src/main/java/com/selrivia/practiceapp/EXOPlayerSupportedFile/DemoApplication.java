/*
 * Holds the player user agent, built once in onCreate from the app context and
 * ReleaseConstant.APPNAME. It hands out ExoPlayer data source factories that put that user agent
 * on HTTP requests. The plain factory wraps the HTTP one, so both share the same user agent and
 * bandwidth meter.
 */
package com.selrivia.practiceapp.EXOPlayerSupportedFile;

import android.app.Application;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;

/**
 * The application class. It builds the data source factories the video screens play from.
 */
public class DemoApplication extends Application {

	protected String userAgent;

	@Override
	public void onCreate() {
		super.onCreate();
		// Both builders read this field, so a factory built before onCreate would carry a null
		// user agent.
		userAgent = Util.getUserAgent(this, ReleaseConstant.APPNAME);
	}

	/**
	 * Local files, assets and content URIs are read directly; other URIs go over HTTP. The
	 * bandwidth meter (may be null) is told about the transfers.
	 */
	public DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
		return new DefaultDataSourceFactory(this, bandwidthMeter, buildHttpDataSourceFactory(bandwidthMeter));
	}

	public HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
		return new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);
	}
}
