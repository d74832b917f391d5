/*
 * Implements the ksoap2 ServiceConnection contract over a single HttpURLConnection. The
 * constructor opens the connection; for an https URL it first installs a TLS 1.2 socket factory as
 * the process-wide default. The other methods pass calls through to that connection: the transport
 * sets method and headers, writes the request through openOutputStream, then reads the response
 * code, headers and input or error stream.
 */
package com.prinevel;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import org.ksoap2.HeaderProperty;
import org.ksoap2.transport.ServiceConnection;

public class VagaroServiceConnectionSE implements ServiceConnection {

    /**
     * Hands each check to the platform's default verifier, so hostnames are checked just as in a
     * plain HttpsURLConnection.
     */
    static final HostnameVerifier DEFAULT_HOSTNAME_VERIFIER = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession sslSession) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
        }
    };
    private HttpURLConnection connection;

    public VagaroServiceConnectionSE(String url, int timeout) throws IOException {
        this(null, url, timeout);
    }

    public VagaroServiceConnectionSE(Proxy proxy, String url, int timeout) throws IOException {
        // The protocol is lower-cased first, so "HTTPS" also counts; any other protocol gets a
        // plain HttpURLConnection.
        boolean isSSL = new URL(url).getProtocol().toLowerCase().equals("https");
        if (isSSL) {
            try {
                // Default trust managers, TLS 1.2 socket factory
                final SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
                sslContext.init(null, null, new SecureRandom());
                // This default is static, so it applies to every HttpsURLConnection opened later
                // in the process, including this one, because it is set before openConnection.
                HttpsURLConnection.setDefaultSSLSocketFactory(new Tls12SocketFactory(sslContext.getSocketFactory()));
            } catch (Exception e) {
                // If TLS setup fails, the error is only printed and the connection still opens
                // with whatever default factory was already in place.
                e.printStackTrace();
            }
            connection = (HttpsURLConnection) (new URL(url)).openConnection();
        } else {
            connection = (HttpURLConnection) (new URL(url)).openConnection();
        }


        connection.setUseCaches(false);
        connection.setDoOutput(true);
        connection.setDoInput(true);
        // The same millisecond value limits both the connect and the read.
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
    }

    public void connect() throws IOException {
        connection.connect();

    }

    public void disconnect() {
        connection.disconnect();
    }

    /**
     * Flattens the header map into one HeaderProperty per value, so a header with several values
     * yields several entries sharing one key.
     */
    public List getResponseProperties() throws IOException {
        List resultList = new LinkedList();
        Map response = connection.getHeaderFields();
        if (response != null) {
            Iterator i = response.keySet().iterator();

            while (i.hasNext()) {
                String key = (String) i.next();
                List values = (List) response.get(key);

                for (int j = 0; j < values.size(); ++j) {
                    resultList.add(new HeaderProperty(key, (String) values.get(j)));
                }
            }
        }

        return resultList;
    }

    public int getResponseCode() throws IOException {
        return connection.getResponseCode();
    }

    public void setRequestProperty(String name, String value) {
        connection.setRequestProperty(name, value);
    }

    public void setRequestMethod(String requestMethod) throws IOException {
        connection.setRequestMethod(requestMethod);
    }

    public void setFixedLengthStreamingMode(int contentLength) {
        connection.setFixedLengthStreamingMode(contentLength);
    }

    public void setChunkedStreamingMode() {
        // A chunk length of 0 makes the connection use its default chunk size.
        connection.setChunkedStreamingMode(0);
    }

    public OutputStream openOutputStream() throws IOException {

        try {
            // getRequestProperties throws once the connection is open, so headers are logged
            // inside a try before getOutputStream connects.
            AppLogs.e("Headers", connection.getRequestProperties().toString() + "");

        } catch (Exception e) {
            e.printStackTrace();
        }


        return connection.getOutputStream();
    }

    public InputStream openInputStream() throws IOException {
        return connection.getInputStream();
    }

    public InputStream getErrorStream() {
        // Returns null when the server sent no error body.
        return connection.getErrorStream();
    }

    public String getHost() {
        return connection.getURL().getHost();
    }

    public int getPort() {
        // Gives -1 when the URL has no explicit port.
        return connection.getURL().getPort();
    }

    public String getPath() {
        return connection.getURL().getPath();
    }
}
