/*
 * Keeps the app's local SQLite database in one file and converts between its table rows and bean
 * objects. A single lazily created instance must have init called with a Context first: it opens
 * the existing file or creates it at version 6, and on an existing file it adds newer tables and
 * runs one version upgrade step. Writes turn beans into ContentValues by a switch on
 * DeviceTableType, and reads from queryTable or the named rawQuery queries turn cursor rows back
 * into beans. Most failures are logged and returned as null, false or -1. Static counters shared
 * by all callers feed the ID builders.
 */
package com.selrivia.practiceapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.selrivia.practiceapp.adurobeans.CategoryBean;
import com.selrivia.practiceapp.adurobeans.CategoryCourseMapBean;
import com.selrivia.practiceapp.adurobeans.PackageCategoryMapBean;
import com.selrivia.practiceapp.beans.ActivityBean;
import com.selrivia.practiceapp.beans.AnswerBean;
import com.selrivia.practiceapp.beans.AudroApiBean;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CatLogContentBean;
import com.selrivia.practiceapp.beans.CompProgBean;
import com.selrivia.practiceapp.beans.ConversationBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.ExerciseBean;
import com.selrivia.practiceapp.beans.GameBean;
import com.selrivia.practiceapp.beans.HonorBean;
import com.selrivia.practiceapp.beans.PackageCourseMapBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.ProductInfoBean;
import com.selrivia.practiceapp.beans.PullIRBean;
import com.selrivia.practiceapp.beans.PurchaseBean;
import com.selrivia.practiceapp.beans.QuestionBean;
import com.selrivia.practiceapp.beans.RatingBean;
import com.selrivia.practiceapp.beans.ReadAloudTreckBean;
import com.selrivia.practiceapp.beans.ReadalotTrackBean;
import com.selrivia.practiceapp.beans.ScenarioBean;
import com.selrivia.practiceapp.beans.ScnScoreBean;
import com.selrivia.practiceapp.beans.ScreenInstBean;
import com.selrivia.practiceapp.beans.TestTableBean;
import com.selrivia.practiceapp.beans.TextSegmentBean;
import com.selrivia.practiceapp.beans.TrackSyncTimeBean;
import com.selrivia.practiceapp.beans.TrackingBean;
import com.selrivia.practiceapp.beans.UserInfoBean;
import com.selrivia.practiceapp.beans.VocabWordBean;
import com.selrivia.practiceapp.beans.VocabularyBean;
import com.selrivia.practiceapp.beans.WatchDataBean;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

/**
 * Holds the open database in mDb and the schema helper in tablesObj, both set up during init.
 * Before init has run, mELogger is null, so every method here that logs throws a
 * NullPointerException from the log helpers. After an init that got past the logger step but
 * failed later, mDb may still be null, and the null checks turn calls into logged null, false or
 * -1 results.
 */
public class Database {
	/**
	 * Counters behind the create-ID methods. Starting at -1 makes the first generated suffix use
	 * 0. They are public and static, so any class can read or reset them, and their values last
	 * only as long as the process.
	 */
	public static int CONVERSATION_ID = -1;
	public static int QUE_TXT_ID = -1;
	public static int ANS_TXT_ID = -1;
	public static int TXT_SEG_ID = -1;
	public static int VOCABULARY_ID = -1;
	
	private final String DB_NAME = "SelriviaDatabase.db";
	private String TAG = "DATABASE";
	private LLogger mELogger = null;
	/**
	 * The single shared instance, created on the first getInstance call.
	 */
	private static Database mDatabase = null;

	private Context mContext = null;
	/**
	 * Set by checkDataBase when an existing file opens, otherwise by createDatabase when it
	 * creates the file.
	 */
	private SQLiteDatabase mDb = null;
	/**
	 * Created in init just before createDatabase, which calls its table-creation methods on both
	 * paths.
	 */
	private DeviceTables tablesObj = null;
	/**
	 * Stays null until checkDataBase computes it.
	 */
	private String DB_PATH = null;
	/**
	 * Becomes true only after createDatabase succeeds, so a failed init leaves it false and the
	 * next init call retries everything.
	 */
	private boolean initFlag = false;

	/**
	 * Private so that getInstance is the only way to obtain an object; fields keep their defaults
	 * until init.
	 */
	private Database() {
	}

	/**
	 * Creates the instance on the first call and returns the same one afterwards. Nothing is
	 * opened here, so callers still need init before using the database.
	 */
	public static Database getInstance() {
		if (mDatabase == null) {
			mDatabase = new Database();
		}
		return mDatabase;
	}

	/**
	 * Returns true once the database is open and any upgrade step has run. Steps run in a fixed
	 * order: logger, tag, context check, schema helper, then createDatabase. After a success, a
	 * later call returns true at once without looking at the new context. After a failure initFlag
	 * is still false, so calling again retries the whole sequence.
	 */
	public boolean init(Context context) {
		
		// The logger is used here before the fetch below. This works because initFlag can only be
		// true after a run that already set mELogger.
		if (initFlag == true) {
			mELogger.info("Inside init() :  Database module is already initialized ");
			return initFlag;
		}

		// The logger is obtained before the context check so that the null-context error below can
		// go through logError, which dereferences mELogger.
		mELogger = LLogger.getInstance();
		if (mELogger == null) {
			System.out
					.println("Inside init() : Database : Memory allocation is failed to ELogger.");
			return initFlag;
		}
		mELogger.setTag(TAG);
		if (context == null) {
			logError("Inside init() : Database : Context is null.");
			return initFlag;
		}

		// The context is kept for checkDataBase and createDatabase, which use it to find the
		// database folder and to open or create the file.
		this.mContext = context;
		tablesObj = new DeviceTables();
		if (!createDatabase()) {
			logError("Inside init() : Database : Error while creating database");
			return initFlag;
		}

		initFlag = true;
		logDebug("Exit init() : Database : init()");
		return initFlag;
	}

	/**
	 * Every log line gets a prefix built from AppConfig.COURSE_NAME and COURSE_CODE. With a course
	 * name A and code B the message becomes "APPNAME_A_B : " followed by msg. Like logDebug and
	 * logError, this needs init to have set mELogger.
	 */
	public void logInfo(String msg) {
		mELogger.info("APPNAME_" + AppConfig.COURSE_NAME + "_" + AppConfig.COURSE_CODE + " : " + msg);
	}

	public void logDebug(String msg) {
		mELogger.debug("APPNAME_" + AppConfig.COURSE_NAME + "_" + AppConfig.COURSE_CODE + " : " + msg);
	}

	public void logError(String msg) {
		mELogger.error("APPNAME_" + AppConfig.COURSE_NAME + "_" + AppConfig.COURSE_CODE + " : " + msg);
	}

	/**
	 * Increments the shared counter and adds it to the current time in milliseconds, so two calls
	 * in the same millisecond still differ. At time 1000 with the counter at -1, the first call
	 * gives CVUD-1000 and a second call in that millisecond gives CVUD-1001. Within one process
	 * the counter only grows, so while the clock does not go back, each result is larger than the
	 * one before.
	 */
	public String createConvID()
	{
		CONVERSATION_ID++;
		return "CVUD-"+(new Date().getTime()+CONVERSATION_ID);
	}
	/**
	 * Uses the same scheme as createConvID with its own counter and the QTID- prefix. The numeric
	 * parts of question, answer, segment and conversation IDs can coincide, so only the prefix
	 * keeps them apart.
	 */
	public String createQuestionID()
	{
		QUE_TXT_ID++;
		return "QTID-"+(new Date().getTime()+QUE_TXT_ID);
	}
	/**
	 * Answer IDs use ATID- and ANS_TXT_ID, following the same time-plus-counter rule.
	 */
	public String createAnswerID()
	{
		ANS_TXT_ID++;
		return "ATID-"+(new Date().getTime()+ANS_TXT_ID);
	}
	/**
	 * Text-segment IDs use TSID- and TXT_SEG_ID in the same way.
	 */
	public String createTextSegID()
	{
		TXT_SEG_ID++;
		return "TSID-"+(new Date().getTime()+TXT_SEG_ID);
	}
	/**
	 * Unlike the other builders this adds no time, so the result is just VID- and the counter:
	 * VID-0, VID-1 and so on. Because the counter starts at -1 in each process, the sequence
	 * begins again at VID-0 after every restart.
	 */
	public String createVocabularyID()
	{
		VOCABULARY_ID++;
		return "VID-"+(VOCABULARY_ID);
	}
	/**
	 * Returns true when the database is open and ready. If checkDataBase opens an existing file,
	 * the newer tables are ensured and the result of the version upgrade step is returned.
	 * Otherwise a new file is created in the folder checkDataBase computed, stamped version 6 and
	 * filled by createTables. Any exception on either path is logged and turns into false.
	 */
	private boolean createDatabase() {
		logDebug("Inside createDatabase()");

		try {
			// checkDataBase must run first. It sets DB_PATH, which the new-file path below uses,
			// and on success it has already stored the open handle in mDb, which the table calls
			// here need.
			if (checkDataBase()) {
				logDebug("Inside init() : DB exist no need to create");
				// These calls run on every start that finds an existing file, before the upgrade
				// step, so tables newer than the file's first creation are also made on older
				// installs.
				tablesObj.createPackageInfoTable(mDb);
				tablesObj.createPackageCourseMappingTable(mDb);
				tablesObj.createCategoryTable(mDb);
				tablesObj.createCategoryCourseMappingTable(mDb);
				tablesObj.createCategoryPackageMappingTable(mDb);
				tablesObj.createRatingTable(mDb);
				tablesObj.createReadAlotTeackTable(mDb);
				tablesObj.createComponentProgressTable(mDb);
				tablesObj.createWatchDataTable(mDb);
				tablesObj.createReadAloudTreck(mDb);
				// The upgrade step's result becomes createDatabase's result, so an exception there
				// makes init fail and leaves initFlag false.
				return createNewTablesAtUpdateDbVerssion();
			}
			
			logDebug("createDatabase() : creating db");
			// DB_PATH already ends in a slash, so this is the full file path inside the app's
			// database folder.
			String mypath = DB_PATH + DB_NAME;
			// CREATE_IF_NECESSARY makes the file when it is missing. The null result is still
			// checked so that a failed open is reported as false.
			mDb = mContext.openOrCreateDatabase(mypath, SQLiteDatabase.CREATE_IF_NECESSARY,null);
			if (mDb == null) {
				logError("Inside createDatabase() : sqlite database mDb is null");
				return false;
			}
			// set the database version
			mDb.setVersion(6);
			// With the version stamped 6 just above, the next start opens this file through
			// checkDataBase and the upgrade step takes its below-8 branch. The locale set here is
			// the device default at creation time.
			mDb.setLocale(Locale.getDefault());
			// create the tables in the database
			tablesObj.createTables(mDb);
			logDebug("Inside createDatabase() : Succefully created");
		} catch (SQLiteException sqle) {
			logError("Inside createDatabase() : SQLiteException : created or not open : "
					+ sqle);
			return false;
		} catch (Exception e) {
			logError("Inside createDatabase() : Exception : created or not open : "
					+ e);
			return false;
		}
		logDebug("Exit createDatabase()");
		return true;
	}

	/**
	 * Reads every table name from sqlite_master in cursor order. Returns null when mDb is null or
	 * no cursor comes back, and an empty list when the database has no tables. On an exception
	 * part-way through, it returns whatever names were collected before it.
	 */
	private ArrayList<String> getTableList() {
		ArrayList<String> mTList = null;
		if (mDb == null) {
			logError("Inside getTableList() : mDb is null.");
			return mTList;
		}
		try {
			Cursor mCursor = mDb.rawQuery(
					"SELECT name FROM sqlite_master WHERE type='table'", null);
			if (mCursor == null) {
				logError("Inside getTableList() : mCursor is null.");
				return mTList;
			}
			mTList = new ArrayList<String>();
			if (mCursor.moveToFirst()) {
				while (!mCursor.isAfterLast()) {
					logDebug("Inside getTableList() : " + mCursor.getString(0));
					mTList.add(mCursor.getString(0));
					mCursor.moveToNext();
				}
			}
		} catch (Exception e) {
			logError("Inside getTableList() Exception : " + e);
		}
		return mTList;
	}

	/**
	 * Runs at most one upgrade branch per start, chosen by the version stored in the file, and
	 * each branch stamps a new version. A file at version 1 therefore reaches 3 on this start, 6
	 * on the next and 8 on the one after; versions 8 and above take no branch. Returns false when
	 * mDb or tablesObj is null or an exception escapes a branch, and true otherwise.
	 */
	private boolean createNewTablesAtUpdateDbVerssion() {
		logDebug("Inside createNewTablesAtUpdateDbVerssion()");
		boolean retVal = false;
		try {

			if (mDb == null || tablesObj == null) {
				return retVal;
			}

			if (mDb.getVersion() <= 1) {
				logDebug("Inside createNewTablesAtUpdateDbVerssion() : 1");
				// A true result means the new table was just created, and only then are the old
				// course rows copied over. A start that finds the table already present copies
				// nothing.
				if (!tablesObj.createCourseUpdateTables(mDb)) {
					logError("Inside createNewTablesAtUpdateDbVerssion() : 1 : CourseTable_UPdate is already exit");
				} else {
					logError("Inside createNewTablesAtUpdateDbVerssion() : 1 : data copy of CourseTable into CourseTable_UPdate");
					// queryTable returns null for an empty table, which skips the copy. The rows
					// are inserted as CourseTable_UPdate, so they pass through that table's
					// conversion: names and descriptions are entity-decoded, an empty data value
					// may take the zip file name, and fields that CourseTable does not hold come
					// from the CourseBean defaults.
					ArrayList<BaseBean> mCList = queryTable(
							DeviceTableType.CourseTable, null, null, null,
							null, null, null);
					if (mCList != null && mCList.size() > 0) {
						int inst = insertRows(
								DeviceTableType.CourseTable_UPdate, mCList);
						// insertRows gives -1 on failure and otherwise the last row's id or 1, so
						// 0 or less means the copy did not go through. This is only logged, and
						// the upgrade continues.
						if (inst <= 0) {
							logError("Inside createNewTablesAtUpdateDbVerssion() : 1 : CourseTable_UPdate data not inserted.");
						}
					}
				}

				// Repeats the create-then-copy step for scenario rows, moving ScenarioTable data
				// into ScenarioTable_UPdate through its decoding conversion.
				if (!tablesObj.createScenarioUpdateTablesV1(mDb)) {
					logError("Inside createNewTablesAtUpdateDbVerssion() : 1 : ScenarioTable_UPdate is already exit");
				} else {
					logError("Inside createNewTablesAtUpdateDbVerssion() : 1 : data copy of ScenarioTable into ScenarioTable_UPdate");
					ArrayList<BaseBean> mSList = queryTable(
							DeviceTableType.ScenarioTable, null, null, null,
							null, null, null);
					if (mSList != null && mSList.size() > 0) {
						int inst = insertRows(
								DeviceTableType.ScenarioTable_UPdate, mSList);
						if (inst <= 0) {
							logError("Inside createNewTablesAtUpdateDbVerssion() : 1 : ScenarioTable_UPdate data not inserted.");
						}
					}
				}

				// The version is stamped 3 before dropOldVersionTable. If the drop throws, the
				// outer catch makes this call return false, yet the next start sees version 3 and
				// does not repeat the copy.
				mDb.setVersion(3);
				tablesObj.dropOldVersionTable(mDb);

			} else if (mDb.getVersion() > 1 && mDb.getVersion() <= 2) {
				logDebug("Inside createNewTablesAtUpdateDbVerssion() : 2");
				if (!tablesObj.createScnScoreTablesV2(mDb)) {
					logError("Inside createNewTablesAtUpdateDbVerssion() : 2 : ScnScoreTable is already exit");
				}
				mDb.setVersion(3);

			} else if (mDb.getVersion() > 2 && mDb.getVersion() < 3) {
				logDebug("Inside createNewTablesAtUpdateDbVerssion() : 3");
			}else if (mDb.getVersion() < 6) {
				logDebug("Inside createNewTablesAtUpdateDbVerssion() : 3");
				mDb.execSQL("ALTER TABLE CourseTable_UPdate \n"
						+ "ADD action INTEGER");
				mDb.execSQL("ALTER TABLE ScenarioTable_UPdate \n"
						+ "ADD action INTEGER");	
				mDb.setVersion(6);

			}else if (mDb.getVersion() < 8) {
				logDebug("Inside createNewTablesAtUpdateDbVerssion() : 8");
				try{
					mDb.execSQL("ALTER TABLE CatLogContentTable \n"
						+ "ADD action INTEGER");
					mDb.setVersion(8);
				mDb.execSQL("ALTER TABLE VocabWordTable \n"
						+ "ADD isComp boolean");
				mDb.execSQL("ALTER TABLE CatLogContentTable \n"
						+ "ADD zipurl VARCHAR(512)");
				
				}catch(Exception e){System.out.println("");}
			}
			retVal = true;
		} catch (Exception e) {
			logError("Inside createNewTablesAtUpdateDbVerssion() Exception : "
					+ e);
		}
		logDebug("Inside createNewTablesAtUpdateDbVerssion()");
		return retVal;
	}

