/*
 * Connects a WebView page to the native app. The page calls the annotated methods to pull screen
 * data, localised labels, decrypted content files and a few shared settings, and to push its JSON
 * responses back. Inbound strings go through one shared Jackson ObjectMapper into small beans and
 * are handed to whichever screen StateMachine.mCurActivity holds at that moment, so every push
 * method needs that static to point at the screen showing the page. Outbound data comes from
 * ConvertBeanToJson, AppEngine queries, files under AppConfig.SDCARD_ROOTPATH, or static
 * AppConstant fields that persist across calls and instances. Failures are logged and turned into
 * null, an empty object, zero or a silent return.
 */
package com.selrivia.practiceapp.jsinterface;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.TrackingBean;
import com.selrivia.practiceapp.database.QueryTypes;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.multilang.EnglishProperties;
import com.selrivia.practiceapp.multilang.Propertykey;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.statemachine.StateMachine;
import com.selrivia.practiceapp.ui.BaseUI;
import com.selrivia.practiceapp.utility.FileEncDec;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;
import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

/*!
  Description: This class is used to make bridge between javascript and java.
 */

public class JSInterface {

    /**
     * Shared logger singleton, fetched once in the constructor. Every logDebug and logError call
     * in this class writes through it, so the whole bridge logs to a single destination.
     */
    protected LLogger mElogger=null;
    /**
     * Context given at construction. It builds ConvertBeanToJson in initialise, opens assets in
     * playMusic, backs the alert dialog and starts the video viewer, so it has to stay usable for
     * as long as the page can call in.
     */
    private Context mContext=null;
    /**
     * One mapper reused by every push method to turn page JSON into beans. initialise builds its
     * own mapper for output instead of using this one.
     */
    private ObjectMapper mapper=null;
   

    /*!
       Description: This is a constructor class. This method initialize the variables.
       Inputs: applicationContext.
       Outputs: None
     */
    public JSInterface (Context c) {
        mContext=c;
        mElogger=LLogger.getInstance();
        // The mapper is built once per bridge instance rather than once per call, so all parse
        // methods share one configuration and whatever it caches.
        mapper=new ObjectMapper();
    }
    
    /*!
       Description: This method is used to print the log with debug format.
       Inputs: messageToLog
       Outputs: None
     */
    public void logDebug(String messageToLog){
    	// Prefixes each message with the literal APPNAME, the course name and the course code,
    	// joined by underscores. For example, course name Eng and code E1 turn "Inside
    	// initialise()" into "APPNAME_Eng_E1 : Inside initialise()", which tags every line with
    	// the course build that wrote it.
    	mElogger.debug("APPNAME"+"_"+AppConfig.COURSE_NAME+"_"+AppConfig.COURSE_CODE+" : "+messageToLog);   	    
    }
    
    /*!
       Description: This method is used to print the log with error format.
       Inputs: messageToLog
       Outputs: None
     */
    public void logError(String messageToLog){
    	// Uses the same prefix as logDebug at error level. Catch blocks in this class pass the
    	// exception concatenated into the text, so its toString (class name and message) follows
    	// the prefix.
    	mElogger.error("APPNAME"+"_"+AppConfig.COURSE_NAME+"_"+AppConfig.COURSE_CODE+" : "+messageToLog);    	 
    }
    
    /*!
       Description: This method is used to send call from Javascript to Java and get detail from java to javascript.
       Inputs: uiType
       Outputs: String
     */
    @JavascriptInterface
    public String initialise(int uiType){
        // Returns the page data for the screen kind in uiType. It picks one ConvertBeanToJson
        // builder, percent-encodes that JSON and wraps it in a serialized JsonString bean. WebView
        // invokes annotated methods like this on its own background thread, not the UI thread. The
        // result is null for an unknown uiType, a builder returning null, a missing current screen
        // where one is needed, or a serialization failure.
        logDebug("Inside initialise()");
        String retStr=null;
        String msgToSend=null;
        // A new converter is built on every call with the stored Context. Each case below calls
        // exactly one of its builder methods.
        ConvertBeanToJson mBeanToJson=new ConvertBeanToJson(mContext);
        switch(uiType){
			case 30:{ // profile
                msgToSend=mBeanToJson.getProfileJsonString();
                break;
            }
            case 3:{ // dashboard
                msgToSend=mBeanToJson.getDashBoardJsonString();
                break;
            }
            case 27:{ // mcq catalog
                msgToSend=mBeanToJson.getMcqCatalogJsonStr();
                break;
            }
            case 26:{ // mcq dashboard
                msgToSend=mBeanToJson.getMcqDashBoardJsonStr();
                break;
            }
            case 18:{ // assessment
                // The activity-backed cases read IDs from StateMachine.mCurActivity, so they
                // return null before touching it when no screen is registered. Profile, dashboard
                // and both catalog cases build their data without any current screen.
                if(StateMachine.mCurActivity==null){
                    logError("Inside initialise() ASSIMENT_ACTIVITY : mCurActivity is null.");
                    return retStr;
                }
                // Assessment, instruction, MCQ, MCQ practice and vocabulary data are all keyed by
                // the current screen's edgeID alone.
                msgToSend=mBeanToJson.getAssesmentJsonStr(StateMachine.mCurActivity.edgeID);
                break;
            }
            case 10:{ // module catalog
                msgToSend=mBeanToJson.getMCatLogJsonStr();
                break;
            }
            case 12:{ // scenario
                if(StateMachine.mCurActivity==null){
                    logError("Inside initialise() SCENARIO_ACTIVITY : mCurActivity is null.");
                    return retStr;
                }
                // Scenario data needs two keys, moduleID and scnID, both read from the current
                // screen viewed as a BaseUI.
                msgToSend=mBeanToJson.getScnJsonStr(((BaseUI)StateMachine.mCurActivity).moduleID, ((BaseUI)StateMachine.mCurActivity).scnID);
                break;
            }
            case 6:{ // instruction
                if(StateMachine.mCurActivity==null){
                    logError("Inside initialise() INSTRUCTION_ACTIVITY : mCurActivity is null.");
                    return retStr;
                }
                msgToSend=mBeanToJson.getInsructionJsonStr(StateMachine.mCurActivity.edgeID);
                break;
            }
            case 23:{ // mcq
                if(StateMachine.mCurActivity==null){
                    logError("Inside initialise() MCQ_ACTIVITY : mCurActivity is null.");
                    return retStr;
                }
                msgToSend=mBeanToJson.getMcqJsonStr(StateMachine.mCurActivity.edgeID);
                break;
            }
            case 28:{ // mcq practice
                if(StateMachine.mCurActivity==null){
                    logError("Inside initialise() MCQ_PRACTICE_ACTIVITY : mCurActivity is null.");
                    return retStr;
                }
                msgToSend=mBeanToJson.getMcqPracticeJsonStr(StateMachine.mCurActivity.edgeID);
                break;
            }
            case 16:{ // vocabulary
                if(StateMachine.mCurActivity==null){
                    logError("Inside initialise() VOCABULARY_ACTIVITY : mCurActivity is null.");
                    return retStr;
                }
                msgToSend=mBeanToJson.getVPracWordJsonStr(StateMachine.mCurActivity.edgeID);
                break;
            }
            default:{
                // An unmatched uiType leaves msgToSend null, so the check below logs an error and
                // null is returned.
                logDebug("Inside initialise() default : uiType not match");
                break;
            }
        }
        
        // This one check covers both the default case and a builder that produced nothing; in
        // either case nothing is encoded or wrapped.
        if(msgToSend==null){
            logError("Inside initialise() : msgToSend is null.");
            return retStr;
        }
        // Percent-encodes the JSON so quotes, braces, colons and non-ASCII characters become %XX
        // sequences. For example {"a":1} becomes %7B%22a%22%3A1%7D. That text can sit inside a
        // JSON string value with no further escaping, and the page must decode it before parsing.
        msgToSend=Uri.encode(msgToSend,"UTF-8");
        // The encoded text goes into a JsonString bean, which a mapper local to this call
        // serializes. The page therefore receives a JSON object that carries the encoded string,
        // not the raw screen data.
        JsonString mObj=new JsonString();
        ObjectMapper mObj2=new ObjectMapper();
        mObj.setJson(msgToSend);
        try {
            // If any of the three exceptions below is thrown, retStr stays null, and that null is
            // returned after the exit log.
            retStr= mObj2.writeValueAsString(mObj);
        } catch (JsonGenerationException e) {
            logError("Inside initialise() : JsonGenerationException : "+e);
        } catch (JsonMappingException e) {
            logError("Inside initialise() : JsonMappingException : "+e);
        } catch (IOException e) {
            logError("Inside initialise() IOException : "+e);
        }
        logDebug("Exit initialise()");
        return retStr;
    }

    /*!
       Description: This method is used to set the Html Response Bean to Java Activities.
       Inputs: hResp
       Outputs: None
     */
    @JavascriptInterface
    public void setHtmlResp(String hResp){
        // The full response text is logged before the null check, so even a null input shows up in
        // the entry line.
        logDebug("Inside setHtmlResp() : "+hResp);
        try {
            if(hResp==null){
                logError("Inside setHtmlResp() : hResp is null.");
                return;
            }
            // Parses the page's JSON into an HtmlResponse and gives it to the current screen's
            // handleHtmlResp. Malformed JSON, or properties the bean does not declare, end in a
            // catch block that only logs, so the page gets no sign of failure.
            HtmlResponse mHtmlResp=mapper.readValue(hResp,HtmlResponse.class);
            StateMachine.mCurActivity.handleHtmlResp(mHtmlResp);
        } catch (JsonParseException e) {
            logError("Inside setHtmlResp() : JsonParseException : "+e);
        } catch (JsonMappingException e) {
            logError("Inside setHtmlResp() : JsonMappingException : "+e);
        } catch (IOException e) {
            logError("Inside setHtmlResp() : IOException : "+e);
        }
        logDebug("Exit setHtmlResp()");
    }

    /*!
       Description: This method is used to set the menu Response to Java Activities.
       Inputs: menuResp
       Outputs: None
     */
    @JavascriptInterface
    public void setMenuResp(String menuResp){
        // Takes the same route as setHtmlResp: parse into HtmlResponse, then call handleHtmlResp.
        // The screen cannot tell which entry point a response arrived through except from the
        // bean's own contents.
        logDebug("Inside setMenuResp()");
        try {
            if(menuResp==null){
                logError("Inside setMenuResp() : menuResp is null.");
                return;
            }
            HtmlResponse menuHResp=mapper.readValue(menuResp,HtmlResponse.class);
            StateMachine.mCurActivity.handleHtmlResp(menuHResp);
        } catch (JsonParseException e) {
            // Parse failures in this method are logged with the setMCatLogResp label, so a log
            // search for setMenuResp finds only the entry and exit lines.
            logError("Inside setMCatLogResp() : JsonParseException : "+e);
        } catch (JsonMappingException e) {
            logError("Inside setMCatLogResp() : JsonMappingException : "+e);
        } catch (IOException e) {
            logError("Inside setMCatLogResp() : IOException : "+e);
        }
        logDebug("Exit setMenuResp()");
    }

