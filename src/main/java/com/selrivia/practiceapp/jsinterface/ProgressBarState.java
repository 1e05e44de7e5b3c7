/*
 * Two-field bean parsed from page JSON with extra keys ignored. A missing status reads as 0, the
 * value that asks for the alert, and in that case msg is null.
 */
package com.selrivia.practiceapp.jsinterface;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Read from the pages: a status (0 asks for msg to be shown in an alert) and a message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProgressBarState {

	private int status;
	private String msg;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
