// Stand-in for ksoap2's org.ksoap2.transport.ServiceConnection (ksoap2-android is not served here):
// the HTTP connection a SOAP transport sends its envelope over.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public interface ServiceConnection {

    void connect() throws IOException;

    void disconnect();

    /** The response headers, as HeaderProperty items. */
    List getResponseProperties() throws IOException;

    int getResponseCode() throws IOException;

    void setRequestProperty(String name, String value);

    void setRequestMethod(String requestMethod) throws IOException;

    void setFixedLengthStreamingMode(int contentLength);

    void setChunkedStreamingMode();

    OutputStream openOutputStream() throws IOException;

    InputStream openInputStream() throws IOException;

    InputStream getErrorStream();

    String getHost();

    int getPort();

    String getPath();
}
