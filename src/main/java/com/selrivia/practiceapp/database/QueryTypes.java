/*
 * Plain enum with no data of its own; a new constant has an effect only once Database.rawQuery
 * maps it to a statement.
 */
package com.selrivia.practiceapp.database;

/**
 * The fixed queries Database.rawQuery runs; each constant picks one SQL statement there.
 */
public enum QueryTypes {

	GetMaxAssessMentTrackSore,
	GetMaxMcqTrackSore,
	GetMaxMcqEdgeId,
	chkVocabListInVocabWordTable,
	GetSelVocabularyComp,
	GetSelectedPractice,
	GetSelVocabulary,
	GetMaxScnTrackSore,
	GetSelectedScenario,
	GetConceptExcercise,
	GetSelectedConversation
}
