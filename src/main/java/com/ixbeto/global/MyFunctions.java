/*
 * Static helpers for the screens. A string store in one private preferences file lets one screen
 * set a value by key and a later screen read it by the same key, so writer and reader must agree
 * on key names. Short toast and crouton messages round out the class.
 */
package com.ixbeto.global;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

/**
 * Helpers that every screen uses: the shared preferences that carry the order from screen to
 * screen, and the toast and crouton messages.
 */
public class MyFunctions {

	private static final String PREFS_NAME = "krbakes";

	public static void setSharedPrefs(Context context, String key, String value) {
		// commit writes at once, so the value is in place before the next screen reads it.
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static String getSharedPrefs(Context context, String key, String defaultValue) {
		// Returns defaultValue when the key was never set.
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
	}

	public static void toastShort(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void croutonAlert(Activity activity, String msg) {
		// Shown on the given activity's window, so an Activity is needed rather than any Context.
		Crouton.makeText(activity, msg, Style.ALERT).show();
	}

	public static void croutonConfirm(Activity activity, String msg) {
		Crouton.makeText(activity, msg, Style.CONFIRM).show();
	}
}
