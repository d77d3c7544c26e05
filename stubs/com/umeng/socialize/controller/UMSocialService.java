// Stand-in for the Umeng social SDK (an outside service, not rebuilt): keeps the share media and hands a post to the platform handler stand-in.
package com.umeng.socialize.controller;

import android.content.Context;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.g;
import com.umeng.socialize.bean.m;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.sso.UMSsoHandler;

public class UMSocialService {
    public final String descriptor;
    public UMediaObject shareMedia;

    UMSocialService(String descriptor) { this.descriptor = descriptor; }

    /** getConfig */
    public SocializeConfig b() { return SocializeConfig.INSTANCE; }

    /** setShareMedia */
    public void a(UMediaObject media) { shareMedia = media; }

    /** postShare: the handler added for the platform takes the media; 200 when there is one. */
    public void a(Context context, g platform, SocializeListeners.SnsPostListener listener) {
        UMSsoHandler handler = b().handlers.get(platform);
        if (listener != null) listener.a();
        if (handler != null) handler.shared = shareMedia;
        if (listener != null) listener.a(platform, handler != null ? 200 : 40000, new m(descriptor, shareMedia));
    }

    /** unregisterListener: listeners are only held for the post they are passed to. */
    public void b(SocializeListeners.SnsPostListener listener) {}
}
