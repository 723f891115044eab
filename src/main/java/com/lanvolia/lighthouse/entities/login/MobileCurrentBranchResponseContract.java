/*
 * Response fields: an exception message plus a personnel ID and name.
 */
package com.lanvolia.lighthouse.entities.login;

public class MobileCurrentBranchResponseContract {

    public String ExceptionMessage;
    public int PersonnelID;
    public String PersonnelName;
}
