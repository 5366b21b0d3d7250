/*
 * Reads the String value of an object's declared field that carries the ImageUrl annotation, using
 * reflection. The last class scanned and the field found in it are kept in static fields, so
 * repeated calls with the same class skip the field scan.
 */
package com.calderel.meeting.announce;

import android.util.Log;

import java.lang.reflect.Field;

public class AnnounceUtils {

    static Class cachedClass;
    static Field cachedField;

    public static String getImageUrl(Object object) {
        Class<?> clz = object.getClass();
        // The fast path is taken only when the object's class equals the cached class and a field
        // was cached by an earlier call.
        if (cachedClass != null && clz == cachedClass && cachedField != null) {
            cachedField.setAccessible(true);
            try {
                return (String) cachedField.get(object);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("ImageAnnUtil", "getImageUrl: error!");
            }
        } else {
            cachedClass = clz;
            Field[] fields = clz.getDeclaredFields();
            for (Field field : fields) {
                if (field.isAnnotationPresent(ImageUrl.class)) {
                    field.setAccessible(true);
                    cachedField = field;
                    try {
                        return (String) field.get(object);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                        Log.e("ImageAnnUtil", "getImageUrl: error!");
                    }
                }
            }
        }
        Log.i("ImageAnnUtil", "getImageUrl: " + object.getClass().getSimpleName() + "没有找到ImageUrl");
        // Read failures and objects with no annotated field both end here and get this fixed
        // placeholder string instead of null.
        return "空";
    }
}
