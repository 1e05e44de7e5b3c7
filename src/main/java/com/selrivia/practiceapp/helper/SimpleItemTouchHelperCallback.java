/*
 * Configures an ItemTouchHelper for vertical reordering only. The movement flags allow up and down
 * drags and no swipe directions, and every move step passes the two adapter positions to the
 * adapter, which reorders its own data.
 */
package com.selrivia.practiceapp.helper;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.selrivia.practiceapp.adapter.RecycleViewPersonlizeAdapter;

/**
 * Up/down dragging of the personalise list's rows; no swiping. A drag starts only through
 * OnStartDragListener.onStartDrag (the row's handle), not on a long press; each step of a drag
 * moves the row in the adapter.
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

	private final RecycleViewPersonlizeAdapter mAdapter;

	public SimpleItemTouchHelperCallback(RecycleViewPersonlizeAdapter adapter) {
		mAdapter = adapter;
	}

	@Override
	public boolean isLongPressDragEnabled() {
		return false;
	}

	@Override
	public boolean isItemViewSwipeEnabled() {
		return false;
	}

	@Override
	public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
		return makeMovementFlags(dragFlags, 0);
	}

	@Override
	public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
		// Positions are read from the holders at move time, so they reflect the adapter's current
		// order after earlier steps; returning true tells ItemTouchHelper the move took place.
		mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
		return true;
	}

	@Override
	public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
	}
}
