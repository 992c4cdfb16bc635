/*
 * Runs a messaging screen built on the B4A runtime, with an inbox list, a buddy list and a
 * settings page in three tabs, plus a chat panel laid over them. Android lifecycle callbacks
 * forward into processBA, which raises named events such as activity_create, activity_resume and
 * timer1_tick to the underscore-prefixed static handlers below. HTML pages held or delivered by
 * bglistener are cut apart with indexOf and substring into list cells (_refresh, _buddysdone) and
 * chat bubbles (_convdone), and taps send the stored URLs back to bglistener's conversationload.
 * Handlers share state through static fields (speaker, paging URL, notification tags, timers,
 * key-value store) and through view fields reached via mostCurrent, so they depend on mostCurrent
 * being set and on the layouts loaded in _activity_create. Banner ads, a survey SDK and in-app
 * billing decide whether ads show, by way of entries in the key-value store.
 */
package com.privatro.zerodot;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.inappbilling3.BillingManager3;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.TabStripViewPager;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.samples.customlistview.customlistview;
import anywheresoftware.b4a.samples.httputils2.httputils2service;
import anywheresoftware.b4j.object.JavaObject;

import com.pollfish.interfaces.PollfishClosedListener;
import com.pollfish.interfaces.PollfishOpenedListener;
import com.pollfish.interfaces.PollfishSurveyCompletedListener;
import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;
import com.pollfish.interfaces.PollfishSurveyReceivedListener;
import com.pollfish.interfaces.PollfishUserNotEligibleListener;
import com.pollfish.main.PollFish;

import de.amberhome.objects.appcompat.ACButtonWrapper;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;
import de.donmanfred.AlertDialogBuilder;
import de.donmanfred.ChatViewWrapper;
import de.donmanfred.MessageBuilderWrapper;
import de.donmanfred.MessageWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

