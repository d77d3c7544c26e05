/*
 * Static wrappers over Android SharedPreferences. Each get or put opens the named preferences file
 * on every call, and each write commits before it returns. The key constants give shared names for
 * stored values. putObject and getObject store a Java-serialized object as a Base64 string under a
 * key, so a value written by one is read back by the other with the same key and file name.
 * generateRandomId is separate from storage and builds an ID from random digits plus a timestamp.
 */
package com.obretra.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.Set;

/**
 * SharedPreference 的封装工具类
 */
public class PreferenceStore {

    public static final String IS_LOGIN = "IS_LOGIN";//是否已经登录

    public static final String USER = "USER";//用户信息

    public static final String USER_LOGIN_INFO = "USER_LOGIN_INFO";

    public static final String LOGIN_FLAG = "LOGIN_FLAG";//是否登录的标志

    public static final String MUSEUM_SHARE = "MUSEUM_SHARE";

    public static final String TOKEN = "TOKEN";

    public static final String EXPIRES = "EXPIRES";

    public static final String USER_ID = "USER_ID";

    public static final String TUI_SONG = "TUI_SONG";//推送服务

    public static final String DEVICE_ID = "DEVICE_ID";//设备号

    public static final String LEADER = "LEADER";

    public static final String UPDATE = "UPDATE";//是否更新

    /**
     * The quoted string is the key actually persisted, not the constant's name, so editing it
     * makes values saved earlier unreachable. The same applies to LAST_ID and LONGITUDE, whose
     * strings also differ from their names.
     */
    public static final String ADDRESS_INDEX = "ADDRESSINDEX";

    public static final String LAST_ID = "LASTID";

    public static final String ADDRESS = "ADDRESS";//存放的地址

    public static final String LATITUDE = "LATITUDE";//存放纬度

    public static final String LONGITUDE = "LONGTITUDE";//存放经度

    public static final String WALLPAPER = "WALLPAPER";

    private static SharedPreferences getPrefs(Context context, String fileName) {
        // Every typed getter and setter opens the file with MODE_MULTI_PROCESS. putObject and
        // getObject open it with MODE_PRIVATE instead.
        return context.getSharedPreferences(fileName, Context.MODE_MULTI_PROCESS);
    }

    /**
     * The returned set must not be modified. Store a new set with putStringSet instead.
     */
    public static Set<String> getStringSet(String key, Set<String> defaultValue,
                                           Context context, String fileName) {
        // When the key is absent, defaultValue itself is returned.
        return getPrefs(context, fileName).getStringSet(key, defaultValue);
    }

    //存放SharedPreferences集合
    public static void putStringSet(String key, Set<String> stringSet, Context context, String fileName) {
        // commit() writes synchronously on the calling thread. Every put, remove and clear here
        // follows the same pattern.
        getPrefs(context, fileName).edit().putStringSet(key, stringSet).commit();
    }

    //得到SharedPreferences文件中存放数据
    public static String getString(String key, String defaultValue, Context context, String fileName) {
        return getPrefs(context, fileName).getString(key, defaultValue);
    }

    //存入SharedPreferences文件
    public static void putString(String key, String value, Context context, String fileName) {
        getPrefs(context, fileName).edit().putString(key, value).commit();
    }


    //得到SharedPreferences文件中存放数据
    public static int getInt(String key, int defaultValue, Context context, String fileName) {
        return getPrefs(context, fileName).getInt(key, defaultValue);
    }

    //存入SharedPreferences文件
    public static void putInt(String key, int value, Context context, String fileName) {
        getPrefs(context, fileName).edit().putInt(key, value).commit();
    }

    //存入SharedPreferences文件
    public static void putBoolean(String key, Boolean value, Context context, String fileName) {
        // value must not be null, because it is unboxed to the primitive the editor takes and null
        // throws NullPointerException. The same holds for the boxed default and value parameters
        // of getBoolean and of the Float and Long methods.
        getPrefs(context, fileName).edit().putBoolean(key, value).commit();
    }

