// Stand-in for the Umeng social SDK (an outside service, not rebuilt): UMQQSsoHandler under the callers' generated name.
package com.umeng.socialize.sso;

import android.app.Activity;
import com.umeng.socialize.bean.g;

public class b_2 extends UMSsoHandler {
    public b_2(Activity activity, String appId, String appKey) { super(appId, appKey); }

    @Override
    public g platform() { return g.QQ; }
}
