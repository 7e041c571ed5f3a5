/*
 * Holds the player's shared static state (the song lists and the current song) and wraps one
 * private preferences file, "player". Every get and put helper opens that same file, so keys from
 * AppSetting, the player and the tests all share one namespace. Writes use apply(), which updates
 * the in-memory copy at once and saves to disk later, so a read straight after a put already sees
 * the new value.
 */
package com.tornevel.seydaperincek;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.ArrayList;

public class AppConstant {

	// file names in the Music folder and their titles, index for index
	public static final ArrayList<String> mediaName = new ArrayList<String>();
	public static final ArrayList<String> mediaTitle = new ArrayList<String>();

	// the current song
	public static String play_url;
	public static String play_title;

	public static final int not_id = 1;
	public static boolean areAdsRemoved;

	public static final String REPLAY_CHECKBOX = "replayCheckbox";
	public static final String AUTOPLAYNEXT_CHECKBOX = "autoplayNextCheckbox";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences("player", Context.MODE_PRIVATE);
	}

	public static boolean getPref(String key, Context context) {
		// A key never stored reads false, so both playback options start off.
		return getPreferences(context).getBoolean(key, false);
	}

	public static void putPref(String key, boolean value, Context context) {
		getPreferences(context).edit().putBoolean(key, value).apply();
	}

	public static String getPrefText(String key, Context context) {
		// Null when the key was never stored.
		return getPreferences(context).getString(key, null);
	}

	public static void putPrefText(String key, String value, Context context) {
		getPreferences(context).edit().putString(key, value).apply();
	}

	public static boolean getBooleanValue(String key, Context context) {
		return getPref(key, context);
	}

	// the songs are read from the public Music folder
	public static void verifyStoragePermissions(Activity activity) {
		if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			activity.requestPermissions(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, 1);
		}
	}
}
