/*
 * Implements the player, renderer, metadata and media source listener interfaces, so one instance
 * can be registered with each of them. Every callback becomes one logcat line under a single tag.
 * Most lines carry the seconds since construction from getSessionTime. Failures go to Log.e with
 * the exception attached, so the stack trace is printed. The callbacks use only a few of their
 * arguments and never act on the player.
 */
package com.selrivia.practiceapp.EXOPlayerSupportedFile;

import android.util.Log;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.io.IOException;

/**
 * Logs the player's events (player state, renderers, metadata and media loads) to logcat. It
 * changes nothing.
 */
public class EventLogger implements ExoPlayer.EventListener, AudioRendererEventListener,
		VideoRendererEventListener, MetadataOutput, AdaptiveMediaSourceEventListener,
		ExtractorMediaSource.EventListener {

	private static final String TAG = "EventLogger";
	private final MappingTrackSelector trackSelector;
	/**
	 * Set once in the constructor from SystemClock.elapsedRealtime, which keeps counting through
	 * deep sleep, so session times stay consistent across screen-off periods.
	 */
	private final long startTimeMs;

	public EventLogger(MappingTrackSelector trackSelector) {
		this.trackSelector = trackSelector;
		startTimeMs = android.os.SystemClock.elapsedRealtime();
	}

	private String getSessionTime() {
		// Milliseconds since construction divided by 1000f give seconds with a fraction; for
		// example, 2500 ms becomes "2.5", and the float divisor is what keeps the fraction.
		return String.valueOf((android.os.SystemClock.elapsedRealtime() - startTimeMs) / 1000f);
	}

	// ExoPlayer.EventListener

	@Override
	public void onTimelineChanged(Timeline timeline, Object manifest) {
		Log.d(TAG, "timelineChanged [" + getSessionTime() + "]");
	}

	@Override
	public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
		Log.d(TAG, "tracksChanged [" + getSessionTime() + "]");
	}

	@Override
	public void onLoadingChanged(boolean isLoading) {
		// Unlike most lines, this one and the discontinuity and metadata lines carry no session
		// time.
		Log.d(TAG, "loading [" + isLoading + "]");
	}

	@Override
	public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
		// playbackState is shortened to one letter by getStateString; for example, a ready player
		// set to play logs as state [3.2, true, R].
		Log.d(TAG, "state [" + getSessionTime() + ", " + playWhenReady + ", " + getStateString(playbackState) + "]");
	}

	@Override
	public void onPlayerError(ExoPlaybackException e) {
		// Passing the exception as the third argument makes logcat print its stack trace after the
		// message.
		Log.e(TAG, "playerFailed [" + getSessionTime() + "]", e);
	}

	@Override
	public void onPositionDiscontinuity() {
		Log.d(TAG, "positionDiscontinuity");
	}

	@Override
	public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
		Log.d(TAG, "playbackParameters [" + getSessionTime() + "]");
	}

	// AudioRendererEventListener

	@Override
	public void onAudioEnabled() {
		Log.d(TAG, "audioEnabled [" + getSessionTime() + "]");
	}

	@Override
	public void onAudioDisabled() {
		Log.d(TAG, "audioDisabled [" + getSessionTime() + "]");
	}

	// VideoRendererEventListener

	@Override
	public void onVideoEnabled() {
		Log.d(TAG, "videoEnabled [" + getSessionTime() + "]");
	}

	@Override
	public void onVideoDisabled() {
		Log.d(TAG, "videoDisabled [" + getSessionTime() + "]");
	}

	// MetadataOutput

	@Override
	public void onMetadata(Metadata metadata) {
		// The content of the line comes from Metadata.toString.
		Log.d(TAG, "onMetadata [" + metadata + "]");
	}

	// AdaptiveMediaSourceEventListener

	@Override
	public void onLoadStarted(DataSpec dataSpec, int dataType, long elapsedRealtimeMs) {
		// dataType is logged as its raw int; the DataSpec and the timestamps are ignored.
		Log.d(TAG, "loadStarted [" + getSessionTime() + ", type " + dataType + "]");
	}

	@Override
	public void onLoadCompleted(DataSpec dataSpec, int dataType, long elapsedRealtimeMs, long loadDurationMs,
			long bytesLoaded) {
		Log.d(TAG, "loadCompleted [" + getSessionTime() + ", type " + dataType + ", " + bytesLoaded + " bytes]");
	}

	@Override
	public void onLoadError(DataSpec dataSpec, int dataType, long elapsedRealtimeMs, long loadDurationMs,
			long bytesLoaded, IOException error, boolean wasCanceled) {
		// Logged even when wasCanceled is true, since that flag is never checked.
		Log.e(TAG, "loadError [" + getSessionTime() + ", type " + dataType + "]", error);
	}

	// ExtractorMediaSource.EventListener

	@Override
	public void onLoadError(IOException error) {
		// Overload for the extractor source listener, which reports only the exception, so no data
		// type is logged.
		Log.e(TAG, "loadError [" + getSessionTime() + "]", error);
	}

	private static String getStateString(int state) {
		// Any state value outside the four known constants maps to "?" rather than failing.
		switch (state) {
		case ExoPlayer.STATE_BUFFERING:
			return "B";
		case ExoPlayer.STATE_ENDED:
			return "E";
		case ExoPlayer.STATE_IDLE:
			return "I";
		case ExoPlayer.STATE_READY:
			return "R";
		default:
			return "?";
		}
	}
}
