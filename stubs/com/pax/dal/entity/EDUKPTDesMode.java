/*
 * Stand-in for the PAX terminal's device library (NeptuneLite DAL): it ships only on the
 * terminal and no registry serves it.
 * DES modes of the PED's DUKPT data encryption.
 */
package com.pax.dal.entity;

public enum EDUKPTDesMode {
    CBC_ENCRYPTION,
    CBC_DECRYPTION
}
