/*
 * Codes update urgency 0 to 2, stored as short after casting the int.
 */
package com.prinevel.enums;

public enum MarketAppStatus {
    NOFLAG(0), OPTIONAL_UPDATE(1), MANDATORY_UPDATE(2);
    public final short Value;

    MarketAppStatus(int Value) {
        this.Value = (short) Value;
    }
}
