// Stand-in for the runtime's typefaces.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.*;

public class TypefaceWrapper {
	public static final Typeface DEFAULT = Typeface.DEFAULT;
	public static final Typeface DEFAULT_BOLD = Typeface.DEFAULT_BOLD;
}
