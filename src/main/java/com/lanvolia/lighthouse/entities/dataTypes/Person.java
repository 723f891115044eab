/*
 * Person-related data-type codes, held as instance constants and reachable through
 * DataTypes.PERSON.
 */
package com.lanvolia.lighthouse.entities.dataTypes;

public class Person
{
    public final int PATIENT = 1001;
    public final int INPATIENT = 1002;
    public final int MOTHER = 1003;
    public final int INFANT = 1004;
    public final int VISITOR = 1011;
    /**
     * Repeats the 101 used by Main.PERSONNEL.
     */
    public final int PERSONNEL = 101;
}
