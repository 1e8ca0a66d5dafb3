/*
 * Binds SelectAddress's five view fields to views looked up by id in source, and later clears
 * them. inject looks up and casts each view, and reset nulls the same five fields.
 */
package com.ixbeto.checkout;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixbeto.krbakes.R;

public class SelectAddress$$ViewInjector {
  /**
   * Each lookup passes a field description that ButterKnife uses in the error it raises when the
   * id has no view. The cast that follows requires the layout's view to be of the field's widget
   * type.
   */
  public static void inject(ButterKnife.Finder finder, final SelectAddress target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btAddNewAddress, "field 'btAddNewAddress'");
    target.btAddNewAddress = (Button) view;
    view = finder.findRequiredView(source, R.id.lvAddressList, "field 'lvAddressList'");
    target.lvAddressList = (ListView) view;
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.tvCakeCost, "field 'tvCakeCost'");
    target.tvCakeCost = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvTextInfo, "field 'tvTextInfo'");
    target.tvTextInfo = (TextView) view;
  }

  /**
   * This clears only the fields inject set, so the fragment stops holding its old views.
   */
  public static void reset(SelectAddress target) {
    target.btAddNewAddress = null;
    target.lvAddressList = null;
    target.loading = null;
    target.tvCakeCost = null;
    target.tvTextInfo = null;
  }
}
