package com.evnera.fitbill.util;

import android.content.Context;

import com.android.volley.ext.tools.HttpTools;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Blocking HTTP client of the chat screens (they call it from their own threads).
 */
public class MyHttpClient {

	public MyHttpClient(Context context) {
	}

	/**
	 * Form-encoded UTF-8 POST with the session cookie, if any. Returns the response body, or null
	 * when the request fails or the status is not 2xx.
	 */
	public String httpPost(String url, List<NameValuePair> params) {
		HttpURLConnection connection = null;
		try {
			StringBuilder form = new StringBuilder();
			for (NameValuePair param : params) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
			}
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			if (HttpTools.getSessionCookie() != null) {
				connection.setRequestProperty("Cookie", HttpTools.getSessionCookie());
			}
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			if (connection.getResponseCode() / 100 != 2) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
