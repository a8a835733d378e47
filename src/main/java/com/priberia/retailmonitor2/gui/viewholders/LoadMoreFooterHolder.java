/*
 * Holds the footer row of a paged list, inflated from the loading_footer layout, and switches
 * between a loading indicator, a load-more button and neither according to a FooterStatus. Callers
 * build it with newInstance, attach the button's handler with setOnClickListener, and call
 * setFooterStatus whenever the paging state changes; getFooterStatus returns the last value set.
 */
package com.priberia.retailmonitor2.gui.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.priberia.retailmonitor2.R;
import com.priberia.retailmonitor2.enums.FooterStatus;

public class LoadMoreFooterHolder extends RecyclerView.ViewHolder {

    /**
     * Starts as Loading, but the constructor does not apply it to the views, so the layout's own
     * visibility stays until setFooterStatus is first called.
     */
    private FooterStatus loadStatus = FooterStatus.Loading;
    private final ProgressBar progressBar;
    private final TextView lblCargando;
    private final Button btnCargarMas;
    private final View loadingLayout;

    private LoadMoreFooterHolder(View itemView) {
        super(itemView);
        lblCargando = itemView.findViewById(R.id.txtCargando);
        progressBar = itemView.findViewById(R.id.progressBar);
        btnCargarMas = itemView.findViewById(R.id.btnCargarMas);
        loadingLayout = itemView.findViewById(R.id.loadingLayout);
    }

    public static LoadMoreFooterHolder newInstance(LayoutInflater inflater, ViewGroup parent){
        // attachToRoot is false because the RecyclerView adds the row itself; passing parent still
        // lets the row take layout params from it.
        View item =  inflater.inflate(R.layout.loading_footer, parent, false);
        return new LoadMoreFooterHolder(item);
    }

    public FooterStatus getFooterStatus(){
        return loadStatus;
    }

    public void setFooterStatus(FooterStatus status){
        loadStatus = status;
        switch (loadStatus){
            case LoadMore:
                // INVISIBLE rather than GONE keeps the hidden view's space, so the footer keeps
                // its size as the state changes.
                loadingLayout.setVisibility(View.INVISIBLE);
                btnCargarMas.setVisibility(View.VISIBLE);
                break;
            case Loading:
                loadingLayout.setVisibility(View.VISIBLE);
                btnCargarMas.setVisibility(View.INVISIBLE);
                break;
            case NoMore:
                loadingLayout.setVisibility(View.INVISIBLE);
                btnCargarMas.setVisibility(View.INVISIBLE);
                break;
        }
    }

    public void setOnClickListener(View.OnClickListener llamada) {
        btnCargarMas.setOnClickListener(llamada);
    }
}
