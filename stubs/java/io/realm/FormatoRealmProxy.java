// Stand-in for Realm's generated io.realm.FormatoRealmProxy: the static methods CheckInRealmProxy calls, from RealmProxyStatics.
package io.realm;

public class FormatoRealmProxy extends RealmProxyStatics {
}
