/*
 * Test helpers on top of Robolectric: the main looper is paused, so time moves only through idle,
 * and started services and activities are only recorded, so follow creates whatever the app asked
 * for. The last launched activity is kept so it can be paused before the next one.
 */
package com.privatro.zerodot;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.*;
import android.view.*;
import android.widget.*;

import java.time.*;
import java.util.function.*;

import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.shadows.*;

/** The host's part, as Android does it: starts what the app asks for, runs the main looper, presses dialog buttons. */
class Host {
	/**
	 * Pausing it before a new launch keeps a single resumed activity, which matters because the BA
	 * pause flag is shared per process.
	 */
	static ActivityController<?> shown;

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}
	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
	static void until(BooleanSupplier condition) throws Exception {
		// A real-time limit of 15 s; sleeping lets HTTP threads finish, and idle(0) then runs
		// their callbacks posted to the main looper.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			idle(0);
		}
	}
	static <T extends Activity> T launch(Class<T> cls, Intent intent) {
		// A controller from an earlier test belongs to another Application and is left alone, as
		// is a destroyed one.
		if (shown != null && shown.get().getApplication() == app() && !shown.get().isDestroyed())
			shown.pause();
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		shown = c;
		idle(100);
		return c.get();
	}
	@SuppressWarnings("unchecked")
	static Activity follow() throws Exception {
		// Drains every recorded service start, creating each and calling onStartCommand, before
		// the activity is launched.
		for (Intent s; (s = shadowOf(app()).getNextStartedService()) != null;)
			Robolectric.buildService((Class<Service>) Class.forName(s.getComponent().getClassName()), s).create().startCommand(0, 1);
		Intent i = shadowOf(app()).getNextStartedActivity();
		return i == null ? null : launch((Class<Activity>) Class.forName(i.getComponent().getClassName()), i);
	}
	static void pressLater(int button) {
		// The dialog that is latest now; the thread waits for a different one, so pressLater must
		// be called before the action that opens the dialog.
		Dialog before = ShadowAlertDialog.getLatestAlertDialog();
		new Thread(() -> {
			while (ShadowAlertDialog.getLatestAlertDialog() == before)
				Thread.yield();
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			// The click is posted to the main looper, so it happens on the next idle.
			new Handler(Looper.getMainLooper()).post(() -> d.getButton(button).performClick());
		}).start();
	}
	static String texts(View v) {
		if (v.getVisibility() != View.VISIBLE)
			return "";
		// A text view contributes its text, or its hint when empty and a hint exists, plus "|"; an
		// empty field with hint "Send" gives "Send|", and hidden views give "".
		if (v instanceof TextView t)
			return (t.length() > 0 || t.getHint() == null ? t.getText() : t.getHint()) + "|";
		StringBuilder b = new StringBuilder();
		for (int i = 0; v instanceof ViewGroup g && i < g.getChildCount(); i++)
			b.append(texts(g.getChildAt(i)));
		return b.toString();
	}
	static String dialogText() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage() + "";
	}
	/**
	 * The tab strip's first child holds one view per tab, in order.
	 */
	static void tab(browser b, int i) {
		((ViewGroup) b._tabstrip1.tabStrip.getChildAt(0)).getChildAt(i).performClick();
		idle(100);
	}
}
