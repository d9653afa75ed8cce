package com.minetec.daroodsharif.utillities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.minetec.daroodsharif.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// Loads an image from its URL in the background and shows it in the view; a reused row's view shows the placeholder
// until its own latest image comes
public class ImageLoader extends AsyncTask<String, Void, Bitmap> {

	private ImageView imageView;

	public static void load(String imageUrl, ImageView imageView) {
		ImageLoader loader = new ImageLoader(imageView);
		// The tag marks this loader as the view's latest. An older loader that finishes later for
		// a reused view is then ignored in onPostExecute.
		imageView.setTag(loader);
		imageView.setImageResource(R.drawable.ic_launcher);
		loader.execute(imageUrl);
	}

	private ImageLoader(ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	protected Bitmap doInBackground(String... urls) {
		try {
			// Only spaces are escaped to %20. Other characters go as given.
			HttpURLConnection connection = (HttpURLConnection) new URL(urls[0].replaceAll(" ", "%20")).openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream in = connection.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// A failed download returns null and leaves the placeholder. Undecodable data also
			// yields null.
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null && imageView.getTag() == this) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
