/*
 * Turns the licence's category mappings into one mixed list of header Strings and CourseBean rows,
 * and binds each row by its runtime type. The constructor does all database reads once through
 * AppEngine. The static helpers getCourseRanks, getCategoryCourses and sortByRank are shared with
 * RecycleViewPersonlizeAdapter, so both screens order courses the same way. Taps go back to the
 * owning CourseCodeActivity through the course stored in each row's view tags.
 */
package com.selrivia.practiceapp.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrivia.practiceapp.adurobeans.CategoryBean;
import com.selrivia.practiceapp.adurobeans.CategoryCourseMapBean;
import com.selrivia.practiceapp.adurobeans.PackageCategoryMapBean;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.ui.CourseCodeActivity;
import com.selrivia.toi.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * The home screen's course list: for each category of the licence (Static_Licence_Key) a header
 * row with the category name, then that category's courses in the order of the pref
 * sortedCourseList (cEdgeID -> rank; unranked courses last). A tap on a course runs
 * CourseCodeActivity.checkCourseCode with its code, asking for the QR scan while the course is not
 * downloaded yet; a downloaded course offers Delete and shows how much of it is completed.
 */
public class RecyclerViewFixedCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType picks the view type from each item's class; it is not stored with the item.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_COURSE = 1;

    /**
     * Header rows (String, the category name) and CourseBean rows.
     */
    public List<Object> items = new ArrayList<Object>();

    /**
     * Needed at bind time for completion figures and at click time for the download and delete
     * flows.
     */
    private CourseCodeActivity mActivity;

    public RecyclerViewFixedCourseAdapter(CourseCodeActivity activity) {
        mActivity = activity;
        AppEngine mAppEngine = AppEngine.getInstance();
        HashMap<String, Integer> mCoursemap = getCourseRanks(activity);
        ArrayList<BaseBean> mPCList = mAppEngine.queryTable(DeviceTableType.Category_Package_Mapping_Table, null,
                "package_code = ?", new String[]{ReleaseConstant.Static_Licence_Key}, null, null, null);
        // A null query result leaves items empty, so the list shows nothing.
        if (mPCList == null) {
            return;
        }
        for (int i = 0; i < mPCList.size(); i++) {
            String categoryID = ((PackageCategoryMapBean) mPCList.get(i)).getCategoryID();
            ArrayList<CourseBean> mCourses = getCategoryCourses(mAppEngine, categoryID, mCoursemap);
            // Categories with no matching course rows get no header, so an empty category never
            // appears.
            if (mCourses.size() > 0) {
                ArrayList<BaseBean> mCatList = mAppEngine.queryTable(DeviceTableType.Category_Table, null,
                        "categoryID = ?", new String[]{categoryID}, null, null, null);
                // Stays empty when Category_Table has no row for the ID, which gives a blank
                // header rather than dropping the courses.
                String categoryName = "";
                if (mCatList != null && mCatList.size() > 0) {
                    categoryName = ((CategoryBean) mCatList.get(0)).getCategoryName();
                }
                items.add(categoryName);
                items.addAll(mCourses);
            }
        }
    }

    /**
     * The pref sortedCourseList as a map; empty when it is not set.
     */
    static HashMap<String, Integer> getCourseRanks(Context context) {
        // Reads the same preference file and key on every call, so each screen sees the latest
        // saved ranks.
        SharedPreferences mSPreferences = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        String ranksJson = mSPreferences.getString("sortedCourseList", "");
        HashMap<String, Integer> mCoursemap = null;
        // An empty string means the ranks are unset. Gson returns null for the JSON literal null,
        // which the check below also turns into an empty map; malformed JSON makes fromJson throw.
        if (ranksJson != null && ranksJson.length() > 0) {
            // The anonymous TypeToken subclass keeps the generic HashMap<String, Integer> type for
            // Gson; a plain class literal would lose it to erasure.
            Type stringIntegerMap = new TypeToken<HashMap<String, Integer>>() {
            }.getType();
            mCoursemap = new Gson().fromJson(ranksJson, stringIntegerMap);
        }
        if (mCoursemap == null) {
            // A fresh mutable map is returned each time, so callers never get null.
            mCoursemap = new HashMap<String, Integer>();
        }
        return mCoursemap;
    }

    /**
     * The course rows mapped to categoryID, ordered by their rank in mCoursemap.
     */
    static ArrayList<CourseBean> getCategoryCourses(AppEngine mAppEngine, String categoryID, HashMap<String, Integer> mCoursemap) {
        ArrayList<CourseBean> mCourses = new ArrayList<CourseBean>();
        // One course query runs per mapping row, and a cEdgeID mapped twice in the same category
        // is added twice here.
        ArrayList<BaseBean> mCCMList = mAppEngine.queryTable(DeviceTableType.Category_Course_Mapping_Table, null,
                "categoryID = ?", new String[]{categoryID}, null, null, null);
        if (mCCMList != null) {
            for (int i = 0; i < mCCMList.size(); i++) {
                String cEdgeID = ((CategoryCourseMapBean) mCCMList.get(i)).getcEdgeID();
                ArrayList<BaseBean> mCList = mAppEngine.queryTable(DeviceTableType.CourseTable_UPdate, null,
                        "cEdgeID = ?", new String[]{cEdgeID}, null, null, null);
                // A mapping row with no course row is skipped; when there are several course rows,
                // only the first is used.
                if (mCList != null && mCList.size() > 0) {
                    mCourses.add((CourseBean) mCList.get(0));
                }
            }
        }
        sortByRank(mCourses, mCoursemap);
        return mCourses;
    }

    static void sortByRank(List<? extends Object> courses, final HashMap<String, Integer> mCoursemap) {
        // Collections.sort is stable, so courses with equal rank, including all unranked ones,
        // keep the order the queries returned.
        Collections.sort(courses, new Comparator<Object>() {
            @Override
            public int compare(Object c1, Object c2) {
                // Orders by difference; for example, ranks 2 and 5 give -3, so rank 2 comes first.
                // The cast means every element must be a CourseBean.
                return rankOf((CourseBean) c1, mCoursemap) - rankOf((CourseBean) c2, mCoursemap);
            }
        });
    }

    private static int rankOf(CourseBean course, HashMap<String, Integer> mCoursemap) {
        Integer rank = mCoursemap.get(course.getcEdgeID());
        // Unranked courses get Integer.MAX_VALUE / 2, which sorts them after any normal rank. It
        // also keeps the subtraction in compare from overflowing for ranks of zero or more; for
        // example, unranked minus rank 3 is still positive.
        return rank != null ? rank : Integer.MAX_VALUE / 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a CourseBean counts as a header, and onBindViewHolder casts it to
        // String, so items may hold only those two types.
        return items.get(position) instanceof CourseBean ? TYPE_COURSE : TYPE_HEADER;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        if (viewType == TYPE_COURSE) {
            return new CourseViewHolder(inflater.inflate(R.layout.item_fixed_course, viewGroup, false));
        }
        return new HeaderViewHolder(inflater.inflate(R.layout.item_fixed_course_header, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).headerTextView.setText((String) item);
            return;
        }
        CourseViewHolder courseHolder = (CourseViewHolder) holder;
        CourseBean course = (CourseBean) item;
        // The course goes into the tags of both the row and the delete label, so the shared click
        // listener can tell which course a tapped view belongs to.
        courseHolder.itemView.setTag(course);
        courseHolder.deleteTextView.setTag(course);
        courseHolder.nameTextView.setText(course.getName());
        courseHolder.descTextView.setText(course.getDesc());
        // currentVersion below 1 means the course is not downloaded yet
        if (course.getCurrentVersion() < 1) {
            courseHolder.statusTextView.setText("Download");
            courseHolder.deleteTextView.setVisibility(View.GONE);
        } else {
            // The cast drops any fractional part of the completed figure.
            int completed = (int) mActivity.getCourseCompDuration(course.getcEdgeID());
            courseHolder.statusTextView.setText(completed + "% completed");
            courseHolder.deleteTextView.setVisibility(View.VISIBLE);
        }
        // Action "1" shows New, "2" shows Update, anything else hides the badge
        if ("1".equals(course.getAction())) {
            courseHolder.updateTextView.setText("New");
            courseHolder.updateTextView.setVisibility(View.VISIBLE);
        } else if ("2".equals(course.getAction())) {
            courseHolder.updateTextView.setText("Update");
            courseHolder.updateTextView.setVisibility(View.VISIBLE);
        } else {
            courseHolder.updateTextView.setVisibility(View.GONE);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView headerTextView;

        HeaderViewHolder(View itemView) {
            super(itemView);
            headerTextView = (TextView) itemView.findViewById(R.id.category_name_tv);
        }
    }

    public class CourseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameTextView;
        TextView descTextView;
        TextView statusTextView;
        TextView updateTextView;
        TextView deleteTextView;

        CourseViewHolder(View itemView) {
            super(itemView);
            nameTextView = (TextView) itemView.findViewById(R.id.course_name_tv);
            descTextView = (TextView) itemView.findViewById(R.id.course_desc_tv);
            statusTextView = (TextView) itemView.findViewById(R.id.course_status_tv);
            updateTextView = (TextView) itemView.findViewById(R.id.course_update_tv);
            deleteTextView = (TextView) itemView.findViewById(R.id.course_delete_tv);
            itemView.setOnClickListener(this);
            deleteTextView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A view whose tag was never set, because it was never bound, ignores the click.
            CourseBean course = (CourseBean) v.getTag();
            if (course == null) {
                return;
            }
            // Both views route here. The delete label's id picks the delete dialog; any other view
            // starts the course flow, passing true while the course is not downloaded.
            if (v.getId() == R.id.course_delete_tv) {
                mActivity.showDeleteCourseDialog(course.getData());
            } else {
                mActivity.checkCourseCode(course.getData(), course.getCurrentVersion() < 1);
            }
        }
    }
}
