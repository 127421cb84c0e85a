/*
 * Carries a list of event points and a list of track points as public fields with no logic.
 */
package com.galsatec.comm.bean;

import java.util.List;

public class HubMapPointList {
    public List<EventPoint> eventPoints;
    public List<TrackPoint> trackPoints;
}
