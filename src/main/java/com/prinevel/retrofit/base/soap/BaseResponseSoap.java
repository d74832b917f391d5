package com.prinevel.retrofit.base.soap;

import org.simpleframework.xml.Element;

/**
 * Common part of a SOAP result element: the success flag and the error message ("failed" for
 * bad credentials, "Restart|..." for a forced logout).
 */
public class BaseResponseSoap {

    /**
     * Both are optional: a missing Success reads as false, and a missing ErrorMessage as null.
     */
    @Element(name = "Success", required = false)
    private boolean Success;

    @Element(name = "ErrorMessage", required = false)
    private String ErrorMessage;

    public boolean isSuccess() {
        return Success;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }
}
