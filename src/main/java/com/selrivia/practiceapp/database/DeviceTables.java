/*
 * Builds and removes the app's local SQLite schema by passing raw CREATE TABLE and DROP TABLE text
 * to SQLiteDatabase.execSQL, with most table names taken from DeviceTableType constants.
 * createTables runs its own statements inside one try block, then calls the per-table helper
 * methods. Each helper catches its own exceptions and returns a boolean that createTables ignores.
 * dropAllTable issues DROP TABLE IF EXISTS for those tables and also for HonorTable and
 * AssesmentTable. The remaining public methods create or drop single tables on demand; their plain
 * CREATE TABLE fails when the table already exists, and they report that as false.
 */
package com.selrivia.practiceapp.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * Keeps no fields: each method acts only on the SQLiteDatabase it is given, and its outcome
 * depends only on which tables that database already holds.
 */
public class DeviceTables  {

	/*
	 * create all tables required for offline database
	 */
	public void createTables(SQLiteDatabase db) {
		System.out.println("Creating tables ");

		// All statements share this one try block, and they run in order. A table that already
		// exists is left as it is (IF NOT EXISTS), so the statements after it still run. Any other
		// failure skips every statement after it; tables created before it stay in place.
		try {
			// create User table
			db.execSQL("CREATE TABLE IF NOT EXISTS " + DeviceTableType.UserInfoTable.name()
					+ " (loginid VARCHAR(100) NOT NULL PRIMARY KEY,"
					+ " userName  VARCHAR(100)," + " password  VARCHAR(50),"
					+ " courseCode  VARCHAR(50)," + " loginType INTEGER,"
					+ " isImgCapture  boolean," + " isScreenInst  boolean,"
					+ " writeTime INTEGER" + " ); ");

			// SQLite does not enforce the length in VARCHAR(n), and it has no boolean storage
			// class. A column declared boolean, like isSendServer here, gets NUMERIC affinity, so
			// a flag written as 1 or 0 is stored and read back as an integer.
			db.execSQL("CREATE TABLE IF NOT EXISTS " + DeviceTableType.PurchaseTable.name()
					+ " (prodID VARCHAR(100) NOT NULL PRIMARY KEY,"
					+ " isSendServer  boolean," + " isProdPurchase  boolean"
					+ " ); ");

			// CREATE COURSE UPDATE TABLES
			db.execSQL("CREATE TABLE IF NOT EXISTS "
					+ DeviceTableType.CourseTable_UPdate.name()
					+ " (cEdgeID VARCHAR(100) NOT NULL PRIMARY KEY,"
					+ " name  VARCHAR(100)," + " data VARCHAR(512),"
					+ " desc VARCHAR(512)," + " currentVersion  INTEGER,"
					+ " status  VARCHAR(1)," + " updateVersion  INTEGER,"
					+ " writeTime INTEGER," + " imgPath VARCHAR(512),"
					+ " isDemo INTEGER," + " totalChapter INTEGER,"
					+ " downloadChapterCount INTEGER," + " action INTEGER"
					+ " ); ");

			// create CatLogContentTable
			db.execSQL("CREATE TABLE IF NOT EXISTS "
					+ DeviceTableType.CatLogContentTable.name()
					+ " (catContEdgeID VARCHAR(100) NOT NULL PRIMARY KEY,"
					+ " catEdgeID VARCHAR(100)," + " name  VARCHAR(100),"
					+ " data VARCHAR(512)," + " desc VARCHAR(512),"
					+ " packageCode VARCHAR(512)," + " zipurl VARCHAR(512),"
					+ " catType INTEGER," + " ir float,"
					+ " isLock boolean," + " isComp boolean,"
					+ " writeTime INTEGER," + " action INTEGER" + " ); ");

			// create Scenario Table
			db.execSQL("CREATE TABLE IF NOT EXISTS "
					+ DeviceTableType.ScenarioTable_UPdate.name()
					+ " (scnEdgeID VARCHAR(100) NOT NULL PRIMARY KEY,"
					+ " catContEdgeID VARCHAR(100)," + " name  VARCHAR(100),"
					+ " data VARCHAR(512), zipurl VARCHAR(512), zipsize VARCHAR(512), desc VARCHAR(512),"
					+ "isComp boolean, isLock VARCHAR(1),"
					+ "writeTime INTEGER, action INTEGER" + ");");

			// create Exercise Table
			db.execSQL("CREATE TABLE IF NOT EXISTS "
					+ DeviceTableType.ExerciseTable
					+ " (exEdgeID VARCHAR(100) NOT NULL PRIMARY KEY,"
					+ " scnEdgeID VARCHAR(100),"
					+ " catType INTEGER,"
					+ " name  VARCHAR(100),"
					+ " data VARCHAR(512),"
					+ " desc VARCHAR(512)," + "isComp boolean,"
					+ "writeTime INTEGER" + " ); ");

			// create game table
			db.execSQL("CREATE TABLE IF NOT EXISTS "
					+ DeviceTableType.GameTable
					+ " (gameEdgeID INTEGER NOT NULL PRIMARY KEY,"
					+ " catContEdgeID VARCHAR(100),"
					+ " name  VARCHAR(100),"
					+ " data VARCHAR(512)," + " desc VARCHAR(512),"
					+ " loss INTEGER," + " win INTEGER," + "isComp boolean,"
					+ "writeTime INTEGER" + " ); ");

			// create Conversation table
			db.execSQL("CREATE TABLE IF NOT EXISTS "
					+ DeviceTableType.ConversationTable
					+ " (convUnitID VARCHAR(100) NOT NULL PRIMARY KEY,"
					+ " pracEdgeID VARCHAR(100),"
					+ " idealTime INTEGER,"
					+ " catType INTEGER," + "writeTime INTEGER" + " ); ");

			// create QuestionTable
			db.execSQL("CREATE TABLE IF NOT EXISTS "
					+ DeviceTableType.QuestionTable
					+ " (textID VARCHAR(100) NOT NULL PRIMARY KEY,"
					+ " convUnitID VARCHAR(100),"
					+ " tag VARCHAR(512),"
					+ " videoPath VARCHAR(100),"
					+ " recVideoPath VARCHAR(100),"
					+ " recAudioPath VARCHAR(100),"
					+ " isComplete	boolean" + " ); ");

			// create AnswerTable
			db.execSQL("CREATE TABLE IF NOT EXISTS "
					+ DeviceTableType.AnswerTable
					+ " (textID VARCHAR(100) NOT NULL PRIMARY KEY,"
					+ " convUnitID VARCHAR(100),"
					+ " tag VARCHAR(512),"
					+ " playPath VARCHAR(100),"
					+ " recVideoPath VARCHAR(100),"
					+ " recAudioPath VARCHAR(100),"
					+ " isComplete	boolean" + " ); ");

			// create textsegmentTable
			db.execSQL("CREATE TABLE IF NOT EXISTS "
					+ DeviceTableType.TextSegmentTable
					+ " (textSegID VARCHAR(100) NOT NULL PRIMARY KEY,"
					+ " textID VARCHAR(100),"
					+ " clickItemId VARCHAR(100),"
					+ " simpleText VARCHAR(1024),"
					+ " clickText VARCHAR(512)" + " ); ");

			// create activity table
			db.execSQL("CREATE TABLE IF NOT EXISTS "
					+ DeviceTableType.ActiviyTable
					+ " (actEdgeID VARCHAR(100) NOT NULL PRIMARY KEY,"
					+ " scnEdgeID VARCHAR(100),"
					+ " name  VARCHAR(100),"
					+ " data VARCHAR(512)," + " desc VARCHAR(512),"
					+ "isComp boolean," + "writeTime INTEGER" + " ); ");

			// create practice table
			db.execSQL("CREATE TABLE IF NOT EXISTS "
					+ DeviceTableType.PracticeTable
					+ " (pracEdgeID VARCHAR(100) NOT NULL PRIMARY KEY,"
					+ " exEdgeID VARCHAR(100),"
					+ " watchEdgeID VARCHAR(100),"
					+ " enactEdgeID VARCHAR(100)," + " reviewEdgeID VARCHAR(100)," + " catType INTEGER," + " name  VARCHAR(100),"
					+ " data VARCHAR(512), data2 VARCHAR(512)," + " desc VARCHAR(512)," + "isComp boolean,"
					+ "isLock boolean," + "writeTime INTEGER" + " ); ");

			// create vocabulary word table
			db.execSQL("CREATE TABLE IF NOT EXISTS "
					+ DeviceTableType.VocabWordTable
					+ " (vocabWordID VARCHAR(100) NOT NULL PRIMARY KEY,"
					+ " edgeID INTEGER,"
					+ " word  VARCHAR(256),"
					+ " meaning VARCHAR(512),"
					+ " pronunciation  VARCHAR(200),"
					+ " partOfSpeech VARCHAR(512),"
					+ " etymologies VARCHAR(512),"
					+ " usage VARCHAR(512),"
					+ " wordAudioPath  VARCHAR(300),"
					+ " recWordAudioPath  VARCHAR(300),"
					+ " pscore   INTEGER," + " isComp	boolean,"
					+ "writeTime INTEGER" + " ); ");

			// create vocabulary table
			db.execSQL("CREATE TABLE IF NOT EXISTS "
					+ DeviceTableType.VocabularyTable
					+ " (vocabID VARCHAR(100) NOT NULL PRIMARY KEY,"
					+ " vocabWordID VARCHAR(100),"
					+ " word  VARCHAR(256),"
					+ " pracEdgeID VARCHAR(100)," + " isComp	boolean" + " ); ");

			// create Audro tracking table
			db.execSQL("CREATE TABLE IF NOT EXISTS "
					+ DeviceTableType.TrackingTable
					+ " (moduleID VARCHAR(100),"
					+ " scenarioID VARCHAR(100),"
					+ " edgeID  VARCHAR(100),"
					+ " trackType INTEGER,"
					+ " usageScore float,"
					+ " isComplete	boolean,"
					+ " startTime INTEGER," + " endTime INTEGER, package_code VARCHAR(20), courseCode VARCHAR(100) " + " ); ");

			// create Audro api table
			db.execSQL("CREATE TABLE IF NOT EXISTS "
					+ DeviceTableType.AudroApiTable
					+ " (audroApiID VARCHAR(100) NOT NULL PRIMARY KEY,"
					+ " apiType VARCHAR(300),"
					+ " pullTime INTEGER,"
					+ " pushTime INTEGER" + " ); ");

			// create pull ir table
			db.execSQL("CREATE TABLE IF NOT EXISTS "
					+ DeviceTableType.PullIrTable
					+ " (edgeID VARCHAR(100) NOT NULL PRIMARY KEY,"
					+ " avgIR float,"
					+ " maxIR float,"
					+ " writeTime INTEGER" + " ); ");

			// create track Sync time table
			db.execSQL("CREATE TABLE IF NOT EXISTS " + DeviceTableType.TrackSyncTime
					+ " (writeTime INTEGER" + " ); ");

			// create test table
			db.execSQL("CREATE TABLE IF NOT EXISTS "
					+ DeviceTableType.TestTable
					+ " (edgeId VARCHAR(100),"
					+ " testUid  VARCHAR(1024),"
					+ " queUid VARCHAR(300),"
					+ " ansUid  VARCHAR(300), package_code VARCHAR(20), course_code VARCHAR(512),"

					+ " score    INTEGER,"
					+ " dateMS    INTEGER" + " ); ");

			// create screen instruction table
			db.execSQL("CREATE TABLE IF NOT EXISTS "
					+ DeviceTableType.ScreenInstTable
					+ " (screenID VARCHAR(100) NOT NULL PRIMARY KEY,"
					+ " title VARCHAR(256)," + " titleType VARCHAR(100),"
					+ " msg VARCHAR(512)," + " enable boolean" + " ); ");

			// create scenario score table
			db.execSQL("CREATE TABLE IF NOT EXISTS "
					+ DeviceTableType.ScnScoreTable
					+ " (scnEdgeID VARCHAR(100) NOT NULL PRIMARY KEY,"
					+ " moduleID VARCHAR(100),"
					+ " ir float,"
					+ " irPercenatge float,"
					+ " writeTime INTEGER"
					+ " ); ");

			// The helper calls come last.
			createPackageInfoTable(db);
			// Like every helper called from here, this one uses plain CREATE TABLE and catches its
			// own exception, returning false instead of throwing. So when a helper's table already
			// exists, the helpers after it still run and the catch below is not reached. Their
			// boolean results are discarded, so a failed helper leaves no trace here beyond its
			// own log line, if it writes one.
			createPackageCourseMappingTable(db);


			// Category_Table is named by a string literal in this helper rather than by a
			// DeviceTableType constant, and dropAllTable repeats the same literal, so a rename has
			// to change both places.
			createCategoryTable(db);
			// None of the mapping tables declares a foreign key to Category_Table or
			// PackageInfo_Table, so the order of these calls does not decide whether each one
			// succeeds.
			createCategoryCourseMappingTable(db);
			createCategoryPackageMappingTable(db);
			// These last five helpers print nothing when their CREATE TABLE fails. On a second run
			// against an existing database they fail silently, and createTables still prints its
			// completion line.
			createRatingTable(db);
			createReadAlotTeackTable(db);
			createComponentProgressTable(db);
			createWatchDataTable(db);
			createReadAloudTreck(db);

		} catch (Exception e) {
			// An existing table does not land here, because every statement above uses IF NOT
			// EXISTS and each helper catches its own exception. What reaches this catch is any
			// other failure among the direct statements, such as malformed SQL or a closed
			// database. That failure skips every statement after it, including all of the helper
			// calls.
			System.out.println("Tables already created" + e);
		}

		// Printed after the catch as well, so this line appears whether or not every table was
		// created.
		System.out.println("Creating tables Complete ");
	}

