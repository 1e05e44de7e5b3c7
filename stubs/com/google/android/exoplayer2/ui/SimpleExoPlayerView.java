// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.ui.SimpleExoPlayerView, written for this build: a plain
// FrameLayout that layouts can hold. Its controls are the PlaybackControlView among its children (the layout supplies
// it, with the exo_fullscreen_button / exo_fullscreen_icon views inside); without one, an empty controller is added.
// A touch shows or hides the controls. The stand-in player draws no video frames, so nothing is rendered here.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class SimpleExoPlayerView extends FrameLayout {

    private PlaybackControlView controller;
    private SimpleExoPlayer player;

    public SimpleExoPlayerView(Context context) {
        this(context, null);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setControllerVisibilityListener(PlaybackControlView.VisibilityListener listener) {
        getController().setVisibilityListener(listener);
    }

    /** Attaches the player this view stands for, and shows the controls for a while. */
    public void setPlayer(SimpleExoPlayer player) {
        // The player is kept only in this field and is never passed to the controller, which
        // ExoPlayer's view does.
        this.player = player;
        getController().show();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches toggle the controls even while no player is set; ExoPlayer's view returns false
        // then.
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        PlaybackControlView controls = getController();
        if (controls.isVisible()) {
            controls.hide();
        } else {
            controls.show();
        }
        return true;
    }

    private PlaybackControlView getController() {
        if (controller == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof PlaybackControlView) {
                    controller = (PlaybackControlView) getChildAt(i);
                    break;
                }
            }
            if (controller == null) {
                controller = new PlaybackControlView(getContext());
                addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
        return controller;
    }
}
