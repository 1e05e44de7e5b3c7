/*
 * Runs a two-step mobile sign-in. GetOTP validates the number, builds and registers the TilSDK
 * singleton, initialises SSO and requests an OTP, remembering the number in mMobile. VerifyCode
 * signs in with mMobile and the typed OTP, fetches the SSO user details and passes the SSO id to
 * Login, which queues the backend login. The engine's replies arrive in handleMessage. On success
 * it starts the profile-picture download, queues the sync start, clears the task and opens the
 * profile screen. The picture is stored twice, as a Base64 pref and as a JPEG file at
 * AppConfig.USER_PIC.
 */
package com.selrivia.practiceapp.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.login.nativesso.callback.GetLoginOtpCb;
import com.login.nativesso.callback.GetUserDetailsCb;
import com.login.nativesso.callback.LoginCb;
import com.login.nativesso.callback.SdkInitializeCb;
import com.login.nativesso.model.ExceptionDTO;
import com.login.nativesso.model.GetLoginOtpDTO;
import com.login.nativesso.model.GetUserDetailDTO;
import com.selrivia.practiceapp.adurobeans.AduroLoginReq;
import com.selrivia.practiceapp.adurobeans.AduroLoginResp;
import com.selrivia.practiceapp.adurobeans.Audro;
import com.selrivia.practiceapp.adurobeans.TokenParam;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.multilang.EnglishProperties;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.toi.R;

import in.til.core.TilSDK;
import in.til.core.integrations.TILSDKExceptionDto;
import in.til.sdk.android.identity.sso.SSOIntegration;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * Sign-in of a user who already has an account (states 1 and 11): the SSO SDK sends a login OTP
 * to the mobile number and signs the user in with it; the user's SSO id then logs in to the app
 * backend (AppEngine.loginReq, engine event 0). The login reply (event 1) is handled as after a
 * registration in Activity_OTP.
 */
