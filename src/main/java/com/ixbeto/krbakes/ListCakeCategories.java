/*
 * Shows every cake category from the local database in a grid. A tap stores the chosen category id
 * in shared preferences and replaces the content with CakesByCategory, which reads that id when it
 * starts. The database helper is opened, queried once into a list and closed before the adapter is
 * built.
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

import com.ixbeto.adapters.CakeCategoriesGridAdapter;
import com.ixbeto.data.CategoryData;
import com.ixbeto.db.CakeDbHelper;
import com.ixbeto.global.MyFunctions;

import java.util.ArrayList;

public class ListCakeCategories extends Fragment implements AdapterView.OnItemClickListener  {
	
	ArrayList<CategoryData> categories;
	CakeDbHelper mDbHelper;
	CakeCategoriesGridAdapter adapter;
	    
	GridView gridCategories;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, 
            Bundle savedInstanceState) {
  
        View view = inflater.inflate(R.layout.list_cake_categories, container, false);
        ButterKnife.inject(this, view);
        return view;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        gridCategories = (GridView) getView().findViewById(R.id.gridCategories);
        
        mDbHelper = new CakeDbHelper(getActivity(), "kr_bakes_mobile");
        mDbHelper.createDatabase();
        mDbHelper.open();   

        // Each row's first three columns go into CategoryData in order. The second and third are
        // passed through as they are.
        Cursor cakeCategories = mDbHelper.getCakeCategoryList();  
        cakeCategories.moveToFirst();
        categories = new ArrayList<CategoryData>();
        
        // When the query returns no rows, this loop is skipped and the grid is empty.
        while(!cakeCategories.isAfterLast()){
            categories.add(new CategoryData(
            		cakeCategories.getString(0), 
            		cakeCategories.getString(1), 
            		cakeCategories.getString(2)));
            cakeCategories.moveToNext();
        }
        
        cakeCategories.close();
        mDbHelper.close();

    	adapter = new CakeCategoriesGridAdapter(getActivity(), categories); 
        
        // The adapter and the click handler share the categories list, so a grid position indexes
        // it directly.
        gridCategories.setAdapter(adapter);
        gridCategories.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    	// Must be stored before the transaction commits, since CakesByCategory reads "category_id"
    	// in its onActivityCreated.
    	MyFunctions.setSharedPrefs(getActivity(), "category_id", categories.get(position).getCategory_id());
        FragmentManager fragmentManager = getFragmentManager();
        Fragment fragment = new CakesByCategory();
        // On the back stack, so Back returns to this grid.
        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment, "mytag").addToBackStack("toCategoryList").commit();
    }
}
