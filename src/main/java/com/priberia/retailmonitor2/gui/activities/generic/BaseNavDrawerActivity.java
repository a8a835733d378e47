/*
 * Base activity for the drawer screens. A subclass calls setContent to wrap its layout in the
 * drawer and bind its views, and may override refreshContent or refreshAfterSync to reload after a
 * sync. Between onStart and onStop it connects a Google API client for fused location and listens
 * on EventBus; once connected it asks for updates every 10 seconds and keeps the newest fix in
 * mLastLocation, which the lunch check-out reads. The sync footer starts a chain of requests in
 * which each response calls subirReportes again to pick the next finished report.
 */
package com.priberia.retailmonitor2.gui.activities.generic;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberia.retailmonitor2.MyApp;
import com.priberia.retailmonitor2.R;
import com.priberia.retailmonitor2.dto.CheckIn;
import com.priberia.retailmonitor2.dto.Cuestionario;
import com.priberia.retailmonitor2.dto.SalidaEvent;
import com.priberia.retailmonitor2.gui.activities.BandejaPendientesActivity;
import com.priberia.retailmonitor2.gui.activities.BandejaSalidaActivity;
import com.priberia.retailmonitor2.gui.activities.CheckInActivity;
import com.priberia.retailmonitor2.gui.activities.CheckOutActivity;
import com.priberia.retailmonitor2.gui.activities.LoginActivity;
import com.priberia.retailmonitor2.gui.activities.MarcasActivity;
import com.priberia.retailmonitor2.gui.activities.NotificacionesActivity;
import com.priberia.retailmonitor2.gui.activities.ReportesActivity;
import com.priberia.retailmonitor2.gui.activities.SyncActivity;
import com.priberia.retailmonitor2.network.NetConnection;
import com.priberia.retailmonitor2.network.okhttp.DGtalOkHttpCallback;
import com.priberia.retailmonitor2.utilities.Utils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * Base of every screen with the navigation drawer: puts the screen's layout into the drawer's
 * content frame, keeps the last known location, sends the finished reports from the sync footer
 * and checks the user out when the lunch hour ends.
 */
