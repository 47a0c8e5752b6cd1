/*
 * Stores and reads values in one private SharedPreferences file. Setting writes the value in a
 * form chosen by its type and commits; getting reads the raw entry and, for strings, reverses the
 * serialization, so values written by setPreferences should be read back through getPreferences.
 */
package com.zenmelia.seedling.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 本地缓存，文件 "Constant"：整数直接存为 int（LoadingActivity 以 getInt 读取），其余对象序列化后以 Base64 存放；
 * 存 null 即删除。
 */
public class PreferencesUtil {
    private static final String NAME = "Constant";

    public static void setPreferences(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            // Only Integer keeps a native type; a Long, Boolean or String goes through
            // serialization like any other object.
            editor.putInt(key, (Integer) value);
        } else {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(bytes);
                // The value must be Serializable, or writeObject throws and the IOException is
                // rethrown as IllegalArgumentException carrying the key.
                out.writeObject(value);
                out.close();
                editor.putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
            } catch (IOException e) {
                throw new IllegalArgumentException(key, e);
            }
        }
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    public static Object getPreferences(Context context, String key) {
        Object stored = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getAll().get(key);
        // A missing key gives null and an int entry comes back as an Integer, both without
        // decoding.
        if (!(stored instanceof String)) {
            return stored;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode((String) stored, Base64.DEFAULT)));
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // Text that does not deserialize, or names a class that can't be found, reads as null.
            return null;
        }
    }

    public static String getStringPreferences(Context context, String key) {
        // Throws ClassCastException if the stored object is not a String.
        return (String) getPreferences(context, key);
    }
}
