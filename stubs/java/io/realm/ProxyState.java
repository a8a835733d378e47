// Stand-in for Realm's io.realm.ProxyState: only the members generated proxies name; the stand-in does not use proxies.
package io.realm;

import io.realm.internal.Row;

import java.util.List;

/**
 * Every method but the constructor throws what BaseRealm.sinNucleo() returns, and the constructor
 * ignores its model, whereas Realm's ProxyState keeps the realm, row and flags that these
 * accessors get and set.
 */
public final class ProxyState<E extends RealmModel> {

    public ProxyState(E model) {
    }

    public void setConstructionFinished() {
        throw BaseRealm.sinNucleo();
    }

    public boolean isUnderConstruction() {
        throw BaseRealm.sinNucleo();
    }

    public BaseRealm getRealm$realm() {
        throw BaseRealm.sinNucleo();
    }

    public void setRealm$realm(BaseRealm realm) {
        throw BaseRealm.sinNucleo();
    }

    public Row getRow$realm() {
        throw BaseRealm.sinNucleo();
    }

    public void setRow$realm(Row row) {
        throw BaseRealm.sinNucleo();
    }

    public boolean getAcceptDefaultValue$realm() {
        throw BaseRealm.sinNucleo();
    }

    public void setAcceptDefaultValue$realm(boolean acceptDefaultValue) {
        throw BaseRealm.sinNucleo();
    }

    public List<String> getExcludeFields$realm() {
        throw BaseRealm.sinNucleo();
    }

    public void setExcludeFields$realm(List<String> excludeFields) {
        throw BaseRealm.sinNucleo();
    }

    public void checkValidObject(RealmModel value) {
        throw BaseRealm.sinNucleo();
    }
}
