/*
 * Stand-in for the Telpo terminal's SDK: it ships only on the terminal and no registry serves it.
 * The issuer's answer handed back to the kernel after an online request.
 */
package com.telpo.emv;

public class EmvOnlineData {
    public byte[] ResponeCode;
    public byte[] AuthenCode;
    public byte[] IssuAuthenData;
    public byte[] ScriptData71;
    public byte[] ScriptData72;
}
