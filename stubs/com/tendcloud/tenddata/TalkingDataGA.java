// Stand-in for TalkingData: events are logged, as no analytics server is here.
package com.tendcloud.tenddata;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

/**
 * Logs events; device id is a random UUID kept in preferences.
 */
public class TalkingDataGA {
	static void record(Object... values) {
		Log.i("TalkingData", Arrays.toString(values));
	}

	public static void onEvent(String event, Map<String, Object> data) {
		record("onEvent", event, data);
	}

	public static String getDeviceId(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("TalkingData", Context.MODE_PRIVATE);
		if (!preferences.contains("id")) preferences.edit().putString("id", UUID.randomUUID().toString()).apply();
		return preferences.getString("id", null);
	}
}
