package com.selrivia.practiceapp.appengine;

import com.selrivia.practiceapp.adurobeans.AudroCheckVersionReq;
import com.selrivia.practiceapp.adurobeans.AudroCheckVersionResp;
import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.database.Database;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.network.NetworkResponse;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.ui.BaseUI;
import com.selrivia.practiceapp.utility.FileEncDec;
import com.selrivia.practiceapp.xmlhandler.ParserXmlHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class AppEngine {

    public static Network mNetwork = null;
    public static Database mDatabase = null;
    private LLogger mElogger = null;
    public boolean initFlag = false;

    /**
     * Parses the content XML at filePath + fileName into the AppConstant list chosen by mXmlType
     * (5, 6, 8, 10 or 13). The two strings are joined as given, so filePath must end with a
     * separator. Returns false on a null argument, a missing file or any parse exception. An
     * unknown type is logged but still returns true.
     */
    public boolean parsingXML(String filePath, String fileName, int mXmlType)
    {
        logDebug("Inside parsingXML() ");

        if(filePath == null)
        {
            logError("Inside parsingXML() : filePath is null.");
            return false;
        }

        if(fileName == null)
        {
            logError("Inside parsingXML() : fileName is null.");
            return false;
        }

        try {
            // Get an SAXParserFactory
            SAXParserFactory spf = SAXParserFactory.newInstance();

            // Get an SAXParser
            SAXParser sp = spf.newSAXParser();

            // Get an Xml Reader
            XMLReader xr = sp.getXMLReader();

            // Do not resolve external entities from the content files
            try {
                // Turning off both external entity features keeps the parser from fetching files
                // or URLs named in the content. If the parser rejects either feature, parsing
                // still goes ahead with its defaults.
                xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception e) {
                logDebug("Inside parsingXML() : external entity features not supported : "+e);
            }

            InputStream inputStream =null;
            File file =null;

            switch (mXmlType)
            {
                case 5:
                    // Each case first replaces its shared result list with a fresh one, so results
                    // from an earlier parse are dropped even when this parse later fails or finds
                    // no file.
                    AppConstant.mScenarioList= new ArrayList<>();
                    ParserXmlHandler mParserXmlHandler=new ParserXmlHandler(5);
                    xr.setContentHandler(mParserXmlHandler);

                    file= new File(filePath+fileName);
                    if(file!= null && file.exists())
                    {
                        logDebug("Inside parsingXML() : SCENARIO_XML : file.getPath() : "+file.getPath());
                        inputStream	= new FileInputStream(file.getPath());
                        xr.parse(new InputSource(inputStream));
                    }
                    else
                    {
                        logError("Inside parsingXML : SCENARIO_XML : "+filePath+fileName+" not found.");
                        return false;
                    }
                    break;

                case 6:
                // Types 6 and 8 share one handler, built with mode 8, and both fill
                // AppConstant.mConversationList.
                case 8:
                    AppConstant.mConversationList= new ArrayList<>();
                    mParserXmlHandler=new ParserXmlHandler(8);
                    xr.setContentHandler(mParserXmlHandler);

                    file= new File(filePath+fileName);
                    if(!file.exists())
                    {
                        logError("Inside parsingXML() : CONCEPT_XML or PRACTICE : "+filePath+fileName+" not found.");
                        return false;
                    }

                    String inputFile = file.getAbsolutePath();
                    if(ReleaseConstant.APP_CONTENT_ENC)
                    {
                        // The decrypted copy goes beside the source as "temp_" plus the name. For
                        // example, /data/c/lesson.xml decrypts to /data/c/temp_lesson.xml, which
                        // overwrites any earlier copy of the same name.
                        String outPutFile = file.getParent()+ File.separator+ "temp_" +file.getName();
                        FileEncDec mFDec = new FileEncDec(inputFile,outPutFile);
                        // Decryption must finish before the stream opens, because the parser reads
                        // the plain copy and not the encrypted source.
                        mFDec.decrypt();
                        logDebug("Inside parsingXML() : CONCEPT_XML or PRACTICE : inputFile : "+inputFile);
                        logDebug("Inside parsingXML() : CONCEPT_XML or PRACTICE : outPutFile : "+outPutFile);
                        inputStream	= new FileInputStream(outPutFile);
                        xr.parse(new InputSource(inputStream));
                        // After this line, file points at the decrypted copy instead of the
                        // source.
                        file = new File(outPutFile);
                    }
                    else
                    {
                        inputStream	= new FileInputStream(inputFile);
                        xr.parse(new InputSource(inputStream));
                    }

                    break;

                case 10:
                    AppConstant.mVocabularyList= new ArrayList<>();
                    mParserXmlHandler=new ParserXmlHandler(10);
                    xr.setContentHandler(mParserXmlHandler);

                    file= new File(filePath+fileName);
                    if(!file.exists())
                    {
                        logError("Inside parsingXML : VOCABULARY_XML : "+filePath+fileName+" not found.");
                        return false;
                    }


                    inputFile = file.getAbsolutePath();
                    if(ReleaseConstant.APP_CONTENT_ENC)
                    {
                        String outPutFile = file.getParent()+ File.separator+ "temp_" +file.getName();
                        FileEncDec mFDec = new FileEncDec(inputFile,outPutFile);
                        mFDec.decrypt();
                        logDebug("Inside parsingXML() : VOCABULARY_XML : inputFile : "+inputFile);
                        logDebug("Inside parsingXML() : VOCABULARY_XML : outPutFile : "+outPutFile);
                        inputStream	= new FileInputStream(outPutFile);
                        xr.parse(new InputSource(inputStream));
                        // Only the vocabulary case removes its decrypted copy after parsing. A
                        // failed delete is logged but still counts as success.
                        File mfile = new File(outPutFile);
                        if(mfile.exists())
                        {
                            boolean isDel = mfile.delete();
                            if(!isDel)
                            {
                                logError("Inside parsingXML() : VOCABULARY_XML : outPutFile not deleted. : "+outPutFile);
                            }
                        }
                    }
                    else
                    {
                        inputStream	= new FileInputStream(inputFile);
                        xr.parse(new InputSource(inputStream));
                    }

                    break;

                case 13:
                    AppConstant.mConversationList= new ArrayList<>();
                    // Type 13 writes into the same mConversationList as types 6 and 8, so parsing
                    // one type replaces the list filled by the other.
                    mParserXmlHandler=new ParserXmlHandler(13);
                    xr.setContentHandler(mParserXmlHandler);

                    file= new File(filePath+fileName);
                    if(!file.exists())
                    {
                        logError("Inside parsingXML() : CONCEPT_XML or PRACTICE : "+filePath+fileName+" not found.");
                        return false;
                    }

                    inputFile = file.getAbsolutePath();
                    if(ReleaseConstant.APP_CONTENT_ENC)
                    {
                        String outPutFile = file.getParent()+ File.separator+ "temp_" +file.getName();
                        FileEncDec mFDec = new FileEncDec(inputFile,outPutFile);
                        mFDec.decrypt();
                        logDebug("Inside parsingXML() : CONCEPT_XML or PRACTICE : inputFile : "+inputFile);
                        logDebug("Inside parsingXML() : CONCEPT_XML or PRACTICE : outPutFile : "+outPutFile);
                        inputStream	= new FileInputStream(outPutFile);
                        xr.parse(new InputSource(inputStream));
                        file = new File(outPutFile);
                    }
                    else
                    {
                        inputStream	= new FileInputStream(inputFile);
                        xr.parse(new InputSource(inputStream));
                    }

                    break;

                // An unknown type parses nothing, but the method still reports success.
                default:
                    logError("Inside parsingXML() : mXmlType not found.");
                    break;
            }

        } catch (Exception e) {
            logError("Inside parsingXML() : Exception : "+e);
            return false;
        }

        logDebug("Exit parsingXML()");
        return true;
    }

    /**
     * Inserts beanList into the given table through the shared Database. Returns -1 when the
     * engine is not initialised or mDatabase is null. Otherwise it returns whatever insertRows
     * reports.
     */
    public int inserIntoDb(DeviceTableType dbTableType, ArrayList<BaseBean> beanList){
        logDebug("Inside inserIntoDb()");
        int insertRows=-1;
        // Both initFlag and the static mDatabase must be set. Either one alone blocks the write.
        if(initFlag && mDatabase!=null)
        {
            logDebug("Exit inserIntoDb()");
            if(dbTableType.equals(DeviceTableType.CourseTable_UPdate))
                System.out.print("Course Insert");
            insertRows= mDatabase.insertRows(dbTableType, beanList);
        }
        else{
            logError("Inside inserIntoDb(): Either Engine or DataBase is not initialized");
        }
        return insertRows;
    }

    /**
     * Updates the rows that match whereClause and whereArgs. Returns false without touching the
     * database when the engine is not ready.
     */
    public boolean updateRow(DeviceTableType deviceTableType, ArrayList<BaseBean> beanList, String whereClause, String[] whereArgs){
        logDebug("Inside updateRow()");
        boolean updateRows= false;
        if(initFlag && mDatabase!=null)
        {
            logDebug("Exit updateRow()");
            if(deviceTableType.equals(DeviceTableType.CourseTable_UPdate))
                System.out.print("Course Insert");
            updateRows= mDatabase.updateRows(deviceTableType,beanList,whereClause,whereArgs);
        }
        else{
            logError("Inside updateRow(): Either Engine or DataBase is not initialized");
        }
        return updateRows;
    }

    /**
     * Deletes the rows that match whereClause and whereArgs. Returns false when the engine is not
     * ready.
     */
    public boolean deleteRow(DeviceTableType deviceTableType, String whereClause, String[] whereArgs)
    {
        logDebug("Inside deleteRow()");
        boolean deleteRows= false;
        if(initFlag && mDatabase!=null)
        {
            logDebug("Exit deleteRow()");
            deleteRows= mDatabase.deleteRows(deviceTableType,whereClause,whereArgs);
        }
        else{
            logError("Inside deleteRow(): Either Engine or DataBase is not initialized");
        }
        return deleteRows;
    }

    /**
     * Maps a numeric list code to a table query, with selection passed straight through as the
     * WHERE text. Returns null for codes with no case (3, 5 and anything above 31), when the
     * engine is not ready, or on an exception.
     */
    public ArrayList<BaseBean> getInfoList(int listType, String selection){

        logDebug("Inside getInfoList()");
        ArrayList<BaseBean> dataList=null;

        if(!(listType > -1 || listType < 32))
            return dataList;
        try{
            // Each list type code maps to one device table query
            switch (listType){
                case 0:
                    dataList=queryTable(DeviceTableType.UserInfoTable, null, selection, null, null, null, null);
                    break;
                case 1:
                    dataList=queryTable(DeviceTableType.HonorTable, null, selection, null, null, null, null);
                    break;
                case 2:
                    dataList=queryTable(DeviceTableType.CourseTable_UPdate, null, selection, null, null, null, null);
                    break;
                case 4:
                    dataList=queryTable(DeviceTableType.CatLogContentTable, null, selection, null, null, null, null);
                    break;
                case 6:
                    dataList=queryTable(DeviceTableType.GameTable, null, selection, null, null, null, null);
                    break;
                case 7:
                    dataList=queryTable(DeviceTableType.ScenarioTable_UPdate, null, selection, null, null, null, null);
                    break;
                case 8:
                    dataList=queryTable(DeviceTableType.ExerciseTable, null, selection, null, null, null, null);
                    break;
                case 9:
                    dataList=queryTable(DeviceTableType.ActiviyTable, null, selection, null, null, null, null);
                    break;
                case 10:
                    dataList=queryTable(DeviceTableType.PracticeTable, null, selection, null, null, null, null);
                    break;
                case 11:
                    dataList=queryTable(DeviceTableType.ConversationTable, null, selection, null, null, null, null);
                    break;
                case 12:
                    dataList=queryTable(DeviceTableType.VocabularyTable, null, selection, null, null, null, null);
                    break;
                case 13:
                    dataList=queryTable(DeviceTableType.VocabWordTable, null, selection, null, null, null, null);
                    break;
                case 14:
                    dataList=queryTable(DeviceTableType.QuestionTable, null, selection, null, null, null, null);
                    break;
                case 15:
                    dataList=queryTable(DeviceTableType.AnswerTable, null, selection, null, null, null, null);
                    break;
                case 16:
                    dataList=queryTable(DeviceTableType.TextSegmentTable, null, selection, null, null, null, null);
                    break;
                case 17:
                    dataList=queryTable(DeviceTableType.TrackingTable, null, selection, null, null, null, null);
                    break;
                // Code 18 reads the same table as code 17, newest endTime first.
                case 18:
                    dataList=queryTable(DeviceTableType.TrackingTable, null, selection, null, null, null, "endTime desc");
                    break;
                case 19:
                    dataList=queryTable(DeviceTableType.PullIrTable, null, selection, null, null, null, null);
                    break;
                case 20:
                    dataList=queryTable(DeviceTableType.TrackSyncTime, null, selection, null, null, null, null);
                    break;
                case 21:
                    dataList=queryTable(DeviceTableType.PurchaseTable, null, selection, null, null, null, null);
                    break;
                case 22:
                    dataList=queryTable(DeviceTableType.ScreenInstTable, null, selection, null, null, null, null);
                    break;
                case 23:
                    dataList=queryTable(DeviceTableType.TestTable, null, selection, null, null, null, null);
                    break;
                case 24:
                    dataList=queryTable(DeviceTableType.ScnScoreTable, null, selection, null, null, null, null);
                    break;
                // Code 25 is code 24 ordered by writeTime, newest first.
                case 25:
                    dataList=queryTable(DeviceTableType.ScnScoreTable, null, selection, null, null, null, "writeTime desc");
                    break;

                // Code 26 is code 2 ordered by writeTime, newest first.
                case 26:
                    dataList=queryTable(DeviceTableType.CourseTable_UPdate, null, selection, null, null, null, "writeTime desc");
                    break;
                case 27:
                    dataList=queryTable(DeviceTableType.PackageInfo_Table, null, selection, null, null, null, null);
                    break;
                case 28:
                    dataList=queryTable(DeviceTableType.Rating_Table, null, selection, null, null, null, null);
                    break;
                case 29:
                    dataList=queryTable(DeviceTableType.ReadAlot_Track, null, selection, null, null, null, null);
                    break;
                case 30:
                    dataList=queryTable(DeviceTableType.Component_Progress, null, selection, null, null, null, null);
                    break;
                case 31:
                    dataList=queryTable(DeviceTableType.Watch_Data, null, selection, null, null, null, null);
                    break;
                default:
                    logError("getInfoList(): Get unknown list type");
                    break;
            }
        }
        catch(Exception e)
        {
            logError("getInfoList(): Exception "+e);
        }
        logDebug("Exit getInfoList()");
        return dataList;
    }

    /**
     * Passes straight through to Database.queryTable. Exceptions are printed and swallowed, so
     * callers see null both for an error and for a not-ready engine.
     */
    public ArrayList<BaseBean> queryTable(DeviceTableType tableType, String[] projection,
                                          String selection, String[] selectionArg, String groupBy, String having, String orderBy)
    {
        ArrayList<BaseBean> rows=null;
        try{
            if(initFlag && mDatabase!=null)
            {
                rows= mDatabase.queryTable(tableType,projection,selection,selectionArg,groupBy,having,orderBy);
            }
            else{
                // This path writes to mElogger, so the field must be set before a query can run on
                // an uninitialised engine.
                mElogger.error("queryTable(): Either Engine or DataBase is not initialized");
            }
        }catch(Exception e){
            System.out.println("Error "+e.getMessage());
        }
        return rows;
    }

    /**
     * Sends progress to the UI as event 35. The incr value travels in respCode and the file size
     * in fileSize.
     */
    public void incrementProgressBar(int incr, int fileSzie){

        EngineResponse engResp = new EngineResponse();
        engResp.respCode = incr;
        engResp.fileSize = fileSzie;
        BaseUI.notifyUI(35, engResp);
    }


    /**
     * Sends a version-check request to service.php and always answers the UI through event 45 with
     * id -1. respCode 100 carries the parsed response in mObject. The error codes are -10001 for a
     * null request or no network object, -10007 for no connectivity, -10023 for an empty or
     * rejected reply, -10024 for JSON mapping errors, and -10025 for other I/O errors.
     */
    private void checkUpdate_Course(AudroCheckVersionReq checkVersionReq) 
	{
		
		logDebug("Inside networkAuthenticate()");
		NetworkResponse netResp= null;
		EngineResponse engResp=new EngineResponse();
		if(checkVersionReq==null){
			logError("Inside networkAuthenticate() : loginReq obj is null.");
			engResp.respCode = -10001;
			BaseUI.notifyUI(45, -1, engResp);
			return;
		}

        if(mNetwork==null)
        {
            logError("Inside networkvalidateCourseDownload() : mNetwork obj is null.");

            engResp.respCode = -10001;
            BaseUI.notifyUI(45, -1, engResp);
            return;
        }

        // Checking connectivity before serialising avoids building a request that cannot be sent.
        if(!mNetwork.isNetworkAvailable())
        {
            logError("Inside networkvalidateCourseDownload() : Network is not Available.");

            engResp.respCode = -10007;
            BaseUI.notifyUI(45, -1, engResp);
            return;
        }

		ObjectMapper mapper=new ObjectMapper();

		try {
             String command= mapper.writeValueAsString(checkVersionReq);
            logDebug("Inside networkAuthenticate() : reqStr :"+command);
            netResp= mNetwork.sendServerReq("service.php", command);
            // The network code is copied first so the UI sees it even if a later check overwrites
            // it.
            engResp.respCode= netResp.netRespCode;
            engResp.resStr= netResp.respStr;


            if(engResp.resStr==null){
                engResp.respCode = -10023;
                BaseUI.notifyUI(45, -1, engResp);
                logError("Inside networkAuthenticate() : resStr is null");
                return;
            }

            logDebug("Inside networkAuthenticate() : resStr :"+engResp.resStr);

            AudroCheckVersionResp mAudroCheckVersionResp = mapper.readValue(engResp.resStr, AudroCheckVersionResp.class);
            if(mAudroCheckVersionResp==null)
            {
                engResp.respCode = -10023;
                BaseUI.notifyUI(45, -1, engResp);
                logError("Inside networkAuthenticate() : mLoginResp is null");
                return;
            }

            if(mAudroCheckVersionResp.getRetCode()==null)
            {
                engResp.respCode = -10023;
                BaseUI.notifyUI(45, -1, engResp);
                logError("Inside networkAuthenticate() : mLoginResp.getRetVal() is null");
                return;
            }

            // Success needs both a retCode of "SUCCESS", matched in any case, and a non-null
            // retVal. Anything else is reported as -10023.
            if(!mAudroCheckVersionResp.getRetCode().equalsIgnoreCase("SUCCESS") || mAudroCheckVersionResp.getRetVal()==null)
            {
                engResp.respCode = -10023;
                BaseUI.notifyUI(45, -1, engResp);
                return;
            }

            engResp.respCode = 100;
            engResp.mObject= mAudroCheckVersionResp;
            BaseUI.notifyUI(45, -1, engResp);

		} catch (JsonGenerationException e) {
			logError("Inside networkAuthenticate() : JsonGenerationException : "+e);
			engResp.respCode = -10024;
			BaseUI.notifyUI(45, -1, engResp);
		} 
		catch (JsonMappingException e)
		{
			logError("Inside networkAuthenticate() : JsonMappingException : "+e);
			engResp.respCode = -10024;
			BaseUI.notifyUI(45, -1, engResp);
		} 
		catch (IOException e) 
		{
			logError("Inside networkAuthenticate() : IOException : "+e);
			engResp.respCode = -10025;
			BaseUI.notifyUI(45, -1, engResp);
		}
		
		logDebug("Exit networkAuthenticate()");
		
	}
}
