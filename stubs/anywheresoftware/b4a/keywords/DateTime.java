// Stand-in for the runtime's DateTime.
package anywheresoftware.b4a.keywords;

import java.text.*;
import java.util.*;

public class DateTime {
	public static long getNow() {
		return System.currentTimeMillis();
	}
	/**
	 * Fixed pattern here; B4A formats with its settable DateTime.DateFormat.
	 */
	public static String Date(long ticks) {
		return new SimpleDateFormat("MM/dd/yyyy").format(new Date(ticks));
	}
}
