/*
 * Stand-in for the Telpo terminal's SDK: it ships only on the terminal and no registry serves it.
 * A certification authority public key.
 */
package com.telpo.emv;

public class EmvCAPK {
    public byte[] RID = new byte[5];
    public byte KeyID;
    public byte HashInd;
    public byte ArithInd;
    public byte[] Modul;
    public byte[] Exponent;
    public byte[] ExpDate = new byte[3];
    public byte[] CheckSum = new byte[20];
}
