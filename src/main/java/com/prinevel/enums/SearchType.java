package com.prinevel.enums;

/**
 * NONE is 0, so 0 means neither mobile nor at-business.
 */
public enum SearchType {
    NONE(0),
    MOBILE(1),//Mobile Appointment
    AT_BUSINESS(2);//At Business Appointment

    public final int Value;

    SearchType(int Value) {
        this.Value = Value;
    }
}
