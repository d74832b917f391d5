/*
 * Numbers a 3×3 grid row by row: top 1–3, center 4–6, bottom 7–9.
 */
package com.prinevel.enums;

public enum LogoPosition {
    TOP_LEFT(1), TOP_CENTER(2), TOP_RIGHT(3), CENTER_LEFT(4), CENTER(5), CENTER_RIGHT(6), BOTTOM_LEFT(7), BOTTOM_CENTER(8), BOTTOM_RIGHT(9);
    public final int Value;

    LogoPosition(int Value) {
        this.Value = Value;
    }
}
