// Stand-in for the runtime's panel.
package anywheresoftware.b4a.objects;

import android.view.*;
import android.widget.*;

import anywheresoftware.b4a.*;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
	public void Initialize(BA ba, String eventName) {
		setObject(new BALayout(ba.context));
		innerInitialize(ba, eventName, true);
	}
	public void LoadLayout(String layoutFile, BA ba) throws Exception {
		BALayout.load(getObject(), layoutFile, ba);
	}
	public void AddView(View view, int left, int top, int width, int height) {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
		lp.leftMargin = left;
		lp.topMargin = top;
		getObject().addView(view, lp);
	}
	public void RemoveAllViews() {
		getObject().removeAllViews();
	}
	public int getSize() {
		return getObject().getChildCount();
	}
	public View Get(int index) {
		return getObject().getChildAt(index);
	}
}
