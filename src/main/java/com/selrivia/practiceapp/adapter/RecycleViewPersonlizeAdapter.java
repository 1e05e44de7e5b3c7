/*
 * Builds a flat list of course rows from the licence's category mappings and lets the user reorder
 * them by dragging. It reuses the static helpers of RecyclerViewFixedCourseAdapter to read ranks,
 * load courses and sort. The constructor queries and sorts once; after that, items changes only
 * through onItemMove. Each row reads the static edit flag of Activity_PersonlizeCourse at bind
 * time to decide whether its handle shows and whether a touch starts a drag. Moves never update
 * mCoursemap, so the new order lives only in items.
 */
package com.selrivia.practiceapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrivia.practiceapp.adurobeans.PackageCategoryMapBean;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.helper.OnStartDragListener;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.ui.Activity_PersonlizeCourse;
import com.selrivia.toi.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * The themes the user can put in order: the licence's courses except demo courses, in the order
 * of the pref sortedCourseList (loaded into mCoursemap). While Activity_PersonlizeCourse is in edit
 * mode each row shows a handle; touching it starts dragging the row (SimpleItemTouchHelperCallback
 * then moves it through onItemMove).
 */
public class RecycleViewPersonlizeAdapter extends RecyclerView.Adapter<RecycleViewPersonlizeAdapter.PersonlizeViewHolder> {

    /**
     * The CourseBeans in their current order; item 0 is the theme that gets selected.
     */
    public ArrayList<Object> items = new ArrayList<Object>();

    /**
     * cEdgeID -> rank, as stored in the pref sortedCourseList.
     */
    public HashMap<String, Integer> mCoursemap;

    /**
     * Receives the holder whose handle was pressed; the adapter keeps no other drag state.
     */
    private final OnStartDragListener mDragStartListener;

    /**
     * mode is the edit button's tag ("edit" or "done") when the list is built; the rows follow
     * Activity_PersonlizeCourse.isEditEnable at each bind instead, which changes with the button.
     */
    public RecycleViewPersonlizeAdapter(Context context, OnStartDragListener dragStartListener, String mode) {
        mDragStartListener = dragStartListener;
        mCoursemap = RecyclerViewFixedCourseAdapter.getCourseRanks(context);
        AppEngine mAppEngine = AppEngine.getInstance();
        ArrayList<BaseBean> mPCList = mAppEngine.queryTable(DeviceTableType.Category_Package_Mapping_Table, null,
                "package_code = ?", new String[]{ReleaseConstant.Static_Licence_Key}, null, null, null);
        if (mPCList != null) {
            ArrayList<String> mAddedCourses = new ArrayList<String>();
            for (int i = 0; i < mPCList.size(); i++) {
                String categoryID = ((PackageCategoryMapBean) mPCList.get(i)).getCategoryID();
                ArrayList<CourseBean> mCourses = RecyclerViewFixedCourseAdapter.getCategoryCourses(mAppEngine, categoryID, mCoursemap);
                for (CourseBean course : mCourses) {
                    // a course of several categories is listed once; demo courses are not ranked
                    if (course.getIsDemo() != 1 && !mAddedCourses.contains(course.getcEdgeID())) {
                        mAddedCourses.add(course.getcEdgeID());
                        items.add(course);
                    }
                }
            }
        }
        // Each category's courses are already ranked, but joining the categories breaks the
        // overall order, so the whole list is sorted again. Collections.sort is stable, so
        // unranked courses stay in category order at the end.
        RecyclerViewFixedCourseAdapter.sortByRank(items, mCoursemap);
    }

    /**
     * Moves the row at fromPosition to toPosition, the rows between shifting by one.
     */
    public void onItemMove(int fromPosition, int toPosition) {
        // Negative positions, such as RecyclerView.NO_POSITION, leave the list untouched and send
        // no notification.
        if (fromPosition < 0 || toPosition < 0) {
            return;
        }
        // Adjacent swaps carry the row one step at a time. For example, moving from 1 to 4 swaps
        // 1-2, 2-3 and 3-4, so the row lands at 4 and the rows that were at 2 to 4 move up to 1 to
        // 3.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        // One move notification matches the net effect of all the swaps, so RecyclerView animates
        // a single row.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public PersonlizeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_personlize_course, viewGroup, false);
        return new PersonlizeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final PersonlizeViewHolder holder, int position) {
        // The cast holds because the constructor adds only CourseBean objects.
        CourseBean course = (CourseBean) items.get(position);
        holder.nameTextView.setText(course.getName());
        holder.descTextView.setText(course.getDesc());
        // The edit flag is read only at bind time, so handles appear or disappear only when rows
        // are bound again.
        holder.dragHandleView.setVisibility(Activity_PersonlizeCourse.isEditEnable ? View.VISIBLE : View.GONE);
        // A new listener is set at each bind so that it captures the holder now shown at this row.
        holder.dragHandleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the first finger-down starts a drag. The flag is checked again because a
                // row bound in edit mode keeps its visible handle until it is rebound.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN && Activity_PersonlizeCourse.isEditEnable) {
                    mDragStartListener.onStartDrag(holder);
                }
                // Returning false leaves the event unconsumed, so the view's normal touch handling
                // still runs.
                return false;
            }
        });
    }

    public class PersonlizeViewHolder extends RecyclerView.ViewHolder {
        TextView nameTextView;
        TextView descTextView;
        View dragHandleView;

        PersonlizeViewHolder(View itemView) {
            super(itemView);
            nameTextView = (TextView) itemView.findViewById(R.id.course_name_tv);
            descTextView = (TextView) itemView.findViewById(R.id.course_desc_tv);
            dragHandleView = itemView.findViewById(R.id.drag_handle);
        }
    }
}
