/*
 * Provides a drop-down selector: a tappable row shows the current text and an arrow icon, and a
 * SpinnerPopWindow holds the list of strings. setSpinnerPopWindow must run before the row is
 * tapped, because the tap handler sizes and shows the popup it creates. A tap shows the popup
 * under the text and flips the arrow up. Picking an item dismisses the popup, copies that string
 * into the text view and passes its index to the registered callback. Any dismissal flips the
 * arrow back down.
 */
package com.galsatec.comm.view.cspinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.R;

import java.util.List;

/**
 * Description：自定义下拉框
 * <p>
 * CSpinner spinner= (CSpinner) findViewById(R.id.spinner);
 * spinner.setOnItemClickCallback(new CSpinner.OnItemClickCallback() {
 *
 * @Override public void callback(int position) {
 * <p>
 * }
 * });
 * List<String> list = ...;
 * spinner.setSpinnerPopWindow(list);
 */

public class CSpinner extends LinearLayout {
    private TextView tvContent;
    private LinearLayout llContainer;
    private ImageView ivTag;
    /**
     * Created by setSpinnerPopWindow and null until then; each later call replaces it with a new
     * popup.
     */
    private SpinnerPopWindow<String> mSpinnerPopWindow;
    private Context mContext;
    /**
     * Optional; when it is null, a selection still updates the text but notifies no one.
     */
    private OnItemClickCallback mOnItemClickCallback;   //item点击事件


    public interface OnItemClickCallback {
        void callback(int position);
    }


    public CSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_cspinner, this);
        llContainer = (LinearLayout) findViewById(R.id.ll_container);
        ivTag = (ImageView) findViewById(R.id.iv_tag);
        tvContent = (TextView) findViewById(R.id.tv_content);
        llContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //弹窗宽度为内容与图标宽度之和
                mSpinnerPopWindow.setWidth(tvContent.getWidth() + ivTag.getWidth());
                // Width is measured at tap time from the current text and icon, e.g. 200 px plus
                // 40 px gives 240 px, so the popup spans the whole row below the text view.
                mSpinnerPopWindow.showAsDropDown(tvContent);
                VdsAgent.showAsDropDown((PopupWindow) mSpinnerPopWindow, tvContent);
                setTextImage(R.drawable.ic_arrpw_up);
            }
        });
    }


    //初始化窗口
    public void setSpinnerPopWindow(final List<String> dataSet) {
        mSpinnerPopWindow = new SpinnerPopWindow<>(mContext, dataSet, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                mSpinnerPopWindow.dismiss();
                // dataSet is the same list the popup renders, so position indexes it directly.
                tvContent.setText(dataSet.get(position));
                if (mOnItemClickCallback != null) {
                    mOnItemClickCallback.callback(position);
                }
            }
        });
        // Runs however the popup closes, including after a selection, so the down arrow is
        // restored in one place.
        mSpinnerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 在dismiss中恢复图片
            @Override
            public void onDismiss() {
                setTextImage(R.drawable.ic_arrpw_down);
            }
        });
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    // 改变pop状态图标事件
    private void setTextImage(int resourceId) {
        ivTag.setImageResource(resourceId);
    }

    public void setOnItemClickCallback(OnItemClickCallback onItemClickCallback) {
        mOnItemClickCallback = onItemClickCallback;
    }

}
