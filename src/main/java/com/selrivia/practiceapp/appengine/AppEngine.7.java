package com.selrivia.practiceapp.appengine;

import android.os.Handler;
import android.os.Message;
import com.selrivia.practiceapp.adurobeans.AduroCourseDldNotiFyReq;
import com.selrivia.practiceapp.adurobeans.AduroLoginReq;
import com.selrivia.practiceapp.adurobeans.AduroLoginResp;
import com.selrivia.practiceapp.adurobeans.AudroPkgReq;
import com.selrivia.practiceapp.adurobeans.AudroResp;
import com.selrivia.practiceapp.adurobeans.ForgotPassReq;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.network.NetworkResponse;
import com.selrivia.practiceapp.ui.BaseUI;
import java.io.IOException;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Request handling for the app: each request method builds JSON, posts it to the server and
 * reports the result either to BaseUI or through mAppEngHandler.
 */
public class AppEngine {

	/**
	 * Shared by every request method; each one checks it for null and for availability before
	 * sending anything.
	 */
	public static Network mNetwork = null;
	/**
	 * Holds the token taken from the last successful tokenUpdate reply, and is visible to every
	 * AppEngine instance because it is static.
	 */
	public static String token ="";
	/**
	 * Receives the successful login and course download replies, so it must be set before those
	 * replies arrive.
	 */
	public Handler mAppEngHandler = null;

	/*
	 * Worker thread whose request methods send a request to the server,
	 * parse the reply and report the outcome to the UI.
	 */
	public class LoopThread extends Thread {

