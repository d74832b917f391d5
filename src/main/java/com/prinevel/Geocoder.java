package com.prinevel;

/**
 * Type of the unused geocoder field of PhoneBusinessDetailsWebview.TaskGetLocation. Reverse
 * geocoding itself goes through android.location.Geocoder.
 */
public class Geocoder {
}
