// Stand-in for the phone library: only its intents.
package anywheresoftware.b4a.phone;

import android.content.*;
import android.net.*;

public class Phone {
	public static class PhoneIntents {
		public static Intent OpenBrowser(String uri) {
			return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		}
	}
}
