// Stand-in for the Umeng social SDK (an outside service, not rebuilt): UMWXHandler under the callers' generated name.
package com.umeng.socialize.weixin.a;

import android.content.Context;
import com.umeng.socialize.bean.g;
import com.umeng.socialize.sso.UMSsoHandler;

public class a_2 extends UMSsoHandler {
    private boolean toCircle;

    public a_2(Context context, String appId, String appSecret) { super(appId, appSecret); }

    /** setToCircle */
    public void d(boolean toCircle) { this.toCircle = toCircle; }

    @Override
    public g platform() { return toCircle ? g.WEIXIN_CIRCLE : g.WEIXIN; }
}
