/*
 * Declares a screen with fields for two tab labels, a RecyclerView, a search field and a back
 * button, plus a click listener; onCreate only runs the BaseUI setup and assigns none of them.
 */
package com.selrivia.practiceapp.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.toi.R;

public class WebinarActivity extends BaseUI {

    private TextView upcoming_tab, recorded_tab;
    private RecyclerView mRecyclerView;
    private AppUtility mAppUtility = null;
    private String TAG = "WebinarActivity";
    private Button back_btn = null;
    private EditText search_view = null;

    /**
     * Switches on the clicked view's id; the back_btn case breaks without acting, and other ids
     * match no case.
     */
    View.OnClickListener mCListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_btn:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
