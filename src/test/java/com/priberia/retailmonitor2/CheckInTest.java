package com.priberia.retailmonitor2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Parcel;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.nguyenhoanglam.imagepicker.model.Image;
import com.priberia.retailmonitor2.dto.CheckIn;
import com.priberia.retailmonitor2.dto.Cuestionario;
import com.priberia.retailmonitor2.dto.Marca;
import com.priberia.retailmonitor2.gui.activities.CheckInActivity;
import com.priberia.retailmonitor2.gui.activities.QuizActivity;
import com.priberia.retailmonitor2.network.NetConnection;

import io.realm.Realm;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** The promotor's check-in with its quiz, the "Otra" store, the pending check-out. */
public class CheckInTest extends BaseAppTest {
    private ActivityController<CheckInActivity> controller;
    private CheckInActivity checkIn;

    @Test
    public void checkInConQuiz() throws Exception {
        abrir();
        tomarFoto(checkIn, checkIn.findViewById(R.id.btnSelfie));
        assertEquals(View.VISIBLE, checkIn.findViewById(R.id.ibRotate).getVisibility());
        clic(checkIn, R.id.ibRotate);
        spinner(R.id.spinnerTienda).setSelection(2);
        spinner(R.id.spinnerMarca).setSelection(1);
        clic(checkIn, R.id.btnChekIn);
        esperar(() -> shadowOf(checkIn).peekNextStartedActivityForResult() != null);
        IntentForResult pedido = shadowOf(checkIn).getNextStartedActivityForResult();
        assertEquals(88, pedido.requestCode);

        // The quiz of brand 1 as the intent brings it across: a choice, a text and a photo
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class, porParcel(pedido.intent)).setup().get();
        LinearLayout preguntas = quiz.findViewById(R.id.llPreguntas);
        preguntas.getChildAt(0).findViewById(10112).performClick();
        ((EditText) preguntas.getChildAt(1).findViewById(R.id.etRespuestaAbierta)).setText("2x1 en café");
        clic(quiz, R.id.btnEnviarQuiz);
        assertEquals("No has contestado la pregunta número 3", ShadowToast.getTextOfLatestToast());
        tomarFoto(quiz, preguntas.getChildAt(2).findViewById(R.id.btnFoto));
        clic(quiz, R.id.btnEnviarQuiz);
        esperar(quiz::isFinishing);
        List<JSONArray> enviados = backend.respuestasQuiz.get("promotor");
        JSONArray respuestas = enviados.get(enviados.size() - 1);
        assertEquals(10112, respuestas.getJSONObject(0).getInt("respuesta"));
        assertEquals("2x1 en café", respuestas.getJSONObject(1).getString("respuesta"));
        assertFalse(respuestas.getJSONObject(2).getString("respuesta").isEmpty());

