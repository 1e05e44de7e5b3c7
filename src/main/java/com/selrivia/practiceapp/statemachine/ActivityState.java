/*
 * A mutable bag of public fields that one screen fills and the next reads. Nothing is validated or
 * defaulted, so ints start at 0, booleans at false and references at null until set.
 */
package com.selrivia.practiceapp.statemachine;

import java.util.ArrayList;

import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.ui.ConversationData;

/**
 * What one screen hands to the next through IntentHelper under "intentdata".
 */
public class ActivityState {

	public String moduleID;
	public String scenarioID;
	public String modulePath;
	public String id;
	public String exerciseID;
	public String scnName;
	public String assesmentID;
	//instruction type: 6 concept, 13 watch, 14 enact, 15 review
	public int enactScn;
	//video position in ms
	public int seekTime;
	public int mConvDataCount;
	public int seqNo;
	public boolean isVideo;
	public ArrayList<ConversationData> mConvDataList;
	public ConversationData mConvDataObj;
	public BaseBean baseBean;
}
