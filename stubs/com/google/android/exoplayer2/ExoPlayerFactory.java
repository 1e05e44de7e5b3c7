// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.ExoPlayerFactory, written for this build.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    /** A new player whose events arrive on the calling thread's Looper (the main Looper if it has none). */
    public static SimpleExoPlayer newSimpleInstance(RenderersFactory renderersFactory, TrackSelector trackSelector) {
        // Makes no DefaultLoadControl, unlike ExoPlayer's factory.
        return new SimpleExoPlayer(renderersFactory, trackSelector);
    }
}
