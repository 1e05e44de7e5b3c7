/*
 * Lets the learner record their own turn of a practice conversation, as audio or as camera video,
 * after reading a transcript built from the conversation's text segments. onCreate finds the
 * widgets and attaches the shared click listener. It then reads the ActivityState stored under
 * "intentdata" for the conversation data, sequence number and scene name, and fills the
 * transcript. onResume shows either the audio panel or a live camera preview, and each press of
 * the record button toggles between start and stop through isRecording. Stopping stores the
 * recorded file's path in the matching answer row and advances the state machine. onPause and
 * onStop release the recorder and then the camera.
 */
package com.selrivia.practiceapp.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.AnswerBean;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.TextSegmentBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.multilang.EnglishProperties;
import com.selrivia.practiceapp.multilang.Propertykey;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.toi.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;

public class CameraActivity extends BaseUI {
    /**
     * Passed to the shared logger in onCreate so this screen's log lines carry their own tag.
     */
    private String TAG = "CAMERA_ACTIVITY";
    /**
     * Chooses which camera getCameraInstance opens and which orientation formula it uses; it
     * starts false, so the front camera comes first, and switchCamera flips it.
     */
    private boolean isBackCamera = false;
    /**
     * Held from Camera.open in getCameraInstance until releaseCameraonPause sets it back to null;
     * onPause and onStop both clear it so the hardware is not kept after leaving the screen.
     */
    private Camera mCamera = null;
    private CameraSurfaceView mSurfaceView = null;
    /**
     * Non-null only between prepareMediaRecorder and releaseMediaRecorder; a null value is what
     * makes releaseMediaRecorder a no-op.
     */
    private android.media.MediaRecorder mediaRecorder = null;

    private FrameLayout camera_fl = null;
    private ImageView  record_btn = null;
    private TextView scn_name = null;
    private TextView enact_scn = null;
    private TextView your_turn_tv = null;

    private TextView    transScript_tv = null;
    private LinearLayout audio_rec_ll = null;

