/*
 * Holds shared time constants and two date formats, and builds the fallback home icon list. That
 * list always has a single quick-handshake entry pointing at a local deep link.
 */
package com.galsatec.driver.location;

import android.content.Context;

import com.galsatec.driver.R;
import com.galsatec.driver.bean.homeconfig.IconItemDetail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 首页图标的本地默认配置，以及相关的时间常量与格式
 */
public class HomeIconConfig {

    /**
     * Durations are in milliseconds: one minute is 60000, so five minutes is 300000.
     */
    public static final long oneMinuteMillis = 60 * 1000L;
    public static final long fiveMinutesMillis = 5 * oneMinuteMillis;

    /** 服务端返回的时间，如 2018-05-21T14:30:05.000+0800 */
    public static final SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);

    /** 增量拉取订单时作为路径参数的时间 */
    public static final SimpleDateFormat hourKeyFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);

    /**
     * 服务端未配置（或缓存为空）时使用的首页图标
     */
    public static List<IconItemDetail> getHomeIcons(Context context) {
        // A new list is built on each call, so a caller may change it without affecting other
        // callers.
        List<IconItemDetail> icons = new ArrayList<>();
        icons.add(new IconItemDetail(context.getString(R.string.quick_handshake), R.drawable.ic_f_default, "otmskaka://pos"));
        return icons;
    }
}
