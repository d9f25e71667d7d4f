package com.drarovia.resources.view.recycler_table;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * @function:反射获取对象的值
 **/
public class ReflexUtil {
    /**
     * 根据字符串取对象中对应名字的值
     */
    public static Object getObject(Object obj, String mName)
            throws IllegalAccessException, InvocationTargetException {
        Object result = null ;
        boolean find = false ;
        if (obj != null) {
            // Looks only at members declared on the object's own class; inherited fields and
            // getters are not searched.
            Field[] fields = obj.getClass().getDeclaredFields();
            Method[] methods = obj.getClass().getDeclaredMethods();
            for (Field f : fields) {
                f.setAccessible(true);
                if (f.getName().equals(mName)) {
                    // Any non-setter method whose name after its first three characters, or after
                    // an "is" prefix, matches the field (e.g. "getName" for field "name", "isChecked"
                    // for field "checked"), or that has exactly the field's name, is invoked with no
                    // arguments. If several match, the last one wins.
                    for (Method m : methods) {
                        String methodsName = m.getName();
                        if (!m.getName().startsWith("set")) {
                            if (methodsName.length() >= 3 && methodsName.substring(3).equalsIgnoreCase(f.getName())
                                    || methodsName.startsWith("is") && methodsName.substring(2).equalsIgnoreCase(f.getName())
                                    || methodsName.equals(f.getName())) {
                                result = m.invoke(obj);
                                find = true ;
                            } else if (mName.startsWith("is") && methodsName.length() >= 3 && methodsName.substring(3).equalsIgnoreCase(mName.substring(2))) {
                                result = m.invoke(obj);
                                find = true ;
                            }
                        }
                    }
                }
            }
        }
        // Thrown for a null object as well as for a name with no matching field and method.
        if (!find) {
            throw new IllegalArgumentException("请检查列对应的取值是否正确"+mName);
        }
        return result;

    }
}
