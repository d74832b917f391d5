package com.prinevel.enums;

/**
 * AskUser uses -1, so Value can be negative; the int argument is narrowed to short.
 */
public enum NotificationType {
    AskUser((short) -1), None((short) 0), SMS((short) 1), Push((short) 2);
    public final short Value;

    NotificationType(int Value) {
        this.Value = (short) Value;
    }
}
