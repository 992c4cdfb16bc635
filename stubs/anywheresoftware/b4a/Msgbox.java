// Stand-in for the runtime's modal message box.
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
