// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.Timeline, written for this build: the windows (items) of a
// prepared media source with their durations, which is all the stand-in player needs to play them one after another.
package com.google.android.exoplayer2;

/**
 * Final and concrete here, where ExoPlayer's Timeline is abstract and read through getWindow.
 */
public final class Timeline {

    private final long[] windowDurationsMs;

    public Timeline(long... windowDurationsMs) {
        this.windowDurationsMs = windowDurationsMs.clone();
    }

    public int getWindowCount() {
        return windowDurationsMs.length;
    }

    /** The window's duration in ms, or C.TIME_UNSET if it is not known. */
    public long getWindowDurationMs(int windowIndex) {
        return windowDurationsMs[windowIndex];
    }
}
