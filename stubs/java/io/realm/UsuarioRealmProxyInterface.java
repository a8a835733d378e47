// Stand-in for Realm's generated io.realm.UsuarioRealmProxyInterface: the field accessors Usuario implements.
package io.realm;

public interface UsuarioRealmProxyInterface {
    String realmGet$token();
    void realmSet$token(String value);
    String realmGet$nombre();
    void realmSet$nombre(String value);
    String realmGet$apellido();
    void realmSet$apellido(String value);
    String realmGet$imagen();
    void realmSet$imagen(String value);
    int realmGet$tipo();
    void realmSet$tipo(int value);
}
