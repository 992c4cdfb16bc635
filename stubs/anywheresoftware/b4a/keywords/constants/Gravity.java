// Stand-in for the runtime's gravity constants.
package anywheresoftware.b4a.keywords.constants;

public class Gravity {
	public static final int FILL = android.view.Gravity.FILL;
	public static final int RIGHT = android.view.Gravity.RIGHT;
}
