/*
 * Lets the user pinch to zoom and drag with one finger by keeping one Matrix as the view's image
 * matrix. setImageBitmap resets the matrix to a centred fit. The scale listener multiplies it
 * around the pinch focus and tracks the total zoom in scale. onTouchEvent feeds the detector
 * first, then applies one-finger moves as translations from the last touch point.
 */
package com.ixbeto.global;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that the user zooms with two fingers (1x to 4x the fitted size) and moves with
 * one. A new bitmap starts fitted to the view and centred.
 */
public class TouchImageView extends ImageView {

	/**
	 * These bounds are relative to the fitted size, not to the bitmap's own pixels.
	 */
	private static final float MIN_SCALE = 1f, MAX_SCALE = 4f;
	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private final PointF last = new PointF();
	/**
	 * Total zoom on top of the fit; it is reset to 1 with each new bitmap.
	 */
	private float scale = 1f;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// With the MATRIX scale type the view draws through the matrix set here instead of fitting
		// the image itself.
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Clamps the accumulated zoom: at scale 3.5 a factor of 1.5 would give 5.25, which
				// is clamped to 4.
				float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
				// Only the allowed step is applied to the matrix, here 4 / 3.5 ≈ 1.14, so the
				// matrix and scale stay in step.
				float factor = newScale / scale;
				scale = newScale;
				// Scaling around the focus keeps the point between the fingers fixed on screen.
				matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				setImageMatrix(matrix);
				return true;
			}
		});
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		matrix.reset();
		scale = 1f;
		// Before layout the view has zero size, so the bitmap stays at identity, at its natural
		// size in the top-left corner.
		if (bm != null && getWidth() > 0 && getHeight() > 0) {
			// Takes the smaller ratio so the whole bitmap fits: 1000x500 into a 500x500 view gives
			// 0.5, shown at 500x250.
			float fit = Math.min((float) getWidth() / bm.getWidth(), (float) getHeight() / bm.getHeight());
			matrix.setScale(fit, fit);
			// Splits the spare space evenly; in the example the 250 px of spare height puts 125
			// above the image.
			matrix.postTranslate((getWidth() - fit * bm.getWidth()) / 2, (getHeight() - fit * bm.getHeight()) / 2);
		}
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees every event first, so it knows whether a pinch is in progress before
		// the move case below runs.
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				last.set(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// Go on dragging from the finger that stays down.
				int stays = event.getActionIndex() == 0 ? 1 : 0;
				last.set(event.getX(stays), event.getY(stays));
				break;
			case MotionEvent.ACTION_MOVE:
				// Pans only with one finger and no pinch in progress, so the finger motion of a
				// pinch is not also applied as a drag.
				if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
					matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
					setImageMatrix(matrix);
				}
				// Updated even when nothing moved, so the first drag after a pinch does not jump
				// by the distance covered during it.
				last.set(event.getX(), event.getY());
				break;
		}
		// Consumes every event so the view keeps receiving the rest of the gesture.
		return true;
	}
}
