/*
 * Dialog fragment that opens a 24-hour time picker and passes the confirmed time to one subscribed
 * listener. The picker starts at the time last chosen in this instance, or otherwise at the time
 * when the instance was created.
 */
package com.lanvolia.lighthouse.UI.items;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TimePicker;

import com.lanvolia.lighthouse.system.ApplicationInfo;

import java.util.Calendar;

public class StartTimePicker extends DialogFragment
        implements TimePickerDialog.OnTimeSetListener {

    ITimeSelected _listener;

    Calendar c = Calendar.getInstance();

    int _hour = c.get(Calendar.HOUR_OF_DAY);
    int _minute = c.get(Calendar.MINUTE);


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        TimePickerDialog dialog = new TimePickerDialog(ApplicationInfo.CurrentActivity, this, _hour, _minute, true);
        return dialog;
    }

    public void Subscribe(ITimeSelected listener){
        _listener = listener;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        _hour = hourOfDay;
        _minute = minute;
        // The values are stored before the callback, so reopening this same fragment starts at the
        // last pick.
        if(_listener != null)
            _listener.OnTimeSelected(_hour,_minute);
    }

}
