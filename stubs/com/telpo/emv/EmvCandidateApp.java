/*
 * Stand-in for the Telpo terminal's SDK: it ships only on the terminal and no registry serves it.
 * One application that both the card and the terminal support.
 */
package com.telpo.emv;

public class EmvCandidateApp {
    public byte index;
    public String appName;
}
