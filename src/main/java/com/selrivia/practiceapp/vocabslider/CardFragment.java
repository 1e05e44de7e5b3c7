/*
 * Builds one pager card per vocabulary word and manages that card's playback and recording. All
 * cards share static fields: the word list, the logger, AppEngine, and mLiveCards, which maps
 * positions to cards so the activity can reach the card that is recording. Recording runs on its
 * own thread, which reads the microphone into the WAV file while the volatile isRecording flag
 * stays set. stopAudioWavRecording clears the flag on the calling thread and joins the recording
 * thread before it updates the table, so the file and its header are complete by then. onPause
 * ends both recording and playback.
 */
package com.selrivia.practiceapp.vocabslider;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.VocabWordBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.multilang.EnglishProperties;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.ui.VocabSliderActivity;
import com.selrivia.toi.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * One vocabulary word on a card: the word with its pronunciation, part of speech, meaning,
 * etymology and usage. "Expert" plays the word's audio, "Record" records the learner saying it as
 * a WAV file (16 kHz mono 16-bit) and "Review" plays that recording back. A stopped recording is
 * stored in VocabWordTable (recWordAudioPath, relative to AppConfig.SDCARD_ROOTPATH, and isComp).
 * A recording that reaches MAX_REC_SECONDS sends message 25 {"position":n} to the current
 * activity, which stops it through getFagment(n).stopAudioWavRecording().
 */
public class CardFragment extends Fragment {

	/**
	 * 16000 samples a second of 2 bytes each, so one second of sound is 32,000 bytes.
	 */
	private static final int SAMPLE_RATE = 16000;
	/**
	 * Caps a recording at 16000 * 2 * 10 = 320,000 bytes of sound in writeWav.
	 */
	private static final int MAX_REC_SECONDS = 10;

	private CardView cardView;

	/**
	 * Static and set by getInstance; until getInstance has run once, nothing is logged.
	 */
	private static LLogger mElogger = null;

	private static AppEngine mAppEngine;

	/**
	 * The words of the slider, one per card position; set by CardFragmentPagerAdapter.
	 */
	public static ArrayList<BaseBean> mVocabList = null;

	/**
	 * The card living at each position, from onCreate to onDestroy.
	 */
	private static SparseArray<CardFragment> mLiveCards = new SparseArray<CardFragment>();

	/**
	 * Stays -1 when the card has no arguments; onCreateView then finds no word.
	 */
	private int mPosition = -1;
	private VocabWordBean mVWBean = null;
	private TextView mRecordView = null;
	private TextView mReviewView = null;
	private MediaPlayer mPlayer = null;
	private AudioRecord mAudioRecord = null;
	private Thread mRecThread = null;
	/**
	 * Volatile because the UI thread clears it while the recording thread polls it in its loop.
	 */
	private volatile boolean isRecording = false;
	/**
	 * Relative to AppConfig.SDCARD_ROOTPATH, the form stored in the table.
	 */
	private String mRecPath = null;

	public static Fragment getInstance(int position) {
		// Refreshes the shared logger and engine each time a page is created.
		mElogger = LLogger.getInstance();
		mAppEngine = AppEngine.getInstance();
		CardFragment _mCardFragment = new CardFragment();
		Bundle args = new Bundle();
		args.putInt("position", position);
		_mCardFragment.setArguments(args);
		return _mCardFragment;
	}

	/**
	 * The live card at position; when that page is not built, a bare card for the position, which
	 * has nothing to stop.
	 */
	public static CardFragment getFagment(int position) {
		CardFragment mCardFragment = mLiveCards.get(position);
		if (mCardFragment == null) {
			mCardFragment = new CardFragment();
			Bundle args = new Bundle();
			args.putInt("position", position);
			mCardFragment.setArguments(args);
		}
		return mCardFragment;
	}

