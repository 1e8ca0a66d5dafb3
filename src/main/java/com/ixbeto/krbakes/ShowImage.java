/*
 * Shows one cake image at full size in a zoomable view. It reads the thumbnail URL that CakeDetail
 * stored under "imgLoc", rewrites it to the full-size URL, and downloads and decodes it on a
 * background task, with a progress bar shown until the bitmap is set.
 */
package com.ixbeto.krbakes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.ixbeto.global.MyFunctions;
import com.ixbeto.global.TouchImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class ShowImage extends Fragment {
	
	String imgLoc;
	TouchImageView view;
	/**
	 * Written by doInBackground and read by onPostExecute. AsyncTask runs onPostExecute only after
	 * doInBackground has finished, so the read sees the finished value.
	 */
	Bitmap bmp = null;
	ProgressBar loading;
	URL url;
	 
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, 
            Bundle savedInstanceState) {
  
        View view = inflater.inflate(R.layout.full_screen_image, container, false);
        ButterKnife.inject(this, view);
        return view;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        loading = (ProgressBar) getView().findViewById(R.id.loading);
        view = (TouchImageView) getView().findViewById(R.id.image);
        // With no stored value, new URL("") throws, url stays null and no image is loaded.
        imgLoc = MyFunctions.getSharedPrefs(getActivity(), "imgLoc", "");
        
        // Swap the cached thumbnail URL for the full-size image URL
        imgLoc = imgLoc.replace("-150x150.jpg", ".jpg").replace(getResources().getString(R.string.cahce_image_base_url), getResources().getString(R.string.image_base_url));
 
        new LoadImage().execute();
    }
    
    class LoadImage extends AsyncTask<String, String, String> {
    	 
	        @Override
	        protected void onPreExecute() {
	            super.onPreExecute();
	            // Runs on the UI thread before the download starts.
	            loading.setVisibility(View.VISIBLE);
	        }
	        
	        @Override
	        protected String doInBackground(String... args) {
	        	URL url = null;
	        	try {
	        		url = new URL(imgLoc);
	        	} catch (MalformedURLException e1) {
	        		e1.printStackTrace();
	        	}
	        	// Cleared so a failed load leaves null instead of an earlier bitmap.
	        	bmp = null;
	        	if (url != null) {
	        		try {
	        			InputStream in = url.openConnection().getInputStream();
	        			try {
	        				// decodeStream returns null when the data is not an image. The finally
	        				// block closes the stream in every case.
	        				bmp = BitmapFactory.decodeStream(in);
	        			} finally {
	        				in.close();
	        			}
	        		} catch (IOException e) {
	        			e.printStackTrace();
	        		}
	        	}
	        	return null;
	        }
	        
	        @Override
	        protected void onPostExecute(String result) {
	            super.onPostExecute(result);
	            
	            loading.setVisibility(View.GONE);
	            // bmp is null after any failure, so the view is cleared and only the progress bar
	            // disappears.
	            view.setImageBitmap(bmp);
	            
	        }
        
    }
}
