/*
 * Serializable reply to removing an infant tag: a status flag and a message.
 */
package com.lanvolia.lighthouse.entities.patient;

import java.io.Serializable;

public class RemoveInfantTagResponseContract implements Serializable {

    public boolean Status;
    public String Message;
}
