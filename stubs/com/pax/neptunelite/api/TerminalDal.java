/*
 * Stand-in for the PAX terminal's device library (NeptuneLite): it ships only on the terminal
 * and no registry serves it.
 * The terminal's devices: the magnetic stripe reader presents the card given as input, the PED
 * does DUKPT, the printer keeps what it prints; there is no chip or contactless reader.
 */
package com.pax.neptunelite.api;

import com.pax.dal.IDAL;
import com.pax.dal.IIcc;
import com.pax.dal.IMag;
import com.pax.dal.IPed;
import com.pax.dal.IPicc;
import com.pax.dal.IPrinter;
import com.pax.dal.ISys;
import com.pax.dal.entity.EPedType;
import com.pax.dal.entity.EPiccType;

final class TerminalDal implements IDAL {
    private final IMag mag = new SwipeMag();
    private final IIcc icc = new AbsentIcc();
    private final IPicc picc = new AbsentPicc();
    private final IPed ped = new DukptPed();
    private final ISys sys = new AbsentSys();
    private final IPrinter printer = new KeepingPrinter();

    @Override
    public IMag getMag() {
        return mag;
    }

    @Override
    public IIcc getIcc() {
        return icc;
    }

    @Override
    public IPicc getPicc(EPiccType type) {
        return picc;
    }

    @Override
    public IPed getPed(EPedType type) {
        return ped;
    }

    @Override
    public ISys getSys() {
        return sys;
    }

    @Override
    public IPrinter getPrinter() {
        return printer;
    }
}
