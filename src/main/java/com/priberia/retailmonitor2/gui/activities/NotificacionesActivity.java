/*
 * Lists notifications fetched from the server page by page, with pull-to-refresh and a
 * tap-to-load-more footer, and marks a notification as seen on the server when the user selects
 * it. loadMore(true) clears the adapter and asks NetConnection.getNotificaciones for items from
 * offset 0. loadMore(false) asks from the current item count and first sets the footer to Loading.
 * The DGtalOkHttpCallback appends each returned element to the adapter. The activity also serves
 * as IRefreshLoadMore, exposing the swipe layout and footer. onResume does not reload, so the list
 * changes only on creation, refresh, footer taps and selections.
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
import com.priberia.retailmonitor2.dto.Notificacion;
import com.priberia.retailmonitor2.enums.FooterStatus;
import com.priberia.retailmonitor2.gui.activities.generic.BaseNavDrawerActivity;
import com.priberia.retailmonitor2.gui.adapters.NotificacionAdapter;
import com.priberia.retailmonitor2.gui.viewholders.LoadMoreFooterHolder;
import com.priberia.retailmonitor2.interfaces.INotificacionSelector;
import com.priberia.retailmonitor2.interfaces.IRefreshLoadMore;
import com.priberia.retailmonitor2.network.NetConnection;
import com.priberia.retailmonitor2.network.okhttp.DGtalOkHttpCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class NotificacionesActivity extends BaseNavDrawerActivity implements SwipeRefreshLayout.OnRefreshListener, INotificacionSelector, IRefreshLoadMore {

    @BindView(R.id.mSwipeLayout)            SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.mRecyclerView)           RecyclerView mRecyclerView;
    @BindView(R.id.tvMensajeBuscar)         TextView tvMensaje;

    /**
     * Created in onCreate, handed to the adapter and returned by getFooter, so adapter and
     * callback share the same footer instance.
     */
    private LoadMoreFooterHolder footer;
    private NotificacionAdapter mAdapter;

    private LinearLayoutManager mLayoutManager;
    /**
     * Taken from the "notificacion" extra and true when the extra is absent; while true, every
     * unseen notification received adds one to total.
     */
    private boolean start = true;
    /**
     * Counts unseen notifications received while start is true; the shown code only ever increases
     * it.
     */
    private int total = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.content_notificaciones);

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);


        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);


        //Parametro extra
        Intent intent = getIntent();
        // The default true is used only when the extra is absent.
        if(intent.hasExtra("notificacion")){ start = intent.getBooleanExtra("notificacion", true); }

        footer = LoadMoreFooterHolder.newInstance(getLayoutInflater(), mRecyclerView);
        mAdapter = new NotificacionAdapter(footer, new ArrayList<Notificacion>(), this);
        mRecyclerView.setAdapter(mAdapter);
        // The adapter was just built on an empty list, so its size is 0 and the footer starts as
        // NoMore before the first request.
        if(mAdapter.getInfoSize() == 0){ footer.setFooterStatus(FooterStatus.NoMore); }

        // A footer tap appends the next page without clearing what is already listed.
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Load more
                loadMore(false);
            }
        });

        loadMore(true);
    }

    /**
     * Animated scroll, unlike the instant scrollToPosition used after a reset load.
     */
    public void goToTop(){
        //Desplazo el recycler al inicio
        mRecyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        //Lo Mando a actualizar
        loadMore(true);
    }

    @Override
    public void seleccionarNotificacion(final Notificacion notificacion) {

        // Already seen notifications trigger nothing here. An unseen one is sent as a one-element
        // list, because sendNotificacionesVistas takes a list.
        if(!notificacion.isVista()){
            ArrayList<Notificacion> notificaciones = new ArrayList<>();
            notificaciones.add(notificacion);
            NetConnection.sendNotificacionesVistas(notificaciones, new DGtalOkHttpCallback(this, null, true, this) {
                @Override
                public void successfulResponse(Object response) throws JSONException {
                    // The row is marked seen only after the server accepts the request. It is
                    // located by this same object through lastIndexOf, because its position may
                    // have changed since the tap.
                    notificacion.setVista(true);
                    mAdapter.notifyItemChanged(mAdapter.getInfo().lastIndexOf(notificacion));
                    mAdapter.replaceItem(notificacion, mAdapter.getInfo().lastIndexOf(notificacion));
                }
            });
        }

    }

    /**
     * The offset is read after clearItems, so a reset always requests from 0. With 20 rows loaded,
     * a footer tap calls getNotificaciones(20, ...) and the new rows are appended after them.
     */
    private void loadMore(final Boolean reset){

        if(reset){ mAdapter.clearItems(); }else{ footer.setFooterStatus(FooterStatus.Loading); }
        NetConnection.getNotificaciones(mAdapter.getInfoSize(), new DGtalOkHttpCallback(this, null, true, this) {

            @Override
            public void successfulResponse(Object response) throws JSONException {
                // Stops the spinner on every successful response, whether or not it contains rows.
                mSwipeLayout.setRefreshing(false);
                JSONArray array = (JSONArray) response;
                // An empty array shows tvMensaje. A non-empty one hides it and appends the
                // elements in the order the server sent them.
                if(array.length() > 0) {
                    tvMensaje.setVisibility(View.GONE);
                    for (int i = 0; i < array.length(); i++) {
                        Notificacion notificacion = new Notificacion(array.optJSONObject(i));
                        mAdapter.addItem(notificacion);
                        if(start && !notificacion.isVista()){ total++; }
                    }
                    // Only a reset jumps to the top; a load-more keeps the current scroll
                    // position.
                    if(reset){ mRecyclerView.scrollToPosition(0); }
                }else{
                    tvMensaje.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return mSwipeLayout;
    }

    @Override
    public LoadMoreFooterHolder getFooter() {
        return footer;
    }

}
