/*
 * Stand-in for the PAX terminal's device library (NeptuneLite DAL): it ships only on the
 * terminal and no registry serves it.
 * The PIN entry device and its key store.
 */
package com.pax.dal;

import com.pax.dal.entity.DUKPTResult;
import com.pax.dal.entity.ECheckMode;
import com.pax.dal.entity.EDUKPTDesMode;
import com.pax.dal.entity.EDUKPTPinMode;
import com.pax.dal.entity.EKeyCode;
import com.pax.dal.entity.RSAPinKey;
import com.pax.dal.exceptions.PedDevException;

public interface IPed {
    DUKPTResult calcDUKPTDes(byte groupIndex, byte keyVariant, byte[] iv, byte[] data, EDUKPTDesMode mode)
            throws PedDevException;

    void writeTIK(byte groupIndex, byte keyUsage, byte[] ipek, byte[] ksn, ECheckMode checkMode, byte[] checkValue)
            throws PedDevException;

    byte[] getDUKPTKsn(byte groupIndex) throws PedDevException;

    void incDUKPTKsn(byte groupIndex) throws PedDevException;

    DUKPTResult getDUKPTPin(byte groupIndex, String expectedPinLengths, byte[] pan, EDUKPTPinMode mode,
            int timeoutMillis) throws PedDevException;

    byte[] verifyPlainPin(byte iccSlot, String expectedPinLengths, byte mode, int timeoutMillis)
            throws PedDevException;

    byte[] verifyCipherPin(byte iccSlot, String expectedPinLengths, RSAPinKey rsaPinKey, byte mode, int timeoutMillis)
            throws PedDevException;

    void setInputPinListener(IPedInputPinListener listener);

    void setIntervalTime(int firstMillis, int secondMillis) throws PedDevException;

    void setKeyboardLayoutLandscape(boolean landscape) throws PedDevException;

    /** Told of each key pressed while a PIN is entered. */
    interface IPedInputPinListener {
        void onKeyEvent(EKeyCode keyCode);
    }
}
