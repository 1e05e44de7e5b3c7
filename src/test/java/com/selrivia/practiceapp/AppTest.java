/*
 * Gives each Robolectric test a fresh app process inside one JVM. Before every test, newProcess
 * stops the engine's timer and looper threads and clears the static singletons listed in
 * PROCESS_STATE. It then resets the static config values and points the app at the shared
 * CourseServer through a system property. The helpers drive the app as its host would: waitFor
 * runs the main looper in real time while background threads work, and nextIntent, next and screen
 * turn a started intent into a set-up activity. startEngine and register bring the engine up and
 * log a user in, and textOf, withId and cardStart find views by their text or id.
 */
package com.selrivia.practiceapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrivia.practiceapp.adurobeans.Audro;
import com.selrivia.practiceapp.adurobeans.Registration;
import com.selrivia.practiceapp.adurobeans.RegistrationReq;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.syncmgr.SyncManger;
import com.selrivia.toi.R;

import courseserver.CourseServer;

import in.til.sdk.android.identity.sso.SSOIntegration;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Base of the tests: runs the app under Robolectric with the course server replacement on a free
 * local port, and clears the app's process-wide singletons between tests, as a new process would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Started once and never stopped here, so every test after the first reuses the same instance
     * and URL.
     */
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

    /**
     * Runs before every test, and its order matters. Threads are stopped before the fields that
     * reach them are cleared, and the server URL and directory paths are set before any test code
     * starts the engine.
     */
    @Before
    public void newProcess() throws Exception {
        // Read before the loop below sets AppEngine.mSyncManger to null; after that, its timer
        // could no longer be reached to be cancelled.
        SyncManger sync = AppEngine.mSyncManger;
        if (sync != null) {
            // timer is private to SyncManger, so it is read by reflection; a cancelled Timer runs
            // no further tasks from an earlier test.
            Field timer = SyncManger.class.getDeclaredField("timer");
            timer.setAccessible(true);
            if (timer.get(sync) != null) {
                ((Timer) timer.get(sync)).cancel();
            }
        }
        // Quitting the looper ends the engine's handler thread left from an earlier test;
        // mAppEngHandler stays null until startEngine has waited for it.
        if (AppEngine.mAppEngine != null && AppEngine.mAppEngine.mAppEngHandler != null) {
            AppEngine.mAppEngine.mAppEngHandler.getLooper().quit();
        }
        // Each row names a class under com.selrivia.practiceapp, followed by its static fields.
        // set(null, null) works only on static fields and throws for an unknown name, so a renamed
        // field makes every test fail here.
        for (String[] state : PROCESS_STATE) {
            Class<?> c = Class.forName("com.selrivia.practiceapp." + state[0]);
            for (int i = 1; i < state.length; i++) {
                Field f = c.getDeclaredField(state[i]);
                f.setAccessible(true);
                f.set(null, null);
            }
        }
        // Statics that hold a plain value are put back to fixed starting values rather than null.
        AppEngine.token = "";
        ReleaseConstant.Static_Licence_Key = "";
        AppConfig.isPackageNameInclude = false;
        AppConfig.QR_RESULT = null;
        AppConfig.DOWNLODABLE_CHAPTER_EDGE_ID = null;
        AppConfig.isOpenQR = false;
        AppConfig.AUDRO_ZIP_URL = "";
        ReleaseConstant.requestCode = 0;
        // The SSO library keeps its own state outside the app's classes, so it is reset through
        // its own call.
        SSOIntegration.reset();
        // Port 0 lets the server take any free port; getUrl then reports the port it chose.
        if (server == null) {
            server = CourseServer.start(0);
        }
        // Set on every test, after the server exists, so the property always names the current
        // server.
        System.setProperty("practiceapp.server", server.getUrl());
        app = RuntimeEnvironment.getApplication();
        // Rebuilt once the application, and so its package name, is known; tests later check files
        // under AppConfig.SDCARD_ROOTPATH.
        AppConfig.updateDIRPath(app.getPackageName());
        // Granted up front so that permission checks pass without any dialog appearing.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Runs the main looper until the condition holds, for at most 20 s of real time. */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock time, not the looper's clock. idle() runs only tasks that are
        // already due, and the sleep gives the engine's own threads time to post their results.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is checked before the deadline, so a condition that already holds
            // returns even if the idle took long.
            if (condition.call()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Waits for the activity to start another one, and returns the intent it started. */
    protected static Intent nextIntent(final Activity from) throws Exception {
        waitFor("a screen after " + from.getClass().getSimpleName(), new Callable<Boolean>() {
            public Boolean call() {
                // Peeking leaves the intent queued. getNextStartedActivity below then removes it,
                // so a later call waits for the activity's following start.
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(from).getNextStartedActivity();
    }

    /** Waits for the activity to start another one, then starts that one as the host would. */
    protected Activity next(final Activity from) throws Exception {
        // setup() creates, starts, resumes and shows the new activity; the activity that started
        // it is left in its current state.
        return screen(nextIntent(from)).setup().get();
    }

    /** The activity the intent names, built (not yet created) as the host starts it. */
    protected static ActivityController<? extends Activity> screen(Intent intent) throws Exception {
        // The class comes from the intent's explicit component; an intent without one fails here.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent);
    }

    /** The launcher activity, built (not yet created) as the host starts the app. */
    protected ActivityController<? extends Activity> launcher() throws Exception {
        // Resolves the launcher from the manifest's MAIN/LAUNCHER entry, the same way the platform
        // does.
        return screen(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts the launcher activity and returns the screen it goes on to. */
    protected Activity launch() throws Exception {
        return next(launcher().setup().get());
    }

    /** Starts the engine as the splash does, and waits for its thread. */
    protected AppEngine startEngine() throws Exception {
        // init must return true, and setTablePrimaryKey follows it. The wait ends once the
        // engine's thread has created mAppEngHandler, which register posts to.
        final AppEngine engine = AppEngine.getInstance();
        assertTrue(engine.init(app));
        engine.setTablePrimaryKey();
        waitFor("the engine's thread", () -> engine.mAppEngHandler != null);
        return engine;
    }

    /**
     * Registers a new user of the SSO id as Activity_OTP does once the OTP is verified (engine
     * event 20), and waits until the engine has stored the login reply and handed it on to the
     * screen (if one is up).
     */
    protected void register(String sso) throws Exception {
        // Only the SSO id and the mobile number change between calls; every other field is fixed,
        // and some are left empty.
        Registration reg = new Registration();
        reg.setFirst_name("Ravi Kumar");
        reg.setLast_name("");
        reg.setEmail_id("");
        reg.setPassword("ivaR@765");
        // Builds a ten-digit number starting with 9. Adding 10^9 to nanoTime mod 10^9 and dropping
        // the leading 1 keeps nine digits with their leading zeros. For example, a remainder of 42
        // gives 1000000042, then 000000042, then 9000000042.
        reg.setMobile("9" + String.valueOf(System.nanoTime() % 1000000000L + 1000000000L).substring(1));
        reg.setPincode("110001");
        reg.setAppVersion(ReleaseConstant.APP_VERSION);
        reg.setPlatform(ReleaseConstant.PLATFORM);
        // The ANDROID_ID of the emulated device.
        reg.setDeviceId(Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID));
        reg.setUser_sso_id(sso);
        reg.setRefer_by("");
        reg.setCity("");
        reg.setState("");
        reg.setCountry("India");
        RegistrationReq req = new RegistrationReq();
        req.setDecree(Audro.AudroDecree.register.name());
        req.setParam(reg);
        // Only queues the registration on the engine, so the method then waits for its effects.
        AppEngine.getInstance().addEvFrRegistration(req);
        final SharedPreferences prefs = app.getSharedPreferences("MyPreferences", 0);
        // The wait needs both a row in table 0 and the CurrentLoginTime preference; either alone
        // is not enough.
        waitFor("the registration", () -> {
            ArrayList<BaseBean> user = AppEngine.getInstance().getInfoList(0, null);
            return user != null && user.size() > 0 && prefs.contains("CurrentLoginTime");
        });
        // the engine then hands the login reply to the screen
        boolean[] handed = {false};
        // The engine's handler runs its messages in order, so this marker runs only after
        // everything queued before it. The one-element array lets the lambda set a flag even
        // though captured locals must be final.
        AppEngine.getInstance().mAppEngHandler.post(() -> handed[0] = true);
        waitFor("the login reply", () -> handed[0]);
        // Drains anything the engine posted to the main thread while handing the reply on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts a screen shows, in view order. */
    protected static String textOf(View v) {
        // Only visible views count, and an invisible group hides all of its children. Each
        // non-empty text is followed by " | ", walking depth first.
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

    /** The start button of the dashboard card that shows this name. */
    protected static View cardStart(Activity dash, String name) {
        List<View> cards = new ArrayList<View>();
        // Collects every view in the window that has the card id. The first card whose visible
        // text contains the name wins; if none matches, the AssertionError below fails the test.
        withId(dash.getWindow().getDecorView(), R.id.cardView, cards);
        for (View card : cards) {
            if (textOf(card).contains(name)) {
                return card.findViewById(R.id.startView);
            }
        }
        throw new AssertionError("no card " + name);
    }

    /** Adds the views of this id below v (v too) to out, in view order. */
    protected static void withId(View v, int id, List<View> out) {
        // Pre-order: v comes before its descendants, and matches nested inside a matching view are
        // still collected.
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                withId(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }
}
