/*
 * Base activity that the app's screens build on. It inflates a shared layout with a themed header,
 * keeps common state in protected fields, and provides helpers for dialogs, toasts, logging,
 * recording, file renaming, AppEngine database lookups and WebView setup. Network results reach
 * the UI through the static notifyUI methods, which post a Message to AppEngine's UI handler. A
 * screen then passes the response code to checkResponse, which closes progress dialogs and shows a
 * localized error. User text comes from AppConfig.mProperties when a key is present and non-empty,
 * otherwise from EnglishProperties. onCreate must run first, because it binds the views, dialog
 * and engine that later methods use.
 */
package com.selrivia.practiceapp.ui;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selrivia.practiceapp.adapter.RecyclerViewShareAdapter;
import com.selrivia.practiceapp.adurobeans.AduroCourseDldNotiFyReq;
import com.selrivia.practiceapp.adurobeans.DldNotiFyParam;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.EngineResponse;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.ConversationBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.JumbleConversationBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.jsinterface.DashBoardScnArray;
import com.selrivia.practiceapp.jsinterface.FilePath;
import com.selrivia.practiceapp.jsinterface.GamePath;
import com.selrivia.practiceapp.jsinterface.GameScore;
import com.selrivia.practiceapp.jsinterface.HtmlResponse;
import com.selrivia.practiceapp.jsinterface.JSInterface;
import com.selrivia.practiceapp.jsinterface.McqDashBoardArray;
import com.selrivia.practiceapp.jsinterface.ProgressBarState;
import com.selrivia.practiceapp.jsinterface.TestScore;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.multilang.EnglishProperties;
import com.selrivia.practiceapp.multilang.Propertykey;
import com.selrivia.practiceapp.notification.AlarmReceiver;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import android.support.v7.widget.LinearLayoutManager;
import com.selrivia.toi.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class has basic UI initialization and header implementation.
 */

public class BaseUI extends FragmentActivity {

    /**
     * Static, so every activity instance shares one engine reference. onCreate and onResume both
     * reassign it from AppEngine.getInstance(). The database helpers below all call through it, so
     * they need onCreate to have run first.
     */
    protected static AppEngine mAppEngine = null;
    protected FirebaseAnalytics mFirebaseAnalytics;
    public String mScreenName = "";

    public String moduleID = null;
    public String modulePath = null;
    public String scnID = null;
    public String edgeID = null;
    protected Context mContext = null;
    protected LinearLayout base_ll = null;
    protected View mView = null;
    protected LayoutInflater mInflater = null;
    protected ImageButton share_btn = null;
    protected ImageButton home_btn = null;
    protected LLogger mElogger = null;
    /**
     * Used by the activity flow together with mActivityState below.
     */
    protected StateMachine mStateMachine = null;
    /**
     * Read by getModuleID, but nothing in this class assigns it, so getModuleID returns null until
     * something outside these methods sets it.
     */
    protected ActivityState mActivityState = null;
    protected BaseBean mbaseBean = null;
    protected ArrayList<BaseBean> mbaseBeanList = null;
    /**
     * Created in onCreate and re-created by updateProgressBarStatus if it is null. The same
     * instance goes to notifyUI on every progress tick, so its mObject becomes the obj of each
     * progress Message.
     */
    protected EngineResponse mEngResp = null;
    /**
     * Drives the repeating progress runnable. The loop reposts itself only while this handler
     * stays non-null.
     */
    protected Handler mProgBarHandler = null;
    protected Handler mAudioProgHandler = null;
    /**
     * Holds only the most recent progress runnable. Calling updateProgressBarStatus twice starts
     * two loops, but this field refers only to the second.
     */
    protected Runnable mRunnable = null;
    /**
     * Non-null only between a successful startRecording and stopRecording. startRecording does
     * nothing while it is set.
     */
    protected MediaRecorder mRecorder = null;
    protected RelativeLayout header_layout = null;
    protected WebView web_view = null;
    protected TextView reset_view = null;
    protected LinearLayout audiorec_ll = null;
    protected LinearLayout sendaudio_ll = null;

    protected Resources mResources = null;
    /**
     * Indeterminate, non-cancelable dialog created in onCreate. Show and hide it only through
     * progDialogShow and progDialogDismiss, so isProgerssRunning stays in step with it.
     */
    protected ProgressDialog mProgressDialog = null;
    /**
     * Separate horizontal download dialog built by showIncrProgressBar, with its maximum expressed
     * in kilobytes. dismissIncrProgressBar closes it.
     */
    protected ProgressDialog mPdialog = null;
    protected CustomVideoView videoview = null;
    protected LinearLayout videoview_ll = null;

    /**
     * Step drawables used by updateProgressBarImg. They start as null and nothing in this class
     * loads them, so setBackground receives null until they are assigned.
     */
    protected Drawable blue_img = null;
    protected Drawable one_img = null;
    protected Drawable two_img = null;
    protected Drawable three_img = null;
    protected Drawable four_img = null;
    protected Drawable five_img = null;
    protected Drawable six_img = null;
    protected Drawable seven_img = null;
    protected Drawable eight_img = null;
    protected Drawable nine_img = null;
    protected Drawable ten_img = null;
    protected Drawable blank_img = null;
    protected TextView video_tv = null;
    protected ImageButton back_btn = null;
    protected ImageButton edit_btn = null;
    protected TextView header_tv = null;
    protected Button next_btn = null;
    protected TextView cancel_fullimage_tv = null;
    protected TextView ok_fullimage_tv = null;

    /**
     * Use to store course and modules tables data
     **/
    protected ConversationBean mConvTblBean = null;
    protected JumbleConversationBean jmbleTblBean = null;


    protected String recAudioFileName = "record";
    protected String recAudioFilePath = null;
    protected String recVideoFileName = "video";
    protected String recVideoFilePath = null;
    /**
     * True from progDialogShow until progDialogDismiss. Both methods check it, so a second show or
     * a second dismiss is a no-op.
     */
    protected boolean isProgerssRunning = false;
    protected Resources res = null;
    /**
     * Counter advanced by the runnable in updateProgressBarStatus. It starts at -1, cycles through
     * 0 to 9, then wraps back to -1.
     */
    protected int progressStatus = -1;
    protected String exerciseID = null;
    protected String tempPath = null;
    protected String tempCoursePath = null;
    protected long startTime = 0;
    protected long endTime = 0;
    protected int instructionType = 0;
    /**
     * Selects the query in setExerciseTypeList. Only 6 and 8 are handled there.
     */
    protected int excerciseType = 0;
    protected int seqPVideoNo = 0;
    protected int playSeqNo = 0;
    protected boolean playExpertQuesVideo = false;
    protected boolean isRestartApp =false;
    protected boolean isModuleDirNA =false;
    /**
     * -100 marks a camera id that has not been found yet. This differs from cameraId, which starts
     * at -1.
     */
    protected int frontFacingCameraID =-100;
    protected int backfCameraID =-100;
    protected int width = 0;
    protected int height = 0;
    protected int result = 0;
    protected int increment = 0;
    /**
     * Set to true by downloadUpdatedConent when the stored course version is older than the update
     * version. Nothing in this class sets it back to false.
     */
    protected boolean IS_AUTO_UPDATE = false;
    /**
     * Chooses the event each progress tick posts: true posts event 28, false posts event 30.
     */
    protected boolean progressUpdateType = true;
    protected boolean isPlayExpertVideo = false;
    protected boolean isBackPress = false;

    private Toast mToast = null;
    protected boolean isMenuPress = false;
    protected boolean isContinuePress = false;
    protected boolean isShowAlert = false;
    /**
     * Written by isFrontCameraAvailable with the index of the camera it settles on.
     */
    protected int cameraId = -1;

    /**
     * This method is used to notify on UI with Event and response from Network.
     *
     * @param eventType
     * @param fileType
     * @param engResp
     * @return if true then this method is notify successful otherwise failure.
     */
    public static boolean notifyUI(int eventType, int fileType, EngineResponse engResp) {
        // Fills the Message as follows: what is the event, arg1 the response code, arg2 the file
        // type, obj the response's mObject. An eventType outside 0 to 60 is not posted, yet sent
        // still becomes true whenever the handler and the response exist. The return value
        // therefore only reports that both were present. AppEngine.mAppEngine is dereferenced
        // before any check, so the engine instance must already exist.
        boolean sent = false;
        if (AppEngine.mAppEngine.mUIHandler != null && engResp != null) {
            if (eventType <= 60 && eventType >= 0) {
                /** Created Message and set Members of that Message*/
                Message message = new Message();
                message.what = eventType;
                message.arg1 = engResp.respCode;
                message.arg2 = fileType;
                message.obj = engResp.mObject;
                // A successful response (code 100) to event 42 also sends a "user_course_signup"
                // request. It carries the configured course code and the current token and goes
                // through completeDownloadNotify, before the UI message is posted.
                if (engResp.respCode == 100 && eventType == 42) {
                    AduroCourseDldNotiFyReq mDldNotiFy = new AduroCourseDldNotiFyReq();
                    DldNotiFyParam mLParam = new DldNotiFyParam();
                    mLParam.setCourse_code(AppConfig.COURSE_CODE);
                    mDldNotiFy.setParam(mLParam);
                    mDldNotiFy.setDecree("user_course_signup");
                    mDldNotiFy.setToken(AppEngine.token);
                    AppEngine.mAppEngine.completeDownloadNotify(mDldNotiFy);
                }
                /** Notifying Uihandler from AppEngine class*/
                AppEngine.mAppEngine.mUIHandler.sendMessage(message);
            }
            sent = true;
        }
        return sent;
    }

    /**
     * This method is used to notify on UI with Event and response from Network.
     *
     * @param eventType
     * @param engResp
     * @return if true then this method is notify successful otherwise failure.
     */
    public static boolean notifyUI(int eventType, EngineResponse engResp) {
        // Same as the three-argument form, except arg2 carries engResp.fileSize instead of a file
        // type. Receivers of these events read a size where the other form puts the file type.
        boolean sent = false;
        if (AppEngine.mAppEngine.mUIHandler != null && engResp != null) {
            if (eventType <= 60 && eventType >= 0) {
                /** Created Message and set Members of that Message*/
                Message message = new Message();
                message.what = eventType;
                message.arg1 = engResp.respCode;
                message.arg2 = engResp.fileSize;
                message.obj = engResp.mObject;
                /** Notifying Uihandler from AppEngine class*/
                AppEngine.mAppEngine.mUIHandler.sendMessage(message);
            }
            sent = true;
        }
        return sent;
    }

