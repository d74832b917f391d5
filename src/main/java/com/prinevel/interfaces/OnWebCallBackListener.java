package com.prinevel.interfaces;

/**
 * Receives the actions that WebCallbackHandler parses out of the web page's messages.
 */
public interface OnWebCallBackListener {
    /**
     * @param actionIndex    one of the WebCallbackHandler action constants
     * @param responseObject the action's data (usually a JSON string), or null
     */
    void onWebCallBackReceived(int actionIndex, Object responseObject);
}
