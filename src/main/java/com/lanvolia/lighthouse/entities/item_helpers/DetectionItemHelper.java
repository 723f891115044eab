/*
 * Carries a location and its depart, arrive and motion times as strings.
 */
package com.lanvolia.lighthouse.entities.item_helpers;

public class DetectionItemHelper {
    public String Location;
    public String DepartTime;
    public String ArriveTime;
    public String MotionTime;

}