	/*
	 * drop all table from database
	 */
	public void dropAllTable(SQLiteDatabase db) {

		// All drops share one try block. IF EXISTS turns a missing table into a no-op, which
		// covers HonorTable and AssesmentTable that createTables does not build, but any other
		// failure skips every drop after it. SQLite drops a table's indexes along with it, so once
		// this has run, the index names used by the mapping helpers are free again and those
		// helpers can recreate them.
		try {
			// drop User details table
			db.execSQL("DROP TABLE IF EXISTS "
					+ DeviceTableType.UserInfoTable.name());

			// drop HONOR table
			db.execSQL("DROP TABLE IF EXISTS "
					+ DeviceTableType.HonorTable.name());

			// drop purchase and COURSE update tables
			db.execSQL("DROP TABLE IF EXISTS "
					+ DeviceTableType.PurchaseTable.name());
			// Only the _UPdate course table is dropped here; the older CourseTable and
			// ScenarioTable names are removed separately by dropOldVersionTable.
			db.execSQL("DROP TABLE IF EXISTS "
					+ DeviceTableType.CourseTable_UPdate.name());

			// drop assesment table
			db.execSQL("DROP TABLE IF EXISTS "
					+ DeviceTableType.AssesmentTable.name());

			// drop CatLogContentTable
			db.execSQL("DROP TABLE IF EXISTS "
					+ DeviceTableType.CatLogContentTable.name());

			// drop Scenario Table
			db.execSQL("DROP TABLE IF EXISTS "
					+ DeviceTableType.ScenarioTable_UPdate.name());
			// drop Exercise Table
			db.execSQL("DROP TABLE IF EXISTS "
					+ DeviceTableType.ExerciseTable);

			// drop Activity Table
			db.execSQL("DROP TABLE IF EXISTS "
					+ DeviceTableType.ActiviyTable.name());

			// drop Practice Table
			db.execSQL("DROP TABLE IF EXISTS "
					+ DeviceTableType.PracticeTable.name());

			// drop Conversation table
			db.execSQL("DROP TABLE IF EXISTS "
					+ DeviceTableType.ConversationTable.name());

			// drop QuestionTable
			db.execSQL("DROP TABLE IF EXISTS "
					+ DeviceTableType.QuestionTable.name());

			// drop AnswerTable
			db.execSQL("DROP TABLE IF EXISTS "
					+ DeviceTableType.AnswerTable.name());

			// drop textsegmentTable
			db.execSQL("DROP TABLE IF EXISTS "
					+ DeviceTableType.TextSegmentTable.name());

			// drop VocabularyTable
			db.execSQL("DROP TABLE IF EXISTS "
					+ DeviceTableType.VocabularyTable.name());

			// drop vocabulary word table
			db.execSQL("DROP TABLE IF EXISTS "
					+ DeviceTableType.VocabWordTable.name());

			// drop tracking table
			db.execSQL("DROP TABLE IF EXISTS "
					+ DeviceTableType.TrackingTable.name());

			// drop pull ir table
			db.execSQL("DROP TABLE IF EXISTS "
					+ DeviceTableType.PullIrTable.name());

			// drop test Table
			db.execSQL("DROP TABLE IF EXISTS " + DeviceTableType.TestTable.name());

			// drop the remaining tables that createTables builds
			db.execSQL("DROP TABLE IF EXISTS " + DeviceTableType.GameTable.name());
			db.execSQL("DROP TABLE IF EXISTS " + DeviceTableType.AudroApiTable.name());
			db.execSQL("DROP TABLE IF EXISTS " + DeviceTableType.TrackSyncTime.name());
			db.execSQL("DROP TABLE IF EXISTS " + DeviceTableType.ScreenInstTable.name());
			db.execSQL("DROP TABLE IF EXISTS " + DeviceTableType.ScnScoreTable.name());
			db.execSQL("DROP TABLE IF EXISTS " + DeviceTableType.PackageInfo_Table.name());
			db.execSQL("DROP TABLE IF EXISTS " + DeviceTableType.PackageCourseMapInfo_Table.name());
			db.execSQL("DROP TABLE IF EXISTS Category_Table");
			db.execSQL("DROP TABLE IF EXISTS " + DeviceTableType.Category_Package_Mapping_Table.name());
			db.execSQL("DROP TABLE IF EXISTS " + DeviceTableType.Category_Course_Mapping_Table.name());
			// For tables declared with AUTOINCREMENT, such as this one, SQLite deletes the
			// matching sqlite_sequence row when the table is dropped, so ids start again from 1
			// once the helper recreates it.
			db.execSQL("DROP TABLE IF EXISTS " + DeviceTableType.Rating_Table.name());
			db.execSQL("DROP TABLE IF EXISTS " + DeviceTableType.ReadAlot_Track.name());
			db.execSQL("DROP TABLE IF EXISTS " + DeviceTableType.Component_Progress.name());
			db.execSQL("DROP TABLE IF EXISTS " + DeviceTableType.Watch_Data.name());
			db.execSQL("DROP TABLE IF EXISTS " + DeviceTableType.Read_Treck.name());

		} catch (Exception e) {
			// Only logs: the caller gets no signal, and any tables listed after the failing
			// statement are left in place.
			System.out.println("dropAllTable() : Exception is :" + e);
		}
	}

