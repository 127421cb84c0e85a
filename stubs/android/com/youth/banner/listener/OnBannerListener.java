// Stand-in for the youth Banner 1.4.x library (not served): page click listener.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
