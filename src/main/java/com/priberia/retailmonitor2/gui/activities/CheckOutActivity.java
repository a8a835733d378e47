/*
 * Drives the screen for the active check-in, and almost every entry point first tests
 * MyApp.hasCheckin and calls finalizar when there is none. Supervisors see the check-in's brands
 * in a MarcaAdapter, while other users see priorities stored in Realm for the check-in's idMarca
 * through a PrioridadAdapter. refreshContent fills whichever adapter onCreate attached. A download
 * replaces the local priorities, and each one is written to Realm separately, some only after
 * their image loads. The lunch break is kept as salida and regreso dates on the persisted
 * check-in, with two alarms aimed at AlarmReceiver, and check-out is sent to the server or handed
 * to MyApp.guardarCheckout when offline.
 */
package com.priberia.retailmonitor2.gui.activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.priberia.retailmonitor2.MyApp;
import com.priberia.retailmonitor2.R;
import com.priberia.retailmonitor2.dto.CheckIn;
import com.priberia.retailmonitor2.dto.Marca;
import com.priberia.retailmonitor2.dto.Prioridad;
import com.priberia.retailmonitor2.dto.Usuario;
import com.priberia.retailmonitor2.gui.activities.generic.BaseNavDrawerActivity;
import com.priberia.retailmonitor2.gui.adapters.MarcaAdapter;
import com.priberia.retailmonitor2.gui.adapters.PrioridadAdapter;
import com.priberia.retailmonitor2.gui.widgets.AlarmReceiver;
import com.priberia.retailmonitor2.interfaces.IMarcaSelector;
import com.priberia.retailmonitor2.interfaces.IPrioridadSelector;
import com.priberia.retailmonitor2.network.NetConnection;
import com.priberia.retailmonitor2.network.okhttp.DGtalOkHttpCallback;
import com.priberia.retailmonitor2.utilities.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Actividad del check-in activo: muestra sus prioridades (o sus marcas, para supervisores),
 * gestiona la hora de comida y permite hacer el check-out
 */
