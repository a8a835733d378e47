package com.priberia.retailmonitor2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.priberia.retailmonitor2.backend.BackendStandIn;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * Shared by the tests: the back-end stand-in runs in this JVM on app_host's port, and answers
 * from OkHttp are awaited by idling the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BaseAppTest {
    protected static BackendStandIn backend;

    protected BaseAppTest() {
        synchronized (BaseAppTest.class) {
            if (backend == null) {
                try {
                    backend = BackendStandIn.start(8089);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** Idles the main looper until the condition holds or ten seconds pass. */
    protected static void esperar(Callable<Boolean> condicion) throws Exception {
        long limite = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condicion.call()) {
                return;
            }
            if (System.currentTimeMillis() > limite) {
                throw new AssertionError("Condition not met in time");
            }
            Thread.sleep(20);
        }
    }

    protected static <T extends Activity> T iniciar(Class<T> clase, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(clase, intent);
        return controller.setup().get();
    }

    /** The class of the next activity that this one started, or null. */
    protected static String siguiente(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    protected static String ultimoDialogo() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null) {
            return null;
        }
        TextView mensaje = dialog.findViewById(android.R.id.message);
        return mensaje == null ? null : mensaje.getText().toString();
    }
}