    /*!
       Description: This method is used to get the vocabulary word from Java.
       Inputs: None
       Outputs: String
     */
    @JavascriptInterface
    public String getGameWords() {

       // Requires StateMachine.mCurActivity to be set. The string is returned exactly as the
       // screen's getVocabWordArray produced it.
       return StateMachine.mCurActivity.getVocabWordArray();

    }


    /*!
       Description: This method is used to set the CatLog Response to Java Activities.
       Inputs: moduleCatLogResp
       Outputs: None
     */
    @JavascriptInterface
    public void setMCatLogResp(String moduleCatLogResp){
        // Unlike setHtmlResp and setMenuResp, this method has no explicit null guard; the text
        // goes straight to the mapper.
        logDebug("Inside setMCatLogResp()");
        try {
            // Catalog responses use the same HtmlResponse bean and handleHtmlResp handler as the
            // other page responses.
            HtmlResponse mCLResp=mapper.readValue(moduleCatLogResp,HtmlResponse.class);
            StateMachine.mCurActivity.handleHtmlResp(mCLResp);
        } catch (JsonParseException e) {
            logError("Inside setMCatLogResp() : JsonParseException : "+e);
        } catch (JsonMappingException e) {
            logError("Inside setMCatLogResp() : JsonMappingException : "+e);
        } catch (IOException e) {
            logError("Inside setMCatLogResp() : IOException : "+e);
        }
        logDebug("Exit setMCatLogResp()");
    }

    /*!
       Description: This method is used to set the scenario CatLog Response to Java Activities.
       Inputs: moduleCatLogResp
       Outputs: None
     */
    @JavascriptInterface
    public void setScnCatLogResp(String moduleCatLogResp){
        // Another HtmlResponse entry point; only the log label differs from setMCatLogResp.
        // handleHtmlResp has to tell module catalog, scenario catalog, instruction, vocabulary and
        // webinar responses apart from the bean contents.
        logDebug("Inside setScnCatLogResp()");
        try {
            HtmlResponse mCLResp=mapper.readValue(moduleCatLogResp,HtmlResponse.class);
            StateMachine.mCurActivity.handleHtmlResp(mCLResp);
        } catch (JsonParseException e) {
            logError("Inside setScnCatLogResp() : JsonParseException : "+e);
        } catch (JsonMappingException e) {
            logError("Inside setScnCatLogResp() : JsonMappingException : "+e);
        } catch (IOException e) {
            logError("Inside setScnCatLogResp() : IOException : "+e);
        }
        logDebug("Exit setScnCatLogResp()");
    }

    /*!
       Description: This method is used to set the instruction Response to Java Activities.
       Inputs: instrutionResp
       Outputs: None
     */
    @JavascriptInterface
    public void setInstructionResp(String instrutionResp){
        logDebug("Inside setInstructionResp()");
        try {
            // Instruction responses reach the screen through the same handleHtmlResp call as every
            // other HtmlResponse entry point.
            HtmlResponse mIResp=mapper.readValue(instrutionResp,HtmlResponse.class);
            StateMachine.mCurActivity.handleHtmlResp(mIResp);
        } catch (JsonParseException e) {
            logError("Inside setInstructionResp() : JsonParseException : "+e);
        } catch (JsonMappingException e) {
            logError("Inside setInstructionResp() : JsonMappingException : "+e);
        } catch (IOException e) {
            logError("Inside setInstructionResp() : IOException : "+e);
        }
        logDebug("Exit setInstructionResp()");
    }

    /*!
       Description: This method is used to get the response from the html and send the data to the java Activity.
       Inputs: vocabPracWordResp
       Outputs: None
     */
    @JavascriptInterface
    public void setVocabWordListResp(String vocabPracWordResp) {
        logDebug("Inside setVocabWordListResp()");
        try {
            // The vocabulary word-list response is parsed and forwarded exactly like the other
            // HtmlResponse messages.
            HtmlResponse mCLResp=mapper.readValue(vocabPracWordResp,HtmlResponse.class);
            StateMachine.mCurActivity.handleHtmlResp(mCLResp);
        } catch (JsonParseException e) {
            logError("Inside setVocabWordListResp() : JsonParseException : "+e);
        } catch (JsonMappingException e) {
            logError("Inside setVocabWordListResp() : JsonMappingException : "+e);
        } catch (IOException e) {
            logError("Inside setVocabWordListResp() : IOException : "+e);
        }
        logDebug("Exit setVocabWordListResp()");
    }

    /*!
       Description: This method is used to set the html file path to the java file.
       Inputs: mGPath
       Outputs: None
     */
    @JavascriptInterface
    public void setGamePath(String mGPath){
        logDebug("Inside setGamePath()");
        try {
            // Game path JSON maps to a GamePath bean rather than HtmlResponse and goes to a
            // separate screen handler, handleGamePath.
            GamePath mGPathResp=mapper.readValue(mGPath, GamePath.class);
            StateMachine.mCurActivity.handleGamePath(mGPathResp);
        } catch (JsonParseException e) {
            logError("Inside setGamePath() : JsonParseException : "+e);
        } catch (JsonMappingException e) {
            logError("Inside setGamePath() : JsonMappingException : "+e);
        } catch (IOException e) {
            logError("Inside setGamePath() : IOException : "+e);
        }
        logDebug("Exit setGamePath()");
    }

    /*!
       Description: This method is used to pass the game score to the current activity.
       Inputs: mGameResp
       Outputs: None
     */
    @JavascriptInterface
    public void setGameScore(String mGameResp) {
        logDebug("Inside setGameScore()");
        try {
            // Game results become a GameScore for handleGameResp. Every failure is only logged, so
            // a malformed score never reaches the screen.
            GameScore mGameScoreResp = mapper.readValue(mGameResp, GameScore.class);
            StateMachine.mCurActivity.handleGameResp(mGameScoreResp);
        } catch (JsonParseException e) {
            logError("Inside setGameScore() : JsonParseException : " + e);
        } catch (JsonMappingException e) {
            logError("Inside setGameScore() : JsonMappingException : " + e);
        } catch (IOException e) {
            logError("Inside setGameScore() : IOException : " + e);
        }
        logDebug("Exit setGameScore()");
    }


    /*!
        Description: This method is used to set the score from assessment activity.
        Inputs: mTestResp
        Outputs: None
     */
    @JavascriptInterface
    public void setAssissmentScore(String mTestResp){
        // The raw score JSON is logged on entry, so the submitted text shows in debug logs even
        // when parsing fails.
        logDebug("Inside setAssissmentScore() : mTestResp : "+mTestResp);
        try {
            // Assessment results use a TestScore bean and handleAssesmentScore, so assessment
            // scores and game scores never share a bean or a handler.
            TestScore mAssScoreResp=mapper.readValue(mTestResp,TestScore.class);
            StateMachine.mCurActivity.handleAssesmentScore(mAssScoreResp);
        } catch (JsonParseException e) {
            logError("Inside setAssissmentScore() : JsonParseException : "+e);
        } catch (JsonMappingException e) {
            logError("Inside setAssissmentScore() : JsonMappingException : "+e);
        } catch (IOException e) {
            logError("Inside setAssissmentScore() : IOException : "+e);
        }
        logDebug("Exit setAssissmentScore()");
    }

    /*!
       Description: This method is used to set the webinar Response to Java Activities.
       Inputs: mActivityResp
       Outputs: None
     */
    @JavascriptInterface
    public void setWebinarResp(String mActivityResp){
        logDebug("Inside setWebinarResp()");
        try {
            // Webinar responses also travel as HtmlResponse through handleHtmlResp.
            HtmlResponse mALResp=mapper.readValue(mActivityResp,HtmlResponse.class);
            StateMachine.mCurActivity.handleHtmlResp(mALResp);
        } catch (JsonParseException e) {
            logError("Inside setWebinarResp() : JsonParseException : "+e);
        } catch (JsonMappingException e) {
            logError("Inside setWebinarResp() : JsonMappingException : "+e);
        } catch (IOException e) {
            logError("Inside setWebinarResp() : IOException : "+e);
        }
        logDebug("Exit setWebinarResp()");
    }

    /*!
       Description: This method is used to pass the progress bar state to the current activity.
       Inputs: mPBState
       Outputs: None
     */
    @JavascriptInterface
    public void activityStatus(String mPBState){
        logDebug("Inside  activityStatus()");
        try {
            // Progress bar state JSON is mapped to ProgressBarState and passed to
            // handleProgessBarResp on the current screen.
            ProgressBarState mPBResp=mapper.readValue(mPBState,ProgressBarState.class);
            StateMachine.mCurActivity.handleProgessBarResp(mPBResp);
        } catch (JsonParseException e) {
            logError("Inside activityStatus() : JsonParseException : "+e);
        } catch (JsonMappingException e) {
            logError("Inside activityStatus() : JsonMappingException : "+e);
        } catch (IOException e) {
            logError("Inside activityStatus() : IOException : "+e);
        }
        logDebug("Exit activityStatus()");
    }

    /*!
       Description: This method is used to display the android dialog box.
       Inputs: None
       Outputs: None
     */
    public void openAndroidDialog(){
        // This method has no @JavascriptInterface annotation, so on platforms that expose only
        // annotated methods the page cannot reach it. The dialog's single button has a null
        // listener, so tapping it just closes the dialog.
        AlertDialog.Builder myDialog
                = new AlertDialog.Builder(mContext);
        myDialog.setTitle("DANGER!");
        myDialog.setMessage("You can do what you want!");
        myDialog.setPositiveButton("ON", null);
        myDialog.show();
    }

    /*!
       Description: This method is used to remove the file from SDCARD.
       Inputs: path
       Outputs: None
     */
    @JavascriptInterface
    public void fileRemoveFromSdCard(String path){
        logDebug("Inside fileRemoveFromSdCard()");
        try {
            // The page sends JSON, not a bare path. The text is parsed into a FilePath bean, and
            // the current screen's fileRemoveFromSdCard acts on it; this method makes no check on
            // the path itself.
            FilePath mfPath=mapper.readValue(path,FilePath.class);
            StateMachine.mCurActivity.fileRemoveFromSdCard(mfPath);
        } catch (JsonParseException e) {
            logError("Inside fileRemoveFromSdCard() : JsonParseException : "+e);
        } catch (JsonMappingException e) {
            logError("Inside fileRemoveFromSdCard() : JsonMappingException : "+e);
        } catch (IOException e) {
            logError("Inside fileRemoveFromSdCard() : IOException : "+e);
        }
        logDebug("Exit fileRemoveFromSdCard()");
    }

