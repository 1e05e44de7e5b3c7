/*
 * Carries the dashboard's item list plus eight colour strings that the page applies to stars,
 * widgets, widget buttons, and the bottom icons and text. Each colour is a plain String passed
 * through unchanged, with no parsing or validation here.
 */
package com.selrivia.practiceapp.jsinterface;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Dashboard payload: the items and the colours the page is drawn with. The colour
 * properties keep their upper-case names in the JSON.
 */
public class DashBoardReq {

	/**
	 * The setter stores the given ArrayList itself, so the caller and this object share one list.
	 */
	private ArrayList<DashBoardScnArray> scnArray;
	private String STAR_COLOR;
	private String WIDGET_BACK_COLOR;
	private String WIDGET_BUTTON_BACK_COLOR;
	private String WIDGET_BUTTON_TEXT_COLOR;
	private String WIDGET_TEXT_COLOR;
	private String BOTTOM_ICON_BACK_COLOR;
	private String BOTTOM_ICON_COLOR;
	private String BOTTOM_TEXT_COLOR;

	public ArrayList<DashBoardScnArray> getScnArray() {
		return scnArray;
	}

	public void setScnArray(ArrayList<DashBoardScnArray> scnArray) {
		this.scnArray = scnArray;
	}

	/**
	 * Without the annotation, Jackson would derive a name from getSTAR_COLOR with its leading
	 * letters lower-cased, so the annotation pins the key. The getter and setter carry the same
	 * name, otherwise writing and reading would use different keys.
	 */
	@JsonProperty("STAR_COLOR")
	public String getSTAR_COLOR() {
		return STAR_COLOR;
	}

	/**
	 * The setter matches the getter, so a payload read back maps the same key onto this field.
	 */
	@JsonProperty("STAR_COLOR")
	public void setSTAR_COLOR(String STAR_COLOR) {
		this.STAR_COLOR = STAR_COLOR;
	}

	@JsonProperty("WIDGET_BACK_COLOR")
	public String getWIDGET_BACK_COLOR() {
		return WIDGET_BACK_COLOR;
	}

	@JsonProperty("WIDGET_BACK_COLOR")
	public void setWIDGET_BACK_COLOR(String WIDGET_BACK_COLOR) {
		this.WIDGET_BACK_COLOR = WIDGET_BACK_COLOR;
	}

	@JsonProperty("WIDGET_BUTTON_BACK_COLOR")
	public String getWIDGET_BUTTON_BACK_COLOR() {
		return WIDGET_BUTTON_BACK_COLOR;
	}

	@JsonProperty("WIDGET_BUTTON_BACK_COLOR")
	public void setWIDGET_BUTTON_BACK_COLOR(String WIDGET_BUTTON_BACK_COLOR) {
		this.WIDGET_BUTTON_BACK_COLOR = WIDGET_BUTTON_BACK_COLOR;
	}

	@JsonProperty("WIDGET_BUTTON_TEXT_COLOR")
	public String getWIDGET_BUTTON_TEXT_COLOR() {
		return WIDGET_BUTTON_TEXT_COLOR;
	}

	@JsonProperty("WIDGET_BUTTON_TEXT_COLOR")
	public void setWIDGET_BUTTON_TEXT_COLOR(String WIDGET_BUTTON_TEXT_COLOR) {
		this.WIDGET_BUTTON_TEXT_COLOR = WIDGET_BUTTON_TEXT_COLOR;
	}

	@JsonProperty("WIDGET_TEXT_COLOR")
	public String getWIDGET_TEXT_COLOR() {
		return WIDGET_TEXT_COLOR;
	}

	@JsonProperty("WIDGET_TEXT_COLOR")
	public void setWIDGET_TEXT_COLOR(String WIDGET_TEXT_COLOR) {
		this.WIDGET_TEXT_COLOR = WIDGET_TEXT_COLOR;
	}

	/**
	 * The bottom icon and text colours follow the same pinned-name pattern; a new colour needs the
	 * annotation on both of its accessors.
	 */
	@JsonProperty("BOTTOM_ICON_BACK_COLOR")
	public String getBOTTOM_ICON_BACK_COLOR() {
		return BOTTOM_ICON_BACK_COLOR;
	}

	@JsonProperty("BOTTOM_ICON_BACK_COLOR")
	public void setBOTTOM_ICON_BACK_COLOR(String BOTTOM_ICON_BACK_COLOR) {
		this.BOTTOM_ICON_BACK_COLOR = BOTTOM_ICON_BACK_COLOR;
	}

	@JsonProperty("BOTTOM_ICON_COLOR")
	public String getBOTTOM_ICON_COLOR() {
		return BOTTOM_ICON_COLOR;
	}

	@JsonProperty("BOTTOM_ICON_COLOR")
	public void setBOTTOM_ICON_COLOR(String BOTTOM_ICON_COLOR) {
		this.BOTTOM_ICON_COLOR = BOTTOM_ICON_COLOR;
	}

	@JsonProperty("BOTTOM_TEXT_COLOR")
	public String getBOTTOM_TEXT_COLOR() {
		return BOTTOM_TEXT_COLOR;
	}

	@JsonProperty("BOTTOM_TEXT_COLOR")
	public void setBOTTOM_TEXT_COLOR(String BOTTOM_TEXT_COLOR) {
		this.BOTTOM_TEXT_COLOR = BOTTOM_TEXT_COLOR;
	}
}
