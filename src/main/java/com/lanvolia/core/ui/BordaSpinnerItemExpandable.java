/*
 * Spinner entry that is also a depth-tracking tree node.
 */
package com.lanvolia.core.ui;

public interface BordaSpinnerItemExpandable extends BordaSpinnerItem, BordaRecyclerViewHolderExpanderItem {
}
