/*
 * Sends HTTP requests to the course server and downloads files for the app, reporting each outcome
 * through a numeric code in a NetworkResponse or EngineResponse. A single lazily created instance
 * holds the Context and logger, so init must run with a non-null Context before
 * isNetworkAvailable, the image branch of uploadFile, the space check in downloadServerFile or
 * downloadFile can work. sendServerReq encrypts a JSON payload with CipherUtils, posts it as a
 * form body and decrypts the reply. uploadFile posts plain JSON followed by file or image bytes.
 * downloadServerFile streams a file to disk, checks a cancel flag between chunks and feeds
 * AppEngine's progress bar, while downloadFile hands the same job to the system DownloadManager
 * and polls it.
 */
package com.selrivia.practiceapp.network;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.appengine.EngineResponse;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.utility.AppUtility;
import com.selrivia.practiceapp.utility.CipherUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;
import java.util.Date;

import org.apache.http.conn.ConnectTimeoutException;

@SuppressWarnings("static-access")
public class Network {

	/**
	 * The upload type constants choose both the Content-Type header and how uploadFile reads
	 * filePath. Only IMAGE_UPLOAD and FILE_UPLOAD produce body bytes; VOICE_UPLOAD leaves the data
	 * array null, so uploadFile returns -10010 for it.
	 */
	public static final int FILE_UPLOAD = 2;
	public static final int IMAGE_UPLOAD = 1;
	public static final int VOICE_UPLOAD = 3;
	/**
	 * CancelDownload sets this flag. downloadServerFile clears it when it starts and again after
	 * it honours a cancel, and reads it before writing each chunk.
	 */
	public boolean mCancelDownload;
	/**
	 * This size, 8192 bytes, is used for the response readers, the file output buffer and the
	 * download chunk array.
	 */
	private int MAX_IO_BUFFERSIZE;
	/**
	 * The timeout is in milliseconds and is passed only to setConnectTimeout, so it limits the
	 * connect phase and not reads.
	 */
	private final int CONN_TIME_OUT = 8000;
	private String TAG = "NETWORK";

	private LLogger mElogger;
	private Context mContext;

	/**
	 * These hold the connection and buffered input of the download that downloadServerFile is
	 * running. That method closes them on completion or when a cancel is honoured.
	 */
	private HttpURLConnection mFiledldHttpUConn;
	private BufferedInputStream mFileinStream;
	/**
	 * This becomes true only after both the logger and a non-null Context are stored. It makes
	 * later init calls return early.
	 */
	private boolean initFlag;

	private static Network mNetwork = null;

	/**
	 * The constructor is private, so instances come only from getInstance. It sets defaults only,
	 * and nothing that needs a Context works until init succeeds.
	 */
	private Network() {

		mCancelDownload = false;

		mElogger = null;
		mContext = null;
		mFiledldHttpUConn = null;
		mFileinStream = null;

		initFlag = false;
		MAX_IO_BUFFERSIZE = 8192;
	}

	/**
	 * Creates the instance on the first call and returns the same object on every later call.
	 */
	public static Network getInstance() {
		if (mNetwork == null) {
			mNetwork = new Network();
		}
		return mNetwork;
	}

	/**
	 * Returns true at once if already initialized, and any new context is then ignored. The logger
	 * is fetched before the context check so that the null-context error can be logged. A null
	 * context returns false but leaves the logger set, so a later call with a valid context can
	 * still succeed.
	 */
	public boolean init(Context context) {
		if (initFlag) {
			logInfo("init() : Network module is already initialized.");
			return initFlag;
		} else {
			mElogger = LLogger.getInstance();
			if (mElogger == null) {
				return false;
			} else {
				mElogger.setTag(TAG);
			}

			if (context == null) {
				logError("Inside init() : Network : Context is null.");
				return initFlag;
			} else {
				mContext = context;
			}

			initFlag = true;
			logDebug("Exit init()");
			return initFlag;
		}
	}

	/**
	 * Messages get the prefix "APPNAME_" + COURSE_NAME + "_" + COURSE_CODE + " : ". While mElogger
	 * is null, before init or when LLogger gives no instance, messages are dropped.
	 */
	public void logInfo(String msg) {
		if (mElogger != null) {
			mElogger.info("APPNAME_" + AppConfig.COURSE_NAME + "_"
					+ AppConfig.COURSE_CODE + " : " + msg);
		}
	}

