/*
 * Carries one request's outcome as two public fields, a status code and the body text, with no
 * behaviour of its own.
 */
package com.selrivia.practiceapp.network;

/**
 * Result of one server request: netRespCode is 100 on success, otherwise one of the negative codes
 * in ServerResponseCode; respStr is the (decrypted) response body.
 */
public class NetworkResponse {

	public int netRespCode;
	public String respStr;
}
