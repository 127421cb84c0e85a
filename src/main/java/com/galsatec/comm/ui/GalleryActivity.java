/*
 * Full-screen photo pager. It reads the photo list and starting position from the launching intent
 * and shows them in a ViewPager through GalleryPagerAdapter. A one-based "current/total" label
 * follows the selected page, and the toolbar's home button closes the screen.
 */
package com.galsatec.comm.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.galsatec.comm.R;
import com.galsatec.comm.adapter.GalleryPagerAdapter;
import com.galsatec.photoselector.item.Photo;

import java.util.ArrayList;

/**
 * 大图浏览：左右滑动查看图片，支持手势缩放
 */
public class GalleryActivity extends AppCompatActivity {

    ViewPager viewPager;
    TextView indexView;

    private ArrayList<Photo> photos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        indexView = (TextView) findViewById(R.id.tv_index);

        // A missing extra becomes an empty list so showIndex can still read its size; with no
        // photos the label reads "1/0".
        photos = getIntent().getParcelableArrayListExtra("EXTRA_IMAGE_INFO");
        if (photos == null) {
            photos = new ArrayList<>();
        }
        int position = getIntent().getIntExtra("EXTRA_POSITON", 0);

        viewPager.setAdapter(new GalleryPagerAdapter(viewPager, photos, null));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                showIndex(i);
            }
        });
        // When position is 0 the pager is already on that page and no page-selected callback
        // fires, so the label is set directly.
        viewPager.setCurrentItem(position);
        showIndex(position);
    }

    private void showIndex(int position) {
        // Example: page index 2 of 5 photos shows "3/5".
        indexView.setText((position + 1) + "/" + photos.size());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
