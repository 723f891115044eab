/*
 * One search hit, naming the found item by data ID and type, with display text and its detection.
 */
package com.lanvolia.lighthouse.entities.search;

import com.lanvolia.lighthouse.entities.tracking.MobileDetectionContract;

import java.io.Serializable;

public class MobileSearchResultContract implements Serializable {

    public int DataID;
    public int DataType;
    public String Header;
    public String Detail;
    public MobileDetectionContract MobileDetectionContract;

}
