// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.trackselection.TrackSelectionArray, written for this build.
package com.google.android.exoplayer2.trackselection;

/**
 * Without equals and hashCode, arrays compare by identity here; ExoPlayer's compare selections.
 */
public final class TrackSelectionArray {

    public final int length;

    private final TrackSelection[] trackSelections;

    public TrackSelectionArray(TrackSelection... trackSelections) {
        this.trackSelections = trackSelections;
        this.length = trackSelections.length;
    }

    /** The selection of the given renderer, or null. */
    public TrackSelection get(int index) {
        return trackSelections[index];
    }
}
