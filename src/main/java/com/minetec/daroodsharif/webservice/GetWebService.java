/*
 * Makes one blocking HTTP call and returns the reply as UTF-8 text, so callers on Android have to
 * run it off the main thread.
 */
package com.minetec.daroodsharif.webservice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class GetWebService {

	// Posts the pairs form-encoded (a plain GET without them) and returns the answer's body, whatever its status
	public String callWebService(String url, ArrayList<NameValuePair> nameValuePairs) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			if (nameValuePairs != null) {
				StringBuilder body = new StringBuilder();
				for (NameValuePair pair : nameValuePairs) {
					// Puts '&' only between pairs: [a=1, b=x y] gives "a=1&b=x+y".
					if (body.length() > 0) {
						body.append('&');
					}
					body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
							.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
				}
				// Turning on output makes HttpURLConnection send a POST; without pairs the request
				// stays a GET.
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
				OutputStream out = connection.getOutputStream();
				out.write(body.toString().getBytes("UTF-8"));
				out.close();
			}
			// getResponseCode sends the request; for 4xx and 5xx getInputStream would throw, so
			// the error stream is read instead, and it can be null when there is no body.
			InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			if (in != null) {
				byte[] buffer = new byte[4096];
				for (int read; (read = in.read(buffer)) != -1;) {
					answer.write(buffer, 0, read);
				}
				in.close();
			}
			return answer.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