    /*!
       Description: This method is used for store the cookie in the Application constant.
       Inputs: cookieStr
       Outputs: None
     */
    @JavascriptInterface
    public void createCookie(String cookieStr) {
        // Stores the page's cookie text in a static field. It therefore outlives this bridge
        // instance and page reloads, and readCookie returns it until something assigns the field
        // again.
        AppConstant.cookieStr=cookieStr;
    }

    /*!
       Description: This method is used for read the cookie in the Application constant and send to html.
       Inputs: None
       Outputs: String
     */
    @JavascriptInterface
    public String readCookie() {
        // Returns whatever createCookie last stored. Before any store, the result is whatever
        // value AppConstant gives the field initially.
        return AppConstant.cookieStr;
    }

    /*!
       Description: This method is used for get the previous Selected Vocabulary Word.
       Inputs: None
       Outputs: String
     */
    @JavascriptInterface
    public String getSelectedWord(){
        // Returns the word last saved by setSelectedWord, so a page can restore the previous
        // selection after it reloads.
        return AppConstant.selectedVocabWord;
    }

    /*!
       Description: This method is used for store the selected vocabulary word in the Application constant .
       Inputs: vocabWordStr
       Outputs: None
     */
    @JavascriptInterface
    public void setSelectedWord(String vocabWordStr){
        // Overwrites the static selection with no check, so a null or empty word is stored and
        // returned as is.
        AppConstant.selectedVocabWord=vocabWordStr;
    }

