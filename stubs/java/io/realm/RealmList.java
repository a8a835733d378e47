// Stand-in for Realm's io.realm.RealmList: a plain list; its objects are stored along with the object holding it.
package io.realm;

import io.realm.internal.OsList;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }

    // Reached only from generated proxies, which the stand-in does not use.

    RealmList(Class<E> clazz, OsList osList, BaseRealm realm) {
        throw BaseRealm.sinNucleo();
    }

    public boolean isManaged() {
        throw BaseRealm.sinNucleo();
    }
}
