/*
 * Builds the date and time fields by hand inside a bare host activity, taps each one, picks a
 * value in the dialog it opens and accepts it, then checks both the text the field shows and the
 * value the field handed to its delegate. The host is that delegate for both fields and only
 * records what each callback received, so the test can read it afterwards. The looper is idled
 * after each dialog button so the field's handling has run before anything is read.
 */
package com.priberia.retailmonitor2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.LinearLayout;

import com.priberia.retailmonitor2.gui.widgets.EditTextDatePicker;
import com.priberia.retailmonitor2.gui.widgets.EditTextTimePicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Date;

/** The date and time fields in a plain activity that is their delegate. */
public class CamposFechaHoraTest extends BaseAppTest {

    public static class Anfitrion extends Activity implements EditTextDatePicker.EditTextDatePickerDelegate,
            EditTextTimePicker.EditTextTimePickerDelegate {
        /**
         * Last date passed to dateChanged; it stays null unless that callback runs.
         */
        Date fecha;
        String hora;

        @Override
        public void dateChanged(EditTextDatePicker campo, Date date) {
            fecha = date;
        }

        @Override
        public void timeChanged(EditTextTimePicker campo, int hour, int min) {
            // Minutes are not padded, so a pick of 21 and 5 arrives as "21h5", unlike the
            // zero-padded "21:05" the field shows.
            hora = hour + "h" + min;
        }
    }

    @Test
    public void tocarElegirYAvisar() {
        Anfitrion activity = Robolectric.buildActivity(Anfitrion.class).setup().get();
        EditTextDatePicker fecha = new EditTextDatePicker(activity);
        EditTextTimePicker hora = new EditTextTimePicker(activity);
        LinearLayout raiz = new LinearLayout(activity);
        raiz.addView(fecha);
        raiz.addView(hora);
        activity.setContentView(raiz);
        // init is given the host activity, which is where dateChanged and timeChanged then arrive.
        fecha.init(activity);
        hora.init(activity);

        fecha.performClick();
        DatePickerDialog dialogoFecha = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // A second tap while the dialog shows opens no other
        fecha.performClick();
        // getShownDialogs counts every dialog shown in this test, so a count of 1 proves the
        // second tap opened nothing new.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        dialogoFecha.updateDate(2018, Calendar.MARCH, 12);
        dialogoFecha.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the positive button posted to the main looper before the field's text and
        // the host's date are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12 Mar 2018", fecha.getText().toString());
        assertEquals(fecha.getDate(), activity.fecha);

        hora.performClick();
        TimePickerDialog dialogoHora = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialogoHora.updateTime(21, 5);
        dialogoHora.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("21:05", hora.getText().toString());
        assertEquals("21h5", activity.hora);
    }
}
