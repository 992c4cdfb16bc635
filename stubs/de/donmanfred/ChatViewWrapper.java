// Stand-in for the chat view: messages above an input line.
package de.donmanfred;

import android.view.*;
import android.widget.*;

import anywheresoftware.b4a.*;
import anywheresoftware.b4a.objects.*;

public class ChatViewWrapper extends ViewWrapper<LinearLayout> {
	LinearLayout messages;
	ScrollView scroll;
	EditText input;
	Button send;
	boolean autoScroll;
	int leftBubble, rightBubble, leftText, rightText, userNameColor;

	@Override
	public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
		this.ba = ba;
		String ev = eventName.toLowerCase(BA.cul) + "_onsendclicked";
		scroll = new ScrollView(ba.context);
		messages = new LinearLayout(ba.context);
		messages.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(messages);
		input = new EditText(ba.context);
		send = new Button(ba.context);
		send.setText("Send");
		send.setOnClickListener(v -> ba.raiseEvent(this, ev, getInputText()));
		LinearLayout row = new LinearLayout(ba.context);
		row.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		row.addView(send);
		getObject().addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		getObject().addView(row);
	}
	public void send(Object message) {
		MessageBuilderWrapper.Message m = (MessageBuilderWrapper.Message) message;
		int gravity = m.right ? Gravity.RIGHT : Gravity.LEFT;
		if (!m.right)
			line(m.userName, userNameColor, 0, gravity);
		line(m.text, m.right ? rightText : leftText, m.right ? rightBubble : leftBubble, gravity);
		if (autoScroll)
			scroll.post(() -> scroll.fullScroll(View.FOCUS_DOWN));
	}
	void line(String text, int color, int background, int gravity) {
		TextView t = new TextView(ba.context);
		t.setText(text);
		t.setTextColor(color);
		t.setBackgroundColor(background);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = gravity;
		lp.setMargins(16, 8, 16, 0);
		messages.addView(t, lp);
	}
	public String getInputText() {
		return input.getText().toString();
	}
	public void setInputText(String text) {
		input.setText(text);
	}
	public void setInputTextHint(String hint) {
		input.setHint(hint);
	}
	public void setAutoScroll(boolean autoScroll) {
		this.autoScroll = autoScroll;
	}
	public void setBackgroundColor(int color) {
		getObject().setBackgroundColor(color);
	}
	public void setLeftBubbleColor(int color) {
		leftBubble = color;
	}
	public void setRightBubbleColor(int color) {
		rightBubble = color;
	}
	public void setLeftMessageTextColor(int color) {
		leftText = color;
	}
	public void setRightMessageTextColor(int color) {
		rightText = color;
	}
	public void setUsernameTextColor(int color) {
		userNameColor = color;
	}
	public void setSendButtonColor(int color) {
		send.setTextColor(color);
	}
	public void setDateSeparatorColor(int color) {
	}
	public void setSendTimeTextColor(int color) {
	}
}
