package com.selrivia.practiceapp.xmlhandler;

import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.appconstant.CatLogType;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This ParserXmlHandler class is used for parsing the xml related to Scenario 
 * Practice section. Its constructor takes a integer parameter that tells the 
 * type of xml. It has its logDebug () which is used to print debug statement 
 * and logError() method is used to print error statement. It has three method 
 * startElement(), endElement() and character(). These method is used to 
 * perform some action at the tag start, end of a xml tag respectively.
 */

public class ParserXmlHandler extends DefaultHandler {
	
	private String TAG = "PARSER_XML_HANDLER";
	
	private LLogger mELogger = null;
	private int xmlType = -1;
	private boolean isQuestion = false;
	private Conversation mConversation = null;
	private ConversationUnit mConversationUnit = null;
	private RenderUnitData mRenderQues = null;
	private RenderUnitData mRenderAns = null;
	private RenderText mRenderText = null;
	private TextSegment mTSegment = null;
	private RenderClick mRenderClick = null;
	private Vocabulary mVocabulary = null;
	private VocabUnit mVocabUnit = null;
	
	private String tempVal = null;
	
	/**
	 * Declared but never read or written in this class.
	 */
	public static ArrayList<BaseBean> mScnList = null;
	/**
	 * This constructor takes an int xmlType which is used to specify 
	 * the type of xml.
	 * @param xmlType
	 */
	public ParserXmlHandler(int xmlType) {
		
		this.xmlType = xmlType;
		mELogger = LLogger.getInstance();
		// When no logger instance exists, the log methods print a fixed notice to standard output
		// instead of the message.
		if(mELogger != null){
			mELogger.setTag(TAG);
		}
		
	}
	
	//---------------------------------------------------------------//
	//---------------- METHOD FOR LOGCAT STARTS ---------------------//
	//---------------------------------------------------------------//
	
	/**
	 * Method for Log Debug.
	 * @param msg
	 */
	public void logDebug(String msg){
		
		if(mELogger == null){
			System.out
					.print("Inside logDebug() : mELogger is null.");
		} else {			
			
			// Each message is prefixed with the course name and code from AppConfig.
			mELogger.debug("APPNAME_" + AppConfig.COURSE_NAME + "_"
					+ AppConfig.COURSE_CODE + " : " + msg);			
		}
	}
	
	/**
	 * Method for Log Error.
	 * @param msg
	 */
	public void logError(String msg){
		if(mELogger == null){
			System.out.print("Inside logError() : mELogger is null.");
		} else {
			mELogger.error("APPNAME_" + AppConfig.COURSE_NAME + "_"
					+ AppConfig.COURSE_CODE + " : " + msg);	
		}
	}

