/*
 * Selection flag that the selectable adapter toggles and view holders read.
 */
package com.lanvolia.lighthouse.v3.ui;

public interface BordaRecyclerItemSelectable {

    boolean getSelected();

    void setSelected(boolean selected);

}
