package com.android.volley.ext.tools;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.ext.HttpCallback;
import com.android.volley.ext.RequestInfo;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends RequestInfo requests on a shared Volley queue. Callbacks run on the main thread, after the
 * sending call has returned: onStart, then onResult or onError (with the VolleyError itself), then
 * onFinish. The session cookie set by a response to a generateCookie request goes with every later
 * request.
 */
public class HttpTools {

	private static RequestQueue requestQueue;
	private static volatile String sessionCookie;
	private static final Gson gson = new Gson();

	/**
	 * Starts a new request queue (the queue is built by hand: Volley.newRequestQueue needs
	 * AndroidHttpClient) and forgets the session cookie.
	 */
	public static void init(Context context) {
		if (requestQueue != null) {
			requestQueue.stop();
		}
		requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
		requestQueue.start();
		sessionCookie = null;
	}

	/** The "name=value" of the session cookie, or null before a login. */
	public static String getSessionCookie() {
		return sessionCookie;
	}

	public HttpTools(Context context) {
	}

	/** Form-encoded UTF-8 POST of info's fields; the body is parsed with Gson into clazz. */
	public <T> void post(RequestInfo info, final Class<T> clazz, HttpCallback<T> callback) {
		send(new SessionRequest<T>(info, callback) {
			@Override
			protected T parse(String body) {
				return gson.fromJson(body, clazz);
			}

			@Override
			protected Map<String, String> getParams() {
				return info.getParams();
			}
		});
	}

	/** Multipart POST of info's fields and files; the callback gets the raw body. */
	public void upload(RequestInfo info, HttpCallback<String> callback) {
		final String boundary = "----fitbill" + System.currentTimeMillis();
		send(new SessionRequest<String>(info, callback) {
			@Override
			protected String parse(String body) {
				return body;
			}

			@Override
			public String getBodyContentType() {
				return "multipart/form-data; boundary=" + boundary;
			}

			@Override
			public byte[] getBody() {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				try {
					for (Map.Entry<String, String> param : info.getParams().entrySet()) {
						write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\""
								+ param.getKey() + "\"\r\n\r\n" + param.getValue() + "\r\n");
					}
					for (Map.Entry<String, String> file : info.getFileParams().entrySet()) {
						File f = new File(file.getValue());
						String type = URLConnection.guessContentTypeFromName(f.getName());
						write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\""
								+ file.getKey() + "\"; filename=\"" + f.getName() + "\"\r\nContent-Type: "
								+ (type == null ? "application/octet-stream" : type) + "\r\n\r\n");
						out.write(Files.readAllBytes(f.toPath()));
						write(out, "\r\n");
					}
					write(out, "--" + boundary + "--\r\n");
				} catch (IOException e) {
					// reaches the callback's onError as a VolleyError
					throw new IllegalStateException("cannot read " + info.getFileParams(), e);
				}
				return out.toByteArray();
			}
		});
	}

	private static void write(ByteArrayOutputStream out, String text) throws IOException {
		out.write(text.getBytes(StandardCharsets.UTF_8));
	}

	private static <T> void send(SessionRequest<T> request) {
		request.callback.onStart();
		request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
		requestQueue.add(request);
	}

	private abstract static class SessionRequest<T> extends Request<T> {
		final RequestInfo info;
		final HttpCallback<T> callback;

		SessionRequest(RequestInfo info, HttpCallback<T> callback) {
			super(Method.POST, info.url, null);
			this.info = info;
			this.callback = callback;
			setShouldCache(false);
		}

		protected abstract T parse(String body);

		@Override
		public Map<String, String> getHeaders() {
			Map<String, String> headers = new HashMap<String, String>();
			if (sessionCookie != null) {
				headers.put("Cookie", sessionCookie);
			}
			return headers;
		}

		@Override
		protected Response<T> parseNetworkResponse(NetworkResponse response) {
			if (info.generateCookie && response.headers != null) {
				for (Map.Entry<String, String> header : response.headers.entrySet()) {
					if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
						sessionCookie = header.getValue().split(";")[0];
					}
				}
			}
			try {
				String body = new String(response.data, StandardCharsets.UTF_8);
				return Response.success(parse(body), null);
			} catch (RuntimeException e) {
				return Response.error(new ParseError(e));
			}
		}

		@Override
		protected void deliverResponse(T response) {
			callback.onResult(response);
			callback.onFinish();
		}

		@Override
		public void deliverError(VolleyError error) {
			callback.onError(error);
			callback.onFinish();
		}
	}
}