        volver(pedido.intent, shadowOf(quiz).getResultCode(), shadowOf(quiz).getResultIntent());
        esperar(checkIn::isFinishing);
        assertEquals(".gui.activities.CheckOutActivity", siguiente(checkIn));
        CheckIn activo = MyApp.getCheckinActivo();
        assertEquals("Madero", activo.getNombreSucursal());
        assertEquals(1, activo.getIdMarca());
        assertEquals(19.4326, activo.getLatitud(), 1e-9);
        JSONObject registro = backend.checkins.get(activo.getId());
        assertEquals(2, registro.getInt("sucursal"));
        assertEquals("[1]", registro.getJSONArray("marcas").toString());
        Cuestionario reporte = Realm.getDefaultInstance().where(Cuestionario.class).equalTo("checkInId", activo.getId()).findFirst();
        assertEquals("Reporte Café Altura", reporte.getTitulo());
        assertEquals("Madero", reporte.getTienda());
    }

    /** The form's checks in the order a hurried user meets them, then "Otra" checks in without quiz. */
    @Test
    public void otraTiendaSinQuiz() throws Exception {
        abrir();
        spinner(R.id.spinnerTienda).setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        TextInputLayout tilOtra = checkIn.findViewById(R.id.tilOtra);
        assertEquals(View.VISIBLE, tilOtra.getVisibility());
        clic(checkIn, R.id.btnChekIn);
        assertEquals("Selecciona tu marca", ultimoDialogo());
        spinner(R.id.spinnerMarca).setSelection(2);
        clic(checkIn, R.id.btnChekIn);
        assertEquals("Escribe el nombre de la sucursal", tilOtra.getError().toString());
        ((EditText) checkIn.findViewById(R.id.etOtra)).setText("Abarrotes Lupita");
        clic(checkIn, R.id.btnChekIn);
        assertEquals("Tómate una foto para continuar", ultimoDialogo());
        assertTrue(checkIn.findViewById(R.id.btnChekIn).isEnabled());

        tomarFoto(checkIn, checkIn.findViewById(R.id.btnSelfie));
        clic(checkIn, R.id.btnChekIn);
        esperar(checkIn::isFinishing);
        Intent despues = shadowOf(checkIn).getNextStartedActivityForResult().intent;
        assertEquals(".gui.activities.CheckOutActivity", despues.getComponent().getShortClassName());
        CheckIn activo = MyApp.getCheckinActivo();
        assertEquals("Abarrotes Lupita", backend.checkins.get(activo.getId()).getString("otra_sucursal"));
        Cuestionario reporte = Realm.getDefaultInstance().where(Cuestionario.class).equalTo("checkInId", activo.getId()).findFirst();
        assertEquals(-99, reporte.getTiendaId());
        assertEquals("Abarrotes Lupita", reporte.getTienda());
    }

    /** Without a location fix the button comes back for a retry; a questionnaire that can't come doesn't hold up the check-out. */
    @Test
    public void sinUbicacionNiCuestionario() throws Exception {
        abrir();
        // Back from another screen: the fix is dropped until a new one arrives
        controller.pause().stop().restart().resume();
        tomarFoto(checkIn, checkIn.findViewById(R.id.btnSelfie));
        otra();
        clic(checkIn, R.id.btnChekIn);
        assertEquals("Intente nuevamente ", ultimoDialogo());
        assertTrue(checkIn.findViewById(R.id.btnChekIn).isEnabled());

        ubicar();
        esperar(() -> spinner(R.id.spinnerTienda).getCount() == 4 && spinner(R.id.spinnerMarca).getCount() == 3);
        otra();
        checkIn.findViewById(R.id.btnChekIn).performClick();
        caducarSesion();
        esperar(checkIn::isFinishing);
        assertEquals(".gui.activities.CheckOutActivity", shadowOf(checkIn).getNextStartedActivityForResult().intent.getComponent().getShortClassName());
    }

    /** A quiz sent with its photo question unanswered reaches the server, the photo as an empty answer. */
    @Test
    public void quizSinFoto() throws Exception {
        entrar("promotor");
        Cuestionario quiz = new Cuestionario(pedir(cb -> NetConnection.getQuiz(1, cb)).getJSONObject("data"), new Marca(1, "Café Altura"));
        quiz.getPreguntas().get(0).setRespuestaId(10112);
        assertEquals(0, pedir(cb -> NetConnection.sendQuiz(1, quiz, cb)).getInt("rc"));
        List<JSONArray> enviados = backend.respuestasQuiz.get("promotor");
        assertEquals("", enviados.get(enviados.size() - 1).getJSONObject(2).getString("respuesta"));
    }

    /** A check-out stored offline is sent when the check-in screen opens, and deleted once accepted. */
    @Test
    public void checkOutPendienteSeEnvia() throws Exception {
        CheckIn hecho = checkOutPendiente();

        iniciar(CheckInActivity.class, null);
        esperar(() -> !MyApp.hasCheckOut());
        JSONObject registro = backend.checkins.get(hecho.getId());
        assertFalse(registro.getBoolean("abierto"));
        assertEquals("0", registro.getJSONObject("checkout").getString("automatico"));
    }

    /** Gone already when the server accepts it: nothing is left to delete, and no transaction stays open. */
    @Test
    public void checkOutPendienteYaBorrado() throws Exception {
        CheckIn hecho = checkOutPendiente();
        Realm realm = Realm.getDefaultInstance();
        // The stand-in answers only once the pending check-out is gone
        synchronized (backend) {
            iniciar(CheckInActivity.class, null);
            realm.executeTransaction(r -> MyApp.getCheckOutPendiente().deleteFromRealm());
        }
        // OkHttp counts a call as running until its callback has posted the answer
        Field campo = NetConnection.class.getDeclaredField("client");
        campo.setAccessible(true);
        Dispatcher red = ((OkHttpClient) campo.get(null)).dispatcher();
        esperar(() -> red.runningCallsCount() == 0 && !backend.checkins.get(hecho.getId()).getBoolean("abierto"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(realm.isInTransaction());
    }

    /** A promotor's check-in at the stand-in, checked out while offline: its check-out is stored, pending. */
    private static CheckIn checkOutPendiente() throws Exception {
        entrar("promotor");
        Bitmap foto = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        JSONObject data = pedir(cb -> NetConnection.checkin(1, 1, foto, 19.4326, -99.1332, cb)).getJSONObject("data");
        CheckIn hecho = guardar(new CheckIn(data, 1));
        MyApp.guardarCheckout(hecho, true, 19.4326, -99.1332, new Date());
        return hecho;
    }

    /** Store "Otra" with a typed name, and brand 2. */
    private void otra() {
        spinner(R.id.spinnerTienda).setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) checkIn.findViewById(R.id.etOtra)).setText("Abarrotes Lupita");
        spinner(R.id.spinnerMarca).setSelection(2);
    }

    /** A promotor opens the check-in screen and a GPS fix near stores 1 and 2 fills the spinners. */
    private void abrir() throws Exception {
        entrar("promotor");
        ubicar();
        controller = Robolectric.buildActivity(CheckInActivity.class).setup();
        checkIn = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        ubicar();
        esperar(() -> spinner(R.id.spinnerTienda).getCount() == 4 && spinner(R.id.spinnerMarca).getCount() == 3);
    }

    private Spinner spinner(int id) {
        return checkIn.findViewById(id);
    }

    private static void clic(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the photo button and answers the picker (request 100) with one photo. */
    private void tomarFoto(Activity activity, View boton) {
        boton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        IntentForResult camara = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, camara.requestCode);
        Intent foto = new Intent().putParcelableArrayListExtra("ImagePickerImages",
                new ArrayList<>(Collections.singletonList(new Image("/sdcard/RetailMonitor2/foto.jpg"))));
        if (activity == checkIn) {
            volver(camara.intent, Activity.RESULT_OK, foto);
        } else {
            shadowOf(activity).receiveResult(camara.intent, Activity.RESULT_OK, foto);
        }
    }

    /** Back on the check-in screen from a full-screen activity, in Android's order of calls. */
    private void volver(Intent pedido, int codigo, Intent resultado) {
        controller.pause().stop().restart();
        shadowOf(checkIn).receiveResult(pedido, codigo, resultado);
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent as another activity receives it: written to a Parcel and read back. */
    private static Intent porParcel(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent leido = Intent.CREATOR.createFromParcel(parcel);
        leido.setExtrasClassLoader(CheckInTest.class.getClassLoader());
        parcel.recycle();
        return leido;
    }
}
