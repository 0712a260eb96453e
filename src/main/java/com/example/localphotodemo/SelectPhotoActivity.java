/*
 * Reuses CameraActivity2's flow with its two hooks swapped: the album picker replaces the camera,
 * and the chosen content URI is read directly, so nothing is saved to the picture folder.
 */
package com.example.localphotodemo;

import android.content.Intent;
import android.provider.MediaStore;

import com.landetro.XSJTNew.CameraActivity2;

import java.io.IOException;
import java.io.InputStream;

/**
 * Picks a photo from the album and sends it as the user's avatar, as CameraActivity2 does with a
 * new one.
 */
public class SelectPhotoActivity extends CameraActivity2 {

	@Override
	protected Intent request() {
		return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
	}

	@Override
	protected InputStream picture(Intent data) throws IOException {
		return getContentResolver().openInputStream(data.getData());
	}
}
