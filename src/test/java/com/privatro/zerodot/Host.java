package com.privatro.zerodot;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.*;
import android.view.*;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The host's part, as Android does it, under Robolectric: it starts what the app asks for, runs the main looper and presses dialog buttons. */
class Host {
	static Application app() {
		return RuntimeEnvironment.getApplication();
	}
	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
	/** Runs the main looper until the condition holds: a background HTTP call posts its result there. */
	static void until(BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
	static ActivityController<?> shown;

	/** Opens an activity; the one shown before is paused, as Android does. */
	static <T extends Activity> T launch(Class<T> cls, Intent intent) {
		if (shown != null && shown.get().getApplication() == app() && !shown.get().isDestroyed())
			shown.pause();
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		shown = c;
		idle(100);
		return c.get();
	}
	/** Builds the services, then the activity, that the app has started since the last call. */
	@SuppressWarnings("unchecked")
	static Activity follow() throws Exception {
		for (Intent s; (s = shadowOf(app()).getNextStartedService()) != null;)
			Robolectric.buildService((Class<Service>) Class.forName(s.getComponent().getClassName()), s).create().startCommand(0, 1);
		Intent i = shadowOf(app()).getNextStartedActivity();
		return i == null ? null : launch((Class<Activity>) Class.forName(i.getComponent().getClassName()), i);
	}
	/** Presses a button of the next dialog from a second thread, as a user does while a modal dialog waits. */
	static void pressLater(int button) {
		Dialog before = ShadowAlertDialog.getLatestAlertDialog();
		new Thread(() -> {
			for (int i = 0; i < 500 && ShadowAlertDialog.getLatestAlertDialog() == before; i++)
				SystemClock.sleep(20);
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			new Handler(Looper.getMainLooper()).post(() -> d.getButton(button).performClick());
		}).start();
	}
	/** The texts (or hints of empty fields) of the visible views, each followed by '|'. */
	static String texts(View v) {
		if (v.getVisibility() != View.VISIBLE)
			return "";
		if (v instanceof TextView)
			return (((TextView) v).length() > 0 || ((TextView) v).getHint() == null ? ((TextView) v).getText() : ((TextView) v).getHint()) + "|";
		StringBuilder b = new StringBuilder();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			b.append(texts(((ViewGroup) v).getChildAt(i)));
		return b.toString();
	}
	static String dialogText() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage() + "";
	}
}