	/**
	 * Returns the size in bytes of the file at mDb's path, or 0 when mDb is null. The second path
	 * lookup, the maximum size and the page size are only logged and do not affect the result.
	 */
	public long getDbSize() {
		long size = 0;
		if (mDb != null) {
			size = new File(mDb.getPath()).length();
			logDebug("Inside getDbSize() size : " + size);
			logDebug("Inside getDbSize() size : " + mContext.getDatabasePath(mDb.getPath()).length());
			long maxSize = mDb.getMaximumSize();
			logDebug("Inside getDbSize() size : " + maxSize);
			long pageSize = mDb.getPageSize();
			logDebug("Inside getDbSize() size : " + pageSize);
		}
		return size;
	}

	/**
	 * Opens an existing file read-write. Without a create flag, a missing file raises
	 * SQLiteException, which is logged and yields false. On success the handle becomes mDb, so a
	 * true result also means the database is open.
	 */
	private boolean checkDataBase() {
		logDebug("Inside checkDataBase()");
		SQLiteDatabase checkDB = null;

		try {
			// The path is the app's database folder, and createDatabase reuses it when it
			// creates the file.
			DB_PATH = mContext.getApplicationContext().getDatabasePath(DB_NAME).getParent()
					+ "/";
			String mypath = DB_PATH + DB_NAME;
			checkDB = SQLiteDatabase.openDatabase(mypath, null,
					SQLiteDatabase.OPEN_READWRITE);

		} catch (SQLiteException sqle) {
			logError("Inside checkDataBase() : SQLiteException : opening database : "
					+ sqle);
			checkDB = null;
		} catch (Exception e) {
			logError("Inside checkDataBase() : Exception opening database : "
					+ e);
		}

		if (checkDB != null) {
			mDb = checkDB;
		}
		logDebug("Exit checkDataBase()");
		return checkDB != null ? true : false;
	}

	/**
	 * Drops the table named by deviceTableType.toString() and returns true, including when the
	 * table does not exist, because of IF EXISTS. A null mDb raises an exception that is caught
	 * and returned as false. The insert, update and delete methods use name() instead, which gives
	 * the same text only while the enum does not override toString.
	 */
	public boolean dropTable(DeviceTableType deviceTableType) {
		logDebug("Inside dropTable()");
		try {
			mDb.execSQL("DROP TABLE IF EXISTS "
					+ deviceTableType.toString());
		} catch (Exception e) {
			logError("Inside dropTable() : Exception is : " + e);
			return false;
		}
		logDebug("Exit dropTable()");
		return true;
	}

	/**
	 * Inserts each bean as one row. Returns -1 for a null mDb, a null or empty list, or an
	 * unexpected exception. Otherwise the value comes from the last row processed: its new row id
	 * cast to int, or 1 if that row broke a constraint. For three rows given ids 10, 11 and 12 the
	 * result is 12. If the third hits a duplicate key the result is 1, even though two rows went
	 * in.
	 */
	public int insertRows(DeviceTableType tableType, ArrayList<BaseBean> rowList) {
		logDebug("Inside insertRows() ");
		// The table name is read before the null check below, so a null tableType throws here
		// instead of returning -1.
		System.out.println("Course Insert = " + tableType.getTableName());
		int retVal = 0;
		if (mDb == null) {
			logError("Inside insertRows() : mDb is  null");
			return -1;
		}

		if (rowList == null || tableType == null || rowList.size() <= 0) {
			logError("insertToDb() : Rowlist or table type is null or rowlist size is zero");
			return -1;
		}

		// convertObjToVal returns null only for a null or empty list, which the check above
		// already rejects. An unknown table type yields an empty list, so the loop runs zero times
		// and 0 is returned. A bean of the wrong class throws ClassCastException out of this call,
		// which sits outside the try below.
		ArrayList<ContentValues> values = convertObjToVal(tableType, rowList);
		if (values == null) {
			logError("Inside insertToDb() : content values are null");
			return -1;
		}

		try {
			// Rows are inserted one by one without a transaction, so rows written before a failure
			// stay in the table.
			for (int i = 0; i < values.size(); i++) {
				try {

					retVal = (int) mDb.insertOrThrow(tableType.name(), null,
							values.get(i));
					logInfo("Inside insertToDb() : data inserted into the Table:"
							+ tableType.name() + retVal);

				} catch (SQLiteConstraintException e) {
					// A constraint failure, such as a duplicate key, is logged and the loop moves
					// on to the next row.
					retVal = 1;
					logError("insertDbIntoTable() : Exception while inserting : "
							+ e);
				}
			}
		}

		catch (Exception e) {
			// Any other exception ends the loop. Earlier rows are already stored even though -1 is
			// returned.
			logError("insertDbIntoTable() : Exception while inserting : " + e);
			return -1;
		}
		logDebug("Exit insertRows() ");
		return retVal;
	}

	/**
	 * Applies every converted row with the same whereClause and args, so with several beans each
	 * update hits the same rows and the last bean's values are what remain. Returns true when the
	 * number of update calls that did not throw equals rowList.size(). The number of rows each
	 * call changed is not checked, so a whereClause that matches nothing still gives true. Null
	 * beans are dropped during conversion, so a list holding a null returns false.
	 */
	public boolean updateRows(DeviceTableType tableName,
			ArrayList<BaseBean> rowList, String whereClause, String[] args) {
		logDebug("Inside updateRows()");
		int updatedRowCount = 0;
		if (mDb == null) {
			logError("Inside updateRows() : mDb is  null");
			return false;
		}

		if (tableName == null || rowList == null) {
			logError("updateRows() : Invalid data pass in function call");
			return false;
		}

		// An empty list gets null back from the conversion and fails the check below. A bean of
		// the wrong class throws ClassCastException out of this method.
		ArrayList<ContentValues> values = convertObjToVal(tableName, rowList);

		if (values == null || values.size() < 0) {
			logError("updateRows() : Unable to covert data into cotent value");
			return false;
		}

		for (ContentValues mContentValue : values) {

			try {
				mDb.update(tableName.name(), mContentValue, whereClause, args);
				updatedRowCount++;
			} catch (Exception e) {
				logError("updateRows() : Unable to update data into database Exception : "
						+ e);
				// The first failing update ends the method with false, and updates already applied
				// stay.
				return false;
			}

		}
		logDebug("Inside updateRows()");
		return updatedRowCount == rowList.size() ? true : false;
	}

	/**
	 * Returns true only when at least one row was removed, so a whereClause that matches nothing
	 * gives false although nothing went wrong. A null whereClause deletes every row of the table,
	 * as SQLiteDatabase.delete does.
	 */
	public boolean deleteRows(DeviceTableType tableName, String whereClause,
			String[] whereArgs) {
		logDebug("Inside deleteRows()");
		if (mDb == null) {
			logError("Inside deleteRows() : mDb is  null");
			return false;
		}

		if (tableName == null) {
			logError("Inside deleteRows() : Get Table name is null");
			return false;
		}
		int affectedrows = 0;
		try {
			affectedrows = mDb.delete(tableName.name(), whereClause, whereArgs);
		} catch (Exception e) {
			logError("Inside deleteRows() : Unable to delete row from table");
			return false;
		}
		logDebug("Exit deleteRows()");
		return affectedrows > 0 ? true : false;
	}

