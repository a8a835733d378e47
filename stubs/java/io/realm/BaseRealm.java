// Stand-in for Realm's io.realm.BaseRealm: only the members generated proxies name; the stand-in does not use proxies.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.Row;

import java.util.List;

/**
 * Every method here throws UnsupportedOperationException, whereas the real BaseRealm returns its
 * file path, checks validity and loads objects.
 */
public abstract class BaseRealm {

    static final ThreadLocal<RealmObjectContext> objectContext = new ThreadLocal<>();

    long threadId;

    public String getPath() {
        throw sinNucleo();
    }

    void checkIfValid() {
        throw sinNucleo();
    }

    <E extends RealmModel> E get(Class<E> clazz, long rowIndex, boolean acceptDefaultValue, List<String> excludeFields) {
        throw sinNucleo();
    }

    static UnsupportedOperationException sinNucleo() {
        return new UnsupportedOperationException("Realm stand-in: generated proxies and native tables are not used");
    }

    abstract static class RealmObjectContext {
        abstract BaseRealm getRealm();

        abstract Row getRow();

        abstract ColumnInfo getColumnInfo();

        abstract boolean getAcceptDefaultValue();

        abstract List<String> getExcludeFields();
    }
}
