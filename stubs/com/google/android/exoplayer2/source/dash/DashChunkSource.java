// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.source.dash.DashChunkSource, written for this build: the
// factory type only (the stand-in loads no media segments).
package com.google.android.exoplayer2.source.dash;

public interface DashChunkSource {

    /**
     * Declares no createDashChunkSource, unlike ExoPlayer's.
     */
    interface Factory {
    }
}
