// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics), written for this build: it records
// the screens and events it is given, in memory and in the log, and sends nothing anywhere.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Param holds only three of Firebase's parameter names. The getRecordedScreens, getRecordedEvents
 * and getRecordedEventParams methods have no counterpart in Firebase's own class.
 */
public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";

    /** Names of the standard event parameters. */
    public static final class Param {

        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String CONTENT_TYPE = "content_type";

        private Param() {
        }
    }

    private static FirebaseAnalytics instance;

    private final List<String> screens = new ArrayList<>();
    private final List<String> eventNames = new ArrayList<>();
    private final List<Bundle> eventParams = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    /** The app's one instance. */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Records the screen now shown.
     *
     * @param screenClassOverride the screen's class name, or null for the activity's own
     */
    public synchronized void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        String screenClass = screenClassOverride != null ? screenClassOverride : activity.getClass().getSimpleName();
        screens.add(screenName);
        Log.d(TAG, "screen: " + screenName + " (" + screenClass + ")");
    }

    /** Records an event with its parameters (may be null). */
    public synchronized void logEvent(String name, Bundle params) {
        eventNames.add(name);
        eventParams.add(params == null ? new Bundle() : new Bundle(params));
        Log.d(TAG, "event: " + name + " " + params);
    }

    /** The screen names recorded so far, oldest first. */
    public synchronized List<String> getRecordedScreens() {
        return Collections.unmodifiableList(new ArrayList<>(screens));
    }

    /** The event names recorded so far, oldest first. */
    public synchronized List<String> getRecordedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(eventNames));
    }

    /** The parameters of the recorded events, in the order of getRecordedEvents(). */
    public synchronized List<Bundle> getRecordedEventParams() {
        return Collections.unmodifiableList(new ArrayList<>(eventParams));
    }
}
