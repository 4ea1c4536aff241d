/*
 * Wraps Gson for object conversion and org.json for reading one top-level string. toJson, fromJson
 * and getJsonString return null rather than throw on a Gson or JSON failure.
 */
package com.norrator.teacher.util;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
	public static String toJson(Object o) {
		try {
			Gson gson = new Gson();
			String jsonresult = gson.toJson(o);
			return jsonresult;
		} catch (Exception e) {
		}
		return null;
	}
	public static <T> T fromJson(String json, Class<T> clazz) {
		Gson gson = new Gson();
		T t = null;
		try {
			// Any parse failure leaves t null.
			t = gson.fromJson(json, clazz);
		} catch (Exception e) {
		}
		return t;
	}
	public static <T> List<T> fromJsonList(String jsonResult, Type type) {
		Gson gson = new Gson();
		// Not guarded, so malformed json throws to the caller; type must describe a List.
		List<T> list = gson.fromJson(jsonResult, type);
		return list;
	}
	
	/**
	 * 通过key获取Value json数据中
	 * 
	 * @param strobj
	 * @param key
	 * @return
	 */
	public static String getJsonString(String strobj, String key) {
		String str = null;
		if (TextUtils.isEmpty(strobj)) {
			return null;
		}
		// A key absent from the text returns "" without parsing. A key that appears in the text
		// but not at top level makes getString throw, so null is returned.
		if (!strobj.contains(key)) {
			return "";
		}
		try {
			JSONObject jsonObject = new JSONObject(strobj);
			str = jsonObject.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return str;
	}
	
	
}
