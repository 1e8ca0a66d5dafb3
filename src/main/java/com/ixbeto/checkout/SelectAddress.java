/*
 * Fragment that shows the chosen cake's price and the saved delivery addresses, with a button to
 * add a new address. onCreateView inflates the layout and injects the views. onActivityCreated
 * then reads cost and quantity from shared preferences, stores their product as totalCost and
 * loads every address row into items for AddressAdapter. The static cakeDetail must be set before
 * the fragment is shown, because it is read here and passed on to the adapter and to
 * AddNewAddress.
 */
package com.ixbeto.checkout;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixbeto.adapters.AddressAdapter;
import com.ixbeto.data.AddressDetail;
import com.ixbeto.data.CakeData;
import com.ixbeto.db.AddressDbHelper;
import com.ixbeto.global.MyFunctions;
import com.ixbeto.krbakes.R;

import java.util.ArrayList;
import java.util.List;

public class SelectAddress extends Fragment implements View.OnClickListener {

	@InjectView(R.id.btAddNewAddress)
	Button btAddNewAddress;

	@InjectView(R.id.lvAddressList)
	ListView lvAddressList;

	@InjectView(R.id.loading)
	ProgressBar loading;

	@InjectView(R.id.tvCakeCost)
	TextView tvCakeCost;
	
	List<AddressDetail> items;
	AddressAdapter adapter;
	
	@InjectView(R.id.tvTextInfo)
	TextView tvTextInfo;

	public static CakeData cakeDetail;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.select_address, container, false);
		ButterKnife.inject(this, v);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		btAddNewAddress.setOnClickListener(this);
		
		items = new ArrayList<AddressDetail>();
		// Both values arrive as strings with a default of "1", so parseFloat or parseInt throws if
		// a stored value is not numeric. For example, cost "250.5" with quantity "2" stores
		// totalCost as "501.0".
		Float unitcost = Float.parseFloat(MyFunctions.getSharedPrefs(getActivity(), "selectedCost", "1"));
		int qty = Integer.parseInt(MyFunctions.getSharedPrefs(getActivity(), "selectedQuantity", "1"));
		MyFunctions.setSharedPrefs(getActivity(), "totalCost", ""+(qty*unitcost));
		// The label joins the cake name, the stored weight, the quantity and the same product, for
		// example "(1 Kg-Qty: 2)- Rs.501.0".
		tvCakeCost.setText(cakeDetail.getCake_name() +" ("+ MyFunctions.getSharedPrefs(getActivity(), "selectedWeight", "1") + " Kg" + "-Qty: "+qty + ")"+ "- Rs." + qty*unitcost);
		AddressDbHelper db = new AddressDbHelper(getActivity());
		Cursor AllAddress = db.getAddress();
		// The loop walks the cursor from its first row to past the last. When the table is empty,
		// moveToFirst leaves the cursor after the last row, so no items are added.
		for(AllAddress.moveToFirst(); !AllAddress.isAfterLast(); AllAddress.moveToNext())
		{
			// The indexes follow the table's column order: _id, name, address1, address2, city,
			// pincode, phonenumber and email. This matches the order of the AddressDetail
			// constructor's parameters.
			items.add(new AddressDetail(AllAddress.getString(0), AllAddress.getString(1), AllAddress.getString(2), AllAddress.getString(3), AllAddress.getString(4), AllAddress.getString(5)
					, AllAddress.getString(6), AllAddress.getString(7)));
		}
		db.close();
		AllAddress.close();
		// The adapter also gets the list view, the fragment manager and the cake, so a row can act
		// on the chosen cake.
		adapter = new AddressAdapter(getActivity(), items, lvAddressList, getFragmentManager(), cakeDetail);
		lvAddressList.setAdapter(adapter);
		// The info text is shown only when at least one address exists. Otherwise it keeps the
		// visibility set in the layout.
		if(adapter.getCount() > 0)
		{
			tvTextInfo.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btAddNewAddress:
			// The cake is copied into AddNewAddress's static field before that fragment is
			// created, because the new fragment reads it from there.
			AddNewAddress.cakeDetail = cakeDetail;
			FragmentManager fragmentManager;
			Fragment fragment;
			fragmentManager = getFragmentManager();
			fragment = new AddNewAddress();
			// The replace is added to the back stack, so pressing back returns to this address
			// list.
			fragmentManager.beginTransaction()
					.replace(R.id.content_frame, fragment, "mytag")
					.addToBackStack("toCategoryList")
					.commit();
			break;
		}
	}
}
