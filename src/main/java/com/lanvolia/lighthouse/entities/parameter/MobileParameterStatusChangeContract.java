/*
 * Carries the notes and process time string for a parameter status change.
 */
package com.lanvolia.lighthouse.entities.parameter;

public class MobileParameterStatusChangeContract {
    public String Notes;
    public String ProcessTime;
}
