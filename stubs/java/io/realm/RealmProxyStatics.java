// Stand-in for the static methods Realm generates in each model proxy (those CheckInRealmProxy calls); proxies are not used.
package io.realm;

import android.util.JsonReader;

import io.realm.internal.RealmObjectProxy;

import java.util.Map;

import org.json.JSONObject;

/**
 * Each method throws what BaseRealm.sinNucleo() returns instead of creating, copying or inserting
 * objects as the static methods of Realm's generated proxies do.
 */
abstract class RealmProxyStatics {

    public static <E extends RealmModel> E createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) {
        throw BaseRealm.sinNucleo();
    }

    public static <E extends RealmModel> E createUsingJsonStream(Realm realm, JsonReader reader) {
        throw BaseRealm.sinNucleo();
    }

    public static <E extends RealmModel> E copyOrUpdate(Realm realm, E object, boolean update,
            Map<RealmModel, RealmObjectProxy> cache) {
        throw BaseRealm.sinNucleo();
    }

    public static long insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        throw BaseRealm.sinNucleo();
    }

    public static long insertOrUpdate(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        throw BaseRealm.sinNucleo();
    }

    public static <E extends RealmModel> E createDetachedCopy(E realmObject, int currentDepth, int maxDepth,
            Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        throw BaseRealm.sinNucleo();
    }
}
