/*
 * Stand-in for the Telpo terminal's SDK: it ships only on the terminal and no registry serves it.
 * The amounts the kernel asks for during a transaction.
 */
package com.telpo.emv;

public class EmvAmountData {
    public long Amount;
    public long CashbackAmount;
    public byte TransactionType;
    public short TransCurrCode;
    public byte TransCurrExp;
    public short ReferCurrCode;
    public byte ReferCurrExp;
    public int ReferCurrCon;
}
