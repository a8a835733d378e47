/*
 * Lists the questionnaires stored in Realm with terminado false and lets the user open one in
 * ReporteActivity. The adapter starts empty, and loadMore rebuilds it from a fresh Realm query on
 * create, on resume and on swipe-to-refresh. Every caller passes true, so the list is always
 * cleared before it is refilled. When the query is empty, a message view is shown instead.
 */
package com.priberia.retailmonitor2.gui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.priberia.retailmonitor2.R;
import com.priberia.retailmonitor2.dto.Cuestionario;
import com.priberia.retailmonitor2.gui.activities.generic.BaseNavDrawerActivity;
import com.priberia.retailmonitor2.gui.adapters.ReporteAdapter;
import com.priberia.retailmonitor2.gui.viewholders.LoadMoreFooterHolder;
import com.priberia.retailmonitor2.interfaces.IRefreshLoadMore;
import com.priberia.retailmonitor2.interfaces.IReporteSelector;

import io.realm.RealmResults;

import java.util.ArrayList;

public class BandejaPendientesActivity extends BaseNavDrawerActivity implements
        SwipeRefreshLayout.OnRefreshListener, IReporteSelector, IRefreshLoadMore {

    @BindView(R.id.mSwipeLayout)
    SwipeRefreshLayout mSwipeLayout;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.tvMensajeBuscar)
    TextView tvMensaje;

    private ReporteAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.content_bandeja_pendientes);



        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // Tells the RecyclerView that adapter changes never change its own size, so it can skip
        // relayout of itself.
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        // Starts with an empty list and a null first argument; loadMore fills the list.
        mAdapter = new ReporteAdapter(null, new ArrayList<Cuestionario>(), this, this);


        mRecyclerView.setAdapter(mAdapter);

        // onResume also calls loadMore(true), so on first start the query runs twice.
        loadMore(true);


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

    /**
     * The receiving activity must read the same extra keys, "checkin" and "id_marca".
     */
    @Override
    public void seleccionarReporte(Cuestionario cuestionario) {
        Intent intent = new Intent ( this, ReporteActivity.class );
        intent.putExtra("checkin", cuestionario.getCheckInId());
        intent.putExtra("id_marca",cuestionario.getMarcaId());
        startActivity(intent);
    }

    /**
     * Carga del los datos a presentar
     * y desactivación del elemento visual de carga
     */
   private void loadMore(Boolean nuevo) {

        // Clearing first keeps reloads from appending duplicates; without it each refresh would
        // add the same unfinished reports again.
        if(nuevo)
            mAdapter.clearItems();
        tvMensaje.setVisibility(View.GONE);
        // The whole result is copied into the adapter at once, with no paging.
        RealmResults<Cuestionario> results = mRealm.where(Cuestionario.class).equalTo("terminado",false)
                .findAll();

        for(int i=0;i<results.size();i++)
            mAdapter.addItem(results.get(i));

        mAdapter.notifyDataSetChanged();
        // Stops the swipe spinner on every load, including loads started by onCreate or onResume.
        mSwipeLayout.setRefreshing(false);

        // An empty list shows the message; only a fresh load scrolls back to the top.
        if (mAdapter.getInfoSize() == 0) {
            tvMensaje.setVisibility(View.VISIBLE);

        } else if(nuevo){
            mRecyclerView.scrollToPosition(0);
        }

    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return mSwipeLayout;
    }

    /**
     * With no footer holder, the list shows no load-more footer.
     */
    @Override
    public LoadMoreFooterHolder getFooter() {
        return null;
    }
}
