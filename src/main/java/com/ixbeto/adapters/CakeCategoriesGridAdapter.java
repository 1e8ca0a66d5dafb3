/*
 * Fills a GridView from a list of CategoryData, one single_category cell per entry showing the
 * category name. The adapter keeps the caller's list rather than a copy. Position also serves as
 * the item id. getView reuses a recycled convertView when the grid passes one in, so it sets the
 * name again on every call.
 */
package com.ixbeto.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixbeto.data.CategoryData;
import com.ixbeto.krbakes.R;

import java.util.ArrayList;

/**
 * Grid adapter for the category listing: one cell with the name of each category.
 */
public class CakeCategoriesGridAdapter extends BaseAdapter {
    /**
     * Kept only so that the first getView can look up the layout inflater service.
     */
    private Context mContext;
    LayoutInflater inflater;

    /**
     * Count, items and cell text are all read from this list by position, so positions must stay
     * within 0 to size - 1.
     */
    ArrayList<CategoryData> categories;

    public CakeCategoriesGridAdapter(Context c, ArrayList<CategoryData> categories) {
        mContext = c;
        this.categories = categories;
    }

    public int getCount() {
        return categories.size();
    }

    public Object getItem(int position) {
        // Position 0 is the first category in the list's order.
        return categories.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * The layout is inflated with a null parent, so layout params on the XML root are not applied
     * from a parent; the lint warning for that is suppressed here.
     */
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        // Looked up on the first call, not in the constructor; every later call reuses the field.
        if (inflater == null)
            inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.single_category, null);
        }

        TextView tvCategoryName = (TextView) convertView.findViewById(R.id.tvCategoryName);
        // Set on every call because a recycled cell still shows the name from its previous
        // position.
        tvCategoryName.setText(categories.get(position).getCategory_name());

        return convertView;
    }

}
