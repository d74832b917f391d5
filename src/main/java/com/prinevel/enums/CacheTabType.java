/*
 * Maps four cache sections to integer codes 1 through 4, read via Value.
 */
package com.prinevel.enums;

public enum CacheTabType {
    CACHE_LOGIN(1), CACHE_SERVICE(2), CACHE_BUSINESS_DETAILS(3), CACHE_STAFF(4);
    public final int Value;

    CacheTabType(int Value) {
        this.Value = Value;
    }
}
