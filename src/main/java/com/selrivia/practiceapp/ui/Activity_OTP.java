/*
 * Runs the OTP screen that follows sign-up, mobile sign-in or a mobile-number update. onCreate
 * reads the user's details from IntentHelper, shows where the code was sent and starts a 30-second
 * resend countdown. RegenrateCode initialises the SSO SDK and asks it to send a fresh code,
 * allowing at most two successful resends. VerifyCode submits the typed code through the SDK flow
 * picked by mOTPType, and each successful verification fetches the SSO user details and passes
 * them to Registration, which queues a register request on the app engine. handleMessage reacts to
 * engine messages; after a login that names a profile picture it downloads it, caches it in shared
 * preferences and writes it to a file.
 */
package com.selrivia.practiceapp.ui;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selrivia.practiceapp.adurobeans.AduroLoginResp;
import com.selrivia.practiceapp.adurobeans.Audro;
import com.selrivia.practiceapp.adurobeans.Registration;
import com.selrivia.practiceapp.adurobeans.RegistrationReq;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.multilang.EnglishProperties;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.toi.R;
import com.login.nativesso.callback.GetLoginOtpCb;
import com.login.nativesso.callback.GetUserDetailsCb;
import com.login.nativesso.callback.LoginCb;
import com.login.nativesso.callback.SdkInitializeCb;
import com.login.nativesso.callback.SignUpCb;
import com.login.nativesso.callback.UpdateEmailAndMobileCb;
import com.login.nativesso.callback.VerifyEmailAndMobileCb;
import com.login.nativesso.callback.VerifySignUpOtpCb;
import com.login.nativesso.model.ExceptionDTO;
import com.login.nativesso.model.GetLoginOtpDTO;
import com.login.nativesso.model.GetUserDetailDTO;

import in.til.core.TilSDK;
import in.til.core.integrations.TILSDKExceptionDto;
import in.til.sdk.android.identity.sso.SSOIntegration;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps the flow state in fields shared by the lifecycle methods, the SDK callbacks and the
 * countdown timers: the user details read once in onCreate, the resend gate and the resend
 * counter.
 */
public class Activity_OTP extends BaseUI {
    private String mEmail = null;
    private String mMobile = null;
    /**
     * Compared with "mobile", ignoring case, to decide whether the code went to mMobile or mEmail.
     * Any other value, including "", is treated as email.
     */
    private String mUserNameType = null;
    private String mPassword = null;
    private String mName = null ;
    /**
     * Unlike the other details, this can stay null: if toString throws in onCreate, the catch
     * leaves the field at its initial null instead of "".
     */
    private String mRefferalCode = null ;
    private EditText mOTPText = null ;
    private TextView mResendOtp = null ;
    /**
     * Selects the SDK flow in both RegenrateCode and VerifyCode: "updateMobile", "signIn" (both
     * ignoring case), and any other value, including "", means sign-up.
     */
    private String mOTPType = null ;
    private String mPinCode = null ;
    private String TAG = Activity_OTP.class.getSimpleName() ;
    /**
     * True only after a countdown has finished. RegenrateCode refuses to send while it is false,
     * so taps during a countdown do nothing.
     */
    private boolean isActiveResend = false ;
    /**
     * Counts successful resends only; failed requests do not raise it. With a value of 2 both
     * RegenrateCode and the timers switch to the limit message.
     */
    private int mTotalAttempt = 0 ;

    /**
     * Every IntentHelper value is read with a null check so that later equalsIgnoreCase calls on
     * mUserNameType and mOTPType cannot hit null; a missing key becomes "".
     */
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        // mContext is what storeProfileImage and getBitmapfromString use to open the shared
        // preferences, so it must be set before any login response arrives.
        mContext=this;
        mElogger = LLogger.getInstance();
        mElogger.setTag(TAG);
        mStateMachine=StateMachine.getInstance();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Object mValueObject = IntentHelper.getObjectForKey("email");
        if(mValueObject != null){
            try {
                mEmail = mValueObject.toString();
            }catch (Exception e){
                mEmail = "";
            }
        }
        else{
            mEmail = "";
        }

        mValueObject = IntentHelper.getObjectForKey("mobile");
        if(mValueObject != null){
            mMobile = mValueObject.toString();
        }
        else{
            mMobile = "";
        }

