/*
 * Stand-in for the Telpo terminal's SDK: it ships only on the terminal and no registry serves it.
 * The outcome of a PayPass transaction.
 */
package com.telpo.emv;

public class PaypassOutCome {
    public int Status;
    public int Start;
    public int OnLineRspData;
    public int CVM;
    public int Request;
    public int Alternate;
    public int Present;
    public int RemovalTimeout;
}
