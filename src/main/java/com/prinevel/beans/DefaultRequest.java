/*
 * Subclass of WCFRequest that declares no members of its own.
 */
package com.prinevel.beans;

public class DefaultRequest extends WCFRequest {
}
