/*
 * Stand-in for the PAX terminal's device library (NeptuneLite DAL): it ships only on the
 * terminal and no registry serves it.
 * How a written key is checked.
 */
package com.pax.dal.entity;

public enum ECheckMode {
    KCV_ENCRYPT_0
}
