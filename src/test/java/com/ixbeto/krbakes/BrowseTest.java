/*
 * Robolectric tests of browsing the catalogue that ships in the app's assets. They cover the
 * category grid on the first screen and the cakes that each category lists. They also check one
 * cake cell's cost, weight, code and photo URL, and the step to CakeDetail and back.
 */
package com.ixbeto.krbakes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.android.volley.toolbox.NetworkImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

	FirstActivity activity;

	@Before
	public void start() {
		activity = Screens.start();
	}

	List<String> cells(int gridId, int textId) {
		GridView grid = (GridView) activity.findViewById(gridId);
		List<String> texts = new ArrayList<String>();
		// Asks the adapter for a new cell at each position, with no convertView, so every item is
		// read even where the grid has not laid it out.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			texts.add(Screens.text(grid.getAdapter().getView(i, null, grid), textId));
		}
		return texts;
	}

	@Test
	public void firstScreenShowsTheCategories() {
		// The expected order is the order the category query returns its rows in; that query has
		// no ORDER BY.
		assertEquals(List.of("All Cakes", "Birthday Cakes", "Eggless Cakes", "Wedding Cakes", "Anniversary Cakes"),
				cells(R.id.gridCategories, R.id.tvCategoryName));
	}

	@Test
	public void categoryShowsItsCakesAndACakeOpensItsDetail() {
		Screens.tap(activity, R.id.gridCategories, R.id.tvCategoryName, "Wedding Cakes");
		GridView grid = (GridView) activity.findViewById(R.id.gdCakesList);
		assertTrue(Screens.current(activity) instanceof CakesByCategory);
		// The cake is found by name, so the test does not depend on where it sits in the grid.
		int red = cells(R.id.gdCakesList, R.id.tvCakeName).indexOf("Red Velvet Tier");
		android.view.View cell = grid.getAdapter().getView(red, null, grid);
		assertEquals("Rs. 1800", Screens.text(cell, R.id.tvCost));
		assertEquals("3 Kg", Screens.text(cell, R.id.tvWeight));
		assertEquals("Code: KRB201", Screens.text(cell, R.id.tvPdtCode));
		// The photo file name from the catalogue row is appended to the app's image base URL.
		assertEquals(activity.getString(R.string.cahce_image_base_url) + "red_velvet_tier-150x150.jpg",
				((NetworkImageView) cell.findViewById(R.id.ivCakeImage)).getImageURL());

		Screens.tap(activity, R.id.gdCakesList, R.id.tvCakeName, "Red Velvet Tier");
		assertTrue(Screens.current(activity) instanceof CakeDetail);
		assertEquals("Red Velvet Tier", Screens.text(activity.findViewById(R.id.content_frame), R.id.tvCakeName));

		activity.onBackPressed();
		Screens.idle();
		assertTrue(Screens.current(activity) instanceof CakesByCategory);
		// Back returns to the same category, still with its two cakes.
		assertEquals(2, cells(R.id.gdCakesList, R.id.tvCakeName).size());
	}

	@Test
	public void categoryIdsChooseTheCakes() {
		Screens.tap(activity, R.id.gridCategories, R.id.tvCategoryName, "All Cakes");
		// The three categories below give three different lists, so the chosen category decides
		// which cakes are listed.
		assertEquals(5, cells(R.id.gdCakesList, R.id.tvCakeName).size());
		activity.onBackPressed();
		Screens.idle();
		Screens.tap(activity, R.id.gridCategories, R.id.tvCategoryName, "Eggless Cakes");
		assertEquals(List.of("Chocolate Truffle", "Pineapple Delight"), cells(R.id.gdCakesList, R.id.tvCakeName));
		activity.onBackPressed();
		Screens.idle();
		Screens.tap(activity, R.id.gridCategories, R.id.tvCategoryName, "Birthday Cakes");
		assertEquals(List.of("Black Forest", "Chocolate Truffle", "Pineapple Delight"),
				cells(R.id.gdCakesList, R.id.tvCakeName));
	}
}
