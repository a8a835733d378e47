package com.priberia.retailmonitor2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command of the README: does the host's part, starting the launcher activity and each
 * activity it starts in turn, with the back-end stand-in running, and prints the screen reached.
 */
public class ArranqueApp extends BaseAppTest {
    @Test
    public void arrancar() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        Activity activity = null;
        while (intent != null) {
            activity = Robolectric.buildActivity(Activity.class.getClassLoader()
                    .loadClass(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            System.out.println("Iniciada: " + activity.getClass().getSimpleName());
            intent = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("Pantalla: " + activity.getClass().getSimpleName() + " - " + activity.getTitle());
    }
}
