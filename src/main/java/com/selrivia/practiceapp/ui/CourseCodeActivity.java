/*
 * Runs the course list screen: it shows the locally stored courses, checks each selected course
 * against local data, and then downloads, updates or opens it. It also handles QR scans that
 * unlock chapters and a floating menu of side features. Requests go out through AppEngine, and the
 * replies come back into handleMessage, keyed by msg.what. Those replies share dldCourseCode, the
 * static AppConfig fields QR_RESULT and DOWNLODABLE_CHAPTER_EDGE_ID, and the "MyPreferences" file.
 * A scan runs checkQR, then case 58, then checkCourseCode, then downloadCourse, then case 42, then
 * deleteCourse with source 1, then case 39, which saves the course and opens it.
 */
package com.selrivia.practiceapp.ui;

import android.app.ProgressDialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionMenu;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrivia.practiceapp.adapter.RecyclerViewFixedCourseAdapter;
import com.selrivia.practiceapp.adurobeans.AudroCheckVersionReq;
import com.selrivia.practiceapp.adurobeans.AudroCheckVersionResp;
import com.selrivia.practiceapp.adurobeans.AudroQRScanReq;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldReq;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldResp;
import com.selrivia.practiceapp.adurobeans.CourseParam;
import com.selrivia.practiceapp.adurobeans.CourseValidateParam;
import com.selrivia.practiceapp.adurobeans.PackageCategoryMapBean;
import com.selrivia.practiceapp.adurobeans.QRScanParam;
import com.selrivia.practiceapp.adurobeans.VersionCheckCourseReqParam;
import com.selrivia.practiceapp.adurobeans.VersionCourseAudro;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.AppModuleMgr;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.beans.TrackingBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.multilang.EnglishProperties;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.notification.NotificationService;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.syncmgr.SyncManger;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.practiceapp.utility.JSONHandler;
import android.support.v7.widget.LinearLayoutManager;
import com.selrivia.toi.R;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseCodeActivity extends BaseUI implements LocationListener{
    /**
     * Set in onCreate to the most recently created instance. getActivityInstance returns it, so
     * the delayed runnable in case 39 can reach the activity six seconds later.
     */
    private static CourseCodeActivity mInstance;
    private TextView headerDetailTextView;
    private LinearLayout headerMainLayout;
    private TextView headerTitle;
    /**
     * Replaced with a new adapter on every InitializeAdapter call. Its item count decides whether
     * the menu or the instruction page is shown.
     */
    public RecyclerViewFixedCourseAdapter fixedCourseAdapter = null;
    //for Location
    LocationManager mLocationManager;
    private RecyclerView mRecyclerView;
    /**
     * A second progress dialog, separate from the one behind progDialogShow. It is created only in
     * onActivityResult and dismissed in handleMessage cases 42 and 58, so it stays null until the
     * first scanner result arrives.
     */
    ProgressDialog pd = null;
    private String TAG = CourseCodeActivity.class.getSimpleName();

    /**
     * Holds the course named in the delete confirmation. handleCustomDialog(AlertDialog) reads it,
     * and so does case 39 when the delete was started by the user.
     */
    private String courseCode = null;
    /**
     * The course currently being checked, downloaded or opened. It is set in checkCourseCode,
     * onActivityResult, case 58 and onPostExecute, and read when the asynchronous replies arrive,
     * so it must be set before the request whose reply depends on it.
     */
    private String dldCourseCode = null;
    private RelativeLayout header_layout = null;
    private RelativeLayout parent_layout = null;
    private TextView header_course_text = null;
    private TextView header_status_text = null;
    private AppUtility mAppUtility = null;
    private FloatingActionMenu mMenu;
    /**
     * False while the floating menu is expanded, so course taps routed to checkCourseCode are
     * ignored then. checkCourseCode also clears it on entry and restores it in each branch.
     */
    private boolean isClickable = true;
    private LinearLayout shadowView;
    /**
     * The menu toggle listener flips on this flag, not on its own opened argument, so the two
     * states stay in step only through this field.
     */
    private boolean isExpend = false;
    private WebView mInstruction_tv = null;
    private RelativeLayout mInstruction_view = null;
    private TextView personlize_message;
    private LinearLayout qr_view;

    public static CourseCodeActivity getActivityInstance() {
        return mInstance;
    }

    /**
     * sqlEscapeString wraps String.valueOf(value) in single quotes and doubles any single quote
     * inside it. For example, O'Neil becomes 'O''Neil', and a null value becomes the literal
     * 'null'. Every where-clause here that takes a code or edge id goes through this helper.
     */
    private static String toSqlLiteral(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_code);

        //Lets hardcode the language for now
        new AppConfig(mContext, null, null);
        SharedPreferences mSPreferences = mContext.getSharedPreferences(
                "MyPreferences", MODE_PRIVATE);
        SharedPreferences.Editor edit = mSPreferences.edit();
        // Writes "English" on every create. So the langType checks in checkCourseCode and
        // updateCourse find a value, and LanguageType.valueOf receives "English".
        edit.putString("langType", "English");
        edit.apply();


        mInstance = this;
        mElogger = LLogger.getInstance();
        mElogger.setTag(this.TAG);
        mAppEngine = AppEngine.getInstance();
        mAppUtility = new AppUtility(this, mElogger);
        mStateMachine = StateMachine.getInstance();
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // setStatusBarColor exists from API 21 and takes effect only while
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so the flag is added first.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
        }

        // Order matters: setUITheme and makeLayoutChangesforFixedCourses use view fields that
        // getWidgedID fills, and calling them first would throw NullPointerException.
        getWidgedID();
        setUITheme();
        makeLayoutChangesforFixedCourses();


        //This will get the screen Height and Width
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);

        SyncManger syncManager = SyncManger.getInstance(mInstance);
        mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        mMenu.setIconAnimated(true);
        mMenu.getMenuIconView().setImageResource(com.selrivia.toi.R.drawable.menu);
        // Same view as mMenu; both are looked up with R.id.menu_green.
        FloatingActionMenu floatingMenu = (FloatingActionMenu) findViewById(com.selrivia.toi.R.id.menu_green);
        syncManager.setCustomObjectListener(new SyncManger.SynchCompleteListener() {
            @Override
            public void onCourseUpdate() {
                // Posted with runOnUiThread so the list is rebuilt on the main thread, whichever
                // thread the sync manager calls back on.
                runOnUiThread(new Runnable() {
                    public void run() {

                        InitializeAdapter();

                    }
                });

            }
        });

        // Sends the version check at startup. Its reply is handled in case 45, which recalculates
        // the chapter actions and rebuilds the list; case 3 resends the check after a token
        // refresh.
        checkUpdates();

        final TextView mMore_tv = (TextView) findViewById(R.id.more_tv);


        floatingMenu.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
                // Expanding widens the menu to wrap its content, switches the icon to the close
                // image, blocks course taps through isClickable, shows the shadow overlay and
                // relabels the text to "Close". Collapsing undoes each of these.
                if (!isExpend) {
                    RelativeLayout.LayoutParams mlp = (RelativeLayout.LayoutParams) mMenu.getLayoutParams();
                    mlp.width = RecyclerView.LayoutParams.WRAP_CONTENT;

                    mMenu.setLayoutParams(mlp);
                    mMenu.getMenuIconView().setImageResource(R.drawable.x);
                    isClickable = false;
                    isExpend = true;
                    shadowView.setVisibility(View.VISIBLE);
                    mMore_tv.setText("Close");
                } else {
                    RelativeLayout.LayoutParams mlp = (RelativeLayout.LayoutParams) mMenu.getLayoutParams();
                    // The collapsed width is a raw 100 pixels with no density scaling, so it looks
                    // narrower on dense screens.
                    mlp.width = 100;

                    mMenu.setLayoutParams(mlp);
                    mMenu.getMenuIconView().setImageResource(R.drawable.menu);
                    isExpend = false;
                    isClickable = true;
                    shadowView.setVisibility(View.GONE);
                    mMore_tv.setText("More");
                }
            }
        });
        WebSettings webSettings = mInstruction_tv.getSettings();
        // JavaScript must be on so that the resize call injected in onPageFinished can run and
        // reach the MyApp bridge.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        mInstruction_tv.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                // Once the page has loaded, it reports its body height in CSS pixels to resize, so
                // the WebView can shrink or grow to fit the instruction content.
                mInstruction_tv.loadUrl("javascript:MyApp.resize(document.body.getBoundingClientRect().height)");
                super.onPageFinished(view, url);
            }
        });
        // Exposes this activity to page scripts under the name MyApp. resize is the method here
        // marked @JavascriptInterface for them to call.
        mInstruction_tv.addJavascriptInterface(this, "MyApp");
        mInstruction_tv.loadUrl("file:///android_asset/Interviewprep/src/instruction/slide.html");

    }

    @JavascriptInterface
    public void resize(final float height) {
        // Bridge calls arrive on a WebView thread, not the main thread, so the layout change is
        // posted. The CSS height is multiplied by display density; for example, 300 on a
        // 2.0-density screen gives a 600-pixel view, full screen width and centred in its parent.
        runOnUiThread(new Runnable() {
            public void run() {
                RelativeLayout.LayoutParams mLP = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, (int) (height * getResources().getDisplayMetrics().density));
                mLP.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                mInstruction_tv.setLayoutParams(mLP);
            }
        });

    }
    @Override
    protected void onResume() {
        super.onResume();

        // Dismissed by InitializeAdapter and again by InitializeAddapterTask.onPostExecute.
        progDialogShow(getPleaseWaitMsg());
        //Firebase analytics
        mFirebaseAnalytics.setCurrentScreen(this, "Home", null);
        // Rebuilds the list on every resume. The task's onPostExecute may also resume an
        // unfinished chapter from the stored LastChapter and LastCourse.
        new InitializeAddapterTask().execute();


        try {
            mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            // The cached GPS fix is tried first. Only when there is none does this activity
            // subscribe to network-provider updates, every 600000 ms (ten minutes) and after at
            // least 1 metre of movement, delivered to onLocationChanged.
            Location lastKnownLocation =
                    mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (lastKnownLocation == null) {
                // Register the listener with the Location Manager to receive location updates
                mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 600000, 1, this);
            } else {
                double latitude = lastKnownLocation.getLatitude();
                double longitude = lastKnownLocation.getLongitude();
                Geocoder gcd = new Geocoder(mContext, Locale.getDefault());
                // Asks for at most one address and stores its locality as City, under the same key
                // that onLocationChanged writes.
                List<Address> addresses = gcd.getFromLocation(latitude, longitude, 1);
                if (addresses.size() > 0) {
                    //Store user city to calculate weather of particular user city
                    SharedPreferences mSPreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                    SharedPreferences.Editor mEditor = mSPreferences.edit();
                    mEditor.putString("City", addresses.get(0).getLocality());
                    mEditor.apply();
                }


            }

        } catch (SecurityException se) {
        } catch (Exception e) {
        }
        // A one-shot request: the scanner opens once, and the flag is cleared so later resumes do
        // not open it again.
        if (AppConfig.isOpenQR) {
            openQRScanner(null);
            AppConfig.isOpenQR = false;
        }
        mContext = this;

    }


    /**
     * Builds a fresh adapter on the calling thread, which is a background thread when
     * InitializeAddapterTask runs it, then posts the RecyclerView binding and visibility changes
     * to the UI thread. With more than one item the menu is shown and the instructions hidden;
     * otherwise the reverse. The QR view and personalise message are hidden in both cases.
     */
    private void InitializeAdapter() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        fixedCourseAdapter = new RecyclerViewFixedCourseAdapter(CourseCodeActivity.this);


        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.setLayoutManager(llm);
                mRecyclerView.setAdapter(fixedCourseAdapter);
                // The threshold is more than one item, so a list of exactly one item is treated
                // like an empty one: instructions shown, menu hidden.
                if(fixedCourseAdapter.items.size() > 1) {
                    qr_view.setVisibility(View.GONE);
                    personlize_message.setVisibility(View.GONE);
                    findViewById(R.id.fab_menu).setVisibility(View.VISIBLE);
                    findViewById(R.id.more_tv).setVisibility(View.VISIBLE);
                    findViewById(R.id.menu_green).setVisibility(View.VISIBLE);
                    mInstruction_view.setVisibility(View.GONE);
                }else {
                    qr_view.setVisibility(View.GONE);
                    personlize_message.setVisibility(View.GONE);
                    findViewById(R.id.fab_menu).setVisibility(View.GONE);
                    findViewById(R.id.more_tv).setVisibility(View.GONE);
                    findViewById(R.id.menu_green).setVisibility(View.GONE);
                    mInstruction_view.setVisibility(View.VISIBLE);
                }

            }
        });
        // Runs right after the runnable is posted, without waiting for it to execute.
        progDialogDismiss();
    }

    private void makeLayoutChangesforFixedCourses() {
        headerDetailTextView.setVisibility(View.GONE);
        headerMainLayout.setVisibility(View.VISIBLE);
        headerTitle.setText("My Themes");
    }

    /**
     * Find view bye resource id
     */
    private void getWidgedID() {
        headerDetailTextView = (TextView) findViewById(R.id.course_page_header_detail_textview);
        headerMainLayout = (LinearLayout) findViewById(R.id.course_page_header_main_layout);
        headerTitle = (TextView) findViewById(R.id.add_courses_title_textview);
        mRecyclerView = (RecyclerView) findViewById(R.id.course_list_rv);
        header_layout = (RelativeLayout) findViewById(R.id.header_layout);
        parent_layout = (RelativeLayout) findViewById(R.id.ll_root);
        header_course_text = (TextView) findViewById(R.id.header_course_text);
        header_status_text = (TextView) findViewById(R.id.header_Status_text);
        // mMenu is the same view that onCreate fetches again as floatingMenu.
        mMenu =  (FloatingActionMenu) findViewById(R.id.menu_green);
        shadowView = (LinearLayout) findViewById(R.id.shadowView);
         personlize_message =(TextView) findViewById(R.id.personlize_message);
        qr_view = (LinearLayout) findViewById(R.id.qr_view);
        mInstruction_view =(RelativeLayout) findViewById(R.id.instruction_view);
        mInstruction_tv = (WebView)findViewById(R.id.instruction_tv);

    }

    /**
     * Set Ui Theme
     */
    private void setUITheme() {
        // Color.parseColor throws IllegalArgumentException for a malformed colour string, so each
        // AppConfig colour must be a valid value such as "#ebebeb".
        header_layout.setBackgroundColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
        headerTitle.setTextColor(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));
        parent_layout.setBackgroundColor(Color.parseColor("#ffffff"));
        headerDetailTextView.setTextColor(Color.parseColor(AppConfig.BACKGROUND_COLOR_TEXT_COLOR));
        headerMainLayout.setBackgroundColor(Color.parseColor("#ebebeb"));
        header_course_text.setTextColor(Color.parseColor("#ff0000"));
        header_status_text.setTextColor(Color.parseColor("#ff0000"));

    }

    public void showDeleteCourseDialog(String courseCode) {
        // Stores the code so that the confirmation handler, handleCustomDialog(AlertDialog), knows
        // which course to delete.
        this.courseCode = courseCode;
        String msg = "Do you want to delete " + courseCode + " course.";
        createCustomDialog(AppConfig.COURSE_NAME, msg);
    }

    @Override
    protected void handleCustomDialog(AlertDialog dialog) {
        super.handleCustomDialog(dialog);
        if (dialog != null)
            dialog.dismiss();

        // A positive answer to the delete dialog. Source 0 sends case 39 down its non-"1" branch,
        // which removes the course's saved preferences instead of saving downloaded data.
        deleteCourse(courseCode, 0);
    }

    public void deleteCourse(String courseCode, int source) {

        progDialogShow(getPleaseWaitMsg());
        // The result comes back as handleMessage case 39, which branches on msg.obj being "1". The
        // download path in case 42 passes source 1 so that the old copy is removed before the new
        // data is saved.
        mAppEngine.addEventFrCouseDelete(courseCode, source);
    }

    @Override
    public void onBackPressed() {
        finish();
        // After finishing, System.exit(0) ends the whole process, so pressing back here closes the
        // app rather than returning to an earlier activity.
        System.exit(0);
    }

    /**
     * Check course in sqlite db
     */
    public void checkCourseCode(String courseCode, boolean showQr) {
        // While the menu is expanded the call does nothing. Otherwise each branch below sets
        // isClickable back to true before this method returns, so it only blocks taps for as long
        // as the menu is open.
        if (isClickable) {
            isClickable = false;

            logDebug("Inside checkCourseCode()");
            dldCourseCode = courseCode;
            SharedPreferences mSPreferences = getSharedPreferences(
                    "MyPreferences", MODE_PRIVATE);
            // With no stored language the state machine moves to state 29, and no course lookup
            // happens.
            if (mSPreferences == null
                    || (mSPreferences.getString("langType", null)) == null) {
                isClickable = true;
                mStateMachine.nextState(this, 29,
                        true, 32);
            } else {
                String langType = mSPreferences.getString("langType", null);
                // The stored language must match a LanguageType constant name, or valueOf throws
                // IllegalArgumentException.
                new AppConfig(mContext,
                        AppConfig.LanguageType.valueOf(langType), courseCode);

                // A null or empty result from getInfoList(0, null) leads to state 25 further down,
                // instead of the course lookup.
                ArrayList<BaseBean> mUIList = mAppEngine.getInfoList(
                        0, null);
                if (mUIList != null && mUIList.size() > 0) {
                    isClickable = true;
                    // Finds the course row whose data column equals the code; list 2's rows are
                    // CourseBean objects.
                    String whereClause = "data = " + toSqlLiteral(courseCode);
                    ArrayList<BaseBean> mCList = mAppEngine.getInfoList(
                            2, whereClause);
                    if (mCList != null && mCList.size() > 0) {
                        CourseBean cb = (CourseBean) mCList.get(0);
                        AppConfig.COURSE_EDGEID = cb.getcEdgeID();
                        // A non-demo course needs a QR scan first while showQr is true. Answering
                        // "no" to that dialog calls this method again with showQr false, which
                        // skips the gate.
                        if (cb.getIsDemo() != 1 && showQr == true) {
                            createCustomDialogwithType("Alert", "Please Scan the QR Code for start downloading.", "qrscan");
                        } else {
                            // A version below 1 means nothing is installed yet. For example,
                            // currentVersion 0 downloads; version 3 with action "2" (written by
                            // addUpdateActioninDb from the version reply) asks to update; version
                            // 3 with any other action opens the course.
                            if (cb.getCurrentVersion() < 1) {
                                progDialogShow(getPleaseWaitMsg());
                                downloadCourse(courseCode);
                            } else {
                                if (cb.getAction().equalsIgnoreCase("2")) {
                                    createCustomDialogwithType("Update", "Do you want to update course now!!!", "update");
                                } else {
                                    //come here to Start the course
                                    progDialogShow(getPleaseWaitMsg());
                                    File theDir = new File(AppConfig.APP_ROOT_DIR + File.separator
                                            + dldCourseCode + File.separator + "course");
                                    // The course folder is created before opening, in case it is
                                    // missing; mkdirs leaves an existing folder untouched.
                                    theDir.mkdirs();
                                    mStateMachine.nextState(this, 2, true,
                                            32);
                                    progDialogDismiss();
                                }
                            }
                        }
                    } else {
                        // No local row matches this code, so the course is downloaded as new.
                        progDialogShow(getPleaseWaitMsg());
                        downloadCourse(courseCode);
                    }

                } else {
                    isClickable = true;
                    mStateMachine.nextState(this, 25, true,
                            32);
                }
            }

            logDebug("Exit checkCourseCode()");
        }
    }

    @Override
    public void handleCustomDialog(AlertDialog dialog, String type, String action) {
        super.handleCustomDialog(dialog);
        if (dialog != null)
            dialog.dismiss();
        // Answering "no" to the update still starts a sync and opens the version already
        // installed.
        if (type.equalsIgnoreCase("update") && action.equalsIgnoreCase("no")) {

            mAppEngine.addEvFrSyncStart();
            mStateMachine.nextState(this, 2, true, 32);

        } else if (type.equalsIgnoreCase("update") && action.equalsIgnoreCase("yes")) {
            Network mNetwork = null;
            // Module 2 is cast to Network. When it is missing or reports no connection, an alert
            // is shown and no update starts.
            Object mObjectNw = AppModuleMgr.getInstance().getModuleObj(2, null);
            if (mObjectNw != null) {
                mNetwork = (Network) mObjectNw;
            } else {
                logError("init() : Network not initialized.");

            }


            if (mNetwork == null) {
                logError("Inside dowloadFile() : mNetwork obj is null.");
                createCustomAlert(AppConfig.COURSE_NAME, EnglishProperties.NW_EMSG);

                return;
            } else {
                // Check whether n/w is available
                if (!mNetwork.isNetworkAvailable()) {
                    createCustomAlert(AppConfig.COURSE_NAME, EnglishProperties.NW_EMSG);
                    logError("Inside dowloadFile() : Network is not Available.");
                    return;
                }
            }
            // dldCourseCode still holds the course from the checkCourseCode call that raised this
            // dialog.
            updateCourse(dldCourseCode);
        } else if (type.equalsIgnoreCase("qrscan") && action.equalsIgnoreCase("yes")) {
            Intent intent = new Intent(this, ScanQRCodeActivity.class);
            // Request code 2 is the only one onActivityResult handles.
            startActivityForResult(intent, 2);
            mMenu.close(true);
        } else if (type.equalsIgnoreCase("qrscan") && action.equalsIgnoreCase("no")) {
            // Declining the scan runs the check again with showQr false, so the non-demo gate is
            // skipped and the course downloads or opens.
            checkCourseCode(dldCourseCode, false);
        } else if (type.equalsIgnoreCase("subscribe") && action.equalsIgnoreCase("yes")) {
            SubscribetoTOI();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Each case handles the reply to one request sent from this class. Cases 42 and 39
        // together form the two-step download, and case 58 continues into checkCourseCode.
        switch (msg.what) {
            case 42: {
                logDebug("Inside handleMessage() : CAN_DOWNLOAD_COURSE_RESP");
                if (pd != null) {
                    pd.dismiss();
                }
                // Both refusal codes clear QR_RESULT and the chapter id so that a refused download
                // cannot unlock a chapter later. -10032 only shows the server message; -10033
                // offers the buy dialog.
                if(msg.arg1 == -10032){
                    AppConfig.QR_RESULT = "";
                    AppConfig.DOWNLODABLE_CHAPTER_EDGE_ID ="";
                    CourseValidateParam cp=((AudroValidateCourseDldResp) msg.obj).getRetVal();
                    createCustomAlert(AppConfig.COURSE_NAME,cp.getMsg());
                    progDialogDismiss();
                } else if(msg.arg1 == -10033) {
                    AppConfig.QR_RESULT = "";
                    AppConfig.DOWNLODABLE_CHAPTER_EDGE_ID ="";
                    CourseValidateParam cp=((AudroValidateCourseDldResp) msg.obj).getRetVal();

                    createCustomDialogforBuy(AppConfig.COURSE_NAME,cp.getMsg());

                } else {
                    // On any other failing result the same QR state is cleared and processing
                    // stops.
                    if (!checkResponse(42,
                            42, msg.arg1)) {
                        AppConfig.QR_RESULT = "";
                        AppConfig.DOWNLODABLE_CHAPTER_EDGE_ID ="";
                        logError("Inside handleMessage() : CAN_DOWNLOAD_COURSE_RESP");
                        progDialogDismiss();
                        return;
                    }
                    // getCourseArr is a JSON string whose top-level "course" object supplies a
                    // name and description. These update the cached FIX_COURSES entry before
                    // parseCourse prepares the course data.
                    String courseStructure = ((AudroValidateCourseDldResp) msg.obj).getRetVal().getCourseArr();
                    JSONHandler jsonHandle = new JSONHandler(1);
                    try {
                        JSONObject course = new JSONObject(courseStructure).getJSONObject("course");
                        Update_Predefine_SP(course.getString("name"), course.getString("description"));
                        if (jsonHandle.parseCourse(course)) {
                            // After a successful parse, the installed copy is deleted with source
                            // 1. Case 39 then saves the parsed data, so the delete must complete
                            // before the save.
                            deleteCourse(dldCourseCode, 1);
                        } else {
                            progDialogDismiss();
                        }
                    } catch (JSONException e) {
                        logError("Error in CAN_DOWNLOAD_COURSE_RESP=" + e.getMessage());
                    }
                }
                break;
            }
            case 39: {
                logDebug("Inside handleMessage() : DELETE_COURSE");
                if (!checkResponse(39,
                        39, msg.arg1)) {
                    logError("Inside handleMessage() : DELETE_COURSE");
                    return;
                }
                String sourse = msg.obj.toString();
                // Source "1" continues a download: save the parsed course, copy its name into both
                // static name fields, start a sync, update the chapter actions and create the
                // course folder.
                if (sourse.equals("1")) {
                    boolean isCourseSave = mAppEngine.saveCourseDatafromJSON();
                    if (isCourseSave) {
                        String whereClause = "data = " + toSqlLiteral(dldCourseCode);
                        ArrayList<BaseBean> mCList = mAppEngine.getInfoList(2, whereClause);
                        // The just-saved course must be found by its code; get(0) throws on an
                        // empty result.
                        CourseBean bean = (CourseBean) mCList.get(0);
                        EnglishProperties.COURSE_NAME = bean.getName();
                        AppConfig.COURSE_NAME = bean.getName();
                        mAppEngine.addEvFrSyncStart();
                        mAppUtility.updateActiononChapters(dldCourseCode);
                        // Create a directory.
                        new File(AppConfig.APP_ROOT_DIR + File.separator + dldCourseCode + File.separator
                                + "course").mkdirs();
                        // A chapter id left by a QR scan unlocks that scenario by writing isLock
                        // "0" to its row, matched on scnEdgeID.
                        if (AppConfig.DOWNLODABLE_CHAPTER_EDGE_ID != null && !AppConfig.DOWNLODABLE_CHAPTER_EDGE_ID.equals("")) {
                            whereClause = "scnEdgeID = " + toSqlLiteral(AppConfig.DOWNLODABLE_CHAPTER_EDGE_ID);
                            ArrayList<BaseBean> mScnList = mAppEngine.getInfoList(7, whereClause);
                            if (mScnList != null && mScnList.size() > 0) {
                                ScenarioBean scenario = (ScenarioBean) mScnList.get(0);
                                scenario.setIsLock("0");
                                ArrayList<BaseBean> mScenUpList = new ArrayList<>();
                                mScenUpList.add(scenario);
                                mAppEngine.updateRow(DeviceTableType.ScenarioTable_UPdate, mScenUpList, whereClause, null);
                            }

                        }
                        // QR_RESULT is non-null after a scan, and also after the error paths
                        // above, which set it to "". In that case the course opens after 6000 ms,
                        // reaching the activity through the static instance; only a null value
                        // opens it at once.
                        if (AppConfig.QR_RESULT != null) {
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    mStateMachine.nextState(getActivityInstance(), 2, true,
                                            32);
                                    progDialogDismiss();

                                }
                            }, 6000);
                        } else {
                            mStateMachine.nextState(this, 2, true,
                                    32);
                            progDialogDismiss();
                        }

                    } else {
                        progDialogDismiss();
                    }
                } else {
                    // A user-started delete (source 0): the stored preferences of the course named
                    // in the delete dialog are removed.
                    progDialogDismiss();
                    mAppUtility.delete_SharedPref(courseCode);
                }

                break;
            }
            case 45: {

                // Any arg1 other than 100 only rebuilds the list, leaving course actions as they
                // were.
                if (msg.arg1 != 100) {
                    logError("Inside handleMessage() : CHECK_COURSE_UPDATE_RESP");
                    InitializeAdapter();
                    return;
                }
                List<VersionCourseAudro> course_list = ((AudroCheckVersionResp) msg.obj).getRetVal();
                ObjectMapper mapper = new ObjectMapper();
                try {
                    // Jackson turns the server list into JSON text so org.json can adjust the
                    // chapter actions. The result is then merged into stored preferences, written
                    // to the course rows, and finally the list is rebuilt.
                    String reqStr = mapper.writeValueAsString(course_list);
                    String courseUpdate = updateActionasPerChapterStatus(reqStr);
                    update_SharedPref(courseUpdate);
                    addUpdateActioninDb(course_list);
                    InitializeAdapter();
                    System.out.println();

                } catch (Exception e) {
                }
            }
            break;

            case 58: {

                if (msg.arg1 != 100) {

                    // This dismisses the dialog created in onActivityResult; the error text shown
                    // comes from msg.obj.
                    pd.dismiss();

                    logError("Inside handleMessage() : CHECK_COURSE_UPDATE_RESP");
                    createCustomAlert("Error", msg.obj.toString());
                    progDialogDismiss();
                    return;
                }

                Date current_date = Calendar.getInstance().getTime();
                // The scan day is stored under LastQRScan using the pattern day, three-letter
                // month, four-digit year (dd-MMM-yyyy) in the default locale.
                SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
                SharedPreferences mSPreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = mSPreferences.edit();
               editor.putString("LastQRScan", df.format(current_date));
                editor.apply();
                JSONObject mResponse = (JSONObject) msg.obj;
                System.out.println("JSON RESP=" + mResponse.toString());
                try {
                    // The reply is expected to hold retVal.scanInfo with chapter_edge_id and
                    // course_edge_id. A missing key throws and lands in the catch below.
                    JSONObject mRetVal = mResponse.getJSONObject("retVal");
                    JSONObject mScanInfo = mRetVal.getJSONObject("scanInfo");
                    AppConfig.DOWNLODABLE_CHAPTER_EDGE_ID = mScanInfo.getString("chapter_edge_id");
                    String course_edge_id = mScanInfo.getString("course_edge_id");
                    String whereClause = "cEdgeID = " + toSqlLiteral(course_edge_id);
                    ArrayList<BaseBean> mCList = mAppEngine.getInfoList(2, whereClause);
                    SharedPreferences mSharedpref = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = mSharedpref.edit();
                    // LastChapter and LastCourse let onPostExecute resume this chapter later, when
                    // requestCode reports it unfinished.
                    edit.putString("LastChapter", mScanInfo.getString("chapter_edge_id"));
                    edit.putString("LastCourse", mScanInfo.getString("course_edge_id"));
                    edit.apply();
                    boolean isLastChapter=false;
                    // whereClause is reused: from here on it filters on catEdgeID rather than
                    // cEdgeID. The course-table update further down builds its own cEdgeID
                    // filter.
                    whereClause = "catEdgeID = " + toSqlLiteral(mScanInfo.getString("course_edge_id"));
                    ArrayList<BaseBean> mCCList = mAppEngine.getInfoList(4, whereClause);
                    //check for last chapter
                    if (mCCList != null && mCCList.size() > 0) {
                        int ccSize = mCCList.size();
                        for (int i = 0; i < ccSize; i++) {
                            CatLogContentBean mCCBean = (CatLogContentBean) mCCList.get(i);
                            if (mCCBean != null) {
                                if (mCCBean.getCatType() != 3) {
                                    whereClause = "catContEdgeID = " + toSqlLiteral(mCCBean.getCatContEdgeID());
                                    ArrayList<BaseBean> mSList = mAppEngine.getInfoList(7, whereClause);
                                    if (mSList != null && mSList.size() > 0) {
                                        ScenarioBean mBean = (ScenarioBean) mSList.get(mSList.size()-1);
                                        if(mScanInfo.getString("chapter_edge_id").equalsIgnoreCase(mBean.getScnEdgeID())){
                                            isLastChapter=true;
                                          }
                                    }

                                }

                            }
                        }
                    }
                    // Walks all course rows in table order looking for the scanned course. A
                    // following row must exist for the next-theme job to be considered.
                    ArrayList<BaseBean> mThemeList = mAppEngine.queryTable(DeviceTableType.CourseTable_UPdate, null, null, null, null, null, null);
                    if (mThemeList != null) {
                        for (int i = 0; i < mThemeList.size(); i++) {
                            CourseBean mCourseBean = (CourseBean) mThemeList.get(i);
                            if (mCourseBean != null) {
                                if (mCourseBean.getcEdgeID().equalsIgnoreCase(mScanInfo.getString("course_edge_id"))) {
                                    if (mThemeList.size() > i + 1) {
                                        String newThemeId = ((CourseBean) mThemeList.get(i + 1)).getcEdgeID();
                                        if (isLastChapter && newThemeId != null) {

                                            //schedule a periodic job to activate the next theme
                                            JobInfo job = new JobInfo.Builder(ReleaseConstant.THEME_START_JOB_CODE, new ComponentName(this, NotificationService.class)).setPeriodic(1800000L).build();
                                            JobScheduler jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
                                            jobScheduler.schedule(job);

                                        }

                                    }

                                }
                            }
                        }
                    }
                    // Marks the scanned course with status "1", makes it the current course and
                    // runs checkCourseCode without the QR gate. That either downloads the course,
                    // continuing in case 42, or opens it.
                    if (mCList != null && mCList.size() > 0) {
                        CourseBean cb = (CourseBean) mCList.get(0);
                        cb.setStatus("1");
                        ArrayList<BaseBean> mTempList = new ArrayList<>();
                        mTempList.add(cb);
                        mAppEngine.updateRow(DeviceTableType.CourseTable_UPdate, mTempList, "cEdgeID = " + toSqlLiteral(course_edge_id), null);
                        dldCourseCode = cb.getData();
                        EnglishProperties.COURSE_NAME = cb.getName();
                        checkCourseCode(dldCourseCode, false);
                    } else {
                        pd.dismiss();
                    }
                } catch (Exception e) {
                    // On any exception both progress dialogs are closed, and only the message is
                    // logged.
                    logError("Error in QR scan response=" + e.getMessage());
                    if (pd != null) {
                        pd.dismiss();
                    }
                    progDialogDismiss();
                }
            }
            break;

            case 3: {
                logDebug("Inside handleMessage() : FRESH_TOKEN_REQ");
                // After a successful token refresh the version check is sent again, so its request
                // carries the new token.
                if (!checkResponse(3, 3, msg.arg1)) {
                    logError("Inside handleMessage() : FRESH_TOKEN_REQ");
                } else {
                    checkUpdates();
                }
                break;
            }
        }


    }

    /**
     * FIX_COURSES holds a JSON array of categories, each with courseArr.courseData entries. Every
     * entry whose courseID matches dldCourseCode, ignoring case, gets the new name and desc. An
     * absent preference changes nothing, and a parse error is printed without writing anything;
     * commit writes synchronously.
     */
    private void Update_Predefine_SP(String mCourseName, String mCourseDesc) {
        try {
            SharedPreferences sp = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            String jsonStr = sp.getString("FIX_COURSES", "");
            if (jsonStr.length() > 0) {
                JSONArray mCatArray = new JSONArray(jsonStr);
                for (int i = 0; i < mCatArray.length(); i++) {
                    JSONArray mCourseArray = mCatArray.getJSONObject(i).getJSONObject("courseArr").getJSONArray("courseData");
                    for (int j = 0; j < mCourseArray.length(); j++) {
                        JSONObject mCourseObject = mCourseArray.getJSONObject(j);
                        if (mCourseObject.getString("courseID").equalsIgnoreCase(dldCourseCode)) {
                            mCourseObject.put("name", mCourseName);
                            mCourseObject.put("desc", mCourseDesc);
                        }
                    }
                }
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("FIX_COURSES", mCatArray.toString());
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void update_SharedPref(String updateResp) {


        // Merges the new reply into the "updates" key. For stored course A with chapters [c1, c2]
        // and a new A with [c2], the saved A has [c2, c1]. A stored course B missing from the
        // reply is appended with action "0". When nothing is stored yet, the reply is saved as it
        // is.
        SharedPreferences mSPreferences = mContext.getSharedPreferences("courseUpdate", Context.MODE_PRIVATE);
        String pre_updates_course = mSPreferences.getString("updates", "");

        boolean isCourseExists = false;
        boolean isChapterExists = false;

        if (pre_updates_course != null && !pre_updates_course.equals("")) {
            try {
                JSONArray pre_course_list = new JSONArray(pre_updates_course);
                JSONArray new_course_list = new JSONArray(updateResp);

                for (int i = 0; i < pre_course_list.length(); i++) {

                    JSONObject pre_course = (JSONObject) pre_course_list.get(i);
                    for (int k = 0; k < new_course_list.length(); k++) {
                        JSONObject temp_course = (JSONObject) new_course_list.get(k);
                        // Course and chapter entries are matched on edgeId using equals, so the
                        // types must agree as well; an Integer and a String with the same digits
                        // do not match.
                        if (temp_course.get("edgeId").equals(pre_course.get("edgeId"))) {
                            isCourseExists = true;

                            JSONArray pre_chapters = pre_course.getJSONArray("chapters");
                            for (int j = 0; j < pre_chapters.length(); j++) {
                                List<Integer> indexList = new ArrayList<>();
                                JSONObject chapter = (JSONObject) pre_chapters.get(j);

                                JSONArray temp_chapters = temp_course.getJSONArray("chapters");
                                for (int l = 0; l < temp_chapters.length(); l++) {
                                    JSONObject temp_chapter = (JSONObject) temp_chapters.get(l);
                                    if (chapter.get("edgeId").equals(temp_chapter.get("edgeId"))) {

                                        isChapterExists = true;
                                    }
                                }
                                // A chapter known before but absent from the new reply is carried
                                // over unchanged, keeping its old action.
                                if (!isChapterExists) {
                                    temp_chapters.put(chapter);
                                }
                                // Both flags are reset at the end of each pass, so a match for one
                                // chapter or course cannot leak into the next.
                                isChapterExists = false;

                            }
                        }
                    }
                    if (!isCourseExists) {
                        pre_course.put("action", "0");
                        new_course_list.put(pre_course);
                    }
                    isCourseExists = false;
                }

                SharedPreferences.Editor edit = mSPreferences.edit();
                edit.putString("updates", new_course_list.toString());
                // A parse error skips this write entirely, leaving the previous "updates" value in
                // place.
                edit.commit();
            } catch (Exception e) {

                System.out.println(e.getMessage());
            }


        } else {

            SharedPreferences mSPrefer = mContext.getSharedPreferences("courseUpdate", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mSPrefer.edit();
            editor.putString("updates", updateResp);
            editor.commit();

        }
    }

    /**
     * A non-cancelable two-button dialog. "Buy Now" opens the purchase page; "Buy Later" dismisses
     * it and hands over to the base class's no-button handler.
     */
    protected void createCustomDialogforBuy(String tittle, String txt) {
        try {
            String yes = "Buy Now";
            String no = "Buy Later";

            View dialogView = LayoutInflater.from(this).inflate(R.layout.custom_dialog, null);
            final AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle).create();
            alertDialog.setView(dialogView);
            alertDialog.setCancelable(false);
            Window window = alertDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();

            wlp.gravity = Gravity.CENTER;
            window.setAttributes(wlp);
            TextView dialog_header_tv = (TextView) dialogView.findViewById(R.id.dialog_header_tv);
            dialog_header_tv.setText(tittle);
            TextView dialog_tv = (TextView) dialogView.findViewById(R.id.dialog_tv);
            dialog_tv.setText(txt);
            Button yes_btn = (Button) dialogView.findViewById(R.id.yes_btn);
            yes_btn.setText(yes);
            yes_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    handleCustomDialogforBuy(alertDialog);
                }
            });
            Button no_btn = (Button) dialogView.findViewById(R.id.no_btn);
            no_btn.setText(no);
            no_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    CourseCodeActivity.this.handleCustomDialogClickFrNoBtn();
                }
            });

            alertDialog.show();
        } catch (Exception e) {
            logError("Inside createCustomDialog() : Exception " + e);
        }
    }

    private void handleCustomDialogforBuy(AlertDialog dialog) {

        if (dialog != null)
            dialog.dismiss();

        // Opens BUY_URL in whatever app handles ACTION_VIEW. startActivity throws
        // ActivityNotFoundException when no such app exists.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ReleaseConstant.BUY_URL));
        startActivity(browserIntent);
    }

    private String updateActionasPerChapterStatus(String updates_course) {
        // Only chapters with action "2" are recalculated, and the edited JSON is returned as text.
        // Empty input or any parse error returns "", which update_SharedPref then stores or fails
        // to parse.
        if (updates_course != null && !updates_course.equals("")) {
            try {
                JSONArray course_list = new JSONArray(updates_course);

                for (int i = 0; i < course_list.length(); i++) {
                    JSONObject course = (JSONObject) course_list.get(i);
                    JSONArray chapters = course.getJSONArray("chapters");

                    for (int j = 0; j < chapters.length(); j++) {
                        JSONObject chapter = (JSONObject) chapters.get(j);
                        String action = chapter.get("action").toString();
                        // A chapter found among scenarios (list 7) keeps "2" when list 8 has rows
                        // for it. Otherwise it takes "1" if the scenario's own action is "1", else
                        // "0".
                        if (action.equals("2")) {
                            //scenario
                            String whereClause = "scnEdgeID = " + toSqlLiteral(chapter.get("edgeId"));
                            ArrayList<BaseBean> mScnList = mAppEngine.getInfoList(7, whereClause);
                            if (mScnList != null) {
                                if (mScnList.size() > 0) {
                                    whereClause = "scnEdgeID = " + toSqlLiteral(chapter.get("edgeId"));
                                    ArrayList<BaseBean> mExList = mAppEngine.getInfoList(8, whereClause);
                                    if (mExList != null) {
                                        if (mExList.size() > 0) {
                                            chapter.put("action", "2");
                                        } else {

                                            ScenarioBean scnBean = (ScenarioBean) mScnList.get(0);
                                            if (scnBean != null && scnBean.getAction().equals("1")) {
                                                chapter.put("action", "1");
                                            } else {
                                                chapter.put("action", "0");
                                            }

                                        }
                                    } else {
                                        ScenarioBean scnBean = (ScenarioBean) mScnList.get(0);
                                        if (scnBean != null && scnBean.getAction().equals("1")) {
                                            chapter.put("action", "1");
                                        } else {
                                            chapter.put("action", "0");
                                        }
                                    }
                                } else {
                                    //assessment
                                    whereClause = "catContEdgeID = " + toSqlLiteral(chapter.get("edgeId"));
                                    ArrayList<BaseBean> mAssisList = mAppEngine.getInfoList(4, whereClause);
                                    if (mAssisList != null) {
                                        if (mAssisList.size() > 0) {
                                            CatLogContentBean catBean = (CatLogContentBean) mAssisList.get(0);
                                            String xmlPath = AppConfig.SDCARD_ROOTPATH + catBean.getData();
                                            File file = new File(xmlPath);
                                            if (file.exists()) {
                                                chapter.put("action", "2");
                                            } else {
                                                chapter.put("action", "0");
                                            }

                                        } else {
                                            chapter.put("action", "1");
                                        }

                                    } else {
                                        chapter.put("action", "1");
                                    }

                                }
                            } else {
                                //assessment
                                whereClause = "catContEdgeID = " + toSqlLiteral(chapter.get("edgeId"));
                                ArrayList<BaseBean> mAssisList = mAppEngine.getInfoList(4, whereClause);
                                if (mAssisList != null) {
                                    if (mAssisList.size() > 0) {
                                        CatLogContentBean catBean = (CatLogContentBean) mAssisList.get(0);
                                        String xmlPath = AppConfig.SDCARD_ROOTPATH + catBean.getData();
                                        File file = new File(xmlPath);
                                        if (file.exists()) {
                                            chapter.put("action", "2");
                                        } else {
                                            chapter.put("action", "0");
                                        }

                                    } else {
                                        chapter.put("action", "1");
                                    }

                                } else {
                                    chapter.put("action", "1");
                                }
                            }
                        }


                    }

                }
                return course_list.toString();
            } catch (Exception e) {

                System.out.println(e.getMessage());
            }
        }
        return "";
    }

    private void addUpdateActioninDb(List<VersionCourseAudro> course_list) {
        // Writes the server's version and action into each course row, matched on cEdgeID. Every
        // returned edgeId must already have a local row, and its version must parse as an int, or
        // the loop throws and case 45's catch ends the whole update.
        for (int i = 0; i < course_list.size(); i++) {
            VersionCourseAudro course = course_list.get(i);
            String action = course.getAction();
            String edgeId = course.getEdgeId();
            String whereClause = "cEdgeID = " + toSqlLiteral(edgeId);
            ArrayList<BaseBean> mCList = mAppEngine.getInfoList(2, whereClause);
            CourseBean cb = (CourseBean) mCList.get(0);
            cb.setUpdateVersion(Integer.parseInt(course.getVersion()));
            cb.setAction(action);
            ArrayList<BaseBean> mCupList = new ArrayList<BaseBean>();
            mCupList.add(cb);
            mAppEngine.updateRow(DeviceTableType.CourseTable_UPdate, mCupList, whereClause, null);
        }
    }

    @Override
    protected void handleCustomAlert(AlertDialog dialog) {
        // Only dismisses; the base handleCustomAlert is not called.
        if (dialog != null)
            dialog.dismiss();

    }

    /**
     * Returns a completion percentage, not a duration. Each scenario of a non-assessment entry
     * counts once, as done when isComp is true. Each assessment counts once, as done when its
     * tracked minutes exceed zero. For example, one assessment with 2.5 minutes plus four
     * scenarios, two of them complete, gives 3 of 5, which is 60.
     */
    public float getCourseCompDuration(String cEdgeId) {
        float retVal = 0.0f;
        if (cEdgeId != null && cEdgeId.length() > 0) {
            String whereClause = null;
            float visitedChapter = 0.0f;
            float totalChapter = 0.0f;
            float sumScnDuration = 0.0f;
            whereClause = "catEdgeID = " + toSqlLiteral(cEdgeId);
            ArrayList<BaseBean> mCCList = mAppEngine.getInfoList(
                    4, whereClause);

            if (mCCList != null && mCCList.size() > 0) {
                int ccSize = mCCList.size();
                for (int i = 0; i < ccSize; i++) {
                    CatLogContentBean mCCBean = (CatLogContentBean) mCCList
                            .get(i);
                    if (mCCBean != null) {
                        // For assessment
                        if (mCCBean.getCatType() == 3) {
                            whereClause = "edgeID = "
                                    + toSqlLiteral(mCCBean.getCatContEdgeID())
                                    + " AND package_code = \"" + ReleaseConstant.Static_Licence_Key + "\"";
                            ArrayList<BaseBean> mTList = mAppEngine
                                    .queryTable(
                                            DeviceTableType.TrackingTable, null,
                                            whereClause, null, null, null,
                                            null);
                            // An assessment adds to the total even with no tracking row, so
                            // untouched assessments lower the percentage.
                            totalChapter++;
                            if (mTList != null && mTList.size() > 0) {
                                TrackingBean mTBean = (TrackingBean) mTList
                                        .get(0);
                                float temp = getAssesmentDuration(mTBean
                                        .getEdgeID());

                                sumScnDuration += temp;

                                if (temp > 0.0f) {
                                    visitedChapter++;
                                }
                            }
                        } else {
                            whereClause = "catContEdgeID = "
                                    + toSqlLiteral(mCCBean.getCatContEdgeID());
                            ArrayList<BaseBean> mSList = mAppEngine
                                    .getInfoList(
                                            7,
                                            whereClause);
                            if (mSList != null && mSList.size() > 0) {
                                int mSize = mSList.size();
                                for (int j = 0; j < mSize; j++) {
                                    ScenarioBean mSBean = (ScenarioBean) mSList
                                            .get(j);
                                    if (mSBean != null) {
                                        totalChapter++;
                                        if (mSBean.isComp()) {
                                            visitedChapter++;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // With no counted chapters the result stays 0 instead of dividing by zero.
            if (totalChapter > 0.0f) {
                retVal = (visitedChapter / totalChapter) * 100;
            } else {
                retVal = 0.0f;
            }

        } else {
            logError("Inside getCourseCompDuration() : cEdgeId is null.");
        }
        return retVal;
    }

    /**
     * Provide time spent in assesment chapter, in minutes
     */
    private float getAssesmentDuration(String assessEdgeID) {
        // Sums end minus start over every tracking row for the edge id, then converts milliseconds
        // to minutes. For example, rows lasting 60000 and 30000 ms give 1.5.
        float retVal = 0.0f;
        long startDate = 0, endDate = 0;
        if (assessEdgeID != null && assessEdgeID.length() > 0) {
            String whereClause = "edgeID = " + toSqlLiteral(assessEdgeID)
                    + " AND package_code = \"" + ReleaseConstant.Static_Licence_Key + "\"";
            ArrayList<BaseBean> mTList = mAppEngine.queryTable(
                    DeviceTableType.TrackingTable, null, whereClause, null,
                    null, null, null);
            if (mTList != null && mTList.size() > 0) {
                int size = mTList.size();
                for (int i = 0; i < size; i++) {
                    TrackingBean mTBean = (TrackingBean) mTList.get(i);
                    if (mTBean != null) {
                        startDate = mTBean.getStartTime().getLongDate();
                        endDate = mTBean.getEndTime().getLongDate();
                        long duration = 0;
                        // A start of 0 makes the end value count as the whole duration.
                        if (startDate == 0) {
                            duration = endDate;
                        } else {
                            duration = endDate - startDate;
                        }

                        retVal += duration;
                    }
                }

                // Divides by 60000, the number of milliseconds in a minute; with no rows the
                // result stays 0.
                retVal /= (1000 * 60);
            }
        }

        return retVal;
    }

    public void checkUpdates() {


        // Only courses with currentVersion above 0, meaning installed ones, are reported, each as
        // its data code and its version as text.
        ArrayList<BaseBean> mCList = mAppEngine.queryTable(DeviceTableType.CourseTable_UPdate, null, null, null, null, null, null);
        List<VersionCheckCourseReqParam> course_list = new ArrayList<>();

        if (mCList != null) {
            for (int i = 0; i < mCList.size(); i++) {
                VersionCheckCourseReqParam course = new VersionCheckCourseReqParam();
                CourseBean cb = (CourseBean) mCList.get(i);
                if (cb.getCurrentVersion() > 0) {
                    course.setCourse_code(cb.getData());
                    course.setVersion(cb.getCurrentVersion() + "");
                    course_list.add(course);
                }
            }

            AudroCheckVersionReq m_AudroCheckVersionReq = new AudroCheckVersionReq();
            m_AudroCheckVersionReq.setParam(course_list);
            m_AudroCheckVersionReq.setDecree("version");
            m_AudroCheckVersionReq.setToken(AppEngine.token);

            // A null table result sends nothing, while an empty course list still sends a request
            // with no entries; the reply is handled in case 45.
            mAppEngine.checkCourseUpdate(m_AudroCheckVersionReq);
            System.out.println(course_list);
        }

    }

    public void updateCourse(String courseCode) {
        SharedPreferences mSPreferences = getSharedPreferences(
                "MyPreferences", MODE_PRIVATE);
        // The same language check as checkCourseCode: with no langType the state machine moves to
        // state 29 instead of downloading.
        if (mSPreferences == null
                || (mSPreferences.getString("langType", null)) == null) {
            mStateMachine.nextState(this, 29,
                    true, 32);
        } else {
            downloadCourse(courseCode);
        }

    }

    /**
     * Download Course
     */
    public void downloadCourse(String courseCode) {
        CourseParam mCourseParam = new CourseParam();
        mCourseParam.setCourse_code(courseCode);
        mCourseParam.setAppVersion(ReleaseConstant.APP_VERSION);
        mCourseParam.setLicence_key(ReleaseConstant.Static_Licence_Key);
        // The saved course row takes the file name of this path as its data (Database).
        AppConfig.AUDRO_ZIP_URL = AppConfig.APP_ROOT_DIR + File.separator + courseCode;

        AudroValidateCourseDldReq mAudroValidateReq = new AudroValidateCourseDldReq();
        mAudroValidateReq.setParam(mCourseParam);
        mAudroValidateReq.setDecree("courseCheck");
        // Reads the token from the "Token" preference, defaulting to "". checkUpdates and checkQR
        // use AppEngine.token instead.
        String token = getApplicationContext().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE)
                .getString("Token", "");
        mAudroValidateReq.setToken(token);
        // The reply is handled in case 42, which casts it to AudroValidateCourseDldResp.
        mAppEngine.validateCourseDownload(mAudroValidateReq);
    }


    public void openAboutUs(View v) {
        mStateMachine.nextState(this, 35,
                false, 32);
        mMenu.close(true);
    }

    public void openFeedbackForm(View v) {
        Network mNetwork = AppEngine.mNetwork;
        // The feedback state is blocked only when a network object exists and reports no
        // connection; with no network object it opens anyway.
        if (mNetwork != null) {
            // Check whether n/w is available
            if (!mNetwork.isNetworkAvailable()) {
                createCustomAlert(ReleaseConstant.APPNAME, "You must be connected to internet to submit Feedback.");
            } else {
                mStateMachine.nextState(this,
                        36, false,
                        32);
            }
        } else {
            mStateMachine.nextState(this, 36,
                    false, 32);
        }
        mMenu.close(true);
    }

    public void openQRScanner(View v) {
        Intent intent = new Intent(this, ScanQRCodeActivity.class);
        // Request code 2 routes the scanner result to onActivityResult's QR branch.
        startActivityForResult(intent, 2);
        mMenu.close(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A missing result Intent ends here with a toast and no request.
        if (data == null) {
            Toast.makeText(this, "Something went wrong. Please try after some time.", Toast.LENGTH_SHORT).show();
            progDialogDismiss();
        } else {
             // A new dialog replaces pd on each result. Cases 42 and 58 in handleMessage dismiss
             // it later, together with the progDialogShow dialog opened next.
             pd = new ProgressDialog(this);
            pd.setMessage("Please wait...");
            pd.setIndeterminate(true);
            pd.setCancelable(false);
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.show();

            progDialogShow(getPleaseWaitMsg());
            if (requestCode == 2) {
                String message = data.getStringExtra("MESSAGE");
                // The scanner reports failure as the text "Error". Any other text becomes
                // QR_RESULT, and ISQRSCAN is recorded.
                if (!message.equals("Error")) {
                    AppConfig.QR_RESULT = message;
                    SharedPreferences  mSharedPreference = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = mSharedPreference.edit();
                    editor.putBoolean("ISQRSCAN", true);
                    editor.apply();
                    // selectedTheme holds the chosen course's cEdgeID; with none selected, the
                    // scan is dropped and a toast shown.
                    String cEdgeId = mSharedPreference.getString("selectedTheme", "");
                    if (cEdgeId.equals("")) {
                        Toast.makeText(this, "Please select theme first", Toast.LENGTH_SHORT).show();
                        pd.dismiss();
                        progDialogDismiss();
                    } else {

                        String whereClause = "cEdgeID = " + toSqlLiteral(cEdgeId);
                        // A course row for the selected theme must exist, or get(0) throws.
                        CourseBean mCourseBean = (CourseBean) mAppEngine.queryTable(DeviceTableType.CourseTable_UPdate, null, whereClause, null, null, null, null).get(0);
                        /* Server Call*/
                        checkQR(AppConfig.QR_RESULT, cEdgeId);
                        // dldCourseCode is set to the selected course's data code after the scan
                        // request goes out; case 58 then replaces it with the scanned course's
                        // code.
                        dldCourseCode = mCourseBean.getData();
                    }

                } else {
                    progDialogDismiss();
                    pd.dismiss();
                }
            }
        }
    }

    private void checkQR(String QR_Token, String edgeId) {

        // Builds a scanedQR request carrying the scanned token, the course edge id, app version,
        // platform, device id and OS release, authenticated with AppEngine.token.
        AudroQRScanReq mQRSCanReq = new AudroQRScanReq();
        QRScanParam mQRParam = new QRScanParam();
        mQRParam.setQr_token(QR_Token);
        mQRParam.setEdge_id(edgeId);
        mQRParam.setAppVersion(ReleaseConstant.APP_VERSION);
        mQRParam.setPlatform(ReleaseConstant.PLATFORM);
        mQRParam.setDeviceId(ReleaseConstant.DEVICE_ID);
        mQRParam.setPlatform_version(Build.VERSION.RELEASE);
        mQRSCanReq.setDecree("scanedQR");
        mQRSCanReq.setParam(mQRParam);
        mQRSCanReq.setToken(AppEngine.token);
        mAppEngine.QRScanReq(mQRSCanReq);
    }

    public void openChatBoat(View v) {
        Intent mIntent = new Intent(this, Activity_ChatoatLanding.class);
        startActivity(mIntent);
    }

    public void openPersonlizeCouse(View v) {
        Intent mIntent = new Intent(this, Activity_PersonlizeCourse.class);
        startActivity(mIntent);
        mMenu.close(true);
    }

    public void openRefer(View v) {
        mMenu.close(true);
        showShareDialog();
    }

    public void openFaq(View v) {
        mMenu.close(true);
        Intent i = new Intent(this ,Activity_FAQ.class);
        startActivity(i);
    }
    public void openCertificate(View v) {
        mMenu.close(true);
        Intent i = new Intent(this, Activity_Certificate.class);
        startActivity(i);
    }
    public void openMyProfile(View v) {
        mMenu.close(true);
        Intent i = new Intent(this,Activity_MyProfile.class);
        startActivity(i);
    }
    public void StartPersonlize(View v) {
        // Ranks the courses, rebuilds the list and then starts the bottom tooltip toasts.
        // Dismissal runs before the posted list update executes.
        progDialogShow("Please wait...");
        AlllowAllCourses();
        InitializeAdapter();
        progDialogDismiss();
        bottomToolTipDialogBox();
    }
    public void orderCopy(View v) {
        mMenu.close(true);
        // Answering yes to this "subscribe" dialog is routed by handleCustomDialog to
        // SubscribetoTOI.
        createCustomDialogwithType("Subscribe to Morning Ledger", "Do you want to subscribe to the Morning Ledger newspaper?", "subscribe");
    }

    private void SubscribetoTOI() {
        SharedPreferences mSharedpref = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        // orders is a comma-joined list of order days in the pattern yyyy-M-dd. The first order
        // stores one date, and each later one appends ",date". commit writes it synchronously
        // together with isSubscribed.
        String mOrdersPlaced = mSharedpref.getString("orders", null);
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-M-dd");
        String mOrderDate = df.format(c);
        if (mOrdersPlaced == null) {
            mOrdersPlaced = "" + mOrderDate;
        } else {
            StringBuilder sb = new StringBuilder(mOrdersPlaced);
            sb.append(",").append(mOrderDate);
            mOrdersPlaced = sb.toString();
        }
        SharedPreferences.Editor edit = mSharedpref.edit();
        edit.putString("orders", mOrdersPlaced);

        edit.putBoolean("isSubscribed", true);
        edit.commit();
        mMenu.close(true);
        showlongToastMsg("Thanks for your interest. We’ll soon get in touch with you or you can also call on 1800 555 0199. Subscription and delivery is subject to serviceability in your area.");
    }

    private void AlllowAllCourses() {
        // For each package mapping under the licence key whose category and course queries return
        // non-null lists, every course row's cEdgeID is given its index in the course table. For
        // example, rows [X, Y, Z] yield X=0, Y=1, Z=2, overwriting earlier ranks for those ids
        // while keeping other keys already in the map.
        String whereClause = "package_code = \"" + ReleaseConstant.Static_Licence_Key + "\"";
        ArrayList<BaseBean> mPCList = mAppEngine.queryTable(DeviceTableType.Category_Package_Mapping_Table, null, whereClause, null, null, null, null);
        SharedPreferences mSPreferences = mContext.getSharedPreferences(
                "MyPreferences", MODE_PRIVATE);
        String course = mSPreferences.getString("sortedCourseList", "");
        Type courseRankMapType = new TypeToken<HashMap<String, Integer>>() {
        }.getType();

        // convert JSON string
        Gson gson = new Gson();
        // Parses the stored id-to-rank map with Gson, using a TypeToken for HashMap<String,
        // Integer>, before it is sorted by value.
        HashMap<String, Integer> obj = gson.fromJson(course, courseRankMapType);
        HashMap mCoursemap = AppUtility.sortByValues(obj);
        if (mPCList != null) {
            for (int i = 0; i < mPCList.size(); i++) {
                PackageCategoryMapBean mPackageCategoryMapBean = (PackageCategoryMapBean) mPCList.get(i);
                whereClause = "categoryID = " + toSqlLiteral(mPackageCategoryMapBean.getCategoryID());
                ArrayList<BaseBean> mCatList = mAppEngine.queryTable(DeviceTableType.Category_Table, null, whereClause, null, null, null, null);
                if (mCatList != null) {
                    whereClause = "categoryID = " + toSqlLiteral(mPackageCategoryMapBean.getCategoryID());
                    ArrayList<BaseBean> mCaCotList = mAppEngine.queryTable(DeviceTableType.Category_Course_Mapping_Table, null, whereClause, null, null, null, null);
                    if (mCaCotList != null) {
                        mCoursemap.entrySet();
                        ArrayList<BaseBean> mCList = mAppEngine.queryTable(DeviceTableType.CourseTable_UPdate, null, null, null, null, null, null);
                        for (int k = 0; k < mCList.size(); k++) {
                            CourseBean mCourseBean = (CourseBean) mCList.get(k);
                            mCoursemap.put(mCourseBean.getcEdgeID(), k);
                        }

                    }
                }

            }
        }
        SharedPreferences.Editor editor = mSPreferences.edit();
        // The map is saved back under sortedCourseList as JSON.
        String json = gson.toJson(mCoursemap);
        editor.putString("sortedCourseList", json);
        editor.apply();

    }

    @Override
    public void onLocationChanged(Location location) {
        // Same handling as the cached-fix path in onResume: at most one address, with its locality
        // stored as City. Geocoder errors are only printed.
        try {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            Geocoder gcd = new Geocoder(mContext, Locale.getDefault());
            List<Address> addresses = gcd.getFromLocation(latitude, longitude, 1);
            if (addresses.size() > 0) {
                SharedPreferences mSPreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor mEditor = mSPreferences.edit();
                mEditor.putString("City", addresses.get(0).getLocality());
                mEditor.apply();
            }
        } catch (Exception e) {

            System.out.println(e.getMessage());
        }
    }

    /**
     * Required by LocationListener; status and provider changes need no handling here.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    public void bottomToolTipDialogBox() {

        // Counts down 4000 ms in 1000 ms steps, making and showing a new toast 90 dp above the
        // bottom on each tick. For example, a density of 2.0 gives (int)(180 + 0.5) = 180 pixels.
        // onFinish cancels only the toast made on the last tick.
        int toastDurationInMilliSeconds = 4000;
        CountDownTimer toastCountDown;
        toastCountDown = new CountDownTimer(toastDurationInMilliSeconds, 1000) {

            Toast toast;
            public void onTick(long millisUntilFinished) {
                toast = Toast.makeText(getApplicationContext(),"Scan the QR from Morning Ledger to unlock a chapter.",Toast.LENGTH_LONG);
                float scale = getApplicationContext().getResources().getDisplayMetrics().density;
                int pixels   = (int) (90 * scale + 0.5f);
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, pixels);

                toast.show();

            }

            public void onFinish() {
                if (toast != null) {
                    toast.cancel();
                }
            }
        };
        toastCountDown.start();
    }

    /**
     * Runs InitializeAdapter off the main thread. That method posts its view changes itself, and
     * onPostExecute then handles a pending chapter resume on the main thread.
     */
    private class InitializeAddapterTask extends AsyncTask<Void, Void, String> {

        protected String doInBackground(Void... params) {
           InitializeAdapter();
            return "";
        }

        @Override
        protected void onPostExecute(String s) {

            // When requestCode reports an unfinished chapter, the last scanned chapter and course
            // are restored from preferences and the course check runs again, without the QR gate.
            if (ReleaseConstant.requestCode == ReleaseConstant.CHAPTER_NOT_FINISHED) {
                SharedPreferences mSPreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                String chapterEdgeId = mSPreferences.getString("LastChapter", "");
                String courseEdgeId = mSPreferences.getString("LastCourse", "");
                AppConfig.DOWNLODABLE_CHAPTER_EDGE_ID = chapterEdgeId;
                String whereClause = "cEdgeID = " + toSqlLiteral(courseEdgeId);
                ArrayList<BaseBean> mCList = mAppEngine.getInfoList(2, whereClause);
                if (mCList != null) {
                    CourseBean cb = (CourseBean) mCList.get(0);
                    dldCourseCode = cb.getData();
                    // A non-null QR_RESULT makes case 39 take its delayed open branch if this
                    // check leads to a download.
                    AppConfig.QR_RESULT = "dsdsd";
                    checkCourseCode(dldCourseCode, false);
                }
            }
            // Reset so the resume runs once, not on every later onResume.
            ReleaseConstant.requestCode=0;
            progDialogDismiss();
        }

    }
}
