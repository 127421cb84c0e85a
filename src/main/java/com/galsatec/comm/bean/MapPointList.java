/*
 * Carries track points nested as a list of lists of TrackPointList, plus a flat list of event
 * points.
 */
package com.galsatec.comm.bean;

import java.util.List;

public class MapPointList {

    public List<List<TrackPointList>> trackPoints;
    public List<EventPoint> eventPoints;

}
