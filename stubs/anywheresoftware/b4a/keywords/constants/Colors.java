// Stand-in for the runtime's colour constants.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.*;

public class Colors {
	public static final int Black = Color.BLACK;
	public static final int White = Color.WHITE;
	public static final int Transparent = Color.TRANSPARENT;

	public static int RGB(int r, int g, int b) {
		return Color.rgb(r, g, b);
	}
}
