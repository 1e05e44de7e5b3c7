/*
 * Verifies a one-time code sent to the user's email, then saves the profile details passed in from
 * the previous screen. The typed code goes to the TilSDK email check. If that succeeds, the SDK
 * user's name is updated, and if that also succeeds UpdateDetailTask sends the profile to the app
 * server as JSON. When the server replies SUCCESS, the task also writes the new name into the
 * first local user-info row. A progress dialog opened before the SDK call is cancelled on every
 * result path. Success leads to CourseCodeActivity; update failures and an expired code close the
 * screen, while other verification failures leave it open for another try.
 */
package com.selrivia.practiceapp.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selrivia.practiceapp.adurobeans.Audro;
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
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.toi.R;
import com.login.nativesso.callback.UpdateUserCb;
import com.login.nativesso.callback.VerifyEmailAndMobileCb;
import com.login.nativesso.model.ExceptionDTO;
import com.login.nativesso.model.UserDetailsDto;

import in.til.core.TilSDK;
import in.til.core.integrations.TILSDKExceptionDto;

import java.util.ArrayList;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONObject;

public class Activity_MyProfile_OTP extends BaseUI {

    /**
     * Email from the "email" extra; it is shown in the heading, checked by the SDK with the code,
     * and sent as the profile's email id.
     */
    private String mEmail = null;
    private String mName = null;
    private EditText mOTPText = null;
    private TextView mResendOtp = null;
    private String TAG = Activity_OTP.class.getSimpleName();
    private boolean isActiveResend = true;
    private int mTotalAttempt = 0;
    /**
     * Profile answers read from intent extras as strings. updatProfile parses all of them except
     * mRefferal with Integer.parseInt, so each must hold decimal integer text.
     */
    private String mAge, mEmployent, mPurpose, mGender, mEdu, mRefferal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        mContext = this;
        mElogger = LLogger.getInstance();
        mElogger.setTag(TAG);
        mStateMachine = StateMachine.getInstance();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Fetch the data from last screen
        Intent mIntent = getIntent();
        // Extras are read once here; any extra that is missing stays null.
        mEmail = mIntent.getStringExtra("email");
        mName = mIntent.getStringExtra("name");
        mAge = mIntent.getStringExtra("age");
        mEmployent = mIntent.getStringExtra("employment");
        mPurpose = mIntent.getStringExtra("purpose");
        mGender = mIntent.getStringExtra("gender");
        mEdu = mIntent.getStringExtra("edu");
        mRefferal = mIntent.getStringExtra("refferal");
        TextView mOTPHeading = (TextView) findViewById(R.id.heading_msg);
        mOTPText = (EditText) findViewById(R.id.otp_text);
        mResendOtp = (TextView) findViewById(R.id.resend_otp);
        mOTPHeading.setText("We have sent 6 digit code to your email \n" + mEmail);
        // Shows the clear icon while the field holds at least one character and hides it once the
        // field is empty.
        mOTPText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    findViewById(R.id.otp_clear_icon).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.otp_clear_icon).setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Emptying the field fires the watcher above, which hides the clear icon.
     */
    public void ClearText(View v) {
        mOTPText.setText("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen's name to Firebase Analytics on every resume.
        mFirebaseAnalytics.setCurrentScreen(this, "OTP Verification", null);
    }

    // Verifying the OTP code
    public void VerifyCode(View v) {
        // OTP sting
        String otp = mOTPText.getText().toString();
        // Only an empty or one-character entry is rejected locally. Any two or more characters,
        // for example "12", are sent to the SDK, and the server decides whether they are correct.
        if (otp.length() > 1) {
            // The dialog shown next is cancelled in every callback below, so each path must keep
            // that cancel call.
            createProgressDialog(mContext, EnglishProperties.PLEASE_WAIT);
            mProgressDialog.show();
            TilSDK.with().nSSOverifyEmail(mEmail, otp, new VerifyEmailAndMobileCb() {
                @Override
                public void onSuccess() {
                    // Only the name is sent to the SDK update; the other four arguments are passed
                    // as null.
                    TilSDK.with().nSSOupdateUserDetails(mName, null, null, null, null, new UpdateUserCb() {
                        @Override
                        public void onSuccess(UserDetailsDto getUserDetailDTO) {
                            // The server update and local row write run off the UI thread;
                            // execute's three nulls fill the Void varargs.
                            new UpdateDetailTask().execute(null, null, null);
                        }

                        @Override
                        public void onFailure(ExceptionDTO dto) {
                            // Known name-validation codes get specific messages and any other code
                            // gets a generic one. Every update failure then closes the screen.
                            if (dto.errorCode == 420) {
                                showToastMsg("Please enter a valid name (only alphabets- a-z, A-Z).");
                            } else if (dto.errorCode == 436) {
                                showToastMsg("Please enter your full name.");
                            } else {
                                showToastMsg("Something went wrong. Please try again in sometime.");
                            }
                            mProgressDialog.cancel();
                            finish();
                        }

                        @Override
                        public void onSdkFailure(TILSDKExceptionDto tilsdkExceptionDto) {
                            showToastMsg("Something went wrong. Please try again in sometime.");
                            mProgressDialog.cancel();
                            finish();
                        }
                    });
                }

                @Override
                public void onFailure(ExceptionDTO dto) {
                    // Verification error codes are mapped to messages. Only 415 closes the screen;
                    // for the other codes the screen stays open so the user can enter the code
                    // again.
                    if (dto.errorCode == 403) {
                        showToastMsg("Please enter valid email id.");
                    } else if (dto.errorCode == 414) {
                        showToastMsg("Please enter the correct OTP.");
                    } else if (dto.errorCode == 416) {
                        showToastMsg("OTP limit exceed.");
                    } else if (dto.errorCode == 415) {
                        showToastMsg("The OTP you’ve entered has expired. Please try again.");
                        finish();
                    } else if (dto.errorCode == 433) {
                        showToastMsg("This email address already exists. Please enter an alternate email id.");
                    } else if (dto.errorCode == 435) {
                        showToastMsg("You already have 3 email ids registered with us. Please verify any one of the ids to proceed.");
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
        } else {
            // The dialog may not have been created yet on this path, hence the null check before
            // cancelling.
            showToastMsg("Please enter valid OTP.");
            if (mProgressDialog != null) {
                mProgressDialog.cancel();
            }
        }
    }


    /**
     * Builds the update request from the extras and the given session token. The last name is
     * always empty, the decree is the updateUserInfo enum constant's name, and the app version and
     * platform come from ReleaseConstant.
     */
    private UpdateDetailReq updatProfile(String token) {
        logDebug("Inside getReadAloudReq()");
        UpdateDetailReq mTReq = new UpdateDetailReq();
        UpdateDetailParam mParam = new UpdateDetailParam();
        mParam.setEmail_id(mEmail);
        mParam.setFirst_name(mName);
        mParam.setLast_name("");
        mParam.setAge_range(Integer.parseInt(mAge));
        mParam.setGender(Integer.parseInt(mGender));
        mParam.setEducation(Integer.parseInt(mEdu));
        mParam.setEmployment(Integer.parseInt(mEmployent));
        mParam.setJoining_purpose(Integer.parseInt(mPurpose));
        mParam.setReferral_code(mRefferal);
        mTReq.setToken(token);
        mTReq.setDecree(Audro.AudroDecree.updateUserInfo.name());
        mTReq.setParam(mParam);
        mTReq.setAppVersion(ReleaseConstant.APP_VERSION);
        mTReq.setPlatform(ReleaseConstant.PLATFORM);
        return mTReq;
    }

    /**
     * This method sends the update user info to the server
     */
    private class UpdateDetailTask extends AsyncTask<Void, Void, String> {

        /**
         * Returns null when the logger is unavailable and "SUCCESS" only when the server's retCode
         * equals SUCCESS, ignoring case. Every other outcome returns "Fail", including no network,
         * a missing token, a null body, another retCode, or an exception inside the try block.
         */
        @Override
        protected String doInBackground(Void... params) {
            LLogger mELogger = LLogger.getInstance();
            if (mELogger == null) {
                return null;
            }

            Network mNetwork = AppEngine.mNetwork;

            // The network helper is the static instance shared through AppEngine; without it or a
            // connection no request is built.
            if (mNetwork == null || !mNetwork.isNetworkAvailable()) {
                return "Fail";
            }
            ObjectMapper mapper = new ObjectMapper(); // can reuse, share globally
            String token = AppEngine.token;
            // The session token is also read from AppEngine's static state; a null or empty token
            // stops the task before the request is built.
            if (token == null || token.length() <= 0) {
                return "Fail";
            }
            EngineResponse engResp = new EngineResponse();
            UpdateDetailReq mReq = updatProfile(token);
            try {
                String reqStr = mapper.writeValueAsString(mReq);
                // The JSON body is posted to the "service.php" endpoint and its code and body are
                // copied into an EngineResponse.
                NetworkResponse netResp = mNetwork.sendServerReq("service.php", reqStr);
                engResp.respCode = netResp.netRespCode;
                engResp.resStr = netResp.respStr;
                if (engResp.resStr == null) {
                    logError("Inside sendDecreeToServer() : resStr is null");
                    return "Fail";
                }
                JSONObject mResponse = new JSONObject(engResp.resStr);
                // getString throws when retCode is absent; the catch below turns that into "Fail".
                String mRetCode = mResponse.getString("retCode");
                if (mRetCode != null && mRetCode.equalsIgnoreCase("SUCCESS")) {
                    ArrayList<BaseBean> mUserList = new ArrayList<>();
                    // The first row returned is treated as the user record; its name is replaced
                    // and the row is written back. If no row exists the update is skipped, but the
                    // result is still SUCCESS.
                    ArrayList<BaseBean> mUList = BaseUI.mAppEngine.getInfoList(0, null);
                    if (mUList != null && mUList.size() > 0) {
                        UserInfoBean mUInfoObj = (UserInfoBean) mUList.get(0);
                        mUInfoObj.setUserName(mName);
                        mUserList.add(mUInfoObj);
                        BaseUI.mAppEngine.updateRow(DeviceTableType.UserInfoTable,mUserList,null,null);
                    }
                    return "SUCCESS";
                } else {
                    return "Fail";
                }
            } catch (Exception e) {
                // Any failure in the request, parsing or local write is printed and falls through
                // to "Fail".
                System.out.println(e.getMessage());
            }
            return "Fail";
        }

        @Override
        protected void onPostExecute(String msg) {
            super.onPostExecute(msg);
            // The dialog is cancelled before either branch; a null result from a missing logger
            // takes the failure branch.
            mProgressDialog.cancel();
            if (msg != null && msg.equalsIgnoreCase("SUCCESS")) {
                Toast.makeText(Activity_MyProfile_OTP.this, "Profile information updated successfully", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Activity_MyProfile_OTP.this, CourseCodeActivity.class);
                // CLEAR_TOP removes any activities above an existing CourseCodeActivity in the
                // task; this screen does not call finish on this path.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                Toast.makeText(Activity_MyProfile_OTP.this, "Something went wrong. Please try again in sometime.", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
}
