/*
 * Builds a profile form with an email, a full name, five dropdown choices (gender, age range,
 * education, employment, joining purpose), a referral code and a city, then loads and saves it
 * against a backend. onCreate shows a progress dialog and calls loadSpinnerData, whose Volley
 * response fills the five option arrays and spinner adapters and then starts getUserDetailTask.
 * That task posts a "getuserdetails" request to service.php, selects each spinner by id, fills the
 * text fields, stores the result in the local user row and in default shared preferences, and sets
 * the editability flags that its onPostExecute applies. Each spinner listener copies the chosen
 * entry's value into a label and its id into that label's tag. UpdateProfile validates the form
 * and starts UpdateDetailTask, whose updatProfile reads those tags, so the option lists must load
 * before a save can succeed.
 */
package com.selrivia.practiceapp.ui;

import android.Manifest;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selrivia.practiceapp.adapter.MyProfile_Adapter;
import com.selrivia.practiceapp.adurobeans.Audro;
import com.selrivia.practiceapp.adurobeans.CertificateReq;
import com.selrivia.practiceapp.adurobeans.UpdateDetailParam;
import com.selrivia.practiceapp.adurobeans.UpdateDetailReq;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.EngineResponse;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.UserInfoBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.multilang.EnglishProperties;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.network.NetworkResponse;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.toi.R;
import com.login.nativesso.callback.GetUserDetailsCb;
import com.login.nativesso.callback.SdkInitializeCb;
import com.login.nativesso.callback.UpdateUserCb;
import com.login.nativesso.model.ExceptionDTO;
import com.login.nativesso.model.GetUserDetailDTO;
import com.login.nativesso.model.UserDetailsDto;

import in.til.core.TilSDK;
import in.til.core.integrations.TILSDKExceptionDto;
import in.til.sdk.android.identity.sso.SSOIntegration;