	/**
	 * Builds one ContentValues per non-null bean, casting each bean to the class that belongs to
	 * the table type, so a wrong bean class throws ClassCastException to the caller. Returns null
	 * for a null or empty list, and an empty list for a table type with no case. Keys use the
	 * column names that convertCurToBeanList reads back.
	 */
	private ArrayList<ContentValues> convertObjToVal(
			DeviceTableType tableType, ArrayList<BaseBean> rowList) {
		logDebug("Inside convertObjToVal() ");
		if (rowList == null || rowList.size() == 0) {
			logError("convertObjToVal() : Get row data null into function");
			return null;
		}
		ArrayList<ContentValues> mContentValuesList = new ArrayList<ContentValues>();
		ContentValues value = null;
		switch (tableType) {
		case UserInfoTable:
			for (BaseBean mBean : rowList) {

				if (mBean != null) {
					value = new ContentValues();
					// put the key and values in ContentValues
					value.put("loginid", ((UserInfoBean) mBean).getLoginid());
					value.put("userName", ((UserInfoBean) mBean).getUserName());
					value.put("password", ((UserInfoBean) mBean).getPassword());
					value.put("courseCode",((UserInfoBean) mBean).getCourseCode());
					value.put("loginType",((UserInfoBean) mBean).getLoginType());
					value.put("isImgCapture",((UserInfoBean) mBean).isImgCapture());
					value.put("isScreenInst",((UserInfoBean) mBean).isScreenInst());
					// writeTime is left out of the row when the bean has none. An insert then
					// gives that column whatever the schema provides for a missing value, and an
					// update leaves the stored value unchanged.
					if(mBean.getWriteTime() != null)
					{
						value.put("writeTime",mBean.getWriteTime().getLongDate());
					}					
					mContentValuesList.add(value);
				}
			}
			break;
		// Product rows copy each field as given, plus writeTime when set.
		case PackageInfo_Table:
			for (BaseBean mBean : rowList) {

				if (mBean != null) {
					value = new ContentValues();
					// put the key and values in ContentValues
					value.put("package_code", ((ProductInfoBean) mBean).getPackage_code());
					value.put("duration_in_days", ((ProductInfoBean) mBean).getDuration_in_days());
					value.put("product_name", ((ProductInfoBean) mBean).getProduct_name());
					value.put("product_code",((ProductInfoBean) mBean).getProduct_code());
					value.put("isBlock",((ProductInfoBean) mBean).getIsBlock());
					value.put("device_status", ((ProductInfoBean) mBean).getDevice_status());
					value.put("platform_status", ((ProductInfoBean) mBean).getPlatform_status());
					if(mBean.getWriteTime() != null)
					{
						value.put("writeTime",mBean.getWriteTime().getLongDate());
					}					
					mContentValuesList.add(value);
				}
			}
			break;
		// Progress rows carry no writeTime column at all.
		case Component_Progress:
			for (BaseBean mBean : rowList) {

				if (mBean != null) {
					value = new ContentValues();
					// put the key and values in ContentValues
					value.put("package_code", ((CompProgBean) mBean).getPackage_code());
					value.put("CourseCode", ((CompProgBean) mBean).getCourseCode());
					value.put("chapter_edge_id", ((CompProgBean) mBean).getChapter_edge_id());
					value.put("component_edge_id",((CompProgBean) mBean).getComponent_edge_id());
					value.put("component_type",((CompProgBean) mBean).getComponent_type());
					mContentValuesList.add(value);
				}
			}
			break;
		case Watch_Data:
			for (BaseBean mBean : rowList) {

				if (mBean != null) {
					value = new ContentValues();
					// put the key and values in ContentValues
					value.put("videopath", ((WatchDataBean) mBean).getVideopath());
					value.put("transcript", ((WatchDataBean) mBean).getTranscript());
					value.put("chapter_edge_id",((WatchDataBean) mBean).getChapter_edge_id());
					mContentValuesList.add(value);
				}
			}
			break;
		// getTracking_time() is used without a null check, so a bean without a tracking time
		// throws NullPointerException here.
		case Read_Treck:
			for (BaseBean mBean : rowList) {

				if (mBean != null) {
					value = new ContentValues();
					// put the key and values in ContentValues
					value.put("edge_id", ((ReadAloudTreckBean) mBean).getEdge_id());
					value.put("tracking_time", ((ReadAloudTreckBean) mBean).getTracking_time().getLongDate());
					value.put("course_edge_id",((ReadAloudTreckBean) mBean).getCourse_edge_id());
					value.put("chapter_edge_id",((ReadAloudTreckBean) mBean).getChapter_edge_id());
					mContentValuesList.add(value);
				}
			}
			break;
		case Rating_Table:
			for (BaseBean mBean : rowList) {

				if (mBean != null) {
					value = new ContentValues();
					// put the key and values in ContentValues
					value.put("ScnEdgeID", ((RatingBean) mBean).getScnEdgeID());
					value.put("Rating", ((RatingBean) mBean).getRating());
					mContentValuesList.add(value);
				}
			}
			break;
		case ReadAlot_Track:
			for (BaseBean mBean : rowList) {

				if (mBean != null) {
					value = new ContentValues();
					// put the key and values in ContentValues
					value.put("ScnEdgeID", ((ReadalotTrackBean) mBean).getScnEdgeID());
					value.put("isReview", ((ReadalotTrackBean) mBean).getIsReview());
					value.put("Time", ((ReadalotTrackBean) mBean).getTime());
					value.put("CourseCode",((ReadalotTrackBean) mBean).getCourseCode());
					mContentValuesList.add(value);
				}
			}
			break;
		case PackageCourseMapInfo_Table:
			for (BaseBean mBean : rowList) {

				if (mBean != null) {
					value = new ContentValues();
					// put the key and values in ContentValues
					value.put("package_code", ((PackageCourseMapBean) mBean).getPackage_code());
					value.put("cEdgeID", ((PackageCourseMapBean) mBean).getcEdgeID());
					mContentValuesList.add(value);
				}
			}
			break;
		case Category_Table:
			for (BaseBean mBean : rowList) {

				if (mBean != null) {
					value = new ContentValues();
					// put the key and values in ContentValues
					value.put("categoryName", ((CategoryBean) mBean).getCategoryName());
					value.put("categoryID", ((CategoryBean) mBean).getCategoryID());				
					mContentValuesList.add(value);
				}
			}
			break;
		case Category_Package_Mapping_Table:
			for (BaseBean mBean : rowList) {

				if (mBean != null) {
					value = new ContentValues();
					// put the key and values in ContentValues
					value.put("package_code", ((PackageCategoryMapBean) mBean).getPackage_code());
					value.put("categoryID", ((PackageCategoryMapBean) mBean).getCategoryID());
					mContentValuesList.add(value);
				}
			}
			break;
		case Category_Course_Mapping_Table:
			for (BaseBean mBean : rowList) {

				if (mBean != null) {
					value = new ContentValues();
					// put the key and values in ContentValues
					value.put("cEdgeID", ((CategoryCourseMapBean) mBean).getcEdgeID());
					value.put("categoryID", ((CategoryCourseMapBean) mBean).getCategoryID());
					mContentValuesList.add(value);
				}
			}
			break;
		case HonorTable:
			for (BaseBean mBean : rowList) {
				if (mBean != null) {
					value = new ContentValues();
					// put the key and values in ContentValues
					value.put("honorID", ((HonorBean) mBean).getHonorID());				
					value.put("isDone", ((HonorBean) mBean).isDone());
					mContentValuesList.add(value);
				}
			}
			break;
		case PurchaseTable:
			for (BaseBean mBean : rowList) {
				if (mBean != null) {
					value = new ContentValues();
					// put the key and values in ContentValues
					value.put("prodID", ((PurchaseBean) mBean).getProdID());				
					value.put("isSendServer", ((PurchaseBean) mBean).isSendServer());
					value.put("isProdPurchase", ((PurchaseBean) mBean).isProdPurchase());
					mContentValuesList.add(value);
				}
			}
			break;
		// mFile is built once, before the loop, from AppConfig.AUDRO_ZIP_URL and shared by every
		// row. It stays null when that setting is null, and then an empty data value is stored as
		// empty.
		case CourseTable_UPdate:
			File mFile = null;
			if(AppConfig.AUDRO_ZIP_URL != null && AppConfig.AUDRO_ZIP_URL != ""){
				 mFile = new File(AppConfig.AUDRO_ZIP_URL);
			}
			for (BaseBean mBean : rowList) {
				if (mBean != null) {
					value = new ContentValues();
					// put the key and values in ContentValues

					String courseName = ((CourseBean) mBean).getName();
					// The entities are decoded in this order, &#38; first. So "&#38;lt;" becomes
					// "&lt;" and then "<". Moving the first line would change such results.
					if (courseName != null) {
						courseName = courseName.replaceAll("&#38;", "&");
						courseName = courseName.replaceAll("&lt;", "<");
						courseName = courseName.replaceAll("&gt;", ">");
						courseName = courseName.replaceAll("&#39;", "'");
					}
					String courseDesc = ((CourseBean) mBean).getDesc();
					if (courseDesc != null) {
						courseDesc = courseDesc.replaceAll("&#38;", "&");
						courseDesc = courseDesc.replaceAll("&lt;", "<");
						courseDesc = courseDesc.replaceAll("&gt;", ">");
						courseDesc = courseDesc.replaceAll("&#39;", "'");
					}

					value.put("cEdgeID", ((CourseBean) mBean).getcEdgeID());
					value.put("name", courseName);		
					// A null getData() is stored as null, and only an empty value takes the file name.
					if ("".equals(((CourseBean) mBean).getData()) && mFile!=null)
						value.put("data", mFile.getName());						
					else
						value.put("data", ((CourseBean) mBean).getData());						
					value.put("desc", courseDesc);	
					// Versions, action, status, demo flag and chapter counts are copied as given;
					// only name and desc are decoded.
					value.put("currentVersion", ((CourseBean) mBean).getCurrentVersion());
					value.put("updateVersion", ((CourseBean) mBean).getUpdateVersion());
					value.put("action", ((CourseBean) mBean).getAction());
					value.put("status", ((CourseBean) mBean).getStatus());
					value.put("isDemo", ((CourseBean) mBean).getIsDemo());	
					value.put("totalChapter", ((CourseBean) mBean).getTotalChapter());
					value.put("downloadChapterCount", ((CourseBean) mBean).getDownloadChapterCount());	
					value.put("imgPath", ((CourseBean) mBean).getImgPath());
					if(mBean.getWriteTime() != null)
					{
						value.put("writeTime",mBean.getWriteTime().getLongDate());
					}					
					mContentValuesList.add(value);
				}
			}
			break;
		// The old course table holds only four columns plus writeTime. Unlike CourseTable_UPdate,
		// its name and desc are stored without entity decoding.
		case CourseTable:
			for (BaseBean mBean : rowList) {
				if (mBean != null) {
					value = new ContentValues();
					// put the key and values in ContentValues
					value.put("cEdgeID", ((CourseBean) mBean).getcEdgeID());
					value.put("name", ((CourseBean) mBean).getName());		
					value.put("data", ((CourseBean) mBean).getData());
					value.put("desc", ((CourseBean) mBean).getDesc());			
					if(mBean.getWriteTime() != null)
					{
						value.put("writeTime",mBean.getWriteTime().getLongDate());
					}					
					mContentValuesList.add(value);
				}
			}
			break;	
		// Name and desc get the same four entity replacements, in the same order, as the course
		// rows. Data and zipurl are stored as given.
		case CatLogContentTable:
			for (BaseBean mBean : rowList) {
				if (mBean != null) {
					value = new ContentValues();
					// put the key and values in ContentValues

					String catlogName = ((CatLogContentBean) mBean).getName();
					if (catlogName != null) {
						catlogName = catlogName.replaceAll("&#38;", "&");
						catlogName = catlogName.replaceAll("&lt;", "<");
						catlogName = catlogName.replaceAll("&gt;", ">");
						catlogName = catlogName.replaceAll("&#39;", "'");
					}
					String catlogDec = ((CatLogContentBean) mBean).getDesc();
					if (catlogDec != null) {
						catlogDec = catlogDec.replaceAll("&#38;", "&");
						catlogDec = catlogDec.replaceAll("&lt;", "<");
						catlogDec = catlogDec.replaceAll("&gt;", ">");
						catlogDec = catlogDec.replaceAll("&#39;", "'");
					}
					value.put("catContEdgeID", ((CatLogContentBean) mBean).getCatContEdgeID());
					value.put("catEdgeID", ((CatLogContentBean) mBean).getCatEdgeID());
					value.put("name", catlogName);
					value.put("data", ((CatLogContentBean) mBean).getData());
					value.put("desc", catlogDec);
					value.put("packageCode",((CatLogContentBean) mBean).getPackageCode());
					value.put("catType", ((CatLogContentBean) mBean).getCatType());
					value.put("ir", ((CatLogContentBean) mBean).getIr());
					
					value.put("zipurl", ((CatLogContentBean) mBean).getZipurl());			
					value.put("action", ((CatLogContentBean) mBean).getAction());				
					// isLock and isComp become 1 or 0 here and are read back as true for any
					// nonzero value.
					value.put("isLock",((CatLogContentBean) mBean).isLock() ? 1 : 0);
					value.put("isComp",((CatLogContentBean) mBean).isComp() ? 1 : 0);
					if(mBean.getWriteTime() != null)
					{
						value.put("writeTime",mBean.getWriteTime().getLongDate());
					}					
					mContentValuesList.add(value);
				}
			}
			break;				
		// Game rows keep name and desc as given and store win and loss counts with the 1-or-0
		// isComp flag.
		case GameTable:
			for (BaseBean mBean : rowList) {
				if (mBean != null) {
					value = new ContentValues();
					// put the key and values in ContentValues
					value.put("gameEdgeID", ((GameBean) mBean).getGameEdgeID());
					value.put("catContEdgeID", ((GameBean) mBean).getCatContEdgeID());
					value.put("name", ((GameBean) mBean).getName());
					value.put("data", ((GameBean) mBean).getData());			
					value.put("desc", ((GameBean) mBean).getDesc());			
					value.put("loss", ((GameBean) mBean).getLoss());
					value.put("win", ((GameBean) mBean).getWin());	
					value.put("isComp",((GameBean) mBean).isComp() ? 1 : 0);
					if(mBean.getWriteTime() != null)
					{
						value.put("writeTime",mBean.getWriteTime().getLongDate());
					}					
					mContentValuesList.add(value);
				}
			}
			break;	
		// Decodes name and desc as in the course case. isLock is stored as whatever getIsLock
		// returns, and the read side fetches it as a string.
		case ScenarioTable_UPdate:
			for (BaseBean mBean : rowList) {
	
				if (mBean != null) {
					value = new ContentValues();
					// put the key and values in ContentValues

					String scenarioName = ((ScenarioBean) mBean).getName();
					if (scenarioName != null) {
						scenarioName = scenarioName.replaceAll("&#38;", "&");
						scenarioName = scenarioName.replaceAll("&lt;", "<");
						scenarioName = scenarioName.replaceAll("&gt;", ">");
						scenarioName = scenarioName.replaceAll("&#39;", "'");
					}
					String scenarioDesc = ((ScenarioBean) mBean).getDesc();
					if (scenarioDesc != null) {
						scenarioDesc = scenarioDesc.replaceAll("&#38;", "&");
						scenarioDesc = scenarioDesc.replaceAll("&lt;", "<");
						scenarioDesc = scenarioDesc.replaceAll("&gt;", ">");
						scenarioDesc = scenarioDesc.replaceAll("&#39;", "'");
					}

					value.put("scnEdgeID", ((ScenarioBean) mBean).getScnEdgeID());
					value.put("catContEdgeID", ((ScenarioBean) mBean).getCatContEdgeID());
					value.put("name", scenarioName);
					value.put("data", ((ScenarioBean) mBean).getData());	
					value.put("zipurl", ((ScenarioBean) mBean).getZipurl());	
					value.put("zipsize", ((ScenarioBean) mBean).getZipsize());	
					value.put("desc", scenarioDesc);
					value.put("action", ((ScenarioBean) mBean).getAction());				
					value.put("isLock", ((ScenarioBean) mBean).getIsLock());	
					value.put("isComp", ((ScenarioBean) mBean).isComp() ? 1 : 0);
					if(mBean.getWriteTime() != null)
					{
						value.put("writeTime",mBean.getWriteTime().getLongDate());
					}					
					mContentValuesList.add(value);
				}
			}
			break;	
		
		// The old scenario table has no action or zipsize column and stores name and desc without
		// decoding.
		case ScenarioTable:
			for (BaseBean mBean : rowList) {
	
				if (mBean != null) {
					value = new ContentValues();
					// put the key and values in ContentValues
					value.put("scnEdgeID", ((ScenarioBean) mBean).getScnEdgeID());
					value.put("catContEdgeID", ((ScenarioBean) mBean).getCatContEdgeID());
					value.put("name", ((ScenarioBean) mBean).getName());
					value.put("data", ((ScenarioBean) mBean).getData());	
					value.put("zipurl", ((ScenarioBean) mBean).getZipurl());	
					value.put("desc", ((ScenarioBean) mBean).getDesc());			
					value.put("isLock", ((ScenarioBean) mBean).getIsLock());	
					value.put("isComp", ((ScenarioBean) mBean).isComp() ? 1 : 0);
					if(mBean.getWriteTime() != null)
					{
						value.put("writeTime",mBean.getWriteTime().getLongDate());
					}					
					mContentValuesList.add(value);
				}
			}
			break;
		// Score rows fill the scnEdgeID column from getScnEdgeId. ir and irPercenatge are read
		// back as floats.
		case ScnScoreTable:
			for (BaseBean mBean : rowList) {
	
				if (mBean != null) {
					value = new ContentValues();
					// put the key and values in ContentValues
					value.put("scnEdgeID", ((ScnScoreBean) mBean).getScnEdgeId());
					value.put("moduleID", ((ScnScoreBean) mBean).getModuleID());
					value.put("ir", ((ScnScoreBean) mBean).getIr());
					value.put("irPercenatge", ((ScnScoreBean) mBean).getIrPercenatge());			
					if(mBean.getWriteTime() != null)
					{
						value.put("writeTime",mBean.getWriteTime().getLongDate());
					}					
					mContentValuesList.add(value);
				}
			}
			break;
			
		// Exercise rows decode name and desc like the other content tables; catType is read back
		// as an integer.
		case ExerciseTable:
			for (BaseBean mBean : rowList) {
	
				if (mBean != null) {
					value = new ContentValues();
					// put the key and values in ContentValues

					String exName = ((ExerciseBean) mBean).getName();
					if (exName != null) {
						exName = exName.replaceAll("&#38;", "&");
						exName = exName.replaceAll("&lt;", "<");
						exName = exName.replaceAll("&gt;", ">");
						exName = exName.replaceAll("&#39;", "'");
					}
					String exDec = ((ExerciseBean) mBean).getDesc();
					if (exDec != null) {
						exDec = exDec.replaceAll("&#38;", "&");
						exDec = exDec.replaceAll("&lt;", "<");
						exDec = exDec.replaceAll("&gt;", ">");
						exDec = exDec.replaceAll("&#39;", "'");
					}

					value.put("exEdgeID", ((ExerciseBean) mBean).getExEdgeID());
					value.put("scnEdgeID", ((ExerciseBean) mBean).getScnEdgeID());
					value.put("catType", ((ExerciseBean) mBean).getCatType());
					value.put("name", exName);
					value.put("data", ((ExerciseBean) mBean).getData());	
					value.put("desc", exDec);			
					value.put("isComp",((ExerciseBean) mBean).isComp() ? 1 : 0);
					if(mBean.getWriteTime() != null)
					{
						value.put("writeTime",mBean.getWriteTime().getLongDate());
					}					
					mContentValuesList.add(value);
				}
			}
			break;	
			
		// Activity rows keep name and desc as given, without decoding.
		case ActiviyTable:
			for (BaseBean mBean : rowList) {
	
				if (mBean != null) {
					value = new ContentValues();
					// put the key and values in ContentValues
					value.put("actEdgeID", ((ActivityBean) mBean).getActEdgeID());
					value.put("scnEdgeID", ((ActivityBean) mBean).getScnEdgeID());
					value.put("name", ((ActivityBean) mBean).getName());
					value.put("data", ((ActivityBean) mBean).getData());	
					value.put("desc", ((ActivityBean) mBean).getDesc());			
					value.put("isComp",((ActivityBean) mBean).isComp() ? 1 : 0);
					if(mBean.getWriteTime() != null)
					{
						value.put("writeTime",mBean.getWriteTime().getLongDate());
					}					
					mContentValuesList.add(value);
				}
			}
			break;	
			
		// Conversation rows hold four fields and writeTime, and the read side sets the same four.
		case ConversationTable:
			for (BaseBean mBean : rowList) {
	
				if (mBean != null) {
					@SuppressWarnings("unused")
					ObjectMapper mapper = new ObjectMapper();
					value = new ContentValues();
					// put the key and values in ContentValues
					value.put("convUnitID", ((ConversationBean) mBean).getConvUnitID());
					value.put("pracEdgeID", ((ConversationBean) mBean).getPracEdgeID());
					value.put("idealTime", ((ConversationBean) mBean).getIdealTime());
					value.put("catType", ((ConversationBean) mBean).getCatType());
					if(mBean.getWriteTime() != null)
					{
						value.put("writeTime",mBean.getWriteTime().getLongDate());
					}					
					mContentValuesList.add(value);					
				}
			}
			break;	
			
		// Practice rows decode name and desc before storing them.
		case PracticeTable:
			for (BaseBean mBean : rowList) {
	
				if (mBean != null) {
					value = new ContentValues();
					// put the key and values in ContentValues

					String pracName = ((PracticeBean) mBean).getName();
					if (pracName != null) {
						pracName = pracName.replaceAll("&#38;", "&");
						pracName = pracName.replaceAll("&lt;", "<");
						pracName = pracName.replaceAll("&gt;", ">");
						pracName = pracName.replaceAll("&#39;", "'");
					}
					String pracDesc = ((PracticeBean) mBean).getDesc();
					if (pracDesc != null) {
						pracDesc = pracDesc.replaceAll("&#38;", "&");
						pracDesc = pracDesc.replaceAll("&lt;", "<");
						pracDesc = pracDesc.replaceAll("&gt;", ">");
						pracDesc = pracDesc.replaceAll("&#39;", "'");
					}

					value.put("pracEdgeID", ((PracticeBean) mBean).getPracEdgeID());
					// The exEdgeID column takes getScnEdgeID, and both read paths put exEdgeID
					// back through setScnEdgeID, so the value survives a round trip under the two
					// names.
					value.put("exEdgeID", ((PracticeBean) mBean).getScnEdgeID());
					value.put("watchEdgeID", ((PracticeBean) mBean).getWatchEdgeID());
					value.put("enactEdgeID", ((PracticeBean) mBean).getEnactEdgeID());
					value.put("reviewEdgeID", ((PracticeBean) mBean).getReviewEdgeID());
					value.put("catType", ((PracticeBean) mBean).getCatType());			
					value.put("name", pracName);
					value.put("data", ((PracticeBean) mBean).getData());	
					value.put("data2", ((PracticeBean) mBean).getData2());	
					value.put("desc", pracDesc);			
					value.put("isComp",((PracticeBean) mBean).isComp() ? 1 : 0);
					if(mBean.getWriteTime() != null)
					{
						value.put("writeTime",mBean.getWriteTime().getLongDate());
					}					
					mContentValuesList.add(value);
				}
			}
			break;
		// Question rows have no writeTime; isComplete becomes 1 or 0.
		case QuestionTable:
			for (BaseBean mBean : rowList) {
	
				if (mBean != null) {
					value = new ContentValues();
					// put the key and values in ContentValues
					value.put("textID", ((QuestionBean) mBean).getTextID());
					value.put("convUnitID", ((QuestionBean) mBean).getConvUnitID());
					value.put("tag", ((QuestionBean) mBean).getTag());
					value.put("videoPath", ((QuestionBean) mBean).getVideoPath());			
					value.put("recVideoPath", ((QuestionBean) mBean).getRecVideoPath());
					value.put("recAudioPath", ((QuestionBean) mBean).getRecAudioPath());	
					value.put("isComplete",((QuestionBean) mBean).isComplete() ? 1 : 0);
					mContentValuesList.add(value);
				}
			}
			break;	
			
		// Answer rows mirror question rows but store playPath instead of videoPath.
		case AnswerTable:
			for (BaseBean mBean : rowList) {
	
				if (mBean != null) {
					value = new ContentValues();
					// put the key and values in ContentValues
					value.put("textID", ((AnswerBean) mBean).getTextID());
					value.put("convUnitID", ((AnswerBean) mBean).getConvUnitID());
					value.put("tag", ((AnswerBean) mBean).getTag());
					value.put("playPath", ((AnswerBean) mBean).getPlayPath());			
					value.put("recVideoPath", ((AnswerBean) mBean).getRecVideoPath());
					value.put("recAudioPath", ((AnswerBean) mBean).getRecAudioPath());	
					value.put("isComplete",((AnswerBean) mBean).isComplete() ? 1 : 0);
					mContentValuesList.add(value);
				}
			}
			break;	
			
		// Text segments are copied field by field with no decoding and no writeTime.
		case TextSegmentTable:
			for (BaseBean mBean : rowList) {
	
				if (mBean != null) {
					value = new ContentValues();
					// put the key and values in ContentValues
					value.put("textSegID", ((TextSegmentBean) mBean).getTextSegID());
					value.put("textID", ((TextSegmentBean) mBean).getTextID());
					value.put("clickItemId", ((TextSegmentBean) mBean).getClickItemId());
					value.put("simpleText", ((TextSegmentBean) mBean).getSimpleText());
					value.put("clickText", ((TextSegmentBean) mBean).getClickText());
					mContentValuesList.add(value);
				}
			}
			break;	
			
		// Vocabulary rows link a word id to a practice; isComp becomes 1 or 0.
		case VocabularyTable:
			for (BaseBean mBean : rowList) {
	
				if (mBean != null) {
					@SuppressWarnings("unused")
					ObjectMapper mapper = new ObjectMapper();
					value = new ContentValues();
					// put the key and values in ContentValues

					value.put("vocabID", ((VocabularyBean) mBean).getVocabID());
					value.put("vocabWordID", ((VocabularyBean) mBean).getVocabWordID());
					value.put("word", ((VocabularyBean) mBean).getWord());
					value.put("pracEdgeID", ((VocabularyBean) mBean).getPracEdgeID());			
					value.put("isComp",((VocabularyBean) mBean).isComp() ? 1 : 0);
					mContentValuesList.add(value);					
				}
			}
			break;	
			
		// Only word and meaning are entity-decoded. The other word fields, including the audio
		// paths and pscore, are stored as given.
		case VocabWordTable:
			for (BaseBean mBean : rowList) {
	
				if (mBean != null) {
					@SuppressWarnings("unused")
					ObjectMapper mapper = new ObjectMapper();
					value = new ContentValues();
					// put the key and values in ContentValues

					String vocabWord = ((VocabWordBean) mBean).getWord();
					if (vocabWord != null) {
						vocabWord = vocabWord.replaceAll("&#38;", "&");
						vocabWord = vocabWord.replaceAll("&lt;", "<");
						vocabWord = vocabWord.replaceAll("&gt;", ">");
						vocabWord = vocabWord.replaceAll("&#39;", "'");
					}
					String vocabMeaning = ((VocabWordBean) mBean).getMeaning();
					if (vocabMeaning != null) {
						vocabMeaning = vocabMeaning.replaceAll("&#38;", "&");
						vocabMeaning = vocabMeaning.replaceAll("&lt;", "<");
						vocabMeaning = vocabMeaning.replaceAll("&gt;", ">");
						vocabMeaning = vocabMeaning.replaceAll("&#39;", "'");
					}

					value.put("vocabWordID", ((VocabWordBean) mBean).getVocabWordID());
					value.put("edgeID", ((VocabWordBean) mBean).getEdgeID());
					value.put("word", vocabWord);
					value.put("meaning", vocabMeaning);
					value.put("pronunciation", ((VocabWordBean) mBean).getPronunciation());			
					value.put("partOfSpeech", ((VocabWordBean) mBean).getPartOfSpeech());
					value.put("etymologies", ((VocabWordBean) mBean).getEtymologies());	
					value.put("usage", ((VocabWordBean) mBean).getUsage());
					value.put("wordAudioPath", ((VocabWordBean) mBean).getWordAudioPath());	
					value.put("recWordAudioPath", ((VocabWordBean) mBean).getRecWordAudioPath());	
					value.put("pscore", ((VocabWordBean) mBean).getPscore());
					value.put("isComp",((VocabWordBean) mBean).isComp() ? 1 : 0);
					if(mBean.getWriteTime() != null)
					{
						value.put("writeTime",mBean.getWriteTime().getLongDate());
					}					
					mContentValuesList.add(value);
				}
			}
			break;	
			
		// Each optional field is added only when set, so an update with this row leaves the
		// missing columns untouched.
		case AudroApiTable:
			for (BaseBean mBean : rowList) {
	
				if (mBean != null) {
					value = new ContentValues();			
					// put the key and values in ContentValues

					value.put("audroApiID", ((AudroApiBean) mBean).getAudroApiID());
					if(((AudroApiBean) mBean).getApiType()!= null)
					{
						// The enum is stored by name() and restored with valueOf on read, so the
						// stored text must match a current constant.
						value.put("apiType", ((AudroApiBean) mBean).getApiType().name());
					}
					if(((AudroApiBean) mBean).getPullTime()!= null)
					{
						value.put("pushTime", ((AudroApiBean) mBean).getPullTime().getLongDate());
					}
					if(((AudroApiBean) mBean).getPushTime()!= null)
					{
						value.put("pullTime", ((AudroApiBean) mBean).getPushTime().getLongDate());
					}
					mContentValuesList.add(value);
				}
			}
			break;	
		// Pull rows store the average and maximum values with writeTime when set.
		case PullIrTable:
			for (BaseBean mBean : rowList) {

				if (mBean != null) {
					value = new ContentValues();
					// put the key and values in ContentValues

					value.put("edgeID", ((PullIRBean) mBean).getEdgeID());
					value.put("avgIR", ((PullIRBean) mBean).getAvgIR());
					value.put("maxIR", ((PullIRBean) mBean).getMaxIR());
					if(mBean.getWriteTime() != null)
					{
						value.put("writeTime",mBean.getWriteTime().getLongDate());
					}					
					mContentValuesList.add(value);
				}
			}
			break;	
		// courseCode takes getCourseCD. Start and end times go in only when set, as longs from
		// getLongDate.
		case TrackingTable:
			for (BaseBean mBean : rowList) {
	
				if (mBean != null) {
					value = new ContentValues();
	
					value.put("moduleID", ((TrackingBean) mBean).getModuleID());
					value.put("scenarioID", ((TrackingBean) mBean).getScenarioID());
					value.put("edgeID", ((TrackingBean) mBean).getEdgeID());
					value.put("courseCode", ((TrackingBean) mBean).getCourseCD());
					value.put("package_code", ((TrackingBean) mBean).getPackage_code());
					value.put("trackType", ((TrackingBean) mBean).getTrackType());			
					value.put("usageScore", ((TrackingBean) mBean).getUsageScore());			
					value.put("isComplete",((TrackingBean) mBean).isComplete() ? 1 : 0);
					if(((TrackingBean) mBean).getStartTime()!= null)
					{
						value.put("startTime", ((TrackingBean) mBean).getStartTime().getLongDate());
					}
					if(((TrackingBean) mBean).getEndTime()!= null)
					{
						value.put("endTime", ((TrackingBean) mBean).getEndTime().getLongDate());
					}
					mContentValuesList.add(value);
				}
			}
			break;
			// Only writeTime is stored, and only when the bean has one.
			case TrackSyncTime:
				for (BaseBean mBean : rowList) {
		
					if (mBean != null) {
						value = new ContentValues();
		
						if(mBean.getWriteTime() != null)
						{
							value.put("writeTime",mBean.getWriteTime().getLongDate());
						}					
						mContentValuesList.add(value);
					}
				}
				break;
			// Test rows store ids, score, course and package codes and dateMS as given.
			case TestTable:
				for (BaseBean mBean : rowList) {
		
					if (mBean != null) {
						value = new ContentValues();
		
						value.put("edgeId", ((TestTableBean) mBean).getEdgeId());
						value.put("testUid", ((TestTableBean) mBean).getTestUid());
						value.put("queUid", ((TestTableBean) mBean).getQueUid());
						value.put("ansUid", ((TestTableBean) mBean).getAnsUid());			
						value.put("score", ((TestTableBean) mBean).getScore());
						value.put("course_code", ((TestTableBean) mBean).getCourse_code());
						value.put("package_code", ((TestTableBean) mBean).getPackage_code());
						value.put("dateMS", ((TestTableBean) mBean).getDateMS());
						
						mContentValuesList.add(value);
					}
				}
				break;	
			// titleType is stored by name() and only when set. The read side passes the column
			// straight to valueOf.
			case ScreenInstTable:
				for (BaseBean mBean : rowList) {
		
					if (mBean != null) {
						value = new ContentValues();
						// put the key and values in ContentValues
						value.put("screenID", ((ScreenInstBean) mBean).getScreenID());	
						value.put("title", ((ScreenInstBean) mBean).getTitle());	
						if(((ScreenInstBean) mBean).getTitleType() != null)
						{
							value.put("titleType", ((ScreenInstBean) mBean).getTitleType().name());
						}					
						value.put("msg", ((ScreenInstBean) mBean).getMsg());
						value.put("enable", ((ScreenInstBean) mBean).isEnable());
						mContentValuesList.add(value);
					}
				}
				break;	
		// An unknown table type leaves the list empty, which insertRows turns into a result of 0.
		default:
			logError("Unknown table type");
			break;
		}
			logDebug("Exit convertObjToVal() ");
		return mContentValuesList;
	}

