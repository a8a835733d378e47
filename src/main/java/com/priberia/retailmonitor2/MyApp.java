/*
 * Sets up app-wide services when the process starts and exposes static helpers over the default
 * Realm database for the stored user, check-ins and check-outs. onCreate stores the singleton and
 * installs the default Realm configuration, so getContext and every database helper here depend on
 * onCreate having run first. Each helper opens a Realm instance through getDefaultInstance and
 * wraps any write in a transaction. A check-in stays in the store after check-out: only its activo
 * flag is cleared, and getCheckinActivo finds the current one by that flag. removeToken asks the
 * network layer to unregister the device's messaging registration id and only logs the outcome.
 */
package com.priberia.retailmonitor2;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.priberia.retailmonitor2.dto.CheckIn;
import com.priberia.retailmonitor2.dto.CheckOut;
import com.priberia.retailmonitor2.dto.Usuario;
import com.priberia.retailmonitor2.network.NetConnection;
import com.priberia.retailmonitor2.network.okhttp.OkHttpCallback;
import com.priberia.retailmonitor2.notifications.FCMRegisterService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.io.IOException;
import java.util.Date;

import net.danlew.android.joda.JodaTimeAndroid;

public class MyApp extends MultiDexApplication {

    private static final String TAG = MyApp.class.getSimpleName();
    public static final String NOTIFICATION_CHANNEL_ID = "retailmonitor2_notif_channel";
    public static final String SP_USER_TOKEN = "usertoken";
    public static final String BUNDLE_CHECKIN = "checkin";
    public static final String BUNDLE_QUIZ = "checkin";
    public static final String BUNDLE_NOTIFICACION = "notificacion";
    public static final String BUNDLE_PERSONA_KEY = "personakey";
    public static final String BUNDLE_TAP_NOTIFICATION = "tab_notification";
    public static final String BUNDLE_ID_MARCA = "id_marca";
    public static final String BUNDLE_NOMBRE_SUCURSAL = "nombre_sucursal";
    public static final String BUNDLE_ID_SUCURSAL = "id_sucursal";
    public static final String BUNDLE_EMAIL = "email";
    public static final String BUNDLE_PRIORIDAD = "prioridad";
    public static final String BUNDLE_IMAGEN = "imagen";
    public static final String BUNDLE_IMAGEN_TXT = "imagen_txt";
    public static final String BUNDLE_RC = "rc";
    public static final int REQUEST_QUIZ = 88;
    public static final int REQUEST_GEOFENCE = 77;
    public static final int TIPO_PREGUNTA_OPCION_MULT = 0;
    public static final int TIPO_PREGUNTA_ABIERTA = 1;
    public static final int TIPO_PREGUNTA_IMAGEN = 2;
    public static final int TIPO_PREGUNTA_NUMERICA = 3;
    public static final float GEOFENCE_RADIUS = 300.0f;
    /**
     * Set in onCreate and null until then, so getContext throws if called before the application
     * is created.
     */
    private static MyApp instance;
    /**
     * Set to true at the end of onCreate; nothing in this class reads or clears it.
     */
    public static boolean INICIO;
    public static final int TIEMPO_LUNCH_MINUTOS = 54;
    public static final double RADIO_BUSQUEDA = 500.0d;

    public static MyApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public MyApp() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered first, so exceptions thrown by the remaining setup steps are already covered
        // by crash reporting.
        Fabric.with(this, new Crashlytics());
        instance = this;

        // Images are cached on disk only, decoded as RGB_565 (2 bytes per pixel instead of 4 for
        // ARGB_8888) and scaled exactly; the launcher icon is shown while loading, for an empty
        // URI and on failure.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnLoading(R.mipmap.ic_launcher)
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .build();

        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(defaultOptions)
                .build();

        ImageLoader.getInstance().init(configuration);


