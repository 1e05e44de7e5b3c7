/*
 * Exercises the account screens end to end under Robolectric. Each test opens the screen a user
 * would start from, types into views and clicks. It then checks toasts, the next activity started,
 * the MyPreferences shared preferences, the app's database tables and the course server's records.
 * The base class supplies launch, next, nextIntent, waitFor, newProcess, app and server. The
 * helpers here fill forms, find clickable views by their text, drive the sign-in SDK directly and
 * reach private fields by reflection. Server replies arrive in the background, so every check that
 * depends on them goes through waitFor rather than reading at once.
 */
package com.selrivia.practiceapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.selrivia.practiceapp.adurobeans.CategoryBean;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.UserInfoBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.syncmgr.SyncManger;
import com.selrivia.practiceapp.ui.Activity_LoginMain;
import com.selrivia.practiceapp.ui.Activity_MyProfile;
import com.selrivia.practiceapp.ui.Activity_OTP;
import com.selrivia.practiceapp.ui.Activity_SignUp;
import com.selrivia.practiceapp.ui.CourseCodeActivity;
import com.selrivia.practiceapp.ui.LanguageActivity;
import com.selrivia.practiceapp.ui.ProfileActivity;
import com.selrivia.practiceapp.ui.SplashActivity;
import com.selrivia.practiceapp.utility.CipherUtils;
import com.selrivia.toi.R;

import courseserver.CourseServer;

import in.til.core.TilSDK;
import in.til.sdk.android.identity.sso.SSOIntegration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;
import java.util.Timer;
import java.util.concurrent.Callable;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The account jobs: app-update check, theme refresh, SSO prefill, sign-up with captcha and OTP,
 * resend OTP, sign-in, profile, language and profile photo, each from the screen the user starts.
 */
public class AccountJobsTest extends AppTest {

    /**
     * The name typed into every form; the stored user name is compared to it after trimming.
     */
    private static final String NAME = "Ravi Kumar";
    /** A new number for each test: the course server keeps its users for the whole run. */
    private final String MOBILE = String.format("9%09d", new SecureRandom().nextInt(1000000000));

    /**
     * A new folder per test, removed afterwards; it holds the altered server sample and the picked
     * picture.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A server that names a newer app version gets the update dialog; Skip goes on. */
    @Test
    public void newerAppVersionOffersTheUpdateAndSkipGoesOn() throws Exception {
        // The regular sample is only read; this test serves a changed copy from the temporary
        // folder.
        File given = new File("stubs/courseserver/sample");
        File sample = tmp.newFolder("sample");
        String catalogue = new String(Files.readAllBytes(new File(given, "catalogue.json").toPath()), StandardCharsets.UTF_8);
        // Only the first android_version value is replaced, whatever it was: "android_version" :
        // "1.0" becomes "android_version": "9.9". The \s* parts accept any spacing around the
        // colon, and with no such key the text stays unchanged.
        Files.write(new File(sample, "catalogue.json").toPath(),
                catalogue.replaceFirst("\"android_version\"\\s*:\\s*\"[^\"]*\"", "\"android_version\": \"9.9\"").getBytes(StandardCharsets.UTF_8));
        Files.copy(new File(given, "tse_data.json").toPath(), new File(sample, "tse_data.json").toPath());
        // The courses folder is linked rather than copied, so the file system must allow symbolic
        // links.
        Files.createSymbolicLink(new File(sample, "courses").toPath(), new File(given, "courses").getAbsoluteFile().toPath());
        // The property is set only around the start call and cleared at once, so nothing after it
        // sees the changed sample path.
        System.setProperty("courseserver.sample", sample.getPath());
        CourseServer newer = CourseServer.start(0);
        System.clearProperty("courseserver.sample");
        try {
            // Set before the splash screen is built, so its first requests go to the changed
            // server.
            System.setProperty("practiceapp.server", newer.getUrl());
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // The dialog can only appear after the server answers, so the test polls for it.
            waitFor("the update dialog", new Callable<Boolean>() {
                public Boolean call() {
                    Dialog d = ShadowDialog.getLatestDialog();
                    return d != null && d.isShowing() && textOf(d.getWindow().getDecorView()).contains("An update is available for the App.");
                }
            });
            Dialog update = ShadowDialog.getLatestDialog();
            // The version the server named is stored, here 9.9 from the altered catalogue.
            assertEquals("9.9", app.getSharedPreferences("MyPreferences", 0).getString("AppVersion", ""));
            assertNotNull(withText(update.getWindow().getDecorView(), "Update"));
            assertTrue(withText(update.getWindow().getDecorView(), "Skip").performClick());
            // With no account on the device, skipping the update leads to the sign-up screen.
            assertEquals(Activity_SignUp.class, next(splash).getClass());
        } finally {
            // Stopped in finally, so a failed assertion does not leave this second server running.
            newer.stop();
        }
    }

