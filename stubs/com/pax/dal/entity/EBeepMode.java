/*
 * Stand-in for the PAX terminal's device library (NeptuneLite DAL): it ships only on the
 * terminal and no registry serves it.
 * Beep tones.
 */
package com.pax.dal.entity;

public enum EBeepMode {
    FREQUENCE_LEVEL_3
}
