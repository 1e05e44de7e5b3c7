/*
 * Lets the user reorder course themes in a list and saves the chosen order. The adapter supplies
 * the items and a course-id-to-position map, mCoursemap. EnableEdit toggles edit mode: it attaches
 * or detaches the ItemTouchHelper and sets the static isEditEnable flag that onStartDrag checks
 * before starting a drag. Confirming through the custom dialog runs handleCustomDialog, which
 * ranks the first listed course as 1 and saves it as the selected theme, stores the whole map as
 * JSON in "MyPreferences", then closes the screen.
 */
package com.selrivia.practiceapp.ui;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.selrivia.practiceapp.adapter.RecycleViewPersonlizeAdapter;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.helper.OnStartDragListener;
import com.selrivia.practiceapp.helper.SimpleItemTouchHelperCallback;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.statemachine.StateMachine;
import android.support.v7.widget.LinearLayoutManager;
import com.selrivia.toi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class Activity_PersonlizeCourse extends BaseUI implements OnStartDragListener {

    private RecyclerView mRecyclerView;
    private String TAG = Activity_PersonlizeCourse.class.getSimpleName();
    private ItemTouchHelper mItemTouchHelper = null;
    private TextView mEditbtn = null;
    private RecycleViewPersonlizeAdapter personalizeAdapter = null;
    private boolean isFirstTime = false;
    private RelativeLayout mBottomView = null;
    /**
     * Static, so its value outlives this activity instance; onCreate resets it, and onStartDrag
     * reads it before allowing a drag.
     */
    public static boolean isEditEnable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personlize_course);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mElogger = LLogger.getInstance();
        mElogger.setTag(TAG);
        mAppEngine = AppEngine.getInstance();
        mStateMachine = StateMachine.getInstance();
        isEditEnable = false;
        getWidgedID();
        // Marks the first visit to this screen; when true, closing the screen asks for
        // confirmation instead of just finishing.
        isFirstTime = getIntent().getBooleanExtra("isFirstTime", false);
        // The status bar color is only set on API 21 and later; the header color below is applied
        // on every version.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
        }
        header_layout.setBackgroundColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The bottom bar stays hidden until edit mode is turned on.
        mBottomView.setVisibility(View.GONE);
        InitializeAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mFirebaseAnalytics.setCurrentScreen(this, "Personalization", null);
    }

    /**
     * This method get the widget ID
     */
    private void getWidgedID() {
        mRecyclerView = (RecyclerView) findViewById(R.id.course_list_rv);
        header_layout = (RelativeLayout) findViewById(R.id.header_layout);
        mEditbtn = (TextView) findViewById(R.id.edit_btn);
        mBottomView = (RelativeLayout) findViewById(R.id.bottomView);
    }

    /**
     * This method initialize the adapter and set it to the
     * recycleview
     */
    private void InitializeAdapter() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(llm);
        // The edit button's tag is passed as a string, so the layout must give edit_btn a tag or
        // this call fails.
        personalizeAdapter = new RecycleViewPersonlizeAdapter(this, this, mEditbtn.getTag().toString());
        // onCreate already runs on the UI thread, so this block runs at once. The helper is
        // created here but only attached when edit mode starts.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.setAdapter(personalizeAdapter);
                ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(personalizeAdapter);
                mItemTouchHelper = new ItemTouchHelper(callback);
            }
        });
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Drags are ignored outside edit mode, so rows cannot move unless Edit has been pressed.
        if (isEditEnable) {
            mItemTouchHelper.startDrag(viewHolder);
        }
    }

    /**
     * Set the Preference Course
     */
    public void setPreference(View v) {
        // Only opens the confirmation dialog; the save is done in handleCustomDialog below.
        createCustomDialog("Confirm", "The sequence of the themes will now change.Are you sure you want to continue?");
    }

    @Override
    protected void handleCustomDialog(AlertDialog dialog) {
        super.handleCustomDialog(dialog);
        if (dialog != null) dialog.dismiss();
        // Nothing is saved when the list is empty, but the screen is still closed at the end.
        ArrayList<Object> courses = personalizeAdapter.items;
        if (courses.size() > 0) {
            CourseBean courseDataBean = (CourseBean) courses.get(0);
            HashMap<String, Integer> courseMap = personalizeAdapter.mCoursemap;
            Set<Map.Entry<String, Integer>> mCourseSet = courseMap.entrySet();
            // Iterating the course List
            for (Iterator<Map.Entry<String, Integer>> courseIterator = mCourseSet.iterator(); courseIterator.hasNext(); ) {
                // Entry of Map
                Map.Entry<String, Integer> courseEntry = courseIterator.next();
                // Positive positions shift up by one and the first listed course is then set to 1.
                // For example, {A:1, B:2, C:0} with B listed first becomes {A:2, B:1, C:0}.
                if (courseEntry.getValue() > 0) {
                    courseMap.put(courseEntry.getKey(), courseEntry.getValue() + 1);
                }
                // Ids are matched ignoring case; the matching id is also stored as
                // "selectedTheme".
                if (courseEntry.getKey().equalsIgnoreCase(courseDataBean.getcEdgeID())) {
                    courseMap.put(courseDataBean.getcEdgeID(), 1);
                    SharedPreferences mSPreferences = mContext.getSharedPreferences("MyPreferences", mContext.MODE_PRIVATE);
                    SharedPreferences.Editor editor = mSPreferences.edit();
                    editor.putString("selectedTheme", courseDataBean.getcEdgeID());
                    editor.apply();
                }
            }
            SharedPreferences mSPreferences = mContext.getSharedPreferences("MyPreferences", mContext.MODE_PRIVATE);
            SharedPreferences.Editor editor = mSPreferences.edit();
            Gson gson = new Gson();
            // The full map, including the reordered positions, is stored under "sortedCourseList".
            String json = gson.toJson(courseMap);
            editor.putString("sortedCourseList", json);
            editor.apply();
        }
        finish();
    }

    /**
     * Called when the Activiy home button is pressed.
     *
     * @param v is an instance of the view in which the click event performed
     */
    public void closeWindow(View v) {
        // On a first visit, confirming saves the current order, so whichever course is listed
        // first becomes the selected theme.
        if (isFirstTime) {
            createCustomDialog("Confirm", "By default first theme will be selected.Are you sure you want to continue?");
        } else {
            finish();
            isEditEnable = false;
        }
    }

    /**
     * Change the UI when user clicks the edit button
     *
     * @param v is a instance of the view in which event performed
     */
    public void EnableEdit(View v) {
        // The button's tag switches between "edit" and "done". Passing null to
        // attachToRecyclerView detaches the helper so no drag can start.
        if (v.getTag().toString().equalsIgnoreCase("edit")) {
            mEditbtn.setText("Done");
            mEditbtn.setTag("done");
            isEditEnable = true;
            mItemTouchHelper.attachToRecyclerView(mRecyclerView);
            personalizeAdapter.notifyDataSetChanged();
            mBottomView.setVisibility(View.VISIBLE);
        } else {
            mEditbtn.setText("Edit");
            mEditbtn.setTag("edit");
            isEditEnable = false;
            personalizeAdapter.notifyDataSetChanged();
            mItemTouchHelper.attachToRecyclerView(null);
            mBottomView.setVisibility(View.GONE);
        }
    }
}
