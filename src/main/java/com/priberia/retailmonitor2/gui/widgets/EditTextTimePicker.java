/*
 * An EditText that opens a TimePickerDialog when clicked and shows the chosen time as text. init
 * creates the backing Calendar, adopts the Context as EditTextTimePickerDelegate when it
 * implements it, and installs the click handler. The picked hour and minute are stored in that
 * Calendar, written as text and passed to the delegate; setDate follows the same text and delegate
 * path.
 */
package com.priberia.retailmonitor2.gui.widgets;

import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class EditTextTimePicker extends EditText
{

    private static final String TAG = "EditTextTimePicker";
    private String timeFormat = "HH:mm:ss";

    private Context mContext;

    private EditTextTimePickerDelegate delegate;

    private TimePickerDialog timePickerDialog;

    /**
     * A pick changes only the hour and minute; the day and seconds stay as set by init or setDate.
     */
    private Calendar calFecha;

    public EditTextTimePicker(Context context)
    {
        super(context);
    }

    public EditTextTimePicker(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public EditTextTimePicker(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public void init(Context context)
    {
        mContext = context;

        if (mContext instanceof EditTextTimePickerDelegate) {
            delegate = (EditTextTimePickerDelegate) mContext;
        }

        if (calFecha == null) {
            calFecha = Calendar.getInstance();
        }

        final TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener()
        {

            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                calFecha.set(Calendar.MINUTE, minute);
                calFecha.set(Calendar.HOUR, hourOfDay - 12);
                calFecha.set(Calendar.HOUR_OF_DAY, hourOfDay);
                changeTextDate(EditTextTimePicker.this, hourOfDay, minute);
            }
        };

        setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                showTimePickerDialog(calFecha, timeSetListener);
            }
        });

        // Taps reach the click listener instead of starting text entry.
        setFocusable(false);

    }

    @SuppressLint("NewApi")
    private void showTimePickerDialog(Calendar calendar, TimePickerDialog.OnTimeSetListener timeSetListener)
    {

        // Clicks are ignored while a dialog from this view is showing, so double taps open only
        // one.
        if (timePickerDialog != null && timePickerDialog.isShowing()) {
            return;
        }

        // The false argument asks for a 12-hour AM/PM picker, but the listener still receives
        // hourOfDay from 0 to 23.
        timePickerDialog = new TimePickerDialog(mContext, timeSetListener, calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), false);


        timePickerDialog.show();
    }

    private void changeTextDate(EditText editText, int hour, int minute) {
        // The hour is unpadded and the minute padded to two digits: hour 9 and minute 5 give
        // "9:05", and hour 14 and minute 30 give "14:30".
        editText.setText(hour + ":" + String.format("%02d", minute));
        if (delegate != null) {
            delegate.timeChanged(EditTextTimePicker.this, hour, minute);
        }
    }


    public void setDate(Date date) {
        if (date == null) {
            return;
        }

        calFecha.setTime(date);
        // Reading HOUR_OF_DAY makes the text match the 24-hour value the picker reports; the
        // delegate is notified here too.
        changeTextDate(this, calFecha.get(Calendar.HOUR_OF_DAY), calFecha.get(Calendar.MINUTE));

    }

    public Date getDate()
    {
        return calFecha.getTime();
    }

    public interface EditTextTimePickerDelegate
    {
        public void timeChanged(EditTextTimePicker timePickerEditText, int hour, int min);
    }

}
