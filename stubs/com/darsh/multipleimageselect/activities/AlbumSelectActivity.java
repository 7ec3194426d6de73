/*
 * Stand-in for the outside image picker: lists the image files on the device's storage; the user
 * taps up to "limit" of them, which come back with RESULT_OK as ArrayList<ImageItem> under
 * "images".
 */
package com.darsh.multipleimageselect.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;

import unnamed.ImageItem;

public class AlbumSelectActivity extends Activity {

    private final ArrayList<String> paths = new ArrayList<>();
    private final ArrayList<ImageItem> picked = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int limit = getIntent().getIntExtra("limit", 1);
        findImages(Environment.getExternalStorageDirectory());
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, paths));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                picked.add(new ImageItem(paths.get(position)));
                // Returns as soon as the limit is reached and adds a row again if it is tapped
                // again. The library's picker instead toggles selections and waits for the user to
                // confirm.
                if (picked.size() >= limit) {
                    setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("images", picked));
                    finish();
                }
            }
        });
        setContentView(list);
    }

    private void findImages(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                findImages(file);
            } else if (file.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|bmp|webp)")) {
                paths.add(file.getPath());
            }
        }
    }
}
