package com.selrivia.practiceapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.syncmgr.SyncManger;

import courseserver.CourseServer;

import in.til.sdk.android.identity.sso.SSOIntegration;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the tests: runs the app under Robolectric with the course server replacement on a free
 * local port, and clears the app's process-wide singletons between tests, as a new process would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static CourseServer server;

    /** Static fields that hold one process's state: class name, then fields. */
    private static final String[][] PROCESS_STATE = {
        {"appengine.AppEngine", "mAppEngine", "mNetwork", "mSyncManger", "mDatabase"},
        {"appengine.AppModuleMgr", "mModuleMgr"},
        {"database.Database", "mDatabase"},
        {"network.Network", "mNetwork"},
        {"syncmgr.SyncManger", "mContext", "mSyncManager", "mAppEngine", "listener"},
        {"statemachine.StateMachine", "mStateMachine", "mCurActivity"},
        {"statemachine.IntentHelper", "mIntentHelper"},
        {"ui.BaseUI", "mAppEngine"},
        {"llooger.LLogger", "mLLogger", "mWriter"},
        {"utility.JSONHandler", "mCourseList", "mCatLogList", "mScnList", "mExList", "mPracList", "mCPrefBean"},
        {"dashboardSlider.CardFragment", "mCardFragment", "mContext", "mAppEngine", "mSliderContent"},
        {"vocabslider.CardFragment", "mAppEngine", "mVocabList"},
    };

    protected Application app;

    @Before
    public void newProcess() throws Exception {
        SyncManger sync = AppEngine.mSyncManger;
        if (sync != null) {
            Field timer = SyncManger.class.getDeclaredField("timer");
            timer.setAccessible(true);
            if (timer.get(sync) != null) {
                ((Timer) timer.get(sync)).cancel();
            }
        }
        if (AppEngine.mAppEngine != null && AppEngine.mAppEngine.mAppEngHandler != null) {
            AppEngine.mAppEngine.mAppEngHandler.getLooper().quit();
        }
        for (String[] state : PROCESS_STATE) {
            Class<?> c = Class.forName("com.selrivia.practiceapp." + state[0]);
            for (int i = 1; i < state.length; i++) {
                Field f = c.getDeclaredField(state[i]);
                f.setAccessible(true);
                f.set(null, null);
            }
        }
        AppEngine.token = "";
        ReleaseConstant.Static_Licence_Key = "";
        AppConfig.isPackageNameInclude = false;
        AppConfig.QR_RESULT = null;
        AppConfig.DOWNLODABLE_CHAPTER_EDGE_ID = null;
        AppConfig.isOpenQR = false;
        AppConfig.AUDRO_ZIP_URL = "";
        ReleaseConstant.requestCode = 0;
        SSOIntegration.reset();
        if (server == null) {
            server = CourseServer.start(0);
        }
        System.setProperty("practiceapp.server", server.getUrl());
        app = RuntimeEnvironment.getApplication();
        AppConfig.updateDIRPath(app.getPackageName());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Runs the main looper until the condition holds, for at most 20 s of real time. */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Waits for the activity to start another one, then starts that one as the host would. */
    protected Activity next(final Activity from) throws Exception {
        waitFor("a screen after " + from.getClass().getSimpleName(), new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The texts a screen shows, in view order. */
    protected static String textOf(View v) {
        StringBuilder sb = new StringBuilder();
        if (v.getVisibility() == View.VISIBLE) {
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                sb.append(((TextView) v).getText()).append(" | ");
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    sb.append(textOf(((ViewGroup) v).getChildAt(i)));
                }
            }
        }
        return sb.toString();
    }
}
