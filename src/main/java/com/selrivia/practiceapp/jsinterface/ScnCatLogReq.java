/*
 * Bean for a chapter page: a uid and name, a list of CAPArray groups and ten colour strings. The
 * colours cover the background and its text, a shared background for enabled icons, one enabled
 * colour per component kind (concept, quiz, role play, vocabulary, read), and a shared disabled
 * background and icon colour. Colours are stored as given, with no parsing.
 */
package com.selrivia.practiceapp.jsinterface;

import java.util.ArrayList;

/**
 * Chapter payload: the chapter's component groups and the colours the page is drawn with.
 */
public class ScnCatLogReq {

	/**
	 * uid identifies the chapter; the field names double as the JSON keys, underscores and mixed
	 * case included.
	 */
	private String uid;
	private String name;
	/**
	 * chapter_background and background_color_text_color pair the page background with the text
	 * drawn on it.
	 */
	private String chapter_background;
	private String background_color_text_color;
	private String component_icon_enable_bg_color;
	/**
	 * Each enabled icon colour belongs to one component kind, while the enabled background colour
	 * above is shared by all of them.
	 */
	private String concept_enable_icon_color;
	private String quiz_enable_icon_color;
	private String rolePlay_enable_icon_color;
	private String vocab_enable_icon_color;
	private String read_enable_icon_color;
	/**
	 * Disabled icons share one background and one icon colour for every kind. The capital C in
	 * disable_icon_bg_Color carries into the JSON key, so the page must match it exactly.
	 */
	private String disable_icon_bg_Color;
	private String disable_icon_color;
	/**
	 * capArray is null until set and is stored without copying, so it is shared with the caller's
	 * list.
	 */
	private ArrayList<CAPArray> capArray;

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

	public String getChapter_background() {
		return chapter_background;
	}

	public void setChapter_background(String chapter_background) {
		this.chapter_background = chapter_background;
	}

	public String getBackground_color_text_color() {
		return background_color_text_color;
	}

	public void setBackground_color_text_color(String background_color_text_color) {
		this.background_color_text_color = background_color_text_color;
	}

	public String getComponent_icon_enable_bg_color() {
		return component_icon_enable_bg_color;
	}

	public void setComponent_icon_enable_bg_color(String component_icon_enable_bg_color) {
		this.component_icon_enable_bg_color = component_icon_enable_bg_color;
	}

	public String getConcept_enable_icon_color() {
		return concept_enable_icon_color;
	}

	public void setConcept_enable_icon_color(String concept_enable_icon_color) {
		this.concept_enable_icon_color = concept_enable_icon_color;
	}

	public String getQuiz_enable_icon_color() {
		return quiz_enable_icon_color;
	}

	public void setQuiz_enable_icon_color(String quiz_enable_icon_color) {
		this.quiz_enable_icon_color = quiz_enable_icon_color;
	}

	public String getRolePlay_enable_icon_color() {
		return rolePlay_enable_icon_color;
	}

	public void setRolePlay_enable_icon_color(String rolePlay_enable_icon_color) {
		this.rolePlay_enable_icon_color = rolePlay_enable_icon_color;
	}

	public String getVocab_enable_icon_color() {
		return vocab_enable_icon_color;
	}

	public void setVocab_enable_icon_color(String vocab_enable_icon_color) {
		this.vocab_enable_icon_color = vocab_enable_icon_color;
	}

	public String getRead_enable_icon_color() {
		return read_enable_icon_color;
	}

	public void setRead_enable_icon_color(String read_enable_icon_color) {
		this.read_enable_icon_color = read_enable_icon_color;
	}

	public String getDisable_icon_bg_Color() {
		return disable_icon_bg_Color;
	}

	public void setDisable_icon_bg_Color(String disable_icon_bg_Color) {
		this.disable_icon_bg_Color = disable_icon_bg_Color;
	}

	public String getDisable_icon_color() {
		return disable_icon_color;
	}

	public void setDisable_icon_color(String disable_icon_color) {
		this.disable_icon_color = disable_icon_color;
	}

	public ArrayList<CAPArray> getCapArray() {
		return capArray;
	}

	public void setCapArray(ArrayList<CAPArray> capArray) {
		this.capArray = capArray;
	}
}
