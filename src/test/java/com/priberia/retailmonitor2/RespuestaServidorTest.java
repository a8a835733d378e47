/*
 * Checks how DGtalOkHttpCallback routes a server answer. A test subclass records
 * successfulResponse and alternateResponse calls in llamadas. The IRefreshLoadMore it is given
 * exposes a SwipeRefreshLayout and a LoadMoreFooterHolder, and the tests read their state.
 * preparar builds a fresh activity, refresh layout and footer before each test. The tests cover rc
 * 0, a positive rc, a negative rc, a body cut off partway and a body that is not JSON.
 */
package com.priberia.retailmonitor2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.FrameLayout;

import com.priberia.retailmonitor2.enums.FooterStatus;
import com.priberia.retailmonitor2.gui.viewholders.LoadMoreFooterHolder;
import com.priberia.retailmonitor2.interfaces.IRefreshLoadMore;
import com.priberia.retailmonitor2.network.okhttp.DGtalOkHttpCallback;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The envelope {rc, msg, data, more} as DGtalOkHttpCallback routes it, with the list's footer. */
public class RespuestaServidorTest extends BaseAppTest {
    private Activity activity;
    private SwipeRefreshLayout refresco;
    private LoadMoreFooterHolder footer;
    private final List<String> llamadas = new ArrayList<>();

    @Before
    public void preparar() {
        // A plain Activity serves as the context for the footer, the refresh layout and any
        // dialog.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        refresco = new SwipeRefreshLayout(activity);
        footer = LoadMoreFooterHolder.newInstance(activity.getLayoutInflater(), new FrameLayout(activity));
    }

    /**
     * mostrarErrores is passed straight through; the last test compares true and false on the same
     * body.
     */
    private DGtalOkHttpCallback callback(boolean mostrarErrores) {
        return new DGtalOkHttpCallback(activity, null, mostrarErrores, new IRefreshLoadMore() {
            @Override
            public SwipeRefreshLayout getRefreshLayout() {
                return refresco;
            }

            @Override
            public LoadMoreFooterHolder getFooter() {
                return footer;
            }
        }) {
            @Override
            public void successfulResponse(Object data) {
                llamadas.add("ok " + data);
            }

            @Override
            public void alternateResponse(int rc, Object data) {
                llamadas.add("alt " + rc + " " + data);
            }
        };
    }

    @Test
    public void rcEligeLaRutaYMore() {
        DGtalOkHttpCallback callback = callback(true);
        // onStart puts the footer in Loading before any answer arrives.
        callback.onStart();
        assertEquals(FooterStatus.Loading, footer.getFooterStatus());

        refresco.setRefreshing(true);
        // The body uses unquoted keys and single quotes, which org.json accepts. rc 0 calls
        // successfulResponse and stops refreshing, and more true leaves the footer at LoadMore.
        callback.onSuccess("{rc: 0, msg: 'OK', data: [1], more: true}");
        assertFalse(refresco.isRefreshing());
        assertEquals(FooterStatus.LoadMore, footer.getFooterStatus());

        // A positive rc goes to alternateResponse without a dialog; with no more key, the footer
        // turns NoMore.
        callback.onSuccess("{rc: 2, msg: 'Aviso', data: 'x'}");
        assertEquals(FooterStatus.NoMore, footer.getFooterStatus());
        assertNull(ShadowDialog.getLatestDialog());

        // A negative rc shows msg in a dialog and calls neither method, and the footer goes back
        // to LoadMore.
        callback.onSuccess("{rc: -3, msg: 'Sesión no válida', data: 'y', more: false}");
        assertEquals("Sesión no válida", ultimoDialogo());
        assertEquals(FooterStatus.LoadMore, footer.getFooterStatus());
        assertEquals(Arrays.asList("ok [1]", "alt 2 x"), llamadas);
    }

    /** The connection drops while the body of a 200 is read: a failure, so the footer can retry. */
    @Test
    public void cuerpoCortadoEsFallo() throws Exception {
        // Port 0 takes a free port; the socket answers one request with a hand-written response.
        try (ServerSocket servidor = new ServerSocket(0)) {
            DGtalOkHttpCallback callback = callback(false);
            callback.onStart();
            new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:" + servidor.getLocalPort()).build()).enqueue(callback);
            try (Socket conexion = servidor.accept()) {
                // Content-Length promises 100 bytes, but fewer are written before the socket
                // closes, so reading the body fails.
                conexion.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{\"rc\": 0".getBytes());
            }
            // The failure reaches the footer on another thread, so the test waits for LoadMore.
            esperar(() -> footer.getFooterStatus() == FooterStatus.LoadMore);
        }
        assertTrue(llamadas.isEmpty());
    }

    @Test
    public void cuerpoIlegibleSoloSeAvisaSiSeMuestranErrores() {
        // A body that is not JSON shows a dialog only when mostrarErrores is true.
        callback(false).onSuccess("<html>");
        assertNull(ShadowDialog.getLatestDialog());
        callback(true).onSuccess("<html>");
        assertEquals("Error procesando la respuesta", ultimoDialogo());
        assertTrue(llamadas.isEmpty());
    }
}
