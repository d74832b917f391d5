/*
 * Labels four request kinds with integer codes 1 to 4 via Value.
 */
package com.prinevel.enums;

public enum OkHttpType {
    HTTP(1), WCF(2), SOAP(3), UBER(4);
    public final int Value;
    OkHttpType(int Value) {
        this.Value=Value;
    }
}
