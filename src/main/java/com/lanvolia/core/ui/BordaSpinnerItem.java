/*
 * Selectable spinner entry; Serializable so the selection survives instance state saving.
 */
package com.lanvolia.core.ui;

import java.io.Serializable;

public interface BordaSpinnerItem extends Serializable {
    String getSpinnerValue();
}
