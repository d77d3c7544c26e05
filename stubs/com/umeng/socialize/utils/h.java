// Stand-in for the Umeng social SDK (an outside service, not rebuilt): Log under the callers' generated name; a is its LOG switch.
package com.umeng.socialize.utils;

public class h {
    public static boolean a = true;
}
