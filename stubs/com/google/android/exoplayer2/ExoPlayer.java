// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.ExoPlayer (the player interface; ExoPlayer.EventListener is
// the older name the app implements), written for this build.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

/**
 * Only prepare is added; ExoPlayer's interface also has sendMessages and blockingSendMessages.
 */
public interface ExoPlayer extends Player {

    /** The name the video screens implement; the same callbacks as Player.EventListener. */
    interface EventListener extends Player.EventListener {
    }

    void prepare(MediaSource mediaSource);

    /**
     * Prepares the player to play the given source.
     *
     * @param resetPosition whether to start from the beginning, rather than from a position seekTo set before
     * @param resetState    whether to forget the previous source's state
     */
    void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState);
}
