/*
 * Loads one diary page, keyed by a date string, into a title field, a text field and an image, and
 * saves or deletes it through DiaryDatabase under that key. onCreate picks the date, styles the
 * page from the saved settings, fills the fields and then wires the buttons. imagePath is the
 * shared state: showImage sets it, save stores it, and tapping the image passes it to the viewer.
 * A photo is added through a storage permission request, then the album picker, whose result
 * returns in onActivityResult.
 */
package com.zalnerix;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.galdeVik.ActivityManagePermission;
import com.galdeVik.ImageViewACT;
import com.photokala.mysecretdiaryappfree.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import unnamed.DiaryDatabase;
import unnamed.ImageItem;
import unnamed.PermissionCallback;
import unnamed.PrefKeys;

/**
 * The diary page of one date (today's when none is given): shows, saves and deletes its title,
 * text and photo, in the font, colour, size and background chosen in the settings.
 */
public class AddNoteActivity extends ActivityManagePermission {
    /**
     * Request code that matches the picker's result in onActivityResult to the start in
     * PhotoPermissionCallback.
     */
    private static final int PICK_IMAGE = 3000;
    // the theme codes ThemePagerAdapter saves, in the order of its images
    private static final String THEME_CODES = "abcdgef";
    /**
     * Indexed by a code's position in THEME_CODES: code "c" is at index 2 and selects theme7. Both
     * must keep the same length and order.
     */
    private static final int[] THEMES = {R.drawable.theme3, R.drawable.theme5, R.drawable.theme7,
            R.drawable.theme9, R.drawable.theme11, R.drawable.theme14, R.drawable.theme16};

    private DiaryDatabase database;
    private String date;
    private String imagePath;
    private EditText titleField;
    private EditText textField;
    private ImageView imageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_note);

        date = getIntent().getStringExtra(PrefKeys.dateKey);
        // Today's date in the same "dd-M-yyyy" form that DiaryUtils.parseDateString produces, so
        // both ways of opening a page use one key format.
        if (date == null) {
            date = new SimpleDateFormat("dd-M-yyyy", Locale.getDefault()).format(new Date());
        }
        setTitle(date);
        titleField = (EditText) findViewById(R.id.note_title);
        textField = (EditText) findViewById(R.id.note_text);
        imageView = (ImageView) findViewById(R.id.note_image);
        // Runs after the fields are found, because applySettings styles them.
        applySettings();

        database = new DiaryDatabase(this);
        // The page's values are read by the keys "title", "description" and "image_path";
        // showImage treats a missing or empty path as no image.
        HashMap<String, String> page = database.getDataByDate(date);
        titleField.setText(page.get("title"));
        textField.setText(page.get("description"));
        showImage(page.get("image_path"));

        findViewById(R.id.save_note).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves what is on screen under this page's date, with the current imagePath,
                // which is null when no photo is shown.
                database.saveEntry(AddNoteActivity.this, titleField.getText().toString(),
                        textField.getText().toString(), date, imagePath);
            }
        });
        findViewById(R.id.delete_note).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showImage(null) also resets imagePath, so a save after delete stores no photo.
                database.deleteEntry(date);
                titleField.setText("");
                textField.setText("");
                showImage(null);
            }
        });
        findViewById(R.id.add_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only from the permission callback, once read access is granted.
                requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, new PhotoPermissionCallback());
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AddNoteActivity.this, ImageViewACT.class).putExtra("image_path", imagePath));
            }
        });
    }

    private void applySettings() {
        // Each setting is in its own preferences file. The defaults are size 20, black text and
        // the platform font.
        int size = getSharedPreferences(PrefKeys.dataTextSizeKey, MODE_PRIVATE).getInt(PrefKeys.sizeSeekbarKey, 20);
        int color = getSharedPreferences(PrefKeys.dataTextColorKey, MODE_PRIVATE).getInt(PrefKeys.textColorKey, Color.BLACK);
        String font = getSharedPreferences(PrefKeys.dataTextFontKey, MODE_PRIVATE).getString(PrefKeys.fontTextKey, null);
        for (EditText field : new EditText[]{titleField, textField}) {
            field.setTextSize(size);
            field.setTextColor(color);
            if (font != null) {
                // The saved font name is the file name, without ".ttf", under the assets' fonts
                // folder.
                field.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + font + ".ttf"));
            }
        }
        SharedPreferences pagePrefs = getSharedPreferences(PrefKeys.prefsFileKey, MODE_PRIVATE);
        String background = pagePrefs.getString(PrefKeys.colorKey, "");
        View page = findViewById(R.id.note_page);
        // One special value means a picture file whose path is saved under imageFilePathKey. A
        // single theme letter picks a built-in theme. Anything else keeps the layout's background.
        if (background.equals("janedoe")) {
            page.setBackground(Drawable.createFromPath(pagePrefs.getString(PrefKeys.imageFilePathKey, "")));
        } else if (background.length() == 1 && THEME_CODES.contains(background)) {
            page.setBackgroundResource(THEMES[THEME_CODES.indexOf(background)]);
        }
    }

    private void showImage(String path) {
        // A null or empty path becomes null, so every later check of imagePath only tests for
        // null.
        imagePath = path == null || path.isEmpty() ? null : path;
        imageView.setImageBitmap(imagePath == null ? null : BitmapFactory.decodeFile(imagePath));
        imageView.setVisibility(imagePath == null ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            // The picker was asked for at most one image, so only the first item is used.
            ArrayList<ImageItem> images = data.getParcelableArrayListExtra("images");
            showImage(images.get(0).path);
        }
    }

    class PhotoPermissionCallback implements PermissionCallback {
        @Override
        public void onPermissionGranted() {
            startActivityForResult(new Intent(AddNoteActivity.this, AlbumSelectActivity.class).putExtra("limit", 1), PICK_IMAGE);
        }

        @Override
        public void onPermissionDenied() {
            Toast.makeText(AddNoteActivity.this, R.string.nopermission, Toast.LENGTH_LONG).show();
        }
    }
}