    /** A start with a stored token replaces the catalogue tables and writes the theme prefs. */
    @Test
    public void themeRefreshReplacesTheCatalogue() throws Exception {
        // Signs a user up first, which leaves the stored token this start needs.
        signUp();
        CategoryBean stale = new CategoryBean();
        stale.setCategoryID("old");
        stale.setCategoryName("Old themes");
        ArrayList<BaseBean> rows = new ArrayList<BaseBean>();
        rows.add(stale);
        // A row the server never sends; if it survives, the refresh merged the tables rather than
        // replacing them.
        AppEngine.mAppEngine.inserIntoDb(DeviceTableType.Category_Table, rows);
        SharedPreferences pref = app.getSharedPreferences("MyPreferences", 0);
        // Removed so that finding them again proves this start wrote them; commit writes them
        // before the next step reads.
        pref.edit().remove("LicenseKey").remove("sortedCourseList").remove("C01_BG").commit();

        newProcess();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // For a signed-up user, the splash screen moves on to the course screen.
        assertEquals(CourseCodeActivity.class.getName(), started(splash));
        ArrayList<BaseBean> categories = AppEngine.mDatabase.queryTable(DeviceTableType.Category_Table, null, null, null, null, null, null);
        // Exactly one row, cat1: the stale row is gone.
        assertEquals(1, categories.size());
        assertEquals("cat1", ((CategoryBean) categories.get(0)).getCategoryID());
        assertEquals("PKG1", pref.getString("LicenseKey", ""));
        assertTrue(pref.contains("C01_BG"));
        // Only checks that the stored list holds a quoted key followed by a colon.
        assertTrue(pref.getString("sortedCourseList", "").contains("\":"));
    }

    /** A user signed in on the device finds the sign-up form filled in. */
    @Test
    public void userSignedInOnTheDeviceIsPrefilled() throws Exception {
        // Signs the user in through the sign-in SDK before the app starts, as another app on the
        // device would.
        String ssoId = ssoUser(NAME, MOBILE, "ravi@example.com");
        assertNotNull(ssoId);
        Activity signUp = launch();
        assertEquals(Activity_SignUp.class, signUp.getClass());
        assertEquals(NAME, text(signUp, R.id.name_text));
        assertEquals(MOBILE, text(signUp, R.id.mobile_text));
        assertEquals("ravi@example.com", text(signUp, R.id.email_text));
        // The prefilled number cannot be edited, and the heading switches to updating the account.
        assertFalse(signUp.findViewById(R.id.mobile_text).isEnabled());
        assertEquals("Update Account", text(signUp, R.id.signup_heading));
    }

