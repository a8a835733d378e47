// Stand-in for Realm's io.realm.RealmSchema: only the member generated proxies name; the stand-in does not use proxies.
package io.realm;

import io.realm.internal.ColumnInfo;

public abstract class RealmSchema {

    abstract ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz);
}
