/*
 * Stand-in for the PAX terminal's device library (NeptuneLite DAL): it ships only on the
 * terminal and no registry serves it.
 * The Android navigation keys.
 */
package com.pax.dal.entity;

public enum ENavigationKey {
    HOME,
    BACK,
    RECENT
}
