/*
 * Binds menu entries to grid cells, each built from an item_home_function view with an icon and a
 * title. Each holder picks the icon source in order: the item's icon URL, then its local drawable
 * ID, then the default icon, and loads it with Glide. Taps go through a per-holder listener that
 * resolves the current adapter position and passes the view, position and item to the single
 * OnItemClickListener, if one is set.
 */
package com.galsatec.driver.ui.orderlist.header;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.homeconfig.IconItemDetail;

import java.util.List;

public class HomeMenuAdapter
        extends RecyclerView.Adapter {
    Context context;
    /**
     * Held by reference, not copied, so the owner can change the list in place and then notify the
     * adapter. A null list counts as zero items.
     */
    List<IconItemDetail> items;
    OnItemClickListener listener;
    
    public HomeMenuAdapter(Context context, List<IconItemDetail> items) {
        this.items = items;
        this.context = context;
    }
    
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_function, parent, false);
        return new ItemViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.bind(items.get(position));
    }
    
    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }
    
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        
        public ItemViewHolder(View itemView) {
            super(itemView);
            // clickListener is set by a field initializer, which Java runs before this constructor
            // body, so it already holds the listener here.
            itemView.setOnClickListener(clickListener);
            icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            title = (TextView) itemView.findViewById(R.id.tv_title);
        }
        
        public void bind(IconItemDetail item) {
            // Clears the image left over from a recycled cell so it does not show while the new
            // load runs.
            icon.setImageDrawable(null);
            String iconUrl = item.getIconFileUrl();
            
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_f_default)
                    .fitCenter();
            
            if (!StringUtils.isEmpty(iconUrl)) {
                Glide.with(context)
                        .load(item.getIconFileUrl())
                        .apply(options)
                        .into(icon);
            }
            else if (item.getIcRid() > 0) {
                Glide.with(context)
                        .load(Integer.valueOf(item.getIcRid()))
                        .apply(options)
                        .into(icon);
                
            }
            else {
                Glide.with(context)
                        .load(Integer.valueOf(R.drawable.ic_f_default))
                        .apply(options)
                        .into(icon);
            }
            title.setText(item.getTitleValue());
        }
        
        private View.OnClickListener clickListener = new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    // Looked up at tap time rather than captured at bind time, because the same
                    // holder is rebound to other positions as the grid scrolls.
                    int pos = getAdapterPosition();
                    listener.onItemClick(v, pos, items.get(pos));
                }
            }
        };
    }
    
    public interface OnItemClickListener {
        void onItemClick(View view, int position, IconItemDetail item);
    }
}
