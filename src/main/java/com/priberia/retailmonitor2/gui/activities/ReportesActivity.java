/*
 * Lists the questionnaires of the active check-in from Realm in a RecyclerView through
 * ReporteAdapter. The list is reloaded on create, on resume and on swipe-to-refresh. Picking one
 * opens ReporteActivity with the check-in and brand ids as extras, which that screen uses to find
 * the same questionnaire.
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

import com.priberia.retailmonitor2.MyApp;
import com.priberia.retailmonitor2.R;
import com.priberia.retailmonitor2.dto.Cuestionario;
import com.priberia.retailmonitor2.gui.activities.generic.BaseNavDrawerActivity;
import com.priberia.retailmonitor2.gui.adapters.ReporteAdapter;
import com.priberia.retailmonitor2.gui.viewholders.LoadMoreFooterHolder;
import com.priberia.retailmonitor2.interfaces.IRefreshLoadMore;
import com.priberia.retailmonitor2.interfaces.IReporteSelector;

import io.realm.RealmResults;

import java.util.ArrayList;

public class ReportesActivity extends BaseNavDrawerActivity implements SwipeRefreshLayout.OnRefreshListener, IReporteSelector, IRefreshLoadMore {

    @BindView(R.id.mSwipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.tvMensajeBuscar)
    TextView tvMensaje;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private ReporteAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.content_reportes);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts empty, and loadMore fills it.
        mAdapter = new ReporteAdapter(null, new ArrayList<Cuestionario>(), this, this);
        mRecyclerView.setAdapter(mAdapter);

        // Android calls onResume right after onCreate, so this load is repeated immediately at
        // startup.
        loadMore(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on resume shows changes made in ReporteActivity, such as a questionnaire just
        // finished.
        loadMore(true);
    }

    @Override
    public void onRefresh() {
        loadMore(true);
    }

    @Override
    public void seleccionarReporte(Cuestionario cuestionario) {
        Intent intent = new Intent(this, ReporteActivity.class);
        // These keys and values are what ReporteActivity.onCreate reads. The brand id is what
        // separates a supervisor's questionnaires for the same check-in.
        intent.putExtra("checkin", cuestionario.getCheckInId());
        intent.putExtra("id_marca", cuestionario.getMarcaId());
        startActivity(intent);
    }

    /**
     * Closes the screen when no check-in is active. When reset is true it clears the adapter and
     * re-adds every questionnaire of the active check-in. Every caller here passes true. An empty
     * result shows tvMensaje, and a non-empty reset scrolls back to the top.
     */
    private void loadMore(Boolean reset) {

        if(!MyApp.hasCheckin()){
            finish();
            return;
        }

        if(reset){
            mAdapter.clearItems();
        }

        tvMensaje.setVisibility(View.GONE);
        RealmResults<Cuestionario> reportes =
                mRealm.where(Cuestionario.class)
                        .equalTo("checkInId", MyApp.getCheckinActivo().getId())
                        .findAll();

        for(int i=0; i<reportes.size(); i++){
            mAdapter.addItem(reportes.get(i));
        }

        mAdapter.notifyDataSetChanged();
        // Stops the swipe spinner whichever call triggered the load.
        mSwipeLayout.setRefreshing(false);

        if (mAdapter.getInfoSize() == 0)
            tvMensaje.setVisibility(View.VISIBLE);
        else if(reset)
            mRecyclerView.scrollToPosition(0);
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return mSwipeLayout;
    }

    @Override
    public LoadMoreFooterHolder getFooter() {
        // No footer is provided, since every load brings in all matching questionnaires at once.
        return null;
    }
}
