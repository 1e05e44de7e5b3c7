/*
 * Plain bean for one catalogue entry; its scnArray nests the chapters and games, so the whole
 * module tree is serialised as one object graph.
 */
package com.selrivia.practiceapp.jsinterface;

import java.util.ArrayList;

/**
 * One module or assessment of the module catalogue, with its chapters and games.
 */
public class ModuleArray {

	private String uid;
	private String name;
	private String action;
	private int type;
	/**
	 * isLock and isComp are int flags rather than booleans; both read 0 when the JSON leaves them
	 * out.
	 */
	private int isLock;
	private int isComp;
	/**
	 * Null until set, so readers must handle a missing list as well as an empty one.
	 */
	private ArrayList<ScnArray> scnArray;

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

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getIsLock() {
		return isLock;
	}

	public void setIsLock(int isLock) {
		this.isLock = isLock;
	}

	public int getIsComp() {
		return isComp;
	}

	public void setIsComp(int isComp) {
		this.isComp = isComp;
	}

	public ArrayList<ScnArray> getScnArray() {
		return scnArray;
	}

	public void setScnArray(ArrayList<ScnArray> scnArray) {
		this.scnArray = scnArray;
	}
}
