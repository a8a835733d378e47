// Stand-in for Realm's io.realm.internal.OsSchemaInfo: only the member generated proxies name; the stand-in does not use proxies.
package io.realm.internal;

public abstract class OsSchemaInfo {

    public abstract OsObjectSchemaInfo getObjectSchemaInfo(String className);
}
