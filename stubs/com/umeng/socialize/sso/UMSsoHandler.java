// Stand-in for the Umeng social SDK (an outside service, not rebuilt): a platform handler; keeps its app keys and the last media shared through it.
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.g;
import com.umeng.socialize.media.UMediaObject;

public abstract class UMSsoHandler {
    public final String appId, appKey;
    public UMediaObject shared;

    protected UMSsoHandler(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public abstract g platform();

    /** addToSocialSDK */
    public void i() { SocializeConfig.INSTANCE.a(this); }
}
