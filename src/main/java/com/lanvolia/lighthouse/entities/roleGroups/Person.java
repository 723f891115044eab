/*
 * Holds three person role group codes as final fields set once in the constructor.
 */
package com.lanvolia.lighthouse.entities.roleGroups;

public class Person{

    public final int PATIENT_ROLES;
    public final int PATIENT_ALERT_ROLES;
    public final int VISITOR_ROLES;

    public Person() {
        PATIENT_ROLES = 1001;
        PATIENT_ALERT_ROLES = 1002;
        VISITOR_ROLES = 1011;
    }
}
