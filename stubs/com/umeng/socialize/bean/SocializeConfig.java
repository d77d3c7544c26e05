// Stand-in for the Umeng social SDK (an outside service, not rebuilt): the shared config that keeps the platform handlers added to it.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;
import java.util.EnumMap;
import java.util.Map;

public class SocializeConfig {
    public static final SocializeConfig INSTANCE = new SocializeConfig();
    public final Map<g, UMSsoHandler> handlers = new EnumMap<>(g.class);
    public boolean toastEnabled = true;

    /** setSsoHandler */
    public void a(UMSsoHandler handler) { handlers.put(handler.platform(), handler); }

    /** closeToast */
    public void o() { toastEnabled = false; }
}
