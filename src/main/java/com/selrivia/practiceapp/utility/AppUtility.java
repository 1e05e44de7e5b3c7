/*
 * Bundles helpers that screens call through an instance built with a Context and an optional
 * logger; every failure it catches is passed to logError and otherwise swallowed. Profile pictures
 * come from the gallery or the camera, are turned upright where the gallery stores an orientation,
 * and always end in saveUserPic, which replaces the one JPEG at AppConfig.USER_PIC. Preferences
 * live in the private file MyPreferences, except the chapter update list, which is read from
 * courseUpdate. updateActiononChapters copies actions from that list into database rows through
 * AppEngine. Every share method ends in startShare, which targets one app and falls back to a
 * chooser.
 */
package com.selrivia.practiceapp.utility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.CourseListPref;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Helpers shared by the screens: profile picture handling, preferences, files and the share
 * intents. The logger may be null.
 */
public class AppUtility {

	/**
	 * Prefix of every message logError writes.
	 */
	private static final String TAG = "APP_UTILITY";
	private Context mContext;
	/**
	 * May be null; logError then drops the message instead of failing.
	 */
	private LLogger mElogger;

	public AppUtility(Context context, LLogger elogger) {
		mContext = context;
		mElogger = elogger;
	}

	private void logError(String msg) {
		if (mElogger != null) {
			mElogger.error(TAG + " : " + msg);
		}
	}

	/**
	 * Cuts the largest centred part of bmp with the aspect of width x height and scales it to that
	 * size in pixels. Returns null for a null bitmap.
	 */
	public Bitmap cropImage(Bitmap bmp, Context context, int width, int height) {
		if (bmp == null) {
			return null;
		}
		int srcW = bmp.getWidth();
		int srcH = bmp.getHeight();
		int cropW = srcW;
		// Starts from the full width and derives the height for the target aspect, with integer
		// division rounding down; a 400x300 bitmap cropped for 100x100 gives cropH 400, too tall,
		// so the branch below makes the crop 300x300.
		int cropH = srcW * height / width;
		if (cropH > srcH) {
			cropH = srcH;
			cropW = srcH * width / height;
		}
		// The offsets centre the crop: for a 300x300 crop of a 400x300 bitmap, x is 50 and y is 0.
		Bitmap cropped = Bitmap.createBitmap(bmp, (srcW - cropW) / 2, (srcH - cropH) / 2, cropW, cropH);
		// The filter flag smooths the scaling from the crop size to the exact target size.
		return Bitmap.createScaledBitmap(cropped, width, height, true);
	}

