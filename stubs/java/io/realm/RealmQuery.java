// Stand-in for Realm's io.realm.RealmQuery: filters the stand-in store's objects of one class by field values read by reflection.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Takes the store's objects of exactly the given class when the query is made and narrows that
 * list at each equalTo call, so objects stored afterwards are missed, whereas Realm's queries run
 * against the store when a find method is called.
 */
public class RealmQuery<E extends RealmObject> {

    private final Class<E> clazz;
    private final List<E> resultados = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.clazz = clazz;
        for (RealmObject objeto : realm.objetos) {
            if (objeto.getClass() == clazz) {
                resultados.add(clazz.cast(objeto));
            }
        }
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return filtrar(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return filtrar(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return filtrar(fieldName, value);
    }

    /** The first match in storing order, or null when none. */
    public E findFirst() {
        return resultados.isEmpty() ? null : resultados.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(resultados);
    }

    /** Nulls sort first in ascending order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        Field campo = campo(fieldName);
        resultados.sort((a, b) -> {
            Comparable x = (Comparable) Realm.valor(campo, a);
            Comparable y = (Comparable) Realm.valor(campo, b);
            int orden = x == null ? (y == null ? 0 : -1) : (y == null ? 1 : x.compareTo(y));
            return sortOrder == Sort.ASCENDING ? orden : -orden;
        });
        return findAll();
    }

    private RealmQuery<E> filtrar(String fieldName, Object value) {
        Field campo = campo(fieldName);
        resultados.removeIf(objeto -> {
            Object valor = Realm.valor(campo, objeto);
            if (valor instanceof Number && value instanceof Number) {
                return ((Number) valor).longValue() != ((Number) value).longValue();
            }
            return !Objects.equals(valor, value);
        });
        return this;
    }

    private Field campo(String fieldName) {
        for (Field campo : Realm.campos(clazz)) {
            if (campo.getName().equals(fieldName)) {
                return campo;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + fieldName + "' is not a field of class '"
                + clazz.getSimpleName() + "'");
    }
}
