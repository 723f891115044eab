/*
 * Serializable status parameter with a display name and colour, notes, and a reference to the next
 * status parameter.
 */
package com.lanvolia.lighthouse.entities.parameter;

import java.io.Serializable;

public class MobileStatusParameterContract implements Serializable {
    public int ID;
    public String Name;
    public String Color;
    public MobileParameterContract NextStatusContract;
    public String Notes;
}
