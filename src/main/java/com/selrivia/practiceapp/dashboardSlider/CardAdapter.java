/*
 * Keeps the card transformer independent of any one slider adapter: it only asks for the count, a
 * card by position and the base elevation.
 */
package com.selrivia.practiceapp.dashboardSlider;

import android.support.v7.widget.CardView;

/**
 * What a card slider's pager adapter gives vocabslider.ShadowTransformer: the resting elevation
 * of the cards, the card shown at a position (null while its page is not built) and the number of
 * cards. The dashboard and the vocabulary sliders both implement it.
 */
public interface CardAdapter {

	float getBaseElevation();

	CardView getCardViewAt(int position);

	int getCount();
}
