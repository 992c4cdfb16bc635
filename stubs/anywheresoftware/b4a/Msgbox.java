// Stand-in for the runtime's message boxes: the open modal dialog and the nested loop that waits for it.
package anywheresoftware.b4a;

import android.app.*;
import android.os.*;

import java.lang.reflect.*;

public class Msgbox {
	public static boolean isDismissing;
	static AlertDialog modal;

	public static void dismiss(boolean closing) {
		if (modal != null)
			modal.dismiss();
	}
	/** Shows the dialog and runs the main message loop until it is dismissed. */
	public static void showModal(AlertDialog dialog) throws Exception {
		boolean[] done = {false};
		dialog.setOnDismissListener(d -> done[0] = true);
		modal = dialog;
		dialog.show();
		MessageQueue queue = Looper.myQueue();
		Method next = MessageQueue.class.getDeclaredMethod("next");
		next.setAccessible(true);
		while (!done[0]) {
			Message m = (Message) next.invoke(queue);
			if (m == null)
				break;
			m.getTarget().dispatchMessage(m);
		}
		modal = null;
	}
}
