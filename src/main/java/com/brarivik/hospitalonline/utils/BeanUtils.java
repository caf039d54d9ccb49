/*
 * Tells whether every readable property of an object is null or the empty string, using
 * reflection. For each field declared on the object's own class, parGetName builds a getter name,
 * checkGetMet confirms a declared method of that name exists, and the public no-argument getter is
 * invoked. The first non-null, non-empty value makes the result false.
 */
package com.brarivik.hospitalonline.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BeanUtils {

    /**
     * 检查bean的属性是否都是null
     */
    public static boolean checkFieldValueNull(Object obj){
        if (obj == null)
            return true;

        Class<?> cls = obj.getClass();
        //取出bean里的所有方法
        Method[] methods = cls.getDeclaredMethods();
        //取出bean里的所有属性
        Field[] fields = cls.getDeclaredFields();
        boolean flag = true;
        for(Field field:fields){
            try {
                String fieldGetName = parGetName(field.getName());
                // Fields without a matching getter, or whose getter fails or is not public, count
                // as null because the catch swallows every exception.
                if (!checkGetMet(methods,fieldGetName)) {
                    continue;
                }
                Method fieldGetMet = cls.getMethod(fieldGetName);
                Object fieldVal = fieldGetMet.invoke(obj);
                if (fieldVal != null && !"".equals(fieldVal)){
                    flag = false;
                    break;
                }
            } catch (Exception e) {
            }
        }
        return flag;
    }

    /**
     * 根据属性名拼出对应的get方法名
     * */
    public static String parGetName(String fieldName) {
        if (null == fieldName || "".equals(fieldName)) {
            return null;
        }
        int start = 0;
        // One leading underscore is dropped before capitalising, so "_name" becomes "getName" and
        // "age" becomes "getAge".
        if (fieldName.charAt(0) == '_'){
            start = 1;
        }
        int startNum = start + 1;
        return "get" + (fieldName.substring(start, startNum).toUpperCase()) + fieldName.substring(startNum);
    }

    /**
     * 判断是否存在某属性的 get方法
     * */
    public static boolean checkGetMet(Method[] methods, String fieldGetMet) {
        for (Method met : methods) {
            if (fieldGetMet.equals(met.getName())) {
                return true;
            }
        }
        return false;
    }

}
