/*
 * Keeps one shared table that maps a current screen number and an event number to the next screen
 * number, and starts the activity for that next screen. getInstance hands out the single instance,
 * and init must succeed once before nextState does anything, because init gets the logger and
 * builds the table. The table is filled once and only read afterwards. nextState looks up the
 * target, and when it differs from the current screen it resolves the activity class by name,
 * starts it and, if asked, finishes the caller.
 */
package com.selrivia.practiceapp.statemachine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.selrivia.practiceapp.appconstant.UITypes;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.ui.BaseUI;

public class StateMachine {

	//singel ton object
	private static StateMachine mStateMachine = null;

	//tag
	private String TAG = "STATEMACHINE";

	//varibale to verify whether class is initiated or not
	private boolean initFlag = false;

	//ELogger object
	private LLogger mELogger = null;
	public static BaseUI mCurActivity = null;
	private Context mContext = null;
	private int[][] smTable = null;

	private StateMachine(){}

	//get singletone object for state machine
	public static StateMachine getInstance(){
		// The instance is created on the first call and returned on every later call, so the init
		// state and the table are shared by all callers.
		if(mStateMachine == null){
			mStateMachine = new StateMachine();
		}
		return mStateMachine;
	}

	public boolean init(Context context){

		// A second call returns true without touching the context or rebuilding the table.
		if(initFlag){
			logDebug("Inside init() : StateMachine module is already initialized.");
			return initFlag;
		}
		mContext = context;
		// The logger is fetched before the context check so that logError below has somewhere to
		// write.
		mELogger = LLogger.getInstance();
		if(mELogger == null){
			System.out.println("Inside init() : Memory allocation is failed to ELogger.");
			return false;
		}
		mELogger.setTag(TAG);
		// A null context leaves initFlag false and the table unbuilt, so init returns false and
		// can be called again later.
		if(context == null){
			logError("Inside init() : StateMachine : Context is null.");
			return initFlag;
		}

		maintainSMTable();

		initFlag = true;
		logDebug("Inside init() : StateMachine module initialized successfully.");
		return initFlag;
	}

	public void logInfo(String msg){
		mELogger.info("APPNAME_" + AppConfig.COURSE_NAME + "_" + AppConfig.COURSE_CODE + " : " + msg);
	}
	public void logDebug(String msg){
		mELogger.debug("APPNAME_" + AppConfig.COURSE_NAME + "_" + AppConfig.COURSE_CODE + " : " + msg);
	}
	public void logError(String msg){
		mELogger.error("APPNAME_" + AppConfig.COURSE_NAME + "_" + AppConfig.COURSE_CODE + " : " + msg);
	}

