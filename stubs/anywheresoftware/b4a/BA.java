// Stand-in for the runtime's BA: subs and events by name.
package anywheresoftware.b4a;

import android.app.*;
import android.content.*;
import android.os.*;
import android.util.*;

import java.lang.ref.*;
import java.lang.reflect.*;
import java.util.*;

public class BA {
	public static Context applicationContext;
	public static final Handler handler = new Handler(Looper.getMainLooper());
	public static final Locale cul = Locale.US;
	public final Context context;
	public final Activity activity;
	public final BALayout vg;
	public final BA processBA;
	public final SharedProcessBA sharedProcessBA = new SharedProcessBA();
	final HashMap<String, Method> htSubs = new HashMap<>();
	boolean paused;
	public Exception lastException;

	public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
		this.context = context;
		this.vg = vg;
		this.processBA = processBA;
		activity = context instanceof Activity ? (Activity) context : null;
		applicationContext = context.getApplicationContext();
		paused = !(context instanceof Service);
	}
	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
	}
	public interface IterableList {
		int getSize();
		Object Get(int index);
	}
	public void loadHtSubs(Class<?> cls) {
		for (Method m : cls.getDeclaredMethods())
			if (m.getName().startsWith("_"))
				htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
	}
	BA process() {
		return processBA == null ? this : processBA;
	}
	public boolean subExists(String sub) {
		return process().htSubs.containsKey(sub.toLowerCase(cul));
	}
	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
		BA p = process();
		Method m = p.htSubs.get(event.toLowerCase(cul));
		// A missing sub returns null here even when throwErrorIfMissingSub is true; B4A throws in
		// that case.
		if (m == null || (p.paused && !allowDuringPause))
			return null;
		try {
			return m.invoke(null, params);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
	public void raiseEventFromUI(Object sender, String event, Object... params) {
		handler.post(() -> raiseEvent(sender, event, params));
	}
	public void raiseEventFromDifferentThread(Object sender, Object container, int taskId, String event, boolean throwErrorIfMissingSub, Object[] params) {
		handler.post(() -> raiseEvent2(sender, false, event, throwErrorIfMissingSub, params));
	}
	public boolean runHook(String hook, Object target, Object[] args) {
		try {
			for (Method m : target.getClass().getMethods())
				if (m.getName().equalsIgnoreCase("_" + hook))
					return Boolean.TRUE.equals(m.invoke(target, args));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return false;
	}
	public void setActivityPaused(boolean value) {
		process().paused = value;
	}
	/**
	 * Does nothing here; B4A hands the result to the listener that started the activity.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
	}
	public void setLastException(Exception e) {
		lastException = e;
	}
	public static void LogInfo(String message) {
		Log.i("B4A", message);
	}
	public static boolean isShellModeRuntimeCheck(BA ba) {
		// Always false here; B4A reports whether the app runs in its debug shell.
		return false;
	}
	public static String NumberToString(double value) {
		return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
	}
	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}
	public static String __b(byte[] data, int key) {
		return "";
	}
}
