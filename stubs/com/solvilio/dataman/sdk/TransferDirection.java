/*
 * Stand-in for the barcode-reader SDK's TransferDirection (outside code that no registry serves):
 * the direction of a binary data transfer that OnBinaryDataTransferProgressListener reports. The
 * stand-in DataManSystem moves no binary data (no job here does), so no direction is named.
 */
package com.solvilio.dataman.sdk;

public enum TransferDirection {
}
