/*
 * Binds a list of OrderChildNode items into RecyclerView rows. Each row shows a name, cargo text,
 * a sub-name, a read marker, a truck plate, an icon and up to four optional fields chosen by the
 * global Setting. onCreateViewHolder inflates whatever getLayoutId returns, so a subclass can
 * change the row layout and keep all of the binding. The holder looks up every view once and
 * forwards row clicks to the OnItemClickListener it was given. onBindViewHolder sets visibility in
 * both branches of each check because holders are recycled, and it reports every visibility change
 * to VdsAgent.
 */
package com.galsatec.driver.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.bean.Setting;
import com.galsatec.comm.manager.SettingManager;
import com.galsatec.comm.utils.CommonUtils;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.group.OrderChildNode;
import com.galsatec.driver.data.local.SHelper;

import java.util.List;

public class ChildNodeAdapter extends RecyclerView.Adapter<ChildNodeAdapter.BaseViewHolder> {

    /**
     * Backing list, read by position in onBindViewHolder; a null list is allowed and counts as
     * zero rows in getItemCount.
     */
    private List<OrderChildNode> nodes;
    private Context context;
    private OnItemClickListener listener;
    private SHelper settingHelper;

    public ChildNodeAdapter(Context context,List<OrderChildNode> nodes) {
        this.nodes = nodes;
        this.context = context;
        this.settingHelper = new SHelper(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(getLayoutId(), parent, false);
        // The listener is captured when the holder is created, so setListener only reaches holders
        // created after the call; holders created earlier keep the value they were given.
        return new ChildNodeViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ChildNodeViewHolder nodeViewHolder = (ChildNodeViewHolder) holder;
        OrderChildNode childNode = nodes.get(position);

        // 订单号，货物，件数
        nodeViewHolder.titleText.setText(childNode.getName());
        nodeViewHolder.cargoText.setText(childNode.getCargoInfo());
        // The sub-name is passed through CommonUtils.getLimitString with a limit of 24 before it
        // is displayed.
        nodeViewHolder.numText.setText(CommonUtils.getLimitString(childNode.getSubName(), 24));

        // 已读，车牌
        int readVisibility = childNode.isRead() ? View.INVISIBLE : View.VISIBLE;
        nodeViewHolder.readIcon.setVisibility(readVisibility);
        VdsAgent.onSetViewVisibility(nodeViewHolder.readIcon, readVisibility);
        // getOrderDetails() must not return null here. An empty plate hides the plate view but
        // keeps its space, and the else branch shows it again when a recycled holder gets a node
        // that has a plate.
        if(TextUtils.isEmpty(childNode.getOrderDetails().truckPlate)){
            nodeViewHolder.plateText.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(nodeViewHolder.plateText, View.INVISIBLE);
        }else{
            nodeViewHolder.plateText.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(nodeViewHolder.plateText, View.VISIBLE);
            nodeViewHolder.plateText.setText(childNode.getOrderDetails().truckPlate);
        }

        // icon
        int optionVisibility = childNode.isVisibleEpodIcon() ? View.VISIBLE : View.GONE;
        nodeViewHolder.optionIcon.setVisibility(optionVisibility);
        VdsAgent.onSetViewVisibility(nodeViewHolder.optionIcon, optionVisibility);

        // custom layout
        boolean hasCustom = false;
        // The Setting is fetched from the SettingManager singleton on every bind, so a change to
        // it appears on rows bound after the change.
        Setting setting = SettingManager.getInstance().getSetting();
        // Each optional field is shown only when its Setting flag is on and the node's value is
        // not empty; hasCustom records whether any of the four fields was shown.
        if (setting.isErp() && !StringUtils.isEmpty(childNode.getErp())) {
            hasCustom = true;
            nodeViewHolder.erpText.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(nodeViewHolder.erpText, View.VISIBLE);
            nodeViewHolder.erpText.setText("ERP: " + childNode.getErp());
        } else {
            nodeViewHolder.erpText.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(nodeViewHolder.erpText, View.GONE);
        }
        if (setting.isFrom() && !StringUtils.isEmpty(childNode.getFromLocation())) {
            hasCustom = true;
            nodeViewHolder.fromLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(nodeViewHolder.fromLayout, View.VISIBLE);
            nodeViewHolder.fromText.setText(childNode.getFromLocation());
        } else {
            nodeViewHolder.fromLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(nodeViewHolder.fromLayout, View.GONE);
        }
        if (setting.isTo() && !StringUtils.isEmpty(childNode.getToLocation())) {
            hasCustom = true;
            nodeViewHolder.toLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(nodeViewHolder.toLayout, View.VISIBLE);
            nodeViewHolder.toText.setText(childNode.getToLocation());
        } else {
            nodeViewHolder.toLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(nodeViewHolder.toLayout, View.GONE);
        }
        if (setting.isRemark() && !StringUtils.isEmpty(childNode.getRemark())) {
            hasCustom = true;
            nodeViewHolder.remarkText.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(nodeViewHolder.remarkText, View.VISIBLE);
            nodeViewHolder.remarkText.setText("备注: " + childNode.getRemark());
        } else {
            nodeViewHolder.remarkText.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(nodeViewHolder.remarkText, View.GONE);
        }
        // The container is hidden when none of the four fields is shown. For example, with the ERP
        // flag on but getErp() empty and the other three flags off, hasCustom stays false and
        // customLayout becomes GONE.
        int customVisibility = hasCustom ? View.VISIBLE : View.GONE;
        nodeViewHolder.customLayout.setVisibility(customVisibility);
        VdsAgent.onSetViewVisibility(nodeViewHolder.customLayout, customVisibility);

        // 复选框不显示
        nodeViewHolder.checkBox.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(nodeViewHolder.checkBox, View.GONE);
    }

    @Override
    public int getItemCount() {
        if (nodes == null) {
            return 0;
        }
        return nodes.size();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Layout hook: onCreateViewHolder inflates whatever this returns, and ChildNodeDividerAdapter
     * overrides it.
     */
    public int getLayoutId() {
        return R.layout.item_child_node;
    }

    /**
     * The layout returned by getLayoutId must contain every id looked up here with the matching
     * widget type. Otherwise the casts fail, or the checkbox call in the constructor hits a null
     * view.
     */
    public static class ChildNodeViewHolder extends BaseViewHolder implements View.OnClickListener {
        public TextView titleText;
        public TextView cargoText;
        public TextView numText;

        public View readIcon;
        public TextView plateText;
        public View optionIcon;
        public LinearLayout customLayout;
        public TextView erpText;
        public TextView fromText;
        public TextView toText;
        public TextView remarkText;
        public ViewGroup fromLayout;
        public ViewGroup toLayout;

        public CheckBox checkBox;

        OnItemClickListener listener;

        public ChildNodeViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);

            checkBox = (CheckBox) itemView.findViewById(R.id.cb_check);
            checkBox.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(checkBox, View.GONE);

            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            cargoText = (TextView) itemView.findViewById(R.id.tv_cargo);
            numText = (TextView) itemView.findViewById(R.id.tv_num);

            readIcon = itemView.findViewById(R.id.iv_read);
            plateText = (TextView) itemView.findViewById(R.id.tv_plate);
            optionIcon = itemView.findViewById(R.id.view_option_icon);
            customLayout  = (LinearLayout) itemView.findViewById(R.id.custom_layout);
            erpText = (TextView) itemView.findViewById(R.id.tv_erp);
            fromText = (TextView) itemView.findViewById(R.id.tv_from);
            fromLayout = (ViewGroup) itemView.findViewById(R.id.from_layout);
            toText = (TextView) itemView.findViewById(R.id.tv_to);
            toLayout = (ViewGroup) itemView.findViewById(R.id.to_layout);
            remarkText  = (TextView) itemView.findViewById(R.id.tv_remark);
            itemView.setClickable(true);
        }

        @Override
        public void onClick(View view) {
            // The click is reported to VdsAgent before it is forwarded. The listener receives
            // getAdapterPosition(), which is RecyclerView.NO_POSITION (-1) while the row's
            // position is not yet known after a data change. With no listener, a click does
            // nothing more.
            VdsAgent.onClick(this, view);
            if (listener != null) {
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    /**
     * Common holder type for this adapter; onBindViewHolder casts it to ChildNodeViewHolder, the
     * only kind onCreateViewHolder creates.
     */
    public static abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        /**
         * Create a new RecyclerView.ViewHolder.
         *
         * @param itemView The view that you inflated in {@link ChildNodeAdapter#onCreateViewHolder(ViewGroup, int)}.
         */
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
