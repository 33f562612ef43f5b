/*
 * Provides sockets limited to TLS 1.2. A factory taken from a TLSv1.2 SSLContext does the actual
 * socket creation, and each createSocket overload passes its result through getSecureSocket, which
 * sets TLSv1.2 as the only enabled protocol on any SSLSocket. Cipher suite queries go straight to
 * that inner factory.
 */
package com.braberix.api

import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

/**
 * Construction fails with NoSuchAlgorithmException when the platform has no TLSv1.2 context, and
 * with KeyManagementException if initialising that context fails.
 */
internal class BraberixTLSSocketFactory @Throws(KeyManagementException::class, NoSuchAlgorithmException::class)
constructor() : SSLSocketFactory() {

    /**
     * Passing null key managers, trust managers and random source makes the context use the
     * platform default for each.
     */
    private val ssLSocketFactory: SSLSocketFactory = SSLContext.getInstance("TLSv1.2").apply {
        init(null, null, null)
    }.socketFactory

    override fun getDefaultCipherSuites(): Array<out String> {
        return ssLSocketFactory.defaultCipherSuites
    }

    override fun getSupportedCipherSuites(): Array<out String> {
        return ssLSocketFactory.supportedCipherSuites
    }

    @Throws(IOException::class)
    override fun createSocket(
        s: Socket,
        host: String,
        port: Int,
        autoClose: Boolean
    ): Socket? {
        return getSecureSocket(ssLSocketFactory.createSocket(s, host, port, autoClose))
    }

    @Throws(IOException::class)
    override fun createSocket(host: String, port: Int): Socket? {
        return getSecureSocket(ssLSocketFactory.createSocket(host, port))
    }

    @Throws(IOException::class)
    override fun createSocket(
        host: String,
        port: Int,
        localHost: InetAddress,
        localPort: Int
    ): Socket? {
        return getSecureSocket(ssLSocketFactory.createSocket(host, port, localHost, localPort))
    }

    @Throws(IOException::class)
    override fun createSocket(host: InetAddress, port: Int): Socket? {
        return getSecureSocket(ssLSocketFactory.createSocket(host, port))
    }

    @Throws(IOException::class)
    override fun createSocket(
        address: InetAddress,
        port: Int,
        localAddress: InetAddress,
        localPort: Int
    ): Socket? {
        return getSecureSocket(ssLSocketFactory.createSocket(address, port, localAddress, localPort))
    }

    /**
     * Returns a plain unconnected Socket instead of one from the inner factory, and
     * getSecureSocket leaves it unchanged because it is not an SSLSocket.
     */
    @Throws(IOException::class)
    override fun createSocket(): Socket? {
        return getSecureSocket(Socket())
    }

    /**
     * A null socket comes back as null, and a socket that is not an SSLSocket comes back
     * untouched.
     */
    private fun getSecureSocket(socket: Socket?): Socket? {
        return socket?.apply {
            if (this is SSLSocket) {
                this.enabledProtocols = arrayOf("TLSv1.2")
            }
        }
    }
}
