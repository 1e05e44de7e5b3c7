// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.ui.PlaybackControlView, written for this build: a plain
// FrameLayout holding whatever controls the layout puts in it. It is shown for a while and then hidden again, and tells
// its VisibilityListener each time.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * ExoPlayer's view inflates its own play, pause and seek controls and drives them from a player
 * set on it; this one has neither views of its own nor a player.
 */
public class PlaybackControlView extends FrameLayout {

    /** Told when the controls are shown or hidden. */
    public interface VisibilityListener {

        void onVisibilityChange(int visibility);
    }

    /** How long the controls stay up after they were shown. */
    public static final int DEFAULT_SHOW_TIMEOUT_MS = 5000;

    private VisibilityListener visibilityListener;

    private final Runnable hideAction = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public PlaybackControlView(Context context) {
        this(context, null);
    }

    public PlaybackControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlaybackControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVisibilityListener(VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    /** Shows the controls, and hides them again after DEFAULT_SHOW_TIMEOUT_MS. */
    public void show() {
        if (!isVisible()) {
            setVisibility(VISIBLE);
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChange(getVisibility());
            }
        }
        removeCallbacks(hideAction);
        // The timeout is fixed here; ExoPlayer's view lets setShowTimeoutMs change it.
        postDelayed(hideAction, DEFAULT_SHOW_TIMEOUT_MS);
    }

    public void hide() {
        if (isVisible()) {
            setVisibility(GONE);
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChange(getVisibility());
            }
        }
        removeCallbacks(hideAction);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(hideAction);
    }
}
