/*
 * Runs Launcher through JUnit as a program: main starts StubServer, lets Robolectric set up Login,
 * prints any failure traces, stops the server and exits with 0 on success or 1 otherwise. show
 * walks the window's view tree printing its visible texts, then draws the window into a bitmap and
 * writes it as a PNG.
 */
package com.landetro.XSJTNew;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * The start (not a test): the stub web service on port 8080, where the app's default setting
 * points, then the launcher activity under Robolectric, the app's host here. It prints the texts
 * the screen shows and saves a picture of it as target/login.png.
 */
public class Start {

	public static void main(String[] args) throws Exception {
		// Created before any activity exists, so the service is up when Login sets up.
		StubServer server = new StubServer(8080);
		Result result = JUnitCore.runClasses(Launcher.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		server.stop();
		// The exit code reports the run's result to whoever started the program.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public static class Launcher {
		@Test
		public void show() throws Exception {
			// setup drives the activity through create, start and resume and makes it visible, so
			// the view tree is laid out and sized before drawing.
			Activity activity = Robolectric.buildActivity(Login.class).setup().get();
			View root = activity.getWindow().getDecorView();
			print(root);
			// The bitmap uses the decor view's laid-out size, and the target directory must exist
			// for the write below.
			Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(picture));
			FileOutputStream out = new FileOutputStream("target/login.png");
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("picture of the screen: target/login.png");
		}

		private static void print(View view) {
			// isShown is false when the view or any ancestor is hidden, so hidden texts are
			// skipped while their children are still visited.
			if (view instanceof TextView && view.isShown()) {
				TextView text = (TextView) view;
				// Empty text prints the hint in brackets instead, so an empty field shows as its
				// hint.
				System.out.println(text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]");
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					print(((ViewGroup) view).getChildAt(i));
				}
			}
		}
	}
}
