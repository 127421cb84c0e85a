/*
 * Shows the results of an order keyword search in a list and passes user actions to
 * SearchOrderPresenter. init and setupView depend on the presenter already being injected, and
 * setupView also needs the adapter that init builds. A key press in the keyword field starts a new
 * search, and scrolling to the end of the list asks for more results. The view methods in the
 * second half are the callbacks the search contract gives the presenter.
 */
package com.galsatec.driver.ui.search;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galsatec.comm.utils.ToastUtils;
import com.galsatec.comm.view.StatusDialog;
import com.galsatec.driver.R;
import com.galsatec.driver.adapter.ChildNodeAdapter;
import com.galsatec.driver.adapter.ChildNodeDividerAdapter;
import com.galsatec.driver.bean.group.OrderChildNode;
import com.galsatec.driver.data.exception.ErrorHandler;
import com.galsatec.driver.ui.base.BaseMvpActivity;
import com.galsatec.driver.ui.search.contract.SearchContract;
import com.galsatec.driver.ui.search.inject.SearchOrderPresenter;

import javax.inject.Inject;

public class SearchOrderActivity extends BaseMvpActivity<SearchOrderPresenter> implements SearchContract.SearchView {

    private ChildNodeDividerAdapter adapter;

    XRecyclerView recyclerView;

    EditText keywordInput;

    View emptyView;

    @Inject
    SearchOrderPresenter presenter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        recyclerView = (XRecyclerView) findViewById(R.id.recycler_view);
        keywordInput = (EditText) findViewById(R.id.et_keyword);
        emptyView = findViewById(R.id.tv_empty);
    }

    @Override
    public void init() {
        super.init();
        // The adapter is built over whatever getOrderList returns, and the click handler reads
        // items back from the same presenter list.
        adapter = new ChildNodeDividerAdapter(this, presenter.getOrderList());
        adapter.setListener(new ChildNodeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    // Click positions run one ahead of the list index, so position 1 opens element
                    // 0. Any exception, including an out-of-range index, becomes a toast through
                    // ErrorHandler.
                    OrderChildNode node = presenter.getOrderList().get(position - 1);
                    presenter.openOrderDetail(node.getOrderDetails());
                } catch (Exception e) {
                    showToastMessage(ErrorHandler.handlerException(getContext(), "getOrder  ", e));
                }
            }
        });
    }

    @Override
    public void setupView() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initProgressDialog(getString(R.string.loading));
        keywordInput.setHint(R.string.search_hint);
        keywordInput.setOnKeyListener(keyListener);
        // Returning false leaves the IME action to its default handling, so only the key listener
        // starts a search.
        keywordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh is off and load-more is on. search(true) from onLoadMore and
        // search(false) from the Enter key are the only two places in this class that start a
        // search.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {}

            @Override
            public void onLoadMore() {
                presenter.search(true);
            }
        });
    }

    @Override
    public void showEmptyView() {
        // The null check covers calls made before initView has found the list. XRecyclerView shows
        // emptyView when the adapter has no items.
        if (recyclerView != null) {
            recyclerView.setEmptyView(emptyView);
        }
    }

    @Override
    public void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    public void initPresenter() {
        setPresenter(presenter);
        presenter.setView(this);
    }

    @Override
    public boolean openedGps() {
        return false;
    }

    @Override
    public void requestOrders(boolean isPullToRefresh) {}

    @Override
    public void showLoading(String msg) {
        // The dialog is re-created with the given message before it is shown. Note that
        // hideLoading only hides the dialog, while setLoading(false) dismisses it.
        initProgressDialog(msg);
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        progressDialog.hide();
    }

    @Override
    public void showToastMessage(String msg) {
        ToastUtils.show(getContext(), msg);
    }

    @Override
    public void onExit() {
        finish();
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void showStatusDialog(StatusDialog.StatusType type, String msgInfo, DialogInterface.OnDismissListener listener) {
        getStatusDialog().setStuteType(type).setMsgInfo(msgInfo).setDismissListener(listener).show();
    }

    @Override
    public void hideStatusDialog() {
        dimissStatusDialog();
    }

    @Override
    public void setKeyword(String keyword) {
        keywordInput.setText(keyword);
        // Puts the cursor after the last character. keyword must not be null, because its length
        // is read.
        keywordInput.setSelection(keyword.length());
    }

    @Override
    public String getKeyword() {
        return keywordInput.getText().toString();
    }

    @Override
    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setAppendMode(boolean appendMode) {
        // First ends the running load-more indicator, then turns further loading on or off.
        // Passing false keeps onLoadMore from being called again until it is re-enabled.
        recyclerView.loadMoreComplete();
        recyclerView.setLoadingMoreEnabled(appendMode);
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    /**
     * Only the ACTION_UP event of Enter starts a search, so one key press gives one search, and
     * returning true consumes it. The key-down event and all other keys return false and keep
     * their normal handling.
     */
    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int i, KeyEvent keyEvent) {
            if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    presenter.search(false);
                    return true;
            }
            return false;
        }
    };
}
