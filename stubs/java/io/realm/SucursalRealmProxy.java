// Stand-in for Realm's generated io.realm.SucursalRealmProxy: the static methods CheckInRealmProxy calls, from RealmProxyStatics.
package io.realm;

public class SucursalRealmProxy extends RealmProxyStatics {
}
