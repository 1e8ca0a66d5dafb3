/*
 * Robolectric tests of the address step of checkout, driven through the Screens helpers. @Before
 * fakes the order that the cake screen would have left in shared preferences and in
 * SelectAddress.cakeDetail. Addresses are written straight through AddressDbHelper. The tests
 * check the address list, each row's tick box and deliver button, recycled rows, and the
 * new-address form, which checks its fields one at a time before saving and moving on to
 * ConfirmOrder.
 */
package com.ixbeto.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.ixbeto.data.CakeData;
import com.ixbeto.db.AddressDbHelper;
import com.ixbeto.global.MyFunctions;
import com.ixbeto.krbakes.FirstActivity;
import com.ixbeto.krbakes.R;
import com.ixbeto.krbakes.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {

	FirstActivity activity;

	@Before
	public void start() {
		activity = Screens.start();
		// A cost of 450 and a quantity of 2 give the 900.0 total expected later.
		MyFunctions.setSharedPrefs(activity, "selectedCost", "450");
		MyFunctions.setSharedPrefs(activity, "selectedQuantity", "2");
		MyFunctions.setSharedPrefs(activity, "selectedWeight", "1");
		// Set directly on the static field because no cake screen runs before SelectAddress in
		// these tests.
		SelectAddress.cakeDetail = new CakeData("1", "Black Forest", "450", "1", "", "", "KRB101");
	}

	long save(String name) {
		AddressDbHelper db = new AddressDbHelper(activity);
		// Only the name varies between saved rows; the returned id is what selectedAddressId must
		// hold after delivery is chosen.
		long id = db.addAddress(name, "1 MG Road", "", "Bangalore", "560001", "9876543210", "a@b.in");
		db.close();
		return id;
	}

	View row(int position) {
		ListView list = (ListView) activity.findViewById(R.id.lvAddressList);
		// getChildAt counts visible children only, so the adapter position is shifted by the first
		// visible one: position 22 with 20 first visible is child 2.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	void tick(View row) {
		// Idling after the click lets posted UI work finish before the next assertion.
		row.findViewById(R.id.rbSelectAddress).performClick();
		Screens.idle();
	}

	@Test
	public void savedAddressIsChosenForDelivery() {
		Screens.show(activity, new SelectAddress());
		// With no saved address the info text stays hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.tvTextInfo).getVisibility());

		long id = save("Asha");
		Screens.show(activity, new SelectAddress());
		// 450 x 2 = 900.0 is expected both in the header line and in the totalCost preference.
		assertEquals("Black Forest (1 Kg-Qty: 2)- Rs.900.0", Screens.text(activity.findViewById(R.id.content_frame), R.id.tvCakeCost));
		assertEquals("900.0", MyFunctions.getSharedPrefs(activity, "totalCost", null));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tvTextInfo).getVisibility());
		View button = row(0).findViewById(R.id.btDeliverToThisAddress);
		// The button is read once and checked after tick, untick and tick again; the last tick
		// leaves it visible for the click.
		tick(row(0));
		assertEquals(View.VISIBLE, button.getVisibility());
		tick(row(0));
		assertEquals(View.GONE, button.getVisibility());
		tick(row(0));
		button.performClick();
		Screens.idle();
		assertTrue(Screens.current(activity) instanceof ConfirmOrder);
		// The id is compared as the string stored in preferences.
		assertEquals(id + "", MyFunctions.getSharedPrefs(activity, "selectedAddressId", null));
	}

	@Test
	@Config(qualifiers = "h1200dp")
	public void tickingARowOfAScrolledListShowsItsButton() {
		for (int i = 0; i < 30; i++) {
			save("Person " + i);
		}
		Screens.show(activity, new SelectAddress());
		ListView list = (ListView) activity.findViewById(R.id.lvAddressList);
		list.setSelection(20);
		Screens.idle();
		assertEquals(20, list.getFirstVisiblePosition());
		assertEquals("Person 22", Screens.text(row(22), R.id.tvFullName));
		tick(row(22));
		assertEquals(View.VISIBLE, row(22).findViewById(R.id.btDeliverToThisAddress).getVisibility());
		// Ticking row 22 must not show the button on another visible row.
		assertEquals(View.GONE, row(20).findViewById(R.id.btDeliverToThisAddress).getVisibility());
		tick(row(22));
		assertEquals(View.GONE, row(22).findViewById(R.id.btDeliverToThisAddress).getVisibility());
		// A ticked row that the list hands to other addresses comes back unticked.
		tick(row(22));
		// Passing row 22's view as the convertView for position 5 imitates the list recycling a
		// ticked row.
		View recycled = list.getAdapter().getView(5, row(22), list);
		assertFalse(((CheckBox) recycled.findViewById(R.id.rbSelectAddress)).isChecked());
		assertEquals(View.GONE, recycled.findViewById(R.id.btDeliverToThisAddress).getVisibility());
	}

	EditText field(int id) {
		return (EditText) activity.findViewById(id);
	}

	/** Sends the form and names the field that shows an error, or null. */
	String submit() {
		// The form's submit button has the same id as a list row's deliver button.
		Screens.click(activity, R.id.btDeliverToThisAddress);
		// Leaving AddNewAddress means the form was accepted, so there is no field error to report.
		if (!(Screens.current(activity) instanceof AddNewAddress)) {
			return null;
		}
		// The first field in form order that has an error is reported, so each assertion below
		// expects exactly one new message.
		for (int id : new int[] { R.id.etFullName, R.id.etAddress1, R.id.etPin, R.id.etPhone, R.id.etEmail }) {
			if (field(id).getError() != null) {
				return activity.getResources().getResourceEntryName(id) + ": " + field(id).getError();
			}
		}
		return null;
	}

	@Test
	public void newAddressIsCheckedInOrderThenSaved() {
		Screens.show(activity, new SelectAddress());
		Screens.click(activity, R.id.btAddNewAddress);
		assertTrue(Screens.current(activity) instanceof AddNewAddress);
		assertEquals("etFullName: Name cannot be empty", submit());
		field(R.id.etFullName).setText("Asha");
		assertEquals("etAddress1: Address cannot be empty", submit());
		field(R.id.etAddress1).setText("1 MG Road");
		assertEquals("etPin: Pin cannot be empty", submit());
		// Pins of 4 and 8 digits are refused; 5 gets past the pin check, because the next error is
		// the phone's, and 7 is accepted too.
		field(R.id.etPin).setText("5600");
		assertEquals("etPin: Invalid Pin", submit());
		field(R.id.etPin).setText("56000123");
		assertEquals("etPin: Invalid Pin", submit());
		field(R.id.etPin).setText("56001");
		assertEquals("etPhone: Phone cannot be empty", submit());
		field(R.id.etPin).setText("5600012");
		field(R.id.etPhone).setText("9876543210");
		assertEquals("etEmail: Email cannot be empty", submit());
		field(R.id.etEmail).setText("asha@example.in");
		assertNull(submit());

		assertTrue(Screens.current(activity) instanceof ConfirmOrder);
		// The confirmation text is searched for anywhere in the window, not just in content_frame.
		assertTrue(Screens.shows(activity.getWindow().getDecorView(), "Address Saved Successfully"));
		assertEquals("Name: Asha", Screens.text(activity.findViewById(R.id.content_frame), R.id.tvFullName));
		// No city is typed in this test, yet Bangalore is expected on the next screen.
		assertEquals("City: Bangalore", Screens.text(activity.findViewById(R.id.content_frame), R.id.tvCity));
	}
}
