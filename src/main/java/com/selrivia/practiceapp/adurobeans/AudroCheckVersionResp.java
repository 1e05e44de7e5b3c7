/*
 * Jackson 1 target for the version reply, with its own retCode, retStat and list body. Keys with
 * no matching setter are skipped instead of failing the parse.
 */
package com.selrivia.practiceapp.adurobeans;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Reply to the version check: one entry per course that has an update.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AudroCheckVersionResp extends Audro {

	private String retCode;
	private String retStat;
	/**
	 * Null when the key is absent or holds JSON null, which is different from an empty list.
	 */
	private List<VersionCourseAudro> retVal;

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
	public List<VersionCourseAudro> getRetVal() {
		return retVal;
	}
	public void setRetVal(List<VersionCourseAudro> retVal) {
		this.retVal = retVal;
	}
}
