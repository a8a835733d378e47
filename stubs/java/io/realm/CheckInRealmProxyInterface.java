// Stand-in for Realm's generated io.realm.CheckInRealmProxyInterface: the field accessors of CheckIn that CheckInRealmProxy overrides.
package io.realm;

import com.priberia.retailmonitor2.dto.Formato;
import com.priberia.retailmonitor2.dto.Marca;
import com.priberia.retailmonitor2.dto.Sucursal;

import java.util.Date;

public interface CheckInRealmProxyInterface {
    Date realmGet$fecha();
    void realmSet$fecha(Date value);
    int realmGet$id();
    void realmSet$id(int value);
    double realmGet$latitud();
    void realmSet$latitud(double value);
    double realmGet$longitud();
    void realmSet$longitud(double value);
    boolean realmGet$activo();
    void realmSet$activo(boolean value);
    String realmGet$nombreSucursal();
    void realmSet$nombreSucursal(String value);
    Formato realmGet$formato();
    void realmSet$formato(Formato value);
    Marca realmGet$marca();
    void realmSet$marca(Marca value);
    RealmList<Marca> realmGet$marcas();
    void realmSet$marcas(RealmList<Marca> value);
    Sucursal realmGet$sucursal();
    void realmSet$sucursal(Sucursal value);
    String realmGet$ciudad();
    void realmSet$ciudad(String value);
    int realmGet$idSucursal();
    void realmSet$idSucursal(int value);
    int realmGet$idMarca();
    void realmSet$idMarca(int value);
    Date realmGet$salida();
    void realmSet$salida(Date value);
    Date realmGet$regreso();
    void realmSet$regreso(Date value);
}
