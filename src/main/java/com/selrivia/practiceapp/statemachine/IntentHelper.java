/*
 * Shares objects between activities through one lazily created, process-wide map, so handed-over
 * data lives only as long as the process.
 */
package com.selrivia.practiceapp.statemachine;

import java.util.HashMap;

/**
 * Hands objects from one activity to the next in memory. Entries stay until they are replaced, so
 * an activity can read its "intentdata" again later.
 */
public class IntentHelper {

	private static IntentHelper mIntentHelper = null;
	private HashMap<String, Object> mHash;

	private IntentHelper() {
		mHash = new HashMap<String, Object>();
	}

	/**
	 * Synchronized so that concurrent first calls still create a single instance.
	 */
	private static synchronized IntentHelper getInstance() {
		if (mIntentHelper == null) {
			mIntentHelper = new IntentHelper();
		}
		return mIntentHelper;
	}

	/**
	 * A second put with the same key replaces the earlier object, and HashMap accepts null keys
	 * and values.
	 */
	public static void addObjectForKey(String key, Object object) {
		getInstance().mHash.put(key, object);
	}

	public static Object getObjectForKey(String key) {
		return getInstance().mHash.get(key);
	}
}