	/**
	 * The bitmap inside a circle whose diameter is its shorter side, transparent outside.
	 */
	public Bitmap getCircularBitmap(Bitmap bitmap) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// Starts fully transparent so pixels outside the circle stay transparent after SRC_IN.
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		// SRC_IN keeps the bitmap only where the opaque circle was already drawn, which clips it
		// to the circle.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// The source rectangle is the centred square of the bitmap, so a 300x200 bitmap uses
		// columns 50 to 250.
		int left = (bitmap.getWidth() - size) / 2;
		int top = (bitmap.getHeight() - size) / 2;
		canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
		return output;
	}

	/**
	 * Turns the bitmap by orientation degrees (a gallery image's MediaStore orientation, 0 or less
	 * for none) and scales it down, keeping its aspect, so it fits the screen.
	 */
	public Bitmap ResizeBitmap(Bitmap bmp, WindowManager windowManager, int orientation) {
		if (bmp == null) {
			return null;
		}
		DisplayMetrics metrics = new DisplayMetrics();
		// The display metrics give the screen size in pixels that the result must fit.
		windowManager.getDefaultDisplay().getMetrics(metrics);
		Matrix matrix = new Matrix();
		if (orientation > 0) {
			matrix.postRotate(orientation);
		}
		// A quarter turn swaps width and height, so the fit is measured on the turned size.
		boolean turned = orientation == 90 || orientation == 270;
		int w = turned ? bmp.getHeight() : bmp.getWidth();
		int h = turned ? bmp.getWidth() : bmp.getHeight();
		// A 4000x3000 bitmap turned by 90 on a 1080x1920 screen is measured as 3000x4000, so scale
		// is min(0.36, 0.48) = 0.36 and the result is 1080x1440.
		float scale = Math.min((float) metrics.widthPixels / w, (float) metrics.heightPixels / h);
		// Only ever shrinks; a bitmap already smaller than the screen keeps its size.
		if (scale < 1f) {
			matrix.postScale(scale, scale);
		}
		return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
	}

	/**
	 * Stores the picked gallery image, turned upright, as the user picture (JPEG, quality 90).
	 */
	public void saveGallaryImage(Intent data, ContentResolver contentResolver) {
		if (data == null || data.getData() == null) {
			return;
		}
		try {
			int orientation = 0;
			String[] orientationColumn = {MediaStore.Images.Media.ORIENTATION};
			// The ORIENTATION column of the picked image gives its rotation; with no cursor or no
			// row it stays 0 and the image is not turned.
			Cursor cur = contentResolver.query(data.getData(), orientationColumn, null, null, null);
			if (cur != null) {
				if (cur.moveToFirst()) {
					orientation = cur.getInt(cur.getColumnIndex(orientationColumn[0]));
				}
				cur.close();
			}
			Bitmap bmp = MediaStore.Images.Media.getBitmap(contentResolver, data.getData());
			Matrix matrix = new Matrix();
			// Rotating by the stored orientation stands the image upright before it is saved.
			matrix.postRotate(orientation);
			bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
			saveUserPic(bmp);
		} catch (Exception e) {
			logError("Inside saveGallaryImage() : Exception : " + e);
		}
	}

	/**
	 * Stores the picture the camera app returned under "data" as the user picture (JPEG, quality
	 * 90).
	 */
	public void saveCameraImage(Intent data, ContentResolver contentResolver) {
		if (data == null || data.getExtras() == null) {
			return;
		}
		try {
			// The camera app puts its bitmap in the extras under data; a missing or wrong value
			// fails inside the try and is only logged.
			Bitmap bmp = (Bitmap) data.getExtras().get("data");
			saveUserPic(bmp);
		} catch (Exception e) {
			logError("Inside saveCameraImage() : Exception : " + e);
		}
	}

	private void saveUserPic(Bitmap bmp) throws IOException {
		File fimage = new File(AppConfig.USER_PIC);
		// Any earlier picture is removed before the new one is written to the same path.
		if (fimage.exists()) {
			fimage.delete();
		}
		FileOutputStream fos = new FileOutputStream(fimage);
		// Quality 90 of 100; the whole JPEG is written into the stream before it is closed.
		bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
		fos.close();
	}

	public void saveLanguagePreference(AppConfig.LanguageType languageType) {
		// Language, course preferences, the push token and the per-course keys all share this
		// private file.
		SharedPreferences.Editor edit = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit();
		edit.putString("langType", languageType.name());
		// apply writes to disk in the background, so the call returns before the value is
		// persisted, though reads in this process see it at once.
		edit.apply();
	}

	/**
	 * The stored course preferences, or null when none are stored.
	 */
	public CourseListPref getCourseListPrefObj() {
		String json = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE)
				.getString("CourseListPref", "");
		// A missing key yields the default, so the method returns null instead of parsing.
		if (json.length() == 0) {
			return null;
		}
		return new Gson().fromJson(json, CourseListPref.class);
	}

	public void saveCoursePref(CourseListPref courseListPref) {
		SharedPreferences.Editor edit = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit();
		// Stored as Gson JSON under the key that getCourseListPrefObj reads back.
		edit.putString("CourseListPref", new Gson().toJson(courseListPref));
		edit.apply();
	}

	/**
	 * The push (FCM) token of this device, null when none is stored.
	 */
	public String getTokenFromPref() {
		return mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getString("FCMToken", null);
	}

	/**
	 * After the course courseCode was saved, writes the chapter actions kept for it in the stored
	 * update list (pref file courseUpdate, key updates) into its chapter rows: a scenario edge id
	 * into ScenarioTable_UPdate, otherwise an assessment into CatLogContentTable.
	 */
	public void updateActiononChapters(String courseCode) {
		// Expected JSON: an array of courses, each with edgeId and a chapters array whose objects
		// hold edgeId and action.
		String updates = mContext.getSharedPreferences("courseUpdate", Context.MODE_PRIVATE).getString("updates", "");
		if (courseCode == null || updates.length() == 0) {
			return;
		}
		AppEngine mAppEngine = AppEngine.mAppEngine;
		// The course is found by its code in the data column; only the first row's edge id is used
		// to pick entries from the update list.
		ArrayList<BaseBean> mCList = mAppEngine.queryTable(DeviceTableType.CourseTable_UPdate, null, "data = ?", new String[]{courseCode}, null, null, null);
		if (mCList == null || mCList.size() <= 0) {
			logError("Inside updateActiononChapters() : course " + courseCode + " not found.");
			return;
		}
		String cEdgeId = ((CourseBean) mCList.get(0)).getcEdgeID();
		try {
			JSONArray course_list = new JSONArray(updates);
			for (int i = 0; i < course_list.length(); i++) {
				JSONObject course = course_list.getJSONObject(i);
				// String.valueOf lets edgeId match whether the JSON holds it as a number or as a
				// string.
				if (!String.valueOf(course.get("edgeId")).equals(cEdgeId)) {
					continue;
				}
				JSONArray chapters = course.getJSONArray("chapters");
				for (int j = 0; j < chapters.length(); j++) {
					JSONObject chapter = chapters.getJSONObject(j);
					// A one-element array serving as the selection argument of the queries and
					// updates below.
					String[] edgeId = {String.valueOf(chapter.get("edgeId"))};
					String action = chapter.get("action").toString();
					// The scenario table is tried first; a chapter edge id found there is never
					// looked up in CatLogContentTable.
					ArrayList<BaseBean> mSList = mAppEngine.queryTable(DeviceTableType.ScenarioTable_UPdate, null, "scnEdgeID = ?", edgeId, null, null, null);
					if (mSList != null && mSList.size() > 0) {
						ScenarioBean mSBean = (ScenarioBean) mSList.get(0);
						mSBean.setAction(action);
						ArrayList<BaseBean> mUpList = new ArrayList<BaseBean>();
						mUpList.add(mSBean);
						// updateRow writes the whole bean back, with only its action changed from
						// what the query returned.
						mAppEngine.updateRow(DeviceTableType.ScenarioTable_UPdate, mUpList, "scnEdgeID = ?", edgeId);
					} else {
						// A chapter found in neither table is skipped without a log.
						ArrayList<BaseBean> mCCList = mAppEngine.queryTable(DeviceTableType.CatLogContentTable, null, "catContEdgeID = ?", edgeId, null, null, null);
						if (mCCList != null && mCCList.size() > 0) {
							CatLogContentBean mCCBean = (CatLogContentBean) mCCList.get(0);
							mCCBean.setAction(action);
							ArrayList<BaseBean> mUpList = new ArrayList<BaseBean>();
							mUpList.add(mCCBean);
							mAppEngine.updateRow(DeviceTableType.CatLogContentTable, mUpList, "catContEdgeID = ?", edgeId);
						}
					}
				}
			}
		} catch (JSONException e) {
			// A malformed entry stops the remaining chapters and courses; rows already updated
			// stay updated.
			logError("Inside updateActiononChapters() : JSONException : " + e);
		}
	}

	/**
	 * Removes the preferences stored under the course code of a course the user deleted.
	 */
	public void delete_SharedPref(String courseCode) {
		SharedPreferences.Editor edit = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit();
		// Only the per-course key ending in _BG is removed; other data of the course is not
		// touched here.
		edit.remove(courseCode + "_BG");
		edit.apply();
	}

	/**
	 * Deletes the directory with everything in it. Returns whether it is gone.
	 */
	public boolean deleteDirectory(File path) {
		if (path.exists()) {
			// listFiles is null for a plain file or an unreadable directory, and then only the
			// final delete runs.
			File[] files = path.listFiles();
			if (files != null) {
				for (File file : files) {
					if (file.isDirectory()) {
						// Recursion empties subdirectories first, because a directory is deleted
						// only once it is empty; failed single deletes are ignored and show only
						// in the final result.
						deleteDirectory(file);
					} else {
						file.delete();
					}
				}
			}
		}
		// Also false when the path never existed.
		return path.delete();
	}

	/**
	 * Free space of the device storage the content is kept on, in KB. Network's download catches
	 * the IOExceptions of this step together with its own.
	 */
	public double getInternalSdSize() throws IOException {
		// getUsableSpace counts bytes, so 2,097,152 free bytes give 2048.0.
		return Environment.getExternalStorageDirectory().getUsableSpace() / 1024.0;
	}

	public void shareViaFb(String url) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, url);
		// The Facebook intent carries only the url as text, without a subject.
		startShare(share, "com.facebook.katana");
	}

	public void shareViaGPlus(String title, String msg) {
		startShare(getTextIntent(title, msg), "com.google.android.apps.plus");
	}

	public void shareViaGmail(String subject, String msg) {
		startShare(getTextIntent(subject, msg), "com.google.android.gm");
	}

	/**
	 * shareType 0 sends msg as text; any other type sends the image at imageUri with msg as its
	 * caption.
	 */
	public void shareViaWhatsapp(int shareType, String msg, Uri imageUri) {
		Intent share = new Intent(Intent.ACTION_SEND);
		// The text goes into every WhatsApp intent; with an image it serves as the caption.
		share.putExtra(Intent.EXTRA_TEXT, msg);
		if (shareType == 0) {
			share.setType("text/plain");
		} else {
			share.setType("image/*");
			share.putExtra(Intent.EXTRA_STREAM, imageUri);
		}
		startShare(share, "com.whatsapp");
	}

	public void shareViaTwitter(String title, String msg) {
		startShare(getTextIntent(title, msg), "com.twitter.android");
	}

	/**
	 * The plain-text intent used by the Google+, Gmail and Twitter methods; the subject is read by
	 * apps that have one, such as mail.
	 */
	private Intent getTextIntent(String subject, String msg) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_SUBJECT, subject);
		share.putExtra(Intent.EXTRA_TEXT, msg);
		return share;
	}

	/**
	 * Sends the intent to the app of packageName; when that app is not installed, offers the
	 * chooser of all apps that take it.
	 */
	private void startShare(Intent share, String packageName) {
		// Starting an activity from a context that is not an Activity needs
		// FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
		if (!(mContext instanceof Activity)) {
			share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			// Limiting the intent to one package makes startActivity throw
			// ActivityNotFoundException when that app is missing.
			share.setPackage(packageName);
			mContext.startActivity(share);
		} catch (ActivityNotFoundException e) {
			// The package is cleared so the chooser lists every app that accepts the intent; the
			// chooser is a separate intent, so it gets the flag again.
			share.setPackage(null);
			Intent chooser = Intent.createChooser(share, "Share via");
			if (!(mContext instanceof Activity)) {
				chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			mContext.startActivity(chooser);
		}
	}

	/**
	 * The entries of map ordered by ascending value (a LinkedHashMap); null for null.
	 */
	public static HashMap sortByValues(HashMap<String, Integer> map) {
		if (map == null) {
			return null;
		}
		// The entries are copied into a list because a HashMap has no order that could be sorted.
		List<Map.Entry<String, Integer>> list = new ArrayList<Map.Entry<String, Integer>>(map.entrySet());
		Collections.sort(list, new Comparator<Map.Entry<String, Integer>>() {
			@Override
			public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
				// Ascending; Collections.sort is stable, so equal values keep the map's iteration
				// order.
				return o1.getValue().compareTo(o2.getValue());
			}
		});
		// A LinkedHashMap keeps insertion order, so the result iterates sorted: {a=3, b=1} comes
		// back as {b=1, a=3}.
		HashMap<String, Integer> sortedMap = new LinkedHashMap<String, Integer>();
		for (Map.Entry<String, Integer> entry : list) {
			sortedMap.put(entry.getKey(), entry.getValue());
		}
		return sortedMap;
	}
}
