/*
 * Stand-in for the PAX terminal's device library (NeptuneLite DAL): it ships only on the
 * terminal and no registry serves it.
 * The contactless card reader.
 */
package com.pax.dal;

import com.pax.dal.entity.EDetectMode;
import com.pax.dal.entity.PiccCardInfo;
import com.pax.dal.exceptions.PiccDevException;

public interface IPicc {
    void open() throws PiccDevException;

    void close() throws PiccDevException;

    /** Returns the card found in the field, or null when there is none. */
    PiccCardInfo detect(EDetectMode mode) throws PiccDevException;
}
