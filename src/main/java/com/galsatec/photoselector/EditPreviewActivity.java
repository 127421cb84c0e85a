/*
 * Shows the photos passed in the intent in a swipeable pager, lets the user tick or untick each
 * one, and returns the list from the adapter's getSelectedPhotos to the caller. The static
 * factories build the launch intent, and onCreate reads the list, start page and edit flag before
 * wiring the pager, checkbox and page counter. The selectedPics list is shared state: the checkbox
 * listener writes each photo's selected flag into it, and the page listener reads that flag back
 * whenever the page changes. Done returns RESULT_OK, while back returns RESULT_CANCELED and
 * carries the list only in edit mode.
 */
package com.galsatec.photoselector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.photoselector.adapter.PreviewAdapter;
import com.galsatec.photoselector.item.Photo;

import java.util.ArrayList;

public class EditPreviewActivity extends AppCompatActivity {

    ViewPager viewPager;

    Button confirmButton;

    TextView statusText;

    View bottomView;

    CheckBox checkBox;

    private ArrayList<Photo> selectedPics;

    private int currentPosition = 0;

    private PreviewAdapter adapter;

    private boolean previewEdit;

    /**
     * Opens at a given page; onCreate indexes the list with position directly, so it must lie
     * within the list.
     */
    public static Intent createIntent(Context context, ArrayList<Photo> selectedPics, int position) {
        Intent intent = new Intent(context, EditPreviewActivity.class);
        intent.putParcelableArrayListExtra("EXTRA_SELECT_PICS", selectedPics);
        intent.putExtra("EXTRA_CURRENT_POSI", position);
        return intent;
    }

    /**
     * No position extra is added, so onCreate starts at page 0.
     */
    public static Intent createIntentFromPictureList(PictureListActivity activity,
                                                     ArrayList<Photo> selectedPics) {
        Intent intent = new Intent(activity, EditPreviewActivity.class);
        intent.putParcelableArrayListExtra("EXTRA_SELECT_PICS", selectedPics);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedPics = getIntent().getParcelableArrayListExtra("EXTRA_SELECT_PICS");
        // With a null or empty list the method returns before any layout, view or adapter is set
        // up.
        if (selectedPics == null || selectedPics.size() == 0) return;
        currentPosition = getIntent().getIntExtra("EXTRA_CURRENT_POSI", 0);
        // Defaults to true when absent, and neither factory sets this extra, so both open with the
        // bottom bar shown.
        previewEdit = getIntent().getBooleanExtra("EXTRA_PREVIEW_EDIT", true);
        setContentView(R.layout.activity_edit_preview);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        statusText = (TextView) findViewById(R.id.tv_status);
        bottomView = findViewById(R.id.bottom_view);
        checkBox = (CheckBox) findViewById(R.id.checkbox);
        // Set before the listener is attached, so the initial state is not written back to the
        // list.
        checkBox.setChecked(selectedPics.get(currentPosition).isSelected());
        checkBox.setOnCheckedChangeListener(checkedChangeListener);
        // The counter is one-based: position 0 of 5 photos shows "1/5".
        statusText.setText(currentPosition + 1 + "/" + selectedPics.size());
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        if (previewEdit) {
            bottomView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(bottomView, View.VISIBLE);
        } else {
            bottomView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(bottomView, View.GONE);
        }
        adapter = new PreviewAdapter(this, viewPager);
        adapter.setPhotos(selectedPics);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                currentPosition = i;
                statusText.setText(currentPosition + 1 + "/" + selectedPics.size());
                // Shows the new page's flag; if this changes the checkbox state,
                // checkedChangeListener also runs.
                checkBox.setChecked(selectedPics.get(i).isSelected());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        //set current item showing
        viewPager.setCurrentItem(currentPosition);
    }

    /**
     * Returns RESULT_OK with the photos from getSelectedPhotos under the same key used for the
     * input list.
     */
    public void onClickDone(View view) {
        Intent returnIntent = new Intent();
        returnIntent.putParcelableArrayListExtra("EXTRA_SELECT_PICS", adapter.getSelectedPhotos());
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Stores the new state on the photo of the page being shown, then notifies the adapter so the
     * pages reflect it.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            VdsAgent.onCheckedChanged(this, compoundButton, b);
            selectedPics.get(viewPager.getCurrentItem()).setSelected(b);
            adapter.notifyDataSetChanged();
        }
    };


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        if (item.getItemId() == android.R.id.home) {
            // The toolbar up arrow behaves like back, so it sets the same result before finishing;
            // the super call still runs afterwards.
            onBackPressed();
        }
        boolean result = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(result));
        return result;
    }


    @Override
    public void onBackPressed() {
        // In view-only mode no result is set, so the caller gets RESULT_CANCELED with no data.
        if (previewEdit) {
            Intent returnIntent = new Intent();
            returnIntent.putParcelableArrayListExtra("EXTRA_SELECT_PICS", adapter.getSelectedPhotos());
            // Even on cancel the edited selection is returned, so the caller can read it.
            setResult(Activity.RESULT_CANCELED, returnIntent);
        }
        finish();
    }
}
