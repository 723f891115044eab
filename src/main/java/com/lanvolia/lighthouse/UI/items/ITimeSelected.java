/*
 * Callback for a picked time; StartTimePicker passes the hour from 0 to 23.
 */
package com.lanvolia.lighthouse.UI.items;

public interface ITimeSelected {
    void OnTimeSelected(int hour, int minute);
}
