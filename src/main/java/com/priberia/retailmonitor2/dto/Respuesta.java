/*
 * Realm-stored option of a question with its id and text, read from the server's JSON and passed
 * between screens as a Parcelable that writes id then text.
 */
package com.priberia.retailmonitor2.dto;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

import org.json.JSONObject;

/**
 * Option of a multiple-choice question.
 */
public class Respuesta extends RealmObject implements Parcelable {

    private int id;
    private String texto;

    public Respuesta() {
    }

    public Respuesta(JSONObject jsonObject) {
        // Missing keys give id 0 and an empty text.
        this.id = jsonObject.optInt("id");
        this.texto = jsonObject.optString("texto");
    }

    public int getId() {
        return id;
    }

    public String getTexto() {
        return texto;
    }

    protected Respuesta(Parcel in) {
        this.id = in.readInt();
        this.texto = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Respuesta(Parcel) constructor: id, then text.
        dest.writeInt(this.id);
        dest.writeString(this.texto);
    }

    public static final Parcelable.Creator<Respuesta> CREATOR = new Parcelable.Creator<Respuesta>() {
        public Respuesta createFromParcel(Parcel in) {
            return new Respuesta(in);
        }

        public Respuesta[] newArray(int size) {
            return new Respuesta[size];
        }
    };
}
