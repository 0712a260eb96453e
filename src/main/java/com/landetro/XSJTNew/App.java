/*
 * Runs before any screen, so the shared ImageLoader singleton is configured, with the default
 * configuration, before anything displays through it.
 */
package com.landetro.XSJTNew;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/** Where the program starts: Universal Image Loader is set up once here for every screen. */
public class App extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