	/**
	 * 
	 * @param tableName
	 *            : table name
	 * @param columns
	 *            : column name list
	 * @param whereClause
	 *            : Selection ( select query condition)
	 * @param selectionArgs
	 *            : Selection Args ( select query condition)
	 * @param groupBy
	 *            : Group by query
	 * @param having
	 *            : Having query
	 * @param orderBy
	 *            : Order by query
	 * @return the matching rows as beans, or null if none were found
	 */
	public ArrayList<BaseBean> queryTable(DeviceTableType tableName,
			String[] columns, String whereClause, String[] selectionArgs,
			String groupBy, String having, String orderBy) {
		// Besides an empty result, null also comes back for a null tableName, a null mDb, or any
		// exception from the query or conversion, such as an unknown column in whereClause. Null
		// alone therefore does not tell an empty table from an error.
		logDebug("Inside queryTable()");
		try {
			if (tableName == null) {
				logError("Inside queryTable(): Get table name null");
				return null;
			}

			if (mDb == null) {
				logError("Inside queryTable(): mDb is null.");
				return null;
			}

			// The table is named by toString(). columns, whereClause, selectionArgs, groupBy,
			// having and orderBy go straight to SQLiteDatabase.query, with each ? in whereClause
			// bound to the next selectionArgs entry.
			Cursor mCursor = mDb.query(tableName.toString(), columns,
					whereClause, selectionArgs, groupBy, having, orderBy);
			ArrayList<BaseBean> baseBeanList = null;
			if (mCursor == null || mCursor.getCount() <= 0) {
				if (mCursor != null) {
					// The cursor is closed on the empty path too, before returning.
					mCursor.close();
				}
				logError("Inside queryTable(): In " + tableName.toString()
						+ " mCursor is null or mCursor.getCount() is less than zero.");
				return null;
			}

			// convertCurToBeanList catches its own exceptions, so the cursor close below is also
			// reached after a conversion error.
			baseBeanList = convertCurToBeanList(tableName, mCursor);
			mCursor.close();
			logDebug("Exit queryTable()");
			return baseBeanList;
		} catch (Exception e) {
			logError("Inside queryTable():  Exception " + e);
		}
		return null;
	}

