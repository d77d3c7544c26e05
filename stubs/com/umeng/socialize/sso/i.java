// Stand-in for the Umeng social SDK (an outside service, not rebuilt): SinaSsoHandler under the callers' generated name.
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.g;

public class i extends UMSsoHandler {
    public i() { super(null, null); }

    @Override
    public g platform() { return g.SINA; }
}
