// Stand-in for the Umeng social SDK (an outside service, not rebuilt): UMServiceFactory under the callers' generated name.
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.f;
import java.util.HashMap;
import java.util.Map;

public class a_2 {
    private static final Map<String, UMSocialService> SERVICES = new HashMap<>();

    /** getUMSocialService: one service per descriptor. */
    public static synchronized UMSocialService a(String descriptor, f type) {
        UMSocialService service = SERVICES.get(descriptor);
        if (service == null) SERVICES.put(descriptor, service = new UMSocialService(descriptor));
        return service;
    }
}
