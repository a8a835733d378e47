// Stand-in for the app's back end (R.string.app_host): a small HTTP server on 127.0.0.1 that answers
// NetConnection's commands from the seed file backend-seed.json and the state it keeps in memory.
package com.priberia.retailmonitor2.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One endpoint, /ws, takes the POST form or multipart bodies that NetConnection sends and answers
 * the envelope {rc, msg, data, more}. /img/<id>.png serves the priorities' images. Requests are
 * handled one at a time.
 */
public class BackendStandIn {
    /** Same search radius as MyApp.RADIO_BUSQUEDA, in metres. */
    private static final double RADIO_BUSQUEDA = 500.0d;
    private static final int PAGINA = 10;
    private static final Pattern NOMBRE = Pattern.compile(" name=\"([^\"]*)\"");

    private final HttpServer server;
    private final JSONObject seed;
    private final Map<Integer, byte[]> imagenes = new HashMap<>();
    private int siguienteCheckin = 1;

    /** State kept from the requests; tests may read it once an answer has arrived. */
    public final Map<String, JSONObject> sesiones = new HashMap<>();
    public final Map<Integer, JSONObject> checkins = new LinkedHashMap<>();
    public final Map<Integer, byte[]> fotos = new HashMap<>();
    public final Map<String, Set<String>> dispositivos = new HashMap<>();
    public final Map<String, Set<Integer>> vistas = new HashMap<>();
    public final Map<Integer, List<JSONArray>> respuestasCuestionario = new HashMap<>();
    /** The typed store name (otra_sucursal) sent with a check-in's reports, by check-in id. */
    public final Map<Integer, String> otrasSucursales = new HashMap<>();
    public final Map<String, List<JSONArray>> respuestasQuiz = new HashMap<>();

    /** An answer with a negative rc and a message for the user. */
    private static class Rechazo extends Exception {
        final int rc;

        Rechazo(int rc, String msg) {
            super(msg);
            this.rc = rc;
        }
    }

    /** For a person trying the app: serves on the port of app_host until the process is killed. */
    public static void main(String[] args) throws Exception {
        BackendStandIn backend = start(8089);
        System.out.println("Back end de prueba en " + backend.getUrl() + " (Ctrl+C para terminar)");
    }

    /** Port 0 takes any free port; see getUrl. */
    public static BackendStandIn start(int port) throws Exception {
        return new BackendStandIn(port);
    }