	//---------------------------------------------------------------//
	//---------------- METHOD FOR LOGCAT ENDS -----------------------//
	//---------------------------------------------------------------//
	
	
	/**
	 * Method that parse the start element information of Xml files 
	 * based on the type of xml.
	 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		
		// Types 6, 8 and 13 share one conversation layout and 10 is vocabulary; any other value
		// just logs on every element and builds nothing.
		switch (xmlType) {
		
		// conversation based practice xml types
		case CatLogType.CONCEPT_XML:
		case CatLogType.PRACTICE:
		case CatLogType.WATCH_OBSERVE:

			// Tag names are matched case-insensitively on localName, which needs a namespace-aware
			// parser to be filled in.
			if (localName.equalsIgnoreCase("conversation")) {

				try {
					mConversation = new Conversation();
					// If idealTime is missing or not a number, the exception is caught and logged,
					// but the new Conversation is already assigned, so its units are still
					// collected.
					mConversation.setIdealTime(Integer.parseInt(attributes
							.getValue("idealTime")));
				} catch (Exception e) {
					logError("Inside SCN_PRACTICE_XML : Exception : " + e);
				}

			} else if (localName.equalsIgnoreCase("unit")) {
				mConversationUnit = new ConversationUnit();

			} else if (localName.equalsIgnoreCase("question")) {
				// isQuestion stays set until the next answer tag, so text, play and tag closed
				// afterwards are routed to the question data.
				isQuestion = true;
				mRenderQues = new RenderUnitData();

			} else if (localName.equalsIgnoreCase("answer")) {
				isQuestion = false;
				mRenderAns = new RenderUnitData();

			} else if (localName.equalsIgnoreCase("text")) {
				mRenderText = new RenderText();

			} else if (localName.equalsIgnoreCase("segment")) {
				mTSegment = new TextSegment();

			} else if (localName.equalsIgnoreCase("simple")) {
				tempVal = "";

			} else if (localName.equalsIgnoreCase("click")) {
				mRenderClick = new RenderClick();

			} else if (localName.equalsIgnoreCase("vocabId")) {
				tempVal = "";

			} else if (localName.equalsIgnoreCase("value")) {
				tempVal = "";

			} else if (localName.equalsIgnoreCase("play")) {
				tempVal = "";

			} else if (localName.equalsIgnoreCase("tag")) {
				tempVal = "";
			}
			break;
			
		// vocabulary practice xml
		case CatLogType.VOCAB_PRACTICE_XML:
			
			logDebug("Inside startElement() : VOCAB_PRACTICE_XML");
			
			if(localName.equalsIgnoreCase("vocabulary")) {
				
				mVocabulary = new Vocabulary();
				
			} else if(localName.equalsIgnoreCase("unit")) {
				
				// Every field comes from attributes of unit; an absent attribute gives null from
				// getValue.
				mVocabUnit = new VocabUnit();
				
				mVocabUnit.setWord(attributes.getValue("word"));
				
				mVocabUnit.setVocabId(attributes.getValue("vocabId"));
				
				mVocabUnit.setMeaning(attributes.getValue("meaning"));
				
				mVocabUnit.setPronunciation(attributes
						.getValue("pronunciation"));
				
				mVocabUnit.setPartOfSpeech(attributes
						.getValue("partOfSpeech"));
				
				mVocabUnit.setEtymologies(attributes.getValue("etymologies"));
				
				mVocabUnit.setUsage(attributes.getValue("usage"));
				
				mVocabUnit.setVocabAudioPath(attributes
						.getValue("vocabAudioPath"));		
				
			}			
			break;
			
		default:
			logError("Inside startElement() : xmlType not match.");
			break;
		}		
	}
	
	
	
	/**
	 * Method that reads the data between the opening and closing tag in the xml file.
	 */
		
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Text is appended to the running value because a SAX parser may split one element's text
		// across several characters() calls. tempVal is reset to "" only at the start of simple,
		// vocabId, value, play and tag, so other elements' text accumulates onto the last value.
		tempVal = tempVal + new String(ch, start, length);
	}
	
	
	
			
	/**
	 * Method that parse the end element information of Xml files 
	 * based on the type of xml.
	 */
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		
		switch (xmlType) {
		
		// conversation based practice xml types
		case CatLogType.CONCEPT_XML:
		case CatLogType.PRACTICE:
		case CatLogType.WATCH_OBSERVE:

			if (localName.equalsIgnoreCase("conversation")) {

				// The target list is owned elsewhere and must exist before parsing; when it is
				// null the parsed conversation is only logged and then dropped.
				if (AppConstant.mConversationList == null) {
					logError("Inside SCN_PRACTICE_XML endElement() : AppConstant.mConversationList is null.");
				} else {
					AppConstant.mConversationList.add(mConversation);
				}

			} else if (localName.equalsIgnoreCase("unit")) {
				// Assumes a conversation element opened earlier; a unit before any conversation
				// throws NullPointerException here.
				mConversation.getmConvUnitList().add(mConversationUnit);

			} else if (localName.equalsIgnoreCase("question")) {
				mConversationUnit.getmQuestion().add(mRenderQues);

			} else if (localName.equalsIgnoreCase("answer")) {
				mConversationUnit.getmAnswer().add(mRenderAns);

			} else if (localName.equalsIgnoreCase("text")) {
				// Chooses the owner by the last question or answer opened, so a text outside
				// either attaches to whichever was opened most recently.
				if (isQuestion) {
					mRenderQues.setmRenderText(mRenderText);
				} else {
					mRenderAns.setmRenderText(mRenderText);
				}

			} else if (localName.equalsIgnoreCase("segment")) {
				mRenderText.getmSegList().add(mTSegment);
				
			} else if (localName.equalsIgnoreCase("simple")) {
				mTSegment.setSimpleStr(tempVal);
				
			} else if (localName.equalsIgnoreCase("click")) {
				mTSegment.setmRClick(mRenderClick);
				
			} else if (localName.equalsIgnoreCase("vocabId")) {
				mRenderClick.setVocabId(tempVal);
				
			} else if (localName.equalsIgnoreCase("value")) {
				mRenderClick.setValue(tempVal);
				
			} else if (localName.equalsIgnoreCase("play")) {
				
				if(isQuestion) {
					mRenderQues.setVideo(tempVal);
				} else {
					mRenderAns.setVideo(tempVal);
				}
				
			} else if (localName.equalsIgnoreCase("tag")) {
				
				if(isQuestion) {
					mRenderQues.setTag(tempVal);
				} else {
					mRenderAns.setTag(tempVal);
				}
				
			}
			break;			
			
		// vocabulary practice xml
		case CatLogType.VOCAB_PRACTICE_XML:
			
			if (localName.equalsIgnoreCase("vocabulary")) {
				
				if(AppConstant.mVocabularyList == null) {
					logError("Inside endElement() : AppConstant.mVocabularyList is null."); 
				} else {
					AppConstant.mVocabularyList.add(mVocabulary);
				}
				
			} else if (localName.equalsIgnoreCase("unit")) {
				// In the vocabulary type, a unit closing before any vocabulary opened throws
				// NullPointerException.
				mVocabulary.getmVocabUnitList().add(mVocabUnit);
				
			}
			break;
			
		default:
			logError("Inside endElement() : xmlType not match."); 
			break;
		}
	}

}
