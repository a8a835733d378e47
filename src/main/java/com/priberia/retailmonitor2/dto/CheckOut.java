package com.priberia.retailmonitor2.dto;

import io.realm.RealmObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Pending check-out, stored offline until it is sent to the server.
 */
public class CheckOut extends RealmObject {

    private String fecha;
    private String timeZone;
    private double latitud;
    private double longitud;
    private int idCheckIn;
    private CheckIn checkIn;
    private boolean automatico;

    public CheckOut() {
    }

    /**
     * The date is stored already as text "yyyy-MM-dd HH:mm" in the device's time zone, along with
     * that zone's id. valido is true when the user made the check-out themselves, so automatico is
     * its opposite.
     */
    public CheckOut(Date fecha, double latitud, double longitud, CheckIn checkIn, boolean valido) {
        TimeZone tz = TimeZone.getDefault();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        format.setTimeZone(tz);
        this.fecha = format.format(fecha);
        this.timeZone = tz.getID();
        this.latitud = latitud;
        this.longitud = longitud;
        this.checkIn = checkIn;
        this.idCheckIn = checkIn.getId();
        this.automatico = !valido;
    }

    public String getFecha() {
        return fecha;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public double getLatitud() {
        return latitud;
    }

    public double getLongitud() {
        return longitud;
    }

    public int getIdCheckIn() {
        return idCheckIn;
    }

    public CheckIn getCheckIn() {
        return checkIn;
    }

    public boolean isAutomatico() {
        return automatico;
    }
}
