/*
 * Stand-in for the PAX terminal's device library (NeptuneLite DAL): it ships only on the
 * terminal and no registry serves it.
 * PIN block formats of the PED's DUKPT PIN encryption.
 */
package com.pax.dal.entity;

public enum EDUKPTPinMode {
    ISO9564_0
}
