/*
 * Wraps the Banner carousel with a fixed look and behaviour: circle indicator on the right,
 * default transition, and autoplay every 3000 ms. Each slide is an AdvertisementSide. Glide loads
 * its image URL, or the default ad drawable when the URL is empty, and a tap opens the slide's
 * link URL in the web view activity. Callers pass the list through setItems. It keeps mItems in
 * step with the slides, so click positions index the right ad, and it hides the view when there is
 * nothing to show.
 */
package com.galsatec.driver.ui.orderlist.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.galsatec.comm.utils.StringUtils;
import com.galsatec.driver.R;
import com.galsatec.driver.bean.homeconfig.AdvertisementSide;
import com.galsatec.driver.ui.webview.OtherWebViewActivity;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 对Banner的样式做了自定义封装.
 */
public class AdBanner extends Banner {
    /**
     * Copy of the ads last passed to setItems. The click listener looks slides up here by
     * position, so it must hold the same items, in the same order, as the list given to update.
     */
    List<AdvertisementSide> mItems = new ArrayList<>();
    
    public AdBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupBanner();
    }
    
    public AdBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    private void setupBanner() {
        setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        
        setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object objectUrl, ImageView imageView) {
                RequestOptions options =
                        new RequestOptions().centerCrop().placeholder(R.drawable.ic_ad_default);
                // The banner hands back each element of the list given to update, so every element
                // must be an AdvertisementSide or this cast throws.
                final AdvertisementSide ad = (AdvertisementSide) objectUrl;
                
                if (!StringUtils.isEmpty(ad.getImageUrl())) {
                    Glide.with(context)
                            .load(new GlideUrl(ad.getImageUrl()))
                            .apply(options)
                            .into(imageView);
                }
                else {
                    Glide.with(context)
                            .load(Integer.valueOf(R.drawable.ic_ad_default))
                            .apply(options)
                            .into(imageView);
                }
            }
        });
        setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                String url = mItems.get(position).getLinkUrl();
                
                // A slide with an empty link is still shown, but tapping it does nothing.
                if (!StringUtils.isEmpty(url)) {
                    OtherWebViewActivity.start(getContext(), url);
                }
            }
        });
        
        setBannerAnimation(Transformer.Default);
        
        isAutoPlay(true);
        
        setDelayTime(3000);
        
        setIndicatorGravity(BannerConfig.RIGHT);
    }
    
    public void setItems(List<AdvertisementSide> items) {
        mItems.clear();
        if (items != null && !items.isEmpty()) {
            setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(this, View.VISIBLE);
            mItems.addAll(items);
            update(items);
        }
        else {
            stopAutoPlay();
            setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(this, View.GONE);
        }
    }
}
