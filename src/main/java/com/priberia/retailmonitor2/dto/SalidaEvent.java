package com.priberia.retailmonitor2.dto;

/**
 * Evento de EventBus que AlarmReceiver publica cuando termina la hora de comida.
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
