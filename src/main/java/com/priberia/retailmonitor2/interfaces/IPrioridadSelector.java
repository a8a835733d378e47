/*
 * Single-method callback that hands a chosen Prioridad to its implementer.
 */
package com.priberia.retailmonitor2.interfaces;

import com.priberia.retailmonitor2.dto.Prioridad;

public interface IPrioridadSelector {
    public void seleccionarPrioridad(Prioridad prioridad);
}
