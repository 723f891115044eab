/*
 * Plain data for a drawer entry: name, integer value and module GUID.
 */
package com.lanvolia.lighthouse.entities.item_helpers;

public class DrawerItem {
    public String Name;
    public int    Value;
    public String ModuleGuid;
}
