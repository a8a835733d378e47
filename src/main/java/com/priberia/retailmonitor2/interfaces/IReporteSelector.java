/*
 * Single-method callback that hands a chosen Cuestionario, passed as a report, to its implementer.
 */
package com.priberia.retailmonitor2.interfaces;

import com.priberia.retailmonitor2.dto.Cuestionario;

public interface IReporteSelector {
    public void seleccionarReporte(Cuestionario reporte);
}