	public void logDebug(String msg) {
		if (mElogger != null) {
			mElogger.debug("APPNAME_" + AppConfig.COURSE_NAME + "_"
					+ AppConfig.COURSE_CODE + " : " + msg);
		}
	}

	public void logError(String msg) {
		if (mElogger != null) {
			mElogger.error("APPNAME_" + AppConfig.COURSE_NAME + "_"
					+ AppConfig.COURSE_CODE + " : " + msg);
		}
	}

	/**
	 * Reports true when the active network is connected, or else when the Wi-Fi network is
	 * connected. Any exception gives false, including the one thrown when mContext is still null
	 * before init.
	 */
	public boolean isNetworkAvailable() {
		logDebug("Inside  isNetworkAvailable()");
		boolean status = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			if (netInfo != null
					&& netInfo.getState() == NetworkInfo.State.CONNECTED) {
				status = true;
			} else {
				netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if (netInfo != null
						&& netInfo.getState() == NetworkInfo.State.CONNECTED) {
					status = true;
				}
			}
		} catch (Exception e) {
			logError("Inside isNetworkAvailable() : Exception is : " + e);
			return false;
		}
		logDebug("Exit isNetworkAvailable() Network status : " + status);
		return status;
	}

	/**
	 * Encrypts jsonRequest, posts it as "obj=<ciphertext>&encType=2" to a fixed base path with api
	 * appended, joins the response lines and decrypts them into respStr. Only a full pass sets
	 * netRespCode to 100; each failure returns early with its own negative code.
	 */
	public NetworkResponse sendServerReq(String api, String jsonRequest) {
		logDebug("Inside sendServerReq()");
		NetworkResponse mNetResp = new NetworkResponse();

		// A null api or jsonRequest returns -10009 without touching the network.
		if (api != null && jsonRequest != null) {
			CipherUtils mCUtils = CipherUtils.getInstance();
			if (mCUtils == null) {
				mNetResp.netRespCode = -10011;
				logError("Inside sendServerReq() : mCUtils is null.");
				return mNetResp;
			}

			// Encryption happens before any connection is opened. The ciphertext is placed into
			// the form body as is.
			String encodeJsonStr = mCUtils.encrypt(jsonRequest);

			StringBuffer mSBuffer = new StringBuffer();
			String reqStr;
			try {
				reqStr = "obj=" + encodeJsonStr + "&encType=2";

			} catch (Exception e) {

				mNetResp.netRespCode = -10013;
				logError("Inside sendServerReq() : UnsupportedEncodingException : "
						+ e);
				return mNetResp;
			}
			HttpURLConnection mHttpUConn = null;

			URL mUrl;
			try {
				// The base path with api appended goes through AppConfig.hostUrl, and its result
				// is the address that is actually opened.
				mUrl = new URL(AppConfig.hostUrl("https://courseserver.example/live/" + api));
			} catch (Exception e) {
				logError("Inside sendServerReq() : Exception : " + e);
				mNetResp.netRespCode = -10008;
				return mNetResp;
			}

			// The catch order matters: SocketException and the Apache ConnectTimeoutException are
			// both IOException subclasses, so they must come before the IOException catch to get
			// their own codes, -10004 and -10003.
			try {
				mHttpUConn = (HttpURLConnection) mUrl.openConnection();
				if (mHttpUConn == null) {
					mNetResp.netRespCode = -10012;
					logError("Inside sendServerReq() : conn is null.");
					return mNetResp;
				}

				mHttpUConn.setConnectTimeout(CONN_TIME_OUT);

				// setFollowRedirects is a static setting, so it applies to every HttpURLConnection
				// in the process, not only this one.
				HttpURLConnection.setFollowRedirects(true);
				mHttpUConn.setDoOutput(true);
				mHttpUConn.setDoInput(true);
				mHttpUConn.setRequestMethod("POST");

				// getOutputStream opens the connection, so connect failures and timeouts surface
				// here and are mapped by the catches below.
				OutputStream oStrm = mHttpUConn.getOutputStream();

				if (oStrm == null) {
					mNetResp.netRespCode = -10014;
					logError("Inside sendServerReq() : conn output stream is null.");
					return mNetResp;
				}

				OutputStreamWriter wout = new OutputStreamWriter(oStrm);
				wout.write(reqStr);
				wout.flush();
				wout.close();

			} catch (java.net.SocketException e3) {
				logError("Inside sendSoapRequest() : SocketException : " + e3);
				mNetResp.netRespCode = -10004;
				return mNetResp;
			} catch (org.apache.http.conn.ConnectTimeoutException e2) {
				logError("Inside sendSoapRequest() : ConnectTimeoutException : "
						+ e2);
				mNetResp.netRespCode = -10003;
				return mNetResp;
			} catch (java.io.IOException e1) {
				logError("Inside sendServerReq() : IOException : " + e1);
				mNetResp.netRespCode = -10025;
				return mNetResp;
			} catch (Exception e) {
				logError("Inside sendServerReq() : Exception : " + e);
				mNetResp.netRespCode = -10008;
				return mNetResp;
			}

			try {
				// getInputStream sends the request and waits for the status. A 404 reply surfaces
				// as FileNotFoundException and maps to -10010.
				InputStream mInputStream = mHttpUConn.getInputStream();
				if (mInputStream == null) {
					mNetResp.netRespCode = -10015;
					logError("Inside sendSoapRequest() : conn output stream is null.");
					return mNetResp;
				}
				BufferedReader mBufferedReader;
				try {
					mBufferedReader = new BufferedReader(
							new InputStreamReader(mInputStream),
							MAX_IO_BUFFERSIZE);
					String result;
					// readLine strips line terminators, so a reply of "ab\ncd" becomes "abcd"
					// before it is decrypted.
					while ((result = mBufferedReader.readLine()) != null) {

						mSBuffer.append(result);

					}
				} catch (OutOfMemoryError e) {
					logError("Inside sendServerRequest() : Exception(OutOfMemoryError) in reading line: Exception is :"
							+ e);
					mNetResp.netRespCode = -10000;
					return mNetResp;
				}

				String respStr = mSBuffer.toString();
				if (respStr == null) {
					logError("Inside sendServerRequest() : respStr is null.");
					mNetResp.netRespCode = -10023;
					return mNetResp;
				}
				logDebug("Inside sendServerReq() resStr : " + respStr);

				// Only after decryption are the success code 100 and the response text stored.
				respStr = mCUtils.decrypt(respStr);
				mNetResp.netRespCode = 100;
				mNetResp.respStr = respStr;
			} catch (java.io.FileNotFoundException e1) {
				logError("Inside sendServerReq() : FileNotFoundException : "
						+ e1);
				mNetResp.netRespCode = -10010;
				return mNetResp;
			} catch (org.apache.http.conn.ConnectTimeoutException e2) {
				logError("Inside sendServerReq() : ConnectTimeoutException : "
						+ e2);
				mNetResp.netRespCode = -10003;
				return mNetResp;
			} catch (java.net.SocketException e3) {
				logError("Inside sendServerReq() : SocketException : " + e3);
				mNetResp.netRespCode = -10003;
				return mNetResp;
			} catch (Exception e) {
				logError("Inside sendServerReq() : Exception : " + e);
				mNetResp.netRespCode = -10008;
				return mNetResp;
			}

		} else {
			mNetResp.netRespCode = -10009;
			logError("Inside sendServerReq() : api is null.");
			return mNetResp;
		}
		logDebug("Exit sendServerReq() ");
		return mNetResp;
	}

	/**
	 * Posts plain jsonRequest as "obj=..." followed by a multipart-style part holding the file or
	 * image bytes, then reads the reply as text. Unlike sendServerReq, neither the request nor the
	 * reply goes through CipherUtils.
	 */
	public NetworkResponse uploadFile(String api, String jsonRequest,
			String filePath, int UPLOADREQUEST) {

		logDebug("Inside uploadFile()");
		NetworkResponse mNetResp = new NetworkResponse();
		// These parts form the delimiter line "--*****\r\n" and end each header line with CRLF.
		String lineEnd = "\r\n";
		String twoHyphens = "--";
		String boundary = "*****";
		StringBuffer mSBuffer = new StringBuffer();

		if (api != null && jsonRequest != null) {
			String reqStr;
			try {
				reqStr = "obj=" + jsonRequest;
				logDebug("Inside sendServerReq() reqStr : " + reqStr);

			} catch (Exception e) {

				mNetResp.netRespCode = -10013;
				logError("Inside sendServerReq() : UnsupportedEncodingException : "
						+ e);
				return mNetResp;
			}
			HttpURLConnection conn = null;
			URL url;

			try {
				url = new URL(AppConfig.hostUrl("https://courseserver.example/live/" + api));

				try {
					// An openConnection failure maps to -10012. No connect timeout is set in this
					// method.
					conn = (HttpURLConnection) url.openConnection();
				} catch (Exception e) {
					mNetResp.netRespCode = -10012;
					logError("Inside sendServerReq() : conn is null.");
					return mNetResp;

				}

				HttpURLConnection.setFollowRedirects(true);
				conn.setDoOutput(true);
				conn.setDoInput(true);
				conn.setRequestMethod("POST");

				// Image and file uploads both declare multipart/form-data with the "*****"
				// boundary, voice sets its own header, and any other value falls back to a
				// url-encoded form type.
				if (UPLOADREQUEST == FILE_UPLOAD)
					conn.setRequestProperty("Content-Type",
							"multipart/form-data;boundary=" + boundary);
				else if (UPLOADREQUEST == IMAGE_UPLOAD)
					conn.setRequestProperty("Content-Type",
							"multipart/form-data;boundary=" + boundary);
				else if (UPLOADREQUEST == VOICE_UPLOAD)
					conn.setRequestProperty("Content-Type:",
							" audio/mpeg;boundary=" + boundary);
				else
					conn.setRequestProperty("Content-Type",
							"application/x-www-form-urlencoded");

				OutputStream  oStrm = null;
				try {
					// Opening the output stream connects. A failure here, or a null stream,
					// returns -10014.
					oStrm = conn.getOutputStream();
				} catch (Exception e) {
					mNetResp.netRespCode = -10014;
					logError("Inside sendServerReq() : conn output stream is null.");
					return mNetResp;
				}
				if (oStrm == null) {
					mNetResp.netRespCode = -10014;
					logError("Inside sendServerReq() : oStrm is null.");
					return mNetResp;
				}
				byte[] dataByteArray = null;
				BufferedOutputStream bs = new BufferedOutputStream(oStrm);

				switch (UPLOADREQUEST) {
				case IMAGE_UPLOAD:
					// An image is decoded through MediaStore from a file Uri and recompressed to
					// PNG in memory, so the uploaded bytes are PNG whatever the source format was.
					// A missing file returns -10010.
					File imgFile = new File(filePath);
					if (imgFile != null && imgFile.exists()) {

						Bitmap bm = MediaStore.Images.Media.getBitmap(
								mContext.getContentResolver(),
								Uri.fromFile(imgFile));

						ByteArrayOutputStream blob = new ByteArrayOutputStream();
						bm.compress(Bitmap.CompressFormat.PNG, 0 /* ignored */,
								blob);
						dataByteArray = blob.toByteArray();
					} else {
						mNetResp.netRespCode = -10010;
						logError("Inside sendServerReq() IMAGE_UPLOAD : file not found.");
						return mNetResp;
					}

					break;
				case FILE_UPLOAD:
					// Any other file is read raw, 1024 bytes at a time, and the whole file is held
					// in memory before anything is sent.
					File logFile = new File(filePath);
					if (logFile != null && logFile.exists()) {

						FileInputStream fIs = new FileInputStream(logFile);
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						byte[] b = new byte[1024];
						int bytesRead;

						while ((bytesRead = fIs.read(b)) != -1) {
							bos.write(b, 0, bytesRead);
						}

						dataByteArray = bos.toByteArray();
					} else {
						mNetResp.netRespCode = -10010;
						logError("Inside sendServerReq() VOICE_UPLOAD : file not found.");
						return mNetResp;

					}
					break;

				// Voice adds no data, so dataByteArray stays null and the check below returns
				// -10010. Any unlisted type also ends there.
				case VOICE_UPLOAD:
					break;

				}
				// Both wr and bs wrap oStrm and buffer separately. Nothing reaches the connection
				// until a flush, so the wire order follows the flush order below: wr's header text
				// first, then bs's bytes, then wr's line end.
				OutputStreamWriter wr = new OutputStreamWriter(oStrm);

				logDebug("Inside uploadFile() : " + jsonRequest);
				// The body that results is "obj=<json>--*****\r\nContent-Disposition: form-data;
				// name=\"uploadedfile\";filename=\"<filePath>\"\r\n<bytes>\r\n".
				if (dataByteArray != null) {
					// Write the request text and the file data to the stream
					try {
						wr.write(reqStr);
						wr.write(twoHyphens + boundary + lineEnd);
						wr.write("Content-Disposition: form-data; name=\"uploadedfile\";filename=\""
								+ filePath + "\"" + lineEnd);
						wr.flush();
						bs.write(dataByteArray);
						bs.flush();
						wr.write(lineEnd);
						wr.flush();
						bs.close();
						wr.close();

					} catch (SocketException e) {
						logError("Inside sendSoapRequest() : SocketException : "
								+ e);
						mNetResp.netRespCode = -10004;
						return mNetResp;
					} catch (ConnectTimeoutException e) {
						logError("Inside sendSoapRequest() : ConnectTimeoutException : "
								+ e);
						mNetResp.netRespCode = -10003;
						return mNetResp;
					} catch (IOException e) {
						logError("Inside sendServerReq() : IOException : " + e);
						mNetResp.netRespCode = -10025;
						return mNetResp;
					}
				} else {
					mNetResp.netRespCode = -10010;
					logError("Inside sendServerReq() dataByteArray is null.");
					return mNetResp;

				}
				logDebug("Inside uploadFile() : sent");

				try {
					// The reply is read the same way as in sendServerReq, with its lines joined,
					// but it is stored without decryption.
					InputStream mInputStream = conn.getInputStream();
					if (mInputStream == null) {
						mNetResp.netRespCode = -10015;
						logError("Inside sendSoapRequest() : conn output stream is null.");
						return mNetResp;
					}
					BufferedReader mBufferedReader;
					try {
						mBufferedReader = new BufferedReader(
								new InputStreamReader(mInputStream),
								MAX_IO_BUFFERSIZE);
						String result;
						while ((result = mBufferedReader.readLine()) != null) {

							mSBuffer.append(result);

						}
					} catch (OutOfMemoryError e) {
						logError("Inside sendServerRequest() : Exception(OutOfMemoryError) in reading line: Exception is :"
								+ e);
						mNetResp.netRespCode = -10000;
						return mNetResp;
					}

					String respStr = mSBuffer.toString();
					if (respStr == null) {
						logError("Inside sendServerRequest() : respStr is null.");
						mNetResp.netRespCode = -10023;
						return mNetResp;
					}
					logDebug("Inside sendServerReq() resStr : " + respStr);

					mNetResp.netRespCode = 100;
					mNetResp.respStr = respStr;
				} catch (java.io.FileNotFoundException e1) {
					logError("Inside sendServerReq() : FileNotFoundException : "
							+ e1);
					mNetResp.netRespCode = -10010;
					return mNetResp;
				} catch (org.apache.http.conn.ConnectTimeoutException e2) {
					logError("Inside sendServerReq() : ConnectTimeoutException : "
							+ e2);
					mNetResp.netRespCode = -10003;
					return mNetResp;
				} catch (java.net.SocketException e3) {
					logError("Inside sendServerReq() : SocketException : " + e3);
					mNetResp.netRespCode = -10003;
					return mNetResp;
				} catch (Exception e) {
					logError("Inside sendServerReq() : Exception : " + e);
					mNetResp.netRespCode = -10008;
					return mNetResp;
				}

			} catch (java.io.FileNotFoundException e1) {
				// These outer catches receive exceptions thrown outside the inner try blocks, for
				// example from FileInputStream or getBitmap. A missing file maps to -10010.
				logError("Inside sendServerReq() : FileNotFoundException : "
						+ e1);
				mNetResp.netRespCode = -10010;
				return mNetResp;
			} catch (org.apache.http.conn.ConnectTimeoutException e2) {
				logError("Inside sendServerReq() : ConnectTimeoutException : "
						+ e2);
				mNetResp.netRespCode = -10003;
				return mNetResp;
			} catch (java.net.SocketException e3) {
				logError("Inside sendServerReq() : SocketException : " + e3);
				mNetResp.netRespCode = -10003;
				return mNetResp;
			} catch (Exception e) {
				logError("Inside sendServerReq() : Exception : " + e);
				mNetResp.netRespCode = -10008;
				return mNetResp;
			}

		} else {
			// A null api or jsonRequest gives -10011 here, while sendServerReq uses -10009 for the
			// same case.
			mNetResp.netRespCode = -10011;
			logError("Inside sendServerReq() : api is null.");
			return mNetResp;
		}

		logDebug("Exit sendServerReq() ");
		return mNetResp;
	}

	/**
	 * Opens a POST with an empty body, checks free space against the reported length, then copies
	 * the reply to fileName in 8192-byte chunks. It returns 100 on success, -10034 on cancel and
	 * -10007 when a module download loses connectivity.
	 */
	public EngineResponse downloadServerFile(String severUrl, String fileName,
			boolean isModule) {
		// Clearing the flag here means a cancel requested before this call is discarded.
		mCancelDownload = false;
		logDebug("Inside downloadServerFile()");
		EngineResponse engResp = new EngineResponse();
		if (severUrl == null) {
			engResp.respCode = -10009;
			logError("Inside downloadServerFile() : severUrl is null.");
			return engResp;
		}

		if (fileName == null) {
			engResp.respCode = -10010;
			logError("Inside downloadServerFile() : fileName is null.");
			return engResp;
		}

		mFileinStream = null;
		FileOutputStream fileOutStream = null;
		BufferedOutputStream outStream = null;
		// This File is used only for its base name when the URL is built.
		File zipName = new File(fileName);

		long startTime = (new Date()).getTime();
		logDebug("Inside downloadServerFile() : startTime : " + startTime);

		URL mUrl;
		try {
			// For a non-module download, the base name of fileName is appended, so fileName
			// ".../pack.zip" requests severUrl + "/pack.zip". A module download uses severUrl
			// unchanged.
			if (!isModule)
				mUrl = new URL(severUrl + File.separator + zipName.getName());
			else
				mUrl = new URL(severUrl);

			mFiledldHttpUConn = (HttpURLConnection) mUrl.openConnection();
			if (mFiledldHttpUConn == null) {
				engResp.respCode = -10012;
				logError("Inside downloadServerFile() : conn is null.");
				return engResp;
			}

			mFiledldHttpUConn.setConnectTimeout(CONN_TIME_OUT);

			HttpURLConnection.setFollowRedirects(true);
			mFiledldHttpUConn.setDoOutput(true);
			mFiledldHttpUConn.setDoInput(true);
			mFiledldHttpUConn.setRequestMethod("POST");

			OutputStream oStrm = null;

			if (mCancelDownload) {

				outStream.close();
				fileOutStream.close();
				mFileinStream.close();
				mFiledldHttpUConn.disconnect();
				engResp.respCode = -10034;
				mCancelDownload = false;
				return engResp;
			}
			oStrm = mFiledldHttpUConn.getOutputStream();

			if (oStrm == null) {
				engResp.respCode = -10014;
				logError("Inside downloadServerFile() : conn output stream is null.");
				return engResp;
			}

			// The writer is flushed and closed with nothing written, so the POST carries an empty
			// body.
			OutputStreamWriter wout = new OutputStreamWriter(oStrm);
			wout.flush();
			wout.close();
		} catch (MalformedURLException e2) {
			logError("Inside downloadServerFile() : Exception : " + e2);
			String mess = e2.getMessage();
			if (mess != null && mess.indexOf("ENOSPC") > 0)
				engResp.respCode = -10030;
			else
				engResp.respCode = -10008;
			return engResp;
		} catch (org.apache.http.conn.ConnectTimeoutException e2) {
			logError("Inside downloadServerFile() : ConnectTimeoutException : "
					+ e2);
			engResp.respCode = -10003;
			return engResp;
		} catch (java.net.SocketException e3) {
			logError("Inside downloadServerFile() : SocketException : " + e3);
			engResp.respCode = -10004;
			return engResp;
		} catch (java.io.IOException e4) {

			logError("Inside downloadServerFile() : IOException : " + e4);
			engResp.respCode = -10025;
			return engResp;
		} catch (Exception e) {
			logError("Inside downloadServerFile() : Exception : " + e);
			engResp.respCode = -10004;
			return engResp;
		}

		try {
			// The free-space figure from AppUtility, less 5120, is compared as is with the length
			// in whole megabytes.
			double sdSizeInKB = new AppUtility(mContext, mElogger)
					.getInternalSdSize() - 5120;
			double sdSizeInMB = sdSizeInKB;
			logDebug("Inside downloadServerFile() : sdSizeInMB : "
					+ sdSizeInMB + " mb");

			int zipSize = mFiledldHttpUConn.getContentLength();
			// Integer division truncates before the conversion to double: 3,000,000 bytes gives
			// 2.0. An unknown length of -1 gives 0, so the space check passes.
			double zipSizeInMB = (zipSize / (1048576)); // 1MB = 1048576 bytes
			logDebug("Inside downloadServerFile() : zipsize : " + zipSize
					+ " mb");

			if (sdSizeInMB < zipSizeInMB) {
				logError("Inside downloadServerFile() : SD_SIZE_NOT_AVAILABLE");
				mFiledldHttpUConn.disconnect();
				engResp.respCode = -10030;
				return engResp;
			}

			// This is the length in kilobytes, rounded to nearest: (3,000,000 + 512) / 1024 =
			// 2930. It is the progress bar total.
			int fileSize = (zipSize + 512) / 1024;
			byte data[];
			int bytesRead;
			try {
				mFileinStream = new BufferedInputStream(
						mFiledldHttpUConn.getInputStream());

				logDebug("Inside downloadServerFile() : filePath : " + fileName);
				File mFile = new File(fileName);
				try {
					fileOutStream = new FileOutputStream(mFile);
					outStream = new BufferedOutputStream(fileOutStream,
							MAX_IO_BUFFERSIZE);
					data = new byte[MAX_IO_BUFFERSIZE];
					boolean isNWER = false;
					// read returns -1 at end of stream. A zero-byte read simply loops again.
					while ((bytesRead = mFileinStream.read(data, 0,
							data.length)) >= 0) {
						// Cancel is checked once per chunk, so it takes effect within one read.
						if (mCancelDownload) {

							outStream.close();
							fileOutStream.close();
							mFileinStream.close();
							mFiledldHttpUConn.disconnect();
							engResp.respCode = -10034;
							mCancelDownload = false;
							return engResp;
						}
						outStream.write(data, 0, bytesRead);
						// For module downloads only, connectivity is checked after every write,
						// and a loss breaks out with -10007. Progress adds bytesRead / 1024 per
						// chunk, so 8192 bytes adds 8 and a 500-byte chunk adds 0.
						if (isModule) {
							if (!isNetworkAvailable()) {
								isNWER = true;
								break;
							} else
								AppEngine.mAppEngine.incrementProgressBar(
										(bytesRead / 1024), fileSize);
						}
					}
					// The buffered stream is closed before the file stream so that pending bytes
					// reach the file first. On -10007 the partial file is left on disk.
					outStream.close();
					fileOutStream.close();
					mFileinStream.close();
					mFiledldHttpUConn.disconnect();
					if (isNWER) {
						engResp.respCode = -10007;
						return engResp;
					}
					long endTime = (new Date()).getTime();
					logDebug("Inside downloadServerFile() : startTime : "
							+ startTime + "endTime : " + endTime);
					logDebug("Inside downloadServerFile() : takeTime in ms : "
							+ (endTime - startTime) + " ms");
					logDebug("Inside downloadServerFile() : takeTime in sec : "
							+ ((endTime - startTime) / 1000) + " sec");
				} catch (OutOfMemoryError e) {
					logError("Inside downloadServerFile() : OutOfMemoryError : "
							+ e);
					engResp.respCode = -10000;
					return engResp;
				}
			} catch (OutOfMemoryError e) {
				logError("Inside downloadServerFile() : OutOfMemoryError : "
						+ e);
				engResp.respCode = -10000;
				return engResp;
			} catch (java.io.FileNotFoundException e1) {
				logError("Inside downloadServerFile() : FileNotFoundException : "
						+ e1);
				engResp.respCode = -10010;
				return engResp;
			} catch (org.apache.http.conn.ConnectTimeoutException e2) {
				logError("Inside downloadServerFile() : ConnectTimeoutException : "
						+ e2);
				engResp.respCode = -10003;
				return engResp;
			} catch (java.net.SocketException e3) {
				logError("Inside downloadServerFile() : SocketException : "
						+ e3);
				engResp.respCode = -10004;
				return engResp;
			} catch (Exception e) {
				logError("Inside downloadServerFile() : Exception : " + e);
				String mess = e.getMessage();
				// A message containing the errno name ENOSPC, after its first character, maps to
				// -10030 for no space left. Other messages map to -10008.
				if (mess != null && mess.indexOf("ENOSPC") > 0)
					engResp.respCode = -10030;
				else
					engResp.respCode = -10008;
				return engResp;
			}
		} catch (java.io.FileNotFoundException e1) {
			logError("Inside downloadServerFile() : FileNotFoundException : "
					+ e1);
			engResp.respCode = -10010;
			return engResp;
		} catch (org.apache.http.conn.ConnectTimeoutException e2) {
			logError("Inside downloadServerFile() : ConnectTimeoutException : "
					+ e2);
			engResp.respCode = -10003;
			return engResp;
		} catch (java.net.SocketException e3) {
			logError("Inside downloadServerFile() : SocketException : " + e3);
			engResp.respCode = -10004;
			return engResp;
		} catch (Exception e) {
			logError("Inside downloadServerFile() : Exception : " + e);
			String mess = e.getMessage();
			if (mess != null && mess.indexOf("ENOSPC") > 0)
				engResp.respCode = -10030;
			else
				engResp.respCode = -10008;
			return engResp;
		}

		engResp.respCode = 100;
		logDebug("Exit downloadServerFile() respCode : " + engResp.respCode);
		return engResp;
	}

	/**
	 * Sets the flag that downloadServerFile reads between chunks. downloadFile does not read it.
	 */
	public void CancelDownload() {
		mCancelDownload = true;
	}

	/**
	 * Enqueues the download with the system DownloadManager and queries it repeatedly by id until
	 * the status is SUCCESSFUL or FAILED, updating progress on each pass.
	 */
	public EngineResponse downloadFile(String severUrl, String fileName,
			boolean isModule) {
		EngineResponse engResp = new EngineResponse();
		if (severUrl == null) {
			engResp.respCode = -10009;
			logError("Inside downloadServerFile() : severUrl is null.");
			return engResp;
		}

		if (fileName == null) {
			engResp.respCode = -10010;
			logError("Inside downloadServerFile() : fileName is null.");
			return engResp;
		}

		try {
			File zipName = new File(fileName);
			long startTime = (new Date()).getTime();
			logDebug("Inside downloadServerFile() : startTime : " + startTime);

			Uri mUrl;

			// The URL follows the same rule as downloadServerFile: the base name of fileName is
			// appended unless isModule is set.
			if (!isModule)
				mUrl = Uri.parse(severUrl + File.separator + zipName.getName());
			else
				mUrl = Uri.parse(severUrl);
			File mFile = new File(fileName);

			DownloadManager.Request request = new DownloadManager.Request(mUrl);
			request.setDescription("Testando");
			request.setTitle("Download");
			request.allowScanningByMediaScanner();
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			System.out.println(mFile.getAbsoluteFile() + "-"+ mFile.getCanonicalPath());
			request.setDestinationUri(Uri.parse("file://" + fileName));

			// get download service and enqueue file
			DownloadManager manager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
			long downloadId = manager.enqueue(request);

			boolean isPolling = true;
			// Pending, running and paused states keep the loop going. Only success or failure sets
			// isPolling to false.
			while (isPolling) {
				DownloadManager.Query q = new DownloadManager.Query();
				q.setFilterById(downloadId);
				Cursor c = manager.query(q);
				c.moveToFirst();


				// The byte count is the total downloaded so far. The total size is converted to
				// kilobytes, so an unknown size of -1 gives 0.
				int bytes_downloaded = c.getInt(c
						.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
				int fileSize = c
						.getInt(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)) / 1024;

				if (c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
					isPolling = false;
					engResp.respCode = 100;
				} else if (c.getInt(c
						.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {
					isPolling = false;
					// Only the HTTP data error and file error reasons set a code, -10008 and
					// -10010. Any other reason leaves respCode as the EngineResponse was
					// constructed.
					if (c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON)) == DownloadManager.ERROR_HTTP_DATA_ERROR) {
						engResp.respCode = -10008;
					} else if (c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON)) == DownloadManager.ERROR_FILE_ERROR) {
						engResp.respCode = -10010;
					}
					System.out.println(c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON)));
				} else if (c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_PAUSED) {
					System.out.println(c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON)));
				}

				// The total so far in kilobytes is passed on every pass, not a per-pass increment.
				// A total of 1024 bytes or less passes 0, and 5000 bytes passes 4.
				if (bytes_downloaded > 1024)
					AppEngine.mAppEngine.incrementProgressBar((bytes_downloaded / 1024), fileSize);
				else
					AppEngine.mAppEngine.incrementProgressBar(0, fileSize);

				// The cursor is closed on each pass because a new query opens a new one.
				c.close();
			}

		} catch (Exception e) {
			// Exceptions are only logged, so the caller gets whatever respCode had been set by
			// then.
			Log.i(TAG, String.valueOf(e.getMessage()));
		}

		return engResp;
	}

}
