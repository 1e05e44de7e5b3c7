/*
 * Shows the chapters of a JSON object as rows in a dialog so that one, or all, can be picked for
 * deletion. With n keys there are n+3 rows: position 0 is a grey, non-clickable title, 1 is "All",
 * 2 to n+1 are the chapters in the order of names(), and n+2 is "Cancel". Each selectable row
 * stores a JSONObject tag with path, edgeId and name. A click reads that tag, dismisses the dialog
 * and, unless the name is "Cancel", hands the tag to mCatlog.deleteChapter.
 */
package com.selrivia.practiceapp.adapter;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.ui.BaseUI;
import com.selrivia.practiceapp.ui.CatlogActivity;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.toi.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecyclerViewResetChapterAdapter extends RecyclerView.Adapter<RecyclerViewResetChapterAdapter.ResetChapterViewHolder> {

    private JSONObject chapterObject;
    private BaseUI mContext;
    private JSONArray keys;
    private final AppUtility mAUtility;
    private final CatlogActivity mCatlog;

    private AlertDialog mAlertDialog;

    public RecyclerViewResetChapterAdapter(BaseUI context, LLogger elogger, AlertDialog mALertDialog, JSONObject chapterObject, CatlogActivity mCatlog) {
        mContext = context;
        mAUtility = new AppUtility(context, elogger);
        this.mCatlog = mCatlog;
        this.chapterObject = chapterObject;
        this.mAlertDialog = mALertDialog;
        // names() gives null for an object with no keys, which getItemCount treats as zero rows.
        keys = chapterObject.names();
    }

    @Override
    public int getItemCount() {
        // Chapters plus the title, "All" and "Cancel" rows
        if (keys != null && keys.length() != 0) {
            // Example: two chapter keys give five rows, namely the title, All, two chapters and
            // Cancel.
            return keys.length() + 3;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(ResetChapterViewHolder resetChapterViewHolder, final int position) {

        // Styling is set on every bind in both branches, so a recycled holder never keeps the
        // title's grey look on a chapter row.
        if (position == 0) {
            resetChapterViewHolder.chapterTextView.setClickable(false);
            resetChapterViewHolder.chapterTextView.setTextSize(16f);
            resetChapterViewHolder.chapterTextView.setGravity(Gravity.CENTER);
            resetChapterViewHolder.chapterTextView.setTextColor(mContext.getResources().getColor(R.color.Grey));
        } else {
            resetChapterViewHolder.chapterTextView.setGravity(Gravity.CENTER);
            resetChapterViewHolder.chapterTextView.setClickable(true);
            resetChapterViewHolder.chapterTextView.setTextSize(18f);
            resetChapterViewHolder.chapterTextView.setTextColor(mContext.getResources().getColor(R.color.blue));
        }

        if (position == 0) {
            resetChapterViewHolder.chapterTextView.setText("Select chapter to delete content");

        }else if (position == 1) {
            resetChapterViewHolder.chapterTextView.setText("All");
            JSONObject tagObject = new JSONObject();
            try {
                // "All" carries empty path and edgeId, so deleteChapter tells it apart from a
                // chapter only by its name.
                tagObject.put("path","");
                tagObject.put("edgeId","");
                tagObject.put("name","All");
                resetChapterViewHolder.chapterTextView.setTag(tagObject);
            } catch (JSONException mex) {
            }
        } else if (position == keys.length()+2) {
            resetChapterViewHolder.chapterTextView.setText("Cancel");
            JSONObject tagObject = new JSONObject();
            try {
                tagObject.put("path","");
                tagObject.put("edgeId","");
                tagObject.put("name","Cancel");
                resetChapterViewHolder.chapterTextView.setTag(tagObject);
            } catch (JSONException mex) {
            }
        } else {
            JSONObject tagObject = new JSONObject();
            try {
                // position-2 maps rows onto key indexes, so row 2 reads keys[0]. Each chapter
                // needs "name" and "path"; a missing one throws, the rest of this bind is skipped,
                // and the row keeps whatever tag it held before.
                JSONObject chapter = chapterObject.getJSONObject(keys.get(position-2).toString());
                resetChapterViewHolder.chapterTextView.setText(chapter.get("name").toString());
                tagObject.put("path",chapter.get("path").toString());
                // The chapter's key, not a field inside it, becomes edgeId.
                tagObject.put("edgeId",keys.get(position-2).toString());
                tagObject.put("name",chapter.get("name").toString());
                resetChapterViewHolder.chapterTextView.setTag(tagObject);

            } catch (JSONException mex) {
            }
        }
    }

    @Override
    public ResetChapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.share_dialog_item, viewGroup, false);
        return new ResetChapterViewHolder(v);
    }

    public class ResetChapterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView chapterTextView;

        ResetChapterViewHolder(View itemView) {
            super(itemView);
            chapterTextView = (TextView) itemView.findViewById(R.id.sharetextview);
            // The listener is attached once per holder; each click reads whichever tag the latest
            // bind stored on the view.
            chapterTextView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            JSONObject tag = (JSONObject) v.getTag();
            try {
                if (tag.get("name").toString().equals("Cancel")) {
                    // The dialog is closed in both branches, and in the delete branch it is closed
                    // before deleteChapter runs.
                    mAlertDialog.dismiss();
                } else {
                    mAlertDialog.dismiss();
                    mCatlog.deleteChapter(tag);
                }
            } catch (JSONException mex) {
            }
        }
    }
}