public class CheckOutActivity extends BaseNavDrawerActivity implements IPrioridadSelector,IMarcaSelector,
        SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.mSwipeLayout)    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.mRecyclerView)   RecyclerView mRecyclerView;
    @BindView(R.id.btnCheckOut)     Button btnCheckOut;
    @BindView(R.id.toolbar)         Toolbar toolbar;
    @BindView(R.id.tvIrReporte)     TextView tvIrReporte;
    @BindView(R.id.btnLunch)        Button btnLunch;
    @BindView(R.id.tvMensaje)       TextView tvMensaje;
    @BindView(R.id.btnDescargar)    Button btnDescargar;
    @BindView(R.id.divisor)         View divisor;
    @BindView(R.id.tvMsgComida)     TextView tvMsgComida;

    /**
     * 1000*60*40 = 2,400,000 ms, and UNA_HORA is 3,600,000 ms. Both are added to the current
     * wall-clock time when the lunch alarms are set.
     */
    public static final long CUARENTA_MINUTOS = 1000 * 60 * 40;
    public static final long UNA_HORA = 1000 * 60 * 60;

    private AlarmManager alarmMgr;
    private PrioridadAdapter mAdapter;
    private MarcaAdapter mAdapterMarcas;
    private PendingIntent alarmIntent,notifPendIntent;
    /**
     * Shared by every lunch message, and its time zone is reset to the device default before each
     * use. With hh and a, a 13:30 start prints as 01:30 PM, followed by the day and short month
     * name.
     */
    public SimpleDateFormat sdf=new SimpleDateFormat("hh:mm a dd/MMM", Locale.getDefault());

    /**
     * Set once a download succeeds. From then on, refrescarPrioridades returns at once for the
     * rest of this activity instance.
     */
    private boolean descargaron = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.content_check_out);

        // Returns before any view setup, so a screen opened without an active check-in closes
        // immediately.
        if (!MyApp.hasCheckin()){
            finish();
            return;
        }

        // A null action bar only leaves the subtitle unset instead of ending onCreate.
        try {
            getSupportActionBar().setSubtitle(MyApp.getCheckinActivo().getNombreCompleto());
        }catch (NullPointerException e){}
        btnCheckOut.setVisibility(View.GONE);
        btnCheckOut.setVisibility(View.VISIBLE);

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        // Both adapters start with empty lists. Only one is attached, chosen by user type, and
        // refreshContent fills the matching one using the same test.
        mAdapterMarcas = new MarcaAdapter(null,new ArrayList<Marca>(),this,this);
        mAdapter = new PrioridadAdapter(null,new ArrayList<Prioridad>(),this,this);

        if (MyApp.getUsuario().getTipo() == Usuario.SUPERVISOR) mRecyclerView.setAdapter(mAdapterMarcas);
        else mRecyclerView.setAdapter(mAdapter);

        refreshContent(false);
    }

    @Override
    public void onLocationChanged(Location location) {
        super.onLocationChanged(location);
    }

    @OnClick(R.id.btnLunch)
    public void irLunch(){

        // The button walks through states kept on the persisted check-in. No salida starts the
        // break, and a salida without regreso ends it. Once both are set this method does nothing,
        // and the return branch and onResume hide the button.
        if (!MyApp.hasCheckin()){
            finalizar();
            return;
        }

        if (!MyApp.getCheckinActivo().salioAComer()){

            // Salida por mi hora de lunch
            mRealm.beginTransaction();
            // The start time is written inside an explicit Realm transaction because the managed
            // check-in can only be modified within one.
            MyApp.getCheckinActivo().setSalida(new Date());
            mRealm.commitTransaction();
            Calendar c  =  Calendar.getInstance();
            c.setTime(MyApp.getCheckinActivo().getSalida());
            sdf.setTimeZone(TimeZone.getDefault());
            String respuesta="Inicio hora de comida:"+sdf.format(c.getTime());

            tvMsgComida.setText(respuesta);
            tvMsgComida.setVisibility(View.VISIBLE);
            btnLunch.setText("Volví de comer");
            // The announced limit is the start plus 60 minutes, matching the UNA_HORA alarm. For
            // example, a break started at 13:30 reports 02:30 PM.
            c.add(Calendar.MINUTE,60);

            sdf.setTimeZone(TimeZone.getDefault());
            Utils.createAlert(this,"Comienza tu hora de comida","Tienes hasta las "+sdf.format(c.getTime())+" para volver antes del check out automático");

            alarmMgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(this, AlarmReceiver.class);
            intent.putExtra("checkin","Salí a comer");
            // Different request codes (32 and 22) keep the two broadcasts as separate
            // PendingIntents even though both target AlarmReceiver. Only the one-hour alarm
            // carries the checkin extra.
            alarmIntent = PendingIntent.getBroadcast(this, 32, intent, 0);

            Intent avisoIntent = new Intent(this,AlarmReceiver.class);
            notifPendIntent = PendingIntent.getBroadcast(this,22,avisoIntent,0);

            // From KitKat on, set may deliver alarms late, so setExact fires the warning at forty
            // minutes and the final alarm at one hour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                alarmMgr.setExact(AlarmManager.RTC_WAKEUP,System.currentTimeMillis() + UNA_HORA,alarmIntent);
                alarmMgr.setExact(AlarmManager.RTC_WAKEUP,System.currentTimeMillis() + CUARENTA_MINUTOS,notifPendIntent);

            }else
            {
                alarmMgr.set(AlarmManager.RTC_WAKEUP,System.currentTimeMillis() + UNA_HORA,alarmIntent);
                alarmMgr.set(AlarmManager.RTC_WAKEUP,System.currentTimeMillis() + CUARENTA_MINUTOS,notifPendIntent);
            }


        } else if (!MyApp.getCheckinActivo().regresoDeComer()){
            // Regreso de Lunch
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    MyApp.getCheckinActivo().setRegreso(new Date());
                }
            });
            // Both times are read back from the check-in after the write, so the text shows the
            // persisted values.
            Calendar f  =  Calendar.getInstance();
            f.setTime(MyApp.getCheckinActivo().getSalida());
            sdf.setTimeZone(TimeZone.getDefault());
            String respuesta="Inicio hora de comida:"+sdf.format(f.getTime())+"\n";

            Calendar c  =  Calendar.getInstance();
            c.setTime(MyApp.getCheckinActivo().getRegreso());
            respuesta+="Hora de regreso:"+sdf.format(c.getTime());

            tvMsgComida.setText(respuesta);
            btnLunch.setEnabled(false);
            btnLunch.setVisibility(View.GONE);
            divisor.setVisibility(View.GONE);
        }
    }

    @Override
    public void seleccionarMarca(Marca m) {
        Intent intent = new Intent(this,PrioridadesActivity.class);
        intent.putExtra("id_marca",m.getId());
        startActivity(intent);
    }

    @OnClick(R.id.btnCheckOut)
    public void hacerCheckOut(){
        // Without a location fix the coordinates fall back to 0.0. They are read before the
        // check-in test, and the dialog callback captures them.
        double lat = mLastLocation != null ? mLastLocation.getLatitude() : 0.0;
        double lon = mLastLocation != null ? mLastLocation.getLongitude() : 0.0;

        if (!MyApp.hasCheckin()){
            finalizar();
            return;
        }
        final CheckIn checkIn = MyApp.getCheckinActivo();

        // When offline, the check-out goes to MyApp.guardarCheckout with the flag true and no
        // confirmation, and the screen stays open. When online, it is sent only after the user
        // confirms, with the flag false.
        if (!NetConnection.isOnline(this,false)){
            MyApp.guardarCheckout(checkIn,true,lat,lon,new Date());
            return;
        }
        Utils.createAlert(this, "Check-Out", "¿Deseas hacer tu check-out?",true,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                NetConnection.checkout(checkIn,false,lat,lon,new Date(),
                        new DGtalOkHttpCallback(CheckOutActivity.this,"Checking out...",true){

                    @Override
                    public void successfulResponse(Object data) throws JSONException {
                        // The screen is finished only after the server call reports success.
                        finalizar();
                    }

                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lunch text and button state are rebuilt from the persisted dates on every resume. A
        // check-in with both dates passes both tests, and the second block replaces the first
        // one's text.
        if (!MyApp.hasCheckin()){
            finalizar();
            return;
        }

        if (MyApp.getCheckinActivo().salioAComer()){
            Calendar c  =  Calendar.getInstance();
            c.setTime(MyApp.getCheckinActivo().getSalida());
            sdf.setTimeZone(TimeZone.getDefault());
            String respuesta="Inicio hora de comida:"+sdf.format(c.getTime());
            tvMsgComida.setVisibility(View.VISIBLE);
            tvMsgComida.setText(respuesta);
            btnLunch.setText("Volví de comer");
        }
        if (MyApp.getCheckinActivo().regresoDeComer()){
            Calendar f  =  Calendar.getInstance();
            f.setTime(MyApp.getCheckinActivo().getSalida());
            sdf.setTimeZone(TimeZone.getDefault());
            String respuesta="Inicio hora de comida:"+sdf.format(f.getTime())+"\n";

            Calendar c  =  Calendar.getInstance();
            c.setTime(MyApp.getCheckinActivo().getRegreso());
            respuesta+="Hora de regreso:"+sdf.format(c.getTime());
            tvMsgComida.setText(respuesta);
            divisor.setVisibility(View.GONE);
            btnLunch.setEnabled(false);
            btnLunch.setVisibility(View.GONE);

        }

        // The supervisor checks run last, so they override any lunch controls the blocks above
        // made visible.
        if (MyApp.getUsuario().getTipo() == Usuario.SUPERVISOR) {
            divisor.setVisibility(View.GONE);
            btnLunch.setVisibility(View.GONE);
            tvMsgComida.setVisibility(View.GONE);
            tvIrReporte.setText("Ver reportes de este checkin");
        }
    }

    @Override
    public void seleccionarPrioridad(Prioridad p) {
        Intent intent = new Intent(this, FotoActivity.class);
        intent.putExtra("prioridad",p.getId());
        startActivity(intent);
    }

    @OnClick(R.id.tvIrReporte)
    public void irReporte(){
        if (!MyApp.hasCheckin()){
            finalizar();
            return;
        }

        Intent intent = new Intent(this, ReporteActivity.class);
        // Supervisors open ReportesActivity and everyone else opens ReporteActivity. Both intents
        // are built, but only the chosen one is started.
        Intent destino = MyApp.getUsuario().getTipo() == Usuario.SUPERVISOR ? new Intent(this,ReportesActivity.class) : intent;

        startActivity(destino);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @OnClick(R.id.btnDescargar)
    public void descargarPrioridades(){
        if (!MyApp.hasCheckin()){
            finalizar();
            return;
        }

        // The button is hidden before the request, so a second tap cannot start another download.
        // A non-positive idMarca shows Error 12 instead, and the button returns at the next
        // refresh that finds no priorities.
        btnDescargar.setVisibility(View.GONE);
        if (MyApp.getCheckinActivo().getIdMarca()>0)
        NetConnection.getPrioridades(MyApp.getCheckinActivo().getIdMarca(),new DGtalOkHttpCallback(CheckOutActivity.this, "Obteniendo prioridades",true){

            @Override
            public void successfulResponse(Object data) throws JSONException {
                exito((JSONArray) data);
                descargaron = true;
            }

        });
        else Utils.createAlert(this,"Error 12","No se pueden obtener prioridades para esta marca o cadena");
    }

    private void exito(JSONArray jsonArray) {

        // Existing priorities for this brand are deleted and committed first, so a download
        // replaces the local set instead of adding duplicates.
        final RealmResults<Prioridad> objects = mRealm.where(Prioridad.class).equalTo("idMarca",MyApp.getCheckinActivo().getIdMarca()).findAll();
        mRealm.beginTransaction();
        objects.deleteAllFromRealm();
        mRealm.commitTransaction();

        // An empty array leaves the "Descarga completa" text. refreshContent checks that text to
        // keep the download button hidden afterwards.
        if (jsonArray.length()>0){
            ImageLoader imageLoader = ImageLoader.getInstance();
            for (int i=0;i<jsonArray.length();i++){
                final Prioridad prioridad = new Prioridad(jsonArray.optJSONObject(i));
                // A priority with an image link is saved only when its image load completes, fails
                // or is cancelled. Saving is therefore asynchronous, and the list may still be
                // incomplete when the success toast shows.
                if (!prioridad.getImgLink().isEmpty()){
                    final String msg = "Obteniendo imagen para "+prioridad.getNombre();
                    imageLoader.loadImage(prioridad.getImgLink(),new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            Toast.makeText(CheckOutActivity.this,msg,Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            // A failed or cancelled image load still saves the priority, only
                            // without image bytes.
                            guardarPrioridad(prioridad);
                            Toast.makeText(CheckOutActivity.this,"Error cargando una imagen, intente nuevamente",Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            // The image is stored as PNG bytes. PNG is lossless, so the quality
                            // value 85 has no effect.
                            loadedImage.compress(Bitmap.CompressFormat.PNG, 85, stream);
                            byte[] img = stream.toByteArray();
                            prioridad.setImagen(img);
                            guardarPrioridad(prioridad);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            guardarPrioridad(prioridad);
                        }
                    });
                }else {
                    guardarPrioridad(prioridad);
                }
            }

            Toast.makeText(this,"Se han guardado las prioridades correctamente",Toast.LENGTH_LONG).show();
            tvMensaje.setText("Espera un momento y si no ves las prioridades toca aquí para actualizar la información.");
            // After 2000 ms the list is reloaded from Realm. Priorities still waiting on their
            // images may be missing from it, and a later swipe refresh reads them again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvMensaje.setVisibility(View.GONE);
                    btnDescargar.setVisibility(View.GONE);
                    mSwipeLayout.setRefreshing(true);
                    refreshContent(false);
                }
            },2000);
        }else {
            tvMensaje.setText("Descarga completa. No hay prioridades marca o cadena.");
        }
    }

    private void guardarPrioridad (final Prioridad prioridad){
        // Each write is posted to a Handler on the calling thread. If the Realm is already in a
        // transaction the write waits 300 ms, since Realm transactions cannot be nested on one
        // thread. The test is made once, when posting, not when the runnable runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRealm.beginTransaction();
                mRealm.copyToRealm(prioridad);
                mRealm.commitTransaction();
            }
        }, mRealm.isInTransaction() ? 300 : 0);
    }

    @OnClick(R.id.tvMensaje)
    public void refrescarPrioridades(){
        if (!MyApp.hasCheckin()){
            finalizar();
            return;
        }

        // Supervisors, and a screen that has already downloaded, ignore the tap.
        if (MyApp.getUsuario().getTipo() == Usuario.SUPERVISOR) return;
        if (descargaron) return;

        tvMensaje.setVisibility(View.GONE);
        btnDescargar.setVisibility(View.GONE);
        mSwipeLayout.setRefreshing(true);
        // Passing true makes an empty result show the hint to download.
        refreshContent(true);
    }

    @Override
    protected void refreshContent(boolean hintToDownload) {

        if (!MyApp.hasCheckin()){
            finalizar();
            return;
        }

        tvMensaje.setVisibility(View.GONE);
        btnDescargar.setVisibility(View.GONE);
        if (MyApp.getUsuario().getTipo() == Usuario.SUPERVISOR){
            mAdapterMarcas.clearItems();
            // Supervisors see the check-in's own brand list, copied item by item; nothing is read
            // from Realm on this path.
            for (int i=0;i<MyApp.getCheckinActivo().getMarcas().size();i++) mAdapterMarcas.addItem(MyApp.getCheckinActivo().getMarcas().get(i));
            mAdapterMarcas.notifyDataSetChanged();
            mSwipeLayout.setRefreshing(false);

            // Returns early with the spinner already stopped, skipping the final check below.
            if (mAdapterMarcas.getInfoSize()==0){
                tvMensaje.setVisibility(View.VISIBLE);
                tvMensaje.setText("No prioridades para mostrar");
                return;
            }

        }else {
            // Reads the priorities saved in Realm for the check-in's idMarca.
            final RealmResults<Prioridad> objects = mRealm.where(Prioridad.class).equalTo("idMarca",MyApp.getCheckinActivo().getIdMarca()).findAll();

            mAdapter.clearItems();
            for (int i=0;i<objects.size();i++) mAdapter.addItem(objects.get(i));

            if (mAdapter.getInfoSize()==0){
                tvMensaje.setVisibility(View.VISIBLE);
                // The download button reappears only if the last download did not report an empty
                // result. The message text is replaced only when hintToDownload is true.
                if (!tvMensaje.getText().toString().contains("Descarga completa")) btnDescargar.setVisibility(View.VISIBLE);

                if (hintToDownload) tvMensaje.setText("No hay prioridades guardadas localmente.\nIntenta descargandolas.");
            }
        }

        // Stops the spinner only if it is running, which covers the swipe, tap and delayed-reload
        // paths that start it.
        if (mSwipeLayout.isRefreshing()) mSwipeLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {refreshContent(false);}

    @Override
    protected void refreshAfterSync() {
        refreshContent(false);
    }
}