	/*
	 * create the scenario update table, then the scenario score table
	 */
	public boolean createScenarioUpdateTablesV1(SQLiteDatabase db) {
		System.out.println("Inside createScenarioUpdateTables()");
		// Stays false; it is the failure value returned both from the catch and from the
		// score-table check below.
		boolean result = false;
		// Plain CREATE TABLE, so an existing ScenarioTable_UPdate makes this throw. This schema
		// has no isLock column, unlike the IF NOT EXISTS version in createTables, so whichever
		// method created the table decides whether isLock exists.
		try {
			// create Scenario UPdate Table
			db.execSQL("CREATE TABLE "
					+ DeviceTableType.ScenarioTable_UPdate.name()
					+ " (scnEdgeID VARCHAR(100) NOT NULL PRIMARY KEY,"
					+ " catContEdgeID VARCHAR(100)," + " name  VARCHAR(100),"
					+ " data VARCHAR(512), zipurl VARCHAR(512), zipsize VARCHAR(512), desc VARCHAR(512),"
					+ "isComp boolean," + "writeTime INTEGER,"
					+ " action INTEGER" + ");");

		} catch (Exception e) {
			System.out
					.println("Inside createScenarioUpdateTables() Tables already created : Exception : "
							+ e);
			// Returns before createScnScoreTablesV2 is tried, so when the scenario table already
			// exists this call does not create the score table either.
			return result;
		}

		System.out.println("Exit createScenarioUpdateTables()");

		// Returns true only when both tables were created by this call. Example: if the scenario
		// table is absent and ScnScoreTable is present, a new scenario table is made but the
		// result is false, because the second CREATE TABLE throws.
		if (!createScnScoreTablesV2(db))
			return result;
		else
			return true;
	}
	/*
	 * create the scenario score table
	 */
	public boolean createScnScoreTablesV2(SQLiteDatabase db) {
		System.out.println("Inside createScnScoreTables()");
		boolean result = false;
		// DeviceTableType.ScnScoreTable is concatenated directly, which uses the constant's
		// toString() rather than name(). The columns match the ScnScoreTable statement in
		// createTables, so a database gets the same shape from either path.
		try {
			// create Scenario score Table
			db.execSQL("CREATE TABLE "
					+ DeviceTableType.ScnScoreTable
					+ " (scnEdgeID VARCHAR(100) NOT NULL PRIMARY KEY,"
					+ " moduleID VARCHAR(100),"
					+ " ir float,"
					+ " irPercenatge float,"
					+ " writeTime INTEGER"
					+ " ); ");

		} catch (Exception e) {
			System.out
					.println("Inside createScnScoreTables() Tables already created : Exception : "
							+ e);
			// Returns false both when the table exists and when the statement fails for any other
			// reason; the two cases are not told apart.
			return result;
		}

		System.out.println("Exit createScnScoreTables()");

		return true;
	}
	/**
	 * Creates CourseTable_UPdate without IF NOT EXISTS and returns false if it already exists or
	 * the statement fails. Its columns lack status and imgPath, which the createTables version
	 * declares.
	 */
	public boolean createCourseUpdateTables(SQLiteDatabase db) {
		System.out.println("Inside createCourseUpdateTables()");
		boolean result = false;
		try {
			db.execSQL("CREATE TABLE "
					+ DeviceTableType.CourseTable_UPdate.name()
					+ " (cEdgeID VARCHAR(100) NOT NULL PRIMARY KEY,"
					+ " name  VARCHAR(100)," + " data VARCHAR(512),"
					+ " desc VARCHAR(512)," + " currentVersion  INTEGER,"
					+ " updateVersion  INTEGER," + " writeTime INTEGER,"
					+ " isDemo INTEGER," + " totalChapter INTEGER,"
					+ " downloadChapterCount INTEGER," + " action INTEGER"
					+ " ); ");
		} catch (Exception e) {
			System.out
					.println("Inside createCourseUpdateTables() Tables already created : Exception : "
							+ e);
			return result;
		}

		System.out.println("Exit createCourseUpdateTables()");

		return true;
	}

