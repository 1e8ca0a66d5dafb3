package com.ixbeto.krbakes;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/** Drives the app the way a user does, for the tests. */
public class Screens {

	public static FirstActivity start() {
		// Crouton queues its messages app-wide: drop those left by an earlier test's activity.
		Crouton.cancelAllCroutons();
		FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
		idle();
		return activity;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Puts a screen in content_frame as the app's own screens do. */
	public static void show(FirstActivity activity, Fragment fragment) {
		activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment, "mytag")
				.addToBackStack("toCategoryList").commit();
		idle();
	}

	public static Fragment current(FirstActivity activity) {
		return activity.getSupportFragmentManager().findFragmentByTag("mytag");
	}

	public static void click(FirstActivity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/** Taps the cell of an AdapterView whose view with id textId shows text. */
	public static void tap(FirstActivity activity, int gridId, int textId, String text) {
		AdapterView<?> grid = (AdapterView<?>) activity.findViewById(gridId);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			if (text.equals(((TextView) cell.findViewById(textId)).getText().toString())) {
				grid.performItemClick(cell, i, i);
				idle();
				return;
			}
		}
		throw new AssertionError("no cell shows " + text);
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Whether some TextView in the window shows text (a crouton, for one). */
	public static boolean shows(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return true;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				if (shows(((ViewGroup) root).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Runs the main looper until the condition holds: for replies from other threads. */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			idle();
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}
}
