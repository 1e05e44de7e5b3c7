// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener, written for this
// build: the loads of a streaming (DASH / SmoothStreaming / HLS) source. The stand-in only loads the manifest.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

/**
 * The load callbacks lack ExoPlayer's track and media-time parameters, and onLoadCanceled and the
 * format callbacks are absent.
 */
public interface AdaptiveMediaSourceEventListener {

    /** @param dataType what is loaded, e.g. C.DATA_TYPE_MANIFEST */
    void onLoadStarted(DataSpec dataSpec, int dataType, long elapsedRealtimeMs);

    void onLoadCompleted(DataSpec dataSpec, int dataType, long elapsedRealtimeMs, long loadDurationMs,
                         long bytesLoaded);

    void onLoadError(DataSpec dataSpec, int dataType, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded,
                     IOException error, boolean wasCanceled);
}
