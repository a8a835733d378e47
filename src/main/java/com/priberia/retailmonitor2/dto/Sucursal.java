/*
 * Realm-stored store with id, name, position, format and city, built from the server's JSON or as
 * a fixed spinner entry with only an id and name. It is passed between screens as a Parcelable:
 * writeToParcel writes the plain fields and then the two nested Parcelables, and the Parcel
 * constructor reads them back in that order. toString returns the name for spinner adapters.
 */
package com.priberia.retailmonitor2.dto;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

import org.json.JSONObject;

/**
 * Branch (store) with its position, format and city; toString() gives the spinner's name.
 */
public class Sucursal extends RealmObject implements Parcelable {

    private int id;
    private String nombre;
    private double latitud;
    private double longitud;
    /**
     * null in stores built with the id-and-name constructor.
     */
    private Formato formato;
    private Ciudad ciudad;

    public Sucursal() {
    }

    /**
     * Fixed spinner entries ("Selecciona" with id 0, "Otra" with id -99), without format or city.
     */
    public Sucursal(int id, String nombre) {
        this.id = id;
        this.nombre = nombre;
    }

    public Sucursal(JSONObject jsonObject) {
        this.id = jsonObject.optInt("id");
        this.nombre = jsonObject.optString("nombre");
        // optDouble gives NaN when the key is missing.
        this.latitud = jsonObject.optDouble("latitud");
        this.longitud = jsonObject.optDouble("longitud");
        // The nested "formato" and "ciudad" objects are turned into their own Realm objects.
        this.formato = new Formato(jsonObject.optJSONObject("formato"));
        this.ciudad = new Ciudad(jsonObject.optJSONObject("ciudad"));
    }

    public int getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        // The name is the only field with a setter, so it can be changed after the object is
        // built.
        this.nombre = nombre;
    }

    public double getLatitud() {
        return latitud;
    }

    public double getLongitud() {
        return longitud;
    }

    public Formato getFormato() {
        return formato;
    }

    public Ciudad getCiudad() {
        return ciudad;
    }

    @Override
    public String toString() {
        return nombre;
    }

    protected Sucursal(Parcel in) {
        this.id = in.readInt();
        this.nombre = in.readString();
        this.latitud = in.readDouble();
        this.longitud = in.readDouble();
        // Reads each nested object with its own class's loader; one written as null reads back as
        // null, so the fixed entries keep no format or city.
        this.formato = in.readParcelable(Formato.class.getClassLoader());
        this.ciudad = in.readParcelable(Ciudad.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.nombre);
        dest.writeDouble(this.latitud);
        dest.writeDouble(this.longitud);
        // Written after the plain fields, in the order the Parcel constructor reads them.
        dest.writeParcelable(this.formato, flags);
        dest.writeParcelable(this.ciudad, flags);
    }

    public static final Parcelable.Creator<Sucursal> CREATOR = new Parcelable.Creator<Sucursal>() {
        public Sucursal createFromParcel(Parcel in) {
            return new Sucursal(in);
        }

        public Sucursal[] newArray(int size) {
            return new Sucursal[size];
        }
    };
}
