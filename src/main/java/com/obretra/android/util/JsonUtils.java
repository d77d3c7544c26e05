package com.obretra.android.util;

import com.a.a.k;
import com.a.a.s;
import com.a.a.v;
import com.a.a.y;

/**
 * 解析JSON对象通用类
 */
public class JsonUtils {

    /**
     * This instance is shared by toJson(v) and parseObject; toJson(Object) builds its own.
     */
    private static k GSON = new k();

    public  static String toJson(v json){
        return GSON.a(json);
    }

    public static y parseObject(String json) {
        return GSON.a(json, y.class);
    }

    /**
     * Returns null as soon as a step yields null. An empty path returns result unchanged.
     */
    private static v navigate(v result, String... path) {
        v parsed = result;
        for (String p : path) {
            parsed = parsed.t().c(p);
            if (parsed == null)
                return null;
        }
        return parsed;
    }

    /**
     * Returns 0 when result is null or the path is missing.
     */
    public static int getInt(v result, String... path) {
        return getIntOrDefault(result, 0, path);
    }

    /**
     * defaultValue is returned only when result is null or the path does not resolve.
     */
    public static int getIntOrDefault(v result, int defaultValue, String... path) {
        if (result != null) {
            v parsed = navigate(result, path);
            if (parsed != null) {
                return parsed.j();
            }
        }

        return defaultValue;
    }

    public static long getLong(v result, String... path) {
        return getLongOrDefault(result, 0, path);
    }

    public static long getLongOrDefault(v result, long defaultValue, String... path) {
        if (result != null) {
            v parsed = navigate(result, path);
            if (parsed != null) {
                return parsed.i();
            }
        }

        return defaultValue;
    }

    /**
     * Returns null when result is null or the path is missing.
     */
    public static String getString(v result, String... path) {
        if (result != null) {
            v parsed = navigate(result, path);
            if (parsed != null) {
                return parsed.d();
            }
        }

        return null;
    }

    /**
     * A null result gives a new empty s, but an unresolved path gives null. getArraySize and
     * isArrayEmpty accept both.
     */
    public static s getArray(v result, String... path) {
        if (result == null) {
            return new s();
        } else {
            v parsed = navigate(result.t(), path);
            return parsed == null ? null : parsed.u();
        }
    }

    public static y getObject(v result, String... path) {
        if (result != null) {
            v parsed = navigate(result, path);
            if (parsed != null) {
                return parsed.t();
            }
        }

        return null;
    }

    /**
     * A null array counts as size 0.
     */
    public static int getArraySize(s array) {
        return array == null ? 0 : array.b();
    }

    public static boolean isArrayEmpty(s array) {
        return array == null || array.b() == 0;
    }

    public static String toJson(Object obj){
        // A null object gives the literal text "None", not JSON null.
        if(obj == null) return "None";
        k gson = new k();
        return gson.b(obj);
    }


}
