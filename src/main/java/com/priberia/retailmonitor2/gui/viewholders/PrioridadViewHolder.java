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
 * ViewHolder for one row of the Prioridades list.
 */
public class PrioridadViewHolder extends RecyclerView.ViewHolder{

    /* Views */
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

    /* True when the image is downloaded, so a tap opens it */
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
     * Builds the ViewHolder for a Prioridad row.
     * Keeps the selector for taps on the image section.
     * @param itemView The row view.
     * @param selector Receives the tapped Prioridad.
     */
    public PrioridadViewHolder(View itemView, IPrioridadSelector selector) {
        super(itemView);

        /* View binding */
        ButterKnife.bind(this,itemView);

        mSelector = selector;

    }


    /**
     * Fills the row with the values of the given Prioridad.
     * @param prioridad The Prioridad to show. Its values are not checked again here.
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
