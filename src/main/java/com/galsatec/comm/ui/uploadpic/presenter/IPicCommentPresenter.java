/*
 * Holds the ordered list of picture file paths for an upload screen and controls how pictures are
 * picked. init reads a picture limit and an opening mode from the activity's intent, so it must
 * run before setupView and startLogic, which depend on both. The camera, album and preview screens
 * are started for a result with request codes 0, 1 and 3. The host passes picked photos back into
 * addPictures or resetPictures, which filter and append paths; onStateChange then switches between
 * the gallery and camera views and reports the count to the subclass.
 */
package com.galsatec.comm.ui.uploadpic.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.galsatec.comm.R;
import com.galsatec.comm.di.scope.ContextLife;
import com.galsatec.comm.tools.IntentUtils;
import com.galsatec.comm.ui.uploadpic.contract.IPicCommentContract;
import com.galsatec.comm.view.bottomsheet.XBottomSheetDialog;
import com.galsatec.comm.view.bottomsheet.XBottomSheetUtil;
import com.galsatec.photoselector.EditPreviewActivity;
import com.galsatec.photoselector.PictureListActivity;
import com.galsatec.photoselector.item.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.sourceforge.opencamera.TakePhotoActivity;

public abstract class IPicCommentPresenter<V extends IPicCommentContract.View> extends IPicCommentContract.Presenter<V> {

  public interface BottomViewType {
    int ONLY_SUBMIT = 0;
    int ONLY_HANDSHAKE = 1;
    int BOTH = -1;
  }

  public interface GetPictureType {
    int NONE = -1;
    int CAMERA = 0;
    int ALBUM = 1;
  }

  @Inject @ContextLife("Activity") protected Context mContext;
  @Inject protected Activity mActivity;
  protected IntentUtils intentUtils;
  private List<String> picPaths = new ArrayList<>();
  /**
   * The 15 holds only until init overwrites it; a value of zero or less means there is no limit.
   */
  private int maxLimit = 15;
  /**
   * Matches GetPictureType: CAMERA or ALBUM opens that picker at once in startLogic, and any other
   * value waits for the user.
   */
  private int openType = -1;
  /**
   * Stays true until the user opens the picker through addPic; while it is true, cancelling a pick
   * closes the screen.
   */
  private boolean isFirstGetPic = true;

  @Override
  public void init() {
    intentUtils = new IntentUtils(mActivity);
    maxLimit = intentUtils.getIntExtra("EXTRA_PIC_MAX_LIMIT", -1);
    openType = intentUtils.getIntExtra("EXTRA_GET_TYPE", -1);
  }

  @Override
  public void setupView() {
    if (maxLimit > 0) {
      mView.setupLimitText(maxLimit);
    }
  }

  @Override
  public void startLogic() {
    if (openType == GetPictureType.CAMERA) {
      openCamera();
    } else if (openType == GetPictureType.ALBUM) {
      openAlbum();
    }
  }

  @Override
  public void addPic(boolean showCameraButton) {
    // With a limit of 15 and 15 paths already held, this shows the limit toast and opens nothing.
    if ((maxLimit > 0) && getPicPaths().size() >= maxLimit) {
      mView.showToastMessage(mContext.getString(R.string.pic_limit, maxLimit));
      return;
    }
    isFirstGetPic = false;
    showBottomSheetDialog(showCameraButton);
  }

  private void showBottomSheetDialog(boolean showCameraButton) {
    XBottomSheetUtil.choosePictureBottomSheet(mContext, showCameraButton,
        new XBottomSheetDialog.OnItemClickListener() {
          @Override
          public void onClick(BottomSheetDialog dialog, int position) {
            dialog.dismiss();
            // Position 0 is the camera and 1 is the album; any other position only dismisses the
            // dialog.
            if (position == 0) {
              openCamera();
            } else if (position == 1) {
              openAlbum();
            }
          }
        });
  }

  @Override
  public void addPictures(ArrayList<Photo> pictures) {
    List<String> addPics = new ArrayList<>();
    for (int i = 0; i < pictures.size(); i++) {
      Photo selectedPhoto = pictures.get(i);
      String path = "";
      // When the photo has a Uri, the Uri's path is used instead of the stored path.
      if (selectedPhoto.getUri() == null) {
        path = selectedPhoto.getPath();
      } else {
        path = selectedPhoto.getUri().getPath();
      }
      // skip duplicates and files that no longer exist
      if (picPaths.contains(path) || !new File(path).exists()) {
        continue;
      }
      addPics.add(path);
    }

    if (addPics.size() > 0) {
      picPaths.addAll(addPics);
      mView.addPicturesViews(addPics);
    }
    // Runs even when nothing new was added, so the views and the subclass count are refreshed
    // after every result.
    onStateChange();
  }

  @Override
  public void cancelGetPic() {
    if (isFirstGetPic) {
      mView.onExit();
    }
  }

  @Override
  public void resetPictures(ArrayList<Photo> pictures) {
    picPaths.clear();
    mView.resetGallery();
    // Reuses addPictures so the replacement paths get the same duplicate and existence filtering.
    addPictures(pictures);
  }

  @Override
  public void clickImageItem(int index) {
    ArrayList<Photo> photos = new ArrayList<>();
    // Builds preview entries only for paths whose files still exist, each marked selected and
    // given its file size and name.
    for (int i = 0; i < picPaths.size(); i++) {
      String path = picPaths.get(i);
      File file = new File(path);
      if (!file.exists()) {
        continue;
      }
      Photo photo = new Photo(true);
      photo.setSelected(true);
      photo.setPath(path);
      photo.setSize(file.length());
      photo.setName(file.getName());
      photos.add(photo);
    }
    Intent intent = EditPreviewActivity.createIntent(mContext, photos, index);
    mActivity.startActivityForResult(intent, 3);
  }

  private void onStateChange() {
    if (picPaths.size() > 0) {
      mView.showGallery();
    } else {
      mView.showCameraView();
    }
    onStateChange(picPaths.size());
  }

  protected abstract void onStateChange(int count);

  @Override
  public void openCamera() {
    Intent intent = new Intent(mContext, TakePhotoActivity.class);
    intent.putExtra("max_count", getMaxLimit());
    mActivity.startActivityForResult(intent, 0);
  }

  @Override
  public void openAlbum() {
    Intent intent = new Intent(mContext, PictureListActivity.class);
    intent.putExtra("max_count", getMaxLimit());
    mActivity.startActivityForResult(intent, 1);
  }

  private int getMaxLimit() {
    int maxCount = -1;
    if (maxLimit > 0) {
      // Returns the room left under the limit, for example 15 - 4 held = 11; returns -1 when there
      // is no limit.
      maxCount = maxLimit - getPicPaths().size();
    }
    return maxCount;
  }

  /**
   * Returns the live list, so any change a caller makes alters the presenter's state.
   */
  public List<String> getPicPaths() {
    return picPaths;
  }

  public void setPicPaths(List<String> picPaths) {
    this.picPaths = picPaths;
  }
}
