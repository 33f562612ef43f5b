/*
 * Bundles a request payload with its timeout and a main and a secondary host and port; values are
 * set once in the constructor and only read through getters.
 */
package com.braberix.api;

final class PostData
{
    private int timeout;
    private String mainHost;
    private short mainPort;
    private String secondaryHost;
    private short secondaryPort;
    private byte[] data;

    public PostData(int timeout, String mainHost, String mainPort, String secondaryHost, String secondaryPort, byte[] data)
    {
        this.timeout = timeout;
        this.mainHost = mainHost;
        // Ports arrive as strings: parseShort throws NumberFormatException for text such as "abc"
        // or for values above 32767, such as "40000".
        this.mainPort = Short.parseShort(mainPort);
        this.secondaryHost = secondaryHost;
        this.secondaryPort = Short.parseShort(secondaryPort);
        this.data = data;
    }

    public byte[] getData()
    {
        return data;
    }

    public String getMainHost()
    {
        return mainHost;
    }

    public short getMainPort()
    {
        return mainPort;
    }

    public String getSecondaryHost()
    {
        return secondaryHost;
    }

    public short getSecondaryPort()
    {
        return secondaryPort;
    }

    public int getTimeout()
    {
        return timeout;
    }
}