public class BaseNavDrawerActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    /**
     * Matched in onRequestPermissionsResult to restart location updates after the user grants
     * access.
     */
    private static final int REQUEST_LOCATION = 1;

    /**
     * Optional: binding does not fail when a layout has no view with this id.
     */
    @Nullable @BindView(R.id.toolbar)       protected Toolbar toolbar;
    @BindView(R.id.nav_view)                protected NavigationView navView;
    @BindView(R.id.drawer_layout)           protected DrawerLayout mDrawerLayout;
    @BindView(R.id.fab)                     protected FloatingActionButton fab;

    /**
     * Opened in onCreate and shared by checarPendientes and every step of the sync chain.
     */
    protected Realm mRealm;
    /**
     * Stays null until the first fix from getLastLocation or an update; the lunch check-out then
     * sends 0.0 coordinates.
     */
    protected Location mLastLocation;
    protected GoogleApiClient mGoogleApiClient;

    /**
     * Reports the server rejected during one sync, so the default chain skips them instead of
     * sending them again.
     */
    private ArrayList<Cuestionario> reportesProblemas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRealm = Realm.getDefaultInstance();
        // The client is only built here; onStart connects it and onStop disconnects it.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * Inflates the screen's layout into the drawer's content frame, then binds the subclass's views
     * (its _ViewBinding also binds the drawer's).
     */
    protected void setContent(int layoutResID) {
        // Binding comes after both inflations so the drawer, the toolbar and the screen's own
        // views are all in the hierarchy it searches.
        setContentView(R.layout.activity_nav_drawer);
        getLayoutInflater().inflate(layoutResID, findViewById(R.id.content_frame), true);
        ButterKnife.bind(this);

        // The toggle links the toolbar's navigation icon to the drawer; syncState makes the icon
        // match the drawer's current open or closed state.
        setSupportActionBar(toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar,
                R.string.app_name, R.string.app_name);
        mDrawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        TextView tvNombre = navView.getHeaderView(0).findViewById(R.id.tvNombreUsuario);
        // MyApp.getUsuario() must return the signed-in user here, since its full name fills the
        // drawer header.
        tvNombre.setText(MyApp.getUsuario().getNombreCompleto());
        navView.setNavigationItemSelectedListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connecting leads to onConnected, which is where location updates actually start.
        mGoogleApiClient.connect();
        // Paired with the unregister in onStop, so lunch events are handled only while this screen
        // is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        // Updates are removed before disconnecting because stopLocationUpdates does nothing once
        // the client is no longer connected.
        EventBus.getDefault().unregister(this);
        stopLocationUpdates();
        mGoogleApiClient.disconnect();
        super.onStop();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        mDrawerLayout.closeDrawer(GravityCompat.START);
        Class<?> destino;
        switch (item.getItemId()) {
            case R.id.nav_inicio:
                // The home item opens the check-out screen while a check-in is active and the
                // check-in screen otherwise.
                destino = MyApp.hasCheckin() ? CheckOutActivity.class : CheckInActivity.class;
                break;
            case R.id.nav_marcas:
                destino = MarcasActivity.class;
                break;
            case R.id.nav_reportes:
                destino = ReportesActivity.class;
                break;
            case R.id.nav_pendientes:
                destino = BandejaPendientesActivity.class;
                break;
            case R.id.nav_salida:
                destino = BandejaSalidaActivity.class;
                break;
            case R.id.nav_notificaciones:
                destino = NotificacionesActivity.class;
                break;
            case R.id.nav_sincronizar:
                destino = SyncActivity.class;
                break;
            case R.id.nav_cerrar_sesion:
                cerrarSesion();
                return true;
            default:
                // Ids not handled here return false, so the item is not shown as selected.
                return false;
        }
        startActivity(new Intent(this, destino));
        return true;
    }

    private void cerrarSesion() {
        // The token is unregistered first: the request reads the stored user's token.
        MyApp.removeToken();
        MyApp.deleteUser();
        Intent intent = new Intent(this, LoginActivity.class);
        // Clearing the task means Back cannot return to any screen of the signed-out user.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    ///////////////////////////////////////////////////////////////////////
    /////////////////// Location
    ///////////////////////////////////////////////////////////////////////

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects at once; the next onConnected starts the updates again.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    /**
     * Needs a connected client and the location permission; without the permission it is asked
     * for, and the updates start once it is granted.
     */
    protected void startLocationUpdates() {
        // Reached from onConnected and again after the permission is granted, so a call before the
        // client connects is simply dropped.
        if (!mGoogleApiClient.isConnected()) {
            return;
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
            return;
        }
        // Seeds mLastLocation with the last known fix so a position exists before the first
        // update; a null result keeps the previous value.
        Location last = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (last != null) {
            mLastLocation = last;
        }
        LocationRequest request = LocationRequest.create();
        // An update every 10000 ms, never more often than every 5000 ms, at high accuracy.
        request.setInterval(10000);
        request.setFastestInterval(5000);
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, request, this);
    }

    protected void stopLocationUpdates() {
        if (mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant for this request restarts updates; a denial leaves mLastLocation as it was.
        if (requestCode == REQUEST_LOCATION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        mLastLocation = location;
    }

    /**
     * With showDialog, a disabled GPS also shows an alert that opens the location settings.
     */
    protected boolean gpsEnabled(boolean showDialog) {
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Only the GPS provider is checked; network location alone counts as disabled.
        boolean enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!enabled && showDialog) {
            Utils.createAlert(this, "GPS desactivado", "Activa tu GPS para continuar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }
            });
        }
        return enabled;
    }

    ///////////////////////////////////////////////////////////////////////
    /////////////////// Check-in
    ///////////////////////////////////////////////////////////////////////

    /**
     * Ends the active check-in and goes back to the check-in screen (which sends supervisors on to
     * theirs) on a fresh task, so no screen of the old check-in stays behind.
     */
    protected void finalizar() {
        MyApp.checkout();
        Intent intent = new Intent(this, CheckInActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Posted by AlarmReceiver when the lunch hour ends: a user who has not come back is checked
     * out automatically, online or stored for later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSalidaEvent(SalidaEvent event) {
        CheckIn checkIn = MyApp.getCheckinActivo();
        // Nothing is done when no check-in is active or the user is already back from lunch.
        if (checkIn == null || checkIn.regresoDeComer()) {
            return;
        }
        // Without any fix the check-out goes out with latitude and longitude 0.0.
        double lat = mLastLocation != null ? mLastLocation.getLatitude() : 0.0;
        double lon = mLastLocation != null ? mLastLocation.getLongitude() : 0.0;

        if (!NetConnection.isOnline(this, false)) {
            // Offline, the check-out is stored through MyApp with the current time and the
            // check-in ends at once.
            MyApp.guardarCheckout(checkIn, false, lat, lon, new Date());
            finalizar();
            return;
        }
        // Online, the check-in ends only after the server accepts the check-out.
        NetConnection.checkout(checkIn, true, lat, lon, new Date(),
                new DGtalOkHttpCallback(this, "Check-out automático", true) {
            @Override
            public void successfulResponse(Object data) throws JSONException {
                finalizar();
            }
        });
    }

    /**
     * Called once per start (while MyApp.INICIO): offers the pending tray when unfinished reports
     * wait.
     */
    protected void checarPendientes() {
        // Cleared before the query, so the offer is made at most once per start even when nothing
        // is pending.
        MyApp.INICIO = false;
        RealmResults<Cuestionario> pendientes = mRealm.where(Cuestionario.class)
                .equalTo("terminado", false)
                .findAll();
        // The pending tray opens only from the dialog's button listener.
        if (pendientes.size() > 0) {
            Utils.createAlert(this, "Reportes pendientes", "Tienes reportes sin terminar. ¿Deseas verlos?", true, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(BaseNavDrawerActivity.this, BandejaPendientesActivity.class));
                }
            });
        }
    }

    ///////////////////////////////////////////////////////////////////////
    /////////////////// Sync
    ///////////////////////////////////////////////////////////////////////

    @OnClick(R.id.llSyncFooter)
    public void syncro() {
        mDrawerLayout.closeDrawer(GravityCompat.START);
        // Each footer sync starts with an empty list, so reports rejected last time are tried
        // again.
        reportesProblemas.clear();
        subirReportes();
    }

    /**
     * Sends the first finished report not rejected yet; each answer continues the chain, which
     * ends in completado.
     */
    protected void subirReportes() {
        // Queried again on every step, so deleted reports drop out and the next one is found.
        RealmResults<Cuestionario> results = mRealm.where(Cuestionario.class)
                .equalTo("terminado", true)
                .findAll();
        for (int i = 0; i < results.size(); i++) {
            // Example: finished reports A, B and C with A already rejected in this sync: A is
            // skipped and B sent; once B is deleted the next pass skips A again and sends C, and
            // after C the loop finds nothing left and calls completado.
            if (!reportesProblemas.contains(results.get(i))) {
                sendCuestionario(results.get(i));
                return;
            }
        }
        completado();
    }

    /**
     * Accepted reports are deleted; a rejected one is alerted and skipped. A network failure
     * stops the chain.
     */
    protected void sendCuestionario(final Cuestionario cuestionario) {
        NetConnection.sendCuestionario(cuestionario, new DGtalOkHttpCallback(this, "Enviando reportes", true) {
            @Override
            public void successfulResponse(Object o) throws JSONException {
                borrarReporte(cuestionario);
            }

            @Override
            public void errorResponse(int code, String message) {
                // The callback's own error handling runs before the report is marked as rejected.
                super.errorResponse(code, message);
                reportesProblemas.add(cuestionario);
                // A rejection moves on to the next report instead of ending the chain.
                subirReportes();
            }
        });
    }

    protected void borrarReporte(final Cuestionario cuestionario) {
        // Realm only allows deletion inside a write transaction.
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                cuestionario.deleteFromRealm();
            }
        });
        // The deleted report no longer matches the query, so the next pass moves on to another
        // one.
        subirReportes();
    }

    protected void completado() {
        // The success toast appears only when no report was rejected; the refresh runs either way.
        if (reportesProblemas.isEmpty()) {
            Toast.makeText(this, "Se subieron todos los reportes terminados", Toast.LENGTH_LONG).show();
        }
        refreshAfterSync();
    }

    /**
     * Reloads the screen's data after a sync. Screens with a list override it.
     */
    protected void refreshAfterSync() {
        // The default refresh passes false, so it is a reload without the download hint.
        refreshContent(false);
    }

    /**
     * Empty by default; screens that show data override it.
     */
    protected void refreshContent(boolean hintToDownload) {
    }
}