        mValueObject = IntentHelper.getObjectForKey("name");
        if(mValueObject != null){
            mName = mValueObject.toString();
        }
        else{
            mName = "";
        }

        mValueObject = IntentHelper.getObjectForKey("referal_code");
        if(mValueObject != null){
            try {
                mRefferalCode = mValueObject.toString();
            }catch (Exception e){
                //Do Nothing
            }
        }
        else{
            mRefferalCode = "";
        }

        mValueObject = IntentHelper.getObjectForKey("type");
        if(mValueObject != null){
            mUserNameType = mValueObject.toString();
        }
        else{
            mUserNameType = "";
        }

        mValueObject = IntentHelper.getObjectForKey("OTPtype");
        if(mValueObject != null){
            mOTPType = mValueObject.toString();
        }
        else{
            mOTPType = "";
        }

        mValueObject = IntentHelper.getObjectForKey("password");
        if(mValueObject != null){
            mPassword = mValueObject.toString();
        }
        else{
            mPassword = "";
        }

        mValueObject = IntentHelper.getObjectForKey("pincode");
        if(mValueObject != null){
            mPinCode = mValueObject.toString();
        }
        else{
            mPinCode = "";
        }

        TextView mOTPHeading = (TextView)findViewById(R.id.heading_msg);
        mOTPText = (EditText)findViewById(R.id.otp_text);
        mResendOtp = (TextView)findViewById(R.id.resend_otp) ;