		/**
		 * Failures go to BaseUI.notifyUI with id 0, while success goes to mAppEngHandler as
		 * message 1 and does not reach notifyUI from here.
		 */
		private void networkAuthenticate(AduroLoginReq loginReq) {
			logDebug("Inside networkAuthenticate()");
			EngineResponse engResp = new EngineResponse();
			
			// Code -10001 marks a missing request or a missing Network in every method of this
			// class.
			if(loginReq == null){
				logError("Inside networkAuthenticate() : loginReq obj is null.");
				engResp.respCode = -10001;
				BaseUI.notifyUI(0, -1, engResp);
				return;
			}
			if (mNetwork == null) {
				logError("Inside networkAuthenticate() : mNetwork obj is null.");
				engResp.respCode = -10001;
				BaseUI.notifyUI(0, -1, engResp);
				return;
			}
			
			// Code -10007 is returned when no network is available, and in that case no request is
			// sent.
			if (!mNetwork.isNetworkAvailable()) {
				logError("Inside networkAuthenticate() : Network is not Available.");
				engResp.respCode = -10007;
				BaseUI.notifyUI(0, -1, engResp);
				return;
			}

			AduroLoginResp mLoginResp = null;

			ObjectMapper mapper = new ObjectMapper();
			
			String reqStr;
			try {
				reqStr = mapper.writeValueAsString(loginReq);
				logDebug("Inside networkAuthenticate() : reqStr :"+reqStr);

				// Every request here goes to the same "service.php" endpoint, and the server tells
				// the requests apart only by the JSON body.
				NetworkResponse netResp = mNetwork.sendServerReq("service.php", reqStr);

				// The network code is kept only as a starting value, because every failure branch
				// below overwrites it.
				engResp.respCode = netResp.netRespCode;
				engResp.resStr = netResp.respStr;
				logDebug("Login Resp: " + netResp.respStr);
				
				// Code -10023 covers both an empty reply and a reply that parses but carries no
				// usable return code.
				if(engResp.resStr == null){
					engResp.respCode = -10023;
					BaseUI.notifyUI(0, -1, engResp);
					logError("Inside networkAuthenticate() : resStr is null");
					return;
				}
				
				logDebug("Inside networkAuthenticate() : resStr :"+engResp.resStr);
				
				mLoginResp = mapper.readValue(engResp.resStr, AduroLoginResp.class);
				
				if(mLoginResp == null){
					engResp.respCode = -10023;
					BaseUI.notifyUI(0, -1, engResp);
					logError("Inside networkAuthenticate() : mLoginResp is null");
					return;
				}else if(mLoginResp.getRetCode() == null){
					engResp.respCode = -10023;
					BaseUI.notifyUI(0, -1, engResp);
					logError("Inside networkAuthenticate() : mLoginResp.getRetVal() is null");
					return;
				}
				else if(mLoginResp.getRetCode().equalsIgnoreCase("SUCCESS") && 
						mLoginResp.getRetVal()!=null){
					// The "Login Resp" object set by obtainMessage is replaced on the next line,
					// so the handler receives the parsed AduroLoginResp.
					Message msg = mAppEngHandler.obtainMessage(1, "Login Resp");
					msg.obj = mLoginResp;
					mAppEngHandler.sendMessage(msg);
				}
				else if(mLoginResp.getRetCode().equalsIgnoreCase("LOGIN_FAILED")){
					logError("Inside networkAuthenticate() : LOGIN_FAILED");
					engResp.respCode = -10027;	
					BaseUI.notifyUI(0, -1, engResp);	
					return;
				}else if(mLoginResp.getRetCode().equalsIgnoreCase("FAILURE")){					
					logError("Inside networkAuthenticate() : LOGIN_FAILED DUE TO UNIQUE CODE INVALID");
					engResp.respCode = -10000;
					engResp.mObject = mLoginResp.getRetVal().getMsg();
					BaseUI.notifyUI(0, -1, engResp);	
					return;
				}
				else{
					engResp.respCode = -10023;
					BaseUI.notifyUI(0, -1, engResp);
					return;
				}
				
			} catch (JsonGenerationException e) {
				logError("Inside networkAuthenticate() : JsonGenerationException : "+e);
				engResp.respCode = -10024;
				BaseUI.notifyUI(0, -1, engResp);
			} catch (JsonMappingException e) {
				logError("Inside networkAuthenticate() : JsonMappingException : "+e);
				engResp.respCode = 	-10024;
				BaseUI.notifyUI(0, -1, engResp);
			} catch (IOException e) {
				logError("Inside networkAuthenticate() : IOException : "+e);
				engResp.respCode = -10025;
				BaseUI.notifyUI(0, -1, engResp);
			}
			
			logDebug("Exit networkAuthenticate()");
		} // end of networkAuthenticate()
		
		
		/**
		 * Works like networkAuthenticate but uses id 40 for both notifyUI and the handler message,
		 * and parses the reply as AduroLoginResp.
		 */
		private void networkCourseDldNotify(AduroCourseDldNotiFyReq courseDldReq) {
			logDebug("Inside networkCourseDldNotify()");
				EngineResponse engResp = new EngineResponse();
				
				if(courseDldReq == null){
					logError("Inside networkCourseDldNotify() : courseDldReq obj is null.");
					engResp.respCode = -10001;
					BaseUI.notifyUI(40, -1, engResp);
					return;
				}
				if (mNetwork == null) {
					logError("Inside networkCourseDldNotify() : mNetwork obj is null.");
					engResp.respCode = -10001;
					BaseUI.notifyUI(40, -1, engResp);
					return;
				}
				
				if (!mNetwork.isNetworkAvailable()) {
					logError("Inside networkCourseDldNotify() : Network is not Available.");
					engResp.respCode = -10007;
					BaseUI.notifyUI(40, -1, engResp);
					return;
				}

				AduroLoginResp mLoginResp = null;

				ObjectMapper mapper = new ObjectMapper();
				
				String reqStr;
				try {
					reqStr = mapper.writeValueAsString(courseDldReq);
					logDebug("Inside networkCourseDldNotify() : reqStr :"+reqStr);

					NetworkResponse netResp = mNetwork.sendServerReq("service.php", reqStr);

					engResp.respCode = netResp.netRespCode;
					engResp.resStr = netResp.respStr;
					
					if(engResp.resStr == null){
						engResp.respCode = -10023;
						BaseUI.notifyUI(40, -1, engResp);
						logError("Inside networkCourseDldNotify() : resStr is null");
						return;
					}
					
					logDebug("Inside networkCourseDldNotify() : resStr :"+engResp.resStr);
					
					mLoginResp = mapper.readValue(engResp.resStr, AduroLoginResp.class);
					
					if(mLoginResp == null){
						engResp.respCode = -10023;
						BaseUI.notifyUI(40, -1, engResp);
						logError("Inside networkCourseDldNotify() : mLoginResp is null");
						return;
					}else if(mLoginResp.getRetCode() == null){
						engResp.respCode = -10023;
						BaseUI.notifyUI(40, -1, engResp);
						logError("Inside networkCourseDldNotify() : mLoginResp.getRetVal() is null");
						return;
					}else if(mLoginResp.getRetCode().equalsIgnoreCase("SUCCESS") && 
							mLoginResp.getRetVal()!=null){
						Message msg = mAppEngHandler.obtainMessage(40, "Login Resp");
						msg.obj = mLoginResp;
						mAppEngHandler.sendMessage(msg);
					}
					else if(mLoginResp.getRetCode().equalsIgnoreCase("LOGIN_FAILED")){
						logError("Inside networkCourseDldNotify() : LOGIN_FAILED");
						engResp.respCode = -10027;	
						BaseUI.notifyUI(40, -1, engResp);	
						return;
					}else if(mLoginResp.getRetCode().equalsIgnoreCase("FAILED")){					
						logError("Inside networkCourseDldNotify() : LOGIN_FAILED DUE TO UNIQUE CODE INVALID");
						engResp.respCode = -10031;
						BaseUI.notifyUI(40, -1, engResp);	
						return;
					}
					else{
						engResp.respCode = -10023;
						BaseUI.notifyUI(40, -1, engResp);
						return;
					}
					
				} catch (JsonGenerationException e) {
					logError("Inside networkCourseDldNotify() : JsonGenerationException : "+e);
					engResp.respCode = -10024;
					BaseUI.notifyUI(40, -1, engResp);
				} catch (JsonMappingException e) {
					logError("Inside networkCourseDldNotify() : JsonMappingException : "+e);
					engResp.respCode = 	-10024;
					BaseUI.notifyUI(40, -1, engResp);
				} catch (IOException e) {
					logError("Inside networkCourseDldNotify() : IOException : "+e);
					engResp.respCode = -10025;
					BaseUI.notifyUI(40, -1, engResp);
				}

			
			logDebug("Exit networkCourseDldNotify()");
		} // end of networkCourseDldNotify()

