package com.galdeVik;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;

import com.photokala.mysecretdiaryappfree.R;

import unnamed.hu;
import unnamed.vz;
import unnamed.wa;

public class ImageViewACT extends hu
{
    private ZoomableImageView imageView;
    private vz imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showimage_view);
        f().a(new ColorDrawable(Color.parseColor("#6600cc")));
        f().a(R.string.app_name);
        f().a(0.0F);
        imageView=(ZoomableImageView)findViewById(R.id.zoomable_image);
        imageLoader=vz.a();
        wa config= wa.a(this);
        imageLoader.a(config);
         Log.e("this is path",""+getIntent().getStringExtra("image_path"));
      imageView.setBitmap(imageLoader.a("file://"+getIntent().getStringExtra("image_path")));
    }
}
