/*
 * Callback for a picked date; StartDatePicker passes the month as 1 to 12.
 */
package com.lanvolia.lighthouse.UI.items;

public interface IDateSelected {
    void OnDateSelected(int year, int month, int day);
}