    private String          headerStr = "Interview Prep";
    private ConversationData    mConvDataObj = null;
    /**
     * Copied from AppConstant.IS_REC_VIDEO in setCameraActivityData; when true, onResume shows the
     * audio panel and the record button runs audioRecording, and when false the camera preview and
     * cameraRecording are used.
     */
    private boolean isVideoRec = true;
    /**
     * True means the next record press starts a recording and false means it stops one; onResume
     * and setDefault put it back to true.
     */
    private boolean isRecording = true;
    private boolean isAudioRec = false;
    /**
     * When true, onResume advances the state machine instead of preparing a recording.
     */
    private boolean isActivityRestart = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.camera_activity);
        mElogger = LLogger.getInstance();
        mElogger.setTag(TAG);
        logDebug("Inside onCreate()");

        // Keeps the display awake while the preview is shown or a recording runs.
        this.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mAppEngine = AppEngine.getInstance();
        mStateMachine = StateMachine.getInstance();

        // Widgets must be looked up before setListner and setCameraActivityData, which both
        // dereference them.
        getWidgetId();
        setListner();
        // A failure is only logged; the activity stays open with an empty transcript.
        if(!setCameraActivityData()) {
            logError("Inside onCreate() : Error in setCameraActivityData()");
        }else{
            logDebug("Exit onCreate()");
        }

    }


    private void getWidgetId(){
        logDebug("Inside getWidgetId()");
        back_btn = (ImageButton)findViewById(R.id.back_btn);
        record_btn = (ImageView)findViewById(R.id.record_btn);
        camera_fl = (FrameLayout)findViewById(R.id.camera_fl);
        transScript_tv = (TextView)findViewById(R.id.transScript_tv);
        header_tv = (TextView)findViewById(R.id.header_tv);
        scn_name = (TextView)findViewById(R.id.scn_name);
        enact_scn = (TextView)findViewById(R.id.enact_scn);
        your_turn_tv = (TextView)findViewById(R.id.your_turn_tv);
        audio_rec_ll = (LinearLayout)findViewById(R.id.audio_rec_ll);
        logDebug("Exit getWidgetId()");
    }

    /**
     * Each label prefers the localized property when it exists and is non-empty, and otherwise
     * falls back to the English constant. This method also loads mConvDataObj and playSeqNo, so it
     * must run before setCameraActivityData checks mConvDataObj.
     */
    private void setCameraText(){
        header_tv.setText(AppConfig.COURSE_NAME);
        if(AppConfig.mProperties!=null && AppConfig.mProperties.getProperty(Propertykey.INSTRUCTION_ENACT)!=null && AppConfig.mProperties.getProperty(Propertykey.INSTRUCTION_ENACT).length()>0){
            enact_scn.setText(AppConfig.mProperties.getProperty(Propertykey.INSTRUCTION_ENACT));
        }else{
            enact_scn.setText(EnglishProperties.INSTRUCTION_ENACT);
        }
        if(AppConfig.mProperties!=null && AppConfig.mProperties.getProperty(Propertykey.PRACTICE_YOUR_TURN)!=null && AppConfig.mProperties.getProperty(Propertykey.PRACTICE_YOUR_TURN).length()>0){
            your_turn_tv.setText(AppConfig.mProperties.getProperty(Propertykey.PRACTICE_YOUR_TURN));
        }else{
            your_turn_tv.setText(EnglishProperties.PRACTICE_YOUR_TURN);
        }

        // If no state was stored under this key, mConvDataObj stays null and setCameraActivityData
        // returns false.
        ActivityState mAState = (ActivityState)IntentHelper.getObjectForKey("intentdata");
        if(mAState ==  null){
            logError("Inside setCameraActivityData() : mAState is null.");
        }else{
            mConvDataObj = mAState.mConvDataObj;
            playSeqNo = mAState.seqNo;
            String scn = "";
            // The prefix is the localized scene label plus " : ", or empty when no label is set.
            // For example, a label "Scene" with the name "Lobby" shows "Scene : Lobby", and a null
            // scene name shows just "Scene : ".
            if(AppConfig.mProperties!=null && AppConfig.mProperties.getProperty(Propertykey.SCN)!=null && AppConfig.mProperties.getProperty(Propertykey.SCN).length()>0){
                scn = AppConfig.mProperties.getProperty(Propertykey.SCN)+" : ";
            }
            if(mAState.scnName == null){
                scn_name.setText(scn);
            }else{
                scn_name.setText(scn+mAState.scnName);
            }
        }

    }
    private void setListner(){
        logDebug("Inside setListner()");
        record_btn.setOnClickListener(mClickListener);
        back_btn.setOnClickListener(mClickListener);
        record_btn.setOnClickListener(mClickListener);
        logDebug("Exit setListner()");
    }

    /**
     * One listener serves both buttons and dispatches on the view id.
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_btn:
                    logDebug("Inside mClickListener : back_btn");
                    setClickAtGoogleAnalyticDashBoard("CameraActivity","back_btn","Back");
                    // Set before the confirmation dialog is shown; confirming it reaches
                    // handleCustomDialog, which finishes the activity.
                    isBackPress = true;
                    if(AppConfig.mProperties!=null && AppConfig.mProperties.getProperty(Propertykey.POP_MSG_FR_CLOSE_REC_VIDEO)!=null && AppConfig.mProperties.getProperty(Propertykey.POP_MSG_FR_CLOSE_REC_VIDEO).length()>0){
                        createCustomDialog(AppConfig.COURSE_NAME,
                                AppConfig.mProperties.getProperty(Propertykey.POP_MSG_FR_CLOSE_REC_VIDEO));
                    }else{
                        createCustomDialog(AppConfig.COURSE_NAME,EnglishProperties.POP_MSG_FR_CLOSE_REC_VIDEO);
                    }
                    break;
                case R.id.record_btn:
                    // The true case of isVideoRec records audio only; the camera path runs when it
                    // is false.
                    if(isVideoRec){
                        audioRecording();
                        setClickAtGoogleAnalyticDashBoard("CameraActivity","audioRecording()","record_btn");
                    }else {
                        cameraRecording();
                        setClickAtGoogleAnalyticDashBoard("CameraActivity","cameraRecording()","record_btn");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Returns true only when conversation data was found. HOME_COUNTER is incremented on every
     * call, including calls that fail.
     */
    private boolean setCameraActivityData(){
        logDebug("Inside setCameraActivityData()");
        boolean isSuccess = false;
        isVideoRec = AppConstant.IS_REC_VIDEO;
        AppConstant.HOME_COUNTER++;
        setCameraText();
        if (mConvDataObj == null) {
            logError("Inside setCameraActivityData() : mConvDataObj is null.");
            return isSuccess;
        }

        // Each segment adds its simple text and then its click text, skipping nulls. For example,
        // segments ("Hello ", null) and (null, "there") give "Hello there". Every element is cast
        // to TextSegmentBean.
        ArrayList<BaseBean> mTSist = getTextSegmentList(mConvDataObj.getTextID());
        String transScript = "";
        if (mTSist != null && mTSist.size() > 0) {
            int size = mTSist.size();
            for (int i = 0; i < size; i++) {
                TextSegmentBean mTSBean = (TextSegmentBean)mTSist.get(i);
                if(mTSBean!=null){
                    if(mTSBean.getSimpleText()!=null){
                        transScript += mTSBean.getSimpleText();
                    }
                    if(mTSBean.getClickText()!=null){
                        transScript += mTSBean.getClickText();
                    }

                }
            }
        }
        transScript_tv.setText(transScript);
        setScnNameAtGoogleAnalyticDashBoard("CameraActivity");
        isSuccess = true;
        logDebug("Exit setCameraActivityData()");
        return isSuccess;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        logDebug("Activity Life Cycle :  onRestart()");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Analytics errors are caught and logged so they cannot stop the activity from starting.
        try {
            GoogleAnalytics.getInstance(this).reportActivityStart(this);
        } catch (Exception e) {
            logError("Inside onStart() Exception : "+e);
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        logDebug("Inside onResume()");
        logDebug("Activity Life Cycle :  onResume()");
        // On a restart the screen moves straight on through the state machine and skips the
        // recording setup.
        if(isActivityRestart) {
            mStateMachine.nextState(this, 13, true, 14);
        }else{
            try{
                // onPause released any recorder, so an unfinished recording is abandoned and the
                // button goes back to the idle "start" state on every resume.
                record_btn.setBackground(mResources.getDrawable(R.drawable.vocabulary_record));
                isRecording = true;
                if(isVideoRec){
                    audio_rec_ll.setVisibility(View.VISIBLE);
                    camera_fl.setVisibility(View.GONE);
                    findViewById(R.id.switch_camera).setVisibility(View.GONE);
                    logDebug("Inside onResume() : isAudioRec");

                }else{
                    logDebug("Inside onResume() : isVideoRec");
                    audio_rec_ll.setVisibility(View.GONE);
                    camera_fl.setVisibility(View.VISIBLE);
                    findViewById(R.id.switch_camera).setVisibility(View.GONE);
                    // Without a front camera an alert asks the user to change the camera setting,
                    // and no camera is opened; handleCustomAlert only dismisses it, so the screen
                    // stays open.
                    if(!isFrontCameraAvailable()){
                        logError("Inside onResume() : front camera not avilable.");
                        if(AppConfig.mProperties!=null && AppConfig.mProperties.getProperty(Propertykey.SET_CAMERA_SETTING)!=null && AppConfig.mProperties.getProperty(Propertykey.SET_CAMERA_SETTING).length()>0){
                            createCustomAlert(AppConfig.COURSE_NAME, AppConfig.mProperties.getProperty(Propertykey.SET_CAMERA_SETTING));
                        }else {
                            createCustomAlert(AppConfig.COURSE_NAME, EnglishProperties.SET_CAMERA_SETTING);
                        }
                        return;
                    }
                    // A camera still held from an earlier resume is released first, because
                    // Camera.open fails while the device is already in use.
                    if(mCamera!=null){
                        mCamera.stopPreview();
                        releaseCameraonPause(false);
                    }
                    // Clears the old preview so the frame holds only the surface created below.
                    if (camera_fl != null) {
                        camera_fl.removeAllViews();
                    }
                    mCamera = getCameraInstance(CameraActivity.this);
                    mSurfaceView = new CameraSurfaceView(this, mCamera);
                    mSurfaceView.destroyDrawingCache();
                    mSurfaceView.resetCamera(mCamera);
                    mSurfaceView.startPreview();
                    camera_fl.addView(mSurfaceView);
                }
            }catch (Exception e){
                logError("Inside onResume() : " + e);
            }

        }
        logDebug("Exit onResume()");
    }

    /**
     * Returns the opened and configured camera, or null on any failure, since both catch blocks
     * release it and releaseCameraonPause nulls the field. It also writes the camera ids, the
     * orientation result and the preview width and height into fields that prepareMediaRecorder
     * and switchCamera read later.
     */
    protected Camera getCameraInstance(Activity activity) {
        logDebug("Inside getCameraInstance()");
        try {
            android.hardware.Camera.CameraInfo info =
                    new android.hardware.Camera.CameraInfo();
            int numCamera = Camera.getNumberOfCameras();
            logDebug("Inside getCameraInstance() : Number of cameras: " + numCamera);
            int rotation = activity.getWindowManager().getDefaultDisplay()
                    .getRotation();
            int degrees = 0;

            // Turns the display rotation constant into degrees for the orientation formulas below.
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
            // The loop stops at the first front camera, so a back camera listed after it is not
            // recorded.
            for (int i = 0; i < numCamera; i++) {
                Camera.getCameraInfo(i, info);

                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    logDebug("Inside getCameraInstance() CAMERA_FACING_BACK : " + i + " : orientation : " + info.orientation);
                    backfCameraID = i;
                    if (isBackCamera) {
                        // For example, a back camera with orientation 90 on a display rotated 90
                        // degrees gives (90 - 90 + 360) % 360 = 0.
                        result = (info.orientation - degrees + 360) % 360;
                    }
                    logDebug("Inside getCameraInstance() CAMERA_FACING_BACK : " + i + " : result : " + result);
                }
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    frontFacingCameraID = i;
                    logDebug("Inside getCameraInstance() CAMERA_FACING_FRONT : " + i + "  : orientation : " + info.orientation);
                    if (!isBackCamera) {
                        // front camera preview is mirrored, so compensate the orientation
                        result = (info.orientation + degrees) % 360;
                        logDebug("Inside getCameraInstance() CAMERA_FACING_FRONT : " + i + " : result : " + result);
                        // For example, a front sensor with orientation 270 on an unrotated display
                        // gives (270 + 0) % 360 = 270, and then (360 - 270) % 360 = 90.
                        result = (360 - result) % 360;
                    }
                    break;
                }
            }
            try {
                // Releases any camera still held before opening the id chosen by isBackCamera from
                // the ids found in the loop.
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
                // Uses the first entry of the supported preview sizes list, whatever its
                // dimensions, and stores it in the shared height and width fields.
                height = sizes.get(0).height;
                width = sizes.get(0).width;
                mElogger.info( "Inside getCameraInstance() : height : " + height);
                mElogger.info( "Inside getCameraInstance() :  width : " + width);
                logDebug("Inside getCameraInstance() CAMERA_FACING_FRONT : result : " + result);
                params.setPreviewSize(width, height);
                mCamera.setParameters(params);
            } catch (Exception e) {
                logError("Insdie getCameraInstance() : Exception "+e);
                releaseCameraonPause(true);
            }

        } catch (Exception e) {
            logError("Inside getCameraInstance() : Exception "+e);
            releaseCameraonPause(true);
        }
        logDebug("Exit getCameraInstance()");
        return mCamera;
    }


    @Override
    protected void handleCustomAlert(AlertDialog dialog) {
        if(dialog!=null){
            dialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        logDebug("Inside onPause()");
        // The recorder is released before the camera because releaseMediaRecorder calls
        // mCamera.lock(), which needs the camera to still be open.
        releaseMediaRecorder();
        releaseCameraonPause(true);
        logDebug("Exit onPause()");
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            GoogleAnalytics.getInstance(this).reportActivityStop(this);
            // Repeats the onPause cleanup; both calls do nothing once their fields are already
            // null.
            releaseMediaRecorder();
            releaseCameraonPause(true);
        } catch (Exception e) {
            logError("Inside onStop() Exception : "+e);
        }
        logDebug("Activity Life Cycle : onStop()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        logDebug("Activity Life Cycle : onDestroy()");
    }

    @Override
    public void onBackPressed() {
        logDebug("Inside onBackPressed()");
        isBackPress = true;
        setClickAtGoogleAnalyticDashBoard("CameraActivity","onBackPressed()","Device onBackPressed");
        if(AppConfig.mProperties!=null && AppConfig.mProperties.getProperty(Propertykey.POP_MSG_FR_CLOSE_REC_VIDEO)!=null && AppConfig.mProperties.getProperty(Propertykey.POP_MSG_FR_CLOSE_REC_VIDEO).length()>0){
            createCustomDialog(AppConfig.COURSE_NAME,
                    AppConfig.mProperties.getProperty(Propertykey.POP_MSG_FR_CLOSE_REC_VIDEO));
        }else{
            createCustomDialog(AppConfig.COURSE_NAME,EnglishProperties.POP_MSG_FR_CLOSE_REC_VIDEO);
        }
        logDebug("Exit onBackPressed()");
    }

    private void audioRecording() {
        logDebug("Inside audioRecording()");
        if(AppConstant.SELECTED_MEDIA_PATH  ==  null){
            logError("Inside audioRecording() : AppConstant.SELECTED_MEDIA_PATH  is null.");
            return;
        }
        // For example, with playSeqNo 3 the file is SDCARD_ROOTPATH + SELECTED_MEDIA_PATH +
        // separator + "rAudio3". The table stores the path without the SD card root.
        String fName = "rAudio" + playSeqNo;
        String recFPath = AppConfig.SDCARD_ROOTPATH + AppConstant.SELECTED_MEDIA_PATH + File.separator + fName;
        logDebug("Inside audioRecording() : "+recFPath);
        // The first press starts recording and turns the button orange; the second stops it, saves
        // the path and leaves the screen through the state machine, so isRecording is not reset
        // here.
        if(isRecording){
            record_btn.setBackground(mResources.getDrawable(R.drawable.vocabulary_recordorange));
            startRecording(recFPath);
            isRecording = false;
        }else {
            record_btn.setBackground(mResources.getDrawable(R.drawable.vocabulary_record));
            stopRecording();
            updateTable(AppConstant.SELECTED_MEDIA_PATH + File.separator + fName);
            mStateMachine.nextState(this, 13, true, 14);
        }
        logDebug("Exit audioRecording()");
    }

    /**
     * Takes only the first answer row whose convUnitID matches, sets its recorded path, and writes
     * it back with a where clause on that row's textID. Video recordings are stored through the
     * same audio-path setter. A null input or a missing unit id is logged and nothing is written.
     */
    private void updateTable(String recFilePath){
        logDebug("Inside updateTable");
        if (mConvDataObj == null || recFilePath == null) {
            logError("Inside updateTable() : mConvDataObj is null.");
            return;
        }
        String convUnitID = mConvDataObj.getConvUnitID();
        if(convUnitID == null){
            logError("Inside updateTable() : convUnitID is null.");
            return;
        }
        String whereClause = "convUnitID = \"" + convUnitID + "\"";
        ArrayList<BaseBean>  mAList = mAppEngine.getInfoList(15, whereClause);
        if(mAList!=null && mAList.size()>0){
            AnswerBean mABeanObj = (AnswerBean)mAList.get(0);
            String textID = mABeanObj.getTextID();
            mABeanObj.setRecAudioPath(recFilePath);
            ArrayList<BaseBean> mAnsBList = new ArrayList<BaseBean>();
            mAnsBList.add(mABeanObj);
            whereClause = "textID = \"" + textID + "\"";
            boolean isUp = mAppEngine.updateRow(DeviceTableType.AnswerTable,mAnsBList,whereClause,null);
            if(!isUp){
                logError("Inside updateTable() : AnswerTable not updated.");
            }
        }
        logDebug("Exit updateTable");
    }

    private void  cameraRecording(){
        logDebug("Inside cameraRecording()");
        if(AppConstant.SELECTED_MEDIA_PATH  ==  null){
            logError("Inside cameraRecording() : AppConstant.SELECTED_MEDIA_PATH  is null.");
            return;
        }
        String fName = "rVideo" + playSeqNo;
        // The table is given the path without SDCARD_ROOTPATH, and the recorder writes to the full
        // path.
        String recFPath = AppConfig.SDCARD_ROOTPATH + AppConstant.SELECTED_MEDIA_PATH + fName;
        String saveFPath = AppConstant.SELECTED_MEDIA_PATH + fName+"_enc";
        try {
            if (isRecording) {
                isRecording = false;
                // The button is disabled while the recorder is prepared and started, so a second
                // tap cannot start it twice; it is enabled again after start().
                record_btn.setClickable(false);
                findViewById(R.id.switch_camera).setVisibility(View.GONE);
                record_btn.setBackground(mResources.getDrawable(R.drawable.vocabulary_recordorange));
                // If preparation fails, setDefault puts the button back to idle, so the next press
                // tries to start again.
                if (!prepareMediaRecorder(recFPath)) {
                    logError("Inside cameraRecording() : Fail in prepareMediaRecorder()");
                    setDefault();
                    return;
                }
                logDebug("Inside cameraRecording() : start video recording");
                mediaRecorder.start();
                record_btn.setClickable(true);
            } else {
                logDebug("Inside cameraRecording() : stop video recording");
                // stop() throws if no valid data was recorded; the catch then releases the
                // recorder and resets the button through setDefault.
                mediaRecorder.stop();
                releaseMediaRecorder();
                record_btn.setBackground(mResources.getDrawable(R.drawable.vocabulary_record));
                logDebug("Inside cameraRecording() saveFPath : " + saveFPath);
                // Only reached when stop() succeeded, so a failed stop never writes a path to the
                // table.
                updateTable(AppConstant.SELECTED_MEDIA_PATH + fName);
                mStateMachine.nextState(this, 13, true, 14);
            }

        } catch (Exception e) {
            releaseMediaRecorder();
            setDefault();
            logError("Inside cameraRecording() : Exception : "+e);
        }
        logDebug("Exit cameraRecording()");
    }

    /**
     * Returns the record button to the idle "start" state after a failed or aborted video start.
     */
    private void setDefault(){
        isRecording = true;
        record_btn.setClickable(true);
        record_btn.setBackground(mResources.getDrawable(R.drawable.vocabulary_record));
    }


    /**
     * Follows the order MediaRecorder requires: unlock the camera before setCamera, set the
     * sources before setProfile, set the output file after the profile has set the format, and
     * call prepare last. It returns false for a null file name or a failed prepare, after
     * releasing the recorder.
     */
    private boolean prepareMediaRecorder(String recFileName) {
        logDebug("Inside prepareMediaRecorder()");
        if(recFileName == null){
            logError("Inside prepareMediaRecorder() : recFileName is null");
        }else{
            logDebug("Inside prepareMediaRecorder() : result : " + result);
            if(mCamera == null){
                mCamera = getCameraInstance(CameraActivity.this);
            }
            try {
                // If the held camera throws here, a fresh one is opened before continuing.
                mCamera.setDisplayOrientation(90);
            } catch (Exception e) {
                mCamera = getCameraInstance(CameraActivity.this);
                mCamera.setDisplayOrientation(90);
            }

            mediaRecorder = new MediaRecorder();
            // Unlocking hands the camera to the recorder; releaseMediaRecorder locks it again
            // afterwards.
            mCamera.unlock();
            mediaRecorder.setCamera(mCamera);

            // The back camera uses the orientation computed in getCameraInstance, and the front
            // camera always uses 270.
            if (isBackCamera) {
                mediaRecorder.setOrientationHint(result);
            } else {
                mediaRecorder.setOrientationHint(270);
            }

            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

            mediaRecorder.setProfile(CamcorderProfile
                    .get(CamcorderProfile.QUALITY_480P));

            mediaRecorder.setOutputFile(recFileName);
            // Records while the existing preview surface keeps showing the picture, so
            // mSurfaceView must already have been created in onResume.
            mediaRecorder.setPreviewDisplay(mSurfaceView.getHolder().getSurface());

            try {

                mediaRecorder.prepare();
            } catch (IllegalStateException e) {
                logError("Inside prepareMediaRecorder() : IllegalStateException : " + e);
                releaseMediaRecorder();
                return false;
            } catch (IOException e) {
                logError("Inside prepareMediaRecorder() : IOException : " + e);
                releaseMediaRecorder();
                return false;
            }

            logDebug("Exit prepareMediaRecorder()");

            return true;
        }

        return false;
    }


    /**
     * Resets and frees the recorder and then locks the camera again, which returns camera control
     * to the app after the unlock in prepareMediaRecorder.
     */
    private void releaseMediaRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            mCamera.lock();
        }
    }

    /**
     * Copies the file in 512-byte blocks through a CipherOutputStream using the shared cipher into
     * the same name plus "_enc". Closing the cipher stream writes the final block, and any
     * exception returns false.
     */
    private boolean EncryptVideo(String mDecryptedFileName) {
        try {
            File mFile = new File(mDecryptedFileName);
            InputStream input = new FileInputStream(mFile);
            FileOutputStream output = new FileOutputStream(mDecryptedFileName
                    + "_enc");
            Cipher c = ReleaseConstant.mEncCipher;

            CipherOutputStream cos = new CipherOutputStream(output,
                    c);
            byte[] block = new byte[512];
            int count;
            while ((count = input.read(block)) != -1) {
                cos.write(block, 0, count);
            }
            cos.close();
            output.close();
            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Clears the preview callback before releasing the camera and nulling the field. When isNew is
     * true it also unregisters the surface view from its holder, so that view no longer gets
     * surface events. Nothing happens when no camera is held.
     */
    private void releaseCameraonPause(boolean isNew) {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.release(); // release the camera for other applications
            mCamera = null;
            if(isNew){
                if(mSurfaceView != null ){
                    mSurfaceView.getHolder().removeCallback(mSurfaceView);
                }
            }
        }
    }
    /**
     * Releases and nulls the camera without clearing its preview callback or touching the surface
     * view.
     */
    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.release(); // release the camera for other applications
            mCamera = null;
        }
    }
    @SuppressWarnings("deprecation")
    protected void showAlertMsg(int eventType, boolean closeActivity, int uiType) {
        // Both codes must lie in 0 to 41, or no dialog is shown.
        if (!(eventType > -1 && eventType < 42)) {
            return;
        }
        if (!(uiType > -1 && uiType < 42)) {
            return;
        }
        isShowAlert = true;
        final AlertDialog.Builder altDialog = new AlertDialog.Builder(this);
        altDialog.setTitle("Do you want to close video ?");

        altDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                isShowAlert = false;
                CameraActivity.this.finish();
                logDebug("Inside showAlertMsg()  : CameraActivity.this.finish()");
            }
        });
        altDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                isBackPress = false;
                isMenuPress = false;
                isShowAlert = false;
            }
        });
        altDialog.create();
        // The dialog cannot be cancelled, so the user has to choose Yes, which finishes the
        // activity, or No, which clears the back, menu and alert flags.
        altDialog.setCancelable(false);
        altDialog.show();
    }

    @Override
    protected void handleCustomDialog(AlertDialog dialog) {
        if(dialog!=null){
            dialog.dismiss();
        }
        finish();

    }

    /**
     * The flag is flipped before getCameraInstance because that method reads it to pick the camera
     * id and orientation. The same surface view is reused and pointed at the new camera.
     */
    public void switchCamera(View v){
        if(isBackCamera){
            isBackCamera = false;
            mCamera.stopPreview();
            releaseCameraonPause(false);
            mCamera = getCameraInstance(CameraActivity.this);
            mSurfaceView.resetCamera(mCamera);
            mSurfaceView.startPreview();

        }else{
            isBackCamera = true;
            mCamera.stopPreview();
            releaseCameraonPause(false);
            mCamera = getCameraInstance(CameraActivity.this);
            mSurfaceView.resetCamera(mCamera);
            mSurfaceView.startPreview();
        }
    }
}
