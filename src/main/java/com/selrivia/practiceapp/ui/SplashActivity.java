/*
 * Runs the app's launch sequence. onCreate initializes the AppEngine and the shared encryption
 * cipher, then starts a request that saves the newest app version in MyPreferences. Each onResume
 * either shows a notification prompt or, once permissions are granted, runs GetThemeTask. That
 * task rebuilds the package, course and category tables from server data and then calls StartApp.
 * StartApp may offer an update; otherwise a worker thread prepares directories, LLogger and TilSDK
 * sign-on. After a delay, startNextActivity picks state 32 when course data exists, else state 25
 * after reading the SDK session. MyPreferences carries token, license key, version and course
 * order between these steps.
 */
package com.selrivia.practiceapp.ui;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.selrivia.practiceapp.adurobeans.AduroLoginResp;
import com.selrivia.practiceapp.adurobeans.Audro;
import com.selrivia.practiceapp.adurobeans.AudroAppVersionReq;
import com.selrivia.practiceapp.adurobeans.CategoryBean;
import com.selrivia.practiceapp.adurobeans.CategoryCourseMapBean;
import com.selrivia.practiceapp.adurobeans.GetThemeParam;
import com.selrivia.practiceapp.adurobeans.GetThemeReqBean;
import com.selrivia.practiceapp.adurobeans.PackageCategoryMapBean;
import com.selrivia.practiceapp.adurobeans.Registration;
import com.selrivia.practiceapp.adurobeans.RegistrationReq;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.EngineResponse;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.FixedCourseBean;
import com.selrivia.practiceapp.beans.LicenseInfoBean;
import com.selrivia.practiceapp.beans.PackageCourseMapBean;
import com.selrivia.practiceapp.beans.ProductInfoBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.multilang.EnglishProperties;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.network.NetworkResponse;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.toi.R;
import com.login.nativesso.callback.CopyGlobalSessionCb;
import com.login.nativesso.callback.GetGlobalSessionCb;
import com.login.nativesso.callback.GetUserDetailsCb;
import com.login.nativesso.callback.SdkInitializeCb;
import com.login.nativesso.model.ExceptionDTO;
import com.login.nativesso.model.GetUserDetailDTO;
import com.login.nativesso.model.GlobalSessionDTO;

import in.til.core.TilSDK;
import in.til.core.integrations.TILSDKExceptionDto;
import in.til.sdk.android.identity.sso.SSOIntegration;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.security.spec.KeySpec;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Launcher activity. It initializes the App engine, checks for an app update, downloads the
 * theme (package, category and course) data and starts the next activity depending on whether
 * the user is already known on this device.
 */

public class SplashActivity extends BaseUI {

    /**
     * Tag given to the shared LLogger once it has been initialized in the start-up worker thread.
     */
    private String TAG = "SPLASH_ACTIVITY";
    private TextView splash_tv = null;
    private ImageView splash_imgv = null;
    private Context mContext = null;
    /**
     * Delay in milliseconds that startLoginScreen waits before startNextActivity runs, so 1000
     * gives one second of splash after the start-up work finishes.
     */
    private int splashTime = 1000;
    private Runnable mRunnable = null;
    private Handler mSImageHandler = null;
    private int mSImageCount = 0;
    /**
     * Set after the first successful user-details callback, so a repeated success delivery from
     * the SDK does not fill IntentHelper and change state a second time.
     */
    private boolean isSSOCalled = false;
    /**
     * Becomes true as soon as the update dialog is answered either way and is never reset here, so
     * StartApp offers the update at most once per activity instance.
     */
    private boolean isSkipPressed = false;
    /**
     * Keeps StartApp from stacking a second update dialog while one is already open; it is cleared
     * only when the user declines the update.
     */
    private boolean isAlertVisible = false;
    /**
     * Set when any permission other than fine location is refused and never reset in this class,
     * so every later resume skips GetThemeTask.
     */
    private boolean isPermissionDenied = false;

