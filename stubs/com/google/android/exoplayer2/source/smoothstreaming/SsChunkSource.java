// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.source.smoothstreaming.SsChunkSource, written for this
// build: the factory type only (the stand-in loads no media segments).
package com.google.android.exoplayer2.source.smoothstreaming;

public interface SsChunkSource {

    /**
     * Declares no createChunkSource, unlike ExoPlayer's.
     */
    interface Factory {
    }
}
