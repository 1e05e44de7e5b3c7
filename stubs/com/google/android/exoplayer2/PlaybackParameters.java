// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.PlaybackParameters (speed and pitch), written for this build.
// The stand-in player always plays at normal speed and never changes them.
package com.google.android.exoplayer2;

/**
 * Lacks ExoPlayer's equals and hashCode, so instances compare by identity.
 */
public final class PlaybackParameters {

    public static final PlaybackParameters DEFAULT = new PlaybackParameters(1f, 1f);

    public final float speed;
    public final float pitch;

    public PlaybackParameters(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }
}
