/*
 * Stand-in for the Telpo terminal's SDK: it ships only on the terminal and no registry serves it.
 * The error data of a PayPass transaction.
 */
package com.telpo.emv;

public class PaypassErrorData {
}
