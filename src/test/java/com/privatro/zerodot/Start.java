/*
 * Runs the app from main with an empty store, following every started service and activity until
 * none is left, so the screen captured is the last one reached. The NATIVE graphics mode makes
 * drawing into the bitmap produce real pixels.
 */
package com.privatro.zerodot;

import android.app.*;
import android.graphics.*;
import android.view.*;

import java.io.*;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.annotation.*;

/** Starts the app from its launcher, prints the texts on screen and writes target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		Activity shown = Host.launch(main.class, null);
		for (Activity next; (next = Host.follow()) != null;)
			shown = next;
		Host.idle(1000);
		View screen = shown.getWindow().getDecorView();
		System.out.println("Screen " + shown.getLocalClassName() + ": " + Host.texts(screen));
		// The bitmap takes the decor view's size after the second of idling has laid it out; the
		// target directory must already exist for the write.
		Bitmap png = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(png));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			png.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
