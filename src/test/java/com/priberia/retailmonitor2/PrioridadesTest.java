/*
 * Drives the priorities and brands screens as a logged-in promoter with an active check-in.
 * Downloading a brand's priorities stores them in Realm, and the list then reloads from Realm.
 * Only a priority with an image opens the photo screen. Each check-in brand row opens
 * PrioridadesActivity with its brand id. Without a check-in, MarcasActivity closes; without an
 * id_marca extra, the download ends in an error dialog. Each test calls entrar before it creates
 * its activity, and permitirUbicacion runs before every test.
 */
package com.priberia.retailmonitor2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priberia.retailmonitor2.dto.Marca;
import com.priberia.retailmonitor2.dto.Prioridad;
import com.priberia.retailmonitor2.gui.activities.FotoActivity;
import com.priberia.retailmonitor2.gui.activities.MarcasActivity;
import com.priberia.retailmonitor2.gui.activities.PrioridadesActivity;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;

/** A brand's priorities, their images, and the brands of the check-in. */
public class PrioridadesTest extends BaseAppTest {

    /** With the location permission granted, no permission request shows among the started activities. */
    @Before
    public void permitirUbicacion() {
        ubicar();
    }

    @Test
    public void descargaLasDeSuMarcaYAbreLaImagen() throws Exception {
        entrar("promotor");
        checkinActivo(new Marca(1, "Café Altura"));
        // The id_marca extra picks brand 1, the brand handed to checkinActivo just above.
        PrioridadesActivity activity = iniciar(PrioridadesActivity.class, new Intent().putExtra("id_marca", 1));
        View descargar = activity.findViewById(R.id.btnDescargar);
        assertEquals(View.VISIBLE, descargar.getVisibility());

        // The download runs asynchronously, so the test polls Realm below rather than asserting at
        // once.
        descargar.performClick();
        Realm realm = Realm.getDefaultInstance();
        // Saved once its image arrives from the stand-in; the one without image at once
        esperar(() -> realm.where(Prioridad.class).equalTo("idMarca", 1).findAll().size() == 2);
        assertNotNull(realm.where(Prioridad.class).equalTo("id", 1).findFirst().getImagen());
        // The list reloads from Realm 2 s after the download
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RecyclerView lista = activity.findViewById(R.id.mRecyclerView);
        // Two rows once the delayed reload has run, matching the two priorities stored in Realm.
        assertEquals(2, lista.getAdapter().getItemCount());

        // The priority without image has no image to open
        fila(lista, "Degustación").findViewById(R.id.llImagen).performClick();
        // siguiente gives null here: clicking a row without an image starts no activity.
        assertNull(siguiente(activity));
        // Lets the main looper finish the work queued by the first click before the second row is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        fila(lista, "Exhibición de temporada").findViewById(R.id.llImagen).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FotoActivity.class.getName(), intent.getComponent().getClassName());

        // The intent the row started is fed to a new FotoActivity, so the test checks what that
        // screen shows.
        FotoActivity foto = iniciar(FotoActivity.class, intent);
        ImageView imagen = foto.findViewById(R.id.ivPrioridad);
        // Width 64 matches the 64x64 PNGs the backend's png method builds for priorities that have
        // a colour.
        assertEquals(64, ((BitmapDrawable) imagen.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void lasMarcasDelCheckinAbrenSusPrioridades() throws Exception {
        entrar("promotor");
        checkinActivo(new Marca(1, "Café Altura"), new Marca(2, "Lácteos del Valle"));
        MarcasActivity activity = iniciar(MarcasActivity.class, null);
        RecyclerView lista = activity.findViewById(R.id.mRecyclerView);
        // Rows are bound after the activity starts, so the test waits for both child views before
        // reading them.
        esperar(() -> lista.getChildCount() == 2);

        // Child 1 shows the second brand given to checkinActivo, as the next assertion checks.
        View fila = lista.getChildAt(1);
        assertEquals("Lácteos del Valle", ((TextView) fila.findViewById(R.id.tvMarca)).getText().toString());
        fila.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrioridadesActivity.class.getName(), intent.getComponent().getClassName());
        // The default of 0 stands for a missing extra, so reading 2 proves that the row put its
        // brand id in the intent.
        assertEquals(2, intent.getIntExtra("id_marca", 0));
    }

    @Test
    public void sinCheckinOSinMarcaNoHayPrioridades() throws Exception {
        entrar("promotor");
        // No check-in has been made yet, so MarcasActivity finishes itself as soon as it is
        // created.
        assertTrue(iniciar(MarcasActivity.class, null).isFinishing());

        checkinActivo(new Marca(1, "Café Altura"));
        // No id_marca extra is given, so the activity has no brand to ask priorities for.
        PrioridadesActivity activity = iniciar(PrioridadesActivity.class, null);
        activity.findViewById(R.id.btnDescargar).performClick();
        assertEquals("No se pueden obtener prioridades para esta marca.", ultimoDialogo());
    }

    /**
     * Searches only the child views attached to the RecyclerView, matching on the
     * tvNombrePrioridad text. A row that is not laid out is not found, and the test then fails
     * with an AssertionError that names it.
     */
    private static View fila(RecyclerView lista, String nombre) {
        for (int i = 0; i < lista.getChildCount(); i++) {
            View fila = lista.getChildAt(i);
            if (nombre.equals(((TextView) fila.findViewById(R.id.tvNombrePrioridad)).getText().toString())) {
                return fila;
            }
        }
        throw new AssertionError("Sin fila " + nombre);
    }
}
