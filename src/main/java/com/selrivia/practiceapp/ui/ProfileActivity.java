/*
 * Shows the user's profile screen and lets the user replace the profile picture. On each resume it
 * draws the header title, the user name from the first user-info row and the picture file at
 * AppConfig.USER_PIC, and loads a bundled HTML page into the web view; responses from that page
 * are routed to other screens through StateMachine. The picture button opens a dialog that starts
 * either a gallery pick (REQUEST_CODE_PICTURE) or the system camera (request code 999).
 * onActivityResult shows the returned image in a full-size preview, where OK saves it through
 * AppUtility, flags the user-info row and redraws, and Cancel starts the same source again. A
 * second path drives a Camera object in mCamera on a SurfaceView; it is opened lazily, bound to
 * the surface holder, and released on pause, when the surface is destroyed and whenever the camera
 * view closes.
 */
package com.selrivia.practiceapp.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.beans.UserInfoBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.jsinterface.HtmlResponse;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.multilang.EnglishProperties;
import com.selrivia.practiceapp.multilang.Propertykey;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.toi.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * This Class show Profile section data of user.
 *
 */
public class ProfileActivity extends BaseUI implements SurfaceHolder.Callback {

    /**
     * Used both as the logger tag and as the screen or category name in analytics click events.
     */
    private String TAG = "ProfileActivity";
    private LinearLayout parent_ll = null;
    private LinearLayout header_layout = null;
    private RelativeLayout camera_ll = null;
    private ImageButton image_btn = null;
    private ImageButton capturing_btn = null;
    private ImageButton gallery_btn = null;
    private ImageButton cancel_btn = null;
    private TextView textView = null;
    private ImageButton rotate_camera_btn = null;

    private SurfaceView surfaceView = null;
    private SurfaceHolder holder = null;
    /**
     * The open camera, or null when none is held; releaseCamera() always resets it to null, and
     * every camera path checks it before use.
     */
    private Camera mCamera = null;
    /**
     * Built lazily by pictureCallBack() and handed to takePicture() in captureImage().
     */
    private Camera.PictureCallback picCallback = null;
    private AppUtility mAppUtility = null;
    /**
     * The result Intent from the gallery pick or the system camera, kept until OK is tapped, when
     * it is passed to the AppUtility save method for that source.
     */
    private Intent returnIntent = null;


    /**
     * Receives the PNG-encoded bytes of the last frame delivered to onPictureTaken().
     */
    private byte[] data = null;

    /**
     * Chooses which AppUtility save method OK uses and what Cancel re-launches: true for a gallery
     * pick, false for a camera capture.
     */
    private boolean isGallaryImage = false;
    /**
     * Request code for the gallery pick; the system camera intent uses the literal 999, and
     * onActivityResult tells the two apart by these codes.
     */
    private static final int REQUEST_CODE_PICTURE = 1;
    private ImageView iv_full_image = null;
    /**
     * Set when a source is chosen in the capture dialog, so the back button returns to the profile
     * view instead of leaving the screen.
     */
    private boolean IS_IMAGE_CAPTURE = false;

    //=================================================================================================================
    //BEGIN : API Methods


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the course id written by onSaveInstanceState, so the static AppConfig value
        // survives the activity being recreated.
        if (savedInstanceState != null) {
            if (savedInstanceState.getString("courseEdgeId") != null)
                AppConfig.COURSE_EDGEID = savedInstanceState.getString("courseEdgeId");
        }

        //Set the layout for activity
        try {
            // The layout is added into base_ll supplied by BaseUI; if inflation fails the method
            // returns early and no widgets or listeners are wired.
            mView = mInflater.inflate(R.layout.profile_activity, null);
            base_ll.addView(mView);
        }catch (Exception e)
        {
            e.printStackTrace();
            return;
        }

        mElogger = LLogger.getInstance();
        mStateMachine = StateMachine.getInstance();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        //Set Logger for debugging.
        mElogger.setTag(TAG);

        // getWidgedID() must run before setThemeUI() and setListener(), since both dereference the
        // fields it fills.
        mAppUtility = new AppUtility(mContext, mElogger);

        //Initialize Widget
        getWidgedID();

        //Set theme color at runtime.
        setThemeUI();

