/*
 * Stand-in for the sign-in SDK's in.til.core.TilSDK: the Builder, the shared instance and every
 * nSSO* call the screens make. Each call is handed to the "nsso" integration
 * (in.til.sdk.android.identity.sso.SSOIntegration, an in-process stand-in for the sign-in service);
 * when the settings did not enable it, the call answers onSdkFailure. Callbacks arrive on the main
 * thread.
 */
package in.til.core;

import android.content.Context;

import com.login.nativesso.callback.CopyGlobalSessionCb;
import com.login.nativesso.callback.GetGlobalSessionCb;
import com.login.nativesso.callback.GetLoginOtpCb;
import com.login.nativesso.callback.GetUserDetailsCb;
import com.login.nativesso.callback.LoginCb;
import com.login.nativesso.callback.SdkInitializeCb;
import com.login.nativesso.callback.SignUpCb;
import com.login.nativesso.callback.UpdateEmailAndMobileCb;
import com.login.nativesso.callback.UpdateUserCb;
import com.login.nativesso.callback.VerifyEmailAndMobileCb;
import com.login.nativesso.callback.VerifySignUpOtpCb;
import com.login.nativesso.utils.Constants;

import in.til.core.integrations.Integration;
import in.til.core.integrations.TILSDKExceptionDto;
import in.til.sdk.android.identity.sso.SSOIntegration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TilSDK {

    private static TilSDK singleton;

    private final Map<String, Integration> integrations;

    private TilSDK(Map<String, Integration> integrations) {
        this.integrations = integrations;
    }

    /**
     * The shared instance, or null until setSingletonInstance is called.
     */
    public static synchronized TilSDK with() {
        return singleton;
    }

    public static synchronized void setSingletonInstance(TilSDK tilSDK) {
        singleton = tilSDK;
    }

    public static class Builder {
        private final Context context;
        private final List<Integration.Factory> factories = new ArrayList<>();

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder use(Integration.Factory factory) {
            factories.add(factory);
            return this;
        }

        /**
         * Creates each integration given to use() whose settings entry has "enabled" = "true".
         */
        public TilSDK build(HashMap<String, HashMap<String, String>> settings) {
            Map<String, Integration> integrations = new HashMap<>();
            for (Integration.Factory factory : factories) {
                HashMap<String, String> integrationSettings = settings == null ? null : settings.get(factory.key());
                if (integrationSettings != null && "true".equalsIgnoreCase(integrationSettings.get("enabled"))) {
                    integrations.put(factory.key(), factory.create(context, integrationSettings));
                }
            }
            return new TilSDK(integrations);
        }
    }

    private SSOIntegration sso() {
        return (SSOIntegration) integrations.get(SSOIntegration.FACTORY.key());
    }

    private static TILSDKExceptionDto notEnabled() {
        return new TILSDKExceptionDto(Constants.SDK_NOT_INITIALIZED_ERROR_CODE, "nsso integration is not enabled");
    }

    public void nSSOinitializeSDK(Context appContext, String authority, String siteId, String channel, SdkInitializeCb cb) {
        SSOIntegration sso = sso();
        if (sso == null) SSOIntegration.deliver(() -> cb.onSdkFailure(notEnabled()));
        else sso.initializeSDK(appContext, authority, siteId, channel, cb);
    }

    public void nSSOgetGlobalSession(boolean refresh, GetGlobalSessionCb cb) {
        SSOIntegration sso = sso();
        if (sso == null) SSOIntegration.deliver(() -> cb.onSdkFailure(notEnabled()));
        else sso.getGlobalSession(refresh, cb);
    }

    public void nSSOcopyGlobalSessionToApp(CopyGlobalSessionCb cb) {
        SSOIntegration sso = sso();
        if (sso == null) SSOIntegration.deliver(() -> cb.onSdkFailure(notEnabled()));
        else sso.copyGlobalSessionToApp(cb);
    }

    public void nSSOgetUserDetails(GetUserDetailsCb cb) {
        SSOIntegration sso = sso();
        if (sso == null) SSOIntegration.deliver(() -> cb.onSdkFailure(notEnabled()));
        else sso.getUserDetails(cb);
    }

    public void nSSOgetLoginOtp(String email, String mobile, GetLoginOtpCb cb) {
        SSOIntegration sso = sso();
        if (sso == null) SSOIntegration.deliver(() -> cb.onSdkFailure(notEnabled()));
        else sso.getLoginOtp(email, mobile, cb);
    }

    public void nSSOloginWithMobile(String mobile, String otp, LoginCb cb) {
        SSOIntegration sso = sso();
        if (sso == null) SSOIntegration.deliver(() -> cb.onSdkFailure(notEnabled()));
        else sso.loginWithMobile(mobile, otp, cb);
    }

    public void nSSOsignUpUser(String gender, String email, String mobile, String password, String name,
                               boolean sendOffers, SignUpCb cb) {
        SSOIntegration sso = sso();
        if (sso == null) SSOIntegration.deliver(() -> cb.onSdkFailure(notEnabled()));
        else sso.signUpUser(gender, email, mobile, password, name, sendOffers, cb);
    }

    public void nSSOverifySignUpUser(String email, String mobile, String otp, VerifySignUpOtpCb cb) {
        SSOIntegration sso = sso();
        if (sso == null) SSOIntegration.deliver(() -> cb.onSdkFailure(notEnabled()));
        else sso.verifySignUpUser(email, mobile, otp, cb);
    }

    public void nSSOupdateMobile(String mobile, UpdateEmailAndMobileCb cb) {
        SSOIntegration sso = sso();
        if (sso == null) SSOIntegration.deliver(() -> cb.onSdkFailure(notEnabled()));
        else sso.updateMobile(mobile, cb);
    }

    public void nSSOverifyMobile(String mobile, String otp, VerifyEmailAndMobileCb cb) {
        SSOIntegration sso = sso();
        if (sso == null) SSOIntegration.deliver(() -> cb.onSdkFailure(notEnabled()));
        else sso.verifyMobile(mobile, otp, cb);
    }

    public void nSSOverifyEmail(String email, String otp, VerifyEmailAndMobileCb cb) {
        SSOIntegration sso = sso();
        if (sso == null) SSOIntegration.deliver(() -> cb.onSdkFailure(notEnabled()));
        else sso.verifyEmail(email, otp, cb);
    }

    public void nSSOupdateUserDetails(String firstName, String lastName, String gender, String dob, String city,
                                      UpdateUserCb cb) {
        SSOIntegration sso = sso();
        if (sso == null) SSOIntegration.deliver(() -> cb.onSdkFailure(notEnabled()));
        else sso.updateUserDetails(firstName, lastName, gender, dob, city, cb);
    }
}
