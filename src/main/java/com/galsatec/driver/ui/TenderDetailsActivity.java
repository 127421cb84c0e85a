/*
 * Shows one tender, read from the content provider at the intent's data URI, and lets the driver
 * accept a FIFO tender, submit a price on a free-bid tender, or reject either kind. onCreate finds
 * the views, records the URI, wires the clicks and starts a cursor loader whose result fills
 * tenderToken and drives bindTender, which shows either the FIFO or the free layout and then, by
 * tender status, either the action buttons or a result message. Each action runs its own loader id
 * (257 accept, 258 bid, 260 reject) that calls the server off the main thread, parses the returned
 * JSON and writes it back to the provider. Server errors start a refresh through loader 259. The
 * loading bar also acts as a busy flag for the reject and send buttons, and a 421 status posts a
 * LogoutEvent and closes the screen.
 */
package com.galsatec.driver.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.ContextMenu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.utils.MaterialDialogUtils;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.TenderStatue;
import com.galsatec.driver.bean.TenderTokenDetails;
import com.galsatec.driver.bean.TenderType;
import com.galsatec.driver.bean.Tendertoken;
import com.galsatec.driver.bean.event.LogoutEvent;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.local.db.TenderTable;
import com.galsatec.driver.data.network.XttClient;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.location.TextBinder;
import com.galsatec.driver.loader.ErrorToastCallback;
import com.galsatec.driver.loader.Result;
import com.galsatec.driver.loader.ResultLoader;
import com.galsatec.driver.loader.ServerException;
import com.galsatec.driver.loader.StringLoader;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The activity is its own click listener, so the four action buttons share one onClick that
 * dispatches on the view id.
 */
public class TenderDetailsActivity extends BaseDriverActivity implements View.OnClickListener{

    /**
     * Parent of both tender layouts; bindTender looks up the FIFO and free sections inside it.
     */
    FrameLayout layoutContainer;
    Button okButton, sendButton, rejectFifoButton, rejectFreeButton;
    EditText bidEdit;
    /**
     * Visible while a server request is pending; onClick reads its visibility to ignore repeated
     * reject and send taps.
     */
    ProgressBar loadingBar;

