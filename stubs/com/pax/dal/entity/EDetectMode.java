/*
 * Stand-in for the PAX terminal's device library (NeptuneLite DAL): it ships only on the
 * terminal and no registry serves it.
 * Contactless card protocols to look for.
 */
package com.pax.dal.entity;

public enum EDetectMode {
    EMV_AB
}