    /*!
       Description: This method is used for get the screen message from the language properties according to uiType.
       Inputs: uiType
       Outputs: String
     */
    @JavascriptInterface
    public String getScreenMsg(int uiType) throws JSONException{
        // Builds a flat JSON object of UI labels for the screen kind in uiType. For each key it
        // uses the loaded language table AppConfig.mProperties when the table exists and holds
        // that key; otherwise it uses the English constant. Without a table, every key gets its
        // English value. uiType 27 and any unmatched value both return "{}".
        logDebug("Inside getScreenMsg()");
        JSONObject mJObject=new JSONObject();
        switch(uiType){

            case 3:{ // dashboard
                // Worked example: if mProperties has H_PROFILE but lacks H_COURSE, the result
                // pairs the translated profile label with the English course label. A partial
                // translation therefore still yields every key.
                if(AppConfig.mProperties==null){
                    mJObject.put(Propertykey.H_PROFILE,EnglishProperties.H_PROFILE);
                    mJObject.put(Propertykey.H_COURSE,EnglishProperties.H_COURSE);
                    mJObject.put(Propertykey.H_PRO_OVER,EnglishProperties.H_PRO_OVER);
                    // MDB_START is a literal key, not a Propertykey constant. The same literal is
                    // looked up in mProperties below, so the language table must use exactly this
                    // spelling.
                    mJObject.put("MDB_START",EnglishProperties.MDB_START);
                }else{
                    if(AppConfig.mProperties.get(Propertykey.H_PROFILE)==null){
                        mJObject.put(Propertykey.H_PROFILE,EnglishProperties.H_PROFILE);
                    }else{
                        mJObject.put(Propertykey.H_PROFILE,AppConfig.mProperties.get(Propertykey.H_PROFILE));
                    }

                    if(AppConfig.mProperties.get(Propertykey.H_COURSE)==null){
                        mJObject.put(Propertykey.H_COURSE,EnglishProperties.H_COURSE);
                    }else{
                        mJObject.put(Propertykey.H_COURSE,AppConfig.mProperties.get(Propertykey.H_COURSE));
                    }

                    if(AppConfig.mProperties.get(Propertykey.H_PRO_OVER)==null){
                        mJObject.put(Propertykey.H_PRO_OVER,EnglishProperties.H_PRO_OVER);
                    }else{
                        mJObject.put(Propertykey.H_PRO_OVER,AppConfig.mProperties.get(Propertykey.H_PRO_OVER));
                    }

                    if(AppConfig.mProperties.get("MDB_START")==null){
                        mJObject.put("MDB_START",EnglishProperties.MDB_START);
                    }else{
                        mJObject.put("MDB_START",AppConfig.mProperties.get("MDB_START"));
                    }
                }
                break;
            }
            // Any new label must be added to both the null branch and the lookup branch below, or
            // the two paths return different key sets.
            case 18:{ // assessment

                if(AppConfig.mProperties==null){
                    mJObject.put(Propertykey.BACK,EnglishProperties.BACK);
                    mJObject.put(Propertykey.NEXT,EnglishProperties.NEXT);
                    mJObject.put(Propertykey.SUBMIT,EnglishProperties.SUBMIT);
                    mJObject.put(Propertykey.LP_OK,EnglishProperties.LP_OK);
                    mJObject.put(Propertykey.LOADING,EnglishProperties.LOADING);
                    mJObject.put(Propertykey.ASSESSMENT_TEST,EnglishProperties.ASSESSMENT_TEST);
                    // The ASSESSMENT_* keys take their defaults from EnglishProperties constants
                    // with a shorter A_ prefix, so the key name and the default name differ.
                    mJObject.put(Propertykey.ASSESSMENT_TOTEL_NUMBER_OF_QUESTION,EnglishProperties.A_TOTEL_NUMBER_OF_QUESTION);
                    mJObject.put(Propertykey.ASSESSMENT_NUMBER_OF_QUESTION_ATTEMPTED,EnglishProperties.A_NUMBER_OF_QUESTION_ATTEMPTED);
                    mJObject.put(Propertykey.ASSESSMENT_NUMBER_OF_CORRECT_ANSWER,EnglishProperties.A_NUMBER_OF_CORRECT_ANSWER);
                    mJObject.put(Propertykey.ASSESSMENT_NUMBER_OF_INCORRECT_ANSWER,EnglishProperties.A_NUMBER_OF_INCORRECT_ANSWER);
                    mJObject.put(Propertykey.CORRECT_OPTION,EnglishProperties.CORRECT_OPTION);
                }else{
                    if(AppConfig.mProperties.get(Propertykey.BACK)==null){
                        mJObject.put(Propertykey.BACK,EnglishProperties.BACK);
                    }else{
                        mJObject.put(Propertykey.BACK,AppConfig.mProperties.get(Propertykey.BACK));
                    }

                    if(AppConfig.mProperties.get(Propertykey.NEXT)==null){
                        mJObject.put(Propertykey.NEXT,EnglishProperties.NEXT);
                    }else{
                        mJObject.put(Propertykey.NEXT,AppConfig.mProperties.get(Propertykey.NEXT));
                    }

                    if(AppConfig.mProperties.get(Propertykey.SUBMIT)==null){
                        mJObject.put(Propertykey.SUBMIT,EnglishProperties.SUBMIT);
                    }else{
                        mJObject.put(Propertykey.SUBMIT,AppConfig.mProperties.get(Propertykey.SUBMIT));
                    }

                    if(AppConfig.mProperties.get(Propertykey.LP_OK)==null){
                        mJObject.put(Propertykey.LP_OK,EnglishProperties.LP_OK);
                    }else{
                        mJObject.put(Propertykey.LP_OK,AppConfig.mProperties.get(Propertykey.LP_OK));
                    }

                    if(AppConfig.mProperties.get(Propertykey.LOADING)==null){
                        mJObject.put(Propertykey.LOADING,EnglishProperties.LOADING);
                    }else{
                        mJObject.put(Propertykey.LOADING,AppConfig.mProperties.get(Propertykey.LOADING));
                    }

                    if(AppConfig.mProperties.get(Propertykey.ASSESSMENT_TEST)==null){
                        mJObject.put(Propertykey.ASSESSMENT_TEST,EnglishProperties.ASSESSMENT_TEST);
                    }else{
                        mJObject.put(Propertykey.ASSESSMENT_TEST,AppConfig.mProperties.get(Propertykey.ASSESSMENT_TEST));
                    }

                    if(AppConfig.mProperties.get(Propertykey.ASSESSMENT_TOTEL_NUMBER_OF_QUESTION)==null){
                        mJObject.put(Propertykey.ASSESSMENT_TOTEL_NUMBER_OF_QUESTION,EnglishProperties.A_TOTEL_NUMBER_OF_QUESTION);
                    }else{
                        mJObject.put(Propertykey.ASSESSMENT_TOTEL_NUMBER_OF_QUESTION,AppConfig.mProperties.get(Propertykey.ASSESSMENT_TOTEL_NUMBER_OF_QUESTION));
                    }

                    if(AppConfig.mProperties.get(Propertykey.ASSESSMENT_NUMBER_OF_QUESTION_ATTEMPTED)==null){
                        mJObject.put(Propertykey.ASSESSMENT_NUMBER_OF_QUESTION_ATTEMPTED,EnglishProperties.A_NUMBER_OF_QUESTION_ATTEMPTED);
                    }else{
                        mJObject.put(Propertykey.ASSESSMENT_NUMBER_OF_QUESTION_ATTEMPTED,AppConfig.mProperties.get(Propertykey.ASSESSMENT_NUMBER_OF_QUESTION_ATTEMPTED));
                    }

                    if(AppConfig.mProperties.get(Propertykey.ASSESSMENT_NUMBER_OF_CORRECT_ANSWER)==null){
                        mJObject.put(Propertykey.ASSESSMENT_NUMBER_OF_CORRECT_ANSWER,EnglishProperties.A_NUMBER_OF_CORRECT_ANSWER);
                    }else{
                        mJObject.put(Propertykey.ASSESSMENT_NUMBER_OF_CORRECT_ANSWER,AppConfig.mProperties.get(Propertykey.ASSESSMENT_NUMBER_OF_CORRECT_ANSWER));
                    }

                    if(AppConfig.mProperties.get(Propertykey.ASSESSMENT_NUMBER_OF_INCORRECT_ANSWER)==null){
                        mJObject.put(Propertykey.ASSESSMENT_NUMBER_OF_INCORRECT_ANSWER,EnglishProperties.A_NUMBER_OF_INCORRECT_ANSWER);
                    }else{
                        mJObject.put(Propertykey.ASSESSMENT_NUMBER_OF_INCORRECT_ANSWER,AppConfig.mProperties.get(Propertykey.ASSESSMENT_NUMBER_OF_INCORRECT_ANSWER));
                    }

                    if(AppConfig.mProperties.get(Propertykey.CORRECT_OPTION)==null){
                        mJObject.put(Propertykey.CORRECT_OPTION,EnglishProperties.CORRECT_OPTION);
                    }else{
                        mJObject.put(Propertykey.CORRECT_OPTION,AppConfig.mProperties.get(Propertykey.CORRECT_OPTION));
                    }
                }
                break;
            }
            // Returns the same three header labels as the dashboard case, without MDB_START.
            case 11:{
                if(AppConfig.mProperties==null){
                    mJObject.put(Propertykey.H_PROFILE,EnglishProperties.H_PROFILE);
                    mJObject.put(Propertykey.H_COURSE,EnglishProperties.H_COURSE);
                    mJObject.put(Propertykey.H_PRO_OVER,EnglishProperties.H_PRO_OVER);
                }else{
                    if(AppConfig.mProperties.get(Propertykey.H_PROFILE)==null){
                        mJObject.put(Propertykey.H_PROFILE,EnglishProperties.H_PROFILE);
                    }else{
                        mJObject.put(Propertykey.H_PROFILE,AppConfig.mProperties.get(Propertykey.H_PROFILE));
                    }

                    if(AppConfig.mProperties.get(Propertykey.H_COURSE)==null){
                        mJObject.put(Propertykey.H_COURSE,EnglishProperties.H_COURSE);
                    }else{
                        mJObject.put(Propertykey.H_COURSE,AppConfig.mProperties.get(Propertykey.H_COURSE));
                    }

                    if(AppConfig.mProperties.get(Propertykey.H_PRO_OVER)==null){
                        mJObject.put(Propertykey.H_PRO_OVER,EnglishProperties.H_PRO_OVER);
                    }else{
                        mJObject.put(Propertykey.H_PRO_OVER,AppConfig.mProperties.get(Propertykey.H_PRO_OVER));
                    }
                }
                break;
            }
            // The instruction screen gets two labels: the message and the step text.
            case 6:{ // instruction
                if(AppConfig.mProperties==null){
                    mJObject.put(Propertykey.INSTRUCTION_MSG_FR_VR,EnglishProperties.INSTRUCTION_MSG_FR_VR);
                    mJObject.put(Propertykey.INSTRUCTION_STEP,EnglishProperties.INSTRUCTION_STEP);
                }else{
                    if(AppConfig.mProperties.get(Propertykey.INSTRUCTION_MSG_FR_VR)==null){
                        mJObject.put(Propertykey.INSTRUCTION_MSG_FR_VR,EnglishProperties.INSTRUCTION_MSG_FR_VR);
                    }else{
                        mJObject.put(Propertykey.INSTRUCTION_MSG_FR_VR,AppConfig.mProperties.get(Propertykey.INSTRUCTION_MSG_FR_VR));
                    }

                    if(AppConfig.mProperties.get(Propertykey.INSTRUCTION_STEP)==null){
                        mJObject.put(Propertykey.INSTRUCTION_STEP,EnglishProperties.INSTRUCTION_STEP);
                    }else{
                        mJObject.put(Propertykey.INSTRUCTION_STEP,AppConfig.mProperties.get(Propertykey.INSTRUCTION_STEP));
                    }
                }
                break;
            }
            // The honor code screen gets four labels: sign, code text, skip and agree.
            case 2:{ // honor code
                if(AppConfig.mProperties==null){
                    mJObject.put(Propertykey.HONOR_SIGN,EnglishProperties.HONOR_SIGN);
                    mJObject.put(Propertykey.HONOR_CODE,EnglishProperties.HONOR_CODE);
                    mJObject.put(Propertykey.HONOR_SKIP,EnglishProperties.HONOR_SKIP);
                    mJObject.put(Propertykey.HONOR_IAGREE,EnglishProperties.HONOR_IAGREE);
                }else{
                    if(AppConfig.mProperties.get(Propertykey.HONOR_SIGN)==null){
                        mJObject.put(Propertykey.HONOR_SIGN,EnglishProperties.HONOR_SIGN);
                    }else{
                        mJObject.put(Propertykey.HONOR_SIGN,AppConfig.mProperties.get(Propertykey.HONOR_SIGN));
                    }

                    if(AppConfig.mProperties.get(Propertykey.HONOR_CODE)==null){
                        mJObject.put(Propertykey.HONOR_CODE,EnglishProperties.HONOR_CODE);
                    }else{
                        mJObject.put(Propertykey.HONOR_CODE,AppConfig.mProperties.get(Propertykey.HONOR_CODE));
                    }

                    if(AppConfig.mProperties.get(Propertykey.HONOR_SKIP)==null){
                        mJObject.put(Propertykey.HONOR_SKIP,EnglishProperties.HONOR_SKIP);
                    }else{
                        mJObject.put(Propertykey.HONOR_SKIP,AppConfig.mProperties.get(Propertykey.HONOR_SKIP));
                    }

                    if(AppConfig.mProperties.get(Propertykey.HONOR_IAGREE)==null){
                        mJObject.put(Propertykey.HONOR_IAGREE,EnglishProperties.HONOR_IAGREE);
                    }else{
                        mJObject.put(Propertykey.HONOR_IAGREE,AppConfig.mProperties.get(Propertykey.HONOR_IAGREE));
                    }
                }
                break;
            }
            // This is the largest label set, covering booking messages, class-list errors and
            // action buttons. Each key falls back to English on its own.
            case 5:{ // activity / webinar booking
                if(AppConfig.mProperties==null){
                    mJObject.put(Propertykey.ACTIVITY_BUY_MSG,EnglishProperties.ACTIVITY_BUY_MSG);
                    mJObject.put(Propertykey.ACTIVITY_CANCEL_BOOKING,EnglishProperties.ACTIVITY_CANCEL_BOOKING);
                    mJObject.put(Propertykey.ACTIVITY_CANCEL_REG_MSG,EnglishProperties.ACTIVITY_CANCEL_REG_MSG);
                    mJObject.put(Propertykey.ACTIVITY_CANCEL_SHD_MSG,EnglishProperties.ACTIVITY_CANCEL_SHD_MSG);
                    mJObject.put(Propertykey.ACTIVITY_ERROR_MSG,EnglishProperties.ACTIVITY_ERROR_MSG);
                    mJObject.put(Propertykey.ACTIVITY_FETCH_MSG,EnglishProperties.ACTIVITY_FETCH_MSG);
                    mJObject.put(Propertykey.ACTIVITY_REG_MSG,EnglishProperties.ACTIVITY_REG_MSG);
                    mJObject.put(Propertykey.ACTIVITY_NO_AVAIL_ROOM,EnglishProperties.ACTIVITY_NO_AVAIL_ROOM);
                    mJObject.put(Propertykey.ACTIVITY_REC_VIDEOS,EnglishProperties.ACTIVITY_REC_VIDEOS);
                    mJObject.put(Propertykey.ACTIVITY_LIVE_WEBINAR,EnglishProperties.ACTIVITY_LIVE_WEBINAR);
                    mJObject.put(Propertykey.ACTIVITY_NOT_FOUND_CLASSLIST,EnglishProperties.ACTIVITY_NOT_FOUND_CLASSLIST);
                    mJObject.put(Propertykey.ACTIVITY_NOT_FOUND_CLASS,EnglishProperties.ACTIVITY_NOT_FOUND_CLASS);
                    mJObject.put(Propertykey.ACTIVITY_NOT_FOUND_CLASS_EMSG,EnglishProperties.ACTIVITY_NOT_FOUND_CLASS_EMSG);
                    mJObject.put(Propertykey.BACK,EnglishProperties.BACK);
                    mJObject.put(Propertykey.BUY,EnglishProperties.BUY);
                    mJObject.put(Propertykey.CANCEL,EnglishProperties.CANCEL);
                    mJObject.put(Propertykey.CONFIRM,EnglishProperties.CONFIRM);
                    mJObject.put(Propertykey.JOIN,EnglishProperties.JOIN);
                    mJObject.put(Propertykey.PLAY,EnglishProperties.PLAY);
                    mJObject.put(Propertykey.LP_OK,EnglishProperties.LP_OK);
                    mJObject.put(Propertykey.BOOKING_DETAIL,EnglishProperties.BOOKING_DETAIL);
                    mJObject.put(Propertykey.BOOKED_ALERT,EnglishProperties.BOOKED_ALERT);
                    mJObject.put(Propertykey.BUY_CLASS,EnglishProperties.BUY_CLASS);
                }else{
                    if(AppConfig.mProperties.get(Propertykey.ACTIVITY_BUY_MSG)==null){
                        mJObject.put(Propertykey.ACTIVITY_BUY_MSG,EnglishProperties.ACTIVITY_BUY_MSG);
                    }else{
                        mJObject.put(Propertykey.ACTIVITY_BUY_MSG,AppConfig.mProperties.get(Propertykey.ACTIVITY_BUY_MSG));
                    }

                    if(AppConfig.mProperties.get(Propertykey.ACTIVITY_CANCEL_BOOKING)==null){
                        mJObject.put(Propertykey.ACTIVITY_CANCEL_BOOKING,EnglishProperties.ACTIVITY_CANCEL_BOOKING);
                    }else{
                        mJObject.put(Propertykey.ACTIVITY_CANCEL_BOOKING,AppConfig.mProperties.get(Propertykey.ACTIVITY_CANCEL_BOOKING));
                    }

                    if(AppConfig.mProperties.get(Propertykey.ACTIVITY_CANCEL_REG_MSG)==null){
                        mJObject.put(Propertykey.ACTIVITY_CANCEL_REG_MSG,EnglishProperties.ACTIVITY_CANCEL_REG_MSG);
                    }else{
                        mJObject.put(Propertykey.ACTIVITY_CANCEL_REG_MSG,AppConfig.mProperties.get(Propertykey.ACTIVITY_CANCEL_REG_MSG));
                    }

                    if(AppConfig.mProperties.get(Propertykey.ACTIVITY_CANCEL_SHD_MSG)==null){
                        mJObject.put(Propertykey.ACTIVITY_CANCEL_SHD_MSG,EnglishProperties.ACTIVITY_CANCEL_SHD_MSG);
                    }else{
                        mJObject.put(Propertykey.ACTIVITY_CANCEL_SHD_MSG,AppConfig.mProperties.get(Propertykey.ACTIVITY_CANCEL_SHD_MSG));
                    }

                    if(AppConfig.mProperties.get(Propertykey.ACTIVITY_ERROR_MSG)==null){
                        mJObject.put(Propertykey.ACTIVITY_ERROR_MSG,EnglishProperties.ACTIVITY_ERROR_MSG);
                    }else{
                        mJObject.put(Propertykey.ACTIVITY_ERROR_MSG,AppConfig.mProperties.get(Propertykey.ACTIVITY_ERROR_MSG));
                    }

                    if(AppConfig.mProperties.get(Propertykey.ACTIVITY_FETCH_MSG)==null){
                        mJObject.put(Propertykey.ACTIVITY_FETCH_MSG,EnglishProperties.ACTIVITY_FETCH_MSG);
                    }else{
                        mJObject.put(Propertykey.ACTIVITY_FETCH_MSG,AppConfig.mProperties.get(Propertykey.ACTIVITY_FETCH_MSG));
                    }

                    if(AppConfig.mProperties.get(Propertykey.ACTIVITY_REG_MSG)==null){
                        mJObject.put(Propertykey.ACTIVITY_REG_MSG,EnglishProperties.ACTIVITY_REG_MSG);
                    }else{
                        mJObject.put(Propertykey.ACTIVITY_REG_MSG,AppConfig.mProperties.get(Propertykey.ACTIVITY_REG_MSG));
                    }

                    if(AppConfig.mProperties.get(Propertykey.ACTIVITY_NO_AVAIL_ROOM)==null){
                        mJObject.put(Propertykey.ACTIVITY_NO_AVAIL_ROOM,EnglishProperties.ACTIVITY_NO_AVAIL_ROOM);
                    }else{
                        mJObject.put(Propertykey.ACTIVITY_NO_AVAIL_ROOM,AppConfig.mProperties.get(Propertykey.ACTIVITY_NO_AVAIL_ROOM));
                    }

                    if(AppConfig.mProperties.get(Propertykey.ACTIVITY_REC_VIDEOS)==null){
                        mJObject.put(Propertykey.ACTIVITY_REC_VIDEOS,EnglishProperties.ACTIVITY_REC_VIDEOS);
                    }else{
                        mJObject.put(Propertykey.ACTIVITY_REC_VIDEOS,AppConfig.mProperties.get(Propertykey.ACTIVITY_REC_VIDEOS));
                    }

                    if(AppConfig.mProperties.get(Propertykey.ACTIVITY_LIVE_WEBINAR)==null){
                        mJObject.put(Propertykey.ACTIVITY_LIVE_WEBINAR,EnglishProperties.ACTIVITY_LIVE_WEBINAR);
                    }else{
                        mJObject.put(Propertykey.ACTIVITY_LIVE_WEBINAR,AppConfig.mProperties.get(Propertykey.ACTIVITY_LIVE_WEBINAR));
                    }

                    if(AppConfig.mProperties.get(Propertykey.ACTIVITY_NOT_FOUND_CLASSLIST)==null){
                        mJObject.put(Propertykey.ACTIVITY_NOT_FOUND_CLASSLIST,EnglishProperties.ACTIVITY_NOT_FOUND_CLASSLIST);
                    }else{
                        mJObject.put(Propertykey.ACTIVITY_NOT_FOUND_CLASSLIST,AppConfig.mProperties.get(Propertykey.ACTIVITY_NOT_FOUND_CLASSLIST));
                    }

                    if(AppConfig.mProperties.get(Propertykey.ACTIVITY_NOT_FOUND_CLASS)==null){
                        mJObject.put(Propertykey.ACTIVITY_NOT_FOUND_CLASS,EnglishProperties.ACTIVITY_NOT_FOUND_CLASS);
                    }else{
                        mJObject.put(Propertykey.ACTIVITY_NOT_FOUND_CLASS,AppConfig.mProperties.get(Propertykey.ACTIVITY_NOT_FOUND_CLASS));
                    }

                    if(AppConfig.mProperties.get(Propertykey.ACTIVITY_NOT_FOUND_CLASS_EMSG)==null){
                        mJObject.put(Propertykey.ACTIVITY_NOT_FOUND_CLASS_EMSG,EnglishProperties.ACTIVITY_NOT_FOUND_CLASS_EMSG);
                    }else{
                        mJObject.put(Propertykey.ACTIVITY_NOT_FOUND_CLASS_EMSG,AppConfig.mProperties.get(Propertykey.ACTIVITY_NOT_FOUND_CLASS_EMSG));
                    }

                    if(AppConfig.mProperties.get(Propertykey.BACK)==null){
                        mJObject.put(Propertykey.BACK,EnglishProperties.BACK);
                    }else{
                        mJObject.put(Propertykey.BACK,AppConfig.mProperties.get(Propertykey.BACK));
                    }

                    if(AppConfig.mProperties.get(Propertykey.BUY)==null){
                        mJObject.put(Propertykey.BUY,EnglishProperties.BUY);
                    }else{
                        mJObject.put(Propertykey.BUY,AppConfig.mProperties.get(Propertykey.BUY));
                    }

                    if(AppConfig.mProperties.get(Propertykey.CANCEL)==null){
                        mJObject.put(Propertykey.CANCEL,EnglishProperties.CANCEL);
                    }else{
                        mJObject.put(Propertykey.CANCEL,AppConfig.mProperties.get(Propertykey.CANCEL));
                    }

                    if(AppConfig.mProperties.get(Propertykey.CONFIRM)==null){
                        mJObject.put(Propertykey.CONFIRM,EnglishProperties.CONFIRM);
                    }else{
                        mJObject.put(Propertykey.CONFIRM,AppConfig.mProperties.get(Propertykey.CONFIRM));
                    }

                    if(AppConfig.mProperties.get(Propertykey.JOIN)==null){
                        mJObject.put(Propertykey.JOIN,EnglishProperties.JOIN);
                    }else{
                        mJObject.put(Propertykey.JOIN,AppConfig.mProperties.get(Propertykey.JOIN));
                    }

                    if(AppConfig.mProperties.get(Propertykey.PLAY)==null){
                        mJObject.put(Propertykey.PLAY,EnglishProperties.PLAY);
                    }else{
                        mJObject.put(Propertykey.PLAY,AppConfig.mProperties.get(Propertykey.PLAY));
                    }

                    // DROPOUT is looked up only in this branch. When mProperties is null, the
                    // object is built without a DROPOUT key at all.
                    if(AppConfig.mProperties.get(Propertykey.DROPOUT)==null){
                        mJObject.put(Propertykey.DROPOUT,EnglishProperties.DROPOUT);
                    }else{
                        mJObject.put(Propertykey.DROPOUT,AppConfig.mProperties.get(Propertykey.DROPOUT));
                    }

                    if(AppConfig.mProperties.get(Propertykey.LP_OK)==null){
                        mJObject.put(Propertykey.LP_OK,EnglishProperties.LP_OK);
                    }else{
                        mJObject.put(Propertykey.LP_OK,AppConfig.mProperties.get(Propertykey.LP_OK));
                    }

                    if(AppConfig.mProperties.get(Propertykey.BOOKING_DETAIL)==null){
                        mJObject.put(Propertykey.BOOKING_DETAIL,EnglishProperties.BOOKING_DETAIL);
                    }else{
                        mJObject.put(Propertykey.BOOKING_DETAIL,AppConfig.mProperties.get(Propertykey.BOOKING_DETAIL));
                    }

                    if(AppConfig.mProperties.get(Propertykey.BOOKED_ALERT)==null){
                        mJObject.put(Propertykey.BOOKED_ALERT,EnglishProperties.BOOKED_ALERT);
                    }else{
                        mJObject.put(Propertykey.BOOKED_ALERT,AppConfig.mProperties.get(Propertykey.BOOKED_ALERT));
                    }

                    if(AppConfig.mProperties.get(Propertykey.BUY_CLASS)==null){
                        mJObject.put(Propertykey.BUY_CLASS,EnglishProperties.BUY_CLASS);
                    }else{
                        mJObject.put(Propertykey.BUY_CLASS,AppConfig.mProperties.get(Propertykey.BUY_CLASS));
                    }
                }
                break;
            }
            // This case adds nothing, so the page receives an empty object "{}".
            case 27: // mcq catalog has no screen messages
                break;
            case 26:{ // mcq dashboard
                if(AppConfig.mProperties==null){
                    // These keys are literals, and several defaults are inline English strings
                    // rather than EnglishProperties constants; only MDB_START and LP_OK use
                    // constants. Changing a default here means editing both branches.
                    mJObject.put("MDB_REFRESH","Refresh");
                    mJObject.put("MDB_START",EnglishProperties.MDB_START);
                    mJObject.put("MDB_HOME","Home");
                    mJObject.put("MDB_MY_LESSION","My Lesson");
                    mJObject.put("MDB_SETTINGS","Setting");
                    mJObject.put("MDB_SOUND_SETTING","Sound Setting");
                    mJObject.put(Propertykey.LP_OK,EnglishProperties.LP_OK);
                }else{
                    if(AppConfig.mProperties.get("MDB_REFRESH")==null){
                        mJObject.put("MDB_REFRESH","Refresh");
                    }else{
                        mJObject.put("MDB_REFRESH",AppConfig.mProperties.get("MDB_REFRESH"));
                    }

                    if(AppConfig.mProperties.get("MDB_START")==null){
                        mJObject.put("MDB_START",EnglishProperties.MDB_START);
                    }else{
                        mJObject.put("MDB_START",AppConfig.mProperties.get("MDB_START"));
                    }

                    if(AppConfig.mProperties.get("MDB_HOME")==null){
                        mJObject.put("MDB_HOME","Home");
                    }else{
                        mJObject.put("MDB_HOME",AppConfig.mProperties.get("MDB_HOME"));
                    }

                    if(AppConfig.mProperties.get("MDB_MY_LESSION")==null){
                        mJObject.put("MDB_MY_LESSION","My Lesson");
                    }else{
                        mJObject.put("MDB_MY_LESSION",AppConfig.mProperties.get("MDB_MY_LESSION"));
                    }

                    if(AppConfig.mProperties.get("MDB_SETTINGS")==null){
                        mJObject.put("MDB_SETTINGS","Setting");
                    }else{
                        mJObject.put("MDB_SETTINGS",AppConfig.mProperties.get("MDB_SETTINGS"));
                    }

                    if(AppConfig.mProperties.get("MDB_SOUND_SETTING")==null){
                        mJObject.put("MDB_SOUND_SETTING","Sound Setting");
                    }else{
                        mJObject.put("MDB_SOUND_SETTING",AppConfig.mProperties.get("MDB_SOUND_SETTING"));
                    }

                    if(AppConfig.mProperties.get(Propertykey.LP_OK)==null){
                        mJObject.put(Propertykey.LP_OK,EnglishProperties.LP_OK);
                    }else{
                        mJObject.put(Propertykey.LP_OK,AppConfig.mProperties.get(Propertykey.LP_OK));
                    }
                }
                break;
            }

            case 23: { // mcq
                if(AppConfig.mProperties==null){
                    mJObject.put(Propertykey.BACK,EnglishProperties.BACK);
                    mJObject.put(Propertykey.NEXT,EnglishProperties.NEXT);
                    mJObject.put(Propertykey.SUBMIT,EnglishProperties.SUBMIT);
                    mJObject.put(Propertykey.LP_OK,EnglishProperties.LP_OK);
                    mJObject.put(Propertykey.LOADING,EnglishProperties.LOADING);
                    mJObject.put(Propertykey.SCORE,EnglishProperties.SCORE);
                    mJObject.put(Propertykey.PRACTICE_TEST,EnglishProperties.PRACTICE_TEST);
                    mJObject.put(Propertykey.PRACTICE_THATS_INCORRECT,EnglishProperties.P_THATS_INCORRECT);
                    mJObject.put(Propertykey.PRACTICE_THATS_CORRECT,EnglishProperties.P_THATS_CORRECT);
                    mJObject.put(Propertykey.ASSESSMENT_TOTEL_NUMBER_OF_QUESTION,EnglishProperties.A_TOTEL_NUMBER_OF_QUESTION);
                    mJObject.put(Propertykey.ASSESSMENT_NUMBER_OF_QUESTION_ATTEMPTED,EnglishProperties.A_NUMBER_OF_QUESTION_ATTEMPTED);
                    mJObject.put(Propertykey.ASSESSMENT_NUMBER_OF_CORRECT_ANSWER,EnglishProperties.A_NUMBER_OF_CORRECT_ANSWER);
                    mJObject.put(Propertykey.ASSESSMENT_NUMBER_OF_INCORRECT_ANSWER,EnglishProperties.A_NUMBER_OF_INCORRECT_ANSWER);
                    mJObject.put(Propertykey.CORRECT_OPTION,EnglishProperties.CORRECT_OPTION);
                    // MAX_MCQ_MARKS is copied from AppConfig in both branches with no language
                    // lookup, so its value is the same in every language.
                    mJObject.put(Propertykey.MAX_MCQ_MARKS, AppConfig.MAX_MCQ_MARKS);
                }else{
                    if(AppConfig.mProperties.get(Propertykey.BACK)==null){
                        mJObject.put(Propertykey.BACK,EnglishProperties.BACK);
                    }else{
                        mJObject.put(Propertykey.BACK,AppConfig.mProperties.get(Propertykey.BACK));
                    }

                    if(AppConfig.mProperties.get(Propertykey.NEXT)==null){
                        mJObject.put(Propertykey.NEXT,EnglishProperties.NEXT);
                    }else{
                        mJObject.put(Propertykey.NEXT,AppConfig.mProperties.get(Propertykey.NEXT));
                    }

                    if(AppConfig.mProperties.get(Propertykey.SUBMIT)==null){
                        mJObject.put(Propertykey.SUBMIT,EnglishProperties.SUBMIT);
                    }else{
                        mJObject.put(Propertykey.SUBMIT,AppConfig.mProperties.get(Propertykey.SUBMIT));
                    }

                    if(AppConfig.mProperties.get(Propertykey.LP_OK)==null){
                        mJObject.put(Propertykey.LP_OK,EnglishProperties.LP_OK);
                    }else{
                        mJObject.put(Propertykey.LP_OK,AppConfig.mProperties.get(Propertykey.LP_OK));
                    }

                    if(AppConfig.mProperties.get(Propertykey.LOADING)==null){
                        mJObject.put(Propertykey.LOADING,EnglishProperties.LOADING);
                    }else{
                        mJObject.put(Propertykey.LOADING,AppConfig.mProperties.get(Propertykey.LOADING));
                    }

                    if(AppConfig.mProperties.get(Propertykey.PRACTICE_TEST)==null){
                        mJObject.put(Propertykey.PRACTICE_TEST,EnglishProperties.PRACTICE_TEST);
                    }else{
                        mJObject.put(Propertykey.PRACTICE_TEST,AppConfig.mProperties.get(Propertykey.PRACTICE_TEST));
                    }

                    if(AppConfig.mProperties.get(Propertykey.PRACTICE_THATS_INCORRECT)==null){
                        mJObject.put(Propertykey.PRACTICE_THATS_INCORRECT,EnglishProperties.P_THATS_INCORRECT);
                    }else{
                        mJObject.put(Propertykey.PRACTICE_THATS_INCORRECT,AppConfig.mProperties.get(Propertykey.PRACTICE_THATS_INCORRECT));
                    }

                    if(AppConfig.mProperties.get(Propertykey.PRACTICE_THATS_CORRECT)==null){
                        mJObject.put(Propertykey.PRACTICE_THATS_CORRECT,EnglishProperties.P_THATS_CORRECT);
                    }else{
                        mJObject.put(Propertykey.PRACTICE_THATS_CORRECT,AppConfig.mProperties.get(Propertykey.PRACTICE_THATS_CORRECT));
                    }

                    if(AppConfig.mProperties.get(Propertykey.ASSESSMENT_TOTEL_NUMBER_OF_QUESTION)==null){
                        mJObject.put(Propertykey.ASSESSMENT_TOTEL_NUMBER_OF_QUESTION,EnglishProperties.A_TOTEL_NUMBER_OF_QUESTION);
                    }else{
                        mJObject.put(Propertykey.ASSESSMENT_TOTEL_NUMBER_OF_QUESTION,AppConfig.mProperties.get(Propertykey.ASSESSMENT_TOTEL_NUMBER_OF_QUESTION));
                    }

                    if(AppConfig.mProperties.get(Propertykey.ASSESSMENT_NUMBER_OF_QUESTION_ATTEMPTED)==null){
                        mJObject.put(Propertykey.ASSESSMENT_NUMBER_OF_QUESTION_ATTEMPTED,EnglishProperties.A_NUMBER_OF_QUESTION_ATTEMPTED);
                    }else{
                        mJObject.put(Propertykey.ASSESSMENT_NUMBER_OF_QUESTION_ATTEMPTED,AppConfig.mProperties.get(Propertykey.ASSESSMENT_NUMBER_OF_QUESTION_ATTEMPTED));
                    }

                    if(AppConfig.mProperties.get(Propertykey.ASSESSMENT_NUMBER_OF_CORRECT_ANSWER)==null){
                        mJObject.put(Propertykey.ASSESSMENT_NUMBER_OF_CORRECT_ANSWER,EnglishProperties.A_NUMBER_OF_CORRECT_ANSWER);
                    }else{
                        mJObject.put(Propertykey.ASSESSMENT_NUMBER_OF_CORRECT_ANSWER,AppConfig.mProperties.get(Propertykey.ASSESSMENT_NUMBER_OF_CORRECT_ANSWER));
                    }

                    if(AppConfig.mProperties.get(Propertykey.ASSESSMENT_NUMBER_OF_INCORRECT_ANSWER)==null){
                        mJObject.put(Propertykey.ASSESSMENT_NUMBER_OF_INCORRECT_ANSWER,EnglishProperties.A_NUMBER_OF_INCORRECT_ANSWER);
                    }else{
                        mJObject.put(Propertykey.ASSESSMENT_NUMBER_OF_INCORRECT_ANSWER,AppConfig.mProperties.get(Propertykey.ASSESSMENT_NUMBER_OF_INCORRECT_ANSWER));
                    }

                    if(AppConfig.mProperties.get(Propertykey.SCORE)==null){
                        mJObject.put(Propertykey.SCORE,EnglishProperties.SCORE);
                    }else{
                        mJObject.put(Propertykey.SCORE,AppConfig.mProperties.get(Propertykey.SCORE));
                    }

                    if(AppConfig.mProperties.get(Propertykey.CORRECT_OPTION)==null){
                        mJObject.put(Propertykey.CORRECT_OPTION,EnglishProperties.CORRECT_OPTION);
                    }else{
                        mJObject.put(Propertykey.CORRECT_OPTION,AppConfig.mProperties.get(Propertykey.CORRECT_OPTION));
                    }
                    mJObject.put(Propertykey.MAX_MCQ_MARKS, AppConfig.MAX_MCQ_MARKS);
                }
                break;
            }
            case 28:{ // mcq practice
                if(AppConfig.mProperties==null){
                    mJObject.put(Propertykey.SUBMIT,EnglishProperties.SUBMIT);
                    mJObject.put(Propertykey.NEXT,EnglishProperties.NEXT);
                    // The right and wrong answer labels default to empty strings. The right-answer
                    // prefix defaults to the inline text "Right answer is".
                    mJObject.put("MCQ_RIGHT_ANS","");
                    mJObject.put("MCQ_WRONG_ANS","");
                    mJObject.put("MCQ_RIGHT_ANS_HAI","Right answer is");
                    mJObject.put(Propertykey.MAX_MCQ_MARKS, AppConfig.MAX_MCQ_MARKS);
                }else{
                    if(AppConfig.mProperties.get(Propertykey.SUBMIT)==null){
                        mJObject.put(Propertykey.SUBMIT,EnglishProperties.SUBMIT);
                    }else{
                        mJObject.put(Propertykey.SUBMIT,AppConfig.mProperties.get(Propertykey.SUBMIT));
                    }

                    if(AppConfig.mProperties.get(Propertykey.NEXT)==null){
                        mJObject.put(Propertykey.NEXT,EnglishProperties.NEXT);
                    }else{
                        mJObject.put(Propertykey.NEXT,AppConfig.mProperties.get(Propertykey.NEXT));
                    }

                    if(AppConfig.mProperties.get("MCQ_RIGHT_ANS")==null){
                        mJObject.put("MCQ_RIGHT_ANS","");
                    }else{
                        mJObject.put("MCQ_RIGHT_ANS",AppConfig.mProperties.get("MCQ_RIGHT_ANS"));
                    }

                    if(AppConfig.mProperties.get("MCQ_WRONG_ANS")==null){
                        mJObject.put("MCQ_WRONG_ANS","");
                    }else{
                        mJObject.put("MCQ_WRONG_ANS",AppConfig.mProperties.get("MCQ_WRONG_ANS"));
                    }

                    if(AppConfig.mProperties.get("MCQ_RIGHT_ANS_HAI")==null){
                        mJObject.put("MCQ_RIGHT_ANS_HAI","Right answer is");
                    }else{
                        mJObject.put("MCQ_RIGHT_ANS_HAI",AppConfig.mProperties.get("MCQ_RIGHT_ANS_HAI"));
                    }
                }
                // screenName is added after either branch and reads StateMachine.mCurActivity, so
                // this case, unlike the rest of the method, needs a current screen.
                mJObject.put("screenName",StateMachine.mCurActivity.mScreenName);
                break;
            }
            case 30:{ // profile

                if(AppConfig.mProperties==null){
                    // The profile screen's six labels fall back to English one key at a time, like
                    // every other case.
                    mJObject.put(Propertykey.DB_PRO_COMP,EnglishProperties.DB_PRO_COMP);
                    mJObject.put(Propertykey.DB_YOUR,EnglishProperties.DB_YOUR);
                    mJObject.put(Propertykey.GETMOREPOINTS,EnglishProperties.GETMOREPOINTS);
                    mJObject.put(Propertykey.IR,EnglishProperties.IR);
                    mJObject.put(Propertykey.BADGE,EnglishProperties.BADGE);
                    mJObject.put(Propertykey.COURSECOM,EnglishProperties.COURSECOM);
                }else{
                    if(AppConfig.mProperties.get(Propertykey.DB_PRO_COMP)==null){
                        mJObject.put(Propertykey.DB_PRO_COMP,EnglishProperties.DB_PRO_COMP);
                    }else{
                        mJObject.put(Propertykey.DB_PRO_COMP,AppConfig.mProperties.get(Propertykey.DB_PRO_COMP));
                    }

                    if(AppConfig.mProperties.get(Propertykey.DB_YOUR)==null){
                        mJObject.put(Propertykey.DB_YOUR,EnglishProperties.DB_YOUR);
                    }else{
                        mJObject.put(Propertykey.DB_YOUR,AppConfig.mProperties.get(Propertykey.DB_YOUR));
                    }

                    if(AppConfig.mProperties.get(Propertykey.GETMOREPOINTS)==null){
                        mJObject.put(Propertykey.GETMOREPOINTS,EnglishProperties.GETMOREPOINTS);
                    }else{
                        mJObject.put(Propertykey.GETMOREPOINTS,AppConfig.mProperties.get(Propertykey.GETMOREPOINTS));
                    }

                    if(AppConfig.mProperties.get(Propertykey.IR)==null){
                        mJObject.put(Propertykey.IR,EnglishProperties.IR);
                    }else{
                        mJObject.put(Propertykey.IR,AppConfig.mProperties.get(Propertykey.IR));
                    }

                    if(AppConfig.mProperties.get(Propertykey.BADGE)==null){
                        mJObject.put(Propertykey.BADGE,EnglishProperties.BADGE);
                    }else{
                        mJObject.put(Propertykey.BADGE,AppConfig.mProperties.get(Propertykey.BADGE));
                    }

                    if(AppConfig.mProperties.get(Propertykey.COURSECOM)==null){
                        mJObject.put(Propertykey.COURSECOM,EnglishProperties.COURSECOM);
                    }else{
                        mJObject.put(Propertykey.COURSECOM,AppConfig.mProperties.get(Propertykey.COURSECOM));
                    }
                }
                break;
            }
            case 16:{ // vocabulary
                if(AppConfig.mProperties==null){
                    // The vocabulary screen has a single message label.
                    mJObject.put(Propertykey.VOCAB_MSG,EnglishProperties.VOCAB_MSG);
                }else{
                    if(AppConfig.mProperties.get(Propertykey.VOCAB_MSG)==null){
                        mJObject.put(Propertykey.VOCAB_MSG,EnglishProperties.VOCAB_MSG);
                    }else{
                        mJObject.put(Propertykey.VOCAB_MSG,AppConfig.mProperties.get(Propertykey.VOCAB_MSG));
                    }
                }
                break;
            }
            default:{
                // An unknown uiType is logged at debug level, not error level, and yields "{}"
                // like case 27.
                logDebug("Inside getScreenMsg() default : uiType not match");
                break;
            }
        }
        // The complete label set is logged at debug level before it is returned, so every screen's
        // labels can be traced in the logs.
        String retStr=mJObject.toString();
        logDebug("Inside getScreenMsg() retStr : "+retStr);
        logDebug("Exit getScreenMsg()");
        return retStr;
    }

