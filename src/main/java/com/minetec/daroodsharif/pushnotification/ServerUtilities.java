/*
 * Registers and unregisters this device's push id with a remote HTTP endpoint by form-posting
 * parameters through the private post helper. register retries up to five times with a randomized,
 * doubling delay, and it marks the device as registered on the server through GCMRegistrar only
 * after a post succeeds. unregister tries once and clears that mark only on success. Both block on
 * network I/O, and register also sleeps, so neither should run on the Android main thread.
 */
package com.minetec.daroodsharif.pushnotification;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;
import com.minetec.daroodsharif.Global;
import com.minetec.daroodsharif.R;
import com.minetec.daroodsharif.utillities.Utillities;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

public final class ServerUtilities {

	/**
	 * Five attempts mean at most four sleeps, because the loop breaks before sleeping after the
	 * last failure.
	 */
	private static final int MAX_ATTEMPTS = 5;
	/**
	 * Base delay: register adds 0 to 999 ms of jitter once, then doubles the delay after each
	 * failure, for example 2500, 5000, 10000 and 20000 ms.
	 */
	private static final int BACKOFF_MILLI_SECONDS = 2000;
	private static final Random random = new Random();

	private static void post(String endpoint, Map<String, String> params)
			throws IOException {
		URL url;
		try {
			url = new URL(endpoint);
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException("invalid url: " + endpoint);
		}
		StringBuilder bodyBuilder = new StringBuilder();
		Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
		// constructs the POST body using the parameters
		while (iterator.hasNext()) {
			Map.Entry<String, String> param = iterator.next();
			bodyBuilder.append(param.getKey()).append('=')
					.append(param.getValue());
			if (iterator.hasNext()) {
				bodyBuilder.append('&');
			}
		}
		String body = bodyBuilder.toString();
		Log.v("MinifizApp GCM", "Posting '" + body + "' to " + url);
		byte[] bytes = body.getBytes();
		HttpURLConnection conn = null;
		try {
			Log.e("URL", "> " + url);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			// Must equal the byte count written below; writing more or fewer bytes makes the
			// request fail.
			conn.setFixedLengthStreamingMode(bytes.length);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded;charset=UTF-8");
			// post the request
			OutputStream out = conn.getOutputStream();
			out.write(bytes);
			out.close();

			// Read the server response; its content is not used.

			InputStream responseInputStream = conn.getInputStream();

			StringBuffer sb = new StringBuffer();

			try {

				int chr;

				while ((chr = responseInputStream.read()) != -1) {
					sb.append((char) chr);
				}

			} finally {

				responseInputStream.close();

			}

			// handle the response
			int status = conn.getResponseCode();
			// HttpURLConnection.getInputStream already throws for 4xx and 5xx codes, so this check
			// catches other non-200 codes, such as 201 or 204, and treats them as failures too.
			if (status != 200) {
				throw new IOException("Post failed with error code " + status);
			}

		} finally {
			// Runs on success and on every exception path, so a failed attempt does not leave the
			// connection open before the next retry.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	public static void register(final Context context, final String regId) {

		Log.i("MinifizApp GCM", "registering device (regId = " + regId + ")");

		String serverUrl = "http://push-server.example/admin/register.php";

		Map<String, String> params = new HashMap<String, String>();
		params.put("regId", regId);
		params.put("appId", Global.appId);

		// Once GCM returns a registration id, we need to register on our server
		// As the server might be down, we will retry it a couple
		// times.
		long backoff = BACKOFF_MILLI_SECONDS + random.nextInt(1000);
		for (int i = 1; i <= MAX_ATTEMPTS; i++) {
			Log.d("MinifizApp GCM", "Attempt #" + i + " to register");
			try {
				Utillities.displayMessage(context, context.getString(
						R.string.server_registering, i, MAX_ATTEMPTS));
				post(serverUrl, params);
				GCMRegistrar.setRegisteredOnServer(context, true);
				return;
			} catch (IOException e) {
				// Retries on any error.
				Log.e("MinifizApp GCM", "Failed to register on attempt " + i
						+ ":" + e);
				// After the fifth failure the loop exits without sleeping, and the
				// server-registered flag stays unchanged.
				if (i == MAX_ATTEMPTS) {
					break;
				}
				try {
					Log.d("MinifizApp GCM", "Sleeping for " + backoff
							+ " ms before retry");
					Thread.sleep(backoff);
				} catch (InterruptedException e1) {
					// Interrupted - exit.
					Log.d("MinifizApp GCM",
							"Thread interrupted: abort remaining retries!");
					// Restores the interrupt flag that catching InterruptedException cleared, so
					// callers can still see the interruption.
					Thread.currentThread().interrupt();
					return;
				}
				// increase backoff exponentially
				backoff *= 2;
			}
		}

	}

	public static void unregister(final Context context, final String regId) {
		Log.i("MinifizApp GCM", "unregistering device (regId = " + regId + ")");
		String serverUrl = "http://push-server.example/admin/register.php"
				+ "/unregister";

		Map<String, String> params = new HashMap<String, String>();
		// Unregister sends the id under a different key than register does and sends no appId.
		params.put("registeration", regId);

		try {

			post(serverUrl, params);
			GCMRegistrar.setRegisteredOnServer(context, false);

		} catch (IOException e) {
			// At this point the device is unregistered from GCM, but still
			// registered in the server.
		}

	}

}
