package com.ixbeto.global;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * A CheckBox for list rows. It still ticks on touch, but takes no focus, so the row's other
 * views (the deliver button) stay reachable.
 */
public class InertCheckBox extends CheckBox {

	public InertCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(false);
	}
}
