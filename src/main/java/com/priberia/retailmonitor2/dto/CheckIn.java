/*
 * Holds one check-in: a record persisted by Realm that can also travel between Android components
 * as a Parcel. It is built empty or from a server JSON object, copying coordinates, name, id,
 * Formato and city name out of the nested sucursal object and parsing the check-in time. One JSON
 * constructor records a single marca id, while the other copies in a list of Marca objects. salida
 * and regreso hold two further optional times, and two static date formats shared by every
 * instance turn dates into text. writeToParcel and the Parcel constructor must handle the fields
 * in the same order.
 */
package com.priberia.retailmonitor2.dto;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Clase para manejar la información de un checkin
 */

public class CheckIn extends RealmObject implements Parcelable {

    /**
     * Excluded from the Realm schema.
     */
    @Ignore
    private static final String TAG = CheckIn.class.getSimpleName();

    /**
     * Taken from the JSON "id" key, which gives 0 when the key is absent; MyApp's checkout(int)
     * and guardarCheckout look check-ins up by it.
     */
    private int id;
    private Date fecha;
    private double latitud;
    private double longitud;
    /**
     * Marks the current check-in; the JSON constructors set it to true, and MyApp's check-out
     * helpers clear it rather than deleting the row.
     */
    private boolean activo;
    private int idSucursal;
    private int idMarca;
    private String nombreSucursal;
    private Date salida;
    private Date regreso;
    private String ciudad;
    private Formato formato;
    private Sucursal sucursal;
    private Marca marca;
    /**
     * Filled only by the list-taking JSON constructor and by unparceling; the other JSON
     * constructor sets idMarca instead.
     */
    private RealmList<Marca> marcas;

    public Formato getFormato() {
        return formato;
    }

    public void setFormato(Formato formato) {
        this.formato = formato;
    }

    public Marca getMarca() {
        return marca;
    }

    public void setMarca(Marca marca) {
        this.marca = marca;
    }

    public Sucursal getSucursal() {
        return sucursal;
    }

    public void setSucursal(Sucursal sucursal) {
        this.sucursal = sucursal;
    }

    /**
     * Formats fecha with the device-locale pattern d/MMM/yy HH:mm, giving an unpadded day and a
     * two-digit year; fecha must not be null.
     */
    public String getFechaStr() {
        return sdfInverso.format(fecha);
    }

    public Date getSalida() {
        return salida;
    }

    public void setSalida(Date salida) {
        this.salida = salida;
    }

    /**
     * Resets the shared formatter to the device time zone before formatting, so the text shows
     * local time; salida must be set, which salioAComer reports.
     */
    public String getSalidaStr() {
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(salida);
    }

    public Date getRegreso() {
        return regreso;
    }

    public void setRegreso(Date regreso) {
        this.regreso = regreso;
    }

    public String getRegresoStr() {
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(regreso);
    }

    /**
     * Pattern for the server's fecha_checkin value and for the salida and regreso text; Locale.US
     * keeps the field output fixed whatever the device language.
     */
    @Ignore
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
    /**
     * Display pattern whose month names follow the device locale.
     */
    @Ignore
    private static final SimpleDateFormat sdfInverso = new SimpleDateFormat("d/MMM/yy HH:mm", Locale.getDefault());

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isActivo() {
        return activo;
    }

    public void setActivo(boolean activo) {
        this.activo = activo;
    }

    public double getLatitud() {
        return latitud;
    }

    public void setLatitud(double latitud) {
        this.latitud = latitud;
    }

    public double getLongitud() {
        return longitud;
    }

    public void setLongitud(double longitud) {
        this.longitud = longitud;
    }

    /**
     * Defaults are inactive, an empty marca list and idMarca 0; the JSON and Parcel constructors
     * set the same values before overwriting them.
     */
    public CheckIn() {
        this.activo = false;
        this.marcas = new RealmList<>();
        this.idMarca = 0;
    }

    /**
     * When sucursal is absent or JSON null, an empty Sucursal is stored and the coordinates, name,
     * idSucursal, formato and ciudad keep their defaults. The idMarca argument is assigned last,
     * replacing the 0 set above.
     */
    public CheckIn(JSONObject jsonObject, int idMarca) {
        this.activo = false;
        this.marcas = new RealmList<>();
        this.idMarca = 0;
        this.id = jsonObject.optInt("id");

        // A check-in built from server data always starts active.
        this.activo = true;
        if (!jsonObject.isNull("sucursal")) {
            this.sucursal = new Sucursal(jsonObject.optJSONObject("sucursal"));
            this.latitud = this.sucursal.getLatitud();
            this.longitud = this.sucursal.getLongitud();
            this.nombreSucursal = this.sucursal.getNombre();
            this.idSucursal = this.sucursal.getId();
            this.formato = this.sucursal.getFormato();
            this.ciudad = this.sucursal.getCiudad().getNombre();
        } else {
            this.sucursal = new Sucursal();
        }
        // optString gives an empty string rather than null for a missing key, so a missing date
        // reaches parse, throws ParseException, is logged, and fecha stays null.
        String fechaCheckin = jsonObject.optString("fecha_checkin");
        if (fechaCheckin != null)
            try {
                this.fecha = sdf.parse(fechaCheckin);
            } catch (ParseException e) {
                Log.w(TAG, "Error parseando fechas", e);
            }
        this.idMarca = idMarca;
    }

