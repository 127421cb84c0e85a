/*
 * Connects TenderDetailLoader to a LoaderManager. createArgs packs the device and tender tokens
 * into a Bundle, and onCreateLoader unpacks them to build the loader on the given executor.
 * onLoadFinished reports failures as toasts through showError. Successful results are not used
 * here, since the loader has already stored them in the content provider.
 */
package com.galsatec.driver.tender;

import android.content.Context;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.TenderTokenDetails;
import com.galsatec.driver.loader.Result;
import com.galsatec.driver.loader.ServerException;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

public class TenderLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result<TenderTokenDetails, Exception>> {

    protected Context context;
    protected ExecutorService executor;

    public static Bundle createArgs(String deviceToken, String tenderToken) {
        // These key strings must match the ones read in onCreateLoader exactly, including the
        // mixed-case "device_TOKEN".
        Bundle args = new Bundle();
        args.putString("TENDER_TOKEN", tenderToken);
        args.putString("device_TOKEN", deviceToken);
        return args;
    }

    public TenderLoaderCallbacks(Context context, ExecutorService executor) {
        this.context = context;
        this.executor = executor;
    }

    @Override
    public Loader<Result<TenderTokenDetails, Exception>> onCreateLoader(int id, Bundle args) {
        // args must be non-null, in practice built with createArgs; a missing key yields a null
        // token for the loader.
        String deviceToken = args.getString("device_TOKEN");
        String tenderToken = args.getString("TENDER_TOKEN");
        return new TenderDetailLoader(context, deviceToken, tenderToken, executor);
    }

    @Override
    public void onLoadFinished(Loader<Result<TenderTokenDetails, Exception>> loader, Result<TenderTokenDetails, Exception> result) {
        // Only failures are acted on; a successful result is ignored here.
        if (!result.isSuccess()) {
            showError(context, result.getException(), R.string.action_read_tender, R.string.item_tender);
        }
    }

    @Override
    public void onLoaderReset(Loader<Result<TenderTokenDetails, Exception>> loader) {

    }

    /**
     * The message depends on the exception type. An IOException gives the network-error text plus
     * the exception's own message. A ServerException is mapped by its status code. Anything else
     * gets the generic error text naming the action.
     */
    public static void showError(Context context, Exception e, int actionStringId, int itemstringId) {
        if (e instanceof IOException) {
            ToastUtils.show(context, context.getText(R.string.error_network) + "\n" + e.getLocalizedMessage(), 1);

        } else if (e instanceof ServerException) {
            ServerException serverException = (ServerException) e;

            String action = context.getString(actionStringId);
            String item = context.getString(itemstringId);
            String detailMsg = null;

            switch (serverException.getCode()) {
                case 403:
                    detailMsg = context.getString(R.string.server_error_403);
                    break;
                case 400:
                    detailMsg = context.getString(R.string.server_error_400);
                    break;
                case 404:
                    // 404 formats only the item name into its message, while 533 below formats
                    // both the action and the item.
                    detailMsg = String.format(context.getString(R.string.server_error_404), item);
                    break;
                case 500:
                    detailMsg = context.getString(R.string.server_error_500);
                    break;
                case 533:
                    detailMsg = String.format(context.getString(R.string.server_error_format1), action, item);
                    break;
                default:
                    // Any other code, for example 418, formats the action name and the number 418
                    // into the generic server-error text.
                    detailMsg = String.format(context.getString(R.string.server_error), action, serverException.getCode());
                    break;
            }

            ToastUtils.show(context, detailMsg, 1);

        } else {
            // Only exceptions of an unrecognized type have their stack trace printed.
            e.printStackTrace();

            String errorMsg = String.format(context.getString(R.string.other_error), context.getString(actionStringId));
            ToastUtils.show(context, errorMsg + "\n" + e.getLocalizedMessage(), 1);
        }
    }

}
