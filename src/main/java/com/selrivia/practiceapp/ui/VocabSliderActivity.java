/*
 * Shows vocabulary cards in a swipeable ViewPager and plays a short sliding sound. onCreate reads
 * the shared ActivityState stored under "intentdata" and builds the card adapter and shadow
 * transformer. It then opens the pager at the card whose index is the state's id and prepares a
 * static MediaPlayer from the bundled "slider.mp3" asset, which playSlidingSound later starts.
 * handleMessage stops recording on one card, and backPressed hands navigation to the StateMachine.
 */
package com.selrivia.practiceapp.ui;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.statemachine.ActivityState;
import com.selrivia.practiceapp.statemachine.IntentHelper;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.vocabslider.CardFragment;
import com.selrivia.practiceapp.vocabslider.CardFragmentPagerAdapter;
import com.selrivia.practiceapp.vocabslider.ShadowTransformer;
import com.selrivia.toi.R;

import java.io.IOException;

import org.json.JSONObject;

public class VocabSliderActivity extends BaseUI {

    private String pracEdgeId;
    /**
     * Static, so one player and descriptor are shared by every instance of this screen;
     * playSlidingSound can play only after onCreate has prepared the player.
     */
    private static AssetFileDescriptor afd = null;
    private static MediaPlayer mediaPlayer = null;

    /**
     * Multiplies by the screen density, e.g. 2 dp at density 3.0 gives 6.0 px; onCreate passes
     * this value to the card adapter.
     */
    public static float dpToPixels(int dp, Context context) {
        return dp * (context.getResources().getDisplayMetrics().density);
    }

    /**
     * Static so it can be called without an activity reference; any exception, including one from
     * an unprepared player, is printed and swallowed.
     */
    public static void playSlidingSound() {
        try {
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mp.isPlaying()) {
                        mediaPlayer.stop();
                    }
                }
            });
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vocab_slider);
        ViewPager viewPager = findViewById(R.id.viewPager);
        mContext = VocabSliderActivity.this;
        ActivityState mAState = (ActivityState) IntentHelper.getObjectForKey("intentdata");
        // Without an id or module path the screen keeps its empty layout: no adapter, header text
        // or sound is set up.
        if ((mAState == null) || (mAState.id == null) || (mAState.modulePath == null)) {
            logError("Inside setVocabPracticeData() : mAState is null.");
            return;
        }
        // The id is later parsed with Integer.parseInt as a page index, so it must be a decimal
        // string; "4" opens the fifth card.
        String requiredSequence = mAState.id;
        pracEdgeId = mAState.exerciseID;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mStateMachine = StateMachine.getInstance();
        header_tv = findViewById(R.id.header_tv);

        CardFragmentPagerAdapter pagerAdapter = new CardFragmentPagerAdapter(getSupportFragmentManager(),
                dpToPixels(2, this), pracEdgeId, this);
        ShadowTransformer fragmentCardShadowTransformer = new ShadowTransformer(viewPager, pagerAdapter);
        fragmentCardShadowTransformer.enableScaling(true);
        // Large and extra-large screens get a stronger elevation factor (15) than phones (5); the
        // value is written to a static field, so it stays shared by all instances.
        if (isTablet(mContext)) {
            MAX_ELEVATION_FACTOR = 15;
        } else {
            MAX_ELEVATION_FACTOR = 5;
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageTransformer(false, fragmentCardShadowTransformer);
        // Keeps three pages on each side of the current card alive, so nearby cards are not
        // rebuilt on every swipe.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(Integer.parseInt(requiredSequence));

        header_tv.setText(AppConstant.VOCAB_PRACNAME);
        try {
            afd = getAssets().openFd("slider.mp3");
            // The player is static, so the instance left by an earlier onCreate is released before
            // a new one replaces it.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.reset();
            // The asset sits inside the APK, so playback needs the descriptor's start offset and
            // length, not just the descriptor.
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.prepare();
            // prepare runs synchronously, so the descriptor is closed only after the player has
            // read its setup.
            afd.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static int MAX_ELEVATION_FACTOR = 5;

    @Override
    protected void onResume() {
        super.onResume();
        mFirebaseAnalytics.setCurrentScreen(this, "Vocabulary Word", null);
    }

    public void backPressed(View v) {
        mStateMachine.nextState(VocabSliderActivity.this, 16, true, 17);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            JSONObject object = (JSONObject) msg.obj;
            switch (msg.what) {
                case 25:
                    int pos = object.getInt("position");
                    CardFragment cf = CardFragment.getFagment(pos);
                    cf.stopAudioWavRecording();
                    break;
            }
        } catch (Exception e) {
            System.out.print(e.getMessage());
        }
    }

    /**
     * Masks the size bits of screenLayout and compares them with SIZE_LARGE, so both large and
     * xlarge screens count as tablets.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
