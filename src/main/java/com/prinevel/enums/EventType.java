/*
 * Maps three event kinds to integer codes 1 to 3, read through Value.
 */
package com.prinevel.enums;

public enum EventType {
    Appointment(1), Class(2), Workshop(3);
    public final int Value;
    EventType(int Value) {
        this.Value = Value;
    }
}
