/*
 * Carries a flat list of track points and a list of event points as public fields with no
 * behavior.
 */
package com.galsatec.comm.bean;

import java.util.List;

public class MapPoints {
    public List<TrackPoint> trackPoints;
    public List<EventPoint> eventPoints;
}
