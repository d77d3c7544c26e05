/*
 * Gson helpers that parse a string into a JsonObject, serialize elements or objects back to text,
 * and read typed values by walking a path of object keys through navigate. Each reader turns a
 * missing path into a default, null or an empty array.
 */
package com.obretra.android.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * 解析JSON对象通用类
 */
public class JsonUtils {

    /**
     * This instance is shared by toJson(JsonElement) and parseObject; toJson(Object) builds its own.
     */
    private static Gson GSON = new Gson();

    public  static String toJson(JsonElement json){
        return GSON.toJson(json);
    }

    public static JsonObject parseObject(String json) {
        return GSON.fromJson(json, JsonObject.class);
    }

    /**
     * Each key steps into an object member, so every element along the way must be a JSON object
     * or getAsJsonObject throws. A missing key or a JSON null ends the walk with null, and an
     * empty path returns the input unchanged.
     */
    private static JsonElement navigate(JsonElement result, String... path) {
        JsonElement parsed = result;
        for (String p : path) {
            parsed = parsed.getAsJsonObject().get(p);
            if (parsed == null || parsed.isJsonNull())
                return null;
        }
        return parsed;
    }

    /**
     * For example, the path "data","count" gives 3 on {"data":{"count":3}} and 0 on {"data":null};
     * a resolved value that is not numeric throws from getAsInt.
     */
    public static int getInt(JsonElement result, String... path) {
        return getIntOrDefault(result, 0, path);
    }

    public static int getIntOrDefault(JsonElement result, int defaultValue, String... path) {
        if (result != null) {
            JsonElement parsed = navigate(result, path);
            if (parsed != null) {
                return parsed.getAsInt();
            }
        }

        return defaultValue;
    }

    public static long getLong(JsonElement result, String... path) {
        return getLongOrDefault(result, 0, path);
    }

    /**
     * Works like getIntOrDefault but reads through getAsLong.
     */
    public static long getLongOrDefault(JsonElement result, long defaultValue, String... path) {
        if (result != null) {
            JsonElement parsed = navigate(result, path);
            if (parsed != null) {
                return parsed.getAsLong();
            }
        }

        return defaultValue;
    }

    /**
     * Returns null for a null input or an unresolved path; a resolved number member is returned as
     * its text.
     */
    public static String getString(JsonElement result, String... path) {
        if (result != null) {
            JsonElement parsed = navigate(result, path);
            if (parsed != null) {
                return parsed.getAsString();
            }
        }

        return null;
    }

    /**
     * A null result gives a new empty JsonArray, but an unresolved path gives null. getArraySize and
     * isArrayEmpty accept both.
     */
    public static JsonArray getArray(JsonElement result, String... path) {
        if (result == null) {
            return new JsonArray();
        } else {
            // Unlike the other readers, this casts result to an object before walking, so a
            // non-object result throws even with an empty path; a resolved value that is not an
            // array throws from getAsJsonArray.
            JsonElement parsed = navigate(result.getAsJsonObject(), path);
            return parsed == null ? null : parsed.getAsJsonArray();
        }
    }

    public static JsonObject getObject(JsonElement result, String... path) {
        if (result != null) {
            JsonElement parsed = navigate(result, path);
            if (parsed != null) {
                // A resolved value that is not a JSON object throws here.
                return parsed.getAsJsonObject();
            }
        }

        return null;
    }

    public static int getArraySize(JsonArray array) {
        return array == null ? 0 : array.size();
    }

    public static boolean isArrayEmpty(JsonArray array) {
        return array == null || array.size() == 0;
    }

    public static String toJson(Object obj){
        // A null argument gives the literal text "None" instead of Gson's "null".
        if(obj == null) return "None";
        Gson gson = new Gson();
        return gson.toJson(obj);
    }


}
