/*
 * Launcher activity with no layout of its own: it opens the shared encrypted store and routes
 * either to the service plus browser, when both email and password are stored, or to login, then
 * finishes. initializeProcessGlobals is called by every entry point so globals exist whichever
 * activity or service starts first.
 */
package com.privatro.zerodot;

import android.app.*;
import android.os.*;

import anywheresoftware.b4a.*;
import anywheresoftware.b4a.keywords.*;
import anywheresoftware.b4a.objects.*;
import anywheresoftware.b4a.objects.streams.*;

public class main extends Activity {
	public static main mostCurrent;
	static boolean isFirst = true;
	private static boolean processGlobalsRun = false;
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;

/**
 * The flag makes this run once per process, so a later activity or service start does not reset
 * _username, the inbox or the poll timer.
 */
public static void initializeProcessGlobals() {
		if (processGlobalsRun == false) {
			processGlobalsRun = true;
			try {
				browser._process_globals();
				bglistener._process_globals();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.privatro.zerodot", "com.privatro.zerodot.main");
			processBA.loadHtSubs(this.getClass());
		}
		mostCurrent = this;
		activityBA = new BA(this, null, processBA, "com.privatro.zerodot", "com.privatro.zerodot.main");
		_activity = new ActivityWrapper(activityBA, "activity");
		initializeProcessGlobals();
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
	}

public static String  _activity_create(boolean _firsttime) throws Exception{
String _pathstore = "";
// The external app directory is used when writable, else internal storage; the file name
// "datastore2" is shared with every reader of browser._keyvaluestore.
if (File.getExternalWritable()) { 
_pathstore = File.getDirDefaultExternal();
 }else {
_pathstore = File.getDirInternal();
 };
browser._keyvaluestore._initialize(processBA,_pathstore,"datastore2");
// Only the presence of both keys is checked, not whether they still sign in.
if (browser._keyvaluestore._containskey("email") && browser._keyvaluestore._containskey("password")) { 
Common.StartService(mostCurrent.activityBA,bglistener.getObject());
Common.StartActivity(mostCurrent.activityBA,browser.getObject());
 }else {
Common.StartActivity(mostCurrent.activityBA,login.getObject());
 };
// Finishes right away, so back from the next screen does not return here.
mostCurrent._activity.Finish();
return "";
}
}