	/**
	 * Drops the tables named by the literals CourseTable and ScenarioTable, which are separate
	 * from CourseTable_UPdate and ScenarioTable_UPdate. IF EXISTS makes each drop a no-op when the
	 * table is absent, while any other failure on the first drop skips the second.
	 */
	public void dropOldVersionTable(SQLiteDatabase db) {
		try {
			db.execSQL("DROP TABLE IF EXISTS CourseTable");
			db.execSQL("DROP TABLE IF EXISTS ScenarioTable");
		} catch (Exception e) {
			System.out.println("dropOldVersionTable() : Exception is :" + e);

		}
	}

	/**
	 * Creates PackageInfo_Table keyed by package_code, so it holds at most one row per package
	 * code. Returns false when the table exists or the statement fails.
	 */
	public boolean createPackageInfoTable(SQLiteDatabase db) {
		System.out.println("Inside createCourseUpdateTables()");
		boolean result = false;
		try {
			db.execSQL("CREATE TABLE "
					+ DeviceTableType.PackageInfo_Table.name()
					+ " (package_code VARCHAR(20) NOT NULL PRIMARY KEY,"
					+ " duration_in_days  VARCHAR(10)," + " product_name VARCHAR(100),"
					+ " product_code VARCHAR(100),"
					+ " writeTime INTEGER ,"
					+ " device_status INTEGER ,"
					+ " platform_status INTEGER ,"
					+ " isBlock INTEGER"
					+ "); ");
		} catch (Exception e) {
			System.out
					.println("Inside createCourseUpdateTables() Tables already created : Exception : "
							+ e);
			return result;
		}

		System.out.println("Exit createCourseUpdateTables()");

		return true;
	}

