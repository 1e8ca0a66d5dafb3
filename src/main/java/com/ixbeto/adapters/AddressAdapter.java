/*
 * Feeds saved delivery addresses into a ListView, one row per AddressDetail, and turns each row's
 * checkbox into the way to pick where an order goes. getView fills a row and puts a listener on
 * its checkbox. Ticking the box shows that row's deliver button. Tapping the button stores the
 * address id under the shared preference key selectedAddressId, passes the cake to ConfirmOrder
 * through its static field, and swaps ConfirmOrder into content_frame on the back stack. Rows are
 * looked up in the given ListView by position, so it must be the list this adapter is bound to.
 */
package com.ixbeto.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ixbeto.checkout.ConfirmOrder;
import com.ixbeto.data.AddressDetail;
import com.ixbeto.data.CakeData;
import com.ixbeto.global.InertCheckBox;
import com.ixbeto.global.MyFunctions;
import com.ixbeto.krbakes.R;

import java.util.List;

public class AddressAdapter extends BaseAdapter {

    private Activity activity;
    LayoutInflater inflater;
    private List<AddressDetail> addressItems;

    /**
     * Overwritten by every getView call, so it holds the last row bound, not the selected one; the
     * click handler reads addressItems by position instead.
     */
    AddressDetail addressDetail;
    public int quantity;
    /**
     * Also reassigned for each row bound; each listener works from its own captured position
     * rather than from this field.
     */
    InertCheckBox rbSelectAddress;
    Button btDeliverToThisAddress;
    ListView lvAddressList;
    FragmentManager fragmentManager;
    CakeData cakeDetail;

    public AddressAdapter(Activity activity, List<AddressDetail> addressItems, ListView lvAddressList,
                          FragmentManager fragmentManager, CakeData cakeDetail) {
        this.activity = activity;
        this.addressItems = addressItems;
        this.lvAddressList = lvAddressList;
        this.fragmentManager = fragmentManager;
        this.cakeDetail = cakeDetail;
    }

    @Override
    public int getCount() {
        return addressItems.size();
    }

    @Override
    public Object getItem(int location) {
        return addressItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain list positions, so they shift if addressItems is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The inflater is fetched once, on the first row, and kept for later rows.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A row handed back by the ListView is reused. A new row is inflated against the parent
        // without attaching it, so it gets the list's layout params.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.single_row_list_address, parent, false);


        TextView tvFullName = (TextView) convertView.findViewById(R.id.tvFullName);
        TextView tvAddressLine1 = (TextView) convertView.findViewById(R.id.tvAddressLine1);
        TextView tvAddressLine2 = (TextView) convertView.findViewById(R.id.tvAddressLine2);
        TextView tvCity = (TextView) convertView.findViewById(R.id.tvCity);
        TextView tvPinCode = (TextView) convertView.findViewById(R.id.tvPinCode);
        TextView tvPhone = (TextView) convertView.findViewById(R.id.tvPhone);
        TextView tvEmail = (TextView) convertView.findViewById(R.id.tvEmail);
        rbSelectAddress = (InertCheckBox) convertView.findViewById(R.id.rbSelectAddress);
        // A recycled row may still be ticked for another address: it is unticked without its old
        // listener, and its deliver button is hidden.
        rbSelectAddress.setOnCheckedChangeListener(null);
        rbSelectAddress.setChecked(false);
        convertView.findViewById(R.id.btDeliverToThisAddress).setVisibility(View.GONE);

        addressDetail = addressItems.get(position);

        tvFullName.setText(addressDetail.getFull_name());
        tvAddressLine1.setText(addressDetail.getAddress_line1());
        tvAddressLine2.setText(addressDetail.getAddress_line2());
        tvCity.setText(addressDetail.getCity());
        tvPinCode.setText(addressDetail.getPincode());
        tvPhone.setText(addressDetail.getContact_number());
        tvEmail.setText(addressDetail.getEmail());

        // Show the deliver button only on the row whose address is selected
        rbSelectAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The ListView numbers its children from the first visible row, so the row
                    // is found by its place among them. When it is not shown, the button is left
                    // as it was.
                    View v = lvAddressList.getChildAt(position - lvAddressList.getFirstVisiblePosition());
                    // For position 7 with first visible position 5, the child index is 2;
                    // getChildAt gives null for an index outside the visible children.
                    if (v != null) {
                        btDeliverToThisAddress = (Button) v.findViewById(R.id.btDeliverToThisAddress);
                        btDeliverToThisAddress.setVisibility(View.VISIBLE);
                        btDeliverToThisAddress.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The id must be saved before ConfirmOrder is created, since
                                // ConfirmOrder reads it from shared preferences when its activity
                                // is created.
                                MyFunctions.setSharedPrefs(activity, "selectedAddressId", addressItems.get(position).getAddress_id());

                                // Set before the transaction because ConfirmOrder dereferences
                                // this static field in onActivityCreated.
                                ConfirmOrder.cakeDetail = cakeDetail;
                                Fragment fragment = new ConfirmOrder();
                                // Replacing takes the address list off the screen; the back stack
                                // entry lets Back return to it.
                                fragmentManager.beginTransaction().replace(R.id.content_frame, fragment, "mytag")
                                        .addToBackStack("toCategoryList").commit();


                            }
                        });
                    }
                } else {
                    // Unticking hides the button only on a visible row. An off-screen row is left
                    // alone and is reset when it is next bound.
                    View v = lvAddressList.getChildAt(position - lvAddressList.getFirstVisiblePosition());
                    if (v != null) {
                        btDeliverToThisAddress = (Button) v.findViewById(R.id.btDeliverToThisAddress);
                        btDeliverToThisAddress.setVisibility(View.GONE);
                    }
                }
            }
        });


        return convertView;
    }
}
