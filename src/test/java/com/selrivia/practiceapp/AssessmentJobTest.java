/*
 * Drives one assessment of course C03 through Robolectric, from registration to the stored score.
 * It starts the engine and registers through helpers inherited from AppTest. It enters the course
 * code, clicks the dashboard card and confirms the download dialog. It then calls the quiz page's
 * JavaScript bridge as the page would: reading the request, loading the questions and posting a
 * score. Finally it checks the answer rows, the tracking row and the score on the dashboard card.
 * Each step follows the one that opened its screen, so the order cannot change.
 */
package com.selrivia.practiceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.TestTableBean;
import com.selrivia.practiceapp.beans.TrackingBean;
import com.selrivia.practiceapp.dashboardSlider.CardFragment;
import com.selrivia.practiceapp.dashboardSlider.DashboardCardFragmentPagerAdapter;
import com.selrivia.practiceapp.jsinterface.DashBoardScnArray;
import com.selrivia.practiceapp.jsinterface.JSInterface;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.ui.AssismentActivity;
import com.selrivia.practiceapp.ui.CourseCodeActivity;
import com.selrivia.toi.R;

import java.io.File;
import java.net.URLDecoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The assessment: assessment 421 of course C03 from the dashboard card to its stored score.
 */
public class AssessmentJobTest extends AppTest {

    /** The card downloads the assessment's zip, the quiz page reads it and its score is stored and tracked. */
    @Test
    public void assessmentFromTheDashboardWithScore() throws Exception {
        // The engine is kept so that the rows stored by the score call can be read back at the
        // end.
        AppEngine engine = startEngine();
        register("sso-assessment");
        CourseCodeActivity home = Robolectric.buildActivity(CourseCodeActivity.class).setup().get();
        home.checkCourseCode("C03", false);
        Activity dash = next(home);

        // the assessment's card: not on the device yet, so its zip is offered for download first
        cardStart(dash, "Station check").performClick();
        // The positive button only exists once the dialog is built and showing, so both its type
        // and isShowing are awaited before the click.
        waitFor("the download dialog", () -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        ((ProgressDialog) ShadowDialog.getLatestDialog()).getButton(ProgressDialog.BUTTON_POSITIVE).performClick();
        // The assessment screen is started only by that positive click, so it is taken from the
        // dashboard here, not earlier.
        Activity assessment = next(dash);
        assertEquals(AssismentActivity.class, assessment.getClass());
        // The zip must be unpacked to this path; the request's path is later compared with this
        // same file.
        File xml = new File(AppConfig.SDCARD_ROOTPATH + "PracticeApp/C03/course/a421/assessment.xml");
        assertTrue(xml.isFile());

        // what MCQ/index.html reads: the screen, the assessment request (initialise(18)) and its questions
        WebView page = (WebView) assessment.findViewById(R.id.web_view);
        assertEquals("file:///android_asset/Interviewprep/src/MCQ/index.html", shadowOf(page).getLastLoadedUrl());
        JSInterface js = (JSInterface) shadowOf(page).getJavascriptInterface("JSInterface");
        assertEquals("AssismentActivity", new JSONObject(js.getScreenMsg(28)).getString("screenName"));
        // The reply's "json" field holds URL-encoded JSON, so it is decoded and then parsed a
        // second time.
        JSONObject request = new JSONObject(URLDecoder.decode(new JSONObject(js.initialise(18)).getString("json"), "UTF-8"));
        assertEquals("421", request.getString("edgeId"));
        assertEquals(xml.getAbsolutePath(), request.getString("path"));
        // This edge id keys both the question lookup and the score call, so every stored row below
        // carries 421.
        String edgeId = js.getMcqEdgeID();
        JSONArray questions = new JSONObject(js.convXmlToString(edgeId)).getJSONObject("mcq").getJSONArray("question");
        assertEquals("Where do you buy a train ticket?", questions.getJSONObject(0).getString("text"));

        // the page's OK: the first question answered right, the second wrong
        JSONArray param = new JSONArray();
        // One answer per question: index 0 sends "1" and every other index "0", so two questions
        // give q1=1 and q2=0 as expected below.
        for (int i = 0; i < questions.length(); i++) {
            param.put(new JSONObject().put("test_uniqid", edgeId).put("ques_uniqid", questions.getJSONObject(i).getString("id"))
                    .put("ans_uniqid", i == 0 ? "1" : "0").put("date_ms", 1700000000L));
        }
        // A score of 50 is sent for one right answer out of two; each stored row repeats this
        // whole score.
        js.setAssissmentScore(new JSONObject().put("edgeId", edgeId).put("score", 50).put("param", param).toString());
        // the screen closes back to the dashboard below it
        assertTrue(assessment.isFinishing());
        // Nothing new is started, so closing leaves the dashboard that is already underneath.
        assertNull(shadowOf(assessment).getNextStartedActivity());

        StringBuilder answers = new StringBuilder();
        // Rows are appended in the order they come back, so the expected string also fixes that
        // order.
        for (BaseBean row : engine.getInfoList(23, null)) {
            TestTableBean t = (TestTableBean) row;
            answers.append(t.getEdgeId()).append('/').append(t.getQueUid()).append('=').append(t.getAnsUid()).append(' ').append(t.getScore())
                    .append(' ').append(t.getCourse_code()).append("; ");
        }
        assertEquals("421/q1=1 50 C03; 421/q2=0 50 C03; ", answers.toString());
        // done: one complete tracking row of type 3 with the score
        List<BaseBean> tracked = engine.getInfoList(17, "edgeID = '421' and isComplete = '1'");
        assertEquals(1, tracked.size());
        TrackingBean track = (TrackingBean) tracked.get(0);
        assertEquals(3, track.getTrackType());
        assertEquals("421", track.getModuleID());
        assertEquals(50, (int) track.getUsageScore());
        // the dashboard's assessment card shows that score
        new DashboardCardFragmentPagerAdapter(((FragmentActivity) dash).getSupportFragmentManager(), 0, dash);
        // A start of -1 makes the check fail when no card has uid 421.
        float shown = -1;
        for (DashBoardScnArray card : CardFragment.mSliderContent) {
            if ("421".equals(card.getUid())) {
                shown = card.getIrData();
            }
        }
        assertEquals(50f, shown, 0f);
    }
}
