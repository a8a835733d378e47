/*
 * Exercises LoginActivity through its form: enviar fills in the user and password, clicks the
 * login button and drains the looper. The tests then wait on MyApp's stored user or on the
 * server's dialog. A successful login stores the user and session token and opens CheckInActivity,
 * which sends a supervisor on to CheckInSupervisorActivity. Once a user is stored, a new
 * LoginActivity finishes at once.
 */
package com.priberia.retailmonitor2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.priberia.retailmonitor2.gui.activities.CheckInActivity;
import com.priberia.retailmonitor2.gui.activities.LoginActivity;

import org.junit.Test;

/** Logging in, the supervisor's check-in screen, and a stored user skipping the form. */
public class LoginTest extends BaseAppTest {

    @Test
    public void supervisorEntraYYaNoVeElFormulario() throws Exception {
        LoginActivity login = iniciar(LoginActivity.class, null);
        enviar(login, "supervisor", "1234");
        esperar(MyApp::hasUser);
        // Type 2 is the supervisor's user type.
        assertEquals(2, MyApp.getUsuario().getTipo());
        // The stored token must be a session the backend created.
        assertTrue(backend.sesiones.containsKey(MyApp.getUserToken()));
        assertEquals(".gui.activities.CheckInActivity", siguiente(login));
        ubicar(); // location granted, so no permission request follows the supervisor's screen
        assertEquals(".gui.activities.CheckInSupervisorActivity", siguiente(iniciar(CheckInActivity.class, null)));

        LoginActivity otraVez = iniciar(LoginActivity.class, null);
        // With a user already stored, the login screen finishes without showing the form and goes
        // straight to CheckInActivity.
        assertTrue(otraVez.isFinishing());
        assertEquals(".gui.activities.CheckInActivity", siguiente(otraVez));
    }

    /** An empty user is caught on the form; a wrong password shows the server's message. */
    @Test
    public void usuarioVacioYContrasenaIncorrecta() throws Exception {
        LoginActivity login = iniciar(LoginActivity.class, null);
        // A user made only of a space is rejected on the form like an empty one, before any
        // request, so no dialog appears.
        enviar(login, " ", "1234");
        assertEquals("Escribe tu usuario", ((EditText) login.findViewById(R.id.etUsuario)).getError().toString());
        assertNull(ultimoDialogo());

        enviar(login, "promotor", "4321");
        // The wrong password is reported in a dialog that carries the server's message.
        esperar(() -> "Usuario o contraseña incorrectos".equals(ultimoDialogo()));
        assertFalse(MyApp.hasUser());
        // A failed login starts no other activity.
        assertNull(siguiente(login));
    }

    /**
     * Types both fields, taps login and drains the main looper so validation and the request's
     * start run before returning.
     */
    private static void enviar(LoginActivity login, String usuario, String password) {
        ((EditText) login.findViewById(R.id.etUsuario)).setText(usuario);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
