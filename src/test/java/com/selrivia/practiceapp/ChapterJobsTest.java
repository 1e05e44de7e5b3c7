/*
 * Drives each chapter component of course C01, chapter 301, the way the host and the chapter's web
 * pages would. Every test registers a new user, downloads the course and opens the chapter. It
 * then taps a component through handleHtmlResp or the JSInterface bridge and moves between screens
 * with host, playToNext and backTo. The static users counter keeps SSO ids distinct across tests
 * in the same JVM, which matters because the server outlives each test. Results are checked in the
 * engine's tables through getInfoList, using numeric table ids and SQL filter text.
 */
package com.selrivia.practiceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.AnswerBean;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CompProgBean;
import com.selrivia.practiceapp.beans.ConversationBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.QuestionBean;
import com.selrivia.practiceapp.beans.RatingBean;
import com.selrivia.practiceapp.beans.ReadAloudTreckBean;
import com.selrivia.practiceapp.beans.ReadalotTrackBean;
import com.selrivia.practiceapp.beans.ScnScoreBean;
import com.selrivia.practiceapp.beans.TestTableBean;
import com.selrivia.practiceapp.beans.TextSegmentBean;
import com.selrivia.practiceapp.beans.TrackingBean;
import com.selrivia.practiceapp.beans.VocabWordBean;
import com.selrivia.practiceapp.beans.WatchDataBean;
import com.selrivia.practiceapp.dashboardSlider.CardFragment;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.jsinterface.DashBoardScnArray;
import com.selrivia.practiceapp.jsinterface.HtmlResponse;
import com.selrivia.practiceapp.jsinterface.JSInterface;
import com.selrivia.practiceapp.multilang.EnglishProperties;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.ui.BaseUI;
import com.selrivia.practiceapp.ui.CameraActivity;
import com.selrivia.practiceapp.ui.CourseCodeActivity;
import com.selrivia.practiceapp.ui.DashBoardActivity;
import com.selrivia.practiceapp.ui.InstructionActivity;
import com.selrivia.practiceapp.ui.McqPracticeActivity;
import com.selrivia.practiceapp.ui.ScenarioActivity;
import com.selrivia.practiceapp.ui.VideoViewActivity;
import com.selrivia.practiceapp.ui.VocabSliderActivity;
import com.selrivia.toi.R;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The chapter jobs, each from chapter 301 of course C01 as the app downloads and parses it.
 */
public class ChapterJobsTest extends AppTest {

    /** Each test's user is new to the server, so that no test sees another's rows. */
    private static int users = 0;

    /**
     * Registers a new user through the engine, downloads course C01 from the home screen and
     * opens chapter 301 from the dashboard (its content, zip and parse); returns the chapter home.
     */
    private ScenarioActivity openChapter301() throws Exception {
        // next() waits through the chapter's download and parse until the dashboard starts the
        // chapter screen; the cast expects that screen to be a ScenarioActivity.
        DashBoardActivity dash = courseDashboard();
        startChapter301(dash);
        return (ScenarioActivity) next(dash);
    }

