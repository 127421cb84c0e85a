/*
 * Grid of all photos under a title. start copies the caller's list into an ArrayList extra
 * together with the title, and onCreate reads both back. It fills a three-column RecyclerView
 * through PreviewListAdapter, and a tap hands the whole list and the tapped position to
 * ImageItem.openGallery. The toolbar's home button closes the screen.
 */
package com.galsatec.comm.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatec.comm.R;
import com.galsatec.comm.adapter.PreviewListAdapter;
import com.galsatec.comm.tools.ImageItem;
import com.galsatec.photoselector.item.Photo;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部图片：网格显示，点击打开大图浏览
 */
public class ImagesPreviewActivity extends AppCompatActivity {

    private static final String EXTRA_IMAGES = "EXTRA_IMAGES";
    private static final String EXTRA_TITLE = "EXTRA_TITLE";

    RecyclerView recyclerView;
    TextView titleView;

    private ArrayList<Photo> photos;

    /**
     * The parcelable-list extra requires an ArrayList, so the caller's List of any type is copied
     * into one; a null list throws here.
     */
    public static void start(Context context, List<Photo> photos, String title) {
        context.startActivity(new Intent(context, ImagesPreviewActivity.class)
                .putParcelableArrayListExtra(EXTRA_IMAGES, new ArrayList<>(photos))
                .putExtra(EXTRA_TITLE, title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images_preview);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        titleView = (TextView) findViewById(R.id.tv_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // Falls back to an empty list so the click handler and the adapter never receive null.
        photos = getIntent().getParcelableArrayListExtra(EXTRA_IMAGES);
        if (photos == null) {
            photos = new ArrayList<>();
        }
        // A missing title leaves the title view empty.
        titleView.setText(getIntent().getStringExtra(EXTRA_TITLE));

        PreviewListAdapter adapter = new PreviewListAdapter();
        adapter.setOnItemClickListener(new PreviewListAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                // The position is applied to this activity's photos field, the same list handed to
                // the adapter below.
                ImageItem.openGallery(ImagesPreviewActivity.this, photos, position, 0, null);
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        adapter.addData(photos);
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
