/*
 * Runs the sign-up and account-update screen. It fetches a captcha on start, checks the entered
 * name, mobile number, pin code, captcha and terms box, then sends a pre-registration request
 * through the app engine. When the engine replies with message 59 and a success code, the captcha
 * is validated on the server, and on success the SSO SDK is initialized on a worker thread.
 * Depending on the prefill flags read in onCreate, the SDK then signs the user up, updates the
 * mobile number or requests a login OTP. Each SDK success stores the collected values in
 * IntentHelper and moves the state machine to state 38.
 */
package com.selrivia.practiceapp.ui;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selrivia.practiceapp.adurobeans.Audro;
import com.selrivia.practiceapp.adurobeans.GetCaptchaReq;
import com.selrivia.practiceapp.adurobeans.Registration;
import com.selrivia.practiceapp.adurobeans.RegistrationReq;
import com.selrivia.practiceapp.adurobeans.ValidateCaptchaParam;
import com.selrivia.practiceapp.adurobeans.ValidateCaptchaReq;
import com.selrivia.practiceapp.appconstant.TermsAndCondText;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.EngineResponse;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.multilang.EnglishProperties;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.network.NetworkResponse;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.toi.R;
import com.login.nativesso.callback.GetLoginOtpCb;
import com.login.nativesso.callback.SdkInitializeCb;
import com.login.nativesso.callback.SignUpCb;
import com.login.nativesso.callback.UpdateEmailAndMobileCb;
import com.login.nativesso.model.ExceptionDTO;
import com.login.nativesso.model.GetLoginOtpDTO;

import in.til.core.TilSDK;
import in.til.core.integrations.TILSDKExceptionDto;
import in.til.sdk.android.identity.sso.SSOIntegration;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Random;
import java.util.regex.Pattern;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseUI, which supplies mContext, mStateMachine, mAppEngine, mFirebaseAnalytics, the
 * progress dialog helpers and the toast helpers used here. Because the screen reads messages
 * through the inherited handleMessage, the app engine's replies reach this class without any
 * listener being registered here.
 */
public class Activity_SignUp extends BaseUI {

    /**
     * mSignUPLayout and mTermsLayout are switched by HandleTC so that either the form or the terms
     * text fills the screen.
     */
    private LinearLayout mSignUPLayout = null;
    private LinearLayout mTermsLayout = null;
    private EditText name_text = null;
    private EditText password_text = null;
    private EditText confirm_password_text = null;
    private EditText mobile_text = null;
    private EditText referalcode_text = null;
    private EditText email_text = null;
    /**
     * Set to "mobile" in SignUp once the number passes validation, and passed forward under the
     * "type" key after a successful SDK call.
     */
    private String mType = null;
    private CheckBox mAgreeCheck = null;
    /**
     * Filled from the email box in SignUp. The local variable of the same name in onCreate shadows
     * this field, so prefilling the email box does not set it.
     */
    private String mEmail = "";
    /**
     * Holds the number only after it has passed isValidMobile. The background SDK calls read it
     * later, so it must be set before validateCaptchaTask or getLoginOTP runs.
     */
    private String mMobileNumber = "";
    private TextView tems_cond_tv = null;
    /**
     * True when the caller put an "isPrefilled" entry in IntentHelper, whatever its value. It
     * locks the email, password and referral fields and makes validateCaptchaTask skip plain
     * sign-up.
     */
    private boolean isPrefilled = false;
    /**
     * mName, mPassword and mReferalCode are captured in SignUp so the asynchronous callbacks can
     * read them after the form has been submitted.
     */
    String mName = null;
    String mPassword = null;
    String mReferalCode = null;
    private TextView mCaptchaText = null;
    private EditText mCaptchaInput = null;
    private EditText mZipText = null;
    /**
     * Only meaningful when isPrefilled is true. True sends the flow to updating the mobile number,
     * false sends it to the login OTP.
     */
    private boolean isNewUser = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before the findViewById calls that follow, because each of them
        // looks up a view in that layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        mContext = this;
        mStateMachine = StateMachine.getInstance();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        mSignUPLayout = (LinearLayout) findViewById(R.id.signup_view);
        mTermsLayout = (LinearLayout) findViewById(R.id.terms_cond_ll);
        mZipText = (EditText) findViewById(R.id.zip_text);
        mAgreeCheck = (CheckBox) findViewById(R.id.iagree_cb);
        name_text = (EditText) findViewById(R.id.name_text);
        password_text = (EditText) findViewById(R.id.password_text);
        confirm_password_text = (EditText) findViewById(R.id.confirm_password_text);
        mobile_text = (EditText) findViewById(R.id.mobile_text);
        email_text = (EditText) findViewById(R.id.email_text);
        mCaptchaInput = (EditText) findViewById(R.id.captcha_input);
        mCaptchaText = (TextView) findViewById(R.id.captcha_text);
        tems_cond_tv = (TextView) findViewById(R.id.tems_cond_tv);
        tems_cond_tv.setClickable(true);
        tems_cond_tv.setMovementMethod(LinkMovementMethod.getInstance());
        referalcode_text = (EditText) findViewById(R.id.refer_code_text);
        // The captcha request starts before any prefill is applied. The task shows its own
        // progress dialog and fills mCaptchaText when the server replies.
        new getCaptchaTask().execute(null, null, null);
        Object mFirstName = IntentHelper.getObjectForKey("firstname");
        Object mLastName = IntentHelper.getObjectForKey("lastname");
        // These locals are read from IntentHelper entries that the previous screen is expected to
        // have stored. Any key that is absent comes back as null and leaves its field untouched.
        Object mEmail = IntentHelper.getObjectForKey("email");
        Object mMobile = IntentHelper.getObjectForKey("mobile");
        Object mIsFilled = IntentHelper.getObjectForKey("isPrefilled");

