// Umeng analytics under the callers' generated name: hands each call on to MobclickAgent of the served jar com.umeng.analytics:analytics:6.0.1.
package com.umeng.a;

import android.content.Context;
import com.umeng.analytics.MobclickAgent;
import java.util.Map;

public class f {
    public static void a(Context context, Throwable error) { MobclickAgent.reportError(context, error); }
    public static void a(Context context, String eventId, Map<String, String> attributes) { MobclickAgent.onEvent(context, eventId, attributes); }
    public static void b(Context context, String eventId) { MobclickAgent.onEvent(context, eventId); }
    public static void a(String page) { MobclickAgent.onPageStart(page); }
    public static void b(String page) { MobclickAgent.onPageEnd(page); }
    public static void b(Context context) { MobclickAgent.onResume(context); }
    public static void a(Context context) { MobclickAgent.onPause(context); }
    public static void d(boolean track) { MobclickAgent.openActivityDurationTrack(track); }
}
