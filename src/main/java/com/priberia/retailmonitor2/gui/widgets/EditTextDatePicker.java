/*
 * An EditText that opens a DatePickerDialog when clicked and shows the chosen date as text. init
 * must run before use: it creates the backing Calendar, takes the hosting Context as delegate if
 * it implements EditTextDatePickerDelegate, and installs the click handler. The dialog writes the
 * picked day into that Calendar, which is then formatted with the current pattern and reported to
 * the delegate; setDate takes the same path. Optional min and max bounds are read each time the
 * dialog is built.
 */
package com.priberia.retailmonitor2.gui.widgets;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class EditTextDatePicker extends EditText
{
    
    private static final String TAG = "EditTextDatePicker";
    /**
     * SimpleDateFormat pattern read by changeTextDate; changing it affects only text written
     * afterwards.
     */
    private String dateFormat = "dd MMM yyyy";
    
    private Context mContext;
    
    private EditTextDatePickerDelegate delegate;
    
    private DatePickerDialog datePickerDialog;
    
    /**
     * Holds the selected date; it stays null until init, so getDate and setDate need init to have
     * run first.
     */
    private Calendar calFecha;
    
    private Date maxDate;
    
    private Date minDate;
    
    public EditTextDatePicker(Context context)
    {
        super(context);
    }
    
    public EditTextDatePicker(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public EditTextDatePicker(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    public void init(Context context)
    {
        mContext = context;
        
        if (mContext instanceof EditTextDatePickerDelegate) {
            delegate = (EditTextDatePickerDelegate) mContext;
        }
        
        // An existing Calendar is kept when init runs again, so a date already set survives.
        if (calFecha == null) {
            calFecha = Calendar.getInstance();
        }
        
        final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener()
        {
            
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
            {
                Calendar calendar = null;
                EditText editText = null;
                // The picker is tagged with calFecha when shown, so this identity check ties the
                // callback to this view's Calendar.
                if (view.getTag() == calFecha) {
                    calendar = calFecha;
                    editText = EditTextDatePicker.this;
                }
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                changeTextDate(editText, calendar);
            }
            
        };
        
        setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                showDatePickerDialog(calFecha, dateSetListener);
            }
        });
        
        // Without focus, a tap goes to the click listener instead of opening the keyboard for free
        // typing.
        setFocusable(false);
        
    }
    
    public void setDateFormat(String dateFormat)
    {
        this.dateFormat = dateFormat;
    }
    
    public Date getDate()
    {
        return calFecha.getTime();
    }
    
    public void setDate(Date date)
    {
        if (date == null) {
            return;
        }
        
        calFecha.setTime(date);
        // changeTextDate also notifies the delegate, so a setDate call from code reports a change
        // just as a user pick does.
        changeTextDate(this, calFecha);
        
    }
    
    @SuppressLint("NewApi")
    private void showDatePickerDialog(Calendar calendar, DatePickerDialog.OnDateSetListener dateSetListener)
    {
        // Clicks are ignored while this view's dialog is already visible, so repeated taps don't
        // stack dialogs.
        if (datePickerDialog != null && datePickerDialog.isShowing()) {
            return;
        }
        
        // A new dialog is built on every open, starting at the Calendar's current day, so bounds
        // set since the last open take effect.
        datePickerDialog = new DatePickerDialog(mContext, dateSetListener, calendar.get(Calendar.YEAR), calendar
                .get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        
        if (minDate != null) {
            datePickerDialog.getDatePicker().setMinDate(minDate.getTime());
        }
        if (maxDate != null) {
            datePickerDialog.getDatePicker().setMaxDate(maxDate.getTime());
        }
        
        // Above Honeycomb the dialog exposes its DatePicker directly; the tag set here is what
        // onDateSet compares against.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB)
            datePickerDialog.getDatePicker().setTag(calendar);
        else {
            // Older dialogs don't expose the picker, so reach it through its private field
            try {
                Field f = datePickerDialog.getClass().getDeclaredField("mDatePicker");
                f.setAccessible(true);
                ((DatePicker) f.get(datePickerDialog)).setTag(calendar);
            } catch (Exception e) {
                Log.e(TAG, "Error usando reflection", e);
            }
        }
        datePickerDialog.show();
    }
    
    private void changeTextDate(EditText editText, Calendar calendar)
    {
        // Locale.US keeps the month names from an MMM pattern in English whatever the device
        // language.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.US);
        Date date = calendar.getTime();
        editText.setText(sdf.format(date));
        if (delegate != null) {
            delegate.dateChanged(EditTextDatePicker.this, date);
        }
    }
    
    /**
     * Bounds are applied only when the dialog is next built; a null value skips that bound.
     */
    public void setMaxDate(Date aMaxDate)
    {
        this.maxDate = aMaxDate;
    }
    
    public void setMinDate(Date aMinDate)
    {
        this.minDate = aMinDate;
    }
    
    public interface EditTextDatePickerDelegate
    {
        public void dateChanged(EditTextDatePicker datePickerEditText, Date date);
    }
    
}
