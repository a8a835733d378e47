/*
 * Drives the active check-in screen through Robolectric. Each test logs in, records a check-in
 * through NetConnection and opens CheckOutActivity. It then clicks buttons, fires the lunch alarms
 * held by the shadow AlarmManager and reads back what the backend kept for that check-in. The
 * helpers share the checkIn and activity fields that abrir sets, so abrir must run before clic,
 * texto or checkOutRecibido. Clicks drain the main looper before assertions, and asynchronous
 * results are awaited with esperar.
 */
package com.priberia.retailmonitor2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.priberia.retailmonitor2.dto.CheckIn;
import com.priberia.retailmonitor2.dto.CheckOut;
import com.priberia.retailmonitor2.dto.Marca;
import com.priberia.retailmonitor2.dto.Prioridad;
import com.priberia.retailmonitor2.gui.activities.CheckOutActivity;
import com.priberia.retailmonitor2.network.NetConnection;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

/** The active check-in screen, its lunch alarms and the check-out in its three forms. */
public class CheckOutTest extends BaseAppTest {
    /**
     * Milliseconds in one minute, used to express the alarm offsets: 60 * MINUTO is the end of
     * lunch and 40 * MINUTO the warning, both counted from the lunch start.
     */
    private static final long MINUTO = 60000;
    /**
     * Set by abrir. Its id keys the backend's record, and its salida and regreso dates are
     * compared with what the check-out sent.
     */
    private CheckIn checkIn;
    private CheckOutActivity activity;

