// Stand-in for the chat library's message builder.
package de.donmanfred;

import android.graphics.*;

import anywheresoftware.b4a.*;

public class MessageBuilderWrapper {
	public static class Message {
		public String text = "";
		public String userName = "";
		public boolean right;
		public Bitmap icon;
	}
	Message message;

	public void Initialize(BA ba, String eventName) {
		message = new Message();
	}
	public MessageBuilderWrapper setMessageText(String text) {
		message.text = text;
		return this;
	}
	public MessageBuilderWrapper setRightMessage(boolean right) {
		message.right = right;
		return this;
	}
	public MessageBuilderWrapper setUserName(String userName) {
		message.userName = userName;
		return this;
	}
	public MessageBuilderWrapper setUserIcon(Bitmap icon) {
		message.icon = icon;
		return this;
	}
	public Object build() {
		return message;
	}
}
