/*
 * Lets layouts name this class. Each constructor passes its arguments unchanged to VideoView, and
 * the two- and three-argument forms are the ones used when the view is inflated from XML.
 */
package com.selrivia.practiceapp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The video view of the player layouts (R.id.videoview). Screens use only VideoView's own
 * methods on it, so it adds nothing but the constructors the layout inflater needs.
 */
public class CustomVideoView extends VideoView {

	public CustomVideoView(Context context) {
		super(context);
	}

	public CustomVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
