/*
 * Single-method callback that hands a chosen Notificacion to its implementer.
 */
package com.priberia.retailmonitor2.interfaces;

import com.priberia.retailmonitor2.dto.Notificacion;

public interface INotificacionSelector {
    public void seleccionarNotificacion(Notificacion notificacion);
}
