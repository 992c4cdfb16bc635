// Stand-in for the keyboard helper.
package anywheresoftware.b4a.objects;

import android.view.*;

import anywheresoftware.b4a.*;

public class IME {
	String event;
	int height;

	public void Initialize(String eventName) {
		event = eventName.toLowerCase(BA.cul) + "_heightchanged";
	}
	public void AddHeightChangedEvent(BA ba) {
		View content = (View) ba.vg.getParent();
		height = content.getHeight();
		content.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
			int old = height;
			height = content.getHeight();
			// Sends old height before new, unlike the runtime's IME.
			if (old != height)
				ba.raiseEvent(this, event, old, height);
		});
	}
}
