/*
 * Realm-stored store format that keeps only its name, read from the server's JSON and passed
 * between screens as a Parcelable, whose parcel holds just that name.
 */
package com.priberia.retailmonitor2.dto;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

import org.json.JSONObject;

/**
 * Format of a store (JSON {id, nombre}); only the name is used.
 */
public class Formato extends RealmObject implements Parcelable {

    private String nombre;

    public Formato() {
    }

    public Formato(JSONObject jsonObject) {
        // A missing "nombre" key gives an empty string.
        this.nombre = jsonObject.optString("nombre");
    }

    public String getNombre() {
        return nombre;
    }

    protected Formato(Parcel in) {
        this.nombre = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the name is written, matching what the Parcel constructor reads.
        dest.writeString(this.nombre);
    }

    public static final Parcelable.Creator<Formato> CREATOR = new Parcelable.Creator<Formato>() {
        public Formato createFromParcel(Parcel in) {
            return new Formato(in);
        }

        public Formato[] newArray(int size) {
            return new Formato[size];
        }
    };
}
