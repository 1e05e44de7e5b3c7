// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.source.MediaSource, written for this build. A source here
// tells the stand-in player what it would play: its windows and their durations, read from the media itself.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Timeline;

import java.io.IOException;

/**
 * Has no prepareSource or createPeriod; ExoPlayer's MediaSource reports its timeline through a
 * listener rather than returning it.
 */
public interface MediaSource {

    /** Used as a window's duration when the media does not tell its own (unknown format, live stream). */
    long FALLBACK_DURATION_MS = 2000;

    /**
     * Reads the media far enough to know its windows and their durations. May block on I/O.
     *
     * @throws IOException if the media cannot be read
     */
    Timeline loadTimeline() throws IOException;

    /** Whether loadTimeline() reads only local storage (a file, an asset), so it may run on the calling thread. */
    boolean isLocal();

    /** Frees what the source holds; it may be prepared again afterwards. */
    void releaseSource();
}