    /** Activities of earlier tests stay registered on the bus; the app's process would have only this one. */
    @Before
    public void busNuevo() throws Exception {
        // Nulling the static default instance makes the next EventBus.getDefault() build a new
        // bus, so subscribers registered by earlier tests' activities no longer receive events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Priorities, lunch out and back (the end alarm then leaves the check-in alone), report, check-out. */
    @Test
    public void jornadaConComidaYCheckOut() throws Exception {
        abrir();
        // The subtitle joins the store name and the city with a newline.
        assertEquals("Centro - Express\nCiudad de México", activity.getSupportActionBar().getSubtitle());
        clic(R.id.btnDescargar);
        Realm realm = Realm.getDefaultInstance();
        // Downloading priorities is asynchronous, so wait until Realm holds both priorities of
        // brand 1 before counting the list.
        esperar(() -> realm.where(Prioridad.class).equalTo("idMarca", 1).findAll().size() == 2);
        // Advancing the looper two seconds lets delayed list updates run before the adapter is
        // counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());

        clic(R.id.btnLunch);
        // Starting lunch schedules exactly two alarms, a warning and the end of lunch; alarma
        // tells them apart.
        assertEquals(2, alarmas().getScheduledAlarms().size());
        Date salida = checkIn.getSalida();
        assertEquals("Volví de comer", ((Button) activity.findViewById(R.id.btnLunch)).getText().toString());
        ScheduledAlarm fin = alarma(true);
        // The end alarm fires 60 minutes after salida and the warning 40 minutes after it. The 5
        // second delta covers the time between recording salida and scheduling.
        assertEquals(60 * MINUTO, fin.triggerAtTime - salida.getTime(), 5000);
        assertEquals(40 * MINUTO, alarma(false).triggerAtTime - salida.getTime(), 5000);
        // A second tap records the return, after which the button is hidden.
        clic(R.id.btnLunch);
        assertEquals(View.GONE, activity.findViewById(R.id.btnLunch).getVisibility());
        // The lunch message ends with the return time, formatted by the activity's own sdf, so
        // both sides use the same pattern.
        assertTrue(texto(R.id.tvMsgComida).endsWith("Hora de regreso:" + activity.sdf.format(checkIn.getRegreso())));
        // Back before the hour: the end alarm still notifies, but no automatic check-out
        alarmas().fireAlarm(fin);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MyApp.hasCheckin());
        // The backend record is still open, which shows that no check-out reached it.
        assertTrue(backend.checkins.get(checkIn.getId()).getBoolean("abierto"));

        clic(R.id.tvIrReporte);
        // siguiente gives the class name of the next started activity, relative to the app
        // package.
        assertEquals(".gui.activities.ReporteActivity", siguiente(activity));

        // A cancelled confirmation sends nothing
        clic(R.id.btnCheckOut);
        assertEquals("¿Deseas hacer tu check-out?", ultimoDialogo());
        // The negative button dismisses the dialog, and the check-in must survive it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MyApp.hasCheckin());
        clic(R.id.btnCheckOut);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Wait for the screen to finish, which follows the accepted check-out.
        esperar(activity::isFinishing);
        assertEquals(".gui.activities.CheckInActivity", siguiente(activity));
        assertFalse(MyApp.hasCheckin());
        JSONObject enviado = checkOutRecibido();
        // automatico is sent as the string "0" for a check-out made by the user; the alarm-driven
        // path sends "1".
        assertEquals("0", enviado.getString("automatico"));
        assertEquals("19.4326", enviado.getString("latitude"));
        assertEquals("-99.1332", enviado.getString("longitude"));
        assertEquals(java.util.TimeZone.getDefault().getID(), enviado.getString("timezone"));
        // fecha has minute precision, in the form digits-dash-digits, a space, then hours and
        // minutes.
        assertTrue(enviado.getString("fecha").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        // Both lunch times go out at minute precision, the same pattern minuto produces.
        assertEquals(minuto(salida), enviado.getString("fecha_salir_comer"));
        assertEquals(minuto(checkIn.getRegreso()), enviado.getString("fecha_regresar_comer"));
    }

    /** Offline the user's check-out is stored, not sent, and ends the check-in. */
    @Test
    public void sinConexionQuedaPendiente() throws Exception {
        abrir();
        desconectar();
        clic(R.id.btnCheckOut);
        // With no connection the check-out is stored on MyApp instead of being posted.
        CheckOut pendiente = MyApp.getCheckOutPendiente();
        assertEquals(checkIn.getId(), pendiente.getIdCheckIn());
        assertFalse(pendiente.isAutomatico());
        assertEquals(19.4326, pendiente.getLatitud(), 1e-9);
        assertFalse(MyApp.hasCheckin());
        // The record left open shows that the backend never received anything.
        assertTrue(backend.checkins.get(checkIn.getId()).getBoolean("abierto"));
    }

    /** The warning, then the end of lunch: its notification and the automatic check-out. */
    @Test
    public void finDeComidaHaceCheckOutAutomatico() throws Exception {
        abrir();
        clic(R.id.btnLunch);
        ScheduledAlarm fin = alarma(true);
        // Firing the warning first shows that it only notifies and does not end the check-in.
        alarmas().fireAlarm(alarma(false));
        shadowOf(Looper.getMainLooper()).idle();
        // The warning is posted under notification id 37; the end of lunch uses id 81.
        assertEquals("En 20 minutos acaba tu hora de comida", textoNotificacion(37));
        assertTrue(MyApp.hasCheckin());

        alarmas().fireAlarm(fin);
        esperar(activity::isFinishing);
        assertEquals("Tu hora de comida ha terminado", textoNotificacion(81));
        Notification notificacion = notificaciones().getNotification(81);
        // Tapping the end-of-lunch notification reopens CheckOutActivity.
        assertEquals(CheckOutActivity.class.getName(),
                shadowOf(notificacion.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(".gui.activities.CheckInActivity", siguiente(activity));
        JSONObject enviado = checkOutRecibido();
        assertEquals("1", enviado.getString("automatico"));
        assertEquals(minuto(checkIn.getSalida()), enviado.getString("fecha_salir_comer"));
        // The user never came back, so no return time is sent.
        assertFalse(enviado.has("fecha_regresar_comer"));
    }

    /** Offline the automatic check-out is stored as automatic, and later sent in the stored form. */
    @Test
    public void finDeComidaSinConexionQuedaPendienteAutomatico() throws Exception {
        abrir();
        clic(R.id.btnLunch);
        desconectar();
        // The end alarm fires while offline, so the automatic check-out takes the pending path.
        alarmas().fireAlarm(alarma(true));
        esperar(activity::isFinishing);
        assertFalse(MyApp.hasCheckin());
        // finalizar's check-out found no active check-in left, and closed its transaction all the same
        assertFalse(Realm.getDefaultInstance().isInTransaction());
        CheckOut pendiente = MyApp.getCheckOutPendiente();
        assertTrue(pendiente.isAutomatico());

        // Sending the stored check-out later succeeds with rc 0. The backend then holds the stored
        // fecha and time zone, not values taken at send time.
        assertEquals(0, pedir(cb -> NetConnection.checkout(pendiente, cb)).getInt("rc"));
        JSONObject enviado = checkOutRecibido();
        assertEquals("1", enviado.getString("automatico"));
        assertEquals(pendiente.getFecha(), enviado.getString("fecha"));
        assertEquals(pendiente.getTimeZone(), enviado.getString("timezone"));
        assertEquals("19.4326", enviado.getString("latitude"));
        assertEquals(minuto(checkIn.getSalida()), enviado.getString("fecha_salir_comer"));
        assertFalse(enviado.has("fecha_regresar_comer"));
    }

    /** A supervisor's brand with a one-letter name is listed with a one-letter badge. */
    @Test
    public void marcaDeUnaLetra() throws Exception {
        entrar("supervisor");
        // A supervisor's active check-in is set up directly, with brand 9 named by a single
        // letter.
        checkinActivo(new Marca(9, "K"));
        activity = iniciar(CheckOutActivity.class, null);
        RecyclerView lista = activity.findViewById(R.id.mRecyclerView);
        // Wait until the list has laid out its single row.
        esperar(() -> lista.getChildCount() == 1);
        assertEquals("K", ((TextView) lista.getChildAt(0).findViewById(R.id.tvMarca)).getText().toString());
    }

    /** A promotor checked in at the stand-in (store 1, brand 1) opens the active check-in screen. */
    private void abrir() throws Exception {
        entrar("promotor");
        ubicar();
        // A small blank bitmap serves as the check-in photo.
        Bitmap foto = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // Check in at store 1 and brand 1 with the coordinates that the check-out tests later
        // expect to receive (19.4326, -99.1332).
        JSONObject data = pedir(cb -> NetConnection.checkin(1, 1, foto, 19.4326, -99.1332, cb)).getJSONObject("data");
        // The CheckIn built from the response's data is kept in the checkIn field for later
        // comparisons.
        checkIn = guardar(new CheckIn(data, 1));
        activity = iniciar(CheckOutActivity.class, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks a view of the current activity, then drains the main looper so work posted by the
     * click runs before the caller asserts.
     */
    private void clic(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the current text of a TextView of the current activity.
     */
    private String texto(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * With null active network info, the app sees no connection.
     */
    private static void desconectar() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    private static ShadowAlarmManager alarmas() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    /** The end-of-lunch alarm carries the "checkin" extra; the warning does not. */
    private static ScheduledAlarm alarma(boolean fin) {
        // Returns the first scheduled alarm whose saved intent's "checkin" extra presence matches
        // fin, and fails the test with an AssertionError when none matches.
        for (ScheduledAlarm alarma : alarmas().getScheduledAlarms()) {
            if (shadowOf(alarma.operation).getSavedIntent().hasExtra("checkin") == fin) {
                return alarma;
            }
        }
        throw new AssertionError("Sin alarma");
    }

    private static org.robolectric.shadows.ShadowNotificationManager notificaciones() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static String textoNotificacion(int id) {
        // Reads the body text stored in the notification's extras, not its title.
        return notificaciones().getNotification(id).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    /** What the stand-in kept of the check-out of this check-in, without cmd and user. */
    private JSONObject checkOutRecibido() throws Exception {
        JSONObject registro = backend.checkins.get(checkIn.getId());
        // The record must be closed, and its checkout's check field must hold this check-in's id
        // as a string, before the checkout is returned.
        assertFalse(registro.getBoolean("abierto"));
        assertEquals(String.valueOf(checkIn.getId()), registro.getJSONObject("checkout").getString("check"));
        return registro.getJSONObject("checkout");
    }

    private static String minuto(Date fecha) {
        // Formats to minute precision. Locale.US keeps the digits ASCII whatever the default
        // locale is; for example, five past two in the afternoon ends in "14:05".
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(fecha);
    }
}
