package com.priberia.retailmonitor2.gui.viewholders;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberia.retailmonitor2.R;
import com.priberia.retailmonitor2.dto.Prioridad;
import com.priberia.retailmonitor2.dto.Tarea;
import com.priberia.retailmonitor2.interfaces.IPrioridadSelector;

import io.realm.RealmList;

/**
 *  Clase useGeradora done ViewHolder per i dati della tabella Prioridades.
 */
public class PrioridadViewHolder extends RecyclerView.ViewHolder{

    /* Riferimenti done Vista */
    @BindView(R.id.tvNombrePrioridad)
    TextView tvNombre;
    @BindView(R.id.tvLink)
    TextView tvLink;
    @BindView(R.id.llTareas)
    LinearLayout llTareas;
    @BindView(R.id.llImagen)
    LinearLayout llImagen;
    @BindView(R.id.ivFoto)
    ImageView ivFoto;

    /* Bandera useGeradora dindando a lettura dell'immagine*/
    private boolean imagenDescargada = false;

    /* mPrioridad */
    private Prioridad mPrioridad;
    /**
     * The row itself has no click listener. Only the image section reaches the selector, through
     * verImagen.
     */
    private IPrioridadSelector mSelector;
    private Activity mActivity;

    /**
     * Costruttore useGeradora done ViewHolder per la mPrioridad.
     * Viene set al listener per il click.
     * @param itemView Vista useGeradora done ViewHolder.
     * @param selector Listener per il click.
     */
    public PrioridadViewHolder(View itemView, IPrioridadSelector selector) {
        super(itemView);

        /* Binding done Vista */
        ButterKnife.bind(this,itemView);

        mSelector = selector;

    }


    /**
     * Effettua il binding done ViewHolder with the values corrispondenti a quelle dell'oggetto Prioridad.
     * @param prioridad Oggetto Prioridad con i relativi dati N.B. Non need i rechecks done values dell'oggetto.
     * @param activity Activity
     */
    public void bindPrioridad(Prioridad prioridad, Activity activity) {

        //Remuevo cualquier link, imagen y tarea que tenga la prioridad
        llImagen.setVisibility(View.GONE);
        llTareas.setVisibility(View.GONE);
        // Tasks are added on every bind. Without this call, a recycled row would also show the
        // previous item's tasks.
        llTareas.removeAllViews();

        mPrioridad = prioridad;
        tvNombre.setText(mPrioridad.getNombre());
        // Must be set before the loop below, because mostrarTarea inflates through this activity.
        mActivity = activity;
        RealmList<Tarea> tareas = mPrioridad.getTareas();

        //Muestro las tareas que vengan
        if(tareas.size() > 0)
            llTareas.setVisibility(View.VISIBLE);
        for(int i=0; i<tareas.size(); i++){
            mostrarTarea(tareas.get(i));
        }

        //Reviso si la prioridad tiene imagen, esta debe de haberse descargado ya antes de llamar el metodo bindPrioridad
        if(!mPrioridad.getImgLink().isEmpty() && mPrioridad.getImagen()!=null) {
            // With a downloaded image, clicking the section opens it. Without one, the raw link is
            // shown and clicks do nothing. An empty link leaves the section hidden.
            imagenDescargada = true;
            llImagen.setVisibility(View.VISIBLE);
            tvLink.setText("Ver imagen: " + mPrioridad.getTextoImagen() + " ↗");
        }
        if(!mPrioridad.getImgLink().isEmpty() && mPrioridad.getImagen()==null) {
            imagenDescargada = false;
            llImagen.setVisibility(View.VISIBLE);
            tvLink.setText(prioridad.getImgLink());
        }
    }

    /**
     * Inflated with a null parent, so the root of list_item_tarea must be a TextView or the cast
     * fails.
     */
    public void mostrarTarea(Tarea t){
        //Inflating la vista de la tarea de la prioridad
        TextView tvTarea = (TextView) mActivity.getLayoutInflater().inflate(R.layout.list_item_tarea,null);
        tvTarea.setText(t.getTexto());
        llTareas.addView(tvTarea);
    }

    /**
     * Ignores clicks unless the last bind found a downloaded image.
     */
    @OnClick(R.id.llImagen)
    public void verImagen() {
        if(!imagenDescargada){
            return;
        }
        mSelector.seleccionarPrioridad(mPrioridad);
    }
}