        //Set listener to handle click.
        setListener();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Paired with the restore at the top of onCreate.
        savedInstanceState.putString("courseEdgeId", AppConfig.COURSE_EDGEID);
    }

    /**
     * Method to set all listener .
     */
    private void setListener() {
        logDebug("Inside setListner()");

       // All clickable views share mCListener, which dispatches on the view id; the fields used
       // here are filled by getWidgedID().
       home_btn.setOnClickListener(mCListener);
       back_btn.setOnClickListener(mCListener);
       capturing_btn.setOnClickListener(mCListener);
       gallery_btn.setOnClickListener(mCListener);
       image_btn.setOnClickListener(mCListener);
       textView.setOnClickListener(mCListener);
       // cancel_btn is bound to R.id.camera_close_btn, so its clicks reach that case in
       // mCListener.
       cancel_btn.setOnClickListener(mCListener);
       // Looked up here rather than in getWidgedID(); it must be set before any picture result is
       // shown in the preview.
       iv_full_image = (ImageView) findViewById(R.id.iv_full_image);
       cancel_fullimage_tv.setOnClickListener(mCListener);
       ok_fullimage_tv.setOnClickListener(mCListener);
       rotate_camera_btn.setOnClickListener(mCListener);


        logDebug("Exit setListner()");
    }

    /**
     * Single click handler for the screen; each case is selected by the clicked view's id, and ids
     * not listed are ignored.
     */
    View.OnClickListener mCListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.rotate_btn:
                    SwitchCamera();
                    break;
                // OK in the full-image preview: hides the preview, restores the profile layout and
                // releases the camera, then saves the image from returnIntent through the save
                // method for the chosen source.
                case R.id.ok_fullimage_tv:
                    findViewById(R.id.dashboard_image_layout).setVisibility(View.GONE);
                    cloaseCameraView();

                    //Save Gallary Image
                    if (isGallaryImage) {
                        mAppUtility.saveGallaryImage(returnIntent, getContentResolver());
                    } else {
                        //Save Camera Image
                        mAppUtility.saveCameraImage(returnIntent, getContentResolver());
                    }

                    //Display image at UI.
                    setProfileImage();
                    // The new picture waits for the sync's upload, as after capturing_btn.
                    ArrayList<BaseBean> mPicList = mAppEngine.queryTable(DeviceTableType.UserInfoTable, null, null, null, null, null, null);
                    // Only the first user-info row is flagged; an empty or null result leaves the
                    // flag unset without any error.
                    if (mPicList != null && mPicList.size() > 0) {
                        ((UserInfoBean) mPicList.get(0)).setImgCapture(true);
                        mAppEngine.updateRow(DeviceTableType.UserInfoTable, mPicList, null, null);
                    }
                    break;
                // Cancel in the preview repeats the chosen source: a gallery choice reopens the
                // picker, a camera choice relaunches the capture intent with code 999.
                case R.id.cancel_fullimage_tv:
                    if (isGallaryImage) {
                        parent_ll.setVisibility(View.GONE);
                        camera_ll.setVisibility(View.GONE);
                        cancel_btn.setVisibility(View.GONE);
                        findViewById(R.id.dashboard_image_layout).setVisibility(View.VISIBLE);
                        chooseFromGallery();
                    } else {
                        findViewById(R.id.dashboard_image_layout).setVisibility(View.GONE);
                        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // If no app can handle ACTION_IMAGE_CAPTURE, the preview is only hidden
                        // and nothing is started.
                        if (pictureIntent.resolveActivity(getPackageManager()) != null) {
                            startActivityForResult(pictureIntent, 999);
                        }
                    }
                    break;
                case R.id.gallery_btn:
                    isGallaryImage = true;
                    chooseFromGallery();
                    break;
                case R.id.camera_close_btn:
                    cloaseCameraView();
                    break;
                case R.id.image_btn:
                    showCaptureDialog();
                    break;

                // During a capture flow, back clears the flag and returns to the profile layout;
                // otherwise it navigates away through StateMachine with the same arguments as
                // home_btn.
                case R.id.back_btn:
                    if (IS_IMAGE_CAPTURE) {
                        IS_IMAGE_CAPTURE = false;
                        parent_ll.setVisibility(View.VISIBLE);
                        camera_ll.setVisibility(View.GONE);
                        cancel_btn.setVisibility(View.GONE);
                        findViewById(R.id.dashboard_image_layout).setVisibility(View.GONE);
                    } else {
                        mStateMachine.nextState(ProfileActivity.this, 2, true, 30);
                    }
                    break;
                case R.id.home_btn:
                    setClickAtGoogleAnalyticDashBoard(TAG, "home_btn", "Home");
                    mStateMachine.nextState(ProfileActivity.this, 2, true, 30);
                    break;

                // Capture on the in-activity camera: a failed captureImage() shows a toast and
                // closes the camera view, while success marks the first user-info row as having a
                // captured image.
                case R.id.capturing_btn:
                    try {
                        isGallaryImage = false;
                        setClickAtGoogleAnalyticDashBoard("DashBoardActivity", "capturing_btn", "Capture");
                    /*captureImage - On Image Capture return true or false.
                         If true then update UserInfoTable*/
                        if (!captureImage()) {
                            showToastMsg("Please try again.");
                            cloaseCameraView();
                            break;
                        }

                        // The row is flagged as soon as takePicture() has been issued, before
                        // onPictureTaken() delivers the image.
                        ArrayList<BaseBean> mUList = mAppEngine.queryTable(DeviceTableType.UserInfoTable, null, null, null, null, null, null);
                        if (mUList != null && mUList.size() > 0) {
                            UserInfoBean mUIBean = (UserInfoBean) mUList.get(0);
                            // A break here leaves the switch, so the row is not updated.
                            if (mUIBean == null) {
                                logError("Inside capturing_btn : mUIBean is null.");
                                break;
                            }
                            mUIBean.setImgCapture(true);
                            ArrayList<BaseBean> mUIList = new ArrayList<BaseBean>();
                            mUIList.add(mUIBean);
                            boolean isUp = mAppEngine.updateRow(DeviceTableType.UserInfoTable, mUIList, null, null);
                            if (!isUp) {
                                logError("Inside capturing_btn : UserInfoTable data not updated.");
                            }
                        } else {
                            logError("Inside capturing_btn : mUList is null.");
                        }

                    } catch (RuntimeException e) {
                        logError("Inside capturing_btn : RuntimeException : " + e);
                    } catch (Exception e) {
                        logError("Inside capturing_btn : Exception : " + e);
                    }

                    break;
            }
        }
    };

    /**
     * This method return widget id
     * from layout file.
     *
     */
    private void getWidgedID() {

        // Fields such as web_view, header_tv, back_btn, home_btn and share_btn are not declared in
        // this class and are assigned here from the inflated layout.
        web_view = (WebView) findViewById(R.id.web_view);
        header_tv = (TextView) findViewById(R.id.header_tv);
        header_layout = (LinearLayout) findViewById(R.id.bg_ll);
        textView = (TextView) findViewById(R.id.textView);
        back_btn = (ImageButton) findViewById(R.id.back_btn);
        cancel_btn = (ImageButton) findViewById(R.id.camera_close_btn);
        share_btn = (ImageButton) findViewById(R.id.share_btn);
        home_btn = (ImageButton) findViewById(R.id.home_btn);
        camera_ll = (RelativeLayout) findViewById(R.id.camera_ll);
        capturing_btn = (ImageButton) findViewById(R.id.capturing_btn);
        gallery_btn = (ImageButton) findViewById(R.id.gallery_btn);
        image_btn = (ImageButton) findViewById(R.id.image_btn);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        parent_ll = (LinearLayout) findViewById(R.id.parent_ll);
        cancel_fullimage_tv = (TextView) findViewById(R.id.cancel_fullimage_tv);
        ok_fullimage_tv = (TextView) findViewById(R.id.ok_fullimage_tv);
        rotate_camera_btn = (ImageButton) findViewById(R.id.rotate_btn);

    }

    /**
     * Every colour except the fixed parent background comes from an AppConfig string;
     * Color.parseColor throws IllegalArgumentException for a malformed value.
     */
    @SuppressWarnings("ResourceType")
    private void setThemeUI() {

        header_layout.setBackgroundColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
        parent_ll.setBackgroundColor(Color.parseColor("#edebe1"));
        textView.setTextColor(Color.parseColor(AppConfig.BACKGROUND_IMAGE_TEXT_COLOR));
        home_btn.setColorFilter(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));
        share_btn.setColorFilter(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));
        back_btn.setColorFilter(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));
        header_tv.setTextColor(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));
        reset_view.setTextColor(Color.parseColor(AppConfig.HEADER_TEXT_ICON_COLOR));

        // setStatusBarColor exists only from API 21, so older devices keep the default status bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
        }
    }

    // Set the data for UI
    private void setProfileData() {

        // Uses the localized header text when the properties are loaded and contain the key, and
        // falls back to the English constant otherwise.
        if (AppConfig.mProperties != null && AppConfig.mProperties.getProperty(Propertykey.H_PROFILE) != null) {
            header_tv.setText(AppConfig.mProperties.getProperty(Propertykey.H_PROFILE));
        } else {
            header_tv.setText(EnglishProperties.H_PROFILE);
        }

        // Shows the user name of the first row from info list 0, or the literal "User" when there
        // is no row or the name is null.
        ArrayList<BaseBean> mUList = mAppEngine.getInfoList(0, null);
        if (mUList != null && mUList.size() > 0 && ((UserInfoBean) mUList.get(0)).getUserName() != null) {
            UserInfoBean mUInfoObj = (UserInfoBean) mUList.get(0);
            textView.setText(mUInfoObj.getUserName());
        } else {
            textView.setText("User");
        }

        setScnNameAtGoogleAnalyticDashBoard(TAG);

        //load html file in webview.
        setJSInterface("file:///android_asset/Interviewprep/src/home/Home.html");

        // The picture is always read from the fixed path AppConfig.USER_PIC, the same file
        // setProfileImage() redraws after OK.
        File fimage = new File(AppConfig.USER_PIC);
        setUserPic(fimage);

    }

    /**
     * Draws the picture file as the circular background of image_btn; if the file is missing, the
     * existing background is left unchanged.
     */
    private void setUserPic(File fimage) {
        if (fimage.exists()) {
            Bitmap bmp = BitmapFactory.decodeFile(fimage.getAbsolutePath());
            // The crop size follows the screen: extra-large screens get 290, and density bands
            // (120,160] give 100, (160,240] give 150 and (240,320] give 180. Every other density,
            // such as 480 or 120 and below, gets 250.
            int dpiLevel = getDPILabel();
            if (isxLarge(mContext)) {
                bmp = mAppUtility.cropImage(bmp, mContext, 290, 290);
            } else if (dpiLevel > 120 && dpiLevel <= 160) {
                bmp = mAppUtility.cropImage(bmp, mContext, 100, 100);
            } else if (dpiLevel > 160 && dpiLevel <= 240) {
                bmp = mAppUtility.cropImage(bmp, mContext, 150, 150);
            } else if (dpiLevel > 240 && dpiLevel <= 320) {
                bmp = mAppUtility.cropImage(bmp, mContext, 180, 180);
            } else {
                bmp = mAppUtility.cropImage(bmp, mContext, 250, 250);
            }

            // A 0-degree rotation means createBitmap yields an unrotated copy of the cropped
            // bitmap.
            Matrix mat = new Matrix();
            mat.postRotate(0);
            // Both intermediate bitmaps are recycled only after the circular drawable has been
            // built from them.
            if (bmp != null) {
                Bitmap bMapRotate = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), mat, true);
                image_btn.setBackground(new BitmapDrawable(getResources(), mAppUtility.getCircularBitmap(bMapRotate)));
                bmp.recycle();
                bMapRotate.recycle();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a new name or picture saved elsewhere, or after returning from
        // the picker or camera, is shown; it also reloads the web page.
        setProfileData();
        // [START set_current_screen]
        mFirebaseAnalytics.setCurrentScreen(this, "Profile", null /* class override */);
        //  [END set_current_screen]
    }

    @Override
    public void onBackPressed() {
        // While the camera view or the image preview is showing, back closes them and releases the
        // camera instead of leaving the screen.
        if ((camera_ll.getVisibility() == View.VISIBLE) || (findViewById(R.id.dashboard_image_layout).getVisibility() == View.VISIBLE)) {
            findViewById(R.id.dashboard_image_layout).setVisibility(View.GONE);
            cloaseCameraView();
            mCamera = null;
        } else {
            mStateMachine.nextState(this, 2, true, 30);
        }
    }

    //==============================================================================================
    //Begin : Google Analytics Methods
    @Override
    public void onStart() {
        super.onStart();
        // Analytics reporting failures are only logged, so they never break the lifecycle.
        try {
            // register the app with Trackers
            GoogleAnalytics.getInstance(this).reportActivityStart(this);
        } catch (Exception e) {
            logError("Inside onStart() Exception : " + e);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Paired with reportActivityStart in onStart.
            GoogleAnalytics.getInstance(this).reportActivityStop(this);
        } catch (Exception e) {
            logError("Inside onStop() Exception : " + e);
        }
    }
    //End : Google Analytics Methods
    //==============================================================================================

    //==============================================================================================
    //BEGIN : Life Cycle Methods

    @Override
    protected void onPause() {
        // The camera is released on every pause so other apps can open it; the surface callbacks
        // and captureImage() open it again when needed.
        super.onPause();

        //Release Camera Object
        releaseCamera();
        logDebug("Activity Life Cycle :  onPause()");
    }
    //END : Life Cycle Methods

    //END : API Methods

    //=================================================================================================================


    //=================================================================================================================
    //Begin : Camera Methods
    private boolean captureImage() {

        // Returns true only when takePicture() was issued on an open camera. If opening fails,
        // mCamera stays null and takePicture() throws a NullPointerException, which is caught as a
        // RuntimeException, releases the camera and returns false.
        boolean isCapture = false;
        try {

            // Opens the camera lazily on the first capture or after a release.
            if (mCamera == null) {
                getCameraObject();
            }
            if (picCallback == null) {
                pictureCallBack();
            }
            // takePicture() returns before the picture callback runs. The callback restarts the
            // preview once the image has been delivered.
            mCamera.takePicture(null, null, picCallback);
        } catch (RuntimeException e) {
            // Any failure to open or take the picture releases the camera, so a later attempt
            // starts from a closed state.
            releaseCamera();
            isCapture = false;
            return isCapture;
        } catch (Exception e) {
            releaseCamera();
            isCapture = false;
            return isCapture;
        }

        // The camera stops its preview after takePicture(), and onPictureTaken() restarts it. A null
        // camera at this point means opening failed, and the capture is reported as unsuccessful.
        if (mCamera != null) {
            isCapture = true;
        }

        return isCapture;
    }

    /**
     * This Method Initialize Widget present in surfaceview.
     * And also Handle the click for ImageButton
     */
    private void openSurfaceView() {
        // Requires a front camera: without one it shows an alert and the camera view stays hidden;
        // with one it shows the camera layout, registers for surface callbacks and builds the
        // picture callback.
        logDebug("Inside openSurfaceView");

        if (!isFrontCameraAvailable()) {
            logError("Inside openSurfaceView() : front camera not available.");
            createCustomAlert(AppConfig.COURSE_NAME, " Front camera not avilable");
        } else {
            showCameraView();
            getSurfaceHolder();
            pictureCallBack();
            logDebug("Exit openSurfaceView()");
        }
    }

    /**
     * Registers this activity for the surface's lifecycle callbacks (surfaceCreated,
     * surfaceChanged, surfaceDestroyed), which open, orient and release the camera.
     */
    private SurfaceHolder getSurfaceHolder() {
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        // The push-buffers type is deprecated and ignored on current platform versions; it
        // mattered only for camera preview on early Android releases.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        return surfaceHolder;
    }

    /**
     * This Method Handle When Camera picture will
     * take successfully.
     * byte[] return all data then we convert it into
     * bitmap.
     */
    private void pictureCallBack() {
        // This callback is only built here. It is handed to takePicture() by captureImage(), which
        // builds it first when openSurfaceView() has not.
        picCallback = new Camera.PictureCallback() {

            @Override
            public void onPictureTaken(byte[] data, Camera camera) {

                // The preview may only be restarted once the image has been delivered.
                camera.startPreview();

                // An empty buffer is only logged; otherwise the image is decoded, resized with
                // orientation 0, shown in the full-image preview and kept as PNG bytes.
                if (data.length <= 0) {
                    logError("Inside onPictureTaken() : data.length is zero.");
                } else {

                    try {

                        // Exceptions during decoding or resizing are swallowed, leaving the
                        // preview unchanged.
                        Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
                        bmp = mAppUtility.ResizeBitmap(bmp, getWindowManager(), 0);
                        if (bmp != null) {

                            findViewById(R.id.dashboard_image_layout).setVisibility(View.VISIBLE);
                            iv_full_image.setImageBitmap(bmp);

                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            // PNG is lossless, so the quality argument 100 has no effect on the
                            // output.
                            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);

                            ProfileActivity.this.data = stream.toByteArray();
                        }

                    } catch (Exception e) {
                    }
                }
            }
        };
    }

    /**
     * Returns the opened camera bound to the preview surface, or null when no front camera exists
     * or opening or binding fails.
     */
    private Camera getCameraObject() {
        logDebug("Inside getCameraObject()");

        // Any camera already held is released first, so each call reopens the camera with the
        // current cameraId.
        if (mCamera != null) {
            releaseCamera();   //Release Camera.
        }

        try {

            // After the release above mCamera is null, so this path returns null.
            if (!isFrontCameraAvailable()) {
                logError("Inside getCameraObject() : mCamera is null.");
                return mCamera;
            }else if(mCamera==null) {
                logDebug("Inside getCameraObject() cameraId : " + cameraId);
                // Camera.open throws a RuntimeException when the camera is in use or cannot be
                // connected; that case releases and returns null.
                mCamera = Camera.open(cameraId);
            }
        } catch (RuntimeException e) {
            releaseCamera();
            return mCamera;
        } catch (Exception e) {

            if (mCamera != null) {
                releaseCamera();
                mCamera = null;
            }
            return mCamera;
        }

        if (mCamera != null) {

            // The holder field is created lazily here and reused by SwitchCamera().
            if (holder == null) {
                holder = getSurfaceHolder();
            }

            try {
                // If the preview cannot be attached or started, the camera is released and null is
                // returned, so callers never get a camera without a running preview.
                mCamera.setPreviewDisplay(holder);
                mCamera.startPreview();
            } catch (Exception e) {
                if (mCamera != null) {
                    releaseCamera();
                    mCamera = null;
                }
                return null;
            }
        }

        logDebug("Exit getCameraObject()");
        return mCamera;
    }

    /**
     * Sets the camera to the correct orientation.
     */
    public void setCameraDisplayOrientation() {

        // Does nothing without an open camera; in portrait the preview is rotated 90 degrees, and
        // in landscape only when the display is wider than tall.
        if (mCamera != null) {

            Display mDisplay = getWindowManager().getDefaultDisplay();
            int width = mDisplay.getWidth();
            int height = mDisplay.getHeight();

            // A freshly constructed CameraInfo, so its facing field holds the default rather than
            // values read from a camera.
            Camera.CameraInfo info =
                    new Camera.CameraInfo();

            switch (getResources().getConfiguration().orientation) {
                case Configuration.ORIENTATION_PORTRAIT: {

                    try {
                        // The preview is stopped, reoriented, reattached and restarted in that
                        // order for each supported orientation.
                        mCamera.stopPreview();
                        mCamera.setDisplayOrientation(90);
                        mCamera.setPreviewDisplay(getSurfaceHolder());
                        mCamera.startPreview();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
                case Configuration.ORIENTATION_LANDSCAPE: {
                    if (width > height) {
                        try {
                            mCamera.stopPreview();
                            // A facing value equal to CAMERA_FACING_BACK gives 0 degrees, and any
                            // other value gives 180.
                            mCamera.setDisplayOrientation((info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) ? 0 : 180);
                            mCamera.setPreviewDisplay(getSurfaceHolder());
                            mCamera.startPreview();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        // A holder without a surface is ignored; otherwise the camera is opened if needed and the
        // preview is reoriented for the new size.
        if (holder.getSurface() == null) {
            return;
        } else {

            //Get camera object
            if (mCamera == null) {
                getCameraObject();
            }

            setCameraDisplayOrientation();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        // Acts only when a camera is already held, reopening it through getCameraObject() so it
        // binds to the new surface; any failure releases it.
        if (mCamera == null || holder == null) {
            return;
        } else {
            try {
                getCameraObject();
                setCameraDisplayOrientation();
            } catch (RuntimeException e) {
                releaseCamera();
            } catch (Exception e) {
                releaseCamera();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview surface is gone, so the camera must be freed; releaseCamera() is safe to
        // call when nothing is open.
        releaseCamera();
    }

    /**
     * Idempotent thanks to the null check; the preview is stopped before release, and mCamera is
     * cleared so later calls reopen it.
     */
    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }


    private void showCaptureDialog() {

        // Builds the source chooser from the capture_dialog layout with the device's light theme.
        AlertDialog captureDialog = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).create();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.capture_dialog, null);
        captureDialog.setView(dialogView);
        captureDialog.setCancelable(true);

        TextView choose_tv = (TextView) dialogView.findViewById(R.id.choose_tv);
        TextView gallery_tv = (TextView) dialogView.findViewById(R.id.gallery_tv);
        TextView camera_tv = (TextView) dialogView.findViewById(R.id.camera_tv);
        // Storing the dialog as a tag lets the shared listener dismiss it; choose_tv has no tag,
        // so tapping it leaves the dialog open.
        gallery_tv.setTag(captureDialog);
        camera_tv.setTag(captureDialog);

        View.OnClickListener mCListener = getCaptureListener();
        gallery_tv.setOnClickListener(mCListener);
        camera_tv.setOnClickListener(mCListener);
        choose_tv.setOnClickListener(mCListener);

        Window window = captureDialog.getWindow();
        // Centres the dialog window on screen.
        final WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);

        // The title feature is removed before show(), because requestWindowFeature must be called
        // before the dialog's content is created.
        captureDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        captureDialog.show();
    }

    private View.OnClickListener getCaptureListener() {

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Gallery and camera both set IS_IMAGE_CAPTURE; the source flag then selects the
                // save method and the Cancel behaviour later used in the preview.
                switch (v.getId()) {
                    case R.id.gallery_tv:
                        isGallaryImage = true;
                        IS_IMAGE_CAPTURE = true;
                        chooseFromGallery();
                        break;
                    case R.id.camera_tv:
                        isGallaryImage = false;
                        IS_IMAGE_CAPTURE = true;
                        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The capture intent starts only if some app can handle it; otherwise the
                        // dialog simply closes.
                        if (pictureIntent.resolveActivity(getPackageManager()) != null) {
                            startActivityForResult(pictureIntent, 999);
                        }
                        break;
                }

                // Dismisses the dialog for any tagged view, whichever branch ran.
                AlertDialog mADialog = (AlertDialog) v.getTag();
                if (mADialog != null) {
                    mADialog.dismiss();
                }
            }
        };
    }

    /**
     * Saves the captured picture as the user picture.
     */
    private void saveCameraImage(byte[] data) {
        if (data != null) {
            File fimage = new File(AppConfig.USER_PIC);
            if (fimage.exists()) {
                fimage.delete();
            }

            try {
                Matrix matrix = new Matrix();
                Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);

                if (bmp.getWidth() > 2048 && bmp.getHeight() < 2048) {
                    matrix.postRotate(270);
                }

                bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                FileOutputStream fos = new FileOutputStream(fimage);
                bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.close();
            } catch (IOException e) {
                logError("Inside onPictureTaken() : IOException : " + e);
            }
        }
    }

    /**
     * Wraps setUserPic() so failures while decoding or cropping the saved picture are logged
     * instead of crashing the OK handler.
     */
    private void setProfileImage() {
        File fimage = new File(AppConfig.USER_PIC);
        try {
            setUserPic(fimage);
        } catch (Exception e) {
            logError("Inside onPictureTaken() : Exception : " + e);
        }
    }

    @Override
    public void handleHtmlResp(HtmlResponse mCLResp) {

        // Every response from the web page is recorded as a click before it is routed.
        setClickAtGoogleAnalyticDashBoard(TAG, "handleHtmlResp()", "Get More Points");

        // A non-empty uid is looked up as a scenario; a missing uid, no matching row or a row
        // without data all navigate to state 10 instead.
        if (mCLResp != null && mCLResp.getUid() != null && mCLResp.getUid().length() > 0) {
            String sid = mCLResp.getUid();
            // Quotes are doubled so the id stays inside the quoted literal.
            String whereClause = "scnEdgeID" + " = \"" + sid.replace("\"", "\"\"") + "\"";
            ArrayList<BaseBean> mSList = mAppEngine.getInfoList(7, whereClause);
            if (mSList != null && mSList.size() > 0) {
                ScenarioBean mSBean = (ScenarioBean) mSList.get(0);
                if (mSBean != null && mSBean.getData() != null) {
                    // The scenario's module id, the uid and the module path (SDCARD_ROOTPATH plus
                    // the row's data) are passed to the next screen under the key "intentdata".
                    ActivityState mAState = new ActivityState();
                    mAState.moduleID = mSBean.getCatContEdgeID();
                    mAState.scenarioID = sid;
                    mAState.modulePath = AppConfig.SDCARD_ROOTPATH + mSBean.getData();
                    IntentHelper.addObjectForKey("intentdata", mAState);
                    mStateMachine.nextState(this, 11, false, 30);
                } else {
                    mStateMachine.nextState(this, 10, true, 30);
                }
            } else {
                mStateMachine.nextState(this, 10, true, 30);
            }
        } else {
            mStateMachine.nextState(this, 10, true, 30);
        }
    }

    private void chooseFromGallery() {
        // ACTION_PICK limited to image MIME types; the chosen item comes back to onActivityResult
        // under REQUEST_CODE_PICTURE.
        Intent pickIntent = new Intent(Intent.ACTION_PICK);
        pickIntent.setType("image/*");
        startActivityForResult(pickIntent, REQUEST_CODE_PICTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A gallery result with RESULT_OK but no data does nothing; only results that match
        // neither condition reach the final else.
        if (requestCode == REQUEST_CODE_PICTURE && resultCode == RESULT_OK) {

            if (data != null) {

                // Kept for the OK handler, which saves the gallery image from this Intent.
                returnIntent = data;
                try {
                    String[] orientationColumn = {MediaStore.Images.Media.ORIENTATION};
                    // Stays -1 when the MediaStore row has no orientation value or the query
                    // throws; the value is passed on to ResizeBitmap.
                    int orientation = -1;
                    try {
                        Cursor cur = getContentResolver().query(data.getData(), orientationColumn, null, null, null);
                        if (cur != null && cur.moveToFirst()) {
                            orientation = cur.getInt(cur.getColumnIndex(orientationColumn[0]));
                        }
                    } catch (RuntimeException e) {
                        logError("Inside onActivityResult() : orientation not read : " + e);
                    }

                    // An unreadable URI throws IOException, which shows a toast and reopens the
                    // picker; a null bitmap does the same.
                    Bitmap bmp = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getData());
                    if (bmp != null) {
                        bmp = mAppUtility.ResizeBitmap(bmp, getWindowManager(), orientation);

                        parent_ll.setVisibility(View.GONE);
                        camera_ll.setVisibility(View.GONE);
                        cancel_btn.setVisibility(View.GONE);
                        findViewById(R.id.dashboard_image_layout).setVisibility(View.VISIBLE);
                        iv_full_image.setImageBitmap(bmp);

                    } else {
                        showToastMsg("Image is corrupt. Please choose another image");

                        Intent pickIntent = new Intent(Intent.ACTION_PICK);
                        pickIntent.setType("image/*");
                        startActivityForResult(pickIntent, REQUEST_CODE_PICTURE);
                    }
                } catch (IOException e) {
                    showToastMsg("Image file is not exist. Please choose another imaege.");
                    Intent pickIntent = new Intent(Intent.ACTION_PICK);
                    pickIntent.setType("image/*");
                    startActivityForResult(pickIntent, REQUEST_CODE_PICTURE);
                    logError("Inside onPictureTaken() : Exception : " + e);
                }

                // Runs after both success and retry, hiding the header controls while the preview
                // or picker is up; cloaseCameraView() shows them again.
                parent_ll.setVisibility(View.GONE);
                camera_ll.setVisibility(View.GONE);
                cancel_btn.setVisibility(View.GONE);
                back_btn.setVisibility(View.GONE);
                home_btn.setVisibility(View.GONE);
                header_tv.setVisibility(View.GONE);
            }


        } else if (requestCode == 999 && resultCode == RESULT_OK) {

            // Without EXTRA_OUTPUT, the system camera returns a small thumbnail Bitmap in the
            // "data" extra, and that is what is previewed.
            if (data != null && data.getExtras() != null) {

                parent_ll.setVisibility(View.GONE);
                camera_ll.setVisibility(View.GONE);
                cancel_btn.setVisibility(View.GONE);
                back_btn.setVisibility(View.GONE);
                home_btn.setVisibility(View.GONE);
                header_tv.setVisibility(View.GONE);

                Bitmap imageBitmap = (Bitmap) data.getExtras().get("data");
                findViewById(R.id.dashboard_image_layout).setVisibility(View.VISIBLE);
                returnIntent = data;
                iv_full_image.setImageBitmap(imageBitmap);
            }

        } else {
            // A cancelled or failed result from either request hides the preview, restores the
            // profile layout and releases the camera.
            findViewById(R.id.dashboard_image_layout).setVisibility(View.GONE);
            cloaseCameraView();
        }
    }

    /**
     * The inverse of cloaseCameraView(): shows the camera layout and its close button and hides
     * the profile and header controls.
     */
    private void showCameraView() {
        parent_ll.setVisibility(View.GONE);
        camera_ll.setVisibility(View.VISIBLE);
        cancel_btn.setVisibility(View.VISIBLE);
        back_btn.setVisibility(View.GONE);
        home_btn.setVisibility(View.GONE);
        header_tv.setVisibility(View.GONE);
    }

    /**
     * Restores the profile layout and header controls, then releases the camera, so every path
     * that leaves the camera or preview frees it.
     */
    private void cloaseCameraView() {
        parent_ll.setVisibility(View.VISIBLE);
        camera_ll.setVisibility(View.GONE);
        cancel_btn.setVisibility(View.GONE);
        if (ReleaseConstant.IS_SKIP_ADD_COUSRSE) {
            back_btn.setVisibility(View.VISIBLE);
        } else {
            back_btn.setVisibility(View.VISIBLE);
        }
        home_btn.setVisibility(View.VISIBLE);
        header_tv.setVisibility(View.VISIBLE);

        releaseCamera();
    }

    private void newSetPic() {
        Bitmap bmp = getBitmapfromString();
        int dpiLevel = getDPILabel();
        if (isxLarge(mContext)) {
            bmp = mAppUtility.cropImage(bmp, mContext, 300, 300);
        } else if (dpiLevel > 120 && dpiLevel <= 160) {
            bmp = mAppUtility.cropImage(bmp, mContext, 100, 100);
        } else if (dpiLevel > 160 && dpiLevel <= 240) {
            bmp = mAppUtility.cropImage(bmp, mContext, 150, 150);
        } else if (dpiLevel > 240 && dpiLevel <= 320) {
            bmp = mAppUtility.cropImage(bmp, mContext, 180, 180);
        } else {
            bmp = mAppUtility.cropImage(bmp, mContext, 350, 350);
        }

        Matrix mat = new Matrix();
        Bitmap bMapRotate = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), mat, true);
        image_btn.setImageBitmap(mAppUtility.getCircularBitmap(bMapRotate));
        image_btn.setBackground(null);
        bmp.recycle();
    }

    private Bitmap getBitmapfromString() {
        //Getting a previously saved encoded Image
        SharedPreferences pref = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        String previouslyEncodedImage = pref.getString("profile_Image", "");

        Bitmap bitmap = null;
        if (!previouslyEncodedImage.equalsIgnoreCase("")) {
            byte[] b = Base64.decode(previouslyEncodedImage, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
        }
        return bitmap;
    }


    /**
     * Requires an open camera, because mCamera is used before any check; it toggles cameraId
     * between back and front, reopens and reorients the camera, and restarts the preview on the
     * shared holder.
     */
    private void SwitchCamera() {
        //stop the preview
        mCamera.stopPreview();
        //release the camera
        mCamera.release();
        //swap the id of the camera to be used
        if (cameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
            cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
        } else {
            cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
        }
        // Camera.open throws a RuntimeException if the other camera cannot be opened, and this
        // method does not catch it.
        mCamera = Camera.open(cameraId);

        setCameraDisplayOrientation();
        try {
            if (holder == null) {
                holder = getSurfaceHolder();
            }
            mCamera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        //start preview with new settings
        mCamera.startPreview();
    }
}
