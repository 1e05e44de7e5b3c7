/*
 * Runs a scripted multiple-choice chat. It reads a JSON asset, named by the chatboat_id extra,
 * into a list of questions, greets the user and then asks the questions one at a time. setQuestion
 * appends a "Typing..." placeholder, and testMethod replaces it after five seconds with the next
 * question and four answer options. setAnswer, called with the tapped option, hides the options,
 * appends the chosen answer, advances currentIndex and starts the next round. chatMessages backs
 * the list adapter, each change to it is followed by notifyDataSetChanged, and after the last
 * question the placeholder becomes a goodbye.
 */
package com.selrivia.practiceapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.UserInfoBean;
import com.selrivia.practiceapp.chatboatSupportingFile.AnswerBean;
import com.selrivia.practiceapp.chatboatSupportingFile.ChatMessage;
import com.selrivia.practiceapp.chatboatSupportingFile.MessageAdapter;
import com.selrivia.practiceapp.chatboatSupportingFile.Question;
import com.selrivia.toi.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_Chatboat extends BaseUI {
	/**
	 * Posts to the main looper, so the delayed runnable changes views and the adapter's list on
	 * the UI thread.
	 */
	private static final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

	private ListView listView;

	private TextView option1, option2, option3, option4;
	private EditText editText;
	private View btnSend;
	private ArrayAdapter<ChatMessage> adapter;
	private String mUsername;

	private String chatboat_id;
	//Chat bot data store
	StringBuilder chatboatbuf;
	private LinearLayout answerView;

	//Messages shown in the chat list
	private List<ChatMessage> chatMessages;
	private List<Question> questionList;

	/**
	 * Index of the next question to show; only setAnswer advances it.
	 */
	private int currentIndex = 0;

	@Override
	protected void onCreate(final Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_chatboat);
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		//Get Arguments from her calling class 
		Intent mIntent = getIntent();

		// Read the user name to greet with

		ArrayList<BaseBean> mUList = mAppEngine.getInfoList(0,null);
		// Falls back to "User" when the info list is null or empty or its first entry has no name;
		// that first entry is cast to UserInfoBean.
		if(mUList != null && mUList.size()>0 && ((UserInfoBean)mUList.get(0)).getUserName() != null){
			UserInfoBean mUInfoObj = (UserInfoBean) mUList.get(0);
			mUsername = mUInfoObj.getUserName();
		}else{
			mUsername = "User";
		}

		// Read chatboat id from intent and read data in from local.
		chatboat_id = mIntent.getStringExtra("chatboat_id");
		answerView = findViewById(R.id.answerView);
		chatMessages = new ArrayList<ChatMessage>();
		questionList = new ArrayList<Question>();

		option1 = findViewById(R.id.option1);
		option2 = findViewById(R.id.option2);
		option3 = findViewById(R.id.option3);
		option4 = findViewById(R.id.option4);

		chatboatbuf = new StringBuilder();
		try {
			// The asset name is the id plus ".txt". A missing extra makes the name "null.txt", so
			// the open fails into the catch below.
			InputStream json = getAssets().open(chatboat_id + ".txt");
			BufferedReader in = new BufferedReader(new InputStreamReader(json,"UTF-8"));
			String str;

			// Lines are joined without separators, which JSON parsing tolerates because tokens
			// need no newline between them.
			while ((str = in.readLine()) != null) {
				chatboatbuf.append(str);
			}
			in.close();
			JSONObject chatboatObject = new JSONObject(chatboatbuf.toString());
			// Expected shape: an object with a "questions" array whose items hold a "question"
			// object with "content" text and an "answer" array of items with "content" and
			// "is_correct".
			JSONArray questionArray = chatboatObject.getJSONArray("questions");
			for (int i = 0; i < questionArray.length(); i++) {
				JSONObject questionObject = questionArray.getJSONObject(i);
				JSONObject question = questionObject.getJSONObject("question");
				JSONArray answerArray = question.getJSONArray("answer");
				Question mQuestion = new Question();
				mQuestion.setQuestion(question.getString("content"));
				ArrayList<AnswerBean> mAnswers = new ArrayList<AnswerBean>();
				for (int j = 0; j < answerArray.length(); j++) {
					JSONObject mAnswer = answerArray.getJSONObject(j);
					AnswerBean mAnswerBean = new AnswerBean();
					mAnswerBean.setAnswers((mAnswer.getString("content")));
					mAnswerBean.setCorrect(mAnswer.getBoolean("is_correct"));
					mAnswers.add(mAnswerBean);
				}
				mQuestion.setAnswers(mAnswers);
				questionList.add(mQuestion);
			}
		}
		catch (Exception e)
		{
			// A read or parse failure is only printed. questionList keeps whatever was parsed
			// before it, and with no questions the first delayed round goes straight to the
			// goodbye.
			System.out.println(e.getMessage());
		}

		listView = findViewById(R.id.list_msg);

		adapter = new MessageAdapter(this, R.layout.item_chat_left, chatMessages,chatboat_id);
		listView.setAdapter(adapter);

		// Bot messages pass true for both flags; setAnswer passes false and the answer's
		// correctness instead.
		ChatMessage chatMessage = new ChatMessage("Hi " + mUsername,true,true);
		chatMessages.add(chatMessage);
		adapter.notifyDataSetChanged();
		setQuestion();

	}

	@Override
	protected void onResume() {
		super.onResume();
		mFirebaseAnalytics.setCurrentScreen(this, "Chatboat Screen", null);
	}

	private void setQuestion()
	{
		ChatMessage chatMessage = new ChatMessage("Typing...",true,true);
		chatMessages.add(chatMessage);
		adapter.notifyDataSetChanged();
		testMethod();
	}
	
	// After a delay, replaces the "Typing..." message with the next question or the goodbye message
	public void testMethod() {
		Runnable delayedTask = new Runnable() {
			@Override
			public void run() {
				if (currentIndex < questionList.size()) {
					// The last message is removed first, on the basis that it is the "Typing..."
					// placeholder that setQuestion just added.
					chatMessages.remove(chatMessages.size() - 1);
					Question mQuestion = questionList.get(currentIndex);
					ChatMessage chatMessage = new ChatMessage(mQuestion.getQuestion(), true, true);
					ArrayList<AnswerBean> mAnswers = mQuestion.getAnswers();
					answerView.setVisibility(View.VISIBLE);
					// The height is reset to WRAP_CONTENT because setAnswer collapses it to 0, and
					// the cast needs a RelativeLayout parent.
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) answerView.getLayoutParams();
					lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
					answerView.setLayoutParams(lp);
					// Exactly four option views are filled, so each question needs at least four
					// answers. get(3) on a shorter list throws inside the runnable, and answers
					// past the fourth are not shown.
					option1.setText(mAnswers.get(0).getAnswers());
					// The tag carries the AnswerBean, so setAnswer can read its text and
					// correctness from the tapped view.
					option1.setTag(mAnswers.get(0));
					option2.setText(mAnswers.get(1).getAnswers());
					option2.setTag(mAnswers.get(1));
					option3.setText(mAnswers.get(2).getAnswers());
					option3.setTag(mAnswers.get(2));
					option4.setText(mAnswers.get(3).getAnswers());
					option4.setTag(mAnswers.get(3));
					chatMessages.add(chatMessage);
					adapter.notifyDataSetChanged();
				} else {
					chatMessages.remove(chatMessages.size() - 1);
					ChatMessage chatMessage = new ChatMessage("Thanks " + mUsername +". I have to go now. Hope to see you soon", true, true);
					chatMessages.add(chatMessage);
					adapter.notifyDataSetChanged();
				}
			}
		};

		mainThreadHandler.postDelayed(delayedTask, 5000L);
	}


	public void setAnswer(View v)
	{
		// The options are hidden and collapsed first, so they can't be tapped again until the next
		// question shows them.
		answerView.setVisibility(View.GONE);

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) answerView.getLayoutParams();
		lp.height = 0;
		answerView.setLayoutParams(lp);

		// With three questions, answering the third moves currentIndex to 3, so the next delayed
		// round takes the goodbye branch. Past the end, or for a view with no tag, only the hiding
		// above happens.
		if(currentIndex < questionList.size()  && v.getTag() != null) {
			AnswerBean mAnsBean = (AnswerBean) v.getTag();
			ChatMessage chatMessage = new ChatMessage(mAnsBean.getAnswers(), false, mAnsBean.isCorrect());
			chatMessages.add(chatMessage);
			adapter.notifyDataSetChanged();
			currentIndex ++;
			setQuestion();
		}
	}

	public void closeWindow(View v) {
		this.finish();
	}

}
