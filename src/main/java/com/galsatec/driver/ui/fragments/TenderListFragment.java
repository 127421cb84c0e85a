/*
 * Shows the driver's tenders in a pull-to-refresh list backed by the local tender table, and keeps
 * that table filled from the server. A list loader fetches pages of tender tokens. Each page's
 * tokens are filtered against inactive local rows and a stored error list, then queued in
 * pendingTokens. Up to three detail loaders (ids 2 to 4) work through that queue, and each one
 * pulls the next queued token itself when it finishes. A cursor loader on the tender content URI
 * feeds TenderCursorAdapter; updateProgress re-runs it and hides the spinner once every detail
 * slot is idle, while loadingPage and runningDetailsLoaders are saved so in-flight work resumes
 * after recreation.
 */
package com.galsatec.driver.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.TenderStatue;
import com.galsatec.driver.bean.TenderTokenDetails;
import com.galsatec.driver.bean.TenderType;
import com.galsatec.driver.bean.Tendertoken;
import com.galsatec.driver.bean.TokenList;
import com.galsatec.driver.bean.event.LogoutEvent;
import com.galsatec.driver.data.local.SHelper;
import com.galsatec.driver.data.local.db.TenderTable;
import com.galsatec.driver.data.network.XttClient;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.loader.ErrorToastCallback;
import com.galsatec.driver.loader.Result;
import com.galsatec.driver.loader.ResultLoader;
import com.galsatec.driver.loader.ServerException;
import com.galsatec.driver.loader.StringLoader;
import com.galsatec.driver.tender.TenderDetailLoader;
import com.galsatec.driver.tender.TenderLoaderCallbacks;
import com.galsatec.driver.ui.TenderDetailsActivity;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TenderListFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnPullEventListener<ListView> {
    /**
     * Bundle key for loadingPage; a saved value above zero makes onActivityCreated request that
     * page again.
     */
    private static final String LOADING_PAGE = "LOADING_PAGE";
    /**
     * Bundle key for the comma-joined contents of runningDetailsLoaders.
     */
    private static final String RUNNING_DETAILS_LOADERS = "RUNNING_DETAILS_LOADERS";
    /**
     * Loader ids must stay distinct within this fragment's LoaderManager: 256 for list pages, 2 to
     * 4 for the detail slots, 257 for the table cursor.
     */
    private static final int LOADER_Tender_LIST = 0x100; // tender list
    /**
     * Detail slot i uses loader id LOADER_Tender_DETAILS_1 + i, so the slot index is the id minus
     * 2. loadDetails walks ids 2 to 4 inclusive, which gives three slots to match
     * runningDetailsLoaders.
     */
    private static final int LOADER_Tender_DETAILS_1 = 2;
    private static final int LOADER_Tender_DETAILS_3 = 4;
    private static final int LOADER_UI = 257;

    PullToRefreshListView listView;
    View emptyView;
    ProgressBar progressBar;

    private TenderCursorAdapter adapter;
    /**
     * loadPage drops every request while this is true; this class itself only initializes it to
     * false.
     */
    protected boolean loading = false;
    /**
     * Page number of the list request last issued, or 0 when none is outstanding;
     * TenderListLoaderCallbacks resets it to 0 on every finish.
     */
    private int loadingPage = 0;
    /**
     * Read once in onCreate; passed as the path of each list loader and inside each detail
     * loader's args.
     */
    private String deviceToken;

    /**
     * One entry per detail slot: the token that slot is loading, or an empty string when it is
     * idle. updateProgress treats any non-empty entry as busy.
     */
    private String[] runningDetailsLoaders = new String[3];

    /**
     * FIFO queue of tokens waiting for a free detail slot; filled from list pages, drained by
     * loadDetails and by each finished detail loader.
     */
    private List<String> pendingTokens = null;

    /**
     * Created lazily by getDetailsCallbacks so all three detail loaders share one instance and one
     * executor.
     */
    private DetailsLoaderCallbacks detailsLoaderCallbacks;

    public TenderListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        pendingTokens = new ArrayList<String>();
        // Slots start as empty strings rather than null because updateProgress calls length() on
        // them and onSaveInstanceState concatenates them.
        for (int i = 0; i < runningDetailsLoaders.length; i++) {
            runningDetailsLoaders[i] = "";
        }
        deviceToken = new SHelper(getActivity()).getDeviceToken();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params come from the container the
        // fragment is placed in.
        View view = inflater.inflate(R.layout.order_list, null);
        listView = (PullToRefreshListView) view.findViewById(R.id.order_list);
        emptyView = view.findViewById(R.id.empty_order_list);
        progressBar = (ProgressBar) view.findViewById(R.id.loading);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        LogUtil.verbose("Tender", System.identityHashCode(this) + " onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        listView.setOnItemClickListener(this);
        listView.setOnPullEventListener(this);
        if (savedInstanceState != null) {
            // A saved page above 0 means a list request was outstanding, so loadPage is called for
            // it again and reuses or restarts loader 256 under its own rules.
            int page = savedInstanceState.getInt(LOADING_PAGE, 0);
            loadingPage = page;
            if (page > 0) {
                loadPage(page);
            }
            // Each non-empty piece of the saved string reattaches a detail loader by position:
            // piece i goes to slot i and loader id 2 + i. For example {"a","b",""} was saved as
            // "a,b,"; split drops the trailing empty piece, so slots 0 and 1 are restored. Pieces
            // past the third are ignored.
            if (savedInstanceState.containsKey(RUNNING_DETAILS_LOADERS)) {
                String v = savedInstanceState.getString(RUNNING_DETAILS_LOADERS);
                LogUtil.verbose("Tender", "savedInstanceState RUNNING_DETAILS_LOADERS:" + v);
                String[] ids = v.split(",");
                for (int i = 0; i < ids.length; i++) {
                    if (i >= runningDetailsLoaders.length) {
                        break;
                    }
                    if (ids[i].length() != 0) {
                        runningDetailsLoaders[i] = ids[i];
                        LogUtil.verbose("Tender", System.identityHashCode(this) + " initLoader DETAILS "
                                + (LOADER_Tender_DETAILS_1 + i) + " " + ids[i]);
                        Bundle bundle = TenderLoaderCallbacks.createArgs(deviceToken, ids[i]);
                        // initLoader reconnects to a loader with this id that survived recreation,
                        // or creates one from the args when none exists.
                        getLoaderManager().initLoader(LOADER_Tender_DETAILS_1 + i, bundle, getDetailsCallbacks());
                        // The spinner is shown because at least one detail load is in flight;
                        // updateProgress hides it later.
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // First creation stamps the refresh time, so forceRefresh ignores pulls within 10
            // seconds of this initial load.
            new SHelper(getActivity()).putLastTenderRefreshTime(new Date().getTime());
            loadPage(1);
        }

        LoaderManager getLoaderManager = getLoaderManager();
        CursorLoaderCallbacks cursorLoaderCallbacks = new CursorLoaderCallbacks();
        // 单一加载表单界面,是否有必要,？
        Loader<Cursor> swapCursor2Adapter = getLoaderManager.getLoader(LOADER_UI);
        // An existing cursor loader is restarted so the list re-queries the table; otherwise it is
        // created.
        if (swapCursor2Adapter == null) {
            getLoaderManager.initLoader(
                    LOADER_UI, null, cursorLoaderCallbacks);
        } else {
            getLoaderManager.restartLoader(
                    LOADER_UI, null, cursorLoaderCallbacks);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(LOADING_PAGE, loadingPage);
        // Slots are joined with commas, skipping the separator while the string is still empty;
        // onActivityCreated splits the string back into slots.
        String d = "";
        for (int i = 0; i < runningDetailsLoaders.length; i++) {
            if (d.length() > 0) d += ",";
            d += runningDetailsLoaders[i];
        }
        outState.putString(RUNNING_DETAILS_LOADERS, d);
    }

    @Override
    public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
        // Only the RELEASE_TO_REFRESH state triggers a refresh; other pull states are ignored.
        if (state == PullToRefreshBase.State.RELEASE_TO_REFRESH) {
            forceRefresh();
        }
    }

    /**
     * Issues a list request for pageNum on loader 256. The loader is created if absent and
     * restarted only when the existing one reports Loaded. While a previous page is still loading
     * the call is dropped and loadingPage keeps its old value. The PAGE_NUMBER key is read back in
     * TenderListLoaderCallbacks.onCreateLoader.
     */
    private void loadPage(int pageNum) {
        if (loading)
            return;

        Bundle bundle = new Bundle();
        bundle.putInt("PAGE_NUMBER", pageNum);
        LoaderManager getLoaderManager = getLoaderManager();
        TenderListLoaderCallbacks tenderListLoaderCallbacks = new TenderListLoaderCallbacks(getActivity());

        if (progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // 初始化加载列表
        if (getLoaderManager.getLoader(LOADER_Tender_LIST) == null) {
            LogUtil.verbose("Tender", System.identityHashCode(this) + " initLoader LOADER_Tender_LIST " + pageNum);
            loadingPage = pageNum;
            getLoaderManager.initLoader(LOADER_Tender_LIST, bundle, tenderListLoaderCallbacks);
        } else if (((ResultLoader) getLoaderManager.getLoader(LOADER_Tender_LIST)).getState() == ResultLoader.LoadState.Loaded) {
            LogUtil.verbose("Tender", System.identityHashCode(this) + " restartLoader LOADER_Tender_LIST " + pageNum);
            loadingPage = pageNum;
            getLoaderManager.restartLoader(LOADER_Tender_LIST, bundle, tenderListLoaderCallbacks);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtil.verbose("Tender", "tender-onItemClick " + position);
        if (adapter != null) {
            // The position is shifted down by one because the pull-to-refresh list counts one row
            // ahead of the adapter's rows; CursorAdapter.getItem returns the cursor moved to that
            // row.
            Cursor cursor = (Cursor) adapter.getItem(position - 1);
            // A closed cursor, as can remain after a swap, is not read.
            if (!cursor.isClosed()) {
                Tendertoken tender = TenderTable.fromCursor(cursor, true);
                Intent intent = new Intent(getActivity(), TenderDetailsActivity.class);
                // The detail activity receives the tender's row URI, built from the id base URI
                // plus the tender id, as its intent data.
                Uri uri = Uri.withAppendedPath(TenderTable.CONTENT_ID_URI_BASE, tender.tendertoken.id);

                Map<String, Object> properties = new HashMap<>();
                if (tender.tendertoken.tenderType.equals(TenderType.FIFO)) {
                    properties.put("tenderType", "FIFO");
                } else {
                    properties.put("tenderType", "FreeBid");
                }

                intent.setData(uri);
                startActivity(intent);
            }
        }
    }

    /**
     * Runs an unfiltered query on the tender content URI and feeds the result to the list adapter;
     * updateProgress restarts it after detail loads so newly stored rows appear.
     */
    private class CursorLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            LogUtil.verbose("Tender", "CursorLoaderCallback onCreateLoader");
            Uri baseUri = TenderTable.CONTENT_URI;
            // The empty projection, no selection and no sort order mean every row of the tender
            // table, in the provider's default order.
            return new CursorLoader(getActivity(), baseUri,
                    new String[0], null, null, null);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            LogUtil.verbose("Tender", "CursorLoaderCallback:onLoadFinished");
            // Registering the notification URI lets the cursor be notified when the tender table
            // changes.
            if (data != null)
                data.setNotificationUri(getActivity().getContentResolver(), TenderTable.CONTENT_URI);
            if (adapter == null) {
                // Flag 2 is CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER, so the adapter registers
                // a content observer on the cursor.
                adapter = new TenderCursorAdapter(getActivity(), data, 2);
                listView.setAdapter(adapter);
            } else {
                LogUtil.verbose("Tender", "CursorLoaderCallback onLoadFinished, reuse old adapter ");
                // swapCursor returns the previous cursor without closing it. The new cursor is put
                // in place first and the old one is closed after, so the list never binds a closed
                // cursor.
                Cursor oldCursor = adapter.swapCursor(data);
                // Reattaches the adapter when the current list view has none, as with a new view
                // from onCreateView while the adapter field was kept.
                if (listView.getRefreshableView().getAdapter() == null) {
                    listView.setAdapter(adapter);
                }
                if (oldCursor != null)
                    oldCursor.close();
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            LogUtil.verbose("Tender", "CursorLoaderCallback onLoaderReset");
            // On reset the adapter is detached from its cursor and the cursor it held is closed.
            Cursor oldCursor = adapter.swapCursor(null);
            if (oldCursor != null)
                oldCursor.close();
        }
    }

    /**
     * Handles one page of tender tokens: filters them, queues them for detail loads, and chains
     * the next page while the server reports more. Failures go through the inherited showError,
     * except codes 410 and 421, which log the user out.
     */
    private class TenderListLoaderCallbacks extends ErrorToastCallback<TokenList> {
        private final String logTag = "API-TenderList";
        private int pageNumber;

        public TenderListLoaderCallbacks(Context context) {
            super(context);
        }


        @Override
        public Loader<Result<TokenList, Exception>> onCreateLoader(int id, Bundle args) {
            // Kept only for the log lines in onLoadFinished.
            pageNumber = args.getInt("PAGE_NUMBER");
            LogUtil.info2(logTag, "START" + " [pageNum:" + pageNumber + "]");
            // deviceToken is passed as the loader's path argument.
            return new TenderListLoader(getActivity(), deviceToken, pageNumber);
        }

        @Override
        public void onLoadFinished(Loader<Result<TokenList, Exception>> loader, Result<TokenList, Exception> data) {
            LogUtil.verbose(logTag, System.identityHashCode(this) + " TenderListCallback.onLoadFinished");
            // Cleared on every outcome, so instance state saved from now on does not request this
            // page again.
            loadingPage = 0;

            if (data.isSuccess()) {
                TokenList tokenList = data.getValue();
                // A null list, null tokens or an empty page all fall through to the empty-view
                // branch below.
                if (tokenList != null && tokenList.tokenList.tokens != null && tokenList.tokenList.tokens.size() > 0) {
                    LogUtil.info2(logTag, "END" + " SUCCESS" + "[pageNum:"
                            + pageNumber + "][hasMore:" + tokenList.tokenList.hasMore + "]");
                    List<String> tenderToken = tokenList.tokenList.tokens;
                    //Cursor中无效的tender,从本次tender列表里过滤掉
                    Cursor mCursor = getActivity().getContentResolver().query(TenderTable.CONTENT_URI, null, null, null, null);
                    while (mCursor.moveToNext()) {
                        Tendertoken tender = TenderTable.fromCursor(mCursor, false);
                        if (tender.tendertoken.statue != TenderStatue.ACTIVATE) {
                            if (tenderToken.contains(tender.tendertoken.id)) {
                                LogUtil.info2(logTag, "filter tender(inactive) ==>[" + tender.tendertoken.id + "]");
                                tenderToken.remove(tender.tendertoken.id);
                            }
                        }
                    }
                    if (mCursor != null) mCursor.close();
                    //错误的不合法tender不请求
                    SHelper sHelper = new SHelper(getActivity());
                    String errorToken = sHelper.getErrorTenderTokens();
                    String[] token_strs = errorToken.split(",");
                    for (String s : token_strs) {
                        if (tenderToken.contains(s)) {
                            tenderToken.remove(s);
                            LogUtil.info2(logTag, "filter tender(error) ==>[" + s + "]");
                        }
                    }
                    // Remaining tokens join the queue and any free detail slots start on them.
                    // With nothing left, updateProgress still re-queries the list and may hide the
                    // spinner.
                    if (tenderToken.size() > 0) {
                        addPendingTokens(tenderToken);
                        loadDetails();
                    } else {
                        // 存在最后一页tender为空
                        updateProgress();
                    }
                    // 获取下一页
                    if (tokenList.tokenList.hasMore) {
                        // The next page is derived from the server-reported page number, not the
                        // local pageNumber; loadPage restarts loader 256 only if that loader
                        // reports Loaded at this point.
                        loadPage(tokenList.tokenList.pageNumber + 1);
                    }
                } else {
                    LogUtil.error2(logTag, "END" + " FAILURE" + " tender list is null"
                            + "[pageNum:" + pageNumber + "] tender is null ");
                    // A page with no tokens attaches the empty view, which the list shows only
                    // while the adapter has no rows, and hides the spinner.
                    listView.setEmptyView(emptyView);
                    progressBar.setVisibility(View.GONE);
                }
            } else {
                LogUtil.exceptionWithMessage(logTag, "END" + " FAILURE" + "[pageNum:" + pageNumber + "]", data.getException());
                progressBar.setVisibility(View.GONE);
                if (data.getException() instanceof ServerException) {
                    ServerException exception = (ServerException) data.getException();
                    // Codes 410 and 421 post a LogoutEvent and close the hosting activity; the
                    // return skips the error message.
                    if (exception.getCode() == 410 || exception.getCode() == 421) {
                        //用户身份验证失效,需要home activit重新登录
                        EventBus.getDefault().post(new LogoutEvent());
                        getActivity().finish();
                        return;
                    }
                }
                // Any other failure, including the network and JSON errors the loader returns, is
                // shown through the inherited showError.
                showError(getActivity(), data.getException(), R.string.action_fetch_tenderlist, R.string.action_fetch_tenderlist);
            }
        }

        @Override
        public void onLoaderReset(Loader<Result<TokenList, Exception>> loader) {

        }
    }

    /**
     * Shared by detail loader ids 2 to 4. Each finished load frees its slot and records invalid
     * tokens, then reuses the same loader id for the next queued token. Up to three tokens are
     * therefore fetched at once until the queue is empty.
     */
    private class DetailsLoaderCallbacks extends TenderLoaderCallbacks {

        public DetailsLoaderCallbacks(Context context,
                                      ExecutorService executor) {
            super(context, executor);
        }

        @Override
        public Loader<Result<TenderTokenDetails, Exception>> onCreateLoader(int id, Bundle args) {
            LogUtil.verbose("Tender", System.identityHashCode(this) + " TenderDetailsCallback.onCreateLoader");
            return super.onCreateLoader(id, args);
        }

        @Override
        public void onLoadFinished(Loader<Result<TenderTokenDetails, Exception>> loader, Result<TenderTokenDetails, Exception> data) {
            LogUtil.verbose("Tender", System.identityHashCode(this) + " TenderDetailsCallback.onLoadFinished");
            // The slot index is the loader id minus 2. It is cleared first so that updateProgress
            // sees the slot as idle when no token follows.
            runningDetailsLoaders[loader.getId() - 2] = "";
            // The base TenderLoaderCallbacks handles the result before the error bookkeeping
            // below.
            super.onLoadFinished(loader, data);
            if (!data.isSuccess() && data.getException() instanceof ServerException) {
                TenderDetailLoader tLoader = (TenderDetailLoader) loader;
                ServerException exception = (ServerException) data.getException();
                int code = exception.getCode();
                // 错误tender/无效tender记录
                if (code == 531 || code == 532) {
                    SHelper sHelper = new SHelper(getActivity());
                    if (!sHelper.getErrorTenderTokens().contains(tLoader.tenderDetailToken)) {
                        sHelper.addErrorTenderTokens(tLoader.tenderDetailToken);
                    }
                }
            } else if (!data.isSuccess()) {
                super.onLoadFinished(loader, data);
            }

            // When a token is queued, the same loader id is restarted for it. When the queue is
            // empty, the cursor is refreshed and the spinner may be hidden.
            String token = nextPendingToken();
            if (token != null) {
                Bundle bundle = TenderLoaderCallbacks.createArgs(deviceToken, token);
                LogUtil.verbose("Tender", System.identityHashCode(this) + " restartLoader DETAILS "
                        + loader.getId() + " " + token);
                // The slot is marked busy before the restart, so instance state saved meanwhile
                // records this token.
                runningDetailsLoaders[loader.getId() - 2] = token;
                getLoaderManager().restartLoader(loader.getId(), bundle, getDetailsCallbacks());
            } else {
                updateProgress();
            }
        }

        @Override
        public void onLoaderReset(Loader<Result<TenderTokenDetails, Exception>> loader) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fills idle detail slots from the queue. A loader id with no loader is created, and one whose
     * state is Loaded is restarted. A loader still loading is left alone because its
     * onLoadFinished pulls the next token itself. Each slot takes at most one token per call, so a
     * queue of five with all slots free starts three and leaves two queued.
     */
    private void loadDetails() {
        Bundle bundle;
        String msgpendingToken;
        for (int i = LOADER_Tender_DETAILS_1; i <= LOADER_Tender_DETAILS_3; i++) {
            Loader<Result<TenderTokenDetails, Exception>> tLoader = getLoaderManager().getLoader(i);
            if (tLoader == null) {
                msgpendingToken = nextPendingToken();
                if (msgpendingToken != null) {
                    bundle = TenderLoaderCallbacks.createArgs(deviceToken, msgpendingToken);
                    LogUtil.verbose("Tender", System.identityHashCode(this) + " initLoader DETAILS "
                            + i + " " + msgpendingToken);
                    runningDetailsLoaders[i - LOADER_Tender_DETAILS_1] = msgpendingToken;
                    getLoaderManager().initLoader(i, bundle, getDetailsCallbacks());
                }
            } else if (((ResultLoader) tLoader).getState() == ResultLoader.LoadState.Loaded) {
                msgpendingToken = nextPendingToken();
                if (msgpendingToken != null) {
                    bundle = TenderLoaderCallbacks.createArgs(deviceToken, msgpendingToken);
                    LogUtil.verbose("Tender", System.identityHashCode(this) + " restartLoader DETAILS "
                            + i + " " + msgpendingToken);
                    runningDetailsLoaders[i - LOADER_Tender_DETAILS_1] = msgpendingToken;
                    getLoaderManager().restartLoader(i, bundle, getDetailsCallbacks());
                }
            }
        }
    }

    /**
     * Reloads from page 1 only when more than 10 seconds (10 * 1000 ms) have passed since the last
     * stamped refresh. For example, a pull 8 s after the initial load is ignored, while one at 11
     * s reloads and stamps a new time. The stamp is kept through SHelper, so it survives
     * recreation.
     */
    private void forceRefresh() {
        SHelper sHelper = new SHelper(getActivity());
        long currentTime = new Date().getTime();
        long rate = 10 * 1000;
        if (currentTime - sHelper.getLastTenderRefreshTime() > rate) {
            LogUtil.verbose("Tender", "tender forceRefresh list");
            // The new time is stamped before loadPage, so the throttle applies even when loadPage
            // drops the request because a page is still loading.
            sHelper.putLastTenderRefreshTime(new Date().getTime());
            loadPage(1);
        } else {
            LogUtil.verbose("Tender", "tender can't forceRefresh list");
        }
    }

    /**
     * Returns one shared callbacks instance. Its pool has three threads, the same as the number of
     * detail slots, and is created on first use and handed to TenderLoaderCallbacks.
     */
    private DetailsLoaderCallbacks getDetailsCallbacks() {
        if (detailsLoaderCallbacks == null)
            detailsLoaderCallbacks = new DetailsLoaderCallbacks(getActivity(),
                    Executors.newFixedThreadPool(3));
        return detailsLoaderCallbacks;
    }

    /**
     * Called when a list page leaves no tokens or a detail slot goes idle. The spinner hides only
     * when all three slots are empty. The cursor loader is restarted either way, so rows written
     * by finished detail loads reach the list.
     */
    private void updateProgress() {
        boolean busy = false;
        for (int i = 0; i < runningDetailsLoaders.length; i++) {
            if (runningDetailsLoaders[i].length() > 0) {
                busy = true;
            }
        }
        if (!busy) {
            progressBar.setVisibility(View.GONE);
        }

        // A new CursorLoaderCallbacks is created on each call; every instance writes to the same
        // adapter field of the fragment.
        Loader<Cursor> swapCursor2Adapter = getLoaderManager().getLoader(LOADER_UI);
        LoaderManager getLoaderManager;
        CursorLoaderCallbacks cursorLoaderCallbacks;
        if (swapCursor2Adapter == null) {
            getLoaderManager = getLoaderManager();
            cursorLoaderCallbacks = new CursorLoaderCallbacks();
            getLoaderManager
                    .initLoader(
                            LOADER_UI, null, cursorLoaderCallbacks);
        } else {
            getLoaderManager().restartLoader(
                    LOADER_UI, null, new CursorLoaderCallbacks());
        }
    }

    /**
     * Removes and returns the oldest queued token, or null when the queue is empty or unset.
     */
    private String nextPendingToken() {
        if (pendingTokens != null && pendingTokens.size() > 0) {
            return pendingTokens.remove(0);
        }
        return null;
    }

    /**
     * Appends in page order without checking for duplicates, so a token that appears on two pages
     * is queued twice.
     */
    private void addPendingTokens(List<String> tokens) {
        if (pendingTokens == null) {
            pendingTokens = new ArrayList<String>();
        }
        LogUtil.verbose("Tender", "add load tender ===>" + Arrays.toString(tokens.toArray()));
        pendingTokens.addAll(tokens);
    }


    /**
     * Binds rows of the tender table to tender_item views, showing the order number, company,
     * price label, status label, deadline and a new-item icon.
     */
    public static class TenderCursorAdapter extends CursorAdapter {
        public TenderCursorAdapter(Context context, Cursor c, int flags) {
            super(context, c, flags);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            LogUtil.verbose("TenderAdapter", "bindView " + cursor.getPosition());
            // Relies on the ViewHolder that newView stored in the view's tag.
            ViewHolder holder = (ViewHolder) view.getTag();
            Tendertoken tender = TenderTable.fromCursor(cursor, true);
            holder.orderNumberView.setText(tender.tendertoken.tenderOrderDetails.orderNumber);
            holder.companyView.setText(tender.tendertoken.companyName);
            LogUtil.verbose("TenderAdapter", "(bindView , neverRead)==>"+tender.tendertoken.tenderOrderDetails.orderNumber+","+tender.tendertoken.neverRead);
            // The active label stays as the default when the status matches none of the branches
            // below.
            int status = R.string.active;
            boolean isFifo;
            // FIFO tenders show their bid formatted into R.string.fifo; all other types show the
            // fixed free-bid label.
            if (tender.tendertoken.tenderType.equals(TenderType.FIFO)) {
                holder.priceView.setText(context.getString(R.string.fifo, tender.tendertoken.bid.floatValue()));
                isFifo = true;
            } else {
                holder.priceView.setText(R.string.free_bid);
                isFifo = false;
            }
            // Only ACTIVATE leaves the order number enabled; each other listed status disables it.
            if (tender.tendertoken.statue == TenderStatue.ACTIVATE) {
                status = R.string.active;
                holder.orderNumberView.setEnabled(true);
            } else if (tender.tendertoken.statue == TenderStatue.EXPIRED) {
                status = R.string.expired;
                holder.orderNumberView.setEnabled(false);
            } else if (tender.tendertoken.statue == TenderStatue.LOST) {
                // A lost FIFO tender reads fifo_lost. A lost free bid reads free_lose when its bid
                // is above 0 and expired otherwise, so a bid of 0.0 shows expired.
                status = isFifo ? R.string.fifo_lost : (tender.tendertoken.bid.floatValue() > 0 ? R.string.free_lose : R.string.expired);
                holder.orderNumberView.setEnabled(false);
            } else if (tender.tendertoken.statue == TenderStatue.WIN) {
                status = isFifo ? R.string.fifo_win : R.string.free_win;
                holder.orderNumberView.setEnabled(false);
            } else if (tender.tendertoken.statue == TenderStatue.REJECT) {
                status = R.string.reject;
                holder.orderNumberView.setEnabled(false);
            }

            holder.statusView.setText(status);

            // A new SimpleDateFormat is built on each bind and uses the device's default locale
            // and time zone.
            holder.expiresView.setText(context.getString(R.string.deadline, new SimpleDateFormat("yyyy/MM/dd HH:mm").format(tender.tendertoken.tenderExpirationDate)));
            // The new icon shows only for tenders marked never read.
            holder.newIconView.setVisibility(tender.tendertoken.neverRead ? View.VISIBLE : View.GONE);


        }

        @Override
        public Object getItem(int position) {
            return super.getItem(position);
        }

        /**
         * Inflates a row without attaching it to the parent and caches its six child views in a
         * ViewHolder tag, so bindView does not call findViewById on recycled rows.
         */
        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            LogUtil.verbose("TenderAdapter", "newView " + cursor.getPosition());
            LayoutInflater inflater = LayoutInflater.from(context);
            ViewHolder holder = new ViewHolder();
            View layout = inflater.inflate(R.layout.tender_item, parent, false);
            holder.orderNumberView = (TextView) layout.findViewById(R.id.order_number);
            holder.companyView = (TextView) layout.findViewById(R.id.carrier_company);
            holder.newIconView = layout.findViewById(R.id.new_icon);
            holder.priceView = (TextView) layout.findViewById(R.id.tender_price);
            holder.statusView = (TextView) layout.findViewById(R.id.tender_status);
            holder.expiresView = (TextView) layout.findViewById(R.id.txt_expires);
            layout.setTag(holder);
            return layout;
        }

        private static class ViewHolder {
            public TextView orderNumberView;
            public TextView companyView;
            public View newIconView;
            public TextView priceView;
            public TextView statusView;
            public TextView expiresView;
        }
    }

    /**
     * Fetches one page of tender tokens for the device token given as path, and wraps either the
     * TokenList or the failure in a Result.
     */
    public static class TenderListLoader extends StringLoader<TokenList> {

        private int pageNumber;

        public TenderListLoader(Context context, String path, int pageNumber) {
            super(context, path);
            this.pageNumber = pageNumber;
        }

        @Override
        protected String fetchContent() throws IOException, ServerException {
            if (!isValidResponse()) {
                throw new IOException("network unavailable");
            }
            return null;
        }

        @Override
        public Result<TokenList, Exception> loadInBackground() {
            try {
                LogUtil.verbose("Tender", System.identityHashCode(this) + " TenderListLoader.loadInBackground");

                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (!isValidResponse()) {
                    throw new IOException("network unavailable");
                }
                // path holds the device token passed in by
                // TenderListLoaderCallbacks.onCreateLoader.
                TokenList tokenList = XttClient.listTenders(path, pageNumber);
                return new Result<TokenList, Exception>(tokenList);
            } catch (IOException e) {
                e.printStackTrace();
                return new Result<TokenList, Exception>(e);
            } catch (ServerException e) {
                e.printStackTrace();
                return new Result<TokenList, Exception>(e);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                return new Result<TokenList, Exception>(e);
            }
        }
    }
}
