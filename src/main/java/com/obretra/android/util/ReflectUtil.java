/*
 * Finds fields and methods by name through reflection, searching a class and then each superclass
 * in turn, and reads, writes or calls them on an object. Every lookup follows one pattern:
 * getAllFields or getAllMethods gather the declared members into a list, most-derived class first,
 * and getField or getMethod return the first name match from it. The accessors lift access checks
 * with setAccessible, print any exception, and report failure as null or false instead of
 * throwing.
 */
package com.obretra.android.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class ReflectUtil {

    /**
     * <p> Description: 获取类所有字段（包括父类） </p>
     */
    public static List<Field> getAllFields(List<Field> fields, Class<?> type) {
        fields.addAll(Arrays.asList(type.getDeclaredFields()));
        if (type.getSuperclass() != null) {
            fields = getAllFields(fields, type.getSuperclass());
        }

        return fields;
    }

    /**
     * <p> Description: 获取字段 </p>
     */
    public static Field getField(Class<?> type, String fieldName) {
        if (type == null || StringUtils.isEmpty(fieldName)) {
            return null;
        } else {
            List<Field> fields = new ArrayList<Field>();
            Iterator<Field> field = getAllFields(fields, type).iterator();

            Field field2;
            // Subclass fields come first in the list, so a field shadowed in a subclass is found
            // before the superclass field of the same name; null when nothing matches.
            do {
                if (!field.hasNext()) {
                    return null;
                }

                field2 = (Field) field.next();
            } while (!field2.getName().equals(fieldName));

            return field2;
        }
    }

    /**
     * <p> Description: 获取字段值 </p>
     */
    public static Object getFieldValue(Object obj, String fieldName) {
        Object fieldValue = null;
        if (obj != null && !StringUtils.isEmpty(fieldName)) {
            Field field = getField(obj.getClass(), fieldName);
            if (field != null) {
                try {
                    field.setAccessible(true);
                    fieldValue = field.get(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A null result can mean the field is missing, its value is null, or the read threw.
            return fieldValue;
        } else {
            return null;
        }
    }

    /**
     * <p> Description: 设置字段值 </p>
     */
    public static boolean setFieldValue(Object obj, String fieldName, Object value) {
        if (obj != null && !StringUtils.isEmpty(fieldName)) {
            try {
                Field field = getField(obj.getClass(), fieldName);
                if (field != null) {
                    field.setAccessible(true);
                    field.set(obj, value);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static boolean setStaticFieldValue(Class<?> clazz, String fieldName, Object value) {
        if (clazz != null && !StringUtils.isEmpty(fieldName)) {
            try {
                // Only the class's own declared fields are searched, not its superclasses; a
                // missing name throws NoSuchFieldException, which is caught and gives false.
                Field field = clazz.getDeclaredField(fieldName);
                if (field != null) {
                    field.setAccessible(true);
                    field.set(null, value);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        } else {
            return false;
        }
    }

    /**
     * <p> Description: 获取类所有方法（包括父类） </p>
     */
    public static List<Method> getAllMethods(List<Method> methods, Class<?> type) {
        methods.addAll(Arrays.asList(type.getDeclaredMethods()));
        if (type.getSuperclass() != null) {
            methods = getAllMethods(methods, type.getSuperclass());
        }
        return methods;
    }

    /**
     * <p> Description: 获取方法 </p>
     */
    public static Method getMethod(Class<?> type, String methodName) {
        if (type == null || StringUtils.isEmpty(methodName)) {
            return null;
        } else {
            List<Method> methods = new ArrayList<Method>();
            Iterator<Method> method = getAllMethods(methods, type).iterator();

            // Matches on name alone, so for an overloaded method the one returned is whichever
            // getDeclaredMethods lists first, whatever its parameter types.
            Method method2;
            do {
                if (!method.hasNext()) {
                    return null;
                }

                method2 = (Method) method.next();
            } while (!method2.getName().equals(methodName));

            return method2;
        }
    }

    /**
     * <p> Description: 获取方法（包括父类） </p>
     */
    public static Method findMethod(Class<?> type, String methodName, Object obj) {
        Method method = null;

        if (type != null && !StringUtils.isEmpty(methodName) && obj != null) {
            try {
                method = getMethod(type, methodName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return method;
    }

    /**
     * <p> Description: 调用方法 </p>
     */
    public static boolean invokeMethod(Object obj, String methodName, Object... args) {
        // The lookup uses the runtime class of obj, and args must suit the name-matched method; a
        // mismatch, or an exception thrown inside the method, is caught and gives false.
        Method method = findMethod(obj.getClass(), methodName, obj);
        if (method != null) {
            method.setAccessible(true);

            try {
                method.invoke(obj, args);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
