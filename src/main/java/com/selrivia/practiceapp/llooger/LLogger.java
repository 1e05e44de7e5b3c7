/*
 * Singleton created on first use, with a static writer shared by every caller. getInstance works
 * before init, and lines then reach logcat only. init can be called again to switch to another
 * file, and it closes the previous writer first.
 */
package com.selrivia.practiceapp.llooger;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Process-wide logger. Every line goes to logcat under the current tag and, once init() has opened
 * the log file, is also appended to that file.
 */
public class LLogger {

	private static LLogger mLLogger = null;
	/**
	 * Static and always touched under the class lock, so init and write never see a half-replaced
	 * writer.
	 */
	private static PrintWriter mWriter = null;
	/**
	 * The tag belongs to the instance, but there is only one instance, so setTag changes the tag
	 * for every caller.
	 */
	private String mTag = "LLOGGER";
	/**
	 * SimpleDateFormat is not thread-safe; it is only used inside the class lock in write.
	 */
	private final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

	private LLogger() {
	}

	public static synchronized LLogger getInstance() {
		if (mLLogger == null) {
			mLLogger = new LLogger();
		}
		return mLLogger;
	}

	/**
	 * Opens (appending) the log file at relPath under the external storage directory, creating its
	 * folders. Returns false if the file cannot be opened.
	 */
	public static synchronized boolean init(String relPath) {
		if (relPath == null) {
			return false;
		}
		File mFile = new File(Environment.getExternalStorageDirectory(), relPath);
		try {
			File mDir = mFile.getParentFile();
			if (mDir != null && !mDir.exists() && !mDir.mkdirs()) {
				return false;
			}
			if (mWriter != null) {
				mWriter.close();
			}
			// Append mode keeps the earlier lines, and autoflush sends each println to the file at
			// once.
			mWriter = new PrintWriter(new FileWriter(mFile, true), true);
		} catch (IOException e) {
			Log.e("LLOGGER", "Inside init() : IOException : " + e);
			mWriter = null;
			return false;
		}
		return true;
	}

	public void setTag(String tag) {
		mTag = tag;
	}

	public void debug(String msg) {
		Log.d(mTag, msg);
		write("DEBUG", msg);
	}

	public void info(String msg) {
		Log.i(mTag, msg);
		write("INFO", msg);
	}

	public void error(String msg) {
		Log.e(mTag, msg);
		write("ERROR", msg);
	}

	private void write(String level, String msg) {
		synchronized (LLogger.class) {
			if (mWriter != null) {
				mWriter.println(mDateFormat.format(new Date()) + " " + level + " " + mTag + " : " + msg);
			}
		}
	}
}
