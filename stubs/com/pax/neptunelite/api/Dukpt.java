/*
 * Stand-in part of the PAX terminal's PED (NeptuneLite): the key management a DUKPT PED does,
 * ANSI X9.24-1 (2009) with triple DES, written from the standard. The PED stand-in holds the
 * initial key (IPEK) derived from a test base derivation key (BDK) and the initial KSN below, as
 * if the key had been injected; the gateway stand-in holds the same BDK and derives the same
 * transaction keys from the KSN that each message carries.
 */
package com.pax.neptunelite.api;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class Dukpt {
    /** The X9.24-1 test BDK and initial KSN (system properties dukpt.bdk, dukpt.ksn override them). */
    public static final byte[] BDK = hex(System.getProperty("dukpt.bdk", "0123456789ABCDEFFEDCBA9876543210"));
    public static final byte[] INITIAL_KSN = hex(System.getProperty("dukpt.ksn", "FFFF9876543210E00000"));

    private static final byte[] KEY_MASK = hex("C0C0C0C000000000C0C0C0C000000000");
    private static final byte[] PIN_VARIANT = hex("00000000000000FF00000000000000FF");
    private static final byte[] DATA_VARIANT = hex("0000000000FF00000000000000FF0000");
    private static final int COUNTER_BITS = 0x1FFFFF;

    private Dukpt() {
    }

    /** The IPEK of [ksn]'s device: the BDK and the BDK under the key mask encrypt the KSN's left 8 bytes, counter cleared. */
    public static byte[] ipek(byte[] bdk, byte[] ksn) {
        byte[] base = Arrays.copyOf(ksn, 8);
        base[7] &= (byte) 0xE0;
        byte[] key = new byte[16];
        System.arraycopy(tdes(Cipher.ENCRYPT_MODE, bdk, base), 0, key, 0, 8);
        System.arraycopy(tdes(Cipher.ENCRYPT_MODE, xor(bdk, KEY_MASK), base), 0, key, 8, 8);
        return key;
    }

    /** The transaction key of [ksn]: from the IPEK, one non-reversible step per counter bit, from the highest. */
    public static byte[] transactionKey(byte[] ipek, byte[] ksn) {
        int counter = counter(ksn);
        byte[] register = Arrays.copyOfRange(ksn, 2, 10);
        register[5] &= (byte) 0xE0;
        register[6] = 0;
        register[7] = 0;
        byte[] key = ipek.clone();
        for (int bit = 0x100000; bit != 0; bit >>= 1) {
            if ((counter & bit) != 0) {
                register[5] |= (byte) (bit >> 16);
                register[6] |= (byte) (bit >> 8);
                register[7] |= (byte) bit;
                key = nonReversible(key, register);
            }
        }
        return key;
    }

    public static byte[] pinKey(byte[] transactionKey) {
        return xor(transactionKey, PIN_VARIANT);
    }

    public static byte[] dataKey(byte[] transactionKey) {
        return xor(transactionKey, DATA_VARIANT);
    }

    /** The KSN's 21-bit transaction counter. */
    public static int counter(byte[] ksn) {
        return ((ksn[7] & 0xFF) << 16 | (ksn[8] & 0xFF) << 8 | ksn[9] & 0xFF) & COUNTER_BITS;
    }

    /** The next KSN: the counter goes on to the next value with at most ten one bits, as X9.24 has it. */
    public static byte[] next(byte[] ksn) {
        int counter = counter(ksn);
        do {
            counter++;
        } while (Integer.bitCount(counter) > 10);
        byte[] next = ksn.clone();
        next[7] = (byte) (ksn[7] & 0xE0 | counter >> 16 & 0x1F);
        next[8] = (byte) (counter >> 8);
        next[9] = (byte) counter;
        return next;
    }

    private static byte[] nonReversible(byte[] key, byte[] register) {
        byte[] result = new byte[16];
        System.arraycopy(step(Arrays.copyOfRange(key, 0, 8), Arrays.copyOfRange(key, 8, 16), register), 0, result, 8, 8);
        byte[] masked = xor(key, KEY_MASK);
        System.arraycopy(step(Arrays.copyOfRange(masked, 0, 8), Arrays.copyOfRange(masked, 8, 16), register), 0, result, 0, 8);
        return result;
    }

    private static byte[] step(byte[] left, byte[] right, byte[] register) {
        byte[] encrypted = crypt("DES/ECB/NoPadding", Cipher.ENCRYPT_MODE, new SecretKeySpec(left, "DES"), null, xor(register, right));
        return xor(encrypted, right);
    }

    /** Triple DES (two-key) in ECB. */
    public static byte[] tdes(int mode, byte[] key, byte[] data) {
        return crypt("DESede/ECB/NoPadding", mode, tdesKey(key), null, data);
    }

    /** Triple DES (two-key) in CBC, no padding. */
    public static byte[] tdesCbc(int mode, byte[] key, byte[] iv, byte[] data) {
        return crypt("DESede/CBC/NoPadding", mode, tdesKey(key), iv, data);
    }

    private static SecretKeySpec tdesKey(byte[] key) {
        byte[] k = Arrays.copyOf(key, 24);
        System.arraycopy(key, 0, k, 16, 8);
        return new SecretKeySpec(k, "DESede");
    }

    private static byte[] crypt(String transformation, int mode, SecretKeySpec key, byte[] iv, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            if (iv == null) {
                cipher.init(mode, key);
            } else {
                cipher.init(mode, key, new IvParameterSpec(iv));
            }
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] xor(byte[] a, byte[] b) {
        byte[] r = new byte[a.length];
        for (int i = 0; i < a.length; i++) {
            r[i] = (byte) (a[i] ^ b[i % b.length]);
        }
        return r;
    }

    public static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    public static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02X", x));
        }
        return s.toString();
    }
}
