// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.video.VideoRendererEventListener, written for this build.
// The stand-in player decodes nothing: it only tells when its video output is enabled and disabled.
package com.google.android.exoplayer2.video;

/**
 * Both callbacks take no DecoderCounters here, unlike ExoPlayer's.
 */
public interface VideoRendererEventListener {

    /** Called when the prepared media becomes ready to play. */
    void onVideoEnabled();

    /** Called when the player is stopped or released after having been enabled. */
    void onVideoDisabled();
}
