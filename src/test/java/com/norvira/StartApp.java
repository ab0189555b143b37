/*
 * Runs as a JUnit test only to render the home screen. Native graphics mode and the fixed screen
 * qualifiers make the drawn bitmap match a real 360x640 dp, xhdpi screen.
 */
package com.norvira;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): the backend stand-in, then the app from its launcher activity on
 * Wi-Fi, handed on to the home screen, whose visible text is printed and drawn to
 * target/home-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
	@Test
	public void start() throws Exception {
		TestApp.fresh();
		MainActivity main = TestApp.launch();
		// This is a wall-clock deadline. Idling goes on until two real seconds have passed, so
		// work on background threads can finish.
		final long shown = System.currentTimeMillis() + 2000;
		TestApp.idleUntil(new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return System.currentTimeMillis() > shown;
			}
		});
		View screen = main.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size. Bitmap.createBitmap rejects a zero
		// width or height, so the window must already be laid out.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		File file = new File("target/home-screen.png");
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so the quality value of 100 has no effect.
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("== " + main.getClass().getSimpleName() + " ==\n" + TestApp.text(screen)
				+ "== screenshot: " + file.getAbsolutePath());
	}
}
