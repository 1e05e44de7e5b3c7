package com.login.nativesso.utils;

/**
 * This is interface that manages constants used in local or server.
 */
public interface Constants {

    /**
     * Case keys for the login, link and profile-picture flows; the values are compared as plain
     * strings, so changing one breaks any caller that matches on the old text.
     */
    String PIC_CASE = "pic";
    String LOGIN_CASE = "login";
    String LINK_CASE = "link";
    String SIGN_BY = "SignInBy";
    // this is constant which defines the sso server base url.
    String BASE_URL = "https://sso.example";

    // this constant represents the common ssoid which is returned during the successful login/registration.
    String SSO_ID = "ssoid";

    // this constant will be used to store the ssecid i.e. returned during the login/registration.
    String SSEC_ID = "SSECID";

    // this constant will be used to store Social type in file.
    String SOCIAL_TYPE = "SOCIALTYPE";

    // this constant will be used to store ticket id which can be used for refreshing the ticket.
    String TICKET_ID = "TICKETID";

    /**
     * Request parameter names sent to the server, so their case must match what the endpoints
     * expect.
     */
    String SITEID = "siteId", CHANNEL = "channel";
    // for all URL this is common part so the relative path is defined here.
    String RELATIVE_NATIVE_URL = "/sso/crossapp/identity/native/";
    // url to get the tgid from server.
    String TGID_URL = BASE_URL + "/sso/app/getDataForDevice";
    // Url to verify package from server.
    String VERIFY_PACKAGE_URL = BASE_URL + "/sso/app/identity/login/isValidPackage";
    // url for native signup.
    String SIGNUP_USER_URL = BASE_URL + RELATIVE_NATIVE_URL + "registerUser";
    // url for native signin.
    String GET_LOGIN_OTP_URL = BASE_URL + RELATIVE_NATIVE_URL + "getLoginOtp";
    // url for set password.
    String SET_PASS_URL = BASE_URL + RELATIVE_NATIVE_URL + "setPassword";
    // url for sign out.
    String SIGN_OUT_USER_URL = BASE_URL + RELATIVE_NATIVE_URL + "signOutUser";
    // url to renew the ticket
    String RENEW_TICKET = BASE_URL + RELATIVE_NATIVE_URL + "renewTicket";
    // url to register only the mobile number.
    String REGISTER_ONLY_MOBILE = BASE_URL + RELATIVE_NATIVE_URL + "registerOnlyMobile";

    String VERIFY_LOGIN_URL = BASE_URL + RELATIVE_NATIVE_URL + "verifyLoginOtpPassword";

    String RESEND_SIGNUP_OTP_URL = BASE_URL+RELATIVE_NATIVE_URL+"resendSignUpOtp";

    // VERIFY_SIGNUP_OTP_URL.
    String VERIFY_SIGNUP_OTP_URL = BASE_URL + RELATIVE_NATIVE_URL + "verifySignUpOTP";

    //UPDATE_MOBILE_VERIFIY_OTP
    String GET_UPDATE_MOBILE = BASE_URL + RELATIVE_NATIVE_URL + "updateMobile";
    //GET_VERIFY_MOBILE
    String GET_VERIFY_MOBILE = BASE_URL + RELATIVE_NATIVE_URL + "verifyMobile";
    //Add email
    String GET_ADD_EMAIL = BASE_URL + RELATIVE_NATIVE_URL + "addAlternateEmail";
    //GET_VERIFY_EMAIL
    String GET_VERIFY_EMAIL = BASE_URL + RELATIVE_NATIVE_URL + "verifyAlternateEmail";

    // url to get the user details from native sso.
    String GET_USER_DETAILS_URL = BASE_URL + RELATIVE_NATIVE_URL + "getUserDetails";
    /**
     * Also on the native path; the trailing name is the only part that differs between endpoints.
     */
    String CHECK_USER_EXISTS = BASE_URL + RELATIVE_NATIVE_URL + "checkUserExists";

    // url for ssecid if only ticket is returned during login/registeration.
    String GET_SSEC_FROM_TICKET = BASE_URL + RELATIVE_NATIVE_URL + "getSsecFromTicket";

    // url to upload the pic.
    String UPLOAD_PIC = BASE_URL + RELATIVE_NATIVE_URL + "uploadProfilePic";

    // url to update the user details.
    String UPDATE_USER_DETAILS = BASE_URL + RELATIVE_NATIVE_URL + "updateUserDetails";
    // url to retrieve the new ticket if expired.
    String GET_NEW_TICKET_URL = BASE_URL + RELATIVE_NATIVE_URL + "getNewTicket";
    // original url to reset the password.
    String FORGOT_PASS_OTP_URL = BASE_URL + RELATIVE_NATIVE_URL + "getForgotPasswordOtp";
    // url to verify the forgot otp password and login with mobile number.
    String VERIFY_FORGOT_PASS_OTP_URL = BASE_URL + RELATIVE_NATIVE_URL + "verifyForgotPassword";
    // url to resend the otp for forgot password case.
    String RESEND_FP_OTP_URL = BASE_URL + RELATIVE_NATIVE_URL + "resendForgotPasswordOTP";
    // url to change the password.
    String CHANGE_PASS_URL = BASE_URL + RELATIVE_NATIVE_URL + "changePassword";
    // url to link and delink the social platform.
    String SOCIAL_LINK_URL = BASE_URL + RELATIVE_NATIVE_URL + "linkSocial";
    /**
     * Delink shares the native prefix with link; only the trailing name differs.
     */
    String SOCIAL_DELINK_URL = BASE_URL + RELATIVE_NATIVE_URL + "delinkSocial";
    /**
     * Social image upload also uses the native prefix, not SOCIAL_BASE_URL.
     */
    String SOCIAL_PIC_URL = BASE_URL + RELATIVE_NATIVE_URL + "socialImageUpload";

