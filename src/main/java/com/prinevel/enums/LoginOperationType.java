/*
 * Gives three login modes short codes 1 to 3, exposed through Value.
 */
package com.prinevel.enums;

public enum LoginOperationType {
    NOLOGIN((short) 1),
    MANUAL_LOGIN((short) 2),
    AUTOLOGIN((short) 3);
    public final short Value;
    private LoginOperationType(short Value){
        this.Value = Value;
    }
}