import java.util.ArrayList;
import java.util.HashMap;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_MyProfile extends BaseUI
{

    /**
     * Option lists for the five dropdowns, filled together by loadSpinnerData's response and null
     * until then. Each element is read as a JSON object with an "id" and a "value" string; the id
     * is what is sent to and compared against the server, and the value is what the label shows.
     */
    private JSONArray mAgeArray;
    private JSONArray mGenderArray;
    private JSONArray mPurposeArray;
    private JSONArray mEduArray;
    private JSONArray mEmploymentarray;

    /**
     * Bound in onCreate after loadSpinnerData is called. Volley only queues the request there and
     * delivers its response on the main thread later, so these fields are assigned before the
     * response handler attaches adapters to them.
     */
    private Spinner mGenderSpinner;
    private Spinner mAgeSpinner;
    private Spinner mEduSpinner;
    private Spinner mEmploymentSpinner;
    private Spinner mPuposeSpinner;

    /**
     * mUserNameText holds the email address, not a user name; mNameText holds the full name that
     * is sent as first_name.
     */
    EditText mUserNameText = null;
    EditText mNameText = null;

    String mUsername = null;
    /**
     * Captured from the name field by updatProfile just before the save request is built, and
     * written into the local user row by UpdateDetailTask when the server reports success.
     */
    String mName = null;
    String mFirstName = null;
    String mLastName = null;
    /**
     * First row of the local user info list, taken in onCreate only when that row has a non-null
     * user name.
     */
    UserInfoBean mUInfoObj = null;

    /**
     * Decides which UpdateProfile path runs: while true the email may be edited and is checked
     * with isValidEmail; once false only the name is saved, through the SSO update first. It
     * starts true and is set false by getUserDetailTask when the server says the email was
     * updated, or on any failure.
     */
    private boolean isEmaileditable = true;
    /**
     * Applied to the name field by getUserDetailTask.onPostExecute: true enables the field and
     * shows its clear icon, false disables it and hides the icon.
     */
    private boolean isNameEditable = true;
    /**
     * Set to true once the option lists and adapters are in place.
     */
    private boolean isFetchDetail = false;
    /**
     * Request code paired with the three permissions in the array below when asking for them at
     * runtime.
     */
    public static final int REQUEST_EXTERNAL_PERMISSION_CODE = 1;
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static final String[] PERMISSIONS_EXTERNAL_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    private String TAG = Activity_LoginMain.class.getSimpleName();
    /**
     * Lays out the screen, logs a "Start_Screen" analytics event, shows the progress dialog,
     * queues the option-list request, wires the spinner and text listeners, and prefills the name
     * from the local user row and the email from preferences. The dialog and the request are
     * started before the listeners are attached, which is fine because the response cannot be
     * delivered until onCreate has returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_myprofile);

        mContext = this;

        // Analytics and the state machine must be ready before the event below is logged and
        // before onBackPressed or skip can hand off navigation.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mStateMachine = StateMachine.getInstance();

        mUserNameText = (findViewById(R.id.username_text));
        mNameText = (findViewById(R.id.name_text));

        //init the logger
        mElogger = LLogger.getInstance();
        mElogger.setTag(TAG);

        logDebug("Inside onCreate()");

        // The screen-start event carries three parameters: an item id of "Activity", an item name
        // of "My Profile" and a content type of "Screen".
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Activity");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "My Profile");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Screen");
        mFirebaseAnalytics.logEvent("Start_Screen", bundle);

        // This dialog is cancelled by getUserDetailTask.onPostExecute, which starts only once
        // loadSpinnerData succeeds, or by the spinner request's error handler.
        createProgressDialog(mContext, EnglishProperties.PLEASE_WAIT);
        mProgressDialog.show();

        // The request address is fixed inside loadSpinnerData. Its success handler is the only
        // place that starts getUserDetailTask.
        loadSpinnerData("")    ;

        mGenderSpinner = findViewById(R.id.gender_spinner);
        mAgeSpinner = findViewById(R.id.age_spinner);
        mEduSpinner = findViewById(R.id.education_spinner);
        mEmploymentSpinner = findViewById(R.id.employment_spinner);
        mPuposeSpinner = findViewById(R.id.purpose_spinner);

        // On each selection, the entry at the spinner's selected position is read from
        // mGenderArray; its "value" is shown in gender_text and its "id" is stored as that view's
        // tag, which updatProfile later parses as the gender number. For example, if position 1
        // holds id "2", the tag becomes "2" and the request carries gender 2. Android also fires
        // this callback for the initial selection once an adapter is attached, so the tag holds
        // the first entry's id even if the user never chooses. Any exception, such as a null
        // array, leaves the label and the tag unchanged.
        mGenderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                try
                {
                    JSONObject mTemp = mGenderArray.getJSONObject(mGenderSpinner.getSelectedItemPosition());
                    ((TextView)findViewById(R.id.gender_text)).setText(mTemp.getString("value"));
                    findViewById(R.id.gender_text).setTag(mTemp.getString("id"));
                }
                catch (Exception e)
                {

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Same mapping as the gender listener, from mAgeArray into age_text; its tag becomes
        // age_range in the save request.
        mAgeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                try
                {
                    JSONObject mTemp = mAgeArray.getJSONObject(mAgeSpinner.getSelectedItemPosition());
                    ((TextView)findViewById(R.id.age_text)).setText(mTemp.getString("value"));
                    findViewById(R.id.age_text).setTag(mTemp.getString("id"));
                }
                catch (Exception e)
                {

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Same mapping from mEduArray into edu_text; its tag becomes education in the save
        // request.
        mEduSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                try
                {
                    JSONObject mTemp = mEduArray.getJSONObject(mEduSpinner.getSelectedItemPosition());
                    ((TextView)findViewById(R.id.edu_text)).setText(mTemp.getString("value"));
                    findViewById(R.id.edu_text).setTag(mTemp.getString("id"));
                }
                catch (Exception e)
                {

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Same mapping from mEmploymentarray into employment_text; its tag becomes employment in
        // the save request.
        mEmploymentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                try
                {
                    JSONObject mTemp = mEmploymentarray.getJSONObject(mEmploymentSpinner.getSelectedItemPosition());
                    ((TextView)findViewById(R.id.employment_text)).setText(mTemp.getString("value"));
                    findViewById(R.id.employment_text).setTag(mTemp.getString("id"));
                }
                catch (Exception e)
                {

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Same mapping from mPurposeArray into purpose_text; its tag becomes joining_purpose in
        // the save request.
        mPuposeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                try
                {
                    JSONObject mTemp = mPurposeArray.getJSONObject(mPuposeSpinner.getSelectedItemPosition());
                    ((TextView)findViewById(R.id.purpose_text)).setText(mTemp.getString("value"));
                    findViewById(R.id.purpose_text).setTag(mTemp.getString("id"));
                }
                catch (Exception e)
                {

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Shows the email clear icon while the field has at least one character and hides it when
        // empty. Clearing through ClearText sets the text to "", which hides the icon through this
        // watcher.
        mUserNameText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(s.length()>0){
                    findViewById(R.id.email_clear_icon).setVisibility(View.VISIBLE);
                }
                else{
                    findViewById(R.id.email_clear_icon).setVisibility(View.GONE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same visibility rule for the name field and its clear icon.
        mNameText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(s.length()>0){
                    findViewById(R.id.name_clear_icon).setVisibility(View.VISIBLE);
                }
                else{
                    findViewById(R.id.name_clear_icon).setVisibility(View.GONE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Prefills the name from the first locally stored user row. The cast assumes that row is a
        // UserInfoBean, and the row is skipped when its name is null.
        ArrayList<BaseBean> mUList = mAppEngine.getInfoList(0,null);
        if(mUList != null && mUList.size() > 0 && ((UserInfoBean)mUList.get(0)).getUserName() != null)
        {
            mUInfoObj = (UserInfoBean)mUList.get(0);
            mNameText.setText(mUInfoObj.getUserName());
        }

        // Prefills the email saved by either task under the "email" key. Only values longer than
        // one character are used: a missing key gives "" and is skipped, and so is a single
        // character such as "a".
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        String mEmail = sharedPref.getString("email","");
        if (mEmail.length()>1)
        {
            mUserNameText.setText(mEmail);
        }

        // Setting text above fires the watchers, which show the clear icons; both icons are hidden
        // again here so they start hidden whatever was prefilled.
        findViewById(R.id.email_clear_icon).setVisibility(View.GONE);
        findViewById(R.id.name_clear_icon).setVisibility(View.GONE);
    }

    /**
     * After the default back handling, navigation is handed to the state machine with the same
     * arguments used after a successful save and by skip.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        mStateMachine.nextState(this, 32, true, 41);
    }

    /**
     * Dismisses any toast still showing when the screen loses focus.
     */
    @Override
    protected void onPause() {
        super.onPause();
        cancelToast();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        mFirebaseAnalytics.setCurrentScreen(this, "My Profile", null );
    }

    /**
     * Configures the SSO integration with "nsso" enabled, registers it as the SDK singleton if
     * none exists, initialises it, and then fetches the user's SSO details. A non-empty primary
     * email is written to the email field and locks it; otherwise the field falls back to the
     * saved email and stays editable. Every failure callback locks both fields and shows a toast.
     * All view changes are posted with runOnUiThread, and each path cancels the progress dialog
     * except an exception thrown during setup.
     */
    private void FetchFromTIL()
    {
        HashMap<String, HashMap<String, String>> configs = new HashMap<String, HashMap<String, String>>();
        HashMap<String, String> nssoConfig = new HashMap<String, String>();
        nssoConfig.put("enabled", "true");
        configs.put("nsso", nssoConfig);

        TilSDK tilSDK = new TilSDK.Builder(this).use(SSOIntegration.FACTORY).build(configs);

        try
        {
            // An existing singleton is kept, so the instance built above is used only when none
            // has been registered yet.
            if (TilSDK.with() == null)
            {
                TilSDK.setSingletonInstance(tilSDK);
            }

            TilSDK.with().nSSOinitializeSDK(getApplicationContext(), "CONTENT_PROVIDER_AUTHORITY", AppConfig.TOI_SITE_ID, AppConfig.TOI_CHANNEL, new SdkInitializeCb() {
                @Override
                public void onSuccess() {
                    TilSDK.with().nSSOgetUserDetails(new GetUserDetailsCb() {
                        @Override
                        public void onSuccess(final GetUserDetailDTO getUserDetailDTO) {
                            // Collects the keys of the mobile-number map returned by the SSO
                            // details call.
                            final ArrayList<String> mPhoneList = new ArrayList<String>(getUserDetailDTO.getMobileList().keySet());

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // The dialog is cancelled before the fields change, on the
                                    // success path as on each failure path.
                                    mProgressDialog.cancel();

                                    String Email = getUserDetailDTO.getPrimaryEmail();
                                    String s = getUserDetailDTO.getFirstName() + " " + getUserDetailDTO.getLastName();

                                    // A literal "null" string is treated the same as a missing
                                    // email, so only a real address locks the field.
                                    if(Email != null && Email.equalsIgnoreCase("null") == false && Email.length() > 0)
                                    {
                                        mUserNameText.setText(Email);
                                        mUserNameText.setEnabled(false);
                                        isEmaileditable = false;
                                        findViewById(R.id.email_clear_icon).setVisibility(View.GONE);
                                        ((RelativeLayout)findViewById(R.id.email_view)).setBackgroundResource(R.drawable.text_field_disabled);
                                    }
                                    else
                                    {
                                        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(Activity_MyProfile.this);
                                        String mEmail = sharedPref.getString("email","");
                                        // The default "" passes this check, so an absent
                                        // preference clears the field, while a stored literal
                                        // "null" leaves it as it was.
                                        if(mEmail.equalsIgnoreCase("null") == false)
                                        {
                                            mUserNameText.setText(mEmail);
                                        }

                                        isEmaileditable = true;
                                        ((RelativeLayout)findViewById(R.id.email_view)).setBackgroundResource(R.drawable.text_field_rounded);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(ExceptionDTO exceptionDTO)
                        {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // Both flags are forced false first, so only the disabling
                                    // branches below take effect and both fields end up locked.
                                    isNameEditable = false;
                                    isEmaileditable = false;

                                    if(isNameEditable == false){
                                        mNameText.setEnabled(false);
                                        findViewById(R.id.name_clear_icon).setVisibility(View.GONE);
                                        ((RelativeLayout)findViewById(R.id.name_view)).setBackgroundResource(R.drawable.text_field_disabled);
                                    }
                                    else{
                                        mNameText.setEnabled(true);
                                        findViewById(R.id.name_clear_icon).setVisibility(View.VISIBLE);
                                        ((RelativeLayout)findViewById(R.id.name_view)).setBackgroundResource(R.drawable.text_field_rounded);
                                    }

                                    if(isEmaileditable == false){
                                        mUserNameText.setEnabled(false);
                                        findViewById(R.id.email_clear_icon).setVisibility(View.GONE);
                                        ((RelativeLayout)findViewById(R.id.email_view)).setBackgroundResource(R.drawable.text_field_disabled);
                                    }

                                    // The progress dialog is closed before the failure toast is
                                    // shown.
                                    mProgressDialog.cancel();
                                    showToastMsg("Something went wrong. Please try again in sometime.");
                                }
                            });
                        }

                        @Override
                        public void onSdkFailure(TILSDKExceptionDto tilsdkExceptionDto)
                        {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // Same locking as onFailure when the SDK itself reports an
                                    // error during the details fetch; here the toast is shown
                                    // before the dialog is cancelled.
                                    isNameEditable = false;
                                    isEmaileditable = false;

                                    if(isNameEditable == false){
                                        mNameText.setEnabled(false);
                                        findViewById(R.id.name_clear_icon).setVisibility(View.GONE);
                                        ((RelativeLayout)findViewById(R.id.name_view)).setBackgroundResource(R.drawable.text_field_disabled);
                                    }
                                    else{
                                        mNameText.setEnabled(true);
                                        findViewById(R.id.name_clear_icon).setVisibility(View.VISIBLE);
                                        ((RelativeLayout)findViewById(R.id.name_view)).setBackgroundResource(R.drawable.text_field_rounded);
                                    }

                                    if(isEmaileditable == false){
                                        mUserNameText.setEnabled(false);
                                        findViewById(R.id.email_clear_icon).setVisibility(View.GONE);
                                        ((RelativeLayout)findViewById(R.id.email_view)).setBackgroundResource(R.drawable.text_field_disabled);
                                    }

                                    showToastMsg("There is some problem. Please check your network connection or try again later");
                                    mProgressDialog.cancel();

                                }
                            });
                        }
                    });
                }

                @Override
                public void onFailure(ExceptionDTO exceptionDTO)
                {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Initialisation failed, so the details fetch never ran; both fields
                            // are locked, any earlier toast is removed and a network message is
                            // shown.
                            isNameEditable = false;
                            isEmaileditable = false;

                            if(isNameEditable == false){
                                mNameText.setEnabled(false);
                                findViewById(R.id.name_clear_icon).setVisibility(View.GONE);
                                ((RelativeLayout)findViewById(R.id.name_view)).setBackgroundResource(R.drawable.text_field_disabled);
                            }
                            else{
                                mNameText.setEnabled(true);
                                findViewById(R.id.name_clear_icon).setVisibility(View.VISIBLE);
                                ((RelativeLayout)findViewById(R.id.name_view)).setBackgroundResource(R.drawable.text_field_rounded);
                            }

                            if(isEmaileditable == false){
                                mUserNameText.setEnabled(false);
                                findViewById(R.id.email_clear_icon).setVisibility(View.GONE);
                                ((RelativeLayout)findViewById(R.id.email_view)).setBackgroundResource(R.drawable.text_field_disabled);
                            }

                            mProgressDialog.cancel();
                            cancelToast();
                            showToastMsg("There is some problem. Please check your network connection or try again later");
                        }
                    });
                }

                @Override
                public void onSdkFailure(TILSDKExceptionDto tilsdkExceptionDto)
                {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Same locking and message when the SDK reports an error during
                            // initialisation.
                            isNameEditable = false;
                            isEmaileditable = false;

                            if(isNameEditable == false){
                                mNameText.setEnabled(false);
                                findViewById(R.id.name_clear_icon).setVisibility(View.GONE);
                                ((RelativeLayout)findViewById(R.id.name_view)).setBackgroundResource(R.drawable.text_field_disabled);
                            }
                            else{
                                mNameText.setEnabled(true);
                                findViewById(R.id.name_clear_icon).setVisibility(View.VISIBLE);
                                ((RelativeLayout)findViewById(R.id.name_view)).setBackgroundResource(R.drawable.text_field_rounded);
                            }

                            if(isEmaileditable == false){
                                mUserNameText.setEnabled(false);
                                findViewById(R.id.email_clear_icon).setVisibility(View.GONE);
                                ((RelativeLayout)findViewById(R.id.email_view)).setBackgroundResource(R.drawable.text_field_disabled);
                            }

                            mProgressDialog.cancel();
                            cancelToast();
                            showToastMsg("There is some problem. Please check your network connection or try again later");
                        }
                    });                }
            });
        }
        catch (Exception ex)
        {
            // Covers exceptions thrown while registering or initialising the SDK. The progress
            // dialog is left as it is on this path.
            showToastMsg("There is some problem. Please check your network connection or try again later");
        }
    }

    /**
     * Clears the field that belongs to the tapped clear icon; any other view id does nothing. The
     * watcher on that field then hides the icon.
     */
    public void ClearText(View v){

        switch (v.getId()){

            case R.id.email_clear_icon:{
                mUserNameText.setText("");
                break;
            }
            case R.id.name_clear_icon:{
                mNameText.setText("");
                break;
            }
        }
    }

    /**
     * Chooses the save path from isEmaileditable. When the email is locked, only a non-empty name
     * is required; the name is first sent through the SSO update and UpdateDetailTask starts only
     * if that update succeeds. When the email is editable, the name must be non-empty and a
     * non-empty email must match isValidEmail, and UpdateDetailTask starts directly once the
     * network check passes. Each failure path shows a toast and leaves the form unchanged.
     */
    public void UpdateProfile(View v)
    {
        if(isEmaileditable == false)
        {

            if(mNameText.getText().toString().length() <= 0)
            {
                showToastMsg("Please enter your full name.");
            }
            else
            {
                // Stores the network handle in the shared AppEngine field, which UpdateDetailTask
                // reads again on its worker thread.
                AppEngine.mNetwork = Network.getInstance();
                if (AppEngine.mNetwork == null) {
                    showToastMsg("Please check your network connection or try again later.");
                } else if (!AppEngine.mNetwork.isNetworkAvailable()) {
                    showToastMsg("Please check your network connection or try again later.");
                } else {
                    // Called from a click on the main thread, so runOnUiThread runs this at once
                    // and the dialog exists before the SSO call below can finish.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            createProgressDialog(mContext, EnglishProperties.PLEASE_WAIT);
                            mProgressDialog.show();

                        }
                    });

                    // Only the name is passed to the SSO update; the four other arguments are
                    // null.
                    TilSDK.with().nSSOupdateUserDetails(mNameText.getText().toString(), null, null, null, null, new UpdateUserCb() {
                        @Override
                        public void onSuccess(UserDetailsDto getUserDetailDTO) {

                            // The backend save runs only after the SSO update succeeds, so the two
                            // records are changed in that order.
                            new UpdateDetailTask().execute((Void[]) null);
                        }

                        @Override
                        public void onFailure(ExceptionDTO dto) {

                            // Error code 420 maps to the invalid-name message and 436 to the
                            // full-name message; any other code gets the generic message.
                            if (dto.errorCode == 420) {
                                showToastMsg("Please enter a valid name (only alphabets- a-z, A-Z).");
                            } else if (dto.errorCode == 436) {
                                showToastMsg("Please enter your full name.");
                            } else {
                                showToastMsg("Something went wrong. Please try again in sometime.");
                            }
                            mProgressDialog.cancel();
                        }

                        @Override
                        public void onSdkFailure(TILSDKExceptionDto tilsdkExceptionDto) {

                            showToastMsg("Something went wrong. Please try again in sometime.");
                            mProgressDialog.cancel();
                        }
                    });
                }
            }
        }
        else
        {
            // The email is optional on this path. For example, a name "Asha" with an empty email
            // passes, while a name "Asha" with "asha@" is rejected by isValidEmail.
            if(mNameText.getText().toString().length() <= 0)
            {
                showToastMsg("Please enter your full name.");
            }
            else if(mUserNameText.getText().toString().length() > 0 && !isValidEmail(mUserNameText.getText().toString()))
            {
                showToastMsg("Please enter valid email id.");
            }
            else {
                // The dialog is shown before the network check. If the network check fails, the
                // toast appears and the dialog is cancelled, because no task runs to close it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        createProgressDialog(mContext, EnglishProperties.PLEASE_WAIT);
                        mProgressDialog.show();

                    }
                });

                // The same shared handle UpdateDetailTask reads; a null handle or no connection
                // stops here before any task is started.
                AppEngine.mNetwork = Network.getInstance();
                if (AppEngine.mNetwork == null) {
                    showToastMsg("Please check your network connection or try again later.");
                    mProgressDialog.cancel();
                } else if (!AppEngine.mNetwork.isNetworkAvailable()) {
                    showToastMsg("Please check your network connection or try again later.");
                    mProgressDialog.cancel();
                } else {
                    new UpdateDetailTask().execute((Void[]) null);
                }
            }
        }
    }

    private boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Saves the form to the backend off the main thread. doInBackground returns "SUCCESS" after a
     * successful save, the server's retVal.msg when retCode is not "SUCCESS", "Fail" for a missing
     * network, a missing token, a null response body or any exception in the request and parse
     * steps, and null when no logger instance exists. onPostExecute turns that result into
     * navigation or a toast.
     */
    private class UpdateDetailTask extends AsyncTask<Void, Void, String>
    {
        @Override
        protected String doInBackground(Void... voids)
        {

            LLogger mELogger = LLogger.getInstance();

            if (mELogger == null) {
                return null;
            }

            // Reads the handle that UpdateProfile stored in AppEngine just before starting this
            // task; the availability is checked again here.
            Network tmpNetworkHandle = AppEngine.mNetwork;

            if (tmpNetworkHandle == null) {
                return "Fail";
            }

            if (tmpNetworkHandle.isNetworkAvailable() == false) {
                return "Fail";
            }

            ObjectMapper mapper = new ObjectMapper();
            // The session token comes from AppEngine's shared field; a null or empty token ends
            // the task with "Fail" before any request is built.
            String token = AppEngine.token;

            if(token == null || token.length() <= 0)
            {
                return "Fail";
            }

            EngineResponse engResp = new EngineResponse();

            // Builds the request from the current form values and also records the name in mName
            // for the success branch below.
            UpdateDetailReq mReq = updatProfile(token);

            try
            {
                // Jackson serialises the request bean to the JSON body sent to the server.
                String reqStr = mapper.writeValueAsString(mReq);

                NetworkResponse netResp = tmpNetworkHandle.sendServerReq("service.php", reqStr);

                engResp.respCode = netResp.netRespCode;
                engResp.resStr = netResp.respStr;

                // A missing body is reported as "Fail", the same as a network or parse error.
                if(engResp.resStr == null)
                {
                    logError("Inside sendDecreeToServer() : resStr is null");
                    return  "Fail";
                }

                JSONObject mResponse = new JSONObject(engResp.resStr);
                String mRetCode = mResponse.getString("retCode");

                // Any retCode other than "SUCCESS", compared case-insensitively, returns the
                // server's own message from retVal.msg, which onPostExecute shows as a toast.
                if(mRetCode != null && mRetCode.equalsIgnoreCase("SUCCESS") == false)
                {
                    JSONObject mResponse_Value = mResponse.getJSONObject("retVal");
                    return mResponse_Value.getString("msg");
                }
                else
                {
                    // On success the name is written into the first local user row, and the sent
                    // email and five choice ids are saved under the same preference keys
                    // getUserDetailTask uses, so later screens and onCreate read the saved values.
                    ArrayList<BaseBean> mUserList = new ArrayList<BaseBean>();
                    ArrayList<BaseBean> mUList = mAppEngine.getInfoList(0,null);
                    if(mUList != null && mUList.size() > 0)
                    {
                        UserInfoBean mUInfoObj = (UserInfoBean)mUList.get(0);
                        mUInfoObj.setUserName(mName);

                        mUserList.add(mUInfoObj);
                        mAppEngine.updateRow(DeviceTableType.UserInfoTable, mUserList,null,null);
                    }

                    final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(mContext);
                    SharedPreferences.Editor editor = sharedPref.edit();

                    editor.putString("email", mReq.getParam().getEmail_id());
                    editor.putInt("age", mReq.getParam().getAge_range());
                    editor.putInt("gender", mReq.getParam().getGender());
                    editor.putInt("edu", mReq.getParam().getEducation());
                    editor.putInt("purpose", mReq.getParam().getJoining_purpose());
                    editor.putInt("employment", mReq.getParam().getEmployment());

                    // apply writes the preferences asynchronously, so the task returns without
                    // waiting for the disk write.
                    editor.apply();
                    return "SUCCESS";
                }
            }
            catch(Exception e)
            {
                // Exceptions from serialising, sending, parsing or saving only print their message
                // and end the task with "Fail".
                System.out.println(e.getMessage());
            }

            return "Fail";
        }

        /**
         * The dialog is cancelled whatever the result. "SUCCESS" moves on through the state
         * machine and confirms with a toast; any other result, such as the server message or
         * "Fail", is shown as a toast and the screen stays open.
         */
        @Override
        protected void onPostExecute(String msg)
        {
            super.onPostExecute(msg);

            mProgressDialog.cancel();

            if(msg != null && msg.equalsIgnoreCase("SUCCESS"))
            {
                mStateMachine.nextState(Activity_MyProfile.this, 32, true, 41);
                Toast.makeText(Activity_MyProfile.this,"Profile information updated successfully",Toast.LENGTH_SHORT).show();
            }
            else
            {
                Toast.makeText(Activity_MyProfile.this,msg,Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Copies the form into an updateUserInfo request. The whole name goes into first_name with an
     * empty last_name, and each choice id is parsed from its label's tag, so a tag of "3" becomes
     * 3. The referral code is trimmed. The request also carries the token, the app version and the
     * platform.
     */
    private UpdateDetailReq updatProfile(String token)
    {
        logDebug("Inside getReadAloudReq()");
        // mName is captured here so UpdateDetailTask can store the same name that was sent.
        mName = mNameText.getText().toString();
        UpdateDetailReq mTReq = new UpdateDetailReq();
        UpdateDetailParam mParam = new UpdateDetailParam();

        mParam.setEmail_id(mUserNameText.getText().toString());
        mParam.setFirst_name(mNameText.getText().toString());
        mParam.setLast_name("");
        mParam.setAge_range(Integer.parseInt(findViewById(R.id.age_text).getTag().toString()));
        mParam.setGender(Integer.parseInt(findViewById(R.id.gender_text).getTag().toString()));
        mParam.setEducation(Integer.parseInt(findViewById(R.id.edu_text).getTag().toString()));
        mParam.setEmployment(Integer.parseInt(findViewById(R.id.employment_text).getTag().toString()));
        mParam.setJoining_purpose(Integer.parseInt(findViewById(R.id.purpose_text).getTag().toString()));
        mParam.setReferral_code(((EditText)findViewById(R.id.refferal_text)).getText().toString().trim());

        mTReq.setToken(token);
        mTReq.setDecree(Audro.AudroDecree.updateUserInfo.name());
        mTReq.setParam(mParam);
        mTReq.setAppVersion(ReleaseConstant.APP_VERSION);
        mTReq.setPlatform(ReleaseConstant.PLATFORM);

        return mTReq;
    }

    /**
     * Builds the getuserdetails request with the same envelope as the save: token, decree name,
     * app version and platform, with an empty map as the parameter object.
     */
    private CertificateReq getUSerDetailReq(String token)
    {
        logDebug("Inside getReadAloudReq()");
        CertificateReq mTReq = new CertificateReq();
        Object mParam = new HashMap<String, Object>();

        mTReq.setToken(token);
        mTReq.setDecree(Audro.AudroDecree.getuserdetails.name());
        mTReq.setParam(mParam);
        mTReq.setAppVersion(ReleaseConstant.APP_VERSION);
        mTReq.setPlatform(ReleaseConstant.PLATFORM);

        return mTReq;
    }

    /**
     * Loads the user's saved profile from the backend and reflects it in the form. It returns ""
     * only when the server answers "SUCCESS" and parsing finishes; every other outcome returns
     * null. A null result makes onPostExecute lock both fields. View changes are posted with
     * runOnUiThread, while the local row and the preferences are written on the worker thread.
     */
    private class getUserDetailTask extends AsyncTask<Void, Void, String>
    {
        @Override
        protected String doInBackground(Void... voids)
        {

            LLogger mELogger = LLogger.getInstance();

            if (mELogger == null) {
                return null;
            }

            // Reads the shared AppEngine handle as it stands when this task runs; onCreate does
            // not set it, so its value comes from earlier app code.
            Network tmpNetworkHandle = AppEngine.mNetwork;

            if (tmpNetworkHandle == null) {
                isNameEditable = false;
                isEmaileditable = false;
                return null;
            }

            if (tmpNetworkHandle.isNetworkAvailable() == false) {
                isNameEditable = false;
                isEmaileditable = false;
                return null;
            }

            ObjectMapper mapper = new ObjectMapper();
            String token = AppEngine.token;

            // Unlike the network checks above, a missing token does not set the flags here, but
            // the null result still locks both fields in onPostExecute.
            if(token == null || token.length() <= 0)
            {
                return null;
            }

            EngineResponse engResp = new EngineResponse();

            CertificateReq mReq = getUSerDetailReq(token);

            try
            {
                String reqStr = mapper.writeValueAsString(mReq);

                NetworkResponse netResp = tmpNetworkHandle.sendServerReq("service.php", reqStr);

                engResp.respCode = netResp.netRespCode;
                engResp.resStr = netResp.respStr;

                if(engResp.resStr == null)
                {
                    logError("Inside sendDecreeToServer() : resStr is null");
                    return  null;
                }

                JSONObject mResponse = new JSONObject(engResp.resStr);
                String mRetCode = mResponse.getString("retCode");

                // A non-SUCCESS retCode sets only isNameEditable, then falls out of the try to
                // return null, which locks both fields as well.
                if(mRetCode != null && mRetCode.equalsIgnoreCase("SUCCESS") == false)
                {
                    isNameEditable = false;
                }
                else
                {
                    JSONObject mResponse_Value = mResponse.getJSONObject("retVal");
                    if(mResponse_Value != null)
                    {
                        // An is_email_updated of "1" locks both fields; any other value makes the
                        // name editable and leaves isEmaileditable as it was, which is true unless
                        // an earlier failure cleared it.
                        if(mResponse_Value.getString("is_email_updated").equalsIgnoreCase("1"))
                        {
                            isNameEditable = false;
                            isEmaileditable = false;
                        }
                        else
                        {
                            isNameEditable = true;
                        }

                        // getInt throws when a key is missing or not numeric, which jumps to the
                        // catch below and locks both fields.
                        int mSelectedGender = mResponse_Value.getInt("gender");
                        int mSelectedAge = mResponse_Value.getInt("age_range");
                        int mSelectedEdu = mResponse_Value.getInt("education");
                        int mSelectedEmployment = mResponse_Value.getInt("employment");
                        int mSelectedPurpose = mResponse_Value.getInt("joining_purpose");

                        String mRefferelCode = mResponse_Value.getString("referral_code");

                        // The city is shown read-only by giving its container the disabled
                        // background. A missing "city" key is ignored here, because this runs
                        // later on the main thread inside its own try.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    ((TextView) findViewById(R.id.city_text)).setText(mResponse_Value.getString("city"));
                                    ((RelativeLayout)findViewById(R.id.city_view)).setBackgroundResource(R.drawable.text_field_disabled);
                                }
                                catch (Exception ex)
                                {

                                }

                            }
                        });

                        // A non-empty referral code from the server is filled in and its field
                        // disabled, so the code sent on save stays the stored one.
                        if(mRefferelCode != null && mRefferelCode.length() > 0)
                        {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    ((EditText)findViewById(R.id.refferal_text)).setText(mRefferelCode);
                                    ((EditText)findViewById(R.id.refferal_text)).setEnabled(false);
                                }
                            });
                        }

                        // Finds the position whose "id" string equals the saved number as text,
                        // e.g. gender 2 matches an entry with id "2". setSelection is posted to
                        // the main thread and triggers the listener, which updates the label and
                        // the tag used on save. With no match the spinner keeps its current item;
                        // if several entries match, the last posted selection wins.
                        for(int i=0;i<mGenderArray.length();i++)
                        {
                            JSONObject mTemp = mGenderArray.getJSONObject(i);
                            if(mTemp.getString("id").equalsIgnoreCase(mSelectedGender+""))
                            {
                                final int position = i;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mGenderSpinner.setSelection(position);
                                    }
                                });
                            }
                        }

                        // Same id lookup for the saved age range in mAgeArray.
                        for(int i=0;i<mAgeArray.length();i++)
                        {
                            JSONObject mTemp = mAgeArray.getJSONObject(i);
                            if(mTemp.getString("id").equalsIgnoreCase(mSelectedAge+""))
                            {
                                final int position = i;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mAgeSpinner.setSelection(position);
                                    }
                                });
                            }
                        }

                        // Same id lookup for the saved education in mEduArray.
                        for(int i=0;i<mEduArray.length();i++)
                        {
                            JSONObject mTemp = mEduArray.getJSONObject(i);
                            if(mTemp.getString("id").equalsIgnoreCase(mSelectedEdu+""))
                            {
                                final int position = i;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mEduSpinner.setSelection(position);
                                    }
                                });
                            }
                        }

                        // Same id lookup for the saved employment status in mEmploymentarray.
                        for(int i=0;i<mEmploymentarray.length();i++)
                        {
                            JSONObject mTemp = mEmploymentarray.getJSONObject(i);
                            if(mTemp.getString("id").equalsIgnoreCase(mSelectedEmployment+""))
                            {
                                final int position = i;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mEmploymentSpinner.setSelection(position);
                                    }
                                });
                            }
                        }

                        // Same id lookup for the saved joining purpose in mPurposeArray.
                        for(int i=0;i<mPurposeArray.length();i++)
                        {
                            JSONObject mTemp = mPurposeArray.getJSONObject(i);
                            if(mTemp.getString("id").equalsIgnoreCase(mSelectedPurpose+""))
                            {
                                final int position = i;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mPuposeSpinner.setSelection(position);
                                    }
                                });
                            }
                        }

                        // The local row's name becomes first_name, a space and last_name, e.g.
                        // "Asha" and "Rao" give "Asha Rao". The name and email fields are refilled
                        // only when a local row exists.
                        ArrayList<BaseBean> mUserList = new ArrayList<BaseBean>();
                        ArrayList<BaseBean> mUList = mAppEngine.getInfoList(0,null);
                        if(mUList != null && mUList.size() > 0)
                        {
                            UserInfoBean mUInfoObj = (UserInfoBean)mUList.get(0);
                            mUInfoObj.setUserName(mResponse_Value.getString("first_name")+" "+mResponse_Value.getString("last_name"));

                            mUserList.add(mUInfoObj);
                            mAppEngine.updateRow(DeviceTableType.UserInfoTable, mUserList,null,null);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    try {
                                        mNameText.setText(mResponse_Value.getString("first_name") + " " + mResponse_Value.getString("last_name"));
                                        mUserNameText.setText(mResponse_Value.getString("email_id"));
                                    }
                                    catch (Exception ex)
                                    {

                                    }
                                }
                            });
                        }

                        // Mirrors the fetched email and the five choice ids into the same
                        // preference keys UpdateDetailTask writes.
                        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(mContext);
                        SharedPreferences.Editor editor = sharedPref.edit();

                        //save the fetched details to shared preferences
                        editor.putString("email", mResponse_Value.getString("email_id"));
                        editor.putInt("age", mSelectedAge);
                        editor.putInt("gender", mSelectedGender);
                        editor.putInt("edu", mSelectedEdu);
                        editor.putInt("purpose", mSelectedPurpose);
                        editor.putInt("employment", mSelectedEmployment);

                        editor.apply();
                    }

                    return  "";
                }
            }
            catch(Exception e)
            {
                isNameEditable = false;
                isEmaileditable = false;
            }

            return null;
        }

        /**
         * Cancels the dialog opened in onCreate and applies the editability flags. The name field
         * has both an enabling and a disabling branch, but the email field only has a disabling
         * branch, so an editable email keeps whatever state it already had.
         */
        @Override
        protected void onPostExecute(String msg)
        {
            super.onPostExecute(msg);

            mProgressDialog.cancel();

            if(msg == null)
            {
                isNameEditable = false;
                isEmaileditable = false;
            }

            if(isNameEditable == false){
                mNameText.setEnabled(false);
                findViewById(R.id.name_clear_icon).setVisibility(View.GONE);
                ((RelativeLayout)findViewById(R.id.name_view)).setBackgroundResource(R.drawable.text_field_disabled);
            }
            else{
                mNameText.setEnabled(true);
                findViewById(R.id.name_clear_icon).setVisibility(View.VISIBLE);
                ((RelativeLayout)findViewById(R.id.name_view)).setBackgroundResource(R.drawable.text_field_rounded);
            }

            if(isEmaileditable == false){
                mUserNameText.setEnabled(false);
                findViewById(R.id.email_clear_icon).setVisibility(View.GONE);
                ((RelativeLayout)findViewById(R.id.email_view)).setBackgroundResource(R.drawable.text_field_disabled);
            }

            Network tmpNetworkHandle = AppEngine.mNetwork;

            if (tmpNetworkHandle == null) {
                return;
            }

            if (tmpNetworkHandle.isNetworkAvailable() == false) {
                return;
            }


        }
    }

    /**
     * Fetches the option lists with a GET on the address returned by AppConfig.hostUrl, using a
     * new Volley queue for each call. The response is expected to hold a "tse_widget" object with
     * the five tblx_ arrays. The timeout is 30000 ms with Volley's default retry count and backoff
     * multiplier, so with one retry and a multiplier of 1 the second attempt waits 60000 ms and a
     * dead connection can take about 90 seconds before the error listener runs.
     */
    private void loadSpinnerData(String url) {

        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        StringRequest stringRequest = new StringRequest(Request.Method.GET, AppConfig.hostUrl("https://content-host.example/live/tse_data.json"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject mObject = new JSONObject(response);
                            // Any missing key in the chain throws JSONException, which leaves all
                            // adapters unset and the detail task not started.
                            mObject = mObject.getJSONObject("tse_widget");

                            mGenderArray = mObject.getJSONArray("tblx_gender");
                            mAgeArray = mObject.getJSONArray("tblx_age_range");
                            mPurposeArray = mObject.getJSONArray("tblx_joining_purpose");
                            mEduArray = mObject.getJSONArray("tblx_education");
                            mEmploymentarray = mObject.getJSONArray("tblx_employment_status");

                            // Each spinner gets its own adapter over the matching array, so a
                            // spinner's position indexes the same array its listener reads from.
                            mGenderSpinner.setAdapter(new MyProfile_Adapter(mContext, mGenderArray));
                            mAgeSpinner.setAdapter(new MyProfile_Adapter(mContext, mAgeArray));
                            mEduSpinner.setAdapter(new MyProfile_Adapter(mContext, mEduArray));
                            mEmploymentSpinner.setAdapter(new MyProfile_Adapter(mContext, mEmploymentarray));
                            mPuposeSpinner.setAdapter(new MyProfile_Adapter(mContext, mPurposeArray));

                            isFetchDetail = true;
                            // Started only after all five arrays and adapters are set, so
                            // getUserDetailTask can look up spinner positions by id. If this
                            // response cannot be parsed, the detail task never runs and the
                            // progress dialog opened in onCreate stays up.
                            new getUserDetailTask().execute((Void[]) null);
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // On a network error the progress dialog shown in onCreate is cancelled, and the
                // detail fetch does not run, since the option arrays are not loaded.
                error.printStackTrace();
                mProgressDialog.cancel();
            }
        });
        int MY_SOCKET_TIMEOUT_MS = 30000;
        RetryPolicy policy = new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }

    /**
     * Tapping a row's container opens its hidden spinner through performClick; any other view id
     * does nothing.
     */
    public void openSpinner(View v){

        switch (v.getId()){
            case R.id.gender_view:{
                mGenderSpinner.performClick();
                break;
            }
            case R.id.age_view:{
                mAgeSpinner.performClick();
                break;
            }
            case R.id.education_view:{
                mEduSpinner.performClick();
                break;
            }
            case R.id.emplyment_view:{
                mEmploymentSpinner.performClick();
                break;
            }
            case R.id.purpose_view:{
                mPuposeSpinner.performClick();
                break;
            }
        }
    }

    /**
     * Leaves without saving: the activity finishes and navigation goes through the state machine
     * with the same arguments as onBackPressed.
     */
    public void skip(View v){
        finish();
        mStateMachine.nextState(this, 32, true, 41);
    }
}
