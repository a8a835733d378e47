package com.priberia.retailmonitor2.enums;

/**
 * Estados para el footer de las listas que tienen carga incremental
 */
public enum FooterStatus {
    /**
     * Reordering these changes their ordinal() values.
     */
    LoadMore, Loading, NoMore
}
