/*
 * Vector of UserLoginData filled from the children of a ksoap2 SoapObject and serialized back with
 * every element described as a UserLoginData property named "userlogindata".
 */
package com.prinevel.beans;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

@SuppressWarnings({ "serial", "unchecked" })
public class VectorUserLoginData extends Vector<UserLoginData> implements
		KvmSerializable {

	public VectorUserLoginData() {

	}

	public VectorUserLoginData(SoapObject rawVector) {
		if (rawVector == null) {
			return;
		}

		if (rawVector == null)
			return;

		int lSize = rawVector.getPropertyCount();

		// Only children whose class is exactly SoapObject become entries; primitives and nulls are
		// skipped, so the list can be shorter than the input's property count.
		for (int i = 0; i < lSize; i++) {
			Object property = rawVector.getProperty(i);
			if (property != null && property.getClass().equals(SoapObject.class)) {
				add(new UserLoginData((SoapObject) rawVector.getProperty(i)));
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
		propertyinfo.name = "userlogindata";
		propertyinfo.type = UserLoginData.class;
	}

	public void setProperty(int index, Object value) {
	}
}