    /** The dashboard of course C01, downloaded by a newly registered user. */
    private DashBoardActivity courseDashboard() throws Exception {
        // the device plays any sound it is given (a second of it)
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            // A zero preparation delay means each player becomes prepared at once. The provider is
            // static, so it is set before the engine starts any playback.
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(1000, 0);
            }
        });
        startEngine();
        // Incremented before use, so the first user of the run is sso-chapters-1.
        users++;
        register("sso-chapters-" + users);
        CourseCodeActivity home = Robolectric.buildActivity(CourseCodeActivity.class).setup().get();
        home.checkCourseCode("C01", false);
        // next() waits for the course download to lead from the home screen to the dashboard.
        return (DashBoardActivity) next(home);
    }

    /** The start of chapter 301's card, and "download now" in the dialog that offers its download. */
    private void startChapter301(DashBoardActivity dash) throws Exception {
        DashBoardScnArray card = null;
        // mSliderContent is a static list filled by the dashboard's card fragment. The loop keeps
        // the last card whose uid is 301, and card stays null if there is none.
        for (DashBoardScnArray c : CardFragment.mSliderContent) {
            if ("301".equals(c.getUid())) {
                card = c;
            }
        }
        dash.startScn(card);
        // mPdialog is private to BaseUI, so it is read by reflection. The looper is idled first so
        // the dialog that startScn set up exists before its button is clicked.
        Field f = BaseUI.class.getDeclaredField("mPdialog");
        f.setAccessible(true);
        shadowOf(Looper.getMainLooper()).idle();
        ((ProgressDialog) f.get(dash)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The chapter home lists the chapter's components and a tap on each opens its screen. */
    @Test
    public void chapterHomeListsAndRoutesComponents() throws Exception {
        ScenarioActivity chapter301 = openChapter301();
        WebView page = (WebView) chapter301.findViewById(R.id.web_view);
        assertEquals("file:///android_asset/Interviewprep/src/catlog/CAP.html", shadowOf(page).getLastLoadedUrl());
        JSInterface js = (JSInterface) shadowOf(page).getJavascriptInterface("JSInterface");
        // Reads the chapter JSON that the chapter page gets from initialise(12).
        JSONObject chapter = new JSONObject(URLDecoder.decode(new JSONObject(js.initialise(12)).getString("json"), "UTF-8"));
        assertEquals("Saying hello", chapter.getString("name"));
        StringBuilder opened = new StringBuilder();
        JSONArray caps = chapter.getJSONArray("capArray");
        for (int i = 0; i < caps.length(); i++) {
            JSONArray items = caps.getJSONObject(i).getJSONArray("contentArray");
            for (int j = 0; j < items.length(); j++) {
                JSONObject item = items.getJSONObject(j);
                // the page's tap: {type, uid}
                js.setScnCatLogResp(new JSONObject().put("type", item.getInt("type")).put("uid", item.getString("uid")).toString());
                Intent started = shadowOf(chapter301).getNextStartedActivity();
                // A tap that starts nothing is recorded as null. The greedy regex strips
                // everything up to the last dot, so com.selrivia.practiceapp.ui.VideoViewActivity
                // becomes VideoViewActivity.
                opened.append(item.getString("name")).append(" -> ")
                        .append(started == null ? null : started.getComponent().getClassName().replaceAll(".*\\.", "")).append("; ");
            }
        }
        assertEquals("Greetings -> VideoViewActivity; Meeting a friend -> InstructionActivity; Quiz -> McqPracticeActivity; "
                + "Words -> VocabularyActivity; Read Aloud -> Activity_Readaloud_Landing; ", opened.toString());
    }

    /** Offline, a chapter not on the device yet is neither fetched nor opened: the network message shows. */
    @Test
    public void chapterDownloadOffline() throws Exception {
        DashBoardActivity dash = courseDashboard();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the active network and the network list are cleared, so the device looks offline
        // whichever way connectivity is queried.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).clearAllNetworks();
        startChapter301(dash);
        waitFor("the network message", new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof AlertDialog;
            }
        });
        String shown = textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains(EnglishProperties.NW_EMSG));
        assertNull(shadowOf(dash).getNextStartedActivity());
        // The assertion expects getInfoList to give null, meaning no exercise rows were stored for
        // chapter 301.
        assertNull(AppEngine.getInstance().getInfoList(8, "scnEdgeID = '301'"));
        assertFalse(new File(AppConfig.SDCARD_ROOTPATH + "PracticeApp/C01/course/m201/ch301").exists());
    }

    /** The concept video plays to its end, which marks the concept done and tracks it. */
    @Test
    public void conceptVideoPlaysToItsEnd() throws Exception {
        ScenarioActivity chapter = openChapter301();
        // Type 6 with uid 501 is the concept tap; host() then brings up the screen it started.
        chapter.handleHtmlResp(tap(6, "501"));
        ActivityController<? extends Activity> video = host(chapter);
        assertEquals(VideoViewActivity.class, video.get().getClass());
        // a dialog over the video (paused, not stopped) leaves the screen open; showing and
        // hiding the transcript plays on
        video.pause().resume();
        assertFalse(video.get().isFinishing());
        // Two clicks open and then close the transcript; playback must carry on through both.
        video.get().findViewById(R.id.show_trans_tv).performClick();
        video.get().findViewById(R.id.show_trans_tv).performClick();
        // Playing to the end returns to the chapter screen; only after that are the exercise row
        // and the tracking row checked.
        assertEquals(ScenarioActivity.class, playToNext(video).get().getClass());
        ExerciseBean concept = (ExerciseBean) AppEngine.getInstance().getInfoList(8, "exEdgeID = '501'").get(0);
        assertTrue(concept.isComp());
        // Table 18 holds the tracking row for edge 501, and track type 6 matches the concept's tap
        // type.
        TrackingBean track = (TrackingBean) AppEngine.getInstance().getInfoList(18, "edgeID = '501'").get(0);
        assertEquals(6, track.getTrackType());
    }

    /** The role play's watch, enact with the camera recording each answer, and review of the recordings. */
    @Test
    public void rolePlayWatchEnactReview() throws Exception {
        // Camera shadows are static, so both cameras and the recording profile are registered
        // before any screen looks for them.
        phoneWithCameras();
        ScenarioActivity chapter = openChapter301();
        chapter.handleHtmlResp(tap(8, "701"));
        Activity steps = next(chapter);
        // Reviewing before any enact is refused with a toast, and no screen starts.
        steps.findViewById(R.id.review_btn).performClick();
        assertEquals(EnglishProperties.INSTRUCTION_REVIEW_MSG, ShadowToast.getTextOfLatestToast());

        steps.findViewById(R.id.watch_btn).performClick();
        // Watching plays to its end and returns to the steps screen.
        steps = playToNext(host(steps)).get();
        assertEquals(InstructionActivity.class, steps.getClass());

        steps.findViewById(R.id.enact_btn).performClick();
        ActivityController<? extends Activity> enact = host(steps);
        // One pass per answer: the question plays until the camera screen starts, two clicks start
        // and stop recording, and backTo returns to the same enact screen.
        for (int answer = 0; answer < 2; answer++) {
            ActivityController<? extends Activity> camera = playToNext(enact);
            assertEquals(CameraActivity.class, camera.get().getClass());
            camera.get().findViewById(R.id.record_btn).performClick();
            camera.get().findViewById(R.id.record_btn).performClick();
            // the device's recorder leaves its file (the stand-in recorder writes none)
            new File(AppConfig.SDCARD_ROOTPATH + AppConstant.SELECTED_MEDIA_PATH + "rVideo" + answer).createNewFile();
            assertTrue(camera.get().isFinishing());
            backTo(enact, camera);
        }
        // After the last answer, the enact screen plays on and returns to the steps screen.
        steps = playToNext(enact).get();
        assertEquals(InstructionActivity.class, steps.getClass());
        StringBuilder recorded = new StringBuilder();
        // Table 15 holds the answer rows; their paths are relative to the storage root, as the
        // expected string shows.
        for (BaseBean a : AppEngine.getInstance().getInfoList(15, null)) {
            recorded.append(((AnswerBean) a).getRecAudioPath()).append(' ');
        }
        assertEquals("PracticeApp/C01/course/m201/ch301/rVideo0 PracticeApp/C01/course/m201/ch301/rVideo1 ", recorded.toString());

        // Review plays the recordings back; only after review is the role play in table 10
        // complete.
        steps.findViewById(R.id.review_btn).performClick();
        steps = playToNext(host(steps)).get();
        assertEquals(InstructionActivity.class, steps.getClass());
        PracticeBean rolePlay = (PracticeBean) AppEngine.getInstance().getInfoList(10, "pracEdgeID = '701'").get(0);
        assertTrue(rolePlay.isComp());
        StringBuilder tracked = new StringBuilder();
        // Table 17 holds one tracking row per sub-edge 702, 703 and 704, with track types 13, 14
        // and 15 in that order.
        for (BaseBean t : AppEngine.getInstance().getInfoList(17, null)) {
            tracked.append(((TrackingBean) t).getEdgeID()).append(':').append(((TrackingBean) t).getTrackType()).append(' ');
        }
        assertEquals("702:13 703:14 704:15 ", tracked.toString());
    }

    /** The vocabulary list opens the slider; a recording of each word completes the practice on exit. */
    @Test
    public void vocabularyPracticeAndSlider() throws Exception {
        ScenarioActivity chapter = openChapter301();
        // Type 10 with uid 901 opens the vocabulary list.
        chapter.handleHtmlResp(tap(10, "901"));
        ActivityController<? extends Activity> list = host(chapter);
        JSInterface js = bridge(list.get());
        // Reads the list page's JSON from initialise(16); the chapter's vocabulary has two words.
        JSONArray words = page(js, 16).getJSONArray("vocabArray");
        assertEquals("Hello", words.getJSONObject(0).getString("wordName"));
        assertEquals(2, words.length());
        // The page's tap on the list, which makes the list screen start the slider.
        js.setVocabWordListResp("{\"type\":10,\"uid\":\"0\"}");
        ActivityController<? extends Activity> slider = host(list.get());
        // The host pauses and stops the list while the slider is in front, as it would on a
        // device.
        list.pause().stop();
        assertEquals(VocabSliderActivity.class, slider.get().getClass());
        ViewPager cards = (ViewPager) slider.get().findViewById(R.id.viewPager);
        // Loops over the pages the ViewPager has built; two clicks on each page's record button
        // start and then stop a recording of that word.
        for (int i = 0; i < cards.getChildCount(); i++) {
            View record = cards.getChildAt(i).findViewById(R.id.record_btn);
            record.performClick();
            record.performClick();
        }
        // The slider's back button returns to the list with a CLEAR_TOP start, which backTo
        // checks.
        slider.get().findViewById(R.id.slider_back).performClick();
        backTo(list, slider);
        // Leaving the list starts the chapter screen; only this exit marks the practice complete.
        list.get().onBackPressed();
        assertEquals(ScenarioActivity.class.getName(), shadowOf(list.get()).getNextStartedActivity().getComponent().getClassName());
        PracticeBean vocab = (PracticeBean) AppEngine.getInstance().getInfoList(10, "pracEdgeID = '901'").get(0);
        assertTrue(vocab.isComp());
        TrackingBean track = (TrackingBean) AppEngine.getInstance().getInfoList(18, "edgeID = '901'").get(0);
        assertEquals(10, track.getTrackType());
    }

    /** The MCQ practice reads its quiz from the XML; the page's score is stored, tracked and the practice done. */
    @Test
    public void mcqPracticeWithScore() throws Exception {
        ScenarioActivity chapter = openChapter301();
        // Type 11 with uid 801 opens the MCQ practice.
        chapter.handleHtmlResp(tap(11, "801"));
        ActivityController<? extends Activity> mcq = host(chapter);
        assertEquals(McqPracticeActivity.class, mcq.get().getClass());
        JSInterface js = bridge(mcq.get());
        String edgeId = js.getMcqEdgeID();
        // The questions come from the practice's XML, converted by the bridge into JSON under
        // mcq.question.
        JSONArray questions = new JSONObject(js.convXmlToString(edgeId)).getJSONObject("mcq").getJSONArray("question");
        assertEquals("What do you say when you meet a friend?", questions.getJSONObject(0).getString("text"));
        // the page's result: the first question answered right, the second wrong
        JSONArray param = new JSONArray();
        // One answer per question: the first is marked 1, the rest 0, with a fixed date.
        for (int i = 0; i < questions.length(); i++) {
            param.put(new JSONObject().put("test_uniqid", edgeId).put("ques_uniqid", questions.getJSONObject(i).getString("id"))
                    .put("ans_uniqid", i == 0 ? "1" : "0").put("date_ms", 1700000000L));
        }
        js.setAssissmentScore(new JSONObject().put("edgeId", edgeId).put("score", 50).put("param", param).toString());
        // Unlike a screen that only finishes, the practice starts the chapter screen once the
        // score is in.
        assertEquals(ScenarioActivity.class.getName(), shadowOf(mcq.get()).getNextStartedActivity().getComponent().getClassName());

        StringBuilder answers = new StringBuilder();
        for (BaseBean row : AppEngine.getInstance().getInfoList(23, null)) {
            TestTableBean t = (TestTableBean) row;
            answers.append(t.getEdgeId()).append('/').append(t.getQueUid()).append('=').append(t.getAnsUid()).append(' ').append(t.getScore()).append("; ");
        }
        // One row per question, each carrying the whole score of 50.
        assertEquals("801/q1=1 50; 801/q2=0 50; ", answers.toString());
        assertTrue(((PracticeBean) AppEngine.getInstance().getInfoList(10, "pracEdgeID = '801'").get(0)).isComp());
        TrackingBean track = (TrackingBean) AppEngine.getInstance().getInfoList(18, "edgeID = '801'").get(0);
        assertEquals(11, track.getTrackType());
        assertEquals(50, (int) track.getUsageScore());
    }

    /** Read aloud refuses a review before a recording; record plays the model video, then records; review plays it. */
    @Test
    public void readAloudRecordAndReview() throws Exception {
        phoneWithCameras();
        ScenarioActivity chapter = openChapter301();
        // Type 22 with uid 301_rl opens the read-aloud landing screen.
        chapter.handleHtmlResp(tap(22, "301_rl"));
        ActivityController<? extends Activity> landing = host(chapter);
        // Review before any recording shows a dialog and starts no screen.
        landing.get().findViewById(R.id.review_view).performClick();
        String shown = textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("You need to record your own video before reviewing."));
        assertNull(shadowOf(landing.get()).peekNextStartedActivity());

        landing.get().findViewById(R.id.record_view).performClick();
        ActivityController<? extends Activity> record = host(landing.get());
        Intent started = record.getIntent();
        // The record screen is told which mode it is in by the screenName extra.
        assertEquals("record", started.getStringExtra("screenName"));
        // the model video plays to its end, then the camera shows
        View camera = record.get().findViewById(R.id.camera_rec_layout);
        // Runs up to 600 steps of 500 ms on the looper's clock, 300 s in all, stopping as soon as
        // the camera layout shows after the model video.
        for (int i = 0; i < 600 && camera.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertEquals(View.VISIBLE, camera.getVisibility());
        View button = record.get().findViewById(R.id.cam_record_button);
        button.performClick();
        // A short real-time gap separates the start click from the stop click, so the two do not
        // happen at the same instant.
        Thread.sleep(20);
        button.performClick();
        assertTrue(record.get().isFinishing());
        // the device's recorder leaves its file (the stand-in recorder writes none)
        File video = new File(started.getStringExtra("mPath"), "read.mp4");
        assertTrue(video.createNewFile());
        assertNotNull(app.getSharedPreferences("MyPreferences", 0).getString("LastRecord", null));
        // Table 29 holds the read-aloud row for the chapter: a recorded time above zero and a
        // review flag of 0 until the review has run.
        ReadalotTrackBean read = (ReadalotTrackBean) AppEngine.getInstance().getInfoList(29, "scnEdgeID = '301'").get(0);
        assertTrue(read.getTime() > 0);
        assertEquals(0, read.getIsReview());
        // The Read_Treck table is read through queryTable with no filters; its first row belongs
        // to the read-aloud edge.
        assertEquals("301_rl", ((ReadAloudTreckBean) AppEngine.getInstance().queryTable(DeviceTableType.Read_Treck, null, null, null, null, null, null).get(0)).getEdge_id());

        landing.get().findViewById(R.id.review_view).performClick();
        ActivityController<? extends Activity> review = host(landing.get());
        assertEquals("review", review.getIntent().getStringExtra("screenName"));
        // The review screen finishes itself once playback ends; the same 300 s looper budget
        // applies.
        for (int i = 0; i < 600 && !review.get().isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        read = (ReadalotTrackBean) AppEngine.getInstance().getInfoList(29, "scnEdgeID = '301'").get(0);
        // The row is read again because the review updates it in the table.
        assertEquals(1, read.getIsReview());
    }

    /**
     * Leaving the chapter stores its score, session, progress and the last chapter; after five
     * minutes in the chapter the rating is asked once.
     */
    @Test
    public void leavingAChapterWithScoreProgressAndRating() throws Exception {
        ScenarioActivity chapter = openChapter301();
        chapter.handleHtmlResp(tap(6, "501"));
        // The concept is played first so the chapter has a completed component when it is left.
        ScenarioActivity home = (ScenarioActivity) playToNext(host(chapter)).get();
        // a short visit: no rating asked
        home.findViewById(R.id.back_btn).performClick();
        assertTrue(home.isFinishing());
        AppEngine engine = AppEngine.getInstance();
        // Leaving writes the chapter score in table 24 (module 201), the session in table 18
        // (track type 5), one progress row in table 30 for the concept (501, type 6) and the
        // chapter id into CourseListPref.
        ScnScoreBean score = (ScnScoreBean) engine.getInfoList(24, "scnEdgeID = '301'").get(0);
        assertEquals("201", score.getModuleID());
        TrackingBean session = (TrackingBean) engine.getInfoList(18, "edgeID = '301'").get(0);
        assertEquals(5, session.getTrackType());
        CompProgBean concept = (CompProgBean) engine.getInfoList(30, null).get(0);
        assertEquals("501", concept.getComponent_edge_id());
        assertEquals(6, concept.getComponent_type());
        assertEquals(1, engine.getInfoList(30, null).size());
        assertTrue(app.getSharedPreferences("MyPreferences", 0).getString("CourseListPref", "").contains("\"301\""));

        // an earlier visit of six minutes: leaving again asks for a rating
        TrackingBean earlier = new TrackingBean();
        earlier.setModuleID("");
        earlier.setScenarioID("");
        earlier.setEdgeID("301");
        earlier.setCourseCD("C01");
        earlier.setTrackType(5);
        earlier.setComplete(true);
        earlier.setStartTime(new DateBean(System.currentTimeMillis() - 7 * 60000));
        earlier.setEndTime(new DateBean(System.currentTimeMillis() - 60000));
        earlier.setPackage_code(ReleaseConstant.Static_Licence_Key);
        // inserIntoDb takes an ArrayList, so the single row is wrapped in one.
        engine.inserIntoDb(DeviceTableType.TrackingTable, new ArrayList<BaseBean>(Arrays.asList(earlier)));
        for (int visit = 0; visit < 2; visit++) {
            // ScenarioActivity is built without an intent, so its state goes through IntentHelper
            // under intentdata. It is added again on each visit because the screen reads it anew.
            ActivityState state = new ActivityState();
            state.moduleID = "201";
            state.scenarioID = "301";
            state.modulePath = AppConfig.SDCARD_ROOTPATH + "PracticeApp/C01/course/m201/ch301";
            IntentHelper.addObjectForKey("intentdata", state);
            home = Robolectric.buildActivity(ScenarioActivity.class).setup().get();
            // On the first visit, back shows the rating dialog instead of finishing. The happy
            // face and then yes store rating 3 in table 28 and show the thank-you toast.
            home.onBackPressed();
            if (visit == 0) {
                assertFalse(home.isFinishing());
                Dialog rating = ShadowDialog.getLatestDialog();
                rating.findViewById(R.id.happy_icon).performClick();
                rating.findViewById(R.id.yes_btn).performClick();
                assertEquals("Thank you for sharing your feedback.", ShadowToast.getTextOfLatestToast());
                assertEquals(3, ((RatingBean) engine.getInfoList(28, "ScnEdgeID = '301'").get(0)).getRating());
            }
            // rated once: the next visit ends without asking
            assertTrue(home.isFinishing());
        }
    }

    /**
     * Issue 5: the chapter's parse (engine event 6, ParserXmlHandler through parsingXML and
     * saveConvXml) stores the role play's conversation, its watch transcript and the vocabulary;
     * ConvertBeanToJson builds the dashboard JSON from the course's rows.
     */
    @Test
    public void chapterXmlBecomesRowsAndDashboardJson() throws Exception {
        ScenarioActivity chapter = openChapter301();
        AppEngine engine = AppEngine.getInstance();
        StringBuilder rolePlay = new StringBuilder();
        // Table 11 holds the role play's conversation units. Each unit's questions (table 14) and
        // answers (table 15) are selected by its convUnitID, and their text is rebuilt with
        // text().
        for (BaseBean c : engine.getInfoList(11, "pracEdgeID = '701'")) {
            ConversationBean unit = (ConversationBean) c;
            rolePlay.append(unit.getIdealTime()).append(' ');
            String where = "convUnitID = '" + unit.getConvUnitID() + "'";
            for (BaseBean q : engine.getInfoList(14, where)) {
                rolePlay.append(((QuestionBean) q).getTag()).append(':').append(((QuestionBean) q).getVideoPath())
                        .append(':').append(text(((QuestionBean) q).getTextID())).append(" > ");
            }
            for (BaseBean a : engine.getInfoList(15, where)) {
                rolePlay.append(((AnswerBean) a).getTag()).append(':').append(((AnswerBean) a).getPlayPath())
                        .append(':').append(text(((AnswerBean) a).getTextID())).append(" | ");
            }
        }
        StringBuilder watch = new StringBuilder();
        // Table 31 holds the watch transcript: one row per watch video of the role play.
        for (BaseBean w : engine.getInfoList(31, null)) {
            watch.append(((WatchDataBean) w).getChapter_edge_id()).append(':').append(((WatchDataBean) w).getVideopath())
                    .append(':').append(((WatchDataBean) w).getTranscript()).append(" | ");
        }
        StringBuilder words = new StringBuilder();
        // Table 13 holds the vocabulary of edge 901, in the order of the expected string: word,
        // pronunciation, part of speech, meaning, usage and audio path.
        for (BaseBean v : engine.getInfoList(13, "edgeID = 901")) {
            VocabWordBean w = (VocabWordBean) v;
            words.append(w.getWord()).append('/').append(w.getPronunciation()).append('/').append(w.getPartOfSpeech()).append('/')
                    .append(w.getMeaning()).append('/').append(w.getUsage()).append('/').append(w.getWordAudioPath()).append(" | ");
        }
        // Stored media paths are relative to the storage root and lie under the chapter's
        // directory.
        String dir = "PracticeApp/C01/course/m201/ch301/";
        assertEquals("60 greet:" + dir + "q1:Hello, how are you?[Hello=W001] > reply:" + dir + "a1:I am fine, thank you. | "
                + "60 greet:" + dir + "q2:Nice to meet you.[meet=W002] > reply:" + dir + "a2:Nice to meet you too. | ", rolePlay.toString());
        assertEquals("701:" + dir + "w1:Hello, how are you? | 701:" + dir + "w2:Nice to meet you. | ", watch.toString());
        assertEquals("Hello/he-LOH/interjection/A word you say when you meet someone/Hello, Ravi! How are you?/" + dir + "hello | "
                + "Meet/MEET/verb/To see and talk to someone for the first time/Nice to meet you./" + dir + "meet | ", words.toString());

        // ConvertBeanToJson: the dashboard JSON a page gets from initialise(3), from the course's rows
        JSONArray cards = page(bridge(chapter), 3).getJSONArray("scnArray");
        assertEquals(2, cards.length());
        JSONObject first = cards.getJSONObject(0);
        // The first card is chapter 301 of module 201 with no buy option; the second is 302.
        assertEquals("301 Saying hello Greet a friend and ask how they are. 201 false", first.getString("uid") + " " + first.getString("name")
                + " " + first.getString("desc") + " " + first.getString("moduleId") + " " + first.getBoolean("showBuyOption"));
        assertEquals("302 My day", cards.getJSONObject(1).getString("uid") + " " + cards.getJSONObject(1).getString("name"));
    }

    /** The transcript of a text: its segments, a clickable word in brackets. */
    private static String text(String textID) {
        StringBuilder sb = new StringBuilder();
        // Segments are appended in the order the table returns them. A segment with click text
        // gets it in brackets with its item id, which produces expected text such as Hello, how
        // are you?[Hello=W001].
        for (BaseBean b : AppEngine.getInstance().getInfoList(16, "textID = '" + textID + "'")) {
            TextSegmentBean seg = (TextSegmentBean) b;
            sb.append(seg.getSimpleText());
            if (seg.getClickText() != null) {
                sb.append('[').append(seg.getClickText()).append('=').append(seg.getClickItemId()).append(']');
            }
        }
        return sb.toString();
    }

    /** A phone with a back and a front camera that records at 480p. */
    private static void phoneWithCameras() {
        // Camera ids 0 and 1 get facings 0 and 1, the back and front values of Camera.CameraInfo.
        // Only camera 0 gets a 480p recording profile.
        for (int facing = 0; facing < 2; facing++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P,
                ShadowCamcorderProfile.createProfile(10, 2, 2, 30, 640, 480, 3, 2, 2, 44100, 96000, 1));
    }

    /** The bridge a screen registered for its page. */
    private static JSInterface bridge(Activity screen) {
        WebView page = (WebView) screen.findViewById(R.id.web_view);
        return (JSInterface) shadowOf(page).getJavascriptInterface("JSInterface");
    }

    /** What the page reads from initialise(uiType). */
    private static JSONObject page(JSInterface js, int uiType) throws Exception {
        // initialise returns an object whose json member is URL-encoded JSON; it is decoded and
        // then parsed.
        return new JSONObject(URLDecoder.decode(new JSONObject(js.initialise(uiType)).getString("json"), "UTF-8"));
    }

    /**
     * The host's part when a screen has started the next one: the next one comes up and the screen
     * goes to the background, or is destroyed when it finished itself.
     */
    private ActivityController<? extends Activity> host(Activity from) throws Exception {
        // getNextStartedActivity removes the intent from the queue, and setup creates, starts and
        // resumes the new screen. If nothing was started, the null intent makes screen() throw.
        return screen(shadowOf(from).getNextStartedActivity()).setup();
    }

    private static HtmlResponse tap(int type, String uid) {
        // Stands in for a page tap of this component type and uid, as handleHtmlResp receives it.
        HtmlResponse r = new HtmlResponse();
        r.setType(type);
        r.setUid(uid);
        return r;
    }

    /**
     * The host's part when the top screen goes back to the one below with a CLEAR_TOP start of it:
     * that screen is singleTop, so the same instance comes back with its state.
     */
    private void backTo(ActivityController<? extends Activity> below, ActivityController<? extends Activity> top) throws Exception {
        // The top screen must have started the screen below with CLEAR_TOP, and the manifest must
        // declare that screen singleTop, or the assertions fail.
        Intent back = shadowOf(top.get()).getNextStartedActivity();
        assertEquals(below.get().getClass().getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        ActivityInfo info = app.getPackageManager().getActivityInfo(back.getComponent(), 0);
        assertEquals(info.name + " is to come back with its state: launchMode singleTop", ActivityInfo.LAUNCH_SINGLE_TOP, info.launchMode);
        // Follows the platform's order: the top screen pauses, the one below gets the intent and
        // resumes, and then the top one stops and is destroyed.
        top.pause();
        below.newIntent(back).restart().resume();
        top.stop().destroy();
    }

    /** Lets the screen's player run on the looper's clock until the screen starts the next one, and hosts that. */
    private ActivityController<? extends Activity> playToNext(ActivityController<? extends Activity> screen) throws Exception {
        // Runs up to 600 steps of 500 ms on the looper's clock, 300 s in all, and stops as soon as
        // a start is pending.
        for (int i = 0; i < 600 && shadowOf(screen.get()).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        ActivityController<? extends Activity> next = host(screen.get());
        // The old screen goes to the background as the host would do it, and is destroyed only if
        // it finished itself.
        screen.pause().stop();
        if (screen.get().isFinishing()) {
            screen.destroy();
        }
        return next;
    }
}
