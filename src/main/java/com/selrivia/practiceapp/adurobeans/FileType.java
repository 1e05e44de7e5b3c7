/*
 * Lists file kinds as ints; e.g. {0, 0, 1} stands for two profile pictures and one log zip.
 */
package com.selrivia.practiceapp.adurobeans;

/**
 * Kinds of the files to upload, one entry per file: 0 the profile picture, 1 a log zip.
 */
public class FileType {

	private int[] file_types;

	public int[] getFile_types() {
		return file_types;
	}
	public void setFile_types(int[] file_types) {
		this.file_types = file_types;
	}
}
