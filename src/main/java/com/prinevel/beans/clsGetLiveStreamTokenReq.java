/*
 * Declares no fields of its own, so instances carry only what WCFRequest declares.
 */
package com.prinevel.beans;

public class clsGetLiveStreamTokenReq extends WCFRequest {
}
