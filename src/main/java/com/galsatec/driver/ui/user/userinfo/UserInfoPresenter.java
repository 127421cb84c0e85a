/*
 * Drives the identity form. On done, it checks the input, uploads the front and back ID photos,
 * and puts the uploaded file records into a UserIdentityInfo together with the real name and ID
 * number. It then submits that through IdentityModel and shows loading, error or success dialogs
 * on the view. When the user dismisses the success dialog, the view closes and the saved info is
 * broadcast over EventBus. startLogic keeps the latest location in a field, and loadServerImage
 * loads a server image into a button with device headers.
 */
package com.galsatec.driver.ui.user.userinfo;

import android.content.DialogInterface;
import android.widget.ImageButton;

import com.baidu.location.BDLocation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;
import com.galsatec.comm.bean.e_signature.IdentityFile;
import com.galsatec.comm.bean.e_signature.IdentityFileType;
import com.galsatec.comm.bean.e_signature.UserIdentityInfo;
import com.galsatec.comm.bean.event.NotiUserInfoChange;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.location.LocationProvider;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.data.exception.BaseAbException;
import com.galsatec.driver.data.exception.ErrorHandler;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.network.XttClient;
import com.galsatec.driver.ui.user.contract.UserInfoContract;
import com.galsatec.driver.ui.user.identity.IdentityModel;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class UserInfoPresenter extends UserInfoContract.UserInfoPresenter<UserInfoContract.UserInfoView> {

    /**
     * These fields are package-private so that the members injector in this package can assign
     * them directly. They are null until injection runs.
     */
    @Inject SHelper storageHelper;
    @Inject LocationProvider locationProvider;
    @Inject IdentityModel identityModel;
    /**
     * Holds the latest location from the subscription in startLogic. It is null until the first
     * emission arrives.
     */
    BDLocation location;

    @Inject
    public UserInfoPresenter() {
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void setupView() {
        super.setupView();
    }

    @Override
    public void startLogic() {
        super.startLogic();
        locationProvider.observeCachedOrLocation()
                        .subscribe(new LocationProvider.LocationLogger() {
                            @Override
                            public void onNext(Object value) {
                                // Each emitted value is assumed to be a BDLocation. Any other type
                                // throws ClassCastException here.
                                BDLocation location = (BDLocation) value;
                                logLocation(location);
                            }

                            @Override
                            public void logLocation(BDLocation location) {
                                super.logLocation(location);
                                // The parameter shadows the field, so the outer instance has to be
                                // named explicitly to store it.
                                UserInfoPresenter.this.location = location;
                            }
                        });
    }

    @Override
    public void onClickDone() {
        // checkUserInfo gates everything. When it returns false, nothing is built, uploaded or
        // shown.
        if (!checkUserInfo()) { return; }
        final UserIdentityInfo identityInfo = new UserIdentityInfo();
        identityInfo.setRealName(getRealName());
        identityInfo.setIdNumber(getIdNumber());
        String frontPhotoPath = getFrontPhotoPath();
        String backPhotoPath = getBackPhotoPath();
        // zip pairs the first item of each upload into one list, and flatMap then submits that
        // list with the form data. subscribeOn moves subscription to the IO scheduler, and
        // observeOn brings the list to the main thread before the submit.
        Observable.zip(loadIdentityFile(frontPhotoPath), loadIdentityFile(backPhotoPath),
                new Func2<IdentityFile, IdentityFile, List<IdentityFile>>() {
                    @Override
                    public List<IdentityFile> call(IdentityFile frontFile, IdentityFile backFile) {
                        List<IdentityFile> fileList = new ArrayList<>();
                        // A null file is skipped, so the list holds zero, one or two entries. Each
                        // kept file is tagged with its side, and the front comes first.
                        if (frontFile != null) {
                            frontFile.setType(IdentityFileType.ID_CARD_FRONT);
                            fileList.add(frontFile);
                        }
                        if (backFile != null) {
                            backFile.setType(IdentityFileType.ID_CARD_BACK);
                            fileList.add(backFile);
                        }
                        return fileList;
                    }
                })
                      .subscribeOn(Schedulers.io())
                      .observeOn(AndroidSchedulers.mainThread())
                      .flatMap(new Func1<List<IdentityFile>, Observable<UserIdentityInfo>>() {
                          @Override
                          public Observable<UserIdentityInfo> call(List<IdentityFile> files) {
                              // This sets the images on the info object captured from onClickDone
                              // just before it is submitted.
                              identityInfo.setImages(files);
                              return identityModel.updateESignInfo(identityInfo);
                          }
                      })
                      .subscribe(new Subscriber<UserIdentityInfo>() {
                          @Override
                          public void onStart() {
                              // onStart runs when subscribe is called, before either upload
                              // begins. The loading dialog therefore covers both uploads and the
                              // submit.
                              mView.showStatusDialog(StatusDialog.StatusType.LOADING, "", null);
                          }

                          @Override
                          public void onCompleted() {
                          }

                          @Override
                          public void onError(Throwable e) {
                              // A failure in either upload or in the submit ends the chain here.
                              LogUtil.exception("UserInfoPresenter", e);

                              // 隐藏Loading动画
                              mView.hideStatusDialog();

                              String actionTitle = mContext.getString(R.string.action_pickup);
                              LogUtil.exceptionWithMessage("UserInfoPresenter", actionTitle, e);
                              // ErrorHandler wraps the throwable in a BaseAbException labelled
                              // with the action title. getErrMsg then gives the text shown to the
                              // user.
                              BaseAbException ae = ErrorHandler.create(actionTitle, e);
                              mView.showStatusDialog(StatusDialog.StatusType.ERROR, ae.getErrMsg(mContext), null);
                          }

                          @Override
                          public void onNext(UserIdentityInfo userIdentityInfo) {
                              // The info emitted by updateESignInfo is passed on, so the event
                              // below carries that value.
                              showSuccess(userIdentityInfo);
                          }

                          public void showSuccess(final UserIdentityInfo userIdentityInfo) {
                              mView.hideStatusDialog();
                              String message = identityModel.getString(R.string.common_submit_success);
                              mView.showStatusDialog(StatusDialog.StatusType.SUCCESS, message, new DialogInterface.OnDismissListener() {
                                  @Override
                                  public void onDismiss(DialogInterface dialog) {
                                      // The view is closed first, then NotiUserInfoChange is
                                      // posted. Nothing is posted until the user dismisses the
                                      // dialog.
                                      mView.onExit();
                                      EventBus.getDefault().post(new NotiUserInfoChange(userIdentityInfo));
                                  }
                              });
                          }
                      });
    }

    private Observable<IdentityFile> loadIdentityFile(final String photoPath) {
        // A blank path, or a path whose file does not exist, yields empty() instead of an upload.
        if (StringUtils.isEmpty(photoPath)) {
            return empty();
        }
        File file = new File(photoPath);
        if (!file.exists()) {
            return empty();
        }
        return identityModel.uploadIdentityFile(file);
    }

    @Override protected void loadServerImage(final String url, final ImageButton targetView) {
        // The URL is the server base, plus a slash if missing, plus "ws/driver/v2", plus url. For
        // base "h" and url "/f.png" the result is "h/ws/driver/v2/f.png". No slash is added before
        // url, so url must start with one.
        String imageUrl = storageHelper.getServerValue(XttClient.getDefaultHost());
        if (!imageUrl.endsWith("/")) {
            imageUrl += "/";
        }

        imageUrl += "ws/driver/v2";

        imageUrl += url;

        // Glide sends these headers with the image request: the stored device token and version
        // "2.0".
        LazyHeaders.Builder headersBuilder = new LazyHeaders.Builder();
        headersBuilder.addHeader("deviceTokenId", storageHelper.getDeviceToken());
        headersBuilder.addHeader("version", "2.0");

        GlideUrl glideUrl = new GlideUrl(imageUrl, headersBuilder.build());

        // dontAnimate skips the transition, and fitCenter scales the image to fit inside the
        // button.
        RequestOptions options = new RequestOptions().dontAnimate().fitCenter();

        // Glide.with on the button's context ties the request to that context's lifecycle.
        Glide.with(targetView.getContext())
                              .load(glideUrl)
                              .apply(options)
                              .into(targetView);
    }
}
