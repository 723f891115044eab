/*
 * Data for a module menu row: name, drawable image, a toggle flag that starts false, a has-child
 * flag and an action code.
 */
package com.lanvolia.lighthouse.entities.item_helpers;

import android.graphics.drawable.Drawable;

public class ModuleMenuItem {
    public String    Name;
    public Drawable  ImageResource;
    public boolean   Toggle    = false;
    public boolean   HasChild;
    public int       Action;
}
