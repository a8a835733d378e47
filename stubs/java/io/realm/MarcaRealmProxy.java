// Stand-in for Realm's generated io.realm.MarcaRealmProxy: the static methods CheckInRealmProxy calls, from RealmProxyStatics.
package io.realm;

public class MarcaRealmProxy extends RealmProxyStatics {
}
