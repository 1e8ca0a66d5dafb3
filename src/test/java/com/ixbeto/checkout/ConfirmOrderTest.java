/*
 * Robolectric tests of ConfirmOrder, the last checkout step, against a local HTTP server on port
 * 8089. The server is the BakeryServer stub, which appends accepted orders to a temporary file, an
 * inline server with a fixed reply, or none at all. @Before fills the shared preferences and
 * ConfirmOrder.cakeDetail that earlier screens would have set. order saves an address, opens the
 * screen and taps the order button, and confirm also waits for the loading view to go away. The
 * tests check the summary shown and what follows each kind of reply.
 */
package com.ixbeto.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import bakery.BakeryServer;

import com.ixbeto.data.CakeData;
import com.ixbeto.db.AddressDbHelper;
import com.ixbeto.global.AppController;
import com.ixbeto.global.MyFunctions;
import com.ixbeto.krbakes.FirstActivity;
import com.ixbeto.krbakes.R;
import com.ixbeto.krbakes.Screens;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderTest {

	FirstActivity activity;
	HttpServer server;
	File orders;

	@Before
	public void start() throws Exception {
		activity = Screens.start();
		orders = File.createTempFile("orders", ".txt");
		// Only the path is kept; deleting the file lets a test assert that no order was ever
		// written.
		orders.delete();
		MyFunctions.setSharedPrefs(activity, "selectedWeight", "2");
		MyFunctions.setSharedPrefs(activity, "selectedQuantity", "1");
		MyFunctions.setSharedPrefs(activity, "totalCost", "850.0");
		MyFunctions.setSharedPrefs(activity, "deliveryDate", "24/Dec/2026");
		MyFunctions.setSharedPrefs(activity, "msgOnCake", "Happy Birthday");
		// The photo name is appended to the app's own image base URL resource.
		ConfirmOrder.cakeDetail = new CakeData("1", "Black Forest", "450", "1", "",
				activity.getString(R.string.cahce_image_base_url) + "black_forest-150x150.jpg", "KRB101");
	}

	@After
	public void stop() {
		if (server != null) {
			// Stopped without delay so the next test can bind port 8089 again; the
			// unreachable-server test never sets server.
			server.stop(0);
		}
	}

	/** Shows ConfirmOrder for a new address and taps the order button, and again if it still can. */
	View order(String phone) {
		AddressDbHelper db = new AddressDbHelper(activity);
		long id = db.addAddress("Asha", "1 MG Road", "Indiranagar", "Bangalore", "560001", phone, "asha@example.in");
		db.close();
		MyFunctions.setSharedPrefs(activity, "selectedAddressId", id + "");
		Screens.show(activity, new ConfirmOrder());
		View button = activity.findViewById(R.id.btDeliverToThisAddress);
		button.performClick();
		// A second tap is made only while the button is still enabled; the success test still
		// expects a single line in the orders file.
		if (button.isEnabled()) {
			button.performClick();
		}
		return button;
	}

	View confirm(String phone) throws Exception {
		View button = order(phone);
		// Finishes when the loading view is hidden or no longer in the layout, that is, once the
		// reply or error has been handled.
		Screens.await(() -> activity.findViewById(R.id.loading) == null
				|| activity.findViewById(R.id.loading).getVisibility() == View.GONE);
		return button;
	}

	@Test
	public void orderIsPostedAndTheAppStartsAfresh() throws Exception {
		server = BakeryServer.start(8089, orders, new File("stubs/photos"));
		confirm("9876543210");
		View screen = activity.findViewById(R.id.content_frame);
		// Cost, date and address lines come from the preferences and the saved address set up
		// above.
		assertEquals("Total Cost: Rs 850.0", Screens.text(screen, R.id.tvCost));
		assertEquals("Delivery Date: 24/Dec/2026", Screens.text(screen, R.id.tvDeliveryDate));
		assertEquals("Address2: Indiranagar", Screens.text(screen, R.id.tvAddressLine2));

		assertEquals("Order 1 placed. Thank you!", ShadowToast.getTextOfLatestToast());
		// After success a fresh FirstActivity is started and this one finishes, which clears the
		// checkout screens.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(FirstActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
		List<String> lines = Files.readAllLines(orders.toPath(), StandardCharsets.UTF_8);
		assertEquals(1, lines.size());
		// The body is sent form-encoded, so spaces appear as +.
		assertTrue(lines.get(0), lines.get(0).contains("cake_name=Black+Forest"));
		assertTrue(lines.get(0), lines.get(0).contains("msg_on_cake=Happy+Birthday"));
		assertTrue(lines.get(0), lines.get(0).contains("phone=9876543210"));
	}

	@Test
	public void refusedOrderShowsTheServersMessage() throws Exception {
		server = BakeryServer.start(8089, orders, new File("stubs/photos"));
		// The stub refuses an empty phone and its message is shown as a toast; the button stays
		// enabled, nothing starts and no orders file is created.
		assertTrue(confirm("").isEnabled());
		assertEquals("The order lacks phone", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(orders.exists());
	}

	@Test
	public void replyWithoutSuccessIsABadResponse() throws Exception {
		server = HttpServer.create(new InetSocketAddress("localhost", 8089), 0);
		server.createContext("/", exchange -> {
			// The reply is valid JSON but has no success field, and it must still count as a
			// failed order.
			byte[] body = "{\"status\": \"ok\"}".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		confirm("9876543210");
		assertEquals("Bad Response", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void unreachableServerShowsTheAlert() throws Exception {
		// No server listens on 8089, so the request fails at the network; the alert text is
		// matched exactly as the app shows it.
		assertTrue(confirm("9876543210").isEnabled());
		assertTrue(Screens.shows(activity.getWindow().getDecorView(), "Could't Contact the Sever"));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void replyAfterLeavingTheScreenIsDropped() throws Exception {
		server = BakeryServer.start(8089, orders, new File("stubs/photos"));
		AtomicBoolean done = new AtomicBoolean();
		// The queue's finished listener fires whether or not the screen is still shown, which
		// gives the test something to wait on.
		AppController.getInstance().getRequestQueue().addRequestFinishedListener(request -> done.set(true));
		order("9876543210");
		// Leaves ConfirmOrder before the reply arrives: the server still records the order, but
		// the activity must not finish.
		activity.getSupportFragmentManager().popBackStackImmediate();
		Screens.await(done::get);
		assertEquals(1, Files.readAllLines(orders.toPath(), StandardCharsets.UTF_8).size());
		assertFalse(activity.isFinishing());
	}
}
