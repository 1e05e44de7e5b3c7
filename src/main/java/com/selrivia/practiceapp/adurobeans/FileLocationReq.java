/*
 * Wraps a FileType list on the Audro base to ask for upload targets.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Asks where to upload files (decree uploadloc).
 */
public class FileLocationReq extends Audro {

	private FileType param;

	public FileType getParam() {
		return param;
	}
	public void setParam(FileType param) {
		this.param = param;
	}
}
