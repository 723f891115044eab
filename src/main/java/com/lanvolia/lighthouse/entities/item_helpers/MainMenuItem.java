/*
 * Plain data for a main menu item: text plus integer background color and icon.
 */
package com.lanvolia.lighthouse.entities.item_helpers;

public class MainMenuItem {
    public String Text;
    public int BackColor;
    public int Icon;
}