	/**
	 * Each row maps one package_code to one cEdgeID under a surrogate AUTOINCREMENT id. There is
	 * no unique constraint on the pair, so the same mapping can be stored more than once.
	 */
	public boolean createPackageCourseMappingTable(SQLiteDatabase db) {
		System.out.println("Inside createCourseUpdateTables()");
		boolean result = false;
		try {
			db.execSQL("CREATE TABLE "
					+ DeviceTableType.PackageCourseMapInfo_Table.name()
					+ " (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ,"
					+ " package_code VARCHAR(20) NOT NULL,"
					+ " cEdgeID VARCHAR(100) NOT NULL"
					+ "); ");
			// Runs only if the CREATE TABLE above succeeded, since both share the try. If the
			// table is created but this index statement fails, the method returns false with the
			// table left in place. A later call then fails at CREATE TABLE and never reaches the
			// index again.
			db.execSQL("CREATE INDEX package_code_index ON PackageCourseMapInfo_Table (package_code)");
		} catch (Exception e) {
			System.out
					.println("Inside createCourseUpdateTables() Tables already created : Exception : "
							+ e);
			return result;
		}

		System.out.println("Exit createCourseUpdateTables()");

		return true;
	}

	/**
	 * The id column is the key and categoryID carries no unique constraint, so the same category
	 * may appear in several rows.
	 */
	public boolean createCategoryTable(SQLiteDatabase db) {
		System.out.println("Inside createCourseUpdateTables()");
		boolean result = false;
		try {
			db.execSQL("CREATE TABLE "
					+ "Category_Table"
					+ " (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ,"
					+ " categoryName VARCHAR(100) NOT NULL,"
					+ " categoryID VARCHAR(15) NOT NULL"
					+ "); ");
		} catch (Exception e) {
			System.out
					.println("Inside createCategoryTable() Tables already created : Exception : "
							+ e);
			return result;
		}

		System.out.println("Exit createCategoryTable()");

		return true;
	}

