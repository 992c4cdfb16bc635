package com.privatro.zerodot;

import android.app.Activity;
import android.graphics.*;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app as a user does, from its launcher, prints the texts on screen and writes target/screen.png. */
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
		Bitmap png = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(png));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			png.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
