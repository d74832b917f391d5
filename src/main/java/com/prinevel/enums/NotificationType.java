/*
 * Codes notification channels as shorts: AskUser -1, None 0, SMS 1, Push 2.
 */
package com.prinevel.enums;

public enum NotificationType {
    AskUser(-1), None(0), SMS(1), Push(2);
    public final short Value;

    NotificationType(int Value) {
        this.Value = (short) Value;
    }
}
