/*
 * Manages one trace-drawing layer attached to either a MapSurfaceView or a MapTextureView, and
 * turns TraceOverlay settings into calls on that layer. addTrace gives each overlay a
 * TraceEventForwarder, so later add, remove and clear events on the overlay come back as
 * resetTrace, tryDestroy and clearOverlay. drawTrace copies the points, style, animation settings
 * and icon into the layer. registerHandlers must run before addTrace, because it creates that
 * forwarder and subscribes TraceHandler to the two engine message codes whose progress and
 * position values reach the TraceAnimationListener. destroy unsubscribes those codes, detaches the
 * layer and marks the controller destroyed.
 */
package com.baidu.mapsdkplatform.comapi.map.trace;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.baidu.mapapi.map.track.TraceAnimationListener;
import com.baidu.mapapi.map.track.TraceOptions;
import com.baidu.mapapi.map.track.TraceOverlay;
import com.baidu.mapapi.model.CoordUtil;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapsdkplatform.comapi.map.d;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.MapSurfaceView;
import com.baidu.platform.comapi.map.MapTextureView;
import com.baidu.platform.comapi.map.af;
import com.baidu.platform.comapi.map.ao;
import com.baidu.platform.comapi.map.aq;
import com.baidu.platform.comapi.util.j;
import com.baidu.platform.comapi.util.k;
import com.baidu.platform.comjni.engine.MessageProxy;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹绘制层容器
 */
public class TraceOverlayController {

    /**
     * Stays null when a constructor received a null view, which is why the layer methods return
     * early when it is null.
     */
    TraceOverlayLayer overlayLayer;

    private MapSurfaceView surfaceView;

    private MapTextureView textureView;

    d baseMap;

    // 1: MapSurfaceView, 2: MapTextureView
    private int viewType = 1;

    /**
     * Created only by registerHandlers; until then addTrace attaches a null listener to overlays.
     */
    private TraceOverlayListener overlayListener;

    private TraceHandler traceHandler = new TraceHandler();

    /**
     * Read by TraceHandler when engine messages arrive; destroy drops it.
     */
    private TraceAnimationListener animationListener;

    /**
     * Volatile so that isDestroyed sees the flag written by destroy from another thread.
     */
    private volatile boolean destroyed = false;

    public TraceOverlayController(MapSurfaceView surfaceView) {
        // A null view leaves the layer, base map and view unset, so later layer calls do nothing.
        if (surfaceView == null) {
            return;
        }
        overlayLayer = new TraceOverlayLayer();
        this.surfaceView = surfaceView;
        this.baseMap = surfaceView.getBaseMap();
        // The layer is added to the view before it is shown; viewType records which view destroy
        // must remove it from.
        this.surfaceView.addOverlay(overlayLayer);
        overlayLayer.SetOverlayShow(true);
        viewType = 1;
    }

    public TraceOverlayController(MapTextureView textureView) {
        if (textureView == null) {
            return;
        }
        overlayLayer = new TraceOverlayLayer();
        this.textureView = textureView;
        this.baseMap = textureView.getBaseMap();
        this.textureView.addOverlay(overlayLayer);
        overlayLayer.SetOverlayShow(true);
        viewType = 2;
    }

    public void registerHandlers() {
        overlayListener = new TraceEventForwarder(this);
        // 65302: animation progress / finish, 65303: current animated position
        MessageProxy.registerMessageHandler(65302,
                traceHandler);
        MessageProxy.registerMessageHandler(65303,
                traceHandler);
    }

    public TraceOverlay addTrace(TraceOptions options) {
        if (options == null) {
            return null;
        }
        // The overlay comes from the options, receives the forwarder as its listener so its events
        // reach this controller, and that same instance is returned; the add work is passed as an
        // AddTraceRunnable to k.b().execute.
        TraceOverlay traceOverlay = options.getOverlay();
        traceOverlay.mListener = overlayListener;
        k.b().execute(new AddTraceRunnable(this, traceOverlay));
        return traceOverlay;
    }

    boolean tryDestroy(TraceOverlay overlay) {
        // Any non-null overlay destroys the whole controller, provided a layer exists; the method
        // returns false in every case.
        if (overlay != null && overlayLayer != null) {
            destroy();
        }
        return false;
    }

    public void clearOverlay() {
        if (overlayLayer == null) {
            return;
        }
        overlayLayer.clear();
        overlayLayer.refresh();
    }

    final void resetTrace(TraceOverlay traceOverlay) {
        if (traceOverlay == null || overlayLayer == null) {
            return;
        }

        // The layer is emptied here on the calling thread before ResetTraceRunnable is passed to
        // k.b().execute.
        overlayLayer.clear();

        k.b().execute(new ResetTraceRunnable(this, traceOverlay));
    }

