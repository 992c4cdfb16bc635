package com.privatro.zerodot;

import static com.privatro.zerodot.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.*;

import anywheresoftware.b4a.keywords.*;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	static login signInScreen(String email, String password) throws Exception {
		launch(main.class, null);
		login l = (login) follow();
		l._emailfield.setText(email);
		l._passwordfield.setText(password);
		l.findViewById(R.id.loginbutton).performClick();
		return l;
	}
	@Test
	public void startOpensLoginThenTheMessages() throws Exception {
		launch(main.class, null);
		assertEquals(login.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(app()).getNextStartedService());
		signInScreen("me@example.com", "secret");
		shadowOf(app()).clearNextStartedActivities();
		launch(main.class, null);
		assertEquals(bglistener.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
		browser b = (browser) follow();
		ViewGroup tabs = (ViewGroup) b._tabstrip1.tabStrip.getChildAt(0);
		assertEquals(3, tabs.getChildCount());
		assertEquals("Messages|Buddylist|Settings|", texts(tabs));
		for (int i = 0; i < 3; i++)
			assertEquals((int) (b.layout.getWidth() * 33.33f / 100), tabs.getChildAt(i).getLayoutParams().width);
		idle(10);
		assertEquals(View.VISIBLE, b._progressbar1.getObject().getVisibility());
	}
	@Test
	public void loginRefusesAnEmptyFieldAndStoresBothEncrypted() throws Exception {
		login l = signInScreen("me@example.com", "");
		assertEquals("Enter your email and your password.", dialogText());
		assertNull(shadowOf(app()).getNextStartedActivity());
		l._passwordfield.setText("secret");
		l.findViewById(R.id.loginbutton).performClick();
		assertEquals("secret", browser._keyvaluestore._getencrypted("password", "STORE_PASSWORD"));
		assertEquals("me@example.com", browser._keyvaluestore._getencrypted("email", "STORE_PASSWORD"));
		assertFalse(new String(Files.readAllBytes(browser._keyvaluestore._file.toPath()), "ISO-8859-1").contains("me@example.com"));
		assertEquals(bglistener.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
		assertEquals(browser.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		assertTrue(l.isFinishing());
	}
	static int adColor(browser b) {
		return ((BitmapDrawable) b._imageview4.getObject().getBackground()).getBitmap().getPixel(5, 5);
	}
	static int assetColor(String name) throws Exception {
		return BitmapFactory.decodeStream(app().getAssets().open(name)).getPixel(5, 5);
	}
	@Test
	public void withoutProTheAdImagesRotateAndProRemovesThem() throws Exception {
		browser b = launch(browser.class, null);
		int page = b._tabstrip1.getHeight() - Common.DipToCurrent(48);
		assertEquals(page - Common.DipToCurrent(55), b._customlistview1._asview().getHeight());
		assertEquals(page - Common.DipToCurrent(55), b._customlistview2._asview().getHeight());
		idle(100);
		assertEquals(assetColor("5.jpg"), adColor(b));
		idle(30000);
		assertEquals(assetColor("2.jpg"), adColor(b));
		browser._keyvaluestore._putencrypted("", 1, "STORE_PASSWORD");
		b = launch(browser.class, null);
		assertNull(b._imageview4.getObject().getParent());
		assertEquals(page, b._customlistview1._asview().getHeight());
		browser._keyvaluestore._remove("");
		browser._keyvaluestore._putencrypted("prodate", DateTime.Date(DateTime.getNow()), "STORE_PASSWORD");
		b = launch(browser.class, null);
		assertNull(b._imageview4.getObject().getParent());
	}
	@Test
	public void keyValueStoreKeepsValuesEncryptedWithTheirPassword() throws Exception {
		String dir = app().getFilesDir().getPath();
		keyvaluestore store = new keyvaluestore();
		store._initialize(null, dir, "kv");
		store._putencrypted("k", "value-1", "pw");
		assertEquals("value-1", store._getencrypted("k", "pw"));
		assertThrows(Exception.class, () -> store._getencrypted("k", "other"));
		assertEquals("", store._getencrypted("missing", "pw"));
		assertFalse(new String(Files.readAllBytes(store._file.toPath()), "ISO-8859-1").contains("value-1"));
		keyvaluestore again = new keyvaluestore();
		again._initialize(null, dir, "kv");
		assertEquals("value-1", again._getencrypted("k", "pw"));
		again._remove("k");
		store._initialize(null, dir, "kv");
		assertFalse(store._containskey("k"));
	}
}
