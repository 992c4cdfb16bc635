// Stand-in for the dialog builder.
package de.donmanfred;

import android.app.*;

import anywheresoftware.b4a.*;

public class AlertDialogBuilder {
	AlertDialog.Builder builder;
	BA ba;
	String event;
	String[] items;

	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
		event = eventName.toLowerCase(BA.cul) + "_onitemclick";
		builder = new AlertDialog.Builder(ba.context);
	}
	public AlertDialogBuilder setCancelable(boolean cancelable) {
		builder.setCancelable(cancelable);
		return this;
	}
	public AlertDialogBuilder setNegativeButton(String text) {
		builder.setNegativeButton(text, null);
		return this;
	}
	public AlertDialogBuilder setItems(String[] items) {
		this.items = items;
		return this;
	}
	public AlertDialogBuilder SetOnItemSelectedListener() {
		builder.setItems(items, (d, which) -> ba.raiseEvent(this, event, which, false));
		return this;
	}
	public AlertDialogBuilder setTitle(String title) {
		builder.setTitle(title);
		return this;
	}
	public AlertDialogBuilder setMessage(String message) {
		builder.setMessage(message);
		return this;
	}
	public void show() {
		builder.show();
	}
}
