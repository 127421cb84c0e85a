/*
 * Base for scan screens that adds two services: resolving a scanned short link to its long link
 * before handing it to handleScanCode, and a single blocking message dialog. Both paths end in
 * triggerScan, either after a failure or when the user confirms the dialog, so the scanner resumes
 * only once the current code has been dealt with.
 */
package com.galsatec.driver.ui.scan;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.galsatec.comm.scan.BaseScanCodeActivity;
import com.galsatec.comm.utils.MaterialDialogUtils;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.RealLink;
import com.galsatec.driver.bean.ResponseResult;
import com.galsatec.driver.bean.request.BaseRequest;
import com.galsatec.driver.bean.request.RealLinkRequest;
import com.galsatec.driver.bean.response.RealLinkResponse;
import com.galsatec.driver.data.remote.ApiService;
import com.galsatec.driver.location.LogUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class ScanBaseActivity extends BaseScanCodeActivity {
    @Inject
    ApiService apiService;
    protected MaterialDialog dialog;

    /**
     * Sends the scanned text as the only entry of the short-link list, wrapped in a BaseRequest;
     * the type is kept so the resolved link is handled as the same kind of code.
     */
    protected void requestRealLink(final String type, String contents) {
        List<String> shortLinks = new ArrayList<>();
        shortLinks.add(contents);
        RealLinkRequest shortLinkRequest = new RealLinkRequest();
        shortLinkRequest.setShortLinks(shortLinks);
        BaseRequest request = new BaseRequest<RealLinkRequest>(shortLinkRequest);
        rx.Observable<ResponseResult<RealLinkResponse>> observable = apiService.getRealLinks(request);
        // The network call runs on the io scheduler and its callbacks on the main thread, so they
        // can show toasts and call into the scanner.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<ResponseResult<RealLinkResponse>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request resumes scanning and shows the error's message, so the
                        // scanner is not left paused.
                        LogUtil.error2("DriverScanCodeActivity", "请求短链接出错" + e.toString());
                        triggerScan();
                        ToastUtils.show(getContext(), e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseResult<RealLinkResponse> responseResult) {
                        handleRealLinkResult(responseResult);
                    }

                    // Only the first returned link is used. A null result, a null or empty link
                    // list, or any exception thrown by handleScanCode lands in the catch, which
                    // shows a not-found toast and resumes scanning.
                    public void handleRealLinkResult(ResponseResult<RealLinkResponse> responseResult) {
                        LogUtil.error2("DriverScanCodeActivity", "请求短链接返回结果" + responseResult);
                        try {
                            RealLinkResponse realLinkResponse = responseResult.result;
                            List<RealLink> realLinks = realLinkResponse.getRealLink();
                            RealLink realLink = realLinks.get(0);
                            String contents = realLink.getLongLink();
                            handleScanCode(type, contents);
                        } catch (Exception e) {
                            LogUtil.error2("DriverScanCodeActivity", "请求短链接返回结果处理异常" + e.toString());
                            ToastUtils.show(getContext(), "未找短链接对应的链接");
                            triggerScan();
                        }
                    }
                });
    }

    protected void showMessageRes(int resId) {
        showDialog(getString(resId));
    }

    protected void showMessage(String msg) {
        showDialog(msg);
    }

    /**
     * Keeps at most one dialog: any one still showing is dismissed before the new one replaces the
     * field.
     */
    protected void showDialog(String msg) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = MaterialDialogUtils.createBaseBuilder(this)
                .theme(Theme.LIGHT)
                .content(msg)
                .positiveText(R.string.ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        ScanBaseActivity.this.dialog.dismiss();
                        triggerScan();
                    }
                }).cancelable(false).build();
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing on destroy keeps the dialog's window from outliving the activity.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
