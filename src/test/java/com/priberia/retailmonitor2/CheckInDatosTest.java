/*
 * Calls NetConnection.checkin directly against the in-JVM backend in its four forms and reads back
 * what the backend recorded for each, then builds CheckIn objects from server-shaped JSON and
 * copies them through a Parcel. registro waits for the answer through pedir, requires rc 0 and
 * looks up the stored record by the id in the answer's data. porParcel writes the CheckIn, rewinds
 * and reads it back with CheckIn.CREATOR, as another screen would receive it.
 */
package com.priberia.retailmonitor2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;

import com.priberia.retailmonitor2.dto.CheckIn;
import com.priberia.retailmonitor2.dto.Marca;
import com.priberia.retailmonitor2.network.NetConnection;
import com.priberia.retailmonitor2.network.okhttp.OkHttpCallback;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.function.Consumer;

/** What a check-in sends and how a CheckIn is read from the server and carried in a Parcel. */
public class CheckInDatosTest extends BaseAppTest {

    /** Store id or typed "otra_sucursal", one brand or a list, and always the photo as a JPEG part. */
    @Test
    public void cadaFormaDeCheckinMandaSusCampos() throws Exception {
        entrar("supervisor");
        Bitmap foto = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ArrayList<Marca> marcas = new ArrayList<>(Arrays.asList(new Marca(1, "Café Altura"), new Marca(3, "Galletas Sol")));

        // An int store id with a single brand id: the record holds sucursal 2 and marcas as the
        // one-element array [3].
        JSONObject r = registro(cb -> NetConnection.checkin(2, 3, foto, 19.4326, -99.1332, cb));
        assertEquals(2, r.getInt("sucursal"));
        assertEquals("[3]", r.getJSONArray("marcas").toString());
        assertEquals(-99.1332, r.getDouble("longitud"), 1e-9);
        // backend.fotos keeps each uploaded photo's bytes under the check-in id; they must begin
        // with the JPEG start marker and decode back to the 40-pixel-wide bitmap that was sent.
        byte[] jpeg = backend.fotos.get(r.getInt("id"));
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        assertEquals(40, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());

        // A String first argument selects the typed-store form, so the record carries
        // otra_sucursal and has no sucursal key at all.
        r = registro(cb -> NetConnection.checkin("Abarrotes Lupita", 2, foto, 19.4326, -99.1332, cb));
        assertEquals("Abarrotes Lupita", r.getString("otra_sucursal"));
        assertFalse(r.has("sucursal"));
        assertEquals("[2]", r.getJSONArray("marcas").toString());

        // A list of Marca sends their ids in list order, so brands 1 and 3 give [1,3].
        r = registro(cb -> NetConnection.checkin(1, marcas, foto, 19.4326, -99.1332, cb));
        assertEquals(1, r.getInt("sucursal"));
        assertEquals("[1,3]", r.getJSONArray("marcas").toString());

        r = registro(cb -> NetConnection.checkin("Abarrotes Lupita", marcas, foto, 19.4326, -99.1332, cb));
        assertEquals("Abarrotes Lupita", r.getString("otra_sucursal"));
        assertEquals("[1,3]", r.getJSONArray("marcas").toString());
    }

    /** The server's CheckIn JSON, with and without store, and the Parcel that carries it between screens. */
    @Test
    public void checkInDesdeJsonYPorParcel() throws Exception {
        JSONObject json = new JSONObject("{id: 7, fecha_checkin: '2018-03-12 09:05', sucursal: {id: 2, nombre: 'Madero',"
                + " latitud: 19.4345, longitud: -99.131, formato: {id: 2, nombre: 'Supermercado'},"
                + " ciudad: {id: 1, nombre: 'Ciudad de México'}}}");
        // The int second argument is the single brand id that getIdMarca returns.
        CheckIn checkIn = new CheckIn(json, 2);
        assertTrue(checkIn.isActivo());
        assertEquals(7, checkIn.getId());
        assertEquals(2, checkIn.getIdMarca());
        assertEquals(2, checkIn.getIdSucursal());
        // getNombreCompleto joins store and format names with " - " and puts the city on a new
        // line.
        assertEquals("Madero - Supermercado\nCiudad de México", checkIn.getNombreCompleto());
        // Date's old constructor counts years from 1900 and months from zero, so these arguments
        // match the fecha_checkin text in the JSON.
        assertEquals(new Date(118, 2, 12, 9, 5), checkIn.getFecha());
        // An exit time and an extra brand are set after construction so the Parcel copy also
        // covers fields the JSON did not fill.
        checkIn.setSalida(new Date(118, 2, 12, 14, 0));
        checkIn.getMarcas().add(new Marca(2, "Lácteos del Valle"));

        CheckIn copia = porParcel(checkIn);
        assertEquals(7, copia.getId());
        assertTrue(copia.isActivo());
        assertEquals(checkIn.getFecha(), copia.getFecha());
        assertEquals(checkIn.getSalida(), copia.getSalida());
        // Regreso was never set, so the copy must carry it back as null.
        assertNull(copia.getRegreso());
        assertEquals(checkIn.getNombreCompleto(), copia.getNombreCompleto());
        assertEquals(19.4345, copia.getSucursal().getLatitud(), 1e-9);
        assertEquals(2, copia.getIdSucursal());
        assertEquals(2, copia.getIdMarca());
        assertEquals("Lácteos del Valle", copia.getMarcas().get(0).getNombre());

        ArrayList<Marca> marcas = new ArrayList<>(Arrays.asList(new Marca(1, "Café Altura"), new Marca(3, "Galletas Sol")));
        // A null sucursal together with a brand list instead of a single brand id.
        CheckIn otra = porParcel(new CheckIn(new JSONObject("{id: 8, sucursal: null, fecha_checkin: '2018-03-12 10:00'}"), marcas));
        assertEquals(8, otra.getId());
        // With no store the id reads 0 after the copy.
        assertEquals(0, otra.getIdSucursal());
        assertEquals(2, otra.getMarcas().size());
        assertEquals(3, otra.getMarcas().get(1).getId());
    }

    /** The stand-in's record of the check-in that one NetConnection.checkin call made. */
    private static JSONObject registro(Consumer<OkHttpCallback> llamada) throws Exception {
        JSONObject respuesta = pedir(llamada);
        // The server's msg is passed as the assertion message, so a non-zero rc shows the reason.
        assertEquals(respuesta.optString("msg"), 0, respuesta.getInt("rc"));
        // backend.checkins maps each check-in id to a JSON record of the fields the backend
        // received.
        return backend.checkins.get(respuesta.getJSONObject("data").getInt("id"));
    }

    private static CheckIn porParcel(CheckIn checkIn) {
        Parcel parcel = Parcel.obtain();
        checkIn.writeToParcel(parcel, 0);
        // Rewinds to the start; without it createFromParcel would begin reading where writing
        // ended.
        parcel.setDataPosition(0);
        CheckIn leido = CheckIn.CREATOR.createFromParcel(parcel);
        // The CheckIn has already been read, so the Parcel can go back to its pool.
        parcel.recycle();
        return leido;
    }
}