	public boolean createCategoryPackageMappingTable(SQLiteDatabase db) {
		System.out.println("Inside createCourseUpdateTables()");
		boolean result = false;
		try {
			// categoryID is declared VARCHAR(4) here but VARCHAR(15) in Category_Table; since
			// SQLite ignores the length, longer values are stored in full.
			db.execSQL("CREATE TABLE "
					+ DeviceTableType.Category_Package_Mapping_Table.name()
					+ " (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ,"
					+ " package_code VARCHAR(20) NOT NULL,"
					+ " categoryID VARCHAR(4) NOT NULL"
					+ "); ");
			// index names are global in SQLite, so this one must differ from the package-course map index
			db.execSQL("CREATE INDEX category_package_code_index ON Category_Package_Mapping_Table (package_code)");
		} catch (Exception e) {
			System.out
					.println("Inside createCategoryTable() Tables already created : Exception : "
							+ e);
			return result;
		}

		System.out.println("Exit createCategoryTable()");

		return true;
	}
	public boolean createCategoryCourseMappingTable(SQLiteDatabase db) {
		System.out.println("Inside createCourseUpdateTables()");
		boolean result = false;
		try {
			db.execSQL("CREATE TABLE "
					+ DeviceTableType.Category_Course_Mapping_Table.name()
					+ " (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ,"
					+ " cEdgeID VARCHAR(100) NOT NULL,"
					+ " categoryID VARCHAR(4) NOT NULL"
					+ "); ");
			// Indexed on categoryID rather than cEdgeID, which favours looking up courses by
			// category. The name differs from the other two mapping indexes for the same
			// global-namespace reason.
			db.execSQL("CREATE INDEX categoryID_index ON Category_Course_Mapping_Table (categoryID)");
		} catch (Exception e) {
			System.out
					.println("Inside createCategoryTable() Tables already created : Exception : "
							+ e);
			return result;
		}

		System.out.println("Exit createCategoryTable()");

		return true;
	}

