package com.prinevel.retrofit.base.soap;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * SOAP 1.1 envelope of an answer. Elements are matched by local name, so the soap prefix does not
 * matter; a header or any other element is skipped.
 */
@Root(name = "Envelope", strict = false)
public class ResponseEnvelope {

    /**
     * Null when the answer has no Body element.
     */
    @Element(name = "Body", required = false)
    public ResponseBody responseBody;
}
