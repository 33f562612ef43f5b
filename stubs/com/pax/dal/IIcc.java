/*
 * Stand-in for the PAX terminal's device library (NeptuneLite DAL): it ships only on the
 * terminal and no registry serves it.
 * The chip card reader.
 */
package com.pax.dal;

import com.pax.dal.exceptions.IccDevException;

public interface IIcc {
    boolean detect(byte slot) throws IccDevException;

    void close(byte slot) throws IccDevException;
}
