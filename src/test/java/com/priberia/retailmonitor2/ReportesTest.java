/*
 * Exercises a check-in's brand reports (Cuestionario) from the list to the server.
 * ReportesActivity and BandejaPendientesActivity list reports and open ReporteActivity with the
 * check-in id. ReporteActivity writes each answer into the Realm questionnaire and checks which
 * answers a promoter must give before finishing. BandejaSalidaActivity sends finished reports.
 * NetConnection.sendCuestionario is checked against what the backend recorded. The static helpers
 * build this state through real requests: reporte makes a check-in and a brand-1 questionnaire,
 * and terminar fills its four answers inside a Realm transaction and marks the report finished.
 */
package com.priberia.retailmonitor2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.nguyenhoanglam.imagepicker.model.Image;
import com.priberia.retailmonitor2.dto.CheckIn;
import com.priberia.retailmonitor2.dto.Cuestionario;
import com.priberia.retailmonitor2.dto.Marca;
import com.priberia.retailmonitor2.dto.Sucursal;
import com.priberia.retailmonitor2.gui.activities.BandejaPendientesActivity;
import com.priberia.retailmonitor2.gui.activities.BandejaSalidaActivity;
import com.priberia.retailmonitor2.gui.activities.ReporteActivity;
import com.priberia.retailmonitor2.gui.activities.ReportesActivity;
import com.priberia.retailmonitor2.network.NetConnection;

import io.realm.Realm;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/** The check-in's reports, filling one, the pending tray and the outbox. */
public class ReportesTest extends BaseAppTest {

    @Test
    public void losReportesAbrenElReporteQueSeLlenaYTermina() throws Exception {
        entrar("promotor");
        // Without a check-in the list closes
        assertTrue(iniciar(ReportesActivity.class, null).isFinishing());

        // reporte(null) checks in at store 1 and saves one brand-1 questionnaire, so the list
        // should show exactly one row.
        Cuestionario reporte = reporte(null);
        ReportesActivity lista = iniciar(ReportesActivity.class, null);
        RecyclerView filas = lista.findViewById(R.id.mRecyclerView);
        esperar(() -> filas.getChildCount() == 1);
        filas.getChildAt(0).performClick();
        Intent intent = shadowOf(lista).getNextStartedActivity();
        assertEquals(ReporteActivity.class.getName(), intent.getComponent().getClassName());
        // The row passes its check-in id in the checkin extra; the default 0 would mean that the
        // extra was not set.
        assertEquals(reporte.getCheckInId(), intent.getIntExtra("checkin", 0));

        ReporteActivity activity = iniciar(ReporteActivity.class, intent);
        LinearLayout preguntas = activity.findViewById(R.id.linearLayout_lista_preguntas_cuestionario);
        // One view per question of the brand-1 questionnaire, in the order choice, text, photo and
        // number that terminar also fills.
        assertEquals(4, preguntas.getChildCount());
        // The first option is the default answer; another one replaces it
        assertEquals(111, reporte.getPreguntas().get(0).getRespuestaId());
        RadioGroup opciones = preguntas.getChildAt(0).findViewById(R.id.radioGroupRespuestas);
        opciones.getChildAt(1).performClick();
        // The radio click changes the answer id on the Realm object right away, without running
        // the looper first.
        assertEquals(112, reporte.getPreguntas().get(0).getRespuestaId());

        EditText numero = preguntas.getChildAt(3).findViewById(R.id.etRespuestaAbierta);
        // The number question's field takes only digits because of its input type.
        assertEquals(InputType.TYPE_CLASS_NUMBER, numero.getInputType());
        ((EditText) preguntas.getChildAt(1).findViewById(R.id.etRespuestaAbierta)).setText("Todo en orden");
        numero.setText("7");
        // Text answers reach the questionnaire only after the main looper runs, unlike the radio
        // choice above.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Todo en orden", reporte.getPreguntas().get(1).getRespuestaTexto());
        assertEquals("7", reporte.getPreguntas().get(3).getRespuestaTexto());

        preguntas.getChildAt(2).findViewById(R.id.btnFoto).performClick();
        // The photo button starts an activity for a result. The test answers it as the image
        // picker does, with one Image under the ImagePickerImages key.
        ShadowActivity.IntentForResult camara = shadowOf(activity).getNextStartedActivityForResult();
        ArrayList<Image> fotos = new ArrayList<>(List.of(new Image("/sdcard/RetailMonitor2/foto.jpg")));
        shadowOf(activity).receiveResult(camara.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("ImagePickerImages", fotos));
        // After that result the photo question holds bytes; only that they are non-empty is
        // checked.
        assertTrue(reporte.getPreguntas().get(2).getRespuestaImg().length > 0);

        // Sending first opens a confirmation dialog, and the report is marked finished only after
        // aceptar presses its positive button.
        enviar(activity);
        aceptar();
        assertTrue(reporte.isTerminado());
        // Finishing saves the report for the outbox; BandejaSalidaActivity does the actual
        // sending.
        assertEquals("Este reporte se ha guardado en tu bandeja de salida", ultimoDialogo());
    }

