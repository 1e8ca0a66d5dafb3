/*
 * Collects a new delivery address in a form, checks it, stores it through AddressDbHelper, and
 * moves on to ConfirmOrder. Views are bound in onCreateView and the button listener in
 * onActivityCreated. onClick then runs validation, the insert, the shared preference write and the
 * fragment swap, in that order. The cake being ordered arrives in the static cakeDetail and is
 * handed on the same way.
 */
package com.ixbeto.checkout;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixbeto.data.CakeData;
import com.ixbeto.db.AddressDbHelper;
import com.ixbeto.global.MyFunctions;
import com.ixbeto.krbakes.R;

public class AddNewAddress extends Fragment implements View.OnClickListener {

    @InjectView(R.id.etEmail)
    EditText etEmail;
    @InjectView(R.id.etAddress1)
    EditText etAddress1;
    @InjectView(R.id.tvHeading)
    TextView tvHeading;
    @InjectView(R.id.etPhone)
    EditText etPhone;
    @InjectView(R.id.etPin)
    EditText etPin;
    @InjectView(R.id.spCity)
    Spinner spCity;
    @InjectView(R.id.etAddress2)
    EditText etAddress2;
    @InjectView(R.id.etFullName)
    EditText etFullName;
    @InjectView(R.id.btDeliverToThisAddress)
    Button btDeliverToThisAddress;

    /**
     * Must be set before the save is tapped; onClick copies it to ConfirmOrder.cakeDetail.
     */
    public static CakeData cakeDetail;


    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_new_address, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Wired here, after onCreateView has bound the views.
        btDeliverToThisAddress.setOnClickListener(this);
    }


    private boolean validateFields() {
        boolean valid = false;
        if (etFullName.getText().toString().equals("")) {
            etFullName.setError("Name cannot be empty");
        } else {
            etFullName.setError(null);
            if (etAddress1.getText().toString().equals("")) {
                etAddress1.setError("Address cannot be empty");
            } else {
                etAddress1.setError(null);
                if (etPin.getText().toString().equals("")) {
                    etPin.setError("Pin cannot be empty");
                } else {
                    etPin.setError(null);
                    if (etPin.getText().toString().equals("")) {
                        etPin.setError("Pin cannot be empty");
                    } else {
                        etPin.setError(null);
                        // The pin must be 5 to 7 characters long: 56001 (5) passes, while 5600 (4)
                        // and 56001234 (8) fail. Only the length is checked, not whether it is
                        // digits.
                        if (etPin.getText().toString().length() < 5 || etPin.getText().toString().length() > 7) {
                            etPin.setError("Invalid Pin");
                        } else {
                            etPin.setError(null);
                            if (etPhone.getText().toString().equals("")) {
                                etPhone.setError("Phone cannot be empty");
                            } else {
                                etPhone.setError(null);
                                if (etEmail.getText().toString().equals("")) {
                                    etEmail.setError("Email cannot be empty");
                                } else {
                                    etEmail.setError(null);
                                    valid = true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return valid;
    }

    @Override
    public void onClick(View v) {
        if(validateFields()) {
            AddressDbHelper db = new AddressDbHelper(getActivity());
            // Fields are read as typed; the city is the spinner's selected item turned into text.
            long address_id = db.addAddress(etFullName.getText().toString(), etAddress1.getText().toString(),
                    etAddress2.getText().toString(), spCity.getSelectedItem().toString(), etPin.getText().toString(),
                    etPhone.getText().toString(), etEmail.getText().toString());
            // -1 is treated as a failed insert; any other value is used as the new row's id.
            if(address_id == -1) {
                MyFunctions.croutonAlert(getActivity(), "Failed to Address. Please try Again");
            } else {
                // Stored as a string, so id 12 becomes 12, the form ConfirmOrder reads back.
                MyFunctions.setSharedPrefs(getActivity(), "selectedAddressId", address_id + "");

                MyFunctions.croutonConfirm(getActivity(), "Address Saved Successfully");
                ConfirmOrder.cakeDetail = cakeDetail;
                FragmentManager fragmentManager = getFragmentManager();
                Fragment fragment = new ConfirmOrder();
                fragmentManager.beginTransaction().replace(R.id.content_frame, fragment, "mytag")
                        .addToBackStack("toCategoryList").commit();
            }
            // Closed on both branches, after the returned id has been used.
            db.close();

        }

    }
}
