/*
 * Runs a background service that signs in to 0.facebook.com with the stored email and password,
 * then polls the messages page every 10 seconds. Every request goes through _send under a job
 * name, and _jobdone dispatches on that name when the httpjob finishes. A login takes the user
 * name from the page title and starts the poll timer. An inbox page is kept in _inboxhtml, browser
 * is told to refresh, and new unread threads raise notifications. Buddy-list and conversation
 * pages go straight to browser subs. The static fields are shared with browser and the tests, and
 * _process_globals must have run (through main.initializeProcessGlobals in onCreate) before the
 * timer is touched.
 */
package com.privatro.zerodot;

import android.app.*;
import android.content.*;
import android.os.*;

import anywheresoftware.b4a.*;
import anywheresoftware.b4a.keywords.*;
import anywheresoftware.b4a.objects.*;
import anywheresoftware.b4a.samples.httputils2.*;

import java.net.*;

public class bglistener extends Service {
	public static bglistener mostCurrent;
	public static BA processBA;
public static String  _username = "";
public static String  _inboxhtml = "";
public static Timer _polltimer = null;
public static String  _unreadtags = "";

public static Class<?> getObject() {
		return bglistener.class;
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
		// This BA has no parent, so events raised through it resolve against this class's
		// underscore methods, registered by loadHtSubs on the next line.
		processBA = new BA(this, null, null, "com.privatro.zerodot", "com.privatro.zerodot.bglistener");
		processBA.loadHtSubs(this.getClass());
		// Creates _polltimer and the other globals only on the first call in the process, so
		// _service_destroy and _jobdone depend on this running first.
		main.initializeProcessGlobals();
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		processBA.raiseEvent(null, "service_start");
		// The service is not recreated if the system kills it, so polling resumes only when main
		// or login starts it again.
		return START_NOT_STICKY;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		mostCurrent = null;
		processBA.raiseEvent(null, "service_destroy");
	}

public static String  _process_globals() throws Exception{
_username = "";
_inboxhtml = "";
_polltimer = new Timer();
_unreadtags = "";
return "";
}
public static String  _service_start() throws Exception{
// A missing key gives "" from _getencrypted, so a login is still posted with empty fields;
// browser._keyvaluestore must already be initialized by main._activity_create.
String _email = BA.ObjectToString(browser._keyvaluestore._getencrypted("email","STORE_PASSWORD"));
String _password = BA.ObjectToString(browser._keyvaluestore._getencrypted("password","STORE_PASSWORD"));
_send("login","https://0.facebook.com/login.php","email="+URLEncoder.encode(_email,"UTF-8")+"&pass="+URLEncoder.encode(_password,"UTF-8"));
return "";
}
public static String  _service_destroy() throws Exception{
_polltimer.setEnabled(false);
return "";
}
public static String  _send(String _name,String _url,String _form) throws Exception{
httpjob _job = new httpjob();
// Passing this class as the target makes the finished job raise _jobdone here, with _name as
// _job._jobname.
_job._initialize(processBA,_name,getObject());
// A null form means a GET of the page; any other value is sent as an already url-encoded POST
// body.
if (_form == null) { 
_job._download(_url);
 }else {
_job._poststring(_url,_form);
 };
return "";
}
public static String  _jobdone(httpjob _job) throws Exception{
// A failed job only logs, e.g. "bglistener: login failed: ...", so a failed login never starts the
// timer and _username keeps its old value.
if (_job._success == false) { 
BA.LogInfo("bglistener: "+_job._jobname+" failed: "+_job._errormessage);
return "";
 };
String _html = _job._getstring();
switch (_job._jobname) {
case "login":
// 7 is the length of "<title>", so "<title>Me</title>" yields "Me".
_username = _html.substring(_html.indexOf("<title>")+7,_html.indexOf("</title>"));
// The tick raises polltimer_tick every 10000 ms; the call below polls at once instead of waiting
// for the first tick.
_polltimer.Initialize(processBA,"polltimer",10000);
_polltimer.setEnabled(true);
_polltimer_tick();
break;
case "inbox":
_inboxhtml = _html;
// refresh runs before the notifications, and browser reads the page from _inboxhtml rather than
// from an argument.
Common.CallSubNew(processBA,browser.getObject(),"refresh");
_notifyunread(_html);
break;
case "buddys":
Common.CallSubNew2(processBA,browser.getObject(),"buddysdone",_html);
break;
case "conversation":
Common.CallSubNew2(processBA,browser.getObject(),"convdone",_html);
break;
}
return "";
}
public static String  _polltimer_tick() throws Exception{
return _send("inbox","https://0.facebook.com/messages/",null);
}
public static String  _conversationload(String _url) throws Exception{
return _send("conversation",_url,null);
}
public static String  _buddys() throws Exception{
return _send("buddys","https://0.facebook.com/buddylist.php",null);
}
public static String  _messagesend(String _tids,String _text) throws Exception{
// Uses the job name "conversation", so the page returned after sending goes to browser's convdone
// like a loaded thread; fb_dtsg and the conversation id come from browser's statics.
return _send("conversation","https://0.facebook.com/messages/send/","fb_dtsg="+URLEncoder.encode(browser._fb_dtsg,"UTF-8")+"&tids="+URLEncoder.encode(_tids,"UTF-8")+"&csid="+URLEncoder.encode(browser._conversationid,"UTF-8")+"&body="+URLEncoder.encode(_text,"UTF-8"));
}
public static String  _notifyunread(String _html) throws Exception{
String _now = "";
NotificationManager _nm = (NotificationManager)(processBA.context.getSystemService(NOTIFICATION_SERVICE));
_nm.createNotificationChannel(new NotificationChannel("messages","Messages",NotificationManager.IMPORTANCE_DEFAULT));
// Each piece after a link start is one thread; a piece containing <strong> counts as unread.
for (String _entry : _html.split("a href=\"")) {
if (_entry.contains("<strong>")) { 
// The tag is the href value plus its closing quote and bracket, e.g. '/messages/read/?tid=1">' for
// the piece '/messages/read/?tid=1">…', and it is used as notification tag, intent extra and
// PendingIntent key.
String _tag = _entry.substring(0,_entry.indexOf("\">")+2);
_now = _now+_tag;
// Only tags absent from the previous poll notify, so an unread thread notifies once and again only
// after it has been read and turns unread.
if (_unreadtags.contains(_tag) == false) { 
Intent _in = new Intent(processBA.context,browser.class).putExtra("Notification_Tag",_tag);
// The title is the text between the first <span> and </span> of the piece; a hashCode request code
// gives each tag its own PendingIntent, and FLAG_UPDATE_CURRENT refreshes its extra.
_nm.notify(_tag,1,new Notification.Builder(processBA.context,"messages").setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle(_entry.substring(_entry.indexOf("<span>")+6,_entry.indexOf("</span>")))
.setContentIntent(PendingIntent.getActivity(processBA.context,_tag.hashCode(),_in,PendingIntent.FLAG_IMMUTABLE|PendingIntent.FLAG_UPDATE_CURRENT)).build());
 };
 };
 }
// Replaced, not merged, so threads no longer unread drop out of the set.
_unreadtags = _now;
return "";
}
}
