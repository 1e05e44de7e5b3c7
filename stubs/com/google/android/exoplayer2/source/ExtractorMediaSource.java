// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.source.ExtractorMediaSource (a single media file: mp4, wav,
// ...), written for this build. It reads the file's duration through the given data source with the extractors of the
// given factory; a file no extractor knows gets the platform's MediaMetadataRetriever, then a small fixed duration.
package com.google.android.exoplayer2.source;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;

public final class ExtractorMediaSource implements MediaSource {

    /** Told when the media cannot be read. */
    public interface EventListener {

        void onLoadError(IOException error);
    }

    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;
    private final ExtractorsFactory extractorsFactory;
    private final Handler eventHandler;
    private final EventListener eventListener;

    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory,
                                Handler eventHandler, EventListener eventListener) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.extractorsFactory = extractorsFactory;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    @Override
    public Timeline loadTimeline() throws IOException {
        DataSource dataSource = dataSourceFactory.createDataSource();
        long durationMs = C.TIME_UNSET;
        try {
            ExtractorInput input = new ExtractorInput(dataSource, uri);
            // Opening the media once up front tells a missing or unreadable file from one of an unknown format.
            input.read(0, new byte[1], 1);
            for (Extractor extractor : extractorsFactory.createExtractors()) {
                durationMs = extractor.readDurationMs(input);
                if (durationMs != C.TIME_UNSET) {
                    break;
                }
            }
        } catch (final IOException e) {
            // The listener is told on the handler's thread, as in ExoPlayer, but here the error is
            // also rethrown to the caller of loadTimeline.
            if (eventHandler != null && eventListener != null) {
                eventHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        eventListener.onLoadError(e);
                    }
                });
            }
            throw e;
        } finally {
            dataSource.close();
        }
        // ExoPlayer throws UnrecognizedInputFormatException when no extractor knows the file; this
        // stub tries the platform retriever and then a fixed duration instead of failing.
        if (durationMs == C.TIME_UNSET) {
            durationMs = retrieveDurationMs();
        }
        return new Timeline(durationMs == C.TIME_UNSET ? FALLBACK_DURATION_MS : durationMs);
    }

    /** The platform's idea of a local file's duration, or C.TIME_UNSET. */
    private long retrieveDurationMs() {
        String scheme = uri.getScheme();
        if (scheme != null && !"file".equals(scheme)) {
            return C.TIME_UNSET;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(uri.getPath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? C.TIME_UNSET : Long.parseLong(duration.trim());
        } catch (RuntimeException e) {
            return C.TIME_UNSET;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing held
            }
        }
    }

    @Override
    public boolean isLocal() {
        String scheme = uri == null ? null : uri.getScheme();
        return scheme == null || "file".equals(scheme) || "asset".equals(scheme);
    }

    @Override
    public void releaseSource() {
        // The data source is opened and closed within loadTimeline; nothing stays held.
    }
}