	/**
	 * Turns every cursor row into the bean class for the table, reading columns by name. The list
	 * is created just before the loop. An exception part-way, such as a column missing because
	 * queryTable was given a narrower columns array, ends the loop and returns the beans built so
	 * far. An unknown table type returns null. The caller closes the cursor.
	 */
	private ArrayList<BaseBean> convertCurToBeanList(DeviceTableType tableName,
			Cursor mCursor) {
		logDebug("Inside convertCurToBeanList()");
		if (mCursor == null || mCursor.isClosed()) {
			logError("Inside convertCurToBeanList() : Cursor is null ");
			return null;
		}
		// queryTable calls this only with a non-empty cursor, so the loops below start on a real
		// row.
		mCursor.moveToFirst();
		ArrayList<BaseBean> curData = null;
		try {
			switch (tableName) {
			
			case UserInfoTable:
				curData = new ArrayList<BaseBean>();
				while (!mCursor.isAfterLast()) {
					UserInfoBean mUITable = new UserInfoBean();
					mUITable.setLoginid(mCursor.getString(mCursor.getColumnIndex("loginid")));
					mUITable.setUserName(mCursor.getString(mCursor.getColumnIndex("userName")));
					mUITable.setPassword(mCursor.getString(mCursor.getColumnIndex("password")));
					mUITable.setCourseCode(mCursor.getString(mCursor.getColumnIndex("courseCode")));
					mUITable.setLoginType(mCursor.getInt(mCursor.getColumnIndex("loginType")));
					// Flags are read as integers: 0 gives false and any other value gives true.
					if(mCursor.getInt(mCursor.getColumnIndex("isImgCapture")) == 0)
					mUITable.setImgCapture(false);
					else
					mUITable.setImgCapture(true);
					if(mCursor.getInt(mCursor.getColumnIndex("isScreenInst")) == 0)
					mUITable.setScreenInst(false);
					else
					mUITable.setScreenInst(true);
					DateBean mDateBean = new DateBean();					
					mDateBean.setLongDate(mCursor.getLong(mCursor.getColumnIndex("writeTime")));
					mUITable.setWriteTime(mDateBean);
					curData.add(mUITable);
					mCursor.moveToNext();
				}
				break;
			// Product rows are read without writeTime, although the write side stores it.
			case PackageInfo_Table:
				curData = new ArrayList<BaseBean>();
				while (!mCursor.isAfterLast()) {
					ProductInfoBean mProductBean = new ProductInfoBean();
					mProductBean.setPackage_code(mCursor.getString(mCursor.getColumnIndex("package_code")));
					mProductBean.setProduct_name(mCursor.getString(mCursor.getColumnIndex("product_name")));
					mProductBean.setIsBlock(mCursor.getInt(mCursor.getColumnIndex("isBlock")));
					mProductBean.setDuration_in_days(mCursor.getString(mCursor.getColumnIndex("duration_in_days")));
					mProductBean.setDevice_status(mCursor.getString(mCursor.getColumnIndex("device_status")));
					mProductBean.setPlatform_status(mCursor.getString(mCursor.getColumnIndex("platform_status")));
					mProductBean.setProduct_code(mCursor.getString(mCursor.getColumnIndex("product_code")));
					curData.add(mProductBean);
					mCursor.moveToNext();
				}
				break;
			case PackageCourseMapInfo_Table:
				curData = new ArrayList<BaseBean>();
				while (!mCursor.isAfterLast()) {
					PackageCourseMapBean mPackageCourseBean = new PackageCourseMapBean();
					mPackageCourseBean.setPackage_code(mCursor.getString(mCursor.getColumnIndex("package_code")));
					mPackageCourseBean.setcEdgeID(mCursor.getString(mCursor.getColumnIndex("cEdgeID")));
					curData.add(mPackageCourseBean);
					mCursor.moveToNext();
				}
				break;
				
			case Rating_Table:
				curData = new ArrayList<BaseBean>();
				while (!mCursor.isAfterLast()) {
					RatingBean mRatingBean = new RatingBean();
					mRatingBean.setScnEdgeID(mCursor.getString(mCursor.getColumnIndex("ScnEdgeID")));
					mRatingBean.setRating(mCursor.getInt(mCursor.getColumnIndex("Rating")));
					curData.add(mRatingBean);
					mCursor.moveToNext();
				}
				break;	
			case ReadAlot_Track:
				curData = new ArrayList<BaseBean>();
				while (!mCursor.isAfterLast()) {
					ReadalotTrackBean mReadalotTrackBean = new ReadalotTrackBean();
					mReadalotTrackBean.setScnEdgeID(mCursor.getString(mCursor.getColumnIndex("ScnEdgeID")));
					mReadalotTrackBean.setIsReview(mCursor.getInt(mCursor.getColumnIndex("isReview")));
					mReadalotTrackBean.setTime(mCursor.getInt(mCursor.getColumnIndex("Time")));
					mReadalotTrackBean.setCourseCode(mCursor.getString(mCursor.getColumnIndex("CourseCode")));
					curData.add(mReadalotTrackBean);
					mCursor.moveToNext();
				}
				break;	
			case Component_Progress:
				curData = new ArrayList<BaseBean>();
				while (!mCursor.isAfterLast()) {
					CompProgBean mCompProgBean = new CompProgBean();
					mCompProgBean.setPackage_code(mCursor.getString(mCursor.getColumnIndex("package_code")));
					mCompProgBean.setCourseCode(mCursor.getString(mCursor.getColumnIndex("CourseCode")));
					mCompProgBean.setComponent_edge_id(mCursor.getString(mCursor.getColumnIndex("component_edge_id")));
					mCompProgBean.setChapter_edge_id(mCursor.getString(mCursor.getColumnIndex("chapter_edge_id")));
					mCompProgBean.setComponent_type(mCursor.getInt(mCursor.getColumnIndex("component_type")));
					curData.add(mCompProgBean);
					mCursor.moveToNext();
				}
				break;
			case Watch_Data:
				curData = new ArrayList<BaseBean>();
				while (!mCursor.isAfterLast()) {
					WatchDataBean mWatchDataBean = new WatchDataBean();
					mWatchDataBean.setTranscript(mCursor.getString(mCursor.getColumnIndex("transcript")));
					mWatchDataBean.setVideopath(mCursor.getString(mCursor.getColumnIndex("videopath")));
					mWatchDataBean.setChapter_edge_id(mCursor.getString(mCursor.getColumnIndex("chapter_edge_id")));
					curData.add(mWatchDataBean);
					mCursor.moveToNext();
				}
				break;
			case Category_Table:
				curData = new ArrayList<BaseBean>();
				while (!mCursor.isAfterLast()) {
					CategoryBean mCategoryBean = new CategoryBean();
					mCategoryBean.setCategoryName(mCursor.getString(mCursor.getColumnIndex("categoryName")));
					mCategoryBean.setCategoryID(mCursor.getString(mCursor.getColumnIndex("categoryID")));				
					curData.add(mCategoryBean);
					mCursor.moveToNext();
				}
				break;
			case Category_Package_Mapping_Table:
				curData = new ArrayList<BaseBean>();
				while (!mCursor.isAfterLast()) {
					PackageCategoryMapBean mPackageCategoryBean = new PackageCategoryMapBean();
					mPackageCategoryBean.setPackage_code(mCursor.getString(mCursor.getColumnIndex("package_code")));
					mPackageCategoryBean.setCategoryID(mCursor.getString(mCursor.getColumnIndex("categoryID")));
					curData.add(mPackageCategoryBean);
					mCursor.moveToNext();
				}
				break;
			case Category_Course_Mapping_Table:
				curData = new ArrayList<BaseBean>();
				while (!mCursor.isAfterLast()) {
					CategoryCourseMapBean mCategoryCourseBean = new CategoryCourseMapBean();
					mCategoryCourseBean.setcEdgeID(mCursor.getString(mCursor.getColumnIndex("cEdgeID")));
					mCategoryCourseBean.setCategoryID(mCursor.getString(mCursor.getColumnIndex("categoryID")));					
					curData.add(mCategoryCourseBean);
					mCursor.moveToNext();
				}
				break;
			case HonorTable:
				curData = new ArrayList<BaseBean>();
				while (!mCursor.isAfterLast()) {
					HonorBean mHBean = new HonorBean();
					mHBean.setHonorID(mCursor.getString(mCursor.getColumnIndex("honorID")));
					if(mCursor.getInt(mCursor.getColumnIndex("isDone")) == 0)
					mHBean.setDone(false);
					else
					mHBean.setDone(true);					
					curData.add(mHBean);
					mCursor.moveToNext();
				}
				break;
			case PurchaseTable:
				curData = new ArrayList<BaseBean>();
				while (!mCursor.isAfterLast()) {
					PurchaseBean mPBean = new PurchaseBean();
					mPBean.setProdID(mCursor.getString(mCursor.getColumnIndex("prodID")));
					if(mCursor.getInt(mCursor.getColumnIndex("isSendServer")) == 0)
					mPBean.setSendServer(false);
					else
					mPBean.setSendServer(true);					
					if(mCursor.getInt(mCursor.getColumnIndex("isProdPurchase")) == 0)
						mPBean.setProdPurchase(false);
					else
						mPBean.setProdPurchase(true);						
					curData.add(mPBean);
					mCursor.moveToNext();
				}
				break;
			// Reads every column that the CourseTable_UPdate conversion writes, with action and
			// status as strings and the versions and counts as integers.
			case CourseTable_UPdate:
				curData = new ArrayList<BaseBean>();
				while (!mCursor.isAfterLast()) {
					CourseBean mCBean = new CourseBean();
					mCBean.setcEdgeID(mCursor.getString(mCursor.getColumnIndex("cEdgeID")));
					mCBean.setName(mCursor.getString(mCursor.getColumnIndex("name")));
					mCBean.setData(mCursor.getString(mCursor.getColumnIndex("data")));		
					mCBean.setDesc(mCursor.getString(mCursor.getColumnIndex("desc")));					
					mCBean.setImgPath(mCursor.getString(mCursor.getColumnIndex("imgPath")));	
					mCBean.setCurrentVersion(mCursor.getInt(mCursor.getColumnIndex("currentVersion")));
					mCBean.setUpdateVersion(mCursor.getInt(mCursor.getColumnIndex("updateVersion")));		
					mCBean.setAction(mCursor.getString(mCursor.getColumnIndex("action")));
					mCBean.setStatus(mCursor.getString(mCursor.getColumnIndex("status")));	
					mCBean.setIsDemo(mCursor.getInt(mCursor.getColumnIndex("isDemo")));					
					mCBean.setTotalChapter(mCursor.getInt(mCursor.getColumnIndex("totalChapter")));
					mCBean.setDownloadChapterCount(mCursor.getInt(mCursor.getColumnIndex("downloadChapterCount")));		
					DateBean mDateBean = new DateBean();	
					mDateBean.setLongDate(mCursor.getLong(mCursor.getColumnIndex("writeTime")));
					mCBean.setWriteTime(mDateBean);	
					curData.add(mCBean);
					mCursor.moveToNext();
				}
				break;
			// The old course table yields only id, name, data, desc and writeTime.
			case CourseTable:
				curData = new ArrayList<BaseBean>();
				while (!mCursor.isAfterLast()) {
					CourseBean mCBean = new CourseBean();
					mCBean.setcEdgeID(mCursor.getString(mCursor.getColumnIndex("cEdgeID")));
					mCBean.setName(mCursor.getString(mCursor.getColumnIndex("name")));
					mCBean.setData(mCursor.getString(mCursor.getColumnIndex("data")));		
					mCBean.setDesc(mCursor.getString(mCursor.getColumnIndex("desc")));					
					DateBean mDateBean = new DateBean();	
					mDateBean.setLongDate(mCursor.getLong(mCursor.getColumnIndex("writeTime")));
					mCBean.setWriteTime(mDateBean);	
					curData.add(mCBean);
					mCursor.moveToNext();
				}
				break;
			// ir comes back as a float, and the two flags follow the 0-or-nonzero rule.
			case CatLogContentTable:
				curData = new ArrayList<BaseBean>();
				while (!mCursor.isAfterLast()) {
					CatLogContentBean mCLBean = new CatLogContentBean();
					mCLBean.setCatContEdgeID(mCursor.getString(mCursor.getColumnIndex("catContEdgeID")));
					mCLBean.setCatEdgeID(mCursor.getString(mCursor.getColumnIndex("catEdgeID")));
					mCLBean.setCatType(mCursor.getInt(mCursor.getColumnIndex("catType")));
					mCLBean.setName(mCursor.getString(mCursor.getColumnIndex("name")));
					mCLBean.setData(mCursor.getString(mCursor.getColumnIndex("data")));		
					mCLBean.setDesc(mCursor.getString(mCursor.getColumnIndex("desc")));					
					mCLBean.setPackageCode(mCursor.getString(mCursor.getColumnIndex("packageCode")));	
					mCLBean.setIr(mCursor.getFloat(mCursor.getColumnIndex("ir")));		
					
					mCLBean.setZipurl(mCursor.getString(mCursor.getColumnIndex("zipurl")));		
					
					mCLBean.setAction(mCursor.getString(mCursor.getColumnIndex("action")));
					if(mCursor.getInt(mCursor.getColumnIndex("isLock")) == 0)
						mCLBean.setLock(false);
					else
						mCLBean.setLock(true);
					if(mCursor.getInt(mCursor.getColumnIndex("isComp")) == 0)
						mCLBean.setComp(false);
					else
						mCLBean.setComp(true);
					DateBean mDateBean = new DateBean();	
					mDateBean.setLongDate(mCursor.getLong(mCursor.getColumnIndex("writeTime")));
					mCLBean.setWriteTime(mDateBean);	
					curData.add(mCLBean);
					mCursor.moveToNext();
				}
				break;	
			case GameTable:
				curData = new ArrayList<BaseBean>();
				while (!mCursor.isAfterLast()) {
					GameBean mGBean = new GameBean();
					mGBean.setGameEdgeID(mCursor.getString(mCursor.getColumnIndex("gameEdgeID")));
					mGBean.setCatContEdgeID(mCursor.getString(mCursor.getColumnIndex("catContEdgeID")));
					mGBean.setName(mCursor.getString(mCursor.getColumnIndex("name")));
					mGBean.setData(mCursor.getString(mCursor.getColumnIndex("data")));		
					mGBean.setDesc(mCursor.getString(mCursor.getColumnIndex("desc")));					
					mGBean.setLoss(mCursor.getInt(mCursor.getColumnIndex("loss")));	
					mGBean.setWin(mCursor.getInt(mCursor.getColumnIndex("win")));	
					if(mCursor.getInt(mCursor.getColumnIndex("isComp")) == 0)
						mGBean.setComp(false);
					else
						mGBean.setComp(true);
					DateBean mDateBean = new DateBean();	
					mDateBean.setLongDate(mCursor.getLong(mCursor.getColumnIndex("writeTime")));
					mGBean.setWriteTime(mDateBean);	
					curData.add(mGBean);
					mCursor.moveToNext();
				}
				break;
			// isLock is read as a string, matching how getIsLock's value was stored.
			case ScenarioTable_UPdate:
				curData = new ArrayList<BaseBean>();
				while (!mCursor.isAfterLast()) {
					ScenarioBean mScnTBean = new ScenarioBean();
					mScnTBean.setScnEdgeID(mCursor.getString(mCursor.getColumnIndex("scnEdgeID")));
					mScnTBean.setCatContEdgeID(mCursor.getString(mCursor.getColumnIndex("catContEdgeID")));
					mScnTBean.setName(mCursor.getString(mCursor.getColumnIndex("name")));
					mScnTBean.setData(mCursor.getString(mCursor.getColumnIndex("data")));		
					mScnTBean.setZipurl(mCursor.getString(mCursor.getColumnIndex("zipurl")));	
					mScnTBean.setZipsize(mCursor.getString(mCursor.getColumnIndex("zipsize")));		
					mScnTBean.setAction(mCursor.getString(mCursor.getColumnIndex("action")));
					mScnTBean.setDesc(mCursor.getString(mCursor.getColumnIndex("desc")));		
					if(mCursor.getInt(mCursor.getColumnIndex("isComp")) == 0)
						mScnTBean.setComp(false);
					else
						mScnTBean.setComp(true);
					mScnTBean.setIsLock(mCursor.getString(mCursor.getColumnIndex("isLock")));	
					DateBean mDateBean = new DateBean();	
					mDateBean.setLongDate(mCursor.getLong(mCursor.getColumnIndex("writeTime")));
					mScnTBean.setWriteTime(mDateBean);	
					curData.add(mScnTBean);
					mCursor.moveToNext();
				}
				break;
			// The old scenario table is read without action, zipsize or isLock.
			case ScenarioTable:
				curData = new ArrayList<BaseBean>();
				while (!mCursor.isAfterLast()) {
					ScenarioBean mScnTBean = new ScenarioBean();
					mScnTBean.setScnEdgeID(mCursor.getString(mCursor.getColumnIndex("scnEdgeID")));
					mScnTBean.setCatContEdgeID(mCursor.getString(mCursor.getColumnIndex("catContEdgeID")));
					mScnTBean.setName(mCursor.getString(mCursor.getColumnIndex("name")));
					mScnTBean.setData(mCursor.getString(mCursor.getColumnIndex("data")));		
					mScnTBean.setZipurl(mCursor.getString(mCursor.getColumnIndex("zipurl")));			
					mScnTBean.setDesc(mCursor.getString(mCursor.getColumnIndex("desc")));	
					if(mCursor.getInt(mCursor.getColumnIndex("isComp")) == 0)
						mScnTBean.setComp(false);
					else
						mScnTBean.setComp(true);
					DateBean mDateBean = new DateBean();	
					mDateBean.setLongDate(mCursor.getLong(mCursor.getColumnIndex("writeTime")));
					mScnTBean.setWriteTime(mDateBean);	
					curData.add(mScnTBean);
					mCursor.moveToNext();
				}
				break;
			case ScnScoreTable:
				curData = new ArrayList<BaseBean>();
				while (!mCursor.isAfterLast()) {
					ScnScoreBean mScnTBean = new ScnScoreBean();
					mScnTBean.setScnEdgeId(mCursor.getString(mCursor.getColumnIndex("scnEdgeID")));
					mScnTBean.setModuleID(mCursor.getString(mCursor.getColumnIndex("moduleID")));
					mScnTBean.setIr(mCursor.getFloat(mCursor.getColumnIndex("ir")));
					mScnTBean.setIrPercenatge(mCursor.getFloat(mCursor.getColumnIndex("irPercenatge")));
					DateBean mDateBean = new DateBean();	
					mDateBean.setLongDate(mCursor.getLong(mCursor.getColumnIndex("writeTime")));
					mScnTBean.setWriteTime(mDateBean);	
					curData.add(mScnTBean);
					mCursor.moveToNext();
				}
				break;	
			
			case ExerciseTable:
				curData = new ArrayList<BaseBean>();
				while (!mCursor.isAfterLast()) {
					ExerciseBean mExTBean = new ExerciseBean();
					mExTBean.setExEdgeID(mCursor.getString(mCursor.getColumnIndex("exEdgeID")));
					mExTBean.setScnEdgeID(mCursor.getString(mCursor.getColumnIndex("scnEdgeID")));
					mExTBean.setCatType(mCursor.getInt(mCursor.getColumnIndex("catType")));
					mExTBean.setName(mCursor.getString(mCursor.getColumnIndex("name")));
					mExTBean.setData(mCursor.getString(mCursor.getColumnIndex("data")));		
					mExTBean.setDesc(mCursor.getString(mCursor.getColumnIndex("desc")));	
					if(mCursor.getInt(mCursor.getColumnIndex("isComp")) == 0)
						mExTBean.setComp(false);
					else
						mExTBean.setComp(true);
					DateBean mDateBean = new DateBean();	
					mDateBean.setLongDate(mCursor.getLong(mCursor.getColumnIndex("writeTime")));
					mExTBean.setWriteTime(mDateBean);	
					curData.add(mExTBean);
					mCursor.moveToNext();
				}
				break;	
			case ActiviyTable:
				curData = new ArrayList<BaseBean>();
				while (!mCursor.isAfterLast()) {
					ActivityBean mABean = new ActivityBean();
					mABean.setActEdgeID(mCursor.getString(mCursor.getColumnIndex("actEdgeID")));
					mABean.setScnEdgeID(mCursor.getString(mCursor.getColumnIndex("scnEdgeID")));
					mABean.setName(mCursor.getString(mCursor.getColumnIndex("name")));
					mABean.setData(mCursor.getString(mCursor.getColumnIndex("data")));		
					mABean.setDesc(mCursor.getString(mCursor.getColumnIndex("desc")));	
					if(mCursor.getInt(mCursor.getColumnIndex("isComp")) == 0)
						mABean.setComp(false);
					else
						mABean.setComp(true);
					DateBean mDateBean = new DateBean();	
					mDateBean.setLongDate(mCursor.getLong(mCursor.getColumnIndex("writeTime")));
					mABean.setWriteTime(mDateBean);	
					curData.add(mABean);
					mCursor.moveToNext();
				}
				break;	
			case ConversationTable:
				curData = new ArrayList<BaseBean>();
				while (!mCursor.isAfterLast()) {
					ConversationBean mConvBean = new ConversationBean();
					mConvBean.setConvUnitID(mCursor.getString(mCursor.getColumnIndex("convUnitID")));
					mConvBean.setPracEdgeID(mCursor.getString(mCursor.getColumnIndex("pracEdgeID")));
					mConvBean.setIdealTime(mCursor.getInt(mCursor.getColumnIndex("idealTime")));
					mConvBean.setCatType(mCursor.getInt(mCursor.getColumnIndex("catType")));
					DateBean mDateBean = new DateBean();	
					mDateBean.setLongDate(mCursor.getLong(mCursor.getColumnIndex("writeTime")));
					mConvBean.setWriteTime(mDateBean);	
					curData.add(mConvBean);
					mCursor.moveToNext();
				}
				break;	
			case PracticeTable:
				curData = new ArrayList<BaseBean>();
				while (!mCursor.isAfterLast()) {
					PracticeBean mPracBean = new PracticeBean();
					mPracBean.setPracEdgeID(mCursor.getString(mCursor.getColumnIndex("pracEdgeID")));
					// exEdgeID goes back into setScnEdgeID, matching the write side.
					mPracBean.setScnEdgeID(mCursor.getString(mCursor.getColumnIndex("exEdgeID")));
					mPracBean.setWatchEdgeID(mCursor.getString(mCursor.getColumnIndex("watchEdgeID")));
					mPracBean.setEnactEdgeID(mCursor.getString(mCursor.getColumnIndex("enactEdgeID")));
					mPracBean.setReviewEdgeID(mCursor.getString(mCursor.getColumnIndex("reviewEdgeID")));
					mPracBean.setCatType(mCursor.getInt(mCursor.getColumnIndex("catType")));			
					mPracBean.setName(mCursor.getString(mCursor.getColumnIndex("name")));
					mPracBean.setData(mCursor.getString(mCursor.getColumnIndex("data")));	
					mPracBean.setData2(mCursor.getString(mCursor.getColumnIndex("data2")));
					mPracBean.setDesc(mCursor.getString(mCursor.getColumnIndex("desc")));	
					if(mCursor.getInt(mCursor.getColumnIndex("isComp")) == 0)
						mPracBean.setComp(false);
					else
						mPracBean.setComp(true);
					DateBean mDateBean = new DateBean();	
					mDateBean.setLongDate(mCursor.getLong(mCursor.getColumnIndex("writeTime")));
					mPracBean.setWriteTime(mDateBean);	
					curData.add(mPracBean);
					mCursor.moveToNext();
				}
				break;	
				
			case QuestionTable:
				curData = new ArrayList<BaseBean>();
				while (!mCursor.isAfterLast()) {
					QuestionBean mQTable = new QuestionBean();
					mQTable.setTextID(mCursor.getString(mCursor.getColumnIndex("textID")));
					mQTable.setConvUnitID(mCursor.getString(mCursor.getColumnIndex("convUnitID")));
					mQTable.setTag(mCursor.getString(mCursor.getColumnIndex("tag")));
					mQTable.setVideoPath(mCursor.getString(mCursor.getColumnIndex("videoPath")));		
					mQTable.setRecVideoPath(mCursor.getString(mCursor.getColumnIndex("recVideoPath")));					
					mQTable.setRecAudioPath(mCursor.getString(mCursor.getColumnIndex("recAudioPath")));	
					if(mCursor.getInt(mCursor.getColumnIndex("isComplete")) == 0)
					mQTable.setComplete(false);
					else
					mQTable.setComplete(true);					
					curData.add(mQTable);
					mCursor.moveToNext();
				}
				break;	
			case AnswerTable:
				curData = new ArrayList<BaseBean>();
				while (!mCursor.isAfterLast()) {
					AnswerBean mATable = new AnswerBean();
					mATable.setTextID(mCursor.getString(mCursor.getColumnIndex("textID")));
					mATable.setConvUnitID(mCursor.getString(mCursor.getColumnIndex("convUnitID")));
					mATable.setTag(mCursor.getString(mCursor.getColumnIndex("tag")));
					mATable.setPlayPath(mCursor.getString(mCursor.getColumnIndex("playPath")));		
					mATable.setRecVideoPath(mCursor.getString(mCursor.getColumnIndex("recVideoPath")));					
					mATable.setRecAudioPath(mCursor.getString(mCursor.getColumnIndex("recAudioPath")));	
					if(mCursor.getInt(mCursor.getColumnIndex("isComplete")) == 0)
					mATable.setComplete(false);
					else
					mATable.setComplete(true);					
					curData.add(mATable);
					mCursor.moveToNext();
				}
				break;
				
			case TextSegmentTable:
				curData = new ArrayList<BaseBean>();
				while (!mCursor.isAfterLast()) {
					TextSegmentBean mTextSegTable = new TextSegmentBean();
					mTextSegTable.setTextSegID(mCursor.getString(mCursor.getColumnIndex("textSegID")));
					mTextSegTable.setTextID(mCursor.getString(mCursor.getColumnIndex("textID")));
					mTextSegTable.setClickItemId(mCursor.getString(mCursor.getColumnIndex("clickItemId")));
					mTextSegTable.setSimpleText(mCursor.getString(mCursor.getColumnIndex("simpleText")));		
					mTextSegTable.setClickText(mCursor.getString(mCursor.getColumnIndex("clickText")));						
					curData.add(mTextSegTable);
					mCursor.moveToNext();
				}
				break;
				
			case VocabularyTable:
				curData = new ArrayList<BaseBean>();
				while (!mCursor.isAfterLast()) {
					VocabularyBean mVocabBean = new VocabularyBean();
					mVocabBean.setVocabID(mCursor.getString(mCursor.getColumnIndex("vocabID")));
					mVocabBean.setVocabWordID(mCursor.getString(mCursor.getColumnIndex("vocabWordID")));
					mVocabBean.setWord(mCursor.getString(mCursor.getColumnIndex("word")));
					mVocabBean.setPracEdgeID(mCursor.getString(mCursor.getColumnIndex("pracEdgeID")));		
					if(mCursor.getInt(mCursor.getColumnIndex("isComp")) == 0)
					mVocabBean.setComp(false);
					else
					mVocabBean.setComp(true);	
					curData.add(mVocabBean);
					mCursor.moveToNext();
				}
				break;
				
			case VocabWordTable:
				curData = new ArrayList<BaseBean>();
				while (!mCursor.isAfterLast()) {
					@SuppressWarnings("unused")
					ObjectMapper mapper = new ObjectMapper();
					@SuppressWarnings("rawtypes")
					TypeReference mTypeRef = new TypeReference<HashMap<String, String>>() {
					};
					VocabWordBean mVWBean = new VocabWordBean();
					mVWBean.setVocabWordID(mCursor.getString(mCursor.getColumnIndex("vocabWordID")));
					mVWBean.setEdgeID(mCursor.getInt(mCursor.getColumnIndex("edgeID")));
					mVWBean.setWord(mCursor.getString(mCursor.getColumnIndex("word")));
					mVWBean.setMeaning(mCursor.getString(mCursor.getColumnIndex("meaning")));
					mVWBean.setPronunciation(mCursor.getString(mCursor.getColumnIndex("pronunciation")));		
					mVWBean.setPartOfSpeech(mCursor.getString(mCursor.getColumnIndex("partOfSpeech")));							
					mVWBean.setEtymologies(mCursor.getString(mCursor.getColumnIndex("etymologies")));		
					mVWBean.setUsage(mCursor.getString(mCursor.getColumnIndex("usage")));
					mVWBean.setWordAudioPath(mCursor.getString(mCursor.getColumnIndex("wordAudioPath")));
					mVWBean.setRecWordAudioPath(mCursor.getString(mCursor.getColumnIndex("recWordAudioPath")));
					mVWBean.setPscore(mCursor.getInt(mCursor.getColumnIndex("pscore")));
					if(mCursor.getInt(mCursor.getColumnIndex("isComp")) == 0)
					mVWBean.setComp(false);
					else
					mVWBean.setComp(true);
					DateBean mDateBean = new DateBean();					
					mDateBean.setLongDate(mCursor.getLong(mCursor.getColumnIndex("writeTime")));
					mVWBean.setWriteTime(mDateBean);
					curData.add(mVWBean);
					mCursor.moveToNext();
				}
				break;	
			// apiType is converted only when the column is not NULL. Stored text that matches no
			// constant makes valueOf throw, which ends the loop through the outer catch and
			// returns the beans built so far.
			case AudroApiTable:
				curData = new ArrayList<BaseBean>();
				while (!mCursor.isAfterLast()) {
					AudroApiBean mApiBean = new AudroApiBean();
					mApiBean.setAudroApiID(mCursor.getString(mCursor.getColumnIndex("audroApiID")));
					if(mCursor.getString(mCursor.getColumnIndex("apiType")) != null)
					{
						mApiBean.setApiType(AudroApiBean.AudroApi.valueOf(mCursor.getString(mCursor.getColumnIndex("apiType"))));
					}
					DateBean mDateBean = new DateBean();
					mDateBean.setLongDate(mCursor.getLong(mCursor.getColumnIndex("pushTime")));
					mApiBean.setPullTime(mDateBean);
					DateBean mDateBean1 = new DateBean();
					mDateBean1.setLongDate(mCursor.getLong(mCursor.getColumnIndex("pullTime")));
					mApiBean.setPushTime(mDateBean1);
					curData.add(mApiBean);
					mCursor.moveToNext();
				}
				break;	
			case PullIrTable:
				curData = new ArrayList<BaseBean>();
				while (!mCursor.isAfterLast()) {
					PullIRBean mPullIRBean = new PullIRBean();
					mPullIRBean.setEdgeID(mCursor.getString(mCursor.getColumnIndex("edgeID")));
					mPullIRBean.setAvgIR(mCursor.getFloat(mCursor.getColumnIndex("avgIR")));	
					mPullIRBean.setMaxIR(mCursor.getFloat(mCursor.getColumnIndex("maxIR")));
					DateBean mDateBean = new DateBean();					
					mDateBean.setLongDate(mCursor.getLong(mCursor.getColumnIndex("writeTime")));
					mPullIRBean.setWriteTime(mDateBean);
					curData.add(mPullIRBean);
					mCursor.moveToNext();
				}
				break;	
			// usageScore is read as a float here; start and end times become DateBeans.
			case TrackingTable:
				curData = new ArrayList<BaseBean>();
				while (!mCursor.isAfterLast()) {
					TrackingBean mTrackBean = new TrackingBean();
					mTrackBean.setModuleID(mCursor.getString(mCursor.getColumnIndex("moduleID")));
					mTrackBean.setScenarioID(mCursor.getString(mCursor.getColumnIndex("scenarioID")));
					mTrackBean.setEdgeID(mCursor.getString(mCursor.getColumnIndex("edgeID")));
					mTrackBean.setCourseCD(mCursor.getString(mCursor.getColumnIndex("courseCode")));
					mTrackBean.setTrackType(mCursor.getInt(mCursor.getColumnIndex("trackType")));	
					mTrackBean.setPackage_code(mCursor.getString(mCursor.getColumnIndex("package_code")));
					mTrackBean.setUsageScore(mCursor.getFloat(mCursor.getColumnIndex("usageScore")));	
					if(mCursor.getInt(mCursor.getColumnIndex("isComplete")) == 0)
					mTrackBean.setComplete(false);
					else
					mTrackBean.setComplete(true);
					DateBean mDateBean = new DateBean();
					mDateBean.setLongDate(mCursor.getLong(mCursor.getColumnIndex("startTime")));
					mTrackBean.setStartTime(mDateBean);
					DateBean mDateBean1 = new DateBean();
					mDateBean1.setLongDate(mCursor.getLong(mCursor.getColumnIndex("endTime")));
					mTrackBean.setEndTime(mDateBean1);
					curData.add(mTrackBean);
					mCursor.moveToNext();
				}
				break;
			// Each sync row yields a bean holding only writeTime.
			case TrackSyncTime:
				curData = new ArrayList<BaseBean>();
				while (!mCursor.isAfterLast()) {
					TrackSyncTimeBean mTrackBean = new TrackSyncTimeBean();
					DateBean mDateBean1 = new DateBean();
					mDateBean1.setLongDate(mCursor.getLong(mCursor.getColumnIndex("writeTime")));
					mTrackBean.setWriteTime(mDateBean1);
					curData.add(mTrackBean);
					mCursor.moveToNext();
				}
				break;
			// Test rows are read back field by field, with score and dateMS as integers.
			case TestTable:
				curData = new ArrayList<BaseBean>();
				while (!mCursor.isAfterLast()) {
					TestTableBean mTBean = new TestTableBean();
					mTBean.setEdgeId(mCursor.getString(mCursor.getColumnIndex("edgeId")));
					mTBean.setTestUid(mCursor.getString(mCursor.getColumnIndex("testUid")));
					mTBean.setQueUid(mCursor.getString(mCursor.getColumnIndex("queUid")));
					mTBean.setAnsUid(mCursor.getString(mCursor.getColumnIndex("ansUid")));	
					mTBean.setCourse_code(mCursor.getString(mCursor.getColumnIndex("course_code")));	
					mTBean.setPackage_code(mCursor.getString(mCursor.getColumnIndex("package_code")));	
					mTBean.setScore(mCursor.getInt(mCursor.getColumnIndex("score")));
					mTBean.setDateMS(mCursor.getInt(mCursor.getColumnIndex("dateMS")));	
					curData.add(mTBean);
					mCursor.moveToNext();
				}
				break;
			case Read_Treck:
				curData = new ArrayList<BaseBean>();
				while (!mCursor.isAfterLast()) {
					ReadAloudTreckBean mReadTrackBean = new ReadAloudTreckBean();
					mReadTrackBean.setCourse_edge_id(mCursor.getString(mCursor.getColumnIndex("course_edge_id")));
					mReadTrackBean.setChapter_edge_id(mCursor.getString(mCursor.getColumnIndex("chapter_edge_id")));
					mReadTrackBean.setEdge_id(mCursor.getString(mCursor.getColumnIndex("edge_id")));
					DateBean mDateBean = new DateBean();
					mDateBean.setLongDate(mCursor.getLong(mCursor.getColumnIndex("tracking_time")));
					mReadTrackBean.setTracking_time(mDateBean);
					curData.add(mReadTrackBean);
					mCursor.moveToNext();
				}
				break;
			case ScreenInstTable:
				curData = new ArrayList<BaseBean>();
				while (!mCursor.isAfterLast()) {
					ScreenInstBean mReadTrackBean = new ScreenInstBean();
					mReadTrackBean.setScreenID(mCursor.getString(mCursor.getColumnIndex("screenID")));
					mReadTrackBean.setTitle(mCursor.getString(mCursor.getColumnIndex("title")));
					// valueOf gets the column without a null check. A row written without a
					// titleType holds NULL, valueOf(null) throws NullPointerException, and the
					// loop ends with the beans built before that row.
					mReadTrackBean.setTitleType(ScreenInstBean.TitleType.valueOf(mCursor.getString(mCursor.getColumnIndex("titleType"))));		
					mReadTrackBean.setMsg(mCursor.getString(mCursor.getColumnIndex("msg")));
					if(mCursor.getInt(mCursor.getColumnIndex("enable")) == 0)
					mReadTrackBean.setEnable(false);
					else
					mReadTrackBean.setEnable(true);
					curData.add(mReadTrackBean);
					mCursor.moveToNext();
				}
				break;	
			// curData stays null, so an unknown table type returns null.
			default:
				logError("Inside convertCurToBeanList(): Uncknown table type.");
				break;
			}
		} catch (Exception e) {
			logError("Inside convertCurToBeanList() : Exception : " + e);
		}
		logDebug("Exit convertCurToBeanList()");
		return curData;
	}
	