public class browser extends AppCompatActivity implements B4AActivity{
	/**
	 * Instance now in the foreground: set in onCreate and onResume, cleared in onPause; every
	 * static handler reaches its views through it.
	 */
	public static browser mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a measured layout; onCreate resets it so each new
	 * instance waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has run in this process; gates building processBA and
	 * the first-time-only setup in _activity_create.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime built on the first onCreate; every hook, lifecycle event and handler
	 * call goes through it.
	 */
	public static BA processBA;
	/**
	 * Per-instance runtime tied to this layout, built in afterFirstLayout; until then it is null,
	 * which onResume checks before posting a resume.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created lazily by addMenuItem and read once per onCreateOptionsMenu.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing; the next non-first onCreate
     * finishes it, so one instance is kept.
     */
    public static WeakReference<Activity> previousOne;
public Common __c = null;
public AdViewWrapper adView = null;
public ImageViewWrapper _imageview4 = null;
public LabelWrapper _label1 = null;
public LabelWrapper _label2 = null;
public LabelWrapper _label3 = null;
public ImageViewWrapper _imageview1 = null;
public ImageViewWrapper _imageview2 = null;
public ImageViewWrapper _imageview3 = null;
public ChatViewWrapper _chat = null;
public MessageBuilderWrapper messageBuilder = null;
public CanvasWrapper.BitmapWrapper userIconBitmap = null;
public List messageList = null;
public IME ime = null;
public Phone.PhoneIntents phoneIntents = null;
public PanelWrapper _panel1 = null;
public TabStripViewPager _tabstrip1 = null;
public customlistview _customlistview1 = null;
public customlistview _customlistview2 = null;
public ProgressBarWrapper _progressbar1 = null;
public ImageViewWrapper menuButton = null;
public LabelWrapper _settingslabel2 = null;
public ACButtonWrapper _settingsbutton1 = null;
public ACToolbarLightWrapper _actoolbarlight1 = null;
public ProgressBarWrapper _progressbar2 = null;
public AlertDialogBuilder dialogBuilder = null;
public EditTextWrapper _settingsedittext1 = null;
public httputils2service _httpservice = null;
public main _main = null;
public login _login = null;
public bglistener _backgroundlistener = null;
/**
 * Thread id parsed from the tids form field in _convdone and passed with each outgoing message.
 */
public static String  _current_speaker = "";
public static JavaObject _pollobject = null;
public static Timer _uitimer = null;
public static Timer _adtimer = null;
public static BillingManager3 _billingmanager = null;
public static String  _conversationid = "";
/**
 * Form token parsed from the conversation page by _convdone alongside the conversation id.
 */
public static String  _fb_dtsg = "";
/**
 * Link to older messages, or empty when the page has none; callers treat a length over 20 as
 * present.
 */
public static String  _pagingurl = "";
/**
 * Opened in _activity_create under external storage when writable, else internal storage.
 */
public static keyvaluestore _keyvaluestore = null;
public static String  _storekey = "";
/**
 * Ad image rotation position: 0 before rotation starts, then cycles 1 to 4 in _timer2_tick.
 */
public static int _adimagestep = 0;
public static String  _pagehtml = "";
/**
 * Tag from the starting intent's Notification_Tag extra; _lastnotificationtag holds the last one
 * opened so each tag opens once.
 */
public static String  _notificationtag = "";
public static String  _lastnotificationtag = "";
/**
 * Six dialog items; only slots 3 and 4 are filled by _menuimageview_click, and _dialog_onitemclick
 * acts on those positions.
 */
public static String[] _menuoptions = null;

/**
 * Finds the main class by package name and calls its static initializeProcessGlobals reflectively;
 * any failure is rethrown unchecked, stopping creation.
 */
public static void initializeProcessGlobals() {
		try {
		    Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
		    return;
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
}
public static Class<?> getObject() {
		return browser.class;
	}

@Override
public void addMenuItem(B4AMenuItem item) {
	if (menuItems == null)
		menuItems = new ArrayList<B4AMenuItem>();
	menuItems.add(item);
}
@Override
public boolean onCreateOptionsMenu(Menu menu) {
	boolean res = false;
	super.onCreateOptionsMenu(menu);
	try {
		// The home button is enabled only when an activity_actionbarhomeclick handler exists,
		// reflectively so the call is only attempted where ActionBar resolves.
		if (processBA.subExists("activity_actionbarhomeclick")) {
			Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
					 getClass().getMethod("getActionBar").invoke(this), true);	
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
	// A hook that returns true takes over menu creation entirely.
	if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
		return true;
	// Returning false with no items means no options menu is shown.
	if (menuItems == null)
		return res;
	for (final B4AMenuItem bmi : menuItems) {
		MenuItem mi = menu.add(bmi.title);
		if (bmi.drawable != null)
			mi.setIcon(bmi.drawable);
		// setShowAsAction is called reflectively, only on API 11 and above, and only for items
		// marked addToBar.
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
                if (bmi.addToBar) {
				MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                }
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Event names are lowercased with the runtime culture; a click raises <eventName>_click
		// with the item title as sender.
		mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
	}
	return true;
}
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
	 // The home/up button raises activity_actionbarhomeclick; other items fall through to the
	 // default handling.
	 if (item.getItemId() == android.R.id.home) {
		processBA.raiseEvent(null, "activity_actionbarhomeclick");
		return true;
	}
	else
		return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    
	    // The hook result is ignored and true is always returned, so the menu is always shown.
	    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    
    return true;
	}
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // Focus changes are raised only when a handler exists, avoiding a lookup on every change.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
	/**
	 * Holds the lowercased event name so each menu item raises its own click event.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// First creation in the process builds processBA, loads the handler table from this class
		// and records the display density for layout scaling.
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.privatro.zerodot", "com.privatro.zerodot.browser");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (browser).");
				p.finish();
			}
		}
        processBA.runHook("oncreate", this, null);
        // Must run before setContentView below; Android rejects requestFeature once content is
        // set.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		mostCurrent = this;
        // Drops the link to the old activity runtime until afterFirstLayout stores the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout wait is posted here only when startFromActivity returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a non-zero width, pins the layout params to the
	 * measured size, then runs afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			// Stops if layout already finished or the instance paused (mostCurrent cleared) before
			// measuring.
			if (afterFirstLayout || mostCurrent == null)
				return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity runtime, then raises globals and activity_create, then resume; the order
	 * matters because _globals creates the wrappers that activity_create loads layouts into.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.privatro.zerodot", "com.privatro.zerodot.browser");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart at 0 for each new activity runtime.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Shell mode re-raises creation through the runtime and rebinds the activity wrapper to
        // it.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.privatro.zerodot.browser", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (browser) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after activity_create saw the first-time flag, so later creations skip
		// first-time setup.
		isFirst = false;
		// activity_create can show dialogs or pause; if another instance took over, resume is not
		// raised for this one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (browser) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				// invalidateOptionsMenu is called reflectively on API 11 and above so the menu is
				// rebuilt after the handlers have run.
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
        // The runtime routes the result first; the hook then gets only the two codes, not the data
        // intent.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises globals, which runs _globals to give this instance fresh view wrappers.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        Object[] o;
        // Only the first permission is reported; a grant result of 0 is PERMISSION_GRANTED, and
        // empty arrays report "" and false.
        if (permissions.length > 0)
            o = new Object[] {permissions[0], grantResults[0] == 0};
        else
            o = new Object[] {"", false};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    }

/**
 * Called by name through _pollobject.RunMethod from _onpollfishsurveyreceived.
 */
public void showpoll(){
 PollFish.show(); 
}
/**
 * Called by name through _pollobject.RunMethod from _onusernoteligible.
 */
public void hidepoll(){
 PollFish.hide(); 
}
/**
 * Sets up the survey SDK with one listener per SDK event; each raises the matching lowercase event
 * from the UI, only when a handler with that name exists.
 */
public void _onResume(){
 PollFish.initWith(this,  new PollFish.ParamsBuilder("")  
 .pollfishSurveyReceivedListener(new PollfishSurveyReceivedListener() {   
 @Override    public void onPollfishSurveyReceived(boolean b, int surveyPrice) {     
 if (processBA.subExists("onpollfishsurveyreceived")) 
 {processBA.raiseEventFromUI(this,"onpollfishsurveyreceived" , b,surveyPrice);}    } 
 })  .pollfishSurveyNotAvailableListener(new PollfishSurveyNotAvailableListener() {   
 @Override    public void onPollfishSurveyNotAvailable() {     if (processBA.subExists("onpollfishsurveynotavailable")) 
 {processBA.raiseEventFromUI(this,"onpollfishsurveynotavailable" , null);}    } 
 })  .pollfishSurveyCompletedListener(new PollfishSurveyCompletedListener() {   
 @Override    public void onPollfishSurveyCompleted(boolean b, int surveyPrice) {     
 if (processBA.subExists("onpollfishsurveycompleted")) 
 {processBA.raiseEventFromUI(this,"onpollfishsurveycompleted" , b,surveyPrice);}    } 
 })  .pollfishUserNotEligibleListener(new PollfishUserNotEligibleListener() {   
 @Override    public void onUserNotEligible() {     if (processBA.subExists("onusernoteligible")) 
 {processBA.raiseEventFromUI(this,"onusernoteligible" , null);}    } 
 })  .pollfishOpenedListener(new PollfishOpenedListener() {   
 @Override    public void onPollfishOpened() {     if (processBA.subExists("onpollfishopened")) 
 {processBA.raiseEventFromUI(this,"onpollfishopened" , null);}    } 
 })  .pollfishClosedListener(new PollfishClosedListener() {   
 @Override    public void onPollfishClosed() {     if (processBA.subExists("onpollfishclosed")) 
 {processBA.raiseEventFromUI(this,"onpollfishclosed" , null);}    } 
 })      .releaseMode(true)  .build());}
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replaces the held intent so later reads of the starting intent, as in _activity_resume,
		// see the new extras.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
	@Override 
	public void onPause() {
		super.onPause();
        // A pause before afterFirstLayout built _activity has nothing to report.
        if (_activity == null)
            return;
        // Open message boxes are dismissed before the pause event is raised.
        Msgbox.dismiss(true);
		BA.LogInfo("** Activity (browser) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // The pause event carries isFinishing, true when the activity is closing rather than going
        // to the background.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
		processBA.setActivityPaused(true);
        // Clearing mostCurrent makes pending WaitForLayout and ResumeMessage runs return without
        // acting.
        mostCurrent = null;
        // Only an instance that may come back is remembered, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// A destroyed instance no longer needs finishing by a later onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // Resume is posted rather than raised inline, so handlers run after onResume has returned.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
			BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
/**
 * Drops the resume if the instance paused or was replaced between posting and running.
 */
private static class ResumeMessage implements Runnable {
		private final WeakReference<Activity> activity;
		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (browser) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
	}
    
    /**
     * Lazily cached on the first key event so subExists is looked up once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
	    if (onKeySubExist) {
             // On API 18 and above the back key is handled in a posted runnable and reported
             // consumed at once; if the handler then returns false, runDirectly finishes the
             // activity.
             if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
                 HandleKeyDelayed hk = new HandleKeyDelayed();
                 hk.keyCode = keyCode;
                 BA.handler.post(hk);
                 return true;    
             }
             else if (new HandleKeyDelayed().runDirectly(keyCode))
                 return true;
        }
        return super.onKeyDown(keyCode, event);
	}
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
	    if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// A null result from the handler counts as consumed, the same as true.
			if (res == null || res == true) {
                return true;
            }
		}
        return super.onKeyUp(keyCode, event);
	}
    private class HandleKeyDelayed implements Runnable {
        int keyCode;
        public void run() {
            runDirectly(keyCode);
        }
        /**
         * Raises activity_keypress; null or true consumes, and false with the back key finishes
         * the activity, otherwise the key goes to the default handling.
         */
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
                return true;
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
        
    }
	

public static String  _activity_create(boolean _firsttime) throws Exception{
LabelWrapper _lb = null;
BA.IterableList _list1 = null;
String _pathstore = "";
// Loads the main layout, then one layout per tab page, then the chat layout into panel1;
// _setup_chatview later reloads that same chat layout.
mostCurrent._activity.LoadLayout("browser",mostCurrent.activityBA);
mostCurrent._tabstrip1.LoadLayout("Messages","Messages");
mostCurrent._tabstrip1.LoadLayout("Buddylist","Buddylist");
mostCurrent._tabstrip1.LoadLayout("Settings","Settings");
mostCurrent._panel1.LoadLayout("chatlay",mostCurrent.activityBA);
_lb = new LabelWrapper();
// With three tabs each title gets 33.33% of the width, so the three fill the strip.
_list1 = _gettabtextviews(mostCurrent._tabstrip1);
// each tab title takes a third of the width
final int size = _list1.getSize();
for (int _i1 = 0; _i1 < size; _i1++) {
_lb.setObject((TextView)(_list1.Get(_i1)));
_lb.setWidth(Common.PerXToCurrent((float) (33.33),mostCurrent.activityBA));
}
mostCurrent.dialogBuilder.Initialize(mostCurrent.activityBA,"dialog");
if (_firsttime) { 
// The survey object is bound to a context only on the first creation in the process.
_pollobject.InitializeContext(processBA);
 };
if (File.getExternalWritable()) { 
_pathstore = File.getDirDefaultExternal();
 }else {
_pathstore = File.getDirInternal();
 };
mostCurrent.adView.Initialize2(mostCurrent.activityBA,"BannerAd","",AdViewWrapper.SIZE_SMART_BANNER);
// Banner spans the full width at the bottom, as tall as imageview4: on a 1000 px screen with a 150
// px image its top is 850.
mostCurrent._activity.AddView(mostCurrent.adView.getObject(),Common.DipToCurrent(0),Common.PerYToCurrent(100,mostCurrent.activityBA)-mostCurrent._imageview4.getHeight(),Common.PerXToCurrent(100,mostCurrent.activityBA),mostCurrent._imageview4.getHeight());
_keyvaluestore._initialize(processBA,_pathstore,"datastore2");
// Ads are hidden when the store has the purchase marker or the encrypted prodate equals today's
// date; otherwise the lists shrink by 55 dip, the ad timer starts and a banner is requested.
if (_keyvaluestore._containskey("")) { 
mostCurrent._imageview4.RemoveView();
mostCurrent._imageview4.setVisible(false);
mostCurrent._imageview4.SendToBack();
 }else if(_keyvaluestore._getencrypted("prodate","STORE_PASSWORD").equals(DateTime.Date(DateTime.getNow()))) { 
mostCurrent._imageview4.RemoveView();
mostCurrent._imageview4.setVisible(false);
mostCurrent._imageview4.SendToBack();
 }else {
// make room for the banner and start rotating the ad images
mostCurrent._customlistview1._asview().setHeight(mostCurrent._customlistview1._asview().getHeight()-Common.DipToCurrent(55));
mostCurrent._customlistview2._asview().setHeight(mostCurrent._customlistview2._asview().getHeight()-Common.DipToCurrent(55));
// First tick after 100 ms; _timer2_tick then stretches the interval to 30 s.
_adtimer.Initialize(processBA,"timer2",100);
_adtimer.setEnabled(true);
_adimagestep = 1;
mostCurrent.adView.LoadAd();
 };
mostCurrent._customlistview2._defaulttextcolor = Colors.Black;
if (_firsttime) { 
// Billing is set up once per process with the store key.
_billingmanager.Initialize(processBA,"manager",_storekey);
 };
// The UI timer fires every 1 ms to drive _timer1_tick, which shows the spinner while the visible
// list is empty.
_uitimer.Initialize(processBA,"Timer1",1);
_uitimer.setEnabled(true);
mostCurrent.ime.Initialize("ime");
// Keyboard height changes raise ime_heightchanged, handled by _ime_heightchanged.
mostCurrent.ime.AddHeightChangedEvent(mostCurrent.activityBA);
_uitimer.Initialize(processBA,"timer1",1);
_uitimer.setEnabled(true);
// Builds the chat panel's toolbar and colours, and starts an empty message list.
_setup_chatview();
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Back is always consumed here: it closes the chat panel and shows the banner instead of leaving
// the screen.
boolean _consume = true;
if (_keycode==KeyCodes.KEYCODE_BACK) { 
mostCurrent._panel1.setVisible(false);
mostCurrent.adView.setVisible(true);
_setup_chatview();
mostCurrent._imageview2.setVisible(false);
 }else {
// Returning false lets HandleKeyDelayed fall back to the default handling.
_consume = false;
 };
return _consume;
}
public static String  _activity_resume() throws Exception{
IntentWrapper _in = null;
_in = mostCurrent._activity.GetStartingIntent();
// Both tags start empty, so nothing opens unless an intent carries a new tag.
if (_in.HasExtra("Notification_Tag")) { 
_notificationtag = BA.ObjectToString(_in.GetExtra("Notification_Tag"));
 };
// open the conversation the notification points to, once per tag
if ((_lastnotificationtag).equals(_notificationtag) == false) { 
mostCurrent._progressbar2.setVisible(true);
mostCurrent._panel1.setVisible(true);
mostCurrent.adView.setVisible(false);
// The conversation URL is the tag up to its first quote and bracket; a tag without that marker
// makes substring(0,-1) throw.
Common.CallSubNew2(mostCurrent.activityBA,bglistener.getObject(),"conversationload","https://0.facebook.com"+_notificationtag.substring(0,_notificationtag.indexOf("\">")));
_lastnotificationtag = _notificationtag;
 };
// A populated inbox is cleared and rebuilt through refresh on every resume.
if (mostCurrent._customlistview1._getsize()!=0) { 
mostCurrent._customlistview1._clear();
Common.CallSubNew(mostCurrent.activityBA,getObject(),"refresh");
 };
// An enabled ad timer means ads are on, so a fresh banner is requested on resume.
if (_adtimer.getEnabled()) { 
mostCurrent.adView.LoadAd();
mostCurrent.adView.setColor(Colors.Transparent);
 };
return "";
}
/**
 * Toolbar back arrow: same close as the back key, hiding the chat panel and rebuilding it empty.
 */
public static String  _actoolbarlight1_navigationitemclick() throws Exception{
mostCurrent._panel1.setVisible(false);
mostCurrent.adView.setVisible(true);
_setup_chatview();
return "";
}
/**
 * With ads on, a closed banner is reloaded and the rotating fallback image is shown meanwhile.
 */
public static String  _bannerad_adclosed() throws Exception{
if (_adtimer.getEnabled()) { 
mostCurrent.adView.LoadAd();
mostCurrent._imageview4.setVisible(true);
 };
return "";
}
/**
 * With ads on, a failed banner is retried and the fallback image covers the slot.
 */
public static String  _bannerad_failedtoreceivead(String _error) throws Exception{
if (_adtimer.getEnabled()) { 
mostCurrent.adView.LoadAd();
mostCurrent._imageview4.setVisible(true);
 };
return "";
}
/**
 * A received banner hides the fallback image.
 */
public static String  _bannerad_receivead() throws Exception{
mostCurrent._imageview4.setVisible(false);
return "";
}
/**
 * Rebuilds the buddy list from a buddy page, one 56 dip cell per table, with the profile URL as
 * each cell's value.
 */
public static String  _buddysdone(String _html) throws Exception{
String _ht = "";
String _ps = "";
String _pe = "";
String _st = "";
String _u = "";
String _n = "";
String _url = "";
mostCurrent._customlistview2._clear();
// _ht is a string loop flag: "0" keeps looping, "1" stops.
_ht = BA.NumberToString(0);
try {
// The slice runs from the first <table after /buddylist.php to the presence link; if either is
// missing substring throws and the list stays cleared.
_ps = BA.NumberToString(_html.indexOf("<table",_html.indexOf("/buddylist.php")));
_pe = BA.NumberToString(_html.indexOf("href=\"/chat/a/presence.php?"));
_st = _html.substring((int)(Double.parseDouble(_ps)),(int)(Double.parseDouble(_pe)));
 } 
       catch (Exception e16) {
			processBA.setLastException(e16);
return "";
 };
// one table per buddy
while ((_ht).equals(BA.NumberToString(0))) {
// The loop runs at least once, so the slice needs a </table>, or substring(0,-1) throws out of the
// method.
_ps = BA.NumberToString(_st.indexOf("</table>"));
_u = _st.substring(0,(int)(Double.parseDouble(_ps)));
if (_u.startsWith("<table")) { 
// Name lies between <span> (6 chars) and </span>; HTML apostrophe entities become plain quotes.
_n = _u.substring(_u.indexOf("<span>")+6,_u.indexOf("</span>")).replace("&#039;","'");
// URL starts 6 chars after href= (past the opening quote) and ends one char before "><span>",
// dropping the closing quote, then is made absolute.
_url = _u.substring(_u.indexOf("href=")+6,_u.indexOf("><span>")-1).replace("/messages","https://0.facebook.com/messages");
mostCurrent._customlistview2._add(_createbuddycell(_n,mostCurrent._customlistview2._asview().getWidth(),Common.DipToCurrent(56)),Common.DipToCurrent(56),_url);
};
// Skips past the chunk plus the 8 chars of </table>.
_st = _st.substring((int) (Double.parseDouble(_ps)+8.0));
if (!_st.contains("</table>")) { 
_ht = BA.NumberToString(1);
};
 }
;
return "";
}
public static String  _chat_onsendclicked(String _t) throws Exception{
// Empty input is not sent; after sending, the field is cleared.
if (mostCurrent._chat.getInputText().length()>0) { 
Common.CallSubNew3(mostCurrent.activityBA,bglistener.getObject(),"messagesend",_current_speaker,mostCurrent._chat.getInputText());
mostCurrent._chat.setInputText("");
 };
return "";
}
/**
 * Fills the chat panel from a conversation page: header fields first, then one bubble per message
 * until parsing runs out.
 */
public static String  _convdone(String _html) throws Exception{
String _t = "";
String _td = "";
String _ttl = "";
String _divx = "";
String _sp = "";
String _st = "";
String _pn = "";
String _et = "";
String _msg = "";
int _i = 0;
// Title text sits after <title> (7 chars).
_ttl = _html.substring(_html.indexOf("<title>")+7,_html.indexOf("</title>",_html.indexOf("<title>")));
_setup_chatview();
mostCurrent._actoolbarlight1.setTitle(_ttl.replace("&#039;","'"));
// Subtitle follows "<title text> <small>", skipping the title length plus the 8 chars of "
// <small>", with <abbr> tags removed.
mostCurrent._actoolbarlight1.setSubTitle(_html.substring(_html.indexOf(_ttl+" <small>")+_ttl.length()+8,_html.indexOf("</small>",_html.indexOf(_ttl+" <small>"))).replace("<abbr>","").replace("</abbr>",""));
// Offset 19 is the 18 chars of name="tids" value= plus the opening quote; the value ends at the
// next quote.
_current_speaker = _html.substring(_html.indexOf("name=\"tids\" value=")+19,_html.indexOf("\"",_html.indexOf("name=\"tids\" value=")+19));
_conversationid = _html.substring(_html.indexOf("name=\"csid\" value=")+19,_html.indexOf("\"",_html.indexOf("name=\"csid\" value=")+19));
// Offset 22 is the 21 chars of name="fb_dtsg" value= plus the opening quote.
_fb_dtsg = _html.substring(_html.indexOf("name=\"fb_dtsg\" value=")+22,_html.indexOf("\"",_html.indexOf("name=\"fb_dtsg\" value=")+22));
try {
// Offset 15 skips <br /><a href=" so the link starts at /messages/read; &amp; is turned back into
// &.
_pagingurl = _html.substring(_html.indexOf("<br /><a href=\"/messages/read/?tid")+15,_html.indexOf("\"",_html.indexOf("<br /><a href=\"/messages/read/?tid")+15)).replace("&amp;","&");
 } 
       catch (Exception e21) {
			processBA.setLastException(e21);
// An empty paging URL fails the length checks, so the older/newer dialog items stay blank.
_pagingurl = "";
 };
// Messages are read from the last mbasic_home_header onward.
_divx = _html.substring(_html.lastIndexOf("mbasic_home_header"));
// A friend-selector link marks a conversation with no messages: the recipient name comes from <div
// class="to"> (16 chars) and the spinner stops.
if (_html.contains("href=\"/friends/selector/?return_uri")) { 
mostCurrent._actoolbarlight1.setTitle(_html.substring(_html.indexOf("<div class=\"to\">")+16,_html.indexOf("</div>",_html.indexOf("<div class=\"to\">")+16)).replace("&#039;","'"));
mostCurrent._actoolbarlight1.setSubTitle("No Messages Available");
mostCurrent._progressbar2.setVisible(false);
 }else {
// consume the page one message at a time until parsing fails
while (_i==0) {
// Each pass first deletes the previous message and its <abbr> timestamp, so the next <strong>
// found is the next message.
_divx = _divx.replace(_t,"").replace("<abbr>"+_td+"</abbr>","");
_sp = BA.NumberToString(_divx.indexOf("<strong>"));
_st = BA.NumberToString(_divx.indexOf("<small>",(int)(Double.parseDouble(_sp))));
try {
// Timestamp sits between <small><abbr> (13 chars) and </abbr>; if absent the previous value is
// kept.
_pn = BA.NumberToString(_divx.indexOf("<small><abbr>"));
_et = BA.NumberToString(_divx.indexOf("</abbr>",(int)(Double.parseDouble(_pn))));
_td = _divx.substring((int) (Double.parseDouble(_pn)+13.0),(int)(Double.parseDouble(_et)));
 } 
       catch (Exception e50) {
			processBA.setLastException(e50);
 };
try {
// The message runs from <strong> to the following <small>; with no <strong> left, substring(-1,…)
// throws and ends the loop.
_t = _divx.substring((int) (Double.parseDouble(_sp)),(int)(Double.parseDouble(_st)));
// Body follows </strong><p> (12 chars); <br /> becomes a newline before tags are stripped.
_msg = _clean_text(_t.substring(_t.indexOf("</strong><p>")+12).replace("<br />","\n"));
// A sender equal to the logged-in username gets a right-side bubble; others get a left bubble with
// the app icon and their name from between <strong> (8 chars) and </strong>.
if (_t.contains("<strong>"+bglistener._username+"</strong>")) { 
MessageWrapper _mine = new MessageWrapper();
mostCurrent.messageBuilder.Initialize(processBA,"");
_mine.setObject(mostCurrent.messageBuilder.setMessageText(_msg).setRightMessage(true).setUserName(bglistener._username).build());
mostCurrent.messageList.Add(_mine.getObject());
mostCurrent._chat.send(_mine.getObject());
 }else {
MessageWrapper _theirs = new MessageWrapper();
mostCurrent.messageBuilder.Initialize(processBA,"");
_theirs.setObject(mostCurrent.messageBuilder.setUserIcon(mostCurrent.userIconBitmap.getObject()).setMessageText(_msg).setRightMessage(false).setUserName(_t.substring(_t.indexOf("<strong>")+8,_t.indexOf("</strong>"))).build());
mostCurrent.messageList.Add(_theirs.getObject());
mostCurrent._chat.send(_theirs.getObject());
 };
 } 
       catch (Exception e55) {
			processBA.setLastException(e55);
// The first failed parse ends the loop; already sent bubbles stay.
_i = 1;
 };
 }
;
mostCurrent._progressbar2.setVisible(false);
 };
return "";
}
/**
 * Builds one inbox row: the panel is added to the activity at the given size so LoadLayout can
 * size it, then detached so the caller can add it to the list.
 */
public static PanelWrapper  _createconversationcell(String _name,String _text,boolean _read,String _time,int _width,int _height) throws Exception{
PanelWrapper _p = null;
_p = new PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"");
mostCurrent._activity.AddView(_p.getObject(),0,0,_width,_height);
_p.LoadLayout("cellitem",mostCurrent.activityBA);
_p.RemoveView();
// Both branches set the same text.
if (_text.length()>28) { 
mostCurrent._label2.setText(_text);
 }else {
mostCurrent._label2.setText(_text);
 };
// Unread rows get bold black text and no status icon; read rows get normal weight, grey snippet
// text and the app icon.
if (!_read) { 
mostCurrent._label1.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
mostCurrent._label2.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
mostCurrent._label3.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
mostCurrent._label2.setTextColor(Colors.Black);
mostCurrent._imageview3.setVisible(false);
 }else {
mostCurrent._label1.setTypeface(TypefaceWrapper.DEFAULT);
mostCurrent._label2.setTypeface(TypefaceWrapper.DEFAULT);
mostCurrent._label3.setTypeface(TypefaceWrapper.DEFAULT);
mostCurrent._label2.setTextColor(Colors.RGB(158,158,158));
mostCurrent._imageview3.setBitmap(Common.LoadBitmap(File.getDirAssets(),"ic_launcher.png").getObject());
 };
mostCurrent._label1.setTextColor(Colors.Black);
mostCurrent._label3.setTextColor(Colors.Black);
// The label and image setters act on the views of the cell just loaded into the shared fields.
mostCurrent._label1.setText(_name);
mostCurrent._label3.setText(_time);
mostCurrent._imageview1.setBitmap(Common.LoadBitmap(File.getDirAssets(),"ic_launcher.png").getObject());
mostCurrent._imageview2.setBitmap(Common.LoadBitmap(File.getDirAssets(),"ic_launcher.png").getObject());
return _p;
}
/**
 * Same build-then-detach pattern with the cellitem2 layout, filling only the name and two icons.
 */
public static PanelWrapper  _createbuddycell(String _name,int _width,int _height) throws Exception{
PanelWrapper _p = null;
_p = new PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"");
mostCurrent._activity.AddView(_p.getObject(),0,0,_width,_height);
_p.LoadLayout("cellitem2",mostCurrent.activityBA);
_p.RemoveView();
mostCurrent._label1.setText(_name);
mostCurrent._imageview1.setBitmap(Common.LoadBitmap(File.getDirAssets(),"ic_launcher.png").getObject());
mostCurrent._imageview2.setBitmap(Common.LoadBitmap(File.getDirAssets(),"ic_launcher.png").getObject());
return _p;
}
/**
 * The value is the conversation URL stored with the cell; the chat panel opens with a spinner
 * until _convdone fills it.
 */
public static String  _customlistview1_itemclick(int _index,Object _value) throws Exception{
mostCurrent._progressbar2.setVisible(true);
mostCurrent._panel1.setVisible(true);
mostCurrent.adView.setVisible(false);
Common.CallSubNew2(mostCurrent.activityBA,bglistener.getObject(),"conversationload",_value);
return "";
}
/**
 * Buddy cells store a messages URL, so tapping one opens the same conversation load.
 */
public static String  _customlistview2_itemclick(int _index,Object _value) throws Exception{
mostCurrent._progressbar2.setVisible(true);
mostCurrent._panel1.setVisible(true);
mostCurrent.adView.setVisible(false);
Common.CallSubNew2(mostCurrent.activityBA,bglistener.getObject(),"conversationload",_value);
return "";
}
/**
 * Positions match _menuoptions: 3 loads older messages, 4 newer; other items do nothing.
 */
public static String  _dialog_onitemclick(int _position,boolean _islongclick) throws Exception{
if (_position==3) { 
if (_pagingurl.length()>20) { 
mostCurrent._progressbar2.setVisible(true);
Common.CallSubNew2(mostCurrent.activityBA,bglistener.getObject(),"conversationload","https://0.facebook.com"+_pagingurl);
 };
 };
if (_position==4) { 
if (_pagingurl.length()>20) { 
mostCurrent._progressbar2.setVisible(true);
// Newer messages use the paging URL with last replaced by first and direction=1 by direction=2.
Common.CallSubNew2(mostCurrent.activityBA,bglistener.getObject(),"conversationload","https://0.facebook.com"+_pagingurl.replace("last","first").replace("direction=1","direction=2"));
 };
 };
return "";
}
/**
 * Gets the tab title views by reading TabStripViewPager's private tabStrip field and its
 * tabsContainer group, keeping only TextView children.
 */
public static List  _gettabtextviews(TabStripViewPager _tabs) throws Exception{
JavaObject _tabsobject = null;
Reflection _reflector = null;
PanelWrapper _tabsContainer = null;
List _textViews = null;
ConcreteViewWrapper _v = null;
_tabsobject = new JavaObject();
_tabsobject.setObject(_tabs);
_reflector = new Reflection();
_reflector.Target = _tabsobject.GetField("tabStrip");
_tabsContainer = new PanelWrapper();
_tabsContainer.setObject((ViewGroup)(_reflector.GetField("tabsContainer")));
_textViews = new List();
_textViews.Initialize();
_v = new ConcreteViewWrapper();
final int size = _tabsContainer.getSize();
for (int _i = 0; _i < size; _i++) {
_v.setObject(_tabsContainer.Get(_i));
// getObjectOrNull lets empty slots fail the instanceof test instead of throwing.
if (_v.getObjectOrNull() instanceof TextView) { 
_textViews.Add(_v.getObject());
 };
 }
return _textViews;
}
/**
 * Runs on every activity creation: each view field gets a fresh wrapper and the ad step and
 * notification tags are reset.
 */
public static String  _globals() throws Exception{
mostCurrent.adView = new AdViewWrapper();
mostCurrent._imageview4 = new ImageViewWrapper();
mostCurrent._label1 = new LabelWrapper();
mostCurrent._label2 = new LabelWrapper();
mostCurrent._label3 = new LabelWrapper();
mostCurrent._imageview1 = new ImageViewWrapper();
mostCurrent._imageview2 = new ImageViewWrapper();
mostCurrent._imageview3 = new ImageViewWrapper();
mostCurrent._chat = new ChatViewWrapper();
mostCurrent.messageBuilder = new MessageBuilderWrapper();
mostCurrent.userIconBitmap = new CanvasWrapper.BitmapWrapper();
mostCurrent.messageList = new List();
mostCurrent.ime = new IME();
_adimagestep = 0;
mostCurrent.phoneIntents = new Phone.PhoneIntents();
_pagehtml = "";
_notificationtag = "";
// Resetting the last tag here means a recreated activity opens the tag in the current intent
// again.
_lastnotificationtag = "";
mostCurrent._panel1 = new PanelWrapper();
mostCurrent._tabstrip1 = new TabStripViewPager();
mostCurrent._customlistview1 = new customlistview();
mostCurrent._customlistview2 = new customlistview();
mostCurrent._progressbar1 = new ProgressBarWrapper();
mostCurrent.menuButton = new ImageViewWrapper();
mostCurrent._settingslabel2 = new LabelWrapper();
mostCurrent._settingsbutton1 = new ACButtonWrapper();
mostCurrent._actoolbarlight1 = new ACToolbarLightWrapper();
mostCurrent._progressbar2 = new ProgressBarWrapper();
mostCurrent.dialogBuilder = new AlertDialogBuilder();
// Filled with empty strings so the dialog gets no null items.
_menuoptions = new String[6];
Arrays.fill(_menuoptions,"");
mostCurrent._settingsedittext1 = new EditTextWrapper();
return "";
}
/**
 * Click and long click both open the same fixed link in an external browser.
 */
public static String  _imageview4_click() throws Exception{
Common.StartActivity(mostCurrent.activityBA,Phone.PhoneIntents.OpenBrowser("http://go.linkwi.se/z/AFFILIATE_ID/?"));
return "";
}
public static String  _imageview4_longclick() throws Exception{
Common.StartActivity(mostCurrent.activityBA,Phone.PhoneIntents.OpenBrowser("http://go.linkwi.se/z/AFFILIATE_ID/?"));
return "";
}
public static String  _ime_heightchanged(int _oldheight,int _newheight) throws Exception{
// shift the chat panel so the input stays above the keyboard
if (mostCurrent._panel1.getHeight()==_newheight) { 
mostCurrent._panel1.setTop(mostCurrent._panel1.getTop()-_newheight+_oldheight);
mostCurrent._actoolbarlight1.setTop(-_oldheight+_newheight);
mostCurrent._chat.setTop(mostCurrent._chat.getTop()-_oldheight+_newheight);
mostCurrent._chat.setHeight(mostCurrent._chat.getHeight()+_oldheight-_newheight);
 }else {
// Otherwise everything returns to the top, with the chat filling the screen below the toolbar.
mostCurrent._panel1.setTop(0);
mostCurrent._actoolbarlight1.setTop(0);
mostCurrent._chat.setTop(mostCurrent._actoolbarlight1.getHeight());
mostCurrent._chat.setHeight(Common.PerYToCurrent(100,mostCurrent.activityBA)-mostCurrent._actoolbarlight1.getHeight());
 };
return "";
}
public static String  _manager_billingsupported(boolean _supported,String _message) throws Exception{
// Owned products are queried only when billing reports support.
if (_supported) { 
_billingmanager.GetOwnedProducts();
 };
return "";
}
/**
 * Builds a string of product id plus "true" or "false" per purchase, true when purchase state is
 * 0; on a failed query the store is left as is.
 */
public static String  _manager_ownedproducts(boolean _ok,Map _mp) throws Exception{
BA.IterableList _l1 = null;
int _size1 = 0;
String _s = "";
if (_ok) { 
_l1 = _mp.Values();
_size1 = _l1.getSize();
for (int _i1 = 0; _i1 < _size1; _i1++) {
BillingManager3.Prchase _x = (BillingManager3.Prchase)(_l1.Get(_i1));
_s = _s + _x.getProductId() + BA.ObjectToString(Boolean.valueOf(_x.getPurchaseState() == 0));
}
// any purchased product unlocks pro
if (_s.contains("true")) { 
_keyvaluestore._putencrypted("",1,"STORE_PASSWORD");
 }else {
// With no active purchase the marker is removed, so ads return on the next creation.
_keyvaluestore._remove("");
 };
 };
return "";
}
public static String  _manager_purchasecompleted(boolean _ok,BillingManager3.Prchase _product) throws Exception{
// Ads stop only on the next _activity_create, which reads the marker.
if (_ok) { 
_keyvaluestore._putencrypted("",1,"STORE_PASSWORD");
Common.Msgbox("Thank you for buying pro, hope you like it :)","Thanks!",mostCurrent.activityBA);
 };
return "";
}
public static String  _menuimageview_click() throws Exception{
// The older/newer items appear only when a paging link was parsed; otherwise those slots show
// blank.
if (_pagingurl.length()>20) { 
_menuoptions[3] = "See older messages";
_menuoptions[4] = "See newer messeger";
 }else {
_menuoptions[3] = "";
_menuoptions[4] = "";
 };
// The dialog raises dialog_onitemclick with the chosen position.
mostCurrent.dialogBuilder.setCancelable(true).setNegativeButton("Cancel").setItems(_menuoptions).SetOnItemSelectedListener().setTitle("Chat").show();
return "";
}
public static String  _onpollfishsurveycompleted(boolean _ok,int _result) throws Exception{
// Stores today's date encrypted; _activity_create compares it with the current date, so ads stay
// off only until the date changes.
_keyvaluestore._putencrypted("prodate",DateTime.Date(DateTime.getNow()),"STORE_PASSWORD");
Common.Msgbox("Restart the app to get the pro features for today :)","Thank you",mostCurrent.activityBA);
return "";
}
public static String  _onpollfishsurveyreceived(boolean _ok,int _result) throws Exception{
// Asks first; only the positive answer shows the survey, through showpoll.
if (Common.Msgbox2("Complete a 1 minute survey to unlock Zero Dot pro version for free and remove ads for today!","Special Offer","Yes!","Cancel","",(Bitmap)(Common.Null),mostCurrent.activityBA)==DialogResponse.POSITIVE) { 
_pollobject.RunMethod("showpoll",(Object[])(Common.Null));
 };
return "";
}
public static String  _onusernoteligible() throws Exception{
// Hides the survey by calling hidepoll before showing the notice.
_pollobject.RunMethod("hidepoll",(Object[])(Common.Null));
Common.Msgbox("Probably you gave random answers to the poll.\n\nTry again next time and complete the poll correctly :)","You are not eligible for this poll",mostCurrent.activityBA);
return "";
}
/**
 * Resets process-wide statics and creates fresh timers, billing manager, store and survey
 * wrappers.
 */
public static String  _process_globals() throws Exception{
_current_speaker = "";
_pollobject = new JavaObject();
_uitimer = new Timer();
_adtimer = new Timer();
_billingmanager = new BillingManager3();
_conversationid = "";
_fb_dtsg = "";
_pagingurl = "";
_keyvaluestore = new keyvaluestore();
_storekey = BA.__b(new byte[] {},989408);
return "";
}
/**
 * Rebuilds the chat panel: clears it, reloads chatlay, adds the 100 by 100 overflow button at the
 * toolbar's right raising menuimageview events, and styles the chat view.
 */
public static String  _setup_chatview() throws Exception{
mostCurrent._panel1.RemoveAllViews();
mostCurrent._panel1.LoadLayout("chatlay",mostCurrent.activityBA);
mostCurrent.menuButton.Initialize(mostCurrent.activityBA,"menuimageview");
mostCurrent.menuButton.setColor(Colors.Transparent);
mostCurrent.menuButton.setBitmap(Common.LoadBitmap(File.getDirAssets(),"ic_more_vert_white_24dp.png").getObject());
mostCurrent.menuButton.setGravity(Gravity.FILL);
mostCurrent._actoolbarlight1.AddView(mostCurrent.menuButton.getObject(),100,100,Gravity.RIGHT);
mostCurrent._actoolbarlight1.setNavigationIconBitmap(Common.LoadBitmap(File.getDirAssets(),"ic_arrow_back_white_48dp.png").getObject());
mostCurrent.userIconBitmap.Initialize(File.getDirAssets(),"ic_launcher.png");
// A new list each call drops bubbles from any earlier conversation.
mostCurrent.messageList = new List();
mostCurrent.messageList.Initialize();
mostCurrent._chat.setAutoScroll(true);
mostCurrent._chat.setBackgroundColor(Colors.RGB(250,250,250));
mostCurrent._chat.setDateSeparatorColor(Colors.Transparent);
mostCurrent._chat.setInputTextHint("Type message to send");
mostCurrent._chat.setLeftBubbleColor(Colors.RGB(234,234,234));
mostCurrent._chat.setRightBubbleColor(Colors.RGB(0,132,255));
mostCurrent._chat.setLeftMessageTextColor(Colors.Black);
mostCurrent._chat.setRightMessageTextColor(Colors.White);
mostCurrent._chat.setSendButtonColor(Colors.RGB(0,132,255));
mostCurrent._chat.setSendTimeTextColor(Colors.RGB(153,153,153));
mostCurrent._chat.setUsernameTextColor(Colors.RGB(153,153,153));
return "";
}
/**
 * Rebuilds the inbox from bglistener's inbox HTML, one 72 dip row per entry with its conversation
 * URL as value.
 */
public static String  _refresh() throws Exception{
String _previous = "";
mostCurrent._customlistview1._clear();
_pagehtml = bglistener._inboxhtml;
// up to ten conversations, each cut off the front of the page
for (int _i = 0; _i <= 9; _i++) {
try {
// replace removes every occurrence of the previous chunk, not only the leading one.
_pagehtml = _pagehtml.replace(_previous,"");
// Each entry ends at its </abbr>; +7 keeps the tag in the chunk.
_previous = _pagehtml.substring(0,_pagehtml.indexOf("</abbr>")+7);
// Offset 8 skips a href= and the opening quote; the time text follows ><abbr> (7 chars) and the
// snippet sits inside <section> (9 chars).
String _entry = _previous.substring(_previous.indexOf("a href=")+8).replace("</abbr>","");
String _time = _entry.substring(_entry.indexOf("><abbr>")+7);
String _snippet = _entry.substring(_entry.indexOf("<section>")+9,_entry.lastIndexOf("</section>")).replace("&#039;","'");
String _name = _entry.substring(_entry.indexOf("<span>")+6,_entry.indexOf("</span>")).replace("&#039;","'");
// A <strong> in the snippet marks the conversation unread.
boolean _read = !_snippet.contains("<strong>");
String _url = "https://0.facebook.com"+_entry.substring(0,_entry.indexOf("\">"));
String _text = _clean_text(_snippet);
mostCurrent._customlistview1._add(_createconversationcell(_name,_text,_read,_time,mostCurrent._customlistview1._asview().getWidth(),Common.DipToCurrent(72)),Common.DipToCurrent(72),_url);
 } 
       catch (Exception e) {
			// A failed entry is recorded and skipped; all ten passes always run.
			processBA.setLastException(e);
 };
 }
return "";
}
/**
 * Strips HTML tags by running replaceAll on the underlying Matcher via reflection: "<b>Hi</b>
 * there" becomes " Hi  there".
 */
public static String  _clean_text(String _text) throws Exception{
Regex.MatcherWrapper _matcher = null;
Reflection _reflector = null;
_matcher = Regex.Matcher2("<[^>]*>",Regex.CASE_INSENSITIVE,_text);
// replace every match of the pattern with a space
_reflector = new Reflection();
_reflector.Target = _matcher.getObject();
return BA.ObjectToString(_reflector.RunMethod2("replaceAll"," ","java.lang.String"));
}
/**
 * Stops the background service and closes the screen.
 */
public static String  _settingsbutton1_click() throws Exception{
Common.StopService(mostCurrent.activityBA,bglistener.getObject());
mostCurrent._activity.Finish();
return "";
}
/**
 * Removes stored email, password and the purchase marker, then stops the service and closes.
 */
public static String  _settingsbutton2_click() throws Exception{
_keyvaluestore._remove("email");
_keyvaluestore._remove("password");
_keyvaluestore._remove("");
Common.StopService(mostCurrent.activityBA,bglistener.getObject());
mostCurrent._activity.Finish();
return "";
}
public static String  _settingsbutton3_click() throws Exception{
return "";
}
public static String  _settingsbutton4_click() throws Exception{
int _result = 0;
// Msgbox2 returns POSITIVE for "One Year" (subscription) and NEGATIVE for "Forever" (one-time);
// Cancel buys nothing.
_result = Common.Msgbox2("Buy pro for:","","One Year","Cancel","Forever",(Bitmap)(Common.Null),mostCurrent.activityBA);
if (_result==DialogResponse.POSITIVE) { 
_billingmanager.RequestPayment(processBA,"annual.pro","subs","annnual");
 }else if(_result==DialogResponse.NEGATIVE) { 
_billingmanager.RequestPayment(processBA,"onetime.pro","inapp","onetime");
 };
return "";
}
public static String  _settingsbutton5_click() throws Exception{
// Shows the settings text field's contents in a cancelable dialog.
mostCurrent.dialogBuilder.setCancelable(true).setMessage(mostCurrent._settingsedittext1.getText()).show();
return "";
}
public static String  _tabstrip1_pageselected(int _position) throws Exception{
// Page 1 asks bglistener for the buddy list; page 2 shows the logged-in username; page 0 does
// nothing.
if (_position==1) { 
Common.CallSubNew(mostCurrent.activityBA,bglistener.getObject(),"buddys");
 }else if(_position==2) { 
mostCurrent._settingslabel2.setText(bglistener._username);
 };
return "";
}
public static String  _timer1_tick() throws Exception{
// The spinner shows while the current tab's list is empty: tab 0 checks the inbox, tab 1 the buddy
// list; the settings tab always hides it.
if (mostCurrent._tabstrip1.getCurrentPage()==0 && mostCurrent._customlistview1._getsize()==0) { 
mostCurrent._progressbar1.setVisible(true);
 }else if(mostCurrent._tabstrip1.getCurrentPage()==1 && mostCurrent._customlistview2._getsize()==0) { 
mostCurrent._progressbar1.setVisible(true);
 }else {
mostCurrent._progressbar1.setVisible(false);
 };
return "";
}
public static String  _timer2_tick() throws Exception{
// After the 100 ms first tick the interval becomes 30 s; step 0 changes nothing else.
_adtimer.setInterval(30000);
// Steps cycle 1, 2, 3, 4, 1, showing 5.jpg, 2.jpg, 3.jpg then 4.jpg, one per tick.
if (_adimagestep==1) { 
_adimagestep = 2;
mostCurrent._imageview4.SetBackgroundImage(Common.LoadBitmap(File.getDirAssets(),"5.jpg").getObject());
 }else if(_adimagestep==2) { 
_adimagestep = 3;
mostCurrent._imageview4.SetBackgroundImage(Common.LoadBitmap(File.getDirAssets(),"2.jpg").getObject());
 }else if(_adimagestep==3) { 
_adimagestep = 4;
mostCurrent._imageview4.SetBackgroundImage(Common.LoadBitmap(File.getDirAssets(),"3.jpg").getObject());
 }else if(_adimagestep==4) { 
_adimagestep = 1;
mostCurrent._imageview4.SetBackgroundImage(Common.LoadBitmap(File.getDirAssets(),"4.jpg").getObject());
 };
return "";
}
}
