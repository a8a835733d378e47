// Stand-in for Realm's io.realm.RealmObject: base of the stored models; tracks whether the stand-in store holds the object.
package io.realm;

public abstract class RealmObject implements RealmModel {

    /** The Realm that stores this object; null while it is unmanaged. */
    Realm realm;
    /** True once deleted from its Realm. */
    boolean borrado;

    public void deleteFromRealm() {
        if (realm == null || borrado) {
            throw new IllegalStateException("Realm stand-in: only a stored, not deleted object can be deleted");
        }
        realm.borrar(this);
    }

    /** True for unmanaged objects and stored ones; false once deleted. */
    public boolean isValid() {
        return !borrado;
    }

    public static boolean isManaged(RealmModel object) {
        return object instanceof RealmObject && ((RealmObject) object).realm != null;
    }

    public static boolean isValid(RealmModel object) {
        return !(object instanceof RealmObject) || ((RealmObject) object).isValid();
    }
}
