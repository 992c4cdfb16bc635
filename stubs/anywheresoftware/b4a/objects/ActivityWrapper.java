// Stand-in for the runtime's activity object.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.*;

public class ActivityWrapper extends PanelWrapper {
	public ActivityWrapper(BA ba, String eventName) {
		this.ba = ba;
		setObject(ba.vg);
	}
	public void reinitializeForShell(BA ba, String eventName) {
	}
	public IntentWrapper GetStartingIntent() {
		IntentWrapper i = new IntentWrapper();
		i.setObject(ba.activity.getIntent());
		return i;
	}
	public void Finish() {
		ba.activity.finish();
	}
}
