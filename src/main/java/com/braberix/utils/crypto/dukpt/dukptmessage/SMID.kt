/*
 * Pairs an initialization vector with a KSN; DukptMessage.decrypt reads only the vector.
 */
package com.braberix.utils.crypto.dukpt.dukptmessage

class SMID(var iv: ByteArray, var ksn: ByteArray) {
}
