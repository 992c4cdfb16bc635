/*
 * Tests the start-up routing, the login checks, the encrypted store, and the pro features: ads,
 * billing and surveys. In the store, the empty-string key marks bought pro and "prodate" holding
 * today's date grants pro for that day; with either, browser leaves out the rotating ad image.
 * Billing and survey callbacks are triggered by hand through BillingManager3 and PollFish, and
 * dialogs are answered with pressLater.
 */
package com.privatro.zerodot;

import static com.privatro.zerodot.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.view.*;

import anywheresoftware.b4a.inappbilling3.*;
import anywheresoftware.b4a.keywords.*;

import com.pollfish.main.*;

import java.nio.file.*;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	/**
	 * Reaches login only while email and password are absent from the store.
	 */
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
		// No service runs before credentials exist.
		assertNull(shadowOf(app()).getNextStartedService());
		signInScreen("me@example.com", "secret");
		// Drops the starts recorded by the login click so the next check sees only what main
		// starts.
		shadowOf(app()).clearNextStartedActivities();
		launch(main.class, null);
		assertEquals(bglistener.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
		browser b = (browser) follow();
		ViewGroup tabs = (ViewGroup) b._tabstrip1.tabStrip.getChildAt(0);
		assertEquals("Messages|Buddylist|Settings|", texts(tabs));
		for (int i = 0; i < 3; i++)
			assertEquals((int) (b.layout.getWidth() * 33.33f / 100), tabs.getChildAt(i).getLayoutParams().width);
		idle(10);
		// No server runs here, so the inbox progress bar stays visible.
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
		assertEquals(bglistener.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
		assertEquals(browser.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		assertTrue(l.isFinishing());
	}
	static boolean shows(browser b, String image) throws Exception {
		// Compares only pixel (5, 5) of the ad background with the same pixel of the asset image.
		return ((BitmapDrawable) b._imageview4.getObject().getBackground()).getBitmap().getPixel(5, 5) == BitmapFactory.decodeStream(app().getAssets().open(image)).getPixel(5, 5);
	}
	@Test
	public void withoutProTheAdImagesRotateAndProRemovesThem() throws Exception {
		browser b = launch(browser.class, null);
		// A page is the tab strip minus its 48 dip tab row; with the ad the lists are 55 dip
		// shorter.
		int page = b._tabstrip1.getHeight() - Common.DipToCurrent(48);
		assertEquals(page - Common.DipToCurrent(55), b._customlistview1._asview().getHeight());
		assertEquals(page - Common.DipToCurrent(55), b._customlistview2._asview().getHeight());
		idle(100);
		assertTrue(shows(b, "5.jpg"));
		// 5.jpg shows first and 2.jpg after 30 s.
		idle(30000);
		assertTrue(shows(b, "2.jpg"));
		browser._keyvaluestore._putencrypted("", 1, "STORE_PASSWORD");
		b = launch(browser.class, null);
		assertNull(b._imageview4.getObject().getParent());
		assertEquals(page, b._customlistview1._asview().getHeight());
		// The bought-pro mark is removed, so only today's prodate keeps the ad away on the next
		// launch.
		browser._keyvaluestore._remove("");
		browser._keyvaluestore._putencrypted("prodate", DateTime.Date(DateTime.getNow()), "STORE_PASSWORD");
		b = launch(browser.class, null);
		assertNull(b._imageview4.getObject().getParent());
	}
	@Test
	public void keyValueStoreKeepsValuesEncryptedWithTheirPassword() throws Exception {
		String dir = app().getFilesDir().getPath();
		keyvaluestore store = new keyvaluestore(), again = new keyvaluestore();
		store._initialize(null, dir, "kv");
		store._putencrypted("k", "value-1", "pw");
		// A wrong password must throw rather than return text.
		assertThrows(Exception.class, () -> store._getencrypted("k", "other"));
		assertEquals("", store._getencrypted("missing", "pw"));
		// ISO-8859-1 maps every byte to one char, so the plaintext would be found if it were
		// written in the clear.
		assertFalse(new String(Files.readAllBytes(store._file.toPath()), "ISO-8859-1").contains("value-1"));
		again._initialize(null, dir, "kv");
		assertEquals("value-1", again._getencrypted("k", "pw"));
		again._remove("k");
		// Reloading from the file shows that the other instance's _remove was saved.
		store._initialize(null, dir, "kv");
		assertFalse(store._containskey("k"));
	}
	static boolean logged(String text) {
		return ShadowLog.getLogsForTag("B4A").stream().anyMatch(l -> l.msg.equals(text));
	}
	@Test
	public void buyProRequestsTheChosenProductAndOnlyAPurchaseStoresPro() throws Exception {
		browser b = launch(browser.class, null);
		tab(b, 2);
		// The positive button picks annual.pro as a subscription and the negative onetime.pro as
		// an in-app product; the requests only log "unpaid", and only purchaseForTest stores pro.
		for (int button : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
			pressLater(button);
			b.findViewById(R.id.settingsbutton4).performClick();
		}
		idle(10);
		assertTrue(logged("billing: annual.pro subs unpaid") && logged("billing: onetime.pro inapp unpaid"));
		assertFalse(browser._keyvaluestore._containskey(""));
		browser._billingmanager.purchaseForTest("onetime.pro");
		idle(10);
		assertTrue(browser._keyvaluestore._containskey(""));
		assertEquals("Thank you for buying pro, hope you like it :)", dialogText());
	}
	@Test
	public void ownedProductsAtStartStoreOrRemovePro() throws Exception {
		// An owned product at start stores pro; after clearing, the second launch must remove it.
		BillingManager3.owned.put("onetime.pro", new BillingManager3.Prchase("onetime.pro"));
		for (boolean owned : new boolean[] {true, false}) {
			// Reset so browser runs its first-start work, which includes the owned-products check.
			browser.isFirst = true;
			launch(browser.class, null);
			assertEquals(owned, browser._keyvaluestore._containskey(""));
			BillingManager3.owned.clear();
		}
	}
	@Test
	public void adImageClickAndLongClickOpenTheAffiliateLink() throws Exception {
		View ad = launch(browser.class, null)._imageview4.getObject();
		ad.performClick();
		ad.performLongClick();
		// Click and long click each start the same view intent.
		for (int i = 0; i < 2; i++)
			assertEquals("http://go.linkwi.se/z/AFFILIATE_ID/?", shadowOf(app()).getNextStartedActivity().getDataString());
	}
	@Test
	public void surveyEventsOfferShowGrantAndHide() throws Exception {
		launch(browser.class, null);
		// Neutral declines the offered survey, so it stays hidden; positive then shows it.
		pressLater(DialogInterface.BUTTON_NEUTRAL);
		PollFish.params.surveyReceived.onPollfishSurveyReceived(true, 1);
		idle(10);
		assertEquals(View.GONE, PollFish.survey.getVisibility());
		pressLater(DialogInterface.BUTTON_POSITIVE);
		PollFish.params.surveyReceived.onPollfishSurveyReceived(true, 1);
		idle(10);
		assertEquals(View.VISIBLE, PollFish.survey.getVisibility());
		// Completion stores today's date as prodate and asks for a restart.
		PollFish.params.surveyCompleted.onPollfishSurveyCompleted(true, 1);
		idle(10);
		assertEquals("Restart the app to get the pro features for today :)", dialogText());
		assertEquals(DateTime.Date(DateTime.getNow()), browser._keyvaluestore._getencrypted("prodate", "STORE_PASSWORD"));
		PollFish.params.userNotEligible.onUserNotEligible();
		idle(10);
		assertEquals(View.GONE, PollFish.survey.getVisibility());
		assertTrue(dialogText().startsWith("Probably you gave random answers"));
		// userNotEligible hides the survey but leaves prodate, so the next launch still has no ad.
		assertNull(launch(browser.class, null)._imageview4.getObject().getParent());
	}
}
