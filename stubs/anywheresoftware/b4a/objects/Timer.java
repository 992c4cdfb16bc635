// Stand-in for the runtime's timer.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.*;

public class Timer implements Runnable {
	BA ba;
	String event;
	long interval;
	boolean enabled;

	public void Initialize(BA ba, String eventName, long interval) {
		setEnabled(false);
		this.ba = ba;
		event = eventName.toLowerCase(BA.cul) + "_tick";
		this.interval = interval;
	}
	public boolean getEnabled() {
		return enabled;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		BA.handler.removeCallbacks(this);
		if (enabled)
			BA.handler.postDelayed(this, interval);
	}
	public void setInterval(long interval) {
		this.interval = interval;
		if (enabled)
			setEnabled(true);
	}
	public void run() {
		BA.handler.postDelayed(this, interval);
		ba.raiseEvent(this, event);
	}
}
