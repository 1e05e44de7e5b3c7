/*
 * Plain holder of a code, a status text and a ChapterContentResponse body. Unlike the other
 * replies, it extends nothing and has no ignore-unknown annotation.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Reply to the chapter content request, filled from the JSON by hand.
 */
public class AudroChapterContentDldResp {

	private String retCode;
	private String retStat;
	private ChapterContentResponse retVal;

	public String getRetCode() {
		return retCode;
	}
	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}
	public String getRetStat() {
		return retStat;
	}
	public void setRetStat(String retStat) {
		this.retStat = retStat;
	}
	public ChapterContentResponse getRetVal() {
		return retVal;
	}
	public void setRetVal(ChapterContentResponse retVal) {
		this.retVal = retVal;
	}
}
