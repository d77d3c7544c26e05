// Stand-in for the Umeng social SDK (an outside service, not rebuilt): QZoneSsoHandler under the callers' generated name.
package com.umeng.socialize.sso;

import android.app.Activity;
import com.umeng.socialize.bean.g;

public class k extends UMSsoHandler {
    public k(Activity activity, String appId, String appKey) { super(appId, appKey); }

    @Override
    public g platform() { return g.QZONE; }
}
