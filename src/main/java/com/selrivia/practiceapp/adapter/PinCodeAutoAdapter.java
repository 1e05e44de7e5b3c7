/*
 * Supplies suggestions for an auto-complete field of pin code entries. items is the very list
 * handed to ArrayAdapter, so the clear() and add() calls in publishResults change what getItem and
 * getCount read. tempItems is a copy of the full list taken at construction, and it survives those
 * clears. When the user types, pinCodeFilter matches a case-insensitive prefix against that copy,
 * then replaces the shown items with the matches. Choosing a row puts back only its pin code
 * string.
 */
package com.selrivia.practiceapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.selrivia.practiceapp.adurobeans.PinCodeBean;
import com.selrivia.toi.R;

import java.util.ArrayList;
import java.util.List;

public class PinCodeAutoAdapter extends ArrayAdapter<PinCodeBean> {
    private List<PinCodeBean> items, tempItems;
    private int resourceId;
    private Context context;

    public PinCodeAutoAdapter(@NonNull Context context, int resourceId, ArrayList<PinCodeBean> items ) {
        super(context, resourceId, items);
        this.items = items;
        this.context = context;
        this.resourceId = resourceId;
        // A separate copy is needed because clear() empties items; without it, a second search
        // would only see the previous search's matches.
        tempItems = new ArrayList<>(items);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        View view = convertView;
        try {
            if (convertView == null) {
                // context is cast to Activity to reach its inflater, so this adapter needs an
                // Activity context to build rows.
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                view = inflater.inflate(resourceId, parent, false);
            }
            PinCodeBean pinCode = getItem(position);
            // The row layout given as resourceId must contain all five of these ids; binding fills
            // one TextView per bean field.
            TextView pincode_tv = (TextView) view.findViewById(R.id.pin_code);
            TextView sub_district_tv = (TextView) view.findViewById(R.id.sub_district);
            TextView district_tv = (TextView) view.findViewById(R.id.district);
            TextView state_tv = (TextView) view.findViewById(R.id.state);
            TextView locality_tv = (TextView) view.findViewById(R.id.locality);
            pincode_tv.setText(pinCode.getmPincode());
            sub_district_tv.setText(pinCode.getmSubDistrict());
            district_tv.setText(pinCode.getmDistrict());
            state_tv.setText(pinCode.getmState());
            locality_tv.setText(pinCode.getmLocality());
        } catch (Exception e) {
            // Any failure while binding is printed, and whatever view was obtained so far is
            // returned.
            e.printStackTrace();
        }
        return view;
    }

    @Nullable
    @Override
    public PinCodeBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        // The same Filter instance is returned on every call, so every search shares it.
        return  pinCodeFilter;
    }

    private  Filter pinCodeFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            PinCodeBean pinCode = (PinCodeBean) resultValue;
            // Picking a suggestion puts just the pin code into the text field, not the district or
            // state text shown in the row.
            return pinCode.getmPincode();
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            Filter.FilterResults filterResults = null;
            if(charSequence != null){
                // Each call builds its own suggestions list, so results that an earlier call
                // returned are left untouched.
                List<PinCodeBean> suggestions = new ArrayList<>();
                for(PinCodeBean pinCode : tempItems){
                    if(pinCode.getmPincode().toLowerCase().startsWith(charSequence.toString().toLowerCase())){
                        suggestions.add(pinCode);
                    }
                }
                filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
            } else {
                // A null query yields results with no values and a count of 0, which
                // publishResults treats as no matches.
                filterResults = new Filter.FilterResults();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

            try {
                ArrayList<PinCodeBean> tempValues = (ArrayList<PinCodeBean>) filterResults.values;
                // With at least one match, the adapter list is cleared and refilled from the
                // matches. A count of 0 only clears it, so the dropdown shows nothing.
                if(filterResults != null && filterResults.count > 0) {
                    clear();
                    for(PinCodeBean pinCodeObj : tempValues) {
                        add(pinCodeObj);
                        notifyDataSetChanged();
                    }
                } else {
                    clear();
                    notifyDataSetChanged();
                }
            } catch (Exception e) {
            }
        }
    };

}
