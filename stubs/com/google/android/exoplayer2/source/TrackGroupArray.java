// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.source.TrackGroupArray, written for this build. The stand-in
// player extracts no tracks, so it only ever reports the empty array.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {

    public static final TrackGroupArray EMPTY = new TrackGroupArray();

    public final int length;

    /**
     * Private here, where ExoPlayer's constructor is public and takes track groups.
     */
    private TrackGroupArray() {
        this.length = 0;
    }
}
