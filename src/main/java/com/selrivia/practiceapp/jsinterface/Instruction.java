/*
 * Plain bean for one role-play step. The uid is a String, so step ids are text, not numbers, and
 * isComplete is an int flag that reads 0 when not set.
 */
package com.selrivia.practiceapp.jsinterface;

/**
 * One step of a role play (uid "13" watch, "14" enact, "15" review) and whether it is done.
 */
public class Instruction {

	private String uid;
	private String name;
	private int isComplete;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIsComplete() {
		return isComplete;
	}

	public void setIsComplete(int isComplete) {
		this.isComplete = isComplete;
	}
}