    /**
     * Sign-up with the captcha shown and the OTP the sign-in service sent registers the
     * user; the login payload is stored and the profile screen follows. A wrong OTP is refused.
     */
    @Test
    public void signUpWithCaptchaAndOtpRegistersAndStoresTheLogin() throws Exception {
        Activity signUp = launch();
        // The captcha is read from the screen once it has loaded, as a user would copy it.
        fillSignUp(signUp, NAME, MOBILE, "110001", captchaOf(signUp));
        click(signUp, R.id.signup_btn);
        Activity otp = next(signUp);
        assertEquals(Activity_OTP.class, otp.getClass());
        assertTrue(text(otp, R.id.heading_msg).contains(MOBILE));
        // The wrong code goes first, because the right one moves on from this screen.
        setText(otp, R.id.otp_text, wrong(SSOIntegration.lastOtp(MOBILE)));
        clickText(otp, "Verify");
        toast("Please enter the correct OTP.");
        setText(otp, R.id.otp_text, SSOIntegration.lastOtp(MOBILE));
        clickText(otp, "Verify");
        assertEquals(Activity_MyProfile.class, next(otp).getClass());

        UserInfoBean user = user();
        // Checked on the course server too, not only in the local database.
        assertTrue(server.hasUser(user.getLoginid()));
        assertEquals(NAME, user.getUserName().trim());
        SharedPreferences pref = app.getSharedPreferences("MyPreferences", 0);
        assertFalse(AppEngine.token.isEmpty());
        // The token in memory must equal the stored one.
        assertEquals(AppEngine.token, pref.getString("Token", ""));
        assertEquals("PKG1", pref.getString("LicenseKey", ""));
        assertTrue(pref.getString("ReferCode", "").length() > 0);
        // The login also filled the course and package tables: 3 rows and 1 row.
        assertEquals(3, AppEngine.mDatabase.queryTable(DeviceTableType.CourseTable_UPdate, null, null, null, null, null, null).size());
        assertEquals(1, AppEngine.mDatabase.queryTable(DeviceTableType.PackageInfo_Table, null, null, null, null, null, null).size());
    }

    /** The form's own checks, then a wrong captcha is refused by the server. */
    @Test
    public void signUpRefusesEmptyOrInvalidFieldsAndAWrongCaptcha() throws Exception {
        Activity signUp = launch();
        String captcha = captchaOf(signUp);
        // Each step spoils one field of an otherwise valid form, so each toast names the check
        // that caught it: an empty name, a 5-digit number, a 4-digit pin code, an empty captcha.
        fillSignUp(signUp, "", MOBILE, "110001", captcha);
        click(signUp, R.id.signup_btn);
        toast("Please enter your Name");
        fillSignUp(signUp, NAME, "98765", "110001", captcha);
        click(signUp, R.id.signup_btn);
        toast("Please enter a valid mobile no.");
        fillSignUp(signUp, NAME, MOBILE, "1100", captcha);
        click(signUp, R.id.signup_btn);
        toast("Please enter a valid pin code");
        fillSignUp(signUp, NAME, MOBILE, "110001", "");
        click(signUp, R.id.signup_btn);
        toast("Please enter the captcha");

        // A wrong captcha passes the form's checks and is refused only by the server.
        fillSignUp(signUp, NAME, MOBILE, "110001", wrong(captcha));
        click(signUp, R.id.signup_btn);
        toast("Please enter the correct captcha code.");
        // A refused captcha is replaced by a new one.
        assertFalse(captcha.equals(text(signUp, R.id.captcha_text)));
        // Nothing starts, and no OTP is sent to this number.
        assertNull(shadowOf(signUp).getNextStartedActivity());
        assertNull(SSOIntegration.lastOtp(MOBILE));
    }

