/*
 * Wraps one list of CoursePrefBean; the list is null until set, and the getter hands back that
 * same list, not a copy.
 */
package com.selrivia.practiceapp.beans;

import java.util.ArrayList;

/**
 * Course preferences saved as one object by AppUtility.
 */
public class CourseListPref {

    private ArrayList<CoursePrefBean> mCPList;

    public ArrayList<CoursePrefBean> getmCPList() {
        return mCPList;
    }

    public void setmCPList(ArrayList<CoursePrefBean> mCPList) {
        this.mCPList = mCPList;
    }
}
