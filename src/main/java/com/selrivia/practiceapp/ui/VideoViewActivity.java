/*
 * Plays an exercise's conversation videos in order with ExoPlayer and follows how far the user
 * gets through them. onCreate reads the ActivityState stored under "intentdata", and
 * setVideoViewData loads the exercise and builds mConvDataList, an ordered list of question and
 * answer entries with one tab button per playable entry. onResume builds the player. Each time a
 * video ends, onPlayerStateChanged marks the entry complete where the mode calls for it, and
 * playScenario moves the shared cursor mConvDataCount and builds a new player. In the enact mode
 * it may instead open the recording screen. The pair of modes, excerciseType and instructionType,
 * and the HOME_COUNTER lifecycle count decide what plays next and when the session ends. Leaving
 * always goes through sendDataToLastActivity or sendDataToActivity, which store a new
 * ActivityState under "intentdata" and ask the state machine for the next screen.
 */
package com.selrivia.practiceapp.ui;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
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
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.selrivia.practiceapp.EXOPlayerSupportedFile.DemoApplication;
import com.selrivia.practiceapp.EXOPlayerSupportedFile.EventLogger;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.AnswerBean;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.ConversationBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.QuestionBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.beans.TextSegmentBean;
import com.selrivia.practiceapp.beans.TrackingBean;
import com.selrivia.practiceapp.beans.VocabWordBean;
import com.selrivia.practiceapp.beans.WatchDataBean;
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

import static com.selrivia.practiceapp.appconstant.CatLogType.CONCEPT_XML;
import static com.selrivia.practiceapp.appconstant.CatLogType.ENACT_SCN;
import static com.selrivia.practiceapp.appconstant.CatLogType.PRACTICE;
import static com.selrivia.practiceapp.appconstant.CatLogType.PRACTICE_REVIEW;
import static com.selrivia.practiceapp.appconstant.CatLogType.WATCH_OBSERVE;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * The activity is also the ExoPlayer event listener and the controller visibility listener.
 * initializePlayer registers it on every new player, so onPlayerStateChanged and onPlayerError
 * drive the move from one entry to the next.
 */
