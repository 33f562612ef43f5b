/*
 * Stand-in for the PAX terminal's device library (NeptuneLite): it ships only on the terminal
 * and no registry serves it.
 * The PED, doing DUKPT (ANSI X9.24-1, triple DES; see Dukpt): it holds the initial key derived
 * from the test BDK and initial KSN, as if injected (writeTIK replaces them). Each key group has
 * the one key; incDUKPTKsn steps the KSN counter; calcDUKPTDes encrypts or decrypts (CBC) with the
 * current transaction key's data variant, getDUKPTPin builds an ISO 9564 format 0 PIN block from
 * the PIN given as input (system property pax.pin) and the PAN field it is given (16 ASCII hex
 * digits), reports each key to the PIN listener as a PED does, and encrypts the block with the
 * transaction key's PIN variant. With no pax.pin the cardholder cancels the entry; a PIN of a
 * length not expected is not taken (timeout). Offline PIN verification needs a chip card, which
 * this terminal never reads: those calls fail with PED_ERR_NO_ICC.
 */
package com.pax.neptunelite.api;

import com.pax.dal.IPed;
import com.pax.dal.entity.DUKPTResult;
import com.pax.dal.entity.ECheckMode;
import com.pax.dal.entity.EDUKPTDesMode;
import com.pax.dal.entity.EDUKPTPinMode;
import com.pax.dal.entity.EKeyCode;
import com.pax.dal.entity.RSAPinKey;
import com.pax.dal.exceptions.EPedDevException;
import com.pax.dal.exceptions.PedDevException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import javax.crypto.Cipher;

final class DukptPed implements IPed {
    private byte[] ipek = Dukpt.ipek(Dukpt.BDK, Dukpt.INITIAL_KSN);
    private byte[] ksn = Dukpt.INITIAL_KSN.clone();
    private volatile IPedInputPinListener pinListener;

    @Override
    public synchronized DUKPTResult calcDUKPTDes(byte groupIndex, byte keyVariant, byte[] iv, byte[] data,
            EDUKPTDesMode mode) {
        byte[] key = Dukpt.dataKey(Dukpt.transactionKey(ipek, ksn));
        int cipherMode = mode == EDUKPTDesMode.CBC_ENCRYPTION ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE;
        return new DUKPTResult(Dukpt.tdesCbc(cipherMode, key, iv, data));
    }

    @Override
    public synchronized void writeTIK(byte groupIndex, byte keyUsage, byte[] ipek, byte[] ksn, ECheckMode checkMode,
            byte[] checkValue) {
        this.ipek = ipek.clone();
        this.ksn = ksn.clone();
    }

    @Override
    public synchronized byte[] getDUKPTKsn(byte groupIndex) {
        return ksn.clone();
    }

    @Override
    public synchronized void incDUKPTKsn(byte groupIndex) {
        ksn = Dukpt.next(ksn);
    }

    @Override
    public DUKPTResult getDUKPTPin(byte groupIndex, String expectedPinLengths, byte[] pan, EDUKPTPinMode mode,
            int timeoutMillis) throws PedDevException {
        String pin = System.getProperty("pax.pin", "");
        if (pin.isEmpty()) {
            throw new PedDevException(EPedDevException.PED_ERR_INPUT_CANCEL);
        }
        IPedInputPinListener listener = pinListener;
        for (int i = 0; listener != null && i < pin.length(); i++) {
            listener.onKeyEvent(EKeyCode.KEY_STAR);
        }
        if (listener != null) {
            listener.onKeyEvent(EKeyCode.KEY_ENTER);
        }
        if (!Arrays.asList(expectedPinLengths.replace(" ", "").split(",")).contains(String.valueOf(pin.length()))) {
            throw new PedDevException(EPedDevException.PED_ERR_INPUT_TIMEOUT);
        }
        StringBuilder pinField = new StringBuilder(String.format("0%X", pin.length())).append(pin);
        while (pinField.length() < 16) {
            pinField.append('F');
        }
        byte[] block = Dukpt.xor(Dukpt.hex(pinField.toString()), Dukpt.hex(new String(pan, StandardCharsets.US_ASCII)));
        synchronized (this) {
            return new DUKPTResult(Dukpt.tdes(Cipher.ENCRYPT_MODE, Dukpt.pinKey(Dukpt.transactionKey(ipek, ksn)), block));
        }
    }

    @Override
    public byte[] verifyPlainPin(byte iccSlot, String expectedPinLengths, byte mode, int timeoutMillis)
            throws PedDevException {
        throw new PedDevException(EPedDevException.PED_ERR_NO_ICC);
    }

    @Override
    public byte[] verifyCipherPin(byte iccSlot, String expectedPinLengths, RSAPinKey rsaPinKey, byte mode,
            int timeoutMillis) throws PedDevException {
        throw new PedDevException(EPedDevException.PED_ERR_NO_ICC);
    }

    @Override
    public void setInputPinListener(IPedInputPinListener listener) {
        pinListener = listener;
    }

    @Override
    public void setIntervalTime(int firstMillis, int secondMillis) {
    }

    @Override
    public void setKeyboardLayoutLandscape(boolean landscape) {
    }
}
