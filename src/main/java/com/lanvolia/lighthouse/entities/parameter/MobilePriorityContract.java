/*
 * Serializable priority item with an ID, an ordering index and a display name.
 */
package com.lanvolia.lighthouse.entities.parameter;

import java.io.Serializable;

public class MobilePriorityContract implements Serializable {
    public int ID;
    public int Index;
    public String Name;
}
