/*
 * Checks the notifications screen and push handling. The list test clears the promotor's seen set,
 * loads twelve notifications in pages of ten through the footer's load-more button, then taps the
 * first row to mark it seen and confirms that marking several marks each one. The push test feeds
 * two RemoteMessages to FCMMessagingService, checks their titles and that the notification opens
 * NotificacionesActivity, then checks that starting CheckInActivity registers the device token
 * again.
 */
package com.priberia.retailmonitor2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.firebase.messaging.RemoteMessage;
import com.priberia.retailmonitor2.dto.Notificacion;
import com.priberia.retailmonitor2.enums.FooterStatus;
import com.priberia.retailmonitor2.gui.activities.CheckInActivity;
import com.priberia.retailmonitor2.gui.activities.NotificacionesActivity;
import com.priberia.retailmonitor2.gui.adapters.NotificacionAdapter;
import com.priberia.retailmonitor2.gui.viewholders.LoadMoreFooterHolder;
import com.priberia.retailmonitor2.network.NetConnection;
import com.priberia.retailmonitor2.notifications.FCMMessagingService;
import com.priberia.retailmonitor2.notifications.FCMRegisterService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The notifications screen and push. */
public class NotificacionesTest extends BaseAppTest {

    @Test
    public void paginasYTocarUnaNoVista() throws Exception {
        entrar("promotor");
        // Clears the promotor's seen notifications so that every row starts unseen.
        synchronized (backend) { backend.vistas.remove("promotor"); }
        NotificacionesActivity activity = iniciar(NotificacionesActivity.class, null);
        RecyclerView lista = activity.findViewById(R.id.mRecyclerView);
        NotificacionAdapter adapter = (NotificacionAdapter) lista.getAdapter();
        LoadMoreFooterHolder footer = activity.getFooter();
        // The first page holds ten notifications, and the footer still offers more.
        esperar(() -> adapter.getInfoSize() == 10);
        assertEquals(FooterStatus.LoadMore, footer.getFooterStatus());

        footer.itemView.findViewById(R.id.btnCargarMas).performClick();
        // The second page adds the last two, so the footer switches to NoMore.
        esperar(() -> adapter.getInfoSize() == 12);
        assertEquals(FooterStatus.NoMore, footer.getFooterStatus());
        assertEquals("Manual", adapter.getInfo().get(11).getTitulo());

        // The first row is still unseen, so it shows the accent colour.
        assertEquals(R.color.colorAccent, fondo(lista, activity));
        lista.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping it marks notification pk 12 seen on the backend and turns the row white.
        esperar(() -> backend.vistas.getOrDefault("promotor", Collections.emptySet()).contains(12)
                && fondo(lista, activity) == R.color.white);

        // Already seen: a second tap starts no request (it would set the footer to Loading)
        lista.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(FooterStatus.NoMore, footer.getFooterStatus());

        // Every unseen one in a list is marked seen, not only the last
        ArrayList<Notificacion> varias = new ArrayList<>(adapter.getInfo().subList(1, 4));
        assertEquals(0, pedir(cb -> NetConnection.sendNotificacionesVistas(varias, cb)).getInt("rc"));
        for (Notificacion n : varias) {
            assertTrue(backend.vistas.get("promotor").contains(n.getPk()));
        }
    }

    @Test
    public void pushAbreNotificacionesYElTokenSeRegistra() throws Exception {
        FCMMessagingService servicio = Robolectric.setupService(FCMMessagingService.class);
        servicio.onMessageReceived(new RemoteMessage("Precios nuevos", "Cambian los precios"));
        // A message with an empty title falls back to the app name as its title.
        servicio.onMessageReceived(new RemoteMessage("", "Sin título"));
        Context app = RuntimeEnvironment.getApplication();
        List<Notification> avisos = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(2, avisos.size());
        // The notification cancels itself when tapped.
        assertTrue((avisos.get(0).flags & Notification.FLAG_AUTO_CANCEL) != 0);
        for (Notification aviso : avisos) {
            String titulo = shadowOf(aviso).getContentTitle().toString();
            String texto = shadowOf(aviso).getContentText().toString();
            // Each notification is matched by its text, because it is checked whether the titled
            // message keeps its title and the untitled one gets the app name.
            assertEquals(texto.equals("Sin título") ? app.getString(R.string.app_name) : "Precios nuevos", titulo);
        }
        // Sending the content intent stands in for a tap and must start NotificacionesActivity.
        avisos.get(0).contentIntent.send();
        Intent abierta = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NotificacionesActivity.class.getName(), abierta.getComponent().getClassName());

        entrar("promotor");
        // Removing the promotor's devices means the token can only reappear if CheckInActivity
        // registers it again.
        synchronized (backend) { backend.dispositivos.remove("promotor"); }
        iniciar(CheckInActivity.class, null);
        String token = FCMRegisterService.getRegistrationId(app);
        assertTrue(token.length() > 0);
        esperar(() -> backend.dispositivos.getOrDefault("promotor", Collections.emptySet()).contains(token));
    }

    /** The colour resource of the first row's background: colorAccent unseen, white seen. */
    private static int fondo(RecyclerView lista, Context context) {
        // fondo reads the first row's background colour: white maps to R.color.white, and any
        // other colour is reported as R.color.colorAccent.
        View fila = lista.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlNotificacion);
        int color = ((ColorDrawable) fila.getBackground()).getColor();
        return color == ContextCompat.getColor(context, R.color.white) ? R.color.white : R.color.colorAccent;
    }
}
