package com.priberia.retailmonitor2.gui.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.priberia.retailmonitor2.R;
import com.priberia.retailmonitor2.dto.Marca;
import com.priberia.retailmonitor2.interfaces.IMarcaSelector;

/**
 *  Clase useGeradora done ViewHolder per i dati della tabella Marcas.
 */
public class MarcaViewHolder extends RecyclerView.ViewHolder  {

    /* Riferimenti done Vista */
    @BindView(R.id.ivMarca)
    ImageView ivMarca;
    @BindView(R.id.tvMarca)
    TextView tvMarca;

    /* Marca */
    private Marca mMarca;

    /* Interfaz done comunicazione */
    private IMarcaSelector selector;

    /**
     * Costruttore useGeradora done ViewHolder per la Marca.
     * Viene set al listener per il click.
     * @param itemView Vista useGeradora done ViewHolder.
     * @param marcaSelector Listener per il click.
     */
    public MarcaViewHolder(View itemView, final IMarcaSelector marcaSelector) {
        super(itemView);

        /* Binding done Vista */
        ButterKnife.bind(this,itemView);

        selector = marcaSelector;

        // The listener reads mMarca at click time, so it reports the last bound item. Before
        // bindMarca runs it passes null.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selector.seleccionarMarca(mMarca);
            }
        });

    }


    /**
     * Stores the item for the click listener, then draws a round badge with the name's initials.
     */
    public void bindMarca(Marca marca) {

        mMarca = marca;

        // Names shorter than two characters give a shorter badge. The colour comes from the full
        // name, so equal names always get the same colour.
        ColorGenerator generator = ColorGenerator.DEFAULT;
        // Genera lo iniciali done Marca.
        String abbr = marca.getNombre().substring(0, Math.min(2, marca.getNombre().length()));
        // Genera the TextDrawable.
        TextDrawable imgRound = TextDrawable.builder()
                .buildRound(abbr, generator.getColor(marca.getNombre()));

        // Aggiunge l'immagine generata.
        ivMarca.setImageDrawable(imgRound);

        tvMarca.setText(marca.getNombre());
    }
}
