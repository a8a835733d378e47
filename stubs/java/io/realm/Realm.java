// Stand-in for Realm's io.realm.Realm: an in-memory object store; the real Realm needs its native core.
package io.realm;

import android.content.Context;

import io.realm.annotations.Ignore;
import io.realm.internal.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the stored objects themselves: copyToRealm stores the given instance, and the RealmObjects
 * its fields and RealmLists hold, and marks them managed. One store per default configuration,
 * shared by every getDefaultInstance() call; setDefaultConfiguration starts an empty one.
 */
public class Realm extends BaseRealm {

    private static Realm defaultInstance;

    final List<RealmObject> objetos = new ArrayList<>();
    /** The stored objects at beginTransaction, put back by cancelTransaction; null outside one. */
    private List<RealmObject> respaldo;

    public interface Transaction {
        void execute(Realm realm);
    }

    public static void init(Context context) {
        // Nothing to load: the store lives in memory.
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultInstance = new Realm();
    }

    public static Realm getDefaultInstance() {
        if (defaultInstance == null) {
            throw new IllegalStateException("Realm stand-in: call Realm.setDefaultConfiguration first");
        }
        return defaultInstance;
    }

    public void close() {
        // The store stays for the life of the JVM; there is nothing to release.
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        if (isInTransaction()) {
            throw new IllegalStateException("Realm stand-in: nested transactions are not allowed");
        }
        respaldo = new ArrayList<>(objetos);
    }

    public void commitTransaction() {
        respaldo = null;
    }

    /**
     * Undoes the objects stored and deleted since beginTransaction. Field changes made to stored
     * objects stay, as they are the same instances.
     */
    public void cancelTransaction() {
        for (RealmObject objeto : objetos) {
            objeto.realm = null;
        }
        for (RealmObject objeto : respaldo) {
            objeto.realm = this;
            objeto.borrado = false;
        }
        objetos.clear();
        objetos.addAll(respaldo);
        respaldo = null;
    }

    public boolean isInTransaction() {
        return respaldo != null;
    }

    /** If transaction throws, the transaction is cancelled and the exception rethrown. */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
        commitTransaction();
    }

    /** Stores object itself (not a copy) and returns it; an object already stored is returned as is. */
    public <E extends RealmModel> E copyToRealm(E object) {
        revisarTransaccion();
        guardar(object);
        return object;
    }

    private void guardar(Object valor) {
        if (valor instanceof RealmList) {
            for (Object elemento : (RealmList<?>) valor) {
                guardar(elemento);
            }
        } else if (valor instanceof RealmObject && ((RealmObject) valor).realm != this) {
            RealmObject objeto = (RealmObject) valor;
            objeto.realm = this;
            objeto.borrado = false;
            objetos.add(objeto);
            for (Field campo : campos(objeto.getClass())) {
                guardar(valor(campo, objeto));
            }
        }
    }

    void borrar(RealmObject objeto) {
        revisarTransaccion();
        objetos.removeIf(o -> o == objeto);
        objeto.borrado = true;
    }

    private void revisarTransaccion() {
        if (!isInTransaction()) {
            throw new IllegalStateException("Realm stand-in: writes need an open transaction (beginTransaction)");
        }
    }

    /** The persisted fields of a model: non-static and without @Ignore, up to RealmObject. */
    static List<Field> campos(Class<?> clazz) {
        List<Field> campos = new ArrayList<>();
        for (Class<?> c = clazz; c != RealmObject.class; c = c.getSuperclass()) {
            for (Field campo : c.getDeclaredFields()) {
                if (!Modifier.isStatic(campo.getModifiers()) && !campo.isAnnotationPresent(Ignore.class)) {
                    campo.setAccessible(true);
                    campos.add(campo);
                }
            }
        }
        return campos;
    }

    static Object valor(Field campo, Object objeto) {
        try {
            return campo.get(objeto);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    // Reached only from generated proxies, which the stand-in does not use.

    <E extends RealmModel> E createObjectInternal(Class<E> clazz, boolean acceptDefaultValue, List<String> excludeFields) {
        throw sinNucleo();
    }

    Table getTable(Class<? extends RealmModel> clazz) {
        throw sinNucleo();
    }

    RealmSchema getSchema() {
        throw sinNucleo();
    }
}
