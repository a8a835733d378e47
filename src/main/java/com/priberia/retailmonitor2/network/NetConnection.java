/*
 * Sends each server command as an asynchronous request to one host. Every method fills a string
 * map with a "cmd" value and the user's token from MyApp. The one exception is login, which
 * carries credentials instead. The map is turned into a form request by OkHttpUtils, or into a
 * multipart request for the four check-in variants, which also attach a photo. The method then
 * calls onStart on the callback and enqueues the call on one shared OkHttpClient, so results come
 * back only through that callback. isOnline is a separate connectivity check that can show a
 * dialog, and paramsForLog keeps the token out of debug logs.
 */
package com.priberia.retailmonitor2.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.util.Log;

import com.priberia.retailmonitor2.MyApp;
import com.priberia.retailmonitor2.R;
import com.priberia.retailmonitor2.dto.CheckIn;
import com.priberia.retailmonitor2.dto.CheckOut;
import com.priberia.retailmonitor2.dto.Cuestionario;
import com.priberia.retailmonitor2.dto.Marca;
import com.priberia.retailmonitor2.dto.Notificacion;
import com.priberia.retailmonitor2.dto.Pregunta;
import com.priberia.retailmonitor2.network.okhttp.OkHttpCallback;
import com.priberia.retailmonitor2.network.okhttp.OkHttpUtils;
import com.priberia.retailmonitor2.network.okhttp.RequestFileParam;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetConnection {
    private static final String TAG = "NetConnection";
    /**
     * Sent as tipoDispositivo by both device registration and deregistration, so the two commands
     * describe the same device type.
     */
    private static final String TIPO_DISPOSITIVO = "2";

    /**
     * Every command goes to this single host, read from the app's string resources when the class
     * loads, so MyApp must already have a context at that point.
     */
    private static final String WS_URL = MyApp.getContext().getString(R.string.app_host);
    /**
     * Shared by every request, so calls reuse its connection pool and dispatcher; connect, write
     * and read each give up after 30 seconds.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * Builds the text logged by the check-in, check-out and questionnaire methods.
     */
    private static String paramsForLog(HashMap<String, String> params) {
        // Leave the session token out of the log
        HashMap<String, String> copy = new HashMap<>(params);
        // The removal is done on a copy because the caller's map is sent after logging and must
        // still carry the token.
        copy.remove("user");
        return copy.toString();
    }

    /**
     * Returns true only when an active network exists and is connected; otherwise it returns
     * false, and when showDialog is set it first shows a dismissable notice.
     */
    public static boolean isOnline(Activity context, boolean showDialog) {
        try {
            ConnectivityManager connectionManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo active = connectionManager.getActiveNetworkInfo();
            if (active != null && active.isConnected()) {
                return true;
            }

            if (showDialog) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context)
                        .setMessage("Usted no cuenta con una conexión a internet")
                        .setCancelable(true).setPositiveButton("Ok", null);
                AlertDialog dialog = builder.create();
                // show() can throw if the activity's window is no longer usable; swallowing it
                // keeps the method returning false instead of crashing.
                try {
                    dialog.show();
                }catch (Exception e){}
            }

            return false;
        }catch(NullPointerException e){
            // Assume a connection when the connectivity service is unavailable
            return true;
        }
    }

    /**
     * Sends the credentials as plain form fields and reads no stored token, so it can run before
     * any session exists.
     */
    public static void login(String user, String password, OkHttpCallback callback) {
        HashMap<String, String> data = new HashMap<>();
        data.put("cmd","login");
        data.put("usuario", user);
        data.put("password", password);

        Request request = OkHttpUtils.formRequest(WS_URL, data);
        // onStart runs on the caller's thread before the call is queued, so it always comes before
        // the response or failure, which OkHttp delivers on a background thread.
        callback.onStart();
        client.newCall(request).enqueue(callback);
    }

    public static void getDatosHome(double latitude, double longitude, OkHttpCallback callback) {
        HashMap<String, String> data = new HashMap<>();
        data.put("cmd", "get_datos_home");
        data.put("user", MyApp.getUserToken());
        // Coordinates travel as decimal text built by string concatenation, e.g. 40.4168 becomes
        // "40.4168".
        data.put("latitude", ""+latitude);
        data.put("longitude", ""+longitude);

        Request request = OkHttpUtils.formRequest(WS_URL, data);
        callback.onStart();
        client.newCall(request).enqueue(callback);
    }

    /**
     * First of four check-in overloads: a numeric store id is sent as "sucursal" or a free-text
     * store as "otra_sucursal", and a single brand is sent as "marca" or a list as comma-joined
     * "marcas".
     */
    public static void checkin(int sucursalId, int marcaId, Bitmap foto, double latitud, double longitud,
                               OkHttpCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cmd", "checkin");
        params.put("user", MyApp.getUserToken());
        params.put("sucursal", "" + sucursalId);
        params.put("marca", "" + marcaId);
        params.put("latitude", "" + latitud);
        params.put("longitude", "" + longitud);

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // The photo is re-encoded as JPEG at quality 80 on the calling thread, before anything is
        // queued.
        foto.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream .toByteArray();
        // The image goes in the multipart part named "foto" with the fixed file name imagen.jpg,
        // whatever the photo's source.
        RequestFileParam file = new RequestFileParam("foto", "imagen.jpg", byteArray, "image/jpg");

        Log.d("checkin", paramsForLog(params));

        Request request = OkHttpUtils.multipartRequest(WS_URL, params, file);
        callback.onStart();
        client.newCall(request).enqueue(callback);
    }

    /**
     * Same request as the single-brand version, except the brand ids are joined into one "marcas"
     * field.
     */
    public static void checkin(int sucursalId, ArrayList<Marca> marcas, Bitmap foto, double latitud, double longitud,
                               OkHttpCallback callback) {
        String idSMarcas = "";
        for (int i=0; i<marcas.size(); i++) {
            // The comma goes before every id but the first, e.g. ids 4, 7, 9 give "4,7,9"; an
            // empty list sends an empty string.
            if (i != 0) {
                idSMarcas += ",";
            }
            idSMarcas += marcas.get(i).getId();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("cmd", "checkin");
        params.put("user", MyApp.getUserToken());
        params.put("sucursal", "" + sucursalId);
        params.put("marcas", idSMarcas);
        params.put("latitude", "" + latitud);
        params.put("longitude", "" + longitud);

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        foto.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream .toByteArray();
        RequestFileParam file = new RequestFileParam("foto", "imagen.jpg", byteArray, "image/jpg");

        Log.d("checkin", paramsForLog(params));

        Request request = OkHttpUtils.multipartRequest(WS_URL, params, file);
        callback.onStart();
        client.newCall(request).enqueue(callback);
    }

    /**
     * Used when the store is typed in rather than picked; the name replaces the numeric "sucursal"
     * field.
     */
    public static void checkin(String otraSucursal, int marcaId, Bitmap foto, double latitud, double longitud,
                               OkHttpCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cmd", "checkin");
        params.put("user", MyApp.getUserToken());
        // Concatenating with "" turns a null name into the text "null" rather than failing.
        params.put("otra_sucursal", "" + otraSucursal);
        params.put("marca", "" + marcaId);
        params.put("latitude", "" + latitud);
        params.put("longitude", "" + longitud);

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        foto.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream .toByteArray();
        RequestFileParam file = new RequestFileParam("foto", "imagen.jpg", byteArray, "image/jpg");

        Log.d("checkin", paramsForLog(params));

        Request request = OkHttpUtils.multipartRequest(WS_URL, params, file);
        callback.onStart();
        client.newCall(request).enqueue(callback);
    }

    /**
     * Combines the free-text store with a list of brands, joined by commas as in the list variant
     * above.
     */
    public static void checkin(String otraSucursal, ArrayList<Marca> marcas, Bitmap foto, double latitud, double longitud,
                               OkHttpCallback callback) {
        String idSMarcas = "";
        for (int i=0; i<marcas.size(); i++) {
            if (i != 0) {
                idSMarcas += ",";
            }
            idSMarcas += marcas.get(i).getId();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("cmd", "checkin");
        params.put("user", MyApp.getUserToken());
        params.put("otra_sucursal", "" + otraSucursal);
        params.put("marcas", idSMarcas);
        params.put("latitude", "" + latitud);
        params.put("longitude", "" + longitud);

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        foto.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream .toByteArray();
        RequestFileParam file = new RequestFileParam("foto", "imagen.jpg", byteArray, "image/jpg");

        Log.d("checkin", paramsForLog(params));

        Request request = OkHttpUtils.multipartRequest(WS_URL, params, file);
        callback.onStart();
        client.newCall(request).enqueue(callback);
    }

    /**
     * Formats the check-out time itself from the given Date, using the device's current time zone,
     * and sends that zone's ID alongside so the server can interpret the local time.
     */
    public static void checkout(CheckIn checkIn, boolean automatico, double latitud, double longitud,
                                Date fecha, OkHttpCallback callback) {
        TimeZone tz = TimeZone.getDefault();
        String timeZone = tz.getID();
        // Locale.US keeps digits and separators ASCII on any device locale, e.g. 14:05 local time
        // yields "...14:05" after the date part.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        format.setTimeZone(tz);
        String fechaCheckOut = format.format(fecha);


        HashMap<String, String> params = new HashMap<>();
        params.put("cmd", "checkout");
        params.put("user", MyApp.getUserToken());
        params.put("check", "" + checkIn.getId());
        // The flag travels as "1" or "0" rather than true/false.
        params.put("automatico", "" + (automatico?1:0));
        params.put("latitude", "" + latitud);
        params.put("longitude", "" + longitud);
        // The meal-break leave and return times are optional; each is sent only when set on the
        // check-in, in the same minute-precision format.
        if (checkIn.getSalida() != null) {
            params.put("fecha_salir_comer", format.format(checkIn.getSalida()));
        }
        if (checkIn.getRegreso() != null) {
            params.put("fecha_regresar_comer", format.format(checkIn.getRegreso()));
        }
        params.put("fecha", fechaCheckOut);
        // The zone ID, e.g. "Europe/Madrid", matches the zone used to format every date in this
        // request.
        params.put("timezone", timeZone);

        Log.d("checkout", paramsForLog(params));

        Request request = OkHttpUtils.formRequest(WS_URL, params);
        callback.onStart();
        client.newCall(request).enqueue(callback);
    }

    /**
     * Sends a stored CheckOut. Its "fecha" and "timezone" are taken as the strings already held in
     * the object. Only the meal-break times are formatted here, with the device's current zone.
     */
    public static void checkout(CheckOut checkOut, OkHttpCallback callback) {
        int automatico = checkOut.isAutomatico() ? 1 : 0;
        TimeZone tz = TimeZone.getDefault();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        format.setTimeZone(tz);

        HashMap<String, String> params = new HashMap<>();
        params.put("cmd", "checkout");
        params.put("user", MyApp.getUserToken());
        params.put("check", "" + checkOut.getIdCheckIn());
        params.put("automatico", "" + automatico);
        params.put("latitude", "" + checkOut.getLatitud());
        params.put("longitude", "" + checkOut.getLongitud());
        // Passed through unformatted, so the CheckOut must already hold it in the server's
        // expected text form.
        params.put("fecha", checkOut.getFecha());
        if (checkOut.getCheckIn().getSalida() != null) {
            params.put("fecha_salir_comer", format.format(checkOut.getCheckIn().getSalida()));
        }
        if (checkOut.getCheckIn().getRegreso() != null) {
            params.put("fecha_regresar_comer", format.format(checkOut.getCheckIn().getRegreso()));
        }
        params.put("timezone", checkOut.getTimeZone());

        Log.d("checkout", paramsForLog(params));

        Request request = OkHttpUtils.formRequest(WS_URL, params);
        callback.onStart();
        client.newCall(request).enqueue(callback);
    }

    /**
     * Registers a device token for the current user; deregistration sends the same fields and
     * differs only in the command name.
     */
    public static void registraDispositivo(String deviceToken, OkHttpCallback callback) {
        HashMap<String, String> data = new HashMap<>();
        data.put("cmd","registra_dispositivo");
        data.put("deviceToken", deviceToken);
        data.put("user", MyApp.getUserToken());
        data.put("tipoDispositivo", TIPO_DISPOSITIVO);

        Request request = OkHttpUtils.formRequest(WS_URL, data);
        callback.onStart();
        client.newCall(request).enqueue(callback);
    }

    /**
     * Fetches one page of notifications; the caller's offset goes as "inicio" and picks where the
     * page starts.
     */
    public static void getNotificaciones(int offset, OkHttpCallback callback) {
        HashMap<String, String> data = new HashMap<>();
        data.put("cmd", "get_notificaciones");
        data.put("user", MyApp.getUserToken());
        data.put("inicio", "" + offset);

        Request request = OkHttpUtils.formRequest(WS_URL, data);
        callback.onStart();
        client.newCall(request).enqueue(callback);
    }

    /**
     * Reports as seen only the notifications not yet marked seen. It sends their keys as one
     * comma-separated field.
     */
    public static void sendNotificacionesVistas(ArrayList<Notificacion> notificacions,
                                                OkHttpCallback callback) {
        HashMap<String, String> data = new HashMap<>();
        String strNotifications = "";
        for (int i=0; i<notificacions.size(); i++) {
            // The separator depends on whether anything was added yet, not on the index, because
            // seen entries are skipped: keys 5 (seen), 8 and 12 give "8,12". If all are seen, an
            // empty string is still sent.
            if (!notificacions.get(i).getVista()) {
                strNotifications += (strNotifications.isEmpty() ? "" : ",") + notificacions.get(i).getPk();
            }
        }
        data.put("cmd", "notificaciones_vistas");
        data.put("notificaciones", strNotifications);
        data.put("user", MyApp.getUserToken());

        Request request = OkHttpUtils.formRequest(WS_URL, data);
        callback.onStart();
        client.newCall(request).enqueue(callback);
    }

    public static void desregistraDispositivo(String deviceToken, OkHttpCallback callback) {
        HashMap<String, String> data = new HashMap<>();
        data.put("cmd","desregistra_dispositivo");
        data.put("deviceToken", deviceToken);
        data.put("user", MyApp.getUserToken());
        data.put("tipoDispositivo", TIPO_DISPOSITIVO);

        Request request = OkHttpUtils.formRequest(WS_URL, data);
        callback.onStart();
        client.newCall(request).enqueue(callback);
    }

    /**
     * Requests the brand list; like the other fetch commands it only carries the command and
     * token.
     */
    public static void getMarcas(OkHttpCallback callback) {
        HashMap<String, String> data = new HashMap<>();
        data.put("cmd", "get_marcas");
        data.put("user", MyApp.getUserToken());

        Request request = OkHttpUtils.formRequest(WS_URL, data);
        callback.onStart();
        client.newCall(request).enqueue(callback);
    }

    /**
     * Without a brand, the request carries only the command and the token; the overload below adds
     * a "marca" filter.
     */
    public static void getPrioridades(OkHttpCallback callback) {
        HashMap<String, String> data = new HashMap<>();
        data.put("cmd", "get_prioridades");
        data.put("user", MyApp.getUserToken());

        Request request = OkHttpUtils.formRequest(WS_URL, data);
        callback.onStart();
        client.newCall(request).enqueue(callback);
    }

    public static void getPrioridades(int marca, OkHttpCallback callback) {
        HashMap<String, String> data = new HashMap<>();
        data.put("cmd", "get_prioridades");
        data.put("user", MyApp.getUserToken());
        data.put("marca", "" + marca);

        Request request = OkHttpUtils.formRequest(WS_URL, data);
        callback.onStart();
        client.newCall(request).enqueue(callback);
    }

    /**
     * Requests the questionnaire for one brand id.
     */
    public static void getCuestionario(int marca, OkHttpCallback callback) {
        HashMap<String, String> data = new HashMap<>();
        data.put("cmd", "get_cuestionario");
        data.put("user", MyApp.getUserToken());
        data.put("marca", "" + marca);

        Request request = OkHttpUtils.formRequest(WS_URL, data);
        callback.onStart();
        client.newCall(request).enqueue(callback);
    }

    /**
     * Builds a JSON array with one object per question, holding the questionnaire id, question id
     * and an answer chosen by question type. It sends the array as the "respuestas" form field
     * together with the check-in and store ids.
     */
    public static void sendCuestionario(Cuestionario cuestionario, OkHttpCallback callback) {
        JSONArray array = new JSONArray();
        for (int i=0; i<cuestionario.getPreguntas().size(); i++) {
            Pregunta p = cuestionario.getPreguntas().get(i);

            try {
                JSONObject obj = new JSONObject();
                obj.put("cuestionario", cuestionario.getId());
                obj.put("pregunta", p.getId());
                // Multiple-choice answers send the selected option's id; open and numeric answers
                // send their text. Question types not listed here get an object with no
                // "respuesta" key.
                if (p.getTipo() == MyApp.TIPO_PREGUNTA_OPCION_MULT) {
                    obj.put("respuesta", p.getRespuestaId());
                }
                else if (p.getTipo() == MyApp.TIPO_PREGUNTA_ABIERTA || p.getTipo() == MyApp.TIPO_PREGUNTA_NUMERICA) {
                    obj.put("respuesta", p.getRespuestaTexto());
                }
                else if (p.getTipo() == MyApp.TIPO_PREGUNTA_IMAGEN) {
                    // A null or zero-length image sends an empty string instead of image data.
                    if (p.getRespuestaImg() != null && p.getRespuestaImg().length > 0) {
                        // Fixed cutoff date, parsed afresh for each image question with the
                        // device's locale and time zone.
                        final String kFecha = "23/01/2018";
                        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                        format.setTimeZone(TimeZone.getDefault());
                        Date f;
                        try {
                            f = format.parse(kFecha);
                        } catch (ParseException e) {
                            // If parsing fails, the current time becomes the cutoff instead.
                            f = new Date();
                        }
                        // Questionnaires dated before the cutoff have their stored bytes decoded
                        // and re-encoded as JPEG quality 80; later ones send the stored bytes as
                        // they are.
                        if (cuestionario.getFecha().isBefore(f.getTime())) {
                            Bitmap bitmap = BitmapFactory.decodeByteArray(p.getRespuestaImg(), 0, p.getRespuestaImg().length);
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
                            // Base64.DEFAULT wraps its output with line breaks, so the server
                            // receives multi-line Base64 inside the JSON string.
                            obj.put("respuesta", Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
                        }
                        else {
                            obj.put("respuesta", Base64.encodeToString(p.getRespuestaImg(), Base64.DEFAULT));
                        }
                    }
                    else {
                        obj.put("respuesta", "");
                    }
                }
                array.put(obj);
            }
            catch(JSONException e) {
                Log.e("Tester", "Error json cuestionario", e);
            }
        }

        HashMap<String, String> data = new HashMap<>();
        data.put("cmd", "send_cuestionario");
        data.put("user", MyApp.getUserToken());
        // The whole array is sent as one JSON string in a single form field, not as separate form
        // fields.
        data.put("respuestas", array.toString());
        data.put("checkin", ""+cuestionario.getCheckInId());
        data.put("sucursal", ""+cuestionario.getTiendaId());
        // Only when the store id is -99 is the free-text store name added as "otra_sucursal"; the
        // numeric "sucursal" field is sent in every case.
        if (cuestionario.getTiendaId() == -99) {
            data.put("otra_sucursal", cuestionario.getTienda());
        }
        Request request = OkHttpUtils.formRequest(WS_URL, data);

        Log.d("send cuestionario", paramsForLog(data));

        callback.onStart();
        client.newCall(request).enqueue(callback);
    }

    /**
     * Requests the quiz for one brand id, built like getCuestionario.
     */
    public static void getQuiz(int marca, OkHttpCallback callback) {
        HashMap<String, String> data = new HashMap<>();
        data.put("cmd", "get_quiz");
        data.put("user", MyApp.getUserToken());
        data.put("marca", "" + marca);

        Request request = OkHttpUtils.formRequest(WS_URL, data);
        callback.onStart();
        client.newCall(request).enqueue(callback);
    }

    /**
     * Uses the same per-question encoding as sendCuestionario but keys it "quiz". It has no type
     * 3, no date branch and no checkin id, and images are sent as the stored bytes (an empty
     * string when there is none).
     */
    public static void sendQuiz(int idSucursal, Cuestionario cuestionario, OkHttpCallback callback) {
        // Each question becomes one JSON object in the array; a JSONException drops just that
        // question.
        JSONArray array = new JSONArray();
        for (int i=0; i<cuestionario.getPreguntas().size(); i++) {
            Pregunta p = cuestionario.getPreguntas().get(i);

            try {
                JSONObject obj = new JSONObject();
                obj.put("quiz", cuestionario.getId());
                obj.put("pregunta", p.getId());
                if (p.getTipo() == MyApp.TIPO_PREGUNTA_OPCION_MULT) {
                    obj.put("respuesta", p.getRespuestaId());
                }
                else if (p.getTipo() == MyApp.TIPO_PREGUNTA_ABIERTA) {
                    obj.put("respuesta", p.getRespuestaTexto());
                }
                else if (p.getTipo() == MyApp.TIPO_PREGUNTA_IMAGEN) {
                    obj.put("respuesta", p.getRespuestaImg() == null ? "" : Base64.encodeToString(p.getRespuestaImg(), Base64.DEFAULT));
                }
                array.put(obj);
            }
            catch(JSONException e) {
                Log.e("Tester", "Error json cuestionario", e);
            }
        }

        HashMap<String, String> data = new HashMap<>();
        data.put("cmd", "send_quiz");
        data.put("user", MyApp.getUserToken());
        data.put("respuestas", array.toString());
        // The store id comes from the argument, not from the questionnaire object.
        data.put("sucursal", ""+idSucursal);

        Request request = OkHttpUtils.formRequest(WS_URL, data);
        callback.onStart();
        client.newCall(request).enqueue(callback);
    }
}
