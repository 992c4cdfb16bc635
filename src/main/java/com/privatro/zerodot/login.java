/*
 * Shows the sign-in screen from the "login" layout. On the button, it refuses empty fields,
 * otherwise stores both values encrypted in browser's shared store, starts the bglistener service
 * and the browser activity, and finishes. One process-level BA is built per process and a new
 * activity-level BA per instance; onResume and onPause keep the process BA's pause flag in step
 * with the screen.
 */
package com.privatro.zerodot;

import android.app.*;
import android.os.*;

import anywheresoftware.b4a.*;
import anywheresoftware.b4a.keywords.*;
import anywheresoftware.b4a.objects.*;

public class login extends Activity {
	public static login mostCurrent;
	/**
	 * Static, so it stays false for later instances in the same process, which then reuse
	 * processBA and its sub table.
	 */
	static boolean isFirst = true;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
public EditTextWrapper _emailfield = null;
public EditTextWrapper _passwordfield = null;

public static Class<?> getObject() {
		return login.class;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.privatro.zerodot", "com.privatro.zerodot.login");
			processBA.loadHtSubs(this.getClass());
		}
		mostCurrent = this;
		layout = new BALayout(this);
		setContentView(layout);
		activityBA = new BA(this, layout, processBA, "com.privatro.zerodot", "com.privatro.zerodot.login");
		_activity = new ActivityWrapper(activityBA, "activity");
		main.initializeProcessGlobals();
		// allowDuringPause is true so activity_create still runs although onResume has not yet
		// cleared the pause flag.
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
	}
	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
		processBA.setActivityPaused(false);
	}
	@Override
	public void onPause() {
		super.onPause();
		processBA.setActivityPaused(true);
		// Cleared on pause, so the static subs below may only run while this screen is in front.
		mostCurrent = null;
	}

public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("login",mostCurrent.activityBA);
return "";
}
public static String  _loginbutton_click() throws Exception{
// Either field empty shows the message and stores and starts nothing.
if (mostCurrent._emailfield.getText().length()==0 || mostCurrent._passwordfield.getText().length()==0) { 
Common.Msgbox("Enter your email and your password.","Log in",mostCurrent.activityBA);
return "";
 };
// Needs browser._keyvaluestore to be initialized, which main._activity_create does, so this screen
// is reached through main.
browser._keyvaluestore._putencrypted("email",mostCurrent._emailfield.getText(),"STORE_PASSWORD");
browser._keyvaluestore._putencrypted("password",mostCurrent._passwordfield.getText(),"STORE_PASSWORD");
// The service starts before browser, so the login request is already under way when the inbox
// screen opens.
Common.StartService(mostCurrent.activityBA,bglistener.getObject());
Common.StartActivity(mostCurrent.activityBA,browser.getObject());
mostCurrent._activity.Finish();
return "";
}
}
