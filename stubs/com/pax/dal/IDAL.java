/*
 * Stand-in for the PAX terminal's device library (NeptuneLite DAL): it ships only on the
 * terminal and no registry serves it.
 * The device access point: the readers, the PED and the system service.
 */
package com.pax.dal;

import com.pax.dal.entity.EPedType;
import com.pax.dal.entity.EPiccType;

public interface IDAL {
    IMag getMag();

    IIcc getIcc();

    IPicc getPicc(EPiccType type);

    IPed getPed(EPedType type);

    ISys getSys();

    IPrinter getPrinter();
}
