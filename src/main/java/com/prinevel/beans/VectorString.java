/*
 * Vector of strings filled from the children of a ksoap2 SoapObject and serialized back with every
 * element described as a String property named "string".
 */
package com.prinevel.beans;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

@SuppressWarnings({"serial", "unchecked"})
public class VectorString extends Vector<String> implements KvmSerializable {

	public VectorString() {

	}

	public VectorString(SoapObject rawVector) {
		if (rawVector == null) {
			return;
		}

		if (rawVector == null)
			return;

		// Only children whose class is exactly SoapPrimitive are kept, as their text; nulls and
		// other children are skipped, so three children including one nested SoapObject give a
		// size of 2.
		int lSize = rawVector.getPropertyCount();

		for (int i = 0; i < lSize; i++) {
			Object property = rawVector.getProperty(i);
			if (property != null && property.getClass().equals(SoapPrimitive.class)) {
				add(((SoapPrimitive) rawVector.getProperty(i)).toString());
			}
		}
	}

	public Object getProperty(int index) {
		return this.get(index);
	}

	public int getPropertyCount() {
		return this.size();
	}

	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo propertyinfo) {
		propertyinfo.name = "string";
		propertyinfo.type = String.class;
	}

	public void setProperty(int index, Object value) {
	}
}
