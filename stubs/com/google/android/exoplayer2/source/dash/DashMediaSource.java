// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.source.dash.DashMediaSource, written for this build: loads
// the MPD manifest and takes the duration from its mediaPresentationDuration attribute.
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.ManifestMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DashMediaSource extends ManifestMediaSource {

    /**
     * A duration with years or months, such as P1Y, fails this pattern and gives C.TIME_UNSET,
     * where ExoPlayer's duration parsing also reads those fields.
     */
    private static final Pattern PRESENTATION_DURATION = Pattern.compile(
            "mediaPresentationDuration\\s*=\\s*\"P(?:([\\d.]+)D)?(?:T(?:([\\d.]+)H)?(?:([\\d.]+)M)?(?:([\\d.]+)S)?)?\"");

    private final DashChunkSource.Factory chunkSourceFactory;

    public DashMediaSource(Uri manifestUri, DataSource.Factory manifestDataSourceFactory,
                           DashChunkSource.Factory chunkSourceFactory, Handler eventHandler,
                           AdaptiveMediaSourceEventListener eventListener) {
        super(manifestUri, manifestDataSourceFactory, eventHandler, eventListener);
        this.chunkSourceFactory = chunkSourceFactory;
    }

    @Override
    protected long parseDurationMs(String manifest) {
        Matcher m = PRESENTATION_DURATION.matcher(manifest);
        if (!m.find()) {
            return C.TIME_UNSET;
        }
        double seconds = value(m.group(1)) * 86400 + value(m.group(2)) * 3600 + value(m.group(3)) * 60
                + value(m.group(4));
        return (long) (seconds * 1000);
    }

    private static double value(String number) {
        return number == null ? 0 : Double.parseDouble(number);
    }
}
