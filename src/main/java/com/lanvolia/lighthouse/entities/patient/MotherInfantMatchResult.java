/*
 * Holds the single flag saying whether a mother and infant matched.
 */
package com.lanvolia.lighthouse.entities.patient;

public class MotherInfantMatchResult {

    public boolean Matched;
}