    @Test
    public void elReporteNombraLaPrimeraPreguntaSinContestar() throws Exception {
        entrar("promotor");
        reporte(null);
        // Without extras it opens the active check-in's report
        ReporteActivity activity = iniciar(ReporteActivity.class, new Intent());
        LinearLayout preguntas = activity.findViewById(R.id.linearLayout_lista_preguntas_cuestionario);

        enviar(activity);
        // Question 1 already holds its default choice, so the first missing answer is question 2,
        // counted from 1.
        assertEquals("No has contestado la pregunta número 2", ShadowToast.getTextOfLatestToast());
        ((EditText) preguntas.getChildAt(1).findViewById(R.id.etRespuestaAbierta)).setText("Sin novedad");
        shadowOf(Looper.getMainLooper()).idle();
        // The photo (question 3) is never required
        enviar(activity);
        assertEquals("No has contestado la pregunta número 4", ShadowToast.getTextOfLatestToast());
        ((EditText) preguntas.getChildAt(3).findViewById(R.id.etRespuestaAbierta)).setText("3");
        shadowOf(Looper.getMainLooper()).idle();
        enviar(activity);
        // With every required answer given, sending reaches the confirmation dialog instead of a
        // toast.
        assertEquals("Al terminar este reporte ya no podrás editarlo ni visualizarlo.", ultimoDialogo());
    }

    @Test
    public void elSupervisorAbreElReporteDeLaMarcaElegida() throws Exception {
        entrar("supervisor");
        // Two brands in one check-in, sent through the brand-list form of NetConnection.checkin.
        ArrayList<Marca> marcas = new ArrayList<>(List.of(new Marca(1, "Café Altura"), new Marca(2, "Lácteos del Valle")));
        Bitmap selfie = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Builds the supervisor's check-in from a real request, then saves one Cuestionario per
        // brand, both linked to that check-in and its store.
        CheckIn checkIn = guardar(new CheckIn(pedir(cb -> NetConnection.checkin(1, marcas, selfie, 19.4326, -99.1332, cb))
                .getJSONObject("data"), marcas));
        for (Marca marca : marcas) {
            JSONObject json = pedir(cb -> NetConnection.getCuestionario(marca.getId(), cb)).getJSONObject("data");
            guardar(new Cuestionario(json, checkIn.getId(), marca, checkIn.getSucursal()));
        }
        ReportesActivity lista = iniciar(ReportesActivity.class, null);
        RecyclerView filas = lista.findViewById(R.id.mRecyclerView);
        esperar(() -> filas.getChildCount() == 2);
        // Row 1 is the second brand's report.
        filas.getChildAt(1).performClick();
        ReporteActivity activity = iniciar(ReporteActivity.class, shadowOf(lista).getNextStartedActivity());
        // The subtitle names the report's brand, so opening the wrong row would show Café Altura.
        assertEquals("Reporte Lácteos del Valle", activity.getSupportActionBar().getSubtitle().toString());
        // A supervisor may finish it with unanswered questions
        enviar(activity);
        assertEquals("Al terminar este reporte ya no podrás editarlo ni visualizarlo.", ultimoDialogo());
    }

