/*
 * Stand-in for the sign-in SDK's SSO integration (in.til.sdk.android.identity.sso.SSOIntegration,
 * used through TilSDK.Builder.use(SSOIntegration.FACTORY) and the TilSDK.nSSO* calls). No sign-in
 * service is reached: one in-process store keeps the users signed up here (by mobile and by email,
 * with name, ssoid and password), "sends" a random 6-digit OTP to a mobile or email (written to the
 * log and readable with lastOtp), accepts only that OTP while it is fresh, and answers with the
 * error codes the screens handle. The global session is the user last signed in on this device in
 * this process; there is none before. Callbacks are answered on the main thread: at once when
 * called on it, else posted to the main Looper.
 */
package in.til.sdk.android.identity.sso;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.util.Patterns;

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
import com.login.nativesso.model.ExceptionDTO;
import com.login.nativesso.model.GetLoginOtpDTO;
import com.login.nativesso.model.GetUserDetailDTO;
import com.login.nativesso.model.GlobalSessionDTO;
import com.login.nativesso.model.UserDetailsDto;
import com.login.nativesso.utils.Constants;

import in.til.core.integrations.Integration;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class SSOIntegration extends Integration {

    public static final Integration.Factory FACTORY = new Integration.Factory() {
        @Override
        public String key() {
            return "nsso";
        }

        @Override
        public Integration create(Context context, Map<String, String> settings) {
            return new SSOIntegration();
        }
    };

    // Error codes of the sign-in service, as the screens switch on them.
    static final int INVALID_MOBILE = 402;
    static final int INVALID_EMAIL = 403;
    static final int WRONG_OTP = 414;
    static final int OTP_EXPIRED = 415;
    static final int OTP_LIMIT = 416;
    static final int INVALID_PASSWORD = 417;
    static final int LOGIN_INVALID_OTP = 419;
    static final int INVALID_NAME = 420;
    static final int INVALID_OTP = 424;
    static final int LOGIN_WRONG_OTP = 425;
    static final int USER_EXISTS = 429;
    static final int ALREADY_REGISTERED = 433;
    static final int NAME_MISSING = 436;

    /** An OTP is accepted for 10 minutes after it was sent. */
    static final long OTP_VALID_MS = 10 * 60 * 1000L;
    /** After this many wrong entries an OTP is spent: every later entry gets OTP_LIMIT. */
    static final int MAX_WRONG_TRIES = 5;

    private static final int OTP_OK = 0, OTP_MALFORMED = 1, OTP_WRONG = 2, OTP_STALE = 3, OTP_SPENT = 4;

    private static final class User {
        final String ssoid;
        String firstName;
        String lastName;
        String mobile;
        String email;
        String password;
        String gender;
        String dob;
        String city;
        boolean verified;
        String pendingMobile;

        User(String ssoid) {
            this.ssoid = ssoid;
        }
    }

    private static final class Otp {
        final String code;
        final long sentAt;
        int wrongTries;
        boolean used;

        Otp(String code, long sentAt) {
            this.code = code;
            this.sentAt = sentAt;
        }
    }

    private static final Object STORE = new Object();
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Users by mobile and by email (one user may be under both keys). */
    private static final Map<String, User> USERS = new HashMap<>();
    /** Last OTP sent, by mobile or email. */
    private static final Map<String, Otp> OTPS = new HashMap<>();
    /** The user signed in on this device (global session), and the app's copy of it. */
    private static User deviceSession;
    private static User appSession;
    private static String ssecId;
    private static String ticketId;
    private static final String TG_ID = randomId(24);
    private static Handler mainHandler;

    private boolean initialized;

    private SSOIntegration() {
    }

    /**
     * The OTP last sent to this mobile number or email, or null if none was sent.
     */
    public static String lastOtp(String mobileOrEmail) {
        synchronized (STORE) {
            Otp otp = OTPS.get(mobileOrEmail);
            return otp == null ? null : otp.code;
        }
    }

    /**
     * Forgets every user, OTP and session kept in this process.
     */
    public static void reset() {
        synchronized (STORE) {
            USERS.clear();
            OTPS.clear();
            deviceSession = null;
            appSession = null;
            ssecId = null;
            ticketId = null;
        }
    }

    /**
     * Runs a callback on the main thread: at once when already on it, else posted to the main
     * Looper.
     */
    public static void deliver(Runnable answer) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            answer.run();
            return;
        }
        synchronized (STORE) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(answer);
    }

    // ---------------------------------------------------------------- the nSSO* calls

    public void initializeSDK(Context appContext, String authority, String siteId, String channel,
                              SdkInitializeCb cb) {
        synchronized (STORE) {
            initialized = true;
        }
        deliver(cb::onSuccess);
    }

    public void getGlobalSession(boolean refresh, GetGlobalSessionCb cb) {
        final ExceptionDTO error;
        final GlobalSessionDTO session;
        synchronized (STORE) {
            error = !initialized ? notInitialized() : deviceSession == null ? noSession() : null;
            session = error == null ? globalSession(deviceSession) : null;
        }
        if (error != null) deliver(() -> cb.onFailure(error));
        else deliver(() -> cb.onSuccess(session));
    }

    public void copyGlobalSessionToApp(CopyGlobalSessionCb cb) {
        final ExceptionDTO error;
        synchronized (STORE) {
            error = !initialized ? notInitialized() : deviceSession == null ? noSession() : null;
            if (error == null) {
                appSession = deviceSession;
            }
        }
        if (error != null) deliver(() -> cb.onFailure(error));
        else deliver(cb::onSuccess);
    }

    public void getUserDetails(GetUserDetailsCb cb) {
        final ExceptionDTO error;
        final GetUserDetailDTO details;
        synchronized (STORE) {
            error = !initialized ? notInitialized() : appSession == null ? notSignedIn() : null;
            details = error == null ? userDetails(appSession) : null;
        }
        if (error != null) deliver(() -> cb.onFailure(error));
        else deliver(() -> cb.onSuccess(details));
    }

    /**
     * Sends a login OTP to a signed-up, verified user. A number or email nobody signed up with
     * gets isNewUser, one whose sign-up was never verified gets isUnverifiedUser; neither is sent
     * an OTP.
     */
    public void getLoginOtp(String email, String mobile, GetLoginOtpCb cb) {
        ExceptionDTO error = null;
        GetLoginOtpDTO result = null;
        synchronized (STORE) {
            String key = isEmpty(mobile) ? email : mobile;
            if (!initialized) {
                error = notInitialized();
            } else if (isEmpty(key)) {
                error = new ExceptionDTO(INVALID_MOBILE, "Mobile number or email is required");
            } else if (!isEmpty(mobile) && !isValidMobile(mobile)) {
                error = new ExceptionDTO(INVALID_MOBILE, "Invalid mobile number");
            } else if (isEmpty(mobile) && !isValidEmail(email)) {
                error = new ExceptionDTO(INVALID_EMAIL, "Invalid email");
            } else {
                User user = USERS.get(key);
                if (user == null) {
                    result = new GetLoginOtpDTO(true, false, false, false);
                } else if (!user.verified) {
                    result = new GetLoginOtpDTO(false, false, true, false);
                } else {
                    sendOtp(key);
                    result = new GetLoginOtpDTO(false, true, false, false);
                }
            }
        }
        final ExceptionDTO failure = error;
        final GetLoginOtpDTO sent = result;
        if (failure != null) deliver(() -> cb.onFailure(failure));
        else deliver(() -> cb.onSuccess(sent));
    }

    public void loginWithMobile(String mobile, String otp, LoginCb cb) {
        ExceptionDTO error = null;
        synchronized (STORE) {
            User user = mobile == null ? null : USERS.get(mobile);
            if (!initialized) {
                error = notInitialized();
            } else if (!isValidMobile(mobile) || user == null || !user.verified) {
                error = new ExceptionDTO(INVALID_MOBILE, "Invalid mobile number");
            } else {
                error = otpError(checkOtp(mobile, otp), LOGIN_INVALID_OTP, LOGIN_WRONG_OTP);
                if (error == null) {
                    signIn(user);
                }
            }
        }
        final ExceptionDTO failure = error;
        if (failure != null) deliver(() -> cb.onLoginFailure(failure));
        else deliver(cb::onLoginSuccess);
    }

    /**
     * Signs a user up by mobile (or by email when no mobile is given) and sends the sign-up OTP.
     * Signing up again before verifying replaces the unverified sign-up and sends a new OTP.
     */
    public void signUpUser(String gender, String email, String mobile, String password, String name,
                           boolean sendOffers, SignUpCb cb) {
        ExceptionDTO error = null;
        synchronized (STORE) {
            String key = isEmpty(mobile) ? email : mobile;
            User byMobile = isEmpty(mobile) ? null : USERS.get(mobile);
            User byEmail = isEmpty(email) ? null : USERS.get(email);
            if (!initialized) {
                error = notInitialized();
            } else if (isEmpty(key)) {
                error = new ExceptionDTO(INVALID_MOBILE, "Mobile number or email is required");
            } else if (!isEmpty(mobile) && !isValidMobile(mobile)) {
                error = new ExceptionDTO(INVALID_MOBILE, "Invalid mobile number");
            } else if (!isEmpty(email) && !isValidEmail(email)) {
                error = new ExceptionDTO(INVALID_EMAIL, "Invalid email");
            } else if (!isValidName(name)) {
                error = new ExceptionDTO(INVALID_NAME, "Invalid name");
            } else if (!isValidPassword(password)) {
                error = new ExceptionDTO(INVALID_PASSWORD, "Invalid password");
            } else if ((byMobile != null && byMobile.verified) || (byEmail != null && byEmail.verified)) {
                error = new ExceptionDTO(USER_EXISTS, "User already exists");
            } else {
                User user = byMobile != null ? byMobile : byEmail != null ? byEmail : new User(randomId(25));
                String[] names = splitName(name);
                user.firstName = names[0];
                user.lastName = names[1];
                user.password = password;
                user.gender = isEmpty(gender) ? user.gender : gender;
                if (!isEmpty(mobile)) {
                    user.mobile = mobile;
                    USERS.put(mobile, user);
                }
                if (!isEmpty(email)) {
                    user.email = email;
                    USERS.put(email, user);
                }
                sendOtp(key);
            }
        }
        final ExceptionDTO failure = error;
        if (failure != null) deliver(() -> cb.onFailure(failure));
        else deliver(cb::onSuccess);
    }

    /**
     * Verifies the sign-up OTP sent to the mobile (or, when mobile is null, the email); the user is
     * then verified and signed in on this device.
     */
    public void verifySignUpUser(String email, String mobile, String otp, VerifySignUpOtpCb cb) {
        ExceptionDTO error;
        synchronized (STORE) {
            String key = isEmpty(mobile) ? email : mobile;
            User user = isEmpty(key) ? null : USERS.get(key);
            if (!initialized) {
                error = notInitialized();
            } else if (user == null || user.verified) {
                error = new ExceptionDTO(Constants.INVALID_REQUEST_ERROR_CODE, "No sign-up to verify for " + key);
            } else {
                error = otpError(checkOtp(key, otp), INVALID_OTP, WRONG_OTP);
                if (error == null) {
                    user.verified = true;
                    signIn(user);
                }
            }
        }
        final ExceptionDTO failure = error;
        if (failure != null) deliver(() -> cb.onFailure(failure));
        else deliver(cb::onSuccess);
    }

    /**
     * Sends an OTP to a new mobile number for the signed-in user; verifyMobile then makes it the
     * user's number.
     */
    public void updateMobile(String mobile, UpdateEmailAndMobileCb cb) {
        ExceptionDTO error = null;
        synchronized (STORE) {
            User owner = mobile == null ? null : USERS.get(mobile);
            if (!initialized) {
                error = notInitialized();
            } else if (appSession == null) {
                error = notSignedIn();
            } else if (!isValidMobile(mobile)) {
                error = new ExceptionDTO(INVALID_MOBILE, "Invalid mobile number");
            } else if (owner != null && owner != appSession && owner.verified) {
                error = new ExceptionDTO(ALREADY_REGISTERED, "Mobile number already registered");
            } else {
                appSession.pendingMobile = mobile;
                sendOtp(mobile);
            }
        }
        final ExceptionDTO failure = error;
        if (failure != null) deliver(() -> cb.onFailure(failure));
        else deliver(cb::onSuccess);
    }

    public void verifyMobile(String mobile, String otp, VerifyEmailAndMobileCb cb) {
        ExceptionDTO error;
        synchronized (STORE) {
            if (!initialized) {
                error = notInitialized();
            } else if (appSession == null) {
                error = notSignedIn();
            } else if (mobile == null || !mobile.equals(appSession.pendingMobile)) {
                error = new ExceptionDTO(INVALID_MOBILE, "Invalid mobile number");
            } else {
                error = otpError(checkOtp(mobile, otp), WRONG_OTP, WRONG_OTP);
                if (error == null) {
                    if (appSession.mobile != null && USERS.get(appSession.mobile) == appSession) {
                        USERS.remove(appSession.mobile);
                    }
                    appSession.mobile = mobile;
                    appSession.pendingMobile = null;
                    USERS.put(mobile, appSession);
                }
            }
        }
        final ExceptionDTO failure = error;
        if (failure != null) deliver(() -> cb.onFailure(failure));
        else deliver(cb::onSuccess);
    }

    /**
     * Verifies the OTP sent to an email and makes it the signed-in user's email. Nothing the app
     * calls sends an email OTP, so this answers WRONG_OTP unless one was sent.
     */
    public void verifyEmail(String email, String otp, VerifyEmailAndMobileCb cb) {
        ExceptionDTO error;
        synchronized (STORE) {
            User owner = email == null ? null : USERS.get(email);
            if (!initialized) {
                error = notInitialized();
            } else if (appSession == null) {
                error = notSignedIn();
            } else if (!isValidEmail(email)) {
                error = new ExceptionDTO(INVALID_EMAIL, "Invalid email");
            } else if (owner != null && owner != appSession && owner.verified) {
                error = new ExceptionDTO(ALREADY_REGISTERED, "Email already registered");
            } else {
                error = otpError(checkOtp(email, otp), WRONG_OTP, WRONG_OTP);
                if (error == null) {
                    if (appSession.email != null && USERS.get(appSession.email) == appSession) {
                        USERS.remove(appSession.email);
                    }
                    appSession.email = email;
                    USERS.put(email, appSession);
                }
            }
        }
        final ExceptionDTO failure = error;
        if (failure != null) deliver(() -> cb.onFailure(failure));
        else deliver(cb::onSuccess);
    }

    /**
     * Updates the signed-in user's details; a null argument leaves that detail as it is.
     */
    public void updateUserDetails(String firstName, String lastName, String gender, String dob, String city,
                                  UpdateUserCb cb) {
        ExceptionDTO error = null;
        synchronized (STORE) {
            if (!initialized) {
                error = notInitialized();
            } else if (appSession == null) {
                error = notSignedIn();
            } else if (firstName != null && firstName.trim().isEmpty()) {
                error = new ExceptionDTO(NAME_MISSING, "Name is required");
            } else if ((firstName != null && !isValidName(firstName))
                    || (!isEmpty(lastName) && !isValidName(lastName))) {
                error = new ExceptionDTO(INVALID_NAME, "Invalid name");
            } else {
                if (firstName != null) appSession.firstName = firstName.trim();
                if (lastName != null) appSession.lastName = lastName.trim();
                if (gender != null) appSession.gender = gender;
                if (dob != null) appSession.dob = dob;
                if (city != null) appSession.city = city;
            }
        }
        final ExceptionDTO failure = error;
        if (failure != null) deliver(() -> cb.onFailure(failure));
        else deliver(() -> cb.onSuccess(new UserDetailsDto()));
    }

    // ---------------------------------------------------------------- store helpers (hold STORE)

    private static void sendOtp(String key) {
        String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
        OTPS.put(key, new Otp(code, SystemClock.elapsedRealtime()));
        Log.i(Constants.TAG, "OTP sent to " + key + ": " + code);
    }

    private static int checkOtp(String key, String otp) {
        if (otp == null || !otp.matches("[0-9]{6}")) {
            return OTP_MALFORMED;
        }
        Otp sent = OTPS.get(key);
        if (sent == null) {
            return OTP_WRONG;
        }
        if (sent.used || SystemClock.elapsedRealtime() - sent.sentAt > OTP_VALID_MS) {
            return OTP_STALE;
        }
        if (sent.wrongTries >= MAX_WRONG_TRIES) {
            return OTP_SPENT;
        }
        if (!sent.code.equals(otp)) {
            sent.wrongTries++;
            return OTP_WRONG;
        }
        sent.used = true;
        return OTP_OK;
    }

    /**
     * The error for an OTP check, with the codes the calling screen expects for a malformed and a
     * wrong OTP; null when the OTP was accepted.
     */
    private static ExceptionDTO otpError(int check, int malformedCode, int wrongCode) {
        switch (check) {
            case OTP_OK:
                return null;
            case OTP_MALFORMED:
                return new ExceptionDTO(malformedCode, "Invalid OTP");
            case OTP_WRONG:
                return new ExceptionDTO(wrongCode, "Wrong OTP");
            case OTP_STALE:
                return new ExceptionDTO(OTP_EXPIRED, "OTP expired");
            default:
                return new ExceptionDTO(OTP_LIMIT, "OTP limit exceeded");
        }
    }

    private static void signIn(User user) {
        deviceSession = user;
        appSession = user;
        ssecId = randomId(32);
        ticketId = randomId(32);
    }

    private static GlobalSessionDTO globalSession(User user) {
        GlobalSessionDTO dto = new GlobalSessionDTO();
        dto.setTgId(TG_ID);
        dto.setSsecId(ssecId);
        dto.setTicketId(ticketId);
        dto.setEmail(user.email);
        dto.setFirstName(user.firstName);
        dto.setLastName(user.lastName);
        dto.setMobile(user.mobile);
        return dto;
    }

    private static GetUserDetailDTO userDetails(User user) {
        GetUserDetailDTO dto = new GetUserDetailDTO();
        dto.setSsoid(user.ssoid);
        dto.setFirstName(user.firstName);
        dto.setLastName(user.lastName);
        dto.setPrimaryEmail(user.email);
        Map<String, Boolean> mobiles = new LinkedHashMap<>();
        if (user.mobile != null) {
            mobiles.put(user.mobile, Boolean.TRUE);
        }
        dto.setMobileList(mobiles);
        return dto;
    }

    private static ExceptionDTO notInitialized() {
        return new ExceptionDTO(Constants.SDK_NOT_INITIALIZED_ERROR_CODE, Constants.SDK_NOT_INITIALIZED);
    }

    private static ExceptionDTO noSession() {
        return new ExceptionDTO(Constants.GLOBAL_SESSION_NOT_EXIST_CODE, Constants.GLOBAL_SESSION_NOT_EXIST);
    }

    private static ExceptionDTO notSignedIn() {
        return new ExceptionDTO(Constants.UNAUTHORIZED_ACCESS_CODE, Constants.UNAUTHORIZED_ACCESS);
    }

    /** First word, rest (the rest is "" for a one-word name). */
    private static String[] splitName(String name) {
        String trimmed = name.trim();
        int space = trimmed.indexOf(' ');
        return space < 0 ? new String[]{trimmed, ""}
                : new String[]{trimmed.substring(0, space), trimmed.substring(space + 1).trim()};
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static boolean isValidMobile(String mobile) {
        return mobile != null && mobile.matches("\\+?[0-9]{10,12}");
    }

    private static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** Letters and spaces, at least one letter. */
    private static boolean isValidName(String name) {
        return name != null && name.matches("[A-Za-z ]*[A-Za-z][A-Za-z ]*");
    }

    /** 6-14 characters with a lower-case letter, a digit and a special character. */
    private static boolean isValidPassword(String password) {
        return password != null && password.length() >= 6 && password.length() <= 14
                && password.matches(".*[a-z].*") && password.matches(".*[0-9].*")
                && password.matches(".*[^A-Za-z0-9].*");
    }

    private static String randomId(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder id = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            id.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return id.toString();
    }
}