    /*!
        Description: This method is used to read the practice xml, convert it to json and send it to html.
        Inputs: pracEdgeID
        Outputs: String
    */
    @JavascriptInterface
    public String convXmlToString(String pracEdgeID){
        // Loads the content file recorded for pracEdgeID and returns it converted from XML to JSON
        // text. When content encryption is on, it first decrypts to a temporary copy. The current
        // screen name picks the query: AssismentActivity and McqPracticeActivity each have one,
        // and any other name leaves the list null, so the method returns null.
        BaseUI base=StateMachine.mCurActivity;
        // Reading mScreenName requires StateMachine.mCurActivity to be set before the page calls
        // this method.
        String tag= base.mScreenName;
        logDebug("Inside convXmlToString()");
        String jsonStr=null;
        ArrayList<BaseBean> mPList=null;
        String inputFile=null;
        AppEngine mAppEngine=AppEngine.getInstance();    
        // double quotes are doubled so the id stays inside its quoted value in the where clause
        String safeEdgeID=String.valueOf(pracEdgeID).replace("\"","\"\"");
        if(tag.equalsIgnoreCase("AssismentActivity")){
            // Example: pracEdgeID 42 gives catContEdgeID = "42" and isComp = "0" and catType =
            // "3". A null pracEdgeID becomes the text null through String.valueOf. Only the first
            // returned row is used.
            String whereClause="catContEdgeID = \""+safeEdgeID+"\" and "+"isComp"+" = \""+0+"\" and "+"catType"+" = \""+3+"\"";
            mPList=mAppEngine.getInfoList(4,whereClause);
            if((mPList!=null) && (mPList.size()>0)){
                CatLogContentBean mPBean=(CatLogContentBean)mPList.get(0);
                if(mPBean==null) {logError("Inside getMcqJsonStr() : mPBean is null.");return jsonStr;}
                // getData holds the content path relative to AppConfig.SDCARD_ROOTPATH; the full
                // path is built below.
                inputFile=mPBean.getData();
            }
        }else if(tag.equalsIgnoreCase("McqPracticeActivity")){
            // Example: pracEdgeID 42 gives pracEdgeID = "42" and catType = "11", looked up through
            // a different getInfoList selector than the assessment branch.
            String whereClause="pracEdgeID = \""+safeEdgeID+"\" and "+"catType"+" = \""+11+"\"";
            mPList=mAppEngine.getInfoList(10,whereClause);
            if((mPList!=null) && (mPList.size()>0)){
                PracticeBean mPBean=(PracticeBean)mPList.get(0);
                if(mPBean==null) {logError("Inside getMcqJsonStr() : mPBean is null.");return jsonStr;}
                inputFile=mPBean.getData();
            }
        }

        // This check also covers screen names that match neither branch, because mPList is still
        // null in that case.
        if((mPList==null) || (mPList.size()<=0)) {logError("Inside getMcqJsonStr() : mPList is null.");return null;}

        // An empty data field means no file is recorded, so null is returned without touching the
        // file system.
        if((inputFile==null) || (inputFile.length()<=0)) {logError("Inside convXmlToString() : path is null.");return null;}
        // The path is plain concatenation, so the root or the stored value must supply the
        // separator. For example, root /sdcard/app/ and data xml/p1.xml give
        // /sdcard/app/xml/p1.xml.
        String path=AppConfig.SDCARD_ROOTPATH+inputFile;
        logDebug("Inside convXmlToString() path : "+path);
        File mOFile=null;
        try{
            File mFile=new File(path);
            if(!mFile.exists()){
                logError("Inside convXmlToString() : xml file not available.");
                return null;
            }
            
            // With encryption on, the file is decrypted to temp_ plus its name in the same folder,
            // for example /sdcard/app/xml/temp_p1.xml, and that copy is what gets read. The copy
            // is deleted on both the success path and the failure path.
            if(ReleaseConstant.APP_CONTENT_ENC){
                String outPutFile=mFile.getParent()+File.separator+"temp_"+mFile.getName();
                mOFile=new File(outPutFile);
                FileEncDec mFDec=new FileEncDec(path, outPutFile);
                mFDec.decrypt();                    
                // Constructing a FileReader makes a missing or unreadable file fail here with an
                // exception, which the catch turns into null. The reader object is not used after
                // this.
                new FileReader(outPutFile);
            }else{
                new FileReader(path);
            }    
            // Reads the decrypted copy when one was made, otherwise the original file.
            final File file = (mOFile!=null) ? mOFile : new File(path);
                final FileInputStream fileInputStream = new FileInputStream(file);
                final String xmlText = IOUtils.toString(fileInputStream);
                // XML.toJSONObject turns elements into keys, repeated sibling elements into arrays
                // and attributes into properties, so the page gets the content as JSON without
                // parsing XML itself.
                final JSONObject jsonObj = XML.toJSONObject(xmlText);
                jsonStr = jsonObj.toString();
            }catch (Exception e) {
                // Any failure in decryption, reading or conversion removes the temporary copy and
                // returns null.
                logError("Inside convXmlToString() Exception : "+e);
                if (mOFile!=null && mOFile.exists()) {
                    mOFile.delete();
                }
            return null;
        }
        // On success, the decrypted copy is removed once its text has been read, so no plain copy
        // is left beside the encrypted file.
        if (mOFile!=null && mOFile.exists()) {
            mOFile.delete();
        }
        logDebug("Inside convXmlToString() : "+jsonStr);
        logDebug("Exit convXmlToString()");
        return jsonStr;
    }


