// Stand-in for the Umeng social SDK (an outside service, not rebuilt): share callbacks.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.g;
import com.umeng.socialize.bean.m;

public class SocializeListeners {
    public interface SnsPostListener {
        /** onStart */
        void a();

        /** onComplete */
        void a(g platform, int statusCode, m entity);
    }
}
