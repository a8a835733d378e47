package com.priberia.retailmonitor2.dto;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.Date;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Cuestionario (reporte) de un check-in, o quiz de una marca antes del check-in. Se guarda con la
 * marca y la tienda para mostrarlo en las bandejas; terminado lo pasa a la bandeja de salida.
 */
public class Cuestionario extends RealmObject implements Parcelable {

    private int id;
    private String titulo;
    private int checkInId;
    private int marcaId;
    private String marca;
    private int tiendaId;
    private String tienda;
    private Date fecha;
    private boolean terminado;
    private RealmList<Pregunta> preguntas;

    public Cuestionario() {
        this.preguntas = new RealmList<>();
    }

    /**
     * Quiz de la marca: todavía no hay check-in ni tienda.
     */
    public Cuestionario(JSONObject jsonObject, Marca marca) {
        this();
        this.id = jsonObject.optInt("id");
        this.titulo = jsonObject.optString("titulo");
        JSONArray jPreguntas = jsonObject.optJSONArray("preguntas");
        for (int i = 0; i < jPreguntas.length(); i++) {
            preguntas.add(new Pregunta(jPreguntas.optJSONObject(i)));
        }
        this.marcaId = marca.getId();
        this.marca = marca.getNombre();
        this.fecha = new Date();
        this.terminado = false;
    }

    /**
     * Reporte del check-in. Con la tienda "Otra" el id es -99 y el nombre es el que escribió el
     * usuario.
     */
    public Cuestionario(JSONObject jsonObject, int checkInId, Marca marca, Sucursal sucursal) {
        this(jsonObject, marca);
        this.checkInId = checkInId;
        this.tiendaId = sucursal.getId();
        this.tienda = sucursal.getNombre();
    }

    public int getId() {
        return id;
    }

    public String getTitulo() {
        return titulo;
    }

    public int getCheckInId() {
        return checkInId;
    }

    public int getMarcaId() {
        return marcaId;
    }

    public String getMarca() {
        return marca;
    }

    public int getTiendaId() {
        return tiendaId;
    }

    public String getTienda() {
        return tienda;
    }

    public DateTime getFecha() {
        return new DateTime(fecha);
    }

    /**
     * Por ejemplo "5/mar/18 14:30", con los meses en el idioma del dispositivo.
     */
    public String getFechaStr() {
        return getFecha().toString("d/MMM/yy HH:mm");
    }

    public boolean isTerminado() {
        return terminado;
    }

    public void setTerminado(boolean terminado) {
        this.terminado = terminado;
    }

    public RealmList<Pregunta> getPreguntas() {
        return preguntas;
    }

    protected Cuestionario(Parcel in) {
        this.id = in.readInt();
        this.titulo = in.readString();
        this.checkInId = in.readInt();
        this.marcaId = in.readInt();
        this.marca = in.readString();
        this.tiendaId = in.readInt();
        this.tienda = in.readString();
        this.fecha = new Date(in.readLong());
        this.terminado = in.readByte() != 0;
        this.preguntas = new RealmList<>();
        this.preguntas.addAll(in.createTypedArrayList(Pregunta.CREATOR));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Mismo orden que el constructor Cuestionario(Parcel).
        dest.writeInt(this.id);
        dest.writeString(this.titulo);
        dest.writeInt(this.checkInId);
        dest.writeInt(this.marcaId);
        dest.writeString(this.marca);
        dest.writeInt(this.tiendaId);
        dest.writeString(this.tienda);
        dest.writeLong(this.fecha.getTime());
        dest.writeByte(this.terminado ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.preguntas);
    }

    public static final Parcelable.Creator<Cuestionario> CREATOR = new Parcelable.Creator<Cuestionario>() {
        public Cuestionario createFromParcel(Parcel in) {
            return new Cuestionario(in);
        }

        public Cuestionario[] newArray(int size) {
            return new Cuestionario[size];
        }
    };
}
