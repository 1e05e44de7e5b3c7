/*
 * Only a list of word units; the getter returns it directly, so callers append in place and the
 * list is never null.
 */
package com.selrivia.practiceapp.xmlhandler;

import java.util.ArrayList;

/**
 * A parsed vocabulary element: the word units it holds. The list exists from construction, as
 * the parser adds to it directly.
 */
public class Vocabulary {

	private ArrayList<VocabUnit> mVocabUnitList = new ArrayList<VocabUnit>();

	public ArrayList<VocabUnit> getmVocabUnitList() {
		return mVocabUnitList;
	}
}