	private void maintainSMTable(){
		// Rows are current states and columns are events, both 0 to 41. The table is built in a
		// local array and stored in the field only at the end, so nextState never sees a
		// half-filled table.
		int [] []smTable = new int [42][42];
		// By default every event keeps the current state
		for(int i = 0; i<42; i++){
			for(int j = 0; j<42; j++){
				// Each cell starts as its own row index, so an unlisted event maps back to the
				// current state; for example smTable[0][5] stays 0, and nextState then starts
				// nothing.
				smTable[i][j] = i;
			}
		}

		// Transitions as [current state][event] = next state
		smTable[0][29] = 29;
		// Listed cells overwrite that default. For example, state 0 with event 9 gives 11, and
		// state 11 with event 25 then gives 25.
		smTable[0][0] = 1;
		smTable[0][25] = 25;
		smTable[0][1] = 2;
		smTable[0][2] = 3;
		smTable[0][26] = 26;
		smTable[0][32] = 32;
		smTable[0][30] = 30;
		smTable[0][9] = 11;
		smTable[11][25] = 25;
		smTable[11][0] = 1;
		smTable[32][29] = 29;
		smTable[32][25] = 25;
		smTable[32][0] = 1;
		smTable[32][2] = 3;
		smTable[32][30] = 30;
		smTable[32][35] = 34;
		smTable[32][36] = 35;
		smTable[29][25] = 25;
		smTable[29][0] = 1;
		smTable[29][32] = 32;
		smTable[1][1] = 2;
		smTable[1][39] = 38;
		smTable[1][2] = 3;
		smTable[1][25] = 25;
		smTable[1][26] = 26;
		smTable[1][32] = 32;
		smTable[1][30] = 30;
		smTable[1][9] = 11;
		smTable[37][32] = 32;
		smTable[37][30] = 41;
		smTable[41][32] = 32;
		smTable[25][0] = 1;
		smTable[25][1] = 2;
		smTable[25][2] = 3;
		smTable[25][26] = 26;
		smTable[25][32] = 32;
		smTable[25][30] = 30;
		smTable[25][9] = 11;
		smTable[25][38] = 37;
		smTable[38][40] = 39;
		smTable[39][0] = 1;
		smTable[2][0] = 1;
		smTable[2][2] = 3;
		smTable[2][26] = 26;
		smTable[3][9] = 11;
		smTable[3][11] = 12;
		smTable[3][10] = 10;
		smTable[3][30] = 30;
		smTable[3][32] = 32;
		smTable[3][33] = 33;
		smTable[3][18] = 18;
		smTable[30][2] = 3;
		smTable[30][10] = 10;
		smTable[30][11] = 12;
		smTable[26][27] = 27;
		smTable[26][28] = 28;
		smTable[11][2] = 3;
		smTable[11][9] = 11;
		smTable[11][10] = 10;
		smTable[10][2] = 3;
		smTable[10][18] = 18;
		smTable[10][11] = 12;
		smTable[27][26] = 26;
		smTable[27][28] = 28;
		smTable[28][26] = 26;
		smTable[28][10] = 10;
		smTable[28][11] = 12;
		smTable[18][10] = 10;
		smTable[18][2] = 3;
		smTable[12][2] = 3;
		smTable[12][13] = 13;
		smTable[12][10] = 10;
		smTable[12][5] = 6;
		smTable[12][16] = 16;
		smTable[12][19] = 19;
		smTable[12][20] = 20;
		smTable[12][15] = 15;
		smTable[12][23] = 23;
		smTable[12][28] = 28;
		smTable[12][41] = 40;
		smTable[13][9] = 11;
		smTable[13][11] = 12;
		smTable[13][14] = 14;
		smTable[13][5] = 6;
		smTable[13][19] = 19;
		smTable[13][24] = 24;
		smTable[13][21] = 21;
		smTable[24][13] = 13;
		smTable[6][13] = 13;
		smTable[6][6] = 7;
		smTable[6][11] = 12;
		smTable[6][9] = 11;
		smTable[6][10] = 10;
		smTable[7][5] = 6;
		smTable[5][11] = 12;
		smTable[16][11] = 12;
		smTable[16][9] = 11;
		smTable[16][10] = 10;
		smTable[23][11] = 12;
		smTable[23][10] = 10;
		smTable[14][11] = 12;
		smTable[14][9] = 11;
		smTable[14][13] = 13;
		smTable[19][11] = 12;
		smTable[19][9] = 11;
		smTable[19][20] = 20;
		smTable[19][13] = 13;
		smTable[20][19] = 19;
		smTable[20][9] = 11;
		smTable[20][22] = 22;
		smTable[20][11] = 12;
		smTable[21][13] = 13;
		smTable[22][20] = 20;
		smTable[22][9] = 11;
		smTable[16][11] = 12;
		smTable[16][9] = 11;
		smTable[16][17] = 17;
		smTable[17][16] = 16;
		smTable[17][10] = 10;

		this.smTable = smTable;
	}

	//starts the activity mapped to the given event from the current UI type
	@SuppressLint("NewApi")
	public boolean nextState(BaseUI current, int evType, boolean closeActivity, int curUiType) {
		
		//Default response
		boolean result = false;
		
		//verification for uninitialized
		if((initFlag == false) || (smTable == null)){
			return result;
		}
		
		//Get next UI from state machine
		int nextState = smTable[curUiType][evType];
		
		// The lookup above runs outside this try, so a curUiType or evType outside 0 to 41 throws
		// to the caller instead of being caught here.
		try{
			//Verification for next UI is as Current UI or not
			if(nextState != curUiType){
				
				//Get the name of next activity
				String nextActivity = UITypes.getActivity(nextState);
				try{
					logDebug("nextState(): nextActivity: "+Class.forName(nextActivity));
					Intent i = new Intent(current, Class.forName(nextActivity));
					// FLAG_ACTIVITY_CLEAR_TOP is added only when the caller will also be finished.
					if (closeActivity) {
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					}
					current.startActivity(i);
					
				}catch (ClassNotFoundException e) {
					logError("nextState() : exception while starting new activity : "+e);
					e.printStackTrace();
					// On a missing class the method returns false and the current activity is not
					// finished.
					return result;
				}
				// Finishing comes after startActivity, so the caller closes only once the next
				// screen has been launched.
				if(closeActivity){
					logDebug("nextState() : finishing pervious activity");
					current.finish();
				}
				
			}else{
				logDebug("nextState() : next state is of current type hence no need to start any other activity");
			}
		}catch(Exception ex){
			// Any other exception is printed and the method still falls through to return true.
			ex.printStackTrace();
		}
		// True covers both a started activity and a lookup that stays on the current state.
		result = true;
		return result;
	}
	
	
}
