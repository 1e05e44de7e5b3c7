/*
 * Plays a video with ExoPlayer and, in record mode, then switches to a camera preview so the user
 * can film themselves to a file named read.mp4 inside the folder passed as the "mPath" extra. In
 * review mode it plays that recorded file instead, and when playback ends it marks the stored
 * track row as reviewed. onCreate reads the extras and calls initializePlayer, which builds the
 * source through buildMediaSource. onPlayerStateChanged at STATE_ENDED either opens the camera
 * through showCamera(true) or updates the database and finishes. After that, startStopRecording
 * starts a recording on the first press and, on the second, stops it and stores its length in
 * shared preferences and two database tables. The flags isCameraVisible and isRecordingStart are
 * shared by the lifecycle callbacks, the back handling and the dialog handlers to decide what to
 * pause, resume, release or delete.
 */
package com.selrivia.practiceapp.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.selrivia.practiceapp.EXOPlayerSupportedFile.DemoApplication;
import com.selrivia.practiceapp.EXOPlayerSupportedFile.EventLogger;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.ReadAloudTreckBean;
import com.selrivia.practiceapp.beans.ReadalotTrackBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.multilang.EnglishProperties;
import com.selrivia.practiceapp.multilang.Propertykey;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.toi.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * As ExoPlayer.EventListener it reacts to the end of playback to move to the camera stage; the
 * controller visibility callback only prints the value.
 */
public class Activity_Read_Record extends BaseUI implements ExoPlayer.EventListener, PlaybackControlView.VisibilityListener {

    private TextView mSkipBtn;
    public RelativeLayout mCameraView = null;
    public FrameLayout mCameraLayout = null;
    public Camera mCamera = null;
    public Intent mIntent = null;

    private CameraSurfaceView mSurfaceView = null;
    /**
     * Holds the "mPath" extra plus a separator and "read.mp4"; review mode plays this same file,
     * and onStop deletes it if a recording is still running.
     */
    private String mRecFileName = null;
    /**
     * Set on the first press of startStopRecording and cleared on the second; it picks the
     * back-button message, and onStop and handleCustomDialog read it.
     */
    private boolean isRecordingStart = false;
    private ImageView mRecordingButton = null;
    private String mSourceScreenName = null;
    /**
     * Read only when review playback ends; the isReview update runs only while it is 0.
     */
    private int mTotalVideoPlayed = 0;
    /**
     * Becomes true in showCamera; from then on pauseVideo does nothing, the skip button is ignored
     * and onResume rebuilds the camera instead of resuming the player.
     */
    private boolean isCameraVisible=false;
    private int mCurrentPosition=0;
    /**
     * Defaults to the bundled asset video; onCreate replaces it with the recorded file in review
     * mode before initializePlayer reads it.
     */
    private String path="asset:///read_aloud.mp4";
    private RelativeLayout mHeaderView = null;
    /**
     * Both timestamps are wall-clock milliseconds from new Date().getTime(); their difference
     * becomes mTotalRecordingTime.
     */
    private long mStartTime = 0L;
    private long mEndTime = 0L;
    private int mTotalRecordingTime = 0;
    /**
     * The "scnId" extra; it keys the where clause on scnEdgeID and builds the tracking edge ids.
     */
    private String scnId=null;
    /**
     * False selects the front camera; switchCamera flips it, and getCameraInstance and
     * startVideoRecording read it to choose the camera id and the orientation.
     */
    private boolean isBackCamera = false;
    private SimpleExoPlayer player=null;
    private DefaultTrackSelector trackSelector;
    /**
     * Set by pauseVideo and cleared by playVideo, so onResume restarts only a player that this
     * activity paused.
     */
    private boolean isVideoPause=false;
    private Handler mainHandler;
    private EventLogger eventLogger;
    /**
     * Read by initializePlayer when it seeks; no shown code assigns these two fields.
     */
    private long resumePosition;
    /**
     * With the int default of 0, which differs from C.INDEX_UNSET, initializePlayer treats this as
     * a resume point and seeks to window 0, position 0.
     */
    private int resumeWindow;