        // Realm.init must come before building the configuration and before any getDefaultInstance
        // call in the helpers below.
        Realm.init(getApplicationContext());
        RealmConfiguration.Builder config = new RealmConfiguration.Builder();
        // On a schema change the database file is deleted instead of migrated, so the stored user
        // and check-ins are lost and hasUser returns false afterwards.
        config.deleteRealmIfMigrationNeeded();
        Realm.setDefaultConfiguration(config.build());
        INICIO = true;
        JodaTimeAndroid.init(this);
    }

    /**
     * Clears every stored Usuario and then every CheckIn, in two separate transactions; stored
     * CheckOut rows are left in place.
     */
    public static void deleteUser() {
        Realm mRealm = Realm.getDefaultInstance();
        mRealm.beginTransaction();
        RealmResults<Usuario> result = mRealm.where(Usuario.class).findAll();
        result.deleteAllFromRealm();
        mRealm.commitTransaction();
        deleteCheckIns();
    }

    public static void deleteCheckIns() {
        Realm mRealm = Realm.getDefaultInstance();
        mRealm.beginTransaction();
        RealmResults<CheckIn> result = mRealm.where(CheckIn.class).findAll();
        result.deleteAllFromRealm();
        mRealm.commitTransaction();
    }

    /**
     * True when any Usuario row exists; getUsuario only ever reads the first one.
     */
    public static boolean hasUser() {
        return getUsuario() != null;
    }

    public static Usuario getUsuario() {
        Realm mRealm = Realm.getDefaultInstance();
        return mRealm.where(Usuario.class).findFirst();
    }

    public static boolean hasCheckin() {
        return getCheckinActivo() != null;
    }

    /**
     * Returns the first check-in whose activo flag is set, or null when none is.
     */
    public static CheckIn getCheckinActivo() {
        Realm realm = Realm.getDefaultInstance();
        return realm.where(CheckIn.class).equalTo("activo", true).findFirst();
    }

    public static boolean hasCheckOut() {
        return getCheckOutPendiente() != null;
    }

    /**
     * Any stored CheckOut counts here; returns the first one, or null when the table is empty.
     */
    public static CheckOut getCheckOutPendiente() {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<CheckOut> checkOuts = realm.where(CheckOut.class).findAll();
        if (checkOuts.size() > 0) {
            return checkOuts.first();
        }
        return null;
    }

    /**
     * getCheckinActivo runs before the transaction opens; when it returns null, the
     * NullPointerException comes from setActivo inside the open transaction, so the catch cancels
     * that transaction and the call changes nothing.
     */
    public static void checkout() {
        Realm realm = Realm.getDefaultInstance();
        try {
            CheckIn checkIn = getCheckinActivo();
            realm.beginTransaction();
            checkIn.setActivo(false);
            realm.commitTransaction();
        } catch (NullPointerException NPE) {
            //no hay check in que eliminar
            realm.cancelTransaction();
        }
    }

    /**
     * Same as checkout() but targets the check-in with the given id; an unknown id takes the same
     * cancel path.
     */
    public static void checkout(int id) {
        Realm realm = Realm.getDefaultInstance();
        try {
            CheckIn checkIn = realm.where(CheckIn.class).equalTo("id", id).findFirst();
            realm.beginTransaction();
            checkIn.setActivo(false);
            realm.commitTransaction();
        } catch (NullPointerException NPE) {
            //no hay check in que eliminar
            realm.cancelTransaction();
        }
    }

    /**
     * Builds the CheckOut from the passed check-in, then reloads the stored check-in by id so the
     * flag change applies to the managed object. Clearing activo and saving the check-out happen
     * in one transaction, so both persist or neither does. A stored check-in with that id must
     * exist.
     */
    public static void guardarCheckout(CheckIn checkIn, boolean valido, double latitud, double longitud, Date fecha) {
        final CheckOut checkOut = new CheckOut(fecha, latitud, longitud, checkIn, valido);
        Realm realm = Realm.getDefaultInstance();
        final CheckIn checkInActivo = realm.where(CheckIn.class).equalTo("id", checkIn.getId()).findFirst();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                checkInActivo.setActivo(false);
                realm.copyToRealm(checkOut);
            }
        });
    }

    /**
     * Returns an empty string instead of null when no user is stored.
     */
    public static String getUserToken() {
        Usuario user = getUsuario();
        return user != null ? user.getToken() : "";
    }

    /**
     * Reads the registration id from FCMRegisterService and asks the server to unregister it; the
     * callbacks only log, so the caller gets no result back.
     */
    public static void removeToken() {
        String regId = FCMRegisterService.getRegistrationId(getContext());
        NetConnection.desregistraDispositivo(regId, new OkHttpCallback() {
            @Override
            public void onStart() {
                Log.d(TAG, "Desregistrando:" + regId);
            }

            @Override
            public void onSuccess(String response) {
                Log.d(TAG, "Respuesta desregistro:" + response);
            }

            @Override
            public void onFailure(IOException e) {
                Log.e(TAG, "Error desregistro", e);
            }
        });
    }
}
