package com.zalnerix;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import unnamed.ThemePagerAdapter;

/**
 * Shows the app's page themes; tapping one saves it as the page background.
 */
public class ViewPager_Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new ThemePagerAdapter(this));
        setContentView(pager);
    }
}
