/*
 * Lists the pictures recorded in the upload table, loaded through a CursorLoader newest first.
 * Each row shows a thumbnail, the picture type, an optional order number, and an upload state as
 * text, icon or progress bar. Tapping a row opens an action sheet with three choices: delete that
 * picture, start all uploads by posting an UploadFileMainEvent, or delete all. Deletions run
 * through RxPictureDetails off the UI thread and post a NOTIFY event when they complete. The
 * cursor's notification URI lets table changes reload the list. The activity closes itself once
 * the table is empty.
 */
package com.galsatec.driver.ui;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.bean.UploadFileEvent;
import com.galsatec.comm.bean.UploadFileMainEvent;
import com.galsatec.comm.view.ActionSheetDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.Picture;
import com.galsatec.driver.bean.UploadPicErrorType;
import com.galsatec.driver.data.local.db.UploadPicTable;
import com.galsatec.driver.data.rx.RxPictureDetails;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UploadPictureActivity extends BaseDriverActivity implements AdapterView.OnItemClickListener {

    ListView picList;
    private PictureAdapter adapter;

    /**
     * This is created in onCreate after super.onCreate, because it needs the sHelper that the base
     * class creates there.
     */
    private RxPictureDetails pictureDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list view must be found before setupList attaches the click listener, and the loader
        // starts last so the adapter has a list to attach to.
        initViews();
        setTitle(getString(R.string.pic_upload));
        initPictureDetails();
        setupList();
        initLoader();
    }

    public void initViews() {
        picList = (ListView) findViewById(R.id.lv_pics);
    }

    public void initPictureDetails() {
        pictureDetails = new RxPictureDetails(getContentResolver(), null, sHelper, this);
    }

    public void setupList() {
        // The up arrow is handled by the base class, which finishes the activity when home is
        // selected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        picList.setOnItemClickListener(this);
    }

    public void initLoader() {
        startLoader();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, final long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);

        new ActionSheetDialog(this)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setCancelText(getString(R.string.cancel))
                .addSheetItem(
                        getString(R.string.delete),
                        ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // id is the row id from the CursorAdapter, which takes it from the
                                // cursor's _id column.
                                deletePicture(id);
                            }
                        })
                .addSheetItem(getString(R.string.all_start), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Only an event is posted here, and this screen changes no rows
                                // itself. The list reflects upload progress through the cursor's
                                // notification URI.
                                EventBus.getDefault()
                                        .post(new UploadFileMainEvent(new UploadFileEvent(UploadFileEvent.Type.START)));
                            }
                        })
                .addSheetItem(getString(R.string.all_delete), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // The all-delete entry passes -1 in place of a row id.
                                deletePicture(-1);
                            }
                        }).show();
    }

    private void deletePicture(final long id) {
        // The delete runs on a new thread, and its results are observed on the main thread. NOTIFY
        // is posted only from onCompleted, so a failed delete posts nothing.
        pictureDetails.deletePictures(id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        // Notify listeners that the pictures changed
                        EventBus.getDefault().post(new UploadFileMainEvent(
                                new UploadFileEvent(UploadFileEvent.Type.NOTIFY)));
                    }
                    @Override
                    public void onError(Throwable e) {

                    }
                    @Override
                    public void onNext(Integer integer) {

                    }
                });
    }

    private void startLoader() {
        PictureLoaderCallbacks callbacks = new PictureLoaderCallbacks();
        LoaderManager loaderManager = LoaderManager.getInstance(this);
        // Loader id 1 is created on first use. If a loader with that id already exists, it is
        // restarted so the query runs again with fresh callbacks instead of reusing the old
        // results.
        if (loaderManager.getLoader(1) == null) {
            loaderManager.initLoader(1, null, callbacks);
        } else {
            loaderManager.restartLoader(1, null, callbacks);
        }
    }

    protected class PictureLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // Loads all upload pictures, newest first.
            return new CursorLoader(UploadPictureActivity.this, UploadPicTable.CONTENT_URI, null, null, null,
                    "create_date DESC");
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            if (data != null) {
                // CursorLoader watches the cursor for content changes. Setting the notification
                // URI to the table URI makes any change notified on it, such as a delete, reload
                // the list.
                data.setNotificationUri(UploadPictureActivity.this.getContentResolver(), UploadPicTable.CONTENT_URI);
            }

            // An empty table closes the screen. Execution still falls through and binds the empty
            // cursor, while a null cursor never triggers the finish.
            if (data != null && data.getCount() == 0) {
                finish();
            }
            // The list should now be shown.
            if (adapter == null) {
                // Flag 2 is CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER, so the adapter also
                // observes its cursor. Later loads go through swapCursor instead of building a new
                // adapter.
                adapter = new PictureAdapter(UploadPictureActivity.this, data, 2);
                picList.setAdapter(adapter);
            } else {
                // swapCursor does not close the previous cursor. The loader remains responsible
                // for the cursors it delivered.
                adapter.swapCursor(data);
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    }

    public class PictureAdapter extends CursorAdapter {

        public PictureAdapter(Context context, Cursor c, int flags) {
            super(context, c, flags);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflating with a null parent drops the root's layout params from the item layout.
            View view = inflater.inflate(R.layout.picture_itms, null);
            PictureViewHolder viewHolder = new PictureViewHolder(view);
            view.setTag(viewHolder);
            return view;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            // Rows are recycled, so the holder set as the tag in newView is reused here instead of
            // searching the views again.
            PictureViewHolder viewHolder = (PictureViewHolder) view.getTag();
            Picture picture = UploadPicTable.fromCursor(cursor);
            RequestOptions options = new RequestOptions().centerCrop();
            Glide.with(context).load("file://" + picture.filepath).apply(options)
                    .into(viewHolder.thumbnail);

            viewHolder.typeText.setText(picture.type.getNameRid());
            if (!TextUtils.isEmpty(picture.orderNum)) {
                viewHolder.numText.setText(picture.orderNum);
            } else {
                viewHolder.numText.setText("");
            }

            // status stays empty only in the in-progress case, which sets its own visibilities.
            // Every other state fills status so the block below shows the text. showIcon is true
            // only for a read, failed picture.
            String status = "";
            boolean showIcon = true;

            if (picture.isSuccess) {
                status = getString(R.string.upload_succ);
                showIcon = false;
            } else {
                if (picture.uploadedBytes > 0) {
                    viewHolder.statusText.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(viewHolder.statusText, viewHolder.statusText.GONE);
                    viewHolder.statusIcon.setVisibility(View.GONE);
                    viewHolder.progressBar.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(viewHolder.progressBar, viewHolder.progressBar.VISIBLE);
                    // Percentage of bytes sent, truncated to int. For example, 1500 of 6000 bytes
                    // gives 1500 * 100 / 6000 = 25.
                    viewHolder.progressBar.setProgress((int) (picture.uploadedBytes * 100 / picture.size));
                    showIcon = false;
                } else {
                    // A picture that is read but unsent shows an error text chosen by errorCode,
                    // plus the status icon. An unread one shows the waiting text without the icon.
                    if (picture.isReaded) {
                        if (picture.errorCode == UploadPicErrorType.NETWORK_UNAVAILABLE) {
                            status = getString(R.string.error_network);
                        } else if (picture.errorCode == UploadPicErrorType.FILE_MISSING) {
                            status = getString(R.string.pic_no_exist);
                        } else if (picture.errorCode == UploadPicErrorType.ORDER_INVALIDE
                                || picture.errorCode == UploadPicErrorType.ORDER_RECALLED) {
                            status = getString(R.string.order_invalide);
                        } else {
                            status = getString(R.string.fail_to_upload);
                        }
                    } else {
                        status = getString(R.string.wait_upload);
                        showIcon = false;
                    }
                }
            }

            // Because row views are recycled, this resets the progress bar, text and icon
            // visibilities left by a previous binding.
            if (!TextUtils.isEmpty(status)) {
                viewHolder.progressBar.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(viewHolder.progressBar, viewHolder.progressBar.GONE);
                viewHolder.statusText.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(viewHolder.statusText, viewHolder.statusText.VISIBLE);
                viewHolder.statusText.setText(status);
                if (showIcon)
                    viewHolder.statusIcon.setVisibility(View.VISIBLE);
                else
                    viewHolder.statusIcon.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Caches the six child views of one row. It is built once in newView and kept as the row
     * view's tag.
     */
    public class PictureViewHolder {
        public ImageView thumbnail;
        public TextView typeText;
        public TextView numText;
        public ImageView statusIcon;
        public TextView statusText;
        public ProgressBar progressBar;

        public PictureViewHolder(View view) {
            thumbnail = (ImageView) view.findViewById(R.id.img);
            typeText = (TextView) view.findViewById(R.id.txt_type);
            numText = (TextView) view.findViewById(R.id.txt_num);
            statusIcon = (ImageView) view.findViewById(R.id.img_status);
            statusText = (TextView) view.findViewById(R.id.txt_status);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }

    @Override
    protected void onDestroy() {
        if (adapter != null) {
            // Closes the cursor the adapter currently holds before the base class clears the Rx
            // subscriptions.
            adapter.getCursor().close();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.upload_pic_activity;
    }
}