        // Starts the first resend countdown: 30000 ms in 1000 ms ticks, about 30 ticks. The timer
        // is not kept in a field, so nothing cancels it if the screen closes early.
        new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Integer division shows whole seconds left; for example 29400 ms remaining
                // displays as 29.
                mResendOtp.setText("Didn't receive the OTP? You can resend in " + millisUntilFinished / 1000);
            }
            // Opens the resend gate. At startup mTotalAttempt is 0, so the else branch runs and
            // the underlined red RESEND OTP link appears.
            public void onFinish() {
                isActiveResend = true ;
                if (mTotalAttempt > 1) {
                    mResendOtp.setText("You have reached the maximum limit for sending OTP request.");
                } else {
                    // Html.fromHtml(String, int) exists from API 24 (N); older devices use the
                    // one-argument form. The older branch's markup has one extra closing div.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        mResendOtp.setText(Html.fromHtml("<div>Didn't receive the OTP?<u><font color='red'>RESEND OTP</font></u></div>", Html.FROM_HTML_MODE_COMPACT));
                    }
                    else{
                        mResendOtp.setText(Html.fromHtml("<div>Didn't receive the OTP?<u><font color='red'>RESEND OTP</font></u></div></div>"));
                    }
                }
            }
        }.start();

        // The heading names whichever contact the code was sent to, chosen by the same "mobile"
        // test that VerifyCode uses.
        if(mUserNameType.equalsIgnoreCase("mobile")){
            mOTPHeading.setText("We have sent a 6 digit code to your mobile " + "\n" + mMobile);
        }
        else{
            mOTPHeading.setText("We have sent a 6 digit code to your email " + "\n" + mEmail);
        }

        mOTPText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the clear icon only while the field holds text; ClearText empties the
                // field, which fires this listener again and hides the icon.
                if(charSequence.length() > 0)    {
                    findViewById(R.id.otp_clear_icon).setVisibility(View.VISIBLE);
                }
                else{
                    findViewById(R.id.otp_clear_icon).setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the screen name to Firebase Analytics on every resume, including a return from
        // another screen.
        mFirebaseAnalytics.setCurrentScreen(this, "OTP Verification", null);
    }

    /**
     * Sends a new code in three steps: check the gate and the network, initialise the SDK, then
     * call the send method that matches mOTPType. The progress dialog stays open until the
     * matching callback dismisses it.
     */
    public void RegenrateCode(View v) {
        // Both conditions must hold. After two successful resends, mTotalAttempt < 2 fails and the
        // else branch at the bottom runs.
        if(isActiveResend && mTotalAttempt < 2){
            Network mNetwork = AppEngine.mNetwork;
            if (mNetwork == null || !mNetwork.isNetworkAvailable()) {
                showToastMsg("Please check your network connection or try again later.");
                return;
            }
            progDialogShow(EnglishProperties.PLEASE_WAIT);
            // Builds settings of the form {"nsso": {"enabled": "true"}} for the TilSDK builder.
            HashMap<String, HashMap<String, String>> settings = new HashMap<>();
            HashMap<String, String> nssoSettings = new HashMap<>();
            nssoSettings.put("enabled", "true");
            settings.put("nsso", nssoSettings);
            final TilSDK tilSDK = new TilSDK.Builder(this).use(SSOIntegration.FACTORY).build(settings);
            // A new TilSDK is built on every tap, but it becomes the singleton only when none
            // exists yet; after that the first instance keeps being used and the new one is
            // dropped.
            if(TilSDK.with() == null)
            {
                TilSDK.setSingletonInstance(tilSDK);
            }

            // Every send call is made from this init callback, so a code is requested only after
            // initialisation reports success. Init failures just dismiss the dialog and show a
            // generic toast.
            TilSDK.with().nSSOinitializeSDK(getApplicationContext(), "CONTENT_PROVIDER_AUTHORITY", AppConfig.TOI_SITE_ID, AppConfig.TOI_CHANNEL,
                    new SdkInitializeCb() {
                        @Override
                        public void onSuccess() {
                            // For a number update the SDK is asked to update mMobile again, and
                            // this also triggers a new code to that number.
                            if(mOTPType.equalsIgnoreCase("updateMobile")){
                                TilSDK.with().nSSOupdateMobile(mMobile,new UpdateEmailAndMobileCb() {
                                    @Override
                                    public void onSuccess() {
                                        // Success path, shared by all three branches: count the
                                        // resend, close the gate, then either start another
                                        // 30-second countdown or show the limit text. Example: the
                                        // first success gives 1, which is below 2, so a new timer
                                        // starts; the second gives 2, so the limit message is
                                        // shown and the gate stays closed.
                                        mTotalAttempt++ ;
                                        progDialogDismiss();
                                        isActiveResend = false ;
                                        if(mTotalAttempt < 2){

                                            // This timer reopens the gate in onFinish. It does not
                                            // repeat the limit check, because the count cannot
                                            // have changed while the gate was closed.
                                            new CountDownTimer(30000, 1000) {
                                                public void onTick(long millisUntilFinished) {
                                                    mResendOtp.setText("Didn't receive the OTP? You can resend in " + millisUntilFinished / 1000);
                                                }
                                                public void onFinish() {
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                        mResendOtp.setText(Html.fromHtml("<div>Didn't receive the OTP?<u><font color='red'>RESEND OTP</font></u></div>", Html.FROM_HTML_MODE_COMPACT));
                                                    }
                                                    else{
                                                        mResendOtp.setText(Html.fromHtml("<div>Didn't receive the OTP?<u><font color='red'>RESEND OTP</font></u></div></div>"));
                                                    }
                                                    isActiveResend = true ;
                                                }
                                            }.start();
                                        }
                                        else{
                                            mResendOtp.setText("You have reached the maximum limit for sending OTP request.");
                                            isActiveResend = false ;
                                        }
                                        showToastMsg("OTP sent successfully");
                                    }

                                    @Override
                                    public void onFailure(ExceptionDTO exceptionDTO) {
                                        progDialogDismiss();
                                        // SDK error codes are mapped to user messages: 402 invalid
                                        // mobile, 432 blocked number, 433 number already
                                        // registered, anything else a generic message. The counter
                                        // and gate stay unchanged, so a failed resend can be
                                        // retried once a countdown has finished.
                                        if(exceptionDTO.errorCode == 402){
                                            showToastMsg("Please enter valid mobile number");
                                        }
                                        else if(exceptionDTO.errorCode == 432){
                                            showToastMsg("This mobile number is blocked. Please try another mobile number");
                                        }
                                        else if(exceptionDTO.errorCode == 433){
                                            showToastMsg("This mobile number is already registered.");
                                        }
                                        else{
                                            showToastMsg("Something went wrong. Please try again in sometime.");
                                        }
                                    }

                                    @Override
                                    public void onSdkFailure(TILSDKExceptionDto tilsdkExceptionDto) {
                                        showToastMsg("Something went wrong. Please try again in sometime.");
                                        progDialogDismiss();
                                    }
                                });
                            }
                            else if(mOTPType.equalsIgnoreCase("signIn")){
                                // Requests a login code for mMobile, with "" passed in the first
                                // argument position.
                                TilSDK.with().nSSOgetLoginOtp("",mMobile,new GetLoginOtpCb() {
                                    @Override
                                    public void onSuccess(GetLoginOtpDTO getLoginOtpDTO) {
                                        mTotalAttempt++ ;
                                        progDialogDismiss();
                                        isActiveResend = false ;
                                        if(mTotalAttempt < 2){
                                            new CountDownTimer(30000, 1000) {

                                                public void onTick(long millisUntilFinished) {
                                                    mResendOtp.setText("Didn't receive the OTP? You can resend in " + millisUntilFinished / 1000);
                                                }

                                                public void onFinish() {
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                        mResendOtp.setText(Html.fromHtml("<div>Didn't receive the OTP?<u><font color='red'>RESEND OTP</font></u></div>", Html.FROM_HTML_MODE_COMPACT));
                                                    }
                                                    else{
                                                        mResendOtp.setText(Html.fromHtml("<div>Didn't receive the OTP?<u><font color='red'>RESEND OTP</font></u></div></div>"));
                                                    }
                                                    isActiveResend = true ;
                                                }
                                            }.start();
                                        }
                                        else{
                                            mResendOtp.setText("You have reached the maximum limit for sending OTP request.");
                                            isActiveResend = false ;
                                        }
                                        showToastMsg("OTP sent successfully");
                                    }

                                    @Override
                                    public void onFailure(ExceptionDTO exceptionDTO) {
                                        progDialogDismiss();
                                        if(exceptionDTO.errorCode == 402){
                                            showToastMsg("Please enter valid mobile number");
                                        }
                                        else if(exceptionDTO.errorCode == 432){
                                            showToastMsg("This mobile number is blocked. Please try another mobile number");
                                        }
                                        else if(exceptionDTO.errorCode == 433){
                                            showToastMsg("This mobile number is already registered.");
                                        }
                                        else{
                                            showToastMsg("Something went wrong. Please try again in sometime.");
                                        }
                                    }

                                    @Override
                                    public void onSdkFailure(TILSDKExceptionDto tilsdkExceptionDto) {
                                        showToastMsg("Something went wrong. Please try again in sometime.");
                                        progDialogDismiss();
                                    }
                                });
                            }
                            else {
                                // For sign-up the code is resent by calling sign-up again with ""
                                // for the first two arguments, plus mobile, password and name and
                                // false. This branch dismisses the dialog before counting, which
                                // does not change the result.
                                TilSDK.with().nSSOsignUpUser("", "", mMobile, mPassword, mName, false, new SignUpCb() {
                                    @Override
                                    public void onSuccess() {
                                        progDialogDismiss();
                                        mTotalAttempt++;
                                        isActiveResend = false;
                                        if (mTotalAttempt < 2) {
                                            new CountDownTimer(30000, 1000) {
                                                public void onTick(long millisUntilFinished) {
                                                    mResendOtp.setText("Didn't receive the OTP? You can resend OTP in " + millisUntilFinished / 1000);
                                                }

                                                public void onFinish() {
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                        mResendOtp.setText(Html.fromHtml("<div>Didn't receive the OTP?<u><font color='red'>RESEND OTP</font></u></div>", Html.FROM_HTML_MODE_COMPACT));
                                                    } else {
                                                        mResendOtp.setText(Html.fromHtml("<div>Didn't receive the OTP?<u><font color='red'>RESEND OTP</font></u></div></div>"));
                                                    }
                                                    isActiveResend = true;
                                                }
                                            }.start();
                                        } else {
                                            mResendOtp.setText("You have reached the maximum limit for sending OTP request.");
                                            isActiveResend = false;
                                        }
                                        showToastMsg("OTP sent successfully");
                                    }

                                    @Override
                                    public void onFailure(ExceptionDTO exceptionDTO) {
                                        progDialogDismiss();
                                        // Sign-up errors are shown as: 420 invalid name, 417
                                        // password rules (long toast), 403 invalid email, 402
                                        // invalid mobile, 429 already registered (long toast),
                                        // anything else generic.
                                        if (exceptionDTO.errorCode == 420) {
                                            showToastMsg("Please enter valid name");
                                        } else if (exceptionDTO.errorCode == 417) {
                                            showlongToastMsg("The password should be 6-14 characters in length and should include at least 1 lower case character (a-z), 1 number (0-9) and 1 special character (Such as @, *, &, !, $, #).");
                                        } else if (exceptionDTO.errorCode == 403) {
                                            showToastMsg("Please enter a valid email");
                                        } else if (exceptionDTO.errorCode == 402) {
                                            showToastMsg("Please enter a valid mobile number");
                                        } else if (exceptionDTO.errorCode == 429) {
                                            showlongToastMsg("You’re already a registered user on any of the Northwind Media Apps. Please sign-in or click Forgot Password to reset your password.");
                                        } else {
                                            showToastMsg("Something went wrong. Please try again in sometime.");
                                        }
                                    }

                                    @Override
                                    public void onSdkFailure(TILSDKExceptionDto tilsdkExceptionDto) {
                                        showToastMsg("Something went wrong. Please try again in sometime.");
                                        progDialogDismiss();
                                    }
                                });
                            }
                        }

                        // Init failures, whether reported by the service or by the SDK, both close
                        // the dialog and show the same generic message.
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
        else{
            // Reached when the gate is closed or the limit has been hit. During a countdown
            // nothing happens; after two resends the limit text is written again.
            if(mTotalAttempt > 1)
                mResendOtp.setText("You have reached the maximum limit for sending OTP request.");
        }
    }

    /**
     * Submits the typed code by the flow in mOTPType. A verified code always leads through
     * nSSOgetUserDetails to Registration, and the progress dialog stays open on that path.
     */
    public void VerifyCode(View v) {
        String otp = mOTPText.getText().toString();
        // Accepts any input of two or more characters; for example "5" gets the invalid-OTP toast,
        // while "12" is sent to the SDK. The SDK decides whether the code is right.
        if(otp.length() > 1){
            String mobilt_temp = null ;
            String email_temp = null ;
            // Only one of the two is filled in; the other stays null and is passed as null to the
            // SDK calls below.
            if(mUserNameType.equalsIgnoreCase("mobile")){
                mobilt_temp = mMobile ;
            }
            else{
                email_temp = mEmail ;
            }
            progDialogShow(EnglishProperties.PLEASE_WAIT);

            // In the update flow mobilt_temp is null unless mUserNameType is "mobile".
            if(mOTPType.equalsIgnoreCase("updateMobile")){
                TilSDK.with().nSSOverifyMobile(mobilt_temp,otp, new VerifyEmailAndMobileCb() {
                    @Override
                    public void onSuccess() {
                        // Fetches the SSO account after verification; its SSO id and first mobile
                        // number go into the registration request.
                        TilSDK.with().nSSOgetUserDetails(new GetUserDetailsCb() {
                            @Override
                            public void onSuccess(GetUserDetailDTO getUserDetailDTO) {
                                //get mobile number as well as ssoid and put these params in registration API.
                                String mno = "";
                                // Copies the keys of the mobile map into a list; which key comes
                                // first follows the map's iteration order. An empty map leaves mno
                                // as "".
                                List<String> mMobilelist = new ArrayList<String>(getUserDetailDTO.getMobileList().keySet());
                                if (mMobilelist.size() > 0) {
                                    mno = mMobilelist.get(0);
                                }
                                // Registration stores the SSO id as the user's SSO id. The last
                                // name is always "".
                                Registration(mName, "", mEmail, mPassword, mno, getUserDetailDTO.getSsoid(),mPinCode);
                            }

                            @Override
                            public void onFailure(ExceptionDTO exceptionDTO) {
                                progDialogDismiss();
                                showToastMsg("Something went wrong. Please try again in sometime.");
                                System.out.println("failure");
                            }

                            @Override
                            public void onSdkFailure(TILSDKExceptionDto tilsdkExceptionDto) {
                                progDialogDismiss();
                                showToastMsg("Something went wrong. Please try again in sometime.");
                            }
                        });
                    }

                    // Code errors are shown as: 414 wrong OTP, 416 OTP limit, 415 expired. Mobile
                    // errors use the same 402, 432 and 433 messages as in RegenrateCode.
                    @Override
                    public void onFailure(ExceptionDTO exceptionDTO) {
                        if(exceptionDTO.errorCode == 402){
                            showToastMsg("Please enter valid mobile number");
                        }
                        else if(exceptionDTO.errorCode == 432){
                            showToastMsg("This mobile number is blocked. Please try another mobile number");
                        }
                        else if(exceptionDTO.errorCode == 433){
                            showToastMsg("This mobile number is already registered.");
                        }
                        else if(exceptionDTO.errorCode == 414){
                            showToastMsg("Please enter the correct OTP.");
                        }
                        else if(exceptionDTO.errorCode == 416){
                            showToastMsg("OTP limit exceed.");
                        }
                        else if(exceptionDTO.errorCode == 415){
                            showToastMsg("OTP get expired.");
                        }
                        else{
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
            }
            else if(mOTPType.equalsIgnoreCase("signIn")){
                // Signs in with the mobile number and the typed code; a successful login goes
                // through the same details-then-Registration chain.
                TilSDK.with().nSSOloginWithMobile(mobilt_temp,otp, new LoginCb() {
                    @Override
                    public void onLoginSuccess() {
                        //fetch user details to get the sso id for the registration API.
                        TilSDK.with().nSSOgetUserDetails(new GetUserDetailsCb() {
                            @Override
                            public void onSuccess(GetUserDetailDTO getUserDetailDTO) {
                                //get mobile number as well as ssoid and put these params in registration API.
                                String mno = "";
                                List<String> mMobilelist = new ArrayList<String>(getUserDetailDTO.getMobileList().keySet());
                                if (mMobilelist.size() > 0) {
                                    mno = mMobilelist.get(0);
                                }
                                Registration(mName, "", mEmail, mPassword, mno, getUserDetailDTO.getSsoid(),mPinCode);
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
                        // Login errors are shown as: 402 invalid mobile, 425 or 419 wrong OTP, 416
                        // OTP limit, 415 expired, anything else generic.
                        if(exceptionDTO.errorCode == 402){
                            showToastMsg("Please enter valid mobile number");
                        }
                        else if(exceptionDTO.errorCode == 425 || exceptionDTO.errorCode == 419){
                            showToastMsg("Please enter the correct OTP.");
                        }
                        else if(exceptionDTO.errorCode == 416){
                            showToastMsg("OTP limit exceed.");
                        }
                        else if(exceptionDTO.errorCode == 415){
                            showToastMsg("OTP get expired.");
                        }
                        else{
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
            }
            else{
                // Sign-up verification sends both contact slots, with one of them null, plus the
                // code.
                TilSDK.with().nSSOverifySignUpUser(email_temp,mobilt_temp,otp, new VerifySignUpOtpCb() {
                    @Override
                    public void onSuccess() {
                        //fetch user details to get the sso id for the registration API.
                        TilSDK.with().nSSOgetUserDetails(new GetUserDetailsCb() {
                            @Override
                            public void onSuccess(GetUserDetailDTO getUserDetailDTO) {
                                //get mobile number as well as ssoid and put these params in registration API.
                                String mno = "";
                                List<String> mMobilelist = new ArrayList<String>(getUserDetailDTO.getMobileList().keySet());
                                if (mMobilelist.size() > 0) {
                                    mno = mMobilelist.get(0);
                                }
                                Registration(mName, "", mEmail, mPassword, mno, getUserDetailDTO.getSsoid(),mPinCode);
                            }

                            @Override
                            public void onFailure(ExceptionDTO exceptionDTO) {
                                progDialogDismiss();
                                showToastMsg("Something went wrong. Please try again in sometime.");
                                System.out.println("failure");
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
                        // Sign-up verification errors are shown as: 414 wrong OTP, 424 invalid
                        // OTP, 416 limit, 415 expired, anything else generic.
                        if(exceptionDTO.errorCode == 414){
                            showToastMsg("Please enter the correct OTP.");
                        }
                        else if(exceptionDTO.errorCode == 424){
                            showToastMsg("Please enter the valid OTP.");
                        }
                        else if(exceptionDTO.errorCode == 416){
                            showToastMsg("OTP limit exceed.");
                        }
                        else if(exceptionDTO.errorCode == 415){
                            showToastMsg("OTP get expired.");
                        }
                        else{
                            showToastMsg("Something went wrong. Please try again in sometime.");
                        }
                        progDialogDismiss();
                    }

                    @Override
                    public void onSdkFailure(TILSDKExceptionDto tilsdkExceptionDto) {
                        showToastMsg("Something went wrong. Please try again in sometime.");
                        progDialogDismiss();
                    }
                });
            }
        }
        else{
            showToastMsg("Please enter valid OTP");
        }
    }

    /**
     * Builds the registration bean from the verified details and wraps it in a request whose
     * decree is the name of the register constant. City and state are sent empty, and the country
     * is fixed.
     */
    private void Registration(String fname, String lname, String emailID, String pass, String mno, String ssoId,String pincode) {

        // Removes every occurrence of the text "null" from the last name; for example "Dnullson"
        // becomes "Dson". Every call here passes "", which stays "".
        String s = lname.replaceAll("null", "");
        RegistrationReq mRegReq = new RegistrationReq();
        Registration mReg = new Registration();

        mReg.setFirst_name(fname);
        mReg.setLast_name(s);
        mReg.setEmail_id(emailID);
        mReg.setPassword(pass);
        mReg.setMobile(mno);
        mReg.setPincode(pincode);
        mReg.setAppVersion(ReleaseConstant.APP_VERSION);
        mReg.setPlatform(ReleaseConstant.PLATFORM);
        // The device id is the Settings.Secure.ANDROID_ID value for this device.
        mReg.setDeviceId(Settings.Secure.getString(Activity_OTP.this.getContentResolver(),
                Settings.Secure.ANDROID_ID));
        mReg.setUser_sso_id(ssoId);
        mReg.setRefer_by(mRefferalCode);
        mReg.setCity("");
        mReg.setState("");
        mReg.setCountry("India");

        mRegReq.setDecree(Audro.AudroDecree.register.name());
        mRegReq.setParam(mReg);
        // Queues the request on the app engine. The outcome is handled in handleMessage under case
        // 20, which dismisses the progress dialog left open by VerifyCode.
        mAppEngine.addEvFrRegistration(mRegReq);
    }

    /**
     * Dispatches on msg.what. For cases 0, 1 and 20, msg.arg1 goes through checkResponse, and a
     * failed check only logs, so the progress dialog stays up in that case.
     */
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0: { // login request
                logDebug("Inside handleMessage() : LOGIN_REQ");
                if (!checkResponse(0, 0, msg.arg1)) {
                    logError("Inside handleMessage() : LOGIN_REQ");
                    break;
                }
                progDialogDismiss();
            }
            break;
            case 1: { // login response
                if (!checkResponse(1, 1, msg.arg1)) {
                    logError("Inside handleMessage() :LOGIN_RESP failed. ");
                    break;
                }
                progDialogDismiss();
                // The cast assumes msg.obj holds an AduroLoginResp with a non-null getRetVal;
                // nothing here checks either one.
                AduroLoginResp loginResp = (AduroLoginResp) msg.obj;

                progDialogDismiss();
                // A picture is fetched only when the name is neither null nor ""; the name is
                // appended to a fixed path and passed through AppConfig.hostUrl before the
                // download starts.
                if(loginResp.getRetVal().getProfile_pic() != null && !loginResp.getRetVal().getProfile_pic().equals(""))
                {
                    DownloadImageTask downloadImageTask = new DownloadImageTask();
                    downloadImageTask.execute(AppConfig.hostUrl("https://profile.example/view/profile_pic/"+loginResp.getRetVal().getProfile_pic()));
                }

                // Starts the sync and then finishes this activity and every activity below it in
                // the same task affinity, before asking the state machine for the next state.
                mAppEngine.addEvFrSyncStart();
                finishAffinity();

                mStateMachine.nextState(this, 30, true, 37);
            }
            break;
            case 20:{ // registration
                logDebug("Inside handleMessage() : REGISTRATION");
                // An arg1 of -10000 skips checkResponse: both progress indicators are closed,
                // msg.obj's text is shown in an alert, and the method returns at once.
                if (msg.arg1 == -10000) {
                    progDialogDismiss();
                    dismissIncrProgressBar();
                    createCustomAlert(AppConfig.COURSE_NAME, msg.obj.toString());
                    return;
                }
                if (!checkResponse(20, 20, msg.arg1)) {
                    logError("Inside handleMessage() : REGISTRATION");

                    break;
                }
                // On success the server's message from getRetVal is shown in an alert;
                // handleCustomAlert below just dismisses it.
                AduroLoginResp mAResp = (AduroLoginResp) msg.obj;
                if (mAResp != null && mAResp.getRetVal() != null) {
                    progDialogDismiss();

                    createCustomAlert(AppConfig.COURSE_NAME, mAResp.getRetVal().getMsg() );

                } else {
                    logError("Inside handleMessage() : REGISTRATION : mAResp is null.");
                    progDialogDismiss();

                }
                break;
            }
            // Case 37 only closes the progress dialog.
            case 37: {
                progDialogDismiss();
            }
            break;
            default:{

            }
        }
    }

    /**
     * Fetches the picture at the given URL and decodes it. Any error, including a network failure,
     * gives a null bitmap, which storeProfileImage ignores.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {


        public DownloadImageTask() {
        }

        /**
         * Runs on a background thread and uses only the first URL passed to execute.
         */
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap profilePic = null;
            try {
                InputStream in = new URL(urldisplay).openStream();
                profilePic = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                // Log.e can throw on a null message, so the message goes through String.valueOf.
                Log.e("Error", String.valueOf(e.getMessage()));
                e.printStackTrace();
            }
            return profilePic;
        }

        /**
         * Runs on the UI thread once the download finishes, so the preferences and the file are
         * written from there.
         */
        protected void onPostExecute(Bitmap result) {
            storeProfileImage(result);
        }
    }

    /**
     * Stores the picture twice, in order: as a Base64 JPEG string in shared preferences, then as a
     * file at AppConfig.USER_PIC made from that stored string.
     */
    private void storeProfileImage(Bitmap bitmap) {

        if(bitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 100 keeps the cached JPEG as close as JPEG allows; the file written later is
            // compressed again at 90.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] b = baos.toByteArray();
            // Base64.DEFAULT adds line breaks; getBitmapfromString decodes with the same flag.
            String encodedImage = Base64.encodeToString(b,
                    Base64.DEFAULT);
            SharedPreferences shre = mContext
                    .getSharedPreferences("MyPreferences", MODE_PRIVATE);
            SharedPreferences.Editor edit = shre.edit();

            edit.putString("profile_Image", encodedImage);
            // apply updates the in-memory preferences at once and writes to disk later, so
            // savePrefImage on the next line already reads the new string.
            edit.apply();

            savePrefImage();
        }
    }

    /**
     * Rebuilds the file from the cached string rather than from the downloaded bitmap. Any
     * exception is swallowed, and since the old file is deleted first, a failure leaves no file.
     */
    private void savePrefImage() {
        try {
            File fimage = new File(AppConfig.USER_PIC);
            if(fimage.exists())
            {
                fimage.delete();
            }
            Matrix matrix = new Matrix();
            Bitmap bmp ;
            // A rotation of 0 degrees keeps the orientation; createBitmap below still produces a
            // new bitmap through this matrix with filtering on.
            matrix.postRotate(0);
            bmp = getBitmapfromString();
            // If getBitmapfromString returned null, getWidth throws here and the catch ends the
            // method without writing a file.
            bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
            FileOutputStream fos = new FileOutputStream(fimage);
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.close();
        } catch (Exception ex) {
        }
    }

    /**
     * Reads the string saved under "profile_Image" and decodes it back into a bitmap; it returns
     * null when the key is missing or the bytes cannot be decoded.
     */
    private Bitmap getBitmapfromString() {
        String previouslyEncodedImage;
        Bitmap bitmap = null;
        SharedPreferences shre = mContext
                .getSharedPreferences("MyPreferences", MODE_PRIVATE);
        previouslyEncodedImage = shre.getString("profile_Image", "");
        // The default "" marks a missing entry, and decoding is skipped for it.
        if (!previouslyEncodedImage.equalsIgnoreCase("")) {
            byte[] b = Base64.decode(previouslyEncodedImage, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(b, 0,
                    b.length);
        }
        return bitmap;
    }

    /**
     * Acts only for the clear icon; the TextWatcher set up in onCreate then hides the icon because
     * the text is empty.
     */
    public void ClearText(View v) {
        switch (v.getId()) {
            case R.id.otp_clear_icon:
                mOTPText.setText("");
                break;
        }
    }

    /**
     * The registration outcome alert needs no follow-up, so closing the dialog is all that
     * happens.
     */
    @Override
    protected void handleCustomAlert(AlertDialog dialog) {
        dialog.dismiss();
    }

}
