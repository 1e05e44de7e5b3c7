package com.selrivia.practiceapp.appengine;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.selrivia.practiceapp.adurobeans.AduroCourseDldNotiFyReq;
import com.selrivia.practiceapp.adurobeans.AduroLoginReq;
import com.selrivia.practiceapp.adurobeans.AduroLoginResp;
import com.selrivia.practiceapp.adurobeans.AudroAddPAckageCodeReq;
import com.selrivia.practiceapp.adurobeans.AudroChapterContentDldResp;
import com.selrivia.practiceapp.adurobeans.AudroChapterDldReq;
import com.selrivia.practiceapp.adurobeans.AudroCheckVersionReq;
import com.selrivia.practiceapp.adurobeans.AudroFCMRegReq;
import com.selrivia.practiceapp.adurobeans.AudroGetWordReqBean;
import com.selrivia.practiceapp.adurobeans.AudroPkgReq;
import com.selrivia.practiceapp.adurobeans.AudroQRScanReq;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldReq;
import com.selrivia.practiceapp.adurobeans.AudroValidateCourseDldResp;
import com.selrivia.practiceapp.adurobeans.CategoryBean;
import com.selrivia.practiceapp.adurobeans.CategoryCourseMapBean;
import com.selrivia.practiceapp.adurobeans.ForgotPassReq;
import com.selrivia.practiceapp.adurobeans.PackageCategoryMapBean;
import com.selrivia.practiceapp.adurobeans.RegistrationReq;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.FixedCourseBean;
import com.selrivia.practiceapp.beans.LicenseInfoBean;
import com.selrivia.practiceapp.beans.PackageCourseMapBean;
import com.selrivia.practiceapp.beans.ProductInfoBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.syncmgr.SyncManger;
import com.selrivia.practiceapp.ui.BaseUI;
import com.selrivia.practiceapp.utility.AppUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Central engine for the app's server and storage work. Requests reach it as Messages on
 * mAppEngHandler, and each `what` code picks the action. The static token holds the session token
 * from the last login response.
 */
public class AppEngine  {
    public static AppEngine mAppEngine = null;
    public static SyncManger mSyncManger = null;
    public Handler mAppEngHandler = null;
    public static String token = "";
    public String loginId = "";
    public String password = "";
    private Context mContext = null;
    private LLogger mElogger = null;
    private AduroLoginReq loginReq = null;
    private AduroCourseDldNotiFyReq courseDldReq = null;
    private AudroValidateCourseDldReq courseValidateReq = null;
    private AudroAddPAckageCodeReq addPackageCodeReq = null;
    private AudroChapterDldReq chapterContentDldReq = null;

    /**
     * Used to squeek out a handle to the handler lopper.
     *
     */

