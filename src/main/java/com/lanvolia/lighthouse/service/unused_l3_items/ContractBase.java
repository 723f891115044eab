/*
 * Holds a new-record flag and an integer ID as public mutable fields.
 */
package com.lanvolia.lighthouse.service.unused_l3_items;

public class ContractBase {
    public boolean IsNew;
    public int ID;
}
