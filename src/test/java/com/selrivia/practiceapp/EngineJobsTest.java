/*
 * Drives the app's engine through whole app starts under Robolectric and checks its background
 * work against the test server: the sync pass that uploads local rows and restores progress, the
 * job and alarm reminders that open the splash, and the splash's choice of licence. Every start
 * goes through newProcess and a launch. Sync passes are counted by wrapping the engine's UI
 * handler, so the tests wait for event 18 rather than sleeping. Rows are written and read straight
 * through AppEngine's database, and the "MyPreferences" store carries the token, pending orders,
 * licence key and last scan date between steps.
 */
package com.selrivia.practiceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.JsonArray;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CompProgBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.ProductInfoBean;
import com.selrivia.practiceapp.beans.RatingBean;
import com.selrivia.practiceapp.beans.ReadAloudTreckBean;
import com.selrivia.practiceapp.beans.ReadalotTrackBean;
import com.selrivia.practiceapp.beans.TestTableBean;
import com.selrivia.practiceapp.beans.TrackingBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.notification.AlarmReceiver;
import com.selrivia.practiceapp.notification.NotificationService;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.ui.SplashActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The engine's background jobs: the 60 s sync, the local reminders and the licence
 * checks at start.
 */
public class EngineJobsTest extends AppTest {

    /** Sync passes finished (engine event 18 handed to the UI) since the app last started. */
    private final AtomicInteger syncs = new AtomicInteger();

