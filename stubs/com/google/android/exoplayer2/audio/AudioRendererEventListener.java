// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.audio.AudioRendererEventListener, written for this build.
// The stand-in player decodes nothing: it only tells when its audio output is enabled and disabled.
package com.google.android.exoplayer2.audio;

/**
 * Both callbacks take no DecoderCounters here, unlike ExoPlayer's.
 */
public interface AudioRendererEventListener {

    /** Called when the prepared media becomes ready to play. */
    void onAudioEnabled();

    /** Called when the player is stopped or released after having been enabled. */
    void onAudioDisabled();
}
