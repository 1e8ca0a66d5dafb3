package com.ixbeto.krbakes;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * The launcher activity. Every screen is a fragment put in content_frame; the first is the
 * category grid.
 */
public class FirstActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.content_frame, new ListCakeCategories()).commit();
		}
	}
}
