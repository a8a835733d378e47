/*
 * Entry screen: a stored user skips the form and is sent to the check-in screen. Otherwise login
 * checks both fields, sends them to the server and, on success, builds a Usuario from the returned
 * JSON, stores it in Realm in one transaction and then moves on. The login screen is finished in
 * both cases.
 */
package com.priberia.retailmonitor2.gui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.priberia.retailmonitor2.MyApp;
import com.priberia.retailmonitor2.R;
import com.priberia.retailmonitor2.dto.Usuario;
import com.priberia.retailmonitor2.network.NetConnection;
import com.priberia.retailmonitor2.network.okhttp.DGtalOkHttpCallback;

import io.realm.Realm;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A stored user goes straight to the check-in screen, which sends supervisors on to theirs.
 * Otherwise the user logs in and the Usuario the server returns is stored.
 */
public class LoginActivity extends AppCompatActivity {

    private TextInputEditText etUsuario;
    private TextInputEditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The early return skips setContentView, so the form fields stay null and no click
        // listener is set.
        if (MyApp.hasUser()) {
            irACheckIn();
            return;
        }

        setContentView(R.layout.activity_login);
        etUsuario = findViewById(R.id.etUsuario);
        etPassword = findViewById(R.id.etPassword);
        findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });
    }

    private void login() {
        // The user name is trimmed but the password is sent as typed.
        String usuario = etUsuario.getText().toString().trim();
        String password = etPassword.getText().toString();
        // Only the first empty field gets an error, and nothing is sent.
        if (usuario.isEmpty()) {
            etUsuario.setError("Escribe tu usuario");
            return;
        }
        if (password.isEmpty()) {
            etPassword.setError("Escribe tu contraseña");
            return;
        }

        // An error answer is alerted with the server's msg by DGtalOkHttpCallback.errorResponse.
        NetConnection.login(usuario, password, new DGtalOkHttpCallback(this, "Iniciando sesión") {
            @Override
            public void successfulResponse(Object data) throws JSONException {
                // The successful data is cast to JSONObject to build the user.
                Usuario user = new Usuario((JSONObject) data);
                Realm realm = Realm.getDefaultInstance();
                // copyToRealm must run inside the transaction, which is committed before leaving
                // the screen.
                realm.beginTransaction();
                realm.copyToRealm(user);
                realm.commitTransaction();
                irACheckIn();
            }
        });
    }

    private void irACheckIn() {
        startActivity(new Intent(this, CheckInActivity.class));
        // finish removes the login screen, so Back does not return to it.
        finish();
    }
}