        // The flags argument of Html.fromHtml only exists from Android N onward, so older releases
        // use the one-argument form. Both render the underlined red link text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ((TextView) findViewById(R.id.agree_tv)).setText(Html.fromHtml("<div>I agree to the <u><font color='red'>terms of service</font></u></div>", Html.FROM_HTML_MODE_COMPACT));
        } else {
            ((TextView) findViewById(R.id.agree_tv)).setText(Html.fromHtml("<div>I agree to the <u><font color='red'>terms of service</font></u></div></div>"));
        }

        // Builds the display name from whichever parts exist. For example, first "X" and last "Y"
        // give "X Y", and a first name alone gives "X". When both parts are null the box stays
        // empty.
        if ((mFirstName != null) && (mLastName != null)) {

            name_text.setText(mFirstName.toString() + " " + mLastName.toString());
        } else if ((mFirstName != null) && (mLastName == null)) {

            name_text.setText(mFirstName.toString());
        } else if ((mFirstName == null) && (mLastName != null)) {

            name_text.setText(mLastName.toString());
        }

        if (mMobile != null) {

            mobile_text.setText(mMobile.toString());
        }

        if (mEmail != null) {

            email_text.setText(mEmail.toString());
        }

        // Any "isPrefilled" entry switches the screen into update mode. Its boolean value then
        // chooses between a new user, whose mobile stays editable, and an existing user, whose
        // mobile box is locked.
        if (mIsFilled != null) {
            // The unboxing cast assumes the stored object is a Boolean. Any other type would throw
            // here.
            if ((boolean) mIsFilled) {
                isNewUser = true;

            } else {
                isNewUser = false;
                mobile_text.setEnabled(false);
                findViewById(R.id.mobile_view).setBackgroundResource(R.drawable.text_field_disabled);

            }
            // For every prefilled caller the email, password and referral fields become read-only,
            // and the heading and button text change to the update wording.
            isPrefilled = true;
            email_text.setEnabled(false);
            // Placeholder text only. SignUp never reads the password fields, because it always
            // generates the password itself.
            password_text.setText("sample@123");
            confirm_password_text.setText("sample@123");
            password_text.setEnabled(false);
            confirm_password_text.setEnabled(false);
            referalcode_text.setEnabled(false);

            ((TextView) findViewById(R.id.signup_heading)).setText("Update Account");
            ((TextView) findViewById(R.id.signup_btn)).setText("Login");


            findViewById(R.id.password_view).setBackgroundResource(R.drawable.text_field_disabled);
            findViewById(R.id.confirm_password_view).setBackgroundResource(R.drawable.text_field_disabled);
            findViewById(R.id.email_view).setBackgroundResource(R.drawable.text_field_disabled);
            findViewById(R.id.refercode_view).setBackgroundResource(R.drawable.text_field_disabled);
        }

        // The six watchers below follow one pattern: each shows its field's clear icon while the
        // text is non-empty and hides it when the field is emptied. This keeps the icons handled
        // by ClearText in step with setText calls as well as typing.
        name_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    findViewById(R.id.name_clear_icon).setVisibility(View.VISIBLE);

                } else {
                    findViewById(R.id.name_clear_icon).setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mobile_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    findViewById(R.id.mobile_clear_icon).setVisibility(View.VISIBLE);

                } else {
                    findViewById(R.id.mobile_clear_icon).setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        password_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    findViewById(R.id.password_clear_icon).setVisibility(View.VISIBLE);

                } else {
                    findViewById(R.id.password_clear_icon).setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        confirm_password_text.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    findViewById(R.id.con_password_clear_icon).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.con_password_clear_icon).setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        email_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    findViewById(R.id.email_clear_icon).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.email_clear_icon).setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        referalcode_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    findViewById(R.id.refercode_clear_icon).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.refercode_clear_icon).setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /*
    * this method is overridden to close the activity and exit the app on Back Press
    */
    @Override
    public void onBackPressed() {
        finish();
        System.exit(0);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reports the screen name to Firebase Analytics each time the activity returns to the
        // foreground.
        mFirebaseAnalytics.setCurrentScreen(this, "Sign Up", null);
        // Clears any earlier captcha guess whenever the screen resumes, so the user must type the
        // code again before the next submission.
        mCaptchaInput.setText("");
    }

    /**
     * method to handle the events of register button
     *
     * @param v
     */
    public void SignUp(View v) {
        // Validation runs in a fixed order and stops at the first failure with a toast. The order
        // is name, mobile, pin code, captcha, then the terms box. The network is checked only
        // after all of these pass.
        mName = name_text.getText().toString();
        String mUserName = mobile_text.getText().toString().trim();
        mEmail = email_text.getText().toString().trim();
        mReferalCode = referalcode_text.getText().toString();
        // The name is not trimmed, so a name made only of spaces passes this length check.
        if (mName.length() < 1) {

            showToastMsg("Please enter your Name");
        } else if (!isValidMobile(mUserName)) {
            showToastMsg("Please enter a valid mobile no.");
        } else {
            mMobileNumber = mUserName;
            mType = "mobile";

            // The pin code is trimmed and must be at least six characters long. Any longer value
            // passes here, because there is no upper bound or digit check.
            if (mZipText.getText().toString().trim().length() < 1) {
                showToastMsg("Please enter your pin code");
            } else if (mZipText.getText().toString().trim().length() < 6) {
                showToastMsg("Please enter a valid pin code");
            } else if (mCaptchaInput.getText().toString().trim().length() <= 0) {
                showToastMsg("Please enter the captcha");
            } else if (!mAgreeCheck.isChecked()) {
                showToastMsg(EnglishProperties.REG_AGREE_EMSG);
            } else {
                // The password is generated, not entered by the user: seven random lower case
                // letters plus the fixed suffix.
                Random mRandom = new SecureRandom();
                StringBuilder mRandomized = new StringBuilder();
                // Builds seven letters, each drawn from 'a' plus a value in 0 to 25.
                for (int i = 0; i < 7; i++) {
                    mRandomized.append((char) ('a' + mRandom.nextInt(26)));
                }
                // The result is always 11 characters, for example "qwertyu@765". It contains lower
                // case letters, a digit and a special character, which fits the 6 to 14 character
                // rule shown in the SDK's 417 error toast.
                mPassword = mRandomized + "@765";
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
                SharedPreferences.Editor editor = preferences.edit();
                // Stores the email under "email" in the default shared preferences. In this mobile
                // flow the value may be an empty string when the email box was left blank.
                editor.putString("email", mEmail);
                editor.apply();

                // The network singleton is fetched again and stored on AppEngine.
                // validateCaptchaTask later reads this same static field.
                AppEngine.mNetwork = Network.getInstance();
                if (AppEngine.mNetwork == null) {
                    showToastMsg("Please check your network connection or try again later.");
                } else {
                    if (!AppEngine.mNetwork.isNetworkAvailable()) {
                        showToastMsg("Please check your network connection or try again later.");

                    } else {
                        // The dialog opened here stays up across the whole chain. It is dismissed
                        // by handleMessage on a failure reply, or by whichever captcha or SDK
                        // callback finishes the flow.
                        progDialogShow(EnglishProperties.PLEASE_WAIT);
                        // The last name and SSO id are passed as empty strings. The full name
                        // entered by the user goes in the first-name slot.
                        PreRegistration(mName, "", mEmail, mPassword, mMobileNumber, "",
                                mReferalCode, mZipText.getText().toString().trim());
                    }
                }
            }
        }
    }

    private boolean isValidMobile(String phone) {
        String mobile_pattern = "[+0-9]+";
        // Accepts only digits and '+', with a length of 10 to 12 characters. For example,
        // "0123456789" (10) passes, "+910123456789" (13) is too long, and "01234-56789" fails on
        // the dash.
        return Pattern.matches(mobile_pattern, phone) && phone.length() > 9 && phone.length() < 13;

    }

    private boolean isValidEmail(String email) {
        // Uses Android's built-in email pattern and requires the whole string to match, not just a
        // substring.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }


    /**
     * method to handle the events of clear Text button
     *
     * @param v
     */
    public void ClearText(View v) {
        // Empties the field that belongs to the tapped clear icon. The emptied text makes that
        // field's watcher hide the icon again, and a view id not listed here is ignored.
        switch (v.getId()) {
            case R.id.con_password_clear_icon:
                confirm_password_text.setText("");
                break;
            case R.id.email_clear_icon:
                email_text.setText("");
                break;
            case R.id.mobile_clear_icon:
                mobile_text.setText("");
                break;
            case R.id.name_clear_icon:
                name_text.setText("");
                break;
            case R.id.password_clear_icon:
                password_text.setText("");
                break;
            case R.id.refercode_clear_icon:
                referalcode_text.setText("");
                break;
        }
    }

    /**
     * Method builds the pre-registration request and hands it to the app engine
     *
     * @param fname
     * @param lname
     * @param emailID
     * @param pass
     * @param mno
     * @param ssoId
     * @param mReferalCode
     * @param mZipCode
     */
    private void PreRegistration(String fname, String lname, String emailID, String pass, String mno, String ssoId,
                                 String mReferalCode, String mZipCode) {

        // Removes every occurrence of the substring "null", not just a whole-word match. For
        // example, "nullable" becomes "able", and the empty string passed from SignUp stays empty.
        lname = lname.replaceAll("null", "");


            /*set input data*/
        RegistrationReq mRegReq = new RegistrationReq();
        Registration mReg = new Registration();
        mReg.setFirst_name(fname);
        mReg.setLast_name(lname);
        mReg.setEmail_id(emailID);
        mReg.setPassword(pass);
        mReg.setMobile(mno);
        mReg.setPincode(mZipCode);

        // Prefers the installed package's version name. If the lookup throws or yields null, the
        // fixed release constant is sent instead.
        String version = null;
        try {
            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (Exception e) {
        }

        if (version == null) {
            mReg.setAppVersion(ReleaseConstant.APP_VERSION);
        } else {
            mReg.setAppVersion(version);
        }

        mReg.setPlatform(ReleaseConstant.PLATFORM);
        // Uses the device's ANDROID_ID as the device id for this request. The captcha requests
        // send ReleaseConstant.DEVICE_ID instead.
        mReg.setDeviceId(Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID));
        mReg.setUser_sso_id(ssoId);
        mReg.setRefer_by(mReferalCode);
        // City and state are always sent empty and the country is fixed, so only the pin code
        // carries location data.
        mReg.setCity("");
        mReg.setState("");
        mReg.setCountry("India");

        // The decree is the enum constant's name, which the server uses to choose the action.
        mRegReq.setDecree(Audro.AudroDecree.preRegister.name());
        mRegReq.setParam(mReg);

        // Hands the request to the app engine. The reply is expected back in handleMessage as
        // message 59, which decides whether captcha validation starts.
        mAppEngine.addEvFrPreRegistration(mRegReq);

    }

    /**
     * Method to hide and show of the layouts of Sign up and tems and condition screen
     *
     * @param v
     */
    public void HandleTC(View v) {
        // Both the agree and decline buttons return to the form; the only difference is the state
        // of the terms box. Tapping the agree text loads the terms text and shows that page in
        // place of the form.
        switch (v.getId()) {
            case R.id.agree_btn:
                mAgreeCheck.setChecked(true);
                mSignUPLayout.setVisibility(View.VISIBLE);
                mTermsLayout.setVisibility(View.GONE);
                break;
            case R.id.deciline_btn:
                mAgreeCheck.setChecked(false);
                mSignUPLayout.setVisibility(View.VISIBLE);
                mTermsLayout.setVisibility(View.GONE);
                break;
            case R.id.agree_tv:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The terms HTML is parsed each time the page opens, using the same version
                    // split as in onCreate.
                    tems_cond_tv.setText(Html.fromHtml(TermsAndCondText.TERM_COND_TEXT, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    tems_cond_tv.setText(Html.fromHtml(TermsAndCondText.TERM_COND_TEXT));
                }

                mSignUPLayout.setVisibility(View.GONE);
                mTermsLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * method to handle the events of Sign in button
     *
     * @param v
     */
    public void SignIn(View v) {
        // Leaves this screen through the state machine with the arguments 9, true and 25, without
        // using any of the form data.
        mStateMachine.nextState(this, 9, true, 25);
    }


    @Override
    public void handleMessage(Message msg) {
        // The base class handles the message first, then this screen reacts only to message 59 and
        // ignores every other code.
        super.handleMessage(msg);

        switch (msg.what) {
            case 59:
                try {
                    // The reply is parsed from msg.obj's string form. The retCode check ignores
                    // case, so "success" and "SUCCESS" both pass.
                    JSONObject mRespObject = new JSONObject(msg.obj.toString());
                    if (mRespObject.getString("retCode").equalsIgnoreCase("success")) {

                        // Server-side captcha validation starts only after pre-registration
                        // succeeds. The progress dialog stays open for it.
                        new validateCaptchaTask().execute(null, null, null);
                    } else {

                        progDialogDismiss();
                        // Shows the server's message from retVal.msg and closes the dialog,
                        // leaving the form as it was for another try.
                        showToastMsg(mRespObject.getJSONObject("retVal").getString("msg"));
                    }

                } catch (Exception e) {
                    // A reply that is not valid JSON, or that lacks the expected keys, only closes
                    // the dialog and shows no message to the user.
                    progDialogDismiss();
                }

                break;
        }
    }

    /**
     * Builds the captcha fetch request with an empty token and the fixed version, device id and
     * platform constants. It carries no parameters.
     */
    private GetCaptchaReq getCaptchaReq() {
        GetCaptchaReq mTReq = new GetCaptchaReq();
        mTReq.setToken("");
        mTReq.setDecree(Audro.AudroDecree.getCaptcha.name());
        mTReq.setAppVersion(ReleaseConstant.APP_VERSION);
        mTReq.setDeviceId(ReleaseConstant.DEVICE_ID);
        mTReq.setPlatform(ReleaseConstant.PLATFORM);
        return mTReq;
    }

    /**
     * Builds the validation request from the raw captcha text. SignUp checks the trimmed text, but
     * this request sends it untrimmed.
     */
    private ValidateCaptchaReq validateCaptchaReq() {
        ValidateCaptchaReq mTReq = new ValidateCaptchaReq();
        ValidateCaptchaParam mParam = new ValidateCaptchaParam();
        mParam.setUser_captcha(mCaptchaInput.getText().toString());
        mTReq.setDecree(Audro.AudroDecree.validateCaptcha.name());
        mTReq.setParam(mParam);
        mTReq.setAppVersion(ReleaseConstant.APP_VERSION);
        mTReq.setDeviceId(ReleaseConstant.DEVICE_ID);
        mTReq.setPlatform(ReleaseConstant.PLATFORM);
        return mTReq;
    }

    /**
     * Requests a login OTP for mMobileNumber on a new thread, so the SDK setup does not run on the
     * main thread. It leaves any open progress dialog for its callbacks to close.
     */
    private void getLoginOTP() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The settings map enables the nsso integration. The SDK is built with it before
                // use.
                HashMap<String, HashMap<String, String>> settings = new HashMap<>();
                HashMap<String, String> nssoSettings = new HashMap<>();
                nssoSettings.put("enabled", "true");
                settings.put("nsso", nssoSettings);

                final TilSDK tilSDK = new TilSDK.Builder(Activity_SignUp.this)
                        .use(SSOIntegration.FACTORY).build(settings);

                // Registers this instance only if none exists yet. On later calls the earlier
                // singleton is reused and the instance just built is discarded.
                if (TilSDK.with() == null) {
                    TilSDK.setSingletonInstance(tilSDK);
                }

                // The SDK must be initialized before any SSO call. The OTP request is therefore
                // issued only from the success callback.
                TilSDK.with().nSSOinitializeSDK(Activity_SignUp.this.getApplicationContext(), "CONTENT_PROVIDER_AUTHORITY", AppConfig.TOI_SITE_ID,
                        AppConfig.TOI_CHANNEL, new SdkInitializeCb() {
                            @Override
                            public void onSuccess() {

                                // Builds and registers the SDK again in the callback, with the
                                // same settings and the same only-if-absent rule, before
                                // requesting the OTP.
                                HashMap<String, HashMap<String, String>> settings = new HashMap<>();
                                HashMap<String, String> nssoSettings = new HashMap<>();
                                nssoSettings.put("enabled", "true");
                                settings.put("nsso", nssoSettings);

                                final TilSDK tilSDK = new TilSDK.Builder(Activity_SignUp.this)
                                        .use(SSOIntegration.FACTORY).build(settings);

                                if (TilSDK.with() == null) {
                                    TilSDK.setSingletonInstance(tilSDK);
                                }

                                // The first argument is left empty and only the mobile number
                                // identifies the user.
                                TilSDK.with().nSSOgetLoginOtp("", mMobileNumber, new GetLoginOtpCb() {
                                    @Override
                                    public void onSuccess(GetLoginOtpDTO otpDTO) {
                                        // SDK callbacks may arrive off the main thread. Each one
                                        // posts to the UI thread before touching views, the dialog
                                        // or the state machine.
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                progDialogDismiss();
                                                // These keys hand the form data to the next screen.
                                                // "OTPtype" is "signIn" here, while the other two
                                                // SDK success paths store "signUp" and
                                                // "updateMobile".
                                                IntentHelper.addObjectForKey("email", mEmail);
                                                IntentHelper.addObjectForKey("mobile", mMobileNumber);
                                                IntentHelper.addObjectForKey("type", mType);
                                                IntentHelper.addObjectForKey("password", mPassword);
                                                IntentHelper.addObjectForKey("name", mName);
                                                IntentHelper.addObjectForKey("referal_code", mReferalCode);
                                                IntentHelper.addObjectForKey("pincode", mZipText.getText().toString().trim());
                                                IntentHelper.addObjectForKey("OTPtype", "signIn");
                                                mStateMachine.nextState(Activity_SignUp.this, 38, false, 25);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFailure(ExceptionDTO exceptionDTO) {
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                // Every failure clears the captcha entry and closes
                                                // the dialog. Code 402 gets the mobile-number
                                                // message and every other code gets the generic one.
                                                mCaptchaInput.setText("");
                                                progDialogDismiss();
                                                if (exceptionDTO.errorCode == 402) {
                                                    showToastMsg("Please enter a valid mobile number");
                                                } else {
                                                    showToastMsg("Something went wrong. Please try again in sometime.");
                                                }

                                            }
                                        });
                                    }

                                    @Override
                                    public void onSdkFailure(TILSDKExceptionDto tilsdkExceptionDto) {
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                mCaptchaInput.setText("");
                                                showToastMsg("Something went wrong. Please try again in sometime.");
                                                progDialogDismiss();
                                            }
                                        });
                                    }
                                });
                            }

                            @Override
                            public void onFailure(ExceptionDTO exceptionDTO) {
                                // An initialization failure, like an SDK-level failure, clears the
                                // captcha and shows the generic retry message.
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        mCaptchaInput.setText("");
                                        showToastMsg("Something went wrong. Please try again in sometime.");
                                        progDialogDismiss();
                                    }
                                });

                            }

                            @Override
                            public void onSdkFailure(TILSDKExceptionDto tilsdkExceptionDto) {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        mCaptchaInput.setText("");
                                        showToastMsg("Something went wrong. Please try again in sometime.");
                                        progDialogDismiss();
                                    }
                                });
                            }


                        });
            }
        }).start();


    }

    /**
     * Shuffles the given array in place and returns a string of at most seven of its characters.
     * For each position, if the character there is not a space, it is swapped with a random
     * position and the character now at that position is appended.
     */
    public String RandomizeArray(char[] array) {
        Random rgen = new SecureRandom();  // Random number generator
        String mPassword = "";
        int j = 0;
        for (int i = 0; i < array.length; i++) {
            // The random position covers the whole array, including indexes already visited, so a
            // character can be moved more than once.
            int randomPosition = rgen.nextInt(array.length);

            char temp = array[i];
            // The space test applies to the character before the swap. The appended character is
            // the one swapped in, which can itself be a space.
            if (!Character.valueOf(temp).toString().equals(" ")) {
                array[i] = array[randomPosition];
                array[randomPosition] = temp;
                mPassword = mPassword + array[i];
                // j counts the characters appended before the current one. Once j reaches 6 the
                // seventh character has just been appended and the loop stops, so an array with
                // fewer than seven non-space characters yields a shorter string.
                if (j >= 6) {
                    break;
                }
                j++;
            }

        }

        return mPassword;
    }

    /**
     * Sends the user's captcha guess to the server on a background thread, and on success starts
     * the SSO step that matches the prefill flags.
     */
    private class validateCaptchaTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            // The result is null for every failure and "no network" when the network is
            // unavailable. Otherwise it is the server's retVal object serialized as a string.
            String s = null;
            LLogger mELogger = LLogger.getInstance();
            // With no logger instance the request is not sent at all and null is returned, which
            // onPostExecute treats as a general failure.
            if (mELogger != null) {
                Network mNetwork = AppEngine.mNetwork;
                if (mNetwork != null && mNetwork.isNetworkAvailable()) {
                    ObjectMapper mapper = new ObjectMapper();
                    EngineResponse engResp = new EngineResponse();
                    ValidateCaptchaReq mReq = validateCaptchaReq();
                    try {
                        String reqStr = mapper.writeValueAsString(mReq);
                        // Sends the serialized request to the "service.php" endpoint and copies
                        // the reply into an EngineResponse.
                        NetworkResponse netResp = mNetwork.sendServerReq("service.php", reqStr);
                        engResp.respCode = netResp.netRespCode;
                        engResp.resStr = netResp.respStr;
                        // A null body is only logged. The result then stays null.
                        if (engResp.resStr == null) {
                            logError("Inside sendDecreeToServer() : resStr is null");
                        } else {
                            JSONObject mResponse = new JSONObject(engResp.resStr);
                            String mRetCode = mResponse.getString("retCode");
                            // A non-success retCode, or an exception caught below, also leaves the
                            // result null.
                            if (mRetCode != null && mRetCode.equalsIgnoreCase("SUCCESS")) {

                                JSONObject mResponse_Value = mResponse.getJSONObject("retVal");
                                s = mResponse_Value.toString();

                            }
                        }
                    } catch (Exception e) {
                    }
                } else {
                    s = "no network";
                }
            }
            return s;
        }

        @Override
        protected void onPostExecute(String msg) {
            super.onPostExecute(msg);

            // A null result closes the screen and shows the generic error. The same happens for
            // "no network", with the connection message instead.
            if (msg == null) {
                showToastMsg("Something went wrong. Please try again in sometime.");
                finish();
                progDialogDismiss();
            } else if (msg.equalsIgnoreCase("no network")) {
                showToastMsg("Please check your network connection or try again later.");
                finish();
                progDialogDismiss();
            } else {
                try {
                    // The string is the server's retVal. It is parsed here as holding its own
                    // retCode and a nested retVal whose "captach" field supplies a fresh captcha.
                    JSONObject mResponse = new JSONObject(msg);
                    String mRetCode = mResponse.getString("retCode");
                    JSONObject mRetObj = mResponse.getJSONObject("retVal");
                    // The displayed captcha is replaced on both outcomes, so a failed guess is
                    // retried against the new code.
                    mCaptchaText.setText(mRetObj.getString("captach"));

                    // On "failure" the dialog closes and the entry is cleared. Any other retCode
                    // counts as a correct captcha.
                    if (mRetCode.equalsIgnoreCase("failure")) {
                        progDialogDismiss();
                        mCaptchaInput.setText("");
                        Toast.makeText(mContext, "Please enter the correct captcha code.", Toast.LENGTH_LONG).show();
                    } else {

                        // The SDK work runs on a new thread. The progress dialog stays open until
                        // one of the callbacks below closes it or leaves the screen.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {


                                HashMap<String, HashMap<String, String>> settings = new HashMap<>();
                                HashMap<String, String> nssoSettings = new HashMap<>();
                                nssoSettings.put("enabled", "true");
                                settings.put("nsso", nssoSettings);

                                final TilSDK tilSDK = new TilSDK.Builder(Activity_SignUp.this)
                                        .use(SSOIntegration.FACTORY).build(settings);

                                if (TilSDK.with() == null) {
                                    TilSDK.setSingletonInstance(tilSDK);
                                }

                                // Initialization comes first. Every sign-up, update or OTP call
                                // below is made only from its success callback.
                                TilSDK.with().nSSOinitializeSDK(getApplicationContext(), "CONTENT_PROVIDER_AUTHORITY", AppConfig.TOI_SITE_ID, AppConfig.TOI_CHANNEL, new SdkInitializeCb() {
                                    @Override
                                    public void onSuccess() {

                                        // Picks one of three paths. Without prefill the user is
                                        // signed up; with prefill an existing user gets a login
                                        // OTP, and a new user has their mobile updated.
                                        if (!isPrefilled) {

                                            HashMap<String, HashMap<String, String>> settings = new HashMap<>();
                                            HashMap<String, String> nssoSettings = new HashMap<>();
                                            nssoSettings.put("enabled", "true");
                                            settings.put("nsso", nssoSettings);

                                            final TilSDK tilSDK = new TilSDK.Builder(Activity_SignUp.this)
                                                    .use(SSOIntegration.FACTORY).build(settings);

                                            if (TilSDK.with() == null) {
                                                TilSDK.setSingletonInstance(tilSDK);
                                            }


                                            // Signs up with the mobile number, the generated
                                            // password and the name. The two leading arguments are
                                            // empty and the boolean flag is false.
                                            TilSDK.with().nSSOsignUpUser("", "", mMobileNumber, mPassword,
                                                    mName, false, new SignUpCb() {
                                                        @Override
                                                        public void onSuccess() {
                                                            runOnUiThread(new Runnable() {
                                                                public void run() {
                                                                    progDialogDismiss();
                                                                    IntentHelper.addObjectForKey("email", mEmail);
                                                                    IntentHelper.addObjectForKey("mobile", mMobileNumber);
                                                                    IntentHelper.addObjectForKey("type", mType);
                                                                    IntentHelper.addObjectForKey("password", mPassword);
                                                                    IntentHelper.addObjectForKey("name", mName);
                                                                    IntentHelper.addObjectForKey("referal_code", mReferalCode);
                                                                    IntentHelper.addObjectForKey("pincode", mZipText.getText().toString().trim());
                                                                    // Stores the same hand-off keys as the other paths,
                                                                    // with "OTPtype" set to "signUp", then moves to
                                                                    // state 38.
                                                                    IntentHelper.addObjectForKey("OTPtype", "signUp");
                                                                    mStateMachine.nextState(Activity_SignUp.this, 38, false, 25);
                                                                }
                                                            });
                                                        }

                                                        @Override
                                                        public void onFailure(ExceptionDTO exceptionDTO) {
                                                            runOnUiThread(new Runnable() {
                                                                public void run() {
                                                                    // Each failure clears the captcha entry and shows
                                                                    // the toast chosen by the error code.
                                                                    mCaptchaInput.setText("");
                                                                    if (exceptionDTO.errorCode == 420) {
                                                                        showToastMsg("Please enter valid name");
                                                                        progDialogDismiss();
                                                                    } else if (exceptionDTO.errorCode == 417) {
                                                                        showlongToastMsg("The password should be 6-14 characters in length and should include at least 1 lower case character (a-z), 1 number (0-9) and 1 special character (Such as @, *, &, !, $, #).");
                                                                        progDialogDismiss();
                                                                    } else if (exceptionDTO.errorCode == 403) {
                                                                        showToastMsg("Please enter a valid email");
                                                                        progDialogDismiss();
                                                                    } else if (exceptionDTO.errorCode == 402) {
                                                                        showToastMsg("Please enter a valid mobile number");
                                                                        progDialogDismiss();
                                                                    } else if (exceptionDTO.errorCode == 429) {
                                                                        getLoginOTP();
                                                                    } else {
                                                                        showToastMsg("Something went wrong. Please try again in sometime.");
                                                                        progDialogDismiss();
                                                                    }

                                                                }
                                                            });
                                                        }

                                                        @Override
                                                        public void onSdkFailure(TILSDKExceptionDto tilsdkExceptionDto) {
                                                            runOnUiThread(new Runnable() {
                                                                public void run() {
                                                                    mCaptchaInput.setText("");
                                                                    showToastMsg("Something went wrong. Please try again in sometime.");
                                                                    progDialogDismiss();
                                                                }
                                                            });
                                                        }
                                                    });


                                        } else {
                                            // A prefilled existing user skips sign-up and goes
                                            // straight to the login OTP request.
                                            if (!isNewUser) {
                                                getLoginOTP();
                                            } else {
                                                HashMap<String, HashMap<String, String>> settings = new HashMap<>();
                                                HashMap<String, String> nssoSettings = new HashMap<>();
                                                nssoSettings.put("enabled", "true");
                                                settings.put("nsso", nssoSettings);

                                                final TilSDK tilSDK = new TilSDK.Builder(Activity_SignUp.this)
                                                        .use(SSOIntegration.FACTORY).build(settings);

                                                if (TilSDK.with() == null) {
                                                    TilSDK.setSingletonInstance(tilSDK);
                                                }


                                                // A prefilled new user has the entered mobile number
                                                // attached to their SSO account. The form values are
                                                // then passed on with the "updateMobile" OTP type.
                                                TilSDK.with().nSSOupdateMobile(mMobileNumber, new UpdateEmailAndMobileCb() {
                                                    @Override
                                                    public void onSuccess() {
                                                        runOnUiThread(new Runnable() {
                                                            public void run() {
                                                                progDialogDismiss();
                                                                IntentHelper.addObjectForKey("email", mEmail);
                                                                IntentHelper.addObjectForKey("mobile", mMobileNumber);
                                                                IntentHelper.addObjectForKey("type", mType);
                                                                IntentHelper.addObjectForKey("password", mPassword);
                                                                IntentHelper.addObjectForKey("name", mName);
                                                                IntentHelper.addObjectForKey("referal_code", mReferalCode);
                                                                IntentHelper.addObjectForKey("pincode", mZipText.getText().toString().trim());
                                                                IntentHelper.addObjectForKey("OTPtype", "updateMobile");
                                                                mStateMachine.nextState(Activity_SignUp.this, 38, false, 25);
                                                            }
                                                        });
                                                    }

                                                    @Override
                                                    public void onFailure(ExceptionDTO exceptionDTO) {
                                                        runOnUiThread(new Runnable() {
                                                            public void run() {
                                                                // Clears the entry and closes the dialog first.
                                                                // Codes 402, 432 and 433 each get their own message
                                                                // and any other code gets the generic one.
                                                                mCaptchaInput.setText("");
                                                                progDialogDismiss();
                                                                if (exceptionDTO.errorCode == 402) {
                                                                    showToastMsg("Please enter valid mobile number");
                                                                } else if (exceptionDTO.errorCode == 432) {
                                                                    showToastMsg("This mobile number is blocked. Please try another mobile number");
                                                                } else if (exceptionDTO.errorCode == 433) {
                                                                    showToastMsg("This mobile number is already registered.");
                                                                } else {
                                                                    showToastMsg("Something went wrong. Please try again in sometime.");
                                                                }

                                                            }
                                                        });
                                                    }

                                                    @Override
                                                    public void onSdkFailure(TILSDKExceptionDto tilsdkExceptionDto) {
                                                        runOnUiThread(new Runnable() {
                                                            public void run() {
                                                                mCaptchaInput.setText("");
                                                                showToastMsg("Something went wrong. Please try again in sometime.");
                                                                progDialogDismiss();
                                                            }
                                                        });
                                                    }
                                                });
                                            }
                                        }

                                    }

                                    @Override
                                    public void onFailure(ExceptionDTO exceptionDTO) {
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                mCaptchaInput.setText("");
                                                showToastMsg("Something went wrong. Please try again in sometime.");
                                                progDialogDismiss();
                                            }
                                        });

                                    }

                                    @Override
                                    public void onSdkFailure(TILSDKExceptionDto tilsdkExceptionDto) {
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                mCaptchaInput.setText("");
                                                showToastMsg("Something went wrong. Please try again in sometime.");
                                                progDialogDismiss();
                                            }
                                        });
                                    }


                                });

                            }
                        }).start();
                    }

                } catch (JSONException e) {
                    // A reply missing "retCode", "retVal" or "captach" only closes the dialog. The
                    // form stays on screen with no message.
                    progDialogDismiss();
                }
            }
        }
    }

    /**
     * Fetches the captcha text when the screen opens. It returns the same null and "no network"
     * results as validateCaptchaTask, but on success it returns the bare captcha string.
     */
    private class getCaptchaTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            String s = null;
            LLogger mELogger = LLogger.getInstance();
            if (mELogger != null) {
                Network mNetwork = AppEngine.mNetwork;
                if (mNetwork != null && mNetwork.isNetworkAvailable()) {

                    // doInBackground runs off the main thread, so the dialog is created and shown
                    // through runOnUiThread before the request is sent.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // message to be run on UI thread
                            createProgressDialog(mContext, EnglishProperties.PLEASE_WAIT);
                            mProgressDialog.show();
                        }
                    });
                    ObjectMapper mapper = new ObjectMapper();
                    EngineResponse engResp = new EngineResponse();
                    GetCaptchaReq mReq = getCaptchaReq();
                    try {
                        String reqStr = mapper.writeValueAsString(mReq);
                        NetworkResponse netResp = mNetwork.sendServerReq("service.php", reqStr);
                        engResp.respCode = netResp.netRespCode;
                        engResp.resStr = netResp.respStr;
                        if (engResp.resStr == null) {
                            logError("Inside sendDecreeToServer() : resStr is null");
                        } else {
                            JSONObject mResponse = new JSONObject(engResp.resStr);
                            String mRetCode = mResponse.getString("retCode");
                            if (mRetCode != null && mRetCode.equalsIgnoreCase("SUCCESS")) {

                                JSONObject mResponse_Value = mResponse.getJSONObject("retVal");
                                if (mResponse_Value != null) {
                                    // Reads the "captcha" field here, while validateCaptchaTask
                                    // reads a field named "captach" from its reply.
                                    s = mResponse_Value.getString("captcha");
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                } else {
                    // When the network is unavailable the dialog is never shown, but onPostExecute
                    // still cancels it.
                    s = "no network";
                }
            }
            return s;
        }

        @Override
        protected void onPostExecute(String msg) {
            super.onPostExecute(msg);
            // Skips all UI work if the activity is already closing, so the dialog and toasts are
            // not touched after the user has left.
            if (!isFinishing()) {
                mProgressDialog.cancel();

                // Without a captcha the form cannot be submitted, so a failed fetch closes the
                // screen instead of leaving the form open.
                if (msg == null) {
                    showToastMsg("Something went wrong. Please try again in sometime.");
                    finish();
                    progDialogDismiss();
                } else if (msg.equalsIgnoreCase("no network")) {
                    showToastMsg("Please check your network connection or try again later.");
                    finish();
                    progDialogDismiss();
                } else {
                    // Shows the fetched captcha, which the user copies into the captcha box before
                    // submitting.
                    mCaptchaText.setText(msg);
                }
            }
        }
    }
}
