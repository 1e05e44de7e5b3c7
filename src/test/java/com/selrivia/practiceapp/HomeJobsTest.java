/*
 * Drives the home screen of a registered user through real taps under Robolectric and checks what
 * each course job leaves behind. Each test gets a fresh CourseCodeActivity from registeredHome,
 * then clicks course rows, menu buttons and dialog buttons, and follows every screen the app
 * starts with next or nextLater. Results are read back from AppEngine rows, folders under
 * AppConfig.APP_ROOT_DIR, shared preferences, the JobScheduler and what the test server stored for
 * the sso id. signUp must run before any server.stored call, because it sets sso. The helpers poll
 * through waitFor instead of asserting at once, since rows, dialogs and files show up only after
 * the app's own work has run.
 */
package com.selrivia.practiceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.ProgressDialog;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.github.clans.fab.FloatingActionButton;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.chatboatSupportingFile.ChatMessage;
import com.selrivia.practiceapp.notification.NotificationService;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.ui.CourseCodeActivity;
import com.selrivia.practiceapp.ui.DashBoardActivity;
import com.selrivia.practiceapp.ui.ScanQRCodeActivity;
import com.selrivia.practiceapp.ui.ScenarioActivity;
import com.selrivia.practiceapp.ui.SplashActivity;
import com.selrivia.toi.R;

import courseserver.CourseServer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.apache.commons.io.IOUtils;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The home screen ("My Themes", CourseCodeActivity) and its course jobs, for a registered user.
 */
public class HomeJobsTest extends AppTest {

    /**
     * SSO id that signUp registered in the current test. The System.nanoTime suffix gives each
     * test its own user, so records stored on the server by other tests are not read back.
     */
    private String sso;