	public void logDebug(String msg) {
		if (mElogger != null) {
			mElogger.debug("APPNAME" + "_"
					+ AppConfig.COURSE_NAME + "_"
					+ AppConfig.COURSE_CODE + " : " + msg);
		}
	}

	public void logError(String msg) {
		if (mElogger != null) {
			mElogger.error("APPNAME" + "_"
					+ AppConfig.COURSE_NAME + "_"
					+ AppConfig.COURSE_CODE + " : " + msg);
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mPosition = getArguments().getInt("position");
			// Registered for getFagment; a later card at the same position replaces this entry.
			mLiveCards.put(mPosition, this);
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.item_vocab_slider, container, false);
		// mAppEngine is static and may still be unset if this card was recreated without
		// getInstance.
		if (mAppEngine == null) {
			mAppEngine = AppEngine.getInstance();
		}
		TextView mWordView = (TextView) view.findViewById(R.id.word_tv);
		TextView mPronunciationView = (TextView) view.findViewById(R.id.pronunciation_tv);
		TextView mPartOfSpeechView = (TextView) view.findViewById(R.id.part_of_speech_tv);
		TextView mMeaningView = (TextView) view.findViewById(R.id.meaning_tv);
		TextView mEtymologyView = (TextView) view.findViewById(R.id.etymology_tv);
		TextView mUsageView = (TextView) view.findViewById(R.id.usage_tv);
		TextView mExpertView = (TextView) view.findViewById(R.id.expert_btn);
		mRecordView = (TextView) view.findViewById(R.id.record_btn);
		mReviewView = (TextView) view.findViewById(R.id.review_btn);

		cardView = (CardView) view.findViewById(R.id.cardView);
		//setMaxCardElevation
		cardView.setMaxCardElevation(cardView.getCardElevation() * VocabSliderActivity.MAX_ELEVATION_FACTOR);

		mExpertView.setText(EnglishProperties.VOCAB_EXPERT);
		mRecordView.setText(EnglishProperties.VOCAB_RECORD);
		mReviewView.setText(EnglishProperties.VOCAB_REVIEW);
		mRecordView.setBackgroundResource(R.drawable.vocabulary_record);

		// A list that is not set, or shorter than the pager, leaves mVWBean null.
		if (mVocabList != null && mPosition >= 0 && mPosition < mVocabList.size()) {
			mVWBean = (VocabWordBean) mVocabList.get(mPosition);
		}
		// Without a word the card keeps empty text rows and hides all three buttons, so no
		// listener is ever attached.
		if (mVWBean == null) {
			logError("Inside onCreateView() : no word at position " + mPosition);
			mExpertView.setVisibility(View.GONE);
			mRecordView.setVisibility(View.GONE);
			mReviewView.setVisibility(View.GONE);
			return view;
		}

		mWordView.setText(mVWBean.getWord());
		setRow(mPronunciationView, null, mVWBean.getPronunciation());
		setRow(mPartOfSpeechView, EnglishProperties.VOCAB_PART_SPEECH, mVWBean.getPartOfSpeech());
		setRow(mMeaningView, EnglishProperties.VOCAB_MEANING, mVWBean.getMeaning());
		setRow(mEtymologyView, "Etymology", mVWBean.getEtymologies());
		setRow(mUsageView, "Usage", mVWBean.getUsage());

		// Expert is offered only when the word has its own audio path.
		if (mVWBean.getWordAudioPath() == null || mVWBean.getWordAudioPath().length() == 0) {
			mExpertView.setVisibility(View.GONE);
		}
		// Review is shown only if the file of an earlier recording still exists.
		showReview();

		mExpertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Playback is refused during recording, so the two never run together.
				if (!isRecording) {
					playAudio(AppConfig.SDCARD_ROOTPATH + mVWBean.getWordAudioPath());
				}
			}
		});
		mRecordView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Record toggles: a second tap stops the recording and saves it.
				if (isRecording) {
					stopAudioWavRecording();
				} else {
					startAudioWavRecording();
				}
			}
		});
		mReviewView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The path is checked at tap time because a recording made on this card sets it
				// later.
				if (!isRecording && mVWBean.getRecWordAudioPath() != null) {
					playAudio(AppConfig.SDCARD_ROOTPATH + mVWBean.getRecWordAudioPath());
				}
			}
		});
		return view;
	}

	/**
	 * Shows "label: value", or the value alone without a label; a row without a value is hidden.
	 */
	private void setRow(TextView rowView, String label, String value) {
		// A null or empty value hides the row, so a word without etymology shows no Etymology
		// line.
		if (value == null || value.length() == 0) {
			rowView.setVisibility(View.GONE);
		} else if (label == null) {
			rowView.setText(value);
		} else {
			rowView.setText(label + ": " + value);
		}
	}

	/**
	 * Review is offered once the word has a recording on the card.
	 */
	private void showReview() {
		if (mReviewView == null || mVWBean == null) {
			return;
		}
		String recPath = mVWBean.getRecWordAudioPath();
		if (recPath != null && new File(AppConfig.SDCARD_ROOTPATH + recPath).exists()) {
			mReviewView.setVisibility(View.VISIBLE);
		} else {
			mReviewView.setVisibility(View.GONE);
		}
	}

	private void playAudio(String path) {
		// Any earlier player is released first, so only one sound plays per card.
		stopAudio();
		try {
			mPlayer = new MediaPlayer();
			mPlayer.setDataSource(path);
			// prepare is synchronous; a missing or unreadable file throws here, and the catch
			// releases the player.
			mPlayer.prepare();
			// Releasing on completion frees the player as soon as the sound ends.
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					stopAudio();
				}
			});
			mPlayer.start();
		} catch (Exception e) {
			logError("Inside playAudio() : Exception : " + e);
			stopAudio();
		}
	}

	private void stopAudio() {
		if (mPlayer != null) {
			try {
				mPlayer.release();
			} catch (Exception e) {
				logError("Inside stopAudio() : Exception : " + e);
			}
			mPlayer = null;
		}
	}

	/**
	 * Records into SDCARD_ROOTPATH + the folder of the word's audio + "rVocab_<vocabWordID>.wav".
	 */
	private void startAudioWavRecording() {
		logDebug("Inside startAudioWavRecording()");
		if (mVWBean == null || isRecording) {
			return;
		}
		stopAudio();
		String recDir = "";
		if (mVWBean.getWordAudioPath() != null) {
			// wordAudioPath audio/w1.mp3 with vocabWordID 12 gives mRecPath audio/rVocab_12.wav; a
			// path without a folder puts the file directly under the root.
			String parent = new File(mVWBean.getWordAudioPath()).getParent();
			if (parent != null) {
				recDir = parent + File.separator;
			}
		}
		mRecPath = recDir + "rVocab_" + mVWBean.getVocabWordID() + ".wav";
		final File recFile = new File(AppConfig.SDCARD_ROOTPATH + mRecPath);
		if (recFile.getParentFile() != null) {
			// mkdirs creates the folder when the word's audio folder is missing on disk.
			recFile.getParentFile().mkdirs();
		}
		int bufSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		try {
			// The AudioRecord buffer is twice the minimum, while each read takes one minimum-sized
			// chunk, leaving room when the thread falls behind.
			mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
					AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufSize * 2);
			// An AudioRecord that fails to set up may report itself uninitialized instead of
			// throwing, so both paths release it and leave isRecording false.
			if (mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
				logError("Inside startAudioWavRecording() : AudioRecord not initialized.");
				mAudioRecord.release();
				mAudioRecord = null;
				return;
			}
			mAudioRecord.startRecording();
		} catch (Exception e) {
			logError("Inside startAudioWavRecording() : Exception : " + e);
			if (mAudioRecord != null) {
				mAudioRecord.release();
				mAudioRecord = null;
			}
			return;
		}
		// Set only after startRecording succeeded, so stopAudioWavRecording never waits for a
		// thread that was not started.
		isRecording = true;
		mRecordView.setBackgroundResource(R.drawable.vocabulary_recordorange);
		// The thread keeps its own reference, because stopAudioWavRecording clears mAudioRecord.
		final AudioRecord audioRecord = mAudioRecord;
		final byte[] buffer = new byte[bufSize];
		mRecThread = new Thread(new Runnable() {
			@Override
			public void run() {
				writeWav(audioRecord, buffer, recFile);
			}
		});
		mRecThread.start();
		logDebug("Exit startAudioWavRecording()");
	}

	/**
	 * Runs on the recording thread until isRecording is cleared or MAX_REC_SECONDS of sound are
	 * written; in the second case the activity is asked (message 25) to stop this card.
	 */
	private void writeWav(AudioRecord audioRecord, byte[] buffer, File recFile) {
		// 320,000 bytes, ten seconds at 32,000 bytes a second; reads come in buffer-sized chunks,
		// so the file may pass this by up to one chunk.
		long maxBytes = (long) SAMPLE_RATE * 2 * MAX_REC_SECONDS;
		long dataBytes = 0;
		boolean isLimit = false;
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(recFile);
			// A header with size 0 reserves the first 44 bytes, and the real sizes are written
			// over it after the loop.
			writeWavHeader(out, 0);
			while (isRecording) {
				int read = audioRecord.read(buffer, 0, buffer.length);
				// read returns 0, or a negative error code, when it got nothing; neither adds to
				// the file.
				if (read > 0) {
					out.write(buffer, 0, read);
					dataBytes += read;
				}
				// At the limit the loop ends but isRecording stays set, so the card counts as
				// recording until the activity's stop call.
				if (dataBytes >= maxBytes) {
					isLimit = true;
					break;
				}
			}
		} catch (IOException e) {
			logError("Inside writeWav() : IOException : " + e);
		} finally {
			try {
				// stop and release run whether the loop ended normally or by an IOException, so
				// the microphone is freed in both cases.
				audioRecord.stop();
			} catch (Exception e) {
				logError("Inside writeWav() : Exception : " + e);
			}
			audioRecord.release();
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					logError("Inside writeWav() : IOException : " + e);
				}
			}
		}
		// The sizes are known only now, so the header is written again over the first one.
		try {
			RandomAccessFile wavFile = new RandomAccessFile(recFile, "rw");
			wavFile.seek(0);
			wavFile.write(wavHeader(dataBytes));
			wavFile.close();
		} catch (IOException e) {
			logError("Inside writeWav() : IOException : " + e);
		}
		// Only the limit case posts message 25; a stop from the user needs no message, since
		// stopAudioWavRecording is already waiting on this thread.
		if (isLimit && AppEngine.mAppEngine != null && AppEngine.mAppEngine.mUIHandler != null) {
			try {
				JSONObject mJObject = new JSONObject();
				mJObject.put("position", mPosition);
				Message message = new Message();
				message.what = 25;
				message.obj = mJObject;
				AppEngine.mAppEngine.mUIHandler.sendMessage(message);
			} catch (Exception e) {
				logError("Inside writeWav() : Exception : " + e);
			}
		}
	}

	private void writeWavHeader(FileOutputStream out, long dataBytes) throws IOException {
		out.write(wavHeader(dataBytes));
	}

	/**
	 * The 44-byte RIFF/WAVE header of PCM 16-bit mono at SAMPLE_RATE for dataBytes of sound.
	 */
	private static byte[] wavHeader(long dataBytes) {
		int channels = 1;
		int bitsPerSample = 16;
		// 16000 * 1 * 16 / 8 = 32,000 bytes a second.
		long byteRate = (long) SAMPLE_RATE * channels * bitsPerSample / 8;
		// The RIFF size counts everything after its own 8 bytes: 36 more header bytes plus the
		// sound.
		long riffSize = dataBytes + 36;
		byte[] header = new byte[44];
		header[0] = 'R'; header[1] = 'I'; header[2] = 'F'; header[3] = 'F';
		putInt(header, 4, riffSize);
		header[8] = 'W'; header[9] = 'A'; header[10] = 'V'; header[11] = 'E';
		header[12] = 'f'; header[13] = 'm'; header[14] = 't'; header[15] = ' ';
		// A fmt chunk of 16 bytes; the two bytes after it, 1 and 0, mark PCM.
		putInt(header, 16, 16);
		header[20] = 1;
		header[21] = 0;
		header[22] = (byte) channels;
		header[23] = 0;
		putInt(header, 24, SAMPLE_RATE);
		putInt(header, 28, byteRate);
		// Block align: 2 bytes per sample frame.
		header[32] = (byte) (channels * bitsPerSample / 8);
		header[33] = 0;
		header[34] = (byte) bitsPerSample;
		header[35] = 0;
		header[36] = 'd'; header[37] = 'a'; header[38] = 't'; header[39] = 'a';
		// 320,000 bytes of sound put 320,000 here and 320,036 at offset 4.
		putInt(header, 40, dataBytes);
		return header;
	}

	private static void putInt(byte[] header, int offset, long value) {
		// Little-endian: 320,036 (0x0004E224) is written as 24 E2 04 00.
		header[offset] = (byte) (value & 0xff);
		header[offset + 1] = (byte) ((value >> 8) & 0xff);
		header[offset + 2] = (byte) ((value >> 16) & 0xff);
		header[offset + 3] = (byte) ((value >> 24) & 0xff);
	}

	/**
	 * Stops a running recording, waits for its file to be finished and marks the word as
	 * practised with that recording. Does nothing when the card is not recording.
	 */
	public void stopAudioWavRecording() {
		logDebug("Inside stopAudioWavRecording()");
		if (!isRecording) {
			return;
		}
		// Cleared before the join so the recording thread leaves its loop.
		isRecording = false;
		if (mRecThread != null) {
			try {
				// join blocks the caller, usually the UI thread, until the header is rewritten and
				// the thread has ended.
				mRecThread.join();
			} catch (InterruptedException e) {
				logError("Inside stopAudioWavRecording() : InterruptedException : " + e);
			}
			mRecThread = null;
		}
		// The recording thread has already stopped and released it.
		mAudioRecord = null;
		if (mRecordView != null) {
			mRecordView.setBackgroundResource(R.drawable.vocabulary_record);
		}
		// The relative path goes into the table first, so showReview then finds it and shows
		// Review when the file exists.
		updateTable(mRecPath);
		showReview();
		logDebug("Exit stopAudioWavRecording()");
	}

	private void updateTable(String recFilePath) {
		if (mVWBean == null || recFilePath == null || mAppEngine == null) {
			logError("Inside updateTable() : mVWBean is null.");
			return;
		}
		// mVWBean is the object held in the shared mVocabList, so a card rebuilt at this position
		// also sees the recording.
		mVWBean.setRecWordAudioPath(recFilePath);
		mVWBean.setComp(true);
		ArrayList<BaseBean> mVWList = new ArrayList<BaseBean>();
		mVWList.add(mVWBean);
		// updateRow writes the whole bean back, matched on its vocabWordID.
		boolean isUp = mAppEngine.updateRow(DeviceTableType.VocabWordTable, mVWList, "vocabWordID = ?",
				new String[]{mVWBean.getVocabWordID()});
		if (!isUp) {
			logError("Inside updateTable() : VocabWordTable not updated.");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Leaving the page ends and saves a running recording, so no thread keeps the microphone
		// after the card is hidden.
		stopAudioWavRecording();
		stopAudio();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes only its own entry; a newer card already registered at this position is kept.
		if (mLiveCards.get(mPosition) == this) {
			mLiveCards.remove(mPosition);
		}
	}

	public CardView getCardView() {
		return cardView;
	}
}