    @Test
    public void pendientesListaLosSinTerminarYAbreElReporte() throws Exception {
        entrar("promotor");
        // Saves one finished report and one open report; the pending tray must list only the open
        // one.
        terminar(reporte(null), 111, null);
        Cuestionario pendiente = reporte(null);
        BandejaPendientesActivity bandeja = iniciar(BandejaPendientesActivity.class, null);
        RecyclerView filas = bandeja.findViewById(R.id.mRecyclerView);
        esperar(() -> filas.getChildCount() > 0);
        // After waiting for the first row, the adapter count is checked so that an extra finished
        // row would fail the test.
        assertEquals(1, filas.getAdapter().getItemCount());

        filas.getChildAt(0).performClick();
        Intent intent = shadowOf(bandeja).getNextStartedActivity();
        // The row carries the open report's check-in id, not the finished one's.
        assertEquals(pendiente.getCheckInId(), intent.getIntExtra("checkin", 0));
        ReporteActivity activity = iniciar(ReporteActivity.class, intent);
        LinearLayout preguntas = activity.findViewById(R.id.linearLayout_lista_preguntas_cuestionario);
        assertEquals(4, preguntas.getChildCount());
    }

    @Test
    public void laSalidaEnviaLosTerminadosYConservaElRechazado() throws Exception {
        entrar("promotor");
        // Answer id 112 satisfies the required choice question, so the backend records this
        // report.
        Cuestionario aceptado = terminar(reporte(null), 112, null);
        // The stand-in rejects a report without the answer to its required question
        Cuestionario rechazado = terminar(reporte(null), -999, null);
        BandejaSalidaActivity salida = iniciar(BandejaSalidaActivity.class, null);
        RecyclerView filas = salida.findViewById(R.id.mRecyclerView);
        esperar(() -> filas.getChildCount() == 2);
        // A finished report in the outbox can't be opened; clicking it only shows a toast.
        filas.getChildAt(0).performClick();
        assertEquals("Los reportes terminados no se pueden ver ni editar", ShadowToast.getTextOfLatestToast());

        salida.findViewById(R.id.fab).performClick();
        // Moves the main looper's clock forward 300 ms so that any delayed work started by the fab
        // click runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The fab shows again once sending is over, and the accepted report is deleted from Realm,
        // which turns its managed object invalid.
        esperar(() -> salida.findViewById(R.id.fab).getVisibility() == android.view.View.VISIBLE
                && !aceptado.isValid());
        // The rejected report's server message is shown. revisar finds no answer with id -999 on
        // the first question, so that question counts as unanswered, and because it is required
        // the server answers rc -1 with this text.
        assertEquals("Falta la respuesta de: ¿Hay producto en anaquel?", ultimoDialogo());
        assertTrue(backend.respuestasCuestionario.containsKey(aceptado.getCheckInId()));
        assertFalse(backend.respuestasCuestionario.containsKey(rechazado.getCheckInId()));
        // Only the rejected report stays in Realm, and the outbox list shows just that one.
        assertEquals(List.of(rechazado), Realm.getDefaultInstance().where(Cuestionario.class).findAll());
        assertEquals(1, filas.getAdapter().getItemCount());
    }

