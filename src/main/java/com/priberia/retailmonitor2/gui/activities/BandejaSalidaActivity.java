/*
 * Lists the finished questionnaires (terminado true) waiting in Realm and uploads them one at a
 * time when the floating button is tapped. subirReportes picks the newest report that has not yet
 * failed, and sendCuestionario sends it. On success, borrarReporte removes it from the list and
 * from Realm, then calls subirReportes again. A server error records the report in
 * reportesProblemas and moves on, while an I/O failure stops the chain. The chain ends in
 * completado once every remaining finished report is in reportesProblemas.
 */
package com.priberia.retailmonitor2.gui.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindDrawable;
import butterknife.BindView;

import com.priberia.retailmonitor2.R;
import com.priberia.retailmonitor2.dto.Cuestionario;
import com.priberia.retailmonitor2.gui.activities.generic.BaseNavDrawerActivity;
import com.priberia.retailmonitor2.gui.adapters.ReporteAdapter;
import com.priberia.retailmonitor2.gui.viewholders.LoadMoreFooterHolder;
import com.priberia.retailmonitor2.interfaces.IRefreshLoadMore;
import com.priberia.retailmonitor2.interfaces.IReporteSelector;
import com.priberia.retailmonitor2.network.NetConnection;
import com.priberia.retailmonitor2.network.okhttp.DGtalOkHttpCallback;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

public class BandejaSalidaActivity extends BaseNavDrawerActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        IReporteSelector, IRefreshLoadMore {

    /**
     * Icon put on the floating button in onCreate.
     */
    @BindDrawable(R.drawable.ic_file_upload_white_24dp)
    Drawable upload;

    @BindView(R.id.mSwipeLayout)
    SwipeRefreshLayout mSwipeLayout;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.tvMensajeBuscar)
    TextView tvMensaje;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Reports the server rejected; subirReportes skips them and compares its size with the
     * remaining count to stop. It is created once in onCreate and only ever grows.
     */
    private ArrayList<Cuestionario> reportesProblemas;

    private ReporteAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.content_bandeja_salida);


        fab.setImageDrawable(upload);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the list and button and shows progress, then starts the upload 300 ms
                // later on the thread whose looper the Handler was created on.
                mRecyclerView.setVisibility(View.GONE);
                fab.hide();
                progressBar.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        subirReportes();
                    }
                }, 300);


            }
        });

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);


        mAdapter = new ReporteAdapter(null, new ArrayList<Cuestionario>(), this, this);

        mRecyclerView.setAdapter(mAdapter);

        reportesProblemas = new ArrayList<>();

        loadMore(true);



    }

    @Override
    protected void subirReportes() {
        // Sorted newest first by fecha, so newer reports are sent before older ones.
        RealmResults<Cuestionario> results = mRealm.where(Cuestionario.class)
                .equalTo("terminado", true)
                .findAllSorted("fecha", Sort.DESCENDING);

        if (results != null) {
            // Ends the chain when only rejected reports remain, e.g. 3 finished reports with 3
            // recorded failures go straight to completado.
            if (results.size() == reportesProblemas.size()) {
                completado();
                return;
            }

            for(int i=0;i<results.size();i++){

                // Sends just the first report not yet rejected and returns, so only one request is
                // in flight and the next one starts from a callback.
                if(reportesProblemas.isEmpty()){
                    sendCuestionario(results.get(i));
                    return;
                } else if(!reportesProblemas.contains(results.get(i))){
                    sendCuestionario(results.get(i));
                    return;
                }

            }

        }
    }

    @Override
    protected void borrarReporte(final Cuestionario cuestionario){

        try{
            // Exceptions here are swallowed so that a failure to update the list does not stop the
            // Realm deletion below.
            mAdapter.getInfo().remove(cuestionario);
            mAdapter.notifyDataSetChanged();
        } catch (IllegalStateException | NullPointerException e) {

        }

         if(cuestionario.isValid()) {
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Realm allows deleteFromRealm only inside a write transaction.
                    cuestionario.deleteFromRealm();
                }
            });
            // Recursion through the network callbacks: this starts the next upload.
            subirReportes();
        } else {
            loadMore(true);
            mRecyclerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            Toast.makeText(this,"Error. Intenta nuevamente", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    protected void sendCuestionario(final Cuestionario cuestionario) {
        // Each outcome decides whether the chain goes on: success deletes and continues,
        // errorResponse records the report and continues, onFailure stops.
        NetConnection.sendCuestionario(cuestionario, new DGtalOkHttpCallback(this, null, true) {
            @Override
            public void successfulResponse(Object o) throws JSONException {
                borrarReporte(cuestionario);
            }

            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
                Fabric.getLogger().d("E:send_cuestionario", "ioExc", e);
                mRecyclerView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                // The button comes back only if reports are still listed, so the user can retry.
                if(mAdapter.getInfoSize() > 0)
                    fab.show();
            }

            @Override
            public void errorResponse(int code, String mesage) {

                super.errorResponse(code, mesage);
                Fabric.getLogger().d("E:send_cuestionario",mesage);

                // The contains check keeps one entry per report, so the size comparison in
                // subirReportes stays correct.
                if (!reportesProblemas.contains(cuestionario))
                    reportesProblemas.add(cuestionario);

                subirReportes();
            }
        });
    }

    @Override
    protected void completado() {
        // Restores the list; when it is empty, it shows the message and a success toast, otherwise
        // it shows the button again. reportesProblemas is not cleared here, so tapping again with
        // only rejected reports left returns straight to this method.
        mRecyclerView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        if(mAdapter.getInfoSize()==0) {
            tvMensaje.setVisibility(View.VISIBLE);
            Toast.makeText(this,"Se subieron todos los reportes pendientes", Toast.LENGTH_LONG).show();
        } else {
            fab.show();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        loadMore(true);
    }

    @Override
    public void onRefresh() {
        loadMore(true);
    }

    @Override
    public void seleccionarReporte(Cuestionario cuestionario) {
        // Finished reports only get a toast; they are never opened.
        Toast.makeText(this, "Los reportes terminados no se pueden ver ni editar", Toast.LENGTH_LONG).show();
    }

    /**
     * Carga del los datos a presentar
     * y desactivación del elemento visual de carga
     */
    private void loadMore(Boolean nuevo) {

        // Display order is the query's default order, while uploads run in descending fecha order.
        if(nuevo)
            mAdapter.clearItems();
        tvMensaje.setVisibility(View.GONE);
        RealmResults<Cuestionario> results = mRealm.where(Cuestionario.class).equalTo("terminado",true)
                .findAll();

        for(int i=0;i<results.size();i++)
            mAdapter.addItem(results.get(i));

        mAdapter.notifyDataSetChanged();
        mSwipeLayout.setRefreshing(false);

        if (mAdapter.getInfoSize() == 0) {
            tvMensaje.setVisibility(View.VISIBLE);

        } else {
            // The button is shown only when there is something to upload.
            fab.setVisibility(View.VISIBLE);
            if (nuevo){
                mRecyclerView.scrollToPosition(0);
            }
        }

    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return mSwipeLayout;
    }

    @Override
    protected void refreshAfterSync() {
        // Rebuilds the list from Realm each time this hook runs.
        loadMore(true);
    }

    @Override
    public LoadMoreFooterHolder getFooter() {
        // No footer holder means no load-more footer.
        return null;
    }
}
