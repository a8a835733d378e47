/*
 * Shows the priorities saved locally in Realm for one brand of the active check-in, and can
 * download them from the server to replace the stored ones. The brand id comes from the "id_marca"
 * extra. refreshContent loads the Realm rows with that idMarca into the adapter, and shows a
 * message and a download button when there are none. descargarPrioridades fetches the list. exito
 * deletes the brand's stored rows and saves the new ones, and two seconds later the list is
 * reloaded from Realm. Most entry points first check MyApp.hasCheckin() and close the screen when
 * no check-in is active.
 */
package com.priberia.retailmonitor2.gui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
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
import com.priberia.retailmonitor2.dto.Prioridad;
import com.priberia.retailmonitor2.gui.activities.generic.BaseNavDrawerActivity;
import com.priberia.retailmonitor2.gui.adapters.PrioridadAdapter;
import com.priberia.retailmonitor2.interfaces.IPrioridadSelector;
import com.priberia.retailmonitor2.network.NetConnection;
import com.priberia.retailmonitor2.network.okhttp.DGtalOkHttpCallback;
import com.priberia.retailmonitor2.utilities.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import io.realm.RealmResults;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class PrioridadesActivity extends BaseNavDrawerActivity implements IPrioridadSelector, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.mSwipeLayout)            SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.mRecyclerView)           RecyclerView mRecyclerView;
    @BindView(R.id.tvMensaje)               TextView tvMensaje;
    @BindView(R.id.toolbar)                 Toolbar toolbar;
    @BindView(R.id.btnDescargar)            Button btnDescargar;

    private PrioridadAdapter mAdapter;
    /**
     * A value of 0 means no brand was passed, and descargarPrioridades then shows an alert instead
     * of downloading.
     */
    private int marcaId = 0;
    /**
     * Set after a successful download. From then on, tapping tvMensaje no longer reloads.
     */
    private boolean descargaron = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.content_prioridades);

        //No hay checkin activo
        if(!MyApp.hasCheckin()){
            finish();
            return;
        }

        //Establecer subtitulo
        toolbar.setSubtitle(MyApp.getCheckinActivo().getNombreCompleto());

        //Id de marca
        marcaId = getIntent().getIntExtra("id_marca", 0);

        // Pull-to-refresh reloads only from Realm and never downloads.
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);


        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new PrioridadAdapter(null, new ArrayList<Prioridad>(), this, this);
        mRecyclerView.setAdapter(mAdapter);

        // Passing false leaves tvMensaje's text untouched, so an empty brand shows the layout's
        // own text next to the download button.
        refreshContent(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming after the check-in has ended closes the screen.
        if(!MyApp.hasCheckin()){ finish(); }
    }

    @Override
    public void onLocationChanged(Location location) {
        // The base class handles the location first; the screen then closes if the check-in is
        // gone.
        super.onLocationChanged(location);
        //No hay checkin activo
        if(!MyApp.hasCheckin()){ finish(); }
    }

    @Override
    public void seleccionarPrioridad(Prioridad item) {

        Intent intent = new Intent(this, FotoActivity.class);
        // FotoActivity receives the priority id under the key "prioridad".
        intent.putExtra("prioridad", item.getId());
        startActivity(intent);

    }

    @OnClick(R.id.btnDescargar)
    public void descargarPrioridades(){
        //No hay checkin activo
        if(!MyApp.hasCheckin()){
            finish();
            return;
        }

        // Hidden before the request starts, and it stays hidden on the marcaId 0 path, where only
        // the alert appears.
        btnDescargar.setVisibility(View.GONE);

        //Si tiene marca
        if(marcaId > 0)
            NetConnection.getPrioridades(marcaId, new DGtalOkHttpCallback(this, "Obteniendo prioridades", true) {
                @Override
                public void successfulResponse(Object response) throws JSONException {
                    // exito runs before descargaron is set, so the flag is raised only after the
                    // stored rows have been replaced.
                    exito((JSONArray) response);
                    descargaron = true;
                }
            });
        else
            Utils.createAlert(this, "Error 12", "No se pueden obtener prioridades para esta marca.");
    }

    /**
     * Deletes every stored priority of this brand first, then saves the new ones. Those with an
     * image link are saved only once the image load completes, fails or is cancelled.
     */
    private void exito(JSONArray array){

        //Elimino prioridades
        final RealmResults<Prioridad> results = mRealm.where(Prioridad.class)
                .equalTo("idMarca", marcaId)
                .findAll();
        // The deletion is committed in its own transaction before any new row is saved.
        mRealm.beginTransaction();
        results.deleteAllFromRealm();
        mRealm.commitTransaction();

        if(array.length() > 0) {

            final ImageLoader imageLoader = ImageLoader.getInstance();
            for(int i = 0; i < array.length(); i++){

                final Prioridad prioridad = new Prioridad(array.optJSONObject(i));

                // Priorities without an image link are saved at once. The others are saved from
                // within the image loader callbacks.
                if(!prioridad.getImgLink().isEmpty()){

                    final String msg = "Obteniendo imagen para " + prioridad.getNombre();

                    //Cargo imagen
                    imageLoader.loadImage(prioridad.getImgLink(), new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {
                            Toast.makeText(PrioridadesActivity.this, msg, Toast.LENGTH_LONG).show();
                        }
                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            // A failed load still saves the priority, with no image bytes.
                            guardarPrioridad(prioridad);
                            Toast.makeText(PrioridadesActivity.this, "Error cargando una imagen, intente nuevamente", Toast.LENGTH_LONG).show();
                        }
                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            //Guardo imgen y luego guardo datos DB
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            // PNG is lossless, so Android ignores the quality argument of 85 here.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 85, stream);
                            byte[] byteArray = stream.toByteArray();

                            prioridad.setImagen(byteArray);

                            guardarPrioridad(prioridad);
                        }
                        @Override
                        public void onLoadingCancelled(String s, View view) {
                            guardarPrioridad(prioridad);
                        }
                    });

                }else{
                    guardarPrioridad(prioridad);
                }

            }

            // Shown once the loop has only started the image loads, so some rows may not be in
            // Realm yet. The message text below invites a manual refresh for that case.
            Toast.makeText(PrioridadesActivity.this, "Se han guardado las prioridades correctamente", Toast.LENGTH_LONG).show();
            tvMensaje.setText("Espera un momento y si no ves las prioridades toca aquí para actualizar la información.");

            // After 2000 ms the list is reloaded from Realm. A row saved later than that appears
            // only on a later refresh.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvMensaje.setVisibility(View.GONE);
                    btnDescargar.setVisibility(View.GONE);
                    mSwipeLayout.setRefreshing(true);
                    refreshContent(false);
                }
            }, 2000);

        }else{
            // The old rows were already deleted above; here only the message text changes.
            tvMensaje.setText("Descarga completa. No hay prioridades marca o cadena.");
        }

    }

    /**
     * Posts the save to a Handler as a separate transaction. The delay is 300 ms if a transaction
     * is open when this is called, and 0 otherwise. copyToRealm stores a managed copy of the plain
     * Prioridad built from JSON.
     */
    private void guardarPrioridad(final Prioridad prioridad){

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRealm.beginTransaction();
                mRealm.copyToRealm(prioridad);
                mRealm.commitTransaction();
            }
        }, mRealm.isInTransaction() ? 300 : 0);

    }

    /**
     * A tap on the message reloads from Realm with the download hint. The tap is ignored once a
     * download has finished on this screen.
     */
    @OnClick(R.id.tvMensaje)
    public void refrescarPrioridades() {
        //No hay checkin activo
        if(!MyApp.hasCheckin()){
            finish();
            return;
        }

        //Ya descargo
        if(descargaron){ return; }

        tvMensaje.setVisibility(View.GONE);
        btnDescargar.setVisibility(View.GONE);
        mSwipeLayout.setRefreshing(true);
        // Passing true makes an empty result replace the message with the download hint.
        refreshContent(true);
    }

    /**
     * hintToDownload changes only the message text, and only when the brand has no stored rows.
     */
    @Override
    protected void refreshContent(boolean hintToDownload) {

        //No hay checkin activo
        if(!MyApp.hasCheckin()){
            finish();
            return;
        }

        tvMensaje.setVisibility(View.GONE);
        btnDescargar.setVisibility(View.GONE);
        // Cleared before refilling, so repeated calls never duplicate rows.
        mAdapter.clearItems();

        final RealmResults<Prioridad> results = mRealm.where(Prioridad.class)
                .equalTo("idMarca", marcaId)
                .findAll();

        for(int i = 0; i < results.size(); i++){
            mAdapter.addItem(results.get(i));
        }

        if(mAdapter.getInfoSize() == 0){
            tvMensaje.setVisibility(View.VISIBLE);
            btnDescargar.setVisibility(View.VISIBLE);

            if(hintToDownload){
                tvMensaje.setText("No hay prioridades guardadas localmente.\nIntenta descargandolas.");
            }
        }
        // Stops the spinner whether it was started by a pull, by refrescarPrioridades or by the
        // delayed reload after a download.
        if(mSwipeLayout.isRefreshing()){
            mSwipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        refreshContent(false);
    }

    @Override
    protected void refreshAfterSync() {
        refreshContent(false);
    }

}
