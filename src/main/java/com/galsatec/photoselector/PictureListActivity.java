/*
 * Screen that lists device images from MediaStore in a three-column grid, lets the user select
 * them through PhotoGridAdapter, and returns the chosen Photo list under EXTRA_SELECT_PICS with
 * RESULT_OK. The adapter's selection callback keeps the confirm and preview buttons in step with
 * the count. Confirm returns the selection at once, while preview opens EditPreviewActivity for a
 * result and forwards the list it sends back. Leaving through the home arrow finishes without a
 * result.
 */
package com.galsatec.photoselector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.photoselector.adapter.PhotoGridAdapter;
import com.galsatec.photoselector.adapter.SpaceItemDecoration;
import com.galsatec.photoselector.item.Photo;

import java.io.File;
import java.util.ArrayList;

/**
 * 相册图片列表：选择图片后返回 EXTRA_SELECT_PICS
 */
public class PictureListActivity extends AppCompatActivity {

    /**
     * Matched in onActivityResult to tell the preview's answer apart from other results.
     */
    private static final int REQUEST_PREVIEW = 2;

    RecyclerView recyclerView;
    Button previewButton;
    Button confirmButton;

    private PhotoGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_list);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // setSupportActionBar was just called, so getSupportActionBar returns this toolbar's
        // action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        previewButton = (Button) findViewById(R.id.btn_preview);
        confirmButton = (Button) findViewById(R.id.btn_confirm);

        // A missing max_count extra reaches the adapter as -1.
        int maxCount = getIntent().getIntExtra("max_count", -1);
        adapter = new PhotoGridAdapter(this, maxCount);
        adapter.setSelectionListener(new PhotoGridAdapter.OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged(int selected, int max) {
                // The label is formatted with the selected count and max, and both buttons are
                // enabled only while the count is above zero.
                confirmButton.setText(getString(R.string.picture_select_done, selected, max));
                confirmButton.setEnabled(selected > 0);
                previewButton.setEnabled(selected > 0);
            }
        });
        adapter.setOnItemClickListener(new PhotoGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                adapter.toggleSelection(pos);
            }

            @Override
            public void onItemLongClick(View v, int pos) {
                // A long press previews just this photo, with EXTRA_PREVIEW_EDIT false and without
                // waiting for a result, so nothing it does changes what this screen returns.
                ArrayList<Photo> photos = new ArrayList<>();
                photos.add(adapter.getItem(pos));
                startActivity(EditPreviewActivity.createIntent(PictureListActivity.this, photos, 0)
                        .putExtra("EXTRA_PREVIEW_EDIT", false));
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.space)));
        recyclerView.setAdapter(adapter);

        previewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Started for a result so that the list EditPreviewActivity sends back, not the
                // adapter's selection, is what onActivityResult passes on to the caller.
                startActivityForResult(EditPreviewActivity.createIntentFromPictureList(
                        PictureListActivity.this, adapter.getSelectedPhotos()), REQUEST_PREVIEW);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finishWithPhotos(adapter.getSelectedPhotos());
            }
        });

        // Photos are loaded last, once the adapter, listeners and grid are wired; the MediaStore
        // query runs synchronously on the main thread inside onCreate.
        adapter.setPhotos(loadPhotos());
    }

    /**
     * 读取系统相册中的图片，最新的在前
     */
    private ArrayList<Photo> loadPhotos() {
        ArrayList<Photo> photos = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE};
        // Newest first by DATE_ADDED. The projection order fixes the column indexes read below: 1
        // is the file path, 2 the display name, 3 the size.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // ContentResolver.query may return null; the grid then stays empty.
        if (cursor == null) {
            return photos;
        }
        try {
            while (cursor.moveToNext()) {
                Photo photo = new Photo();
                photo.setPath(cursor.getString(1));
                photo.setName(cursor.getString(2));
                photo.setSize(cursor.getLong(3));
                // 回单和货物界面从uri的路径读取所选文件
                photo.setUri(Uri.fromFile(new File(cursor.getString(1))));
                photos.add(photo);
            }
        } finally {
            cursor.close();
        }
        return photos;
    }

    private void finishWithPhotos(ArrayList<Photo> photos) {
        Intent returnIntent = new Intent();
        returnIntent.putParcelableArrayListExtra("EXTRA_SELECT_PICS", photos);
        // The caller reads the list back from EXTRA_SELECT_PICS when the result is RESULT_OK.
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK answer from the preview that carries data closes this screen; a cancelled
        // preview leaves the user here with the grid's selection as it was.
        if (requestCode == REQUEST_PREVIEW && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<Photo> photos = data.getParcelableArrayListExtra("EXTRA_SELECT_PICS");
            finishWithPhotos(photos);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishing without setResult gives the caller RESULT_CANCELED and no data.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
