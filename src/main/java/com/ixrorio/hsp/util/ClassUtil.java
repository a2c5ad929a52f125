/*
 * Builds debug strings for objects by reflecting over their declared fields. The static toString
 * walks a class and each superclass below Object, collecting "name=value" entries into a list. The
 * instance toString appends to a caller's StringBuffer and recurses into array and collection
 * elements. A per-instance counter tracks every visit and stops output after 1000. That counter is
 * never reset, so a reused instance stays capped.
 */
package com.ixrorio.hsp.util;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * 타입 선언 등 비교적 간단한 구성의 VO에 대한 toString 값 조회를 지원하는 유틸리티
 */
public final class ClassUtil {

	private static final String TAG = "ClassUtil";

	/**
	 * Counts every bean visited by the instance toString across all calls on this object. It also
	 * decides whether a standard value is written as the first entry or after a comma.
	 */
	private int recurseCount = 0 ;
	private boolean isArrayOrCollection(Class<?> fClass){
		return fClass.isArray() ||Collection.class.isAssignableFrom(fClass);

	}
	/**
	 * isAssignableFrom is called on fClass, so this is also true for supertypes of the listed
	 * classes, such as Object or Number, not only the classes themselves.
	 */
	private boolean isStandardProperty(Class<?> fClass){
		return fClass.isPrimitive() ||
		fClass.isAssignableFrom(Byte.class) ||
		fClass.isAssignableFrom(Short.class) ||
		fClass.isAssignableFrom(Integer.class) ||
		fClass.isAssignableFrom(Long.class) ||
		fClass.isAssignableFrom(Float.class) ||
		fClass.isAssignableFrom(Double.class) ||
		fClass.isAssignableFrom(Character.class) ||
		fClass.isAssignableFrom(String.class) ||
		fClass.isAssignableFrom(Date.class); 
	}
	
	/**
	 * Exceptions are logged and yield null; a null obj also ends up here, because obj.getClass()
	 * throws.
	 */
	public static String toString(Object obj) {
		String ret = null;
		try {
			List<Object> list = new ArrayList<Object>();
			toString(obj, obj.getClass(), list);
			ret = obj.getClass().getName().concat("[\n");
			ret = ret + list.toString();
			ret += "]\n";
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
		}
		return ret;
	}
	
	/**
	 * Each field value is turned into text by string concatenation, so nested objects show their
	 * own toString rather than being expanded.
	 */
	private static void toString(Object obj, Class<?> cls, List<Object> list){
		try{
			Field[] fields = cls.getDeclaredFields();
			AccessibleObject.setAccessible(fields, true);
	
			for(int i = 0; i < fields.length; i++){
				list.add(fields[i].getName() + "=" + fields[i].get(obj) + "\n"); 
			}
			// Recursion stops at the class whose superclass is Object, so Object's fields are
			// never listed.
			if(cls.getSuperclass().getSuperclass() != null)
				toString(obj, cls.getSuperclass(), list);
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
		}
	}
	
	 /**
     * Returns the String representation of a bean. The reflection is used
     * here to enable this method anywhere. No need to add toString() methods
     * to any bean.
     * 
     * @param bean bean to inspect
     * @param toString the string being appended to
     * @return String representation of the bean properties.
     */
    public String toString(Object bean, StringBuffer toString) {
    	// After 1000 visits, a notice is appended and the buffer is returned without any further
    	// traversal.
    	if (recurseCount > 999){
			toString.append("recursion for bean "+bean.getClass().getName()+" to convert toString occured 1000 times stopping any more recursion "); 
			return toString.toString();
		}
		
	    Class<?> cls;
	
	    if (bean == null) {
	    	return "";
	    }
	
	    cls = bean.getClass();
	
	    // A top-level value is written as "ClassName = value"; values reached through recursion,
	    // where the counter is already above 0, are written as ",value".
	    if (isStandardProperty(cls)) {
			if (recurseCount > 0) {
							toString.append("," + bean.toString());
			} else {
				toString.append(cls.getName()+" = "+ bean.toString());
			}
			recurseCount++;
			return toString.toString();
		}
	
		int i;
	
			// The counter is incremented once per bean, not once per field.
			recurseCount++;
			Field[] fields = cls.getDeclaredFields();
			toString.append(cls.getName()+" ");
			try {
			for(i = 0; i < fields.length; i++) {
				fields[i].setAccessible(true);
				toString.append(fields[i].getName());
				toString.append(" = (");
				toString.append(fields[i].getType());
				toString.append(") [");
				// Array elements, including primitive ones, and collection members are expanded
				// recursively.
				if(fields[i] != null && isArrayOrCollection(fields[i].getType()) && fields[i].get(bean)!= null) {
					if( fields[i].getType().isArray()){
							Object arr = fields[i].get(bean);
							for (int j = 0; j < Array.getLength(arr); j++) {
								toString(Array.get(arr, j), toString);
							}
					} else {
							for (Object obj : (Collection<?>)fields[i].get(bean)) {
								toString(obj, toString);
							}
					}
				} else {
					// Non-array, non-collection values, including nested beans, are appended via
					// their own toString without recursion.
					toString.append(fields[i].get(bean));
				}
				toString.append("\n");
				toString.append("], ");
			}
			toString.append(" ");
		} catch (IllegalArgumentException e1) {
			// On an access error, the empty string is returned, but the buffer keeps whatever was
			// already appended.
			return "";
		} catch (IllegalAccessException e1) {
			return "";
		}
	    return toString.toString();
	}
}