    /*!
        Description: This method is used to read the xml file at the given path in the string format and send it to html.
        Inputs: path (path of the xml file)
        Outputs: String
    */
    @JavascriptInterface
    public String getXMLString(String path){
        // Returns the raw text of the file at an absolute path chosen by the page, after
        // confirming the path resolves inside AppConfig.SDCARD_ROOTPATH. Decryption and
        // temporary-copy handling match convXmlToString, but no conversion is done.
        logDebug("Inside getXMLString() path : "+path);
        String Output=null;
        File mOFile=null;
        try{
            File mFile=new File(path);
            // The containment check runs before the existence check, so a path outside the root
            // and a missing file both return null; only the logged message tells them apart.
            if(!isInsideContentRoot(mFile)){
                logError("Inside getXMLString() : path is outside the content folder.");
                return null;
            }
            if(!mFile.exists()){
                logError("Inside getXMLString() : xml file not available.");
                return null;
            }
            if(ReleaseConstant.APP_CONTENT_ENC){
                String outPutFile=mFile.getParent()+File.separator+"temp_"+mFile.getName();
                mOFile=new File(outPutFile);
                FileEncDec mFDec=new FileEncDec(path, outPutFile);
                mFDec.decrypt();
                new FileReader(outPutFile);
            }else{
                new FileReader(path);
            }
            final File file = (mOFile!=null) ? mOFile : new File(path);
            final FileInputStream fileInputStream = new FileInputStream(file);
            // The whole file is read into one string. Its full text is logged at debug level
            // before returning.
            Output = IOUtils.toString(fileInputStream);
        }catch (Exception e) {
            logError("Inside getXMLString() Exception : "+e);
            if (mOFile!=null && mOFile.exists()) {
                mOFile.delete();
            }
            return null;
        }
        if (mOFile!=null && mOFile.exists()) {
            mOFile.delete();
        }

        logDebug("Inside getXMLString() : "+Output);
        logDebug("Exit getXMLString()");
        return Output;
    }