	/**
	 * Builds a comma-separated list with one ? per argument for an IN clause. For three arguments
	 * the loop makes ",?,?,?", and substring(1) drops the leading comma to give "?,?,?". args must
	 * hold at least one element: an empty array leaves val empty and substring(1, 0) throws, and a
	 * null array throws on args.length. rawQuery catches both and returns null.
	 */
	public String getNewArguments(String[] args){
		String val = "";
		String placeholder = "?";
		for (int i = 0; i < args.length; i++) {
			 val += ","+placeholder;
		}
		return val.substring(1,val.length());
	}
	/**
	 * Runs one of the fixed queries named by queryTypes, with args bound to its ? placeholders in
	 * order. Queries with an IN list get one placeholder per element of args, so the whole array
	 * fills that list. The others expect exactly as many args as they have placeholders, two or
	 * one. Returns the rows as beans, or null for a null queryTypes, a null mDb, no rows, an
	 * unknown query type or any exception.
	 */
	public ArrayList<BaseBean> rawQuery(QueryTypes queryTypes, String[] args) {

		logDebug("Inside rawQuery()");
		try {
			if (queryTypes == null) {
				logError("Inside rawQuery() : Get queryTypes name null");
				return null;
			}

			if (mDb == null) {
				logError("Inside rawQuery() : mDb is  null");
				return null;
			}
			Cursor mCursor = null;
			ArrayList<BaseBean> baseBeanList = null;
			String query = null;
			String newArgs = null;
			switch (queryTypes) {
			case GetMaxAssessMentTrackSore:
				// MAX without GROUP BY makes SQLite return a single row whose other columns come
				// from the row holding the highest usageScore. When nothing matches, that single
				// row still appears with NULL values, so the count is 1 and a bean is returned
				// rather than null.
				query = "Select moduleID, scenarioID, edgeID, trackType,  MAX(usageScore) usageScore , isComplete, startTime, endTime  from TrackingTable where moduleID = ? and trackType = ?";
				mCursor = mDb.rawQuery(query, args);
				break;	
			case GetMaxMcqTrackSore:
				// Uses the same aggregate as above, filtered by scenarioID and trackType instead
				// of moduleID.
				query = "Select moduleID, scenarioID, edgeID, trackType,  MAX(usageScore) usageScore , isComplete, startTime, endTime  from TrackingTable where scenarioID = ? and trackType = ?";
				mCursor = mDb.rawQuery(query, args);
				break;		
			case GetMaxMcqEdgeId:
				// Takes the highest edgeID among rows of the given trackType, so only one argument
				// is expected.
				query = "Select moduleID, scenarioID,  MAX(edgeID) edgeID , trackType, usageScore , isComplete, startTime, endTime  from TrackingTable "
						+" where  trackType = ?";
				mCursor = mDb.rawQuery(query, args);
				break;	
			case chkVocabListInVocabWordTable:
				newArgs = getNewArguments(args);				
				// Walks four levels: exercises with catType 8 in the given scenarios, practices
				// with catType 10 under those exercises, vocabulary rows under those practices,
				// and finally the word rows they point to.
				query = "Select * from VocabWordTable where vocabWordID in (Select vocabWordID from VocabularyTable where pracEdgeID in (Select pracEdgeID from PracticeTable where exEdgeID in (Select exEdgeID from ExerciseTable where scnEdgeID in  ("+newArgs+") and catType in (8)) and catType in (10)))";
				mCursor = mDb.rawQuery(query, args);
				break;	
			case GetSelVocabularyComp:
				newArgs = getNewArguments(args);
				// Uses the same chain as chkVocabListInVocabWordTable but returns the vocabulary
				// rows themselves, limited to those with isComp set to 1.
				query = "Select * from VocabularyTable where pracEdgeID in (Select pracEdgeID from PracticeTable where exEdgeID in (Select exEdgeID from ExerciseTable where scnEdgeID in  ("+newArgs+") and catType in (8)) and catType in (10)) and isComp = 1 ";
				mCursor = mDb.rawQuery(query, args);
				break;
			case GetSelectedPractice:
				newArgs = getNewArguments(args);
				// Stops one level earlier than the vocabulary queries and returns the catType 10
				// practices.
				query = "Select * from PracticeTable where exEdgeID in (Select exEdgeID from ExerciseTable where scnEdgeID in  ("+newArgs+") and catType in (8)) and catType in (10) ";
				mCursor = mDb.rawQuery(query, args);
				break;
			case GetSelVocabulary:
				newArgs = getNewArguments(args);
				// Matches GetSelVocabularyComp without the isComp filter.
				query = "Select * from VocabularyTable where pracEdgeID in (Select pracEdgeID from PracticeTable where exEdgeID in (Select exEdgeID from ExerciseTable where scnEdgeID in  ("+newArgs+") and catType in (8)) and catType in (10))";
				mCursor = mDb.rawQuery(query, args);
				break;
			case GetMaxScnTrackSore:
				// Uses the same SQL text as GetMaxMcqTrackSore.
				query = "Select moduleID, scenarioID, edgeID, trackType,  MAX(usageScore) usageScore , isComplete, startTime, endTime  from TrackingTable where scenarioID = ? and trackType = ?";
				mCursor = mDb.rawQuery(query, args);
				break;
			case GetSelectedScenario:
				newArgs = getNewArguments(args);
				// Selects update-table scenarios whose moduleID is in the given list.
				query = "Select * from ScenarioTable_UPdate where moduleID in (" + newArgs+") ";
				mCursor = mDb.rawQuery(query, args);
				break;
			case GetConceptExcercise:
				newArgs = getNewArguments(args);
				// Selects exercises with catType 6 under the scenarios that belong to the given
				// catalog content ids.
				query = "Select * from ExerciseTable where scnEdgeID in (Select scnEdgeID from ScenarioTable_UPdate where catContEdgeID in (" + newArgs+")) and catType = 6";
				mCursor = mDb.rawQuery(query, args);
				break;
			case GetSelectedConversation:
				newArgs = getNewArguments(args);
				// Matches conversation pracEdgeID against exercise exEdgeID, for catType 6
				// exercises in the given scenarios.
				query = "Select * from ConversationTable where pracEdgeID in (Select exEdgeID from ExerciseTable where scnEdgeID in (" + newArgs+") and catType = 6) ";
				mCursor = mDb.rawQuery(query, args);
				break;
			// An unmatched query type leaves mCursor null, which the check below returns as null.
			default:
				break;
			}
			if (mCursor == null || mCursor.getCount() == 0) {
				logError("Inside rawQuery() : Get invalid data cursor from database");
				return null;
			}
			// The converted beans are returned after the cursor is closed; the converter catches
			// its own exceptions.
			baseBeanList = convertQueryCurToBeanList(queryTypes, mCursor);
			mCursor.close();
			logDebug("Exit rawQuery()");
			return baseBeanList;
		} catch (Exception e) {
			logError("Inside rawQuery() : Unable to fetch data from database Exception is : "
					+ e);
		}
		return null;
	}	
	
