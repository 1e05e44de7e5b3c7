/*
 * Lists the device database tables, each with a numeric index, the table name used in storage and
 * the name of its key column. The constructor stores the three values and the getters only return
 * them. Lookups go through the constant, since the index values do not identify one constant.
 */
package com.selrivia.practiceapp.database;

public enum DeviceTableType {
	
	/**
	 * Constants from here through ScreenInstTable use indexes 0 to 22 in declaration order; later
	 * constants reuse 23 to 27 out of order.
	 */
	UserInfoTable(0, "UserInfoTable","loginid"),
	HonorTable(1, "HonorTable","honorID"),          
	CourseTable_UPdate(2, "CourseTable_UPdate","cEdgeID"), 
	AssesmentTable(3,"AssesmentTable","assesEdgeID"),
	CatLogContentTable(4, "CatLogContentTable","catEdgeID"),
	ScenarioTable_UPdate(5, "ScenarioTable_UPdate","scnEdgeID"),     
	ExerciseTable(6,"ExerciseTable","exEdgeID"),
	ActiviyTable(7, "ActiviyTable","actEdgeID"),
	PracticeTable(8, "PracticeTable","pracEdgeID"),
	ConversationTable(9, "ConversationTable","convUnitID"),
	QuestionTable(10, "QuestionTable","textID"),
	AnswerTable(11, "AnswerTable","textID"),
	TextSegmentTable(12, "TextSegmentTable","textSegID"),
	VocabWordTable(13, "VocabWordTable","vocabWordID"),
	VocabularyTable(14, "VocabularyTable","vocabID"),
	AudroApiTable(15, "AudroApiTable","audroApiID"),
	GameTable(16, "GameTable","gameEdgeID"),   
	PullIrTable(17, "PullIrTable","edgeID"),    
	TrackingTable(18, "TrackingTable","edgeID"),
	TrackSyncTime(19, "TrackSyncTime","writeTime"),
	TestTable(20, "TestTable","edgeId"),  
	PurchaseTable(21, "PurchaseTable","prodID"),
	ScreenInstTable(22, "ScreenInstTable","scnID"), 
	/**
	 * PackageInfo_Table, PackageCourseMapInfo_Table, Category_Table and Watch_Data all carry 26.
	 */
	PackageInfo_Table(26, "PackageInfo_Table","package_code"), 
	PackageCourseMapInfo_Table(26, "PackageCourseMapInfo_Table","id"),
	CourseTable(23, "CourseTable","cEdgeID"),
	ScenarioTable(24, "ScenarioTable","scnEdgeID"),     
	/**
	 * getTableName and getMyPKName return the same values here as for ScenarioTable.
	 */
	ScnScoreTable(25, "ScenarioTable","scnEdgeID"), 
	Category_Table(26, "Category_Table", "id") ,
	Category_Package_Mapping_Table(25, "Category_Package_Mapping_Table","id"),
	Category_Course_Mapping_Table(25, "Category_Course_Mapping_Table","id"), 
	Rating_Table(25, "Rating_Table","id"),
	ReadAlot_Track(25, "ReadAlot_Track","id"),
	Component_Progress(25, "Component_Progress","id"),
	Watch_Data(26, "Watch_Data","id"),
	Read_Treck(27, "Read_Treck","id")
	;

	/**
	 * Set per constant, unrelated to ordinal(); several constants share 25 or 26.
	 */
	private int index;

	private String tableName;
	/**
	 * Column name of the table's key, e.g. "catEdgeID" for CatLogContentTable.
	 */
	private String myPKName;

	private DeviceTableType(int index, String tableName,String myPKName) {
		this.index = index;
		this.tableName = tableName;
		this.myPKName = myPKName;
	}

	public int getIndex() {
		return index;
	}

	public String getTableName() {
		return this.tableName;
	}
	public String getMyPKName(){
		return this.myPKName;
	}
}