    @Test
    public void sendCuestionarioMandaLaRespuestaDeCadaTipo() throws Exception {
        entrar("promotor");
        // Arbitrary bytes that must come back unchanged after the Base64 round trip in the
        // request.
        byte[] foto = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
        Cuestionario conFoto = terminar(reporte(null), 112, foto);
        // rc 0 means the backend accepted every answer.
        assertEquals(0, pedir(cb -> NetConnection.sendCuestionario(conFoto, cb)).getInt("rc"));
        // Answers are sent in question order, one object each: the choice as an answer id along
        // with its questionnaire and question ids, the text and number as strings, and the photo
        // as Base64.
        JSONArray r = ultimas(conFoto);
        assertEquals(1, r.getJSONObject(0).getInt("cuestionario"));
        assertEquals(11, r.getJSONObject(0).getInt("pregunta"));
        assertEquals(112, r.getJSONObject(0).getInt("respuesta"));
        assertEquals("Todo en orden", r.getJSONObject(1).getString("respuesta"));
        // The MIME decoder also skips the line breaks that a Base64 encoder may insert into long
        // output.
        assertArrayEquals(foto, Base64.getMimeDecoder().decode(r.getJSONObject(2).getString("respuesta")));
        assertEquals("7", r.getJSONObject(3).getString("respuesta"));
        // A report for a listed store sends no otra_sucursal, so the backend records nothing for
        // its check-in.
        assertNull(backend.otrasSucursales.get(conFoto.getCheckInId()));

        // A typed store (-99) goes by name; a photo question without photo sends ""
        Cuestionario otra = terminar(reporte("Abarrotes Lupita"), 111, null);
        assertEquals(0, pedir(cb -> NetConnection.sendCuestionario(otra, cb)).getInt("rc"));
        assertEquals("", ultimas(otra).getJSONObject(2).getString("respuesta"));
        assertEquals("Abarrotes Lupita", backend.otrasSucursales.get(otra.getCheckInId()));
    }

    /**
     * A real check-in at the stand-in (store 1, or a typed store) and its brand-1 report, stored as
     * CheckInActivity stores them.
     */
    static Cuestionario reporte(String otraSucursal) throws Exception {
        Bitmap selfie = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        JSONObject data = pedir(cb -> {
            // With a null name the check-in is made at store id 1; with a name it uses the
            // typed-store form of checkin.
            if (otraSucursal == null) {
                NetConnection.checkin(1, 1, selfie, 19.4326, -99.1332, cb);
            } else {
                NetConnection.checkin(otraSucursal, 1, selfie, 19.4326, -99.1332, cb);
            }
        }).getJSONObject("data");
        CheckIn checkIn = guardar(new CheckIn(data, 1));
        JSONObject preguntas = pedir(cb -> NetConnection.getCuestionario(1, cb)).getJSONObject("data");
        // For a typed store the check-in answer carries a null sucursal, so the report gets
        // Sucursal -99 under the typed name instead.
        Sucursal sucursal = otraSucursal == null ? checkIn.getSucursal() : new Sucursal(-99, otraSucursal);
        return guardar(new Cuestionario(preguntas, checkIn.getId(), new Marca(1, "Café Altura"), sucursal));
    }

    /** Answers brand 1's four questions (choice, text, photo, number) and moves it to the outbox. */
    static Cuestionario terminar(Cuestionario c, int opcion, byte[] foto) {
        // Setters on a managed Realm object need a write transaction; this one sets all four
        // answers and the finished flag together.
        Realm.getDefaultInstance().executeTransaction(realm -> {
            c.getPreguntas().get(0).setRespuestaId(opcion);
            c.getPreguntas().get(1).setRespuestaTexto("Todo en orden");
            // A null foto leaves the photo question empty, which sendCuestionario then sends as
            // "".
            c.getPreguntas().get(2).setRespuestaImg(foto);
            c.getPreguntas().get(3).setRespuestaTexto("7");
            // The finished flag is what moves the report into the outbox and out of the pending
            // tray.
            c.setTerminado(true);
        });
        return c;
    }

    /**
     * Returns the backend's most recent answers for the check-in; each send appends one array.
     * Throws NullPointerException if nothing was recorded for it.
     */
    private static JSONArray ultimas(Cuestionario c) {
        List<JSONArray> enviadas = backend.respuestasCuestionario.get(c.getCheckInId());
        return enviadas.get(enviadas.size() - 1);
    }

    /** ButterKnife's @OnClick takes the next click only after the main looper has run. */
    private static void enviar(ReporteActivity activity) {
        activity.findViewById(R.id.enviarCuestionario).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses the positive button of the latest dialog, then runs the main looper so the button's
     * work finishes before the assertions.
     */
    private static void aceptar() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
