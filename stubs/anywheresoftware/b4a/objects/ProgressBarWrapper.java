// Stand-in for the runtime's progress bar.
package anywheresoftware.b4a.objects;

import android.widget.*;

public class ProgressBarWrapper extends ViewWrapper<ProgressBar> {
}
