/*
 * Lists share targets in a dialog from a list of labels. Position 0 is shown as a grey,
 * non-clickable header, and the other rows are blue and clickable. Every row is tagged with its
 * own position. A click switches on that tag to call one of five AppUtility share methods with the
 * app's name, message or link constants, then dismisses the dialog if one was given. The order of
 * the labels in mShareList must match the case numbers, so label 1 pairs with shareViaFb and label
 * 5 with shareViaTwitter.
 */
package com.selrivia.practiceapp.adapter;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.ui.BaseUI;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.toi.R;

import java.util.List;

public class RecyclerViewShareAdapter extends RecyclerView.Adapter<RecyclerViewShareAdapter.ShareLinkViewHolder> {

    private List<String> mShareList;
    private BaseUI mContext;
    private final AppUtility mAUtility;
    private AlertDialog mShareDialog;

    public class ShareLinkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView shareTextView;

        ShareLinkViewHolder (View itemView){
            super(itemView);
            shareTextView =  (TextView) itemView.findViewById(R.id.sharetextview);
            shareTextView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tag is the Integer stored at bind time; a position above 5 matches no case, and
            // the click only closes the dialog.
            switch((int)v.getTag()){
                case 1:
                {
                    mAUtility.shareViaFb(AppConfig.SHARE_APP_URL);
                    break;
                }
                case 2:{
                    mAUtility.shareViaGPlus(ReleaseConstant.APPNAME, AppConfig.SHARE_MSG);
                    break;
                }
                case 3:{
                    mAUtility.shareViaGmail(ReleaseConstant.APPNAME, AppConfig.SHARE_MSG);
                    break;
                }
                case 4:{
                    mAUtility.shareViaWhatsapp(0,AppConfig.SHARE_MSG,null);
                    break;
                }
                case 5:{
                    mAUtility.shareViaTwitter(ReleaseConstant.APPNAME, AppConfig.SHARE_MSG);
                    break;
                }
            }
            // Runs after every click, whichever case matched or none.
            if(mShareDialog != null)
                mShareDialog.dismiss();
        }
    }



    /**
     * The label list is kept by reference, so changes to it show up at the next bind.
     */
    public RecyclerViewShareAdapter(BaseUI context, List<String> shareLinksList, LLogger elogger, AlertDialog shareDialog){
        mContext = context;
        mShareList = shareLinksList;
        mAUtility = new AppUtility(context,elogger);
        mShareDialog = shareDialog;
    }

    @Override
    public ShareLinkViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.share_dialog_item, viewGroup, false);
        return new ShareLinkViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ShareLinkViewHolder sharelinkHolder, final int position) {

        // Styling is set in both branches so a recycled holder does not carry the header's look
        // onto a share row.
        if(position == 0) {
            sharelinkHolder.shareTextView.setClickable(false);
            sharelinkHolder.shareTextView.setTextSize(16f);
            sharelinkHolder.shareTextView.setTextColor(mContext.getResources().getColor(R.color.Grey));
        }else {
            sharelinkHolder.shareTextView.setClickable(true);
            sharelinkHolder.shareTextView.setTextSize(18f);
            sharelinkHolder.shareTextView.setTextColor(mContext.getResources().getColor(R.color.blue));
        }

        sharelinkHolder.shareTextView.setText(mShareList.get(position));
        // The position stored here is what onClick casts back to int to choose the share action.
        sharelinkHolder.shareTextView.setTag(position);

    }

    @Override
    public int getItemCount() {
        // A null or empty label list gives zero rows, so onBindViewHolder never reads from it.
        if(mShareList != null && mShareList.size() > 0) {
            return mShareList.size();
        }
        return 0;
    }
}