	/**
	 * result becomes true only after execSQL returns. On any exception the method returns false
	 * without logging, so the return value is the only record of failure.
	 */
	public boolean createRatingTable(SQLiteDatabase db) {
		boolean result = false;
		try {
			db.execSQL("CREATE TABLE "
					+ DeviceTableType.Rating_Table.name()
					+ " (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ,"
					+ " ScnEdgeID VARCHAR(100) NOT NULL,"
					+ " Rating INTEGER NOT NULL"
					+ "); ");
			result = true;
		} catch (Exception e) {

			return result;
		}
		return result;
	}

	/**
	 * Each row records one ScnEdgeID with its CourseCode, an isReview integer and a Time value,
	 * all NOT NULL, so an insert that leaves any of them out is rejected.
	 */
	public boolean createReadAlotTeackTable(SQLiteDatabase db) {
		boolean result = false;
		try {
			db.execSQL("CREATE TABLE "
					+ DeviceTableType.ReadAlot_Track.name()
					+ " (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ,"
					+ " ScnEdgeID VARCHAR(100) NOT NULL,"
					+ " CourseCode VARCHAR(100) NOT NULL,"
					+ " isReview INTEGER NOT NULL,"
					+ " Time INTEGER NOT NULL"
					+ "); ");

			result = true;
		} catch (Exception e) {

			return result;
		}

		return result;
	}