    private BackendStandIn(int port) throws Exception {
        try (InputStream in = BackendStandIn.class.getResourceAsStream("/backend-seed.json")) {
            seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        JSONArray prioridades = seed.getJSONArray("prioridades");
        for (int i = 0; i < prioridades.length(); i++) {
            JSONObject p = prioridades.getJSONObject(i);
            if (p.has("color")) {
                imagenes.put(p.getInt("id"), png(Integer.parseInt(p.getString("color").substring(1), 16)));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/ws", this::ws);
        server.createContext("/img/", this::imagen);
        server.start();
    }

    public String getUrl() {
        return getBase() + "/ws";
    }

    private String getBase() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void ws(HttpExchange ex) throws IOException {
        JSONObject respuesta;
        try {
            Map<String, String> p = new HashMap<>();
            Map<String, byte[]> archivos = new HashMap<>();
            leerCuerpo(ex, p, archivos);
            respuesta = responder(p, archivos);
        } catch (Rechazo r) {
            respuesta = envelope(r.rc, r.getMessage(), null);
        } catch (Exception e) {
            respuesta = envelope(-1, "Petición no válida", null);
        }
        enviar(ex, 200, "application/json; charset=utf-8", respuesta.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void imagen(HttpExchange ex) throws IOException {
        String nombre = ex.getRequestURI().getPath().substring("/img/".length());
        byte[] png = null;
        if (nombre.matches("\\d+\\.png")) {
            png = imagenes.get(Integer.parseInt(nombre.substring(0, nombre.length() - 4)));
        }
        if (png == null) {
            enviar(ex, 404, "text/plain", new byte[0]);
        } else {
            enviar(ex, 200, "image/png", png);
        }
    }

    private JSONObject responder(Map<String, String> p, Map<String, byte[]> archivos) throws Exception {
        String cmd = String.valueOf(p.get("cmd"));
        if (cmd.equals("login")) {
            return login(p.get("usuario"), p.get("password"));
        }
        JSONObject usuario = sesiones.get(p.get("user"));
        if (usuario == null) {
            throw new Rechazo(-2, "Sesión no válida");
        }
        String nombre = usuario.getString("usuario");
        switch (cmd) {
            case "get_datos_home":
                JSONObject home = new JSONObject();
                home.put("sucursales", cercanas(Double.parseDouble(p.get("latitude")), Double.parseDouble(p.get("longitude"))));
                home.put("marcas", marcasDe(usuario));
                return ok(home);
            case "checkin":
                return ok(checkin(nombre, p, archivos.get("foto")));
            case "checkout":
                JSONObject checkin = checkins.get(Integer.parseInt(p.get("check")));
                if (checkin == null || !checkin.getString("usuario").equals(nombre) || !checkin.getBoolean("abierto")) {
                    throw new Rechazo(-1, "El check-in no está activo");
                }
                Map<String, String> datos = new HashMap<>(p);
                datos.remove("cmd");
                datos.remove("user");
                checkin.put("abierto", false);
                checkin.put("checkout", new JSONObject(datos));
                return ok(null);
            case "registra_dispositivo":
                dispositivos.computeIfAbsent(nombre, k -> new HashSet<>()).add(p.get("deviceToken"));
                return ok(null);
            case "desregistra_dispositivo":
                dispositivos.computeIfAbsent(nombre, k -> new HashSet<>()).remove(p.get("deviceToken"));
                return ok(null);
            case "get_notificaciones":
                return notificaciones(nombre, Integer.parseInt(p.get("inicio")));
            case "notificaciones_vistas":
                for (String id : p.get("notificaciones").split(",")) {
                    if (buscar(seed.getJSONArray("notificaciones"), Integer.parseInt(id.trim())) == null) {
                        throw new Rechazo(-1, "Notificación no válida");
                    }
                    vistas.computeIfAbsent(nombre, k -> new HashSet<>()).add(Integer.parseInt(id.trim()));
                }
                return ok(null);
            case "get_marcas":
                return ok(marcasDe(usuario));
            case "get_prioridades":
                return ok(prioridades(p.get("marca")));
            case "get_cuestionario":
                JSONObject cuestionario = porMarca("cuestionarios", p.get("marca"));
                // No questionnaire for the brand: rc 0 without data, which the check-in screens skip
                return ok(cuestionario == null ? null : publico(cuestionario));
            case "send_cuestionario":
                int idCheckin = Integer.parseInt(p.get("checkin"));
                JSONObject suyo = checkins.get(idCheckin);
                if (suyo == null || !suyo.getString("usuario").equals(nombre)) {
                    throw new Rechazo(-1, "Check-in no válido");
                }
                JSONArray respuestas = new JSONArray(p.get("respuestas"));
                revisar(respuestas, "cuestionarios", "cuestionario");
                respuestasCuestionario.computeIfAbsent(idCheckin, k -> new ArrayList<>()).add(respuestas);
                if (p.containsKey("otra_sucursal")) {
                    otrasSucursales.put(idCheckin, p.get("otra_sucursal"));
                }
                return ok(null);
            case "get_quiz":
                JSONObject quiz = porMarca("quizzes", p.get("marca"));
                if (quiz == null) {
                    throw new Rechazo(-1, "La marca no tiene quiz");
                }
                return ok(publico(quiz));
            case "send_quiz":
                JSONArray respuestasQuiz = new JSONArray(p.get("respuestas"));
                int correctas = revisar(respuestasQuiz, "quizzes", "quiz");
                this.respuestasQuiz.computeIfAbsent(nombre, k -> new ArrayList<>()).add(respuestasQuiz);
                return ok(new JSONObject().put("correctas", correctas).put("preguntas", respuestasQuiz.length()));
            default:
                throw new Rechazo(-1, "Comando no válido");
        }
    }

    private JSONObject login(String usuario, String password) throws Exception {
        JSONArray usuarios = seed.getJSONArray("usuarios");
        for (int i = 0; i < usuarios.length(); i++) {
            JSONObject u = usuarios.getJSONObject(i);
            if (u.getString("usuario").equals(usuario) && u.getString("password").equals(password)) {
                String token = UUID.randomUUID().toString();
                sesiones.put(token, u);
                JSONObject data = new JSONObject();
                data.put("token", token);
                data.put("nombre", u.getString("nombre"));
                data.put("apellido", u.getString("apellido"));
                data.put("imagen", u.getString("imagen"));
                data.put("tipo_usuario", u.getInt("tipo_usuario"));
                return ok(data);
            }
        }
        throw new Rechazo(-1, "Usuario o contraseña incorrectos");
    }

    /** Stores within RADIO_BUSQUEDA metres of the position, by the haversine distance. */
    private JSONArray cercanas(double lat, double lon) throws Exception {
        JSONArray todas = seed.getJSONArray("sucursales");
        JSONArray cerca = new JSONArray();
        for (int i = 0; i < todas.length(); i++) {
            JSONObject s = todas.getJSONObject(i);
            double dLat = Math.toRadians(s.getDouble("latitud") - lat);
            double dLon = Math.toRadians(s.getDouble("longitud") - lon);
            double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat))
                    * Math.cos(Math.toRadians(s.getDouble("latitud"))) * Math.pow(Math.sin(dLon / 2), 2);
            if (2 * 6371000.0d * Math.asin(Math.sqrt(a)) <= RADIO_BUSQUEDA) {
                cerca.put(s);
            }
        }
        return cerca;
    }

    private JSONArray marcasDe(JSONObject usuario) throws Exception {
        JSONArray ids = usuario.getJSONArray("marcas");
        JSONArray marcas = new JSONArray();
        for (int i = 0; i < ids.length(); i++) {
            marcas.put(buscar(seed.getJSONArray("marcas"), ids.getInt(i)));
        }
        return marcas;
    }

    /** One store (sucursal) or a typed one (otra_sucursal), one brand (marca) or several (marcas). */
    private JSONObject checkin(String usuario, Map<String, String> p, byte[] foto) throws Exception {
        if (foto == null || foto.length == 0) {
            throw new Rechazo(-1, "Falta la foto");
        }
        JSONObject registro = new JSONObject();
        Object sucursal = JSONObject.NULL;
        if (p.containsKey("otra_sucursal")) {
            if (p.get("otra_sucursal").trim().isEmpty()) {
                throw new Rechazo(-1, "Escribe el nombre de la sucursal");
            }
            registro.put("otra_sucursal", p.get("otra_sucursal"));
        } else {
            sucursal = buscar(seed.getJSONArray("sucursales"), Integer.parseInt(p.get("sucursal")));
            if (sucursal == null) {
                throw new Rechazo(-1, "Sucursal no válida");
            }
            registro.put("sucursal", ((JSONObject) sucursal).getInt("id"));
        }
        JSONArray marcas = new JSONArray();
        for (String id : (p.containsKey("marcas") ? p.get("marcas") : p.get("marca")).split(",")) {
            if (id.isEmpty() || buscar(seed.getJSONArray("marcas"), Integer.parseInt(id)) == null) {
                throw new Rechazo(-1, "Marca no válida");
            }
            marcas.put(Integer.parseInt(id));
        }
        int id = siguienteCheckin++;
        String fecha = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
        registro.put("id", id);
        registro.put("usuario", usuario);
        registro.put("marcas", marcas);
        registro.put("latitud", Double.parseDouble(p.get("latitude")));
        registro.put("longitud", Double.parseDouble(p.get("longitude")));
        registro.put("fecha_checkin", fecha);
        registro.put("abierto", true);
        checkins.put(id, registro);
        fotos.put(id, foto);

        JSONObject data = new JSONObject();
        data.put("id", id);
        data.put("sucursal", sucursal);
        data.put("fecha_checkin", fecha);
        return data;
    }

    private JSONObject notificaciones(String usuario, int inicio) throws Exception {
        JSONArray todas = seed.getJSONArray("notificaciones");
        Set<Integer> suyas = vistas.getOrDefault(usuario, new HashSet<>());
        JSONArray pagina = new JSONArray();
        for (int i = inicio; i < Math.min(inicio + PAGINA, todas.length()); i++) {
            JSONObject n = new JSONObject(todas.getJSONObject(i).toString());
            n.put("vista", suyas.contains(n.getInt("id")));
            pagina.put(n);
        }
        JSONObject respuesta = ok(pagina);
        respuesta.put("more", inicio + PAGINA < todas.length());
        return respuesta;
    }

    /** All priorities, or those of one brand; img_link points at this server ("" without image). */
    private JSONArray prioridades(String marca) throws Exception {
        JSONArray todas = seed.getJSONArray("prioridades");
        JSONArray lista = new JSONArray();
        for (int i = 0; i < todas.length(); i++) {
            JSONObject p = new JSONObject(todas.getJSONObject(i).toString());
            if (marca == null || p.getInt("marca") == Integer.parseInt(marca)) {
                p.put("img_link", p.has("color") ? getBase() + "/img/" + p.getInt("id") + ".png" : "");
                p.remove("color");
                lista.put(p);
            }
        }
        return lista;
    }

    private JSONObject porMarca(String lista, String marca) throws Exception {
        JSONArray todos = seed.getJSONArray(lista);
        for (int i = 0; i < todos.length(); i++) {
            if (todos.getJSONObject(i).getInt("marca") == Integer.parseInt(marca)) {
                return todos.getJSONObject(i);
            }
        }
        return null;
    }

    /** A copy without the keys only the server uses (marca, requerida, correcta). */
    private static JSONObject publico(JSONObject cuestionario) throws Exception {
        JSONObject copia = new JSONObject(cuestionario.toString());
        copia.remove("marca");
        JSONArray preguntas = copia.getJSONArray("preguntas");
        for (int i = 0; i < preguntas.length(); i++) {
            preguntas.getJSONObject(i).remove("requerida");
            preguntas.getJSONObject(i).remove("correcta");
        }
        return copia;
    }

    /**
     * Checks answers [{<clave>: id, pregunta, respuesta}] against the questionnaire or quiz named
     * in them: every question must be one of its own, and every required one answered (type 0
     * with one of its answer ids, the others with non-empty text). Returns the right type 0 answers.
     */
    private int revisar(JSONArray respuestas, String lista, String clave) throws Exception {
        JSONObject cuestionario = null;
        Set<Integer> contestadas = new HashSet<>();
        int correctas = 0;
        for (int i = 0; i < respuestas.length(); i++) {
            JSONObject r = respuestas.getJSONObject(i);
            cuestionario = buscar(seed.getJSONArray(lista), r.optInt(clave));
            JSONObject pregunta = cuestionario == null ? null : buscar(cuestionario.getJSONArray("preguntas"), r.optInt("pregunta"));
            if (pregunta == null) {
                throw new Rechazo(-1, "La pregunta " + r.opt("pregunta") + " no es de este cuestionario");
            }
            boolean contestada = pregunta.getInt("tipo") == 0
                    ? buscar(pregunta.getJSONArray("respuestas"), r.optInt("respuesta")) != null
                    : !r.optString("respuesta").trim().isEmpty();
            if (contestada) {
                contestadas.add(pregunta.getInt("id"));
            }
            if (pregunta.has("correcta") && pregunta.getInt("correcta") == r.optInt("respuesta")) {
                correctas++;
            }
        }
        if (cuestionario == null) {
            throw new Rechazo(-1, "No hay respuestas");
        }
        JSONArray preguntas = cuestionario.getJSONArray("preguntas");
        for (int i = 0; i < preguntas.length(); i++) {
            JSONObject pregunta = preguntas.getJSONObject(i);
            if (pregunta.optBoolean("requerida") && !contestadas.contains(pregunta.getInt("id"))) {
                throw new Rechazo(-1, "Falta la respuesta de: " + pregunta.getString("pregunta"));
            }
        }
        return correctas;
    }

    private static JSONObject buscar(JSONArray lista, int id) throws Exception {
        for (int i = 0; i < lista.length(); i++) {
            if (lista.getJSONObject(i).getInt("id") == id) {
                return lista.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject ok(Object data) throws Exception {
        return envelope(0, "OK", data);
    }

    private static JSONObject envelope(int rc, String msg, Object data) {
        try {
            return new JSONObject().put("rc", rc).put("msg", msg).put("data", data).put("more", false);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Form bodies (application/x-www-form-urlencoded) and multipart/form-data, files apart. */
    private static void leerCuerpo(HttpExchange ex, Map<String, String> p, Map<String, byte[]> archivos) throws IOException {
        byte[] cuerpo = ex.getRequestBody().readAllBytes();
        String tipo = ex.getRequestHeaders().getFirst("Content-Type");
        if (tipo != null && tipo.startsWith("multipart/form-data")) {
            String limite = "--" + tipo.substring(tipo.indexOf("boundary=") + "boundary=".length());
            // ISO-8859-1 maps each byte to one char, so the file bytes come back unchanged
            for (String parte : new String(cuerpo, StandardCharsets.ISO_8859_1).split(Pattern.quote(limite))) {
                int fin = parte.indexOf("\r\n\r\n");
                Matcher m = NOMBRE.matcher(fin < 0 ? "" : parte.substring(0, fin));
                if (!m.find()) {
                    continue;
                }
                byte[] valor = parte.substring(fin + 4, parte.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                if (parte.substring(0, fin).contains("filename=")) {
                    archivos.put(m.group(1), valor);
                } else {
                    p.put(m.group(1), new String(valor, StandardCharsets.UTF_8));
                }
            }
        } else {
            for (String par : new String(cuerpo, StandardCharsets.UTF_8).split("&")) {
                int igual = par.indexOf('=');
                if (igual > 0) {
                    p.put(URLDecoder.decode(par.substring(0, igual), StandardCharsets.UTF_8),
                            URLDecoder.decode(par.substring(igual + 1), StandardCharsets.UTF_8));
                }
            }
        }
    }

    private static void enviar(HttpExchange ex, int codigo, String tipo, byte[] cuerpo) throws IOException {
        ex.getResponseHeaders().set("Content-Type", tipo);
        ex.sendResponseHeaders(codigo, cuerpo.length == 0 ? -1 : cuerpo.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(cuerpo);
        }
    }

    /** A 64x64 PNG of one solid RGB colour, built by hand (signature, IHDR, IDAT, IEND). */
    private static byte[] png(int rgb) throws IOException {
        ByteArrayOutputStream pixeles = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixeles)) {
            for (int y = 0; y < 64; y++) {
                z.write(0);
                for (int x = 0; x < 64; x++) {
                    z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(png);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(64).putInt(64).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", pixeles.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(DataOutputStream out, String tipo, byte[] datos) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(tipo.getBytes(StandardCharsets.US_ASCII));
        crc.update(datos);
        out.writeInt(datos.length);
        out.write(tipo.getBytes(StandardCharsets.US_ASCII));
        out.write(datos);
        out.writeInt((int) crc.getValue());
    }
}
