// Stand-in for ksoap2's org.ksoap2.serialization.PropertyInfo (ksoap2-android is not served here):
// the element name and type of one property of a KvmSerializable.
package org.ksoap2.serialization;

import java.util.Vector;

public class PropertyInfo {

    public static final Class STRING_CLASS = String.class;
    public static final Class INTEGER_CLASS = Integer.class;
    public static final Class BOOLEAN_CLASS = Boolean.class;
    public static final Class VECTOR_CLASS = Vector.class;

    public String name;
    /** A Class, one of the constants above or a bean class. */
    public Object type;
}