	/**
	 * Like the other AUTOINCREMENT tables, this one has no unique constraint beyond id, so
	 * repeated progress rows for one component_edge_id are accepted.
	 */
	public boolean createComponentProgressTable(SQLiteDatabase db) {
		boolean result = false;
		try {
			db.execSQL("CREATE TABLE "
					+ DeviceTableType.Component_Progress.name()
					+ " (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ,"
					+ " package_code VARCHAR(100) NOT NULL,"
					+ " CourseCode VARCHAR(100) NOT NULL,"
					+ " component_edge_id VARCHAR(100) NOT NULL,"
					+ " chapter_edge_id VARCHAR(100) NOT NULL,"
					+ " component_type INTEGER NOT NULL"
					+ "); ");

			result = true;
		} catch (Exception e) {

			return result;
		}

		return result;
	}

	/**
	 * Same pattern as createRatingTable: returns true after a successful CREATE TABLE and a silent
	 * false otherwise.
	 */
	public boolean createWatchDataTable(SQLiteDatabase db) {
		boolean result = false;
		try {
			db.execSQL("CREATE TABLE "
					+ DeviceTableType.Watch_Data.name()
					+ " (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ,"
					+ " videopath VARCHAR(100) NOT NULL,"
					+ " transcript VARCHAR(100) NOT NULL,"
					+ " chapter_edge_id VARCHAR(100) NOT NULL"
					+ "); ");

			result = true;
		} catch (Exception e) {

			return result;
		}

		return result;
	}
	/**
	 * Same pattern again: returns a silent false when Read_Treck already exists, and every data
	 * column must be supplied because all four are NOT NULL.
	 */
	public boolean createReadAloudTreck(SQLiteDatabase db) {
		boolean result = false;
		try {
			db.execSQL("CREATE TABLE "
					+ DeviceTableType.Read_Treck.name()
					+ " (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ,"
					+ " edge_id VARCHAR(100) NOT NULL,"
					+ " tracking_time INTEGER NOT NULL,"
					+ " course_edge_id VARCHAR(100) NOT NULL,"
					+ " chapter_edge_id VARCHAR(100) NOT NULL"
					+ "); ");

			result = true;
		} catch (Exception e) {

			return result;
		}

		return result;
	}

}
