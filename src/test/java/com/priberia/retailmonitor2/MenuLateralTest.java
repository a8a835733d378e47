/*
 * Covers the navigation drawer for a logged-in promotor. Each drawer entry opens its screen, and
 * logging out clears the user and removes the device's push token from the backend. The sync
 * footer sends finished reports, and CheckInActivity offers unfinished reports only once. Reports
 * come from ReportesTest's reporte and terminar helpers, and dialogs are found among Robolectric's
 * shown dialogs by their message text.
 */
package com.priberia.retailmonitor2;

import static com.priberia.retailmonitor2.ReportesTest.reporte;
import static com.priberia.retailmonitor2.ReportesTest.terminar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.widget.TextView;

import com.priberia.retailmonitor2.dto.Cuestionario;
import com.priberia.retailmonitor2.gui.activities.BandejaPendientesActivity;
import com.priberia.retailmonitor2.gui.activities.CheckInActivity;
import com.priberia.retailmonitor2.notifications.FCMRegisterService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;

/** The navigation drawer, its sync footer, the pending-report check and log out. */
public class MenuLateralTest extends BaseAppTest {

    @Test
    public void elMenuAbreCadaPantallaYCierraLaSesion() throws Exception {
        entrar("promotor");
        ubicar();
        // Register the push token first, so that its removal on logout can be observed.
        FCMRegisterService.sendRegistrationIdToBackend();
        String token = FCMRegisterService.getRegistrationId(RuntimeEnvironment.getApplication());
        esperar(() -> dispositivos().contains(token));

        BandejaPendientesActivity activity = iniciar(BandejaPendientesActivity.class, null);
        NavigationView menu = activity.findViewById(R.id.nav_view);
        TextView nombre = menu.getHeaderView(0).findViewById(R.id.tvNombreUsuario);
        assertEquals("Pedro Ramírez", nombre.getText().toString());
        // entradas and pantallas are parallel: index i holds a menu entry and the screen it must
        // open.
        int[] entradas = {R.id.nav_inicio, R.id.nav_marcas, R.id.nav_reportes, R.id.nav_pendientes,
                R.id.nav_salida, R.id.nav_notificaciones, R.id.nav_sincronizar};
        String[] pantallas = {"CheckInActivity", "MarcasActivity", "ReportesActivity", "BandejaPendientesActivity",
                "BandejaSalidaActivity", "NotificacionesActivity", "SyncActivity"};
        for (int i = 0; i < entradas.length; i++) {
            // performIdentifierAction runs the item's selection handling as a tap on the drawer
            // would.
            menu.getMenu().performIdentifierAction(entradas[i], 0);
            assertEquals(".gui.activities." + pantallas[i], siguiente(activity));
        }

        menu.getMenu().performIdentifierAction(R.id.nav_cerrar_sesion, 0);
        assertFalse(MyApp.hasUser());
        assertEquals(".gui.activities.LoginActivity", siguiente(activity));
        assertTrue(activity.isFinishing());
        // Unregistering the token is asynchronous, so wait for the backend to drop it.
        esperar(() -> !dispositivos().contains(token));
    }

    @Test
    public void elPieSincronizaLosReportesTerminados() throws Exception {
        entrar("promotor");
        // Two finished reports, made with the values 111 and -999, plus one unfinished report.
        Cuestionario aceptado = terminar(reporte(null), 111, null);
        Cuestionario rechazado = terminar(reporte(null), -999, null);
        Cuestionario pendiente = reporte(null);
        BandejaPendientesActivity activity = iniciar(BandejaPendientesActivity.class, null);

        activity.findViewById(R.id.llSyncFooter).performClick();
        // The sync ends with a dialog naming the unanswered question of the unfinished report.
        esperar(() -> "Falta la respuesta de: ¿Hay producto en anaquel?".equals(ultimoDialogo()));
        // A Realm object that is no longer valid has been deleted, which happens to the report
        // whose answers were sent.
        assertFalse(aceptado.isValid());
        assertTrue(backend.respuestasCuestionario.containsKey(aceptado.getCheckInId()));
        // The other finished report and the unfinished one stay stored, and nothing is sent for
        // the unfinished one.
        assertTrue(rechazado.isValid() && pendiente.isValid());
        assertFalse(backend.respuestasCuestionario.containsKey(pendiente.getCheckInId()));
    }

    @Test
    public void alIniciarOfreceLosReportesPendientesUnaVez() throws Exception {
        entrar("promotor");
        reporte(null);
        // Ends the active check-in before the check-in screen is opened.
        MyApp.checkout();
        CheckInActivity activity = iniciar(CheckInActivity.class, null);
        dialogo("Tienes reportes sin terminar. ¿Deseas verlos?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(".gui.activities.BandejaPendientesActivity", siguiente(activity));

        // Count the dialogs shown so far, so that only the dialogs from the second start are
        // examined.
        int mostrados = ShadowDialog.getShownDialogs().size();
        iniciar(CheckInActivity.class, null);
        for (Dialog d : ShadowDialog.getShownDialogs().subList(mostrados, ShadowDialog.getShownDialogs().size())) {
            TextView mensaje = d.findViewById(android.R.id.message);
            // None of the new dialogs repeats the offer of unfinished reports.
            assertFalse(mensaje != null && mensaje.getText().toString().startsWith("Tienes reportes"));
        }
    }

    private static Set<String> dispositivos() {
        // An empty set stands for a promotor with no registered devices.
        return backend.dispositivos.getOrDefault("promotor", Set.of());
    }

    /**
     * Returns the first shown dialog whose message text equals mensaje, and throws an
     * AssertionError when no dialog matches.
     */
    private static AlertDialog dialogo(String mensaje) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView texto = d.findViewById(android.R.id.message);
            if (texto != null && mensaje.equals(texto.getText().toString())) {
                return (AlertDialog) d;
            }
        }
        throw new AssertionError("Sin diálogo: " + mensaje);
    }
}
