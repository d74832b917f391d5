/*
 * Maps three sign-in methods to codes 1, 3 and 4; no constant uses 2.
 */
package com.prinevel.enums;

public enum LoginType {
    NORMAL(1), FACEBOOK(3), GOOGLE(4);
    public final int Value;

    LoginType(int Value) {
        this.Value = Value;
    }
}