    /**
     * One user's rows make a round trip: they are kept while offline, uploaded when online, pruned
     * or replaced from the replies, and then restored onto a wiped install.
     */
    @Test
    public void syncSendsTheLocalRowsAndAFreshInstallGetsTheProgressBack() throws Exception {
        // The server keeps rows per SSO id, so a fresh id per run keeps rows left by other runs
        // out of every stored() count below.
        String sso = "sync-" + System.nanoTime();
        signUp(sso);
        restartAndSync();                       // the first pass with a user starts the track clock
        SharedPreferences prefs = app.getSharedPreferences("MyPreferences", 0);
        // The token is kept so the test can later check that a sync pass replaced it.
        String token = prefs.getString("Token", "");

        // a chapter done since: its session, rating, reading, quiz answer, progress; a paper ordered
        long now = new Date().getTime();
        TrackingBean track = new TrackingBean();
        track.setModuleID("");
        track.setScenarioID("");
        track.setEdgeID("301");
        track.setCourseCD("C01");
        track.setTrackType(5);
        track.setComplete(true);
        track.setStartTime(new DateBean(now - 120000));
        track.setEndTime(new DateBean(now));
        track.setPackage_code("PKG1");
        RatingBean rating = new RatingBean();
        rating.setScnEdgeID("301");
        rating.setRating(3);
        ReadalotTrackBean read = new ReadalotTrackBean();
        read.setScnEdgeID("301");
        read.setCourseCode("C01");
        read.setTime(45000);
        ReadAloudTreckBean readTrack = new ReadAloudTreckBean();
        readTrack.setTracking_time(new DateBean(45000L));
        readTrack.setChapter_edge_id("301");
        readTrack.setEdge_id("301_rl");
        readTrack.setCourse_edge_id("C01");
        TestTableBean answer = new TestTableBean();
        answer.setEdgeId("801");
        answer.setQueUid("q1");
        answer.setAnsUid("1");
        answer.setPackage_code("PKG1");
        answer.setCourse_code("C01");
        answer.setDateMS(5);
        CompProgBean progress = new CompProgBean();
        progress.setComponent_type(22);
        progress.setChapter_edge_id("301");
        progress.setComponent_edge_id("301_rl");
        progress.setCourseCode("C01");
        progress.setPackage_code("PKG1");
        insert(DeviceTableType.TrackingTable, track);
        insert(DeviceTableType.Rating_Table, rating);
        insert(DeviceTableType.ReadAlot_Track, read);
        insert(DeviceTableType.Read_Treck, readTrack);
        insert(DeviceTableType.TestTable, answer);
        insert(DeviceTableType.Component_Progress, progress);
        // A pending order sits in prefs rather than in a table; the sync sends it as "ordercopy"
        // and then removes the key.
        prefs.edit().putString("orders", "2024-3-05").commit();

        // offline: the pass ends at once and everything stays for later
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so it can be put back after the offline pass.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the engine treats the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        restartAndSync();
        // Nothing reached the server, and the answer row and the pending order are both still on
        // the device.
        assertEquals(0, server.stored(sso, "track").size());
        assertEquals(0, server.stored(sso, "pushanswer").size());
        assertEquals(1, rows(DeviceTableType.TestTable).size());
        assertEquals("2024-3-05", prefs.getString("orders", null));

        // online again: every row goes to the server, and the local state follows its replies
        shadowOf(cm).setActiveNetworkInfo(online);
        restartAndSync();
        JsonArray sent = server.stored(sso, "track");
        assertEquals(1, sent.size());
        assertEquals("301", sent.get(0).getAsJsonObject().get("edge_id").getAsString());
        // The session's end time goes up unchanged as milliseconds.
        assertEquals(now, sent.get(0).getAsJsonObject().get("end_date_ms").getAsLong());
        assertEquals("PKG1", sent.get(0).getAsJsonObject().get("package_code").getAsString());
        assertEquals(3, server.stored(sso, "rating").get(0).getAsJsonObject().get("rating").getAsInt());
        assertEquals(45000, server.stored(sso, "readAloud").get(0).getAsJsonObject().get("timespent").getAsLong());
        assertEquals("301_rl", server.stored(sso, "trackReadAloud").get(0).getAsJsonObject().get("edge_id").getAsString());
        assertEquals("q1", server.stored(sso, "pushanswer").get(0).getAsJsonObject().get("ques_uniqid").getAsString());
        assertEquals("2024-3-05", server.stored(sso, "ordercopy").get(0).getAsJsonObject().get("date").getAsString());
        assertEquals("301_rl", server.stored(sso, "componentProgress").get(0).getAsJsonObject().get("component_edge_id").getAsString());
        // Uploaded answers and read-aloud rows are deleted, and the query returns null, not an
        // empty list, for a table left empty.
        assertNull(rows(DeviceTableType.TestTable));
        assertNull(rows(DeviceTableType.Read_Treck));
        // The answer lives on in the "quesSynchData" pref after its row is gone.
        assertTrue(prefs.getString("quesSynchData", "").contains("\"q1\""));
        assertNull(prefs.getString("orders", null));
        // The pass replaced the stored token, and the value in prefs is the one the engine now
        // holds in memory.
        assertNotEquals(token, prefs.getString("Token", ""));
        assertEquals(AppEngine.token, prefs.getString("Token", ""));
        // the session is now held as the server's total for the chapter
        ArrayList<BaseBean> tracked = rows(DeviceTableType.TrackingTable);
        assertEquals(1, tracked.size());
        // The row's end time now holds the session length rather than a clock time: now minus (now
        // - 120000) gives 120000 ms.
        assertEquals(120000, ((TrackingBean) tracked.get(0)).getEndTime().getLongDate());

        // the same user on a fresh install: the sync brings the progress back
        newProcess();
        // Deleting the database and clearing prefs after a new process makes the device look like
        // a fresh install, while the server still holds the user's rows.
        app.deleteDatabase("SelriviaDatabase.db");
        prefs.edit().clear().commit();
        signUp(sso);
        // a session recorded before the first sync pass of this install goes up too
        track.setEdgeID("302");
        insert(DeviceTableType.TrackingTable, track);
        restartAndSync();
        // Two tracks: the chapter 301 session from the first install plus the 302 session inserted
        // before this install's first pass.
        assertEquals(2, server.stored(sso, "track").size());
        ArrayList<BaseBean> back = rows(DeviceTableType.Component_Progress);
        assertEquals(1, back.size());
        assertEquals(22, ((CompProgBean) back.get(0)).getComponent_type());
        ReadalotTrackBean reviewed = (ReadalotTrackBean) rows(DeviceTableType.ReadAlot_Track).get(0);
        assertEquals("301", reviewed.getScnEdgeID());
        // Restored reading time comes back marked with review flag 1.
        assertEquals(1, reviewed.getIsReview());
    }

