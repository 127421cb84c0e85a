/*
 * Loads one tender's details on a background executor and returns them in a Result. It fetches the
 * JSON from the server, parses it, and writes the tender into its content-provider table, plus its
 * order data when present. On a network, server or JSON syntax failure, the Result holds the
 * exception instead.
 */
package com.galsatec.driver.tender;

import android.content.ContentValues;
import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.galsatec.driver.bean.TenderTokenDetails;
import com.galsatec.driver.data.local.db.TenderOrderTable;
import com.galsatec.driver.data.local.db.TenderTable;
import com.galsatec.driver.data.network.XttClient;
import com.galsatec.driver.loader.Result;
import com.galsatec.driver.loader.ResultLoader;
import com.galsatec.driver.loader.ServerException;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

public class TenderDetailLoader extends ResultLoader<TenderTokenDetails> {
    protected String cacheKey = "";
    protected String tenderToken = "";
    /**
     * Set by the constructor to the same value as tenderToken; fetchTenderJson reads this field,
     * so it is the one that decides the request.
     */
    public String tenderDetailToken; // 同 tenderToken
    public String deviceToken;

    public TenderDetailLoader(Context context,String deviceToken, String tenderToken, ExecutorService executorService) {
        super(context, executorService);

        cacheKey = "g_t_d";

        this.tenderToken = tenderToken;
        this.tenderDetailToken = tenderToken;
        this.deviceToken = deviceToken;
    }

    @Override
    public Result<TenderTokenDetails, Exception> loadInBackground() {
        try {
            String responseJson = fetchTenderJson();

            // Malformed JSON throws JsonSyntaxException, which the catch below turns into a failed
            // Result.
            TenderTokenDetails details = TenderTable.parseJson(responseJson);
            ContentValues values = TenderTable.toContentValues(details, responseJson);

            // The order row is inserted only when the response carries order details, and it is
            // written before the tender row.
            if (details.tenderOrderDetails != null) {
                ContentValues orderValues = TenderOrderTable.toContentValues(details.id, details.tenderOrderDetails);
                getContext().getContentResolver().insert(TenderOrderTable.CONTENT_URI, orderValues);
            }

            getContext().getContentResolver().insert(TenderTable.CONTENT_URI, values);

            return new Result<>(details);

        } catch (IOException e) {
            e.printStackTrace();

            // Network, server and JSON syntax failures come back as a failed Result rather than
            // being thrown; other exceptions are not caught here.
            return new Result<TenderTokenDetails, Exception>(e);
        } catch (ServerException e) {
            e.printStackTrace();

            return new Result<TenderTokenDetails, Exception>(e);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();

            return new Result<TenderTokenDetails, Exception>(e);
        }
    }

    /**
     * Protected and kept separate so that a subclass can override where the JSON comes from; by
     * default it passes the device token and tenderDetailToken to XttClient.
     */
    protected String fetchTenderJson() throws ServerException, IOException {
        return XttClient.tenderDetailJson(deviceToken, tenderDetailToken);
    }
}
