package com.selrivia.practiceapp.appengine;

import android.os.Handler;
import android.os.Message;
import com.selrivia.practiceapp.adurobeans.AudroAddPAckageCodeReq;
import com.selrivia.practiceapp.adurobeans.AudroAddPackageResp;
import com.selrivia.practiceapp.adurobeans.AudroFCMRegReq;
import com.selrivia.practiceapp.adurobeans.AudroGetWordReqBean;
import com.selrivia.practiceapp.adurobeans.AudroQRScanReq;
import com.selrivia.practiceapp.adurobeans.FCMParam;
import com.selrivia.practiceapp.multilang.EnglishProperties;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.network.NetworkResponse;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.ui.BaseUI;
import java.io.IOException;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONException;
import org.json.JSONObject;

// Handles server requests for package codes, FCM token registration, word-of-the-day
// and QR scan checks, sending each result back to the UI through BaseUI.
public class AppEngine
{
	public static AppEngine mAppEngine = null;
	public static String token = "";
	public static Network mNetwork = null;
	public Handler mAppEngHandler = null;

	private void getPackageCodeReq( AudroAddPAckageCodeReq loginReq )
	{
		logDebug ( "Inside getPackageCodeReq()" );
		EngineResponse engResp  = new EngineResponse();

		AudroAddPackageResp mValidateCourseResp = new AudroAddPackageResp();
		if ( loginReq == null )
		{
			logError ("Inside getPackageCodeReq() : loginReq obj is null.");
			// -10001 covers both a null request and a null mNetwork, so the UI cannot tell them
			// apart; the request is never serialized or sent.
			engResp.respCode = -10001;
			BaseUI.notifyUI ( 52 , -1 , engResp );
		}
		else if ( mNetwork == null )
		{
			logError ("Inside getPackageCodeReq() : mNetwork obj is null.");
			engResp.respCode = -10001;
			BaseUI.notifyUI ( 52 , -1 , engResp );
		}
		else if ( mNetwork.isNetworkAvailable () == false )
		{
			logError ("Inside getPackageCodeReq() : Network is not Available.");
			// -10007 means the device reported no connectivity; nothing is sent.
			engResp.respCode = -10007;
			BaseUI.notifyUI ( 52 , -1 , engResp );
		}
		else
		{
			ObjectMapper mapper = new ObjectMapper ();

			try
			{
				String reqStr = mapper.writeValueAsString(loginReq);
				logDebug ( "Inside getPackageCodeReq() : reqStr :" + reqStr );

				NetworkResponse netResp = mNetwork.sendServerReq ( "service.php" ,  reqStr);
				// The network code is kept only until the reply is classified below, and every
				// branch overwrites it.
				engResp.respCode = netResp.netRespCode;
				engResp.resStr = netResp.respStr;

				if ( engResp.resStr == null )
				{
					// A null body is reported as -10023, the same code used for malformed success
					// replies further down.
					engResp.respCode = -10023;
					BaseUI.notifyUI ( 52 , -1 , engResp );
					logError ("Inside getPackageCodeReq() : resStr is null");
					return;
				}
				else
				{

					// Parsing the raw text with JSONObject first lets every non-SUCCESS reply be
					// handled without mapping it onto AudroAddPackageResp; the Jackson mapping
					// below runs only for SUCCESS.
					JSONObject responseOject = new JSONObject(netResp.respStr);

					// Every rejected code is reported with the server's message
					if( responseOject.get("retCode").equals("FAILURE"))
					{
						engResp.respCode = -10035;
						engResp.mObject = responseOject.getJSONObject("retVal").get("msg") ;
						BaseUI.notifyUI ( 52 , -1 , engResp );
						return;
					}
					else if( responseOject.get("retCode").equals("BLOCKED"))
					{
						engResp.respCode = -10035;
						engResp.mObject = responseOject.getJSONObject("retVal").get("msg") ;
						BaseUI.notifyUI ( 52 , -1 , engResp );
						return;
					}
					else if( responseOject.get("retCode").equals("EXISTS"))
					{
						engResp.respCode = -10035;
						engResp.mObject = responseOject.getJSONObject("retVal").get("msg") ;
						BaseUI.notifyUI ( 52 , -1 , engResp );
						return;
					}
					else if( responseOject.get("retCode").equals("EXPIRED"))
					{
						engResp.respCode = -10035;
						engResp.mObject = responseOject.getJSONObject("retVal").get("msg") ;
						BaseUI.notifyUI ( 52 , -1 , engResp );
						return;
					}
					else if( responseOject.get("retCode").equals("SUCCESS"))
					{
						mValidateCourseResp = ( AudroAddPackageResp )mapper.readValue(engResp.resStr, AudroAddPackageResp.class);
					}

					logDebug ( "Inside getPackageCodeReq() : resStr :" + engResp.resStr );

					// A retCode outside the five handled values skips the mapping, so this check
					// sees the empty AudroAddPackageResp created at the start rather than null,
					// and the outcome depends on that object's getRetCode.
					if ( mValidateCourseResp == null )
					{
						engResp.respCode = -10023;
						engResp.mObject = mValidateCourseResp;
						BaseUI.notifyUI ( 52 , -1 , engResp );
						logError ("Inside getPackageCodeReq() : mLoginResp is null");
						return;
					}
					else if ( mValidateCourseResp.getRetCode() == null )
					{
						engResp.respCode = -10023;
						BaseUI.notifyUI ( 52 , -1 , engResp );
						logError ("Inside getPackageCodeReq() : mLoginResp.getRetVal() is null");
						return;
					}
					else if ( !(mValidateCourseResp.getRetCode().equalsIgnoreCase("SUCCESS")) || mValidateCourseResp.getRetVal() == null )
					{
						engResp.respCode = -10023;
						BaseUI.notifyUI ( 52 , -1 , engResp );
						return;
					}
					else
					{
						// 100 is the only success code here, and only on this path does the UI
						// receive the mapped response object.
						engResp.respCode = 100;
						engResp.mObject = mValidateCourseResp;
						BaseUI.notifyUI ( 52 , -1 , engResp );
					}
				}
			}

			catch (JSONException e )
			{
				logError ("Inside getPackageCodeReq() : JsonGenerationException : " + e);
				engResp.respCode = -10024;
				BaseUI.notifyUI ( 52 , -1 , engResp );
			}
			catch (JsonGenerationException e)
			{
				logError ( "Inside getPackageCodeReq() : JsonGenerationException : " + e );
				engResp.respCode = -10024;
				BaseUI.notifyUI ( 52 , -1 , engResp );
			}
			catch (JsonMappingException e)
			{
				logError ("Inside getPackageCodeReq() : JsonMappingException : " + e);
				engResp.respCode = -10024;
				BaseUI.notifyUI ( 52, -1 , engResp );
			}
			catch (IOException e)
			{
				logError ( "Inside getPackageCodeReq() : IOException : " + e );
				engResp.respCode = -10025;
				BaseUI.notifyUI ( 52 , -1 , engResp );
			}

			logDebug ( "Exit getPackageCodeReq()" );
		}
	}
	/**
	 * Queues the registration on mAppEngHandler as message 54 instead of sending it on the calling
	 * thread. With no handler the request is dropped with only a log line and the UI is never
	 * notified.
	 */
	public void registerFCMTokenReq(AudroFCMRegReq fcmRegReqObj)
	{
		logDebug ("Inside loginReq()");

		if ( mAppEngHandler == null )
		{
			logError ("Inside loginReq() : mAppEngHandler is null.");
		}
		else
		{
			Message msg = mAppEngHandler.obtainMessage( 54 , "Login FCM Request" );
			msg.obj = fcmRegReqObj;
			mAppEngHandler.sendMessage(msg);

			logDebug( "Exit loginReq()" );
		}
	}
	/**
	 * Unlike the other requests, a successful send raises no UI notification; only the early
	 * checks and the exception paths call notifyUI.
	 */
	private void registerFCMToken ( AudroFCMRegReq fcnRegReq )
	{
		logDebug ("Inside networkAuthenticate()");

		EngineResponse engResp = new EngineResponse();

		if ( fcnRegReq == null )
		{
			logError ("Inside registerFCMToken() : loginReq obj is null.");
			engResp.respCode = -10001;
			BaseUI.notifyUI ( 54 , -1 , engResp );
		}
		else if ( mNetwork == null )
		{
			logError ("Inside registerFCMToken() : mNetwork obj is null.");
			engResp.respCode = -10001;
			BaseUI.notifyUI ( 54 , -1 , engResp );
		}
		else if ( mNetwork.isNetworkAvailable () == false )
		{
			logError ("Inside registerFCMToken() : Network is not Available.");
			engResp.respCode = -10007;
			BaseUI.notifyUI ( 54 , -1 , engResp );
		}
		else
		{
			ObjectMapper mapper = new ObjectMapper ();

			try
			{
				String reqStr = mapper.writeValueAsString(fcnRegReq);
				logDebug ( "Inside registerFCMToken() : reqStr :" + reqStr );
				// The server's reply to the token registration is not used
				mNetwork.sendServerReq ( "service.php" ,  reqStr);
			}
			catch (JsonGenerationException e)
			{
				logError ( "Inside networkAuthenticate() : JsonGenerationException : " + e );
				engResp.respCode = -10024;
				// Serialization failures here notify with 0 rather than 54, unlike the checks
				// above.
				BaseUI.notifyUI ( 0 , -1 , engResp );
			}
			catch (JsonMappingException e)
			{
				logError ("Inside networkAuthenticate() : JsonMappingException : " + e);
				engResp.respCode = -10024;
				BaseUI.notifyUI ( 0 , -1 , engResp );
			}
			catch (IOException e)
			{
				logError ( "Inside networkAuthenticate() : IOException : " + e );
				engResp.respCode = -10025;
				BaseUI.notifyUI ( 0 , -1 , engResp );
			}

			logDebug ( "Exit networkAuthenticate()" );
		}
	}
	/**
	 * The param carries the token argument, but the outer request uses the static AppEngine.token.
	 * Sending goes through mAppEngine, so that static instance must be set before this is called.
	 */
	private void registerTokenonServer(String token,String user_id )
	{

		FCMParam mfcmParam = new FCMParam();
		mfcmParam.setPlatform("android");
		mfcmParam.setToken_value(token);
		mfcmParam.setDevice_id( ReleaseConstant.DEVICE_ID );
		mfcmParam.setUser_id(user_id);
		AudroFCMRegReq fcmTokenReq = new AudroFCMRegReq();
		fcmTokenReq.setToken(AppEngine.token);
		fcmTokenReq.setDecree("user_device_token");
		fcmTokenReq.setParam(mfcmParam);
		mAppEngine.registerFCMTokenReq(fcmTokenReq);
	}
	/**
	 * Early failures notify the UI with 51, while server replies and exceptions use 56, so a
	 * listener must watch both codes.
	 */
	private void getWordofDayReq(AudroGetWordReqBean getWordReq)
	{
		logDebug ( "Inside networkAuthenticate()" );
		EngineResponse engResp  = new EngineResponse();

		if ( getWordReq == null )
		{
			logError ("Inside networkAuthenticate() : loginReq obj is null.");
			engResp.respCode = -10001;
			BaseUI.notifyUI ( 51 , -1 , engResp );
		}
		else if ( mNetwork == null )
		{
			logError ("Inside networkvalidateCourseDownload() : mNetwork obj is null.");
			engResp.respCode = -10001;
			BaseUI.notifyUI ( 51 , -1 , engResp );
		}
		else if ( mNetwork.isNetworkAvailable () == false )
		{
			logError ("Inside networkvalidateCourseDownload() : Network is not Available.");
			engResp.respCode = -10007;
			BaseUI.notifyUI ( 51 , -1 , engResp );
		}
		else
		{
			ObjectMapper mapper = new ObjectMapper ();

			try
			{
				String reqStr = mapper.writeValueAsString(getWordReq);
				logDebug ( "Inside networkAuthenticate() : reqStr :" + reqStr );

				NetworkResponse netResp = mNetwork.sendServerReq ( "service.php" ,  reqStr);
				engResp.respCode = netResp.netRespCode;
				engResp.resStr = netResp.respStr;

				if ( engResp.resStr == null )
				{
					engResp.respCode = -10023;
					BaseUI.notifyUI ( 51 , -1 , engResp );
					logError ("Inside networkAuthenticate() : resStr is null");
					return;
				}
				else
				{
					JSONObject responseOject = new JSONObject(netResp.respStr );

					// Only FAILURE returns early with the server message. Any other retCode except
					// SUCCESS still reaches the notify below, carrying the raw network code and no
					// mObject.
					if( responseOject.get("retCode").equals("FAILURE"))
					{
						engResp.respCode = -10035;
						engResp.mObject = responseOject.getJSONObject("retVal").get("msg");
						BaseUI.notifyUI ( 56 , -1 , engResp );

						return;
					}
					else if( responseOject.get("retCode").equals("SUCCESS"))
					{
						engResp.respCode = 100;
						// On success the UI receives the whole parsed JSONObject, not a mapped
						// bean.
						engResp.mObject = responseOject;
					}
					BaseUI.notifyUI ( 56 , -1 , engResp );
					logDebug ( "Inside networkAuthenticate() : resStr :" + engResp.resStr );
				}
			}
			catch (JSONException e )
			{
				logError ("Inside registration() : JsonGenerationException : " + e);
				engResp.respCode = -10024;
				BaseUI.notifyUI ( 56 , -1 , engResp );
			}
			catch (JsonGenerationException e)
			{
				logError ( "Inside registration() : JsonGenerationException : " + e );
				engResp.respCode = -10024;
				BaseUI.notifyUI ( 56 , -1 , engResp );
			}
			catch (JsonMappingException e)
			{
				logError ( "Inside registration() : JsonMappingException : " + e );
				engResp.respCode = -10024;
				BaseUI.notifyUI ( 56 , -1 , engResp );
			}
			catch (IOException e)
			{
				logError ( "Inside registration() : IOException : " + e );
				engResp.respCode = -10025;
				BaseUI.notifyUI ( 56 , -1 , engResp );
			}

			logDebug ( "Exit networkAuthenticate()" );
		}
	}
	/**
	 * Same handoff pattern as registerFCMTokenReq, using message 57; checkQRonNetwork performs the
	 * request itself.
	 */
	public void QRScanReq(AudroQRScanReq mQRScanReqObj)
	{
		logDebug ("Inside QRScanReq()");

		if ( mAppEngHandler == null )
		{
			logError ("Inside QRScanReq() : mAppEngHandler is null.");
		}
		else
		{
			Message msg = mAppEngHandler.obtainMessage( 57 , "QRScan Request" );
			msg.obj = mQRScanReqObj;
			mAppEngHandler.sendMessage(msg);

			logDebug( "Exit QRScanReq()" );
		}
	}
	/**
	 * Every failure path sets mObject to a displayable string, so the UI can show mObject directly
	 * whatever respCode it gets.
	 */
	public void checkQRonNetwork(AudroQRScanReq mQRScanReq)
	{
		logDebug ( "Inside checkQRonNetwork()" );
		EngineResponse engResp  = new EngineResponse();

		if ( mQRScanReq == null )
		{
			logError ("Inside checkQRonNetwork() : loginReq obj is null.");
			engResp.respCode = -10001;
			engResp.mObject = "There is some problem. Please check your network connection or try again later";
			BaseUI.notifyUI ( 58 , -1 , engResp );
		}
		else if ( mNetwork == null )
		{
			logError ("Inside checkQRonNetwork() : mNetwork obj is null.");
			engResp.respCode = -10001;
			engResp.mObject = "There is some problem. Please check your network connection or try again later";
			BaseUI.notifyUI ( 58 , -1 , engResp );
		}
		else if ( mNetwork.isNetworkAvailable () == false )
		{
			logError ("Inside checkQRonNetwork() : Network is not Available.");
			engResp.respCode = -10007;
			engResp.mObject = "There is some problem. Please check your network connection or try again later";
			BaseUI.notifyUI ( 58 , -1 , engResp );
		}
		else
		{
			ObjectMapper mapper = new ObjectMapper ();

			try
			{
				String reqStr = mapper.writeValueAsString(mQRScanReq);
				logDebug ( "Inside checkQRonNetwork() : reqStr :" + reqStr );
				// This prints the full request body to standard output in addition to the debug
				// log.
				System.out.println("JSON_RESPONSE_QR="+reqStr);
				NetworkResponse netResp = mNetwork.sendServerReq ( "service.php" ,  reqStr);
				engResp.respCode = netResp.netRespCode;
				engResp.resStr = netResp.respStr;

				if ( engResp.resStr == null )
				{
					engResp.respCode = -10023;
					// A null body uses the EnglishProperties message, while the other failures use
					// the inline text.
					engResp.mObject = EnglishProperties.AUDROSR_EMSG;
					BaseUI.notifyUI ( 58 , -1 , engResp );
					logError ("Inside checkQRonNetwork() : resStr is null");
					return;
				}
				else
				{
					JSONObject responseOject = new JSONObject(netResp.respStr );

					// Any retCode other than SUCCESS counts as a rejection with the server's msg,
					// unlike getWordofDayReq, which only handles FAILURE. The else-if that follows
					// is therefore always true.
					if( !responseOject.get("retCode").equals("SUCCESS"))
					{
						engResp.respCode = -10035;
						engResp.mObject = responseOject.getJSONObject("retVal").get("msg");
						BaseUI.notifyUI ( 58 , -1 , engResp );

						return;
					}
					else if( responseOject.get("retCode").equals("SUCCESS"))
					{
						engResp.respCode = 100;
						engResp.mObject = responseOject;
					}
					BaseUI.notifyUI ( 58 , -1 , engResp );
					logDebug ( "Inside checkQRonNetwork() : resStr :" + engResp.resStr );
				}
			}
			catch (JSONException e )
			{
				logError ("Inside checkQRonNetwork() : JsonGenerationException : " + e);
				engResp.respCode = -10024;
				engResp.mObject = "There is some problem. Please check your network connection or try again later";
				BaseUI.notifyUI ( 58 , -1 , engResp );
			}
			catch (JsonGenerationException e)
			{
				logError ( "Inside checkQRonNetwork() : JsonGenerationException : " + e );
				engResp.respCode = -10024;
				engResp.mObject = "There is some problem. Please check your network connection or try again later";
				BaseUI.notifyUI ( 58 , -1 , engResp );
			}
			catch (JsonMappingException e)
			{
				logError ( "Inside checkQRonNetwork() : JsonMappingException : " + e );
				engResp.respCode = -10024;
				engResp.mObject = "There is some problem. Please check your network connection or try again later";
				BaseUI.notifyUI ( 58 , -1 , engResp );
			}
			catch (IOException e)
			{
				logError ( "Inside checkQRonNetwork() : IOException : " + e );
				engResp.respCode = -10025;
				engResp.mObject = "There is some problem. Please check your network connection or try again later";
				BaseUI.notifyUI ( 58 , -1 , engResp );
			}

			logDebug ( "Exit checkQRonNetwork()" );
		}
	}
}
