/*
 * Checks SyncActivity's brand spinner and its download of priorities into Realm. The first test,
 * as a promoter, downloads every brand's priorities twice and checks that the second run replaces
 * the stored rows. The second test saves a Usuario by hand with a token the server never issued,
 * so the brand request is refused and downloading finds no brand.
 */
package com.priberia.retailmonitor2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;

import com.priberia.retailmonitor2.dto.Prioridad;
import com.priberia.retailmonitor2.dto.Usuario;
import com.priberia.retailmonitor2.gui.activities.SyncActivity;

import io.realm.Realm;

import org.json.JSONObject;
import org.junit.Test;

/** The sync screen's brands and the download of every priority. */
public class SyncTest extends BaseAppTest {

    @Test
    public void todasLasMarcasGuardaCadaPrioridadEnSuMarca() throws Exception {
        entrar("promotor");
        SyncActivity activity = iniciar(SyncActivity.class, null);
        Spinner marcas = activity.findViewById(R.id.spinnerMarca);
        // The spinner turns enabled once the brands have loaded.
        esperar(marcas::isEnabled);
        // Three entries with Todas las marcas selected, so the download asks for every brand.
        assertEquals(3, marcas.getCount());
        assertEquals("Lácteos del Valle", marcas.getItemAtPosition(2).toString());
        assertEquals("Todas las marcas", marcas.getSelectedItem().toString());

        activity.findViewById(R.id.btnDescargar).performClick();
        Realm realm = Realm.getDefaultInstance();
        // Five priorities in all across the brands, two of them under brand 2.
        esperar(() -> realm.where(Prioridad.class).findAll().size() == 5);
        assertEquals(2, realm.where(Prioridad.class).equalTo("idMarca", 2).findAll().size());
        assertNotNull(realm.where(Prioridad.class).equalTo("id", 5).findFirst().getImagen());

        // A second download replaces the stored priorities instead of adding them again.
        Prioridad anterior = realm.where(Prioridad.class).equalTo("id", 5).findFirst();
        activity.findViewById(R.id.btnDescargar).performClick();
        // A deleted Realm row becomes invalid, so waiting on it shows that the second download
        // replaced the rows rather than adding to them.
        esperar(() -> !anterior.isValid() && realm.where(Prioridad.class).findAll().size() == 5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, realm.where(Prioridad.class).findAll().size());
    }

    /** An expired session: the server's message is shown, and downloading asks for a brand. */
    @Test
    public void sinMarcasCargadasPideUna() throws Exception {
        // The backend knows no session for this token, so it answers rc -2 with Sesión no válida.
        guardar(new Usuario(new JSONObject("{token: 'caducado', nombre: 'Pedro', apellido: 'Ramírez'}")));
        SyncActivity activity = iniciar(SyncActivity.class, null);
        esperar(() -> "Sesión no válida".equals(ultimoDialogo()));

        activity.findViewById(R.id.btnDescargar).performClick();
        // With no brands loaded, the download asks for a brand instead of sending a request.
        assertEquals("Selecciona una marca", ultimoDialogo());
    }
}