    /**
     * Requested together under request code 1, which onRequestPermissionsResult matches; the grant
     * check in checkExternalStoragePermission requires only the first four entries.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static final String[] PERMISSIONS_EXTERNAL_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION };
    public static final String[] PERMISSION_GPS = {Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Creates the splash screen from its layout, initializes the App engine using
     * AppEngine.init() and starts the request for the latest app version.
     * @param savedInstanceState
     *         takes Bundle
     * @return void
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);

        // The engine is set up before the version task starts; that task reads AppEngine.mNetwork
        // and LLogger and skips its request if either is missing or the device is offline.
        AppEngine.getInstance().initFlag = false;
        AppEngine.getInstance().init(this);
        // Cleared so a request code left by an earlier launch is not reused; startNextActivity
        // reads a fresh one from the launching intent.
        ReleaseConstant.requestCode = 0;
        // One encryption cipher is built per launch and shared through ReleaseConstant; it is null
        // if cipher set-up throws, so users of mEncCipher must allow for that.
        ReleaseConstant.mEncCipher = initiliseEncCipher();
        // The version task stores its result through mContext, which onResume would set too late.
        mContext = this;
        // Runs in parallel with onResume and GetThemeTask. Its only effect is the AppVersion
        // preference, which StartApp reads later and which may still hold an earlier launch's
        // value if this request is slow.
        new getLatestVersionReq().execute(new Void[] {null, null, null});
    }


    /**
     * Shows the notification dialog if the activity was opened from a notification, otherwise
     * checks the permissions and downloads the theme data.
     * It uses AsyncTask for Network operation.
     *
     * @param void
     *         takes no parameter.
     * @return void
     */
    @Override
    protected void onResume() {
        super.onResume();

        // onResume runs on first start and again each time the activity returns to the foreground,
        // for example after the permission prompt or a visit to the Play Store, so the branch
        // below is evaluated every time.
        Intent mIntent = this.getIntent();
        mContext = this;

        // All three extras are read without checks; a null title or message leaves that dialog
        // text empty.
        final String mMsg = mIntent.getStringExtra("event_message");
        final String mTitle = mIntent.getStringExtra("event_title");
        final String mNotificatonUrl = mIntent.getStringExtra("event_url");
        // An event URL marks a launch from a notification: only the prompt is shown and the normal
        // start-up path, including GetThemeTask, is skipped.
        if (mNotificatonUrl != null) {
            String yes = "Yes";
            String no = "No";

            // The dialog is built on StateMachine.mCurActivity rather than on this activity, so
            // that reference must already be set when a notification launch arrives.
            LayoutInflater factory = LayoutInflater.from(StateMachine.mCurActivity);

            final View deleteDialogView = factory.inflate(
                    R.layout.custom_dialog, null);
            final AlertDialog alertDialog = new AlertDialog.Builder(StateMachine.mCurActivity, R.style.AppCompatAlertDialogStyle).create();
            alertDialog.setView(deleteDialogView);
            // Not cancelable, so the back key cannot dismiss it and the user must pick one of the
            // two buttons.
            alertDialog.setCancelable(false);

            Window window = alertDialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            window.setAttributes(wlp);

            TextView dialog_header_tv = (TextView)deleteDialogView.findViewById(R.id.dialog_header_tv);
            dialog_header_tv.setText(mTitle);

            TextView dialog_tv = (TextView)deleteDialogView.findViewById(R.id.dialog_tv);
            dialog_tv.setText(mMsg);

            Button yes_btn = (Button)deleteDialogView.findViewById(R.id.yes_btn);
            yes_btn.setText(yes);
            yes_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                    // Opens the event URL in whatever app handles ACTION_VIEW for it, then
                    // finishes the splash without starting any of the app's own screens.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mNotificatonUrl));
                    startActivity(browserIntent);
                    finish();
                }
            });
            Button no_btn = (Button)deleteDialogView.findViewById(R.id.no_btn);
            no_btn.setText(no);
            no_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                    // Declining also finishes the splash, so a notification launch never continues
                    // into the app from this prompt.
                    finish();
                }
            });

            alertDialog.show();
        } else {
            getWidgetID();
            // English is saved as the language preference on every resume, overwriting any earlier
            // choice.
            saveDefaultLanguage();
            mStateMachine = StateMachine.getInstance();
            // The permission check doubles as the trigger: when permissions are missing it
            // requests them and returns false, and the resume that follows the user's answer
            // starts GetThemeTask.
            if (!isPermissionDenied && checkExternalStoragePermission (mContext)) {
                new GetThemeTask().execute(new Void[]{null, null, null});
            }
        }

        // Reports this activity to Firebase Analytics as the Splash screen, on both the
        // notification path and the normal path.
        mFirebaseAnalytics = FirebaseAnalytics
                .getInstance(this);

        mFirebaseAnalytics.setCurrentScreen(this, "Splash", null);

        mFirebaseAnalytics = FirebaseAnalytics
                .getInstance(this);

        mFirebaseAnalytics.setCurrentScreen(this, "Splash", null);
    }

    private  void saveDefaultLanguage() {
        AppUtility appUtility = new AppUtility(mContext, mElogger);
        appUtility.saveLanguagePreference(AppConfig.LanguageType.English);
    }

    /**
     * This method gets all the widget data on screen like EditText,TextView,Button etc.
     *
     * @param void
     *         takes no parameter.
     * @return void
     */
    private void getWidgetID() {
        splash_tv = (TextView) findViewById(R.id.splash_tv);
        splash_imgv = (ImageView) findViewById(R.id.splash_imgv);
    }


    /**
     * Waits for the splash time on a background thread and then starts the next activity.
     *
     * @param void
     *         takes no parameter.
     * @return void
     */
    private void startLoginScreen() {
        // The wait runs on a worker thread so the UI stays responsive; startNextActivity is then
        // called from this same worker thread, not from the UI thread.
        Thread thread = new Thread() {

            @Override
            public void run() {
                try {
                    sleep(splashTime);
                } catch (InterruptedException e) {

                    e.printStackTrace();
                } finally {
                    if (mSImageHandler != null) {
                        mSImageHandler.removeCallbacks(mRunnable);
                        mSImageHandler = null;
                    }

                    startNextActivity();
                }
            }
        };
        thread.start();
    }
    /**
     * This method decides which activity to call. If local course data exists the main state is
     * started, otherwise the SSO session is read and the registration state is started.
     * @param void
     *          takes no parameter
     * @return void
     */
    private void startNextActivity() {
        logDebug("Inside startNextActivity()");



        // Start-up flags come from the private MyPreferences file, partly written by GetThemeTask;
        // missing keys fall back to false or an empty string.
        SharedPreferences pref = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        // Skip-course and fixed-course flags and the referral code are copied from preferences
        // into static fields on every pass through here.
        ReleaseConstant.IS_SKIP_ADD_COUSRSE = pref.getBoolean("SKIP_COURSE", false);
        AppConfig.REFERRAL_CODE = pref.getString("ReferCode", "");
        // Only a stored license key triggers the package lookup; on a fresh install the key is
        // empty and Static_Licence_Key keeps whatever value it already has.
        if (!pref.getString("LicenseKey", "").equalsIgnoreCase("")) {
            ReleaseConstant.Static_Licence_Key = pref.getString("LicenseKey", "");

            ArrayList<BaseBean> mTList;
            // sqlEscapeString wraps the key in single quotes and doubles any quote inside it, so
            // the stored key is matched literally in the where clause.
            String whereClause = "package_code = " + DatabaseUtils.sqlEscapeString(ReleaseConstant.Static_Licence_Key);
            mTList = mAppEngine.queryTable(DeviceTableType.PackageInfo_Table, null, whereClause, null,
                    null, null, null);
            if (mTList != null) {
                ProductInfoBean mProduct = (ProductInfoBean) mTList.get(0);
                // Checking package  device_status & platform_status & duration_days
                if (mProduct != null && (mProduct.getIsBlock() == 0 || (mProduct.getDuration_in_days() != null && mProduct.getDuration_in_days().equals("0")) || (mProduct.getDevice_status() != null && mProduct.getDevice_status().equals("0")) || (mProduct.getPlatform_status() != null && mProduct.getPlatform_status().equals("0")))) {
                    // With no where clause this returns every package row, and the first row's
                    // package code becomes the license key.
                    mTList = mAppEngine.queryTable(DeviceTableType.PackageInfo_Table, null, null, null,
                            null, null, null);
                    mProduct = (ProductInfoBean) mTList.get(0);
                    ReleaseConstant.Static_Licence_Key = mProduct.getPackage_code();
                } else {
                    ReleaseConstant.Static_Licence_Key  = pref.getString("LicenseKey", "");
                }
            }
        }

        ReleaseConstant.FIXED_COURSE_FLAG = pref.getBoolean("FIXED_COURSE", false);
        // The rows returned by getInfoList(0, null) decide the branch: any rows mean the user is
        // already set up on this device.
        ArrayList<BaseBean> mUIList = mAppEngine.getInfoList(0, null);
        if (mUIList != null && mUIList.size() > 0 ) {
            mAppEngine.addEvFrSyncStart();   // Starts an async network call to sync the local database.
            Intent mIntent = this.getIntent();
            // A request code passed in the launching intent is handed on through ReleaseConstant;
            // it defaults to 0 when the extra is absent.
            ReleaseConstant.requestCode = mIntent.getIntExtra("requestcode",0);
            mStateMachine.nextState(this, 32, true, 0);
        }
       else {
            AppUtility mAppUtility = new AppUtility(mContext, mElogger);
            // With no local data the app directory is wiped and recreated empty before
            // registration begins, so any files left in it are lost.
            mAppUtility.deleteDirectory(new File(AppConfig.APP_ROOT_DIR));
            createDirectory(AppConfig.APP_ROOT_DIR);

            // The SDK calls are chained: initialize, read the global session, copy it into the
            // app, then fetch user details. Every failure or SDK failure at any step ends the same
            // way, in state 25 with a new English AppConfig, only without prefilled data.
            TilSDK.with().nSSOinitializeSDK(getApplicationContext(), "CONTENT_PROVIDER_AUTHORITY", AppConfig.TOI_SITE_ID, AppConfig.TOI_CHANNEL, new SdkInitializeCb() {
                @Override
                public void onSuccess() {

                    TilSDK.with().nSSOgetGlobalSession(true, new GetGlobalSessionCb() {
                        @Override
                        public void onSuccess(GlobalSessionDTO globalSessionDTO) {
                            TilSDK.with().nSSOcopyGlobalSessionToApp(new CopyGlobalSessionCb() {
                                @Override
                                public void onSuccess() {
                                    //Session copied
                                    TilSDK.with().nSSOgetUserDetails(new GetUserDetailsCb() {
                                        @Override
                                        public void onSuccess(GetUserDetailDTO getUserDetailDTO) {

                                            // The values placed in IntentHelper come from the
                                            // global session, not from the user-detail object
                                            // passed to this callback.
                                            if(!isSSOCalled) {
                                                // A mobile number counts as present unless it is
                                                // null or the text null in any letter case; with it,
                                                // all four fields are passed and isPrefilled is
                                                // false.
                                                if(globalSessionDTO.getMobile()!= null && !globalSessionDTO.getMobile().equalsIgnoreCase("null")){
                                                    IntentHelper.addObjectForKey("email", globalSessionDTO.getEmail());
                                                    IntentHelper.addObjectForKey("mobile", globalSessionDTO.getMobile());
                                                    IntentHelper.addObjectForKey("firstname", globalSessionDTO.getFirstName());
                                                    // A last name that arrived as the text null is
                                                    // passed on as an empty string.
                                                    IntentHelper.addObjectForKey("lastname", globalSessionDTO.getLastName().equalsIgnoreCase("null")?"":globalSessionDTO.getLastName());
                                                    IntentHelper.addObjectForKey("isPrefilled",false);
                                                    mStateMachine.nextState(SplashActivity.this, 25, true, 0);
                                                    // On every path out of this chain AppConfig is
                                                    // constructed after the state change, always with
                                                    // English and ReleaseConstant.COURSE_CODE.
                                                    new AppConfig(mContext, AppConfig.LanguageType.valueOf("English"),ReleaseConstant.COURSE_CODE);
                                                }
                                             else {
                                                    // Without a mobile number only the email and names
                                                    // are passed, and isPrefilled is set to true.
                                                    IntentHelper.addObjectForKey("email", globalSessionDTO.getEmail());
                                                    IntentHelper.addObjectForKey("firstname", globalSessionDTO.getFirstName());
                                                    IntentHelper.addObjectForKey("lastname", globalSessionDTO.getLastName().equalsIgnoreCase("null")?"":globalSessionDTO.getLastName());
                                                    IntentHelper.addObjectForKey("isPrefilled", true);
                                                    mStateMachine.nextState(SplashActivity.this, 25, true, 0);
                                                new AppConfig(mContext, AppConfig.LanguageType.valueOf("English"),ReleaseConstant.COURSE_CODE);
                                                }
                                                isSSOCalled = true;
                                            }

                                        }

                                        @Override
                                        public void onFailure(ExceptionDTO s) {

                                            mStateMachine.nextState(SplashActivity.this, 25, true, 0);
                                            new AppConfig(mContext, AppConfig.LanguageType.valueOf("English"),ReleaseConstant.COURSE_CODE);
                                        }

                                        @Override
                                        public void onSdkFailure(TILSDKExceptionDto exceptionDTO) {
                                            mStateMachine.nextState(SplashActivity.this, 25, true, 0);
                                            new AppConfig(mContext, AppConfig.LanguageType.valueOf("English"),ReleaseConstant.COURSE_CODE);
                                        }
                                    });
                                }

                                @Override
                                public void onFailure(ExceptionDTO exceptionDTO) {
                                    mStateMachine.nextState(SplashActivity.this, 25, true, 0);
                                    new AppConfig(mContext, AppConfig.LanguageType.valueOf("English"),ReleaseConstant.COURSE_CODE);
                                }

                                @Override
                                public void onSdkFailure(TILSDKExceptionDto exceptionDTO) {
                                    mStateMachine.nextState(SplashActivity.this, 25, true, 0);
                                    new AppConfig(mContext, AppConfig.LanguageType.valueOf("English"),ReleaseConstant.COURSE_CODE);
                                }
                            });
                        }

                        @Override
                        public void onFailure(ExceptionDTO e) {
                            // session not found
                            mStateMachine.nextState(SplashActivity.this, 25, true, 0);
                            new AppConfig(mContext, AppConfig.LanguageType.valueOf("English"),ReleaseConstant.COURSE_CODE);
                            // Only the error code is printed; otherwise this path matches the
                            // other failures.
                            System.out.println(e.errorCode);
                        }

                        @Override
                        public void onSdkFailure(TILSDKExceptionDto exceptionDTO) {
                            mStateMachine.nextState(SplashActivity.this, 25, true, 0);
                            new AppConfig(mContext, AppConfig.LanguageType.valueOf("English"),ReleaseConstant.COURSE_CODE);
                        }
                    });
                }

                @Override
                public void onFailure(ExceptionDTO e) {
                    // handle failure
                    mStateMachine.nextState(SplashActivity.this, 25, true, 0);
                    new AppConfig(mContext, AppConfig.LanguageType.valueOf("English"),ReleaseConstant.COURSE_CODE);
                }

                @Override
                public void onSdkFailure(TILSDKExceptionDto exceptionDTO) {
                    mStateMachine.nextState(SplashActivity.this, 25, true, 0);
                    new AppConfig(mContext, AppConfig.LanguageType.valueOf("English"),ReleaseConstant.COURSE_CODE);
                }
            });
        }
        logDebug("Exit startNextActivity()");
    }

    /**
     * This method handles the network UI messages coming from the AppEngine layer. On a
     * successful login response it downloads the profile picture, starts the sync and moves
     * to the next state.
     * @param msg
     *          takes Message object.
     * @see StateMachine
     * @return void
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only message 1 is handled here; every other code is left to BaseUI through the super
        // call above.
        switch (msg.what) {
            case 1: {

                // checkResponse decides whether the login response is usable; on failure the
                // splash only logs the error and stays on this screen.
                if (!checkResponse(1, 1, msg.arg1)) {
                    logError("Inside handleMessage() :LOGIN_RESP failed. ");
                    break;
                } else {
                    progDialogDismiss();
                    // For message 1, msg.obj must be an AduroLoginResp; any other object makes
                    // this cast throw.
                    AduroLoginResp  loginResp = (AduroLoginResp)msg.obj;
                    progDialogDismiss();
                    // The picture is fetched only when the response names a non-empty file; the
                    // download runs in the background and does not hold up the state change below.
                    if(loginResp.getRetVal().getProfile_pic()!=null && !loginResp.getRetVal().getProfile_pic().equals("")) {
                        new DownloadImageTask().execute(AppConfig.hostUrl("https://profile.example/view/profile_pic/" + loginResp.getRetVal().getProfile_pic()));
                    }
                    mAppEngine.addEvFrSyncStart();   // Starts an async network call to sync the local database.
                    // Unlike startNextActivity, which passes 0, this path passes 1 as the last
                    // argument to state 32.
                    mStateMachine.nextState(this, 32, true, 1);
                }
            }
            break;
        }
    }

    @Override
    protected void handleCustomAlert (AlertDialog alertDlg) {
        if (alertDlg != null) {
            alertDlg.dismiss();
        }
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Create Cypher for decrypt data.
     *
     * @param void
     *        takes no parameter.
     * @return Cipher - cipher object responsible for decryption.
     */
    public static Cipher initiliseCipher() {
        // Derives a 128-bit AES key with PBKDF2 and HMAC-SHA1 over 65536 iterations and uses CTR
        // mode without padding, so the output is exactly as long as the input. Any exception, such
        // as an unsupported algorithm, yields null.
        Cipher cipher;
        try {
            cipher = Cipher.getInstance("AES/CTR/NoPadding");
            String password = "AIS";
            byte[] salt = new byte[8];
            // Key derivation is deterministic: the same password, salt, iteration count and key
            // length always give the same key, which lets this cipher reverse data produced by
            // initiliseEncCipher.
            KeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 65536, 128);
            SecretKeyFactory f = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            byte[] keys = f.generateSecret(spec).getEncoded();
            // Must match the IV in initiliseEncCipher exactly; in CTR mode a different IV produces
            // a different keystream and garbled output.
            IvParameterSpec ivspec = new IvParameterSpec(new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
            SecretKeySpec skeySpec = new SecretKeySpec(keys, "AES");
            // Only the mode differs from initiliseEncCipher; each call returns a new, independent
            // Cipher instance.
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivspec);
        } catch (Exception ex) {
            ex.printStackTrace();
            cipher = null;
        }
        return cipher;
    }

    /**
     * Create Cypher for encrypt data.
     *
     * @param void
     *        takes no parameter.
     * @return Cipher - cipher object responsible for Encryption.
     */
    public static Cipher initiliseEncCipher() {
        // Built the same way as initiliseCipher but in encrypt mode; onCreate stores the result in
        // ReleaseConstant.mEncCipher.
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance("AES/CTR/NoPadding");
            String password = "AIS";
            byte[] salt = new byte[8];
            KeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 65536, 128);
            SecretKeyFactory f = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            byte[] keys = f.generateSecret(spec).getEncoded();
            IvParameterSpec ivspec = new IvParameterSpec(new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
            SecretKeySpec skeySpec = new SecretKeySpec(keys, "AES");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivspec);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Failures return null instead of throwing, so callers see a missing cipher rather
            // than an exception.
            cipher = null;
        }
        return cipher;
    }

    /**
     * This method set new user registration request in Registration Objects.
     *
     * @param fname
     *          takes First-name of user
     * @param lname
     *          takes Last-name of user
     * @param emailID
     *          takes E-mail id of user
     * @param pass
     *          takes Password
     * @param mno
     *          takes Mobile-no of user
     * @param username
     *          takes SSO id of user
     * @return Void.
     */
    private void Registration(String fname, String lname, String emailID, String pass, String mno, String username) {
        // replaceAll removes every occurrence of the text null from the last name, so a last name
        // that arrived as the string null is sent as empty.
        String s = lname.replaceAll("null", "");
        RegistrationReq mRegReq = new RegistrationReq();
        Registration mReg = new Registration();
        mReg.setFirst_name(fname);
        mReg.setLast_name(s);
        mReg.setEmail_id(emailID);
        mReg.setPassword(pass);
        mReg.setMobile(mno);

        mReg.setAppVersion(ReleaseConstant.APP_VERSION);
        mReg.setPlatform(ReleaseConstant.PLATFORM);
        // The device is identified by the Secure ANDROID_ID setting.
        mReg.setDeviceId(Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID));
        mReg.setUser_sso_id(username);
        // The request is tagged with the register decree and handed to the engine through
        // addEvFrRegistration.
        mRegReq.setDecree(Audro.AudroDecree.register.name());
        mRegReq.setParam(mReg);
        mAppEngine.addEvFrRegistration(mRegReq);
    }

    /**
     * This method Store User Sign in Image on SharedPreffrence as string.
     *
     * @param bitmap
     *          takes Profile pic of user
     * @return Void.
     */
    private void storeProfileImage(Bitmap bitmap) {
        // A null bitmap, which DownloadImageTask returns on any download error, leaves the stored
        // picture untouched.
        if (bitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 100 keeps the JPEG close to the downloaded image; Base64 DEFAULT inserts
            // line breaks, which Base64.decode in getBitmapfromString accepts.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos); //bm is the bitmap object
            byte[] b = baos.toByteArray();

            String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);

            SharedPreferences shre = mContext.getSharedPreferences(
                    "MyPreferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = shre.edit();
            edit.putString("profile_Image", encodedImage);
            // apply updates the in-memory preferences at once and writes to disk later, so
            // savePrefImage on the next line already reads the new string.
            edit.apply();
            savePrefImage();
        }
    }

    /**
     * This method writes the user image stored in SharedPreffrence to the user picture file.
     *
     * @param
     *        takes no parameter.
     * @return Void.
     */
    private void savePrefImage() {
        try {
            File fimage = new File(AppConfig.USER_PIC);
            if(fimage.exists()){
                // The old picture is removed first, so if decoding or writing below fails, the
                // user picture file is simply absent.
                fimage.delete();
            }

            // A rotation of 0 degrees gives an identity matrix, so createBitmap returns a copy of
            // the same size.
            Matrix matrix = new Matrix();
            matrix.postRotate(0);
            // If nothing is stored this is null; bmp.getWidth then throws, the empty catch
            // swallows it, and no picture file is left.
            Bitmap bmp = getBitmapfromString();

            bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
            FileOutputStream fos = new FileOutputStream(fimage);
            // The file copy is re-encoded at quality 90, one more lossy pass over the quality-100
            // copy kept in preferences.
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.close();
        } catch (Exception e){

        }
    }

    /**
     * This method set get bitmap data from SharedPreffrence from user stored pic.
     *
     * @param
     *        takes no parameter
     * @return Bitmap decoded from the stored image, or null if none is stored.
     */
    private Bitmap getBitmapfromString() {
        Bitmap bitmap;
        SharedPreferences shre = mContext.getSharedPreferences(
                "MyPreferences", Context.MODE_PRIVATE);
        String previouslyEncodedImage = shre.getString("profile_Image",
                "");

        // An empty string means no picture was ever stored; decodeByteArray also returns null when
        // the bytes are not a valid image.
        if (!previouslyEncodedImage.equalsIgnoreCase("")) {
            byte[] b = Base64.decode(previouslyEncodedImage, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
        } else {
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * This method Request for Permissions for different files data.
     *
     * @param activity takes Context of running state.
     * @return boolean - true if grant the request of application.
     *                   false if deny the request of application
     */
    public boolean checkExternalStoragePermission(Context activity) {
        boolean grantPermission;
        // Before Lollipop every permission is reported as granted without checking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Returns true. SDK < LOLLIPOP, permissions are treated as granted
            grantPermission= true;
        } else {
            // Runtime permission check
            int readStoragePermissionState = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
            int writeStoragePermissionState = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int cameraPermissionState = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA);
            int audioPermissionState = ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO);
            int locationPermission = ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION);

            // Read storage, write storage, camera and audio must all be granted; fine location is
            // requested too, but its state does not affect the result.
            grantPermission = readStoragePermissionState == PackageManager.PERMISSION_GRANTED &&
                    writeStoragePermissionState == PackageManager.PERMISSION_GRANTED &&
                    cameraPermissionState == PackageManager.PERMISSION_GRANTED &&
                    audioPermissionState == PackageManager.PERMISSION_GRANTED;

            // The request is issued only on Marshmallow and later; on Lollipop and Lollipop MR1
            // the method just reports the current state. Request code 1 must match
            // onRequestPermissionsResult.
            if (!grantPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(
                        PERMISSIONS_EXTERNAL_STORAGE,1);
            }
        }
        return grantPermission;
    }

    /**
     * This method check if Permission required for different operation like Read,write,Media.
     *
     * @param requestCode takes Code at the time permission request.
     * @param permissions takes permission object like Read,write.
     * @see requestPermissions
     * @return Void.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result array, which the platform delivers when the request is interrupted,
        // changes nothing, so no alert is shown and the next resume asks again.
        if (requestCode == 1 && grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                // A denial counts only for permissions other than fine location; with five results
                // where only location is refused, isPermissionDenied stays false.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                        && !Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[i])) {
                    isPermissionDenied = true;
                }
            }
            if (isPermissionDenied) {
                // Because isPermissionDenied stays true, later resumes skip GetThemeTask even
                // after this alert is dismissed.
                createCustomAlert(ReleaseConstant.APPNAME, EnglishProperties.APP_NOT_INITILIAZE);
            }
            // When granted, onResume runs next and starts the app through GetThemeTask.
        }
    }


    /**
     * This method request for Start the APP.
     *
     * @param void takes no parameter.
     * @see StartApp().
     * @return Void.
     */
    private void StartApp(){
        SharedPreferences mSPreferences = mContext.getSharedPreferences(
                "MyPreferences", Context.MODE_PRIVATE);
        // AppVersion is written by getLatestVersionReq; until that request has succeeded at least
        // once the value is empty and the update check is skipped.
        String mLatestVersion = mSPreferences.getString("AppVersion","");
        try {
            // versionName comes from the installed package; if getPackageInfo throws, only the
            // stack trace is printed and no start-up thread runs.
            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            // An update is offered only when a latest version is known, it is numerically higher
            // than the installed versionName, and the user has not already answered the dialog in
            // this activity instance.
            if(!mLatestVersion.equalsIgnoreCase("") && isUpdateAvailable(version, mLatestVersion) && !isSkipPressed){
                if(!isAlertVisible) {
                    createCustomDialogwithType(ReleaseConstant.APPNAME, "An update is available for the App. ", "updateApp");
                }
                // Marked visible even when the dialog was already open, so reaching here
                // repeatedly shows it just once.
                isAlertVisible = true;
            } else {
                // All start-up work runs on this worker thread. Each failure is reported through
                // runOnUiThread, because the alert must be created on the UI thread, and the
                // thread then stops without starting the next screen.
                Thread thread = new Thread() {

                    @Override
                    public void run() {
                        try {
                            final String msg = EnglishProperties.APP_NOT_INITILIAZE;
                            mElogger = LLogger.getInstance();

                            if (mElogger == null) {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        createCustomAlert(ReleaseConstant.APPNAME, msg);
                                    }
                                });
                                return;
                            }

                            // Each directory step must succeed; a false from createDirectory stops
                            // start-up with the alert.
                            if (!createDirectory(AppConfig.SDCARD_ROOTPATH)) {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        createCustomAlert(ReleaseConstant.APPNAME, msg);
                                    }
                                });
                                return;
                            }

                            if (!createDirectory(AppConfig.APP_ROOT_DIR)) {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        createCustomAlert(ReleaseConstant.APPNAME, msg);
                                    }
                                });
                                return;
                            }

                            // The log path is built from the package name plus a fixed folder and
                            // file name; a false from LLogger.init stops start-up.
                            String mExternalPath = getApplicationContext().getPackageName() + File.separator + "PracticeApp" + File.separator+ "Times Speak English.log";
                            if (!LLogger.init(mExternalPath)) {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        createCustomAlert(ReleaseConstant.APPNAME, msg);
                                    }
                                });
                                return;
                            }

                            // mElogger was fetched before init, so this tags the same instance the
                            // null check above confirmed.
                            mElogger.setTag(TAG);
                            // TilSDK is configured with a single nsso section whose enabled flag
                            // is the string true.
                            HashMap<String, HashMap<String, String>> settings = new HashMap<>();
                            HashMap<String, String> nssoSettings = new HashMap<>();
                            nssoSettings.put("enabled", "true");
                            settings.put("nsso",nssoSettings);
                            TilSDK tilSDK = new TilSDK.Builder(SplashActivity.this)
                                    .use(SSOIntegration.FACTORY)
                                    .build(settings);

                            try {
                                // An existing singleton is kept, so the instance built above is
                                // installed only when none is set yet in this process.
                                if (TilSDK.with() == null) {
                                    TilSDK.setSingletonInstance(tilSDK);
                                }

                                // Initialization is asynchronous and its success callback is
                                // empty; the code below does not wait for it, failures only
                                // dismiss a progress dialog, and exceptions from the SDK are
                                // swallowed so start-up continues.
                                TilSDK.with().nSSOinitializeSDK(getApplicationContext(), "CONTENT_PROVIDER_AUTHORITY", AppConfig.TOI_SITE_ID, AppConfig.TOI_CHANNEL, new SdkInitializeCb() {
                                    @Override
                                    public void onSuccess() {
                                    }

                                    @Override
                                    public void onFailure(ExceptionDTO e) {
                                        // handle failure
                                        progDialogDismiss();
                                    }

                                    @Override
                                    public void onSdkFailure(TILSDKExceptionDto exceptionDTO) {
                                        progDialogDismiss();
                                    }
                                });
                            } catch (Exception e) {

                            }

                            // The sync starts before the splash delay; startLoginScreen then waits
                            // splashTime and picks the next screen.
                            mAppEngine.addEvFrSyncStart();

                            startLoginScreen();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                };
                thread.start();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both strings are parsed as floats, so 2.3 against 2.4 gives true; anything that is not a
     * single number, such as 2.4.1, throws NumberFormatException and counts as no update.
     */
    private boolean isUpdateAvailable(String version, String latestVersion) {
        try {
            return Float.parseFloat(version) < Float.parseFloat(latestVersion);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    protected void handleCustomDialog (AlertDialog dialog, String type, String response) {
        // Set before the answer is checked, so after either choice this activity instance does not
        // offer the update again.
        isSkipPressed = true;
        // Only the exact lowercase answer yes opens the store; the dialog type argument is not
        // consulted.
        if(response.equals("yes")) {
            dialog.dismiss();
            //code to go play store
            final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
            try {
                // The market scheme opens the store app; when no app handles it,
                // ActivityNotFoundException is caught and the store web page is opened instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
            // Stays true, and the splash is not finished. When the user comes back, onResume
            // reruns GetThemeTask and StartApp, which now skips the update check because
            // isSkipPressed is set.
            isAlertVisible = true;
        } else {
            // Declining runs the same start-up steps as StartApp's worker thread, except that
            // alerts use AppConfig.COURSE_NAME as their title and no engine sync is started here.
            isAlertVisible = false;

            Thread thread = new Thread() {

                @Override
                public void run() {
                    try {
                        final String msg = EnglishProperties.APP_NOT_INITILIAZE;
                        mElogger = LLogger.getInstance();

                        if (mElogger == null) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    createCustomAlert(AppConfig.COURSE_NAME, msg);
                                }
                            });
                            return;
                        }

                        if (!createDirectory(AppConfig.SDCARD_ROOTPATH)) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    createCustomAlert(AppConfig.COURSE_NAME, msg);
                                }
                            });
                            return;
                        }

                        if (!createDirectory(AppConfig.APP_ROOT_DIR)) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    createCustomAlert(AppConfig.COURSE_NAME, msg);
                                }
                            });
                            return;
                        }

                        String mExternalPath = getApplicationContext().getPackageName() + File.separator + "PracticeApp" + File.separator+ "Times Speak English.log";

                        if (!LLogger.init(mExternalPath)) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    createCustomAlert(AppConfig.COURSE_NAME, msg);
                                }
                            });
                            return;
                        }

                        mElogger.setTag(TAG);
                        HashMap<String, HashMap<String, String>> settings = new HashMap<>();
                        HashMap<String, String> nssoSettings = new HashMap<>();
                        nssoSettings.put("enabled", "true");
                        settings.put("nsso",nssoSettings);
                        TilSDK tilSDK = new TilSDK.Builder(SplashActivity.this)
                                .use(SSOIntegration.FACTORY)
                                .build(settings);

                        try {
                            if (TilSDK.with() == null) {
                                TilSDK.setSingletonInstance(tilSDK);
                            }

                            TilSDK.with().nSSOinitializeSDK(getApplicationContext(), "CONTENT_PROVIDER_AUTHORITY", AppConfig.TOI_SITE_ID, AppConfig.TOI_CHANNEL, new SdkInitializeCb() {
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onFailure(ExceptionDTO e) {
                                    // handle failure
                                    progDialogDismiss();
                                }

                                @Override
                                public void onSdkFailure(TILSDKExceptionDto exceptionDTO) {
                                    progDialogDismiss();
                                }
                            });
                        } catch (Exception e) {

                        }

                        startLoginScreen();
                    } catch (Exception ex) {
                        // Unlike StartApp, an unexpected exception here ends the splash with a
                        // toast instead of only printing it.
                        showToastMsg("Something went wrong. Please try again in sometime.");
                        finish();
                        ex.printStackTrace();
                    }
                }
            };
            thread.start();
        }
    }

    /**
     * Builds the get_themes request sent by GetThemeTask, carrying the user token and a count
     * derived from the courses already stored.
     */
    private GetThemeReqBean getThemeReq(String userToken) {
        GetThemeReqBean mTReq = new GetThemeReqBean();

        // To get the number of themes updated so far.
        ArrayList<BaseBean> mTTList= AppEngine.mDatabase.queryTable(
                DeviceTableType.CourseTable_UPdate, null, null, null, null, null,
                null);

        // theme_count is the number of stored course rows minus two, or 0 when there are none; for
        // example, five rows in CourseTable_UPdate give 3.
        GetThemeParam mParam = new GetThemeParam();
        if(mTTList != null && mTTList.size()>0 ) {
            mParam.setTheme_count(mTTList.size() - 2 );
        }
        else
            mParam.setTheme_count( 0 );

        // The token comes from the caller, which reads it from MyPreferences; GetThemeTask parses
        // the reply.
        mTReq.setToken(userToken);
        mTReq.setDecree(Audro.AudroDecree.get_themes.name());
        mTReq.setParam(mParam);
        mTReq.setAppVersion( ReleaseConstant.APP_VERSION );
        mTReq.setPlatform(ReleaseConstant.PLATFORM);
        return mTReq;
    }

    /**
     * The version request carries no token and no parameters; it sends only the platform, device
     * ID and installed app version from ReleaseConstant, under the getAppUpdate decree.
     */
    private AudroAppVersionReq getAppLatestVersion() {

        AudroAppVersionReq mAppVersionReq = new AudroAppVersionReq();
        mAppVersionReq.setPlatform( ReleaseConstant.PLATFORM);
        mAppVersionReq.setDeviceId(ReleaseConstant.DEVICE_ID);
        mAppVersionReq.setAppVersion( ReleaseConstant.APP_VERSION );
        mAppVersionReq.setDecree( "getAppUpdate" );
        mAppVersionReq.setParam( null );
        return mAppVersionReq;
    }

    /**
     * Downloads the user's profile picture and stores it.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

        public DownloadImageTask () {
        }

        /**
         * Runs on a background thread; any failure, including a malformed URL, a network error or
         * an undecodable stream, is logged and turns into a null bitmap.
         */
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap profilePic = null;
            try {
                InputStream in = new URL(urldisplay).openStream();
                profilePic = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("Error", String.valueOf(e.getMessage()));
                e.printStackTrace();
            }
            return profilePic;
        }

        /**
         * Runs on the UI thread after the download; storeProfileImage ignores a null result.
         */
        protected void onPostExecute(Bitmap result) {
            storeProfileImage(result);
        }
    }

    /**
     * This class is for network call. We use background thread to download the theme data
     * and store it in the database. On its onPostExecute() method StartApp() is called.
     */
    private class GetThemeTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Three preconditions must hold before any request: LLogger has an instance, the
            // engine's Network exists and reports a connection, and a non-empty token is stored.
            // If any fails nothing is written, but onPostExecute still calls StartApp, so start-up
            // continues on the existing data.
            LLogger mELogger = LLogger.getInstance();
            if (mELogger != null) {
                AppEngine mAppEngine = AppEngine.mAppEngine;
                Network mNetwork = AppEngine.mNetwork;
                if (mNetwork != null && mNetwork.isNetworkAvailable()) {
                    ObjectMapper mapper = new ObjectMapper();
                    SharedPreferences mSPreferences = getApplicationContext().getSharedPreferences(
                            "MyPreferences", Context.MODE_PRIVATE);
                    String token = mSPreferences.getString("Token","");
                    if ( token != null && token.length()> 0) {
                        EngineResponse engResp = new EngineResponse();
                        GetThemeReqBean mReq = getThemeReq(token);
                        String reqStr;

                        try {
                            // The request is serialized by Jackson and posted to service.php; a
                            // null reply string skips all database work.
                            reqStr = mapper.writeValueAsString(mReq);
                            NetworkResponse netResp = mNetwork.sendServerReq("service.php", reqStr);
                            engResp.respCode = netResp.netRespCode;
                            engResp.resStr = netResp.respStr;
                            if (engResp.resStr != null) {
                                // The reply must hold retVal and its packageInfo array; if either
                                // is missing the JSON parser throws, and the catch below only
                                // prints the message, leaving the tables untouched.
                                JSONObject mResponse = new JSONObject(engResp.resStr);
                                JSONObject mResponse_Value = mResponse
                                        .getJSONObject("retVal");

                                JSONArray mPackageInfoList = mResponse_Value.getJSONArray("packageInfo");


                                // One timestamp is shared by every package and course written in
                                // this run.
                                DateBean mDBean = new DateBean();
                                mDBean.setLongDate(new Date().getTime());

                                ArrayList<BaseBean> mProductList = new ArrayList();
                                ArrayList<BaseBean> mProductCourseList = new ArrayList();
                                ArrayList<BaseBean> mProductCategoryList = new ArrayList();
                                ArrayList<BaseBean> mCategoryCourseList = new ArrayList();
                                ArrayList<BaseBean> mCourseList = new ArrayList<>();
                                ArrayList<BaseBean> mCategoryList = new ArrayList<>();

                                // Maps each course edge ID to its sort position; it is saved as
                                // JSON under sortedCourseList.
                                HashMap<String, Integer> courseMap = new HashMap<>();

                                int startingSequence_unlisted = 0;

                                if (mPackageInfoList != null) {
                                    for (int i = 0; i < mPackageInfoList.length(); i++) {

                                        // Each package object is re-read by Jackson into a
                                        // LicenseInfoBean; a field it cannot map throws into the
                                        // catch below.
                                        LicenseInfoBean mPakageInfo = mapper.readValue(mPackageInfoList.getJSONObject(i).toString(), LicenseInfoBean.class);
                                        // The first package in the reply becomes the current
                                        // license key, both in ReleaseConstant and in
                                        // MyPreferences, where startNextActivity reads it on later
                                        // launches.
                                        if(i==0){
                                            ReleaseConstant.Static_Licence_Key = mPakageInfo.getPackage_code();
                                            SharedPreferences.Editor editor=mSPreferences.edit();
                                            editor.putString("LicenseKey",mPakageInfo.getPackage_code());
                                            editor.apply();
                                        }

                                        ProductInfoBean mProductInfo = new ProductInfoBean();
                                        PackageCourseMapBean mPackageCourseMapBean = new PackageCourseMapBean();

                                        mProductInfo.setDuration_in_days(mPakageInfo.getDuration_in_days());
                                        // Every downloaded package is stored with isBlock 1, so
                                        // startNextActivity keeps its key unless one of the status
                                        // strings is 0.
                                        mProductInfo.setIsBlock(1);
                                        mProductInfo.setPackage_code(mPakageInfo.getPackage_code());
                                        mProductInfo.setProduct_name(mPakageInfo.getProduct());
                                        mProductInfo.setProduct_code(mPakageInfo.getProduct_code());
                                        mProductInfo.setDevice_status(mPakageInfo.getDevice_status());
                                        mProductInfo.setPlatform_status(mPakageInfo.getPlatform_status());
                                        mProductInfo.setType(mPakageInfo.getType());
                                        mProductInfo.setWriteTime(mDBean);


                                        // loop for categories
                                        ArrayList<FixedCourseBean.CategoryArr> mCourses = (ArrayList<FixedCourseBean.CategoryArr>) mPakageInfo.getCourses();
                                        if (mCourses != null) {
                                            for (int j = 0; j < mCourses.size(); j++) {
                                                CategoryBean mCategoryBean = new CategoryBean();
                                                FixedCourseBean.CategoryArr catArr = mCourses.get(j);
                                                PackageCategoryMapBean mPackageCategoryMapBean = new PackageCategoryMapBean();
                                                boolean isExists = false;
                                                // Categories are de-duplicated by category ID across
                                                // all packages, so a category shared by two packages
                                                // is stored once.
                                                for ( int idx = 0; idx < mCategoryList.size(); idx++ ) {
                                                    if(( (CategoryBean) mCategoryList.get(idx)).getCategoryID().equals(catArr.getCategoryID()) ) {
                                                        isExists = true;
                                                        break;
                                                    }
                                                }
                                                if ( !isExists ) {
                                                    mCategoryBean.setCategoryID(catArr.getCategoryID());
                                                    mCategoryBean.setCategoryName(catArr.getCategoryName());
                                                    mCategoryList.add(mCategoryBean);
                                                }
                                                // getCourseArr must be non-null for every category;
                                                // only its course list may be null, in which case
                                                // the category still gets its package link but no
                                                // course links.
                                                List<FixedCourseBean.CourseData> mFixCourseList = catArr.getCourseArr().getCourseData();
                                                // courses of this category
                                                if(mFixCourseList != null ) {
                                                    for (int l = 0; l < mFixCourseList.size(); l++) {
                                                        FixedCourseBean.CourseData mFixCourse = mFixCourseList.get(l);
                                                        CategoryCourseMapBean mCategoryCourseMapBean = new CategoryCourseMapBean();
                                                        boolean isUnique = true;
                                                        // Courses are de-duplicated by edge ID; only the
                                                        // first occurrence across all packages and
                                                        // categories becomes a CourseBean.
                                                        for (int k = 0; k < mCourseList.size(); k++) {
                                                            // if courseid already exists
                                                            if (((CourseBean) mCourseList.get(k)).getcEdgeID().equals(mFixCourse.getEdgeID())) {
                                                                isUnique = false; // then it is not unique
                                                            }
                                                        }

                                                        if (isUnique) {
                                                            CourseBean mCourse = new CourseBean();
                                                            mCourse.setAction("0");
                                                            mCourse.setcEdgeID(mFixCourse.getEdgeID());
                                                            mCourse.setCurrentVersion(0);
                                                            mCourse.setData(mFixCourse.getCourseID());
                                                            mCourse.setDesc(mFixCourse.getDesc());
                                                            mCourse.setName(mFixCourse.getName());
                                                            mCourse.setImgPath(mFixCourse.getImgPath());
                                                            mCourse.setStatus(mFixCourse.getStatus());
                                                            mCourse.setWriteTime(mDBean);
                                                            // isDemo, totalChapters and downloadedChapters must
                                                            // be numeric strings; a parse failure throws, ends
                                                            // the whole loop in the catch, and leaves the tables
                                                            // as the last completed package wrote them.
                                                            mCourse.setIsDemo(Integer.parseInt(mFixCourse.getIsDemo()));
                                                            mCourse.setTotalChapter(Integer.parseInt(mFixCourse.getTotalChapters()));
                                                            mCourse.setDownloadChapterCount(Integer.parseInt(mFixCourse.getDownloadedChapters()));
                                                            SharedPreferences.Editor editor=mContext.getSharedPreferences(
                                                                    "MyPreferences", Context.MODE_PRIVATE).edit();
                                                            // Each course's background image path is saved under
                                                            // the key course ID plus _BG, committed
                                                            // synchronously.
                                                            editor.putString(mFixCourse.getCourseID()+"_BG", mFixCourse.getImgPathBg() );
                                                            editor.commit();

                                                            // demo courses get sequence 0, others their position
                                                            if(Integer.parseInt(mFixCourse.getIsDemo()) == 1) {
                                                                courseMap.put(mCourse.getcEdgeID(), 0);
                                                            } else {
                                                                courseMap.put(mCourse.getcEdgeID(), l);
                                                                startingSequence_unlisted++;
                                                            }
                                                            // A new course at index 1 of a category becomes the
                                                            // selected theme; a later category with a new second
                                                            // course overwrites it, so the last such category
                                                            // wins.
                                                            if (l == 1) {
                                                                SharedPreferences.Editor mEditor = mSPreferences.edit();
                                                                mEditor.putString("selectedTheme", mFixCourse.getEdgeID());
                                                                mEditor.commit();
                                                            }
                                                            mCourseList.add(mCourse);
                                                        }

                                                        boolean isExistes = false;
                                                        // Package-to-course links are unique on the pair of
                                                        // package code and edge ID, so the same course under
                                                        // two packages gives two links.
                                                        for ( int idx = 0; idx < mProductCourseList.size(); idx++ ) {
                                                            PackageCourseMapBean tempBean = (PackageCourseMapBean)mProductCourseList.get(idx);
                                                            if ( (tempBean.getPackage_code().equals(mPakageInfo.getPackage_code()))  && (tempBean.getcEdgeID().equals(mFixCourse.getEdgeID()))) {
                                                                isExistes = true;
                                                                break;
                                                            }
                                                        }
                                                        if ( !isExistes) {
                                                            mPackageCourseMapBean.setPackage_code(mPakageInfo.getPackage_code());
                                                            mPackageCourseMapBean.setcEdgeID(mFixCourse.getEdgeID());
                                                            mProductCourseList.add(mPackageCourseMapBean);
                                                        }

                                                        isExistes = false;
                                                        // Category-to-course links are unique on the pair of
                                                        // category ID and edge ID.
                                                        for ( int idx = 0; idx < mCategoryCourseList.size(); idx++ ) {
                                                            CategoryCourseMapBean tempBean = (CategoryCourseMapBean) mCategoryCourseList.get(idx);
                                                            if (( tempBean.getCategoryID().equals(catArr.getCategoryID())) && (tempBean.getcEdgeID().equals(mFixCourse.getEdgeID()))) {
                                                                isExistes = true;
                                                                break;
                                                            }
                                                        }
                                                        if ( !isExistes) {
                                                            mCategoryCourseMapBean.setCategoryID(catArr.getCategoryID());
                                                            mCategoryCourseMapBean.setcEdgeID(mFixCourse.getEdgeID());
                                                            mCategoryCourseList.add(mCategoryCourseMapBean);
                                                        }

                                                    }
                                                }
                                                SharedPreferences.Editor editor=mSPreferences.edit();
                                                // The whole map is rewritten after every category,
                                                // so the stored JSON always holds every course seen
                                                // so far.
                                                String json = new Gson().toJson(courseMap);
                                                editor.putString("sortedCourseList", json);
                                                editor.commit();

                                                boolean isExistes = false;
                                                // Package-to-category links are unique on the pair
                                                // of category ID and package code.
                                                for ( int idx = 0; idx < mProductCategoryList.size(); idx++ ) {
                                                    PackageCategoryMapBean tempBean = (PackageCategoryMapBean)mProductCategoryList.get(idx);
                                                    if (( tempBean.getCategoryID().equals(catArr.getCategoryID())) && (tempBean.getPackage_code().equals(mPakageInfo.getPackage_code()) )) {
                                                        isExistes = true;
                                                        break;
                                                    }
                                                }
                                                if ( !isExistes) {
                                                    mPackageCategoryMapBean.setCategoryID(catArr.getCategoryID());
                                                    mPackageCategoryMapBean.setPackage_code(mPakageInfo.getPackage_code());
                                                    mProductCategoryList.add(mPackageCategoryMapBean);
                                                }

                                            }
                                        }
                                        mProductList.add(mProductInfo);

                                        // This delete-and-insert block runs once per package
                                        // inside the loop, while the lists keep growing across
                                        // packages. With two packages, the tables first hold
                                        // package one's data and are then cleared and refilled
                                        // with both, so the final state reflects the full reply.
                                        if (mProductList.size() > 0) {
                                            mAppEngine.deleteRow(DeviceTableType.PackageInfo_Table, null, null);
                                        }
                                        if (mCourseList.size() > 0) {
                                            mAppEngine.deleteRow(DeviceTableType.CourseTable_UPdate, null, null);
                                        }
                                        if (mProductCourseList.size() > 0) {
                                            mAppEngine.deleteRow(DeviceTableType.PackageCourseMapInfo_Table, null, null);
                                        }
                                        if (mCategoryList.size() > 0) {
                                            mAppEngine.deleteRow(DeviceTableType.Category_Table, null, null);
                                        }
                                        if (mCategoryCourseList.size() > 0) {
                                            mAppEngine.deleteRow(DeviceTableType.Category_Course_Mapping_Table, null, null);
                                        }
                                        if (mProductCategoryList.size() > 0) {
                                            mAppEngine.deleteRow(DeviceTableType.Category_Package_Mapping_Table, null, null);
                                        }
                                        // Each table is cleared only when its list is non-empty,
                                        // so a reply without categories, for example, leaves the
                                        // old category rows in place while the other tables are
                                        // replaced.
                                        mAppEngine.inserIntoDb(DeviceTableType.PackageInfo_Table, mProductList);
                                        mAppEngine.inserIntoDb(DeviceTableType.CourseTable_UPdate, mCourseList);
                                        mAppEngine.inserIntoDb(DeviceTableType.PackageCourseMapInfo_Table, mProductCourseList);
                                        mAppEngine.inserIntoDb(DeviceTableType.Category_Table, mCategoryList);
                                        mAppEngine.inserIntoDb(DeviceTableType.Category_Course_Mapping_Table, mCategoryCourseList);
                                        mAppEngine.inserIntoDb(DeviceTableType.Category_Package_Mapping_Table, mProductCategoryList);
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            System.out.println(ex.getMessage());

                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread whether or not the download succeeded, and is what moves
            // start-up on to StartApp.
            super.onPostExecute(result);
            // ui thread
            StartApp();

        }
    }

    /**
     * Fetches the newest app version in the background and stores it under AppVersion in
     * MyPreferences; it is started once from onCreate.
     */
    private class getLatestVersionReq extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Same preconditions as GetThemeTask except for the token; without a logger or a
            // connection it does nothing and AppVersion keeps its previous value.
            LLogger mELogger = LLogger.getInstance();
            if (mELogger != null) {
                Network mNetwork = AppEngine.mNetwork;
                if (mNetwork != null && mNetwork.isNetworkAvailable()) {
                    ObjectMapper mapper = new ObjectMapper();
                    EngineResponse engResp = new EngineResponse();
                    AudroAppVersionReq mReq = getAppLatestVersion();
                    String reqStr;

                    try {
                        reqStr = mapper.writeValueAsString(mReq);
                        NetworkResponse netResp = mNetwork.sendServerReq("service.php", reqStr);
                        engResp.respCode = netResp.netRespCode;
                        engResp.resStr = netResp.respStr;
                        if (engResp.resStr == null) {
                            logError("Inside sendDecreeToServer() : resStr is null");
                        } else {

                            JSONObject mObject = new JSONObject(engResp.resStr);
                            if (mObject != null) {
                                // The newest version is read from the android field of the first
                                // entry in the data array; a missing key or an empty array throws
                                // and is only printed.
                                JSONArray mData = mObject.getJSONArray("data");
                                if (mData != null) {
                                    JSONObject mVersionObj = mData.getJSONObject(0);
                                    String mAndroidVersion = mVersionObj.getString("android");
                                    if (mAndroidVersion != null) {
                                        SharedPreferences mSPreferences = mContext.getSharedPreferences(
                                                "MyPreferences", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor=mSPreferences.edit();
                                        editor.putString("AppVersion",mAndroidVersion);
                                        // apply makes the value visible in memory at once;
                                        // StartApp compares it with the installed versionName.
                                        editor.apply();
                                    }
                                }
                            }
                        }
                    } catch (Exception ex) {
                        System.out.println(ex.getMessage());

                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Nothing happens after the request; StartApp reads the stored value once GetThemeTask
            // finishes.
            super.onPostExecute(result);
            // ui thread

        }
    }
}
