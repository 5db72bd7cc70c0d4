/*
 * Copies the result, msg and datas fields of a JSON response onto the shared
 * MyApp.curSupineRecord, and makes Gson instances with default settings.
 */
package com.evnera.fitbill.util;

import com.evnera.fitbill.MyApp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

	public static void parseJsonToObject(String jsonStr) throws JSONException {
		JSONObject jsobj = new JSONObject(jsonStr);
		// A missing key throws JSONException; text for result that is not an integer throws
		// NumberFormatException before any field is set.
		int result = Integer.parseInt(jsobj.getString("result"));
		String msg = jsobj.getString("msg");
		String datas = jsobj.getString("datas");

		MyApp.curSupineRecord.setResult(result);
		MyApp.curSupineRecord.setMsg(msg);
		MyApp.curSupineRecord.setDatas(datas);
	}

	public static Gson genGson() {
		return createGson();
	}

	public static Gson createGson() {
		return new GsonBuilder().create();
	}

}
