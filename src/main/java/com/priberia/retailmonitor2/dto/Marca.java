/*
 * Realm-stored brand with id and name, built either from fixed values or from the server's JSON.
 * It travels between screens as a Parcelable: writeToParcel writes id then name and the Parcel
 * constructor reads them back in that order. toString returns the name, so a list adapter shows it
 * without extra code.
 */
package com.priberia.retailmonitor2.dto;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

import org.json.JSONObject;

/**
 * Brand of a check-in; toString() gives the name that spinners and checkboxes show.
 */
public class Marca extends RealmObject implements Parcelable {

    private int id;
    private String nombre;

    public Marca() {
    }

    /**
     * Builds a brand from known values without any JSON.
     */
    public Marca(int id, String nombre) {
        this.id = id;
        this.nombre = nombre;
    }

    public Marca(JSONObject jsonObject) {
        // Missing keys give id 0 and an empty name.
        this.id = jsonObject.optInt("id");
        this.nombre = jsonObject.optString("nombre");
    }

    public int getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    @Override
    public String toString() {
        // Returns null for an object made with the empty constructor.
        return nombre;
    }

    protected Marca(Parcel in) {
        this.id = in.readInt();
        this.nombre = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.nombre);
    }

    public static final Parcelable.Creator<Marca> CREATOR = new Parcelable.Creator<Marca>() {
        public Marca createFromParcel(Parcel in) {
            return new Marca(in);
        }

        public Marca[] newArray(int size) {
            return new Marca[size];
        }
    };
}
