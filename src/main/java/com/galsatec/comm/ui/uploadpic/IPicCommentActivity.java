/*
 * Abstract activity that serves as the view for pages where the user adds pictures and may write a
 * comment. initView binds the layout views, and then setupView wires the add-picture clicks, shows
 * the camera placeholder, clears the gallery, hides the comment box and hands control to the
 * presenter. Results from the picture picker arrive in onActivityResult and go to the presenter.
 * The presenter then drives this view back, switching between the camera placeholder and a flexbox
 * gallery of thumbnails. Subclasses can override showAlbum to decide whether the add action offers
 * the album.
 */
package com.galsatec.comm.ui.uploadpic;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.R;
import com.galsatec.comm.bean.PicVerify;
import com.galsatec.comm.tools.AppCompat;
import com.galsatec.comm.tools.ImageItem;
import com.galsatec.comm.ui.base.BaseActivity;
import com.galsatec.comm.ui.uploadpic.contract.IPicCommentContract;
import com.galsatec.comm.ui.uploadpic.presenter.IPicCommentPresenter;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.view.CircleImageView;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.photoselector.item.Photo;

import java.util.ArrayList;
import java.util.List;

public abstract class IPicCommentActivity<P extends IPicCommentPresenter> extends BaseActivity<P> implements IPicCommentContract.View {

    /**
     * These views are bound in initView and are null before it runs, so setupView and every
     * gallery method need initView to have been called first.
     */
    EditText etComment;
    TextView tvLimit;
    FlexboxLayout flGallery;
    View cameraView;
    TextView tvCameraLabel;
    CircleImageView imageAdd;


    @Override
    public int getLayoutResId() {
        return R.layout.commons_picture_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        etComment = (EditText) findViewById(R.id.edt_comment);
        tvLimit = (TextView) findViewById(R.id.tv_limit);
        flGallery = (FlexboxLayout) findViewById(R.id.fl_gallery);
        cameraView = findViewById(R.id.ll_camera);
        // The label sits inside the camera block, so it is looked up from cameraView and not from
        // the whole activity.
        tvCameraLabel = (TextView) cameraView.findViewById(R.id.tv_label);
        imageAdd = (CircleImageView) findViewById(R.id.civ_add);
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void setupView() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        cameraView.setOnClickListener(addPictureListener);
        imageAdd.setOnClickListener(addPictureListener);
        showCameraView();
        resetView();
        // The comment box starts hidden. The presenter can reveal it later through
        // setEditCommentVisibility.
        setEditCommentVisibility(View.GONE);
        // The presenter runs last, so its setup can override the defaults set just above.
        getPresenter().setupView();
    }


    @Override
    public void startLogic() {
        super.startLogic();
    }

