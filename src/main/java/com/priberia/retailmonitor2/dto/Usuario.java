/*
 * Holds one user's token, name, surname, image and numeric type as a Realm-stored object that can
 * also be passed between Android components as a Parcelable or built from a JSON object. Every
 * public getter and setter, and the JSON and Parcel constructors, route through the
 * realmGet$/realmSet$ methods of UsuarioRealmProxyInterface. Here those methods read and write the
 * plain private fields. writeToParcel and the Parcel constructor must handle the same fields in
 * the same order.
 */
package com.priberia.retailmonitor2.dto;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.UsuarioRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import org.json.JSONObject;

public class Usuario extends RealmObject implements Parcelable, UsuarioRealmProxyInterface {


    /**
     * Codes for tipo; nothing in this class checks tipo against them, so any int from JSON or a
     * parcel is kept as is.
     */
    public static final int PROMOTOR = 0;
    public static final int DEMOSTRADOR = 1;
    public static final int SUPERVISOR = 2;
    public static final int REGIONAL = 3;

    private String token;
    private String nombre;
    private String apellido;
    private String imagen;
    private int tipo;

    /**
     * The proxy context is injected before any field is touched, so an instance that is a
     * RealmObjectProxy is ready before its accessors run.
     */
    public Usuario() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * optString returns an empty string for a missing key and optInt returns 0, so a JSON object
     * without "tipo_usuario" yields tipo 0, the same value as PROMOTOR; a null jsonObject throws
     * NullPointerException.
     */
    public Usuario(JSONObject jsonObject){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setToken(jsonObject.optString("token"));
        setNombre(jsonObject.optString("nombre"));
        setApellido(jsonObject.optString("apellido"));
        setImagen(jsonObject.optString("imagen"));
        setTipo(jsonObject.optInt("tipo_usuario"));
    }

    public String getToken() {
        return realmGet$token();
    }

    public void setToken(String token) {
        this.realmSet$token(token);
    }

    public String getNombre() {
        return realmGet$nombre();
    }

    public void setNombre(String nombre) {
        this.realmSet$nombre(nombre);
    }

    public String getApellido() {
        return realmGet$apellido();
    }

    public void setApellido(String apellido) {
        this.realmSet$apellido(apellido);
    }

    public String getImagen() {
        return realmGet$imagen();
    }

    public void setImagen(String imagen) {
        this.realmSet$imagen(imagen);
    }

    /**
     * Joins with one space and no null check, so string concatenation prints "null" for a missing
     * part, e.g. nombre "Luis" and apellido null give "Luis null".
     */
    public String getNombreCompleto(){
        return realmGet$nombre()+" "+realmGet$apellido();
    }

    public int getTipo() {
        return realmGet$tipo();
    }

    public void setTipo(int tipo) {
        this.realmSet$tipo(tipo);
    }

    /**
     * Writes token, nombre, apellido, imagen, then tipo; the Parcel constructor reads them back in
     * this exact order, so reordering either side shifts values into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.realmGet$token());
        dest.writeString(this.realmGet$nombre());
        dest.writeString(this.realmGet$apellido());
        dest.writeString(this.realmGet$imagen());
        dest.writeInt(this.realmGet$tipo());
    }

    /**
     * Reads the five values in the order writeToParcel wrote them, injecting the proxy context
     * first as the other constructors do.
     */
    protected Usuario(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.realmSet$token(in.readString());
        this.realmSet$nombre(in.readString());
        this.realmSet$apellido(in.readString());
        this.realmSet$imagen(in.readString());
        this.realmSet$tipo(in.readInt());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android unmarshals a Parcelable through a public static CREATOR field; this one delegates to
     * the protected Parcel constructor.
     */
    public static final Parcelable.Creator<Usuario> CREATOR = new Parcelable.Creator<Usuario>() {
        @Override
        public Usuario createFromParcel(Parcel source) {
            return new Usuario(source);
        }

        @Override
        public Usuario[] newArray(int size) {
            return new Usuario[size];
        }
    };

    /**
     * These accessors are the only place the private fields are read or written; the public
     * getters and setters above all go through them.
     */
    @Override
    public String realmGet$apellido() {
        return apellido;
    }

    @Override
    public String realmGet$imagen() {
        return imagen;
    }

    @Override
    public String realmGet$nombre() {
        return nombre;
    }

    @Override
    public int realmGet$tipo() {
        return tipo;
    }

    @Override
    public String realmGet$token() {
        return token;
    }

    @Override
    public void realmSet$apellido(String apellido) {
        this.apellido = apellido;
    }

    @Override
    public void realmSet$imagen(String imagen) {
        this.imagen = imagen;
    }

    @Override
    public void realmSet$nombre(String nombre) {
        this.nombre = nombre;
    }

    @Override
    public void realmSet$tipo(int tipo) {
        this.tipo = tipo;
    }

    @Override
    public void realmSet$token(String token) {
        this.token = token;
    }
}
