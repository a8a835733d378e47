/*
 * Realm-stored question built from JSON, with its options as Respuesta objects and three answer
 * slots: an option id, a text and image bytes. Every constructor except the Parcel one starts from
 * the defaults set in the empty constructor, so an unanswered question always has id -999 and text
 * "". It is passed between screens as a Parcelable: writeToParcel writes the fields, answers
 * included, and then the options, and the Parcel constructor reads them back in the same order.
 */
package com.priberia.retailmonitor2.dto;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmList;
import io.realm.RealmObject;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Question of a questionnaire or quiz. tipo is one of MyApp.TIPO_PREGUNTA_* (0 multiple choice,
 * 1 open, 2 image, 3 numeric). respuestaId is -999 while there is no answer, and
 * respuestaTexto is never null.
 */
public class Pregunta extends RealmObject implements Parcelable {

    private int id;
    private String pregunta;
    private int tipo;
    private RealmList<Respuesta> respuestas;
    /**
     * Holds the chosen Respuesta id, or -999 while no option is picked.
     */
    private int respuestaId;
    private String respuestaTexto;
    /**
     * Stays null until an image answer is set.
     */
    private byte[] respuestaImg;

    public Pregunta() {
        this.respuestas = new RealmList<>();
        this.respuestaId = -999;
        this.respuestaTexto = "";
    }

    public Pregunta(JSONObject jsonObject) {
        // Runs the defaults first so the JSON fields are set on top of them.
        this();
        this.id = jsonObject.optInt("id");
        this.pregunta = jsonObject.optString("pregunta");
        this.tipo = jsonObject.optInt("tipo");
        JSONArray jRespuestas = jsonObject.optJSONArray("respuestas");
        // A question without a "respuestas" array, such as an open one, keeps an empty option
        // list.
        if (jRespuestas != null) {
            for (int i = 0; i < jRespuestas.length(); i++) {
                respuestas.add(new Respuesta(jRespuestas.optJSONObject(i)));
            }
        }
    }

    public int getId() {
        return id;
    }

    public String getPregunta() {
        return pregunta;
    }

    public int getTipo() {
        return tipo;
    }

    public RealmList<Respuesta> getRespuestas() {
        return respuestas;
    }

    public int getRespuestaId() {
        return respuestaId;
    }

    public void setRespuestaId(int respuestaId) {
        this.respuestaId = respuestaId;
    }

    public String getRespuestaTexto() {
        return respuestaTexto;
    }

    public void setRespuestaTexto(String respuestaTexto) {
        this.respuestaTexto = respuestaTexto;
    }

    public byte[] getRespuestaImg() {
        return respuestaImg;
    }

    public void setRespuestaImg(byte[] respuestaImg) {
        this.respuestaImg = respuestaImg;
    }

    /**
     * The read order must match writeToParcel exactly, or every field after the first difference
     * gets the wrong value.
     */
    protected Pregunta(Parcel in) {
        this.id = in.readInt();
        this.pregunta = in.readString();
        this.tipo = in.readInt();
        this.respuestaId = in.readInt();
        this.respuestaTexto = in.readString();
        // A null image written as a null array reads back as null.
        this.respuestaImg = in.createByteArray();
        this.respuestas = new RealmList<>();
        // Each option is rebuilt through Respuesta.CREATOR and copied into a new RealmList.
        this.respuestas.addAll(in.createTypedArrayList(Respuesta.CREATOR));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Pregunta(Parcel) constructor.
        dest.writeInt(this.id);
        dest.writeString(this.pregunta);
        dest.writeInt(this.tipo);
        dest.writeInt(this.respuestaId);
        dest.writeString(this.respuestaTexto);
        dest.writeByteArray(this.respuestaImg);
        // The options go last, after the answer fields.
        dest.writeTypedList(this.respuestas);
    }

    public static final Parcelable.Creator<Pregunta> CREATOR = new Parcelable.Creator<Pregunta>() {
        public Pregunta createFromParcel(Parcel in) {
            return new Pregunta(in);
        }

        public Pregunta[] newArray(int size) {
            return new Pregunta[size];
        }
    };
}
