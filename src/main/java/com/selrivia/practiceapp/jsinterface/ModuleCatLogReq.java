/*
 * Top of the module catalogue tree: course holds ModuleArray entries, and each of them nests its
 * ScnArray items.
 */
package com.selrivia.practiceapp.jsinterface;

import java.util.ArrayList;

/**
 * Module catalogue payload: the course's modules and assessments and the widget colours.
 */
public class ModuleCatLogReq {

	private ArrayList<ModuleArray> course;
	/**
	 * The two colour fields keep their underscore names, so the JSON keys come out as
	 * widget_Background and widget_TextColor.
	 */
	private String widget_Background;
	private String widget_TextColor;

	public ArrayList<ModuleArray> getCourse() {
		return course;
	}

	public void setCourse(ArrayList<ModuleArray> course) {
		this.course = course;
	}

	public String getWidget_Background() {
		return widget_Background;
	}

	public void setWidget_Background(String widget_Background) {
		this.widget_Background = widget_Background;
	}

	public String getWidget_TextColor() {
		return widget_TextColor;
	}

	public void setWidget_TextColor(String widget_TextColor) {
		this.widget_TextColor = widget_TextColor;
	}
}
