/*
 * Builds the vocabulary card pager. The constructor loads the word rows for one edge and passes
 * them to CardFragment through its static mVocabList. It then adds one placeholder fragment per
 * row, and that count fixes getCount. The pager asks getItem for each page's real fragment, and
 * instantiateItem puts it in at its index, so getCardViewAt returns the views that
 * ShadowTransformer reshapes.
 */
package com.selrivia.practiceapp.vocabslider;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.CardView;
import android.view.ViewGroup;

import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.dashboardSlider.CardAdapter;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.ui.VocabSliderActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * One card per word of the vocabulary practice pracEdgeId, in the order the word list page shows
 * them (VocabWordTable rows of that edge), so the page's card index opens the same word here.
 * The cards need nothing from the activity handed in.
 */
public class CardFragmentPagerAdapter extends FragmentStatePagerAdapter implements CardAdapter {
	private float baseElevation;
	private AppEngine mAppEngine;
	/**
	 * One entry per row; an entry stays a placeholder until its page is instantiated.
	 */
	private List<CardFragment> fragments = new ArrayList<CardFragment>();

	public CardFragmentPagerAdapter(FragmentManager fm, float baseElevation, String pracEdgeId, VocabSliderActivity activity) {
		super(fm);
		this.baseElevation = baseElevation;
		mAppEngine = AppEngine.getInstance();
		ArrayList<BaseBean> mVWList = null;
		if (pracEdgeId != null) {
			mVWList = mAppEngine.queryTable(DeviceTableType.VocabWordTable, null, "edgeID = ?",
					new String[]{pracEdgeId}, null, null, null);
		}
		// A null pracEdgeId or a null query result gives an empty list, and so zero pages.
		if (mVWList == null) {
			mVWList = new ArrayList<BaseBean>();
		}
		// Static and shared by every CardFragment, so building another adapter replaces the list
		// for cards already shown.
		CardFragment.mVocabList = mVWList;
		for (int i = 0; i < mVWList.size(); i++) {
			addCardFragment(new CardFragment());
		}
	}

	@Override
	public float getBaseElevation() {
		return baseElevation;
	}

	@Override
	public CardView getCardViewAt(int position) {
		// Null past the end, e.g. position 5 when there are 5 cards.
		return fragments.size() > position ? fragments.get(position).getCardView() : null;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return CardFragment.getInstance(position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Object fragment = super.instantiateItem(container, position);
		fragments.set(position, (CardFragment) fragment);
		return fragment;
	}

	public void addCardFragment(CardFragment fragment) {
		fragments.add(fragment);
	}
}
