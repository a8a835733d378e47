/*
 * Shows the image stored in Realm for the priority whose id arrives as the "prioridad" extra; the
 * screen stays empty when no priority matches or it has no image.
 */
package com.priberia.retailmonitor2.gui.activities;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.priberia.retailmonitor2.R;
import com.priberia.retailmonitor2.dto.Prioridad;

import io.realm.Realm;

/**
 * Shows the stored image of the priority whose id comes under "prioridad"; nothing when it has
 * none.
 */
public class FotoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foto);

        // A missing extra gives id 0; findFirst returns null when no priority has the id.
        Prioridad prioridad = Realm.getDefaultInstance().where(Prioridad.class)
                .equalTo("id", getIntent().getIntExtra("prioridad", 0))
                .findFirst();
        if (prioridad != null && prioridad.getImagen() != null) {
            ImageView ivPrioridad = findViewById(R.id.ivPrioridad);
            // The whole byte array is decoded; bytes that are not an image decode to null, which
            // leaves the view empty.
            ivPrioridad.setImageBitmap(BitmapFactory.decodeByteArray(prioridad.getImagen(), 0, prioridad.getImagen().length));
        }
    }
}
