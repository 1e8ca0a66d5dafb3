/*
 * Binds a list of CakeData to grid cells showing name, price, weight, product code and a photo
 * fetched over the network. Photos go through the Volley ImageLoader taken from the AppController
 * singleton at construction.
 */
package com.ixbeto.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.ixbeto.data.CakeData;
import com.ixbeto.global.AppController;
import com.ixbeto.krbakes.R;

import java.util.ArrayList;

public class CakesListGridAdapter extends BaseAdapter {
    private Context mContext;
    LayoutInflater inflater;
    ImageLoader imageLoader;

    ArrayList<CakeData> cakes;


    public CakesListGridAdapter(Context c, ArrayList<CakeData> cakes) {
        mContext = c;
        this.cakes = cakes;
        // Taken from the AppController singleton, so every grid built this way uses the same
        // loader.
        imageLoader = AppController.getInstance().getImageLoader();
    }

    public int getCount() {
        return cakes.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        if (inflater == null)
            inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Cells are inflated with no parent, so the root's XML layout params are not applied. A
        // recycled cell is reused as it is, and every field below is overwritten.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.single_cake_list, null);
        }

        TextView tvCakeName = (TextView) convertView.findViewById(R.id.tvCakeName);
        TextView tvCost = (TextView) convertView.findViewById(R.id.tvCost);
        TextView tvWeight = (TextView) convertView.findViewById(R.id.tvWeight);
        TextView tvPdtCode = (TextView) convertView.findViewById(R.id.tvPdtCode);
        NetworkImageView imageView = (NetworkImageView) convertView.findViewById(R.id.ivCakeImage);

        tvCakeName.setText(cakes.get(position).getCake_name());
        // Values are labelled in the text: a base cost of 450 shows as Rs. 450, and a weight of
        // 1.5 as 1.5 Kg.
        tvCost.setText("Rs. " + cakes.get(position).getBase_cost());
        tvWeight.setText(cakes.get(position).getBase_weight() + " Kg");
        tvPdtCode.setText("Code: " + cakes.get(position).getProduct_code());
        // The URL is set on every bind, so a recycled cell switches to this cake's image;
        // cake_template is the placeholder resource.
        imageView.setImageUrl(cakes.get(position).getCake_photo_url(), imageLoader);
        imageView.setDefaultImageResId(R.drawable.cake_template);

        return convertView;
    }

}