    @Test
    public void downloadsAFreeCourseAndStartsAChapter() throws Exception {
        CourseCodeActivity home = registeredHome();
        RecyclerView list = courseList(home);
        // C01 is a demo course: a tap downloads it without asking for a QR scan
        courseRow(list, "Hello and Welcome").performClick();
        // next returns the screen that the home screen started. The class check shows the tap went
        // straight to the dashboard without a QR prompt.
        Activity dash = next(home);
        assertEquals(DashBoardActivity.class, dash.getClass());
        assertEquals(1, course("C01").getCurrentVersion());
        // Type 7 rows are ScenarioBean rows, as the cast in scenario shows. Two such rows under
        // content edge 201 mean that two chapter rows were saved by the download.
        assertEquals(2, AppEngine.getInstance().getInfoList(7, "catContEdgeID = '201'").size());
        assertTrue(new File(AppConfig.APP_ROOT_DIR, "C01/course").isDirectory());
        // The signup must have been recorded under this test's sso id, with C01 as the first
        // entry.
        assertEquals("C01", server.stored(sso, "user_course_signup").get(0).getAsJsonObject().get("course_code").getAsString());

        // back home, the downloaded course opens its dashboard at once; the first chapter's card
        // starts it: its content is fetched, then ScenarioActivity opens
        dash.onBackPressed();
        // Back from the dashboard starts a new CourseCodeActivity rather than only closing the
        // dashboard, so the list is looked up again and the old views are not reused.
        home = (CourseCodeActivity) next(dash);
        courseRow(courseList(home), "Hello and Welcome").performClick();
        dash = next(home);
        assertEquals(DashBoardActivity.class, dash.getClass());
        View start = cardStart(dash, "Saying hello");
        assertTrue(textOf(start), textOf(start).contains("START"));
        start.performClick();
        // The chapter fetch shows a ProgressDialog. The test waits until it is showing, then
        // presses its positive button, and only then is ScenarioActivity started.
        waitFor("the download dialog", () -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        ((ProgressDialog) ShadowDialog.getLatestDialog()).getButton(ProgressDialog.BUTTON_POSITIVE).performClick();
        assertEquals(ScenarioActivity.class, next(dash).getClass());
        // Starting the first chapter leaves the second chapter's card locked.
        assertTrue(textOf(cardStart(dash, "My day")).contains("LOCKED"));
    }

    @Test
    public void refusesAnUnknownCodeAndOffersAPaidCourseForSale() throws Exception {
        CourseCodeActivity home = registeredHome();
        RecyclerView list = courseList(home);
        // The code goes straight into checkCourseCode as if typed. An unknown code must raise an
        // invalid-code dialog and create no CourseTable row.
        home.checkCourseCode("C99", false);
        click(dialog("The course code C99 is not valid"), R.id.ok_btn);
        assertEquals(null, course("C99"));

        // C02 is paid: the tap asks for the paper's QR code; without it the server offers the sale
        courseRow(list, "At the Restaurant").performClick();
        // no_btn declines the scan, and that refusal is what makes the server offer the sale
        // dialog.
        click(dialog("Please Scan the QR Code"), R.id.no_btn);
        Dialog buy = dialog("At the Restaurant is a paid course");
        assertTrue(textOf(buy.getWindow().getDecorView()).contains("Buy Later | Buy Now"));
        click(buy, R.id.yes_btn);
        // Buy Now starts an activity whose data is BUY_URL. C02 keeps version 0, the value it has
        // before any download.
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(Uri.parse(ReleaseConstant.BUY_URL), browser.getData());
        assertEquals(0, course("C02").getCurrentVersion());

        // once bought, the same tap downloads it
        CourseServer.markBought(sso, "C02");
        courseRow(list, "At the Restaurant").performClick();
        click(dialog("Please Scan the QR Code"), R.id.no_btn);
        // after a refusal the app goes on to the dashboard 6 s after the save (QR_RESULT is set)
        assertEquals(DashBoardActivity.class, nextLater(home).getClass());
        assertEquals(1, course("C02").getCurrentVersion());
    }

    @Test
    public void listsTheCoursesAndUpdatesOneTheServerChanged() throws Exception {
        CourseCodeActivity home = registeredHome();
        RecyclerView list = courseList(home);
        // textOf joins visible texts with " | ". The expected text fixes the order: the category
        // name once, then each course's name, description and Download label, which shows while
        // nothing is downloaded.
        assertEquals("Everyday English | Hello and Welcome | Say hello, introduce yourself and talk about your day. | Download | "
                + "At the Restaurant | Order food, ask for the bill and talk to the waiter. | Download | "
                + "At the Station | Buy a ticket and find your train. | Download | ", textOf(list));
        courseRow(list, "Hello and Welcome").performClick();
        Activity dash = next(home);
        // Raising the server's version makes the next home screen find an update. CourseServer is
        // static, so the finally block puts version 1 back for the tests that follow.
        CourseServer.setVersion("C01", 2);
        try {
            // back on the home screen, the version check marks the course for update
            dash.onBackPressed();
            home = (CourseCodeActivity) next(dash);
            final RecyclerView newList = courseList(home);
            // Once an update is found, the row shows Update in place of Download, plus the
            // progress and a Delete label.
            waitFor("the update mark", () -> textOf(newList).contains("Hello and Welcome | Update | Say hello, introduce yourself and talk about your day. | 0% completed | Delete"));
            assertEquals(2, course("C01").getUpdateVersion());
            // The pending update is also kept as JSON in the courseUpdate preferences and names
            // edge 101, the edge of C01.
            assertTrue(app.getSharedPreferences("courseUpdate", 0).getString("updates", "").contains("\"edgeId\":\"101\""));

            courseRow(newList, "Hello and Welcome").performClick();
            // Confirming the update downloads version 2 and then opens the dashboard.
            click(dialog("Do you want to update course now!!!"), R.id.yes_btn);
            assertEquals(DashBoardActivity.class, next(home).getClass());
            assertEquals(2, course("C01").getCurrentVersion());
        } finally {
            CourseServer.setVersion("C01", 1);
        }
    }

    @Test
    public void deletesADownloadedCourse() throws Exception {
        CourseCodeActivity home = registeredHome();
        // Delete shows only on downloaded rows, so the course is downloaded and the home screen
        // reopened first.
        courseRow(courseList(home), "Hello and Welcome").performClick();
        Activity dash = next(home);
        dash.onBackPressed();
        home = (CourseCodeActivity) next(dash);
        final RecyclerView list = courseList(home);
        waitFor("the delete button", () -> textOf(list).contains("Delete"));
        courseRow(list, "Hello and Welcome").findViewById(R.id.course_delete_tv).performClick();
        click(dialog("Do you want to delete C01 course."), R.id.yes_btn);
        // the engine removes the course row first and its folder last
        final File folder = new File(AppConfig.APP_ROOT_DIR, "C01");
        // The row and the folder are polled together, because the folder goes last and may still
        // exist right after the row is gone.
        waitFor("the course and its folder deleted", () -> course("C01") == null && !folder.exists());
        // getInfoList answers null, not an empty list, when nothing matches. Here both the chapter
        // rows (type 7) and the type 4 rows keyed to course edge 101 must be gone.
        assertEquals(null, AppEngine.getInstance().getInfoList(7, "scnEdgeID = '301'"));
        assertEquals(null, AppEngine.getInstance().getInfoList(4, "catEdgeID = '101'"));
        // Deleting one course must leave the other courses' rows in place.
        assertTrue(course("C02") != null);
    }

    @Test
    public void aScannedQrCodeUnlocksItsChapter() throws Exception {
        CourseCodeActivity home = registeredHome();
        courseList(home);
        // the camera picture holds no code: the scanner answers "Error" and nothing is asked
        assertEquals("Error", scan(home, null));
        assertEquals(0, server.stored(sso, "scanedQR").size());
        // a code the server does not know
        assertEquals("QR-X", scan(home, "QR-X"));
        // An unknown code comes back from the scanner as its own text, and the home screen then
        // shows the invalid-code dialog.
        click(dialog("Error | This QR code is not valid."), R.id.ok_btn);

        // the code of chapter 302 (locked in the course JSON): the course downloads, the chapter opens
        scan(home, "QR-C01-302");
        Activity dash = nextLater(home);
        assertEquals(DashBoardActivity.class, dash.getClass());
        assertEquals("0", scenario("302").getIsLock());
        SharedPreferences prefs = app.getSharedPreferences("MyPreferences", 0);
        assertEquals("302", prefs.getString("LastChapter", ""));
        assertEquals("101", prefs.getString("LastCourse", ""));
        // Each scan is also sent to the server, which keeps the token under qr_token.
        assertEquals("QR-C01-302", server.stored(sso, "scanedQR").get(0).getAsJsonObject().get("qr_token").getAsString());

        // scanned again with the course on the device: 302 ends its module, so the next theme's
        // reminder job is scheduled
        dash.onBackPressed();
        home = (CourseCodeActivity) next(dash);
        courseList(home);
        scan(home, "QR-C01-302");
        assertEquals(DashBoardActivity.class, nextLater(home).getClass());
        // The pending job under THEME_START_JOB_CODE must run NotificationService.
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(NotificationService.class.getName(),
                jobs.getPendingJob(ReleaseConstant.THEME_START_JOB_CODE).getService().getClassName());
    }

    @Test
    public void aReminderResumesTheUnfinishedChapter() throws Exception {
        // Only signUp runs here: the home screen must be reached through the splash, as a tapped
        // notification would reach it.
        signUp();
        // the chapter the last QR scan named, and the reminder NotificationService shows for it
        app.getSharedPreferences("MyPreferences", 0).edit().putString("LastChapter", "302").putString("LastCourse", "101").commit();
        // With CHAPTER_NOT_FINISHED as requestcode, the splash opens the home screen. That screen
        // then downloads C01 and opens the dashboard for the saved chapter with no tap at all.
        Intent reminder = new Intent(app, SplashActivity.class).putExtra("requestcode", ReleaseConstant.CHAPTER_NOT_FINISHED);
        Activity home = next(Robolectric.buildActivity(SplashActivity.class, reminder).setup().get());
        assertEquals(CourseCodeActivity.class, home.getClass());
        assertEquals(DashBoardActivity.class, nextLater(home).getClass());
        assertEquals(1, course("C01").getCurrentVersion());
        assertEquals("0", scenario("302").getIsLock());
    }

    @Test
    public void personalisesTheThemeOrder() throws Exception {
        CourseCodeActivity home = registeredHome();
        menu(home, "Personalise themes").performClick();
        Activity personalise = next(home);
        RecyclerView themes = (RecyclerView) personalise.findViewById(R.id.course_list_rv);
        // The starting order places At the Restaurant before At the Station.
        assertTrue(textOf(themes).matches("At the Restaurant \\| .* \\| At the Station \\| .*"));
        personalise.findViewById(R.id.edit_btn).performClick();
        // Idling the main looper lets edit mode show the drag handles before the touches are sent.
        shadowOf(Looper.getMainLooper()).idle();

        // drag the second theme's handle above the first
        View handle = themes.getChildAt(1).findViewById(R.id.drag_handle);
        int[] at = new int[2];
        int[] list = new int[2];
        handle.getLocationInWindow(at);
        themes.getLocationInWindow(list);
        // Touch coordinates are relative to the list: the handle's window position minus the
        // list's, plus half the handle's size, so the touch lands on the handle's centre.
        float x = at[0] - list[0] + handle.getWidth() / 2f;
        float y = at[1] - list[1] + handle.getHeight() / 2f;
        float rowHeight = themes.getChildAt(1).getHeight();
        long t = SystemClock.uptimeMillis();
        // (the looper stays still until the drop: while a row is held at the list's edge the
        // helper keeps scrolling)
        themes.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A small first move of a tenth of a row starts the drag. The second move, 1.25 rows up,
        // carries the held row past the first one. With a 100 px row the touch goes from y to y-10
        // and then to y-125.
        themes.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, x, y - rowHeight * 0.1f, 0));
        themes.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_MOVE, x, y - rowHeight * 1.25f, 0));
        themes.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, x, y - rowHeight * 1.25f, 0));
        // A second of looper time lets the moved row settle after the drop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(textOf(themes), textOf(themes).matches("At the Station \\| .* \\| At the Restaurant \\| .*"));

        ((ViewGroup) personalise.findViewById(R.id.bottomView)).getChildAt(0).performClick();
        click(dialog("The sequence of the themes will now change."), R.id.yes_btn);
        assertTrue(personalise.isFinishing());
        SharedPreferences prefs = app.getSharedPreferences("MyPreferences", 0);
        assertEquals("103", prefs.getString("selectedTheme", ""));
        // the theme put on top ranks first; the others move down one
        JsonObject ranks = JsonParser.parseString(prefs.getString("sortedCourseList", "")).getAsJsonObject();
        assertEquals(1, ranks.get("103").getAsInt());
        assertEquals(14, ranks.get("102").getAsInt());
        assertEquals(0, ranks.get("101").getAsInt());
    }

    @Test
    public void sharesTheApp() throws Exception {
        CourseCodeActivity home = registeredHome();
        menu(home, "Refer a friend").performClick();
        Dialog share = dialog("Application share link | Facebook | Google+ | Mail | WhatsApp");
        List<View> links = new ArrayList<View>();
        // withId collects every view with this id in the dialog, in order. Index 4 is the fifth
        // one, which the package check confirms as WhatsApp.
        withId(share.getWindow().getDecorView(), R.id.sharetextview, links);
        links.get(4).performClick();
        Intent sent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(AppConfig.SHARE_MSG, sent.getStringExtra(Intent.EXTRA_TEXT));
        // Picking a target must also dismiss the share dialog.
        assertTrue(!share.isShowing());
    }

    @Test
    public void subscribesToTheNewspaper() throws Exception {
        CourseCodeActivity home = registeredHome();
        menu(home, "Order the newspaper").performClick();
        click(dialog("Do you want to subscribe to the Morning Ledger newspaper?"), R.id.yes_btn);
        SharedPreferences prefs = app.getSharedPreferences("MyPreferences", 0);
        // The month has no leading zero and the day has two digits, so the format must match the
        // one the app stores exactly, or the equality check fails.
        String today = new SimpleDateFormat("yyyy-M-dd").format(new Date());
        assertEquals(today, prefs.getString("orders", null));
        assertTrue(prefs.getBoolean("isSubscribed", false));
        // The toast is posted to the main looper, so the looper is idled before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Thanks for your interest."));
        // a second order is added to the ones the sync has not sent yet
        menu(home, "Order the newspaper").performClick();
        click(dialog("Do you want to subscribe"), R.id.yes_btn);
        // Orders not yet sent by the sync build up as a comma-separated list, one date per order.
        assertEquals(today + "," + today, prefs.getString("orders", null));
    }

    @Test
    public void showsTheFaq() throws Exception {
        CourseCodeActivity home = registeredHome();
        menu(home, "FAQ").performClick();
        Activity faq = next(home);
        String url = shadowOf((WebView) faq.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals("file:///android_asset/Interviewprep/src/faq/toi_faq.html", url);
        // The URL is mapped back to an asset path by stripping the android_asset prefix, so the
        // page the WebView loaded is read from the APK itself.
        String page = IOUtils.toString(app.getAssets().open(url.substring("file:///android_asset/".length())), "UTF-8");
        assertTrue(page.contains("<h2>Frequently asked questions</h2>"));
    }

    @Test
    public void theChatbotAsksAndShowsTheAnswers() throws Exception {
        CourseCodeActivity home = registeredHome();
        menu(home, "Chat").performClick();
        Activity landing = next(home);
        landing.getWindow().getDecorView().findViewWithTag("chat_office").performClick();
        Activity chat = next(landing);
        ListView messages = (ListView) chat.findViewById(R.id.list_msg);
        // The bot first shows a "Typing..." placeholder. Five seconds of looper time later, its
        // first line replaces it.
        assertEquals("Hi Ravi Kumar | Typing... | ", contents(messages));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("Hi Ravi Kumar | Hi, I am your new team mate. Could you show me where the meeting room is? | ", contents(messages));
        // option2 holds the right answer. Tapping it adds the answer, and after another five
        // seconds the bot's next question follows.
        TextView answer = (TextView) chat.findViewById(R.id.option2);
        assertEquals("Sure, it is down the corridor on the left. Let me walk you there.", answer.getText().toString());
        answer.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("Hi Ravi Kumar | Hi, I am your new team mate. Could you show me where the meeting room is? | "
                + "Sure, it is down the corridor on the left. Let me walk you there. | Can you send me the report by this evening? | ",
                contents(messages));
        assertEquals("Yes, I will send it before six o'clock.", ((TextView) chat.findViewById(R.id.option3)).getText().toString());
    }

    @Test
    public void theCertificateShowsWhatTheSyncStored() throws Exception {
        signUp();
        // the app starts again: the splash starts the sync, which fetches the certificate
        newProcess();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        CourseCodeActivity home = (CourseCodeActivity) next(splash);
        final SharedPreferences prefs = app.getSharedPreferences("MyPreferences", 0);
        // The certificate screen shows only what the sync stored, so the test waits for the
        // CertificateDetail key before opening it.
        waitFor("the certificate details", () -> prefs.contains("CertificateDetail"));
        menu(home, "Certificate").performClick();
        Activity certificate = next(home);
        // One "key: value" line per field. courses_completed is empty for a new user.
        assertEquals("name: Ravi Kumar\nchapters_completed: 0\ncourses_completed: \n",
                ((TextView) certificate.findViewById(R.id.certificate_tv)).getText().toString());
    }

    private static String contents(ListView list) {
        // Joins each message's content with a trailing " | ", as textOf does, so the whole
        // conversation is compared as one string. Every adapter item must be a ChatMessage, or the
        // cast fails.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(((ChatMessage) list.getAdapter().getItem(i)).getContent()).append(" | ");
        }
        return sb.toString();
    }

    /**
     * Scans a QR code from the home menu: the camera app returns a picture of the text (a blank
     * one for null), the scanner's result goes back to the home screen. Returns the scanner's text.
     */
    private String scan(CourseCodeActivity home, String text) throws Exception {
        menu(home, "Scan QR code").performClick();
        Intent request = shadowOf(home).getNextStartedActivity();
        Instrumentation life = InstrumentationRegistry.getInstrumentation();
        // The home screen is paused while the scanner runs and resumed only after it gets the
        // result, in the order a real hand-off takes.
        life.callActivityOnPause(home);
        ActivityController<ScanQRCodeActivity> scanner = Robolectric.buildActivity(ScanQRCodeActivity.class, request).setup();
        Intent camera = shadowOf(scanner.get()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Starts from a 200x200 all-white picture. For a non-null text, pixel i takes column i %
        // 200 and row i / 200 of the QR matrix; for example, i = 401 is column 1, row 2.
        int[] pixels = new int[200 * 200];
        Arrays.fill(pixels, Color.WHITE);
        if (text != null) {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = code.get(i % 200, i / 200) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap picture = Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888);
        // The picture comes back as the camera result's "data" extra, the bitmap an image-capture
        // intent returns without a file.
        shadowOf(scanner.get()).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        assertTrue(scanner.get().isFinishing());
        Intent result = shadowOf(scanner.get()).getResultIntent();
        // The scanner's result code and intent are passed to the home screen together with the
        // original request intent, so the home screen can match them to its request.
        shadowOf(home).receiveResult(request, shadowOf(scanner.get()).getResultCode(), result);
        scanner.pause();
        life.callActivityOnResume(home);
        // The scanner is torn down only after the home screen has resumed, so its stop and destroy
        // cannot touch the home screen's state.
        scanner.stop().destroy();
        return result.getStringExtra("MESSAGE");
    }

    /** The home menu's button of the label. */
    private static View menu(CourseCodeActivity home, String label) {
        // Searches only the direct children of menu_green and matches a FloatingActionButton by
        // its exact label. Any other view, or no match, ends in an AssertionError.
        ViewGroup menu = (ViewGroup) home.findViewById(R.id.menu_green);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View v = menu.getChildAt(i);
            if (v instanceof FloatingActionButton && label.equals(((FloatingActionButton) v).getLabelText())) {
                return v;
            }
        }
        throw new AssertionError("no menu item " + label);
    }

    private ScenarioBean scenario(String edgeId) {
        // getInfoList answers null when nothing matches, so a missing chapter row fails here
        // instead of returning null.
        return (ScenarioBean) AppEngine.getInstance().getInfoList(7, "scnEdgeID = '" + edgeId + "'").get(0);
    }

    /** Like next(from), letting the app's delayed steps run on the way. */
    private Activity nextLater(final Activity from) throws Exception {
        // Each poll moves the main looper 500 ms ahead, so delayed steps run. The 6 s dashboard
        // delay takes about twelve polls. peek leaves the intent in place for next to take.
        waitFor("a screen after " + from.getClass().getSimpleName(), () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shadowOf(from).peekNextStartedActivity() != null;
        });
        return next(from);
    }

    /** The CourseTable row of the course code, or null. */
    private CourseBean course(String code) {
        // Type 2 rows are CourseBean rows, and the data column holds the course code. A null or
        // empty answer both map to null.
        ArrayList<BaseBean> rows = AppEngine.getInstance().getInfoList(2, "data = '" + code + "'");
        return rows == null || rows.isEmpty() ? null : (CourseBean) rows.get(0);
    }

    /**
     * Starts the app (launcher -> sign-up), registers a user as Activity_OTP does once the OTP is
     * verified (engine event 20 with the SSO id), and opens the home screen (state 32).
     */
    private CourseCodeActivity registeredHome() throws Exception {
        signUp();
        return Robolectric.buildActivity(CourseCodeActivity.class).setup().get();
    }

    /** Starts the app to its sign-up screen and registers a new user there. */
    private void signUp() throws Exception {
        launch();
        // The nanoTime suffix makes every registered user distinct between tests.
        sso = "home-" + System.nanoTime();
        register(sso);
    }

    private static RecyclerView courseList(CourseCodeActivity home) throws Exception {
        final RecyclerView list = (RecyclerView) home.findViewById(R.id.course_list_rv);
        // Waits until the adapter is set and more than one row is laid out, so that more than a
        // first row is there before rows are looked up.
        waitFor("the course list", () -> list.getAdapter() != null && list.getChildCount() > 1);
        return list;
    }

    /** The row of the course list that shows the text. */
    private static View courseRow(RecyclerView list, String text) {
        // Only rows that are laid out are searched, so a row scrolled out of view is not found.
        // The first row that contains the text wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (textOf(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + textOf(list));
    }

    /** Waits for a dialog that shows the text. */
    private static Dialog dialog(String text) throws Exception {
        waitFor("a dialog with " + text, () -> {
            // Only the latest dialog is checked, so an older dialog that is still showing never
            // matches.
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && textOf(d.getWindow().getDecorView()).contains(text);
        });
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog dialog, int id) {
        // findViewById returns null when the dialog lacks the id, and then the click throws.
        dialog.findViewById(id).performClick();
    }
}
