// Stand-in for the runtime's menu item.
package anywheresoftware.b4a;

import android.graphics.drawable.*;

public class B4AMenuItem {
	public String title;
	public Drawable drawable;
	public boolean addToBar;
	public String eventName;
}
