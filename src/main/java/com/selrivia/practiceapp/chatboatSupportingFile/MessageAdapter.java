/*
 * Turns a list of ChatMessage objects into chat rows for a list view. getView picks one of two row
 * layouts from the message's isMine flag and fills in the text. For messages that are not the
 * user's own, it also loads the picture stored at AppConfig.USER_PIC into the row's avatar.
 * setUserPic crops that picture, makes it circular with AppUtility helpers, and then recycles the
 * intermediate bitmaps.
 */
package com.selrivia.practiceapp.chatboatSupportingFile;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.toi.R;

import java.io.File;
import java.util.List;

public class MessageAdapter extends ArrayAdapter<ChatMessage> {

	private List<ChatMessage> messages;
	private Activity activity;
	private int viewType;
	private String mChatboatId;
	private AppUtility mAppUtility=null;

	/**
	 * The list is handed to ArrayAdapter as well, so getItem reads from the same objects.
	 * AppUtility is built from the activity only for the image cropping and rounding helpers.
	 */
	public MessageAdapter(Activity context, int resource,
			List<ChatMessage> objects,String chatboat_id) {
		super(context, resource, objects);
		this.activity = context;
		this.messages = objects;
		this.mChatboatId = chatboat_id;
		mAppUtility = new AppUtility(context, null);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ChatMessage message = getItem(position);
		int layoutResource = 0;
		// Own messages use item_chat_left with view type 0, and all others use item_chat_right
		// with view type 1.
		if (message.isMine()) {
			this.viewType = 0;
			layoutResource = R.layout.item_chat_left;
		} else {
			this.viewType = 1;
			layoutResource = R.layout.item_chat_right;
		}

		// A fresh row is inflated on every call, and its holder is attached as the view's tag.
		View view = inflater.inflate(layoutResource, parent, false);
		ViewHolder holder = new ViewHolder(view);
		view.setTag(holder);

		// Only rows for other senders get an avatar, and it is always the same file, whatever the
		// message says.
		if (!message.isMine()) {
			if(message.isTrue()) {
			}

			setUserPic(
					new File(AppConfig.USER_PIC),
					holder.avtar_view);
		}
		holder.msg.setText(message.getContent());
		return view;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return viewType;
	}
	/**
	 * If the file is missing, or decoding and cropping yield null, the ImageView keeps its
	 * inflated look. Otherwise the image is cropped to 100 by 100 and copied through a zero-degree
	 * rotation matrix. It is then shown as a circle with its background cleared, and both working
	 * bitmaps are recycled afterwards.
	 */
	private void setUserPic(File fimage, ImageView avtar){
		int picSize = 100;
		if (fimage.exists()) {
			Bitmap bmp = BitmapFactory.decodeFile(fimage.getAbsolutePath());
			bmp = mAppUtility.cropImage(bmp,activity,picSize,picSize);
			Matrix mat = new Matrix();
			int orientation = 0;
			mat.postRotate(orientation);
			Bitmap bMapRotate = null;

			if (bmp != null) {
				bMapRotate = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
						bmp.getHeight(), mat, true);
				avtar.setImageBitmap(mAppUtility.getCircularBitmap(bMapRotate));
				avtar.setBackground(null);

				bmp.recycle();
				bMapRotate.recycle();
			}
		}
	}
	private class ViewHolder {

		private TextView msg;
		private ImageView avtar_view;
		private LinearLayout container;

		public ViewHolder(View v) {
			msg = (TextView) v.findViewById(R.id.msg);
			avtar_view = (ImageView) v.findViewById(R.id.avtar_view);
		}
	}
}
