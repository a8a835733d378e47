package com.priberia.retailmonitor2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.priberia.retailmonitor2.backend.BackendStandIn;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import com.priberia.retailmonitor2.dto.CheckIn;
import com.priberia.retailmonitor2.dto.Marca;
import com.priberia.retailmonitor2.dto.Usuario;
import com.priberia.retailmonitor2.network.NetConnection;
import com.priberia.retailmonitor2.network.okhttp.OkHttpCallback;

import io.realm.Realm;
import io.realm.RealmObject;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Consumer;

/**
 * Shared by the tests: the back-end stand-in runs in this JVM on app_host's port, and answers
 * from OkHttp are awaited by idling the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BaseAppTest {
    protected static BackendStandIn backend;

    protected BaseAppTest() {
        synchronized (BaseAppTest.class) {
            if (backend == null) {
                try {
                    backend = BackendStandIn.start(8089);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /**
     * Runs what a test left queued on the main looper; ButterKnife's @OnClick takes no click again
     * (in any later test) until its re-enabling post has run.
     */
    @After
    public void vaciarLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * MyApp.onCreate runs again for each test in this JVM, but ImageLoader keeps its first set-up
     * (and the first test's deleted cache folder) unless destroyed: image loads then never end.
     */
    @After
    public void soltarImageLoader() {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().destroy();
    }

    /** Idles the main looper until the condition holds or ten seconds pass. */
    protected static void esperar(Callable<Boolean> condicion) throws Exception {
        long limite = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condicion.call()) {
                return;
            }
            if (System.currentTimeMillis() > limite) {
                throw new AssertionError("Condition not met in time");
            }
            Thread.sleep(20);
        }
    }

    protected static <T extends Activity> T iniciar(Class<T> clase, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(clase, intent);
        return controller.setup().get();
    }

    /** The class of the next activity that this one started, or null. */
    protected static String siguiente(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    protected static String ultimoDialogo() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null) {
            return null;
        }
        TextView mensaje = dialog.findViewById(android.R.id.message);
        return mensaje == null ? null : mensaje.getText().toString();
    }

    /** Logs in at the stand-in (password 1234) and stores the Usuario, as LoginActivity does. */
    protected static Usuario entrar(String usuario) throws Exception {
        final String[] cuerpo = new String[1];
        NetConnection.login(usuario, "1234", new OkHttpCallback() {
            @Override public void onStart() { }
            @Override public void onSuccess(String responseBody) { cuerpo[0] = responseBody; }
            @Override public void onFailure(IOException e) { cuerpo[0] = e.toString(); }
        });
        esperar(() -> cuerpo[0] != null);
        return guardar(new Usuario(new JSONObject(cuerpo[0]).getJSONObject("data")));
    }

    /** Stores an active check-in at store 1 (Centro) with these brands, as the check-in screens do. */
    protected static CheckIn checkinActivo(Marca... marcas) throws Exception {
        JSONObject sucursal = new JSONObject("{id: 1, nombre: 'Centro', latitud: 19.433, longitud: -99.134,"
                + " formato: {id: 1, nombre: 'Express'}, ciudad: {id: 1, nombre: 'Ciudad de México'}}");
        JSONObject json = new JSONObject().put("id", 1).put("sucursal", sucursal).put("fecha_checkin", "2018-03-12 09:00");
        return guardar(new CheckIn(json, new ArrayList<>(Arrays.asList(marcas))));
    }

    protected static <T extends RealmObject> T guardar(T objeto) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealm(objeto);
        realm.commitTransaction();
        return objeto;
    }

    /** Grants the location permission and reports a GPS fix at 19.4326,-99.1332, near stores 1 and 2. */
    protected static void ubicar() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.Location fix = new android.location.Location("gps");
        fix.setLatitude(19.4326);
        fix.setLongitude(-99.1332);
        fix.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** Ends the stored user's session at the stand-in: requests built from now on are refused (rc -2). */
    protected static void caducarSesion() {
        Realm.getDefaultInstance().executeTransaction(realm -> MyApp.getUsuario().setToken("caducado"));
    }

    /** Makes one NetConnection call and returns the envelope {rc, msg, data, more} it got back. */
    protected static JSONObject pedir(Consumer<OkHttpCallback> llamada) throws Exception {
        final String[] cuerpo = new String[1];
        llamada.accept(new OkHttpCallback() {
            @Override public void onStart() { }
            @Override public void onSuccess(String responseBody) { cuerpo[0] = responseBody; }
            @Override public void onFailure(IOException e) { cuerpo[0] = "{rc: -1, msg: " + JSONObject.quote(e.toString()) + "}"; }
        });
        esperar(() -> cuerpo[0] != null);
        return new JSONObject(cuerpo[0]);
    }
}
