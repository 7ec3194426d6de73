/*
 * Shows one local image in a zoomable view, loading it from the file path passed in the
 * "image_path" intent extra.
 */
package com.galdeVik;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;

import com.photokala.mysecretdiaryappfree.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageViewACT extends Activity
{
    private ZoomableImageView imageView;
    private ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showimage_view);
        getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#6600cc")));
        getActionBar().setTitle(R.string.app_name);
        getActionBar().setElevation(0.0F);
        imageView=(ZoomableImageView)findViewById(R.id.zoomable_image);
        imageLoader=ImageLoader.getInstance();
        // The shared ImageLoader gets default settings before the first load call.
        ImageLoaderConfiguration config= ImageLoaderConfiguration.createDefault(this);
        imageLoader.init(config);
         Log.e("this is path",""+getIntent().getStringExtra("image_path"));
      imageView.setBitmap(imageLoader.loadImageSync("file://"+getIntent().getStringExtra("image_path")));
    }
}
