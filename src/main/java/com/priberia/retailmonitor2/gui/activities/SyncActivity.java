/*
 * Lets the user pick a brand from a downloaded list and then fetch priority items from the network
 * into the Realm database, storing each image as PNG bytes. onCreate and pull-to-refresh both call
 * loadMore, which builds a list with a placeholder at index 0, fills it when the brand response
 * arrives, and passes it to setMarcas to fill and enable the spinner. The download button calls
 * descargarPrioridades; on success, exito deletes the matching stored rows and sends each new item
 * through guardarPrioridad, either at once or after its image load ends.
 */
package com.priberia.retailmonitor2.gui.activities;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.priberia.retailmonitor2.R;
import com.priberia.retailmonitor2.dto.Marca;
import com.priberia.retailmonitor2.dto.Prioridad;
import com.priberia.retailmonitor2.gui.activities.generic.BaseNavDrawerActivity;
import com.priberia.retailmonitor2.gui.viewholders.LoadMoreFooterHolder;
import com.priberia.retailmonitor2.interfaces.IRefreshLoadMore;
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

public class SyncActivity extends BaseNavDrawerActivity implements
        SwipeRefreshLayout.OnRefreshListener, IRefreshLoadMore {

    @BindView(R.id.mSwipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.tvError)
    TextView tvError;
    @BindView(R.id.spinnerMarca)
    Spinner spMarca;

    /**
     * Stays null until the first brand response reaches setMarcas.
     */
    private ArrayAdapter<Marca> marcaArrayAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContent(R.layout.content_sync);

        fab.setVisibility(View.GONE);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        mSwipeLayout.setOnRefreshListener(this);

        // The spinner stays disabled until setMarcas runs, so no brand can be picked before the
        // list arrives.
        spMarca.setEnabled(false);
        tvError.setVisibility(View.GONE);

        // The first load does not check connectivity; only onRefresh does.
        loadMore(true);
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return mSwipeLayout;
    }

    @Override
    public void onRefresh() {
        // When offline, the refresh animation must be stopped here, because loadMore is never
        // called.
        if (!NetConnection.isOnline(this, false)) {
            tvError.setVisibility(View.VISIBLE);
            mSwipeLayout.setRefreshing(false);
            return;
        }
        loadMore(true);
    }

    @Override
    public LoadMoreFooterHolder getFooter() {
        return null;
    }

    private void loadMore(Boolean clearAdapter) {
        tvError.setVisibility(View.GONE);
        if (clearAdapter) {
            // Before the first response the adapter is null, and the exception is swallowed so the
            // load still goes ahead.
            try {
                marcaArrayAdapter.clear();
            } catch (NullPointerException npe) {

            }
        }

        // A new list is made on each call and captured by the callback, so results from earlier
        // loads are not reused.
        final ArrayList<Marca> marcas = new ArrayList<>();
        // This placeholder with a negative id is always at index 0. descargarPrioridades starts a
        // download only when the selected id is negative.
        Marca marca = new Marca(-1, "Todas las marcas");
        marcas.add(marca);

        // The response arrives asynchronously; each JSON entry is appended after the placeholder,
        // and the whole list then goes to setMarcas.
        NetConnection.getMarcas(new DGtalOkHttpCallback(this, null, false, this) {
            @Override
            public void successfulResponse(Object response)
                    throws JSONException {
                JSONArray jsonArray = (JSONArray) response;
                for (int i = 0; i < jsonArray.length(); i++) {
                    Marca marca = new Marca(jsonArray.optJSONObject(i));
                    marcas.add(marca);
                }
                setMarcas(marcas);
            }
        });
    }

    private void setMarcas(ArrayList<Marca> marcas) {
        // A size of 1 means only the placeholder is present, for example after an empty array from
        // the server; the error text is shown, but the spinner is still set up with that single
        // entry.
        if (marcas.size() <= 1)
            tvError.setVisibility(View.VISIBLE);

        marcaArrayAdapter = new ArrayAdapter<Marca>(this, android.R.layout.simple_spinner_item, marcas);
        marcaArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spMarca.setAdapter(marcaArrayAdapter);

        spMarca.setEnabled(true);
    }

    @OnClick(R.id.btnDescargar)
    public void descargarPrioridades() {
        // getSelectedItem returns null when the spinner has no adapter or no items, such as before
        // any brand response.
        Marca marca = (Marca) spMarca.getSelectedItem();
        if (marca == null) {
            Utils.createAlert(this, "Error", "Selecciona una marca", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Confirming the alert disables the spinner again and reloads the brands.
                    spMarca.setEnabled(false);
                    loadMore(true);
                }
            });
            return;
        }
        if (marca.getId() < 0) {
            NetConnection.getPrioridades(new DGtalOkHttpCallback(this, "Descargando", true) {

                @Override
                public void successfulResponse(Object response)
                        throws JSONException {
                    exito((JSONArray) response);
                }
            });
        }
    }

    private void exito(JSONArray jsonArray) {
        // The selection is read again when the response arrives, so if it changed during the
        // download, the new selection decides which rows are deleted.
        Marca marca = (Marca) spMarca.getSelectedItem();
        // Rows whose idMarca equals the selected id, or all rows for the negative-id "Todas las
        // marcas", are deleted before the new ones are queued, so repeating the sync replaces
        // those rows instead of adding duplicates.
        RealmResults<Prioridad> prioridadesResults = marca.getId() < 0
                ? mRealm.where(Prioridad.class).findAll()
                : mRealm.where(Prioridad.class).equalTo("idMarca", marca.getId()).findAll();
        // A transaction is opened only when there are rows to delete.
        if (prioridadesResults.size() > 0) {
            mRealm.beginTransaction();
            prioridadesResults.deleteAllFromRealm();
            mRealm.commitTransaction();
        }

        ImageLoader loader = ImageLoader.getInstance();
        for (int i = 0; i < jsonArray.length(); i++) {
            final Prioridad prioridad = new Prioridad(jsonArray.optJSONObject(i));

            // getImgLink must not return null here; an item with an empty link is saved at once,
            // without image bytes.
            if (!prioridad.getImgLink().isEmpty()) {
                final String msg = "Obteniendo imagen para " + prioridad.getNombre();
                loader.loadImage(prioridad.getImgLink(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        Toast.makeText(SyncActivity.this, msg, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        guardarPrioridad(prioridad);
                        Toast.makeText(SyncActivity.this, "Error cargando una imagen, intente nuevamente", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality value of 85 has no effect; the bytes are
                        // set on the item before it is saved.
                        loadedImage.compress(Bitmap.CompressFormat.PNG, 85, stream);
                        byte[] byte_arr = stream.toByteArray();
                        prioridad.setImagen(byte_arr);
                        guardarPrioridad(prioridad);
                    }

                    // A cancelled load still saves the item, just without image bytes.
                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        guardarPrioridad(prioridad);
                    }
                });
            } else {
                guardarPrioridad(prioridad);
            }
        }

        // The toast appears once every item has been saved or had its image load started; the
        // saves for items with images happen later, in the listener callbacks.
        Toast.makeText(SyncActivity.this, "Se han guardado las prioridades correctamente", Toast.LENGTH_LONG).show();
    }

    private void guardarPrioridad(final Prioridad prioridad) {
        // The Handler is tied to the calling thread's looper. Each save runs in its own
        // transaction, and it is delayed by 300 ms if a transaction is open when it is posted,
        // otherwise posted with no delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRealm.beginTransaction();
                mRealm.copyToRealm(prioridad);
                mRealm.commitTransaction();
            }
        }, mRealm.isInTransaction() ? 300 : 0);
    }
}