    /**
     * Parses the JSON the same way as the idMarca constructor, but idMarca stays 0 and each given
     * Marca is appended to marcas.
     */
    public CheckIn(JSONObject jsonObject, ArrayList<Marca> marcas) {
        this.activo = false;
        this.marcas = new RealmList<>();
        this.idMarca = 0;
        this.id = jsonObject.optInt("id");

        this.activo = true;
        if (!jsonObject.isNull("sucursal")) {
            this.sucursal = new Sucursal(jsonObject.optJSONObject("sucursal"));
            this.latitud = this.sucursal.getLatitud();
            this.longitud = this.sucursal.getLongitud();
            this.nombreSucursal = this.sucursal.getNombre();
            this.idSucursal = this.sucursal.getId();
            this.formato = this.sucursal.getFormato();
            this.ciudad = this.sucursal.getCiudad().getNombre();
        } else {
            this.sucursal = new Sucursal();
        }
        String fechaCheckin = jsonObject.optString("fecha_checkin");
        if (fechaCheckin != null)
            try {
                this.fecha = sdf.parse(fechaCheckin);
            } catch (ParseException e) {
                Log.w(TAG, "Error parseando fechas", e);
            }
        this.marcas.addAll(marcas);
    }

    public String getNombreSucursal() {
        return nombreSucursal;
    }

    public void setNombreSucursal(String nombreSucursal) {
        this.nombreSucursal = nombreSucursal;
    }

    public String getCiudad() {
        return ciudad;
    }

    public void setCiudad(String ciudad) {
        this.ciudad = ciudad;
    }

    public int getIdSucursal() {
        return idSucursal;
    }

    public void setIdSucursal(int idSucursal) {
        this.idSucursal = idSucursal;
    }

    /**
     * Builds "nombreSucursal - formato name", then a newline and the city. A null formato raises
     * the NullPointerException that returns an empty string, while a null name or city is printed
     * as the text null.
     */
    public String getNombreCompleto() {
        try {
            return getNombreSucursal() + " - " + getFormato().getNombre() + "\n" + getCiudad();
        } catch (NullPointerException NPE) {
            return "";
        }
    }

    public int getIdMarca() {
        return idMarca;
    }

    public void setIdMarca(int idMarca) {
        this.idMarca = idMarca;
    }

    /**
     * True once salida has been set; regresoDeComer does the same for regreso.
     */
    public boolean salioAComer() {
        return salida != null;
    }

    public boolean regresoDeComer() {
        return regreso != null;
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel, and it delegates to the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator<CheckIn> CREATOR = new Parcelable.Creator<CheckIn>() {
        public CheckIn createFromParcel(Parcel in) {
            return new CheckIn(in);
        }

        public CheckIn[] newArray(int size) {
            return new CheckIn[size];
        }
    };

    public RealmList<Marca> getMarcas() {
        return marcas;
    }

    public void setMarcas(RealmList<Marca> marcas) {
        this.marcas = marcas;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, because any mismatch would
     * shift every later value. A stored long of -1 comes back as a null date.
     */
    protected CheckIn(Parcel in) {
        activo = false;
        marcas = new RealmList<>();
        idMarca = 0;
        long tmpFecha = in.readLong();
        this.fecha = tmpFecha == -1 ? null : new Date(tmpFecha);
        this.id = in.readInt();
        this.latitud = in.readDouble();
        this.longitud = in.readDouble();
        this.activo = in.readByte() != 0;
        this.nombreSucursal = in.readString();
        this.formato = in.readParcelable(Formato.class.getClassLoader());
        this.marca = in.readParcelable(Marca.class.getClassLoader());
        this.sucursal = in.readParcelable(Sucursal.class.getClassLoader());
        this.ciudad = in.readString();
        this.idSucursal = in.readInt();
        this.idMarca = in.readInt();
        long tmpSalida = in.readLong();
        this.salida = tmpSalida == -1 ? null : new Date(tmpSalida);
        long tmpRegreso = in.readLong();
        this.regreso = tmpRegreso == -1 ? null : new Date(tmpRegreso);
        // The list is read last, to match writeTypedList at the end of writeToParcel.
        marcas = new RealmList<>();
        marcas.addAll(in.createTypedArrayList(Marca.CREATOR));
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null dates are written as -1, the marker that the Parcel constructor turns back into
        // null.
        dest.writeLong(this.fecha != null ? this.fecha.getTime() : -1);
        dest.writeInt(this.id);
        dest.writeDouble(this.latitud);
        dest.writeDouble(this.longitud);
        dest.writeByte(this.activo ? (byte) 1 : (byte) 0);
        dest.writeString(this.nombreSucursal);
        // formato, marca and sucursal are nested Parcelables, each rebuilt on read with its own
        // class loader.
        dest.writeParcelable(this.formato, flags);
        dest.writeParcelable(this.marca, flags);
        dest.writeParcelable(this.sucursal, flags);
        dest.writeString(this.ciudad);
        dest.writeInt(this.idSucursal);
        dest.writeInt(this.idMarca);
        dest.writeLong(this.salida != null ? this.salida.getTime() : -1);
        dest.writeLong(this.regreso != null ? this.regreso.getTime() : -1);
        dest.writeTypedList(marcas);
    }
}
