// Stand-in for ksoap2's org.ksoap2.serialization.KvmSerializable (ksoap2-android is not served
// here): a bean that a SOAP writer reads as indexed properties.
package org.ksoap2.serialization;

import java.util.Hashtable;

public interface KvmSerializable {

    Object getProperty(int index);

    int getPropertyCount();

    void setProperty(int index, Object value);

    /** Fills in the element name and type of the property at index. */
    void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);
}
