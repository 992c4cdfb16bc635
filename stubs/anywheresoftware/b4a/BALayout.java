// Stand-in for the runtime's layout and its loader.
package anywheresoftware.b4a;

import android.content.*;
import android.view.*;
import android.widget.*;

import anywheresoftware.b4a.keywords.*;
import anywheresoftware.b4a.objects.*;

import java.lang.reflect.*;

public class BALayout extends FrameLayout {
	public BALayout(Context context) {
		super(context);
	}
	public static void setDeviceScale(float scale) {
		Common.Density = scale;
	}
	public static int size(View v, boolean height) {
		int s = height ? v.getLayoutParams().height : v.getLayoutParams().width;
		return s >= 0 ? s : height ? v.getHeight() : v.getWidth();
	}
	/**
	 * This stub inflates an Android layout resource named after the layout in lower case, unlike
	 * B4A, which loads a designer .bal file from the assets.
	 */
	public static void load(ViewGroup parent, String name, BA ba) throws Exception {
		int first = parent.getChildCount();
		LayoutInflater.from(ba.context).inflate(ba.context.getResources().getIdentifier(name.toLowerCase(BA.cul), "layout", ba.context.getPackageName()), parent, true);
		for (int i = first; i < parent.getChildCount(); i++) {
			View v = parent.getChildAt(i);
			MarginLayoutParams lp = (MarginLayoutParams) v.getLayoutParams();
			if (lp.width == LayoutParams.MATCH_PARENT)
				lp.width = size(parent, false) - lp.leftMargin - lp.rightMargin;
			if (lp.height == LayoutParams.MATCH_PARENT)
				lp.height = size(parent, true) - lp.topMargin - lp.bottomMargin;
			if (v.getId() == View.NO_ID)
				continue;
			String viewName = ba.context.getResources().getResourceEntryName(v.getId());
			Field f = null;
			try {
				f = ba.activity.getClass().getField("_" + viewName);
			} catch (NoSuchFieldException e) {
			}
			ViewWrapper w = f == null ? new ConcreteViewWrapper() : (ViewWrapper) f.getType().getDeclaredConstructor().newInstance();
			w.setObject(v);
			w.innerInitialize(ba, viewName, true);
			if (f != null)
				f.set(ba.activity, w);
		}
	}
}