    final void drawTrace(TraceOverlay traceOverlay) {
        if (overlayLayer == null || traceOverlay == null) {
            return;
        }

        // The animate flag, time and type go to both the layer and the polyline, while the
        // duration goes only to the layer.
        boolean animate = traceOverlay.isAnimate();
        overlayLayer.setAnimation(animate, traceOverlay.getAnimationTime(),
                traceOverlay.getAnimationDuration(), traceOverlay.getAnimationType());
        overlayLayer.setRotateWhenTrack(traceOverlay.isRotateWhenTrack());
        // The polyline object starts from fixed style values and is then given the overlay's
        // converted points, colour, width and movement flags.
        af polyline = new af(
                new ao().a(-15794282).b(14));
        polyline.a(toGeoPoints(traceOverlay));
        polyline.a(new aq().d(Color.WHITE)
                .a(traceOverlay.getColor()).b(traceOverlay.getWidth()));
        polyline.c = traceOverlay.isTrackMove();
        polyline.d = traceOverlay.isPointMove();
        polyline.a(animate, traceOverlay.getAnimationTime(),
                traceOverlay.getAnimationType());
        // setParam is called only when an icon is set, and always before setPolyline.
        if (traceOverlay.getIcon() != null) {
            Bundle obj = bitmapToBundle(traceOverlay.getIcon().getBitmap());
            overlayLayer.setParam(obj);
        }
        overlayLayer.setPolyline(polyline);
    }

    /**
     * Each LatLng is converted with CoordUtil.ll2mc in list order; a null point list gives null
     * instead of an empty list, and that null is passed on to the polyline.
     */
    private List<GeoPoint> toGeoPoints(TraceOverlay traceOverlay) {
        if (traceOverlay == null || traceOverlay.getPoints() == null) {
            return null;
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        List<GeoPoint> geoPoints = new ArrayList<GeoPoint>();
        for (LatLng latLng: traceOverlay.getPoints()) {
            geoPoints.add(CoordUtil.ll2mc(latLng));
            builder.include(latLng);
        }
        return geoPoints;
    }

    public void destroy() {
        // Both codes registered by registerHandlers are unregistered first.
        MessageProxy.unRegisterMessageHandler(65302,
                traceHandler);
        MessageProxy.unRegisterMessageHandler(65303,
                traceHandler);
        // viewType picks the view the layer was added to; a controller built with a null view
        // skips removal.
        if (viewType == 1 && surfaceView != null) {
            surfaceView.removeOverlay(overlayLayer);
        } else if (viewType == 2 && textureView != null) {
            textureView.removeOverlay(overlayLayer);
        }

        if (animationListener != null) {
            animationListener = null;
        }
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void setAnimationListener(TraceAnimationListener listener) {
        animationListener = listener;
    }

    /**
     * Packs the icon for the layer as its width, its height, its raw pixels and, when a digest
     * instance is obtained, a hex hash of those pixels.
     */
    private Bundle bitmapToBundle(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bundle obj = new Bundle();
        obj.putInt("image_width", bitmap.getWidth());
        obj.putInt("image_height", bitmap.getHeight());
        // The buffer holds four bytes per pixel, e.g. a 32×32 bitmap gives 32*32*4 = 4096 bytes;
        // buffer.array() then returns the whole backing array.
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getWidth() * bitmap.getHeight() * 4);
        bitmap.copyPixelsToBuffer(buffer);
        byte[] data = buffer.array();
        obj.putByteArray("image_data", data);

        MessageDigest dig = null;
        try {
            dig = MessageDigest.getInstance("");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // If getInstance threw, dig stays null and the bundle is returned without image_hashcode.
        if (dig != null) {
            dig.update(data, 0, data.length);
            byte[] digest = dig.digest();
            StringBuilder token = new StringBuilder("");
            for (int i = 0; i < digest.length; i++) {
                // Each byte becomes two lowercase hex digits: adding 0x100 forces a leading 1 that
                // substring(1) drops, e.g. 0x0A gives 266, then "10a", then "0a".
                token.append(Integer.toString((digest[i] & 0xff) + 0x100, 16).substring(1));
            }
            obj.putString("image_hashcode", token.toString());
        }
        return obj;
    }
    
    /**
     * Built on the main Looper; its a(Message) routes the two engine codes to the animation
     * listener.
     */
    private class TraceHandler extends j {
        
        TraceHandler() {
            super(Looper.getMainLooper());
        }
        
        @Override
        public void a(Message msg) {
            if (msg.what == 65302) {
                // arg1 values from 1 to 1000 are divided by 10 with integer division, e.g. 455
                // gives 45 and 1000 gives 100, and zero or out-of-range values are dropped.
                if (msg.arg1 > 0 && msg.arg1 <= 1000) {
                    if (animationListener != null) {
                        animationListener.onTraceAnimationUpdate(msg.arg1 / 10);
                    }
                }
                // arg2 == 1 signals the finish, and it can arrive in the same message as a
                // progress value, in which case the update is delivered first.
                if (msg.arg2 == 1) {
                    if (animationListener != null) {
                        animationListener.onTraceAnimationFinish();
                    }
                }
            } else if (msg.what == 65303) {
                if (animationListener != null) {
                    // arg2 and arg1 are each divided by 100 and passed to GeoPoint in that order,
                    // e.g. arg1 = 1234567 becomes 12345.67, before CoordUtil.mc2ll turns the point
                    // into a LatLng.
                    LatLng latLng = CoordUtil.mc2ll(new GeoPoint(msg.arg2 / 100f, msg.arg1 / 100f));
                    animationListener.onTraceUpdatePosition(latLng);
                }
            }
        }
    }
}
