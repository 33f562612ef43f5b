/*
 * Stand-in for the PAX terminal's device library (NeptuneLite DAL): it ships only on the
 * terminal and no registry serves it.
 * A failure of the chip reader.
 */
package com.pax.dal.exceptions;

public class IccDevException extends Exception {
}
