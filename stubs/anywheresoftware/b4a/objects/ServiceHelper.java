// Stand-in for the runtime's service helper: no starter service.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.*;

public class ServiceHelper {
	public static class StarterHelper {
		public static boolean startFromActivity(BA ba, Runnable afterStarter, boolean post) {
			return true;
		}
	}
}