    /**
     * Releases the player if one is still held; mIntent is cleared only inside the same branch.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(player!=null){

            player.release();

            player=null;
            mIntent=null;

        }
    }


    /**
     * Every setup step runs inside a single try, so an exception, such as one from a missing
     * "screenName" extra, skips the rest of the setup and is only printed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_read_record);
            mElogger = LLogger.getInstance();
            mIntent = getIntent();
            mContext = this;
            // Keeps the display on for the whole activity, which covers both watching the video
            // and recording.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            mCameraLayout = (FrameLayout) findViewById(R.id.camera_fl);
            mSkipBtn = (TextView) findViewById(R.id.skip_btn);
            mCameraView = (RelativeLayout) findViewById(R.id.camera_rec_layout);
            mRecordingButton = (ImageView) findViewById(R.id.cam_record_button);
            mHeaderView = (RelativeLayout) findViewById(R.id.header);
            mSourceScreenName = mIntent.getStringExtra("screenName");
            scnId = mIntent.getStringExtra("scnId");
            // For example, an "mPath" of /a/b gives /a/b/read.mp4.
            mRecFileName = mIntent.getStringExtra("mPath")+File.separator+"read.mp4";
            simpleExoPlayerView = (SimpleExoPlayerView) findViewById(R.id.player_view);
            simpleExoPlayerView.setControllerVisibilityListener(this);
            simpleExoPlayerView.requestFocus();
            // Only the fullscreen icon inside the player view's controller is hidden.
            simpleExoPlayerView.findViewById(R.id.exo_fullscreen_icon).setVisibility(View.GONE);

            // In review mode the user's own recording is played back, so path must be set here,
            // before initializePlayer reads it.
            if(mSourceScreenName.equalsIgnoreCase("review")){
                path=mIntent.getStringExtra("mPath")+File.separator+"read.mp4";
               }


            initializePlayer();

            // Hidden in review mode, so the recording can only end by playing through or through
            // the back dialog.
            if(mSourceScreenName.equalsIgnoreCase("review")){
                mSkipBtn.setVisibility(View.GONE);
            }
            // Seeking to the duration makes the player reach STATE_ENDED, and onPlayerStateChanged
            // then opens the camera in record mode; the click is ignored once the camera is
            // showing.
            mSkipBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        if(player!=null && !isCameraVisible) {
                            player.seekTo(player.getDuration());
                            player.setPlayWhenReady(true);
                        }
                }
            });

            // Repeats the three-way choice of onBackPressed: video showing, camera idle, or
            // recording running; confirming any of these dialogs goes through handleCustomDialog.
            findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(simpleExoPlayerView.getVisibility()== View.VISIBLE) {
                        pauseVideo();
                        // The localized text from AppConfig.mProperties is used only when the key
                        // exists and is not empty; otherwise the English constant is shown.
                        if(AppConfig.mProperties!=null && null!=AppConfig.mProperties.getProperty(Propertykey.POP_MSG_FR_CLOSE_VIDEO) && AppConfig.mProperties.getProperty(
                                Propertykey.POP_MSG_FR_CLOSE_VIDEO).length()>0) {
                            createCustomDialog(AppConfig.COURSE_NAME, AppConfig.mProperties.getProperty(
                                    Propertykey.POP_MSG_FR_CLOSE_VIDEO));
                        } else {
                            createCustomDialog(AppConfig.COURSE_NAME,EnglishProperties.POP_MSG_FR_CLOSE_VIDEO);
                        }

                    } else if(!isRecordingStart) {
                        if(AppConfig.mProperties!=null && null!=AppConfig.mProperties.getProperty(Propertykey.POP_MSG_FR_CLOSE_REC_VIDEO) && AppConfig.mProperties.getProperty(
                                Propertykey.POP_MSG_FR_CLOSE_REC_VIDEO).length()>0) {
                            createCustomDialog(AppConfig.COURSE_NAME, AppConfig.mProperties.getProperty(
                                    Propertykey.POP_MSG_FR_CLOSE_REC_VIDEO));
                        } else {
                            createCustomDialog(AppConfig.COURSE_NAME,EnglishProperties.POP_MSG_FR_CLOSE_REC_VIDEO);
                        }
                    } else if(isRecordingStart) {

                        // This case has no property lookup, so the same fixed text is shown in
                        // every language.
                        createCustomDialog(AppConfig.COURSE_NAME,"Are you sure you want to stop recording and exit?");

                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {

        super.onPause();
            // Has an effect only while the video is on screen, because pauseVideo checks
            // isCameraVisible.
            pauseVideo();


    }
    /**
     * Records that playback was stopped here so that onResume and the dialog's no button can
     * restart it.
     */
    private void pauseVideo(){
        if(player !=null && !isCameraVisible) {
            player.setPlayWhenReady(false);
            isVideoPause = true;
        }
    }
    @Override
    protected void onResume() {

        super.onResume();
        // A Handler created on the main thread posts the runnable back to that thread after 50 ms.
        Handler handler= new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // In camera mode the old camera is released without tearing down the surface view
                // (false), the layout is cleared, and a new camera and surface view are created
                // and added.
                if(isCameraVisible) {
                    simpleExoPlayerView.setVisibility(View.GONE);
                    if (mCamera != null) {

                        mCamera.stopPreview();
                        releaseCameraonPause(false);
                    }

                    if (mCameraLayout != null) {
                        mCameraLayout.removeAllViews();
                    }
                    // getCameraInstance also stores its result in mCamera and returns null on
                    // failure; the line after passes that value to the new surface view.
                    mCamera = getCameraInstance(Activity_Read_Record.this);
                    mSurfaceView = new CameraSurfaceView(mContext, mCamera);
                    mSurfaceView.destroyDrawingCache();
                    mSurfaceView.resetCamera(mCamera);
                    mSurfaceView.startPreview();
                    mCameraLayout.addView(mSurfaceView);


                }else{
                    simpleExoPlayerView.setVisibility(View.VISIBLE);
                    mCameraView.setVisibility(View.GONE);

                    // On the first resume isVideoPause is still false, so the playback started by
                    // initializePlayer is left alone.
                    if(isVideoPause) {
                        playVideo();

                    }
                }
            }
        },50);





    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // The recorder is released before the camera, because releaseMediaRecorder calls
            // mCamera.lock(), and mCamera becomes null once releaseCameraonPause(true) has run.
            releaseMediaRecorder();
            releaseCameraonPause(true);
            // A recording cut short by leaving the screen is deleted, and the button goes back to
            // its idle image, so a later return starts a new recording.
            if (isRecordingStart) {
                File mTemp = new File(mRecFileName);
                mTemp.delete();
                mRecordingButton.setBackgroundResource(R.drawable.camera_recording_enab);
                isRecordingStart = false;
            }
        } catch (Exception e) {
        }
    }

    /**
     * super.onBackPressed is not called; the activity closes only through handleCustomDialog after
     * the user confirms.
     */
    @Override
    public void onBackPressed() {
        if(simpleExoPlayerView.getVisibility()== View.VISIBLE) {
            pauseVideo();
            if(AppConfig.mProperties!=null && null!=AppConfig.mProperties.getProperty(Propertykey.POP_MSG_FR_CLOSE_VIDEO) && AppConfig.mProperties.getProperty(
                    Propertykey.POP_MSG_FR_CLOSE_VIDEO).length()>0) {
                createCustomDialog(AppConfig.COURSE_NAME, AppConfig.mProperties.getProperty(
                        Propertykey.POP_MSG_FR_CLOSE_VIDEO));
            } else {
                createCustomDialog(AppConfig.COURSE_NAME,EnglishProperties.POP_MSG_FR_CLOSE_VIDEO);
            }

        } else if(!isRecordingStart) {
            if(AppConfig.mProperties!=null && null!=AppConfig.mProperties.getProperty(Propertykey.POP_MSG_FR_CLOSE_REC_VIDEO) && AppConfig.mProperties.getProperty(
                    Propertykey.POP_MSG_FR_CLOSE_REC_VIDEO).length()>0) {
                createCustomDialog(AppConfig.COURSE_NAME, AppConfig.mProperties.getProperty(
                        Propertykey.POP_MSG_FR_CLOSE_REC_VIDEO));
            } else {
                createCustomDialog(AppConfig.COURSE_NAME,EnglishProperties.POP_MSG_FR_CLOSE_REC_VIDEO);
            }
        } else if(isRecordingStart) {

            createCustomDialog(AppConfig.COURSE_NAME,"Are you sure you want to stop recording and exit?");

        }





    }

    /**
     * Clears isVideoPause so that a later onResume does not restart playback a second time.
     */
    private void playVideo(){
        if(player !=null) {
            player.setPlayWhenReady(true);
            isVideoPause = false;
        }
    }

    /**
     * Confirming any exit dialog releases the player and finishes; if a recording is running,
     * isRecordingStart stays true, so the onStop that follows finish deletes the partial file.
     */
    @Override
    protected void handleCustomDialog(AlertDialog dialog) {
        if (dialog != null) dialog.dismiss();
        if(isRecordingStart){
            mEndTime=new Date().getTime();
        }
        if(player!=null) {

            player.release();
        }
        finish();
    }

    /**
     * Playback resumes only when the camera layout is gone, meaning the video stage is still
     * showing.
     */
    @Override
    protected void handleCustomDialogClickFrNoBtn() {
        if(mCameraView.getVisibility()== View.GONE){
            playVideo();
        }
    }

    /**
     * With isNew true a surface view is created and added; switchCamera passes false and then
     * resets the existing view onto the camera opened here.
     */
    private void showCamera(boolean isNew) {
        mSkipBtn.setVisibility(View.GONE);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // This second orientation request overrides the portrait request just before it, so
        // SCREEN_ORIENTATION_NOSENSOR is the one in effect.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        mCameraView.setVisibility(View.VISIBLE);
        isCameraVisible=true;
        // isCameraVisible is already true, so when the check fails only the alert is shown and no
        // camera is opened.
        if (!isFrontCameraAvailable()) {
            logError("Inside onResume() : front camera not avilable.");
            if(AppConfig.mProperties!=null && null!=AppConfig.mProperties.getProperty(Propertykey.SET_CAMERA_SETTING) && AppConfig.mProperties.getProperty(
                    Propertykey.SET_CAMERA_SETTING).length()>0) {
                createCustomAlert(AppConfig.COURSE_NAME, AppConfig.mProperties.getProperty(
                        Propertykey.SET_CAMERA_SETTING));
            } else {
                createCustomAlert(AppConfig.COURSE_NAME,EnglishProperties.SET_CAMERA_SETTING);
            }
        } else {
            mCamera = getCameraInstance(this);
            // When getCameraInstance returns null only a toast is shown; no surface view is added.
            if (mCamera == null) {
                if (AppConfig.mProperties != null && null != AppConfig.mProperties.getProperty(
                        Propertykey.CAMERA_NOT_AVAIL) && AppConfig.mProperties.getProperty(
                        Propertykey.CAMERA_NOT_AVAIL).length() > 0) {
                    showToastMsg(AppConfig.mProperties.getProperty(Propertykey.CAMERA_NOT_AVAIL));
                } else {
                    showToastMsg(EnglishProperties.CAMERA_NOT_AVAIL);
                }
            } else if (isNew) {
                mSurfaceView = new CameraSurfaceView(this, mCamera);
                mCameraLayout.addView(mSurfaceView);
            }
        }
    }

    /**
     * Maps the display rotation to degrees, scans the cameras to record the back and front ids,
     * and computes result, the display orientation for the facing chosen by isBackCamera. It then
     * releases any held camera, opens the chosen one, and applies result and the first supported
     * preview size. Any failure releases the camera, and the method returns null.
     */
    protected Camera getCameraInstance(Activity activity) {
        logDebug("Inside getCameraInstance()");
        try {
            android.hardware.Camera.CameraInfo info = new Camera.CameraInfo();
            int cameras = Camera.getNumberOfCameras();
            logDebug("Inside getCameraInstance() : Number of cameras: " + cameras);
            WindowManager wm = activity.getWindowManager();
            int rotation = wm.getDefaultDisplay().getRotation();
            int degrees = 0;
            switch (rotation) {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
            }

            logDebug("Inside getCameraInstance() : degrees : " + degrees);
            int i = 0;
            // The loop breaks at the first front camera, so cameras after it are not scanned, and
            // an id that was not found keeps its earlier value.
            while (i < cameras) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    backfCameraID = i;
                    logDebug("Inside getCameraInstance() CAMERA_FACING_BACK : " + i + " : orientation : " + info.orientation);
                    if (isBackCamera) {
                        // Adding 360 keeps the value non-negative: a back camera with orientation
                        // 90 and degrees 270 gives (90-270+360)%360 = 180.
                        result = (info.orientation - degrees + 360) % 360;
                    }
                    logDebug("Inside getCameraInstance() CAMERA_FACING_BACK : " + i + " : result : " + result);
                }
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    frontFacingCameraID = i;
                    logDebug("Inside getCameraInstance() CAMERA_FACING_FRONT : " + i + "  : orientation : " + info.orientation);
                    if (!isBackCamera) {
                        // Example: a front camera with orientation 270 and degrees 0 gives 270,
                        // and the next line turns it into (360-270)%360 = 90.
                        result = (info.orientation + degrees) % 360;
                        logDebug("Inside getCameraInstance() CAMERA_FACING_FRONT : " + i + " : result : " + result);
                        result = (360 - result) % 360;  // compensate the mirror
                    }
                    logDebug("Inside getCameraInstance() CAMERA_FACING_FRONT : " + i + " : result : " + result);
                    break;
                }

                i++;
            }
            try {
                // The camera this activity already holds is freed first, because Camera.open fails
                // while the device is in use.
                releaseCameraonPause(true);
                mCamera = null;
                if (isBackCamera) {
                    mCamera = Camera.open(backfCameraID);
                } else {
                    mCamera = Camera.open(frontFacingCameraID);

                }
                mCamera.setDisplayOrientation(result);

                Camera.Parameters params = mCamera.getParameters();
                List<Camera.Size> sizes = params.getSupportedPreviewSizes();
                // The first entry of the supported list is used as is; no sizes are compared.
                height = sizes.get(0).height;
                width = sizes.get(0).width;
                mElogger.info("Inside getCameraInstance() : height : " + height);
                mElogger.info("Inside getCameraInstance() :  width : " + width);
                logDebug("Inside getCameraInstance() CAMERA_FACING_FRONT : result : " + result);
                params.setPreviewSize(width, height);
                mCamera.setParameters(params);
            } catch (Exception e) {
                logError("Insdie getCameraInstance() : Exception " + e);
                releaseCameraonPause(true);
            }
        } catch (Exception e) {
            logError("Inside getCameraInstance() : Exception " + e);
            releaseCameraonPause(true);

        }
        logDebug("Exit getCameraInstance()");

        return mCamera;  // returns null if camera is unavailable
    }


    /**
     * isNew true also detaches the surface view's holder callback and runs its surfaceDestroyed;
     * false only frees the camera, so the caller can reset the same view onto a new one.
     */
    private void releaseCameraonPause(boolean isNew) {
        if (mCamera != null) {

                // The preview callback is removed before stopPreview and release, so no frame is
                // delivered to a camera that is being released.
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
                if (isNew) {
                    if (mSurfaceView != null) {
                        mSurfaceView.getHolder().removeCallback(mSurfaceView);
                        mSurfaceView.surfaceDestroyed(mSurfaceView.getHolder());
                        mSurfaceView.destroyDrawingCache();
                    }
                }

        }
    }


    /**
     * The first press hides the camera switch, stamps the start time and starts the recorder. The
     * second press stops the recorder, saves today's date under "LastRecord", and, if the duration
     * is positive, updates or inserts the ReadAlot_Track row and inserts a Read_Treck row.
     */
    public void startStopRecording(View v) {
        if (!isRecordingStart) {
            findViewById(R.id.switch_camera).setVisibility(View.GONE);
            isRecordingStart = true;
            mRecordingButton.setBackgroundResource(R.drawable.asses_rec_start_);
            mStartTime = new Date().getTime();
            startVideoRecording();
        } else {
            // On success stopRecording calls finish(), but finish does not end this method, so the
            // database writes below still run.
            stopRecording();
            mEndTime = new Date().getTime();
            Date current_date = Calendar.getInstance().getTime();
            // The pattern gives a two-digit day, a short month name and a four-digit year.
            SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
            SharedPreferences mSPreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mSPreferences.edit();
            editor.putString("LastRecord", df.format(current_date));
            editor.apply();
            // Example: a start of 1,000,000 ms and an end of 1,045,500 ms give 45,500 ms.
            mTotalRecordingTime = (int) (mEndTime - mStartTime);
            // A duration of zero or less skips both database writes, but the button and the flag
            // are still reset below.
            if (mTotalRecordingTime > 0) {
                // With scnId abc this is scnEdgeID = "abc".
                String  whereClause = "scnEdgeID = \"" +scnId+"\"";
                // 29: read-aloud track table
                ArrayList<BaseBean> mReadList = mAppEngine.getInfoList(29, whereClause);
                // An existing row gets only its time replaced; otherwise a new row is created with
                // isReview 0 and the course code.
                if (mReadList != null && mReadList.size() > 0) {
                    ReadalotTrackBean mBean=(ReadalotTrackBean)mReadList.get(0);
                    mBean.setTime(mTotalRecordingTime);
                    ArrayList<BaseBean> mSSList=new ArrayList<BaseBean>();
                    mSSList.add(mBean);
                    mAppEngine.updateRow(DeviceTableType.ReadAlot_Track, mSSList, whereClause, null);
                } else {

                    ArrayList<BaseBean> mReadList1 = new ArrayList<BaseBean>();
                    ReadalotTrackBean mBean= new ReadalotTrackBean();
                    mBean.setTime(mTotalRecordingTime);
                    mBean.setScnEdgeID(scnId);
                    mBean.setIsReview(0);
                    mBean.setCourseCode(AppConfig.COURSE_CODE);
                    mReadList1.add(mBean);
                    mAppEngine.inserIntoDb(DeviceTableType.ReadAlot_Track, mReadList1);
                }

                ArrayList<BaseBean> mTrackList = new ArrayList<BaseBean>();
                ReadAloudTreckBean mTrackObj = new ReadAloudTreckBean();
                // The tracking row stores the duration in milliseconds wrapped in a DateBean.
                DateBean startDBean = new DateBean(mTotalRecordingTime);
                mTrackObj.setTracking_time(startDBean);
                mTrackObj.setChapter_edge_id(scnId);
                // The edge id is the scnId with "_rl" appended, so abc gives abc_rl.
                mTrackObj.setEdge_id(scnId+"_rl");
                mTrackObj.setCourse_edge_id(AppConfig.COURSE_CODE);
                mTrackList.add(mTrackObj);
                int inst=mAppEngine.inserIntoDb(DeviceTableType.Read_Treck, mTrackList);
                // A result of 0 or less is only logged; the rest of the method goes on.
                if(inst<=0){
                    logError("Inside userTracking() : TrackingTable data not inserted.");
                }
                findViewById(R.id.switch_camera).setVisibility(View.GONE);
            }
            mRecordingButton.setBackgroundResource(R.drawable.camera_recording_enab);
            isRecordingStart = false;
        }
    }




    /**
     * On success the recorder is stopped, reset, released and the activity finishes. If anything
     * throws, including a null mRecorder after a failed start, releaseMediaRecorder runs and the
     * activity stays open.
     */
    @Override
    protected void stopRecording() {
        try {
            mRecorder.stop();
            mRecorder.reset();
            mRecorder.release();
            mRecorder = null;
            finish();
        } catch (Exception e) {
            System.out.println(e.getMessage());
            releaseMediaRecorder();
        }
    }

    /**
     * MediaRecorder needs this order: the camera is unlocked and set, the sources come before
     * setProfile, and the output file and preview surface are set before prepare and start.
     */
    private void startVideoRecording() {
        if (mCamera == null) {
            mCamera = getCameraInstance(this);
        }
        // If no camera can be opened, the button and the flag are reset so the next press tries to
        // start again.
        if (mCamera == null) {
            mRecordingButton.setBackgroundResource(R.drawable.camera_recording_enab);
            isRecordingStart = false;
            return;
        }
        try {
            mCamera.setDisplayOrientation(90);
        } catch (Exception e) {
        }
        mRecorder = new MediaRecorder();
        // Unlocking hands the camera to the recorder; releaseMediaRecorder locks it again
        // afterwards.
        mCamera.unlock();

        mRecorder.setCamera(mCamera);
        // The back camera uses the result worked out in getCameraInstance, while the front camera
        // always uses a 270-degree hint.
        if (isBackCamera) {
            mRecorder.setOrientationHint(result);
        } else {
            mRecorder.setOrientationHint(270);
        }

        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);


        // If getting or applying the 480p profile throws, the high-quality profile is tried, and
        // then the low-quality one.
        try {

            mRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_480P));
        } catch (Exception e) {
            try {
                mRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH));

            } catch (Exception e1) {
                mRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_LOW));
            }

        }

        mRecorder.setOutputFile(mRecFileName);
        // Needs mSurfaceView to exist, which showCamera(true) or onResume provides before any
        // recording.
        mRecorder.setPreviewDisplay(mSurfaceView.getHolder().getSurface());
        try {
            // Each failure releases the recorder and sets it to null, so releaseMediaRecorder and
            // stopRecording later find nothing to stop.
            mRecorder.prepare();
            mRecorder.start();
        } catch (IllegalStateException e) {
            logError("Inside prepareMediaRecorder() : IllegalStateException : " + e);
            mRecorder.release();
            mRecorder = null;
        } catch (IOException e) {
            logError("Inside prepareMediaRecorder() : IOException : " + e);
            mRecorder.release();
            mRecorder = null;
        } catch (Exception e) {
            logError("Inside prepareMediaRecorder() : IOException : " + e);
            mRecorder.release();
            mRecorder = null;
        }
    }


    /**
     * Reset comes before release, and the camera is locked again only when a recorder existed;
     * this needs mCamera to be non-null whenever mRecorder is.
     */
    private void releaseMediaRecorder() {
        if (mRecorder != null) {
            mRecorder.reset();   // clear recorder configuration
            mRecorder.release(); // release the recorder object
            mRecorder = null;
            mCamera.lock();           // lock camera for later use
        }
    }


    /**
     * Flips isBackCamera, stops and frees the current camera while keeping the surface view, lets
     * showCamera(false) open the other camera, then points the existing view at it. Both branches
     * differ only in the flag value.
     */
    public void switchCamera(View v) {
        if (isBackCamera) {
            isBackCamera = false;
            mCamera.stopPreview();
            releaseCameraonPause(false);
            showCamera(false);
            mSurfaceView.resetCamera(mCamera);
            mSurfaceView.startPreview();
        } else {
            isBackCamera = true;
            mCamera.stopPreview();
            releaseCameraonPause(false);
            showCamera(false);
            mSurfaceView.resetCamera(mCamera);
            mSurfaceView.startPreview();
        }
    }

    /**
     * A single static meter is shared by the adaptive track selection and, when asked for, by the
     * data source factories.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();




    /**
     * Releases any old player and builds a new one with an adaptive track selector, no DRM and
     * both listeners, set to start as soon as it is ready. It shows a placeholder for .wav paths
     * and otherwise binds the player view. It then turns path into a media source and prepares it.
     */
    private void initializePlayer() {



        // Only the release call belongs to the if; the null assignment always runs, so
        // needNewPlayer is always true here.
        if(player!=null)
            player.release();
            player=null;

        boolean needNewPlayer = player == null;
        if (needNewPlayer) {
            TrackSelection.Factory adaptiveTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);
            trackSelector = new DefaultTrackSelector(adaptiveTrackSelectionFactory);


            DrmSessionManager<FrameworkMediaCrypto> drmSessionManager = null;
            int extensionRendererMode = 0;


            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this, drmSessionManager, extensionRendererMode,0);
            player = ExoPlayerFactory.newSimpleInstance(renderersFactory, trackSelector);

            // The activity itself must be a listener, because onPlayerStateChanged drives the move
            // to the camera stage or the finish.
            player.addListener(this);

            eventLogger = new EventLogger(trackSelector);
            player.addListener(eventLogger);
            player.setAudioDebugListener(eventLogger);
            player.setVideoDebugListener(eventLogger);

            player.setMetadataOutput(eventLogger);

            player.setPlayWhenReady(true);

            LinearLayout placeholderLayout = (LinearLayout) findViewById(R.id.placeholder);

            // indexOf returns 0 only when ".wav" begins the string, so only a match after the
            // first character shows the placeholder; in that case the player is not bound to the
            // view.
            if (path.indexOf(".wav")>0) {
                if (placeholderLayout!=null) placeholderLayout.setVisibility(View.VISIBLE);

            } else      {
                if (placeholderLayout!=null) placeholderLayout.setVisibility(View.GONE);

                if (simpleExoPlayerView==null)
                {
                    simpleExoPlayerView = (SimpleExoPlayerView) findViewById(R.id.player_view);
                    simpleExoPlayerView.setControllerVisibilityListener(this);
                    simpleExoPlayerView.requestFocus();
                }
                    simpleExoPlayerView.setPlayer(player);
            }
        }



        // Single-element arrays; the null extension makes buildMediaSource infer the type from the
        // URI.
        uris = new Uri[]{Uri.parse(path)};
        extensions = new String[]{null};

        // When ExoPlayer's helper returns true it has just requested the storage permission, and
        // nothing is prepared in this call.
        if (!Util.maybeRequestReadExternalStoragePermission(this, uris)) {
            MediaSource[] mediaSources = new MediaSource[uris.length];
            for (int i = 0; i < uris.length; i++) {
                mediaSources[i] = buildMediaSource(uris[i], extensions[i]);
            }
            // A single source is used directly; only several sources would be wrapped in a
            // ConcatenatingMediaSource.
            MediaSource mediaSource = mediaSources.length == 1? mediaSources[0]: new ConcatenatingMediaSource(mediaSources);


            boolean haveResumePosition = resumeWindow != C.INDEX_UNSET;
            if (haveResumePosition) {
                player.seekTo(resumeWindow, resumePosition);
            }
            // The second argument resets the position only when there is no resume point; the
            // third keeps the player state.
            player.prepare(mediaSource, !haveResumePosition, false);

        }


    }

    private String[] extensions;
    private Uri[] uris;

    private DataSource.Factory mediaDataSourceFactory;
    private SimpleExoPlayerView simpleExoPlayerView;




    /**
     * Delegates to the application class and passes the shared meter only when useBandwidthMeter
     * is true.
     */
    private HttpDataSource.Factory buildHttpDataSourceFactory(boolean useBandwidthMeter) {
        return ((DemoApplication) getApplication())
                .buildHttpDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        return ((DemoApplication) getApplication())
                .buildDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }


    private MediaSource buildMediaSource(Uri uri, String overrideExtension) {
        int type = TextUtils.isEmpty(overrideExtension) ? Util.inferContentType(uri)
                : Util.inferContentType("." + overrideExtension);
        MediaSource mediaSource;
        switch (type) {
            case C.TYPE_SS:
                mediaSource = new SsMediaSource(uri, buildDataSourceFactory(false),
                        new DefaultSsChunkSource.Factory(mediaDataSourceFactory), mainHandler, eventLogger);
                break;
            case C.TYPE_DASH:
                mediaSource = new DashMediaSource(uri, buildDataSourceFactory(false),
                        new DefaultDashChunkSource.Factory(mediaDataSourceFactory), mainHandler, eventLogger);
                break;
            case C.TYPE_HLS:
                mediaSource = new HlsMediaSource(uri, mediaDataSourceFactory, mainHandler, eventLogger);
                break;
            case C.TYPE_OTHER:

                DataSpec dataSpec = new DataSpec(uri);
                // For local and asset URIs the data source is opened right away. The factory
                // hands out a new, unopened instance for the extractor.
                final DefaultDataSource fileDataSource = new DefaultDataSource(mContext, null, new FileDataSource());

                try {
                    // If opening fails the exception is only printed; getUri below is read from
                    // this instance.
                    fileDataSource.open(dataSpec);
                } catch (IOException e) {
                    e.printStackTrace();

                }

                // Each call returns a new, unopened DefaultDataSource, because the extractor opens
                // its own instance.
                DataSource.Factory factory = new DataSource.Factory() {

                    @Override
                    public DataSource createDataSource() {
                        return new DefaultDataSource(mContext, null, new FileDataSource());
                    }
                };
                mediaSource = new ExtractorMediaSource(fileDataSource.getUri(),
                        factory, new DefaultExtractorsFactory(), mainHandler,
                        eventLogger);
                break;

            default: {

                throw new IllegalStateException("Unsupported type: " + type);
            }

        }
        return mediaSource;
    }
    // ExoPlayer.EventListener implementation

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Only STATE_ENDED is acted on; every other state change is ignored.
        if (playbackState == ExoPlayer.STATE_ENDED) {

            // In record mode the player view is hidden and emptied, the video surface is detached
            // and the player released before showCamera(true) adds the camera preview.
            if(mSourceScreenName.equalsIgnoreCase("record")){

                simpleExoPlayerView.setVisibility(View.GONE);
                simpleExoPlayerView.removeAllViews();

                player.clearVideoSurface();
                player.release();

                showCamera(true);

            } else {

                // In review mode the existing row's isReview is set to 1 and the activity
                // finishes; if no row exists, nothing is written.
                if(mTotalVideoPlayed==0){
                    String  whereClause = "scnEdgeID = \"" +scnId+"\"";
                    ArrayList<BaseBean> mReadList = mAppEngine.getInfoList(29, whereClause);
                    if (mReadList != null && mReadList.size() > 0) {
                        ReadalotTrackBean mBean=(ReadalotTrackBean)mReadList.get(0);
                        mBean.setIsReview(1);
                        ArrayList<BaseBean> mSSList=new ArrayList<BaseBean>();
                        mSSList.add(mBean);
                        mAppEngine.updateRow(DeviceTableType.ReadAlot_Track, mSSList, whereClause, null);
                    }
                }

                finish();

            }


        }
    }


    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {


        switch (e.type) {
            case ExoPlaybackException.TYPE_SOURCE:
                if(e.toString().contains("ExoPlaybackException")) {
                    if (e.getCause().toString().contains("EOFException")) {
                        if (player != null) {
                            if (player.getDuration() - player.getCurrentPosition() < 5000) {

                            }
                        }
                    }

                }

                break;
            case ExoPlaybackException.TYPE_RENDERER:

                break;
            case ExoPlaybackException.TYPE_UNEXPECTED:

                break;
        }
    }


    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }


    @Override
    public void onPositionDiscontinuity() {

    }

    // PlaybackControlView.VisibilityListener

    @Override
    public void onVisibilityChange(int visibility) {
        // The new visibility of the controls is only printed to standard output.
        System.out.println(visibility);
    }

}
