// Stand-in for the runtime's keywords.
package anywheresoftware.b4a.keywords;

import android.app.*;
import android.content.*;
import android.graphics.*;

import anywheresoftware.b4a.*;
import anywheresoftware.b4a.keywords.constants.*;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper;

public class Common {
	public static final Object Null = null;
	public static float Density = 1;

	public static int DipToCurrent(int dip) {
		return Math.round(dip * Density);
	}
	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (ba.vg.getWidth() * percent / 100);
	}
	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (ba.vg.getHeight() * percent / 100);
	}
	public static BitmapWrapper LoadBitmap(String dir, String fileName) throws Exception {
		BitmapWrapper b = new BitmapWrapper();
		b.Initialize(dir, fileName);
		return b;
	}
	static Object callSub(Object component, String sub, Object... args) throws Exception {
		Class<?> c = (Class<?>) component;
		Object result = null;
		if (c.getField("mostCurrent").get(null) != null)
			result = ((BA) c.getField("processBA").get(null)).raiseEvent(null, sub, args);
		return result == null ? "" : result;
	}
	public static Object CallSubNew(BA ba, Object component, String sub) throws Exception {
		return callSub(component, sub);
	}
	public static Object CallSubNew2(BA ba, Object component, String sub, Object arg) throws Exception {
		return callSub(component, sub, arg);
	}
	public static Object CallSubNew3(BA ba, Object component, String sub, Object arg1, Object arg2) throws Exception {
		return callSub(component, sub, arg1, arg2);
	}
	static Intent intent(BA ba, Object o) {
		return o instanceof Intent ? (Intent) o : new Intent(ba.context, (Class<?>) o);
	}
	public static void StartActivity(BA ba, Object activity) {
		ba.context.startActivity(intent(ba, activity));
	}
	public static void StartService(BA ba, Object service) {
		ba.context.startService(intent(ba, service));
	}
	public static void StopService(BA ba, Object service) {
		ba.context.stopService(intent(ba, service));
	}
	/**
	 * This stub shows the dialog and returns at once, unlike B4A's Msgbox, which is modal and
	 * waits until the user closes it.
	 */
	public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
		new AlertDialog.Builder(ba.context).setMessage(message).setTitle(title).setPositiveButton("OK", null).show();
	}
	public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative, Bitmap icon, BA ba) throws Exception {
		int[] result = {DialogResponse.CANCEL};
		DialogInterface.OnClickListener l = (d, which) -> result[0] = which;
		AlertDialog.Builder b = new AlertDialog.Builder(ba.context).setMessage(message).setTitle(title).setCancelable(false);
		if (positive.length() > 0)
			b.setPositiveButton(positive, l);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, l);
		if (negative.length() > 0)
			b.setNegativeButton(negative, l);
		Msgbox.showModal(b.create());
		return result[0];
	}
}
