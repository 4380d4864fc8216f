package com.mob.moblink.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.mob.tools.utils.Data;
import com.mob.tools.utils.Hashon;

import java.util.HashMap;
import java.util.Map;

public class SceneDataParser {

	/**
	 * The result is used as the AES key in decryptParams.
	 */
	private static String getSdkTag() {
		StringBuilder sb = new StringBuilder();
		sb.append("PARAMS_").append("KEY_").append("HERE");
		return sb.toString();
	}

	/**
	 * The result always has "path" set and "params" as a map. Keys from data override same-named
	 * keys from the decrypted params. If decryption fails, only data and path remain; if data is not
	 * Base64, it is left out.
	 */
	public static HashMap<String, Object> parseIntent(Intent intent) {
		Uri uri = intent.getData();
		String crypted = uri.getQueryParameter("params");
		String base64 = uri.getQueryParameter("data");
		String path = uri.getPath();
		Hashon hashon = new Hashon();
		if (!TextUtils.isEmpty(crypted)) {
			crypted = decryptParams(crypted);
		}
		HashMap<String, Object> scene = !TextUtils.isEmpty(crypted) ? hashon.fromJson(crypted) : null;
		if (scene == null) {
			scene = new HashMap<>();
		}
		HashMap<String, Object> params = (HashMap<String, Object>) scene.get("params");
		if (params == null) {
			params = new HashMap<>();
			scene.put("params", params);
		}
		if (!TextUtils.isEmpty(base64)) {
			// A '+' in the query can come back as a space, which is not valid Base64, so it is
			// restored. Data that is still not Base64 counts as no data.
			base64 = base64.replace(' ', '+');
			try {
				base64 = new String(Base64.decode(base64, Base64.NO_WRAP));
			} catch (IllegalArgumentException e) {
				base64 = null;
			}
		}
		if (!TextUtils.isEmpty(base64)) {
			HashMap<String, Object> fromBase64 = hashon.fromJson(base64);
			if (fromBase64 != null && fromBase64.size() > 0) {
				mergeParams(params, fromBase64);
			}
		}
		scene.put("path", path);
		return scene;
	}

	private static String decryptParams(String crypted) {
		String json = null;
		crypted = crypted.replace(' ', '+');
		try {
			String sdkTag = getSdkTag();
			// Failures are logged and give null, which parseIntent treats as no params.
			json = Data.AES128Decode(sdkTag, Base64.decode(crypted, Base64.NO_WRAP));
		} catch (Throwable throwable) {
			MobLinkLog.getLogger().d(throwable);
		}
		return json;
	}

	private static void mergeParams(Map<String, Object> dest, Map<String, Object> source) {
		dest.putAll(source);
	}
}
