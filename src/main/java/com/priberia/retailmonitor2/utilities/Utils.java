package com.priberia.retailmonitor2.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Alertas y utilidades de pantalla comunes a las actividades.
 */
public class Utils {

    public static void createAlert(Activity activity, String mensaje) {
        createAlert(activity, null, mensaje);
    }

    public static void createAlert(Activity activity, String titulo, String mensaje) {
        createAlert(activity, titulo, mensaje, null);
    }

    /**
     * listener corre al tocar "Aceptar".
     */
    public static void createAlert(Activity activity, String titulo, String mensaje, DialogInterface.OnClickListener listener) {
        createAlert(activity, titulo, mensaje, false, listener, null, true);
    }

    /**
     * Con conCancelar se agrega el botón "Cancelar", que solo cierra la alerta.
     */
    public static void createAlert(Activity activity, String titulo, String mensaje, boolean conCancelar,
                                   DialogInterface.OnClickListener listener) {
        createAlert(activity, titulo, mensaje, conCancelar, listener, null, true);
    }

    /**
     * Con cancelable en false la alerta solo se cierra con sus botones, así el listener siempre
     * corre.
     */
    public static void createAlert(Activity activity, String titulo, String mensaje, boolean conCancelar,
                                   DialogInterface.OnClickListener listener, boolean cancelable) {
        createAlert(activity, titulo, mensaje, conCancelar, listener, null, cancelable);
    }

    /**
     * Confirmación cuyo "Cancelar" corre cancelListener; no se cierra de otra forma, así uno de los
     * dos listeners siempre corre.
     */
    public static void createAlert(Activity activity, String titulo, String mensaje, boolean conCancelar,
                                   DialogInterface.OnClickListener listener,
                                   DialogInterface.OnClickListener cancelListener) {
        createAlert(activity, titulo, mensaje, conCancelar, listener, cancelListener, false);
    }

    private static void createAlert(Activity activity, String titulo, String mensaje, boolean conCancelar,
                                    DialogInterface.OnClickListener listener,
                                    DialogInterface.OnClickListener cancelListener, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(titulo)
                .setMessage(mensaje)
                .setCancelable(cancelable)
                .setPositiveButton("Aceptar", listener);
        if (conCancelar) {
            builder.setNegativeButton("Cancelar", cancelListener);
        }
        builder.create().show();
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