    /**
     * Mirrors src into dest recursively. Directories are created with mkdir, which makes only one
     * level, so dest's parent must already exist. Files are streamed through a 1024-byte buffer
     * until read returns 0 or -1. FileOutputStream truncates, so an existing destination file is
     * overwritten.
     */
    public static void copyFolder(File src, File dest) throws IOException {
        if (src.isDirectory()) {
            if (!dest.exists()) {
                dest.mkdir();
                System.out.println("Directory copied from " + src + "  to " + dest);
            }
            String files[] = src.list();
            for (String file : files) {
                File srcFile = new File(src, file);
                File destFile = new File(dest, file);
                copyFolder(srcFile, destFile);
            }
        } else {
            InputStream in = new FileInputStream(src);
            OutputStream out = new FileOutputStream(dest);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            in.close();
            out.close();
            System.out.println("File copied from " + src + " to " + dest);
        }
    }

    /**
     * Masks out the screen-size bits of the configuration. The >= test counts both large and
     * xlarge screens, while isLarge and isxLarge each match exactly one size bucket.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isLarge(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isxLarge(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    /**
     * Builds the shared shell: base layout, header views, engine, resources and a progress dialog.
     * It then colours the header and records this activity in StateMachine.mCurActivity, which
     * onResume refreshes each time the screen comes back.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The window feature is requested before setContentView because Android throws when a
        // feature is requested after content is added. Status-bar colouring needs API 21, hence
        // the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
        }
        setContentView(R.layout.base_layout);
        base_ll = (LinearLayout) findViewById(R.id.base_ll);
        header_layout = (RelativeLayout) findViewById(R.id.header);
        mInflater = LayoutInflater.from(this);
        mAppEngine = AppEngine.getInstance();
        res = getResources();
        StateMachine.mCurActivity = this;
        mResources = getResources();
        mEngResp = new EngineResponse();
        //Create Progress Dialog
        createProgressDialog(mContext, "");

        home_btn = (ImageButton) findViewById(R.id.home_btn);
        share_btn = (ImageButton) findViewById(R.id.share_btn);
        back_btn = (ImageButton) findViewById(R.id.back_btn);
        edit_btn = (ImageButton) findViewById(R.id.edit_btn);
        header_tv = (TextView) findViewById(R.id.header_tv);
        reset_view = (TextView) findViewById(R.id.reset);
        // Must follow the findViewById calls above, since it colours exactly those views and would
        // throw on any that were not found.
        setUITheme();
    }

    /**
     * This method is set header Theme Color of app
     */
    private void setUITheme() {
        // Every colour is parsed from AppConfig hex strings. Color.parseColor throws
        // IllegalArgumentException on a malformed value, which would abort onCreate.
        base_ll.setBackgroundColor(Color.parseColor(AppConfig.BACKGROUND_COLOR));
        header_layout.setBackgroundColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
        home_btn.setColorFilter(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));
        share_btn.setColorFilter(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));
        back_btn.setColorFilter(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));
        header_tv.setTextColor(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));
        reset_view.setTextColor(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));
        edit_btn.setColorFilter(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));
    }

    /**
     * Records the last-use time and cancels the idle reminder. On resumes where
     * AppConfig.isPackageNameInclude is still false, it also completes app setup: directory paths,
     * referral code, device id, names, logger and engine initialisation.
     */
    @Override
    protected void onResume() {
        super.onResume();
        StateMachine.mCurActivity = this;
        // "MyPreferences" is the one store this class also reads for ReferCode, langType,
        // CurrentLoginTime and ExpiryinDay. LastUsedDate is saved as epoch milliseconds with
        // apply, which writes asynchronously.
        SharedPreferences mSPreferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = mSPreferences.edit();
        editor.putLong("LastUsedDate", new Date().getTime());
        editor.apply();
        //Cancel the pending "app not used" notification alarm.
        Intent intent = new Intent(this, AlarmReceiver.class);
        intent.putExtra("requestcode", ReleaseConstant.APP_NOT_USED_2_NOTI_CODE);
        // The PendingIntent is rebuilt with the same request code and the same AlarmReceiver
        // target as in onPause. AlarmManager therefore matches it to the alarm onPause scheduled,
        // and cancel removes that alarm. Extras play no part in the match.
        PendingIntent alarmIntentRTC = PendingIntent.getBroadcast(this, ReleaseConstant.APP_NOT_USED_2_NOTI_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManagerRTC = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManagerRTC.cancel(alarmIntentRTC);
        // The whole setup block runs again on every resume for as long as this flag stays false.
        if (!AppConfig.isPackageNameInclude) {
            if (!AppConfig.isPackageNameInclude) {
                AppConfig.updateDIRPath(getApplicationContext().getPackageName());
            }
            AppConfig.REFERRAL_CODE = mSPreferences.getString("ReferCode", "");
            ReleaseConstant.DEVICE_ID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            Window window = getWindow();
            window.setStatusBarColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
            EnglishProperties.COURSE_NAME = ReleaseConstant.APPNAME;
            EnglishProperties.LP_APPNAME = ReleaseConstant.LP_APPNAME;
            mElogger = LLogger.getInstance();

            // The failure text is resolved before init so it is ready if init returns false. An
            // empty localized value falls back to English, as elsewhere in this class.
            String msg = null;
            if ((AppConfig.mProperties != null) && (AppConfig.mProperties.getProperty(Propertykey.APP_NOT_INITILIAZE) != null)
                    && (AppConfig.mProperties.getProperty(Propertykey.APP_NOT_INITILIAZE).length() > 0)) {
                msg = AppConfig.mProperties.getProperty(Propertykey.APP_NOT_INITILIAZE);
            } else {
                msg = EnglishProperties.APP_NOT_INITILIAZE;
            }
            //Intialize Engine class
            if (AppEngine.getInstance().init(mContext)) {
                mAppEngine = AppEngine.getInstance();
                mAppEngine.setTablePrimaryKey();
            } else {
                mElogger.error("Inside onCreate() : Engine not initialize.");
                createCustomAlert(AppConfig.COURSE_NAME, msg);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Every pause re-arms the reminder. Because FLAG_UPDATE_CURRENT and the same request code
     * point at one PendingIntent, it replaces any earlier alarm. It fires 223,200,000 ms after now
     * on the RTC clock, which does not wake a sleeping device.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //Set the "app not used" notification alarm (62 hours, as NotificationService); onResume cancels it.
        Intent intent = new Intent(this, AlarmReceiver.class);
        intent.putExtra("requestcode", ReleaseConstant.APP_NOT_USED_2_NOTI_CODE);
        PendingIntent alarmIntentRTC = PendingIntent.getBroadcast(this, ReleaseConstant.APP_NOT_USED_2_NOTI_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManagerRTC = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManagerRTC.set(AlarmManager.RTC, new Date().getTime() + 62 * 60 * 60 * 1000L, alarmIntentRTC);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * This method is log user information of course related events.
     * This is info type events.
     *
     * @param msg
     */
    public void logInfo(String msg) {
        // Prefixes each message with APPNAME_, the course name and the course code, for example
        // "APPNAME_Demo_C1 : msg". Messages are dropped while mElogger is null, and within this
        // class it is assigned only in onResume's setup block.
        if (mElogger != null) {
            mElogger.info("APPNAME_" + AppConfig.COURSE_NAME + "_" + AppConfig.COURSE_CODE + " : " + msg);
        }
    }

    /**
     * This method is log user information of course related events.
     * This is debugging type events.
     *
     * @param msg
     */
    public void logDebug(String msg) {
        // Same prefix and null-logger rule as logInfo, at debug level.
        if (mElogger != null) {
            mElogger.debug("APPNAME_" + AppConfig.COURSE_NAME + "_" + AppConfig.COURSE_CODE + " : " + msg);

        }
    }

    /**
     * This method is log user information of course related events.
     * This is error type events.
     *
     * @param msg
     */
    public void logError(String msg) {
        // Same prefix and null-logger rule as logInfo, at error level. The exception handlers
        // throughout this class report through it.
        if (mElogger != null) {
            mElogger.error("APPNAME_" + AppConfig.COURSE_NAME + "_" + AppConfig.COURSE_CODE + " : " + msg);
        }
    }

    /**
     * This method is used to create Progress dialog with \n message on context that is belongs current Activity.
     *
     * @param mContext
     * @param message
     */
    protected void createProgressDialog(Context mContext, String message) {


        // Nothing is created when either argument is null, and mProgressDialog keeps its previous
        // value. The parameter named mContext hides the field of the same name inside this method.
        if (mContext != null && message != null) {
            try {
                mProgressDialog = new ProgressDialog(mContext);
                mProgressDialog.setMessage(message);
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.setCancelable(false);

            } catch (Exception e) {
                logError("Inside createProgressDialog() Exception : " + e);
            }
        }

    }

    /**
     * This method is hide progrees dialog.
     */
    protected void progDialogDismiss() {
        try {
            // Does nothing unless a dialog is showing according to the flag. The flag is cleared
            // only after dismiss returns, so if dismiss throws, the flag stays true.
            if (isProgerssRunning && mProgressDialog != null) {
                mProgressDialog.dismiss();
                isProgerssRunning = false;
            }
        } catch (Exception e) {
            logError("Inside progDialogDismiss() Exception : " + e);
        }
    }

    /**
     * This method is show progrees dialog.
     */
    protected void progDialogShow(String msg) {
        try {
            // The text is changed after show, and a null msg keeps the previous text. If the
            // dialog is already showing, the call returns without touching its message.
            if (!isProgerssRunning && mProgressDialog != null) {
                mProgressDialog.show();
                if (msg != null) {
                    mProgressDialog.setMessage(msg);
                }
                isProgerssRunning = true;
            }
        } catch (Exception e) {
            logError("Inside progDialogShow() Exception : " + e);
        }
    }

    /**
     * This method is show download progress dialog with later and now buttons.
     */
    protected void showIncrProgressBar(String msg, int maxSize) {
        String dLaterMsg = null;
        String dNowMsg = null;
        // Each call creates a new dialog and overwrites mPdialog. An earlier download dialog is
        // not dismissed here.
        mPdialog = new ProgressDialog(this, android.app.AlertDialog.THEME_HOLO_LIGHT);
        mPdialog.setCancelable(false);
        mPdialog.setCanceledOnTouchOutside(false);
        if ((AppConfig.mProperties != null) && (AppConfig.mProperties.getProperty(Propertykey.DLOAD_LATER) != null)
                && (AppConfig.mProperties.getProperty(Propertykey.DLOAD_LATER).length() > 0)) {
            dLaterMsg = AppConfig.mProperties.getProperty(Propertykey.DLOAD_LATER);
        } else {
            dLaterMsg = EnglishProperties.DLOAD_LATER;
        }
        if ((AppConfig.mProperties != null) && (AppConfig.mProperties.getProperty(Propertykey.DLOAD_NOW) != null) &&
                (AppConfig.mProperties.getProperty(Propertykey.DLOAD_NOW).length() > 0)) {
            dNowMsg = AppConfig.mProperties.getProperty(Propertykey.DLOAD_NOW);
        } else {
            dNowMsg = EnglishProperties.DLOAD_NOW;
        }
        // The labels are replaced only when "update" appears after the first character. indexOf
        // returns 0 for a message that starts with "update", so such a message keeps the localized
        // labels.
        if (msg.indexOf("update") > 0) {
            dLaterMsg = "Maybe later";
            dNowMsg = "Yes";
        }

        // Null listeners here only make the buttons exist. The real listeners are attached in
        // onShow, because getButton returns null before the dialog is shown. A listener set
        // directly on the Button also keeps the dialog open after a click.
        mPdialog.setButton(ProgressDialog.BUTTON_NEUTRAL, dLaterMsg, (DialogInterface.OnClickListener) null);
        mPdialog.setButton(ProgressDialog.BUTTON_POSITIVE, dNowMsg, (DialogInterface.OnClickListener) null);
        mPdialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                final DialogInterface mDInterface = dialog;
                final Button dwnloadLater_btn = mPdialog.getButton(ProgressDialog.BUTTON_NEUTRAL);
                dwnloadLater_btn.setTextColor(getResources().getColor(R.color.TOI_Red));
                dwnloadLater_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // "Later" dismisses the dialog first, then calls the downloadLater hook.
                        mDInterface.dismiss();
                        downloadLater();
                    }
                });
                final Button dwnloadNow_btn = mPdialog.getButton(ProgressDialog.BUTTON_POSITIVE);
                dwnloadNow_btn.setTextColor(getResources().getColor(R.color.TOI_Red));
                dwnloadNow_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // "Now" keeps the dialog open and swaps in the progress message. It hides
                        // both buttons so the download cannot be started twice or cancelled, then
                        // calls downloadNowScnZip.
                        if ((AppConfig.mProperties != null) && (AppConfig.mProperties.getProperty(Propertykey.DLOAD_MODULE_PROGRESS_MSG) != null)
                                && (AppConfig.mProperties.getProperty(Propertykey.DLOAD_MODULE_PROGRESS_MSG).length() > 0)) {
                            mPdialog.setMessage(AppConfig.mProperties.getProperty(Propertykey.DLOAD_MODULE_PROGRESS_MSG));
                        } else {
                            mPdialog.setMessage(EnglishProperties.DLOAD_MODULE_PROGRESS_MSG);
                        }
                        dwnloadLater_btn.setClickable(false);
                        dwnloadLater_btn.setVisibility(View.GONE);
                        dwnloadNow_btn.setVisibility(View.GONE);
                        downloadNowScnZip();
                    }
                });
            }
        });

        mPdialog.setMessage(msg);
        mPdialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mPdialog.setProgress(0);
        // The maximum is in kilobytes: a maxSize of 5,242,880 bytes gives 5120, and anything under
        // 1024 bytes gives 0. Code that later updates the progress must use the same unit.
        mPdialog.setMax(maxSize / 1024);
        mPdialog.show();

    }

    /**
     * Empty hook called by the "Now" button after the buttons are hidden.
     */
    protected void downloadNowScnZip() {

    }

    /**
     * Empty hook called by "Later" after the dialog is dismissed.
     */
    protected void downloadLater() {


    }

    protected void handleProgressDialog(int clickType, DialogInterface dialog) {
    }

    /**
     * This method is hide progrees dialog.
     */
    protected void dismissIncrProgressBar() {
        // mPdialog keeps its reference after dismissal, so a later call only repeats dismiss on
        // the same dialog.
        if (mPdialog != null) {
            mPdialog.dismiss();
        }

    }


    /**
     * This method is Override Handler
     **/
    public void handleMessage(Message msg) {

    }


    /**
     * This method is Check Response received from SS To app engine.
     * eventType 4 is the ASR request; fileType 10, 11 and 12 are course, module and vocabulary downloads.
     *
     * @param eventType
     * @param fileType
     * @param respCode
     **/
    protected boolean checkResponse(int eventType, int fileType, int respCode) {
        // Returns true only for code 100. Every other code is logged, and most also close both
        // progress dialogs on the UI thread before showing a localized alert. When eventType is 4,
        // the ASR alert is shown and the dialogs stay open. For example, -10003 for a module
        // download (fileType 11) closes both dialogs and shows the module download error.
        boolean successFlag = false;

        switch (respCode) {
            case 100:
                successFlag = true;
                logDebug("Inside checkResponse() : ServerResponseCode is Success : respCode : " + respCode);
                break;
            case -10027:
                logError("Inside checkResponse() : LOGIN_FAILED: respCode : " + respCode);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        //Dismiss Progress Bar
                        progDialogDismiss();
                        dismissIncrProgressBar();
                    }
                });
                // Uses the localized LOGIN_FAILED text, falling back to English.
                if ((AppConfig.mProperties != null) && (AppConfig.mProperties.getProperty(Propertykey.LOGIN_FAILED) != null)
                        && (AppConfig.mProperties.getProperty(Propertykey.LOGIN_FAILED).length() > 0)) {
                    createCustomAlert(AppConfig.COURSE_NAME, AppConfig.mProperties.getProperty(Propertykey.LOGIN_FAILED));
                } else {
                    createCustomAlert(AppConfig.COURSE_NAME, EnglishProperties.LOGIN_FAILED);
                }
                break;
            case -10032:
                logError("Inside checkResponse() : Network not availabe : respCode : " + respCode);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        //Dismiss Progress Bar
                        progDialogDismiss();
                        dismissIncrProgressBar();
                    }
                });
                if ((AppConfig.mProperties != null) && (AppConfig.mProperties.getProperty(Propertykey.NW_EMSG) != null)
                        && (AppConfig.mProperties.getProperty(Propertykey.NW_EMSG).length() > 0)) {
                    createCustomAlert(AppConfig.COURSE_NAME, "Invalid course code");
                } else {
                    createCustomAlert(AppConfig.COURSE_NAME, EnglishProperties.COURSE_FILE_NA);
                }
                break;
            case -10004:
                logError("Inside checkResponse() : Socket timeout : respCode : " + respCode);

                // For event 4 only the ASR alert appears. Other events also close both dialogs and
                // pick the message from fileType.
                if (eventType == 4) {
                    showCustomAlert();
                } else {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            //Dismiss Progress Bar
                            progDialogDismiss();
                            dismissIncrProgressBar();

                        }
                    });
                    showCustomAlert(fileType);
                }
                break;
            case -10031:

                logError("Inside checkResponse() : LOGIN_FAILED: respCode : " + respCode);
                successFlag = false;
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        //Dismiss Progress Bar
                        progDialogDismiss();
                        dismissIncrProgressBar();
                    }
                });
                // This case always shows the English text, with no localized lookup.
                createCustomAlert(AppConfig.COURSE_NAME, EnglishProperties.LOGIN_FAILED_INVALID_UNIQUE_CODE);
                break;
            case -10030:

                logError("Inside checkResponse() SD_SIZE_NOT_AVAILABLE : " + respCode);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        //Dismiss Progress Bar
                        progDialogDismiss();
                        dismissIncrProgressBar();
                    }
                });
                // A storage shortage is reported with a toast rather than a blocking alert.
                if ((AppConfig.mProperties != null) && (AppConfig.mProperties.getProperty(Propertykey.SD_SIZE_NOT_AVAILABLE) != null)
                        && (AppConfig.mProperties.getProperty(Propertykey.SD_SIZE_NOT_AVAILABLE).length() > 0)) {
                    showToastMsg(AppConfig.mProperties.getProperty(Propertykey.SD_SIZE_NOT_AVAILABLE));
                } else {
                    showToastMsg(EnglishProperties.SD_SIZE_NOT_AVAILABLE);
                }
                break;
            case -10029:
                logError("Inside checkResponse() : Invalid url : respCode : " + respCode);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        //Dismiss Progress Bar
                        progDialogDismiss();
                        dismissIncrProgressBar();

                    }
                });
                if ((AppConfig.mProperties != null) && (AppConfig.mProperties.getProperty(Propertykey.LP_INVALID_PWD) != null)
                        && (AppConfig.mProperties.getProperty(Propertykey.LP_INVALID_PWD).length() > 0)) {
                    createCustomAlert(AppConfig.COURSE_NAME, AppConfig.mProperties.getProperty(Propertykey.LP_INVALID_PWD));
                } else {
                    createCustomAlert(AppConfig.COURSE_NAME, EnglishProperties.LP_INVALID_PWD);
                }
                break;
            case -10009:
                logError("Inside checkResponse() : Invalid url : respCode : " + respCode);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        //Dismiss Progress Bar
                        progDialogDismiss();
                        dismissIncrProgressBar();

                    }
                });
                if ((AppConfig.mProperties != null) && (AppConfig.mProperties.getProperty(Propertykey.SERVER_URL_EMSG) != null)
                        && (AppConfig.mProperties.getProperty(Propertykey.SERVER_URL_EMSG).length() > 0)) {
                    createCustomAlert(AppConfig.COURSE_NAME, AppConfig.mProperties.getProperty(Propertykey.SERVER_URL_EMSG));
                } else {
                    createCustomAlert(AppConfig.COURSE_NAME, EnglishProperties.SERVER_URL_EMSG);
                }
                break;
            case -10007:
                logError("Inside checkResponse() : Network not availabe : respCode : " + respCode);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        //Dismiss Progress Bar
                        progDialogDismiss();
                        dismissIncrProgressBar();

                    }
                });
                if ((AppConfig.mProperties != null) && (AppConfig.mProperties.getProperty(Propertykey.NW_EMSG) != null)
                        && (AppConfig.mProperties.getProperty(Propertykey.NW_EMSG).length() > 0)) {
                    createCustomAlert(AppConfig.COURSE_NAME, AppConfig.mProperties.getProperty(Propertykey.NW_EMSG));
                } else {
                    createCustomAlert(AppConfig.COURSE_NAME, EnglishProperties.NW_EMSG);
                }
                break;
            case -10008:
                logError("Inside checkResponse() : NET_EXCEPION : respCode : " + respCode);
                if (eventType == 4) {
                    logError("Inside checkResponse() : connection timeout : respCode : " + respCode);
                    showCustomAlert();
                } else {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            //Dismiss Progress Bar
                            progDialogDismiss();
                            dismissIncrProgressBar();

                        }
                    });
                    showCustomAlert(fileType);
                }
                break;
            case -10001:
                logError("Inside checkResponse() : Network obj is null. : respCode : " + respCode);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        //Dismiss Progress Bar
                        progDialogDismiss();
                        dismissIncrProgressBar();

                    }
                });
                // Like -10030, this case reports through a toast instead of an alert.
                if ((AppConfig.mProperties != null) && (AppConfig.mProperties.getProperty(Propertykey.NW_EMSG) != null)
                        && (AppConfig.mProperties.getProperty(Propertykey.NW_EMSG).length() > 0)) {
                    showToastMsg(AppConfig.mProperties.getProperty(Propertykey.NW_EMSG));
                } else {
                    showToastMsg(EnglishProperties.NW_EMSG);
                }
                break;
            case -10010:
                logError("Inside checkResponse() : File not found : respCode : " + respCode);
                if (eventType == 4) {
                    showCustomAlert();
                } else {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            //Dismiss Progress Bar
                            progDialogDismiss();
                            dismissIncrProgressBar();

                        }
                    });
                    // A missing course file (fileType 10) uses the COURSE_FILE_NA text. Other file
                    // types fall through to showCustomAlert(fileType).
                    if (fileType == 10) {
                        if ((AppConfig.mProperties != null)
                                && (AppConfig.mProperties.getProperty(Propertykey.COURSE_FILE_NA) != null)
                                && (AppConfig.mProperties.getProperty(Propertykey.COURSE_FILE_NA).length() > 0)) {
                            createCustomAlert(AppConfig.COURSE_NAME, AppConfig.mProperties.getProperty(Propertykey.COURSE_FILE_NA));
                        } else {
                            createCustomAlert(AppConfig.COURSE_NAME, EnglishProperties.COURSE_FILE_NA);
                        }
                    } else {
                        showCustomAlert(fileType);
                    }
                }

                break;
            case -10003:
                logError("Inside checkResponse() : CONNECTION_TIME_OUT : respCode : " + respCode);
                if (eventType == 4) {
                    showCustomAlert();
                } else {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            //Dismiss Progress Bar
                            progDialogDismiss();
                            dismissIncrProgressBar();

                        }
                    });
                    showCustomAlert(fileType);
                }
                break;
            case -10014:
                logDebug("Inside checkResponse() : Connection Outputstream not found : respCode : " + respCode);
                if (eventType == 4) {
                    showCustomAlert();
                } else {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            //Dismiss Progress Bar
                            progDialogDismiss();
                            dismissIncrProgressBar();

                        }
                    });
                    showCustomAlert(fileType);
                }
                break;
            case -10012:
                logError("Inside checkResponse() : URL_CONN_NOT_FOUND : respCode : " + respCode);
                if (eventType == 4) {
                    showCustomAlert();
                } else {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            //Dismiss Progress Bar
                            progDialogDismiss();
                            dismissIncrProgressBar();

                        }
                    });
                    showCustomAlert(fileType);
                }

                break;
            case -10015:
                logError("Inside checkResponse() :  Connection Intutstream not found : respCode : " + respCode);
                if (eventType == 4) {
                    showCustomAlert();
                } else {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            //Dismiss Progress Bar
                            progDialogDismiss();
                            dismissIncrProgressBar();

                        }
                    });
                    showCustomAlert(fileType);
                }
                break;
            case -10023:
                logError("Inside checkResponse() : Response not found : respCode : " + respCode);
                if (eventType == 4) {
                    showCustomAlert();
                } else {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            //Dismiss Progress Bar
                            progDialogDismiss();
                            dismissIncrProgressBar();

                        }
                    });
                    showCustomAlert(fileType);
                }
                break;
            // -10000 is not logged. Its toast is shown inside the UI-thread runnable, after both
            // dialogs close.
            case -10000:
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        //Dismiss Progress Bar
                        progDialogDismiss();
                        dismissIncrProgressBar();
                        showToastMsg("Please Try Again.");

                    }
                });
                break;
            // Unknown codes are handled like connection failures: the ASR alert for event 4,
            // otherwise a file-type alert. The method returns false.
            default:
                logError("Inside checkResponse() : defult : respCode not match : respCode : " + respCode);
                if (eventType == 4) {
                    showCustomAlert();

                } else {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            //Dismiss Progress Bar
                            progDialogDismiss();
                            dismissIncrProgressBar();

                        }
                    });
                    showCustomAlert(fileType);
                }
                break;
        }
        return successFlag;
    }

    /**
     * Shows the alert used for failures of event 4, with the localized ASR text or its English
     * fallback.
     */
    private void showCustomAlert() {
        if ((AppConfig.mProperties != null) && (AppConfig.mProperties.getProperty(Propertykey.ASR_EMSG) != null)
                && (AppConfig.mProperties.getProperty(Propertykey.ASR_EMSG).length() > 0)) {
            createCustomAlert(AppConfig.COURSE_NAME, AppConfig.mProperties.getProperty(Propertykey.ASR_EMSG));
        } else {
            createCustomAlert(AppConfig.COURSE_NAME, EnglishProperties.ASR_EMSG);
        }
    }

    /**
     * This method is generate alert according to Type.
     *
     * @param fileType
     **/
    private void showCustomAlert(int fileType) {
        // Any fileType other than 10, 11 or 12, such as 0 or -1, gets the AUDROSR message.
        if (fileType == 10) {
            if ((AppConfig.mProperties != null) && (AppConfig.mProperties.getProperty(Propertykey.DLOAD_COURSE_EMSG) != null)
                    && (AppConfig.mProperties.getProperty(Propertykey.DLOAD_COURSE_EMSG).length() > 0)) {
                createCustomAlert(AppConfig.COURSE_NAME, AppConfig.mProperties.getProperty(Propertykey.DLOAD_COURSE_EMSG));
            } else {
                createCustomAlert(AppConfig.COURSE_NAME, EnglishProperties.DLOAD_COURSE_EMSG);


            }
        } else if (fileType == 11) {
            if ((AppConfig.mProperties != null) && (AppConfig.mProperties.getProperty(Propertykey.DLOAD_MODULE_EMSG) != null)
                    && (AppConfig.mProperties.getProperty(Propertykey.DLOAD_MODULE_EMSG).length() > 0)) {
                createCustomAlert(AppConfig.COURSE_NAME, AppConfig.mProperties.getProperty(Propertykey.DLOAD_MODULE_EMSG));
            } else {
                createCustomAlert(AppConfig.COURSE_NAME, EnglishProperties.DLOAD_MODULE_EMSG);
            }
        } else if (fileType == 12) {
            if ((AppConfig.mProperties != null) && (AppConfig.mProperties.getProperty(Propertykey.DLOAD_VOCABULARY_EMSG) != null)
                    && (AppConfig.mProperties.getProperty(Propertykey.DLOAD_VOCABULARY_EMSG).length() > 0)) {
                createCustomAlert(AppConfig.COURSE_NAME, AppConfig.mProperties.getProperty(Propertykey.DLOAD_VOCABULARY_EMSG));
            } else {
                createCustomAlert(AppConfig.COURSE_NAME, EnglishProperties.DLOAD_VOCABULARY_EMSG);
            }
        } else {
            if ((AppConfig.mProperties != null) && (AppConfig.mProperties.getProperty(Propertykey.AUDROSR_EMSG) != null)
                    && (AppConfig.mProperties.getProperty(Propertykey.AUDROSR_EMSG).length() > 0)) {
                createCustomAlert(AppConfig.COURSE_NAME, AppConfig.mProperties.getProperty(Propertykey.AUDROSR_EMSG));
            } else {
                createCustomAlert(AppConfig.COURSE_NAME, EnglishProperties.AUDROSR_EMSG);
            }
        }
    }

    /**
     * This method is Alert Message on screen.
     *
     * @param txt
     **/
    protected void showAlertMsg(String txt) {
        // Uses a fixed English "Error" title and "OK" button, unlike createCustomAlert. The dialog
        // cannot be cancelled, so OK is the only way to close it.
        if (txt != null) {
            AlertDialog.Builder altDialog = new AlertDialog.Builder(this);
            altDialog.setTitle("Error");
            altDialog.setMessage(txt);
            altDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            altDialog.setCancelable(false);
            altDialog.show();
        } else {
            mElogger.info("Inside showAlertMsg() : txt is null.");
        }
    }

    /**
     * This method is show toast message on screen.
     *
     * @param msg
     **/
    protected void showToastMsg(String msg) {
        if (mContext == null) {
            System.out.print("Inside showToastMsg() : mContext is null.");
        }
        // A null msg shows nothing. Otherwise a long toast is shown with the given text.
        if (msg != null) {
            mToast = new Toast(mContext);
            Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
        }
    }

    private Toast mToastToShow;

    protected void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

    protected void showlongToastMsg(final String msg) {
        // Keeps text on screen for about seven seconds by showing a new short toast every 800 ms.
        // CountDownTimer ticks at roughly 0, 800 and so on up to 6400 ms, so about nine toasts are
        // created. onFinish cancels only the last one, held in mToastToShow. CountDownTimer uses a
        // Handler, so call this from a thread with a Looper.
        int toastDurationInMilliSeconds = 7000;
        CountDownTimer toastCountDown;
        toastCountDown = new CountDownTimer(toastDurationInMilliSeconds, 800) {
            //counter
            public void onTick(long millisUntilFinished) {
                mToastToShow = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
                mToastToShow.show();
            }

            public void onFinish() {
                mToastToShow.cancel();
            }
        };
        toastCountDown.start();
    }


    protected void pleaseWaitToast() {
        // Shows the same text getPleaseWaitMsg returns, as a short toast.
        if ((AppConfig.mProperties != null) && (AppConfig.mProperties.getProperty(Propertykey.PLEASE_WAIT) != null)
                && (AppConfig.mProperties.getProperty(Propertykey.PLEASE_WAIT).length() > 0)) {
            Toast.makeText(mContext, AppConfig.mProperties.getProperty(Propertykey.PLEASE_WAIT), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, EnglishProperties.PLEASE_WAIT, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This method is create directoty with filePath on specifiec location.
     *
     * @param filePath
     * @return if true then this method is create directory successful otherwise failure.
     **/
    protected boolean createDirectory(String filePath) {
        // Returns true if the path already exists, even when it is a plain file. Otherwise mkdir
        // creates one level only, so "/a/b/c" fails when "/a/b" is missing.
        boolean retVal = true;
        File file = new File(filePath);
        if (!file.exists()) {
            retVal = file.mkdir();
        }
        return retVal;
    }

    /**
     * This method is return status of directory on filePath.
     *
     * @param filePath
     * @return if true then directory is empty otherwise not empty
     **/
    protected boolean isDirectoryEmpty(String filePath) {
        // Returns false for a missing path or a regular file, so false does not mean the directory
        // has contents.
        boolean retVal = false;
        File file = new File(filePath);
        if (file.isDirectory()) {
            if (file.list().length <= 0) {
                retVal = true;
            }
        }
        return retVal;
    }

    /**
     * This method is create the parent directories of the file on filePath.
     *
     * @param filePath
     * @return if true then directories are created otherwise not created
     **/
    protected boolean createDirectoryForFile(String filePath) {
        // Creates every missing parent of the file's path. mkdirs returns false when the directory
        // already exists, so false also covers the case where nothing needed creating.
        File theFile = new File(filePath);
        String dirname = theFile.getParent();
        File theDir = new File(dirname);
        // attempt to create the directory here
        return theDir.mkdirs();
    }


    /**
     * This method is share ActivityState which Activity type.
     *
     * @return activityState
     **/
    protected ActivityState getActivityState() {
        // Reads the object stored under "intentdata" in IntentHelper. It is rejected unless both
        // baseBean and moduleID are set. sendDataScenarioActivity writes under the same key.
        logDebug("Inside getActivityState()");
        ActivityState mAState = (ActivityState) IntentHelper.getObjectForKey("intentdata");
        if ((mAState == null) || (mAState.baseBean == null) || (mAState.moduleID == null)) {
            logError("Inside getActivityState() : mActivityState  is null.");
            mAState = null;
        } else {
            logDebug("Exit getActivityState()");
        }
        return mAState;
    }

    /**
     * This method is share ModuleID which Activity type.
     *
     * @return moduleID
     **/
    protected String getModuleID() {
        // Reads the mActivityState field, not IntentHelper, and returns null while that field is
        // unset.
        logDebug("Inside getModuleID()");
        String moduleID = null;
        if (mActivityState == null) {
            logError("Inside getModuleID() : mActivityState  is null.");
        } else {
            moduleID = mActivityState.moduleID;
            logDebug("Exit getModuleID() : moduleID : " + moduleID);
        }
        return moduleID;
    }


    /**
     * This method is return ExerciseTableBean which exerciseID.
     *
     * @return ExerciseTableBean
     **/
    protected ExerciseBean getExerciseTableBean(String exerciseID) {
        // Queries table type 8 for rows whose exEdgeID equals the id wrapped in double quotes, for
        // example exEdgeID  = "E12". The first matching row is returned. No match or an exception
        // yields null.
        logDebug("Inside getExerciseTableBean()");
        ExerciseBean mExerciseTblBean = null;
        if (exerciseID == null) {
            logError("Inside getExerciseTableBean() : exerciseID is null.");
        } else {
            try {
                String whereClause = "exEdgeID" + "  = \"" + exerciseID + "\"";
                ArrayList<BaseBean> mEXist = mAppEngine.getInfoList(8, whereClause);
                if ((mEXist != null) && (mEXist.size() > 0)) {
                    mExerciseTblBean = (ExerciseBean) mEXist.get(0);
                } else {
                    logError("Inside getExerciseTableBean() : mEXist is null.");
                    return mExerciseTblBean;
                }
            } catch (Exception e) {
                logError("Inside getExerciseTableBean() : Exception " + e);
                return mExerciseTblBean;
            }
            logDebug("Exit getExerciseTableBean()");
        }
        return mExerciseTblBean;
    }

    /**
     * This method is set ExerciseTypeList which id.
     *
     * @param id
     * @return return true if set Exercise type list to BaseBeannList else return false
     **/
    protected boolean setExerciseTypeList(String id) {
        // Picks the query from the excerciseType field, not the argument. Types 6 and 8 both load
        // table type 11 rows whose pracEdgeID equals id into mbaseBeanList. Any other type returns
        // false and leaves mbaseBeanList as it was. An empty result also returns false.
        logDebug("Inside getExerciseTypeList : exrciseType : " + excerciseType);
        boolean retVal = false;
        if (id == null) {
            logError("Inside setExerciseTypeList : id is null.");
        } else {
            switch (excerciseType) {

                case 6:
                    logDebug("Inside getExerciseTypeList() : CONCEPT_XML : " + excerciseType);
                    String whereClause = "pracEdgeID" + " = \"" + id + "\"";
                    mbaseBeanList = mAppEngine.getInfoList(11, whereClause);
                    break;
                case 8:
                    logDebug("Inside getExerciseTypeList() : PRACTICE_XML : " + excerciseType);
                    String mStr = "pracEdgeID";
                    String whereClause_ = mStr  + " = \"" + id + "\"";
                    mbaseBeanList = mAppEngine.getInfoList(11, whereClause_);
                    break;
                default:
                    logError("Inside setExerciseTypeList : exrciseType not match. " + excerciseType);
                    return retVal;
            }
            if ((mbaseBeanList != null) && (mbaseBeanList.size() > 0)) {
                retVal = true;
                logDebug("Exit setExerciseTypeList : exrciseType : " + excerciseType);
            } else {
                logError("Inside setExerciseTypeList : mbaseBeanList is null.");
            }
        }
        return retVal;
    }


    /**
     * This method is set Moduleid to activitystate class.
     *
     * @param moduleID
     * @return return false if moduleid is null otherwise true.
     **/
    protected boolean sendDataScenarioActivity(String moduleID) {
        // Stores a fresh ActivityState holding only moduleID under "intentdata". The local
        // variable hides the field, so this activity's own mActivityState is not changed.
        boolean ok = false;
        if (moduleID == null) {
            logError("Inside sendDataScenarioActivity() : moduleID is null.");
        } else {
            ActivityState mActivityState = new ActivityState();
            mActivityState.moduleID = moduleID;
            IntentHelper.addObjectForKey("intentdata", mActivityState);
            ok = true;
        }
        return ok;
    }


    private void setTranscript(String txtId) {

    }

    /**
     * Updating Progress status with point change.
     *
     * @param
     **/
    protected void updateProgressBarStatus() {
        // Starts a 200 ms loop that advances progressStatus and posts event 28 or 30 through
        // notifyUI with fileType -1. Each run reposts itself, so the loop stops only when
        // mProgBarHandler becomes null or its callbacks are removed. The Handler binds to the
        // calling thread's Looper.
        logDebug("Inside updateProgressBarStatus()");
        if (mProgBarHandler == null) {
            mProgBarHandler = new Handler();
        }
        if (mEngResp == null) {
            mEngResp = new EngineResponse();
        }
        //Updating Progress status 9 to -1(No status)
        mRunnable = new Runnable() {

            @Override
            public void run() {
                // Traced from -1: 0, 1 and so on to 9, then 10 wraps to -1. A full cycle is 11
                // ticks, about 2.2 seconds.
                progressStatus = progressStatus + 1;
                if (progressStatus > 9) {
                    progressStatus = -1;
                }
                if (progressUpdateType) {
                    notifyUI(28, -1, mEngResp);
                } else {
                    notifyUI(30, -1, mEngResp);
                }

                if (mProgBarHandler != null) {
                    mProgBarHandler.postDelayed(this, 200);
                }
            }
        };
        mProgBarHandler.postDelayed(mRunnable, 200);
        logDebug("Exit updateProgressBarStatus()");
    }

    /**
     * Updating Progress status with passing point status.
     *
     * @param type
     * @param progressBar_ll
     **/
    protected void updateProgressBarImg(int type, LinearLayout progressBar_ll) {
        // Clears the layout's children, then sets one background per step. 0 and 1 share one_img,
        // 2 to 10 use the matching drawable, and any other value, such as -1 from progressStatus,
        // shows blue_img.
        if (progressBar_ll == null) {
            logError("Inside updateProgressBarImg() : progressBar_ll is null.");
        } else {
            progressBar_ll.removeAllViews();
            progressBar_ll.invalidate();
            switch (type) {
                case 0:
                    progressBar_ll.setBackground(one_img);
                    break;
                case 1:
                    progressBar_ll.setBackground(one_img);
                    break;
                case 2:
                    progressBar_ll.setBackground(two_img);
                    break;
                case 3:
                    progressBar_ll.setBackground(three_img);
                    break;
                case 4:
                    progressBar_ll.setBackground(four_img);
                    break;
                case 5:
                    progressBar_ll.setBackground(five_img);
                    break;
                case 6:
                    progressBar_ll.setBackground(six_img);
                    break;
                case 7:
                    progressBar_ll.setBackground(seven_img);
                    break;
                case 8:
                    progressBar_ll.setBackground(eight_img);
                    break;
                case 9:
                    progressBar_ll.setBackground(nine_img);
                    break;
                case 10:
                    progressBar_ll.setBackground(ten_img);
                    break;
                default:
                    progressBar_ll.setBackground(blue_img);
                    break;
            }
        }
    }

    /**
     * This method is to Start rocoding user Voice.
     *
     * @param fileName
     **/
    protected void startRecording(String fileName) {
        // Records from the microphone to fileName with the default format and encoder. If prepare
        // fails, the error is only logged and start then throws. The outer catch releases the
        // recorder and resets mRecorder to null, so a later call can try again.
        logDebug("Inside startRecording()");
        if (fileName != null) {
            if (mRecorder == null) {
                try {
                    mRecorder = new MediaRecorder();
                    mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    mRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
                    mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
                    mRecorder.setOutputFile(fileName);
                    try {
                        mRecorder.prepare();
                    } catch (IllegalStateException e) {
                        logError("Inside startRecording() : IllegalStateException : " + e);
                    } catch (IOException e) {
                        logError("Inside startRecording() : IOException : " + e);
                    }

                    mRecorder.start();
                } catch (Exception e) {
                    logError("Inside startRecording() : Exception : " + e);
                    if (mRecorder != null) {
                        mRecorder.release();
                        mRecorder = null;
                    }
                }
            }
            logDebug("Exit startRecording()");
        }
    }

    /**
     * This method is to stop rocoding user Voice.
     * Release all listener.
     *
     **/
    protected void stopRecording() {
        logDebug("Inside stopRecording()");
        // Stops and releases the recorder, then clears the field so the next startRecording builds
        // a new one.
        if (mRecorder != null) {
            try {
                mRecorder.stop();
                mRecorder.release();
                mRecorder = null;
            } catch (Exception e) {
                logError("Inside stopRecording()");
            }
        }
        logDebug("Exit stopRecording()");
    }

    /**
     * This method is to set list of Textsegment.
     *
     * @param txtID
     * @return mTSList
     **/
    protected ArrayList<BaseBean> getTextSegmentList(String txtID) {
        // Returns null for a null or empty id. Otherwise it returns the table type 16 rows whose
        // textID matches, exactly as the engine provides them.
        logDebug("Inside getTextSegmentList()");
        ArrayList<BaseBean> mTSList = null;
        if ((txtID != null) && (txtID.length() > 0)) {
            try {
                String whereClause = "textID" + " = \"" + txtID + "\"";
                mTSList = mAppEngine.getInfoList(16, whereClause);
            } catch (Exception e) {
                logError("Inside getTextSegmentList() Exception : " + e);
            }
            logDebug("Exit getTextSegmentList()");
        }
        return mTSList;
    }


    /**
     * Buckets a score: 1 to 4 gives 0, 5 to 6 gives 1, 7 and above gives 2, and 0 or negatives
     * give -1. For example, 6 gives 1 and 7 gives 2.
     */
    protected int getSmileStatus(int score) {
        logDebug("Inside getSmileStatus()");
        int retVal = -1;
        if (score > 0 && score < 5) {
            retVal = 0;
        } else if (score >= 5 && score <= 6) {
            retVal = 1;
        } else if (score > 6) {
            retVal = 2;
        }
        logDebug("Exit getSmileStatus()");
        return retVal;
    }

    /**
     * Returns the raw size bucket, such as Configuration.SCREENLAYOUT_SIZE_LARGE, comparable with
     * the constants used in isTablet.
     */
    public int getScreenSize() {
        return getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    }

    /**
     * Density in dots per inch, for example 160 for mdpi or 320 for xhdpi screens.
     */
    public int getDPILabel() {
        return getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * Pixels in the current orientation, so height and width swap when the device rotates.
     */
    public int getScreenHeightDimen(Context appContext) {
        DisplayMetrics display = appContext.getResources().getDisplayMetrics();
        return display.heightPixels;
    }

    public int getScreenWidthDimen(Context appContext) {
        DisplayMetrics display = appContext.getResources().getDisplayMetrics();
        return display.widthPixels;
    }

    public int getscrOrientation() {
        Display display = getWindowManager().getDefaultDisplay();
        int orientation = display.getOrientation();
        // Sometimes you may get undefined orientation Value is 0
        // simple logic solve the problem compare the screen
        // X,Y Co-ordinates and determine the Orientation in such cases
        if (orientation == Configuration.ORIENTATION_UNDEFINED) {
            Configuration config = getResources().getConfiguration();
            orientation = config.orientation;

            if (orientation == Configuration.ORIENTATION_UNDEFINED) {
                // if height and widht of screen are equal then
                // it is square orientation
                if (display.getWidth() == display.getHeight()) {
                    orientation = Configuration.ORIENTATION_SQUARE;
                } else { //if widht is less than height than it is portrait
                    if (display.getWidth() < display.getHeight()) {
                        orientation = Configuration.ORIENTATION_PORTRAIT;
                    } else { // if it is not any of the above it will defineitly be landscape
                        orientation = Configuration.ORIENTATION_LANDSCAPE;
                    }
                }
            }
        }
        return orientation; // return value 1 is portrait and 2 is Landscape Mode
    }

    /**
     * This method is to create and set oswald custome styles.
     *
     **/
    protected Typeface getOswaldStyle() {
        // Each call loads a new Typeface from assets. createFromAsset throws a RuntimeException
        // when the file is missing, so the path must match the asset name exactly, including case.
        // The same holds for the other font getters below.
        Typeface font = Typeface.createFromAsset(getAssets(), "font/Oswald-Regular.otf");
        return font;
    }

    protected Typeface getHelveticalStyle() {
        Typeface font = Typeface.createFromAsset(getAssets(), "font/HelveticaNeueLTCom-Lt.ttf");
        return font;
    }

    /**
     * This method is to create and set oswaldbold custome styles.
     *
     **/
    protected Typeface getOswaldBoldStyle() {
        Typeface font = Typeface.createFromAsset(getAssets(), "font/Oswald-Bold.otf");
        return font;
    }

    /**
     * This method is to create and set times custome styles.
     *
     **/
    protected Typeface getTimesStyle() {
        Typeface font = Typeface.createFromAsset(getAssets(), "font/TIMES.TTF");
        return font;
    }

    /**
     * This method is to create and set timesbold custome styles.
     *
     **/
    protected Typeface getTimesBoldStyle() {
        Typeface font = Typeface.createFromAsset(getAssets(), "font/TIMESBD.TTF");
        return font;
    }

    /**
     * Configures web_view and loads reqStr. It registers a JSInterface bound to this activity
     * under the JavaScript name "JSInterface", enables JavaScript, DOM storage, and file and
     * content access, and installs both clients. When reqStr or web_view is null, it only logs, so
     * web_view must be assigned before the call.
     */
    protected void setJSInterface(String reqStr) {
        logDebug("Inside setJSInterface()");
        if (reqStr != null && web_view != null) {
            try {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                    }
                });
                final JSInterface mJsInterface = new JSInterface(this);
                // The bridge is added before loadUrl, so the page's scripts see window.JSInterface
                // from the first load. An interface added after a page loads is visible only after
                // a reload.
                web_view.addJavascriptInterface(mJsInterface, "JSInterface");
                WebView.setWebContentsDebuggingEnabled(false);

                web_view.setBackgroundColor(Color.TRANSPARENT);
                web_view.getSettings().setPluginState(WebSettings.PluginState.ON);
                web_view.getSettings().setJavaScriptEnabled(true);
                web_view.getSettings().setDomStorageEnabled(true);
                web_view.getSettings().setAllowContentAccess(true);
                web_view.requestFocusFromTouch();
                web_view.getSettings().setAllowFileAccess(true);
                web_view.getSettings().setAllowContentAccess(true);
                // Wrapped on its own so an exception from this call is logged without skipping the
                // rest of the setup.
                try {
                    (web_view.getSettings()).setAllowFileAccessFromFileURLs(true);
                } catch (Exception e) {
                    logError("Inside setJSInterface() Exception :  " + e);
                }
                web_view.setWebChromeClient(new WebChromeClient());
                web_view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                // getDimension returns pixels. The value is truncated to an int and used as the
                // default font size.
                int fontSize = (int) mResources.getDimension(R.dimen.font_sze);
                web_view.getSettings().setDefaultFontSize(fontSize);
                web_view.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // http and https links open in an external app through ACTION_VIEW, and
                        // true stops the WebView from loading them. Every other scheme, such as
                        // file URLs, returns false and loads inside the WebView.
                        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                            if (view == null) {
                                logError("Inside setJSInterface() :view is null ");
                            } else {
                                logDebug("Inside setJSInterface() : url " + url);
                                view.getContext().startActivity(
                                        new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                return true;
                            }
                        }
                        return false;
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        Log.d("Facebook-WebView", "Webview loading URL: " + url);
                        super.onPageStarted(view, url, favicon);
                        // Each page start shows the shared progress dialog, and each page finish
                        // hides it. Because progDialogShow ignores repeated calls, several starts,
                        // such as from redirects, still produce a single dialog.
                        progDialogShow("Please wait");
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        progDialogDismiss();
                    }
                });
                // Consuming long clicks and disabling long-click keeps the page's text-selection
                // menu from appearing.
                web_view.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
                web_view.setLongClickable(false);
                logDebug("Inside setJSInterface() : reqStr :  " + reqStr);
                web_view.loadUrl(reqStr);
            } catch (Exception e) {
                logError("Inside setJSInterface() : Exception : " + e);
            }
            logDebug("Exit setJSInterface()");

        } else {
            logError("Inside setJSInterface() : reqStr is null.");
        }
    }


    /**
     * Empty hook receiving an HtmlResponse. This and the following handlers taking jsinterface
     * types do nothing here.
     */
    public void handleHtmlResp(HtmlResponse mCLResp) {
        //DisplayHTMLFile
    }

    public void handleProgessBarResp(ProgressBarState mPState) {
        //DisplayProgressBar
    }

    public void handleGameResp(GameScore mCLResp) {
        //ScoreMarks

    }

    public void handleGamePath(GamePath mGPath) {
        //GamePath
    }

    /**
     * Returns null here, so anything reading the vocabulary array gets null until this is
     * overridden.
     */
    public String getVocabWordArray() {
        return null;
    }

    public void handleAssesmentScore(TestScore mTestScore) {

    }

    /**
     * This method ise show message on dilaog with alert message.if user press
     * ok button dialog will be hide.
     *
     * @param tittle
     * @param txt
     */
    protected void createCustomAlert(String tittle, String txt) {
        // Inflates custom_alert and builds a centred dialog that cannot be cancelled, with the
        // title, the text and a localized OK label. The OK button only calls handleCustomAlert,
        // which is empty here, so the dialog stays until that hook dismisses it. Inflation or
        // lookup failures are logged and no dialog appears.
        try {
            LayoutInflater inflater = LayoutInflater.from(this);
            final View dialogView = inflater.inflate(R.layout.custom_alert, null);
            final AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle).create();
            alertDialog.setView(dialogView);
            Window window = alertDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            window.setAttributes(wlp);
            alertDialog.setCancelable(false);

            TextView alert_header_tv = (TextView) dialogView.findViewById(R.id.alert_header_tv);
            alert_header_tv.setText(tittle);
            TextView alert_tv = (TextView) dialogView.findViewById(R.id.alert_tv);
            alert_tv.setText(txt);
            String str = null;
            if ((AppConfig.mProperties != null) && (AppConfig.mProperties.getProperty(Propertykey.LP_OK) != null)
                    && (AppConfig.mProperties.getProperty(Propertykey.LP_OK).length() > 0)) {
                str = AppConfig.mProperties.getProperty(Propertykey.LP_OK);
            } else {
                str = EnglishProperties.LP_OK;
            }


            TextView ok_btn = (TextView) dialogView.findViewById(R.id.ok_btn);
            ok_btn.setText(str);
            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleCustomAlert(alertDialog);
                }
            });
            alertDialog.show();

        } catch (Exception e) {
            logError("Inside createCustomAlert() : Exception " + e);
        }
    }

    /**
     * Receives the alert so an override can dismiss it. Without that, the OK button has no visible
     * effect.
     */
    protected void handleCustomAlert(AlertDialog dialog) {
    }

    /**
     * This method ise show message on dilaog without buttons.
     *
     * @param tittle
     * @param txt
     */
    protected void createCustomDialogwithoutButton(String tittle, String txt) {
        // Reuses custom_dialog with the separator and both buttons made INVISIBLE, so they still
        // take up space. The dialog cannot be cancelled and is not returned, so neither the user
        // nor the caller can close it. checkExpirey uses it to block the app.
        try {
            LayoutInflater inflater = LayoutInflater.from(this);
            final View dialogView = inflater.inflate(R.layout.custom_dialog, null);
            final AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle).create();
            alertDialog.setView(dialogView);
            alertDialog.setCancelable(false);
            Window window = alertDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            window.setAttributes(wlp);
            LinearLayout bottom_sep = (LinearLayout) dialogView.findViewById(R.id.bottom_sep);
            bottom_sep.setVisibility(View.INVISIBLE);
            TextView dialog_header_tv = (TextView) dialogView.findViewById(R.id.dialog_header_tv);
            dialog_header_tv.setText(tittle);
            TextView dialog_tv = (TextView) dialogView.findViewById(R.id.dialog_tv);
            dialog_tv.setText(txt);
            Button yes_btn = (Button) dialogView.findViewById(R.id.yes_btn);
            yes_btn.setVisibility(View.INVISIBLE);
            LinearLayout yesBtnBack = (LinearLayout) dialogView.findViewById(R.id.yesBtnBack);
            yesBtnBack.setBackgroundColor(Color.WHITE);
            Button no_btn = (Button) dialogView.findViewById(R.id.no_btn);
            no_btn.setVisibility(View.INVISIBLE);
            alertDialog.show();

        } catch (Exception e) {
            logError("Inside createCustomDialog() : Exception " + e);
        }
    }

    /**
     * This method ise show  message on custom dialog.
     *
     * @param tittle
     * @param txt
     */
    protected void createCustomDialog(String tittle, String txt) {
        // Yes calls handleCustomDialog with the dialog without dismissing it, leaving that to the
        // hook. No dismisses first, then calls handleCustomDialogClickFrNoBtn.
        try {
            String yes = null;
            if ((AppConfig.mProperties != null) && (AppConfig.mProperties.getProperty(Propertykey.YES) != null)
                    && (AppConfig.mProperties.getProperty(Propertykey.YES).length() > 0)) {
                yes = AppConfig.mProperties.getProperty(Propertykey.YES);
            } else {
                yes = EnglishProperties.YES;
            }
            String no = null;
            if ((AppConfig.mProperties != null) && (AppConfig.mProperties.getProperty(Propertykey.NO) != null)
                    && (AppConfig.mProperties.getProperty(Propertykey.NO).length() > 0)) {
                no = AppConfig.mProperties.getProperty(Propertykey.NO);
            } else {
                no = EnglishProperties.NO;
            }
            LayoutInflater inflater = LayoutInflater.from(this);
            final View dialogView = inflater.inflate(R.layout.custom_dialog, null);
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
                    handleCustomDialog(alertDialog);
                }
            });
            Button no_btn = (Button) dialogView.findViewById(R.id.no_btn);
            no_btn.setText(no);
            no_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    handleCustomDialogClickFrNoBtn();
                }
            });
            alertDialog.show();

        } catch (Exception e) {
            logError("Inside createCustomDialog() : Exception " + e);
        }
    }

    /**
     * This method ise show  message on custom dialog.
     *
     * @param tittle
     * @param txt
     */
    protected AlertDialog createCustomDialogwithType(String tittle, String txt, final String type) {
        // Builds the same layout, but forwards the type string to handleCustomDialog together with
        // "yes" or "no". It returns the created dialog so the caller can close it. Any exception
        // returns null, including the NullPointerException from a null type.
        AlertDialog dialog = null;
        try {
            String yes = null;
            if ((AppConfig.mProperties != null) && (AppConfig.mProperties.getProperty(Propertykey.YES) != null)
                    && (AppConfig.mProperties.getProperty(Propertykey.YES).length() > 0)) {
                yes = AppConfig.mProperties.getProperty(Propertykey.YES);
            } else {
                yes = EnglishProperties.YES;
            }
            String no = null;
            if ((AppConfig.mProperties != null) && (AppConfig.mProperties.getProperty(Propertykey.NO) != null)
                    && (AppConfig.mProperties.getProperty(Propertykey.NO).length() > 0)) {
                no = AppConfig.mProperties.getProperty(Propertykey.NO);
            } else {
                no = EnglishProperties.NO;
            }

            // "retryDld" replaces the labels before they are applied. "update" and "updateApp"
            // instead overwrite the button texts after the listeners are attached. Matching
            // ignores case, so a type of "UPDATE" shows Now and Later.
            if (type.equalsIgnoreCase("retryDld")) {
                yes = "Retry";
                no = "Cancel";
            }
            LayoutInflater inflater = LayoutInflater.from(this);
            final View dialogView = inflater.inflate(R.layout.custom_dialog, null);
            dialog = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle).create();


            dialog.setView(dialogView);
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            window.setAttributes(wlp);
            TextView dialog_header_tv = (TextView) dialogView.findViewById(R.id.dialog_header_tv);
            dialog_header_tv.setText(tittle);

            TextView dialog_tv = (TextView) dialogView.findViewById(R.id.dialog_tv);
            dialog_tv.setText(txt);

            Button yes_btn = (Button) dialogView.findViewById(R.id.yes_btn);
            yes_btn.setText(yes);
            final AlertDialog alertDialog = dialog;
            yes_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    handleCustomDialog(alertDialog, type, "yes");
                }
            });
            Button no_btn = (Button) dialogView.findViewById(R.id.no_btn);
            no_btn.setText(no);
            no_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The No path dismisses before calling the hook, while the Yes path leaves the
                    // dialog open for the hook to handle.
                    alertDialog.dismiss();
                    handleCustomDialog(alertDialog, type, "no");
                }
            });
            if (type.equalsIgnoreCase("update")) {
                yes_btn.setText("Now");
                no_btn.setText("Later");
            }
            if (type.equalsIgnoreCase("updateApp")){
                yes_btn.setText("Update");
                no_btn.setText("Skip");
            }
            dialog.show();

        } catch (Exception e) {
            logError("Inside createCustomDialog() : Exception " + e);
            dialog = null;
        }
        return dialog;
    }


    /**
     * Empty hooks called by the Yes and No buttons of the custom dialogs. By default Yes leaves
     * the dialog open.
     */
    protected void handleCustomDialogClickFrNoBtn() {
    }

    protected void handleCustomDialog(AlertDialog dialog) {

    }

    protected void handleCustomDialog(AlertDialog dialog, String type, String action) {

    }

    /**
     * Walks camera indexes from the highest down and stores the one it stops at in cameraId. When
     * nothing qualifies, for example with a count of 0, the loop does not run, the method returns
     * false and cameraId keeps its previous value. Below Gingerbread only a toast is shown.
     */
    protected boolean isFrontCameraAvailable() {
        logDebug("Inside isFrontCameraAvailable()");
        boolean retVal = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            showToastMsg("Build version is less than GINGERBREAD");
        } else {
            int count = android.hardware.Camera.getNumberOfCameras();
            if (count < 0) {
                showToastMsg("Camera not found on this device");
            } else {
                android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
                for (int i = count - 1; i >= 0; i--) {
                    android.hardware.Camera.getCameraInfo(i, info);
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        cameraId = i;
                        retVal = true;
                        break;
                    } else if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        cameraId = i;
                        retVal = true;
                        break;
                    }
                }
                logDebug("Exit isFrontCameraAvailable()");
            }
        }

        return retVal;
    }

    /**
     * This method is Create Video file Decyription. Like adding mp4 Extention.
     *
     * @param fileObj
     * @return
     */
    protected String videoFileDecrypt(File fileObj) {

        // Renames the file in place by appending ".mp4", so /c/m1/intro becomes /c/m1/intro.mp4,
        // and returns the new absolute path. decodedFile is simply fileObj rebuilt from its parent
        // and name.
        String retVal = null;
        if (fileObj == null) {
            logError("Inside videoFileDecrypt() : fileObj is null.");
        } else {
            String parent = fileObj.getParent();
            String name = fileObj.getName();
            File decodedFile = new File(parent, name);
            File file = new File(parent, name + ".mp4");
            decodedFile.renameTo(file);
            retVal = file.getAbsolutePath();
        }
        return retVal;
    }

    /**
     * This method is Create Video file Encyription. Like Delete mp4 Extention.
     *
     * @param fileObj
     * @return
     */
    protected String videoFileEncrypt(File fileObj) {

        // Reverses videoFileDecrypt by removing ".mp4" from the name. String.replace removes every
        // occurrence, so "a.mp4b.mp4" becomes "ab".
        String retVal = null;
        if (fileObj == null) {
            logError("Inside videoFileEncrypt() : fileObj is null.");
        } else {
            String parent = fileObj.getParent();
            String name = fileObj.getName();
            File decodedFile = new File(parent, name);
            File file = new File(parent, name.replace(".mp4", ""));
            decodedFile.renameTo(file);
            retVal = file.getAbsolutePath();
        }
        return retVal;
    }

    /**
     * This method is Create Audio file Decyription. Like adding mp3 Extention.
     *
     * @param fileObj
     * @return
     */
    protected String audioFileDecrypt(File fileObj) {

        // Same in-place rename as videoFileDecrypt, appending ".mp3", so "track" becomes
        // "track.mp3".
        String retVal = null;
        if (fileObj == null) {
            logError("Inside audioFileDecrypt() : fileObj is null.");
        } else {
            String parent = fileObj.getParent();
            String name = fileObj.getName();
            File decodedFile = new File(parent, name);
            File file = new File(parent, name + ".mp3");
            decodedFile.renameTo(file);
            retVal = file.getAbsolutePath();
        }
        return retVal;
    }

    /**
     * This method is Create Audio file Encyription. Like Delete mp3 Extention.
     *
     * @param fileObj
     * @return
     */
    protected String audioFileEncrypt(File fileObj) {

        // Removes every ".mp3" from the name and renames the file to the result, returning that
        // path.
        String retVal = null;
        if (fileObj == null) {
            logError("Inside audioFileDecrypt() : fileObj is null.");
        } else {
            String parent = fileObj.getParent();
            String name = fileObj.getName();
            File decodedFile = new File(parent, name);
            File file = new File(parent, name.replace(".mp3", ""));
            decodedFile.renameTo(file);
            retVal = file.getAbsolutePath();
        }
        return retVal;
    }

    public void fileRemoveFromSdCard(FilePath mfPath) {

    }

    /**
     * This method is check course structure is available.
     *
     * @param
     * @return exists if course is availble as boolean.
     */
    protected boolean isCourseStructureAvailable() {
        // Checks only that the configured course directory exists, not what it contains.
        String courseFPath = AppConfig.PRAC_APP_COURSE_DIR_PATH;
        File mFile = new File(courseFPath);
        return mFile.exists();
    }

    /**
     * A null path returns false without touching the file system.
     */
    protected boolean isModuleStructureAvailable(String modulePath) {
        boolean exists = false;
        if (modulePath != null) {
            File mFile = new File(modulePath);
            exists = mFile.exists();
        }
        return exists;
    }

    protected boolean isEmailValid(String email) {
        boolean isValid = false;

        String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
        CharSequence inputStr = email;

        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Sends the localized share message as the subject and AppConfig.SHARE_APP_URL as the body,
     * through a chooser. FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET drops the chosen app's screen from
     * this task when the task is reset from the launcher.
     */
    protected void shareUrlSocialSide() {
        String msg = null;
        if ((AppConfig.mProperties != null) && (AppConfig.mProperties.getProperty(Propertykey.SHARE_SOCIAL_MSG) != null)
                && (AppConfig.mProperties.getProperty(Propertykey.SHARE_SOCIAL_MSG).length() > 0)) {
            msg = AppConfig.mProperties.getProperty(Propertykey.SHARE_SOCIAL_MSG);
        } else {
            msg = EnglishProperties.SHARE_SOCIAL_MSG;
        }
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        // Add data to the intent, the receiving app will decide what to do with it.
        share.putExtra(Intent.EXTRA_SUBJECT, msg);
        share.putExtra(Intent.EXTRA_TEXT, AppConfig.SHARE_APP_URL);
        startActivity(Intent.createChooser(share, "Share Interview Edge link !"));
    }

    /**
     * Shares whatever sits at myImage.png in the external storage root. This method neither
     * creates nor checks that file.
     */
    protected void shareImage() {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("image/*");
        String imagePath = Environment.getExternalStorageDirectory() + "/myImage.png";
        File imageFileToShare = new File(imagePath);
        Uri uri = Uri.fromFile(imageFileToShare);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(share, "Share Image!"));
    }

    /**
     * Same localized lookup with English fallback as the dialogs, returned as a string for callers
     * that build their own UI.
     */
    protected String getPleaseWaitMsg() {
        String msg = null;
        if (AppConfig.mProperties != null && AppConfig.mProperties.getProperty(Propertykey.PLEASE_WAIT) != null
                && AppConfig.mProperties.getProperty(Propertykey.PLEASE_WAIT).length() > 0) {
            msg = AppConfig.mProperties.getProperty(Propertykey.PLEASE_WAIT);
        } else {
            msg = EnglishProperties.PLEASE_WAIT;
        }
        return msg;
    }

    protected String getTryAgainMsg() {
        String msg = null;
        if (AppConfig.mProperties != null && AppConfig.mProperties.getProperty(Propertykey.TRY_AGAIN) != null
                && AppConfig.mProperties.getProperty(Propertykey.TRY_AGAIN).length() > 0) {
            msg = AppConfig.mProperties.getProperty(Propertykey.TRY_AGAIN);
        } else {
            msg = EnglishProperties.TRY_AGAIN;
        }
        return msg;
    }

    public void mcqSetting() {

    }

    public void showMcqCatalog() {

    }

    public void startMcqPractice(McqDashBoardArray mMCQDAObj) {

    }

    /**
     * Reads the first row of table type 2 and compares its versions. For example, current 3 and
     * update 4 sets IS_AUTO_UPDATE to true. Current 5 and update 4, or equal versions, leave the
     * flag unchanged.
     */
    protected void downloadUpdatedConent() {
        logDebug("Inside downloadUpdatedConent()");
        CourseBean mCBean = null;
        ArrayList<BaseBean> mCList = mAppEngine.getInfoList(2, null);
        if ((mCList == null) || (mCList.size() <= 0)) {
            logError("Inside downloadUpdatedConent() : mCList is null.");
        } else {
            mCBean = (CourseBean) mCList.get(0);
            if (mCBean == null) {
                logError("Inside downloadUpdatedConent() : mCBean is null.");
            } else {
                int curVer = mCBean.getCurrentVersion();
                int upVer = mCBean.getUpdateVersion();
                if (curVer == upVer) {
                    logDebug("Inside downloadUpdatedConent() curVer : " + curVer + " upVer : " + upVer);
                } else {
                    if ((curVer < upVer)) {
                        logDebug("Inside downloadUpdatedConent() curVer : " + curVer + " upVer : " + upVer);
                        IS_AUTO_UPDATE = true;
                    }
                    logDebug("Exit downloadUpdatedConent()");
                }
            }
        }
    }

    /**
     * Appends the stored language and "_Android" to the name, so "Home" with langType "en" becomes
     * "Home_en_Android". When no langType is stored, concatenation writes "null", giving
     * "Home_null_Android". A null screenName is only logged.
     */
    protected void setScnNameAtGoogleAnalyticDashBoard(String screenName) {
        logDebug("Inside setScnNameAtGoogleAnalyticDashBoard()");
        if (screenName == null) {
            logError("Inside setScnNameAtGoogleAnalyticDashBoard() : screenName is null.");
        } else {
            try {
                SharedPreferences mSPreferences = getSharedPreferences("MyPreferences",
                        MODE_PRIVATE);
                if (mSPreferences != null) {
                    screenName = screenName + "_" + mSPreferences.getString("langType", null) + "_Android";
                }
                getApplication();
            } catch (Exception e) {
                logError("Inside setScnNameAtGoogleAnalyticDashBoard() Exception : " + e);
            }
            logDebug("Inside setScnNameAtGoogleAnalyticDashBoard()");
        }
    }

    /**
     * Builds the category with the same language suffix as the screen-name method. The action and
     * label arguments are not used in the shown body.
     */
    protected void setClickAtGoogleAnalyticDashBoard(String category, String action, String label) {
        logDebug("Inside setClickAtGoogleAnalyticDashBoard()");
        try {
            SharedPreferences mSPreferences = getSharedPreferences("MyPreferences",
                    MODE_PRIVATE);
            if (mSPreferences != null) {
                category = category + "_" + mSPreferences.getString("langType", null) + "_Android";
            }
            getApplication();
        } catch (Exception e) {
            logError("Inside setClickAtGoogleAnalyticDashBoard() Exception : " + e);
        }
        logDebug("Inside setClickAtGoogleAnalyticDashBoard()");
    }

    public void startScn(DashBoardScnArray mDBScnAObj) {

    }

    /**
     * Calls deleteRow once per device table, in a fixed order starting with the user info table,
     * each time passing null for the two remaining arguments.
     */
    protected void deleteTableRows() {
        logDebug("Inside deleteTableRows()");
        mAppEngine.deleteRow(DeviceTableType.UserInfoTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.HonorTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.CourseTable_UPdate, null, null);
        mAppEngine.deleteRow(DeviceTableType.AssesmentTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.CatLogContentTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.ScenarioTable_UPdate, null, null);
        mAppEngine.deleteRow(DeviceTableType.ExerciseTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.ActiviyTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.PracticeTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.ConversationTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.QuestionTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.AnswerTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.TextSegmentTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.GameTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.PullIrTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.VocabWordTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.VocabularyTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.TrackingTable, null, null);
        mAppEngine.deleteRow(DeviceTableType.TrackSyncTime, null, null);

        logDebug("Exit deleteTableRows()");
    }

    /**
     * Lists five fixed share targets in a RecyclerView and hands the adapter the dialog itself
     * along with the logger. Unlike the other dialogs it can be cancelled, and its window
     * background is transparent so only the inflated layout shows.
     */
    protected void showShareDialog() {
        AlertDialog shareDialog;
        final AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle).create();
        LayoutInflater inflater = LayoutInflater.from(this);
        final View dialogView = inflater.inflate(R.layout.share_dialog, null);
        alertDialog.setView(dialogView);
        shareDialog = alertDialog;
        alertDialog.setCancelable(true);
        RecyclerView rv = (RecyclerView) dialogView.findViewById(R.id.share_link_rv);
        rv.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);
        List<String> shareLinksList = new ArrayList<>();
        shareLinksList.add("Application share link");
        shareLinksList.add("Facebook");
        shareLinksList.add("Google+");
        shareLinksList.add("Mail");
        shareLinksList.add("WhatsApp");
        RecyclerViewShareAdapter adapter = new RecyclerViewShareAdapter(this, shareLinksList, mElogger, shareDialog);
        rv.setAdapter(adapter);

        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        shareDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        shareDialog.show();
    }

    /**
     * This method is show a blocking dialog once the licence days since the last login have passed.
     */
    public void checkExpirey() {
        // Runs only when user info rows exist. It divides the milliseconds since CurrentLoginTime
        // by 86,400,000 to get whole days. For example, a login 3 days ago with ExpiryinDay 2
        // gives 3 >= 2 and shows the blocking dialog. With no stored expiry the value is 0, so the
        // dialog appears on any check.
        ArrayList<BaseBean> mUIList = mAppEngine.getInfoList(0, null);
        if ((mUIList != null) && (mUIList.size() > 0)) {
            SharedPreferences sp = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE);
            Long loginTime = sp.getLong("CurrentLoginTime", 0L);
            int expiryDays = sp.getInt("ExpiryinDay", 0);
            Date currentTime = new Date();
            Long diff = (currentTime.getTime() - loginTime) / (24 * 60 * 60 * 1000L);
            if (diff >= expiryDays && expiryDays > -1) {
                createCustomDialogwithoutButton("Alert", "Your license is expired. Please contact to Admin!!!");
            }
        }
    }

    /**
     * Counters for one conversation's results, all starting at 0. As an inner, non-static class,
     * an instance needs an enclosing BaseUI.
     */
    class ConversationMarks {

        protected int noOfSentences = 0;
        protected int noOfRedSmile = 0;
        protected int noOfYellow = 0;
        protected int noOfGreenSmile = 0;
    }


    /**
     * Button labels come from the two label arguments. Otherwise it behaves like
     * createCustomDialog: Yes calls handleCustomDialog without dismissing, and No dismisses and
     * then calls handleCustomDialogClickFrNoBtn.
     */
    protected void createCustomDialogwithCustomButton(String tittle, String txt, String positiveButMsg, String NegativeButMsg) {
        try {
            String yes = null;
            if ((AppConfig.mProperties != null) && (AppConfig.mProperties.getProperty(Propertykey.YES) != null)
                    && (AppConfig.mProperties.getProperty(Propertykey.YES).length() > 0)) {
                yes = AppConfig.mProperties.getProperty(Propertykey.YES);
            } else {
                yes = EnglishProperties.YES;
            }
            String no = null;
            if ((AppConfig.mProperties != null) && (AppConfig.mProperties.getProperty(Propertykey.NO) != null)
                    && (AppConfig.mProperties.getProperty(Propertykey.NO).length() > 0)) {
                no = AppConfig.mProperties.getProperty(Propertykey.NO);
            } else {
                no = EnglishProperties.NO;
            }
            LayoutInflater inflater = LayoutInflater.from(this);
            final View dialogView = inflater.inflate(R.layout.custom_dialog, null);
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
            yes_btn.setText(positiveButMsg);
            yes_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    handleCustomDialog(alertDialog);
                }
            });
            Button no_btn = (Button) dialogView.findViewById(R.id.no_btn);
            no_btn.setText(NegativeButMsg);
            no_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    handleCustomDialogClickFrNoBtn();
                }
            });
            alertDialog.show();

        } catch (Exception e) {
            logError("Inside createCustomDialog() : Exception " + e);
        }
    }


}