    //得到SharedPreferences文件中存放数据
    public static boolean getBoolean(String key, Boolean defaultValue, Context context, String fileName) {
        return getPrefs(context, fileName).getBoolean(key, defaultValue);
    }

    //存入SharedPreferences文件
    public static void putFloat(String key, Float value, Context context, String fileName) {
        getPrefs(context, fileName).edit().putFloat(key, value).commit();
    }

    //得到SharedPreferences文件中存放数据
    public static float getFloat(String key, Float defaultValue, Context context, String fileName) {
        return getPrefs(context, fileName).getFloat(key, defaultValue);
    }

    //存入SharedPreferences文件
    public static void putLong(String key, Long value, Context context, String fileName) {
        getPrefs(context, fileName).edit().putLong(key, value).commit();
    }

    //得到SharedPreferences文件中存放数据
    public static long getLong(String key, Long defaultValue, Context context, String fileName) {
        return getPrefs(context, fileName).getLong(key, defaultValue);
    }

    //删除SharedPreferences文件中指定存放的数据
    public static void remove(String key, Context context, String fileName) {
        // Removing a key that is not present leaves the file unchanged.
        getPrefs(context, fileName).edit().remove(key).commit();
    }

    //生成随机编号
    public static String generateRandomId() {
        // Twenty passes each append the absolute value of a random int taken mod 10. The current
        // local time in yyyyMMddHHmmss form follows.
        StringBuffer randomId = new StringBuffer();
        Random random = new Random();
        for (int i = 0; i < 20; i++) {
            randomId.append(Math.abs(random.nextInt()) % 10);
        }
        // If formatting throws, the exception is swallowed and only the random part is returned.
        try {
            String timeToMillis = new SimpleDateFormat("yyyyMMddHHmmss")
                    .format(new Date());
            randomId.append(timeToMillis);
        } catch (Exception e) {
        }
        return randomId.toString();
    }

    //清除SharedPreferences文件
    public static void clear(Context context, String fileName) {
        // Removes every key in the file, including those written by putObject.
        getPrefs(context, fileName).edit().clear().commit();
    }

    //用于存储对象
    public static void putObject(String key, Object value, Context context, String fileName) {
        // The value is serialized into memory, Base64-encoded with DEFAULT flags and stored as a
        // string. A value that is not Serializable makes writeObject throw
        // NotSerializableException, an IOException, which is printed; nothing is stored and any
        // previous value stays.
        SharedPreferences prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos;
            oos = new ObjectOutputStream(baos);
            oos.writeObject(value);
            String oAuth_Base64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            editor.putString(key, oAuth_Base64);
            // This line is reached only after serialization succeeded, so a failed write never
            // replaces the old string.
            editor.commit();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取存储的对象
     */
    public static Object getObject(String key, String fileName, Context context) {
        // Reverses putObject. The result is null when the key is absent, when it holds an empty
        // string, or when decoding or deserialization throws; the exception is printed. The
        // parameter order is key, fileName, context, unlike the other methods.
        Object obj = null;

        ByteArrayInputStream baos = null;
        ObjectInputStream ois = null;

        try {
            SharedPreferences prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            // The "" default sends the absent-key case into the isEmpty check, so no decoding is
            // attempted.
            String Base64Dates = prefs.getString(key, "");
            if (!TextUtils.isEmpty(Base64Dates)) {
                // DEFAULT matches the flags putObject used to encode.
                byte[] base64Bytes = Base64.decode(Base64Dates.getBytes(), Base64.DEFAULT);
                baos = new ByteArrayInputStream(base64Bytes);
                ois = new ObjectInputStream(baos);
                obj = ois.readObject();
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // Closing ois also closes the stream under it. A second close on a
            // ByteArrayInputStream has no effect.
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return obj;
    }

}
