package com.priberia.retailmonitor2.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Alerts and screen utilities shared by the activities.
 */
public class Utils {

    public static void createAlert(Activity activity, String mensaje) {
        createAlert(activity, null, mensaje);
    }

    public static void createAlert(Activity activity, String titulo, String mensaje) {
        createAlert(activity, titulo, mensaje, null);
    }

    /**
     * listener runs when "Aceptar" is tapped.
     */
    public static void createAlert(Activity activity, String titulo, String mensaje, DialogInterface.OnClickListener listener) {
        createAlert(activity, titulo, mensaje, false, listener, null, true);
    }

    /**
     * With conCancelar the "Cancelar" button is added, which only closes the alert.
     */
    public static void createAlert(Activity activity, String titulo, String mensaje, boolean conCancelar,
                                   DialogInterface.OnClickListener listener) {
        createAlert(activity, titulo, mensaje, conCancelar, listener, null, true);
    }

    /**
     * With cancelable false the alert only closes through its buttons, so the listener always
     * runs.
     */
    public static void createAlert(Activity activity, String titulo, String mensaje, boolean conCancelar,
                                   DialogInterface.OnClickListener listener, boolean cancelable) {
        createAlert(activity, titulo, mensaje, conCancelar, listener, null, cancelable);
    }

    /**
     * Confirmation whose "Cancelar" runs cancelListener; it does not close any other way, so one of
     * the two listeners always runs.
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
