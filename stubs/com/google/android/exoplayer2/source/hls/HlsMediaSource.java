// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.source.hls.HlsMediaSource, written for this build: loads the
// playlist and adds up its #EXTINF segment durations. A master playlist (variants only) or a live one (no
// #EXT-X-ENDLIST) states no duration of its own.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.ManifestMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HlsMediaSource extends ManifestMediaSource {

    private static final Pattern SEGMENT_DURATION = Pattern.compile("#EXTINF:\\s*([\\d.]+)");

    public HlsMediaSource(Uri manifestUri, DataSource.Factory dataSourceFactory, Handler eventHandler,
                          AdaptiveMediaSourceEventListener eventListener) {
        super(manifestUri, dataSourceFactory, eventHandler, eventListener);
    }

    @Override
    protected long parseDurationMs(String manifest) {
        // A master playlist has no ENDLIST, so it gets C.TIME_UNSET here, where ExoPlayer would
        // load a variant's media playlist for the duration.
        if (!manifest.contains("#EXT-X-ENDLIST")) {
            return C.TIME_UNSET;
        }
        double seconds = 0;
        Matcher m = SEGMENT_DURATION.matcher(manifest);
        while (m.find()) {
            seconds += Double.parseDouble(m.group(1));
        }
        return (long) (seconds * 1000);
    }
}
