/*
 * WCFRequest subclass adding no fields, for calls that send only the inherited values.
 */
package com.prinevel.beans;

public class clsInput extends WCFRequest {

}
