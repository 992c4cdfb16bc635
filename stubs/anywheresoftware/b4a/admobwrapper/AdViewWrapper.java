// Stand-in for the ad banner: a plain view that serves no ad.
package anywheresoftware.b4a.admobwrapper;

import android.view.*;

import anywheresoftware.b4a.*;
import anywheresoftware.b4a.objects.*;

public class AdViewWrapper extends ViewWrapper<View> {
	public static final String SIZE_SMART_BANNER = "SMART_BANNER";

	public void Initialize2(BA ba, String eventName, String adUnitId, String size) {
		this.ba = ba;
		setObject(new View(ba.context));
	}
	/**
	 * Does nothing in this stub, unlike the AdMob wrapper, which requests an ad.
	 */
	public void LoadAd() {
	}
}
