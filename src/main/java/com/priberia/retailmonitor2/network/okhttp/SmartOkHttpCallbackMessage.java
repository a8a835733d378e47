/*
 * Adds an activity, an optional start message and an error-display switch to the dialog-showing
 * callback, and turns network failures into alerts on that activity. onStart shows a progress
 * dialog only when startMessage is non-null, and onFailure always hides the dialog first.
 */
package com.priberia.retailmonitor2.network.okhttp;

import android.app.Activity;
import android.util.Log;

import com.priberia.retailmonitor2.network.NetConnection;
import com.priberia.retailmonitor2.utilities.Utils;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

public abstract class SmartOkHttpCallbackMessage extends OkHttpCallBackMessage {
    protected Activity activity;
    protected String startMessage;
    protected boolean showErrorMessage = true;

    public SmartOkHttpCallbackMessage(Activity activity, String startMessage, boolean showErrorMessage) {
        this.activity = activity;
        this.startMessage = startMessage;
        this.showErrorMessage = showErrorMessage;
    }

    public SmartOkHttpCallbackMessage(Activity activity, boolean showErrorMessage) {
        this(activity, null, showErrorMessage);
    }

    public SmartOkHttpCallbackMessage(Activity activity, String startMessage) {
        this(activity, startMessage, true);
    }

    public SmartOkHttpCallbackMessage(Activity activity) {
        this(activity, null, true);
    }

    @Override
    public void onStart() {
        if (startMessage != null)
            showMessage(activity, startMessage);
    }


    @Override
    public void onFailure(IOException e) {
        hideMessage();
        // With alerts turned off, every failure is only logged.
        if (!showErrorMessage) {
            Log.e("Service Response", "Error server", e);
            return;
        }

        // When NetConnection reports the device as offline, nothing more is shown or logged here.
        if (!NetConnection.isOnline(activity, true)) {
            return;
        }
        boolean errorDeConexion = false;
        // SocketTimeoutException is not a SocketException, so both are tested. Each gets the same
        // slow-connection alert and is not logged. Any other IOException raises two alerts, a
        // generic one and the exception message, and is logged.
        if (e instanceof SocketTimeoutException) {
            errorDeConexion = true;
            Utils.createAlert(activity, "Tu conexión a internet es demasiado lenta, intenta mas tarde cuando tengas mejor señal.");
        } else if (e instanceof SocketException) {
            errorDeConexion = true;
            Utils.createAlert(activity, "Tu conexión a internet es demasiado lenta, intenta mas tarde cuando tengas mejor señal.");
        } else {
            Utils.createAlert(activity, "Ocurrio un error de servidor");
            Utils.createAlert(activity, e.getMessage());
        }

        if (!errorDeConexion) {
            Log.e("Service Response", "Error server", e);
        }
    }
}
