// Stand-in for the runtime's intent.
package anywheresoftware.b4a.objects;

import android.content.*;

import anywheresoftware.b4a.*;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
	public boolean HasExtra(String name) {
		return getObject().hasExtra(name);
	}
	public Object GetExtra(String name) {
		return getObject().getExtras().get(name);
	}
}
