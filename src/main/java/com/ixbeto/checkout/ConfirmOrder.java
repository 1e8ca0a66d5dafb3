/*
 * Shows a summary of the cake order and the chosen delivery address, then posts the order to the
 * server. onActivityCreated fills the cake part from the static cakeDetail and from the shared
 * preferences selectedWeight, selectedQuantity, totalCost and deliveryDate. It fills the address
 * part from the AddressDbHelper row whose id is stored in selectedAddressId. These values stay in
 * fields until the deliver button triggers orderCake, which sends them with the comments as a POST
 * through the app's Volley queue. A successful reply starts FirstActivity and finishes the current
 * activity.
 */
package com.ixbeto.checkout;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.ixbeto.data.CakeData;
import com.ixbeto.db.AddressDbHelper;
import com.ixbeto.global.AppController;
import com.ixbeto.global.CustomJsonObjRequest;
import com.ixbeto.global.MyFunctions;
import com.ixbeto.krbakes.FirstActivity;
import com.ixbeto.krbakes.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmOrder extends Fragment implements View.OnClickListener {


    @InjectView(R.id.ivCakeImage)
    NetworkImageView ivCakeImage;
    @InjectView(R.id.tvCity)
    TextView tvCity;
    @InjectView(R.id.tvCakeName)
    TextView tvCakeName;
    @InjectView(R.id.tvPhone)
    TextView tvPhone;
    @InjectView(R.id.tvCost)
    TextView tvCost;
    @InjectView(R.id.tvQuantity)
    TextView tvQuantity;
    @InjectView(R.id.tvPinCode)
    TextView tvPinCode;
    @InjectView(R.id.etComments)
    EditText etComments;
    @InjectView(R.id.tvWeight)
    TextView tvWeight;
    @InjectView(R.id.tvAddressLine2)
    TextView tvAddressLine2;
    @InjectView(R.id.tvDeliveryDate)
    TextView tvDeliveryDate;
    @InjectView(R.id.tvAddressLine1)
    TextView tvAddressLine1;
    @InjectView(R.id.btDeliverToThisAddress)
    Button btDeliverToThisAddress;
    @InjectView(R.id.tvFullName)
    TextView tvFullName;
    @InjectView(R.id.loading)
    ProgressBar loading;

    AddressDbHelper db;

    /**
     * Must be set before this fragment reaches onActivityCreated, where it is dereferenced with no
     * null check. AddressAdapter and AddNewAddress set it just before creating the fragment.
     */
    public static CakeData cakeDetail;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    /**
     * Kept as the strings read from shared preferences, so the text shown on screen is the same
     * text that gets posted.
     */
    String weight, deliveryDate, quantity, totalCost, addressId;
    /**
     * Filled from the address row. email is not shown on screen but is sent with the order. If no
     * row matches, these stay null.
     */
    String name, address1, address2, city, phone, email,pincode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.confirm_order, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        btDeliverToThisAddress.setOnClickListener(this);

        tvCakeName.setText("Name: " + cakeDetail.getCake_name());
        ivCakeImage.setImageUrl(cakeDetail.getCake_photo_url(), imageLoader);
        // A missing preference falls back to 0, so the summary reads Weight: 0 Kg rather than
        // failing.
        weight = MyFunctions.getSharedPrefs(getActivity(), "selectedWeight", "0");
        tvWeight.setText("Weight: " + weight + " Kg");
        quantity = MyFunctions.getSharedPrefs(getActivity(), "selectedQuantity", "0");
        tvQuantity.setText("Quantity: " + quantity);
        totalCost = MyFunctions.getSharedPrefs(getActivity(), "totalCost", "0");
        tvCost.setText("Total Cost: Rs " + totalCost);
        deliveryDate = MyFunctions.getSharedPrefs(getActivity(), "deliveryDate", "0");
        tvDeliveryDate.setText("Delivery Date: " + deliveryDate);

        // Written by AddressAdapter or AddNewAddress just before this screen is opened.
        addressId = MyFunctions.getSharedPrefs(getActivity(), "selectedAddressId", "");
        db = new AddressDbHelper(getActivity());
        Cursor addressCur = db.getAddressById(addressId);
        addressCur.moveToFirst();
        // Columns are read by position 1 to 7, so the query behind getAddressById must return them
        // in this order. If several rows come back, the last one wins. If none come back, the loop
        // body never runs and the fields stay null.
        while(addressCur.isAfterLast() == false) {
            name = addressCur.getString(1);
            address1 = addressCur.getString(2);
            address2 = addressCur.getString(3);
            city = addressCur.getString(4);
            pincode = addressCur.getString(5);
            phone = addressCur.getString(6);
            email = addressCur.getString(7);

            tvFullName.setText("Name: " + name);
            tvAddressLine1.setText("Address1: " + address1);
            tvAddressLine2.setText("Address2: " + address2);
            tvCity.setText("City: " + city);
            tvPinCode.setText("PinCode: " + pincode);
            tvPhone.setText("Phone: " + phone);

            addressCur.moveToNext();
        }
        // The row's values have already been copied into fields, so both the helper and the cursor
        // can be closed before the screen is used.
        db.close();
        addressCur.close();

    }

    @Override
    public void onClick(View v) {
        // Only the deliver button is registered with this listener, in onActivityCreated.
        switch (v.getId()) {
            case R.id.btDeliverToThisAddress:
                orderCake();
                break;
        }

    }

    private void orderCake() {
        loading.setVisibility(View.VISIBLE);
        // A second tap while the order is on its way would post it again.
        btDeliverToThisAddress.setEnabled(false);
        // The keys are the POST field names sent to new_cake_order.php. The values come from the
        // fields filled in onActivityCreated, plus the message on the cake, which is read from
        // shared preferences here.
        Map<String, String> params = new HashMap<String, String>();
        params.put("total_cost", totalCost);
        params.put("cake_name", cakeDetail.getCake_name());
        params.put("cake_code", cakeDetail.getProduct_code());
        params.put("cake_image_url", cakeDetail.getCake_photo_url());
        params.put("msg_on_cake", MyFunctions.getSharedPrefs(getActivity(), "msgOnCake", ""));
        params.put("weight", weight);
        params.put("delivery_date", deliveryDate);
        params.put("quantity", quantity);
        params.put("person_name", name);
        params.put("address1", address1);
        params.put("address2", address2);
        params.put("city", city);
        params.put("pincode", pincode);
        params.put("phone", phone);
        params.put("email", email);
        params.put("comments", etComments.getText().toString());

        // The URL is the base_url string resource with new_cake_order.php appended; the callbacks
        // receive the reply as a JSONObject.
        CustomJsonObjRequest request = new CustomJsonObjRequest(Request.Method.POST,
                getResources().getString(R.string.base_url) + "new_cake_order.php", params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject json) {
                        // The user may have left this screen before the reply came.
                        if (getActivity() == null) return;
                        try {
                            // Both keys are required. If either is missing, getBoolean or
                            // getString throws and the user sees Bad Response instead of the
                            // server's message.
                            boolean success = json.getBoolean("success");
                            String msg = json.getString("message");
                            loading.setVisibility(View.GONE);
                            MyFunctions.toastShort(getActivity(), msg);
                            // On success a new FirstActivity starts and the hosting activity
                            // finishes, which ends this checkout. On failure the user stays here,
                            // with the server's message shown.
                            if(success){
                                Intent i = new Intent(getActivity(), FirstActivity.class);
                                getActivity().startActivity(i);
                                getActivity().finish();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            MyFunctions.toastShort(getActivity(), "Bad Response");
                        }
                        // Hides the spinner and enables the button again on every path,
                        // including a parse failure.
                        loading.setVisibility(View.GONE);
                        btDeliverToThisAddress.setEnabled(true);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Logged before the activity check, so a failure is recorded even after the user
                // has left this screen.
                error.printStackTrace();
                VolleyLog.d("volley", "Error: " + error.getMessage());
                if (getActivity() == null) return;
                MyFunctions.croutonAlert(getActivity(), "Could't Contact the Sever");
                loading.setVisibility(View.GONE);
                btDeliverToThisAddress.setEnabled(true);
            }
        });

        // Keeps this request out of Volley's response cache.
        request.setShouldCache(false);
        // Added to the app-wide queue; Volley runs the listeners above later, on the main thread.
        AppController.getInstance().getRequestQueue().add(request);

    }
}
