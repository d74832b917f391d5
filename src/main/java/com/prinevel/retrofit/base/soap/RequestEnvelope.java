package com.prinevel.retrofit.base.soap;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * SOAP 1.1 envelope around an outgoing RequestBody. The xsi prefix is declared here for the
 * xsi:nil that UserLoginRequest writes on an empty TokenID.
 */
@Root(name = "Envelope")
@Namespace(prefix = "soap", reference = RequestEnvelope.SOAP_NAMESPACE)
@NamespaceList({
        @Namespace(prefix = "xsi", reference = "http://www.w3.org/2001/XMLSchema-instance"),
        @Namespace(prefix = "xsd", reference = "http://www.w3.org/2001/XMLSchema")
})
public class RequestEnvelope {

    // The SOAP 1.1 envelope namespace. Envelope and Body must both be in it for the server to read
    // the request as SOAP 1.1.
    public static final String SOAP_NAMESPACE = "http://schemas.xmlsoap.org/soap/envelope/";

    // Written as soap:Body. The RequestBody inside decides the operation element.
    @Element(name = "Body")
    @Namespace(prefix = "soap", reference = SOAP_NAMESPACE)
    private RequestBody requestBody;

    public RequestEnvelope(RequestBody requestBody) {
        this.requestBody = requestBody;
    }
}
