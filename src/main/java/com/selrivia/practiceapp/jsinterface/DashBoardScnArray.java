/*
 * Bean for one dashboard entry. ignoreUnknown lets it be read back from the page's JSON even when
 * the page adds fields this class lacks, instead of failing the read.
 */
package com.selrivia.practiceapp.jsinterface;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One dashboard item: an assessment or a chapter (scenario) of a module. Written to the
 * dashboard page inside DashBoardReq and read back when the page starts an item.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DashBoardScnArray {

	private String uid;
	private String name;
	private String desc;
	/**
	 * action is passed through as an opaque string; nothing here interprets it.
	 */
	private String action;
	private String moduleId;
	/**
	 * type is a number that comes back from the page unchanged, and it reads 0 when absent.
	 */
	private int type;
	/**
	 * irData is a float, so a fractional value survives the round trip; an absent value reads as
	 * 0.
	 */
	private float irData;
	/**
	 * showBuyOption stays false when the JSON omits it.
	 */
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

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public float getIrData() {
		return irData;
	}

	public void setIrData(float irData) {
		this.irData = irData;
	}

	public boolean isShowBuyOption() {
		return showBuyOption;
	}

	public void setShowBuyOption(boolean showBuyOption) {
		this.showBuyOption = showBuyOption;
	}
}
