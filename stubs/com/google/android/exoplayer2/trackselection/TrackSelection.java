// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.trackselection.TrackSelection, written for this build: a type
// only. The stand-in player extracts no tracks, so nothing is ever selected.
package com.google.android.exoplayer2.trackselection;

/**
 * No methods here, unlike ExoPlayer's interface.
 */
public interface TrackSelection {

    interface Factory {
    }
}
