/*
 * Stand-in for the PAX terminal's device library (NeptuneLite DAL): it ships only on the
 * terminal and no registry serves it.
 * Kinds of contactless reader.
 */
package com.pax.dal.entity;

public enum EPiccType {
    INTERNAL
}
