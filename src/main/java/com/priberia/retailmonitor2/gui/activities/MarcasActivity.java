/*
 * Shows the brands of the active check-in in a vertical list and opens the priorities screen for
 * the brand the user taps. Creation, every resume and every swipe-to-refresh all rebuild the list
 * through loadMore(true) from the check-in held by MyApp, with no network call. If no check-in is
 * active, the screen closes itself. The adapter receives this activity twice, once as the brand
 * selector and once as the refresh host, which exposes the swipe layout and no footer.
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
import com.priberia.retailmonitor2.dto.Marca;
import com.priberia.retailmonitor2.gui.activities.generic.BaseNavDrawerActivity;
import com.priberia.retailmonitor2.gui.adapters.MarcaAdapter;
import com.priberia.retailmonitor2.gui.viewholders.LoadMoreFooterHolder;
import com.priberia.retailmonitor2.interfaces.IMarcaSelector;
import com.priberia.retailmonitor2.interfaces.IRefreshLoadMore;

import java.util.ArrayList;

public class MarcasActivity extends BaseNavDrawerActivity implements SwipeRefreshLayout.OnRefreshListener, IMarcaSelector, IRefreshLoadMore {

    /**
     * Filled by MarcasActivity_ViewBinding. tvMensaje stays hidden unless the rebuilt list is
     * empty.
     */
    @BindView(R.id.mSwipeLayout)            SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.mRecyclerView)           RecyclerView mRecyclerView;
    @BindView(R.id.tvMensajeBuscar)         TextView tvMensaje;

    /**
     * Created once in onCreate and reused; loadMore clears and refills it rather than replacing
     * it.
     */
    private MarcaAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.content_marcas);

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // Fixed size tells RecyclerView that item changes do not alter its own bounds, so it can
        // skip re-measuring itself on each update.
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Starts empty and with a null footer, which matches getFooter returning null because
        // every brand arrives at once.
        mAdapter = new MarcaAdapter(null, new ArrayList<Marca>(), this, this);
        mRecyclerView.setAdapter(mAdapter);

        // onResume calls loadMore again right after this, but reset clears the adapter first, so
        // the brands are not listed twice.
        loadMore(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadMore(true);
    }

    @Override
    public void onRefresh() {
        //Lo Mando a actualizar
        loadMore(true);
    }

    @Override
    public void seleccionarMarca(Marca item) {
        Intent intent = new Intent(this, PrioridadesActivity.class);
        // PrioridadesActivity reads this extra with a default of 0 and refuses to download for
        // that value.
        intent.putExtra("id_marca", item.getId());
        startActivity(intent);
    }

    /**
     * Rebuilds the list in a fixed order: clear when reset is set, hide the message, add every
     * brand, notify, stop the spinner, then either show the message or scroll to the top. For
     * example, 3 brands give 3 rows and a jump to row 0, while 0 brands show tvMensaje.
     */
    private void loadMore(Boolean reset){
        // With no active check-in there is nothing to list, so the method returns before touching
        // the adapter.
        if(!MyApp.hasCheckin()){
            finish();
            return;
        }

        if(reset){ mAdapter.clearItems(); }

        tvMensaje.setVisibility(View.GONE);
        for (int i = 0; i < MyApp.getCheckinActivo().getMarcas().size(); i++) {
            mAdapter.addItem(MyApp.getCheckinActivo().getMarcas().get(i));
        }
        mAdapter.notifyDataSetChanged();
        mSwipeLayout.setRefreshing(false);

        // Only a reset with rows jumps back to the first brand.
        if(mAdapter.getInfoSize() == 0){ tvMensaje.setVisibility(View.VISIBLE); }else if(reset){
            mRecyclerView.scrollToPosition(0);
        }

    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return mSwipeLayout;
    }

    @Override
    public LoadMoreFooterHolder getFooter() {
        return null;
    }

}
