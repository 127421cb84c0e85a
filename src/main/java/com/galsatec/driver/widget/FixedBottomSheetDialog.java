/*
 * Shows a list of items in a Material bottom sheet and reports the tapped item to a callback. The
 * constructor builds the sheet, inflates a RecyclerView with the inner DataAdapter, then copies
 * the given list into dataSource, which the adapter reads by position at bind time. Only String
 * items get text and a click handler. A tap passes the sheet's dialog, the item and the type given
 * at construction to CallBack.getSelected.
 */
package com.galsatec.driver.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.driver.R;
import com.galsatec.driver.location.LogUtil;

import java.util.ArrayList;

public class FixedBottomSheetDialog<T> {

    public final static String TAG = "FixedBottomSheetDialog";

    private Context mContext;

    private BottomSheetDialog mBottomSheetDialog;
    /**
     * Passed back unchanged with every selection.
     */
    private int type;
    private ArrayList<T> dataSource;

    /**
     * 回调
     */
    private FixedBottomSheetDialog.CallBack callBack;

    /**
     * initViews can run before setSource because the adapter reads dataSource only when rows are
     * counted and bound.
     */
    public FixedBottomSheetDialog(Context context, ArrayList<T> list, int type) {
        this.mContext = context;
        this.type = type;
        mBottomSheetDialog = new BottomSheetDialog(mContext);
        initViews();
        setSource(list);
    }

    /**
     * Replaces dataSource with a fresh copy, so later edits to the caller's list are not seen; a
     * null source throws from addAll.
     */
    public void setSource(ArrayList<T> source) {
        dataSource = new ArrayList<>();
        dataSource.addAll(source);
    }

    private void setContentView(View view) {
        mBottomSheetDialog.setContentView(view);
    }

    public void show() {
        mBottomSheetDialog.show();
        VdsAgent.showDialog(mBottomSheetDialog);
    }

    /**
     * 初始化UI布局
     */
    private void initViews() {
        View content = LayoutInflater.from(mContext).inflate(R.layout.dialog_list, null);
        RecyclerView mListView = (RecyclerView) content.findViewById(R.id.rv_list_data);
        mListView.setHasFixedSize(true);
        mListView.setLayoutManager(new LinearLayoutManager(mContext));

        // The adapter holds no data of its own; it reads the outer dataSource and callBack.
        DataAdapter mAdapter = new DataAdapter();
        mListView.setAdapter(mAdapter);
        setContentView(content);
    }

    public interface CallBack<T> {
        void getSelected(Dialog dialog, T data, int type);
    }

    private class DataAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the row gets no layout params from XML; the next lines
            // give it full width and wrapped height.
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_list_item, null);
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                          ViewGroup.LayoutParams.WRAP_CONTENT);
            contentView.setLayoutParams(params);
            return new DataViewHolder(contentView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            LogUtil.info2(TAG, "position : " + position);
            DataViewHolder dataViewHolder = (DataViewHolder) holder;
            final T data = dataSource.get(position);
            //处理显示
            if (data instanceof String) {
                dataViewHolder.content.setText((String) data);
                dataViewHolder.content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 将选择的值返回
                        VdsAgent.onClick(this,v);
                        // Uses the callback from setCallback; it must be set before a row is
                        // tapped.
                        callBack.getSelected(mBottomSheetDialog, data, type);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return dataSource.size();
        }
    }

    private class DataViewHolder extends RecyclerView.ViewHolder {
        TextView content;

        public DataViewHolder(View view) {
            super(view);
            content = (TextView) view.findViewById(R.id.tv_content);
        }
    }

    public void setCallback(FixedBottomSheetDialog.CallBack callBack) {
        this.callBack = callBack;
    }
}
