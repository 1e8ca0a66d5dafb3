/*
 * Binds the add-address layout's views into AddNewAddress fields by id, and clears them again.
 */
package com.ixbeto.checkout;

import android.view.View;

import butterknife.ButterKnife;

import com.ixbeto.krbakes.R;

public class AddNewAddress$$ViewInjector {
  /**
   * Each lookup runs through the finder against source, the inflated view here. findRequiredView
   * fails if the id is absent, and the quoted field name appears in that failure. Each cast fails
   * if the layout holds a different widget type at that id.
   */
  public static void inject(ButterKnife.Finder finder, final com.ixbeto.checkout.AddNewAddress target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etEmail, "field 'etEmail'");
    target.etEmail = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.etAddress1, "field 'etAddress1'");
    target.etAddress1 = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.tvHeading, "field 'tvHeading'");
    target.tvHeading = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.etPin, "field 'etPin'");
    target.etPin = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.spCity, "field 'spCity'");
    target.spCity = (android.widget.Spinner) view;
    view = finder.findRequiredView(source, R.id.etAddress2, "field 'etAddress2'");
    target.etAddress2 = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.etFullName, "field 'etFullName'");
    target.etFullName = (android.widget.EditText) view;
    // The save button shares its id with the deliver button in the address list rows.
    view = finder.findRequiredView(source, R.id.btDeliverToThisAddress, "field 'btDeliverToThisAddress'");
    target.btDeliverToThisAddress = (android.widget.Button) view;
  }

  /**
   * Drops every view reference that inject set, so the fragment no longer holds on to its old
   * layout.
   */
  public static void reset(com.ixbeto.checkout.AddNewAddress target) {
    target.etEmail = null;
    target.etAddress1 = null;
    target.tvHeading = null;
    target.etPhone = null;
    target.etPin = null;
    target.spCity = null;
    target.etAddress2 = null;
    target.etFullName = null;
    target.btDeliverToThisAddress = null;
  }
}