    /** Without a network the sign-up screen gets no captcha; it says so and closes. */
    @Test
    public void offlineSignUpSaysSoAndCloses() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the active network and the Wi-Fi entry are cleared, so any connectivity check finds
        // no network.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        Activity signUp = launch();
        assertEquals(Activity_SignUp.class, signUp.getClass());
        toast("Please check your network connection or try again later.");
        // isFinishing shows that the screen closed itself after the message.
        assertTrue(signUp.isFinishing());
    }

    /** The OTP can be sent again once the 30 s wait is over; only the new one is accepted. */
    @Test
    public void resendOtpSendsANewCodeAfterTheWait() throws Exception {
        Activity signUp = launch();
        fillSignUp(signUp, NAME, MOBILE, "110001", captchaOf(signUp));
        click(signUp, R.id.signup_btn);
        Activity otp = next(signUp);
        String first = SSOIntegration.lastOtp(MOBILE);
        // A click during the wait sends nothing, so the last OTP is still the first one.
        click(otp, R.id.resend_otp);
        assertEquals(first, SSOIntegration.lastOtp(MOBILE));
        // idleFor moves the main looper's clock 31 s ahead, just past the 30 s wait, without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(text(otp, R.id.resend_otp).contains("RESEND OTP"));
        click(otp, R.id.resend_otp);
        toast("OTP sent successfully");
        String second = SSOIntegration.lastOtp(MOBILE);
        // The service may send the same code again; only a different code lets the test show that
        // the old one fails.
        if (!second.equals(first)) {
            setText(otp, R.id.otp_text, first);
            clickText(otp, "Verify");
            toast("Please enter the correct OTP.");
        }
        setText(otp, R.id.otp_text, second);
        clickText(otp, "Verify");
        assertEquals(Activity_MyProfile.class, next(otp).getClass());
        assertTrue(server.hasUser(user().getLoginid()));
    }

    /** An existing user signs in from the sign-up screen with the OTP; the engine's login stores the account. */
    @Test
    public void existingUserSignsInWithTheOtp() throws Exception {
        // The SSO account exists with no email; the registration below ties it to the course
        // server.
        String ssoId = ssoUser(NAME, MOBILE, "");
        // registered with the course server on another device
        assertEquals("SUCCESS", service("register", new JSONObject().put("user_sso_id", ssoId).put("first_name", NAME)
                .put("mobile", MOBILE).put("password", "ravi@123").put("pincode", "110001")).getString("retCode"));
        Activity signUp = launch();
        clickText(signUp, "Already registered? Sign in");
        Activity login = next(signUp);
        assertEquals(Activity_LoginMain.class, login.getClass());
        // An unregistered number is refused before any OTP is asked for.
        setText(login, R.id.mobile_text, "9999999999");
        clickText(login, "Get OTP");
        toast("This mobile number is not registered. Please sign up.");
        setText(login, R.id.mobile_text, MOBILE);
        clickText(login, "Get OTP");
        toast("OTP sent successfully");
        setText(login, R.id.otp_text, wrong(SSOIntegration.lastOtp(MOBILE)));
        clickText(login, "Sign In");
        toast("Please enter the correct OTP.");
        setText(login, R.id.otp_text, SSOIntegration.lastOtp(MOBILE));
        clickText(login, "Sign In");
        assertEquals(Activity_MyProfile.class, next(login).getClass());
        // The stored user carries the SSO id registered above, not a new account.
        assertEquals(ssoId, user().getLoginid());
        assertEquals(AppEngine.token, app.getSharedPreferences("MyPreferences", 0).getString("Token", ""));
        // Signing in fills the course table just as sign-up does: 3 rows.
        assertEquals(3, AppEngine.mDatabase.queryTable(DeviceTableType.CourseTable_UPdate, null, null, null, null, null, null).size());
    }

    /** The profile's options come from tse_data.json, the update is stored on the server and shown again on edit. */
    @Test
    public void profileIsCompletedOnTheServerAndShownOnEdit() throws Exception {
        Activity profile = signUp();
        // The checks below need the option lists and the user's details loaded first.
        profileLoaded(profile);
        // Each invalid case is fixed before the next one is tried: an empty name, then an email
        // without a domain.
        setText(profile, R.id.name_text, "");
        clickText(profile, "Update");
        toast("Please enter your full name.");
        setText(profile, R.id.name_text, NAME);
        setText(profile, R.id.username_text, "ravi@");
        clickText(profile, "Update");
        toast("Please enter valid email id.");

        setText(profile, R.id.username_text, "ravi@example.com");
        // Positions index the option lists; the expected texts below show what each one picks,
        // e.g. gender 1 is Male and age 2 is 25 - 34.
        select(profile, R.id.gender_spinner, 1);
        select(profile, R.id.age_spinner, 2);
        select(profile, R.id.education_spinner, 1);
        select(profile, R.id.employment_spinner, 3);
        select(profile, R.id.purpose_spinner, 0);
        assertEquals("Male", text(profile, R.id.gender_text));
        clickText(profile, "Update");
        assertEquals(CourseCodeActivity.class.getName(), started(profile));
        // Read at once, since started has already waited for the next screen.
        assertEquals("Profile information updated successfully", ShadowToast.getTextOfLatestToast());

        // A new screen shows the answers read back, rather than views left over from the first
        // screen.
        Activity edit = Robolectric.buildActivity(Activity_MyProfile.class).setup().get();
        profileLoaded(edit);
        assertEquals("Male", text(edit, R.id.gender_text));
        assertEquals("25 - 34", text(edit, R.id.age_text));
        assertEquals("Graduate", text(edit, R.id.edu_text));
        assertEquals("Not working", text(edit, R.id.employment_text));
        assertEquals("Job interviews", text(edit, R.id.purpose_text));
        assertEquals("ravi@example.com", text(edit, R.id.username_text));
        // Once saved, the email can no longer be edited.
        assertFalse(edit.findViewById(R.id.username_text).isEnabled());
        setText(edit, R.id.name_text, "Ravi Verma");
        clickText(edit, "Update");
        assertEquals(CourseCodeActivity.class.getName(), started(edit));
        // The new name reaches the local user row.
        assertEquals("Ravi Verma", user().getUserName());
    }

    /** The language picker stores the choice and goes on to sign-up. */
    @Test
    public void languageChoiceIsStored() throws Exception {
        // launch runs the app's start once; langType is then removed so the picker starts with no
        // choice.
        launch();
        app.getSharedPreferences("MyPreferences", 0).edit().remove("langType").commit();
        Activity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        clickText(language, "English");
        assertEquals("English", app.getSharedPreferences("MyPreferences", 0).getString("langType", null));
        // Choosing a language also leaves the app's properties loaded.
        assertNotNull(AppConfig.mProperties);
        assertEquals(Activity_SignUp.class.getName(), started(language));
    }

    /** A picture from the gallery or the camera app becomes the user picture; the next sync pass uploads it. */
    @Test
    public void profilePhotoIsSavedAndUploaded() throws Exception {
        signUp();
        // Registers an activity for ACTION_IMAGE_CAPTURE, so the camera choice resolves to
        // something the shadow can record.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();

        File picked = tmp.newFile("picked.png");
        // Writes a PNG for the gallery answer to point at.
        try (OutputStream out = new FileOutputStream(picked)) {
            picture().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File userPic = new File(AppConfig.USER_PIC);
        choosePicture(profile, R.id.gallery_tv, Intent.ACTION_PICK, new Intent().setData(Uri.fromFile(picked)));
        // Deleting the gallery result makes the check below prove that the camera step wrote the
        // file again.
        assertTrue(userPic.delete());
        choosePicture(profile, R.id.camera_tv, MediaStore.ACTION_IMAGE_CAPTURE, new Intent().putExtra("data", picture()));
        assertTrue(userPic.length() > 0);
        // The flag marks a picture still to be uploaded; the sync pass clears it.
        assertTrue(user().isImgCapture());
        byte[] taken = Files.readAllBytes(userPic.toPath());

        syncPass();
        assertFalse(user().isImgCapture());
        // The login reply names the stored picture; its bytes must equal the file the app wrote.
        String pic = service("login", new JSONObject().put("login", user().getLoginid())).getJSONObject("retVal").getString("profile_pic");
        assertArrayEquals(taken, IOUtils.toByteArray(new URL(server.getUrl() + "/view/profile_pic/" + pic)));
    }

    // ------------------------------------------------------------------ helpers

    /** Waits for the activity to start the next screen and returns its class name, without starting it. */
    private static String started(Activity from) throws Exception {
        return nextIntent(from).getComponent().getClassName();
    }

    /** Signs a new user up through the screens; returns the profile screen that follows. */
    private Activity signUp() throws Exception {
        Activity signUp = launch();
        fillSignUp(signUp, NAME, MOBILE, "110001", captchaOf(signUp));
        click(signUp, R.id.signup_btn);
        Activity otp = next(signUp);
        setText(otp, R.id.otp_text, SSOIntegration.lastOtp(MOBILE));
        clickText(otp, "Verify");
        return next(otp);
    }

    /** Waits for the captcha the sign-up screen shows, and returns it as the user reads it. */
    private static String captchaOf(final Activity signUp) throws Exception {
        waitFor("the captcha", new Callable<Boolean>() {
            public Boolean call() {
                return text(signUp, R.id.captcha_text).length() > 0;
            }
        });
        // Read again after the wait, so the value is the one on screen when this returns.
        return text(signUp, R.id.captcha_text);
    }

    /**
     * Sets every field on each call and always ticks the terms box, so only the values passed in
     * can cause a refusal.
     */
    private static void fillSignUp(Activity signUp, String name, String mobile, String pin, String captcha) {
        setText(signUp, R.id.name_text, name);
        setText(signUp, R.id.mobile_text, mobile);
        setText(signUp, R.id.zip_text, pin);
        setText(signUp, R.id.captcha_input, captcha);
        ((CheckBox) signUp.findViewById(R.id.iagree_cb)).setChecked(true);
    }

    /** The same text with its last character changed. */
    private static String wrong(String code) {
        // Needs a non-empty code: e.g. 4821 becomes 4827 and 4827 becomes 4828, so the result
        // always differs in its last character.
        char last = code.charAt(code.length() - 1);
        return code.substring(0, code.length() - 1) + (last == '7' ? '8' : '7');
    }

    /**
     * A user of the sign-in service, as another app of the device signed them up: signed up with
     * the SDK, verified with its OTP and so signed in on the device. Returns the SSO id.
     */
    private String ssoUser(String name, String mobile, String email) {
        // Settings are keyed by integration name; only the nsso entry is given, and it is enabled.
        HashMap<String, HashMap<String, String>> settings = new HashMap<String, HashMap<String, String>>();
        HashMap<String, String> nsso = new HashMap<String, String>();
        nsso.put("enabled", "true");
        settings.put("nsso", nsso);
        TilSDK sdk = new TilSDK.Builder(app).use(SSOIntegration.FACTORY).build(settings);
        // Each SDK call gets a callback from success, so any answer other than onSuccess fails the
        // test.
        sdk.nSSOinitializeSDK(app, "CONTENT_PROVIDER_AUTHORITY", AppConfig.TOI_SITE_ID, AppConfig.TOI_CHANNEL, success(com.login.nativesso.callback.SdkInitializeCb.class));
        sdk.nSSOsignUpUser("", email, mobile, "ravi@123", name, false, success(com.login.nativesso.callback.SignUpCb.class));
        // Verifies with the OTP that the sign-up call just sent to that number.
        sdk.nSSOverifySignUpUser(email, mobile, SSOIntegration.lastOtp(mobile), success(com.login.nativesso.callback.VerifySignUpOtpCb.class));
        // A one-slot array, so the anonymous callback can hand its result out.
        final String[] ssoId = new String[1];
        sdk.nSSOgetUserDetails(new com.login.nativesso.callback.GetUserDetailsCb() {
            public void onSuccess(com.login.nativesso.model.GetUserDetailDTO details) {
                ssoId[0] = details.getSsoid();
            }

            public void onFailure(com.login.nativesso.model.ExceptionDTO e) {
            }

            public void onSdkFailure(in.til.core.integrations.TILSDKExceptionDto e) {
            }
        });
        // Read right after the call, so this is null unless onSuccess ran before
        // nSSOgetUserDetails returned.
        return ssoId[0];
    }

    /** A callback of the SDK that fails the test on anything but onSuccess. */
    @SuppressWarnings("unchecked")
    private static <T> T success(final Class<T> type) {
        // Every method called on the proxy is checked: its name must be onSuccess, and otherwise
        // the message shows the type and the first argument, e.g. SignUpCb answered followed by
        // the error. Returning null suits callbacks that return nothing.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            assertEquals(type.getSimpleName() + " answered " + (args == null ? "" : args[0]), "onSuccess", method.getName());
            return null;
        });
    }

    /** One request to the course server's service.php, as the app sends it; returns the reply. */
    private static JSONObject service(String decree, JSONObject param) throws Exception {
        // The request JSON holds decree and param, is encrypted with CipherUtils, and is sent as
        // the form field obj together with encType.
        String body = "obj=" + CipherUtils.getInstance().encrypt(new JSONObject().put("decree", decree).put("param", param).toString()) + "&encType=2";
        HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + "/live/service.php").openConnection();
        // setDoOutput makes the connection send a body, and HttpURLConnection then sends the
        // request as a POST.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            // Only the first line of the reply is read and decrypted.
            return new JSONObject(CipherUtils.getInstance().decrypt(in.nextLine()));
        }
    }

    /** The user row the app keeps. */
    private static UserInfoBean user() {
        ArrayList<BaseBean> users = AppEngine.mDatabase.queryTable(DeviceTableType.UserInfoTable, null, null, null, null, null, null);
        // Fails unless exactly one user row exists, so a second account would show up here.
        assertEquals(1, users.size());
        return (UserInfoBean) users.get(0);
    }

    /** Waits until the profile screen has its option lists and the user's details from the server. */
    private static void profileLoaded(final Activity profile) throws Exception {
        waitFor("the profile details", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // mProgressDialog is private in BaseUI, so it is read through reflection.
                Field dialog = com.selrivia.practiceapp.ui.BaseUI.class.getDeclaredField("mProgressDialog");
                dialog.setAccessible(true);
                Dialog d = (Dialog) dialog.get(profile);
                // Three gender options and a closed progress dialog together mean both the lists
                // and the details have arrived.
                return ((Spinner) profile.findViewById(R.id.gender_spinner)).getCount() == 3 && !d.isShowing();
            }
        });
    }

    private static void select(Activity a, int spinner, int position) {
        ((Spinner) a.findViewById(spinner)).setSelection(position);
        // idle runs the work the selection posted to the main looper, so its effects are in place
        // before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap picture() {
        // A new 64 × 48 bitmap, filled with one opaque colour, on each call.
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        return b;
    }

    /** Picks a picture in the profile's choice dialog, answers as the gallery or camera app, and confirms it. */
    private static void choosePicture(ProfileActivity profile, int choice, String action, Intent result) {
        click(profile, R.id.image_btn);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(choice).performClick());
        // The dialog choice must start an activity for result with the expected action; the answer
        // is then fed back with RESULT_OK.
        Intent asked = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(action, asked.getAction());
        shadowOf(profile).receiveResult(asked, Activity.RESULT_OK, result);
        // The preview layout must be visible before the OK view confirms the picture.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.dashboard_image_layout).getVisibility());
        click(profile, R.id.ok_fullimage_tv);
    }

    /** One pass of the 60 s background sync, run now (the timer is stopped first). */
    private static void syncPass() throws Exception {
        SyncManger sync = AppEngine.mSyncManger;
        Field timer = SyncManger.class.getDeclaredField("timer");
        timer.setAccessible(true);
        ((Timer) timer.get(sync)).cancel();
        Method pass = SyncManger.class.getDeclaredMethod("syncWithServer");
        pass.setAccessible(true);
        // syncWithServer is private, so it is called through reflection on the engine's sync
        // manager.
        pass.invoke(sync);
        // Runs what the pass posted to the main looper before the checks read its results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        // Assumes the view is a TextView; any other view fails with a cast error.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void setText(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        // performClick returns true only when a click listener ran, so a view without one fails
        // the test.
        assertTrue(a.findViewById(id).performClick());
    }

    /** Clicks the view that shows this text (the layouts give some buttons no id). */
    private static void clickText(Activity a, String text) {
        View v = withText(a.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, v);
        assertTrue(v.performClick());
    }

    private static View withText(View v, String text) {
        // A match needs a click listener and the same text after trimming, so plain labels showing
        // that text are passed over.
        if (v instanceof TextView && v.hasOnClickListeners() && ((TextView) v).getText().toString().trim().equals(text)) {
            return v;
        }
        // Searched depth first in child order; the first match wins.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until the latest toast shows this text. */
    private static void toast(final String text) throws Exception {
        // Checks the latest toast only, so an earlier toast with this text does not count once
        // another toast has shown.
        waitFor("the toast " + text, new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Reset so the next toast check cannot be satisfied by this one.
        ShadowToast.reset();
    }
}
