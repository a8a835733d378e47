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
 * ViewHolder for one row of the Marcas list.
 */
public class MarcaViewHolder extends RecyclerView.ViewHolder  {

    /* Views */
    @BindView(R.id.ivMarca)
    ImageView ivMarca;
    @BindView(R.id.tvMarca)
    TextView tvMarca;

    /* Marca */
    private Marca mMarca;

    /* Click listener */
    private IMarcaSelector selector;

    /**
     * Builds the ViewHolder for a Marca row.
     * Sets the click listener.
     * @param itemView The row view.
     * @param marcaSelector Listener for the click.
     */
    public MarcaViewHolder(View itemView, final IMarcaSelector marcaSelector) {
        super(itemView);

        /* View binding */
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
        // The brand's initials.
        String abbr = marca.getNombre().substring(0, Math.min(2, marca.getNombre().length()));
        // Builds the TextDrawable.
        TextDrawable imgRound = TextDrawable.builder()
                .buildRound(abbr, generator.getColor(marca.getNombre()));

        // Shows the generated image.
        ivMarca.setImageDrawable(imgRound);

        tvMarca.setText(marca.getNombre());
    }
}
