// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.Player (playback states and the event listener
// interface of the r2.5-era API, with its seven callbacks), written for this build.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

/**
 * Omits getters that ExoPlayer's Player has, such as getPlaybackState, getPlayWhenReady and
 * getCurrentWindowIndex, so code built against this stub learns the state only through the
 * listener.
 */
public interface Player {

    /** No media is prepared, or preparation failed. */
    int STATE_IDLE = 1;
    /** The media is being read and cannot play yet. */
    int STATE_BUFFERING = 2;
    /** The player can play from the current position. */
    int STATE_READY = 3;
    /** The end of the media has been reached. */
    int STATE_ENDED = 4;

    /**
     * Receives the player's events, on the thread (Looper) that built the player.
     */
    interface EventListener {

        void onTimelineChanged(Timeline timeline, Object manifest);

        void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections);

        void onLoadingChanged(boolean isLoading);

        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayerError(ExoPlaybackException error);

        void onPositionDiscontinuity();

        void onPlaybackParametersChanged(PlaybackParameters playbackParameters);
    }

    void addListener(EventListener listener);

    void removeListener(EventListener listener);

    void setPlayWhenReady(boolean playWhenReady);

    void seekTo(long positionMs);

    void seekTo(int windowIndex, long positionMs);

    void stop();

    void release();

    /** The duration of the current window in ms, or C.TIME_UNSET while it is not known. */
    long getDuration();

    /** The playback position in the current window in ms. */
    long getCurrentPosition();
}
