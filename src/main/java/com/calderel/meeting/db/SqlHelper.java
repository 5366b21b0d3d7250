/*
 * Maps plain Java objects to SQLite rows by reflection, using declared field names as column
 * names. getColumns lists field names for a query projection, cursorToList copies each cursor
 * row's strings into new instances, and getInsertSql builds INSERT statement text from an object's
 * String fields. getInsertSql keeps the declared fields of the last class it saw in static fields,
 * so alternating between classes rescans each time.
 */
package com.calderel.meeting.db;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SqlHelper {

    private static Field[] cachedFields;
    private static Class cachedClass;

    public static String[] getColumns(Class<?> clz) {
        Field[] fields = clz.getDeclaredFields();
        List<String> columns = new ArrayList<>();
        for (Field field : fields) {
            // Both primitive int and String fields become column names; any other type, Integer
            // included, is left out.
            if (int.class == field.getType() || field.getType() == String.class) {
                columns.add(field.getName());
            }
        }
        String[] arr = new String[columns.size()];
        for (int i = 0; i < arr.length; i++) {
            arr[i] = columns.get(i);
        }
        Log.i("SqlHelper", "getColumns: " + Arrays.toString(arr));
        return arr;
    }

    public static <T> List<T> cursorToList(Cursor cursor, String[] columns, Class<T> clz) throws
            IllegalAccessException, InstantiationException, NoSuchFieldException {

        // Fields are resolved once before the row loop; getDeclaredField throws
        // NoSuchFieldException when a column has no field of that name.
        Field[] fields = new Field[columns.length];
        for (int i = 0; i < columns.length; i++) {
            Field field = clz.getDeclaredField(columns[i]);
            if (field.getType() == String.class) {
                fields[i] = clz.getDeclaredField(columns[i]);
                fields[i].setAccessible(true);
            }
        }
        List<T> list = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                // newInstance requires clz to have an accessible no-argument constructor.
                T t = clz.newInstance();
                for (int i = 0; i < columns.length; i++) {
                    // Each value is fetched by column name, so the cursor's column order need not
                    // match the columns array.
                    fields[i].set(t, cursor.getString(cursor.getColumnIndex(columns[i])));
                }
                list.add(t);
            } while (cursor.moveToNext());
        } else {
            Log.i("SqlHelper", "cursor count == 0");

        }
        return list;

    }

    public static String getInsertSql(String tableName, Object obj) throws IllegalArgumentException,
            IllegalAccessException {
        Class<?> clz = obj.getClass();
        if (clz != cachedClass) {
            cachedClass = clz;
            cachedFields = cachedClass.getDeclaredFields();
        }
        String insertSql;
        if (!TextUtils.isEmpty(tableName)) {
            insertSql = "insert into " + tableName + " ";
        } else {
            insertSql = "insert into " + clz.getSimpleName() + " ";
        }
        Field[] fields = cachedFields;
        // embedded double quotes are doubled so a value cannot end its literal
        if (fields.length == 1 && fields[0].getType() == String.class) {
            // With one String field, name = abc in table t, this produces insert into t name
            // values "abc", without parentheses.
            insertSql += fields[0].getName() + " values " + "\""
                    + String.valueOf(fields[0].get(obj)).replace("\"", "\"\"") + "\"";
        } else {
            String columns = "(";
            String values = "(\"";
            for (Field field : fields) {
                if (field.getType() == String.class && !field.getName().contains("$")) {
                    columns += field.getName() + ",";
                    Object o = field.get(obj);
                    // A null field value is written as an empty string, not SQL NULL.
                    values += (o == null ? "" : o.toString().replace("\"", "\"\"")) + "\",\"";
                }
            }
            // Each pass leaves a trailing comma in columns and a trailing ," in values; for a = x
            // and b = null this trims to (a,b) values ("x","").
            columns = columns.substring(0, columns.length() - 1) + ")";
            values = values.substring(0, values.length() - 2) + ")";
            insertSql += columns + " values " + values;
        }
        Log.e("SqlHelper", "insertSql: " + insertSql);
        return insertSql;
    }
}
