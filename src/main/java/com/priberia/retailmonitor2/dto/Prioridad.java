/*
 * Realm-stored brand priority built from the server's JSON, with its tasks as Tarea objects and an
 * optional image link and caption. The image bytes are not in the JSON: they start empty and are
 * set later with setImagen, so the priority can be shown offline.
 */
package com.priberia.retailmonitor2.dto;

import io.realm.RealmList;
import io.realm.RealmObject;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Priority of a brand, stored with its image already downloaded (imagen) to view it offline.
 * imgLink is "" when it has no image.
 */
public class Prioridad extends RealmObject {

    private int id;
    private String nombre;
    private int idMarca;
    private String imgLink;
    private String textoImagen;
    /**
     * null until setImagen stores the downloaded bytes.
     */
    private byte[] imagen;
    private RealmList<Tarea> tareas;

    public Prioridad() {
        this.tareas = new RealmList<>();
    }

    public Prioridad(JSONObject jsonObject) {
        this();
        this.id = jsonObject.optInt("id");
        this.nombre = jsonObject.optString("nombre");
        // The brand id comes from the JSON key "marca".
        this.idMarca = jsonObject.optInt("marca");
        this.imgLink = jsonObject.optString("img_link");
        this.textoImagen = jsonObject.optString("texto_imagen");
        JSONArray jTareas = jsonObject.optJSONArray("tareas");
        for (int i = 0; i < jTareas.length(); i++) {
            // Each object in the "tareas" array becomes one Tarea, in the array's order.
            tareas.add(new Tarea(jTareas.optJSONObject(i)));
        }
    }

    public int getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public String getImgLink() {
        return imgLink;
    }

    public String getTextoImagen() {
        return textoImagen;
    }

    public byte[] getImagen() {
        return imagen;
    }

    public void setImagen(byte[] imagen) {
        this.imagen = imagen;
    }

    public RealmList<Tarea> getTareas() {
        return tareas;
    }
}
