/*
 * Stand-in for the Telpo terminal's SDK: it ships only on the terminal and no registry serves it.
 * The message a PayPass transaction asks the terminal to show.
 */
package com.telpo.emv;

public class PaypassUserData {
    public int MessID;
}