    private boolean isInsideContentRoot(File target) throws IOException {
        // Canonical paths resolve ".", ".." and symbolic links, so the comparison uses where the
        // file really is. The appended separator stops a sibling folder with the same prefix from
        // matching. With root /sdcard/app, /sdcard/app/x.xml passes, while /sdcard/appx/x.xml and
        // /sdcard/app/../etc/x fail. An IOException from getCanonicalPath reaches the caller's
        // catch, which returns null.
        String base=new File(AppConfig.SDCARD_ROOTPATH).getCanonicalPath();
        String targetPath=target.getCanonicalPath();
        String basePrefix=base.endsWith(File.separator) ? base : base+File.separator;
        return targetPath.equals(base) || targetPath.startsWith(basePrefix);
    }

    /*!
       Description: This method is used to start the scenario selected in the dashboard.
       Inputs: scnDBObj
       Outputs: None
     */
    @JavascriptInterface
    public void startScn(String scnDBObj) {
        // Parses the dashboard's chosen scenario into DashBoardScnArray and asks the current
        // screen to start it. Null or empty text is rejected before parsing, and that rejection is
        // logged with the startMcqPractice label.
        logDebug("Inside startScn() : "+scnDBObj);
        if((scnDBObj==null) || (scnDBObj.length()<=0)){
            logError("Inside startMcqPractice() : scnDBObj is null.");
            return;
        }
        try {
            DashBoardScnArray mDBScnAObj=mapper.readValue(scnDBObj,DashBoardScnArray.class);
            StateMachine.mCurActivity.startScn(mDBScnAObj);
        } catch (JsonParseException e) {
            logError("Inside startScn() : JsonParseException : "+e);
        } catch (JsonMappingException e) {
            logError("Inside startScn() : JsonMappingException : "+e);
        } catch (IOException e) {
            logError("Inside startScn() : IOException : "+e);
        }
        logDebug("Exit startScn()");
    }

