/*
 * Plain bean for one item listed in a CAPArray: id, name, description, type and a completion flag.
 */
package com.selrivia.practiceapp.jsinterface;

/**
 * One item of a chapter component group.
 */
public class ContentArray {

	private String uid;
	private String name;
	private String desc;
	private int type;
	/**
	 * isComp is an int flag rather than a boolean, so the JSON carries a number; unset means 0.
	 */
	private int isComp;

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
}
