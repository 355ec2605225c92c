/*
 * An ImageView whose setImageUrl downloads on a new thread and posts the decoded bitmap to the
 * main looper, the only thread that may touch the view.
 */
package com.sevenstar.star.ads.dialog.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class AsyncImageView extends ImageView {

	public AsyncImageView(Context context) {
		super(context);
	}

	/**
	 * Loads the picture on a worker thread and shows it on the main thread; on any failure, an
	 * empty url included, the current image (the placeholder) stays.
	 */
	public void setImageUrl(Context context, final String url) {
		final Handler handler = new Handler(context.getMainLooper());
		// Each call starts its own thread with no cancelling, so when calls overlap the last
		// download to finish wins.
		new Thread() {

			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					// decodeStream gives null for data that is not an image, and then nothing is
					// posted.
					if (bitmap != null) {
						handler.post(new Runnable() {

							@Override
							public void run() {
								setImageBitmap(bitmap);
							}

						});
					}
				} catch (Exception e) {
				}
			}

		}.start();
	}
}
