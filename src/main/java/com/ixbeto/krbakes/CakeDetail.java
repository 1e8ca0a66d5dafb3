/*
 * Shows one cake and collects an order for it: a weight option, a quantity, the message for the
 * cake and a delivery date. onActivityCreated reads the cake from the static cakeDetail and its
 * id, base cost and base weight from shared preferences, all of which the category grid sets
 * before it opens this fragment. The weight options come from database rows taken as offsets from
 * the base values and fill a spinner. The nested date dialog reads and writes this fragment's date
 * fields through its target link. Placing an order writes the choices to shared preferences, then
 * swaps in SelectAddress.
 */
package com.ixbeto.krbakes;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.ixbeto.checkout.SelectAddress;
import com.ixbeto.data.CakeData;
import com.ixbeto.db.CakeDbHelper;
import com.ixbeto.global.AppController;
import com.ixbeto.global.MyFunctions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@SuppressWarnings("deprecation")
public class CakeDetail extends Fragment implements View.OnClickListener{
	
	EditText etText, etQuantity, etDeliveryDate;
	Button btSubOne, btAddOne, btPlaceOrder;
	String cakeId;
	TextView tvCakeName, tvPdtCode, tvDescription;
	Spinner spWeight;
	/**
	 * Read from shared preferences in onActivityCreated. Every spinner option is one of these plus
	 * or minus an offset from the database.
	 */
	int baseCost = 0, baseWeight = 1;
	/**
	 * Static, so one cake is shared by every instance. It is dereferenced at once in
	 * onActivityCreated, so it has to be assigned before this fragment is shown.
	 */
	public static CakeData cakeDetail;
	/**
	 * Kept in step: index i of cake_weight and cake_cost holds the numbers behind label i of
	 * costs, which feeds the spinner. The spinner position therefore indexes all three.
	 */
	ArrayList<String> cake_cost, cake_weight, costs;
	CakeDbHelper mDbHelper;
	ImageLoader imageLoader;
	NetworkImageView ivCakeImage;
	/**
	 * Start date for the picker, with month 0-based as in Calendar.
	 */
	int year, month, day;
	/**
	 * Set to now and moved forward one day in each onActivityCreated. From then on it holds the
	 * earliest delivery date, used as the default text and the picker minimum.
	 */
	final Calendar calendarCheckIn = Calendar.getInstance(Locale.getDefault());
	
	 
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, 
            Bundle savedInstanceState) {
  
        View view = inflater.inflate(R.layout.cake_detail, container, false);
        ButterKnife.inject(this, view);
        return view;
    }
    
    @SuppressLint("SimpleDateFormat")
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    	costs = new ArrayList<String>();
        cake_cost = new ArrayList<String>();
    	cake_weight = new ArrayList<String>();
    	
    	// The views are looked up by id here, after the view exists, even though onCreateView also
    	// runs ButterKnife on the layout.
    	ivCakeImage = (NetworkImageView) getView().findViewById(R.id.ivCakeImage);
    	spWeight = (Spinner) getView().findViewById(R.id.spWeight);
    	tvCakeName = (TextView) getView().findViewById(R.id.tvCakeName);
        tvPdtCode = (TextView) getView().findViewById(R.id.tvPdtCode);
        tvDescription = (TextView) getView().findViewById(R.id.tvDescription);
        etText = (EditText) getView().findViewById(R.id.etText);
        etDeliveryDate = (EditText) getView().findViewById(R.id.etDeliveryDate);
    	etQuantity = (EditText) getView().findViewById(R.id.etQuantity);
    	btSubOne = (Button) getView().findViewById(R.id.btSubOne);
    	btAddOne = (Button) getView().findViewById(R.id.btAddOne);
    	btPlaceOrder = (Button) getView().findViewById(R.id.btPlaceOrder); 
    	
    	imageLoader = AppController.getInstance().getImageLoader();
    	
        ivCakeImage.setImageUrl(cakeDetail.getCake_photo_url(), imageLoader);
        ivCakeImage.setOnClickListener(this);
    	btPlaceOrder.setOnClickListener(this);
    	btSubOne.setOnClickListener(this);
    	btAddOne.setOnClickListener(this);
    	etDeliveryDate.setOnClickListener(this);
        
        // Removes two escaped paragraph fragments. The inner fromHtml then decodes the remaining
        // entities into tag text, and the outer fromHtml renders those tags as formatting.
        Spanned spDesc = Html.fromHtml(cakeDetail.getCake_description().replace("&lt;/p&gt;\\r\\n", "").replace("&lt;p style=&quot; text-align: justify; &quot;&gt;", ""));
        tvDescription.setText(Html.fromHtml(spDesc.toString()));
        tvCakeName.setText(cakeDetail.getCake_name());
    	tvPdtCode.setText("Code: "+ cakeDetail.getProduct_code());
        
    	// parseInt throws NumberFormatException if a stored value is not a plain integer. A
    	// missing key gives 0, which overrides the field's initial weight of 1.
    	baseCost = Integer.parseInt(MyFunctions.getSharedPrefs(getActivity(), "selectedBaseCost", "0"));
    	baseWeight = Integer.parseInt(MyFunctions.getSharedPrefs(getActivity(), "selectedBaseWeight", "0")); 
    	cakeId = MyFunctions.getSharedPrefs(getActivity(), "selectedCakeId", "0");
    	
    	// Gives a zero-padded day and a locale-dependent month name. A date picked later is
    	// written without padding and with fixed English month names.
    	SimpleDateFormat month_date = new SimpleDateFormat("dd/MMM/yyyy", Locale.getDefault());
    	
    	// Read today's date before the calendar moves, so the picker opens on today while tomorrow
    	// is the minimum. Back to this screen runs this again, so the calendar starts from now.
    	calendarCheckIn.setTime(new Date());
    	year = calendarCheckIn.get(Calendar.YEAR);
    	month = calendarCheckIn.get(Calendar.MONTH);
    	day = calendarCheckIn.get(Calendar.DAY_OF_MONTH);
    	// Example: opened on the 10th, the picker starts on the 10th, while the minimum date and
    	// the default text become the 11th.
    	calendarCheckIn.add(Calendar.DATE, 1);
    	String formattedDate = month_date.format(calendarCheckIn.getTime());
        etDeliveryDate.setText(formattedDate);
        
    	// createDatabase runs before open. Each screen opens and closes its own helper around a
    	// single query.
    	mDbHelper = new CakeDbHelper(getActivity(), "kr_bakes_mobile");
        mDbHelper.createDatabase();
        mDbHelper.open();
        // Columns as used here: 0 weight offset, 1 cost offset, 2 cost sign, 3 weight sign. Any
        // sign other than "+" subtracts. Example: base weight 1 and base cost 500 with row
        // ("1","400","+","+") give weight 2, cost 900 and the label "2 Kg (Rs. 900)".
        Cursor cakesCur = mDbHelper.getWeightsByCakeId(cakeId);  
        // With no rows, isAfterLast is already true, so the loop is skipped and the spinner stays
        // empty.
        cakesCur.moveToFirst();
        while(!cakesCur.isAfterLast()){
        	int temp_weight, temp_cost;
        	
        	if(cakesCur.getString(3).equals("+")){
        		temp_weight = baseWeight + Integer.parseInt(cakesCur.getString(0));
        	} else {
        		temp_weight = baseWeight - Integer.parseInt(cakesCur.getString(0));
        	}
        	cake_weight.add(temp_weight+"");
        	if(cakesCur.getString(2).equals("+")){
        		temp_cost = baseCost + Integer.parseInt(cakesCur.getString(1));
        	} else {
        		temp_cost = baseCost - Integer.parseInt(cakesCur.getString(1));
        	}
        	cake_cost.add(temp_cost+"");
        	costs.add(temp_weight+" Kg (Rs. "+temp_cost+")");
            
        	cakesCur.moveToNext();
        }
        cakesCur.close();
        mDbHelper.close();
        
  	  ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, costs);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spWeight.setAdapter(dataAdapter);
    }
	
	@Override
	public void onClick(View v) {
		FragmentManager fragmentManager;
        Fragment fragment;
		// Each view registered in onActivityCreated is handled by id.
		switch(v.getId()) {
			case R.id.ivCakeImage:
				// ShowImage reads "imgLoc" in its own onActivityCreated, so the URL must be stored
				// before the transaction commits.
				MyFunctions.setSharedPrefs(getActivity(), "imgLoc", cakeDetail.getCake_photo_url());
				
		        fragmentManager = getFragmentManager();
		        fragment = new ShowImage();
		        // Added to the back stack, so Back returns here. That runs onActivityCreated
		        // again, which creates new lists, so no options are duplicated.
		        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment, "mytag").addToBackStack("toCategoryList").commit();
			break;
			case R.id.etDeliveryDate:
				 selectDate(v);
			break;
			case R.id.btSubOne:
				// The minus button stops at 1. The plus button has no upper limit. An empty field
				// counts as 0.
				int temp = etQuantity.getText().length() == 0 ? 0 : Integer.parseInt(etQuantity.getText().toString());
				if(temp > 1){
					etQuantity.setText(--temp+"");
				}
			break;
			case R.id.btAddOne:
				// An empty field becomes 1. parseInt throws on text that is not a number.
				temp = etQuantity.getText().length() == 0 ? 0 : Integer.parseInt(etQuantity.getText().toString());
				etQuantity.setText(++temp+"");
			break;
			case R.id.btPlaceOrder:
				if(validateFields()){
					// The spinner position picks the matching weight and cost from the parallel
					// lists.
					int selectedPos = spWeight.getSelectedItemPosition();
					MyFunctions.setSharedPrefs(getActivity(), "selectedWeight", cake_weight.get(selectedPos));
					MyFunctions.setSharedPrefs(getActivity(), "selectedCost", cake_cost.get(selectedPos));
					MyFunctions.setSharedPrefs(getActivity(), "selectedQuantity", etQuantity.getText().toString());
					MyFunctions.setSharedPrefs(getActivity(), "deliveryDate", etDeliveryDate.getText().toString());
					MyFunctions.setSharedPrefs(getActivity(), "msgOnCake", etText.getText().toString());
					
					// The next screen gets the cake through its own static field, in the same way
					// this screen gets it.
					SelectAddress.cakeDetail = cakeDetail;
					fragmentManager = getFragmentManager();
			        fragment = new SelectAddress();
			        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment, "mytag").addToBackStack("toCategoryList").commit();
		        }
			break;
		}
	}
	
	/**
	 * Checks the quantity first and the message only if the quantity passes, so an error shows on
	 * one field at a time. The result is true only when the quantity is neither empty nor "0" and
	 * the message is not empty.
	 */
	private boolean validateFields (){
		boolean flag = false;
		
		if(!etQuantity.getText().toString().equals("") && !etQuantity.getText().toString().equals("0")){
			etQuantity.setError(null);
			if(etText.getText().toString().equals("")){
				etText.setError("Enter Text in Cake");	
			} else {
				etText.setError(null);
				flag = true;
			}	
		} else {
			etQuantity.setError("Invalid Quantity");
		}
		
		return flag;
	}
	
	@SuppressLint("SimpleDateFormat")
	private void selectDate(View v) {
		 DialogFragment newFragment = new SelectDateFragment();
		 // The target link is how the dialog reaches this fragment's year, month, day, calendar
		 // and date field.
		 newFragment.setTargetFragment(this, 0);
		 newFragment.show(getFragmentManager(), "DatePicker");	
	}
	
	/**
	 * Static, so that the system can make it again when the activity is recreated. It reads and
	 * writes the date fields and calendarCheckIn of its target, the CakeDetail that shows it.
	 */
	public static class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
 
		@Override
		@SuppressLint("NewApi")
		public Dialog onCreateDialog(Bundle savedInstanceState) { 
			// Start the picker at the stored year, month and day
			CakeDetail detail = (CakeDetail) getTargetFragment();
			// The month is passed as stored, 0-based, which is what the dialog expects.
			DatePickerDialog d = new DatePickerDialog(getActivity(), this, detail.year, detail.month, detail.day); 
			
			// The minimum date is set only on API 11 and above. On older devices only the
			// future-date check in populateSetDate holds the limit.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
				DatePicker dp = d.getDatePicker();
				dp.setMinDate(detail.calendarCheckIn.getTimeInMillis());
			}
			
			return d;  
		}
 
		@Override
		public void onDateSet(DatePicker view, int yy, int mm, int dd) {
			// The picker gives a 0-based month. Adding 1 makes the string built for parsing use
			// the usual month number.
			populateSetDate(yy, mm+1, dd);
		}
 
		@SuppressLint("SimpleDateFormat")
		public void populateSetDate(int year, int month, int day) {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			Date seldate; 
			try {
				// Builds unpadded text such as year-3-5. The pattern's MM and dd still accept
				// single digits, so this parses to midnight of that day.
				seldate = dateFormat.parse(year+"-"+month+"-"+day);

				Date today = new Date();

				// The parsed date is midnight while today is the current time, so picking today
				// fails the check and tomorrow passes.
				if(seldate.compareTo(today) > 0) {
					CakeDetail detail = (CakeDetail) getTargetFragment();
					String[] months = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
					// Turns the 1-based month back into an index for the name array. The month is
					// then stored 0-based again so the picker reopens on the chosen date.
					detail.etDeliveryDate.setText(day+"/"+months[month-1]+"/"+year);
					detail.year = year;
					detail.month = month-1;
					detail.day = day;
				} else {
					MyFunctions.toastShort(getActivity(), "Please Select Future Date");
				}
			} catch (ParseException e) {
				// A parse failure is shown to the user as a toast, and the field and stored date
				// stay unchanged.
				MyFunctions.toastShort(getActivity(), e.toString());
				e.printStackTrace();
			}
		}
	}

}
