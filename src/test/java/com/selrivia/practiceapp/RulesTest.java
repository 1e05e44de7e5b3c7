/*
 * Checks the separate rules the end-to-end jobs rely on, each test standing alone. The tests cover
 * the English texts, the request cipher, every state-machine transition and the mapping of a login
 * reply onto beans. They also cover course and tracking rows in the database, building the schema
 * next to an existing table, and starting every manifest activity. Several tests touch shared
 * statics and singletons: AppConfig's fields, StateMachine, AppEngine and IntentHelper. Each test
 * therefore sets up what it reads itself.
 */
package com.selrivia.practiceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selrivia.practiceapp.adurobeans.AduroLoginResp;
import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.FixedCourseBean;
import com.selrivia.practiceapp.beans.LicenseInfoBean;
import com.selrivia.practiceapp.beans.TrackingBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.database.DeviceTables;
import com.selrivia.practiceapp.multilang.EnglishProperties;
import com.selrivia.practiceapp.multilang.Propertykey;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.ui.SplashActivity;
import com.selrivia.practiceapp.utility.CipherUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The rules the jobs rest on: texts, the request cipher, the state machine's routes, the login
 * reply's mapping, the database rows, and every screen's layout.
 */
public class RulesTest extends AppTest {

    @Test
    public void appConfigTakesTheEnglishTexts() throws Exception {
        // The properties are cleared first, so what is checked is what this constructor call
        // loads, not a value left by an earlier test.
        AppConfig.mProperties = null;
        new AppConfig(app, null, null);
        int keys = 0;
        // Each public field of Propertykey holds a key name. A key with a field of the same name
        // in EnglishProperties must carry that field's value, and one without such a field must be
        // absent.
        for (Field key : Propertykey.class.getFields()) {
            String name = (String) key.get(null);
            try {
                assertEquals(name, EnglishProperties.class.getField(name).get(null), AppConfig.mProperties.getProperty(name));
                keys++;
            } catch (NoSuchFieldException e) {
                assertNull(name, AppConfig.mProperties.getProperty(name));
            }
        }
        // At least 81 keys must match, so the loop cannot pass by matching almost nothing.
        assertTrue(keys > 80);
    }

    @Test
    public void theCipherRoundTripsALineInAFormSafeForm() {
        // The line mixes &, =, +, a literal %20 and a non-ASCII letter, all characters that form
        // encoding would treat specially.
        String line = "{\"decree\":\"track\",\"param\":{\"a&b\":\"x=1+2 %20 ü\"}}";
        String sent = CipherUtils.getInstance().encrypt(line);
        // Only lowercase hex digits are allowed, so the cipher text needs no escaping when it is
        // sent.
        assertTrue(sent, sent.matches("[0-9a-f]+"));
        assertEquals(line, CipherUtils.getInstance().decrypt(sent));
    }

