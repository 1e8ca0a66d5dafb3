package com.ixbeto.krbakes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import bakery.BakeryServer;

import com.ixbeto.global.TouchImageView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShowImageTest {

	ShowImage openPhoto(FirstActivity activity) {
		Screens.tap(activity, R.id.gridCategories, R.id.tvCategoryName, "Birthday Cakes");
		Screens.tap(activity, R.id.gdCakesList, R.id.tvCakeName, "Black Forest");
		Screens.click(activity, R.id.ivCakeImage);
		// The cast holds only if tapping ivCakeImage put a ShowImage in content_frame under the
		// tag Screens.current looks up.
		return (ShowImage) Screens.current(activity);
	}

	@Test
	public void photoOpensFullSize() throws Exception {
		// A temporary orders file keeps this run's orders out of orders.txt.
		HttpServer server = BakeryServer.start(8089, File.createTempFile("orders", ".txt"), new File("stubs/photos"));
		try {
			FirstActivity activity = Screens.start();
			ShowImage screen = openPhoto(activity);
			assertEquals(activity.getString(R.string.image_base_url) + "black_forest.jpg", screen.imgLoc);
			Screens.await(() -> screen.loading.getVisibility() == View.GONE);
			Bitmap shown = ((BitmapDrawable) screen.view.getDrawable()).getBitmap();
			assertEquals(150, shown.getWidth());
		} finally {
			// Stopping the server frees port 8089 for later tests even when an assertion fails.
			server.stop(0);
		}
	}

	@Test
	public void spinnerHidesWhenTheServerIsAway() throws Exception {
		// No server is started here, so the load fails; the spinner must still hide and the
		// drawable holds no bitmap.
		ShowImage screen = openPhoto(Screens.start());
		Screens.await(() -> screen.loading.getVisibility() == View.GONE);
		assertNull(((BitmapDrawable) screen.view.getDrawable()).getBitmap());
	}

	/**
	 * Takes x,y pairs, one pointer per pair with ids 0, 1 and so on; for example 100, 200, 300,
	 * 200 gives pointers at (100,200) and (300,200).
	 */
	static MotionEvent event(int action, float... xy) {
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	static float[] values(TouchImageView view) {
		float[] v = new float[9];
		view.getImageMatrix().getValues(v);
		return v;
	}

	@Test
	public void pinchZoomsAndDragMoves() {
		TouchImageView view = new TouchImageView(RuntimeEnvironment.getApplication(), null);
		view.layout(0, 0, 400, 400);
		view.setImageBitmap(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
		assertEquals(2f, values(view)[Matrix.MSCALE_X], 0.01f);

		view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 200));
		// Pointer index 1 is shifted into the action so the view sees the second finger go down.
		view.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 300, 200));
		// Each step widens the gap by 40 px, taking it from 200 to 400 px, a doubling of the
		// distance, so the scale of 2 is expected to pass 3.
		for (int step = 1; step <= 5; step++) {
			SystemClock.sleep(20);
			view.onTouchEvent(event(MotionEvent.ACTION_MOVE, 100 - 20 * step, 200, 300 + 20 * step, 200));
		}
		view.onTouchEvent(event(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 200, 400, 200));
		view.onTouchEvent(event(MotionEvent.ACTION_UP, 0, 200));
		float zoomed = values(view)[Matrix.MSCALE_X];
		assertTrue("zoomed to " + zoomed, zoomed > 3f);

		float x = values(view)[Matrix.MTRANS_X], y = values(view)[Matrix.MTRANS_Y];
		// Dragging by +50 and -20 must shift the translation by exactly that and leave the scale
		// alone.
		view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
		view.onTouchEvent(event(MotionEvent.ACTION_MOVE, 150, 80));
		view.onTouchEvent(event(MotionEvent.ACTION_UP, 150, 80));
		assertEquals(x + 50, values(view)[Matrix.MTRANS_X], 0.01f);
		assertEquals(y - 20, values(view)[Matrix.MTRANS_Y], 0.01f);
		assertEquals(zoomed, values(view)[Matrix.MSCALE_X], 0.01f);
	}
}
