/*
 * Relays trace overlay callbacks to the controller: a removed trace calls tryDestroy, an added
 * trace calls resetTrace, and a cleared trace calls clearOverlay, which empties the controller's
 * layer.
 */
package com.baidu.mapsdkplatform.comapi.map.trace;

import com.baidu.mapapi.map.track.TraceOverlay;

class TraceEventForwarder implements TraceOverlayListener {

    final TraceOverlayController controller;
    TraceEventForwarder(TraceOverlayController controller) {
        this.controller = controller;
    }

    @Override
    public void onTraceRemoved(TraceOverlay trace) {
        controller.tryDestroy(trace);
    }

    @Override
    public void onTraceAdded(TraceOverlay trace) {
        controller.resetTrace(trace);
    }

    @Override
    public void onTraceCleared(TraceOverlay trace) {
        controller.clearOverlay();
    }
}
