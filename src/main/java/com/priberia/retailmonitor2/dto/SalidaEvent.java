package com.priberia.retailmonitor2.dto;

/**
 * EventBus event that AlarmReceiver posts when the lunch hour ends.
 */
public class SalidaEvent {

    private boolean alertado;

    public boolean isAlertado() {
        return alertado;
    }

    public void setAlertado(boolean alertado) {
        this.alertado = alertado;
    }
}
