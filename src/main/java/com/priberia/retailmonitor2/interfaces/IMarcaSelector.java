/*
 * Single-method callback that hands a chosen Marca to its implementer.
 */
package com.priberia.retailmonitor2.interfaces;

import com.priberia.retailmonitor2.dto.Marca;

public interface IMarcaSelector {
    public void seleccionarMarca(Marca marca);
}
