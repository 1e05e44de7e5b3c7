/*
 * Carries one result from the engine or network layer to the UI in five public fields, with no
 * accessors.
 */
package com.selrivia.practiceapp.appengine;

/**
 * Result of an engine or network step handed to the UI: respCode is 100 on success, otherwise one
 * of the negative codes in network.ServerResponseCode. BaseUI.notifyUI puts respCode in arg1,
 * fileSize in arg2 and mObject in obj of the UI message.
 */
public class EngineResponse {

	/**
	 * Defaults to 0 on a new instance, which is neither the success code 100 nor a negative error
	 * code.
	 */
	public int respCode;
	//raw response body
	public String resStr;
	//payload or message for the UI
	public Object mObject;
	//file size in KB for the progress bar
	public int fileSize;
	//who asked for it (e.g. the download source)
	public int source;
}
