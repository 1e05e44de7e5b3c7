/*
 * Shapes the slider's cards from scroll events rather than from page transforms. onPageScrolled
 * splits the scroll offset into weights for the two visible cards, and shapeCard turns each weight
 * into elevation, and into scale when mScalingEnabled is set. The constructor registers the
 * transformer as the pager's page-change listener. Card views and the resting elevation are read
 * through CardAdapter, so a card with no view yet is skipped.
 */
package com.selrivia.practiceapp.vocabslider;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;

import com.selrivia.practiceapp.dashboardSlider.CardAdapter;
import com.selrivia.practiceapp.ui.VocabSliderActivity;

/**
 * Lifts and enlarges the centred card of a card slider while the pager scrolls. Between two pages
 * the shadow moves from the resting elevation to the card's max elevation (its elevation times
 * the activity's MAX_ELEVATION_FACTOR, set by the card) in step with the scroll offset, and, when
 * scaling is on, the size from 1 to 1 + SCALE_FACTOR. Serves the dashboard and the vocabulary
 * sliders; only the vocabulary slider plays its slide sound on a page change.
 */
public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

	private static final float SCALE_FACTOR = 0.1f;

	private ViewPager mViewPager;
	private CardAdapter mAdapter;
	/**
	 * Starts off; enableScaling animates only when the value changes, so repeating the same value
	 * does nothing.
	 */
	private boolean mScalingEnabled = false;

	public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {
		mViewPager = viewPager;
		mAdapter = adapter;
		viewPager.addOnPageChangeListener(this);
	}

	/**
	 * Turning scaling off puts the current card back to its normal size; turning it on enlarges
	 * it at once, before the next scroll.
	 */
	public void enableScaling(boolean enable) {
		CardView currentCard = mAdapter.getCardViewAt(mViewPager.getCurrentItem());
		if (currentCard != null) {
			if (mScalingEnabled && !enable) {
				currentCard.animate().scaleX(1f).scaleY(1f);
			} else if (!mScalingEnabled && enable) {
				currentCard.animate().scaleX(1 + SCALE_FACTOR).scaleY(1 + SCALE_FACTOR);
			}
		}
		mScalingEnabled = enable;
	}

	/**
	 * The cards are shaped in onPageScrolled, where the adapter's card views are at hand.
	 */
	@Override
	public void transformPage(View page, float position) {
	}

	/**
	 * position is the page on the left of the scroll and positionOffset how far (0 to 1) the
	 * scroll has gone towards position + 1: the left card loses what the right card gains.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// An out-of-range position returns before any card is touched.
		if (position < 0 || position >= mAdapter.getCount()) {
			return;
		}
		shapeCard(mAdapter.getCardViewAt(position), 1 - positionOffset);
		// On the last page there is no right neighbour to shape.
		if (position + 1 < mAdapter.getCount()) {
			shapeCard(mAdapter.getCardViewAt(position + 1), positionOffset);
		}
	}

	private void shapeCard(CardView cardView, float weight) {
		if (cardView == null) {
			return;
		}
		// Example: base 2, max 8 and offset 0.25 give the left card weight 0.75, so elevation 2 +
		// 6 × 0.75 = 6.5 and scale 1.075; the right card gets weight 0.25, so 3.5 and 1.025.
		if (mScalingEnabled) {
			cardView.setScaleX(1 + SCALE_FACTOR * weight);
			cardView.setScaleY(1 + SCALE_FACTOR * weight);
		}
		float baseElevation = mAdapter.getBaseElevation();
		cardView.setCardElevation(baseElevation + (cardView.getMaxCardElevation() - baseElevation) * weight);
	}

	@Override
	public void onPageSelected(int position) {
		if (mAdapter instanceof CardFragmentPagerAdapter) {
			VocabSliderActivity.playSlidingSound();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