	/**
	 * Maps the cursor of a named query to beans by query type. Unlike convertCurToBeanList, the
	 * list is created before the switch, so an unknown query type returns an empty list rather
	 * than null. An exception part-way returns the beans built so far.
	 */
	private ArrayList<BaseBean> convertQueryCurToBeanList(
			QueryTypes queryTypes, Cursor mCursor) {
		logDebug("Inside convertQueryCurToBeanList");
		if (mCursor == null || mCursor.isClosed()) {
			logError("Inside convertQueryCurToBeanList() : mCursor is found null");
			return null;
		}

		mCursor.moveToFirst();
		ArrayList<BaseBean> curData = null;
		try {
			curData = new ArrayList<BaseBean>();
			switch (queryTypes) {			
			
			// The three tracking queries select the same columns, so they share one mapping.
			// courseCD is set to an empty string because none of them selects courseCode.
			case GetMaxAssessMentTrackSore:
			case GetMaxMcqTrackSore:
			case GetMaxMcqEdgeId:
				curData = new ArrayList<BaseBean>();
				while (!mCursor.isAfterLast()) {
					TrackingBean mTrackBean = new TrackingBean();
					mTrackBean.setModuleID(mCursor.getString(mCursor.getColumnIndex("moduleID")));
					mTrackBean.setScenarioID(mCursor.getString(mCursor.getColumnIndex("scenarioID")));
					mTrackBean.setEdgeID(mCursor.getString(mCursor.getColumnIndex("edgeID")));
					mTrackBean.setCourseCD("");
					mTrackBean.setTrackType(mCursor.getInt(mCursor.getColumnIndex("trackType")));
					mTrackBean.setUsageScore(mCursor.getInt(mCursor.getColumnIndex("usageScore")));	
					if(mCursor.getInt(mCursor.getColumnIndex("isComplete")) == 0)
					mTrackBean.setComplete(false);
					else
					mTrackBean.setComplete(true);
					DateBean mDateBean = new DateBean();
					mDateBean.setLongDate(mCursor.getLong(mCursor.getColumnIndex("startTime")));
					mTrackBean.setStartTime(mDateBean);
					DateBean mDateBean1 = new DateBean();
					mDateBean1.setLongDate(mCursor.getLong(mCursor.getColumnIndex("endTime")));
					mTrackBean.setEndTime(mDateBean1);
					curData.add(mTrackBean);
					mCursor.moveToNext();
				}
				break;	
			// The word query fills every word field except isComp, which keeps the bean's default.
			case chkVocabListInVocabWordTable:
				curData = new ArrayList<BaseBean>();
				while (!mCursor.isAfterLast()) {
					VocabWordBean mVWBean = new VocabWordBean();
					mVWBean.setVocabWordID(mCursor.getString(mCursor.getColumnIndex("vocabWordID")));
					mVWBean.setEdgeID(mCursor.getInt(mCursor.getColumnIndex("edgeID")));
					mVWBean.setWord(mCursor.getString(mCursor.getColumnIndex("word")));
					mVWBean.setMeaning(mCursor.getString(mCursor.getColumnIndex("meaning")));
					mVWBean.setPronunciation(mCursor.getString(mCursor.getColumnIndex("pronunciation")));		
					mVWBean.setPartOfSpeech(mCursor.getString(mCursor.getColumnIndex("partOfSpeech")));							
					mVWBean.setEtymologies(mCursor.getString(mCursor.getColumnIndex("etymologies")));		
					mVWBean.setUsage(mCursor.getString(mCursor.getColumnIndex("usage")));
					mVWBean.setWordAudioPath(mCursor.getString(mCursor.getColumnIndex("wordAudioPath")));
					mVWBean.setRecWordAudioPath(mCursor.getString(mCursor.getColumnIndex("recWordAudioPath")));
					mVWBean.setPscore(mCursor.getInt(mCursor.getColumnIndex("pscore")));
					DateBean mDateBean = new DateBean();					
					mDateBean.setLongDate(mCursor.getLong(mCursor.getColumnIndex("writeTime")));
					mVWBean.setWriteTime(mDateBean);
					curData.add(mVWBean);
					mCursor.moveToNext();
				}
				break;	
			case GetSelVocabularyComp:
				curData = new ArrayList<BaseBean>();
				while (!mCursor.isAfterLast()) {
					VocabularyBean mVocabBean = new VocabularyBean();
					mVocabBean.setVocabID(mCursor.getString(mCursor.getColumnIndex("vocabID")));
					mVocabBean.setVocabWordID(mCursor.getString(mCursor.getColumnIndex("vocabWordID")));
					mVocabBean.setWord(mCursor.getString(mCursor.getColumnIndex("word")));
					mVocabBean.setPracEdgeID(mCursor.getString(mCursor.getColumnIndex("pracEdgeID")));		
					if(mCursor.getInt(mCursor.getColumnIndex("isComp")) == 0)
					mVocabBean.setComp(false);
					else
					mVocabBean.setComp(true);	
					curData.add(mVocabBean);
					mCursor.moveToNext();
				}
				break;
			// Unlike the PracticeTable mapping in convertCurToBeanList, data2 is not copied here.
			case GetSelectedPractice:
				curData = new ArrayList<BaseBean>();
				while (!mCursor.isAfterLast()) {
					PracticeBean mPracBean = new PracticeBean();
					mPracBean.setPracEdgeID(mCursor.getString(mCursor.getColumnIndex("pracEdgeID")));
					mPracBean.setScnEdgeID(mCursor.getString(mCursor.getColumnIndex("exEdgeID")));
					mPracBean.setWatchEdgeID(mCursor.getString(mCursor.getColumnIndex("watchEdgeID")));
					mPracBean.setEnactEdgeID(mCursor.getString(mCursor.getColumnIndex("enactEdgeID")));
					mPracBean.setReviewEdgeID(mCursor.getString(mCursor.getColumnIndex("reviewEdgeID")));
					mPracBean.setCatType(mCursor.getInt(mCursor.getColumnIndex("catType")));			
					mPracBean.setName(mCursor.getString(mCursor.getColumnIndex("name")));
					mPracBean.setData(mCursor.getString(mCursor.getColumnIndex("data")));	
					mPracBean.setDesc(mCursor.getString(mCursor.getColumnIndex("desc")));
					if(mCursor.getInt(mCursor.getColumnIndex("isComp")) == 0)
						mPracBean.setComp(false);
					else
						mPracBean.setComp(true);
					DateBean mDateBean = new DateBean();	
					mDateBean.setLongDate(mCursor.getLong(mCursor.getColumnIndex("writeTime")));
					mPracBean.setWriteTime(mDateBean);	
					curData.add(mPracBean);
					mCursor.moveToNext();
				}
				break;	
			case GetSelVocabulary:
				curData = new ArrayList<BaseBean>();
				while (!mCursor.isAfterLast()) {
					VocabularyBean mVocabBean = new VocabularyBean();
					mVocabBean.setVocabID(mCursor.getString(mCursor.getColumnIndex("vocabID")));
					mVocabBean.setVocabWordID(mCursor.getString(mCursor.getColumnIndex("vocabWordID")));
					mVocabBean.setWord(mCursor.getString(mCursor.getColumnIndex("word")));
					mVocabBean.setPracEdgeID(mCursor.getString(mCursor.getColumnIndex("pracEdgeID")));		
					if(mCursor.getInt(mCursor.getColumnIndex("isComp")) == 0)
					mVocabBean.setComp(false);
					else
					mVocabBean.setComp(true);	
					curData.add(mVocabBean);
					mCursor.moveToNext();
				}
				break;
			// Uses the same tracking mapping as the three cases above, with courseCD set to an
			// empty string.
			case GetMaxScnTrackSore:
				curData = new ArrayList<BaseBean>();
				while (!mCursor.isAfterLast()) {
					TrackingBean mTrackBean = new TrackingBean();
					mTrackBean.setModuleID(mCursor.getString(mCursor.getColumnIndex("moduleID")));
					mTrackBean.setScenarioID(mCursor.getString(mCursor.getColumnIndex("scenarioID")));
					mTrackBean.setEdgeID(mCursor.getString(mCursor.getColumnIndex("edgeID")));
					mTrackBean.setCourseCD("");
					mTrackBean.setTrackType(mCursor.getInt(mCursor.getColumnIndex("trackType")));
					mTrackBean.setUsageScore(mCursor.getInt(mCursor.getColumnIndex("usageScore")));	
					if(mCursor.getInt(mCursor.getColumnIndex("isComplete")) == 0)
					mTrackBean.setComplete(false);
					else
					mTrackBean.setComplete(true);
					DateBean mDateBean = new DateBean();
					mDateBean.setLongDate(mCursor.getLong(mCursor.getColumnIndex("startTime")));
					mTrackBean.setStartTime(mDateBean);
					DateBean mDateBean1 = new DateBean();
					mDateBean1.setLongDate(mCursor.getLong(mCursor.getColumnIndex("endTime")));
					mTrackBean.setEndTime(mDateBean1);
					curData.add(mTrackBean);
					mCursor.moveToNext();
				}
				break;
			// No new list here: rows go into the one made before the switch. ScenarioTable_UPdate
			// rows are read without action, isLock or isComp.
			case GetSelectedScenario:
				while (!mCursor.isAfterLast()) {
					ScenarioBean mScnTBean = new ScenarioBean();
					mScnTBean.setScnEdgeID(mCursor.getString(mCursor.getColumnIndex("scnEdgeID")));
					mScnTBean.setCatContEdgeID(mCursor.getString(mCursor.getColumnIndex("catContEdgeID")));
					mScnTBean.setName(mCursor.getString(mCursor.getColumnIndex("name")));
					mScnTBean.setData(mCursor.getString(mCursor.getColumnIndex("data")));		
					mScnTBean.setZipurl(mCursor.getString(mCursor.getColumnIndex("zipurl")));		
					mScnTBean.setZipsize(mCursor.getString(mCursor.getColumnIndex("zipsize")));	
					mScnTBean.setDesc(mCursor.getString(mCursor.getColumnIndex("desc")));	
					DateBean mDateBean = new DateBean();	
					mDateBean.setLongDate(mCursor.getLong(mCursor.getColumnIndex("writeTime")));
					mScnTBean.setWriteTime(mDateBean);	
					curData.add(mScnTBean);
					mCursor.moveToNext();
				}
				break;	
			case GetConceptExcercise:
				curData = new ArrayList<BaseBean>();
				while (!mCursor.isAfterLast()) {
					ExerciseBean mExTBean = new ExerciseBean();
					mExTBean.setExEdgeID(mCursor.getString(mCursor.getColumnIndex("exEdgeID")));
					mExTBean.setScnEdgeID(mCursor.getString(mCursor.getColumnIndex("scnEdgeID")));
					mExTBean.setCatType(mCursor.getInt(mCursor.getColumnIndex("catType")));
					mExTBean.setName(mCursor.getString(mCursor.getColumnIndex("name")));
					mExTBean.setData(mCursor.getString(mCursor.getColumnIndex("data")));		
					mExTBean.setDesc(mCursor.getString(mCursor.getColumnIndex("desc")));	
					if(mCursor.getInt(mCursor.getColumnIndex("isComp")) == 0)
						mExTBean.setComp(false);
					else
						mExTBean.setComp(true);
					DateBean mDateBean = new DateBean();	
					mDateBean.setLongDate(mCursor.getLong(mCursor.getColumnIndex("writeTime")));
					mExTBean.setWriteTime(mDateBean);	
					curData.add(mExTBean);
					mCursor.moveToNext();
				}
				break;	
			// Only convUnitID, pracEdgeID and writeTime are set; idealTime and catType keep the
			// bean defaults.
			case GetSelectedConversation:
				while (!mCursor.isAfterLast()) {
					@SuppressWarnings("unused")
					ObjectMapper mapper = new ObjectMapper();
					@SuppressWarnings("rawtypes")
					TypeReference mTypeRef = new TypeReference<HashMap<String, String>>() {
					};
					ConversationBean mConvBean = new ConversationBean();
					mConvBean.setConvUnitID(mCursor.getString(mCursor.getColumnIndex("convUnitID")));
					mConvBean.setPracEdgeID(mCursor.getString(mCursor.getColumnIndex("pracEdgeID")));
					DateBean mDateBean = new DateBean();	
					mDateBean.setLongDate(mCursor.getLong(mCursor.getColumnIndex("writeTime")));
					mConvBean.setWriteTime(mDateBean);	
					curData.add(mConvBean);
					mCursor.moveToNext();
				}
				break;		
				
			default:
				logError("Inside convertQueryCurToBeanList(): Unknown query type");
				break;
			}
		} catch (Exception e) {
			// The exception text is not logged, and curData keeps the beans added before the
			// failure.
			logError("Inside convertQueryCurToBeanList() : Get Exception in convert cursor into bean");
		}
		logDebug("Exit convertQueryCurToBeanList");
		return curData;
	}
}