		/**
		 * Failures and success both go to BaseUI.notifyUI with id 22.
		 */
		private void buyPackageFrIPPApp(AudroPkgReq mAPReq) {
			logDebug("Inside buyPackageFrIPPApp()");
			EngineResponse engResp = new EngineResponse();
			
			if (mAPReq == null) {
				logError("Inside buyPackageFrIPPApp() : mABReq obj is null.");
				engResp.respCode = -10001;
				BaseUI.notifyUI(22, -1, engResp);
				return;
			}
			
			if (mNetwork == null) {
				logError("Inside buyPackageFrIPPApp() : mNetwork obj is null.");
				engResp.respCode = -10001;
				BaseUI.notifyUI(22,-1, engResp);
				return;
			}
			
			if (!mNetwork.isNetworkAvailable()) {
				logError("Inside buyPackageFrIPPApp() : Network is not Available.");
				engResp.respCode = -10007;
				BaseUI.notifyUI(22, -1, engResp);
				return;
			}

			AudroResp mAResp = null;

			ObjectMapper mapper = new ObjectMapper();

			String reqStr;
			try {
				reqStr = mapper.writeValueAsString(mAPReq);
				logDebug("Inside buyPackageFrIPPApp() : reqStr :" + reqStr);

				NetworkResponse netResp = mNetwork.sendServerReq("service.php", reqStr);

				engResp.respCode = netResp.netRespCode;
				engResp.resStr = netResp.respStr;
				
				if(engResp.resStr == null){
					engResp.respCode = -10023;
					BaseUI.notifyUI(22, -1, engResp);
					logError("Inside buyPackageFrIPPApp() : resStr is null");
					return;
				}
				
				logDebug("Inside buyPackageFrIPPApp() : resStr :" + engResp.resStr);

				mAResp = mapper.readValue(engResp.resStr, AudroResp.class);
				if (mAResp == null) {
					engResp.respCode = -10023;
					BaseUI.notifyUI(22, -1, engResp);
					logError("Inside buyPackageFrIPPApp() : mLoginResp is null");
					return;
				}

				// Any reply that parses counts as success (code 100) whatever its return code, so
				// the UI must check the AudroResp it receives in mObject.
				engResp.respCode = 100;
				engResp.mObject = mAResp;
				BaseUI.notifyUI(22, -1, engResp);
			}catch (JsonGenerationException e) {
				logError("Inside buyPackageFrIPPApp() : JsonGenerationException : "+e);
				engResp.respCode = -10024;
				BaseUI.notifyUI(22, -1, engResp);
			} catch (JsonMappingException e) {
				logError("Inside buyPackageFrIPPApp() : JsonMappingException : "+e);
				engResp.respCode = 	-10024;
				BaseUI.notifyUI(22, -1, engResp);
			} catch (IOException e) {
				logError("Inside buyPackageFrIPPApp() : IOException : "+e);
				engResp.respCode = -10025;
				BaseUI.notifyUI(22, -1, engResp);
			}		
			logDebug("Exit buyPackageFrIPPApp()");
		} // end of buyPackageFrIPPApp()
		

