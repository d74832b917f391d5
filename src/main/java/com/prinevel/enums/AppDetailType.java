/*
 * Maps two detail actions to fixed integer codes 1 and 2.
 */
package com.prinevel.enums;

public enum AppDetailType {
    AddToCalendar(1), UberPopup(2);
    public final int Value;

    AppDetailType(int Value) {
        this.Value = Value;
    }
}