public class Activity_LoginMain extends BaseUI {
    private EditText mMobileText = null;
    private EditText mOTPText = null;
    /**
     * The number the last OTP was asked for; VerifyCode signs in with this one.
     */
    private String mMobile = null;
    private String TAG = Activity_LoginMain.class.getSimpleName();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_main);
        // mContext is set here because storeProfileImage later reads the preferences through it.
        mContext = this;
        mElogger = LLogger.getInstance();
        mElogger.setTag(TAG);
        mStateMachine = StateMachine.getInstance();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        mMobileText = (EditText) findViewById(R.id.mobile_text);
        mOTPText = (EditText) findViewById(R.id.otp_text);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mFirebaseAnalytics.setCurrentScreen(this, "Sign In", null);
    }

    /**
     * Click handler: asks the SDK for a login OTP for the number entered.
     */
    public void GetOTP(View v) {
        // Trimmed before validation, so surrounding spaces do not fail the pattern.
        String mobile = mMobileText.getText().toString().trim();
        if (!isValidMobile(mobile)) {
            showToastMsg("Please enter a valid mobile no.");
            return;
        }
        // A missing network helper is treated the same as no connection.
        Network mNetwork = AppEngine.mNetwork;
        if (mNetwork == null || !mNetwork.isNetworkAvailable()) {
            showToastMsg("Please check your network connection or try again later.");
            return;
        }
        // Stored only after both checks pass, so a rejected number never replaces the one
        // VerifyCode will sign in with.
        mMobile = mobile;
        progDialogShow(EnglishProperties.PLEASE_WAIT);
        // The outer map is keyed by integration name; here only "nsso" is switched on.
        HashMap<String, HashMap<String, String>> settings = new HashMap<>();
        HashMap<String, String> nssoSettings = new HashMap<>();
        nssoSettings.put("enabled", "true");
        settings.put("nsso", nssoSettings);
        // A new TilSDK is built on every tap but registered only the first time. Later taps keep
        // using the first instance through TilSDK.with().
        final TilSDK tilSDK = new TilSDK.Builder(this).use(SSOIntegration.FACTORY).build(settings);
        if (TilSDK.with() == null) {
            TilSDK.setSingletonInstance(tilSDK);
        }

        // Initialisation runs on every tap, and the OTP is requested only from its success
        // callback, so a failed init never sends one.
        TilSDK.with().nSSOinitializeSDK(getApplicationContext(), "CONTENT_PROVIDER_AUTHORITY", AppConfig.TOI_SITE_ID, AppConfig.TOI_CHANNEL,
                new SdkInitializeCb() {
                    @Override
                    public void onSuccess() {
                        TilSDK.with().nSSOgetLoginOtp("", mMobile, new GetLoginOtpCb() {
                            @Override
                            public void onSuccess(GetLoginOtpDTO getLoginOtpDTO) {
                                progDialogDismiss();
                                // isOtpSent is checked first, so the success toast wins even when
                                // isNewUser is also set.
                                if (getLoginOtpDTO.isOtpSent) {
                                    showToastMsg("OTP sent successfully");
                                } else if (getLoginOtpDTO.isNewUser) {
                                    showToastMsg("This mobile number is not registered. Please sign up.");
                                } else {
                                    showToastMsg("Something went wrong. Please try again in sometime.");
                                }
                            }

                            @Override
                            public void onFailure(ExceptionDTO exceptionDTO) {
                                progDialogDismiss();
                                // Only 402 gets its own message; every other error code gets the
                                // generic text.
                                if (exceptionDTO.errorCode == 402) {
                                    showToastMsg("Please enter a valid mobile number");
                                } else {
                                    showToastMsg("Something went wrong. Please try again in sometime.");
                                }
                            }

                            @Override
                            public void onSdkFailure(TILSDKExceptionDto tilsdkExceptionDto) {
                                progDialogDismiss();
                                showToastMsg("Something went wrong. Please try again in sometime.");
                            }
                        });
                    }

                    @Override
                    public void onFailure(ExceptionDTO exceptionDTO) {
                        progDialogDismiss();
                        showToastMsg("Something went wrong. Please try again in sometime.");
                    }

                    @Override
                    public void onSdkFailure(TILSDKExceptionDto tilsdkExceptionDto) {
                        progDialogDismiss();
                        showToastMsg("Something went wrong. Please try again in sometime.");
                    }
                });
    }

    /**
     * Click handler: signs in with the OTP, then logs the user's SSO id in to the app backend.
     */
    public void VerifyCode(View v) {
        // Unlike the number, the OTP is not trimmed.
        String otp = mOTPText.getText().toString();
        // mMobile stays null until a GetOTP call has passed its checks, and it is set just before
        // the SDK singleton is built. The check therefore also keeps TilSDK.with() below from
        // running before then.
        if (mMobile == null) {
            showToastMsg("Please enter a valid mobile no.");
            return;
        }
        // Any OTP of two or more characters goes to the SDK, which reports a wrong one through
        // onLoginFailure.
        if (otp.length() > 1) {
            progDialogShow(EnglishProperties.PLEASE_WAIT);
            TilSDK.with().nSSOloginWithMobile(mMobile, otp, new LoginCb() {
                @Override
                public void onLoginSuccess() {
                    // The progress dialog is left open on login success. It closes only on a
                    // detail failure here, or later in handleMessage.
                    TilSDK.with().nSSOgetUserDetails(new GetUserDetailsCb() {
                        @Override
                        public void onSuccess(GetUserDetailDTO getUserDetailDTO) {
                            // Login only queues engine event 0, and the dialog stays up until
                            // handleMessage gets the engine's reply.
                            Login(getUserDetailDTO.getSsoid());
                        }

                        @Override
                        public void onFailure(ExceptionDTO exceptionDTO) {
                            progDialogDismiss();
                            showToastMsg("Something went wrong. Please try again in sometime.");
                        }

                        @Override
                        public void onSdkFailure(TILSDKExceptionDto tilsdkExceptionDto) {
                            progDialogDismiss();
                            showToastMsg("Something went wrong. Please try again in sometime.");
                        }
                    });
                }

                @Override
                public void onLoginFailure(ExceptionDTO exceptionDTO) {
                    if (exceptionDTO.errorCode == 402) {
                        showToastMsg("Please enter valid mobile number");
                    } else if (exceptionDTO.errorCode == 425 || exceptionDTO.errorCode == 419) {
                        showToastMsg("Please enter the correct OTP.");
                    } else if (exceptionDTO.errorCode == 416) {
                        showToastMsg("OTP limit exceed.");
                    } else if (exceptionDTO.errorCode == 415) {
                        showToastMsg("OTP get expired.");
                    } else {
                        showToastMsg("Something went wrong. Please try again in sometime.");
                    }
                    progDialogDismiss();
                }

                @Override
                public void onSdkFailure(TILSDKExceptionDto tilsdkExceptionDto) {
                    progDialogDismiss();
                    showToastMsg("Something went wrong. Please try again in sometime.");
                }
            });
        } else {
            showToastMsg("Please enter valid OTP");
        }
    }

    /**
     * Click handler: a new user goes to the sign-up screen.
     */
    public void SignUp(View v) {
        mStateMachine.nextState(this, 25, true, 1);
    }

    /**
     * Queues the backend login (engine event 0) with the SSO id as login. The app keeps no
     * password for a user (the login handler stores ""), so "" is sent, as the sync's token
     * refresh does.
     */
    private void Login(String ssoId) {
        // City comes from the shared MyPreferences file, and an unset city is sent as "".
        SharedPreferences mSPreferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        AduroLoginReq mLoginReq = new AduroLoginReq();
        TokenParam mTParam = new TokenParam();
        mTParam.setLogin(ssoId);
        mTParam.setPassword("");
        mTParam.setPlatform(ReleaseConstant.PLATFORM);
        // DEVICE_ID is null until BaseUI sets it, and it is sent as it stands.
        mTParam.setDeviceId(ReleaseConstant.DEVICE_ID);
        mTParam.setAppVersion(ReleaseConstant.APP_VERSION);
        mTParam.setLocation(mSPreferences.getString("City", ""));
        mLoginReq.setDecree(Audro.AudroDecree.login.name());
        mLoginReq.setParam(mTParam);
        // This only queues the request; its outcome comes back through handleMessage as events 0
        // and 1.
        mAppEngine.loginReq(mLoginReq);
    }

    private boolean isValidMobile(String phone) {
        String mobile_pattern = "[+0-9]+";
        // Digits and '+' are allowed anywhere, with a length of 10 to 12. For example,
        // "9876543210" (10) and "+91987654321" (12) pass, while "+919876543210" (13) fails.
        return Pattern.matches(mobile_pattern, phone) && phone.length() > 9 && phone.length() < 13;
    }

    /**
     * Replies of the app engine. Case 0 reports a failed login request, case 1 a successful login
     * (tables, token and prefs already stored by the engine).
     */
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0: { // login request
                logDebug("Inside handleMessage() : LOGIN_REQ");
                // -10000 carries the server's message (FAILURE), shown as it is.
                if (msg.arg1 == -10000 && msg.obj != null) {
                    progDialogDismiss();
                    createCustomAlert(AppConfig.COURSE_NAME, msg.obj.toString());
                    return;
                }
                // When the check fails, this branch neither dismisses the dialog nor shows
                // anything itself.
                if (!checkResponse(0, 0, msg.arg1)) {
                    logError("Inside handleMessage() : LOGIN_REQ");
                    break;
                }
                // A successful request closes the dialog, and the login reply arrives later as
                // event 1.
                progDialogDismiss();
            }
            break;
            case 1: { // login response
                if (!checkResponse(1, 1, msg.arg1)) {
                    logError("Inside handleMessage() :LOGIN_RESP failed. ");
                    break;
                }
                progDialogDismiss();
                // For event 1, msg.obj carries the parsed login reply.
                AduroLoginResp loginResp = (AduroLoginResp) msg.obj;

                // Only a non-empty picture name starts a download. The URL goes through hostUrl,
                // so the practiceapp.server property redirects it too.
                if (loginResp.getRetVal().getProfile_pic() != null && !loginResp.getRetVal().getProfile_pic().equals("")) {
                    // The download finishes after finishAffinity below has closed this screen.
                    // onPostExecute still stores the result through mContext.
                    DownloadImageTask downloadImageTask = new DownloadImageTask();
                    downloadImageTask.execute(AppConfig.hostUrl("https://profile.example/view/profile_pic/" + loginResp.getRetVal().getProfile_pic()));
                }

                // The sync start is queued before the activity stack is cleared.
                mAppEngine.addEvFrSyncStart();
                // finishAffinity closes this activity and those below it in the task, so back from
                // the profile screen does not return to sign-in.
                finishAffinity();

                // The profile screen that follows a registration (Activity_OTP case 1). The state
                // table maps it only from the OTP screen (37), so it is started directly, as
                // CourseCodeActivity.openMyProfile does.
                startActivity(new Intent(this, Activity_MyProfile.class));
            }
            break;
            default: {

            }
        }
    }

    /**
     * Fetches the profile picture; any error gives a null bitmap, which is not stored.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

        protected Bitmap doInBackground(String... urls) {
            // Stays null unless decoding succeeds, and decodeStream also returns null for data
            // that is not an image.
            Bitmap profilePic = null;
            try {
                InputStream in = new URL(urls[0]).openStream();
                profilePic = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("Error", "" + e.getMessage());
            }
            return profilePic;
        }

        protected void onPostExecute(Bitmap result) {
            // Runs on the main thread, and storeProfileImage ignores a null bitmap.
            storeProfileImage(result);
        }
    }

    /**
     * Keeps the picture as Base64 JPEG under "profile_Image" and writes it to AppConfig.USER_PIC.
     */
    private void storeProfileImage(Bitmap bitmap) {
        if (bitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The pref copy uses JPEG quality 100, while the file copy below uses 90, so the two
            // copies can differ in size.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            String encodedImage = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            SharedPreferences.Editor edit = mContext.getSharedPreferences("MyPreferences", MODE_PRIVATE).edit();
            edit.putString("profile_Image", encodedImage);
            // apply writes to disk in the background, but the new value is visible to readers of
            // the preferences at once.
            edit.apply();

            savePrefImage(bitmap);
        }
    }

    private void savePrefImage(Bitmap bmp) {
        try {
            File fimage = new File(AppConfig.USER_PIC);
            // Any older picture is removed before the new one is written.
            if (fimage.exists()) {
                fimage.delete();
            }
            // With the full area and an identity Matrix, the result has the same size and pixels
            // as bmp.
            bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), new Matrix(), true);
            FileOutputStream fos = new FileOutputStream(fimage);
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.close();
        } catch (Exception ex) {
            // If writing fails after the delete, no picture file remains, while the Base64 pref
            // written earlier is kept.
            logError("Inside savePrefImage() : Exception : " + ex);
        }
    }

    @Override
    protected void handleCustomAlert(AlertDialog dialog) {
        dialog.dismiss();
    }
}
