/*
 * Robolectric tests of CakeDetail, reached by tapping a category and then a cake. They check what
 * placing an order stores in shared preferences before SelectAddress opens, and the checks on
 * quantity and the cake message. They also check the weight options built from the cake_weight
 * rows, and the date picker that takes only days after today, including after the activity is
 * rebuilt from saved state.
 */
package com.ixbeto.krbakes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.ixbeto.checkout.SelectAddress;
import com.ixbeto.global.MyFunctions;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CakeDetailTest {

	FirstActivity activity;

	@Before
	public void start() {
		activity = Screens.start();
	}

	void open(String category, String cake) {
		Screens.tap(activity, R.id.gridCategories, R.id.tvCategoryName, category);
		Screens.tap(activity, R.id.gdCakesList, R.id.tvCakeName, cake);
	}

	EditText field(int id) {
		return (EditText) activity.findViewById(id);
	}

	String pref(String key) {
		return MyFunctions.getSharedPrefs(activity, key, null);
	}

	@Test
	public void placingAnOrderStoresItAndOpensSelectAddress() {
		open("Birthday Cakes", "Black Forest");
		View detail = activity.findViewById(R.id.content_frame);
		assertEquals("Code: KRB101", Screens.text(detail, R.id.tvPdtCode));
		assertEquals("Chocolate sponge layered with whipped cream and dark cherries.",
				Screens.text(detail, R.id.tvDescription).trim());
		((Spinner) activity.findViewById(R.id.spWeight)).setSelection(1);
		// With weight position 1 chosen, the taps start from 1 and go +1, +1, -1, which leaves
		// quantity 2.
		Screens.click(activity, R.id.btAddOne);
		Screens.click(activity, R.id.btAddOne);
		Screens.click(activity, R.id.btSubOne);
		field(R.id.etText).setText("Happy Birthday");
		Screens.click(activity, R.id.btPlaceOrder);

		assertTrue(Screens.current(activity) instanceof SelectAddress);
		assertEquals("2", pref("selectedWeight"));
		// With the second weight chosen, 2 Kg at 850 is stored; the cost is the price of that
		// weight and is not multiplied by the quantity.
		assertEquals("850", pref("selectedCost"));
		assertEquals("2", pref("selectedQuantity"));
		assertEquals("Happy Birthday", pref("msgOnCake"));
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		// Formatted with the same pattern and locale as the stored delivery date, so the strings
		// can be compared.
		SimpleDateFormat format = new SimpleDateFormat("dd/MMM/yyyy", Locale.getDefault());
		String date = format.format(tomorrow.getTime());
		assertEquals(date, pref("deliveryDate"));
		// Back shows the same cake again, still from tomorrow on.
		activity.getSupportFragmentManager().popBackStackImmediate();
		Screens.click(activity, R.id.etDeliveryDate);
		tomorrow.setTimeInMillis(((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker().getMinDate());
		assertEquals(date, format.format(tomorrow.getTime()));
	}

	@Test
	public void quantityAndMessageAreChecked() {
		open("Birthday Cakes", "Black Forest");
		// Minus at 1 stays at 1.
		Screens.click(activity, R.id.btSubOne);
		assertEquals("1", field(R.id.etQuantity).getText().toString());
		field(R.id.etQuantity).setText("");
		// On an empty field, minus and then plus still end at 1.
		Screens.click(activity, R.id.btSubOne);
		Screens.click(activity, R.id.btAddOne);
		assertEquals("1", field(R.id.etQuantity).getText().toString());
		field(R.id.etQuantity).setText("0");
		field(R.id.etText).setText("Hi");
		Screens.click(activity, R.id.btPlaceOrder);
		// Both 0 and an empty field give Invalid Quantity.
		assertEquals("Invalid Quantity", field(R.id.etQuantity).getError().toString());
		field(R.id.etQuantity).setText("");
		Screens.click(activity, R.id.btPlaceOrder);
		assertEquals("Invalid Quantity", field(R.id.etQuantity).getError().toString());
		field(R.id.etQuantity).setText("3");
		field(R.id.etText).setText("");
		Screens.click(activity, R.id.btPlaceOrder);
		// Quantity 3 passes, so only the empty message is flagged and the screen stays on
		// CakeDetail.
		assertNull(field(R.id.etQuantity).getError());
		assertEquals("Enter Text in Cake", field(R.id.etText).getError().toString());
		assertTrue(Screens.current(activity) instanceof CakeDetail);
	}

	@Test
	public void weightRowsApplyTheirSigns() {
		open("Wedding Cakes", "Red Velvet Tier");
		Spinner spinner = (Spinner) activity.findViewById(R.id.spWeight);
		List<Object> options = new ArrayList<Object>();
		for (int i = 0; i < spinner.getCount(); i++) {
			options.add(spinner.getItemAtPosition(i));
		}
		// The base row of Red Velvet Tier is 3 Kg at 1800. Going by its sign, one weight row takes
		// away 1 Kg and 500, giving 2 Kg at 1300. The other adds 2 Kg and 1100, giving 5 Kg at
		// 2900.
		assertEquals(List.of("3 Kg (Rs. 1800)", "2 Kg (Rs. 1300)", "5 Kg (Rs. 2900)"), options);
	}

	@Test
	public void onlyAFutureDeliveryDateIsTaken() {
		open("Birthday Cakes", "Black Forest");
		Screens.click(activity, R.id.etDeliveryDate);
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar day = Calendar.getInstance();
		// The minimum date lies after the current moment, so today cannot be picked.
		assertTrue(dialog.getDatePicker().getMinDate() > day.getTimeInMillis());
		// The screen turns: the activity is made again from its saved state, picker included.
		Bundle state = new Bundle();
		// Saving the state and building a new activity from it imitates a rotation; the picker
		// fragment must come back under its DatePicker tag.
		InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(activity, state);
		activity = Robolectric.buildActivity(FirstActivity.class).setup(state).get();
		Screens.idle();
		CakeDetail.SelectDateFragment picker = (CakeDetail.SelectDateFragment) activity.getSupportFragmentManager()
				.findFragmentByTag("DatePicker");
		String before = field(R.id.etDeliveryDate).getText().toString();

		// Today is refused with a toast, and the field keeps its earlier text.
		picker.onDateSet(null, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		assertEquals("Please Select Future Date", ShadowToast.getTextOfLatestToast());
		assertEquals(before, field(R.id.etDeliveryDate).getText().toString());

		day.add(Calendar.DATE, 3);
		picker.onDateSet(null, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		// An accepted date is written as day, English month abbreviation and year; the day has no
		// leading zero, so the 3rd is written 3, unlike the zero-padded deliveryDate preference.
		assertEquals(day.get(Calendar.DAY_OF_MONTH) + "/"
				+ new SimpleDateFormat("MMM", Locale.ENGLISH).format(day.getTime()) + "/" + day.get(Calendar.YEAR),
				field(R.id.etDeliveryDate).getText().toString());
	}
}
