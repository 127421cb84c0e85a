/*
 * ListView adapter for order chat. Each row holds both a left and a right bubble but shows only
 * one, chosen by whether the message came from the driver. Received messages that ask for a
 * location show a button that hands the message to OnLocationRequestListener.
 */
package com.galsatec.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galsatec.driver.R;
import com.galsatec.driver.bean.ChatMessage;
import com.galsatec.driver.bean.TokenOwnerRole;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 订单聊天消息: 司机发出的在右边, 收到的在左边; 收到位置请求时可回复当前位置
 */
public class ChatAdapter extends BaseAdapter {

    public interface OnLocationRequestListener {
        void onRequestLocation(ChatMessage message);
    }

    private final LayoutInflater inflater;
    /**
     * Held by reference; callers add messages and then call notifyDataSetChanged.
     */
    private final List<ChatMessage> messages;
    /**
     * Month-day and 24-hour time, without the year, one formatter per adapter.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
    private OnLocationRequestListener listener;

    public ChatAdapter(Context context, List<ChatMessage> messages) {
        this.inflater = LayoutInflater.from(context);
        this.messages = messages;
    }

    public void setListener(OnLocationRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public ChatMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows keep their ViewHolder in the tag, which avoids findViewById on each bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_chat_message, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ChatMessage message = getItem(position);
        // A message without a creation time shows a blank time.
        holder.timeText.setText(message.createdAt == null ? "" : dateFormat.format(message.createdAt));
        // Any source other than Driver counts as received and is shown on the left.
        boolean mine = message.source == TokenOwnerRole.Driver;
        holder.leftLayout.setVisibility(mine ? View.GONE : View.VISIBLE);
        holder.rightLayout.setVisibility(mine ? View.VISIBLE : View.GONE);
        // Only the visible bubble's text is set; the hidden one may keep a recycled row's old text
        // but stays GONE.
        if (mine) {
            holder.rightText.setText(message.message);
        } else {
            holder.leftText.setText(message.message);
        }

        if (!mine && message.requestLocation) {
            holder.locationButton.setVisibility(View.VISIBLE);
            // The click handler captures this row's message, so a new handler is set on every
            // bind.
            holder.locationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRequestLocation(message);
                    }
                }
            });
        } else {
            holder.locationButton.setVisibility(View.GONE);
            // Clearing the handler stops a recycled row from still answering for its earlier
            // message.
            holder.locationButton.setOnClickListener(null);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView timeText;
        View leftLayout;
        TextView leftText;
        View rightLayout;
        TextView rightText;
        View locationButton;

        ViewHolder(View view) {
            timeText = view.findViewById(R.id.tv_chat_time);
            leftLayout = view.findViewById(R.id.layout_left);
            leftText = view.findViewById(R.id.tv_left_message);
            rightLayout = view.findViewById(R.id.layout_right);
            rightText = view.findViewById(R.id.tv_right_message);
            locationButton = view.findViewById(R.id.btn_send_location);
        }
    }
}
