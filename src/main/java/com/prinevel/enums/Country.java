/*
 * Maps four supported countries to integer codes 1 through 4, read via Value.
 */
package com.prinevel.enums;

public enum  Country {
    US(1),UK(2),CANADA(3),AUSTRALIA(4);
    public final int Value;
    Country(int Value)
    {
        this.Value=Value;
    }
}
