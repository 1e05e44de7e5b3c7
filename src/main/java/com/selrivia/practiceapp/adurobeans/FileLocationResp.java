/*
 * Reads the upload location reply into a code, a status text and a RetVal with the server file
 * names; unknown JSON keys are skipped at both levels.
 */
package com.selrivia.practiceapp.adurobeans;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Reply to the upload location request: one server file name per requested file.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FileLocationResp extends Audro {

	private String retCode;
	private String retStat;
	private RetVal retVal;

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
	public RetVal getRetVal() {
		return retVal;
	}
	public void setRetVal(RetVal retVal) {
		this.retVal = retVal;
	}

	/**
	 * Body of the upload location reply.
	 */
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class RetVal {
		/**
		 * Null when the reply has no file_locs key; otherwise one name per requested file, e.g. a
		 * request with file_types {0, 1} gets two names.
		 */
		private String[] file_locs;

		public String[] getFile_locs() {
			return file_locs;
		}
		public void setFile_locs(String[] file_locs) {
			this.file_locs = file_locs;
		}
	}
}