    @Test
    public void nextStateStartsTheScreenItsTableNames() throws Exception {
        // The activity is only created and is used just as the context and launcher for the
        // transitions.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        StateMachine sm = StateMachine.getInstance();
        // The private table is read by reflection: the row is the current state, the column the
        // event, and the cell the next state.
        Field f = StateMachine.class.getDeclaredField("smTable");
        f.setAccessible(true);
        int[][] table = (int[][]) f.get(sm);
        int routes = 0;
        for (int cur = 0; cur < table.length; cur++) {
            for (int ev = 0; ev < table[cur].length; ev++) {
                // A cell equal to its own row index means the event leaves the state unchanged, so
                // nothing is fired.
                if (table[cur][ev] == cur) {
                    continue;
                }
                sm.nextState(splash, ev, false, cur);
                // Robolectric's getNextStartedActivity removes the intent it returns, so each
                // check sees only the intent from this call.
                Intent started = shadowOf(splash).getNextStartedActivity();
                String screen = UITypes.getActivity(table[cur][ev]);
                // A target whose class cannot be loaded must start nothing.
                if (exists(screen)) {
                    assertEquals(cur + "/" + ev, screen, started.getComponent().getClassName());
                    routes++;
                } else {
                    assertNull(cur + "/" + ev, started);
                }
            }
        }
        // More than 20 real routes must be found, so an empty or broken table cannot pass.
        assertTrue(routes > 20);
        // closing the current screen: the next one clears the task above it
        sm.nextState(splash, 25, true, 0);
        Intent signUp = shadowOf(splash).getNextStartedActivity();
        // This target is named through AppConfig.UIPACKAGE, not through UITypes.
        assertEquals(AppConfig.UIPACKAGE + ".Activity_SignUp", signUp.getComponent().getClassName());
        assertTrue((signUp.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theLoginReplyMapsToItsPackagesCategoriesAndCourses() throws Exception {
        // The reply nests packageInfo, then courses (the categories), then CourseArr.CourseData,
        // and every value is a string, including numbers and flags.
        String reply = "{\"retCode\":\"SUCCESS\",\"retStat\":\"OK\",\"retVal\":{\"token\":\"T1\",\"user_id\":\"42\","
                + "\"name\":\"Ravi Kumar\",\"refer_code\":\"REF1042\",\"profile_pic\":\"\",\"msg\":\"\",\"packageInfo\":["
                + "{\"package_code\":\"PKG1\",\"duration_in_days\":\"365\",\"product\":\"Speak English\",\"product_code\":\"P1\","
                + "\"device_status\":\"1\",\"platform_status\":\"1\",\"is_block\":\"1\",\"type\":\"1\",\"courses\":["
                + "{\"CategoryName\":\"Everyday English\",\"categoryID\":\"cat1\",\"CourseArr\":{\"CourseData\":["
                + "{\"edgeID\":\"101\",\"courseID\":\"C01\",\"name\":\"Theme 1\",\"desc\":\"d\",\"imgPath\":\"\",\"imgPathBg\":\"\","
                + "\"isDemo\":\"1\",\"totalChapters\":\"2\",\"downloadedChapters\":\"0\",\"status\":\"1\",\"percentage\":\"0\"},"
                + "{\"edgeID\":\"102\",\"courseID\":\"C02\",\"name\":\"Theme 2\",\"desc\":\"d\",\"imgPath\":\"\",\"imgPathBg\":\"\","
                + "\"isDemo\":\"0\",\"totalChapters\":\"1\",\"downloadedChapters\":\"0\",\"status\":\"0\",\"percentage\":\"0\"}]}}]}]}}";
        // Jackson maps each JSON field by name onto the bean classes.
        AduroLoginResp resp = new ObjectMapper().readValue(reply, AduroLoginResp.class);
        assertEquals("SUCCESS", resp.getRetCode());
        assertEquals("T1", resp.getRetVal().getToken());
        assertEquals("Ravi Kumar", resp.getRetVal().getName());
        LicenseInfoBean pkg = resp.getRetVal().getPackageInfo().get(0);
        assertEquals("PKG1", pkg.getPackage_code());
        assertEquals("1", pkg.getIs_block());
        FixedCourseBean.CategoryArr category = pkg.getCourses().get(0);
        assertEquals("cat1", category.getCategoryID());
        List<FixedCourseBean.CourseData> courses = category.getCourseArr().getCourseData();
        assertEquals(2, courses.size());
        // The second course is checked so that list order and the non-demo values are both
        // confirmed.
        assertEquals("102", courses.get(1).getEdgeID());
        assertEquals("C02", courses.get(1).getCourseID());
        assertEquals("0", courses.get(1).getIsDemo());
        assertEquals("1", courses.get(1).getTotalChapters());
    }

    @Test
    public void theDatabaseKeepsCourseAndTrackingRows() {
        AppEngine engine = AppEngine.getInstance();
        // initDB must run before any insert or query through the engine.
        engine.initDB(app);
        CourseBean course = new CourseBean();
        course.setcEdgeID("101");
        course.setData("C01");
        course.setName("Hello and Welcome");
        course.setDesc("Say hello.");
        course.setImgPath("");
        course.setStatus("1");
        course.setAction("0");
        course.setCurrentVersion(2);
        course.setIsDemo(1);
        course.setTotalChapter(2);
        course.setDownloadChapterCount(1);
        // A one-row list inserts one row, so 1 comes back.
        assertEquals(1, engine.inserIntoDb(DeviceTableType.CourseTable_UPdate, list(course)));
        // The selection is a raw SQL condition on cEdgeID, and the row comes back as a CourseBean.
        CourseBean back = (CourseBean) engine.getInfoList(2, "cEdgeID = '101'").get(0);
        assertEquals("C01", back.getData());
        assertEquals("Hello and Welcome", back.getName());
        assertEquals("1", back.getStatus());
        assertEquals(2, back.getCurrentVersion());
        assertEquals(1, back.getIsDemo());
        assertEquals(2, back.getTotalChapter());
        assertEquals(1, back.getDownloadChapterCount());

        // tracking rows, and the sync's selection of the sessions ended since its last run
        long t = 1700000000000L;
        // Row 301 ends 1000 ms before t and row 302 ends 60000 ms after it, so only 302 meets
        // endTime >= t.
        engine.inserIntoDb(DeviceTableType.TrackingTable, list(track("301", t - 60000, t - 1000)));
        engine.inserIntoDb(DeviceTableType.TrackingTable, list(track("302", t - 500, t + 60000)));
        ArrayList<BaseBean> since = engine.getInfoList(17, "endTime >= \"" + t + "\"");
        assertEquals(1, since.size());
        TrackingBean row = (TrackingBean) since.get(0);
        assertEquals("302", row.getEdgeID());
        assertEquals("C01", row.getCourseCD());
        assertEquals("PKG1", row.getPackage_code());
        assertEquals(5, row.getTrackType());
        assertTrue(row.isComplete());
        // Start and end times come back as the same millisecond values that were stored.
        assertEquals(t - 500, row.getStartTime().getLongDate());
        assertEquals(t + 60000, row.getEndTime().getLongDate());
    }

    @Test
    public void theSchemaIsBuiltWholeBesideATableThatExists() {
        // A null path gives an in-memory database, so each run starts empty.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        // UserInfoTable already exists with a narrower schema, so createTables must get past it
        // and still build the other tables.
        db.execSQL("CREATE TABLE UserInfoTable (loginid VARCHAR(100) NOT NULL PRIMARY KEY)");
        new DeviceTables().createTables(db);
        Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name IN (?, ?)",
                new String[] {DeviceTableType.ScnScoreTable.name(), DeviceTableType.Read_Treck.name()});
        assertEquals(2, tables.getCount());
        tables.close();
    }

    @Test
    public void everyScreenStartsWithItsLayout() throws Exception {
        // the device plays any sound it is given (a second of it)
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                // The zero preparation delay lets prepare finish at once.
                return new ShadowMediaPlayer.MediaInfo(1000, 0);
            }
        });
        // C01 matches the course paths in the extras given below.
        AppConfig.COURSE_CODE = "C01";
        // Every activity declared in the app's manifest is started once in turn.
        ActivityInfo[] screens = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> failed = new ArrayList<String>();
        for (ActivityInfo screen : screens) {
            // what the callers hand on: the sign-up's details to the OTP screen, the chapter
            // screens' state (chapter 301, its concept 501), the extras of the others
            IntentHelper.addObjectForKey("mobile", "9876543210");
            IntentHelper.addObjectForKey("name", "Ravi Kumar");
            IntentHelper.addObjectForKey("type", "mobile");
            IntentHelper.addObjectForKey("OTPtype", "signup");
            IntentHelper.addObjectForKey("pincode", "110001");
            ActivityState state = new ActivityState();
            state.moduleID = "201";
            state.scenarioID = "301";
            state.modulePath = "PracticeApp/C01/course/m201";
            state.id = "501";
            state.exerciseID = "501";
            IntentHelper.addObjectForKey("intentdata", state);
            // One intent carries the extras of all the screens, so every screen gets the same
            // intent.
            Intent intent = new Intent().setClassName(app, screen.name)
                    .putExtra("chatboat_id", "1")
                    .putExtra("isFirstTime", true)
                    .putExtra("screenName", "Chapter Home")
                    .putExtra("scnId", "301")
                    .putExtra("mPath", AppConfig.APP_ROOT_DIR + "/C01/course/m201/ch301")
                    .putExtra("email", "")
                    .putExtra("name", "Ravi Kumar");
            // Any Throwable is caught, so one failing screen does not stop the rest, and all
            // failures are reported together.
            try {
                Robolectric.buildActivity(Class.forName(screen.name).asSubclass(Activity.class), intent).setup();
            } catch (Throwable t) {
                StringWriter trace = new StringWriter();
                t.printStackTrace(new PrintWriter(trace));
                // The stack trace is cut at the first Robolectric frame, keeping the app's own
                // frames.
                failed.add(screen.name + ": " + trace.toString().split("\tat org.robolectric")[0]);
            }
        }
        // The message lists every failed screen, one per line.
        assertEquals(String.join("\n", failed), 0, failed.size());
    }

    /**
     * Returns true only when the class can be loaded by name.
     */
    private static boolean exists(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Wraps one bean in a list, since inserIntoDb takes a list of rows.
     */
    private static ArrayList<BaseBean> list(BaseBean bean) {
        ArrayList<BaseBean> l = new ArrayList<BaseBean>();
        l.add(bean);
        return l;
    }

    /**
     * Builds a complete type-5 tracking row for course C01 and package PKG1 with a zero score,
     * where only the edge and the times vary.
     */
    private static TrackingBean track(String edge, long start, long end) {
        TrackingBean t = new TrackingBean();
        t.setModuleID("");
        t.setScenarioID("");
        t.setEdgeID(edge);
        t.setCourseCD("C01");
        t.setTrackType(5);
        t.setComplete(true);
        t.setStartTime(new DateBean(start));
        t.setEndTime(new DateBean(end));
        t.setPackage_code("PKG1");
        t.setUsageScore(0f);
        return t;
    }
}
