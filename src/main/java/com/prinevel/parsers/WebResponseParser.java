package com.prinevel.parsers;

import com.google.gson.Gson;
import com.prinevel.beans.WebResponse;

/**
 * Reads the JSON text of a WebServiceResponseOfString (its strObject) into a WebResponse. The
 * JSON keys are the bean's field names: IsSuccess, sCustomMessage and sCustomerExist.
 */
public class WebResponseParser {
    private final String strJson;

    public WebResponseParser(String strJson) {
        this.strJson = strJson;
    }

    /**
     * Returns null for a null or empty text; malformed JSON throws JsonSyntaxException.
     */
    public WebResponse GetWebResponse() {
        // A new Gson with default settings: the bean's field names must match the JSON keys
        // exactly, with no naming policy.
        return new Gson().fromJson(strJson, WebResponse.class);
    }
}
