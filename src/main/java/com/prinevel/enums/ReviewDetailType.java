/*
 * Codes two review detail modes: Normal is 1, CheckedOut is 2.
 */
package com.prinevel.enums;

public enum ReviewDetailType {
    Normal(1), CheckedOut(2);
    public final int Value;
    private ReviewDetailType(int Value) {
        this.Value = Value;
    }
}
