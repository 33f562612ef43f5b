/*
 * Stand-in for the PAX terminal's device library (NeptuneLite DAL): it ships only on the
 * terminal and no registry serves it.
 * What the contactless reader reports about a card in its field.
 */
package com.pax.dal.entity;

public class PiccCardInfo {
}