    /**
     * Content URI of the single tender row, taken from the launching intent. It is used both to
     * query the row and to clear its never_read flag.
     */
    private Uri tenderUri;
    /**
     * Built over the whole window's decor view and used for most text updates by view id, so it
     * can reach views in either layout.
     */
    private TextBinder viewBinder;
    /**
     * Last row read by LocalTenderCallbacks. It is null until the first cursor with a row arrives,
     * which is why bindTender returns early when it is null.
     */
    private Tendertoken tenderToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.tab_tender);

        initViews();
        initData();
        initListeners();
        initLoaders();
    }

    public void initViews(){
        // The ids looked up here must exist in the layout returned by getLayoutId.
        layoutContainer = (FrameLayout) findViewById(R.id.flayouts);

        okButton = (Button) findViewById(R.id.btn_ok);
        sendButton = (Button) findViewById(R.id.btn_send);
        rejectFifoButton = (Button) findViewById(R.id.btn_reject_fifo);
        rejectFreeButton = (Button) findViewById(R.id.btn_reject_free);
        bidEdit = (EditText) findViewById(R.id.edit_bid);

        loadingBar = (ProgressBar) findViewById(R.id.loading);
    }

    public void initData(){
        // The intent's data URI names the one tender row this screen shows; every later query and
        // update uses it.
        tenderUri = getIntent().getData();
        // Created once per activity instance; bindTender and the status methods all write text
        // through it.
        viewBinder = new TextBinder(getWindow().getDecorView(), this);
    }

    public void initListeners(){
        // Both tender layouts start hidden, and bindTender reveals exactly one of them once the
        // row is loaded.
        View fifoLayout = findViewById(R.id.rlayout_fifo);
        fifoLayout.setVisibility(View.GONE);
        // Every visibility change in this class is also passed to VdsAgent.onSetViewVisibility
        // with the same view and value.
        VdsAgent.onSetViewVisibility(fifoLayout, View.GONE);
        View freeLayout = findViewById(R.id.rlayout_free);
        freeLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(freeLayout, View.GONE);

        okButton.setOnClickListener(this);
        rejectFifoButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        rejectFreeButton.setOnClickListener(this);
    }

    public void initLoaders(){
        // Loader 256 reads the local row. If getLoader returns a loader kept from an earlier
        // instance, for example after a configuration change, restartLoader discards it and
        // queries again with a fresh callback; otherwise initLoader creates the first one.
        final LoaderManager m = LoaderManager.getInstance(this);
        Loader loader = m.getLoader(256);
        if (loader == null) {
            m.initLoader(256, null, new TenderDetailsActivity.LocalTenderCallbacks());
        } else {
            m.restartLoader(256, null, new TenderDetailsActivity.LocalTenderCallbacks());
        }
    }

    /**
     * Fills the screen from tenderToken and runs after each cursor load. The type-specific block
     * runs first, then the fields both layouts share: addresses, dates, volume, weight and
     * quantity.
     */
    private void bindTender() {
        if (tenderToken == null) {
            return;
        }

        this.loadingBar.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(this.loadingBar, View.GONE);

        // One builder is reused for both date labels and is cleared before each.
        SpannableStringBuilder strTextSize = new SpannableStringBuilder();

        // Any tender type other than FIFO is shown with the free-bid layout.
        if(tenderToken.tendertoken.tenderType.equals(TenderType.FIFO)) {
            View fifoLayout = layoutContainer.findViewById(R.id.rlayout_fifo);
            fifoLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(fifoLayout, View.VISIBLE);
            View freeLayout = layoutContainer.findViewById(R.id.rlayout_free);
            freeLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(freeLayout, View.GONE);

            // The company line uses the tender_notify format with the company name and the order
            // number. The FIFO and free layouts each have their own copy of this text view,
            // txt_company and txt_company2.
            viewBinder.setTextById(R.id.txt_company, getString(R.string.tender_notify, tenderToken.tendertoken.companyName, tenderToken.tendertoken.tenderOrderDetails.orderNumber));
            this.bindFifoStatus(tenderToken.tendertoken);

        } else {
            View freeLayout = layoutContainer.findViewById(R.id.rlayout_free);
            freeLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(freeLayout, View.VISIBLE);
            View fifoLayout = layoutContainer.findViewById(R.id.rlayout_fifo);
            fifoLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(fifoLayout, View.GONE);

            viewBinder.setTextById(R.id.txt_company2, getString(R.string.tender_notify, tenderToken.tendertoken.companyName, tenderToken.tendertoken.tenderOrderDetails.orderNumber));
            this.bindFreeStatus(tenderToken.tendertoken);
        }

        viewBinder.setTextById(R.id.txt_addr_from, tenderToken.tendertoken.tenderOrderDetails.pickupPointAddress);
        viewBinder.setTextById(R.id.txt_addr_to, tenderToken.tendertoken.tenderOrderDetails.deliveryPointAddress);

        //Date
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        // Both displayed times are the upper bounds of their windows: pickupTimeTo for pickup and
        // deliveryTimeTo for delivery.
        String fromDate = dateFormat.format(tenderToken.tendertoken.tenderOrderDetails.pickupTimeTo);
        String endDate = dateFormat.format(tenderToken.tendertoken.tenderOrderDetails.deliveryTimeTo);

        // Each date string is split at its single space. With the pattern yyyy/MM/dd HH:mm the
        // space is at index 10, so characters 0 to 10 (the date) get font_18 and 10 to 16 (the
        // space and the time) get font_14.
        strTextSize.clear();
        strTextSize.append(fromDate);
        strTextSize.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_18)),0, fromDate.indexOf(" "),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        strTextSize.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_14)),fromDate.indexOf(" "), fromDate.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ((TextView)this.findViewById(R.id.txt_pickup_date)).setText(strTextSize);

        strTextSize.clear();
        // The delivery date gets the same split at index 10, with the large date part and the
        // smaller time part.
        strTextSize.append(endDate);
        strTextSize.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_18)), 0, endDate.indexOf(" "),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        strTextSize.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_14)), endDate.indexOf(" "), endDate.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ((TextView)this.findViewById(R.id.txt_delivery_date)).setText(strTextSize);

        // toPlainString prints volume and weight without exponent notation; a value with unscaled
        // value 1 and scale -3 prints as 1000 rather than 1E+3.
        viewBinder.setTextById(R.id.txt_volunme, tenderToken.tendertoken.tenderOrderDetails.totalVolume.toPlainString());
        viewBinder.setTextById(R.id.txt_weight, tenderToken.tendertoken.tenderOrderDetails.totalWeight.toPlainString());
        viewBinder.setTextById(R.id.txt_qu, tenderToken.tendertoken.tenderOrderDetails.totalQuantity.toString());
    }

    /**
     * For an active FIFO tender it shows accept and reject plus the remaining time, then returns
     * early. For any other status it hides the buttons and shows the deadline and a status
     * message.
     */
    private void bindFifoStatus(TenderTokenDetails data){
        // The tender's bid is shown with a currency sign whatever the status.
        viewBinder.setTextById(R.id.txt_freebid, "￥" + tenderToken.tendertoken.bid);

        String txtAlartMsg = "";
        if(data.statue == TenderStatue.ACTIVATE) {
            okButton.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(okButton, View.VISIBLE);
            rejectFifoButton.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rejectFifoButton, View.VISIBLE);
            View alertInfo = findViewById(R.id.txt_alert_info1);
            alertInfo.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(alertInfo, View.GONE);

            // Remaining time is split into whole hours and leftover minutes by integer division,
            // and seconds are dropped. With 9,000,000 ms left the hours are 2 and the minutes are
            // (9,000,000 − 7,200,000) / 60,000 = 30, shown as "2h 30m".
            long diffTime = tenderToken.tendertoken.tenderExpirationDate.getTime() - new Date().getTime();
            long expireHours = diffTime / (60 * 60 * 1000);
            long expireMinutes = (diffTime - (expireHours * 60 * 60 * 1000)) / (60 * 1000);

            String strExpireTime = "";
            // Hours appear only when positive, so 25 minutes left gives " 25m" with a leading
            // space. Past the expiry both parts truncate toward zero, so −90,000 ms gives 0 hours
            // and " -1m".
            if(expireHours > 0) {
                strExpireTime += expireHours + "h";
            }

            strExpireTime += " " + expireMinutes + "m";

            View expiresView = findViewById(R.id.txt_expires);
            expiresView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(expiresView, View.VISIBLE);
            // The expiry_date format wraps the countdown text in its label.
            viewBinder.setTextById(R.id.txt_expires, getString(R.string.expiry_date, strExpireTime));

            return;
        }

        // A status outside WIN, LOST, EXPIRED and REJECT leaves the message empty, but the code
        // below still hides the buttons and shows the deadline.
        if(data.statue == TenderStatue.WIN){
            txtAlartMsg = getString(R.string.fifo_win);
        }
        else if(data.statue == TenderStatue.LOST) {
            txtAlartMsg = getString(R.string.fifo_lost);
        }
        else if(data.statue == TenderStatue.EXPIRED) {
            txtAlartMsg = getString(R.string.expired);
        }
        else if(data.statue == TenderStatue.REJECT) {
            txtAlartMsg = getString(R.string.reject);
        }

        View expiresView = findViewById(R.id.txt_expires);
        expiresView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(expiresView, View.VISIBLE);
        // Once the tender is inactive, the same view shows the absolute deadline as month-day
        // hour:minute instead of a countdown.
        viewBinder.setTextById(R.id.txt_expires, getString(R.string.deadline,
                new SimpleDateFormat("MM-dd HH:mm").format(data.tenderExpirationDate)));

        // INVISIBLE rather than GONE keeps the buttons' space in the layout, so the views around
        // them do not shift.
        okButton.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(okButton, View.INVISIBLE);
        rejectFifoButton.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(rejectFifoButton, View.INVISIBLE);
        View alertInfo = findViewById(R.id.txt_alert_info1);
        alertInfo.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(alertInfo, View.VISIBLE);
        viewBinder.setTextById(R.id.txt_alert_info1, txtAlartMsg);
    }

    /**
     * Free-bid counterpart of bindFifoStatus. Besides the buttons and the countdown it manages the
     * price field, which is enabled only while the tender is active.
     */
    private void bindFreeStatus(TenderTokenDetails data){
        if(data.statue == TenderStatue.ACTIVATE) {
            sendButton.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(sendButton, View.VISIBLE);
            rejectFreeButton.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rejectFreeButton, View.VISIBLE);
            View alertInfo = findViewById(R.id.txt_alert_info2);
            alertInfo.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(alertInfo, View.GONE);

            // Same hours-and-minutes split as in bindFifoStatus; for example 3,660,000 ms left
            // gives "1h 1m".
            long diffTime = tenderToken.tendertoken.tenderExpirationDate.getTime() - new Date().getTime();
            long expireHours = diffTime / (60 * 60 * 1000);
            long expireMinutes = (diffTime - (expireHours * 60 * 60 * 1000)) / (60 * 1000);

            String strExpireTime = "";
            if(expireHours > 0) {
                strExpireTime += expireHours + "h";
            }

            strExpireTime += " " + expireMinutes + "m";

            View expiresView = findViewById(R.id.txt_expires);
            expiresView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(expiresView, View.VISIBLE);
            // In the free layout the countdown text goes to txt_expires2.
            viewBinder.setTextById(R.id.txt_expires2, getString(R.string.expiry_date, strExpireTime));
            bidEdit.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(bidEdit, View.VISIBLE);
            // The field is re-enabled here because a closed tender disables it in the branch
            // below.
            bidEdit.setEnabled(true);

            // A previous bid greater than zero is shown as the hint through last_price, and the
            // field is emptied, so the driver types a new price rather than editing the old one.
            if(data.bid.floatValue() > 0){
                bidEdit.setText("");
                bidEdit.setHint(getString(R.string.last_price,data.bid));
            }

            return;
        }

        String txtAlartMsg = "";
        if(data.statue == TenderStatue.WIN){
            txtAlartMsg = getString(R.string.free_win);
        }
        else if(data.statue == TenderStatue.LOST) {
            // For LOST, a tender the driver had bid on (bid above 0) gets free_lose, while one
            // never bid on is reported with the expired text.
            txtAlartMsg = (data.bid.floatValue() > 0) ? getString(R.string.free_lose) : getString(R.string.expired);
        }
        else if(data.statue == TenderStatue.EXPIRED) {
            txtAlartMsg = getString(R.string.expired);
        }
        else if(data.statue == TenderStatue.REJECT) {
            txtAlartMsg = getString(R.string.reject);
        }

        // The deadline is formatted month-day hour:minute, as in the FIFO layout.
        viewBinder.setTextById(R.id.txt_expires2, getString(R.string.deadline,
                new SimpleDateFormat("MM-dd HH:mm").format(data.tenderExpirationDate)));
        View expiresView = findViewById(R.id.txt_expires2);
        expiresView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(expiresView, View.VISIBLE);

        sendButton.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(sendButton, View.INVISIBLE);
        rejectFreeButton.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(rejectFreeButton, View.INVISIBLE);
        // With the tender closed the field is cleared and disabled. It stays visible only to show
        // a previous bid as its hint; a bid of 0 hides it entirely.
        bidEdit.setText("");
        if(data.bid.floatValue() > 0){
            bidEdit.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(bidEdit, View.VISIBLE);
            bidEdit.setHint(getString(R.string.last_price,data.bid));
        } else {
            bidEdit.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(bidEdit, View.GONE);
        }
        bidEdit.setEnabled(false);

        View alertInfo = findViewById(R.id.txt_alert_info2);
        alertInfo.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(alertInfo, View.VISIBLE);
        viewBinder.setTextById(R.id.txt_alert_info2, txtAlartMsg);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.btn_ok:
                // Touching outside does not dismiss the dialog, and only the positive button leads
                // to acceptFifoTender.
                MaterialDialogUtils.createBaseBuilder(this.getContext()).content(R.string.confirm_tender_title)
                        .positiveText(R.string.confirm)
                        .negativeText(R.string.cancel)
                        .canceledOnTouchOutside(false)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                acceptFifoTender();
                            }
                        })
                        .show();
                break;
            case R.id.btn_reject_fifo:
            // Both reject buttons share rejectTender, so rejection works the same for either
            // tender type.
            case R.id.btn_reject_free:
                if(this.loadingBar.getVisibility() != View.VISIBLE) {
                    rejectTender();
                }
                break;
            case R.id.btn_send:
                if(this.loadingBar.getVisibility() != View.VISIBLE) {
                    sendFreeBid();
                }
                break;
        }
    }

    /**
     * Starts loader 257 with the tender id. A new loader is created on first use. An existing one
     * is restarted only once its previous run has reached Loaded, so a second confirm during a
     * pending request starts nothing.
     */
    protected void acceptFifoTender(){
        LogUtil.verbose("tenderDetails", "fifo tender accept ");

        final LoaderManager m = LoaderManager.getInstance(this);
        ResultLoader loader = (ResultLoader) m.getLoader(257);
        Bundle bundle = new Bundle();
        bundle.putString("tender_token_key", tenderToken.tendertoken.id);
        AcceptFifoCallback callback = new AcceptFifoCallback(this);
        if (loader == null) {
            m.initLoader(257, bundle, callback);
        } else {
            if (loader.getState() == ResultLoader.LoadState.Loaded) {
                m.restartLoader(257, bundle,callback);
            }
        }

        // The bar is shown on every call. AcceptFifoCallback hides it, or after a server error the
        // detail refresh it starts hides it.
        this.loadingBar.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(this.loadingBar, View.VISIBLE);
    }

    /**
     * Starts loader 260 with the same create-or-restart-when-Loaded rule as acceptFifoTender;
     * RejectTenderCallback hides the bar as soon as the result arrives.
     */
    protected void rejectTender(){
        LogUtil.verbose("tenderDetails", "reject tender ");

        final LoaderManager m = LoaderManager.getInstance(this);
        ResultLoader loader = (ResultLoader) m.getLoader(260);
        Bundle bundle = new Bundle();
        bundle.putString("tender_token_key", tenderToken.tendertoken.id);
        RejectTenderCallback callback = new RejectTenderCallback(this);
        if (loader == null) {
            m.initLoader(260, bundle, callback);
        } else {
            if (loader.getState() == ResultLoader.LoadState.Loaded) {
                m.restartLoader(260, bundle, callback);
            }
        }

        this.loadingBar.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(this.loadingBar, View.VISIBLE);
    }

    /**
     * Checks the typed price before starting loader 258. Empty text shows price_cannot_empty, and
     * text that Float.valueOf cannot parse, such as "abc" or "12,5", shows right_input_price;
     * "12.5" becomes 12.5f.
     */
    private void sendFreeBid() {
        final LoaderManager m = LoaderManager.getInstance(this);
        ResultLoader loader = (ResultLoader) m.getLoader(258);
        if (TextUtils.isEmpty(this.bidEdit.getText())) {
            ToastUtils.show(this, this.getString(R.string.price_cannot_empty), Toast.LENGTH_SHORT);
            return;
        }

        LogUtil.verbose("tenderDetails", "tender offer");

        float bid;
        try {
            bid = Float.valueOf(this.bidEdit.getText().toString());
        } catch (Exception e) {
            ToastUtils.show(this, this.getString(R.string.right_input_price), Toast.LENGTH_SHORT);
            e.printStackTrace();
            return;
        }

        Bundle bundle = new Bundle();
        // The price travels in the bundle as a float, and SendFreeBidLoader turns it into a
        // BigDecimal for the request.
        bundle.putFloat("tender_bid_key", bid);
        bundle.putString("tender_token_key", tenderToken.tendertoken.id);
        SendBidCallback callback = new SendBidCallback(this);
        // Same rule as the other actions: restart only after the previous run has reached Loaded.
        if (loader == null) {
            m.initLoader(258, bundle, callback);
        } else {
            if (loader.getState() == ResultLoader.LoadState.Loaded) {
                m.restartLoader(258, bundle, callback);
            }
        }

        this.loadingBar.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(this.loadingBar, View.VISIBLE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public int getLayoutId() {
        return R.layout.tender_details_activity;
    }

    /**
     * Refreshes the tender from the server after an action failed with a server status, using
     * loader 259 and TenderDetailCallbacks. The bundle id is read from tenderToken, and an
     * existing loader is restarted only once its previous run has reached Loaded. The loading bar
     * left on by the action stays up until the refresh ends.
     */
    private void loadTenderDetails(String tenderTokenId) {
        final LoaderManager m = LoaderManager.getInstance(this);
        ResultLoader loader = (ResultLoader) m.getLoader(259);
        Bundle bundle = new Bundle();
        bundle.putString("tender_token_key", tenderToken.tendertoken.id);
        TenderDetailCallbacks callback = new TenderDetailCallbacks(this);
        if (loader == null) {
            m.initLoader(259, bundle, callback);
        } else {
            if (loader.getState() == ResultLoader.LoadState.Loaded) {
                m.restartLoader(259, bundle, callback);
            }
        }
    }

    /*** ---- Loader ---**/
    public static class TenderDetailsLoader extends StringLoader<TenderTokenDetails> {
        /**
         * Read from the bundle key tender_token_key, the key every loader in this class uses for
         * the tender id.
         */
        private String tokenId;

        public TenderDetailsLoader(Context context, String token, Bundle bundle) {
            super(context, token);
            this.tokenId = bundle.getString("tender_token_key");
        }

        @Override
        public Result<TenderTokenDetails, Exception> loadInBackground() {
            try {
                LogUtil.verbose("tenderDetails", "TenderDetailsLoader(tenderTokenId: " + this.tokenId + ")");
                final String json = fetchContent();
                final TenderTokenDetails tt = TenderTable.parseJson(json);
                // The provider row is rewritten only when the parsed tender has a positive end
                // date. A response with a null or zero tenderEndDate is still returned but not
                // stored.
                if (tt.tenderEndDate != null && tt.tenderEndDate.getTime() > 0) {
                    final ContentValues cv = TenderTable.toContentValues(tt, json);
                    // The row URI is built from the id in the response, not from tokenId.
                    Uri tenderUri = Uri.withAppendedPath(TenderTable.CONTENT_ID_URI_BASE, tt.id);
                    getContext().getContentResolver().update(tenderUri, cv, null, null);
                }
                return new Result<>(tt);
            } catch (IOException e) {
                e.printStackTrace();
                return new Result<>(e);
            } catch (ServerException e) {
                e.printStackTrace();
                return new Result<>(e);
            }
        }

        @Override
        protected String fetchContent() throws IOException, ServerException {
            if (!isValidResponse()) {
                throw new IOException("network unavailable");
            }
            return XttClient.tenderDetailJson(path, tokenId);
        }
    }

    /*** ---- Loader Callback ---**/
    private class TenderDetailCallbacks extends ErrorToastCallback<TenderTokenDetails> {

        /**
         * Log tag that marks the start and end lines of this request.
         */
        private final String TAG = "API-TenderDetail";
        /**
         * Set in onCreateLoader and used for the log lines and the error-token cache; it stays
         * empty until then.
         */
        private String tokenId = "";

        public TenderDetailCallbacks(Context context) {
            super(context);
        }

        @Override
        public Loader<Result<TenderTokenDetails, Exception>> onCreateLoader(int id, Bundle args) {
            this.tokenId = args.getString("tender_token_key");
            LogUtil.info2(TAG, new StringBuilder(100).append("START [tokenId:").append(this.tokenId).append("]").toString());
            return new TenderDetailsLoader(TenderDetailsActivity.this, deviceToken, args);
        }

        @Override
        public void onLoadFinished(Loader<Result<TenderTokenDetails, Exception>> loader, Result<TenderTokenDetails, Exception> data) {
            // The bar is hidden first, so it goes away on success and on every failure path,
            // including the refresh after a failed action.
            TenderDetailsActivity.this.loadingBar.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(TenderDetailsActivity.this.loadingBar, View.GONE);

            if (!data.isSuccess() && data.getException() != null) {
                LogUtil.exceptionWithMessage(TAG, "END FAILURE [tokenId:" + this.tokenId + "]", data.getException());

                // network errors carry no server status code
                int statusCode = data.getException() instanceof ServerException
                        ? ((ServerException) data.getException()).getCode() : 0;
                // Statuses 531 and 532 add the token id to the SHelper error-token list once,
                // because the contains check prevents duplicates, and then show tender_invalide.
                if (statusCode == 531 || statusCode == 532) {
                    SHelper cache = new SHelper(TenderDetailsActivity.this);
                    boolean exist = cache.getErrorTenderTokens().contains(this.tokenId);
                    if (!exist) {
                        cache.addErrorTenderTokens(this.tokenId);
                    }
                    showToast(context, R.string.tender_invalide);
                } else if (statusCode == 421) {
                    ToastUtils.show(TenderDetailsActivity.this, TenderDetailsActivity.this.getString(R.string.server_error_421), Toast.LENGTH_LONG);
                    EventBus.getDefault().post(new LogoutEvent());

                    TenderDetailsActivity.this.finish();
                } else {
                    // Any other failure goes to showError, including a non-server exception, whose
                    // code is taken as 0.
                    showError(context, data.getException(), R.string.action_fetch_tenderdetails, R.string.action_fetch_tenderdetails);
                }
                return;
            }

            // Success only logs. The details are not bound here, because the loader has already
            // written them to the provider row.
            LogUtil.info2(TAG, new StringBuilder(100).append("END SUCCESS [tokenId:").append(this.tokenId).append("]").toString());
        }
    }

    /**
     * Cursor loader callbacks for the tender row at tenderUri. Each finished load replaces
     * tenderToken and rebinds the screen.
     */
    private class LocalTenderCallbacks
            implements LoaderManager.LoaderCallbacks<Cursor> {

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // Queries the single row URI with every column and no selection.
            return new CursorLoader(TenderDetailsActivity.this, tenderUri, null, null, null, null);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            if (data != null) {
                // Setting tenderUri as the notification URI makes the loader reload when a change
                // is notified for that URI. This is how provider updates reach bindTender.
                data.setNotificationUri(TenderDetailsActivity.this.getContentResolver(), tenderUri);
            }

            // Only the first row is read, and an empty cursor leaves tenderToken and the screen as
            // they were.
            if (data.moveToFirst()) {
                tenderToken = TenderTable.fromCursor(data, true);

                bindTender();
            }

            // 如果是新到的token，则设置为不是新的
            if (tenderToken != null && tenderToken.tendertoken.neverRead) {
                ContentValues values = new ContentValues();
                values.put("never_read", 0);
                getContentResolver().update(tenderUri, values, null, null);
            }

        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            // ignore
        }
    }

    /**
     * Submits the driver's price for a free-bid tender and stores the tender the server returns.
     */
    public static class SendFreeBidLoader extends StringLoader<TenderTokenDetails> {

        private String tokenId;
        /**
         * Read with getFloat, so a bundle without the key yields 0.
         */
        private float bidPrice;

        public SendFreeBidLoader(Context context, String token, Bundle bundle) {
            super(context, token);
            this.bidPrice = bundle.getFloat("tender_bid_key");
            this.tokenId = bundle.getString("tender_token_key");
        }

        @Override
        public Result<TenderTokenDetails, Exception> loadInBackground() {
            try {
                LogUtil.verbose("tenderDetails", "sendFreeBidTenderLoader(tenderTokenId: " + this.tokenId + ",tender_bid:" + this.bidPrice + ")");
                final String json = fetchContent();
                TenderTokenDetails tt = TenderTable.parseJson(json);
                // Unlike TenderDetailsLoader, the response is always written to the provider, with
                // no end-date check.
                final ContentValues cv = TenderTable.toContentValues(tt, json);
                Uri tenderUri = Uri.withAppendedPath(TenderTable.CONTENT_ID_URI_BASE, tt.id);
                getContext().getContentResolver().update(tenderUri, cv, null, null);

                return new Result<>(tt);
            } catch (IOException e) {
                e.printStackTrace();
                return new Result<>(e);
            } catch (ServerException e) {
                e.printStackTrace();
                return new Result<>(e);
            }
        }

        @Override
        protected String fetchContent() throws IOException, ServerException {
            if (!isValidResponse()) {
                throw new IOException("network unavailable");
            }
            // BigDecimal.valueOf takes a double, so the float is widened first: 12.5f gives
            // exactly 12.5, while 0.1f gives 0.10000000149011612.
            return XttClient.submitFreeBidTender(path, tokenId, BigDecimal.valueOf(bidPrice));
        }
    }

    /**
     * Handles the bid result. Server errors show a status message and start a refresh through
     * loadTenderDetails; other failures hide the loading bar and report through showError.
     */
    private class SendBidCallback extends ErrorToastCallback<TenderTokenDetails> {

        private String tokenId;
        private final String TAG = "API-SendTenderBid";

        public SendBidCallback(Context context) {
            super(context);
        }

        @Override
        public Loader<Result<TenderTokenDetails, Exception>> onCreateLoader(int id, Bundle args) {
            // The id is captured here so the finish handler can log it and pass it to
            // loadTenderDetails.
            tokenId = args.getString("tender_token_key");
            LogUtil.info2(TAG, new StringBuilder(100).append("START [tenderTokenId:").append(tokenId).append("]").toString());
            return new SendFreeBidLoader(TenderDetailsActivity.this, deviceToken, args);
        }

        @Override
        public void onLoadFinished(Loader<Result<TenderTokenDetails, Exception>> loader, Result<TenderTokenDetails, Exception> data) {
            if (!data.isSuccess()) {
                LogUtil.exceptionWithMessage("API-SendTenderBid", "END FAILURE[tenderTokenId:" + tokenId + "]", data.getException());
                // On a server failure the loading bar stays visible until TenderDetailCallbacks
                // finishes the refresh, except for 421, where the screen closes.
                if (data.getException() instanceof ServerException) {
                    int statusCode = ((ServerException) data.getException()).getCode();
                    // strId stays 0 for any other status, so no toast is shown but the refresh
                    // still runs.
                    int strId = 0;
                    if (statusCode == 531) {
                        strId = R.string.tender_invalide;
                    } else if (statusCode == 532) {
                        strId = R.string.tender_expired;
                    } else if (statusCode == 533) {
                        strId = R.string.tender_cant_bidden;
                    } else if (statusCode == 421) {
                        EventBus.getDefault().post(new LogoutEvent());

                        TenderDetailsActivity.this.finish();
                        return;
                    }
                    if (strId > 0) {
                        ToastUtils.show(TenderDetailsActivity.this, strId, Toast.LENGTH_LONG);
                    }
                    TenderDetailsActivity.this.loadTenderDetails(tokenId);
                } else {
                    // Without a status code there is no refresh, so the bar is hidden here before
                    // the error is reported.
                    TenderDetailsActivity.this.loadingBar.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(TenderDetailsActivity.this.loadingBar, View.GONE);
                    showError(this.context, data.getException(), R.string.action_send_tender, R.string.action_send_tender);
                }
            } else {
                LogUtil.info2(TAG, new StringBuilder(100).append("END SUCCESS[tenderTokenId:").append(tokenId).append("]").toString());
                // The returned details are not bound here; SendFreeBidLoader's provider write
                // carries them to the screen through the cursor loader.
                TenderDetailsActivity.this.loadingBar.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(TenderDetailsActivity.this.loadingBar, View.GONE);

                TenderTokenDetails ttdetails = data.getValue();
            }
        }

        @Override
        public void onLoaderReset(Loader<Result<TenderTokenDetails, Exception>> loader) {
            // ignore
        }
    }

    /**
     * Handles the FIFO accept result with the same flow as SendBidCallback. Status 533 maps to
     * tender_cant_fifo, and 421 also shows a toast.
     */
    private class AcceptFifoCallback extends ErrorToastCallback<TenderTokenDetails> {

        private final String TAG = "API-AcceptFifoTender";
        private String tokenId;

        public AcceptFifoCallback(Context context) {
            super(context);
        }

        @Override
        public Loader<Result<TenderTokenDetails, Exception>> onCreateLoader(int id, Bundle args) {
            // The id is captured here so the finish handler can log it and pass it to
            // loadTenderDetails.
            tokenId = args.getString("tender_token_key");
            LogUtil.info2(TAG, new StringBuilder(100).append("START\u3000[tenderTokenId:").append(tokenId).append("] ").toString());
            return new AcceptFifoTenderLoader(context, deviceToken, args);
        }

        @Override
        public void onLoadFinished(Loader<Result<TenderTokenDetails, Exception>> loader, Result<TenderTokenDetails, Exception> data) {
            if (!data.isSuccess()) {
                // On a server failure the bar stays up until the refresh started below finishes,
                // except for 421.
                if (data.getException() instanceof ServerException) {
                    LogUtil.exceptionWithMessage(TAG, "END FAILURE[tenderTokenId:" + tokenId + "] ", data.getException());
                    int statusCode = ((ServerException) data.getException()).getCode();
                    int strId = 0;
                    if (statusCode == 531) {
                        strId = R.string.tender_invalide;
                    } else if (statusCode == 532) {
                        strId = R.string.tender_expired;
                    } else if (statusCode == 533) {
                        strId = R.string.tender_cant_fifo;
                    } else if (statusCode == 421) {
                        ToastUtils.show(TenderDetailsActivity.this, TenderDetailsActivity.this.getString(R.string.server_error_421), Toast.LENGTH_LONG);
                        EventBus.getDefault().post(new LogoutEvent());

                        TenderDetailsActivity.this.finish();
                        return;
                    }
                    // Statuses without a message keep strId at 0 and only refresh.
                    if (strId > 0) {
                        ToastUtils.show(TenderDetailsActivity.this, strId, Toast.LENGTH_LONG);
                    }

                    TenderDetailsActivity.this.loadTenderDetails(tokenId);
                } else {
                    // A non-server failure has no status code, so there is no refresh; the bar is
                    // hidden here instead.
                    LogUtil.exceptionWithMessage("API-AcceptFifoTender", "END FAILURE[tenderTokenId:" + tokenId + "] ", data.getException());
                    TenderDetailsActivity.this.loadingBar.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(TenderDetailsActivity.this.loadingBar, View.GONE);
                    showError(context, data.getException(), R.string.action_accept_tender, R.string.action_accept_tender);
                }
            } else {
                // Success only hides the bar, and the stored row is what updates the screen.
                LogUtil.info2(TAG, "END SUCCESS[tenderTokenId:" + tokenId + "] ");
                TenderDetailsActivity.this.loadingBar.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(TenderDetailsActivity.this.loadingBar, View.GONE);

                TenderTokenDetails ttdetails = data.getValue();
            }
        }

        @Override
        public void onLoaderReset(Loader<Result<TenderTokenDetails, Exception>> loader) {
            // ignore
        }
    }

    /**
     * Calls the accept endpoint for a FIFO tender and, like SendFreeBidLoader, always writes the
     * returned tender to the provider row named by the response id.
     */
    public static class AcceptFifoTenderLoader extends StringLoader<TenderTokenDetails> {
        private String tokenId;
        public AcceptFifoTenderLoader(Context context, String token, Bundle bundle) {
            super(context, token);
            // Reads the same tender_token_key as the other loaders.
            this.tokenId = bundle.getString("tender_token_key");
        }

        @Override
        public Result<TenderTokenDetails, Exception> loadInBackground() {
            try {
                LogUtil.verbose("tenderDetails", "AcceptFifoTenderLoader(tenderTokenId: " + this.tokenId + ")");
                final String json = fetchContent();
                final TenderTokenDetails tt = TenderTable.parseJson(json);
                final ContentValues cv = TenderTable.toContentValues(tt, json);
                Uri tenderUri = Uri.withAppendedPath(TenderTable.CONTENT_ID_URI_BASE, tt.id);
                getContext().getContentResolver().update(tenderUri, cv, null, null);
                return new Result<>(tt);
            } catch (IOException e) {
                e.printStackTrace();
                return new Result<>(e);
            } catch (ServerException e) {
                e.printStackTrace();
                return new Result<>(e);
            }
        }

        @Override
        protected String fetchContent() throws IOException, ServerException {
            // A false isValidResponse becomes an IOException, so it is reported as a non-server
            // failure.
            if (!isValidResponse()) {
                throw new IOException("network unavailable");
            }
            return XttClient.acceptFifoTender(path, tokenId);
        }
    }

    /**
     * Rejects a tender of either type. Here the isValidResponse check sits in loadInBackground
     * rather than in fetchContent, with the same result: an IOException that becomes a failed
     * Result.
     */
    public static class RejectTenderLoader extends StringLoader<TenderTokenDetails> {
        private String tokenId;

        public RejectTenderLoader(Context context, String token, Bundle bundle) {
            super(context, token);
            this.tokenId = bundle.getString("tender_token_key");
        }

        @Override
        public Result<TenderTokenDetails, Exception> loadInBackground() {
            try {
                LogUtil.verbose("tenderDetails", "RejectTenderLoader(tenderTokenId: " + this.tokenId + ")");
                // The connection check comes before fetchContent, so no request is made when it
                // fails.
                if (!isValidResponse()) {
                    throw new IOException("network unavailable");
                }
                final String json = fetchContent();
                final TenderTokenDetails tt = TenderTable.parseJson(json);
                final ContentValues cv = TenderTable.toContentValues(tt, json);
                Uri tenderUri = Uri.withAppendedPath(TenderTable.CONTENT_ID_URI_BASE, tt.id);
                getContext().getContentResolver().update(tenderUri, cv, null, null);
                return new Result<>(tt);
            } catch (IOException e) {
                e.printStackTrace();
                return new Result<>(e);
            } catch (ServerException e) {
                e.printStackTrace();
                return new Result<>(e);
            }
        }

        @Override
        protected String fetchContent() throws IOException, ServerException {
            // Called only after the isValidResponse check in loadInBackground.
            return XttClient.dismissTender(path, tokenId);
        }
    }

    /**
     * Handles the reject result with the same status handling as the other callbacks, minus the
     * 533 case.
     */
    private class RejectTenderCallback extends ErrorToastCallback<TenderTokenDetails> {

        private String tokenId;
        private final String TAG = "API-RejectTender";

        public RejectTenderCallback(Context context) {
            super(context);
        }

        @Override
        public Loader<Result<TenderTokenDetails, Exception>> onCreateLoader(int id, Bundle args) {
            tokenId = args.getString("tender_token_key");
            LogUtil.info2(TAG, new StringBuilder(100).append("START [tenderTokenId:").append(tokenId).append("]").toString());
            return new RejectTenderLoader(TenderDetailsActivity.this, deviceToken, args);
        }

        @Override
        public void onLoadFinished(Loader<Result<TenderTokenDetails, Exception>> loader, Result<TenderTokenDetails, Exception> data) {
            // The bar is hidden as soon as any result arrives, so a server-error refresh started
            // below runs without it.
            TenderDetailsActivity.this.loadingBar.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(TenderDetailsActivity.this.loadingBar, View.GONE);

            if (!data.isSuccess()) {

                if (data.getException() instanceof ServerException) {
                    LogUtil.exceptionWithMessage("API-RejectTender", "END FAILURE [tenderTokenId:" + tokenId + "]", data.getException());
                    int statusCode = ((ServerException) data.getException()).getCode();
                    int strId = 0;
                    // Only 531, 532 and 421 are recognised here; any other status skips the toast
                    // but still refreshes.
                    if (statusCode == 531) {
                        strId = R.string.tender_invalide;
                    } else if (statusCode == 532) {
                        strId = R.string.tender_expired;
                    } else if (statusCode == 421) {
                        ToastUtils.show(TenderDetailsActivity.this, TenderDetailsActivity.this.getString(R.string.server_error_421), Toast.LENGTH_LONG);
                        EventBus.getDefault().post(new LogoutEvent());

                        TenderDetailsActivity.this.finish();
                        return;
                    }
                    if (strId > 0) {
                        ToastUtils.show(TenderDetailsActivity.this, strId, Toast.LENGTH_LONG);
                    }

                    TenderDetailsActivity.this.loadTenderDetails(tokenId);
                } else {
                    LogUtil.exceptionWithMessage("API-RejectTender", "END FAILURE [tenderTokenId:" + tokenId + "]", data.getException());
                    // Non-server failures are reported under action_abandon_tender, with no
                    // refresh.
                    showError(context, data.getException(), R.string.action_abandon_tender, R.string.action_abandon_tender);
                }
            } else {
                LogUtil.info2(TAG, new StringBuilder(100).append("END SUCCESS[tenderTokenId:").append(tokenId).append("]").toString());
                TenderTokenDetails ttdetails = data.getValue();

                // A success that carries no details falls back to a server refresh through
                // loadTenderDetails.
                if (ttdetails == null) {
                    TenderDetailsActivity.this.loadTenderDetails(tokenId);
                }
            }
        }
    }
}