    public class LoopThread extends Thread {
        @Override
        public void run() {
            logDebug("Inside Looper : run()");
            // Looper.prepare() must come before the Handler is built, because a Handler created
            // with no arguments binds to the current thread's Looper and cannot be created on a
            // thread that has none.
            Looper.prepare();
            mAppEngHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Every `return` inside this switch only ends the current message. The Looper
                    // keeps running and handles the next message.
                    switch (msg.what) {
                        // file download request
                        case 8: {

                            logDebug("Inside  Looper : FILE_DOWNLOAD_REQ");
                            String fName = (String) msg.obj;
                            // For a file download, msg.obj carries the file name, arg1 the zip
                            // type and arg2 the source, in that order.
                            int downloadZipType = msg.arg1;
                            int source = msg.arg2;
                            dowloadFile(fName, downloadZipType, source);
                        }
                        break;
                        // parse request
                        case 6: {
                            logDebug("Inside Looper : PARSE_REQ");
                            String scnID = (String) msg.obj;
                            pracParseXml(scnID);

                        }
                        break;

                        // synchronize request
                        case 17: {
                            mSyncManger.init();
                        }
                        break;
                        // ====================With ADuro server Req ==================
                        // login request
                        case 0: {
                            // loginId and password are kept here because the login response (case
                            // 1) later passes them to saveUserInfoFromAudro(). A login response
                            // handled without a preceding case 0 would save whatever values were
                            // left from before.
                            loginReq = (AduroLoginReq) msg.obj;
                            loginId = loginReq.getParam().getLogin();
                            password = loginReq.getParam().getPassword();
                            networkAuthenticate(loginReq);
                        }
                        break;
                        // token update request
                        case 3: {
                            AduroLoginReq login1Req = (AduroLoginReq) msg.obj;
                            tokenUpdate(login1Req);
                        }
                        break;
                        // login response
                        case 1: {
                            EngineResponse engResp = new EngineResponse();
                            AduroLoginResp mLoginResp = (AduroLoginResp) msg.obj;
                            // A null response is reported to the UI as code -10023 on channel 1,
                            // and nothing is stored.
                            if(mLoginResp == null){
                                engResp.respCode = -10023;
                                BaseUI.notifyUI(1, -1, engResp);
                                return;
                            }

                            // The token is kept both in the static field, for requests in this
                            // run, and in preferences under "Token", so it survives a restart.
                            token = mLoginResp.getRetVal().getToken();
                            SharedPreferences mSP =  mContext.getSharedPreferences(
                                    "MyPreferences", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor =  mSP.edit();
                            editor.putString("Token",  mLoginResp.getRetVal().getToken()); // Storing string
                            editor.apply();

                            logDebug("Inside Looper LOGIN_RESP : token :" + token);

                            // This login timestamp is taken once, before the database work, and is
                            // saved as "CurrentLoginTime" only if every insert below succeeds.
                            Date currentDate = new Date();
                            long timestamp = currentDate.getTime();
                            ArrayList<LicenseInfoBean>mPackageInfoList = (ArrayList<LicenseInfoBean>) mLoginResp.getRetVal().getPackageInfo() ;

                            // A missing package list is treated like a missing response: code
                            // -10023 is sent and no table is touched. The token saved above stays
                            // in preferences.
                            if(mPackageInfoList == null){
                                engResp.respCode = -10023;
                                BaseUI.notifyUI(1, -1, engResp);
                                return;
                            }

                            // One DateBean is shared as the write time of every product and course
                            // built from this response.
                            DateBean mDBean = new DateBean();
                            mDBean.setLongDate(new Date().getTime());

                            ArrayList<BaseBean> mProductList = new ArrayList<BaseBean>();
                            ArrayList<BaseBean> mProductCourseList = new ArrayList<>();
                            ArrayList<BaseBean> mProductCategoryList = new ArrayList<>();
                            ArrayList<BaseBean> mCategoryCourseList = new ArrayList<>();


                            ArrayList<BaseBean> mCourseList = new ArrayList<BaseBean>();
                            ArrayList<BaseBean> mCategoryList = new ArrayList<BaseBean>();

                            // Each course gets a sort sequence. Demo courses all share 0, and the
                            // others are numbered from 13 upward in the order they are first met.
                            // For example, non-demo A, demo B and non-demo C give A=13, B=0 and
                            // C=14.
                            HashMap<String, Integer> courseMap = new HashMap<>(); // Sequence number of each course, keyed by edge id
                            int startingSequence_unlisted = 13; // First sequence number given to non-demo courses

                            if(mPackageInfoList !=null){
                                for (int i = 0;i<mPackageInfoList.size();i++) {

                                    LicenseInfoBean mPakageInfo  = mPackageInfoList.get(i);
                                    // Only the first package in the response sets the licence key,
                                    // in ReleaseConstant and in preferences. Later packages do not
                                    // change it.
                                    if (i==0){

                                        // Store Package Key in Config for First Time

                                        ReleaseConstant.Static_Licence_Key = mPakageInfo.getPackage_code();

                                        SharedPreferences mSPreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor11 = mSPreferences.edit();
                                        editor11.putString("LicenseKey", mPakageInfo.getPackage_code());
                                        editor11.apply();

                                    }

                                    ProductInfoBean mProductInfo = new ProductInfoBean();
                                    PackageCourseMapBean mPackageCourseMapBean = new PackageCourseMapBean();
                                    mProductInfo.setDuration_in_days(mPakageInfo.getDuration_in_days());
                                    // Every package from this response is stored with isBlock set
                                    // to 1.
                                    mProductInfo.setIsBlock(1);
                                    mProductInfo.setPackage_code(mPakageInfo.getPackage_code());
                                    mProductInfo.setProduct_name(mPakageInfo.getProduct());
                                    mProductInfo.setProduct_code(mPakageInfo.getProduct_code());
                                    mProductInfo.setDevice_status(mPakageInfo.getDevice_status());
                                    mProductInfo.setPlatform_status(mPakageInfo.getPlatform_status());
                                    mProductInfo.setType(mPakageInfo.getType());
                                    mProductInfo.setWriteTime(mDBean);


                                    ArrayList<FixedCourseBean.CategoryArr> mCourses =(ArrayList<FixedCourseBean.CategoryArr>) mPakageInfo.getCourses()
                                            ;
                                    if(mCourses !=null) {

                                        for (int j = 0; j < mCourses.size(); j++) {

                                            CategoryBean mCategoryBean = new CategoryBean();
                                            FixedCourseBean.CategoryArr catArr = mCourses.get(j);

                                            PackageCategoryMapBean mPackageCategoryMapBean = new PackageCategoryMapBean();

// ================================== Insert into Category Table=========================


                                            boolean isExists = false;
                                            for (int a = 0; a<mCategoryList.size();a++) {
                                                CategoryBean tempBean = (CategoryBean) mCategoryList.get(a);
                                                if (tempBean.getCategoryID().equals(catArr.getCategoryID())){
                                                    isExists = true;
                                                    break;
                                                }
                                            }
                                            if (!isExists) {
                                                mCategoryBean.setCategoryID(catArr.getCategoryID());
                                                mCategoryBean.setCategoryName(catArr.getCategoryName());
                                                mCategoryList.add(mCategoryBean);

                                            }
                                            FixedCourseBean.CourseArr mCourseArr = catArr.getCourseArr();
                                            // getCourseArr() is used without a null check, so
                                            // every category is expected to carry a course array.
                                            // Only the list inside it may be null.
                                            List<FixedCourseBean.CourseData >mFixCourseList = mCourseArr.getCourseData();

                                            if(mFixCourseList !=null){



                                                for (int l = 0; l < mFixCourseList.size(); l++) {
                                                    FixedCourseBean.CourseData mFixCourse = mFixCourseList.get(l);
                                                    CategoryCourseMapBean mCategoryCourseMapBean = new CategoryCourseMapBean();

                                                    boolean isUnique = true;

                                                    // A course already added under any package or
                                                    // category is not added again. Its table row,
                                                    // background entry and sequence number come only
                                                    // from its first occurrence.
                                                    for (int k = 0; k < mCourseList.size(); k++) {
                                                        CourseBean mTempCourse = (CourseBean) mCourseList.get(k);
                                                        if (mTempCourse.getcEdgeID().equals(mFixCourse.getEdgeID())){
                                                            isUnique = false;
                                                        }
                                                    }

                                                    if (isUnique) {

                                                        /// Add to Course Table
                                                        CourseBean mCourse = new CourseBean();
                                                        mCourse.setAction("0");
                                                        mCourse.setcEdgeID(mFixCourse.getEdgeID());
                                                        mCourse.setCurrentVersion(0);
                                                        mCourse.setData(mFixCourse.getCourseID());
                                                        mCourse.setDesc(mFixCourse.getDesc());
                                                        mCourse.setName(mFixCourse.getName());
                                                        mCourse.setImgPath(mFixCourse.getImgPath());
                                                        mCourse.setStatus(mFixCourse.getStatus());
                                                        mCourse.setWriteTime(mDBean);
                                                        // isDemo, totalChapters and downloadedChapters
                                                        // arrive as strings. A non-numeric value makes
                                                        // parseInt throw NumberFormatException, which stops
                                                        // this message before any table is written.
                                                        mCourse.setIsDemo(Integer.parseInt(mFixCourse.getIsDemo()));

                                                        mCourse.setTotalChapter(Integer.parseInt(mFixCourse.getTotalChapters()));
                                                        mCourse.setDownloadChapterCount(Integer.parseInt(mFixCourse.getDownloadedChapters()));

                                                        // thi filed is required to hold Home Page Bg
                                                        SharedPreferences sp = mContext.getSharedPreferences(
                                                                "MyPreferences", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor editor11 = sp.edit();
                                                        // The home page background is stored per course
                                                        // under the key "<courseID>_BG". commit() writes it
                                                        // synchronously.
                                                        editor11.putString(mFixCourse.getCourseID()+"_BG",mFixCourse.getImgPathBg());
                                                        editor11.commit();

                                                        // Demo courses get sequence 0, the others an increasing sequence

                                                        if (Integer.parseInt(mFixCourse.getIsDemo()) == 1)
                                                        {
                                                            courseMap.put(mCourse.getcEdgeID(),0);
                                                       }
                                                       else {

                                                            courseMap.put(mCourse.getcEdgeID(), startingSequence_unlisted);

                                                            startingSequence_unlisted++;
                                                        }
                                // ======================= Selected Theme Id is hard coded to the second course here ===========================
                                                        if (l == 1)
                                                        {
                                                            SharedPreferences mSPreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                                                            SharedPreferences.Editor editor111 = mSPreferences.edit();
                                                            editor111.putString("selectedTheme", mFixCourse.getEdgeID());
                                                            editor111.commit();
                                                        }

                                // ======================================================================
                                                        mCourseList.add(mCourse);
                                                    }

                                                    boolean isExistes = false;
                                                    // Package–course pairs are deduplicated on (package
                                                    // code, edge id). The same course under two packages
                                                    // gives two rows.
                                                    for (int a = 0; a<mProductCourseList.size();a++) {
                                                        PackageCourseMapBean tempBean = (PackageCourseMapBean) mProductCourseList.get(a);
                                                        if (tempBean.getPackage_code().equals(mPakageInfo.getPackage_code())
                                                                && tempBean.getcEdgeID().equals(mFixCourse.getEdgeID())
                                                                ){

                                                            isExistes = true;
                                                            break;
                                                        }
                                                    }
                                                    if (!isExistes) {
                                                        mPackageCourseMapBean.setPackage_code(mPakageInfo.getPackage_code());
                                                        mPackageCourseMapBean.setcEdgeID(mFixCourse.getEdgeID());

                                                        mProductCourseList.add(mPackageCourseMapBean);
                                                    }

                                                    boolean isExistes1 = false;
                                                    // Category–course pairs are deduplicated on
                                                    // (category id, edge id), so a course listed in one
                                                    // category under several packages is mapped only
                                                    // once.
                                                    for (int a = 0; a<mCategoryCourseList.size();a++) {
                                                        CategoryCourseMapBean tempBean = (CategoryCourseMapBean) mCategoryCourseList.get(a);
                                                        if (tempBean.getCategoryID().equals(catArr.getCategoryID())
                                                                && tempBean.getcEdgeID().equals(mFixCourse.getEdgeID())
                                                                ){
                                                            isExistes1 = true;
                                                            break;

                                                        }
                                                    }
                                                    if (!isExistes1) {

                                                        mCategoryCourseMapBean.setCategoryID(catArr.getCategoryID());
                                                        mCategoryCourseMapBean.setcEdgeID(mFixCourse.getEdgeID());
                                                        mCategoryCourseList.add(mCategoryCourseMapBean);
                                                    }
                                                }// for 2nd sub loop


                                            }
                                            // The whole sequence map is serialised to JSON after
                                            // every category. Each write replaces the previous
                                            // one, so the value left after the loop covers every
                                            // course in the response.
                                            SharedPreferences mSPreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                                            editor = mSPreferences.edit();
                                            Gson gson = new Gson();
                                            String json = gson.toJson(courseMap);
                                            editor.putString("sortedCourseList",json);
                                            editor.commit();

                                            boolean isExistes = false;
                                            // Package–category pairs are deduplicated on (category
                                            // id, package code).
                                            for (int a = 0; a<mProductCategoryList.size();a++) {
                                                PackageCategoryMapBean tempBean = (PackageCategoryMapBean) mProductCategoryList.get(a);
                                                if (tempBean.getCategoryID().equals(catArr.getCategoryID())
                                                        && tempBean.getPackage_code().equals(mPakageInfo.getPackage_code())
                                                        ){
                                                    isExistes = true;
                                                    break;
                                                }
                                            }
                                            if (!isExistes) {
                                                mPackageCategoryMapBean.setCategoryID(catArr.getCategoryID());
                                                mPackageCategoryMapBean.setPackage_code(mPakageInfo.getPackage_code());

                                                mProductCategoryList.add(mPackageCategoryMapBean);
                                            }

                                        }//Category for loop
                                    }


                                    mProductList.add(mProductInfo);

                                } // for 1st loop
                            }


                            // ======================  Insert into Package Table =================================
                            int inst = mAppEngine.inserIntoDb(DeviceTableType.PackageInfo_Table ,mProductList);
                            // An insert count of 0 or less counts as failure only when the list
                            // had rows. An empty list is accepted and the chain goes on.
                            if (inst <=0 && mProductList.size()>0) {
                                logError("Inside saveUserInfoFromAudro() : not insert in PackageInfoTable.");
                                engResp.respCode = -10000;
                                BaseUI.notifyUI(1, -1, engResp);

                                return;
                            }


                            // ======================  Insert into Course Table =================================
                            mAppEngine.deleteRow(DeviceTableType.CourseTable_UPdate ,null,null);
                            inst = mAppEngine.inserIntoDb(DeviceTableType.CourseTable_UPdate ,mCourseList);
                            if (inst <=0 && mCourseList.size()>0) {
                                logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");
                                engResp.respCode = -10000;
                                BaseUI.notifyUI(1, -1, engResp);

                                return;
                            }


                            // ======================  Insert into Package Course  Map Table =================================
                            inst = mAppEngine.inserIntoDb(DeviceTableType.PackageCourseMapInfo_Table ,mProductCourseList);
                            if (inst <=0 && mProductCourseList.size()>0) {
                                logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");
                                engResp.respCode = -10000;
                                BaseUI.notifyUI(1, -1, engResp);

                                return;
                            }


                            // ======================  Insert into Category Table =================================
                            inst = mAppEngine.inserIntoDb(DeviceTableType.Category_Table ,mCategoryList);
                            if (inst <=0 && mCategoryList.size()>0) {
                                logError("Inside Category_Table() : not insert in Category_Table.");
                                engResp.respCode = -10000;
                                BaseUI.notifyUI(1, -1, engResp);

                                return;
                            }

                            // ======================  Insert into Category_Course Table =================================
                            inst = mAppEngine.inserIntoDb(DeviceTableType.Category_Course_Mapping_Table ,mCategoryCourseList);
                            if (inst <=0 && mCategoryCourseList.size()>0) {
                                logError("Inside Category_Table() : not insert in Category_Table.");
                                engResp.respCode = -10000;
                                BaseUI.notifyUI(1, -1, engResp);

                                return;
                            }


                            // ======================  Insert into Category_Package Table =================================
                            inst = mAppEngine.inserIntoDb(DeviceTableType.Category_Package_Mapping_Table ,mProductCategoryList);
                            if (inst <=0 && mProductCategoryList.size()>0) {
                                logError("Inside Category_Table() : not insert in Category_Table.");
                                engResp.respCode = -10000;
                                BaseUI.notifyUI(1, -1, engResp);

                                return;
                            }



                            // User details are saved only after all six tables are filled. A
                            // failure here is reported as -10000, like a failed insert.
                            if (saveUserInfoFromAudro(loginId,password,mLoginResp.getRetVal().getName()) == false)
                            {

                                logError("Inside Looper LOGIN_RESP : error in saveUserInfoFromAudro()");
                                engResp.respCode = -10000;
                                BaseUI.notifyUI(1, -1, engResp);

                                return;
                            }
                            SharedPreferences sp = mContext.getSharedPreferences(
                                    "MyPreferences", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = sp.edit();
                            // The login time, the user id and the referral code are saved only on
                            // the success path, after the user info has been stored.
                            edit.putLong("CurrentLoginTime",timestamp);
                            edit.putString("LoginId",mLoginResp.getRetVal().getUser_id());

                            // A null referral code is stored as an empty string, both in
                            // preferences and in AppConfig, so readers never get null.
                            if (mLoginResp.getRetVal().getRefer_code() == null)
                            {
                                edit.putString("ReferCode","");
                                AppConfig.REFERRAL_CODE = "";

                            }
                            else {
                                edit.putString("ReferCode", mLoginResp.getRetVal().getRefer_code());
                                AppConfig.REFERRAL_CODE = mLoginResp.getRetVal().getRefer_code();
                            }

                            edit.apply();

                            // ============= We have to on off this flag seperatly for multiple and predifned=====================
                            String app_mode = "Predefined";
                             if (app_mode.equalsIgnoreCase("Multiple"))
                             {
                                 ReleaseConstant.IS_SKIP_ADD_COUSRSE =false;

                                 SharedPreferences sp1 =  mContext.getSharedPreferences(
                                         "MyPreferences", Context.MODE_PRIVATE);
                                 edit =  sp1.edit();
                                 edit.putBoolean("SKIP_COURSE",false); // Storing boolean
                                 edit.putString("COURSE_CODE","");
                                 edit.apply(); // commit changes


                             }
                            else if (app_mode.equalsIgnoreCase("Predefined"))
                             {
                                 ReleaseConstant.IS_SKIP_ADD_COUSRSE = false;

                                 ReleaseConstant.FIXED_COURSE_FLAG = true;

                                 ObjectMapper mapper = new ObjectMapper();

                                 SharedPreferences sp1 =  mContext.getSharedPreferences(
                                         "MyPreferences", Context.MODE_PRIVATE);
                                 edit =  sp1.edit();
                                 edit.putBoolean("SKIP_COURSE",false); // Storing boolean
                                 edit.putBoolean("FIXED_COURSE",true); // Storing boolean
                                 edit.putString("COURSE_CODE","");
                                 // commit() writes these flags synchronously, before the success
                                 // response is sent to the UI.
                                 edit.commit(); // commit changes

                             }


                            AppUtility mAppUtility = new AppUtility(mContext,mElogger);

                            // The push token is registered with the server only when one is
                            // already stored in preferences and is non-empty. Otherwise this step
                            // is skipped and login still succeeds.
                            if (mAppUtility.getTokenFromPref() != null && mAppUtility.getTokenFromPref().length()>0 )
                            {
                                registerTokenonServer(mAppUtility.getTokenFromPref(),mLoginResp.getRetVal().getUser_id());
                            }

                            // The UI receives code 100 and the full login response only after
                            // every storage step above has completed.
                            engResp.mObject = mLoginResp;
                            engResp.respCode = 100;
                            BaseUI.notifyUI(1, -1, engResp);
                        }
                        break;
                        // ============= Send Course Download Notification to  Audro  ===================
                        case 40 :
                        {
                            courseDldReq = (AduroCourseDldNotiFyReq) msg.obj;
                            networkCourseDldNotify(courseDldReq);

                        }
                        break;
                        // ============= Send Validate Course Required

                        case 41 :
                        {
                            courseValidateReq = (AudroValidateCourseDldReq) msg.obj;
                            networkValidateCourseDownload(courseValidateReq);

                        }
                        break;
                        // ============= Get Response Regarding course Download Validate
                        case 42 : {

                            EngineResponse engResp = new EngineResponse();
                            AudroValidateCourseDldResp mValidateResp = (AudroValidateCourseDldResp) msg.obj;

                            if(mValidateResp == null){
                                engResp.respCode = -10023;
                                BaseUI.notifyUI(42, -1, engResp);
                                return;
                            }
                            // Status "1" maps to 100 (allowed), "0" to -10032 and "2" to -10033.
                            // Any other status sends no notification, so the UI receives no answer
                            // for this request.
                            String status = mValidateResp.getRetVal().getStatus();

                            logDebug("Inside Looper LOGIN_RESP : token :" + token);
                            // The raw response is attached to every notification sent below, so
                            // the UI can read its fields in each case.
                            engResp.mObject = msg.obj;
                            if (status.equals("1"))
                            {
                                logError("Inside Looper CAN_DOWNLOAD_COURSE_RESP : error in saveUserInfoFromAudro()");
                                engResp.respCode = 100;

                                BaseUI.notifyUI(42, -1, engResp);

                            }
                            else if (status.equals("0"))
                            {
                                logError("Inside Looper CAN_DOWNLOAD_COURSE_RESP : error in saveUserInfoFromAudro()");

                                engResp.respCode = -10032;

                                BaseUI.notifyUI(42, -1, engResp);

                            }
                            else if (status.equals("2")) {
                                logError("Inside Looper CAN_DOWNLOAD_COURSE_RESP : error in saveUserInfoFromAudro()");

                                engResp.respCode = -10033;

                                BaseUI.notifyUI(42, -1, engResp);

                            }
                        }
                        break;
                        // check course version update
                        case 43:
                        {
                            AudroCheckVersionReq versionCheckReq = (AudroCheckVersionReq) msg.obj;
                            checkUpdate_Course(versionCheckReq);
                        }
                        break;
                        // chapter content download request
                        case 47 :
                        {
                            chapterContentDldReq = (AudroChapterDldReq) msg.obj;
                            networkChapterContentDld(chapterContentDldReq);
                        }
                        break;
                        // chapter content download response
                        case 48 : {

                            EngineResponse engResp = new EngineResponse();
                            AudroChapterContentDldResp mValidateResp = (AudroChapterContentDldResp) msg.obj;

                            if(mValidateResp == null){
                                engResp.respCode = -10023;
                                BaseUI.notifyUI(48, -1, engResp);
                                return;
                            }
                            // Only status "1" counts as success. Every other value, including an
                            // unknown one, is reported as -10000.
                            String status = mValidateResp.getRetVal().getStatus();

                            logDebug("Inside Looper LOGIN_RESP : token :" + token);
                            engResp.mObject = msg.obj;
                            if (status.equals("1"))
                            {
                                logError("Inside Looper DOWNLOAD_CHAPTER_CONTENT_RESP : error in saveUserInfoFromAudro()");
                                engResp.respCode = 100;

                                BaseUI.notifyUI(48, -1, engResp);

                            }
                            else
                            {
                                logError("Inside Looper DOWNLOAD_CHAPTER_CONTENT_RESP : error in saveUserInfoFromAudro()");
                                engResp.respCode = -10000;

                                BaseUI.notifyUI(48, -1, engResp);
                            }

                        }
                        break;
                        // delete the course directory
                        case 37:
                        {
                            String ccode = (String) msg.obj;
                            // The course folder is APP_ROOT_DIR followed by the course code, and
                            // the whole directory tree is removed.
                            String path = AppConfig.APP_ROOT_DIR+File.separator+ccode;
                            AppUtility mAPUtility = new AppUtility(mContext,mElogger);
                            mAPUtility.deleteDirectory(new File(path));
                        }break;
                        // delete a course
                        case 39:
                        {

                            String ccode = (String) msg.obj;
                            // For a course delete, arg1 carries the source passed on to
                            // deleteCourse().
                            int source = msg.arg1;
                            deleteCourse(ccode,source);
                        }
                        break;
                        // add package code request
                        case 50:
                        {
                            addPackageCodeReq = (AudroAddPAckageCodeReq) msg.obj;
                            addPackageCodeReq(addPackageCodeReq);
                        }
                        break;

                        // word of the day request
                        case 55:
                        {
                            AudroGetWordReqBean getWordReqBean = (AudroGetWordReqBean) msg.obj;
                            getWordofDayReq(getWordReqBean);
                        }
                        break;
                        // FCM token registration request
                        case 54:
                        {
                            AudroFCMRegReq loginReq = (AudroFCMRegReq) msg.obj;
                            registerFCMToken(loginReq);
                        }
                        break;
                        // get package code request
                        case 53:
                        {
                            // The get-package request reuses the addPackageCodeReq field, so it
                            // replaces any add-package request stored there.
                            addPackageCodeReq = (AudroAddPAckageCodeReq) msg.obj;
                            getPackageCodeReq(addPackageCodeReq);
                        }
                        break;
                        // QR scan request
                        case 57:
                        {
                            AudroQRScanReq mQRScanReq = (AudroQRScanReq) msg.obj;
                            checkQRonNetwork(mQRScanReq);
                        }
                        break;
                        // buy package request
                        case 22 :
                        {
                            AudroPkgReq mAPReq = (AudroPkgReq) msg.obj;
                            buyPackageFrIPPApp(mAPReq);
                        }break;

                        // registration request
                        case 20 :
                        {
                            RegistrationReq mRegReq = (RegistrationReq) msg.obj;
                            registration(mRegReq);
                        }break;
                        // notify the UI with a success response
                        case 18:
                        {
                            EngineResponse engSResp = new EngineResponse();
                            engSResp.respCode = 100;
                            // Code 18 does no work of its own. It only sends success code 100 back
                            // to the UI on the same channel.
                            BaseUI.notifyUI(18, -1, engSResp);
                        }break;
                        // pre-registration request
                        case 59 :
                        {
                            RegistrationReq mPreRegReq = (RegistrationReq) msg.obj;
                            Preregistration(mPreRegReq);
                        }break;
                        // forgot password request
                        case 19 :
                        {
                            ForgotPassReq mFPReq = (ForgotPassReq) msg.obj;
                            forgotPassword(mFPReq);
                        }break;

                        default:
                            break;
                    } // end of switch

                }
            };
            // loop() blocks this thread for as long as the engine runs. Code placed after it runs
            // only once the Looper has been quit.
            Looper.loop();
        }
    }
}