    /**
     * Reminders come from two paths: the scheduled job for the QR scan, and an alarm set when the
     * app is left, which fires AlarmReceiver.
     */
    @Test
    public void remindersOpenTheSplashWithTheirRequestCode() throws Exception {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        SharedPreferences prefs = app.getSharedPreferences("MyPreferences", 0);

        // the reminder job (any job but the theme job): no QR code scanned today
        NotificationService service = Robolectric.setupService(NotificationService.class);
        // The job id passed in is not the theme job's id, so the service takes the reminder path.
        service.onStartJob(job(1));
        // The notification may appear after onStartJob returns, so the test polls for it.
        waitFor("the QR reminder", () -> shadowOf(nm).getNotification(ReleaseConstant.QRSCAN_NOTIFICATION_CODE) != null);
        Notification qr = shadowOf(nm).getNotification(ReleaseConstant.QRSCAN_NOTIFICATION_CODE);
        // The text is one of the QRSCAN_MSG choices, not a fixed string.
        assertTrue(Arrays.asList(ReleaseConstant.QRSCAN_MSG).contains(shadowOf(qr).getContentText().toString()));
        assertOpensSplash(qr, ReleaseConstant.QRSCAN_NOTIFICATION_CODE);

        // scanned today: no QR reminder
        nm.cancelAll();
        // Today's date in the dd-MMM-yyyy pattern counts as a scan made today.
        prefs.edit().putString("LastQRScan", new SimpleDateFormat("dd-MMM-yyyy").format(new Date())).commit();
        NotificationService again = Robolectric.setupService(NotificationService.class);
        again.onStartJob(job(2));
        // With no notification to wait for, the end of the job marks the point where a reminder
        // would already have been shown.
        waitFor("the job to finish", () -> shadowOf(again).getIsJobFinished());
        assertNull(shadowOf(nm).getNotification(ReleaseConstant.QRSCAN_NOTIFICATION_CODE));

        // leaving the app sets the "not used" alarm, using it again cancels it
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.pause();
        // Pausing the splash schedules the "not used" alarm.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
        assertNotNull(alarm);
        // 60 * 60 * 60 * 1000L is 216,000,000 ms, so the alarm must be more than 60 hours away.
        assertTrue(alarm.getTriggerAtMs() > new Date().getTime() + 60 * 60 * 60 * 1000L);
        splash.resume();
        assertNull(shadowOf(am).getNextScheduledAlarm());

        // when it goes off, the receiver shows the reminder
        splash.pause();
        // The saved intent of the alarm's PendingIntent is what the system would deliver, so it is
        // passed straight to the receiver.
        Intent fired = shadowOf(shadowOf(am).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
        new AlarmReceiver().onReceive(app, fired);
        Notification notUsed = shadowOf(nm).getNotification(ReleaseConstant.APP_NOT_USED_2_NOTI_CODE);
        assertTrue(Arrays.asList(ReleaseConstant.APP_NOT_USED_MSG).contains(shadowOf(notUsed).getContentText().toString()));
        assertOpensSplash(notUsed, ReleaseConstant.APP_NOT_USED_2_NOTI_CODE);
        // the splash's own timer ends here, not in the next test
        nextIntent(splash.get());
    }

    /**
     * Each case builds two package rows in a fresh process, stores PKG2 as the licence key and
     * checks which licence the splash puts into Static_Licence_Key.
     */
    @Test
    public void aBlockedOrDisabledPackageIsNotUsed() throws Exception {
        // PKG2 is the stored licence; the splash falls back to the first package when PKG2 is
        // blocked, has no days left, or is off for this device or platform
        String[][] cases = {
            // isBlock, days, device, platform, licence used
            {"0", "365", "1", "1", "PKG1"},
            {"1", "0", "1", "1", "PKG1"},
            {"1", "365", "0", "1", "PKG1"},
            {"1", "365", "1", "0", "PKG1"},
            {"1", "365", "1", "1", "PKG2"},
        };
        for (String[] c : cases) {
            // A new process resets the engine, so the database must be opened again before rows
            // can be cleared and inserted.
            newProcess();
            AppEngine.getInstance().initDB(app);
            // Null selection clears the whole package table, so only the two rows below exist.
            AppEngine.mDatabase.deleteRows(DeviceTableType.PackageInfo_Table, null, null);
            insert(DeviceTableType.PackageInfo_Table, pkg("PKG1", 1, "365", "1", "1"));
            insert(DeviceTableType.PackageInfo_Table, pkg("PKG2", Integer.parseInt(c[0]), c[1], c[2], c[3]));
            app.getSharedPreferences("MyPreferences", 0).edit().putString("LicenseKey", "PKG2").commit();
            launch();
            // The case array is the failure message, which shows which row of the table failed.
            assertEquals(Arrays.toString(c), c[4], ReleaseConstant.Static_Licence_Key);
        }
    }

    // ------------------------------------------------------------------ helpers

    /**
     * Starts the launcher activity; the engine's "sync complete" events (18) to the UI are counted
     * on their way (the handler is the one the splash's engine init just made).
     */
    private Activity launchCountingSyncs() throws Exception {
        // Only create() runs here, so the engine init has already made mUIHandler when it is
        // swapped, and the remaining lifecycle steps run after the wrapper is in place.
        ActivityController<? extends Activity> c = launcher().create();
        final Handler ui = AppEngine.mAppEngine.mUIHandler;
        // Handler's send methods end in sendMessageAtTime, so overriding it alone sees every
        // message the engine posts.
        AppEngine.mAppEngine.mUIHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
                if (msg.what == 18) {
                    syncs.incrementAndGet();
                }
                // Every message is passed on to the original handler, so the UI still reacts as
                // usual.
                return ui.sendMessageAtTime(msg, uptimeMillis);
            }
        };
        // The rest of the lifecycle runs with the wrapper in place, so a sync pass it starts is
        // counted.
        return c.start().postCreate(null).resume().visible().get();
    }

    /** The app starts again (a new process) and runs its first sync pass. */
    private void restartAndSync() throws Exception {
        newProcess();
        // The counter is reset before the launch, so an event from an earlier process cannot
        // satisfy the wait.
        syncs.set(0);
        launchCountingSyncs();
        waitFor("a sync pass", () -> syncs.get() > 0);
    }

    /** Starts the app to its sign-up screen, lets the start's sync pass end and registers the SSO user. */
    private void signUp(String sso) throws Exception {
        syncs.set(0);
        // The splash is advanced to sign-up, and registration waits until the start's pass has
        // ended, so that pass cannot run over the new user.
        next(launchCountingSyncs());
        waitFor("the start's sync pass", () -> syncs.get() > 0);
        register(sso);
    }

    private static void insert(DeviceTableType table, BaseBean row) {
        ArrayList<BaseBean> list = new ArrayList<BaseBean>();
        list.add(row);
        // A count of zero means the row was not stored, so the setup fails here rather than in a
        // later assertion.
        assertTrue(AppEngine.getInstance().inserIntoDb(table, list) > 0);
    }

    private static ArrayList<BaseBean> rows(DeviceTableType table) {
        // All-null arguments return every row of the table.
        return AppEngine.mDatabase.queryTable(table, null, null, null, null, null, null);
    }

    /**
     * As the cases table shows, isBlock 1, days above zero and device and platform "1" keep a
     * package usable; a 0 in any of them makes the splash fall back to PKG1.
     */
    private static ProductInfoBean pkg(String code, int isBlock, String days, String device, String platform) {
        ProductInfoBean p = new ProductInfoBean();
        p.setPackage_code(code);
        p.setProduct_name("Speak English");
        p.setProduct_code("P1");
        p.setIsBlock(isBlock);
        p.setDuration_in_days(days);
        p.setDevice_status(device);
        p.setPlatform_status(platform);
        p.setType("1");
        return p;
    }

    /** The job the system hands the service when a job of this id runs. */
    private static JobParameters job(int id) {
        // Only the job id is given; every other field is null, zero or false.
        return new JobParameters(null, null, id, null, null, null, 0, false, false, false, null, null, null);
    }

    private static void assertOpensSplash(Notification n, int requestCode) {
        // The request code must match both on the PendingIntent and in the "requestcode" extra the
        // splash reads.
        assertEquals(requestCode, shadowOf(n.contentIntent).getRequestCode());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(requestCode, open.getIntExtra("requestcode", 0));
    }
}
