/*
 * Parameter bean holding one int theme count, which reads 0 until it is set.
 */
package com.selrivia.practiceapp.adurobeans;

public class GetThemeParam {

	private int theme_count;

	public int getTheme_count() {
		return theme_count;
	}

	public void setTheme_count(int theme_count) {
		this.theme_count = theme_count;
	}
}
