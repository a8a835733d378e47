/*
 * Runs CheckInSupervisorActivity against the in-JVM backend with a simulated GPS fix: it ticks
 * brand views, chooses a store, feeds the photo picker's result and taps the check-in button. The
 * full case then checks the active CheckIn, the backend's record and the Cuestionario rows stored
 * per brand, and goes on into CheckOutActivity with the intent the first screen started. Each test
 * calls abrir first, because it logs in, places the device and sets the controller and activity
 * fields that tienda, marcas, clic and tomarFoto read.
 */
package com.priberia.retailmonitor2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.nguyenhoanglam.imagepicker.model.Image;
import com.priberia.retailmonitor2.dto.CheckIn;
import com.priberia.retailmonitor2.dto.Cuestionario;
import com.priberia.retailmonitor2.gui.activities.CheckInSupervisorActivity;
import com.priberia.retailmonitor2.gui.activities.CheckOutActivity;

import io.realm.Realm;
import io.realm.RealmResults;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.ArrayList;
import java.util.Collections;

/** Supervisor check-in with several brands, a report per brand, and the screen that follows. */
public class CheckInSupervisorTest extends BaseAppTest {
    /**
     * Kept so tomarFoto can take the activity through stop, restart and resume around the camera
     * result.
     */
    private ActivityController<CheckInSupervisorActivity> controller;
    private CheckInSupervisorActivity activity;

    @Test
    public void checkInDeVariasMarcas() throws Exception {
        abrir();
        // First and third of the three brand views; the backend record later shows them as ids 1
        // and 3.
        marcas().getChildAt(0).performClick();
        marcas().getChildAt(2).performClick();
        // Position 1 turns out as sucursal 1, Centro, in the record and in the reports checked
        // below.
        tienda().setSelection(1);
        tomarFoto();
        clic(R.id.btnChekIn);
        // Idles the looper until the activity finishes, which it does only after the network
        // answers have been handled.
        esperar(activity::isFinishing);
        Intent siguiente = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckOutActivity.class.getName(), siguiente.getComponent().getClassName());

        CheckIn activo = MyApp.getCheckinActivo();
        assertEquals(2, activo.getMarcas().size());
        JSONObject registro = backend.checkins.get(activo.getId());
        assertEquals(1, registro.getInt("sucursal"));
        assertEquals("[1,3]", registro.getJSONArray("marcas").toString());
        // One Cuestionario per ticked brand, tagged with the check-in id and listed in brand
        // order.
        RealmResults<Cuestionario> reportes = Realm.getDefaultInstance().where(Cuestionario.class)
                .equalTo("checkInId", activo.getId()).findAll();
        assertEquals(2, reportes.size());
        assertEquals(1, reportes.get(0).getMarcaId());
        assertEquals(3, reportes.get(1).getMarcaId());
        assertEquals("Centro", reportes.get(1).getTienda());

        // The active check-in lists its brands; no lunch for supervisors; the link opens the reports
        CheckOutActivity checkOut = iniciar(CheckOutActivity.class, siguiente);
        RecyclerView lista = checkOut.findViewById(R.id.mRecyclerView);
        // The list fills only after the looper runs, so this waits for one row per brand.
        esperar(() -> lista.getChildCount() == 2);
        assertEquals(View.GONE, checkOut.findViewById(R.id.btnLunch).getVisibility());
        TextView irReporte = checkOut.findViewById(R.id.tvIrReporte);
        assertEquals("Ver reportes de este checkin", irReporte.getText().toString());
        irReporte.performClick();
        assertEquals(".gui.activities.ReportesActivity", siguiente(checkOut));
        // The second row belongs to brand 3, which must reach PrioridadesActivity as id_marca.
        lista.getChildAt(1).performClick();
        Intent prioridades = shadowOf(checkOut).getNextStartedActivity();
        assertEquals(".gui.activities.PrioridadesActivity", prioridades.getComponent().getShortClassName());
        assertEquals(3, prioridades.getIntExtra("id_marca", 0));
    }

    /** The session ends right after the check-in: no questionnaire comes, and it still moves on to the check-out. */
    @Test
    public void sinCuestionariosSigueAlCheckOut() throws Exception {
        abrir();
        marcas().getChildAt(0).performClick();
        marcas().getChildAt(1).performClick();
        tienda().setSelection(1);
        tomarFoto();
        // A plain click with no idling, so the token is spoiled before the queued work runs and
        // the questionnaire requests built after it are refused.
        activity.findViewById(R.id.btnChekIn).performClick();
        caducarSesion();
        esperar(activity::isFinishing);
        assertEquals(".gui.activities.CheckOutActivity", siguiente(activity));
        // Both brands stay on the active check-in even though no report came back.
        assertEquals(2, MyApp.getCheckinActivo().getMarcas().size());
    }

    /** No brand ticked, then no photo: each is named and nothing is sent. */
    @Test
    public void faltanMarcaYFoto() throws Exception {
        abrir();
        // Count taken before the taps, so the final assertion shows that no new record reached the
        // backend.
        int enviados = backend.checkins.size();
        tienda().setSelection(2);
        clic(R.id.btnChekIn);
        // Brands are checked before the photo, so this message is the first one to appear.
        assertEquals("Selecciona tu marca o marcas", ultimoDialogo());
        marcas().getChildAt(1).performClick();
        clic(R.id.btnChekIn);
        assertEquals("Tómate una foto para continuar", ultimoDialogo());
        // After a refused tap the button is still enabled, so the user can try again.
        assertTrue(activity.findViewById(R.id.btnChekIn).isEnabled());
        assertEquals(enviados, backend.checkins.size());
    }

    /** A supervisor opens the screen and a GPS fix near stores 1 and 2 fills the stores and brands. */
    private void abrir() throws Exception {
        entrar("supervisor");
        ubicar();
        controller = Robolectric.buildActivity(CheckInSupervisorActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // The fix is reported again once the screen exists and its queued start-up work has run,
        // so one arrives while the screen is running and not only before it was created.
        ubicar();
        // Four store entries and three brand views are what a fix near stores 1 and 2 produces;
        // the tests rely on these positions.
        esperar(() -> tienda().getCount() == 4 && marcas().getChildCount() == 3);
    }

    private Spinner tienda() {
        return activity.findViewById(R.id.spinnerTienda);
    }

    private LinearLayout marcas() {
        return activity.findViewById(R.id.llMarcas);
    }

    private void clic(int id) {
        activity.findViewById(id).performClick();
        // Idles so work posted by the click, such as a dialog, has run before the test asserts
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The picker answers request 100 while the screen is stopped behind the camera (restart() also starts it). */
    private void tomarFoto() {
        clic(R.id.btnSelfie);
        IntentForResult camara = shadowOf(activity).getNextStartedActivityForResult();
        // The screen uses 100 as the picker's request code; any other code means a different
        // activity was started.
        assertEquals(100, camara.requestCode);
        // Android delivers an activity result after onRestart and before onResume, so the result
        // is injected between restart and resume.
        controller.pause().stop().restart();
        // The picker's answer is a list under ImagePickerImages; here it holds one Image with a
        // file path.
        shadowOf(activity).receiveResult(camara.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(
                "ImagePickerImages", new ArrayList<>(Collections.singletonList(new Image("/sdcard/RetailMonitor2/foto.jpg")))));
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
