/*
 * Typed Vector of uspGetNextAppointmentForCustomerAppWidget_Result that adds no members of its
 * own.
 */
package com.prinevel.beans;

import java.util.Vector;

@SuppressWarnings({"serial"})
public class VectoruspGetNextAppointmentForCustomerAppWidget_Result extends Vector<uspGetNextAppointmentForCustomerAppWidget_Result> {
}
