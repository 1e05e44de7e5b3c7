// Part of the ExoPlayer 2 stand-in written for this build (no such class in the library): the shared part of the
// DASH / SmoothStreaming / HLS sources. It loads the manifest through the given data source, reports the load to the
// listener, and takes the presentation's duration from the manifest text. Media segments are never loaded.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public abstract class ManifestMediaSource implements MediaSource {

    private final Uri manifestUri;
    private final DataSource.Factory manifestDataSourceFactory;
    private final Handler eventHandler;
    private final AdaptiveMediaSourceEventListener eventListener;

    protected ManifestMediaSource(Uri manifestUri, DataSource.Factory manifestDataSourceFactory, Handler eventHandler,
                                  AdaptiveMediaSourceEventListener eventListener) {
        this.manifestUri = manifestUri;
        this.manifestDataSourceFactory = manifestDataSourceFactory;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    /** The presentation's duration in ms as the manifest gives it, or C.TIME_UNSET (live, or not stated). */
    protected abstract long parseDurationMs(String manifest);

    @Override
    public final Timeline loadTimeline() throws IOException {
        final DataSpec dataSpec = new DataSpec(manifestUri);
        final long startMs = SystemClock.elapsedRealtime();
        dispatch(new Runnable() {
            @Override
            public void run() {
                eventListener.onLoadStarted(dataSpec, C.DATA_TYPE_MANIFEST, startMs);
            }
        });
        ByteArrayOutputStream manifest = new ByteArrayOutputStream();
        DataSource dataSource = manifestDataSourceFactory.createDataSource();
        try {
            dataSource.open(dataSpec);
            byte[] buffer = new byte[8192];
            int read;
            // The whole manifest is read on the calling thread, where ExoPlayer's sources load it
            // on a separate loader thread.
            while ((read = dataSource.read(buffer, 0, buffer.length)) != C.RESULT_END_OF_INPUT) {
                manifest.write(buffer, 0, read);
            }
        } catch (final IOException e) {
            final long nowMs = SystemClock.elapsedRealtime();
            final long bytes = manifest.size();
            dispatch(new Runnable() {
                @Override
                public void run() {
                    eventListener.onLoadError(dataSpec, C.DATA_TYPE_MANIFEST, nowMs, nowMs - startMs, bytes, e, false);
                }
            });
            throw e;
        } finally {
            dataSource.close();
        }
        final long nowMs = SystemClock.elapsedRealtime();
        final long bytes = manifest.size();
        dispatch(new Runnable() {
            @Override
            public void run() {
                eventListener.onLoadCompleted(dataSpec, C.DATA_TYPE_MANIFEST, nowMs, nowMs - startMs, bytes);
            }
        });
        long durationMs = parseDurationMs(manifest.toString("UTF-8"));
        return new Timeline(durationMs == C.TIME_UNSET ? FALLBACK_DURATION_MS : durationMs);
    }

    private void dispatch(Runnable event) {
        if (eventHandler != null && eventListener != null) {
            eventHandler.post(event);
        }
    }

    @Override
    public boolean isLocal() {
        return false;
    }

    @Override
    public void releaseSource() {
        // The manifest is read within loadTimeline; nothing stays held.
    }
}