    /*!
       Description: This method is used to Start the Mcq Practice and store its EdgeID and name.
       Inputs: mcqDAStr
       Outputs: None
     */
    @JavascriptInterface
    public void startMcqPractice(String mcqDAStr) {
        logDebug("Inside startMcqPractice() : "+mcqDAStr);
        if((mcqDAStr==null) || (mcqDAStr.length()<=0)){
            logError("Inside startMcqPractice() : mcqDAStr is null.");
            return;
        }
        try {
            McqDashBoardArray mMCQDAObj=mapper.readValue(mcqDAStr,McqDashBoardArray.class);
            // The uid and practice name are stored in AppConstant before the screen is told to
            // start. getMcqEdgeID therefore sees the new practice during and after
            // startMcqPractice, and if parsing fails the previous values stay.
            AppConstant.MCQDASHBOARD_MCQEDGEID=mMCQDAObj.getUid();
            AppConstant.MCQDASHBOARD_PRACNAME=mMCQDAObj.getPracticeName();
            StateMachine.mCurActivity.startMcqPractice(mMCQDAObj);
        } catch (JsonParseException e) {
            logError("Inside startMcqPractice() : JsonParseException : "+e);
        } catch (JsonMappingException e) {
            logError("Inside startMcqPractice() : JsonMappingException : "+e);
        } catch (IOException e) {
            logError("Inside startMcqPractice() : IOException : "+e);
        }
        logDebug("Exit startMcqPractice()");
    }

    /*!
       Description: This method is used to get MCQ Edge ID from the application constant and return to html.
       Inputs: None
       Outputs: String
     */
    @JavascriptInterface
    public String getMcqEdgeID(){
        // Returns the uid most recently stored by startMcqPractice.
        return AppConstant.MCQDASHBOARD_MCQEDGEID;
    }

    /*!
       Description: This method is used to return the MCQ name to html.
       Inputs: None
       Outputs: String
     */
    @JavascriptInterface
    public String getMcqName(){
        // Always returns the fixed text "Completed", whichever practice is active.
        return "Completed";
    }


    /*!
        Description: This method is used to Display the MCQ Catalog.
        Inputs: None
        Outputs: None
     */
    @JavascriptInterface
    public void showMcqCatalog(){
        logDebug("Inside showMcqCatalog() : ");
        // No parsing happens here; the current screen alone decides how to show the MCQ catalog.
        StateMachine.mCurActivity.showMcqCatalog();
        logDebug("Exit showMcqCatalog()");
    }

    /*!
       Description: This method is used to get the MCQ Sound Settings from the application constant and return to html.
       Inputs: None
       Outputs: int
     */
    @JavascriptInterface
    public int getMcqSound(){
        // Returns the sound setting held in a static int, shared by every bridge instance.
        return AppConstant.MCQDASHBOARD_SETTING;
    }

    /*!
       Description: This method is used to set MCQ Sound Settings the Application Constant.
       Inputs: soundVal
       Outputs: None
     */
    @JavascriptInterface
    public void setMcqSound(int soundVal){
        // Stores the value with no range check, so the page alone decides what each number means.
        AppConstant.MCQDASHBOARD_SETTING=soundVal;
        logDebug("Inside setMcqSound() soundVal :  "+soundVal);
    }

    /*!
       Description: This method is used to get the EdgeID of the MCQ Practice which is completed.
       Inputs: None
       Outputs: int
     */
    @JavascriptInterface
    public int getEdgeIDOfCompleteMcqPractice(){
        logDebug("Inside getEdgeIDOfCompleteMcqPractice() : ");
        // Returns the MCQ edge ID for the dashboard. It tries the GetMaxMcqEdgeId query with
        // argument "11" first, then the pracEdgeID of the first practice with catType 11, and
        // otherwise returns 0. Any exception, including a non-numeric ID in Integer.parseInt, also
        // yields 0.
        int mcqEdgeID=0;
        try{
            AppEngine mAppEngine=AppEngine.getInstance();
            QueryTypes query=QueryTypes.GetMaxMcqEdgeId;
            String[] mcq={"11"};
            // The query runs through AppEngine.mDatabase.rawQuery directly. The fallback below
            // uses getInfoList on the instance fetched above.
            ArrayList<BaseBean> mMaxMcqEdgeList=AppEngine.mDatabase.rawQuery(query, mcq);
            if((mMaxMcqEdgeList==null) || (mMaxMcqEdgeList.size()<=0)){
                // no tracked mcq yet: fall back to the first mcq practice
                String whereClause="catType"+" =\""+11+"\"";
                ArrayList<BaseBean> mPList=mAppEngine.getInfoList(10,whereClause);
                if((mPList!=null) && (mPList.size()>0)){
                    PracticeBean mPBean=(PracticeBean)mPList.get(0);
                    if(mPBean==null) return mcqEdgeID;
                    mcqEdgeID=Integer.parseInt(mPBean.getPracEdgeID());
                }
                // The fallback returns here, so the exit log below is written only on the tracked
                // path or after an exception.
                return mcqEdgeID;
            }else{
                TrackingBean mTBean=(TrackingBean)mMaxMcqEdgeList.get(0);
                if(mTBean==null) return mcqEdgeID;
                // Tracking rows hold the edge ID as text, so it is parsed; for example "17" gives
                // 17.
                mcqEdgeID=Integer.parseInt(mTBean.getEdgeID());
            }
        }catch(Exception e){
            logError("Inside getEdgeIDOfCompleteMcqPractice() Exception : "+e);
        }

        logDebug("Exit getEdgeIDOfCompleteMcqPractice() mcqEdgeID : "+mcqEdgeID);
        return mcqEdgeID;
    }

    /*!
       Description: This method is to play the music of the path send from HTML/Javascript.
       Inputs: path
       Outputs: None
     */
    @JavascriptInterface
    public void playMusic(String path) {
        // Plays a sound bundled in the app's assets. Each call creates a new MediaPlayer, so
        // overlapping calls play at the same time.
        logDebug("Inside playMusic()");
        if((path==null) || (path.length()<=0)){
            logError("Inside playMusic() : path is null.");
            return;
        }
        // The first 22 characters of path are dropped and the rest is used as the asset name, so
        // path must be at least 22 characters long.
        String file=path.substring(22, path.length());
        MediaPlayer mMPlayer = new MediaPlayer();
        try {
            // openFd needs the asset to be stored uncompressed in the package; a compressed asset
            // makes it throw an IOException, which is logged below.
            AssetFileDescriptor mAFDescriptor = mContext.getAssets().openFd(file);
            long start = mAFDescriptor.getStartOffset();
            long length = mAFDescriptor.getLength();
            // The offset and length are required because the descriptor points into the package
            // file, so the player must be told where the asset's bytes start and stop.
            mMPlayer.setDataSource(mAFDescriptor.getFileDescriptor(), start, length);
            mMPlayer.prepare();
            mMPlayer.start();
            // The listener releases the player when the clip finishes, freeing the native
            // resources each call allocates.
            mMPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        } catch (IllegalArgumentException e) {
            logError("Inside playMusic() IllegalArgumentException : "+e);
        } catch (IllegalStateException e) {
            logError("Inside playMusic() IllegalStateException : "+e);
        } catch (IOException e) {
            logError("Inside playMusic() IOException : "+e);
        }
        logDebug("Exit playMusic()");
    }

    /*!
       Description: This method is used to return to android os versoin to html.
       Inputs: None
       Outputs: int
     */
    @JavascriptInterface
    public int getAndroidOsVersion(){
        // Returns the platform API level, for example 19 on Android 4.4, as a plain integer.
        return Build.VERSION.SDK_INT;
    }

    /*!
       Description: This method is used to return absolute path to html.
       Inputs: pathJson
       Outputs: String
     */
    @JavascriptInterface
    public String covertAbsolutePath(String pathJson) {

        // Takes {"type":n,"path1":..,"path2":..} and returns the same two keys. Types 1 to 3
        // prefix only path1 with AppConfig.SDCARD_ROOTPATH, type 4 prefixes both, and any other
        // type yields two empty strings. Example: type 4 with a.mp3 and b.png under root
        // /sdcard/app/ gives /sdcard/app/a.mp3 and /sdcard/app/b.png.
        JSONObject jsonRtn = new JSONObject();
        final String PATH1_KEY = "path1";
        final String PATH2_KEY = "path2";
        try {
            // getInt and getString throw when type, path1 or path2 is missing, even for types that
            // leave path2 unchanged. The catch then returns "{}", because nothing has been put
            // into jsonRtn yet.
            JSONObject jsonObject = new JSONObject(pathJson);
            int type = jsonObject.getInt("type");
            String path1 = jsonObject.getString("path1");
            String path2 = jsonObject.getString("path2");
            switch (type) {
                case 1:
                    path1 = AppConfig.SDCARD_ROOTPATH + path1;
                    jsonRtn.put(PATH1_KEY, path1);
                    jsonRtn.put(PATH2_KEY, path2);

                    break;
                case 2:
                    path1 = AppConfig.SDCARD_ROOTPATH + path1;

                    jsonRtn.put(PATH1_KEY, path1);
                    jsonRtn.put(PATH2_KEY, path2);
                    break;
                case 3:
                    path1 = AppConfig.SDCARD_ROOTPATH + path1;
                    jsonRtn.put(PATH1_KEY, path1);
                    jsonRtn.put(PATH2_KEY, path2);
                    break;
                case 4:
                    path1 = AppConfig.SDCARD_ROOTPATH + path1;
                    path2 = AppConfig.SDCARD_ROOTPATH + path2;
                    jsonRtn.put(PATH1_KEY, path1);
                    jsonRtn.put(PATH2_KEY, path2);
                    break;

                default:

                    jsonRtn.put(PATH1_KEY, "");
                    jsonRtn.put(PATH2_KEY, "");

                    break;

            }

        } catch (Exception e) {
            // Logged through Log.e directly rather than logError, so this line carries no course
            // prefix.
            Log.e("JSInterface inside", e.toString());
        }
        return jsonRtn.toString();
    }


    @JavascriptInterface
    public void startVideo(String address) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(address)), "video/mp4");
        mContext.startActivity(intent);

    }
}
