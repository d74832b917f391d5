/*
 * Holds a single success flag, false until set.
 */
package com.prinevel.beans;

public class clsResponseClearPushNotifications {
    public boolean success;
}
