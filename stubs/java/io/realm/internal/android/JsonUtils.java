// Stand-in for Realm's io.realm.internal.android.JsonUtils: only the member generated proxies name; the stand-in does not use proxies.
package io.realm.internal.android;

import java.util.Date;

public class JsonUtils {

    public static Date stringToDate(String date) {
        throw new UnsupportedOperationException("Realm stand-in: generated proxies are not used");
    }
}
