/*
 * Names who or what made an update and turns a source string into a localized label.
 * getUpdateSourceName compares the string with each constant's name and picks the matching
 * resource, with one unknown label for every case it does not match.
 */
package com.galsatec.comm.bean;

import android.content.Context;
import android.text.TextUtils;

import com.galsatec.comm.R;

public enum UpdateSource {
    SHIPPER, VENDOR, INCOMING_SHIP_FROM, INCOMING_SHIP_TO, XTT_SHIP_FROM, XTT_SHIP_TO, DRIVER
    , ME, CLIENT, UNKNOWN, HANDSHAKE, HUB_SHIP_FROM, HUB_SHIP_TO, OTMS_LABEL, HANDOVER, OTMS_OPEN_API,EXTERNAL_TRACK_AND_TRACE,
    WECHAT_MINI_APP;

    /**
     * Null or empty input returns the unknown label. Matching uses String.equals against each
     * constant's name(), so it is exact and case-sensitive: "DRIVER" returns the driver label,
     * while "driver" or " DRIVER" falls through to unknown.
     */
    public static  String getUpdateSourceName(Context context, String source) {
        if(TextUtils.isEmpty(source)){
            return context.getString(R.string.unknown);
        } else {
            // A constant added to the enum without its own branch here is shown as unknown, like
            // UNKNOWN itself, which has no branch.
            if(source.equals(SHIPPER.name())){
                return context.getString(R.string.shipper);
            } else if(source.equals(VENDOR.name())){
                return context.getString(R.string.vendor);
            } else if(source.equals(INCOMING_SHIP_FROM.name())){
                return context.getString(R.string.incoming_ship_from);
            } else if(source.equals(INCOMING_SHIP_TO.name())){
                return context.getString(R.string.incoming_ship_to);
            } else if(source.equals(XTT_SHIP_FROM.name())){
                return context.getString(R.string.xtt_ship_from);
            } else if(source.equals(XTT_SHIP_TO.name())){
                return context.getString(R.string.xtt_ship_to);
            } else if(source.equals(DRIVER.name())){
                return context.getString(R.string.driver);
            } else if(source.equals(ME.name())){
                return context.getString(R.string.me);
            } else if(source.equals(CLIENT.name())){
                return context.getString(R.string.client);
            } else if(source.equals(HANDSHAKE.name())){
                return context.getString(R.string.handshake);
            } else if(source.equals(HUB_SHIP_FROM.name())){
                return context.getString(R.string.hub_ship_from);
            } else if(source.equals(HUB_SHIP_TO.name())){
                return context.getString(R.string.hub_ship_to);
            } else if(source.equals(OTMS_LABEL.name())){
                return context.getString(R.string.otms_label);
            } else if(source.equals(HANDOVER.name())){
                return context.getString(R.string.handover);
            } else if(source.equals(OTMS_OPEN_API.name())){
                return context.getString(R.string.open_api);
            } else if(source.equals(EXTERNAL_TRACK_AND_TRACE.name())){
                return context.getString(R.string.track_and_trace);
            }
            else if(source.equals(WECHAT_MINI_APP.name())){
                return context.getString(R.string.mini_app);
            } else {
                return context.getString(R.string.unknown);
            }
        }
    }
}
