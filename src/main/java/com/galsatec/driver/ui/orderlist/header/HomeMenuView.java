/*
 * Shows the home function menu as a four-column grid. The owner sets the full list with
 * setIconItemDetails and then calls refreshItems. refreshItems copies either every item or the
 * first seven plus a More entry into mDisplayItems, the same list the adapter reads. Tapping More
 * opens the full menu screen with all items. Any other tap with a non-empty function argument is
 * offered to the ItemClickListener and, unless that returns true, opened through the router.
 */
package com.galsatec.driver.ui.orderlist.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mzule.activityrouter.router.Routers;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.homeconfig.IconFunctionType;
import com.galsatec.driver.bean.homeconfig.IconItemDetail;
import com.galsatec.driver.location.LogUtil;
import com.galsatec.driver.ui.orderlist.HomeMenusActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeMenuView extends RecyclerView {
    HomeMenuAdapter adapter;
    private List<IconItemDetail> iconItemDetails;
    /**
     * When true, refreshItems shows every item even when there are more than eight.
     */
    boolean expandAll = false;
    private ItemClickListener itemClickListener;
    private MoreItem moreItem;
    
    public HomeMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAdapter();
    }
    
    public HomeMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    private void initAdapter() {
        // mDisplayItems is declared further down, but field initializers run before this
        // constructor body, so the list already exists and the adapter keeps that same instance.
        adapter = new HomeMenuAdapter(getContext(), mDisplayItems);
        adapter.setOnItemClickListener(new HomeMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, IconItemDetail item) {
                if (item instanceof MoreItem) {
                    HomeMenusActivity.start(getContext(), iconItemDetails);
                    return;
                }
                
                String url = item.getFunctionArgument();
                
                LogUtil.info2("HomeMenuView", "url is " + url);
                
                if (StringUtils.isEmpty(url)) {
                    return;
                }
                
                if (itemClickListener != null) {
                    // Returning true consumes the tap and skips the router.
                    boolean intercept = itemClickListener.onItemClick(view, position, item);
                    if (intercept) {
                        return;
                    }
                }
                
                // Implicit router.
                Routers.open(getContext(), url);
            }
        });
        
        moreItem = new MoreItem(getContext());
        
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        setHasFixedSize(false);
        setLayoutManager(manager);
        setAdapter(adapter);
    }
    
    public void setExpandAll(boolean expandAll) {
        this.expandAll = expandAll;
    }
    
    public List<IconItemDetail> getIconItemDetails() {
        return iconItemDetails;
    }
    
    /**
     * Only stores the list; nothing is redrawn until refreshItems runs.
     */
    public void setIconItemDetails(List<IconItemDetail> items) {
        iconItemDetails = items;
    }
    
    public HomeMenuAdapter getHomeGridViewAdapter() {
        return adapter;
    }
    
    public void setHomeGridViewAdapter(HomeMenuAdapter adapter) {
        this.adapter = adapter;
    }
    
    private List<IconItemDetail> mDisplayItems = new ArrayList<>();
    
    /**
     * With a null or empty source list this returns early and leaves the grid showing whatever it
     * showed before.
     */
    public void refreshItems() {
        if (iconItemDetails == null || iconItemDetails.isEmpty()) {
            return;
        }
        
        int totalCount = iconItemDetails.size();
        mDisplayItems.clear();
        
        // Eight items fit in two rows of four. With twelve items and expandAll false, the grid
        // shows items 0 to 6 and then More, eight cells in all.
        if (expandAll || totalCount <= 8) {
            mDisplayItems.addAll(iconItemDetails);
        }
        else {
            mDisplayItems.addAll(getSubListItem());
        }
        
        adapter.notifyDataSetChanged();
    }
    
    public List<IconItemDetail> getSubListItem() {
        List<IconItemDetail> subList = new ArrayList<>();
        // Needs at least seven items; refreshItems only calls this when there are more than eight.
        subList.addAll(iconItemDetails.subList(0, 7));
        subList.add(moreItem);
        
        return subList;
    }
    
    public List<IconItemDetail> getAllItem() {
        List<IconItemDetail> allList = new ArrayList<>();
        allList.addAll(iconItemDetails);
        // Puts More at index 7, right after the first seven items, where the collapsed grid shows
        // it. The list must have at least seven items.
        allList.add(7, moreItem);
        
        return allList;
    }
    
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    
    public interface ItemClickListener {
        boolean onItemClick(View view, int position, IconItemDetail item);
    }
    
    /**
     * Native entry with the More title and icon and no function argument. The click handler
     * recognises it by type before it checks the argument.
     */
    public class MoreItem extends IconItemDetail {
        public MoreItem(Context context) {
            setTitleValue(context.getString(R.string.menu_more));
            setFunctionType(IconFunctionType.NATIVE);
            setIcRid(R.drawable.ic_f_more);
        }
    }
}
