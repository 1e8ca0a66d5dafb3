/*
 * Lists the cakes of the category whose id the category grid stored in shared preferences, in a
 * grid built from a database query. Tapping a cake stores it in CakeDetail's static field and its
 * id, base cost and base weight in shared preferences, and only then opens CakeDetail, which reads
 * both as soon as it starts.
 */
package com.ixbeto.krbakes;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.ixbeto.adapters.CakesListGridAdapter;
import com.ixbeto.data.CakeData;
import com.ixbeto.db.CakeDbHelper;
import com.ixbeto.global.MyFunctions;

import java.util.ArrayList;

public class CakesByCategory extends Fragment implements AdapterView.OnItemClickListener  {
	
	ArrayList<CakeData> cakes;
	CakeDbHelper mDbHelper;
	CakesListGridAdapter adapter;
	String categoryId;
	
    GridView gdCakesList;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, 
            Bundle savedInstanceState) {
  
        View view = inflater.inflate(R.layout.cakes_by_category, container, false);
        ButterKnife.inject(this, view);
        return view;
    }
	
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    	// Falls back to "62" when no category has been stored.
    	categoryId = MyFunctions.getSharedPrefs(getActivity(), "category_id", "62"); 
        gdCakesList = (GridView) getView().findViewById(R.id.gdCakesList);
        
        mDbHelper = new CakeDbHelper(getActivity(), "kr_bakes_mobile");
        mDbHelper.createDatabase();
        mDbHelper.open();   
        
        Cursor cakesCur;
        // Two category ids are special-cased to getAllCakes with false or true. Every other id
        // uses the per-category query.
        if(categoryId.equals("84")){
        	cakesCur = mDbHelper.getAllCakes(false);
        }else if(categoryId.equals("81")){
        	cakesCur = mDbHelper.getAllCakes(true);
        }else{
        	cakesCur = mDbHelper.getCakesListByCategory(categoryId);
        }
        cakesCur.moveToFirst();
        cakes = new ArrayList<CakeData>();
        while(!cakesCur.isAfterLast()){

            // Column 5 is an image file name. It gets the cache base URL as a prefix, every ".jpg"
            // becomes "-150x150.jpg" and spaces become %20. Example: "a b.jpg" becomes the base
            // followed by "a%20b-150x150.jpg". ShowImage later turns the suffix and base back for
            // the full-size image.
            cakes.add(new CakeData(
            		cakesCur.getString(0), 
            		cakesCur.getString(1), 
            		cakesCur.getString(2), 
            		cakesCur.getString(3), 
            		cakesCur.getString(4), 
            		(getResources().getString(R.string.cahce_image_base_url)+cakesCur.getString(5)).replace(".jpg", "-150x150.jpg").replace(" ", "%20"),
            		cakesCur.getString(6)));
            cakesCur.moveToNext();
        }
        cakesCur.close();
        mDbHelper.close();

    	adapter = new CakesListGridAdapter(getActivity(), cakes); 
        
        gdCakesList.setAdapter(adapter);
        gdCakesList.setOnItemClickListener(this);
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    	// Both the static field and the preferences are set before the transaction, because
    	// CakeDetail reads them in its onActivityCreated.
    	CakeDetail.cakeDetail = cakes.get(position);
    	MyFunctions.setSharedPrefs(getActivity(), "selectedCakeId", cakes.get(position).getCake_id());
    	// Cost and weight are stored as strings, and CakeDetail parses them with Integer.parseInt.
    	MyFunctions.setSharedPrefs(getActivity(), "selectedBaseCost", cakes.get(position).getBase_cost());
    	MyFunctions.setSharedPrefs(getActivity(), "selectedBaseWeight", cakes.get(position).getBase_weight());
    	
    	FragmentManager fragmentManager = getFragmentManager();
        Fragment fragment = new CakeDetail();
        // On the back stack, so Back returns to this grid, which then runs its query again.
        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment, "mytag").addToBackStack("toCategoryList").commit();
    }
}
