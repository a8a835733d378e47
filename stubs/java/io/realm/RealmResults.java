// Stand-in for Realm's io.realm.RealmResults: a list of the objects a query found, taken when it ran (the real one is live).
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    RealmResults(List<E> objetos) {
        super(objetos);
    }

    public E first() {
        return get(0);
    }

    /** Deletes the objects still stored and empties the list; true when it held any. */
    public boolean deleteAllFromRealm() {
        boolean habia = !isEmpty();
        for (E objeto : this) {
            if (objeto.isValid()) {
                objeto.deleteFromRealm();
            }
        }
        clear();
        return habia;
    }
}
