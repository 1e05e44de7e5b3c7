/*
 * Builds a multipart/form-data body by hand and sends it with POST. Calls must follow one order:
 * construct, add any fields and files, then call getResponse once. Each add writes straight to the
 * open stream, so parts go out in call order. The text writer and the raw byte writes share one
 * output stream, which is why every text header is flushed before file bytes go out.
 */
package com.selrivia.practiceapp.network;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * A multipart/form-data POST over HttpURLConnection. The constructor opens the connection, each
 * add call writes one part, and getResponse() closes the body and reads the reply.
 */
public class MultiPartUtility {

	private static final String LINE_FEED = "\r\n";
	private final String boundary;
	private final String charset;
	private HttpURLConnection httpConn;
	private OutputStream outputStream;
	private PrintWriter writer;

	public MultiPartUtility(String requestURL, String charset) throws IOException {
		this.charset = charset;
		// The boundary is the current time in milliseconds wrapped in ===. Part contents must not
		// contain that string, or the server would split the body there.
		boundary = "===" + System.currentTimeMillis() + "===";

		URL url = new URL(requestURL);
		httpConn = (HttpURLConnection) url.openConnection();
		httpConn.setUseCaches(false);
		httpConn.setDoOutput(true);
		httpConn.setDoInput(true);
		httpConn.setRequestMethod("POST");
		httpConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		// Getting the output stream commits the request setup, so every header must be set before
		// this line.
		outputStream = httpConn.getOutputStream();
		writer = new PrintWriter(new OutputStreamWriter(outputStream, charset), true);
	}

	public void addFormField(String name, String value) {
		writer.append("--" + boundary).append(LINE_FEED);
		writer.append("Content-Disposition: form-data; name=\"" + name + "\"").append(LINE_FEED);
		writer.append("Content-Type: text/plain; charset=" + charset).append(LINE_FEED);
		// The blank line ends the part headers; the value follows.
		writer.append(LINE_FEED);
		writer.append(value).append(LINE_FEED);
		writer.flush();
	}

	public void addFilePart(String fieldName, File uploadFile) throws IOException {
		String fileName = uploadFile.getName();
		writer.append("--" + boundary).append(LINE_FEED);
		writer.append("Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fileName + "\"")
				.append(LINE_FEED);
		String contentType = URLConnection.guessContentTypeFromName(fileName);
		writer.append("Content-Type: " + (contentType != null ? contentType : "application/octet-stream"))
				.append(LINE_FEED);
		writer.append("Content-Transfer-Encoding: binary").append(LINE_FEED);
		writer.append(LINE_FEED);
		// Flush before the raw bytes so the headers reach the stream ahead of the file content.
		writer.flush();

		FileInputStream inputStream = new FileInputStream(uploadFile);
		try {
			byte[] buffer = new byte[4096];
			int bytesRead;
			while ((bytesRead = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, bytesRead);
			}
			outputStream.flush();
		} finally {
			inputStream.close();
		}
		// The line break after the file bytes ends the part before the next boundary.
		writer.append(LINE_FEED);
		writer.flush();
	}

	/**
	 * Ends the body and reads the reply: netRespCode 100 and respStr the body on HTTP 200,
	 * otherwise -10008 (or -10025 when the reply cannot be read).
	 */
	public NetworkResponse getResponse() {
		NetworkResponse mNetResp = new NetworkResponse();
		// The closing boundary has two trailing dashes. No part can be added after it, because the
		// writer is closed next.
		writer.append("--" + boundary + "--").append(LINE_FEED);
		// Closing the writer also closes the request body stream.
		writer.close();
		try {
			int status = httpConn.getResponseCode();
			if (status == HttpURLConnection.HTTP_OK) {
				InputStream in = httpConn.getInputStream();
				BufferedReader reader = new BufferedReader(new InputStreamReader(in, charset));
				StringBuilder mSBuilder = new StringBuilder();
				String line;
				while ((line = reader.readLine()) != null) {
					// Lines are joined without their line breaks, so a multi-line reply comes back
					// as one line.
					mSBuilder.append(line);
				}
				reader.close();
				mNetResp.netRespCode = ServerResponseCode.SUCCESS;
				mNetResp.respStr = mSBuilder.toString();
			} else {
				mNetResp.netRespCode = ServerResponseCode.NET_EXCEPION;
			}
		} catch (IOException e) {
			mNetResp.netRespCode = ServerResponseCode.IO_EXCEPION;
		} finally {
			// disconnect runs on every path, including failures.
			httpConn.disconnect();
		}
		return mNetResp;
	}
}
