/*
 * End-to-end messaging tests against the in-process Server from the server package. Each test sets
 * up accounts and messages, signs in through the real main and login screens, follows to browser,
 * then waits with until for the background HTTP work and checks screen text, list items and the
 * server's stored chats. Items are reached by walking the view tree of each custom list view.
 */
package com.privatro.zerodot;

import static com.privatro.zerodot.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.view.*;
import android.widget.*;

import anywheresoftware.b4a.keywords.*;
import anywheresoftware.b4a.samples.customlistview.*;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;

import server.*;

@RunWith(RobolectricTestRunner.class)
public class MessengerTest {
	Server server = new Server();
	/**
	 * me signs in in every test; ann is the default contact.
	 */
	Server.Account me = server.account("me@example.com", "secret", "Me"), ann = server.account("ann@example.com", "pw", "Ann");

	@Before
	public void serve() throws Exception {
		// Static state from an earlier test must not satisfy the waits on the user name.
		bglistener._username = "";
		server.start();
	}
	@After
	public void stop() {
		server.stop();
	}
	static browser signIn(String password) throws Exception {
		StartTest.signInScreen("me@example.com", password);
		// follow runs bglistener, which posts the login, and launches browser.
		return (browser) follow();
	}
	static View item(customlistview list, int i) {
		// A list's own view holds a panel whose first child holds the item views in order.
		return ((ViewGroup) ((ViewGroup) list.getObject().getChildAt(0)).getChildAt(0)).getChildAt(i);
	}
	/** Signs in and opens the conversation with Ann, who wrote "Hi" first. */
	browser open(String... mine) throws Exception {
		// Ann's "Hi" comes first and any of mine follow at 9:05, so the header shows "Last message
		// 9:05".
		server.message(ann, me, "Hi", "9:00");
		for (String text : mine)
			server.message(me, ann, text, "9:05");
		browser b = signIn("secret");
		until(() -> b._customlistview1._getsize() > 0);
		item(b._customlistview1, 0).performClick();
		chat(b);
		return b;
	}
	static void arrow(browser b) {
		((ViewGroup) b._actoolbarlight1.getObject()).getChildAt(1).performClick();
	}
	static String chat(browser b) throws Exception {
		// progressbar2 hides when the conversation page has been shown.
		until(() -> b._progressbar2.getObject().getVisibility() != View.VISIBLE);
		return texts(b._panel1.getObject());
	}
	@Test
	public void signInLearnsTheUserName() throws Exception {
		signIn("secret");
		until(() -> bglistener._username.equals("Me"));
	}
	@Test
	public void aWrongPasswordDoesNotSignIn() throws Exception {
		signIn("wrong");
		// A wrong password makes the login job fail, and its log line is the only sign of that.
		until(() -> ShadowLog.getLogsForTag("B4A").stream().anyMatch(l -> l.msg.startsWith("bglistener: login failed")));
		assertEquals("", bglistener._username);
	}
	@Test
	public void inboxShowsTenConversationsUnreadInBold() throws Exception {
		// Eleven friends plus Ann make twelve threads; the list shows ten, newest first, so Ann's
		// "Mon" thread leads and friend 10 follows.
		for (int i = 0; i < 11; i++)
			server.message(server.account("f" + i, "", "O'Friend " + i), me, "Hi\nthere " + i, i + ":00");
		server.message(me, ann, "Bye", "Mon");
		browser b = signIn("secret");
		until(() -> b._customlistview1._getsize() == 10);
		assertEquals("Ann|Bye|Mon|", texts(item(b._customlistview1, 0)));
		// Newlines in the preview become spaces, e.g. "Hi\nthere 10" shows as " Hi there 10 ".
		assertEquals("O'Friend 10| Hi there 10 |10:00|", texts(item(b._customlistview1, 1)));
		// Style 0 is normal for Ann's read thread and 1 bold for friend 10's unread one.
		for (int i = 0; i < 2; i++)
			assertEquals(i, ((TextView) ((ViewGroup) item(b._customlistview1, i)).getChildAt(1)).getTypeface().getStyle());
	}
	@Test
	public void aConversationShowsOwnMessagesRightAndOthersLeftWithNames() throws Exception {
		browser b = open("Hello Ann");
		assertEquals("Ann|Last message 9:05|Ann|Hi |Hello Ann |Type message to send|Send|", chat(b));
		ViewGroup messages = (ViewGroup) ((ViewGroup) b._chat.getObject().getChildAt(0)).getChildAt(0);
		// Child 0 is skipped; Ann's "Hi" sits left and my "Hello Ann" right.
		for (int i = 1; i < 3; i++)
			assertEquals(i == 1 ? Gravity.LEFT : Gravity.RIGHT, ((LinearLayout.LayoutParams) messages.getChildAt(i).getLayoutParams()).gravity);
	}
	@Test
	public void sendingStoresTheMessageAndAnEmptyInputSendsNothing() throws Exception {
		browser b = open();
		View send = ((ViewGroup) b._chat.getObject().getChildAt(1)).getChildAt(1);
		// The first click has empty input and must send nothing, so only Ann's "Hi" and "Fine,
		// thanks" are stored, giving 2.
		send.performClick();
		b._chat.setInputText("Fine, thanks");
		send.performClick();
		until(() -> texts(b._chat.getObject()).contains("|Fine, thanks |"));
		assertEquals(2, me.chats.get(ann).size());
	}
	@Test
	public void buddyListOpensAConversationOrNoMessages() throws Exception {
		me.buddies.add(ann);
		me.buddies.add(server.account("bob@example.com", "", "Bob"));
		browser b = signIn("secret");
		tab(b, 1);
		until(() -> b._customlistview2._getsize() == 2);
		assertEquals("Ann|Bob|", texts(b._customlistview2.getObject()));
		item(b._customlistview2, 1).performClick();
		// Bob has never written, so his conversation shows "No Messages Available".
		assertEquals("Bob|No Messages Available|Type message to send|Send|", chat(b));
	}
	@Test
	public void menuLoadsOlderAndNewerMessages() throws Exception {
		// Ten more messages push Ann's "Hi" off the first page; menu item 3 loads older messages
		// (Hi appears) and item 4 newer ones (Hi gone).
		browser b = open("2", "3", "4", "5", "6", "7", "8", "9", "10", "11");
		assertFalse(chat(b).contains("|Hi |"));
		for (int item = 3; item < 5; item++) {
			b.menuButton.getObject().performClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
			assertEquals(item == 3, chat(b).contains("|Hi |"));
		}
	}
	@Test
	public void backKeyAndToolbarArrowLeaveTheChat() throws Exception {
		browser b = open();
		// Back hides the chat panel and shows the ad again; the toolbar arrow is then checked to
		// do the same.
		b.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		idle(10);
		assertEquals(View.GONE, b._panel1.getObject().getVisibility());
		assertEquals(View.VISIBLE, b.adView.getObject().getVisibility());
		item(b._customlistview1, 0).performClick();
		chat(b);
		arrow(b);
		assertEquals(View.GONE, b._panel1.getObject().getVisibility());
	}
	@Test
	public void aNewUnreadMessageNotifiesAndItsTagOpensTheConversationOnce() throws Exception {
		server.message(me, ann, "Hi", "9:00");
		browser b = signIn("secret");
		until(() -> b._customlistview1._getsize() == 1);
		server.message(ann, me, "News", "9:10");
		// Ten seconds is one poll interval, so the next inbox poll sees the unread "News".
		idle(10000);
		ShadowNotificationManager nm = shadowOf((NotificationManager) app().getSystemService(Application.NOTIFICATION_SERVICE));
		until(() -> nm.size() == 1);
		// Opens browser with the notification's saved intent, which carries the thread tag;
		// closing with the arrow and then pausing and resuming must not open it again.
		browser n = launch(browser.class, shadowOf(nm.getAllNotifications().get(0).contentIntent).getSavedIntent());
		assertTrue(chat(n).contains("|News |"));
		arrow(n);
		shown.pause().resume();
		idle(100);
		assertEquals(View.GONE, n._panel1.getObject().getVisibility());
	}
	@Test
	public void settingsShowTheUserNameTextAndLeave() throws Exception {
		browser b = signIn("secret");
		until(() -> bglistener._username.equals("Me"));
		tab(b, 2);
		assertEquals("Me", b._settingslabel2.getText());
		b._settingsedittext1.setText("note");
		b.findViewById(R.id.settingsbutton5).performClick();
		assertEquals("note", dialogText());
		b._settingsbutton1.getObject().performClick();
		// Settings button 1 stops the service and finishes the screen.
		assertEquals(bglistener.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
		assertTrue(b.isFinishing());
		// An empty-string key marks pro, so the later sign-out must delete it along with the
		// credentials.
		browser._keyvaluestore._putencrypted("", 1, "STORE_PASSWORD");
		b = launch(browser.class, null);
		tab(b, 2);
		b.findViewById(R.id.settingsbutton2).performClick();
		assertNotNull(shadowOf(app()).getNextStoppedService());
		assertTrue(b.isFinishing());
		for (String key : new String[] {"email", "password", ""})
			assertFalse(browser._keyvaluestore._containskey(key));
	}
	@Test
	public void keyboardMovesTheChatPanel() throws Exception {
		browser b = launch(browser.class, null);
		View content = (View) b.layout.getParent();
		int h = content.getHeight(), bar = Common.DipToCurrent(56);
		// The content height is cut by 300 px, as a keyboard would, and then restored; bar is the
		// 56 dip toolbar height the chat sits below.
		for (int height : new int[] {h - 300, h}) {
			content.getLayoutParams().height = height;
			content.requestLayout();
			idle(10);
		}
		assertEquals(-300, b._panel1.getTop());
		assertEquals(300, b._actoolbarlight1.getTop());
		assertEquals(bar + 300, b._chat.getTop());
		assertEquals(h - bar - 300, b._chat.getHeight());
	}
}
