/*
 * One-method callback; the view holder passed in identifies the row to drag.
 */
package com.selrivia.practiceapp.helper;

import android.support.v7.widget.RecyclerView;

/**
 * Told by a list row's drag handle that the user wants to drag that row.
 */
public interface OnStartDragListener {

	void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