    // url for social login/signup.
    String SOCIAL_BASE_URL = "https://socialapps.example";
    /**
     * Social endpoints use SOCIAL_BASE_URL, not BASE_URL, so changing the SSO host does not move
     * them.
     */
    String FB_SOCIAL_URL = SOCIAL_BASE_URL + "/msocialsite/app/facebookresponse";
    String GP_SOCIAL_URL = SOCIAL_BASE_URL + "/msocialsite/app/googleplusresponse";

    // Content provider authority pattern for sharing the tgid and ssecid between apps.
    String PROVIDER_AUTH_PATTERN = "androidcontentprovidersso.tg";

    // File extension to store the tg id.
    String PROVIDER_FILE_EXTENTSION = "/tgid_file.txt";

    /**
     * Request codes for activity results; the two must stay distinct so a result can be told apart
     * by code alone.
     */
    int SELECT_PHOTO = 1;
    int REQUEST_IMAGE_CAPTURE = 202;

    // to form body
    String LINE_FEED = "\r\n";

    // restful APIs error response
    String NO_INTERNET_CONNECTION = "NO_INTERNET_CONNECTION";
    /**
     * Error and status names returned to callers as strings; callers may compare against these
     * exact texts.
     */
    String GLOBAL_SESSION_NOT_EXIST = "GLOBAL_SESSION_NOT_EXIST";
    String LAST_SESSION_IDENTIFIER = "LAST_SESSION_IDENTIFIER";
    String LAST_SESSION_SRC = "LAST_SESSION_SRC";
    String FACEBOOK_LOGIN = "FACEBOOK_LOGIN";
    String FACEBOOK_LINK = "FACEBOOK_LINK";
    String GOOGLE_LOGIN = "GOOGLE_LOGIN";
    String GOOGLE_LINK = "GOOGLE_LINK";

    /**
     * Each error name here has a matching integer code below.
     */
    String SDK_NOT_INITIALIZED = "SDK_NOT_INITIALIZED";
    String REQUEST_FAILED = "REQUEST_FAILED";
    String UNAUTHORIZED_ACCESS = "UNAUTHORIZED_ACCESS";
    String INVALID_REQUEST = "INVALID_REQUEST";
    String NETWORK_ERROR = "NETWORK_ERROR";
    String MEDIA_PERMISSION_DENIED = "MEDIA_PERMISSION_DENIED";
    String SECURITY_ISSUE = "SECURITY_ISSUE";
    String SERVER_ERROR = "SERVER_ERROR";
    String SOCIAL_TYPE_INVALID = "SOCIAL_TYPE_INVALID";
    String SOCIAL_TYPE_MISSING = "SOCIAL_TYPE_MISSING";
    String FAILURE_RESPONSE = "FAILURE";
    String SUCCESS_RESPONSE = "SUCCESS";
    String APP_AUTHORITY = "APP_AUTHORITY";
    String SSO_AUTHORITY = "SSO_AUTHORITY";
    String ALLOWED_PACKAGE_LIST = "PACKAGE_LIST";
    String TAG = "NATIVESSO";
    String TG_ID = "TGID", FACEBOOK = "facebook", GOOGLE_PLUS = "googleplus", MOBILE = "mobile";
    String LOGIN_LINK_PIC = "login_link_pic";
    // Integer Error definition goes from here.
    int SDK_NOT_INITIALIZED_ERROR_CODE = 4000;
    int NO_INTERNET_CONNECTION_ERROR_CODE = 4001;
    int REQUEST_FAILED_CODE = 4002;
    int NETWORK_ERROR_CODE = 4003;
    int GLOBAL_SESSION_NOT_EXIST_CODE = 4004;
    int SOCIAL_TYPE_MISSING_ERROR_CODE = 4005;
    int SOCIAL_TYPE_INVALID_CODE = 4006;
    int SERVER_ERROR_CODE = 4007;
    int SECURITY_ISSUE_ERROR_CODE = 4008;
    int MEDIA_PERMISSION_DENIED_CODE = 4010;
    int FAILURE_ERROR_CODE = 4009;
    /**
     * These two reuse HTTP-like numbers outside the 4000 range, so they may not be unique against
     * raw HTTP status codes.
     */
    int UNAUTHORIZED_ACCESS_CODE = 404;
    int INVALID_REQUEST_ERROR_CODE = 413;
}
