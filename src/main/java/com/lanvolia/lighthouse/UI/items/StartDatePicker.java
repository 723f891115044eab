/*
 * Dialog fragment that opens a date picker and passes the confirmed date to one subscribed
 * listener. The picker starts at the date last chosen in this instance, or otherwise at the date
 * when the instance was created. The dialog is built on the activity held in
 * ApplicationInfo.CurrentActivity, not on the fragment's host.
 */
package com.lanvolia.lighthouse.UI.items;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import com.lanvolia.lighthouse.system.ApplicationInfo;

import java.util.Calendar;

public class StartDatePicker extends DialogFragment implements
        DatePickerDialog.OnDateSetListener {

    IDateSelected _listener;
    public void Subscribe(IDateSelected listener){
        _listener = listener;
    }

    Calendar c = Calendar.getInstance();
    int startYear = c.get(Calendar.YEAR);
    int startMonth = c.get(Calendar.MONTH);
    int startDay = c.get(Calendar.DAY_OF_MONTH);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default startDate in the picker
        DatePickerDialog dialog = new DatePickerDialog(ApplicationInfo.CurrentActivity, this, startYear, startMonth, startDay);
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        startYear = year;
        startMonth = monthOfYear;
        startDay = dayOfMonth;
        // The stored month stays 0-based for the picker, but the listener gets it plus one, so a
        // picked March arrives as 3.
        if(_listener != null)
            _listener.OnDateSelected(year, monthOfYear + 1, dayOfMonth);
    }


}
