/*
 * Request bean that adds one ChapterParam property, param, to what Audro supplies.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Chapter content request (decree chapterContent).
 */
public class AudroChapterDldReq extends Audro {

	private ChapterParam param;

	public ChapterParam getParam() {
		return param;
	}
	public void setParam(ChapterParam param) {
		this.param = param;
	}
}
