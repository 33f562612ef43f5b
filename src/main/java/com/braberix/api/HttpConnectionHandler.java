package com.braberix.api;

import com.braberix.api.shared.LogLevel;
import com.braberix.api.shared.Logger;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends a raw byte payload by HTTP POST, then reads back the status code, body and status message.
 */
class HttpConnectionHandler
{
    public static final int ERROR_CODE_400 = 400;
    public static final int ERROR_CODE_600 = 600;


    /**
     * Establishes a connection with the URL and posts the data
     *
     * @param url  the destination URL of the request
     * @param data data to be sent
     * @return the HttpURLConnection
     * @throws IOException if connection fails
     */
    static HttpURLConnection postToUrl(String url, byte[] data) throws IOException
    {
        URL obj = new URL(url);

        HttpURLConnection http = (HttpURLConnection) obj.openConnection();
        http.setRequestMethod("POST");
        http.setRequestProperty("Accept", "*/*");
        http.setRequestProperty("Content-Type", "application/octet-stream");

        // Must be set before getOutputStream; without it the connection refuses to open a request
        // body.
        http.setDoOutput(true);

        Logger.INSTANCE.log(LogLevel.Debug, "Sending 'POST' request to URL : " + url);

        // Closing this stream only ends the request body. The connection stays open, so
        // readResponse can be called on the returned handle.
        try (DataOutputStream wr = new DataOutputStream(http.getOutputStream()))
        {
            wr.write(data);

            wr.flush();
        }

        return http;
    }

    /**
     * Reads the response from the http connection handle
     *
     * @param http the connection handle
     * @return HttpPostResponse object encapsulating the HTTP response
     * @throws IOException if connection fails
     */
    static HttpPostResponse readResponse(HttpURLConnection http) throws IOException
    {
        Logger.INSTANCE.log(LogLevel.Debug, "Reading response");

        int responseCode = http.getResponseCode();

        Logger.INSTANCE.log(LogLevel.Debug, "Response Code : " + responseCode);

        byte[] bytes;

        // For 4xx and 5xx codes getInputStream throws, so the body is read from the error stream
        // instead. 400 is included and 600 is excluded.
        if (responseCode >= ERROR_CODE_400 && responseCode < ERROR_CODE_600)
        {
            bytes = readFully(http.getErrorStream());
        }
        else
        {
            bytes = readFully(http.getInputStream());
        }

        return new HttpPostResponse(responseCode, bytes, http.getResponseMessage());
    }

    private static byte[] readFully(InputStream stream) throws IOException
    {
        // Reads in 8192-byte chunks until end of stream. A read may return fewer bytes, so only
        // nRead bytes are copied: a 10000-byte body takes at least two reads, such as 8192 then
        // 1808. An empty body gives an empty array.
        byte[] data = new byte[8192];
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        int nRead;

        while ((nRead = stream.read(data)) != -1)
        {
            buffer.write(data, 0, nRead);
        }

        return buffer.toByteArray();
    }
}
