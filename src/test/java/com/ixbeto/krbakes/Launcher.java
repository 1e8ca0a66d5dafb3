package com.ixbeto.krbakes;

import android.widget.GridView;

import bakery.BakeryServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * Starts the app the way a device would, with Robolectric as the Android host: the bakery
 * stand-in from stubs/, then FirstActivity, and prints what its first screen shows.
 * Run by the README's start command; it is no test, so the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		BakeryServer.start(8089, new File("orders.txt"), new File("stubs/photos"));
		FirstActivity activity = Screens.start();
		GridView grid = (GridView) activity.findViewById(R.id.gridCategories);
		System.out.println(activity.getString(R.string.app_name) + " - cake categories:");
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			System.out.println("  " + Screens.text(grid.getAdapter().getView(i, null, grid), R.id.tvCategoryName));
		}
	}
}
