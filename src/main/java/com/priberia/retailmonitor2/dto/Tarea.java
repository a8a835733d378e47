/*
 * Realm-stored task of a priority holding only its text, read from the JSON key "texto" ("" when
 * it is missing).
 */
package com.priberia.retailmonitor2.dto;

import io.realm.RealmObject;

import org.json.JSONObject;

/**
 * Task of a priority.
 */
public class Tarea extends RealmObject {

    private String texto;

    public Tarea() {
    }

    public Tarea(JSONObject jsonObject) {
        this.texto = jsonObject.optString("texto");
    }

    public String getTexto() {
        return texto;
    }
}
