// Stand-in for Fabric's io.fabric.sdk.android.Fabric: Fabric is a crash-report service, so with()
// starts nothing; getLogger() writes to android.util.Log.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static final Logger LOGGER = new Logger();

    public static void with(Context context, Kit... kits) {
    }

    public static Logger getLogger() {
        return LOGGER;
    }
}