		/**
		 * Results go to BaseUI.notifyUI with id 3. On success, the static token is replaced before
		 * the UI is told.
		 */
		private void tokenUpdate(AduroLoginReq loginReq) {
			logDebug("Inside tokenUpdate()");
			EngineResponse engResp = new EngineResponse();
			
			if (loginReq == null) {
				logError("Inside tokenUpdate() : loginReq obj is null.");
				engResp.respCode = -10001;
				BaseUI.notifyUI(3,-1, engResp);
				return;
			}
			if (mNetwork == null) {
				logError("Inside tokenUpdate() : mNetwork obj is null.");
				engResp.respCode = -10001;
				BaseUI.notifyUI(3,-1, engResp);
				return;
			}


			if (!mNetwork.isNetworkAvailable()) {
				logError("Inside tokenUpdate() : Network is not Available.");
				engResp.respCode = -10007;
				BaseUI.notifyUI(3,-1, engResp);
				return;
			}

			AduroLoginResp mLoginResp = null;

			ObjectMapper mapper = new ObjectMapper();
			
			String reqStr;
			try {
				reqStr = mapper.writeValueAsString(loginReq);
				logDebug("Inside tokenUpdate() : reqStr :"+loginReq);

				NetworkResponse netResp = mNetwork.sendServerReq("service.php", reqStr);

				engResp.respCode = netResp.netRespCode;
				engResp.resStr = netResp.respStr;
				
				if(engResp.resStr == null){
					engResp.respCode = -10023;
					BaseUI.notifyUI(3, -1, engResp);
					logError("Inside tokenUpdate() : resStr is null");
					return;
				}
				
				logDebug("Inside tokenUpdate() : resStr :"+engResp.resStr);
				
				mLoginResp = mapper.readValue(engResp.resStr, AduroLoginResp.class);
				
				if(mLoginResp == null){
					engResp.respCode = -10023;
					BaseUI.notifyUI(3, -1, engResp);
					logError("Inside tokenUpdate() : mLoginResp is null");
					return;
				}else if(mLoginResp.getRetVal() == null){
					engResp.respCode = -10023;
					BaseUI.notifyUI(3, -1, engResp);
					logError("Inside tokenUpdate() : mLoginResp.getRetVal() is null");
					return;
				}else{
					if(mLoginResp != null && mLoginResp.getRetCode().equalsIgnoreCase("SUCCESS")
							&& mLoginResp.getRetVal()!= null){
						// Every later request that reads AppEngine.token uses this value.
						token = mLoginResp.getRetVal().getToken();
						logDebug("Inside tokenUpdate() : token updated");
						engResp.respCode = 100;
						engResp.mObject = mLoginResp;
						BaseUI.notifyUI(3, -1, engResp);
					}else{
						logError("Inside tokenUpdate() : mLoginRep is null.");
						engResp.respCode = -10023;
						BaseUI.notifyUI(3, -1, engResp);
						return;
					}
				}
			}catch (JsonGenerationException e) {
				logError("Inside tokenUpdate() : JsonGenerationException : "+e);
				engResp.respCode = -10024;
				BaseUI.notifyUI(3, -1, engResp);
			} catch (JsonMappingException e) {
				logError("Inside tokenUpdate() : JsonMappingException : "+e);
				engResp.respCode = 	-10024;
				BaseUI.notifyUI(3, -1, engResp);
			} catch (IOException e) {
				logError("Inside tokenUpdate() : IOException : "+e);
				engResp.respCode = -10025;
				BaseUI.notifyUI(3, -1, engResp);
			}
			
			logDebug("Exit tokenUpdate()");
		} // end of tokenUpdate()
		
