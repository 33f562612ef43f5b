/*
 * Stand-in for the PAX terminal's device library (NeptuneLite): it ships only on the terminal
 * and no registry serves it.
 * No PED: it holds no keys and takes no PIN, so each of those calls fails
 * with PED_ERR_NO_DEVICE.
 */
package com.pax.neptunelite.api;

import com.pax.dal.IPed;
import com.pax.dal.entity.DUKPTResult;
import com.pax.dal.entity.ECheckMode;
import com.pax.dal.entity.EDUKPTDesMode;
import com.pax.dal.entity.EDUKPTPinMode;
import com.pax.dal.entity.RSAPinKey;
import com.pax.dal.exceptions.EPedDevException;
import com.pax.dal.exceptions.PedDevException;

final class AbsentPed implements IPed {
    private static PedDevException absent() {
        return new PedDevException(EPedDevException.PED_ERR_NO_DEVICE);
    }

    @Override
    public DUKPTResult calcDUKPTDes(byte groupIndex, byte keyVariant, byte[] iv, byte[] data, EDUKPTDesMode mode)
            throws PedDevException {
        throw absent();
    }

    @Override
    public void writeTIK(byte groupIndex, byte keyUsage, byte[] ipek, byte[] ksn, ECheckMode checkMode,
            byte[] checkValue) throws PedDevException {
        throw absent();
    }

    @Override
    public byte[] getDUKPTKsn(byte groupIndex) throws PedDevException {
        throw absent();
    }

    @Override
    public void incDUKPTKsn(byte groupIndex) throws PedDevException {
        throw absent();
    }

    @Override
    public DUKPTResult getDUKPTPin(byte groupIndex, String expectedPinLengths, byte[] pan, EDUKPTPinMode mode,
            int timeoutMillis) throws PedDevException {
        throw absent();
    }

    @Override
    public byte[] verifyPlainPin(byte iccSlot, String expectedPinLengths, byte mode, int timeoutMillis)
            throws PedDevException {
        throw absent();
    }

    @Override
    public byte[] verifyCipherPin(byte iccSlot, String expectedPinLengths, RSAPinKey rsaPinKey, byte mode,
            int timeoutMillis) throws PedDevException {
        throw absent();
    }

    @Override
    public void setInputPinListener(IPedInputPinListener listener) {
    }

    @Override
    public void setIntervalTime(int firstMillis, int secondMillis) {
    }

    @Override
    public void setKeyboardLayoutLandscape(boolean landscape) {
    }
}
