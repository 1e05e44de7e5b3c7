/*
 * Feeds a spinner from a JSONArray of option objects and shows each object's value field. The
 * closed view and each dropdown row are drawn from the same recycled layout.
 */
package com.selrivia.practiceapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrivia.toi.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Spinner adapter over one profile option table, e.g. tblx_gender: entries {id, value}, shown by
 * their value. A position is the index of its entry in the array.
 */
public class MyProfile_Adapter extends BaseAdapter {

    private JSONArray mOptions;
    private LayoutInflater mInflater;

    public MyProfile_Adapter(Context context, JSONArray options) {
        this.mOptions = options;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null array gives an empty spinner instead of a NullPointerException.
        return mOptions != null ? mOptions.length() : 0;
    }

    @Override
    public Object getItem(int position) {
        // optJSONObject returns null for an index out of range or for an entry that is not an
        // object.
        return mOptions.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the spinner has no row to recycle, then rebinds the text every time.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.myprofile_spinner_item, parent, false);
        }
        TextView valueView = (TextView) convertView.findViewById(R.id.spinner_item_tv);
        JSONObject option = mOptions.optJSONObject(position);
        // A missing entry or a missing value key leaves the row's text blank instead of throwing.
        valueView.setText(option != null ? option.optString("value") : "");
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }
}
