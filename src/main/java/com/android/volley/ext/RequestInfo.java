package com.android.volley.ext;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request for HttpTools: the url, its form fields and files. Sending does not consume it, so
 * the same instance can be sent again after a re-login.
 */
public class RequestInfo {

	public String url;
	/** Keep the session cookie that the response sets (login and register). */
	public boolean generateCookie = false;
	/** Resend once after a re-login on result 411; cleared by the resend. */
	public boolean retryAfterLogin = true;

	private final Map<String, String> params = new LinkedHashMap<String, String>();
	private final Map<String, String> fileParams = new LinkedHashMap<String, String>();

	public void put(String key, Object value) {
		params.put(key, String.valueOf(value));
	}

	public void putFile(String key, String path) {
		fileParams.put(key, path);
	}

	public Map<String, String> getParams() {
		return params;
	}

	public Map<String, String> getFileParams() {
		return fileParams;
	}
}
