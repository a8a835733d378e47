/*
 * Notification read from one server JSON object and kept only in memory. The date arrives as
 * "yyyy-MM-dd HH:mm:ss" and is parsed with a fixed US locale, but getFechaStr formats it in the
 * device's locale. vista starts as sent by the server and can be changed locally with setVista.
 */
package com.priberia.retailmonitor2.dto;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Notification from the server. It is not stored: the list is requested by pages each time. link
 * and archivo are "" when they are not sent.
 */
public class Notificacion {

    /**
     * Log tag taken from the class name.
     */
    private static final String TAG = Notificacion.class.getSimpleName();

    private int pk;
    private String titulo;
    private String mensaje;
    private Date fecha;
    private String link;
    private String archivo;
    private boolean vista;

    public Notificacion(JSONObject jsonObject) {
        this.pk = jsonObject.optInt("id");
        this.titulo = jsonObject.optString("titulo");
        this.mensaje = jsonObject.optString("mensaje");
        this.link = jsonObject.optString("link");
        this.archivo = jsonObject.optString("archivo");
        // A missing "vista" key reads as false.
        this.vista = jsonObject.optBoolean("vista");
        try {
            // For example "2018-03-05 14:30:00" parses; a missing key gives "", which throws
            // ParseException and leaves fecha null.
            this.fecha = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(jsonObject.optString("fecha"));
        } catch (ParseException e) {
            Log.w(TAG, "Error parseando fecha", e);
        }
    }

    public int getPk() {
        return pk;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getMensaje() {
        return mensaje;
    }

    /**
     * A date that could not be read is shown empty.
     */
    public String getFechaStr() {
        // For example 5 March 2018 14:30 becomes "5/Mar/18 14:30" in English, with the month name
        // in the device's language.
        return fecha == null ? "" : new SimpleDateFormat("d/MMM/yy HH:mm", Locale.getDefault()).format(fecha);
    }

    public String getLink() {
        return link;
    }

    public String getArchivo() {
        return archivo;
    }

    /**
     * Returns the same field as isVista.
     */
    public boolean getVista() {
        return vista;
    }

    public boolean isVista() {
        return vista;
    }

    public void setVista(boolean vista) {
        this.vista = vista;
    }
}