    @Override
    public void showLoading(String tip) {
        // The dialog is re-initialised on every call so that the current tip text is shown.
        initProgressDialog(tip);
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showToastMessage(String message) {
        ToastUtils.show(this, message);
    }

    @Override
    public void onExit() {
        finish();
    }

    @Override
    public void onSuccessExists() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Request codes 0 and 1 both append the selection to the presenter's pictures. Code 3
            // clears the gallery first and then replaces the presenter's pictures. On RESULT_OK,
            // data is read without a null check.
            switch (requestCode) {
                case 0:
                case 1:
                    ArrayList<Photo> photos = data.getParcelableArrayListExtra("EXTRA_SELECT_PICS");
                    getPresenter().addPictures(photos);
                    break;
                case 3:
                    resetGallery();
                    ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("EXTRA_SELECT_PICS");
                    getPresenter().resetPictures(resultPhotos);
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            // A cancelled picker is reported to the presenter only for codes 0 and 1. A cancel on
            // code 3 leaves things unchanged.
            if (requestCode == 0 ||
                    requestCode == 1) {
                getPresenter().cancelGetPic();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setEditCommentVisibility(int visibility) {
        etComment.setVisibility(visibility);
        // Each visibility change and click is also reported to the GrowingIO VdsAgent, so tracking
        // stays in step with the UI.
        VdsAgent.onSetViewVisibility(etComment, visibility);
    }

    /**
     * 获取评论内容
     *
     * @return 评论内容
     */
    @Override
    public String getComment() {
        return etComment.getText().toString();
    }

    @Override
    public void focusEditComment() {
        etComment.requestFocus();
        AppCompat.showKeyboard(this);
    }

    /**
     * 显示图片列表
     *
     * @param list 图片
     */
    @Override
    public void addPicturesViews(List<String> list) {
        // Counts the thumbnails already shown, leaving out the add button if it is present. For
        // example, the add button plus 2 thumbnails gives 3 children and shown = 2, so the new
        // items get positions 2, 3 and so on.
        int shown = flGallery.getChildCount() - (flGallery.findViewById(R.id.civ_add) == null ? 0 : 1);
        for (int i = 0; i < list.size(); i++) {
            View view = ImageItem.getImageItem(getContext(), list.get(i), flGallery);
            // Each listener fixes its position when it is created. The position is the index the
            // presenter receives from clickImageItem.
            view.setOnClickListener(new GalleryItemListener(shown + i));
            flGallery.addView(view);
        }
    }

    /**
     * 展示图片数量
     *
     * @param maxNum    最多能传多少张图片
     */
    @Override
    public void setupLimitText(int maxNum) {
        tvLimit.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tvLimit, View.VISIBLE);
        tvLimit.setText(getString(R.string.pic_limit, maxNum));
    }

    class GalleryItemListener implements View.OnClickListener {
        int position;

        public GalleryItemListener(int pos) {
            position = pos;
        }

        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            getPresenter().clickImageItem(position);
        }
    }

    /**
     * 重置图片
     */
    public void resetView() {
        resetGallery();
    }

    @Override
    public void resetGallery() {
        // A single child is left as it is. This covers the state where only the add button
        // remains.
        if (flGallery.getChildCount() == 1) {
            return;
        }

        // Finds the add button so it can survive the removeAllViews call below and be put back as
        // the only child.
        View view = null;
        for (int i = 0; i < flGallery.getChildCount(); i++) {
            View tempView = flGallery.getChildAt(i);
            if (tempView.getId() == R.id.civ_add) {
                view = tempView;
                break;
            }
        }

        flGallery.removeAllViews();
        if (view != null) {
            flGallery.addView(view);
        }
    }


    @Override
    public void setWarnGallery(List<PicVerify> verifies) {
        // Rebuilds the gallery from scratch, so calling this again with a new list replaces the
        // thumbnails instead of appending to them.
        resetGallery();
        if (verifies == null || verifies.isEmpty()) {
            return;
        }

        int size = verifies.size();
        for (int i = 0; i < size; i++) {
            PicVerify verify = verifies.get(i);
            View view;
            // The PicVerify's isOk flag chooses between a normal thumbnail and a warning thumbnail
            // for the same path.
            if (verify.isOk()) {
                view = ImageItem.getImageItem(getContext(), verify.getPath(), flGallery);
            } else {
                view = ImageItem.getWarnImageItem(getContext(), verify.getPath(), flGallery);
            }
            // Positions here follow the index in the verifies list, starting at 0.
            view.setOnClickListener(new GalleryItemListener(i));
            flGallery.addView(view);
        }
    }

    @Override
    public void showCameraView() {
        // Visibility is changed, and the change tracked, only when the view is not already in the
        // target state. showCameraView and showGallery always leave exactly one of the two
        // visible.
        if (flGallery.getVisibility() != View.GONE) {
            flGallery.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(flGallery, View.GONE);
        }

        if (cameraView.getVisibility() != View.VISIBLE) {
            cameraView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(cameraView, View.VISIBLE);
        }
    }

    @Override
    public void showGallery() {
        if (cameraView.getVisibility() != View.GONE) {
            cameraView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(cameraView, View.GONE);
        }
        if (flGallery.getVisibility() != View.VISIBLE) {
            flGallery.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(flGallery, View.VISIBLE);
        }
    }

    View.OnClickListener addPictureListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // The showAlbum result is passed to the presenter as the isKu flag of addPic.
            getPresenter().addPic(showAlbum());
        }
    };

    /**
     * 传true/false来控制是否有从相册取图
     */
    public boolean showAlbum() {
        // The default is false. A subclass returns true to allow picking from the album.
        return false;
    }

    @Override
    public void setCameraLabelText(String text) {
        tvCameraLabel.setText(text);
    }

    //对外获取EditComment
    public EditText getEtComment() {
        return etComment;
    }

    @Override
    public void showStatusDialog(StatusDialog.StatusType status, String msg, DialogInterface.OnDismissListener listener) {
        // Reuses the activity's status dialog, setting its type, message and dismiss listener
        // before showing it.
        getStatusDialog().setStuteType(status).setMsgInfo(msg).setDismissListener(listener).show();
    }

    @Override
    public void hideStatusDialog() {
        dimissStatusDialog();
    }

    @Override
    public boolean openedGps() {
        // Always reports the GPS as open.
        return true;
    }
}