public class VideoViewActivity extends BaseUI implements View.OnClickListener, ExoPlayer.EventListener,
        PlaybackControlView.VisibilityListener {

    /**
     * This is one static meter shared by every instance. initializePlayer passes it to
     * AdaptiveTrackSelection.Factory. buildDataSourceFactory would pass it on only when called
     * with true, and the only call here passes false.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    private String TAG = "VIDEOVIEWACTIVITY";
    /**
     * The transcript toggle and bottom bar are shown only while both flags are true.
     * showTranscript is set true only for non-practice exercises opened in portrait, and
     * setTranscript sets isTranscriptExist for each entry.
     */
    private boolean showTranscript;
    private boolean isTranscriptExist;
    private ActivityState mAState;
    /**
     * This is the watch-mode entry for the current cursor position. getVideoPath sets it and
     * setTranscript reads its transcript. It stays null in every other mode.
     */
    WatchDataBean mWatch;
    /**
     * The list is loaded only in WATCH_OBSERVE mode. It is indexed by the same mConvDataCount as
     * mConvDataList, so the two lists must line up position by position.
     */
    private ArrayList<BaseBean> mWatchList;
    private LinearLayout full_trans_ll = null, sel_video_ll = null, scn_name_layout = null,
            mPlayer_layout = null;
    private DialogInterface mDialogInterface = null;
    private TextView transScript_tv = null, full_trans_tv = null;
    private RelativeLayout bottom_rl = null;
    private TextView inst_name = null, header_trans = null, scn_name = null, show_trans_tv = null;
    private Button skip_btn = null;
    /**
     * Entries are kept in playback order. Each entry's index is also the position stored on its
     * tab button and the value mConvDataCount takes when that entry is current.
     */
    private ArrayList<ConversationData> mConvDataList = null;
    /**
     * The value comes from mAState.id. The PRACTICE hand-off in sendDataToActivity refuses to
     * leave while it is null.
     */
    private String id = null;
    /**
     * This is the entry at the current cursor. getVideoPath and tempGetVideoPath reassign it, and
     * onPlayerStateChanged reads its tag and textID to mark completion.
     */
    private ConversationData mConvDataObj = null;
    private String textID = null, scnName = null;
    /**
     * mConvDataCount is the cursor into mConvDataList. autoScroll grows by 100 on each
     * playScenario call and is only logged. ansRecCount starts at -1 so that the first ENACT_SCN
     * completion raises it to 0, which becomes the seqNo passed to the recording screen.
     */
    private int mConvDataCount = 0, autoScroll = 0, ansRecCount = -1;
    private RelativeLayout header = null;
    private int seekTime = 0;
    /**
     * isShowFullTranscript is true while the full transcript is hidden, meaning the next toggle
     * click will show it. isQVideoSkip is set by the skip button and cleared by playScenario.
     * isVideoPause records the last pauseVideo or playVideo call so that dialogs and toggles
     * resume only what they paused.
     */
    private boolean isShowFullTranscript = true, isVideo = true, isConvDataList = false,
            isQVideoSkip = false, isVideoPause = false;
    /**
     * There is one button per tab, created by setVideoTag. selectVideoTab walks this list to
     * highlight the button whose stored path matches the playing path.
     */
    private ArrayList<Button> videoTabButtons = new ArrayList<Button>();
    /**
     * This is true while the current review entry plays the user's recording. initializePlayer
     * uses it to choose between the two placeholder assets when the path is null.
     */
    private boolean isRecorded = false;
    private SimpleExoPlayer player = null;
    private SimpleExoPlayerView simpleExoPlayerView;
    /**
     * This is set just before the recording screen opens and the player is released. While it is
     * set, pauseVideo does nothing and onResume skips the home check; on return, onResume clears
     * it and steps past the recorded answer.
     */
    private boolean isCameraOpen = false;
    private ImageView mFullScreenIcon = null;
    /**
     * This tracks whether the expanded layout is applied. The full-screen button,
     * onConfigurationChanged and onBackPressed all flip it alongside the icon and layout weights.
     */
    private boolean isFullScreen = false;
    private int mTotalVideoComp = 0;
    private DefaultTrackSelector trackSelector;
    private Uri[] uris;
    private String[] extensions;
    private DataSource.Factory mediaDataSourceFactory;
    private long resumePosition;
    private int resumeWindow;
    /**
     * The handler is created once in onCreate and given to every media source for its event
     * callbacks. buildMediaSource therefore must not run before onCreate has finished its setup.
     */
    private Handler mainHandler;
    /**
     * A new logger is made for each player in initializePlayer, and the media sources built right
     * after it report to that same instance.
     */
    private EventLogger eventLogger;
    /**
     * This is true while the screen is laid out for landscape. onBackPressed ignores the back key
     * when this is set and the view is not in full screen.
     */
    private boolean isLandscapeMode = false;
    /**
     * onStop sets the flag and the end of onResume clears it. This lets onResume tell a return
     * from a stopped state apart from a plain pause.
     */
    private boolean isActivityStopped = false;

    public VideoViewActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mContext = this;
        mElogger = LLogger.getInstance();
        mElogger.setTag(TAG);
        showTranscript = false;
        isTranscriptExist = false;
        logDebug("Inside onCreate()");
        // The count restarts at -1 for each new instance, so the first onResume, which is not
        // preceded by onStop, always goes on to build the player.
        AppConstant.HOME_COUNTER = -1 ;
        mAppEngine = AppEngine.getInstance();
        mStateMachine = StateMachine.getInstance();
        // The flag keeps the display awake for as long as the window is shown, not just while a
        // video plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // This must run before the state is read, because it inflates the layout and binds the
        // widgets that setVideoViewData and setVideoViewText write into.
        layoutInitialization(getResources().getConfiguration().orientation);

        // All five ActivityState fields are required. If any one is missing, none of the player
        // view setup below runs, though onResume still calls initializePlayer.
        mAState = (ActivityState) IntentHelper.getObjectForKey("intentdata");
        if (mAState != null && mAState.id != null && mAState.moduleID != null
                && mAState.scenarioID != null && mAState.exerciseID != null && mAState.modulePath != null) {
            // setVideoViewData returns true only when the exercise row is found and
            // setExerciseTypeList succeeds, which is also when the conversation list and tabs have
            // been built.
            if (setVideoViewData()) {
                // The session start in milliseconds. userTracking later subtracts it from endTime
                // to get the time spent.
                startTime = new Date().getTime();

                playExpertQuesVideo = true;
                isBackPress = false;
                isMenuPress = false;
                isShowAlert = false;

                // This factory is made without a bandwidth meter. buildMediaSource gives it to the
                // DASH, SmoothStreaming and HLS sources.
                mediaDataSourceFactory = buildDataSourceFactory(false);
                mainHandler = new Handler();

                simpleExoPlayerView = (SimpleExoPlayerView) findViewById(R.id.player_view);
                simpleExoPlayerView.setControllerVisibilityListener(this);
                simpleExoPlayerView.requestFocus();
                // The icon and button sit inside the player view's controller layout, so they are
                // found through simpleExoPlayerView and not through the activity.
                mFullScreenIcon = (ImageView) simpleExoPlayerView.findViewById(R.id.exo_fullscreen_icon);
                FrameLayout mFullScreenButton = (FrameLayout) simpleExoPlayerView.findViewById(R.id.exo_fullscreen_button);
                // The full-screen button is offered only when instructionType is CONCEPT_XML.
                // Every other mode hides it.
                if (instructionType == CONCEPT_XML) {
                    mFullScreenButton.setVisibility(View.VISIBLE);
                } else {
                    mFullScreenButton.setVisibility(View.GONE);
                }

                // Each click toggles between two layouts. Collapsing restores weight 0.6 for the
                // video area and 0.93 for the player row, and brings back the scenario name and
                // header. Expanding gives both MATCH_PARENT with weight 1, hides everything else
                // and requests landscape.
                mFullScreenButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (isFullScreen) {
                            mFullScreenIcon.setImageResource(R.drawable.ic_fullscreen_expand);
                            isFullScreen = false;
                            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.6f);
                            videoview_ll.setLayoutParams(param);
                            scn_name_layout.setVisibility(View.VISIBLE);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, .93f);
                            mPlayer_layout.setLayoutParams(params);
                            // The transcript bar comes back only when the entry has a transcript
                            // and the mode shows transcripts. Otherwise it stays hidden after
                            // leaving full screen.
                            if (showTranscript && isTranscriptExist) {
                                show_trans_tv.setVisibility(View.VISIBLE);
                                bottom_rl.setVisibility(View.VISIBLE);
                            }
                            header.setVisibility(View.VISIBLE);
                            // Requesting portrait here also locks the orientation, so a later tilt
                            // of the device does not undo the collapse.
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            isLandscapeMode = false;
                        } else {
                            mFullScreenIcon.setImageResource(R.drawable.ic_fullscreen_skrink);
                            isFullScreen = true;
                            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
                            videoview_ll.setLayoutParams(param);
                            mPlayer_layout.setLayoutParams(param);
                            scn_name_layout.setVisibility(View.GONE);
                            bottom_rl.setVisibility(View.GONE);
                            show_trans_tv.setVisibility(View.GONE);
                            header.setVisibility(View.GONE);
                            // Landscape is requested together with the full-screen layout.
                            // isLandscapeMode is set by hand so that onBackPressed sees the new
                            // state before any configuration change arrives.
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            isLandscapeMode = true;
                        }
                    }
                });

                logDebug("Exit onCreate() : " + getDPILabel());
            }
        }

    }

    /**
     * Called from onCreate and from every onConfigurationChanged. Only the first call, when
     * base_ll has no children, inflates and binds; later calls only adjust which bars are visible
     * for the orientation.
     */
    private void layoutInitialization(int orientation) {
        try {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Window.setFlags takes the flag value first and the mask second, so only the
                // FLAG_FULLSCREEN bit is affected by this call.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                isLandscapeMode = true;
            } else {
                isLandscapeMode = false;
            }
            // Inflating only into an empty base_ll keeps a rotation from adding a second copy of
            // the layout or rebinding the listeners.
            if (base_ll != null && base_ll.getChildCount() == 0) {
                mView = mInflater.inflate(R.layout.videoview_activity, null);
                base_ll.addView(mView);
                getWidgetId();
                setListner();
            }
            // Landscape hides the header and both transcript widgets. Portrait shows the header
            // and restores the transcript widgets only when both transcript flags are true.
            if (isLandscapeMode) {
                bottom_rl.setVisibility(View.GONE);
                show_trans_tv.setVisibility(View.GONE);
                header.setVisibility(View.GONE);
            } else {
                if (showTranscript && isTranscriptExist) {
                    show_trans_tv.setVisibility(View.VISIBLE);
                    bottom_rl.setVisibility(View.VISIBLE);
                }
                header.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method is used to find the WidgetId for the widgets used in VideoViewActivity.
     */
    private void getWidgetId() {
        logDebug("Inside getWidgetId()");
        // The CustomVideoView is bound here even though playback goes through ExoPlayer. onPause
        // reads its position, and the transcript and skip handlers need it to be non-null before
        // they act.
        videoview = (CustomVideoView) findViewById(R.id.videoview);
        videoview_ll = (LinearLayout) findViewById(R.id.videoview_ll);
        back_btn = (ImageButton) findViewById(R.id.back_btn);
        share_btn = (ImageButton) findViewById(R.id.share_btn);
        home_btn = (ImageButton) findViewById(R.id.home_btn);
        scn_name_layout = (LinearLayout) findViewById(R.id.scn_name_layout);
        mPlayer_layout = (LinearLayout) findViewById(R.id.player_ll);
        show_trans_tv = (TextView) findViewById(R.id.show_trans_tv);
        header = (RelativeLayout) findViewById(R.id.header);
        skip_btn = (Button) findViewById(R.id.skip_btn);

        header_tv = (TextView) findViewById(R.id.header_tv);
        transScript_tv = (TextView) findViewById(R.id.transScript_tv);
        header_trans = (TextView) findViewById(R.id.header_trans);
        inst_name = (TextView) findViewById(R.id.inst_name);
        full_trans_tv = (TextView) findViewById(R.id.full_trans_tv);
        full_trans_ll = (LinearLayout) findViewById(R.id.full_trans_ll);
        sel_video_ll = (LinearLayout) findViewById(R.id.sel_video_ll);
        scn_name = (TextView) findViewById(R.id.scn_name);
        bottom_rl = (RelativeLayout) findViewById(R.id.bottom_rl);
        logDebug("Exit getWidgetId()");
    }

    /**
     * This keeps isFullScreen, the icon and the layout weights in step with the device
     * orientation, so rotating by hand gives the same layout as the full-screen button. It then
     * lets layoutInitialization set header and transcript visibility.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mFullScreenIcon.setImageResource(R.drawable.ic_fullscreen_skrink);
            isFullScreen = true;
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
            videoview_ll.setLayoutParams(param);
            mPlayer_layout.setLayoutParams(param);
            scn_name_layout.setVisibility(View.GONE);
        } else {
            // The portrait branch uses the same 0.6 and 0.93 weights as the collapse path of the
            // full-screen button and onBackPressed.
            mFullScreenIcon.setImageResource(R.drawable.ic_fullscreen_expand);
            isFullScreen = false;
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.6f);
            videoview_ll.setLayoutParams(param);
            scn_name_layout.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, .93f);
            mPlayer_layout.setLayoutParams(params);
        }
        layoutInitialization(newConfig.orientation);
    }

    /**
     * Each label takes the localized value from AppConfig.mProperties when that value is present
     * and non-empty, and otherwise falls back to the matching EnglishProperties constant.
     */
    private void setVideoViewText() {
        if (AppConfig.mProperties == null || AppConfig.mProperties.getProperty(Propertykey.APPNAME) == null || AppConfig.mProperties.getProperty(Propertykey.APPNAME).length() <= 0) {
            header_tv.setText(EnglishProperties.SI_TITLE_CONCEPT);
        } else {
            header_tv.setText(AppConfig.mProperties.getProperty(Propertykey.SI_TITLE_CONCEPT));
        }

        if (AppConfig.mProperties == null || AppConfig.mProperties.getProperty(Propertykey.VV_TRANS) == null || AppConfig.mProperties.getProperty(Propertykey.VV_TRANS).length() <= 0) {
            header_trans.setText(EnglishProperties.VV_TRANS);
        } else {
            header_trans.setText(AppConfig.mProperties.getProperty(Propertykey.VV_TRANS));
        }

        // The scenario prefix stays empty when no localized label exists, so scn_name then shows
        // only the scenario name.
        String scn = "";
        if (AppConfig.mProperties == null || AppConfig.mProperties.getProperty(Propertykey.SCN) == null || AppConfig.mProperties.getProperty(Propertykey.SCN).length() <= 0) {
        } else {
            scn = AppConfig.mProperties.getProperty(Propertykey.SCN) + " : ";
        }
        // The scenario is looked up by scnID and the first row is used. Its name is also kept in
        // scnName so that the recording screen can receive it through ActivityState.
        if (scnID != null) {
            String whereClause = "scnEdgeID = \"" + scnID + "\"";
            ArrayList<BaseBean> mSList = mAppEngine.getInfoList(7, whereClause);
            if (mSList != null && mSList.size() > 0) {
                ScenarioBean mSBean = (ScenarioBean) mSList.get(0);
                if (mSBean != null && mSBean.getName() != null) {
                    scn_name.setText(scn + mSBean.getName());
                    scnName = mSBean.getName();
                }
            } else {
                logDebug("Inside setHeaderData() : mSList is null");
            }
        }

        if (AppConfig.mProperties == null || AppConfig.mProperties.getProperty(Propertykey.VV_SHOW_TRANS) == null || AppConfig.mProperties.getProperty(Propertykey.VV_SHOW_TRANS).length() <= 0) {
            show_trans_tv.setText(EnglishProperties.VV_SHOW_TRANS);
        } else {
            show_trans_tv.setText(AppConfig.mProperties.getProperty(Propertykey.VV_SHOW_TRANS));
        }

        if (AppConfig.mProperties == null || AppConfig.mProperties.getProperty(Propertykey.ES_SKIP) == null || AppConfig.mProperties.getProperty(Propertykey.ES_SKIP).length() <= 0) {
            skip_btn.setText(EnglishProperties.ES_SKIP);
        } else {
            skip_btn.setText(AppConfig.mProperties.getProperty(Propertykey.ES_SKIP));
        }
    }

    /**
     * Only the back, show-transcript and skip widgets use the shared mClickListener. The two
     * setters that follow attach handlers to the video view.
     */
    private void setListner() {
        logDebug("Inside setListner()");
        back_btn.setOnClickListener(mClickListener);
        show_trans_tv.setOnClickListener(mClickListener);
        skip_btn.setOnClickListener(mClickListener);

        setOnVideoCompletionListener();
        setOnVideoOnErrorListener();
        logDebug("Exit setListner()");
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        logDebug("Activity Life Cycle :  onRestart()");
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Analytics failures are logged and never stop the activity from starting.
            GoogleAnalytics.getInstance(this).reportActivityStart(this);
        } catch (Exception e) {
            logError("Inside onStart() Exception : " + e);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // This decrement pairs with the increment in onPause. The check in onResume depends on
            // this balance, described in the comment there.
            AppConstant.HOME_COUNTER--;
            isActivityStopped = true;
            GoogleAnalytics.getInstance(this).reportActivityStop(this);
        } catch (Exception e) {
            logError("Inside onStop() Exception : " + e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        logDebug("Activity Life Cycle : onResume()");
        // The Firebase screen name follows instructionType. Any other value reports no screen name
        // on resume.
        if (instructionType == CONCEPT_XML) {
            mFirebaseAnalytics.setCurrentScreen(this, "Concept", null /* class override */);
        } else if (instructionType == WATCH_OBSERVE) {
            mFirebaseAnalytics.setCurrentScreen(this, "Roleplay - Watch", null /* class override */);
        } else if (instructionType == PRACTICE_REVIEW) {
            mFirebaseAnalytics.setCurrentScreen(this, "Roleplay - Review", null /* class override */);
        } else if (instructionType == ENACT_SCN) {
            mFirebaseAnalytics.setCurrentScreen(this, "Roleplay - Enact", null /* class override */);

        }
        // onPause increments and onStop decrements HOME_COUNTER, and onCreate resets it to -1. A
        // value of 0 on resume after the activity was fully stopped, other than a return from the
        // recording screen, closes the session in place of resuming playback.
        if (AppConstant.HOME_COUNTER == 0 && isActivityStopped && !isCameraOpen) {
            onDeviceHome();
        } else {
            // A paused player is kept and simply resumed. A new player is built only when none
            // exists, which is after onCreate or after the recording screen released it.
            if (player == null) {
                // On return from the recording screen, the cursor moves past the answer that was
                // just recorded. initializePlayer ends the session if that move runs past the end
                // of the list.
                if (isCameraOpen) {
                    mConvDataCount++;
                    isCameraOpen = false;
                }
                initializePlayer();
            }
        }
        isActivityStopped = false;
        // The header is reset on each resume, so it replaces whatever setVideoViewText or
        // setVideoViewData wrote.
        setHeader();
    }

    @Override
    protected void onPause() {
        super.onPause();
        logDebug("Activity Life Cycle : onPause()");
        // This increment is matched by the decrement in onStop. The two together let onResume
        // detect a return from the home screen.
        AppConstant.HOME_COUNTER++;
        // Any pending temp file path is handed to videoFileEncrypt and cleared, so the same file
        // is processed only once.
        if (tempPath != null) {
            videoFileEncrypt(new File(tempPath));
            tempPath = null;
        }
        // The video view position is saved and the player is paused. pauseVideo does nothing while
        // the recording screen is open.
        if (videoview != null) {
            seekTime = videoview.getCurrentPosition();
            pauseVideo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released only if one exists. Paths that already released it have set
        // player to null first.
        if (player != null) {
            player.release();
        }
        logDebug("Activity Life Cycle : onDestroy()");
    }

    /**
     * A return from the home screen does not resume playback. It ends the session through the same
     * hand-off used by the close dialog, without writing a tracking row.
     */
    private void onDeviceHome() {
        logDebug("Activity Life Cycle : onDeviceHome()");
        sendDataToActivity();
    }

    /**
     * The alert is dismissed and playback resumes only if pauseVideo had stopped it, for example
     * when a vocabulary word was tapped. ENACT_SCN stays paused.
     */
    @Override
    protected void handleCustomAlert(AlertDialog dialog) {

        if (dialog != null) {
            dialog.dismiss();
        }
        if (instructionType != ENACT_SCN) {
            if (isVideoPause) {
                playVideo();
            }
        }
    }

    /**
     * This is the path that closes the session from the close dialog. The player is stopped,
     * detached and released before userTracking writes the session row and sendDataToActivity
     * moves on.
     */
    @Override
    protected void handleCustomDialog(AlertDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (player != null) {
            player.stop();
            player.clearVideoSurface();
            player.release();
            player = null;
        }
        userTracking();
        sendDataToActivity();
    }

    /**
     * Declining to close unlocks the concept orientation again. Playback resumes only if it had
     * been paused and the full transcript is not open; otherwise it stays paused.
     */
    @Override
    protected void handleCustomDialogClickFrNoBtn() {
        setConceptToUnSpecifiedMode();
        if (isVideoPause) {
            if (player != null) {
                if (!isShowFullTranscript) {
                    pauseVideo();
                } else {
                    playVideo();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {

    }


    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    /**
     * Only the ENDED state with playWhenReady set counts as a finished video. Buffering and ready
     * changes are ignored.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playWhenReady && playbackState == ExoPlayer.STATE_ENDED) {
            mTotalVideoComp++;
            // In review and concept modes the finished entry's row is marked complete. The row is
            // found by the entry's textID in the answer or question table, matched
            // case-insensitively against the tag set in setConvDataList.
            if (instructionType == PRACTICE_REVIEW || instructionType == CONCEPT_XML) {
                if (mConvDataObj.getTag().equalsIgnoreCase("answer")) {
                    String whereClause = "textID = \"" + mConvDataObj.getTextID() + "\"";
                    ArrayList<BaseBean> mAList = mAppEngine.getInfoList(15, whereClause);
                    if (mAList != null && mAList.size() > 0) {
                        AnswerBean mABean = (AnswerBean) mAList.get(0);
                        mABean.setComplete(true);
                        ArrayList<BaseBean> mScenUpList = new ArrayList<BaseBean>();
                        mScenUpList.add(mABean);
                        mAppEngine.updateRow(DeviceTableType.AnswerTable, mScenUpList, whereClause, null);
                    }
                } else if (mConvDataObj.getTag().equalsIgnoreCase("question")) {
                    String whereClause = "textID = \"" + mConvDataObj.getTextID() + "\"";
                    ArrayList<BaseBean> mQList = mAppEngine.getInfoList(14, whereClause);
                    if (mQList != null && mQList.size() > 0) {
                        QuestionBean mQBean = (QuestionBean) mQList.get(0);
                        mQBean.setComplete(true);
                        ArrayList<BaseBean> mScenUpList = new ArrayList<BaseBean>();
                        mScenUpList.add(mQBean);
                        mAppEngine.updateRow(DeviceTableType.QuestionTable, mScenUpList, whereClause, null);
                    }
                }
            }
            // Every finished video advances the cursor through playScenario, whatever the mode.
            playScenario();
        }
    }

    /**
     * Only source errors are acted on. A TYPE_SOURCE error caused by an EOFException within 5000
     * ms of the end is treated as a finished video. All other errors are logged and playback stays
     * where it is.
     */
    @Override
    public void onPlayerError(ExoPlaybackException e) {
        switch (e.type) {
            case ExoPlaybackException.TYPE_SOURCE:
                if (e.toString().contains("ExoPlaybackException") && e.getCause().toString().contains("EOFException")) {

                    if (player != null) {
                        // For example, a duration of 62000 ms with the position at 58000 ms leaves
                        // 4000 ms, which is under 5000, so playScenario moves on. At 50000 ms the
                        // error is only logged.
                        if (player.getDuration() - player.getCurrentPosition() < 5000) {
                            playScenario();
                        }
                    }
                }
                Log.e(TAG, "TYPE_SOURCE: " + e.getSourceException().getMessage());
                break;

            case ExoPlaybackException.TYPE_RENDERER:
                Log.e(TAG, "TYPE_RENDERER: " + e.getRendererException().getMessage());
                break;

            case ExoPlaybackException.TYPE_UNEXPECTED:
                Log.e(TAG, "TYPE_UNEXPECTED: " + e.getUnexpectedException().getMessage());
                break;
        }
    }


    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {

    }

    @Override
    public void onPositionDiscontinuity() {

    }

    /**
     * This does nothing while the recording screen is open or when there is no player. Otherwise
     * it sets isVideoPause, which later decides whether dialogs and the transcript toggle resume
     * playback.
     */
    private void pauseVideo() {
        if (player != null && !isCameraOpen) {
            player.setPlayWhenReady(false);
            isVideoPause = true;
        }
    }

    /**
     * Setting playWhenReady resumes from the current position. The flag is cleared so that a later
     * dialog does not resume playback a second time.
     */
    private void playVideo() {
        if (player != null) {
            player.setPlayWhenReady(true);
            isVideoPause = false;

        }
    }

    /**
     * This hand-off leaves without marking any practice or exercise complete. That is what
     * separates it from sendDataToLastActivity.
     */
    private void sendDataToActivity() {
        ActivityState AState = new ActivityState();
        if (player != null) {
            player.release();
            player = null;
        }
        // For PRACTICE exercises the next state needs id. When id is null the error is logged and
        // the activity stays open with its player already released.
        if (excerciseType == PRACTICE) {
            if (id == null) {
                logError("Inside handleCustomDialog() : id is null.");
            } else {
                AState.moduleID = moduleID;
                AState.scenarioID = scnID;
                AState.id = id;
                AState.modulePath = modulePath;
                IntentHelper.addObjectForKey("intentdata", AState);
                mStateMachine.nextState(this, 5, true, 13);
            }
        } else {
            // Every other exercise type leaves with the module, scenario and path only, and goes
            // to a different state from the PRACTICE branch.
            AState.moduleID = moduleID;
            AState.scenarioID = scnID;
            AState.modulePath = modulePath;
            IntentHelper.addObjectForKey("intentdata", AState);
            mStateMachine.nextState(this, 11, true, 13);
        }
    }

    /**
     * There are three cases. Full screen collapses to the portrait layout. Portrait pauses and
     * asks whether to close. Landscape outside full screen ignores the back key.
     */
    @Override
    public void onBackPressed() {
        if (isFullScreen) {
            mFullScreenIcon.setImageResource(R.drawable.ic_fullscreen_expand);
            isFullScreen = false;
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.6f);
            videoview_ll.setLayoutParams(param);
            scn_name_layout.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, .93f);
            mPlayer_layout.setLayoutParams(params);
            if (showTranscript && isTranscriptExist) {
                show_trans_tv.setVisibility(View.VISIBLE);
                bottom_rl.setVisibility(View.VISIBLE);
            }
            header.setVisibility(View.VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            isLandscapeMode = false;
        } else if (!isLandscapeMode) {
            // isBackPress is set before the dialog is shown, and the video is paused so that it
            // does not play behind the dialog.
            isBackPress = true;
            pauseVideo();
            if (AppConfig.mProperties == null || AppConfig.mProperties.getProperty(Propertykey.POP_MSG_FR_CLOSE_VIDEO) == null
                    || AppConfig.mProperties.getProperty(Propertykey.POP_MSG_FR_CLOSE_VIDEO).length() <= 0) {
                createCustomDialog(AppConfig.COURSE_NAME, EnglishProperties.POP_MSG_FR_CLOSE_VIDEO);
            } else {
                createCustomDialog(AppConfig.COURSE_NAME, AppConfig.mProperties.getProperty(Propertykey.POP_MSG_FR_CLOSE_VIDEO));
            }
            // Concept exercises stay locked to portrait while the close dialog is open.
            // handleCustomDialogClickFrNoBtn unlocks them again.
            setConceptToPortraitMode();
        }
    }

    /**
     * This tests excerciseType, not instructionType, so it follows the exercise row's category
     * rather than the mode passed in.
     */
    private void setConceptToPortraitMode() {
        if (excerciseType == CONCEPT_XML) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void setConceptToUnSpecifiedMode() {
        if (excerciseType == CONCEPT_XML) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    /**
     * This method is used to set received data in Textview,VideoView in VideoViewActivity.
     *
     * @return boolean
     */
    private boolean setVideoViewData() {
        // Copies the incoming state into the shared fields, sets up the widgets for practice or
        // non-practice exercises, and then builds the entry list and tabs. It returns true only
        // when all of this succeeds.
        boolean retval = false;
        logDebug("Inside setVideoViewData()");

        share_btn.setVisibility(View.INVISIBLE);
        home_btn.setVisibility(View.INVISIBLE);
        setScnNameAtGoogleAnalyticDashBoard("VideoViewActivity");
        // These inherited fields are read by nearly every method below, so they must be set before
        // anything else runs.
        moduleID = mAState.moduleID;
        scnID = mAState.scenarioID;
        exerciseID = mAState.exerciseID;
        id = mAState.id;
        instructionType = mAState.enactScn;
        seqPVideoNo = mAState.seqNo;
        modulePath = mAState.modulePath;

        // setVideoViewText is called here before the exercise row is checked, so the labels and
        // scenario name are set even when the row is missing.
        ExerciseBean mExerTblBean = getExerciseTableBean(exerciseID);
        setVideoViewText();
        if (mExerTblBean == null) {
            logError("Inside setVideoViewData(): mExerTblBean is null.");
        } else {
            // The exercise row's category sets excerciseType, and playScenario and setConvDataList
            // branch on it. edgeID starts as the exercise id, which userTracking keeps for concept
            // sessions.
            excerciseType = mExerTblBean.getCatType();
            edgeID = exerciseID;
            // Practice exercises are locked to portrait with the transcript hidden. The tab row is
            // made INVISIBLE rather than GONE, so it still takes up its space.
            if (excerciseType == PRACTICE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                showTranscript = false;
                show_trans_tv.setVisibility(View.GONE);
                sel_video_ll.setVisibility(View.INVISIBLE);
                inst_name.setVisibility(View.VISIBLE);
                // Each instruction uses its localized text when the property is non-null. Unlike
                // the labels in setVideoViewText, an empty value is not checked here.
                switch (instructionType) {
                    case WATCH_OBSERVE:
                        if (AppConfig.mProperties == null || AppConfig.mProperties.getProperty(Propertykey.INSTRUCTION_WATCH) == null) {
                            inst_name.setText(EnglishProperties.INSTRUCTION_WATCH);
                        } else {
                            inst_name.setText(AppConfig.mProperties.getProperty(Propertykey.INSTRUCTION_WATCH));
                        }
                        header_tv.setText(AppConstant.EC_PRACNAME);
                        skip_btn.setVisibility(View.GONE);
                        // Only watch mode loads its video list here, by chapter edge id.
                        // getVideoPath later indexes this list by mConvDataCount.
                        String mWhere = "chapter_edge_id = \"" + id + "\"";
                        mWatchList = mAppEngine.getInfoList(31, mWhere);
                        break;
                    case ENACT_SCN:
                        if (AppConfig.mProperties == null || AppConfig.mProperties.getProperty(Propertykey.INSTRUCTION_ENACT) == null) {
                            inst_name.setText(EnglishProperties.INSTRUCTION_ENACT);
                        } else {
                            inst_name.setText(AppConfig.mProperties.getProperty(Propertykey.INSTRUCTION_ENACT));
                        }
                        header_tv.setText(AppConstant.EC_PRACNAME);
                        // The skip button is shown only in enact mode. Its click sets isQVideoSkip
                        // and calls playScenario.
                        skip_btn.setVisibility(View.VISIBLE);
                        break;
                    case PRACTICE_REVIEW:
                        if (AppConfig.mProperties == null || AppConfig.mProperties.getProperty(Propertykey.INSTRUCTION_REVIEW) == null) {
                            inst_name.setText(EnglishProperties.INSTRUCTION_REVIEW);
                        } else {
                            inst_name.setText(AppConfig.mProperties.getProperty(Propertykey.INSTRUCTION_REVIEW));
                        }
                        header_tv.setText(AppConstant.EC_PRACNAME);
                        skip_btn.setVisibility(View.GONE);
                        break;
                }
            } else {
                // Non-practice exercises may rotate freely. In portrait they show the transcript
                // bar and set showTranscript, which is what lets transcripts appear for them at
                // all.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                skip_btn.setVisibility(View.GONE);
                if (isLandscapeMode) {
                    bottom_rl.setVisibility(View.GONE);
                    show_trans_tv.setVisibility(View.GONE);
                    header.setVisibility(View.GONE);
                } else {
                    bottom_rl.setVisibility(View.VISIBLE);
                    showTranscript = true;
                    header.setVisibility(View.VISIBLE);
                }
            }
            // A fresh list is made before the type list is loaded. Entries and tabs are added only
            // after setExerciseTypeList(id) succeeds.
            mConvDataList = new ArrayList<ConversationData>();
            if (!setExerciseTypeList(id)) {
                logError("Inside setVideoViewData(): Error in setExerciseTypeList()");
            } else {

                // This second call runs after the mode branches, so header_tv goes back to the
                // concept title. It keeps that title until setHeader runs in onResume.
                setVideoViewText();
                setConvDataList();
                // With mConvDataCount still at 0, this makes the first entry current and sets
                // textID. The matching tab is highlighted, but no player exists until onResume.
                String path = getVideoPath();
                selectVideoTab(path);
                isConvDataList = true;
                retval = true;
                logDebug("Exit setVideoViewData()");
            }

        }
        return retval;
    }


    /**
     * This method is used to get the mp4 file rom ConversationData.
     *
     * @return String
     */
    protected String getVideoPath() {
        // Resolves the path for the entry at mConvDataCount according to instructionType. It also
        // reassigns mConvDataObj and textID, and in enact mode it may move the cursor. Any
        // exception hands off through sendDataToLastActivity and returns null.
        logDebug("Inside getVideoPath()");
        String playPath = null;
        try {
            if (mConvDataList != null && mConvDataList.size() > 0) {
                // A temp file left from the previous entry is handed to videoFileEncrypt before
                // the next path is chosen.
                if (tempPath != null) {
                    videoFileEncrypt(new File(tempPath));
                    tempPath = null;
                }
                // A cursor at or past the end of the list throws here. The catch below then ends
                // the session.
                mConvDataObj = mConvDataList.get(mConvDataCount);
                // Review mode plays the user's recording for answer entries and the stored video
                // for all other entries, and records which one it chose in isRecorded.
                if (instructionType == PRACTICE_REVIEW) {
                    if (mConvDataObj.getTag().equalsIgnoreCase("answer")) {
                        playPath = mConvDataObj.getRecPath();
                        isRecorded = true;
                    } else {
                        playPath = mConvDataObj.getVideoPath();
                        isRecorded = false;
                    }
                } else if (instructionType == ENACT_SCN) {
                    // The user's answer is recorded instead of played, so skip to the next entry
                    if (mConvDataObj.getTag().equalsIgnoreCase("answer")) {
                        // For a list of size 4 (Q, A, Q, A): at cursor 1, 2 < 3 holds, so the
                        // cursor moves to 2 and plays that question. At cursor 3, 4 < 3 fails, so
                        // the path is null and the placeholder asset plays.
                        if (mConvDataCount + 1 < mConvDataList.size() - 1) {
                            mConvDataCount++;
                            mConvDataObj = mConvDataList.get(mConvDataCount);
                            playPath = mConvDataObj.getVideoPath();
                        } else {
                            playPath = null;
                        }
                    } else if (mConvDataObj.getTag().equalsIgnoreCase("question")) {
                        playPath = mConvDataObj.getVideoPath();
                    } else {
                        // An entry whose tag is neither answer nor question gets a null path,
                        // which initializePlayer turns into the placeholder asset.
                        playPath = null;
                    }
                } else if (instructionType == WATCH_OBSERVE) {
                    // The watch list is indexed by the same cursor. The path comes from the
                    // WatchDataBean, while mConvDataObj still supplies textID.
                    mWatch = (WatchDataBean) mWatchList.get(mConvDataCount);
                    if (mWatch != null) {
                        playPath = mWatch.getVideopath();
                    }
                } else {
                    playPath = mConvDataObj.getVideoPath();
                }

                if (instructionType == CONCEPT_XML) {

                }
                // initializePlayer passes this value to setTranscript right after asking for the
                // path, so it must belong to the entry just chosen.
                textID = mConvDataObj.getTextID();

            } else {
                logError("Inside getVideoPath() : mConvDataList is null.");
                return null;
            }
        } catch (Exception e) {
            // On failure the temp file is still handed off. The session then ends through
            // sendDataToLastActivity while the method itself returns null.
            if (tempPath != null) {
                videoFileEncrypt(new File(tempPath));
                tempPath = null;
            }
            logError("Inside getVideoPath() Exception : " + e);
            sendDataToLastActivity();
        }
        logDebug("Exit getVideoPath()");
        return playPath;
    }

    /**
     * This method is used to get the mp4 file rom ConversationData.
     *
     * @return String
     */
    protected String tempGetVideoPath(int position) {
        logDebug("Inside getVideoPath()");
        String playPath = null;
        try {
            if (mConvDataList != null && mConvDataList.size() > 0) {
                if (tempPath != null) {
                    videoFileEncrypt(new File(tempPath));
                    tempPath = null;
                }
                mConvDataObj = mConvDataList.get(position);
                // Odd positions are treated as answer slots by their parity, not by their tag. In
                // review mode they get the recording path and all others get the video path.
                if (position % 2 != 0) {
                    if (instructionType == PRACTICE_REVIEW) {
                        if (!AppConstant.IS_REC_VIDEO) {

                        } else {
                        }
                        playPath = mConvDataObj.getRecPath();
                    } else {
                        playPath = mConvDataObj.getVideoPath();
                    }
                } else {
                    playPath = mConvDataObj.getVideoPath();
                }

                // textID is left pointing at the last position resolved. During setConvDataList
                // that is the last entry added.
                textID = mConvDataObj.getTextID();

            } else {
                logError("Inside getVideoPath() : mConvDataList is null.");
                return null;
            }
        } catch (Exception e) {
            if (tempPath != null) {
                videoFileEncrypt(new File(tempPath));
                tempPath = null;
            }
            logError("Inside tempGetVideoPath() Exception : " + e);
            sendDataToLastActivity();
        }
        logDebug("Exit getVideoPath()");
        return playPath;
    }

    /**
     * This method is used to pass the data to the last activity.
     */
    private void sendDataToLastActivity() {
        // Ends the session. It writes a tracking row, marks the practice or exercise complete
        // where its rules allow, then stores a new ActivityState and asks the state machine for
        // the next screen.
        logDebug("Inside sendDataToLastActivity()");
        // All four ids must be present. Otherwise nothing is tracked and no screen change is
        // requested, whatever the log line says.
        if (id != null && exerciseID != null && moduleID != null && scnID != null) {
            userTracking();
            ActivityState mAState = new ActivityState();
            if (excerciseType == PRACTICE) {
                // Only an enact session marks its practice row complete. The write time is set to
                // now, and a row that is already complete is left untouched.
                if (id != null && instructionType == ENACT_SCN) {
                    String whereClause = "pracEdgeID = \"" + id + "\" and catType = \"8\"";
                    ArrayList<BaseBean> mPList = mAppEngine.getInfoList(10, whereClause);
                    if (mPList != null && mPList.size() > 0) {
                        PracticeBean mPBean = (PracticeBean) mPList.get(0);
                        if (mPBean != null
                                && !mPBean.isComp()) {
                            mPBean.setComp(true);
                            Date mDate = new Date();
                            DateBean mDBean = new DateBean();
                            mDBean.setLongDate(mDate.getTime());
                            mPBean.setWriteTime(mDBean);
                            ArrayList<BaseBean> mPrList = new ArrayList<BaseBean>();
                            mPrList.add(mPBean);
                            // A failed update is only logged. The hand-off below still happens.
                            boolean isUp = mAppEngine.updateRow(DeviceTableType.PracticeTable, mPrList, whereClause, null);
                            if (!isUp) {
                                logError("Inside sendDataToLastActivity() : PracticeTable is not updated.");
                            }
                        }
                    }
                }
                mAState.moduleID = moduleID;
                mAState.scenarioID = scnID;
                mAState.id = id;
                mAState.modulePath = modulePath;
                IntentHelper.addObjectForKey("intentdata", mAState);
                mStateMachine.nextState(this, 5, true, 13);
            } else {
                // The non-practice exercise counts as complete unless some entry has a question
                // row that is not complete.
                boolean isComplete = true;
                // Every entry is checked, including answers. An entry with no question row under
                // its textID is skipped and does not clear isComplete, so a list where no entry
                // has a question row is treated as complete.
                for (int i = 0; i < mConvDataList.size(); i++) {
                    ConversationData mTemp = mConvDataList.get(i);
                    String whereClause = "textID = \"" + mTemp.getTextID() + "\"";
                    ArrayList<BaseBean> mQList = mAppEngine.getInfoList(14, whereClause);
                    if (mQList != null && mQList.size() > 0) {
                        QuestionBean mTempBean = (QuestionBean) mQList.get(0);
                        if (!mTempBean.isComplete()) {
                            isComplete = false;
                        }
                    }
                }
                if (isComplete) {
                    // The scenario's exercise row with catType 6 is the one marked complete, and
                    // only when every question checked above is complete.
                    String whereClause = "scnEdgeID =\"" + scnID + "\"  and catType in(6) ";
                    ArrayList<BaseBean> mEXList = mAppEngine.getInfoList(8, whereClause);
                    if (mEXList != null && mEXList.size() > 0) {
                        ExerciseBean mEBean = (ExerciseBean) mEXList.get(0);
                        mEBean.setComp(true);
                        ArrayList<BaseBean> mScenUpList = new ArrayList<BaseBean>();
                        mScenUpList.add(mEBean);
                        mAppEngine.updateRow(DeviceTableType.ExerciseTable, mScenUpList, whereClause, null);
                    }
                }

                mAState.moduleID = moduleID;
                mAState.scenarioID = scnID;
                mAState.modulePath = modulePath;
                IntentHelper.addObjectForKey("intentdata", mAState);
                mStateMachine.nextState(this, 11, true, 13);
            }
            logDebug("Exit sendDataToLastActivity()");
        } else {
            // Reached when any of the four ids is null. The activity stays open.
            logError("Inside sendDataToLastActivity() : exerciseID is null.");
        }
    }

    /**
     * This method is used to display seekbar at the bottom of the videoview.
     */
    private void showSeekBar() {
        // A new MediaController is made on every call and attached to the CustomVideoView. It is
        // not attached to the ExoPlayer view.
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoview);
        videoview.setMediaController(mediaController);
    }

    /**
     * This method is used to hide the seekbar.
     */
    private void hideSeekBar() {
        // Removing the controller hides the seek bar while the full transcript covers the screen.
        videoview.setMediaController(null);
    }

    /**
     * Video completion is handled in onPlayerStateChanged().
     */
    private void setOnVideoCompletionListener() {
    }


    /**
     * Advances to the next entry after a finished or skipped video, branching first on
     * excerciseType and then, for practice, on instructionType. Each branch either ends the
     * session, opens the recording screen, or builds a new player for the new cursor.
     */
    private void playScenario() {
        logDebug("Inside playScenario()");
        autoScroll += 100;
        logDebug("Inside setOnVideoCompletionListener() : autoScroll " + autoScroll);
        String path = null;
        // Exercise types other than CONCEPT_XML and PRACTICE only log, so the cursor does not move
        // and nothing more plays.
        switch (excerciseType) {
            case CONCEPT_XML:
                // In concept mode the cursor moves by one. When it reaches the list size the
                // session ends before any path is read.
                mConvDataCount++;
                if (mConvDataList != null && mConvDataList.size() > 0) {
                    if (mConvDataList.size() <= mConvDataCount) {
                        sendDataToLastActivity();
                        return;
                    }
                }
                // The tab highlight follows the new entry. initializePlayer then asks for the same
                // path again when it builds the player.
                path = getVideoPath();
                selectVideoTab(path);
                initializePlayer();
                break;
            case PRACTICE:
                switch (instructionType) {
                    // Watch mode moves the cursor the same way but does not update tabs.
                    // initializePlayer resolves the path from mWatchList.
                    case WATCH_OBSERVE:
                        mConvDataCount++;
                        if (mConvDataList != null && mConvDataList.size() > 0) {
                            if (mConvDataList.size() <= mConvDataCount) {
                                sendDataToLastActivity();
                                return;
                            }
                        }
                        initializePlayer();
                        break;
                    case ENACT_SCN:
                        // ansRecCount rises on every enact completion. For a list Q0, A1, Q2, A3:
                        // the first end sets it to 0 and opens recording for A1 with seqNo 0. The
                        // return moves the cursor to 2, and the next end sets it to 1 for A3.
                        ansRecCount++;
                        // A normal end moves the cursor one step. If the new entry is an answer,
                        // the recording screen opens instead of the next video.
                        if (!isQVideoSkip) {
                            mConvDataCount++;
                            if (mConvDataList != null && mConvDataList.size() > 0) {
                                if (mConvDataList.size() <= mConvDataCount) {
                                    sendDataToLastActivity();
                                    return;
                                }
                            }
                            // An answer entry opens the recording screen for the user's reply
                            if (mConvDataList.get(mConvDataCount).getTag().equalsIgnoreCase("answer")) {
                                mConvDataObj = mConvDataList.get(mConvDataCount);
                                // The recording screen receives the answer entry, the scenario
                                // name, the sequence number and whether video is recorded, all
                                // through the shared "intentdata" key.
                                ActivityState mAState = new ActivityState();
                                mAState.mConvDataObj = mConvDataObj;
                                mAState.scnName = scnName;
                                mAState.seqNo = ansRecCount;
                                if (isVideo) {
                                    mAState.isVideo = true;
                                } else {
                                    mAState.isVideo = false;
                                }
                                IntentHelper.addObjectForKey("intentdata", mAState);
                                // HOME_COUNTER is raised one step ahead of the onPause increment
                                // and onStop decrement that follow as the recording screen takes
                                // over. isCameraOpen keeps onResume from treating the return as a
                                // home press.
                                AppConstant.HOME_COUNTER++;
                                isCameraOpen = true;
                                // The player is released before leaving, so onResume finds it null
                                // and builds a new one for the entry after the answer.
                                if (player != null) {
                                    player.release();
                                    player = null;
                                }
                                mStateMachine.nextState(this, 14, false, 13);
                            } else {
                                // A question that follows a question plays straight away without
                                // leaving the activity.
                                initializePlayer();
                            }
                        } else {
                            // A skip is pressed while a question plays, so the cursor still points
                            // at that question. The first check ends the session when no entry
                            // follows it.
                            isQVideoSkip = false;
                            if (mConvDataList != null && mConvDataList.size() > 0) {
                                if (mConvDataList.size() <= mConvDataCount + 1) {
                                    sendDataToLastActivity();
                                    return;
                                }
                            }
                            // The skip jumps over the answer that pairs with the skipped question.
                            // From cursor 0 with an answer at 1, the cursor goes to 2; with a
                            // question at 1, it goes to 1.
                            if (mConvDataList.get(mConvDataCount + 1).getTag().equalsIgnoreCase("answer")) {
                                mConvDataCount = mConvDataCount + 2;
                            } else {
                                mConvDataCount++;
                            }
                            // The double step can pass the end. For example, size 3 from cursor 1
                            // gives cursor 3, which ends the session.
                            if (mConvDataList != null && mConvDataList.size() > 0) {
                                if (mConvDataList.size() <= mConvDataCount) {
                                    sendDataToLastActivity();
                                    return;
                                }
                            }
                            initializePlayer();
                        }
                        break;
                    case PRACTICE_REVIEW:
                        logDebug("Inside PRACTICE_REVIEW : filePath : " + path);
                        // A pending skip flag is cleared after a 2000 ms sleep on the calling
                        // thread, and then review continues like a normal end.
                        if (isQVideoSkip) {
                            isQVideoSkip = false;
                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // Review plays every entry in order, answers included, and ends once the
                        // cursor reaches the list size.
                        mConvDataCount++;
                        if (mConvDataList != null && mConvDataList.size() > 0) {
                            if (mConvDataList.size() <= mConvDataCount) {
                                sendDataToLastActivity();
                                return;
                            }
                        }
                        initializePlayer();
                        break;
                }
                break;
            default:
                logDebug("Inside setOnVideoCompletionListener() : onCompletion() :  Unknown Type.");
                break;
        }
        logDebug("Exit playScenario()");
    }

    /**
     * Paths are compared case-insensitively with each button's stored path. Every matching button
     * is highlighted, and a null path leaves every button in the default style.
     */
    private void selectVideoTab(String path) {
        Iterator<Button> itr = videoTabButtons.iterator();
        while (itr.hasNext()) {
            Button tempBtn = itr.next();
            String tagPath = (String) tempBtn.getTag(R.integer.tempvideopath);
            if (path != null && path.equalsIgnoreCase(tagPath)) {
                tempBtn.setBackgroundResource(R.color.TOI_Red);
                tempBtn.setTextColor(getResources().getColor(android.R.color.white));
            } else {
                // Unmatched buttons go back to the default drawable and black text, so only the
                // current entry stays highlighted.
                tempBtn.setBackground(mResources.getDrawable(R.drawable.tag_tab_click));
                tempBtn.setTextColor(getResources().getColor(android.R.color.black));
            }
        }
    }

    /**
     * This method used to set the Video tag if exist.
     *
     * @param tag
     * @param position
     */
    private void setVideoTag(String tag, final int position) {
        logDebug("Inside setVideoTag()");
        // A missing or empty label shows as "NA" so that the tab is never blank.
        if (tag == null || tag.length() <= 0) {
            tag = "NA";
        }
        Button tagButton = new Button(mContext);
        LinearLayout.LayoutParams mLParams;
        // The tab is 60dp tall on extra-large screens and 40dp tall otherwise, with its width
        // wrapping its text.
        if (isxLarge(mContext)) {
            mLParams = new LinearLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, (int) mResources.getDimension(R.dimen.dim_60dp));
        } else {
            mLParams = new LinearLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, (int) mResources.getDimension(R.dimen.dim_40dp));
        }
        // setMargins takes pixels, so the gap between tabs is one pixel on every screen density.
        mLParams.setMargins(0, 0, 1, 0);
        tagButton.setLayoutParams(mLParams);
        tagButton.setText(tag);
        // The plain tag holds the list position as a string, which the click handler parses back
        // into the cursor. The keyed tag holds the path that selectVideoTab compares against.
        tagButton.setTag("" + position);
        // The path is resolved at creation time by position, so it is fixed for the life of the
        // tab.
        tagButton.setTag(R.integer.tempvideopath, tempGetVideoPath(position));

        tagButton.setTextColor(mResources.getColor(R.color.fd_text_color));
        tagButton.setBackground(mResources.getDrawable(R.drawable.tag_tab_click));
        // A tab click jumps straight to that entry and builds a new player. The order and
        // completion rules of playScenario are bypassed.
        tagButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // seekTime is reset so that the chosen entry does not carry over the saved
                // position of the one before it.
                seekTime = 0;
                String dataCount = (String) v.getTag();
                // The stored entry position becomes the list cursor.
                mConvDataCount = Integer.parseInt(dataCount);
                String path = getVideoPath();
                selectVideoTab(path);
                initializePlayer();
            }
        });
        // The button is added both to the list that selectVideoTab walks and to the visible tab
        // row.
        videoTabButtons.add(tagButton);
        sel_video_ll.addView(tagButton);
        logDebug("Exit setVideoTag()");
    }

    /**
     * This method used to display the data available in mConvDataList.
     */
    private void setConvDataList() {
        logDebug("Inside setConvDataList()");
        // The list is built only when there are conversation units and mConvDataList has been
        // created. Otherwise it stays empty and later cursor checks find no entries.
        if (mbaseBeanList != null && mbaseBeanList.size() > 0 && mConvDataList != null) {
            // The old tabs are removed from the row before new ones are added. videoTabButtons
            // itself is not cleared here.
            sel_video_ll.removeAllViews();
            sel_video_ll.removeAllViewsInLayout();
            final int cSize = mbaseBeanList.size();
            // Each conversation unit adds all of its questions first and then its answers. For one
            // question and two answers this gives Q, A in practice and Q, A, A otherwise.
            for (int i = 0; i < cSize; i++) {

                ArrayList<BaseBean> mQList = getQuestionList(i);
                if (mQList != null && mQList.size() > 0) {
                    final int qSize = mQList.size();
                    for (int j = 0; j < qSize; j++) {
                        QuestionBean mQBean = (QuestionBean) mQList.get(j);
                        if (mQBean != null) {
                            // Question entries get the tag "Question", which getVideoPath and
                            // onPlayerStateChanged match case-insensitively.
                            ConversationData mCData = new ConversationData();
                            mCData.setTextID(mQBean.getTextID());
                            mCData.setVideoPath(mQBean.getVideoPath());
                            mCData.setConvUnitID(mQBean.getConvUnitID());
                            mCData.setTag("Question");
                            mConvDataList.add(mCData);
                            // The tab label comes from the question row's tag, and its position is
                            // the index just added.
                            setVideoTag(mQBean.getTag(), mConvDataList.size() - 1);
                        }
                    }
                }

                ArrayList<BaseBean> mAList = getAnswerList(i);
                if (mAList != null && mAList.size() > 0) {
                    final int aSize = mAList.size();
                    for (int j = 0; j < aSize; j++) {
                        // Practice keeps only the first answer, with its recording path and the
                        // "Answer" tag but no tab, then breaks out of the loop. If that first row
                        // is null, the loop repeats without adding anything.
                        if (excerciseType == PRACTICE) {
                            AnswerBean mABean = (AnswerBean) mAList.get(0);
                            if (mABean != null) {
                                ConversationData mCData = new ConversationData();
                                mCData.setTextID(mABean.getTextID());
                                mCData.setConvUnitID(mABean.getConvUnitID());
                                mCData.setVideoPath(mABean.getPlayPath());
                                mCData.setRecPath(mABean.getRecAudioPath());
                                mCData.setTag("Answer");
                                mConvDataList.add(mCData);
                                break;
                            }
                        } else {
                            // Non-practice exercises add every answer with its own tab. No tag is
                            // set on these entries.
                            AnswerBean mABean = (AnswerBean) mAList.get(j);
                            if (mABean != null) {
                                ConversationData mCData = new ConversationData();
                                mCData.setTextID(mABean.getTextID());
                                mCData.setConvUnitID(mABean.getConvUnitID());
                                mCData.setVideoPath(mABean.getPlayPath());
                                mConvDataList.add(mCData);
                                setVideoTag(mABean.getTag(), mConvDataList.size() - 1);
                            }
                        }
                    }
                }
            }
            logDebug("Exit setConvDataList()");
        }
    }

    /**
     * This method is used to get the list of QuestionBean for particular ConversationUnit.
     *
     * @param convUnitCount
     * @return mQList : list of QuestionBean
     */
    private ArrayList<BaseBean> getQuestionList(int convUnitCount) {
        logDebug("Inside getQuestionList()");
        ArrayList<BaseBean> mQList = null;
        if (mbaseBeanList != null && mbaseBeanList.size() > 0) {
            try {
                // The unit id comes from the ConversationBean at the given index. A bad index or a
                // failed cast is logged and the method returns null.
                String convID = ((ConversationBean) mbaseBeanList.get(convUnitCount)).getConvUnitID();
                String whereClause = "convUnitID = \"" + convID + "\"";
                mQList = mAppEngine.getInfoList(14, whereClause);
            } catch (Exception e) {
                logError("Inside getQuestionList() Exception : " + e);
            }
            logDebug("Exit getQuestionList()");
        }
        return mQList;
    }

    /**
     * This method is used to get the list of AnswerBean for particular ConversationUnit.
     *
     * @param convUnitCount
     * @return mAList : list of AnswerBean
     */
    private ArrayList<BaseBean> getAnswerList(int convUnitCount) {
        logDebug("Inside getAnswerList()");
        ArrayList<BaseBean> mAList = null;
        if (mbaseBeanList != null && mbaseBeanList.size() > 0) {
            try {
                // This uses the same unit lookup as getQuestionList but reads the answer table,
                // and it returns null on the same failures.
                String convID = ((ConversationBean) mbaseBeanList.get(convUnitCount)).getConvUnitID();
                String whereClause = "convUnitID = \"" + convID + "\"";
                mAList = mAppEngine.getInfoList(15, whereClause);
            } catch (Exception e) {
                logError("Inside getAnswerList() Exception : " + e);
            }
            logDebug("Exit getAnswerList()");
        }
        return mAList;
    }


    /**
     * This method is used to get the full Trascript from mConvDataList.
     *
     * @return fullTranscript : fullTranscript
     */
    private String getFullTrascript() {
        logDebug("Inside getFullTrascript()");
        // Builds the text for the full-transcript panel from every entry in list order, and
        // returns an empty string when the list is empty.
        String fullTranscript = "";
        if (mConvDataList != null && mConvDataList.size() > 0) {
            final int size = mConvDataList.size();
            for (int i = 0; i < size; i++) {
                ConversationData mCData = mConvDataList.get(i);
                if (mCData != null) {
                    // Segments are joined with no padding. For example, "Hi " and "there" give "Hi
                    // there", and each entry's text is followed by a blank line.
                    ArrayList<BaseBean> mTSList = getTextSegmentList(mCData.getTextID());
                    if (mTSList != null && mTSList.size() > 0) {
                        final int tSize = mTSList.size();
                        String simpleTScript = "";
                        for (int j = 0; j < tSize; j++) {
                            TextSegmentBean mTSBean = (TextSegmentBean) mTSList.get(j);
                            if (mTSBean != null) {
                                if (mTSBean.getSimpleText() != null) {
                                    simpleTScript += mTSBean.getSimpleText();
                                }
                                if (mTSBean.getClickText() != null) {
                                    simpleTScript += mTSBean.getClickText();
                                }
                            }
                        }
                        fullTranscript += simpleTScript + "\n\n";
                    }
                }
            }
            logDebug("Exit getFullTrascript()");
            // Escaped "\n" sequences in the stored text become real line breaks only once the
            // whole transcript has been built.
            fullTranscript = fullTranscript.replace("\\n", "\n");
        } else {
            logError("Inside getFullTrascript() : mConvDataList is null.");
        }
        return fullTranscript;
    }

    /**
     * This method is used to set the Trascript for the particular ConversationUnitID.
     *
     * @param txtID : ConversationUnitID
     */
    private void setTranscript(String txtID) {
        logDebug("Inside setTranscript()");
        // Watch mode shows the watch row's transcript as plain text. Every other mode builds a
        // span string from the segments of the given textID.
        if (instructionType == WATCH_OBSERVE) {
            if (mWatch != null) {
                transScript_tv.setText(mWatch.getTranscript());
                // LinkMovementMethod is required for the clickable vocabulary spans to receive
                // taps.
                transScript_tv.setMovementMethod(LinkMovementMethod.getInstance());
                if (mWatch.getTranscript() != null && mWatch.getTranscript().length() > 0) {
                    isTranscriptExist = true;
                } else {
                    isTranscriptExist = false;
                }
            }
        } else {
            // When no segments are found, the text view and isTranscriptExist keep the previous
            // entry's values.
            ArrayList<BaseBean> mTSList = getTextSegmentList(txtID);
            if (mTSList != null && mTSList.size() > 0) {
                final int size = mTSList.size();
                String simpleTScript = "";
                // The displayed string comes from getTransScript. The loop below rebuilds the same
                // text piece by piece only to find where each clickable word starts and ends.
                SpannableString mSpString = new SpannableString(getTransScript(mTSList));
                for (int i = 0; i < size; i++) {
                    TextSegmentBean mTSBean = (TextSegmentBean) mTSList.get(i);
                    if (mTSBean != null) {
                        if (mTSBean.getSimpleText() != null) {
                            simpleTScript += mTSBean.getSimpleText();
                        }
                        if (mTSBean.getClickText() != null) {
                            // The extra spaces match the padding getTransScript adds around click
                            // text. With simple text "Say " and click text "hello", the span
                            // covers offsets 5 to 11 of "Say  hello ", which is the word and its
                            // trailing space.
                            simpleTScript = simpleTScript + " ";
                            logDebug("Inside setTranscript() : simpleTScript " + simpleTScript.length());
                            String tempStr = simpleTScript + mTSBean.getClickText() + " ";
                            logDebug("Inside setTranscript() : clickTScript " + mTSBean.getClickText().length());
                            logDebug("Inside setTranscript() : tempStr " + tempStr.length());
                            try {
                                MyClickableSpan mSpan = new MyClickableSpan(mTSBean.getClickItemId());
                                // Each clickable word gets a span that opens its vocabulary
                                // meaning and a second span that colours it orange.
                                mSpString.setSpan(mSpan, simpleTScript.length(), tempStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                ForegroundColorSpan mColorSpan = new ForegroundColorSpan(mResources.getColor(R.color.Orange3));
                                mSpString.setSpan(mColorSpan, simpleTScript.length(), tempStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                simpleTScript = tempStr;
                            } catch (Exception e) {
                                // SpannableString.setSpan throws when the range exceeds the text.
                                // That word is logged and left plain.
                                logError("Inside setTranscript() : Exception  " + e);
                            }
                        }
                    }
                }
                logDebug("Inside setTranscript() : mSpString " + mSpString.toString().replace("\\n", "\n"));
                transScript_tv.setText(mSpString);
                transScript_tv.setMovementMethod(LinkMovementMethod.getInstance());
                // An empty span string marks the entry as having no transcript, and
                // initializePlayer then hides the transcript bar.
                if (mSpString.length() == 0) {
                    isTranscriptExist = false;
                } else {
                    isTranscriptExist = true;
                }

                logDebug("Exit setTranscript()");


            }
        }

    }

    /**
     * This method is used to get the transcript for the ConversationUnitID.
     *
     * @param mTSList : TextSegmentBean list for particular ConversationUnitID.
     * @return retStr : transcript for particular ConversationUnitID.
     */
    private String getTransScript(ArrayList<BaseBean> mTSList) {
        String retStr = "";
        if (mTSList != null && mTSList.size() > 0) {
            final int size = mTSList.size();
            for (int i = 0; i < size; i++) {
                TextSegmentBean mTSBean = (TextSegmentBean) mTSList.get(i);
                if (mTSBean != null) {
                    if (mTSBean.getSimpleText() != null) {
                        // Escaped newlines become " \n" here, so the displayed text gains a space
                        // before each break.
                        retStr += mTSBean.getSimpleText().replace("\\n", " \n");
                    }
                    if (mTSBean.getClickText() != null) {
                        // Click text is padded by one space on each side, which the offset loop in
                        // setTranscript reproduces.
                        retStr += " " + mTSBean.getClickText().replace("\\n", " \n") + " ";
                    }
                }
            }
        }
        return retStr;
    }

    /**
     * This method is used to log errors while playing the video from videoview.
     */
    private void setOnVideoOnErrorListener() {
        logDebug("Inside setOnVideoOnErrorListener()");
        // The handler logs the error codes and returns false. MediaPlayer then goes on to call its
        // completion listener.
        videoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int what, int extra) {

                logDebug("Inside onError() videoview : onClick() : what " + what + " extra : " + extra);

                return false;
            }
        });
        logDebug("Exit setOnVideoOnErrorListener()");
    }

    /**
     * Returns the first practice row for the current exercise with catType 8, or null when there
     * is none.
     */
    private PracticeBean getPracticeBean() {
        String whereClause = "exEdgeID = \"" + exerciseID + "\" and catType = \"8\"";
        ArrayList<BaseBean> mPList = mAppEngine.getInfoList(10, whereClause);
        return (mPList != null && mPList.size() > 0) ? (PracticeBean) mPList.get(0) : null;
    }

    private void setHeader() {
        // The header first takes the name of the exercise's catType 6 row. It stays unchanged when
        // no row is found.
        String whereClause = "exEdgeID = \"" + exerciseID + "\" and catType = \"6\"";
        ArrayList<BaseBean> mPList = mAppEngine.getInfoList(8, whereClause);
        if (mPList != null && mPList.size() > 0) {
            ExerciseBean ex = (ExerciseBean) mPList.get(0);
            header_tv.setText(ex.getName());
        }

        // The three practice modes then overwrite it with the course name, so the exercise name
        // shows only for other modes.
        switch (instructionType) {
            case WATCH_OBSERVE:
            case ENACT_SCN:
            case PRACTICE_REVIEW:
                header_tv.setText(AppConfig.COURSE_NAME);
                break;
            default:

                break;
        }


    }

    /**
     * This method is used for Usage Tracking of the user for learning.
     */
    private void userTracking() {
        logDebug("Inside userTracking()");
        // A row is written only with moduleID and scnID set and at least one conversation unit
        // loaded. idealTime comes from the first unit.
        if (moduleID != null && scnID != null) {
            if (mbaseBeanList != null && mbaseBeanList.size() > 0) {
                ConversationBean mCBean = (ConversationBean) mbaseBeanList.get(0);
                if (mCBean == null) {
                    logError("Inside userTracking() : mCBean is null.");
                } else {
                    int idealTime = mCBean.getIdealTime();
                    endTime = new Date().getTime();
                    // edgeID is chosen by mode. Concept keeps the exercise id set in
                    // setVideoViewData, and the practice modes take the watch, enact or review
                    // edge of the practice row. Any other mode returns without writing.
                    switch (instructionType) {
                        case CONCEPT_XML:
                            logDebug("Inside userTracking() CONCEPT_XML : idealTime : " + idealTime + " edgeID : " + edgeID
                                    + " startTime : " + startTime + " endTime : " + endTime);
                            break;
                        case WATCH_OBSERVE:
                            PracticeBean mPBean = getPracticeBean();
                            // Without a practice row the method returns and no tracking row is
                            // written.
                            if (mPBean == null) {
                                logError("Inside userTracking() : PracticeBean is null.");
                                return;
                            }
                            edgeID = mPBean.getWatchEdgeID();
                            logDebug("Inside userTracking() WATCH_OBSERVE : idealTime : " + idealTime + " edgeID : " + edgeID
                                    + " startTime : " + startTime + " endTime : " + endTime);
                            break;
                        case ENACT_SCN:
                            PracticeBean mEBean = getPracticeBean();
                            if (mEBean == null) {
                                logError("Inside userTracking() : PracticeBean is null.");
                                return;
                            }
                            edgeID = mEBean.getEnactEdgeID();
                            logDebug("Inside userTracking() ENACT_SCN : idealTime : " + idealTime + " edgeID : " + edgeID
                                    + " startTime : " + startTime + " endTime : " + endTime);
                            break;
                        case PRACTICE_REVIEW:
                            PracticeBean mPRBean = getPracticeBean();
                            if (mPRBean == null) {
                                logError("Inside userTracking() : PracticeBean is null.");
                                return;
                            }
                            edgeID = mPRBean.getReviewEdgeID();
                            logDebug("Inside userTracking() REVIEW : idealTime : " + idealTime + " edgeID : " + edgeID
                                    + " startTime : " + startTime + " endTime : " + endTime);
                            break;
                        default:
                            logDebug("Inside userTracking() ");
                            return;
                    }

                    ArrayList<BaseBean> mTrackList = new ArrayList<BaseBean>();
                    // The row is always marked complete and stamped with the session start, the
                    // end just taken, the course code and the licence key.
                    TrackingBean mTrackObj = new TrackingBean();
                    mTrackObj.setModuleID(moduleID);
                    mTrackObj.setScenarioID(scnID);
                    mTrackObj.setEdgeID(edgeID);
                    mTrackObj.setCourseCD(AppConfig.COURSE_CODE);
                    mTrackObj.setPackage_code(ReleaseConstant.Static_Licence_Key);
                    mTrackObj.setTrackType(instructionType);
                    mTrackObj.setComplete(true);
                    DateBean startDBean = new DateBean(startTime);
                    mTrackObj.setStartTime(startDBean);
                    DateBean endDBean = new DateBean(endTime);
                    mTrackObj.setEndTime(endDBean);
                    // The duration is in whole seconds. For example, a start of 1000 ms and an end
                    // of 91500 ms give 90.
                    long pracTime = (endTime - startTime) / 1000;
                    mTrackObj.setUsageScore(getUserTrackScore(idealTime, pracTime));
                    mTrackList.add(mTrackObj);
                    // A result of zero or less is logged. The method does not retry.
                    int inst = mAppEngine.inserIntoDb(DeviceTableType.TrackingTable, mTrackList);
                    if (inst <= 0) {
                        logError("Inside userTracking() : TrackingTable data not inserted.");
                    }

                    logDebug("Exit userTracking()");
                }
            } else {
                logError("Inside userTracking() : mbaseBeanList is null.");
            }
        } else {
            logError("Inside userTracking() : id is null.");
        }
    }

    /**
     * This method is used to score the the learning of the user for the session.
     *
     * @param idealTime
     * @param pracTime
     * @return score
     */
    private int getUserTrackScore(int idealTime, long pracTime) {
        // Scores run from 5 down to 1 by how far the time spent falls from idealTime. A
        // non-positive idealTime always scores 1.
        int score = 1;
        if (idealTime <= 0) {
            logError("Inside getUserTrackScore() : idealTime is zero");
        } else {
            // These are the bounds at 15, 25, 50 and 80 percent of idealTime. For idealTime 100
            // they are 85 to 115, 75 to 125, 50 to 150 and 20 to 180.
            float min15 = (float) (idealTime - (idealTime * 0.15));
            float max15 = (float) (idealTime + (idealTime * 0.15));
            float min25 = (float) (idealTime - (idealTime * 0.25));
            float max25 = (float) (idealTime + (idealTime * 0.25));
            float min50 = (float) (idealTime - (idealTime * 0.50));
            float max50 = (float) (idealTime + (idealTime * 0.50));
            float min80 = (float) (idealTime - (idealTime * 0.80));
            float max80 = (float) (idealTime + (idealTime * 0.80));
            // Bands are tested from the narrowest out, so a value on a shared edge takes the
            // higher score. With idealTime 100: 85 scores 5, 70 scores 3, 190 scores 1.
            if (pracTime >= min15 && pracTime <= max15) {
                score = 5;
            } else if ((pracTime >= min25 && pracTime <= min15) || (pracTime >= max15 && pracTime <= max25)) {
                score = 4;
            } else if ((pracTime >= min50 && pracTime <= min25) || (pracTime >= max25 && pracTime <= max50)) {
                score = 3;
            } else if ((pracTime >= min80 && pracTime <= min50) || (pracTime >= max50 && pracTime <= max80)) {
                score = 2;
            } else {
                score = 1;
            }
        }
        return score;
    }

    /** Returns a {@link DataSource.Factory}. */
    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        // The factory comes from the application object, and the bandwidth meter is passed only
        // when requested.
        return ((DemoApplication) getApplication())
                .buildDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    private MediaSource buildMediaSource(Uri uri, String overrideExtension) {
        // The content type comes from the override extension when one is given, otherwise from the
        // URI. initializePlayer always passes null, so the URI decides.
        @C.ContentType int type = TextUtils.isEmpty(overrideExtension) ? Util.inferContentType(uri)
                : Util.inferContentType("." + overrideExtension);
        MediaSource source;
        // DASH, SmoothStreaming and HLS use streaming sources fed by mediaDataSourceFactory. Files
        // and asset URIs fall into TYPE_OTHER. Anything else throws IllegalStateException.
        switch (type) {
            case C.TYPE_SS:
                source =
                        new SsMediaSource(
                                uri,
                                buildDataSourceFactory(false),
                                new DefaultSsChunkSource.Factory(mediaDataSourceFactory),
                                mainHandler,
                                eventLogger);
                break;
            case C.TYPE_DASH:
                source =
                        new DashMediaSource(
                                uri,
                                buildDataSourceFactory(false),
                                new DefaultDashChunkSource.Factory(mediaDataSourceFactory),
                                mainHandler,
                                eventLogger);
                break;
            case C.TYPE_HLS:
                source = new HlsMediaSource(uri, mediaDataSourceFactory, mainHandler, eventLogger);
                break;
            case C.TYPE_OTHER:
                // Local files are opened eagerly so that fileDataSource.getUri() returns the
                // resolved URI. The factory hands out a new, unopened instance for the extractor
                // source.
                DataSpec dataSpec = new DataSpec(uri);
                final DefaultDataSource fileDataSource = new DefaultDataSource(mContext, null, new FileDataSource());
                try {
                    fileDataSource.open(dataSpec);
                } catch (IOException e) {
                    // A failure to open is only printed, and the source below is still built from
                    // fileDataSource.getUri().
                    e.printStackTrace();
                }

                // Each call returns a new DefaultDataSource backed by a FileDataSource, so the
                // extractor never shares the instance opened above.
                DataSource.Factory factory = new DataSource.Factory() {
                    @Override
                    public DataSource createDataSource() {
                        return new DefaultDataSource(mContext, null, new FileDataSource());
                    }
                };
                source = new ExtractorMediaSource(fileDataSource.getUri(),
                        factory,
                        new DefaultExtractorsFactory(), mainHandler,
                        eventLogger);
                break;
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
        return source;
    }

    /** Returns a new HttpDataSource factory. */
    private HttpDataSource.Factory buildHttpDataSourceFactory(boolean useBandwidthMeter) {
        return ((DemoApplication) getApplication())
                .buildHttpDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }


    /**
     * Builds a fresh player for the entry at mConvDataCount and ends the session if the cursor has
     * run past the list. The old player is released first, so at most one player exists at a time.
     */
    private void initializePlayer() {
        if (player != null) {
            player.release();
        }
        player = null;
        if (mConvDataList != null && mConvDataList.size() > 0) {
            if (mConvDataList.size() <= mConvDataCount) {
                sendDataToLastActivity();
                return;
            }
        }
        if (player == null) {
            // Tracks are chosen adaptively using the shared bandwidth meter.
            TrackSelection.Factory adaptiveTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);
            trackSelector = new DefaultTrackSelector(adaptiveTrackSelectionFactory);
            // Extension renderers are turned off and no DRM session manager is passed, so only the
            // platform's built-in renderers are used.
            int extensionRendererMode =
                    DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF;
            DrmSessionManager<FrameworkMediaCrypto> drmSessionManager = null;
            DefaultRenderersFactory renderersFactory =
                    new DefaultRenderersFactory(
                            this, drmSessionManager, extensionRendererMode, 0);

            player =
                    ExoPlayerFactory.newSimpleInstance(renderersFactory, trackSelector);
            // The activity listens for state changes and errors, and the event logger is added as
            // a second listener and debug output.
            player.addListener(this);

            eventLogger = new EventLogger(trackSelector);
            player.addListener(eventLogger);
            player.setAudioDebugListener(eventLogger);
            player.setVideoDebugListener(eventLogger);
            player.setMetadataOutput(eventLogger);

            // Playback starts as soon as prepare below has loaded enough data.
            player.setPlayWhenReady(true);

            // A null path, whether from a missing file name, an enact answer at the end or a
            // failed lookup, plays a bundled asset. Answers in review use one asset and everything
            // else the other.
            String mTemppath = getVideoPath();
            String mFinalPath;
            if (mTemppath == null) {
                if (isRecorded) {
                    mFinalPath = "asset:///video_na_a.mp4";
                } else {
                    mFinalPath = "asset:///video_na.mp4";
                }
            } else {
                // Stored paths are relative to AppConfig.SDCARD_ROOTPATH.
                mFinalPath = AppConfig.SDCARD_ROOTPATH + mTemppath;
            }
            LinearLayout placeholderLayout = (LinearLayout) findViewById(R.id.placeholder);
            // A path containing ".wav" after its first character shows the placeholder layout.
            // setPlayer is called only in the other branch.
            if (mFinalPath.indexOf(".wav") > 0) {

                if (placeholderLayout != null) {
                    placeholderLayout.setVisibility(View.VISIBLE);
                }

                simpleExoPlayerView.setVisibility(View.VISIBLE);

            } else {
                if (placeholderLayout != null) {
                    placeholderLayout.setVisibility(View.GONE);
                }
                // The view is looked up again if it was never bound, for example when onCreate
                // skipped its setup.
                if (simpleExoPlayerView == null) {
                    simpleExoPlayerView = (SimpleExoPlayerView) findViewById(R.id.player_view);
                    simpleExoPlayerView.setControllerVisibilityListener(this);
                    simpleExoPlayerView.requestFocus();
                }
                simpleExoPlayerView.setPlayer(player);
                simpleExoPlayerView.setVisibility(View.VISIBLE);
            }
            {
                // The transcript is loaded for the entry chosen just above. The bar is shown only
                // in watch or concept mode when a transcript exists and showTranscript is on;
                // enact mode leaves its visibility as it was.
                setTranscript(textID);
                if (isTranscriptExist && showTranscript && (instructionType == WATCH_OBSERVE || excerciseType == CONCEPT_XML)) {
                    show_trans_tv.setVisibility(View.VISIBLE);
                    bottom_rl.setVisibility(View.VISIBLE);
                } else {
                    if (instructionType != ENACT_SCN) {
                        show_trans_tv.setVisibility(View.GONE);
                        bottom_rl.setVisibility(View.GONE);
                    }
                }
            }

            // There is one URI per call, with a null extension, so the content type is inferred
            // from the path.
            uris = new Uri[]{Uri.parse(mFinalPath)};
            extensions = new String[]{null};

            // Util.maybeRequestReadExternalStoragePermission returns true when it had to ask for
            // storage permission. In that case nothing is prepared in this call.
            if (!Util.maybeRequestReadExternalStoragePermission(this, uris)) {

                MediaSource[] mediaSources = new MediaSource[uris.length];
                for (int i = 0; i < uris.length; i++) {
                    mediaSources[i] = buildMediaSource(uris[i], extensions[i]);
                }
                // With the single URI built above, the first source is used directly and no
                // concatenation takes place.
                MediaSource mediaSource = mediaSources.length == 1 ? mediaSources[0]
                        : new ConcatenatingMediaSource(mediaSources);
                // resumeWindow is an int field this class never assigns, so it holds 0, which
                // differs from C.INDEX_UNSET. Every prepare is therefore preceded by seekTo(0, 0)
                // with resetPosition false.
                boolean haveResumePosition = resumeWindow != C.INDEX_UNSET;
                if (haveResumePosition) {
                    player.seekTo(resumeWindow, resumePosition);
                }
                player.prepare(mediaSource, !haveResumePosition, false);
            }
        }
    }

    /**
     * Controller visibility changes are only printed to standard output.
     */
    @Override
    public void onVisibilityChange(int visibility) {
        System.out.println(visibility);
    }

    /**
     * A span for one vocabulary word in the per-entry transcript. A tap pauses playback and shows
     * the word's meaning in an alert, which handleCustomAlert dismisses before resuming.
     */
    private class MyClickableSpan extends ClickableSpan {
        private String clickItemID = null;

        public MyClickableSpan(String clickItemID) {
            this.clickItemID = clickItemID;
        }

        @Override
        public void onClick(View textView) {
            // Playback is paused before the alert opens, so that handleCustomAlert can resume it
            // through isVideoPause.
            pauseVideo();
            // A span created without an item id shows the "data not found" alert instead of a
            // lookup.
            if (clickItemID == null) {
                logError("Inside onClick() : clickItemID is null.");
                if (AppConfig.mProperties == null || AppConfig.mProperties.getProperty(Propertykey.VOCAB_MEANING) == null
                        || AppConfig.mProperties.getProperty(Propertykey.DATA_NOT_FOUND) == null
                        || AppConfig.mProperties.getProperty(Propertykey.VOCAB_MEANING).length() <= 0
                        || AppConfig.mProperties.getProperty(Propertykey.DATA_NOT_FOUND).length() <= 0) {
                    createCustomAlert(EnglishProperties.VOCAB_MEANING, EnglishProperties.DATA_NOT_FOUND);
                } else {
                    createCustomAlert(AppConfig.mProperties.getProperty(Propertykey.VOCAB_MEANING), AppConfig.mProperties.getProperty(Propertykey.DATA_NOT_FOUND));
                }
            } else {
                // The id is lowercased before the lookup, so stored vocabulary ids must be
                // lowercase to match.
                String whereClause = "vocabWordID =  \"" + clickItemID.toLowerCase() + "\"";
                ArrayList<BaseBean> mVBList = mAppEngine.getInfoList(13, whereClause);
                if (mVBList != null && mVBList.size() > 0) {
                    // Only the first matching row is shown, as "word - meaning" followed by three
                    // blank lines.
                    VocabWordBean mVWBean = (VocabWordBean) mVBList.get(0);
                    if (mVWBean != null) {
                        if (AppConfig.mProperties == null || AppConfig.mProperties.getProperty(Propertykey.VOCAB_MEANING) == null || AppConfig.mProperties.getProperty(Propertykey.VOCAB_MEANING).length() <= 0) {
                            createCustomAlert(EnglishProperties.VOCAB_MEANING, mVWBean.getWord() + " - " + mVWBean.getMeaning() + "\n\n\n");
                        } else {
                            createCustomAlert(AppConfig.mProperties.getProperty(Propertykey.VOCAB_MEANING), mVWBean.getWord() + " - " + mVWBean.getMeaning() + "\n\n\n");
                        }
                    }
                } else {
                    // When no row matches, the same "data not found" alert as for a missing id is
                    // shown.
                    logError("Inside onClick() : mVBList is null.");
                    if (AppConfig.mProperties == null || AppConfig.mProperties.getProperty(Propertykey.VOCAB_MEANING) == null
                            || AppConfig.mProperties.getProperty(Propertykey.DATA_NOT_FOUND) == null
                            || AppConfig.mProperties.getProperty(Propertykey.VOCAB_MEANING).length() <= 0
                            || AppConfig.mProperties.getProperty(Propertykey.DATA_NOT_FOUND).length() <= 0) {
                        createCustomAlert(EnglishProperties.VOCAB_MEANING, EnglishProperties.DATA_NOT_FOUND);
                    } else {
                        createCustomAlert(AppConfig.mProperties.getProperty(Propertykey.VOCAB_MEANING), AppConfig.mProperties.getProperty(Propertykey.DATA_NOT_FOUND));
                    }

                }

            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {   // suppresses the default link styling
        }
    }

    /**
     * Handles clicks on the back, transcript and skip buttons.
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                // The back button repeats the portrait branch of onBackPressed but does not set
                // isBackPress and does not check full screen or landscape.
                case R.id.back_btn:

                    pauseVideo();
                    if (AppConfig.mProperties == null || AppConfig.mProperties.getProperty(Propertykey.POP_MSG_FR_CLOSE_VIDEO) == null
                            || AppConfig.mProperties.getProperty(Propertykey.POP_MSG_FR_CLOSE_VIDEO).length() <= 0) {
                        createCustomDialog(AppConfig.COURSE_NAME, EnglishProperties.POP_MSG_FR_CLOSE_VIDEO);
                    } else {
                        createCustomDialog(AppConfig.COURSE_NAME, AppConfig.mProperties.getProperty(Propertykey.POP_MSG_FR_CLOSE_VIDEO));
                    }
                    setConceptToPortraitMode();
                    break;
                // The transcript button toggles between the full-transcript panel and playback,
                // using isShowFullTranscript to know which way to go.
                case R.id.show_trans_tv:
                    setClickAtGoogleAnalyticDashBoard("VideoViewActivity", "show_trans_tv", "Show Transcript");

                    // Showing the panel pauses playback, hides the seek bar and locks concept
                    // exercises to portrait. It happens only when the video view is bound.
                    if (isShowFullTranscript) {
                        if (videoview == null) {
                            logError("Inside med_play_btn : videoview is null.");
                        } else {
                            {
                                pauseVideo();
                                hideSeekBar();
                                full_trans_ll.setVisibility(View.VISIBLE);
                                if (AppConfig.mProperties == null || AppConfig.mProperties.getProperty(Propertykey.VV_HIDE_TRANS) == null) {
                                    show_trans_tv.setText(EnglishProperties.VV_HIDE_TRANS);
                                } else {
                                    show_trans_tv.setText(AppConfig.mProperties.getProperty(Propertykey.VV_HIDE_TRANS));
                                }
                                // The panel is rebuilt from every entry each time it opens.
                                full_trans_tv.setText(getFullTrascript());
                                // Clearing the flag makes the next click hide the panel.
                                // handleCustomDialogClickFrNoBtn also reads it to keep playback
                                // paused while the panel is open.
                                isShowFullTranscript = false;
                                setConceptToPortraitMode();
                            }
                        }
                    } else {
                        {
                            // Hiding the panel restores the seek bar, resumes only a paused video
                            // and unlocks the concept orientation.
                            showSeekBar();
                            if (isVideoPause) {
                                playVideo();
                            }
                            full_trans_ll.setVisibility(View.GONE);
                            if (AppConfig.mProperties == null || AppConfig.mProperties.getProperty(Propertykey.VV_SHOW_TRANS) == null) {
                                show_trans_tv.setText(EnglishProperties.VV_SHOW_TRANS);
                            } else {
                                show_trans_tv.setText(AppConfig.mProperties.getProperty(Propertykey.VV_SHOW_TRANS));
                            }
                            isShowFullTranscript = true;
                            setConceptToUnSpecifiedMode();
                        }
                    }
                    break;
                // The skip button is visible only in enact mode. It abandons the current video
                // without waiting for it to end.
                case R.id.skip_btn:
                    if (videoview == null) {
                        logError("Inside skip_btn : videoview is null.");
                    } else {
                        // The flag makes playScenario take its skip path, which jumps over the
                        // answer paired with the current question instead of opening the recording
                        // screen.
                        isQVideoSkip = true;
                        pauseVideo();
                        playScenario();
                    }
                    break;
            }
        }
    };

}
