// Stand-in for Realm's io.realm.internal.OsObject: only the member generated proxies name; the stand-in does not use proxies.
package io.realm.internal;

public class OsObject {

    public static long createRow(Table table) {
        throw Table.sinNucleo();
    }
}
