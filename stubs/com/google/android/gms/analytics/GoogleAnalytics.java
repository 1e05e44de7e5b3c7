// Stand-in for Google Analytics (com.google.android.gms.analytics.GoogleAnalytics), written for this build: it records
// the activity starts and stops it is told of, in memory and in the log, and sends nothing anywhere.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleAnalytics {

    private static final String TAG = "GoogleAnalytics";

    private static GoogleAnalytics instance;

    private final List<String> reports = new ArrayList<>();

    private GoogleAnalytics() {
    }

    /** The app's one instance. */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public synchronized void reportActivityStart(Activity activity) {
        record("start " + activity.getClass().getSimpleName());
    }

    public synchronized void reportActivityStop(Activity activity) {
        record("stop " + activity.getClass().getSimpleName());
    }

    private void record(String report) {
        reports.add(report);
        Log.d(TAG, report);
    }

    /** What was reported so far, oldest first, as "start Name" / "stop Name" (the activity's simple class name). */
    public synchronized List<String> getRecordedReports() {
        // Google Analytics has no getRecordedReports; code calling it runs only against this
        // class.
        return Collections.unmodifiableList(new ArrayList<>(reports));
    }
}