		/**
		 * Results go to BaseUI.notifyUI with id 19.
		 */
		private void forgotPassword(ForgotPassReq mFPReq) {
			logDebug("Inside forgotPassword()");
			EngineResponse engResp = new EngineResponse();
			
			if (mFPReq == null) {
				logError("Inside forgotPassword() : mFPReq obj is null.");
				engResp.respCode = -10001;
				BaseUI.notifyUI(19, -1, engResp);
				return;
			}

			if (mNetwork == null) {
				logError("Inside forgotPassword() : mNetwork obj is null.");
				engResp.respCode = -10001;
				BaseUI.notifyUI(19, -1, engResp);
				return;
			}
			
			if (!mNetwork.isNetworkAvailable()) {
				logError("Inside forgotPassword() : Network is not Available.");
				engResp.respCode = -10007;
				BaseUI.notifyUI(19, -1, engResp);
				return;
			}

			AudroResp mAResp = null;

			ObjectMapper mapper = new ObjectMapper();

			String reqStr;
			try {
				reqStr = mapper.writeValueAsString(mFPReq);
				logDebug("Inside forgotPassword() : reqStr :" + reqStr);

				NetworkResponse netResp = mNetwork.sendServerReq("service.php", reqStr);

				engResp.respCode = netResp.netRespCode;
				engResp.resStr = netResp.respStr;
				
				if(engResp.resStr == null){
					engResp.respCode = -10023;
					BaseUI.notifyUI(19, -1, engResp);
					logError("Inside forgotPassword() : resStr is null");
					return;
				}
				
				logDebug("Inside forgotPassword() : resStr :" + engResp.resStr);

				mAResp = mapper.readValue(engResp.resStr, AudroResp.class);
				if (mAResp == null) {
					engResp.respCode = -10023;
					BaseUI.notifyUI(19, -1, engResp);
					logError("Inside forgotPassword() : mLoginResp is null");
					return;
				}else if(mAResp.getRetVal() == null){
					engResp.respCode = -10023;
					BaseUI.notifyUI(19, -1, engResp);
					logError("Inside forgotPassword() : mLoginResp.getRetVal() is null");
					return;
				}else{
						engResp.respCode = 100;
						engResp.mObject = mAResp;
						BaseUI.notifyUI(19, -1, engResp);
				}
			}catch (JsonGenerationException e) {
				logError("Inside forgotPassword() : JsonGenerationException : "+e);
				engResp.respCode = -10024;
				BaseUI.notifyUI(19, -1, engResp);
			} catch (JsonMappingException e) {
				logError("Inside forgotPassword() : JsonMappingException : "+e);
				engResp.respCode = 	-10024;
				BaseUI.notifyUI(19, -1, engResp);
			} catch (IOException e) {
				logError("Inside forgotPassword() : IOException : "+e);
				engResp.respCode = -10025;
				BaseUI.notifyUI(19, -1, engResp);
			}		
			logDebug("Exit forgotPassword()");
		} // end of forgotPassword()
		
	} // end of LoopThread class
} //end of AppEngine class
