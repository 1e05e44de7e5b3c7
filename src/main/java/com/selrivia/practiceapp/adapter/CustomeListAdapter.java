/*
 * Backs a list view with a list of BaseBean items, where the count and the items come straight
 * from whichever list was given last, either at construction or through updateList. The
 * constructor keeps its arguments only if four conditions hold: the context is non-null, the list
 * type is zero or above, the list is non-null, and LLogger.getInstance() returns an instance.
 * Otherwise every field stays at its default. setDataInViewHolder picks how to read the element at
 * a position from the list type: a vocabulary entry writes its word into the holder's text view,
 * and a scenario entry is only cast.
 */
package com.selrivia.practiceapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.beans.VocabularyBean;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.appconstant.ListTypes;

import java.util.ArrayList;

public class CustomeListAdapter extends BaseAdapter {

    private final String TAG = "LISTADAPTER";
    /**
     * -1 means no type was accepted; only a constructor call that passes every check replaces it.
     */
    private int listType = -1;
    private Context mContext = null;
    private ArrayList<BaseBean> mList = null;
    private LLogger mELogger = null;
    private LayoutInflater mInflater = null;

    /**
     * Either failure branch only prints a message, so mList, mInflater and mELogger stay null.
     */
    public CustomeListAdapter(Context context, int listType, ArrayList<BaseBean> dataList) {
        if (context != null && listType >= 0 && dataList != null) {
            mELogger = LLogger.getInstance();
            if (mELogger == null) {
                System.out.print("Inside CustomeListAdapter() : mELogger is null");
            } else {
                this.listType = listType;
                this.mContext = context;
                this.mList = dataList;
                mInflater = LayoutInflater.from(mContext);
            }
        } else {
            System.out.print("Inside CustomeListAdapter() : mContext is null");
        }
    }

    @Override
    public int getCount() {
        // Reads mList each time, so the count follows whatever list updateList last installed.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id follows the position, not the bean, when
        // the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // No row is built here; the given view is handed back unchanged
        if (listType > ListTypes.MINLISTTYPE && listType < ListTypes.MAXLISTTYPE) {
        }
        return view;
    }

    /**
     * beanType selects the bean class that the element at pos is cast to; the vocabulary case also
     * needs mViewHolder to be a ViewHolder. Any exception, such as a wrong cast or an out-of-range
     * pos, is logged through mELogger and ends that case. convertView is not read.
     */
    private void setDataInViewHolder(ArrayList<BaseBean> beanList, int pos, int beanType, Object mViewHolder, View convertView) {
        switch (beanType) {
            case ListTypes.SCENARIO_LIST: {
                try {
                    ScenarioBean mScenarioBean = (ScenarioBean) beanList.get(pos);
                    break;
                } catch (Exception e) {
                    mELogger.error("Inside setDataInViewHolder() : SCENARIO_LIST :Exception : " + e);
                    break;
                }
            }
            case ListTypes.VOCABULARY_LIST: {
                try {
                    VocabularyBean mVocabTblBean = (VocabularyBean) beanList.get(pos);
                    ((ViewHolder) mViewHolder).adapterTV.setText(mVocabTblBean.getWord());
                    break;
                } catch (Exception e) {
                    mELogger.error("Inside setDataInViewHolder() : VOCABULARY_LIST :Exception : " + e);
                    break;
                }
            }
            default:
                break;
        }
    }

    /**
     * Holds a row's widgets; of these only adapterTV is written, by the vocabulary case.
     */
    class ViewHolder {
        TextView adapterTV, adapScore_tv;
        RelativeLayout adapter_rl;
    }


    /**
     * Swaps in the caller's list reference without copying it, and does not notify observers
     * itself. A null or empty list is refused with a log entry, and the previous list stays in
     * place.
     */
    public void updateList(ArrayList<BaseBean> updatedList) {
        if (updatedList != null && updatedList.size() != 0) {
            mList = updatedList;
        } else {
            mELogger.error("Inside updateList() : updatedList is null.");
        }
    }

}
