// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.SimpleExoPlayer, written for this build. A player stand-in,
// not a decoder: it reads the duration of the media source it is given (see MediaSource.loadTimeline) and reports what a
// real player would through the listeners: buffering, then ready when prepared, the position advancing with the clock
// of its Looper while it plays, then the next window or STATE_ENDED at the end of the media; a source that cannot be
// read gives onPlayerError. All events arrive on the Looper that built the player (the main Looper if it has none).
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements ExoPlayer {

    private final RenderersFactory renderersFactory;
    private final TrackSelector trackSelector;
    private final Handler eventHandler;
    private final CopyOnWriteArraySet<Player.EventListener> listeners = new CopyOnWriteArraySet<>();

    private AudioRendererEventListener audioDebugListener;
    private VideoRendererEventListener videoDebugListener;
    private MetadataOutput metadataOutput;

    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private MediaSource mediaSource;
    /** The prepared source's windows, or null while none is read. */
    private Timeline timeline;
    private int windowIndex;
    /** The position in the current window when the clock last started or stopped. */
    private long positionMs;
    /** The elapsed realtime when the clock started, or C.TIME_UNSET while it is stopped. */
    private long clockStartMs = C.TIME_UNSET;
    /** Counts preparations, so that a source read for an earlier one is dropped. */
    private int prepareCount;
    private boolean renderersEnabled;
    private boolean released;

    private final Runnable endOfWindow = new Runnable() {
        @Override
        public void run() {
            stopClock();
            enterReadyOrEnded();
        }
    };

    /**
     * Takes no LoadControl, builds no renderers and never uses the track selector, unlike
     * ExoPlayer, which builds its renderers from the factory and chooses tracks with the selector.
     */
    protected SimpleExoPlayer(RenderersFactory renderersFactory, TrackSelector trackSelector) {
        this.renderersFactory = renderersFactory;
        this.trackSelector = trackSelector;
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        this.eventHandler = new Handler(looper);
    }

    public void setAudioDebugListener(AudioRendererEventListener listener) {
        this.audioDebugListener = listener;
    }

    public void setVideoDebugListener(VideoRendererEventListener listener) {
        this.videoDebugListener = listener;
    }

    /** Kept for the timed metadata of the media; the stand-in reads none. */
    public void setMetadataOutput(MetadataOutput output) {
        this.metadataOutput = output;
    }

    /** The stand-in renders no frames, so it holds no surface to let go of. */
    public void clearVideoSurface() {
    }

    @Override
    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        prepare(mediaSource, true, true);
    }

    @Override
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        if (released) {
            return;
        }
        stopClock();
        eventHandler.removeCallbacks(endOfWindow);
        if (this.mediaSource != null) {
            this.mediaSource.releaseSource();
        }
        this.mediaSource = mediaSource;
        final int preparation = ++prepareCount;
        if (resetPosition) {
            windowIndex = 0;
            positionMs = 0;
        }
        // resetState is never read: the timeline is always dropped, and getDuration gives
        // C.TIME_UNSET until the new read, whereas ExoPlayer keeps the old timeline when
        // resetState is false.
        timeline = null;
        setState(STATE_BUFFERING);
        post(new Event() {
            @Override
            void deliver(Player.EventListener listener) {
                listener.onLoadingChanged(true);
            }
        });
        // For local media loadTimeline runs inside prepare on the calling thread, and a remote
        // source gets a new thread for each prepare; ExoPlayer reads every source on its own
        // playback thread.
        if (mediaSource.isLocal()) {
            // Local media is read at once; its result still arrives through the Looper like any other event.
            eventHandler.post(readSource(mediaSource, preparation));
        } else {
            final MediaSource source = mediaSource;
            new Thread("SimpleExoPlayer:Loader") {
                @Override
                public void run() {
                    eventHandler.post(readSource(source, preparation));
                }
            }.start();
        }
    }

    /** Reads the source on the calling thread and returns the delivery of the result to the player. */
    private Runnable readSource(MediaSource source, final int preparation) {
        Timeline loaded = null;
        Exception failure = null;
        try {
            loaded = source.loadTimeline();
        } catch (IOException | RuntimeException e) {
            failure = e;
        }
        final Timeline result = loaded;
        final Exception error = failure;
        return new Runnable() {
            @Override
            public void run() {
                onSourceRead(preparation, result, error);
            }
        };
    }

    private void onSourceRead(int preparation, Timeline loaded, Exception error) {
        if (released || preparation != prepareCount) {
            return;
        }
        post(new Event() {
            @Override
            void deliver(Player.EventListener listener) {
                listener.onLoadingChanged(false);
            }
        });
        if (error != null) {
            final ExoPlaybackException playbackException = error instanceof IOException
                    ? ExoPlaybackException.createForSource((IOException) error)
                    : ExoPlaybackException.createForUnexpected((RuntimeException) error);
            post(new Event() {
                @Override
                void deliver(Player.EventListener listener) {
                    listener.onPlayerError(playbackException);
                }
            });
            setState(STATE_IDLE);
            return;
        }
        timeline = loaded;
        if (windowIndex >= timeline.getWindowCount()) {
            windowIndex = 0;
            positionMs = 0;
        }
        final Timeline newTimeline = timeline;
        post(new Event() {
            @Override
            void deliver(Player.EventListener listener) {
                // The manifest is always null and the tracks are always empty, with no selection;
                // ExoPlayer passes the source's manifest and the media's track groups as chosen by
                // the track selector.
                listener.onTimelineChanged(newTimeline, null);
            }
        });
        post(new Event() {
            @Override
            void deliver(Player.EventListener listener) {
                listener.onTracksChanged(TrackGroupArray.EMPTY, new TrackSelectionArray());
            }
        });
        if (timeline.getWindowCount() == 0) {
            setState(STATE_ENDED);
            return;
        }
        enableRenderers();
        enterReadyOrEnded();
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (released || this.playWhenReady == playWhenReady) {
            return;
        }
        stopClock();
        this.playWhenReady = playWhenReady;
        updateClock();
        for (Player.EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    @Override
    public void seekTo(long positionMs) {
        seekTo(windowIndex, positionMs);
    }

    @Override
    public void seekTo(int windowIndex, long positionMs) {
        if (released) {
            return;
        }
        stopClock();
        eventHandler.removeCallbacks(endOfWindow);
        // The window index is not range-checked and C.TIME_UNSET means 0 here, while ExoPlayer
        // throws IllegalSeekPositionException for an index outside a non-empty timeline and goes
        // to the window's default position for C.TIME_UNSET.
        this.windowIndex = windowIndex;
        this.positionMs = positionMs == C.TIME_UNSET ? 0 : Math.max(0, positionMs);
        if (timeline == null) {
            // Applied once the source has been read.
            return;
        }
        post(new Event() {
            @Override
            void deliver(Player.EventListener listener) {
                listener.onPositionDiscontinuity();
            }
        });
        if (playbackState == STATE_READY || playbackState == STATE_ENDED) {
            setState(STATE_BUFFERING);
            enterReadyOrEnded();
        }
    }

    @Override
    public void stop() {
        if (released) {
            return;
        }
        stopClock();
        eventHandler.removeCallbacks(endOfWindow);
        prepareCount++;
        if (mediaSource != null) {
            mediaSource.releaseSource();
            mediaSource = null;
        }
        timeline = null;
        disableRenderers();
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        if (released) {
            return;
        }
        stopClock();
        released = true;
        prepareCount++;
        // Nothing more is delivered once the player is released.
        eventHandler.removeCallbacksAndMessages(null);
        if (mediaSource != null) {
            mediaSource.releaseSource();
            mediaSource = null;
        }
        disableRenderers();
    }

    @Override
    public long getDuration() {
        return timeline == null ? C.TIME_UNSET : timeline.getWindowDurationMs(windowIndex);
    }

    @Override
    public long getCurrentPosition() {
        long position = positionMs;
        if (clockStartMs != C.TIME_UNSET) {
            position += SystemClock.elapsedRealtime() - clockStartMs;
        }
        long duration = getDuration();
        return duration != C.TIME_UNSET && position > duration ? duration : position;
    }

    /**
     * Goes on from the current position: past the end of a window to the next one, past the end of the last window to
     * STATE_ENDED, otherwise to STATE_READY.
     */
    private void enterReadyOrEnded() {
        long duration = getDuration();
        if (duration != C.TIME_UNSET && positionMs >= duration) {
            if (windowIndex + 1 < timeline.getWindowCount()) {
                windowIndex++;
                positionMs = 0;
                post(new Event() {
                    @Override
                    void deliver(Player.EventListener listener) {
                        listener.onPositionDiscontinuity();
                    }
                });
                enterReadyOrEnded();
                return;
            }
            positionMs = duration;
            setState(STATE_ENDED);
            return;
        }
        setState(STATE_READY);
    }

    private void setState(final int state) {
        if (playbackState != state) {
            playbackState = state;
            final boolean whenReady = playWhenReady;
            post(new Event() {
                @Override
                void deliver(Player.EventListener listener) {
                    listener.onPlayerStateChanged(whenReady, state);
                }
            });
        }
        updateClock();
    }

    /** Runs the clock while the player is ready and meant to play, with the end of the window scheduled. */
    private void updateClock() {
        eventHandler.removeCallbacks(endOfWindow);
        if (playbackState == STATE_READY && playWhenReady) {
            if (clockStartMs == C.TIME_UNSET) {
                clockStartMs = SystemClock.elapsedRealtime();
            }
            long duration = getDuration();
            if (duration != C.TIME_UNSET) {
                eventHandler.postDelayed(endOfWindow, Math.max(0, duration - getCurrentPosition()));
            }
        } else {
            stopClock();
        }
    }

    private void stopClock() {
        if (clockStartMs != C.TIME_UNSET) {
            positionMs = getCurrentPosition();
            clockStartMs = C.TIME_UNSET;
        }
    }

    private void enableRenderers() {
        if (!renderersEnabled) {
            renderersEnabled = true;
            // Only enable and disable reach the debug listeners; ExoPlayer's renderers also report
            // decoder set-up, format changes and dropped frames through them.
            if (audioDebugListener != null) {
                audioDebugListener.onAudioEnabled();
            }
            if (videoDebugListener != null) {
                videoDebugListener.onVideoEnabled();
            }
        }
    }

    private void disableRenderers() {
        if (renderersEnabled) {
            renderersEnabled = false;
            if (audioDebugListener != null) {
                audioDebugListener.onAudioDisabled();
            }
            if (videoDebugListener != null) {
                videoDebugListener.onVideoDisabled();
            }
        }
    }

    /** An event for every listener, delivered in order through the player's Looper. */
    private abstract static class Event {

        abstract void deliver(Player.EventListener listener);
    }

    private void post(final Event event) {
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Player.EventListener listener : listeners) {
                    event.deliver(listener);
                }
            }
        });
    }
}
