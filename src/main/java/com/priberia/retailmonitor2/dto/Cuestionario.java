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
 * Questionnaire (report) of a check-in, or a brand's quiz before the check-in. It is stored with
 * the brand and the store so the trays can show it; terminado moves it to the outbox.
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
     * The brand's quiz: there is no check-in or store yet.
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
     * The check-in's report. With the "Otra" store the id is -99 and the name is the one the user
     * typed.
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
     * For example "5/mar/18 14:30", with the months in the device's language.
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
        // Same order as the Cuestionario(Parcel) constructor.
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
