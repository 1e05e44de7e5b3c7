/*
 * Plain bean for one child of a catalogue module, listed in ModuleArray.scnArray; type tells
 * chapters apart from games.
 */
package com.selrivia.practiceapp.jsinterface;

/**
 * One chapter (type 5) or game (type 12) of a module in the module catalogue.
 */
public class ScnArray {

	private String uid;
	private String name;
	private String desc;
	private String action;
	/**
	 * type is an int; 5 and 12 are the only values named, and any other value passes through
	 * unchanged.
	 */
	private int type;
	/**
	 * isComp is an int flag and showBuyOption is a boolean; they default to 0 and false when not
	 * set.
	 */
	private int isComp;
	private boolean showBuyOption;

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

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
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

	public int getIsComp() {
		return isComp;
	}

	public void setIsComp(int isComp) {
		this.isComp = isComp;
	}

	public boolean isShowBuyOption() {
		return showBuyOption;
	}

	public void setShowBuyOption(boolean showBuyOption) {
		this.showBuyOption = showBuyOption;
	}
}
