/*
 * Serves as a base for loader callbacks whose loads yield a Result, and supplies toast helpers
 * that turn a failed load's exception into a user message. Subclasses implement onCreateLoader and
 * onLoadFinished, and the stored context, executor and device token are left for them to use.
 */
package com.galsatec.driver.loader;

import android.content.Context;
import android.widget.Toast;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.driver.R;
import com.galsatec.driver.data.local.SHelper;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

public abstract class ErrorToastCallback<T> implements LoaderManager.LoaderCallbacks<Result<T, Exception>> {
    protected Context context;
    protected String deviceToken;
    protected ExecutorService executor;

    public ErrorToastCallback(Context context) {
        this(context, null);
    }

    /**
     * The device token is read once here through a new SHelper, so a token that changes later is
     * not seen by this callback; executor may be null, as the one-argument constructor passes.
     */
    public ErrorToastCallback(Context context, ExecutorService executor) {
        this.context = context;
        this.executor = executor;
        SHelper helper = new SHelper(context);
        this.deviceToken = helper.getDeviceToken();
    }

    @Override
    public void onLoaderReset(Loader<Result<T, Exception>> loader) {
    }

    /**
     * Uses a long duration, unlike showErrorMessage, which calls ToastUtils without one.
     */
    protected void showToast(Context context, int resId) {
        ToastUtils.show(context, context.getString(resId), Toast.LENGTH_LONG);
    }

    protected void showError(Context context, Exception e, int prefixResId, int format404ResId) {
        showErrorMessage(context, e, context.getString(prefixResId), context.getString(format404ResId));
    }

    /**
     * IOException maps to the network error text, ServerException to a text chosen by status code,
     * and anything else to other_error with the prefix. Example: a ServerException with code 502
     * falls to the default branch and shows server_error filled with prefix and 502, while code
     * 404 instead fills server_error_404 with format404.
     */
    protected void showErrorMessage(Context context, Exception e, String prefix, String format404) {
        if (e instanceof IOException) {
            ToastUtils.show(context, context.getString(R.string.error_network));
        } else if (e instanceof ServerException) {
            ServerException serverException = (ServerException) e;

            String errorText = "";
            switch (serverException.getCode()) {
                case 400:
                    errorText = context.getString(R.string.server_error_400);
                    break;
                case 403:
                    errorText = context.getString(R.string.server_error_403);
                    break;
                case 404:
                    errorText = String.format(context.getString(R.string.server_error_404), format404);
                    break;
                case 421:
                    errorText = context.getString(R.string.server_error_421);
                    break;
                case 500:
                    errorText = context.getString(R.string.server_error_500);
                    break;
                default:
                    errorText = String.format(context.getString(R.string.server_error), prefix, ((ServerException) e).getCode());
                    break;
            }

            ToastUtils.show(context, errorText);
        } else {
            // Only this branch logs the stack trace.
            e.printStackTrace();
            ToastUtils.show(context, String.format(context.getString(R.string.other_error), prefix));
        }
    }

}
