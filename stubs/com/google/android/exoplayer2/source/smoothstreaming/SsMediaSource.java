// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource, written for this
// build: loads the SmoothStreaming manifest and takes the duration from its Duration and TimeScale attributes.
package com.google.android.exoplayer2.source.smoothstreaming;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.ManifestMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SsMediaSource extends ManifestMediaSource {

    /** Units per second when the manifest states no TimeScale. */
    private static final long DEFAULT_TIME_SCALE = 10000000L;

    /**
     * Attributes are read by regex from the root element's tag only, where ExoPlayer parses the
     * whole manifest as XML.
     */
    private static final Pattern MEDIA_ELEMENT = Pattern.compile("<SmoothStreamingMedia\\b[^>]*>");
    private static final Pattern DURATION = Pattern.compile("\\bDuration\\s*=\\s*\"(\\d+)\"");
    private static final Pattern TIME_SCALE = Pattern.compile("\\bTimeScale\\s*=\\s*\"(\\d+)\"");

    private final SsChunkSource.Factory chunkSourceFactory;

    public SsMediaSource(Uri manifestUri, DataSource.Factory manifestDataSourceFactory,
                         SsChunkSource.Factory chunkSourceFactory, Handler eventHandler,
                         AdaptiveMediaSourceEventListener eventListener) {
        super(manifestUri, manifestDataSourceFactory, eventHandler, eventListener);
        this.chunkSourceFactory = chunkSourceFactory;
    }

    @Override
    protected long parseDurationMs(String manifest) {
        Matcher element = MEDIA_ELEMENT.matcher(manifest);
        if (!element.find()) {
            return C.TIME_UNSET;
        }
        Matcher duration = DURATION.matcher(element.group());
        if (!duration.find()) {
            return C.TIME_UNSET;
        }
        long units = Long.parseLong(duration.group(1));
        if (units == 0) {
            // A live presentation states no duration.
            return C.TIME_UNSET;
        }
        Matcher timeScale = TIME_SCALE.matcher(element.group());
        long scale = timeScale.find() ? Long.parseLong(timeScale.group(1)) : DEFAULT_TIME_SCALE;
        return scale == 0 ? C.TIME_UNSET : units * 1000 / scale;
    }
}
