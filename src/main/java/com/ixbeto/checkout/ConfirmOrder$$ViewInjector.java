/*
 * Binds ConfirmOrder's order summary views by id, and clears them again.
 */
package com.ixbeto.checkout;

import android.view.View;

import butterknife.ButterKnife;

import com.ixbeto.krbakes.R;

public class ConfirmOrder$$ViewInjector {
  /**
   * Each findRequiredView call looks up one id in source and fails, naming the quoted field, if
   * the layout lacks it. Each cast must match the widget type used in the layout. The image view
   * is Volley's NetworkImageView, so the cake photo can be set from a URL through the shared
   * ImageLoader.
   */
  public static void inject(ButterKnife.Finder finder, final com.ixbeto.checkout.ConfirmOrder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivCakeImage, "field 'ivCakeImage'");
    target.ivCakeImage = (com.android.volley.toolbox.NetworkImageView) view;
    view = finder.findRequiredView(source, R.id.tvCity, "field 'tvCity'");
    target.tvCity = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tvCakeName, "field 'tvCakeName'");
    target.tvCakeName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tvPhone, "field 'tvPhone'");
    target.tvPhone = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tvCost, "field 'tvCost'");
    target.tvCost = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tvQuantity, "field 'tvQuantity'");
    target.tvQuantity = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tvPinCode, "field 'tvPinCode'");
    target.tvPinCode = (android.widget.TextView) view;
    // The comments box is the only editable view here; its text is sent along with the order.
    view = finder.findRequiredView(source, R.id.etComments, "field 'etComments'");
    target.etComments = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.tvWeight, "field 'tvWeight'");
    target.tvWeight = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tvAddressLine2, "field 'tvAddressLine2'");
    target.tvAddressLine2 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tvDeliveryDate, "field 'tvDeliveryDate'");
    target.tvDeliveryDate = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tvAddressLine1, "field 'tvAddressLine1'");
    target.tvAddressLine1 = (android.widget.TextView) view;
    // Uses the same id as the deliver button in the address list rows and in the add-address form;
    // on this screen it places the order.
    view = finder.findRequiredView(source, R.id.btDeliverToThisAddress, "field 'btDeliverToThisAddress'");
    target.btDeliverToThisAddress = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.tvFullName, "field 'tvFullName'");
    target.tvFullName = (android.widget.TextView) view;
    // The progress bar shown while the order request is in flight.
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = (android.widget.ProgressBar) view;
  }

  /**
   * Nulls every field that inject set. The fragment must not touch these views afterwards without
   * injecting again.
   */
  public static void reset(com.ixbeto.checkout.ConfirmOrder target) {
    target.ivCakeImage = null;
    target.tvCity = null;
    target.tvCakeName = null;
    target.tvPhone = null;
    target.tvCost = null;
    target.tvQuantity = null;
    target.tvPinCode = null;
    target.etComments = null;
    target.tvWeight = null;
    target.tvAddressLine2 = null;
    target.tvDeliveryDate = null;
    target.tvAddressLine1 = null;
    target.btDeliverToThisAddress = null;
    target.tvFullName = null;
    target.loading = null;
  }
}
