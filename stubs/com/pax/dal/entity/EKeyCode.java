/*
 * Stand-in for the PAX terminal's device library (NeptuneLite DAL): it ships only on the
 * terminal and no registry serves it.
 * Keys of the PIN pad.
 */
package com.pax.dal.entity;

public enum EKeyCode {
    KEY_ENTER,
    KEY_CLEAR,
    KEY_STAR
}
