/*
 * Date spinner that opens a calendar date picker dialog and stores the chosen day, without its
 * time, as the selected item. A fresh dialog is built at init and again after each dismissal,
 * preselecting the current date if there is one. A picked date goes through setSelectedDate into
 * the base spinner's selection, whose text is the date in the short format.
 */
package com.lanvolia.core.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;

import com.lanvolia.core.util.DateUtil;
import com.codetroopers.betterpickers.OnDialogDismissListener;
import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class BordaSpinnerDate extends BordaSpinnerDialog<CalendarDatePickerDialogFragment>
        implements CalendarDatePickerDialogFragment.OnDateSetListener, OnDialogDismissListener {

    private CalendarDatePickerDialogFragment calendarDatePickerDialogFragment;

    public BordaSpinnerDate(Context context) {
        super(context);
    }
    public BordaSpinnerDate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public BordaSpinnerDate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initDialog() {
        Context c = getContext();
        // At init nothing is selected yet, so only the dialogs rebuilt after a dismissal preselect
        // a date.
        Date selectedDate = getSelectedDate();
        Calendar cal = Calendar.getInstance();

        calendarDatePickerDialogFragment = new CalendarDatePickerDialogFragment()
                .setOnDateSetListener(this)
                .setOnDismissListener(this)
                .setCancelText(c.getString(R.string.core_ui_cancel))
                .setDoneText(c.getString(R.string.core_ui_ok))
                .setFirstDayOfWeek(cal.getFirstDayOfWeek());

        if (selectedDate != null) {
            // The same Calendar is reused, now set to the selected date, to split it into year,
            // zero-based month and day.
            cal.setTime(selectedDate);
            calendarDatePickerDialogFragment.setPreselectedDate(
                    cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH));
        }
    }

    @Override
    protected void init(final Context context) {
        super.init(context);

        // This runs from the base constructor. The dialog field has no initializer, so the value
        // assigned here is not overwritten once this class's field initialization runs.
        initDialog();
    }

    @Override
    protected CalendarDatePickerDialogFragment getDialog() {
        return calendarDatePickerDialogFragment;
    }

    @Override
    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
        // build the picked date without time in the user's timezone
        Date selectedDate = DateUtil.getDateWithoutTimeRespectToTimezone(year, monthOfYear, dayOfMonth);

        setSelectedDate(selectedDate);
    }

    @Override
    public void onDialogDismiss(DialogInterface dialog) {
        // create a fresh picker dialog for the next time it is shown
        initDialog();
    }

    public Date getSelectedDate() {
        Date selectedDate = null;
        // This throws ClassCastException if an item of another type was set through
        // setSelectedItem.
        BordaSpinnerItemDate item = (BordaSpinnerItemDate)getSelectedItem();

        if (item != null) {
            selectedDate = item.date;
        }

        return selectedDate;
    }

    public void setSelectedDate(Date selectedDate) {
        setSelectedItem(new BordaSpinnerItemDate(
                DateUtil.getDateWithoutTimeRespectToTimezone(selectedDate)));
    }

    /**
     * Serializable through BordaSpinnerItem, so the chosen date survives instance state saving.
     */
    private static class BordaSpinnerItemDate implements BordaSpinnerItem {
        private BordaSpinnerItemDate(Date date) {
            this.date = date;
        }

        public Date date;

        @Override
        public String getSpinnerValue() {
            // The text shown in the field is the date in the DateFormat.SHORT style.
            return DateUtil.toString(date, DateFormat.SHORT);
        }
    }
}
